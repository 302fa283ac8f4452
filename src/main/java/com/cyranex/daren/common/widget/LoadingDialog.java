/*
 * A full-screen loading overlay shown as a support DialogFragment. onCreateDialog builds a
 * titleless dialog that cancels on an outside touch, onCreateView supplies the loading layout as
 * its content, and onStart, which runs once the dialog window exists, stretches that window to the
 * screen size and turns off dimming. A listener given to setOnDismissListener is called from
 * onDismiss, and show absorbs failures so callers need no try block.
 */
package com.cyranex.daren.common.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.utils.DensityUtil;
import com.cyranex.daren.utils.LogUtil;

@SuppressLint("ValidFragment")
public class LoadingDialog extends DialogFragment {

    private DialogInterface.OnDismissListener mListener;

    @SuppressLint("ValidFragment")
    public LoadingDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the root of the loading layout are
        // not applied.
        return View.inflate(getContext(), R.layout.loading, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.loading_dialog);
        // 去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 设置点击外边可以取消
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            // The listener always receives null rather than the dialog, so an implementation must
            // not use its argument.
            mListener.onDismiss(null);
        }
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to the screen dimensions reported by DensityUtil so the overlay covers
        // the whole display instead of wrapping its content.
        getDialog().getWindow().setLayout(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.loading_bg);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0 stops the area behind the window from being darkened, leaving the
        // loading_bg color set above as the only shading.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            // Any exception from committing the fragment, such as a call after the activity has
            // saved its state, is logged and dropped, and the dialog stays unshown.
            super.show(manager, tag);
        } catch (Exception e) {
            LogUtil.error("LoadingDialog", e);
        }
    }
}
