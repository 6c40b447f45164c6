/*
 * Downloads without any cache. display clears the view and paints the placeholder on the calling
 * thread, then starts a new thread per call to fetch and decode. It posts the bitmap back through
 * a main-looper Handler. The view's tag records the URL it should show, and the posted step
 * compares against it, so a late download for a reused view is dropped.
 */
package com.dormevio.zhiyue.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.utils.AppLog;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows images from their URL: the placeholder at once, the picture once it is loaded over HTTP.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** How an image is shown while it loads, or when it can't be loaded. */
    public static class DisplayOptions {
        final int placeholderColor;

        DisplayOptions(int placeholderColor) {
            this.placeholderColor = placeholderColor;
        }
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public static DisplayOptions getDefaultOptions() {
        return new DisplayOptions(0xFFDDDDDD);
    }

    public void display(String url, ImageView imageView, DisplayOptions options) {
        // These view calls run on the caller's thread, so display has to be called on the main
        // thread.
        imageView.setImageBitmap(null);
        imageView.setBackgroundColor(options.placeholderColor);
        imageView.setTag(url);
        // A null or empty URL leaves just the placeholder and starts no thread.
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // the view may show another image by now
                            if (url.equals(imageView.getTag()) && bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures to open or read are logged, and the placeholder stays. Undecodable
                    // data gives a null bitmap, which the posted step skips.
                    AppLog.e("ImageLoaderManager", "display " + url, e);
                }
            }
        }).start();
    }
}
