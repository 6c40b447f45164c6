/*
 * Keeps the contribution title within limits as the user types. After each edit it trims the text,
 * caps it at 50 characters and updates the "n/50" counter. It enables the given button only for
 * titles of at least 5 characters and copies the title into the activity's draft, creating the
 * draft if none exists.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;

class TitleTextWatcher implements TextWatcher {

    final HelpTougaoActivity activity;
    final Button button;

    TitleTextWatcher(HelpTougaoActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming comes first, so leading and trailing spaces neither count toward the limits nor
        // reach the draft.
        String title = s.toString().trim();
        if (title != null) {
            int length = title.length();
            // For example, a 60-character title is cut to its first 50 characters, written back to
            // the field, and the counter shows "50/50".
            if (length > 50) {
                // 截取前50个字符
                title = title.substring(0, 50);
                activity.titleEditText.setText(title);
                activity.countText.setText("50/50");

            } else {
                activity.countText.setText(String.valueOf(length)+"/50");
            }
            // A 3-character title greys the button and makes it unclickable, while 5 or more
            // characters restore the active color and clickability.
            if (length < 5) {
                // 设置不可点击
                button.setTextColor(activity.getResources().getColor(R.color.iOS7_b));
                button.setClickable(false);
            } else {
                button.setTextColor(activity.getResources().getColor(R.color.iOS7_h0__district));
                button.setClickable(true);
            }
            if (activity.draft == null) {
                activity.draft = new TougaoDraft();
            }
            activity.draft.setTitle(title);

        }
    }
}
