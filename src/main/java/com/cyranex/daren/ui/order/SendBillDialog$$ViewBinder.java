/*
 * Binds a SendBillDialog's price input and send button from source by id, failing with the quoted
 * description if either is missing. unbind sets both fields back to null.
 */
package com.cyranex.daren.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class SendBillDialog$$ViewBinder<T extends SendBillDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
  }

  @Override
  public void unbind(T target) {
    target.mEtPrice = null;
    target.mBtnSend = null;
  }
}
