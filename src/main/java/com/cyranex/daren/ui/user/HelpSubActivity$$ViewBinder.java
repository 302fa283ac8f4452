/*
 * Binds the title and description text views of HelpSubActivity through ButterKnife, failing bind
 * if either id is absent or is not a TextView, and nulls both fields in unbind.
 */
package com.cyranex.daren.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class HelpSubActivity$$ViewBinder<T extends HelpSubActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_help_title, "field 'mTvHelpTitle'");
    target.mTvHelpTitle = finder.castView(view, R.id.tv_help_title, "field 'mTvHelpTitle'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
    target.mTvDescription = finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
  }

  @Override
  public void unbind(T target) {
    // Only the two field references are cleared.
    target.mTvHelpTitle = null;
    target.mTvDescription = null;
  }
}
