/*
 * Binds the two switch fields of a VoiceActivity to their views in the source and clears them on
 * unbind. bind needs the layout in place first, because a missing or wrongly typed view makes the
 * required lookup throw.
 */
package com.cyranex.daren.ui.user;

import android.view.View;

import butterknife.ButterKnife;

import com.cyranex.daren.R;

public class VoiceActivity$$ViewBinder<T extends VoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sb_voice, "field 'mSbVoice'");
        target.mSbVoice = finder.castView(view, R.id.sb_voice, "field 'mSbVoice'");
        view = finder.findRequiredView(source, R.id.sb_vibrate, "field 'mSbVibrate'");
        target.mSbVibrate = finder.castView(view, R.id.sb_vibrate, "field 'mSbVibrate'");
    }

    @Override
    public void unbind(T target) {
        target.mSbVoice = null;
        target.mSbVibrate = null;
    }
}
