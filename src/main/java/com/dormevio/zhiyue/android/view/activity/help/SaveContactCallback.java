/*
 * Reports the progress of a contact save on the activity's header. The progress indicator shows
 * when the task begins and hides when a result arrives, and the outcome then chooses between an
 * error toast, a failure message or the activity's saved-contact handling.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;

class SaveContactCallback implements SaveContactTask.SaveContactListener {

    final HelpTougaoActivity activity;

    SaveContactCallback(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveResult(Exception error, Contact contact) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // An exception takes priority; a null contact without an error still counts as a failure,
        // and only a non-null contact reaches onContactSaved.
        if (error != null) {
            ToastUtils.showError(activity.getActivity(), error);
        } else if (contact == null) {
            activity.showMessage(activity.getString(R.string.save_contact_failed));
        } else {
            activity.onContactSaved();
        }
    }
}
