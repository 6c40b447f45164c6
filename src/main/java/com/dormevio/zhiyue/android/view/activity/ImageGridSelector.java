/*
 * Backs a GridView with a list of picture strings (content URIs or http links) followed by an add
 * cell. Tapping a picture removes it, and tapping the add cell starts ACTION_GET_CONTENT for
 * images under galleryRequest. The owning activity must pass its onActivityResult through so the
 * picked URI is added. Only a removal refreshes the grid itself, so callers of setList or
 * onActivityResult must call refresh afterwards.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.image.ImageLoaderManager;
import com.dormevio.zhiyue.android.utils.AppLog;

import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures chosen in a grid: the chosen ones (a tap drops one) and, while there is room, an add
 * cell that opens the gallery. The screen hands the pick's result to
 * {@link #onActivityResult}. Without retain, a new picture replaces the chosen ones.
 */
public class ImageGridSelector {
    final Activity activity;
    final int maxCount;
    final int itemWidth;
    final int itemHeight;
    final int galleryRequest;
    final List<String> images = new ArrayList<>();
    boolean retain = true;
    final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The count is one cell per picture plus the add cell, capped at maxCount. With
            // maxCount 3 and 2 pictures it is 3 cells, the last being the add cell. With 3
            // pictures min(4, 3) gives 3, and the add cell is gone.
            return Math.min(images.size() + 1, maxCount);
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no backing item, so it reports null.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so each call builds a fresh view.
            View cell;
            if (position < images.size()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = images.get(position);
                // Strings starting with http go through the shared image loader. Any other string
                // is parsed as a content URI and decoded at full size on the calling thread.
                if (path.startsWith("http")) {
                    ImageLoaderManager.getInstance().display(path, image, ImageLoaderManager.getDefaultOptions());
                } else {
                    try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(path))) {
                        image.setImageBitmap(BitmapFactory.decodeStream(in));
                    } catch (Exception e) {
                        AppLog.e("ImageGridSelector", "can't show " + path, e);
                    }
                }
                cell = image;
            } else {
                TextView add = new TextView(activity);
                add.setGravity(Gravity.CENTER);
                add.setText("+");
                add.setTextSize(32);
                add.setBackgroundColor(0xFFEEEEEE);
                cell = add;
            }
            // Both kinds of cell get the fixed size given to the constructor.
            cell.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            return cell;
        }
    };

    public ImageGridSelector(Activity activity, GridView grid, int maxCount, int itemWidth, int itemHeight,
                             boolean useCamera, int galleryRequest, int cameraRequest) {
        this.activity = activity;
        this.maxCount = maxCount;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.galleryRequest = galleryRequest;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any position below images.size() is a picture. Since getCount never exceeds size
                // + 1, the only other position is the add cell.
                if (position < images.size()) {
                    images.remove(position);
                    refresh();
                } else {
                    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), galleryRequest);
                }
            }
        });
    }

    /**
     * Replaces the contents without notifying the adapter.
     */
    public void setList(List<String> list) {
        images.clear();
        images.addAll(list);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller's changes alter the grid's data directly.
     */
    public List<String> getImageInfos() {
        return images;
    }

    public void setRetain(boolean retain) {
        this.retain = retain;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == galleryRequest && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // With retain off, each successful pick clears the earlier pictures before adding the
            // new one.
            if (!retain) {
                images.clear();
            }
            // A pick that arrives when the list already holds maxCount pictures is dropped
            // silently.
            if (images.size() < maxCount) {
                images.add(data.getData().toString());
            }
        }
    }
}
