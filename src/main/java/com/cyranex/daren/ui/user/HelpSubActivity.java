/*
 * Shows one help topic chosen by an integer index carried in the starting intent, looking up the
 * topic's title and text as string resources by name.
 */
package com.cyranex.daren.ui.user;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.utils.ResourceUtil;

public class HelpSubActivity extends SimpleActivity {

    @Bind(R.id.tv_help_title)
    TextView mTvHelpTitle;
    @Bind(R.id.tv_description)
    TextView mTvDescription;

    /**
     * Stores the index under the same key that initView reads back.
     */
    public static Intent buildIntent(Context context,int index) {
        Intent intent = new Intent(context, HelpSubActivity.class);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        // A missing extra falls back to topic 1, so a plain intent to this screen shows the first
        // topic.
        int index = getIntent().getIntExtra("index", 1);
        String title = ResourceUtil.getLocalStringResource(this, "help_title_" + index);
        String description = ResourceUtil.getLocalStringResource(this, "help_description_" + index);
        mTvHelpTitle.setText(title);
        mTvDescription.setText(description);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_help_description;
    }
}
