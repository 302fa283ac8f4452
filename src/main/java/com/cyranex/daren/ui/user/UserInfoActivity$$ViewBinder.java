/*
 * Wires the view fields of a UserInfoActivity to their views in the layout and sends clicks on six
 * row containers to the activity's onViewClicked. bind looks up each id through the Finder in the
 * given source, casts the view to the field's type and assigns it, and unbind clears the same
 * nineteen fields later. bind must run after the activity's layout is in place, because every
 * lookup is required and throws if its view is missing or of the wrong type. The click listeners
 * keep a reference to the target and stay on their views after unbind.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyranex.daren.R;

/**
 * The bound T lets this binder serve UserInfoActivity or a subclass, writing directly into the
 * activity's package-visible fields.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup: each castView reads it right after the
        // findRequiredView that set it, and each click listener is attached to it before the next
        // lookup overwrites it.
        View view;
        // The quoted description is used only in the exception message when the id is absent from
        // the source or the view cannot be cast to the field's type.
        view = finder.findRequiredView(source, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
        target.mActionbarTitleBg = finder.castView(view, R.id.actionbar_title_bg, "field 'mActionbarTitleBg'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view = finder.findRequiredView(source, R.id.top_content_id, "field 'mTopContentId'");
        target.mTopContentId = finder.castView(view, R.id.top_content_id, "field 'mTopContentId'");
        view = finder.findRequiredView(source, R.id.total_title_id, "field 'mTotalTitleId'");
        target.mTotalTitleId = finder.castView(view, R.id.total_title_id, "field 'mTotalTitleId'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        // This description names both the field and the click method, so a missing avatar row
        // reports that both bindings failed.
        view = finder.findRequiredView(source, R.id.ll_avatar, "field 'mLlAvatar' and method 'onViewClicked'");
        target.mLlAvatar = finder.castView(view, R.id.ll_avatar, "field 'mLlAvatar'");
        // The debouncing listener ignores a rapid repeat click, so a quick double tap does not run
        // the handler twice; the clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        // The name, level, ID-card and phone rows below follow the same pattern as the avatar row:
        // a text field is bound first, then its row container gets both a field and the shared
        // click handler.
        view = finder.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onViewClicked'");
        target.mRlName = finder.castView(view, R.id.rl_name, "field 'mRlName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
        target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
        view = finder.findRequiredView(source, R.id.rl_level, "field 'mRlLevel' and method 'onViewClicked'");
        target.mRlLevel = finder.castView(view, R.id.rl_level, "field 'mRlLevel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_id_card, "field 'mTvIdCard'");
        target.mTvIdCard = finder.castView(view, R.id.tv_id_card, "field 'mTvIdCard'");
        view = finder.findRequiredView(source, R.id.rl_id_card, "field 'mRlIdCard' and method 'onViewClicked'");
        target.mRlIdCard = finder.castView(view, R.id.rl_id_card, "field 'mRlIdCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onViewClicked'");
        target.mRlPhone = finder.castView(view, R.id.rl_phone, "field 'mRlPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The emergency row is bound as a container with a click handler only; it has no text
        // field of its own.
        view = finder.findRequiredView(source, R.id.rl_emergency, "field 'mRlEmergency' and method 'onViewClicked'");
        target.mRlEmergency = finder.castView(view, R.id.rl_emergency, "field 'mRlEmergency'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind only drops the field references. The listeners set in bind remain on the views
        // and still point at the target.
        target.mActionbarTitleBg = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mIvRight = null;
        target.mTopContentId = null;
        target.mTotalTitleId = null;
        target.mRlTitle = null;
        target.mIvAvatar = null;
        target.mLlAvatar = null;
        target.mTvName = null;
        target.mRlName = null;
        target.mTvLevel = null;
        target.mRlLevel = null;
        target.mTvIdCard = null;
        target.mRlIdCard = null;
        target.mTvPhone = null;
        target.mRlPhone = null;
        target.mRlEmergency = null;
    }
}
