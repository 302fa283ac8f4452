/*
 * Looks up each of the ten views that RankActivity needs from the layout source, casts each one to
 * its field's declared type and stores it on the target, then clears those same fields on unbind.
 * findRequiredView gets a description naming the field, which ButterKnife puts in its failure
 * message when the id is missing from the layout. castView gets the same description for a type
 * mismatch.
 */
package com.cyranex.daren.ui.rank;

import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each castView reads it right after its own
        // findRequiredView, so each pair must stay adjacent.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
        target.mRvContent = finder.castView(view, R.id.rv_content, "field 'mRvContent'");
        view = finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
        target.mStatusView = finder.castView(view, R.id.statusView, "field 'mStatusView'");
        view = finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
        target.mTvRank = finder.castView(view, R.id.tv_rank, "field 'mTvRank'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
        target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
        target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind, so the activity no longer holds its views after
        // unbinding. A field added to bind needs a matching line here.
        target.mIvBack = null;
        target.mRlTitle = null;
        target.mTvTitle = null;
        target.mRvContent = null;
        target.mStatusView = null;
        target.mTvRank = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvLevel = null;
        target.mTvCount = null;
    }
}
