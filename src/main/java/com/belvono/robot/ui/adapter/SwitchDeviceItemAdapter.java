/*
 * Lists MyBleDevice entries by name and reports a tap on a row's connect area to a NormalCallBack,
 * together with that row's device. The owner supplies the devices through setDevices, which
 * redraws all rows, and registers the callback through setNormalCallBack. Either call may come
 * first, because the click handler reads the callback field only when the row is tapped.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.robot.R;
import com.belvono.robot.callback.NormalCallBack;
import com.belvono.robot.mvp.model.MyBleDevice;

import java.util.ArrayList;
import java.util.List;

public class SwitchDeviceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    private NormalCallBack normalCallBack;

    /**
     * Starts empty, so no rows show until setDevices is called; setDevices may also store null,
     * which getItemCount treats as zero rows.
     */
    private List<MyBleDevice> devices = new ArrayList<>();


    public SwitchDeviceItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        this.normalCallBack = normalCallBack;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear only after
     * another refresh.
     */
    public void setDevices(List<MyBleDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_switch_device_layout, null);
        SwitchDeviceItemViewHolder viewHolder = new SwitchDeviceItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SwitchDeviceItemViewHolder) {
            SwitchDeviceItemViewHolder viewHolder = (SwitchDeviceItemViewHolder) holder;
            viewHolder.tx_name.setText(devices.get(position).getName());
            viewHolder.rl_connect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered callback the tap is ignored. The device is fetched at
                    // tap time, using the position captured when the row was bound.
                    if (normalCallBack != null) {
                        normalCallBack.onCallBack(devices.get(position));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }


    public class SwitchDeviceItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tx_name)
        TextView tx_name;
        @BindView(R.id.rl_connect)
        RelativeLayout rl_connect;

        public SwitchDeviceItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
