package com.dormevio.zhiyue.android.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The guide's portrait page: a picture from the gallery. The pick is started by the guide dialog,
 * so its result reaches the dialog, which hands it on here.
 */
public class FragmentGuidePortrait extends FragmentGuideBase {
    static final int REQUEST_PORTRAIT = 31;
    Button pickButton;
    String avatar;

    @Override
    String title() {
        return "设置头像";
    }

    @Override
    View createContent(LayoutInflater inflater, ViewGroup parent) {
        pickButton = new Button(getActivity());
        pickButton.setText("从相册选择");
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragment().startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PORTRAIT);
            }
        });
        return pickButton;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PORTRAIT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            avatar = data.getData().toString();
            pickButton.setText("已选择头像");
        }
    }

    /** The picked picture, or null. */
    public String getAvatar() {
        return avatar;
    }
}
