/*
 * Binds the four input fields of ChangeEmergencyContactActivity, two name and phone pairs, through
 * ButterKnife. There are no click bindings because the activity handles its title-bar button in
 * code, and unbind nulls the same four fields.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.DarenInputTextView;

public class ChangeEmergencyContactActivity$$ViewBinder<T extends ChangeEmergencyContactActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these four ids fails at bind time with
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.et_name_1, "field 'mEtName1'");
    target.mEtName1 = finder.castView(view, R.id.et_name_1, "field 'mEtName1'");
    view = finder.findRequiredView(source, R.id.et_phone_1, "field 'mEtPhone1'");
    target.mEtPhone1 = finder.castView(view, R.id.et_phone_1, "field 'mEtPhone1'");
    view = finder.findRequiredView(source, R.id.et_name_2, "field 'mEtName2'");
    target.mEtName2 = finder.castView(view, R.id.et_name_2, "field 'mEtName2'");
    view = finder.findRequiredView(source, R.id.et_phone_2, "field 'mEtPhone2'");
    target.mEtPhone2 = finder.castView(view, R.id.et_phone_2, "field 'mEtPhone2'");
  }

  @Override
  public void unbind(T target) {
    target.mEtName1 = null;
    target.mEtPhone1 = null;
    target.mEtName2 = null;
    target.mEtPhone2 = null;
  }
}
