/*
 * Shows every visible switch light from all stored devices in a two-column grid, and toggles a
 * light over Bluetooth LE when its tile is checked. Data comes from SwitchManager: initDate
 * flattens each device's shown light entries into itemBeans and pushes them into the adapter, and
 * it runs again on lazy load and on reload events. A toggle connects to the device, waits one
 * second, sends a handshake, sends the control command once the handshake reply arrives, and on
 * the final reply updates the adapter, stores the new state and disconnects. The receive listener
 * is registered under TAG and removed when the fragment pauses or becomes invisible, which also
 * clears delete mode.
 */
package com.belvono.robot.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.DeleteSwitchDialogCallback;
import com.belvono.robot.callback.SwitchOptionCallBack;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.ui.activity.SwitchHomeActivity;
import com.belvono.robot.ui.activity.SwitchStateInfoActivity;
import com.belvono.robot.ui.adapter.SwitchItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.SwitchCommandUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.DeleteSwitchDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllRoomFragment extends RoomBaseFragment {

    private static final String TAG = "AllRoom";

    /**
     * Passed to SwitchItemAdapter when it is created. It stays 0 here and is separate from the row
     * position used in the toggle callbacks.
     */
    private int position = 0;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private SwitchItemAdapter adapter;

    private SwitchBleController bleController;

    /**
     * The adapter gets this same list instance. initDate clears and refills it in place before
     * calling setList, so the adapter and fragment always share one list.
     */
    private List<SwitchShowInfo> itemBeans = new ArrayList<>();


    public static AllRoomFragment newInstance() {
        AllRoomFragment fragment = new AllRoomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_room_layout;
    }

    @Override
    public void setEditState(boolean editState) {
        if (adapter != null) {
            adapter.setDeleteState(editState);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initRecyclerView();
        // The controller is fetched after the recycler is set up, but it is only used later from
        // tap callbacks, so it is ready before any toggle.
        bleController = SwitchBleController.getInstance();
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        initDate();
    }

    /**
     * Rebuilds the flattened list. Each SwitchShowInfo pairs a device with one of its light
     * entries, and entries whose isShow is false are skipped. For example, a device with three
     * keys, two of them shown, adds two tiles.
     */
    private void initDate() {
        itemBeans.clear();
        List<SwitchInfoBean> switchInfo = SwitchManager.getInstance().getDevicesList();
        for (SwitchInfoBean bean : switchInfo){
            List<SwitchLightTypeInfo> lightTypeInfos = bean.getTypeInfos();
            for (SwitchLightTypeInfo typeInfo : lightTypeInfos){
                if (typeInfo.isShow()){
                    SwitchShowInfo showInfo = new SwitchShowInfo(bean,typeInfo);
                    itemBeans.add(showInfo);
                }
            }
        }

        // setList calls notifyDataSetChanged, so the grid redraws after every reload.
        adapter.setList(itemBeans);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(layoutManager);
        adapter = new SwitchItemAdapter(getMActivity(), itemBeans,position);
        adapter.setCallBack(new SwitchOptionCallBack() {
            @Override
            public void onDelete(final SwitchInfoBean itemBean, final int keyNum) {
                DeleteSwitchDialog dialog = new DeleteSwitchDialog(getMContext());
                dialog.setCallback(new DeleteSwitchDialogCallback() {
                    @Override
                    public void onConfim(String name) {
                        // After deleting, the fragment posts an event rather than refreshing
                        // directly. Its own onEvent, and any other subscriber, then rebuild from
                        // SwitchManager.
                        SwitchManager.getInstance().deleteDeviceByKeyNum(itemBean, keyNum);
                        EventBus.getDefault().post("reloadDevicesInfo");
                    }
                });
                dialog.show();
            }

            @Override
            public void onCheckStateChange(final SwitchInfoBean itemBean, final int keyNum, final boolean isCheck, final int position) {
                // The check-change callback can fire while the RecyclerView is computing layout.
                // The command path later calls adapter.setState, and RecyclerView rejects a
                // data-change notification made during layout, so the work is deferred with post
                // in that case.
                if (recycler.isComputingLayout()) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            sentSwitchOpenCommand(itemBean, keyNum, isCheck, position);
                        }
                    });
                } else {
                    sentSwitchOpenCommand(itemBean, keyNum, isCheck, position);
                }
            }

            @Override
            public void onItemClick(SwitchInfoBean bean, int keynum, boolean state) {
                Intent intent = new Intent(getMContext(), SwitchStateInfoActivity.class);
                intent.putExtra("roomName",bean.getRoomInfo().getRoom().getName());
                intent.putExtra("keyNum",keynum);
                intent.putExtra("openState",state);
                intent.putExtra("item",bean);
                startActivity(intent);
            }
        });

        recycler.setAdapter(adapter);
        // Decorations are removed from the highest index down so the indices still to be removed
        // stay valid. This also keeps a rerun of this setup from stacking spacing.
        int itemDecorationCount = recycler.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = itemDecorationCount - 1; i >= 0; i--) {
                recycler.removeItemDecorationAt(i);
            }
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Even positions are the left column and odd ones the right column, so each gets a
                // 10-unit gap only on its outer edge.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = AppUtils.getRealPxPort(10);
                    outRect.right = 0;
                } else {
                    outRect.right = AppUtils.getRealPxPort(10);
                    outRect.left = 0;
                }

                // Only positions 0 and 1, the first row, get top spacing. Every tile gets bottom
                // spacing, so rows are separated once.
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.top = AppUtils.getRealPxPort(14.5f);
                } else {
                    outRect.top = 0;
                }

                outRect.bottom = AppUtils.getRealPxPort(14.5f);

            }
        });

    }

    private void sentSwitchOpenCommand(final SwitchInfoBean bean, final int keyNum, final boolean isCheck, final int position) {
        showLoading();
        // isCheck is the state before the tap. Success shows !isCheck and failure restores
        // isCheck. The handshake is delayed one second after the connection succeeds.
        bleController.Connect(bean.getMac(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                //先发送握手指令，收到A5FADCDCDCDC后再发送控制指令
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] handeShakeCommand = SwitchCommandUtils.createHandeShakeCommand();
                        writeByte(handeShakeCommand);
                    }
                }, 1000);

            }

            @Override
            public void onConnFailed() {
                hideLoading();
                // On connection failure the tile goes back to its old state. The toast reports
                // which action failed: opening when the old state was off, closing otherwise.
                adapter.setState(position, isCheck);
                ToastUtils.show(isCheck == false ? "打开设备失败" : "关闭设备失败");
            }
        });

        if (bleController != null) {
            // The listener is registered right after Connect is started, so it already exists when
            // the handshake reply comes in. It holds keyNum, isCheck, position and bean from this
            // call.
            bleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据" + data + "十六进制字符串" + HexUtil.bytesToHexString(data));
                try {
                    // A handshake reply triggers the control command: 1 to turn on when the old
                    // state was off, 0 otherwise. Packets too short for these index checks throw,
                    // and the catch below only hides the loading indicator.
                    if (data[0] == (byte) 0xA5 && data[1] == (byte) 0xFA && data[2] == (byte) 0xDC && data[3] == (byte) 0xDC && data[4] == (byte) 0xDC && data[5] == (byte) 0xDC) {
                        sendControlCommand(keyNum, isCheck == false ? 1 : 0);
                    } else if (data[0] == (byte) 0xA5 && data[1] == (byte) 0xFA && data[2] == (byte) 0x3B) {
                        //收到3B
                        ToastUtils.show(isCheck == false ? "设备已打开" : "设备已关闭");
                        hideLoading();
                        adapter.setState(position, isCheck == false);
                        // Only the entry matching keyNum is updated. It is saved without the
                        // second flag set, and the connection is closed once that entry is found.
                        for (int i = 0; i < bean.getTypeInfos().size(); i++) {
                            if (bean.getTypeInfos().get(i).getSwitchLightNumber() == keyNum) {
                                bean.getTypeInfos().get(i).setOpen(isCheck == false ? true : false);
                                SwitchManager.getInstance().updateDevices(bean, false);
                                bleController.disConnectBleConn();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while handling a reply stops the loading indicator, so the
                    // screen is not left blocked.
                    hideLoading();
                }

            });
        }
    }

    private void sendControlCommand(int keyNum, int state) {
        byte[] command = SwitchCommandUtils.createControllerCommand(keyNum, state);
        writeByte(command);
    }

    /**
     * The write result is only logged. A failed write does not hide the loading indicator or
     * revert the tile.
     */
    public void writeByte(byte[] command) {
        Log.e(TAG, "send data：" + command + "---" + HexUtil.bytesToHexString(command));
        bleController.WriteByte(command, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailed(int code) {
                Log.e(TAG, "Fail" + code);
            }
        });
    }

    /**
     * Uses the same TAG key that sentSwitchOpenCommand registered with.
     */
    private void unRegisterReceive() {
        if (bleController != null) {
            bleController.UnregistReciveListener(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        unRegisterReceive();
    }


    /**
     * Both reload events rebuild the grid the same way from SwitchManager.
     */
    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        if ("reloadDevicesInfo".equals(event)) {
            initDate();
        } else if ("reloadALlDevicesInfo".equals(event)){
            initDate();
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible");
        // Delete mode is taken from the host activity's shared static flag, so each page matches
        // it when it is shown again.
        setEditState(SwitchHomeActivity.isEditState);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();


        Log.e(TAG, "onInvisible");
        // Leaving the page turns off delete mode and stops listening for Bluetooth replies, even
        // if a toggle is still waiting for one.
        setEditState(false);
        unRegisterReceive();
    }
}
