/*
 * Shows a bottom-anchored dialog that opens driving directions to a destination in an external map
 * app. Each option appears only when its app package is installed. The constructor stores the
 * destination longitude, latitude and address as strings. When an option is tapped, init's click
 * handler builds a route URI from those strings and starts the matching activity. A cancel entry
 * only dismisses the dialog.
 */
package com.cyranex.daren.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyranex.daren.R;
import com.cyranex.daren.utils.DensityUtil;
import com.cyranex.daren.utils.SystemUtils;

import java.net.URISyntaxException;

public class SelectMapDialog extends Dialog {

    private Context context;
    private final String mLongitude;
    private final String mLatitude;
    private final String mAddress;

    /**
     * The coordinates stay as strings and are concatenated into the URIs unchanged, so they must
     * already be in the form the map apps accept.
     */
    public SelectMapDialog(@NonNull Context context, String longitude, String latitude, String address) {
        super(context, R.style.NormalDialogStyle);
        this.context = context;
        this.mLongitude = longitude;
        this.mLatitude = latitude;
        this.mAddress = address;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        getWindow().setWindowAnimations(R.style.dialogAnimations);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_map, null);
        // The row gets a click handler only when the package is installed; otherwise it is hidden.
        if (SystemUtils.isInstallApk(context, "com.autonavi.minimap")) { //判断高德地图是否安装
            View amap = view.findViewById(R.id.ll_amap);
            amap.setVisibility(View.VISIBLE);
            amap.setOnClickListener(view1 -> {
                try {
                    // Intent.getIntent parses the URI string into an intent, with latitude going
                    // to dlat and longitude to dlon. If parsing throws URISyntaxException, the
                    // error is only logged and the dialog stays open.
                    Intent intent = Intent.getIntent("androidamap://route?" +
                            "sourceApplication=softname" +
                            "&sname=我的位置" +
                            "&dlat=" + mLatitude +
                            "&dlon=" + mLongitude +
                            "&dname=" + mAddress +
                            "&dev=0" +
                            "&m=0" +
                            "&t=1");
                    dismiss();
                    context.startActivity(intent);
                } catch (URISyntaxException e) {
                    Log.e("intent", e.getMessage());
                }
            });
        } else {
            view.findViewById(R.id.ll_amap).setVisibility(View.GONE);
        }
        if (SystemUtils.isInstallApk(context, "com.baidu.BaiduMap")) { //判断百度地图是否安装
            View baidu = view.findViewById(R.id.tv_baidu);
            baidu.setVisibility(View.VISIBLE);
            baidu.setOnClickListener(view1 -> {
                try {
                    // The intent: URI carries its own scheme and package after #Intent, so the
                    // parsed intent targets that package directly. The destination is written as
                    // latitude,longitude, followed by the address.
                    Intent intent = Intent.getIntent("intent://map/direction?" +
                            "destination=latlng:" + mLatitude + "," + mLongitude +
                            "|name:" + mAddress +        //终点
                            "&mode=driving" +          //导航路线方式
                            "&region=" +
                            "&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    context.startActivity(intent); //启动调用
                    dismiss();
                } catch (URISyntaxException e) {
                    Log.e("intent", e.getMessage());
                }
            });
        } else {
            view.findViewById(R.id.tv_baidu).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // The window attributes are applied after setContentView, which makes the dialog
        // screen-wide and anchored to the bottom.
        setContentView(view);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }
}
