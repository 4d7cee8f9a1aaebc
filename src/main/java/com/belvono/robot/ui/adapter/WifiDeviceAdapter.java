/*
 * Lists scanned Wi-Fi networks by SSID and reports which one the user picks. BaseQuickAdapter
 * inflates each row and calls convert once per bound item. Tapping the row's select control hands
 * that row's SSID to the registered WifiSelectCallback.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.robot.R;
import com.belvono.robot.callback.WifiSelectCallback;
import com.belvono.robot.mvp.model.MyScanResult;

import java.util.List;

public class WifiDeviceAdapter extends BaseQuickAdapter<MyScanResult, BaseViewHolder> {

    private WifiSelectCallback callback;

    public void setCallback(WifiSelectCallback callback) {
        this.callback = callback;
    }

    public WifiDeviceAdapter(int layoutResId, List<MyScanResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyScanResult item) {
        helper.setText(R.id.name, item.getSsid());

        // The listener is attached again on every bind. This overwrites the one left on a recycled
        // row, so a tap always reports the SSID of the item currently shown there.
        helper.setOnClickListener(R.id.im_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps are ignored.
                if(callback!=null){
                    callback.onWifiSelect(item.getSsid());
                }
            }
        });
    }
}
