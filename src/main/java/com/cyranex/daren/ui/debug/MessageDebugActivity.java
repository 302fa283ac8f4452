/*
 * Debug screen listing the push messages held in DarenTempManager.pushMessages. It also shows
 * whether channel registration and token upload succeeded and, on Android N and later, whether
 * notifications are enabled. It subscribes to EventBus, and each NewMessageEvent reloads the list
 * from the same shared collection.
 */
package com.cyranex.daren.ui.debug;

import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyranex.daren.R;
import com.cyranex.daren.common.DarenTempManager;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.common.event.NewMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageDebugActivity extends SimpleActivity {

    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.tv_upload)
    TextView mTvUpload;
    @Bind(R.id.rv_content)
    RecyclerView mRvContent;
    private MyAdapter mMyAdapter;
    @Bind(R.id.tv_toggle)
    TextView mTvToggle;
    @Bind(R.id.rl_toggle)
    RelativeLayout mRlToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_debug;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly. It hands the adapter
     * the whole shared pushMessages list, not just the new message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewMessageEvent event) {
        mMyAdapter.setNewData(DarenTempManager.pushMessages);
    }

    @Override
    protected void initView() {
        initStatusBar();

        // The adapter is built over the shared pushMessages list, and item_debug_message rows show
        // each string through convert.
        mMyAdapter = new MyAdapter(R.layout.item_debug_message, DarenTempManager.pushMessages);
        mRvContent.setLayoutManager(new LinearLayoutManager(null));
        mRvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mMyAdapter.bindToRecyclerView(mRvContent);

        // Both status flags are read once when the view is set up and are not refreshed while the
        // screen stays open.
        if (DarenTempManager.registerChannelSuccess) {
            mTvRegister.setText("成功");
        } else {
            mTvRegister.setText("失败");
        }

        if (DarenTempManager.uploadTokenSuccess) {
            mTvUpload.setText("成功");
        } else {
            mTvUpload.setText("失败");
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // NotificationManager.areNotificationsEnabled exists only from API 24 (N), so on older
        // devices the row is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mRlToggle.setVisibility(View.VISIBLE);
            if (manager.areNotificationsEnabled()) {
                mTvToggle.setText("是");
            } else {
                mTvToggle.setText("否");
            }
        } else {
            mRlToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each message string to the tv_content text view of its row.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_content, item);
        }
    }
}
