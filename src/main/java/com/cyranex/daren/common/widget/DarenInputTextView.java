package com.cyranex.daren.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Single-line text field wrapping an EditText. android:hint, android:maxLength and
 * android:inputType given in the layout are passed on to the EditText.
 */
public class DarenInputTextView extends LinearLayout {

    /** Sorted by attribute id, as obtainStyledAttributes requires. */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLength,
            android.R.attr.inputType};

    private final EditText mEditText;

    public DarenInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        // Drops the EditText's default underlined background, so the outer layout supplies the
        // look.
        mEditText.setBackground(null);
        mEditText.setSingleLine();
        // Indices 0 to 2 follow the order of ATTRS.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mEditText.setHint(a.getText(0));
        int maxLength = a.getInt(1, 0);
        // Only a positive maxLength installs a filter. For example, 11 caps the text at 11
        // characters, while a missing attribute or 0 means no limit.
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Plain text when the layout gives no inputType.
        mEditText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        // Added in the constructor, so any children declared inside this view in XML come after
        // it. Weight 1 lets it take the remaining width.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Adds rather than replaces, so each call registers one more watcher.
        mEditText.addTextChangedListener(watcher);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    /**
     * Also enables or disables typing in the inner EditText.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
    }
}
