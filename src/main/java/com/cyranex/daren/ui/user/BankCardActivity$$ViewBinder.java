/*
 * Binds the name and card number inputs, the bank name text and the bind button into
 * BankCardActivity. Debounced click listeners on the bind button and on the title bar's tv_right
 * view both call onViewClicked, which tells them apart by id. unbind clears the four fields but
 * leaves the listeners attached to the views.
 */
package com.cyranex.daren.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber'");
        target.mEtCardNumber = finder.castView(view, R.id.et_card_number, "field 'mEtCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_bank, "field 'mTvBank'");
        target.mTvBank = finder.castView(view, R.id.tv_bank, "field 'mTvBank'");
        view = finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
        target.mBtnBind = finder.castView(view, R.id.btn_bind, "field 'mBtnBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_right must exist in the layout source, or findRequiredView fails the whole bind. It
        // is used only for its click and gets no field.
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtName = null;
        target.mEtCardNumber = null;
        target.mTvBank = null;
        target.mBtnBind = null;
    }
}
