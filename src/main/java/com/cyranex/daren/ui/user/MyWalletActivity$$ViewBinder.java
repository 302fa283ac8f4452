/*
 * Binds the wallet screen's balance text and withdrawal button into MyWalletActivity fields. It
 * then attaches a click listener to four views: the withdrawal button, the back icon, the bank
 * card row and the detail row. Every listener calls onViewClicked with the tapped view, and the
 * activity decides what to do by the view's id. unbind clears only the two fields, because the
 * other three views are never stored.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class MyWalletActivity$$ViewBinder<T extends com.cyranex.daren.ui.user.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.btn_withdrawal, "field 'mBtnWithdrawal' and method 'onViewClicked'");
    target.mBtnWithdrawal = finder.castView(view, R.id.btn_withdrawal, "field 'mBtnWithdrawal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The back icon, card row and detail row have no fields; each is looked up only so it can be
    // given the shared click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvBalance = null;
    target.mBtnWithdrawal = null;
  }
}
