package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

/** Saved: the guide shows its success page (its button closes it); else it stays open with the error shown. */
class GuideSubmitCallback implements ZhiyueTask.Callback<User> {

    final GuideDialog dialog;

    GuideSubmitCallback(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handle(User user, Exception e) {
        // The dialog may already be gone when the request ends. The result is then dropped without
        // touching its views.
        if (!dialog.isAdded()) {
            return;
        }
        if (e != null) {
            ToastUtils.show(dialog.getActivity(), "提交失败: " + e.getMessage());
            return;
        }
        // The guide's last page is its success page.
        dialog.viewPager.setCurrentItem(dialog.list.size() - 1, true);
    }
}
