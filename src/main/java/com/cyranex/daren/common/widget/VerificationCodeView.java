/*
 * Builds a row of bordered boxes, then lays an invisible number-only EditText over them that takes
 * all input. After each edit the watcher copies the field's characters into the boxes one by one.
 * When the text reaches the box count, it reports the whole code to the listener. The field, not
 * the boxes, holds the entered value.
 */
package com.cyranex.daren.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyranex.daren.utils.DensityUtil;

/**
 * Code entry: one box per digit, fed by a transparent EditText laid over the boxes. The number of
 * digits is android:maxLength, 6 by default.
 */
public class VerificationCodeView extends FrameLayout {

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }

    private final TextView[] mBoxes;
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        // The box count is read from maxLength before the TypedArray is recycled; that count then
        // sizes both the boxes and the input length filter.
        mBoxes = new TextView[a.getInt(0, 6)];
        a.recycle();

        LinearLayout boxes = new LinearLayout(context);
        int margin = DensityUtil.dip2px(5);
        for (int i = 0; i < mBoxes.length; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(DensityUtil.dip2px(1), Color.parseColor("#BBBEC4"));
            border.setCornerRadius(DensityUtil.dip2px(4));
            box.setBackground(border);
            // Width 0 with weight 1 shares the row equally. The 5dp margins on both sides leave
            // 10dp between neighbouring boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48), 1);
            lp.setMargins(margin, 0, margin, 0);
            boxes.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        EditText editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text and no cursor, so the digits appear only in the boxes, while the field
        // still receives the keystrokes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the text to the number of boxes, so the copy loop never has more characters than
        // boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBoxes.length)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < mBoxes.length; i++) {
                    // Every box is rewritten on each change, so deleting also clears the boxes
                    // that follow. With 6 boxes and text "123", the first three show digits and
                    // the last three are empty.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires each time the length reaches the full count, so removing and retyping the
                // last digit reports the code again.
                if (s.length() == mBoxes.length && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
        // Added after the boxes, so it is drawn above them and covers the whole area; a tap
        // anywhere focuses it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Called once every digit has been entered.
     */
    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }
}
