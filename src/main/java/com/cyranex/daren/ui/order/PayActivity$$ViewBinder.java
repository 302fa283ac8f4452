/*
 * Wires PayActivity's layout views into its fields and sends clicks on the three payment rows and
 * the pay button to onViewClicked. bind looks up each id in source and casts it to the field's
 * type. For each clickable id it also installs a click listener. unbind clears every field that
 * bind set, so the activity no longer holds the views.
 */
package com.cyranex.daren.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source. A
    // layout missing any of these ids therefore fails at bind time, not later through a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'mIvWeixin'");
    target.mIvWeixin = finder.castView(view, R.id.iv_weixin, "field 'mIvWeixin'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'mLlWeixin' and method 'onViewClicked'");
    target.mLlWeixin = finder.castView(view, R.id.ll_weixin, "field 'mLlWeixin'");
    // All four listeners forward to the same onViewClicked, which tells the sources apart by view
    // id. DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
    // tap on a row or on the pay button does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_alipay, "field 'mIvAlipay'");
    target.mIvAlipay = finder.castView(view, R.id.iv_alipay, "field 'mIvAlipay'");
    view = finder.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onViewClicked'");
    target.mLlAlipay = finder.castView(view, R.id.ll_alipay, "field 'mLlAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wallet_balance, "field 'mTvWalletBalance'");
    target.mTvWalletBalance = finder.castView(view, R.id.tv_wallet_balance, "field 'mTvWalletBalance'");
    view = finder.findRequiredView(source, R.id.iv_wallet, "field 'mIvWallet'");
    target.mIvWallet = finder.castView(view, R.id.iv_wallet, "field 'mIvWallet'");
    view = finder.findRequiredView(source, R.id.ll_wallet, "field 'mLlWallet' and method 'onViewClicked'");
    target.mLlWallet = finder.castView(view, R.id.ll_wallet, "field 'mLlWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.mTvCount = null;
    target.mIvWeixin = null;
    target.mLlWeixin = null;
    target.mIvAlipay = null;
    target.mLlAlipay = null;
    target.mTvWalletBalance = null;
    target.mIvWallet = null;
    target.mLlWallet = null;
    target.mBtnPay = null;
    target.mStatusView = null;
    target.mTvTips = null;
  }
}
