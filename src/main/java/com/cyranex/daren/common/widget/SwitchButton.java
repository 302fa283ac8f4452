/*
 * Draws itself entirely from mChecked. A tap goes through performClick to toggle, which routes
 * through setChecked, so redraw and listener notification happen in one place. When the parent
 * does not fix the size, it measures 51x31dp.
 */
package com.cyranex.daren.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.cyranex.daren.R;
import com.cyranex.daren.utils.DensityUtil;

/**
 * On/off switch drawn in code: a rounded track with a round thumb. A tap toggles it.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 51dp/31dp for wrap_content, keeps an exact size from the parent, and
        // caps the default at an AT_MOST limit.
        setMeasuredDimension(resolveSize(DensityUtil.dip2px(51), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(31), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A radius of half the height gives fully round track ends; for example, a 31dp height
        // gives a 15.5dp radius.
        float r = h / 2;
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mChecked ? ContextCompat.getColor(getContext(), R.color.colorAccent)
                : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb centre is r from the left when off and r from the right when on; its radius is
        // 2dp smaller than r, leaving a ring of track colour. At 51x31dp the centre is at 15.5 or
        // 35.5dp and the radius is 13.5dp.
        canvas.drawCircle(mChecked ? getWidth() - r : r, r, r - DensityUtil.dip2px(2), mPaint);
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so an OnClickListener already sees the new state.
        toggle();
        return super.performClick();
    }

    /**
     * Calls the listener, if one is set, when the state changes.
     */
    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns here, with no redraw and no callback.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            // Also fires for changes made from code, not only for taps.
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }
}
