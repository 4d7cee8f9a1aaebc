/*
 * Centered dialog that lists Wi-Fi network names. refresh() turns raw scan results into
 * MyScanResult rows, and tapping a row passes its name to the click listener and closes the
 * dialog. Each constructor runs init(), which ties the adapter to the devices list, so refresh()
 * only refills that list and notifies. The close button dismisses without calling the listener.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.callback.OnWifiDialogClickListener;
import com.belvono.robot.callback.WifiSelectCallback;
import com.belvono.robot.mvp.model.MyScanResult;
import com.belvono.robot.ui.adapter.WifiDeviceAdapter;
import com.belvono.robot.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择wifi弹窗
 */
public class SelectWifiDialog extends BaseDialog {


    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.im_close)
    ImageView im_close;
    private Context context;
    /**
     * Backing list handed to the adapter in init(). refresh() clears and refills this same
     * instance rather than replacing it.
     */
    private List<MyScanResult> devices = new ArrayList<MyScanResult>();
    private WifiDeviceAdapter adapter;
    /**
     * May stay null, in which case row taps just dismiss.
     */
    private OnWifiDialogClickListener clickListener;

    public SelectWifiDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SelectWifiDialog(@NonNull Context context, OnWifiDialogClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.context = context;
        init();
    }

    public void setClickListener(OnWifiDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Copies only each result's SSID and sets position to i % 2, which alternates by index: three
     * results get 0, 1, 0. An empty list clears all rows. The argument must not be null, since
     * size() is called on it.
     */
    public void refresh(List<ScanResult> devices) {
        this.devices.clear();
        for (int i = 0; i < devices.size(); i++) {
            ScanResult result = devices.get(i);
            MyScanResult scanResult = new MyScanResult();
            scanResult.setSsid(result.SSID);
            scanResult.setPosition(i % 2);
            this.devices.add(scanResult);
        }
        if (adapter!=null){
            // The same list instance is passed back, and notifyDataSetChanged forces a full
            // redraw.
            adapter.setNewData(this.devices);
            adapter.notifyDataSetChanged();
        }
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WifiDeviceAdapter(R.layout.item_wifi_device, devices);
        adapter.setCallback(new WifiSelectCallback() {
            @Override
            public void onWifiSelect(String deviceName) {
                // Dismissal happens even with no listener set.
                if (clickListener!=null){
                    clickListener.onConfirmClick(deviceName);
                }
                dismiss();
            }
        });
        int count = recyclerView.getItemDecorationCount();

        if (count > 0){
            for (int i=0;i< count;i++){
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.setAdapter(adapter);
        // Row spacing: 18dp above every row except the first, and 19dp below only the last. With
        // three rows, row 0 gets 0 top, rows 1 and 2 get 18dp top, and row 2 also gets 19dp
        // bottom.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DisplayUtil.INSTANCE.dip2px( 0f);
                } else {
                    outRect.top = DisplayUtil.INSTANCE.dip2px( 18f);
                }

                if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px( 19f);
                } else {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(0f);
                }
            }
        });
    }

    @Override
    void initViewInfo(View contentView) {
        // Closes without notifying clickListener.
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_select_wifi_layout;
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

}
