/*
 * Draws a vertical index bar of strings, A to Z unless setIndexItems supplies others, and reports
 * the entry under the finger to an OnSelectIndexItemListener. onMeasure derives the row height,
 * the touchable rectangle and the first baseline from the font. onTouchEvent maps the finger's Y
 * to a row index and stores the touch offset, and onDraw enlarges, fades and pushes sideways each
 * entry by its distance from that offset, making a wave around the finger. A selection is reported
 * on down and move, or only on release when lazy respond is set.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;

import java.util.Arrays;

public class WaveSideBar extends View {
    private static final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private Paint mPaint;

    private float startY;
    private float itemHeight;
    private float contentHeight;
    private float maxTextWidth;

    private String[] indexItems;
    /**
     * -1 means no touch is active, and getItemScale then returns 0 for every row.
     */
    private int mCurrentIndex = -1;
    private int mTextColor;
    private float textSize;
    private float maxOffset;
    /**
     * The finger's Y measured from the first touch row, that is event Y minus one row height;
     * getIndexByY sets it.
     */
    private float touchY = -1;
    // 0: 右侧, 1: 左侧
    private int position;
    // 0: 居中, 1: 左对齐, 2: 右对齐
    private int textAlign;

    /**
     * An ACTION_DOWN must land inside this area for the bar to take the gesture; onMeasure
     * rebuilds it on every pass.
     */
    private RectF indexRect = new RectF();
    private boolean isTouching = false;
    private boolean lazyRespond = false;
    private DisplayMetrics displayMetrics;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = context.getResources().getDisplayMetrics();

        // Attributes that are not set fall back to gray text, 14sp, an 80dp offset, the right
        // side, centered text and immediate reporting.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveSideBar);
        lazyRespond = typedArray.getBoolean(R.styleable.WaveSideBar_sidebar_lazy_respond, false);
        mTextColor = typedArray.getColor(R.styleable.WaveSideBar_sidebar_text_color, Color.GRAY);
        textSize = typedArray.getDimension(R.styleable.WaveSideBar_sidebar_text_size, spToPx(14));
        maxOffset = typedArray.getDimension(R.styleable.WaveSideBar_sidebar_max_offset, dipToPx(80));
        position = typedArray.getInt(R.styleable.WaveSideBar_sidebar_position, 0);
        textAlign = typedArray.getInt(R.styleable.WaveSideBar_sidebar_text_alignment, 0);
        typedArray.recycle();

        indexItems = letters;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(textSize);
        // Codes outside 0 to 2 leave the paint's default alignment, while setTextAlign rejects
        // them.
        switch (textAlign) {
            case 0:
                mPaint.setTextAlign(Paint.Align.CENTER);
                break;
            case 1:
                mPaint.setTextAlign(Paint.Align.LEFT);
                break;
            case 2:
                mPaint.setTextAlign(Paint.Align.RIGHT);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // 测量字母表高度
        itemHeight = fontMetrics.bottom - fontMetrics.top;
        // Each row is as tall as the font's bottom minus top, so with 20px rows, 26 letters need
        // 520px.
        contentHeight = itemHeight * indexItems.length;

        // 计算最大文本宽
        for (String item : indexItems) {
            // maxTextWidth is only ever raised here, so it keeps the widest item from earlier
            // passes too.
            maxTextWidth = Math.max(maxTextWidth, mPaint.measureText(item));
        }

        float left, right;
        // With any code but 1 the rect runs from the text column's left edge to the view's right
        // edge; with 1 it runs from 0 to paddingLeft plus the widest text.
        if (position != 1) {
            left = measuredWidth - maxTextWidth - getPaddingRight();
        } else {
            left = 0;
        }

        if (position != 1) {
            right = measuredWidth;
        } else {
            right = left + getPaddingLeft() + maxTextWidth;
        }

        // 测量可触摸的索引区域
        float top = itemHeight;
        // The touch area starts one row down, matching the one-row shift in getIndexByY and
        // startY.
        float bottom = top + contentHeight;
        indexRect.set(left, top, right, bottom);

        // Baseline of the first letter, centred in the first touch row, which starts one row down.
        startY = itemHeight + (itemHeight / 2 - (fontMetrics.descent - fontMetrics.ascent) / 2)
                - fontMetrics.ascent;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0, length = indexItems.length; i < length; i++) {
            float x = 0f, y;

            y = startY + itemHeight * i;
            float fraction = getItemScale(i);
            // The selected row stays opaque while the others fade as they grow: at fraction 0.75,
            // alpha is 63 and the size is 1.75 times the base.
            int alpha =  i == mCurrentIndex ? 255 : (int) (255 * (1 - fraction));

            mPaint.setAlpha(alpha);
            mPaint.setTextSize(textSize + textSize * fraction); // 按比例增加字体大小

            if (position != 1) {
                switch (textAlign) {
                    case 0:
                        // A grown item moves inward by fraction times maxOffset: to the left on
                        // the right side and to the right on the left side.
                        x = getWidth() - getPaddingRight() - maxTextWidth / 2 - fraction * maxOffset;
                        break;
                    case 1:
                        x = getWidth() - getPaddingRight() - maxTextWidth - fraction * maxOffset;
                        break;
                    case 2:
                        x = getWidth() - getPaddingRight() - fraction * maxOffset;
                        break;
                    default:
                        break;
                }
            } else {
                switch (textAlign) {
                    case 0:
                        x = getPaddingLeft() + maxTextWidth / 2 + fraction * maxOffset;
                        break;
                    case 1:
                        x = getPaddingLeft() + fraction * maxOffset;
                        break;
                    case 2:
                        x = getPaddingLeft() + maxTextWidth + fraction * maxOffset;
                        break;
                    default:
                        break;
                }
            }

            canvas.drawText(indexItems[i], x, y, mPaint);
        }

        // Restores the base alpha and size so that onMeasure does not take its font metrics and
        // widths from an enlarged paint.
        mPaint.setAlpha(255);
        mPaint.setTextSize(textSize);
    }

    private float getItemScale(int index) {
        float fraction = 0f;
        if (mCurrentIndex != -1) {
            //手指按下位置的Y坐标
            float currentY = touchY;
            //该字母中心的Y坐标
            float normalY = itemHeight * index + itemHeight / 2;
            // Distance in rows from the finger to the row's center; touchY already leaves out the
            // offset row at the top.
            float distance = Math.abs(currentY - normalY) / itemHeight;
            float scaleDrop = distance * distance / 16;
            // The falloff is quadratic and reaches 0 at four rows: a row two rows away gets 1 -
            // 4/16 = 0.75.
            fraction = Math.max(1 - scaleDrop, 0);
        }
        return fraction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // With no items there is no row to index, so View's default handling takes the event.
        if (indexItems.length == 0) {
            result = super.onTouchEvent(event);
        } else {
            float y = event.getY();
            float x = event.getX();
            // Set before the switch for every action, so ACTION_UP reports the row under the
            // finger at release.
            mCurrentIndex = getIndexByY(y);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down outside the rect clears the selection and returns false, so the view
                    // gets no more events from that gesture.
                    if (indexRect.contains(x, y)) {
                        isTouching = true;
                        if (!lazyRespond && listener != null) {
                            listener.onSelectIndexItem(indexItems[mCurrentIndex]);
                        }
                        invalidate();
                        result = true;
                    } else {
                        mCurrentIndex = -1;
                        result = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // In lazy mode this is the only report, made once per gesture on both up and
                    // cancel.
                    if (lazyRespond && listener != null) {
                        listener.onSelectIndexItem(indexItems[mCurrentIndex]);
                    }
                    mCurrentIndex = -1;
                    isTouching = false;
                    invalidate();
                    result = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move reports only after a down inside the rect, and the same item may be
                    // reported on consecutive moves.
                    if (isTouching) {
                        if (!lazyRespond && listener != null) {
                            listener.onSelectIndexItem(indexItems[mCurrentIndex]);
                        }
                    }
                    invalidate();
                    result = true;
                    break;
                default:
                    result = super.onTouchEvent(event);
                    break;
            }
        }
        return result;
    }

    private int getIndexByY(float y) {
        // Subtracts one row because the touch rows start at itemHeight. With 20px rows, Y 65 gives
        // touchY 45 and index 2; a Y above the first row gives 0, and a Y past the end gives the
        // last index.
        touchY = y - itemHeight;
        int index;
        if (touchY <= 0) {
            index = 0;
        } else {
            index = (int) (touchY / itemHeight);
            if (index >= indexItems.length) {
                index = indexItems.length - 1;
            }
        }
        return index;
    }

    private float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, displayMetrics);
    }

    private float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    public void setIndexItems(String... indexItems) {
        // Copied so that later changes to the caller's array leave the bar alone; requestLayout
        // lets onMeasure recompute heights for the new count.
        this.indexItems = Arrays.copyOf(indexItems, indexItems.length);
        requestLayout();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    public void setPosition(int position) {
        // Only 0, the right side, and 1, the left side, are accepted.
        if (position != 0 && position != 1) {
            throw new IllegalArgumentException("the position must be POSITION_RIGHT or POSITION_LEFT");
        }
        this.position = position;
        requestLayout();
    }

    public void setMaxOffset(int maxOffset) {
        // Takes pixels and converts no density, unlike the XML default given in dp.
        this.maxOffset = maxOffset;
        invalidate();
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setTextAlign(int align) {
        // The same value returns early, and an unknown value throws before textAlign changes.
        if (textAlign != align) {
            switch (align) {
                case 0:
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    break;
                case 1:
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    break;
                case 2:
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    break;
                default:
                    throw new IllegalArgumentException("the alignment must be TEXT_ALIGN_CENTER, TEXT_ALIGN_LEFT or TEXT_ALIGN_RIGHT");
            }
            this.textAlign = align;
            invalidate();
        }
    }

    public void setTextSize(float textSize) {
        // Only redraws; itemHeight, indexRect and startY keep their last measured values until the
        // next layout pass.
        if (this.textSize != textSize) {
            this.textSize = textSize;
            mPaint.setTextSize(textSize);
            invalidate();
        }
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
