package com.cyranex.daren.ui.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyranex.daren.R;
import com.cyranex.daren.common.widget.StatusView;
import com.makeramen.roundedimageview.RoundedImageView;

public class RankActivity$$ViewBinder<T extends RankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Every id bound here must exist in the activity's layout, otherwise findRequiredView
        // throws.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mRlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.rv_content, "field 'mRvContent'");
        target.mRvContent = (RecyclerView) finder.castView(view, R.id.rv_content, "field 'mRvContent'");
        view = (View) finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'");
        target.mStatusView = (StatusView) finder.castView(view, R.id.statusView, "field 'mStatusView'");
        view = (View) finder.findRequiredView(source, R.id.tv_rank, "field 'mTvRank'");
        target.mTvRank = (TextView) finder.castView(view, R.id.tv_rank, "field 'mTvRank'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (RoundedImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
        target.mTvLevel = (TextView) finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
        view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
        target.mTvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    }

    @Override
    public void unbind(T target) {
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
