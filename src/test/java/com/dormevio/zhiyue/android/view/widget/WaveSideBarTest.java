/*
 * Tests how WaveSideBar reports a touched letter: on each touch normally, or only on release when
 * sidebar_lazy_respond is true. bar() builds the view from an attribute set, adds every reported
 * letter to selected, and lays the view out at 200 by 2000. It then sets rowHeight from the font
 * metrics of a 14sp paint, which the touch helper uses to aim at letter rows. Native graphics mode
 * makes draw produce real pixels, which one test scans to find the first letter.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveSideBarTest {
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    final List<String> selected = new ArrayList<>();
    /**
     * Height of one letter row: the distance from the top to the bottom of a 14sp paint's font
     * metrics.
     */
    float rowHeight;

    WaveSideBar bar(boolean lazy) {
        WaveSideBar bar = new WaveSideBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sidebar_lazy_respond, String.valueOf(lazy)).build());
        bar.setOnSelectIndexItemListener(selected::add);
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 2000);
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        rowHeight = metrics.bottom - metrics.top;
        return bar;
    }

    void touch(WaveSideBar bar, int action, int row) {
        long now = SystemClock.uptimeMillis();
        // rows start one row below the top; aim at the middle of the row
        bar.onTouchEvent(MotionEvent.obtain(now, now, action, 195, rowHeight * (row + 1.5f), 0));
    }

    @Test
    public void touchOnALetterReachesTheListenerAtOnce() {
        WaveSideBar bar = bar(false);
        touch(bar, MotionEvent.ACTION_DOWN, 2);
        touch(bar, MotionEvent.ACTION_MOVE, 3);
        // In eager mode the down on row 2 and the move to row 3 each report at once, giving C then
        // D.
        assertEquals(List.of("C", "D"), selected);
    }

    @Test
    public void touchOnADrawnLetterSelectsThatLetter() {
        WaveSideBar bar = bar(false);
        Bitmap screen = Bitmap.createBitmap(200, 2000, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(screen));
        int top = -1;
        int bottom = -1; // the pixel rows the first letter covers
        // Scans pixel rows from the top and stops once a row with no ink follows the first inked
        // run. top and bottom then bound the first drawn letter.
        for (int y = 0; y < 2000 && (top == -1 || bottom == y - 1); y++) {
            for (int x = 0; x < 200; x++) {
                if (screen.getPixel(x, y) != 0) {
                    if (top == -1) {
                        top = y;
                    }
                    bottom = y;
                    break;
                }
            }
        }
        long now = SystemClock.uptimeMillis();
        // Touching the vertical middle of that run must select "A".
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 195, (top + bottom) / 2f, 0));
        assertEquals(List.of("A"), selected);
    }

    @Test
    public void lazyModeReportsOnlyOnRelease() {
        WaveSideBar bar = bar(true);
        touch(bar, MotionEvent.ACTION_DOWN, 2);
        touch(bar, MotionEvent.ACTION_MOVE, 4);
        // In lazy mode, neither the down nor the move reports anything.
        assertEquals(List.of(), selected);
        touch(bar, MotionEvent.ACTION_UP, 5);
        // Only the release reports, and it reports the letter under the finger at that moment, row
        // 5, "F".
        assertEquals(List.of("F"), selected);
    }
}
