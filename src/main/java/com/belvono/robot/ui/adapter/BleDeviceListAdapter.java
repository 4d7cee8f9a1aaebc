/*
 * Shows Bluetooth LE scan results in a RecyclerView, one row per device, and reports row taps to a
 * listener. Each batch passed to update is merged into one list that the adapter owns, so a device
 * seen again refreshes its existing row instead of adding a new one. A tap stores the row's
 * position as the selection and triggers a full rebind, which paints the selected row's name blue
 * and every other row's name gray.
 */
package com.belvono.robot.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.dca.netconfig.scan.ScanResult;
import com.belvono.robot.R;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceListAdapter extends RecyclerView.Adapter<BleDeviceListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Rows appear in the order devices were first seen, because update only appends new devices
     * and edits matched ones in place.
     */
    private final ArrayList<ScanResult> mList = new ArrayList<>();

    private OnItemClickListener mListener;
    private Context mContext;
    public BleDeviceListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * -1 means no row is selected. A click sets it and clean resets it, so it must be cleared
     * whenever the list is emptied.
     */
    private int mSelectedPos = -1;

    public void clean() {
        mList.clear();
        mSelectedPos = -1;
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first stored entry whose matches() accepts the argument, or
     * null. This makes each update call cost list size times batch size.
     */
    @Nullable
    private ScanResult findDevice(ScanResult device) {
        for (ScanResult d : mList) {
            if (d.matches(device)) {
                return d;
            }
        }
        return null;
    }

    /**
     * The stored object is kept and its fields are overwritten, so the row keeps its place. If one
     * batch holds two results that match each other, the first is appended and the second
     * overwrites it.
     */
    public void update(List<ScanResult> devices) {
        for (ScanResult device : devices) {
            ScanResult found = findDevice(device);

            if (found == null) {
                mList.add(device);
            } else {
                found.setName(device.getName());
                found.setAddress(device.getAddress());
                found.setRssi(device.getRssi());
                found.setBluetoothDevice(device.getBluetoothDevice());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public BleDeviceListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = mInflater.inflate(R.layout.adapter_ble_item_layout, viewGroup, false /* attachToParent */);

        return new BleDeviceListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BleDeviceListAdapter.ViewHolder vh, final int position) {

        // The position and device are captured when the row is bound, and the click listener below
        // relies on them.
        final BluetoothDevice dev = mList.get(position).getBluetoothDevice();



        if (position == mSelectedPos) {
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            vh.name.measure(widthSpec, widthSpec);
            TextPaint paint = vh.name.getPaint();
            // 测量文本
            int maxWidth = (int) paint.measureText(dev.getName() == null ? "" : dev.getName());//计算之后得到的文本的宽度
            vh.name.setTextColor(Color.parseColor("#2C5CC8"));
        } else {
            vh.name.setTextColor(Color.parseColor("#676767"));
        }

        vh.name.setText(dev.getName());
        // The row view's id is set to its adapter position.
        vh.item_ble.setId(position);

        vh.item_ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check, so setOnItemClickListener must run
                // before the first tap.
                mSelectedPos = position;
                mListener.onItemClick(dev);
                // A full rebind is needed so that the previously selected row goes back to gray,
                // not only the tapped row.
                BleDeviceListAdapter.this.notifyDataSetChanged();

            }
        });


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View view;
        public RelativeLayout item_ble;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.seond_recyclerView_item);
            view = v.findViewById(R.id.seond_recyclerView_view);
            item_ble = (RelativeLayout) v.findViewById(R.id.item_ble);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BluetoothDevice device);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
