/*
 * Handles the tag list response for the tag selector. The response data is read as a list of
 * ClipTagFilterMeta, matching the types the two parser methods return. On success, the first
 * entry's children become both the activity's tag groups and its tag items.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import java.io.IOException;
import java.util.List;

class TagSelectorCallback extends e<ClipTagFilterMeta> {

    final HelpTagSelectorActivity activity;

    TagSelectorCallback(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        // The superclass handling runs before this class reads the data.
        super.onResponse(response);
        // The data is read only when response.avU() is true; otherwise this method does nothing
        // more.
        if (response.avU()) {
            List<ClipTagFilterMeta> list = (List<ClipTagFilterMeta>) response.getData();
            // Only the first element is used; a null or empty list shows the fetch-failed toast
            // instead.
            if (list != null && list.size() > 0) {
                activity.setTagGroups(list.get(0).getChildren());
                activity.setTagItems(list.get(0).getChildren());
            } else {
                ToastUtils.showToast(activity.getActivity(), activity.getString(R.string.error_get_fail));
            }
        }
    }

    @Override
    public Class parserResultListOrMap() {
        // Returns List.class, matching the cast of the response data to a List in onResponse.
        return List.class;
    }

    @Override
    public Class<ClipTagFilterMeta> parserResultBean() {
        return ClipTagFilterMeta.class;
    }
}
