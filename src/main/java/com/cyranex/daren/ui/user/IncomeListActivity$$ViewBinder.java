/*
 * Binds the income list's RecyclerView and status view into IncomeListActivity fields and routes
 * taps on the back icon to onViewClicked. unbind clears only these two fields.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

public class IncomeListActivity$$ViewBinder<T extends com.cyranex.daren.ui.user.IncomeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
    target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
    view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
    target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
    // The back icon has no field, so it is looked up only so a listener can be attached, and the
    // handler passes no view because onViewClicked takes none.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRvContent = null;
    target.mStatusView = null;
  }
}
