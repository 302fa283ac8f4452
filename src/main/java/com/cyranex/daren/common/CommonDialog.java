/*
 * Builds a confirm prompt entirely in code when it is constructed. The root is a vertical layout
 * on a rounded white background holding the title, the message (hidden when empty) and a row of
 * one or two equal-width buttons. Each button's handler first dismisses the dialog and then
 * forwards to the matching listener method. The window itself is made transparent and 280dp wide,
 * so only the rounded root is visible.
 */
package com.cyranex.daren.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyranex.daren.R;
import com.cyranex.daren.utils.DensityUtil;

/**
 * Prompt with a title, an optional message and cancel/confirm buttons, built in code. Either
 * button dismisses the dialog and then calls the listener, if any. Back and outside taps do not
 * close it, so one of the buttons must be chosen.
 */
public class CommonDialog extends Dialog {

    public interface OnClickListener {
        void onClickConfirm();

        void onClickCancel();
    }

    public CommonDialog(Context context, String title, String content, OnClickListener listener) {
        // Two-button form: cancel plus confirm, with the confirm button getting the default label.
        this(context, title, content, listener, false, "确定");
    }

    /**
     * @param single      true shows only the confirm button, labelled confirmText
     */
    public CommonDialog(Context context, String title, String content, OnClickListener listener,
                        boolean single, String confirmText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        // 20dp padding for the sides and the top of the title; below the title and the message
        // only half of it (10dp) is used.
        int pad = DensityUtil.dip2px(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtil.dip2px(8));
        root.setBackground(bg);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_283653));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, pad / 2);
        root.addView(tvTitle);

        TextView tvContent = new TextView(context);
        tvContent.setText(content);
        tvContent.setTextSize(14);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(pad, 0, pad, pad / 2);
        // GONE rather than an empty visible view, so a missing message also drops its 10dp bottom
        // padding and leaves no gap under the title.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        root.addView(tvContent);

        LinearLayout buttons = new LinearLayout(context);
        // The row is added to the root before its buttons are created. A LinearLayout is
        // horizontal by default, so the buttons sit side by side.
        root.addView(buttons);
        // Cancel is added first, so it sits to the left of confirm.
        if (!single) {
            addButton(buttons, "取消", ContextCompat.getColor(context, R.color.color_BBBEC4), v -> {
                // Dismissing before calling the listener means the dialog is already gone when the
                // callback runs.
                dismiss();
                if (listener != null) {
                    listener.onClickCancel();
                }
            });
        }
        addButton(buttons, confirmText, ContextCompat.getColor(context, R.color.colorAccent), v -> {
            dismiss();
            if (listener != null) {
                listener.onClickConfirm();
            }
        });

        setContentView(root);
        // Clears the default window background so the rounded corners of the root drawable show
        // through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after setContentView: a fixed 280dp width, with the height following the content.
        getWindow().setLayout(DensityUtil.dip2px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addButton(LinearLayout parent, String text, int color, View.OnClickListener l) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(l);
        // Width 0 with weight 1 gives every button an equal share of the row; in single mode the
        // one button fills the whole width.
        parent.addView(button, new LinearLayout.LayoutParams(0, DensityUtil.dip2px(48), 1));
    }
}
