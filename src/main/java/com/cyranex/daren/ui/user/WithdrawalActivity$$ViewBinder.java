/*
 * Attaches the withdrawal screen's views to the WithdrawalActivity that owns them, and detaches
 * them again. bind looks up each view by id inside source, casts it to the field's type and stores
 * it on target. The Next button and the take-all text both get click listeners that forward to
 * target.onViewClicked, where the view id picks the action. unbind clears the same fields that
 * bind set and leaves the listeners on the views.
 */
package com.cyranex.daren.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;

public class WithdrawalActivity$$ViewBinder<T extends com.cyranex.daren.ui.user.WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that is searched. findRequiredView fails when an id is missing from the
   * layout, and the quoted description names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_default_card, "field 'mTvDefaultCard'");
    target.mTvDefaultCard = finder.castView(view, R.id.tv_default_card, "field 'mTvDefaultCard'");
    view = finder.findRequiredView(source, R.id.fl_default, "field 'mFlDefault'");
    target.mFlDefault = finder.castView(view, R.id.fl_default, "field 'mFlDefault'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'mEtCardNumber'");
    target.mEtCardNumber = finder.castView(view, R.id.et_card_number, "field 'mEtCardNumber'");
    view = finder.findRequiredView(source, R.id.ll_bind, "field 'mLlBind'");
    target.mLlBind = finder.castView(view, R.id.ll_bind, "field 'mLlBind'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'mEtMoney'");
    target.mEtMoney = finder.castView(view, R.id.et_money, "field 'mEtMoney'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    // The same view fills a field and carries a click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    // ButterKnife's debouncing listener ignores a click that comes while an earlier one is still
    // pending, so a quick double tap starts only one withdrawal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
    // The take-all text has no field, so only its click handler is wired.
    view = finder.findRequiredView(source, R.id.tv_take_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here, and the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTvDefaultCard = null;
    target.mFlDefault = null;
    target.mEtName = null;
    target.mEtCardNumber = null;
    target.mLlBind = null;
    target.mEtMoney = null;
    target.mTvTips = null;
    target.mBtnNext = null;
    target.mStatusView = null;
  }
}
