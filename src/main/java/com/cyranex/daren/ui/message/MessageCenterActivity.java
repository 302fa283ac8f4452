/*
 * Shows three summary rows for notifications, activities and assigned orders, each built from the
 * first item of page 1 of its list. A row's marker view is shown when that item's id is absent
 * from the read ids stored as text under "read_id". initView loads those ids first and then starts
 * three independent requests whose callbacks each update only their own row. Tapping a row opens
 * its list screen with request code 1, 2 or 3, and onActivityResult uses that code to hide the
 * marker.
 */
package com.cyranex.daren.ui.message;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyranex.daren.R;
import com.cyranex.daren.common.SimpleActivity;
import com.cyranex.daren.http.DarenObserver;
import com.cyranex.daren.http.NetworkRequest;
import com.cyranex.daren.http.response.MessageModel;
import com.cyranex.daren.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends SimpleActivity {

    @Bind(R.id.view_notification_read)
    View mViewNotificationRead;
    @Bind(R.id.tv_notification_content)
    TextView mTvNotificationContent;
    @Bind(R.id.tv_notification_time)
    TextView mTvNotificationTime;
    @Bind(R.id.view_activity_new)
    View mViewActivityNew;
    @Bind(R.id.tv_activity_content)
    TextView mTvActivityContent;
    @Bind(R.id.tv_activity_time)
    TextView mTvActivityTime;
    @Bind(R.id.view_order_new)
    View mViewOrderNew;
    @Bind(R.id.tv_order_content)
    TextView mTvOrderContent;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.fl_activity)
    FrameLayout mFlActivity;

    /**
     * Ids already seen, empty unless initView finds a stored value; it is read once, so ids merged
     * later by the list screens show up here only on the next initView.
     */
    private List<Integer> mReadIds = new ArrayList<>();

    @Override
    protected void initView() {
        setTitle("消息中心");
        initStatusBar();

        // The list screens store a bracketed list's toString, for example "[3, 7]", which is valid
        // JSON, so Gson parses it back into a List of Integer.
        String readIds = SPUtil.getString("read_id", "");

        // An empty string means nothing has been stored yet, and the default empty list is kept,
        // so every newest item counts as unread.
        if (readIds.length() != 0) {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            mReadIds = new Gson().fromJson(readIds, type);
        }

        // The three requests run independently and may complete in any order; no row depends on
        // another.
        getRecentNotification();

        getRecentActivity();

        getRecentOrder();
    }

    private void getRecentNotification() {
        // Only page 1 is requested and only element 0 is used as the newest notification.
        addSubscribe(NetworkRequest.getNotificationList(1).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                if (data != null && !data.isEmpty()) {
                    // With read ids [3, 7] and a first item of id 9, contains is false, so the
                    // marker is shown and 9 is stored as last_read_notification_id.
                    if (!mReadIds.contains(data.get(0).getId())) {
                        SPUtil.putInt("last_read_notification_id", data.get(0).getId());
                        mViewNotificationRead.setVisibility(View.VISIBLE);

                    } else {
                        mViewNotificationRead.setVisibility(View.INVISIBLE);
                    }
                    // The empty-list branch sets the time view to GONE, so the non-empty branch
                    // makes it visible again before filling it.
                    mTvNotificationTime.setVisibility(View.VISIBLE);
                    mTvNotificationContent.setText(data.get(0).getMessage());
                    mTvNotificationTime.setText(data.get(0).getCreatedAt());
                } else {
                    mViewNotificationRead.setVisibility(View.INVISIBLE);
                    mTvNotificationTime.setVisibility(View.GONE);
                    mTvNotificationContent.setText("暂无新通知");
                }
            }

            // Errors are ignored, and the row keeps whatever the layout or an earlier callback put
            // in it.
            @Override
            public void _onError(int code, String msg) {
            }
        }));
    }

    /**
     * The request codes match those used in onViewClicked; result code and data are not checked,
     * so returning from a list screen in any way hides that row's marker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                mViewNotificationRead.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mViewActivityNew.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mViewOrderNew.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same pattern as getRecentNotification, applied to the activity row and stored as
     * last_read_activity_id.
     */
    private void getRecentActivity() {
        addSubscribe(NetworkRequest.getActivityList(1).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                if (data != null && !data.isEmpty()) {
                    if (!mReadIds.contains(data.get(0).getId())) {
                        SPUtil.putInt("last_read_activity_id", data.get(0).getId());
                        mViewActivityNew.setVisibility(View.VISIBLE);
                    } else {
                        mViewActivityNew.setVisibility(View.INVISIBLE);
                    }
                    mTvActivityContent.setVisibility(View.VISIBLE);
                    mTvActivityContent.setText(data.get(0).getMessage());
                    mTvActivityTime.setText(data.get(0).getCreatedAt());
                } else {
                    mViewActivityNew.setVisibility(View.INVISIBLE);
                    mTvActivityTime.setVisibility(View.GONE);
                    mTvActivityContent.setText("暂无新活动");
                }
            }

            @Override
            public void _onError(int code, String msg) {

            }
        }));
    }

    /**
     * Uses the first assigned order only for its id; the row shows a fixed text saying whether
     * there is a new order instead of the item's message.
     */
    private void getRecentOrder() {
        addSubscribe(NetworkRequest.getSpecialOrderList(1).subscribeWith(new DarenObserver<List<MessageModel>>() {
            @Override
            public void onSuccess(List<MessageModel> data) {
                if (data != null && !data.isEmpty()) {
                    // An unread first id shows the marker and stores that id as
                    // last_read_order_id.
                    if (!mReadIds.contains(data.get(0).getId())) {
                        SPUtil.putInt("last_read_order_id", data.get(0).getId());
                        mViewOrderNew.setVisibility(View.VISIBLE);
                        mTvOrderContent.setText("您有新的指派订单");
                    } else {
                        mViewOrderNew.setVisibility(View.INVISIBLE);
                        mTvOrderContent.setText("没有新的指派订单");
                    }
                    mTvOrderContent.setVisibility(View.VISIBLE);
                } else {
                    mViewOrderNew.setVisibility(View.INVISIBLE);
                    mTvOrderTime.setVisibility(View.GONE);
                    mTvOrderContent.setText("没有新的指派订单");
                }
            }

            @Override
            public void _onError(int code, String msg) {

            }
        }));
    }

    /**
     * The generated binder attaches this handler to all three frames; each branch opens a list
     * screen with the request code that onActivityResult checks.
     */
    @OnClick({R.id.fl_notification, R.id.fl_activity, R.id.fl_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_notification:
                startActivityForResult(new Intent(this, NotificationActivity.class), 1);
                break;
            case R.id.fl_activity:
                startActivityForResult(new Intent(this, ActivityActivity.class), 2);
                break;
            case R.id.fl_order:
                startActivityForResult(new Intent(this, SpecialOrderActivity.class), 3);
                break;
        }
    }

    /**
     * The layout must contain every id the generated binder requires, or binding fails.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
