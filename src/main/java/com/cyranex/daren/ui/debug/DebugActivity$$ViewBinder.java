/*
 * Looks up DebugActivity's radio group and URL label by id and assigns them to its fields, failing
 * if either required view is missing. unbind nulls both fields.
 */
package com.cyranex.daren.ui.debug;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class DebugActivity$$ViewBinder<T extends DebugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_url, "field 'mRgUrl'");
    target.mRgUrl = finder.<RadioGroup>castView(view, R.id.rg_url, "field 'mRgUrl'");
    view = finder.findRequiredView(source, R.id.tv_url, "field 'mTvUrl'");
    target.mTvUrl = finder.<TextView>castView(view, R.id.tv_url, "field 'mTvUrl'");
  }

  @Override public void unbind(T target) {
    target.mRgUrl = null;
    target.mTvUrl = null;
  }
}
