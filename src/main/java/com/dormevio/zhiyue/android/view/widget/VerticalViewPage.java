/*
 * Turns a horizontal ViewPager into one that is swiped vertically. Touch coordinates are mapped
 * into the pager's horizontal frame before the superclass sees them, and a page transformer
 * cancels the horizontal slide and moves pages along Y instead. Touches are handled only after
 * setScrollable(true); until then both touch methods return false, but dispatchTouchEvent still
 * reports each action to the optional OnPageTouchListener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VerticalViewPage extends ViewPager {

  public VerticalViewPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VerticalViewPage(Context context) {
    super(context);
    init();
  }

  private void init() {
    setPageTransformer(true, new VerticalPageTransformer());
    setOverScrollMode(ViewPager.OVER_SCROLL_NEVER); // 取消回弹
  }

  private class VerticalPageTransformer implements ViewPager.PageTransformer {

    /**
     * 向上划的动画，其中 position 是从-1到1变化，-1向1方向过程。
     */
    @Override
    public void transformPage(View view, float position) {

      if (position < -1) { // 动画还在第一个View之前
        view.setAlpha(1);
      } else if (position <= 0) { // 当前划出去的一页
        view.setAlpha(1 + position);
        view.setTranslationY(view.getHeight() * position);
        // Cancels ViewPager's own sideways shift and puts a vertical one in its place. At position
        // -0.5 the page sits half a height up, is shifted back by half a width and has alpha 0.5.
        float xPosition = -position * view.getWidth();
        view.setTranslationX(xPosition);
      } else if (position <= 1) { // 下面的一页，显示出来的一页
        // Fades in as position nears 0: at 0.25 the page has alpha 0.75 and sits a quarter height
        // below.
        view.setAlpha(1 - position);
        view.setTranslationY(view.getHeight() * position);
        float xPosition = -position * view.getWidth();
        view.setTranslationX(xPosition);
      } else { // 动画在第二个View之后
        view.setAlpha(1);
      }

    }
  }

  private MotionEvent swapXY(MotionEvent ev) {
    float width = getWidth();
    float height = getHeight();

    // Scales as well as swaps, so the full height spans the full width. On a 1000 by 2000 view,
    // (200, 1500) becomes (750, 400).
    float newX = (ev.getY() / height) * width;
    float newY = (ev.getX() / width) * height;

    // Changes the event in place. Because the mapping is its own inverse, a second call gives back
    // (200, 1500).
    ev.setLocation(newX, newY);

    return ev;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercepted = false;
    try {
      if (scrollable) {
        intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Undoes the swap so that, if the pager does not intercept, child views get the event in
        // its original frame.
        swapXY(ev); // return touch coordinates to original reference frame for
        // any child views
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (ArrayIndexOutOfBoundsException e) {
      e.printStackTrace();
    }
    return intercepted;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    boolean onTouchEvent = false;
    try {
      if (scrollable) {
        // The event is left in swapped coordinates after this call.
        onTouchEvent = super.onTouchEvent(swapXY(ev));
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return onTouchEvent;
  }

  /**
   * Defaults to false, so the pager ignores touches until setScrollable(true).
   */
  private boolean scrollable;

  public void setScrollable(boolean scrollable) {
    this.scrollable = scrollable;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (touchListener != null) {
      // Runs before normal dispatch for every event, whether or not scrolling is enabled.
      touchListener.onTouchAction(ev.getAction());
    }
    return super.dispatchTouchEvent(ev);
  }
  
  OnPageTouchListener touchListener; 
  interface OnPageTouchListener {
    void onTouchAction(int action);
  }
  
  /**
   * Overloads View.setOnTouchListener with a different parameter type, so it leaves the View
   * listener untouched.
   */
  public void setOnTouchListener(OnPageTouchListener touchListener) {
    this.touchListener = touchListener;
  }
  
  
}
