/*
 * The guide's region page. Building its content starts a single fetch of the regions list from
 * page 0. If the fetch succeeds while the fragment is still attached, the region names fill a
 * single-choice list. regions and the list rows share positions, so getLocation maps the checked
 * row back to its region's id.
 */
package com.dormevio.zhiyue.android.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's region page: the regions from the backend, one chosen.
 */
public class FragmentGuideLocation extends FragmentGuideBase {
    final List<PortalRegion> regions = new ArrayList<>();
    ListView regionList;

    @Override
    String title() {
        return "选择你所在的区域";
    }

    @Override
    View createContent(LayoutInflater inflater, ViewGroup parent) {
        regionList = new ListView(getActivity());
        regionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        new ZhiyueTask<PagedList<PortalRegion>>() {
            @Override
            protected PagedList<PortalRegion> fetch() throws Exception {
                return ZhiyueApplication.getInstance().getZhiyueModel().list("regions", PortalRegion.class, 0);
            }
        }.setCallback(new ZhiyueTask.Callback<PagedList<PortalRegion>>() {
            @Override
            public void handle(PagedList<PortalRegion> page, Exception e) {
                // On an error, or once the fragment has left its activity, the list gets no rows.
                if (e == null && getActivity() != null) {
                    regions.addAll(page.getItems());
                    List<String> names = new ArrayList<>();
                    // Names follow the order of regions, so row n is region n, which getLocation
                    // depends on.
                    for (PortalRegion region : regions) {
                        names.add(region.getName());
                    }
                    regionList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
                }
            }
        }).execute();
        return regionList;
    }

    /** The chosen region's id, or null. */
    public String getLocation() {
        // INVALID_POSITION means no row is checked, which gives null.
        int chosen = regionList.getCheckedItemPosition();
        return chosen == ListView.INVALID_POSITION ? null : regions.get(chosen).getId();
    }
}
