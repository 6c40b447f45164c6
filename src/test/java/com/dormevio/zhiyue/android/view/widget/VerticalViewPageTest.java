/*
 * Checks that VerticalViewPage turns an upward vertical drag into a page change only after
 * setScrollable(true); otherwise it takes no touch at all. The pager helper attaches the pager to
 * an activity window and gives it three plain pages. It lays the pager out at 480 by 800 pixels,
 * so a drag has somewhere to go.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPageTest {

    VerticalViewPage pager() {
        VerticalViewPage pager = new VerticalViewPage(RuntimeEnvironment.getApplication());
        // the pager fills its pages only once it is in a window
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(pager);
        // Each page is a bare View that serves as its own key, which is why isViewFromObject
        // compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // An exact 480 by 800 size gives the pager a real page height to measure the drag against.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        return pager;
    }

    /** Drags a finger from near the bottom to near the top, in small steps. */
    static boolean dragUp(VerticalViewPage pager) {
        // Down at y 700, then twelve moves 50 px apart, 40 ms apart, end at y 700 - 12 * 50 = 100,
        // where the finger lifts at 500 ms. The result is true if the pager handled any of these
        // events.
        boolean handled = pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 700, 0));
        for (int i = 1; i <= 12; i++) {
            handled |= pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 40, MotionEvent.ACTION_MOVE, 240, 700 - i * 50, 0));
        }
        handled |= pager.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 240, 100, 0));
        return handled;
    }

    @Test
    public void scrollablePagerPagesOnAVerticalDrag() {
        VerticalViewPage pager = pager();
        pager.setScrollable(true);
        dragUp(pager);
        // A drag of 600 px on an 800 px page is expected to land on the next page.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pagerTakesNoTouchUntilMadeScrollable() {
        VerticalViewPage pager = pager();
        // An unscrollable pager must refuse every event of the drag and stay on page 0.
        assertEquals(false, dragUp(pager));
        assertEquals(0, pager.getCurrentItem());
    }
}
