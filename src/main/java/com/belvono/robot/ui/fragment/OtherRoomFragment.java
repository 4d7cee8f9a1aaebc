/*
 * Shows the switch keys of one Room in a two-column grid and toggles them over Bluetooth LE. The
 * Room comes from the "room" argument. initDate selects the SwitchManager devices whose room index
 * matches and turns each light type entry into one SwitchShowInfo row. A toggle runs
 * sentSwitchOpenCommand: it connects, sends a handshake after one second, and a receive listener
 * under TAG sends the control command on the handshake reply. On the feedback reply the listener
 * updates the row and the stored device, then disconnects. Deleting a key posts
 * "reloadDevicesInfo", and onEvent answers it by rebuilding the list.
 */
package com.belvono.robot.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.belvono.robot.mvp.model.Room;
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

public class OtherRoomFragment extends RoomBaseFragment {

    private static final String TAG = "OtherRoom";
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private int position = 1;
    private Room room;
    private SwitchItemAdapter adapter;
    /**
     * Rows shown by the adapter; the same list instance is handed to SwitchItemAdapter and
     * refilled in place by initDate.
     */
    private List<SwitchShowInfo> itemBeans = new ArrayList<>();

    private SwitchBleController bleController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The creator must put a Room under "room" in the arguments, because both this method and
        // initDate dereference it without a check.
        room = (Room) getArguments().
                getSerializable("room");
        Log.e(TAG, "onAttach" + room.getName());
    }

    @Override
    public void setEditState(boolean isEdit) {
        if (adapter != null) adapter.setDeleteState(isEdit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other_room_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initRecyclerView();
        // Fetched after the adapter is built; it is used only from callbacks that fire on user
        // toggles.
        bleController = SwitchBleController.getInstance();
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        initDate();
    }

    /**
     * Rebuilds the rows from scratch. Clearing first means a reload after a delete does not
     * duplicate entries. For example, one matching device with three light type entries yields
     * three rows. This relies on initRecyclerView having created the adapter.
     */
    private void initDate() {
        room = (Room) getArguments().
                getSerializable("room");
        Log.e(TAG, "room" + room.getName());
        itemBeans.clear();
        List<SwitchInfoBean> switchInfoBeans = SwitchManager.getInstance().getDevicesList();
        for (SwitchInfoBean infoBean : switchInfoBeans) {
            // Devices are matched to this page by room index, not by name.
            if (infoBean.getRoomInfo().getRoom().getIndex() == room.getIndex()) {
                for (SwitchLightTypeInfo lightTypeInfo : infoBean.getTypeInfos()) {
                    SwitchShowInfo showInfo = new SwitchShowInfo(infoBean, lightTypeInfo);
                    itemBeans.add(showInfo);
                }
            }
        }
        adapter.setList(itemBeans);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter receives the itemBeans list itself, so setList at the end of initDate works
        // on the same data the adapter already holds.
        adapter = new SwitchItemAdapter(getMActivity(), itemBeans, position);
        adapter.setCallBack(new SwitchOptionCallBack() {
            @Override
            public void onDelete(final SwitchInfoBean itemBean, final int keyNum) {
                //弹出删除提示框
                final DeleteSwitchDialog dialog = new DeleteSwitchDialog(getMContext());
                dialog.setCallback(new DeleteSwitchDialogCallback() {
                    @Override
                    public void onConfim(String input) {
                        // The dialog's input text is ignored; confirming deletes the chosen key of
                        // that device.
                        SwitchManager.getInstance().deleteDeviceByKeyNum(itemBean, keyNum);
                        // This fragment's own onEvent receives the message and calls initDate, so
                        // the grid reflects the deletion.
                        EventBus.getDefault().post("reloadDevicesInfo");
                    }
                });
                dialog.show();
            }

            @Override
            public void onCheckStateChange(final SwitchInfoBean itemBean, final int keyNum, final boolean isCheck, final int pos) {
                // RecyclerView rejects adapter changes while it is computing layout. The command
                // path later calls adapter.setState, so a toggle that arrives during layout is
                // posted to run afterwards.
                if (recycler.isComputingLayout()) {
                    recycler.post(new Runnable() {
                        @Override
                        public void run() {
                            sentSwitchOpenCommand(itemBean, keyNum, isCheck, pos);
                        }
                    });

                } else {
                    sentSwitchOpenCommand(itemBean, keyNum, isCheck, pos);
                }
            }

            @Override
            public void onItemClick(SwitchInfoBean itemBean, int keyNum, boolean isCheck) {
                //查看设备信息
                Intent intent = new Intent(getMContext(), SwitchStateInfoActivity.class);
                // The detail screen receives the room name, key number, current on state and the
                // whole device as extras.
                intent.putExtra("roomName", itemBean.getRoomInfo().getRoom().getName());
                intent.putExtra("keyNum", keyNum);
                intent.putExtra("openState", isCheck);
                intent.putExtra("item", itemBean);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);

        //移走所有的ItemDecoration
        int itemDecorationCount = recycler.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }
        // Even layout positions (left column) get a 10-unit left inset and odd positions (right
        // column) get a 10-unit right inset. Positions 0 and 1, the first row, also get 14.5 on
        // top. Every item gets 14.5 below, so each row boundary has one 14.5 gap, and the sizes
        // are scaled by AppUtils.getRealPxPort.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = AppUtils.getRealPxPort(10);
                    outRect.right = 0;
                } else {
                    outRect.right = AppUtils.getRealPxPort(10);
                    outRect.left = 0;
                }
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.top = AppUtils.getRealPxPort(14.5f);
                }else {
                    outRect.top =0;
                }
                outRect.bottom = AppUtils.getRealPxPort(14.5f);

            }
        });
    }

    /**
     * isCheck is treated as the key's state before the toggle: true sends state 0 and false sends
     * 1. On failure the row is set back to isCheck, and on confirmed feedback it is set to the
     * opposite.
     */
    private void sentSwitchOpenCommand(final SwitchInfoBean item, final int keyNum, final boolean isCheck, final int pos) {
        //蓝牙连接
        showLoading();
        bleController.Connect(item.getMac(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                // 发送握手连接
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] bytes = SwitchCommandUtils.createHandeShakeCommand();
                        writeByte(bytes);
                    }
                }, 1000);
            }

            @Override
            public void onConnFailed() {
                hideLoading();
                // Returns the switch in the row to its state before the toggle.
                adapter.setState(pos, isCheck);
                ToastUtils.show(isCheck ? "关闭设备失败" : "打开设备失败");
            }
        });
        if (bleController != null) {
            // Registered under TAG, so that onPause and onInvisible can remove it with the same
            // key.
            bleController.RegistReciveListener(TAG, bytes -> {
                Log.e(TAG, "收到的数据" + bytes + "十六进制字符串" + HexUtil.bytesToHexString(bytes));
                try {

                    // A reply starting A5 FA followed by four DC bytes is taken as the handshake
                    // answer and triggers the control command for this key.
                    if (bytes[0] == (byte) 0xA5 && bytes[1] == (byte) 0xFA && bytes[2] == (byte) 0xDC &&
                            bytes[3] == (byte) 0xDC && bytes[4] == (byte) 0xDC && bytes[5] == (byte) 0xDC) {
                        sendControlCommand(keyNum, (isCheck ? 0 : 1));
                    } else if (bytes[0] == (byte) 0xA5 && bytes[1] == (byte) 0xFA && //收到反馈
                            bytes[2] == (byte) 0x3B) {
                        ToastUtils.show(isCheck ? "设备已关闭" : "设备已打开");
                        hideLoading();
                        adapter.setState(pos, !isCheck);
                        // Finds the light type entry whose switch number equals keyNum, stores the
                        // flipped open state, saves the device through SwitchManager, and
                        // disconnects; only the first match is handled.
                        for (int j = 0; j < item.getTypeInfos().size(); j++) {
                            if (item.getTypeInfos().get(j).getSwitchLightNumber() == keyNum) {
                                item.getTypeInfos().get(j).setOpen(isCheck ? false : true);
                                SwitchManager.getInstance().updateDevices(item, false);
                                bleController.disConnectBleConn();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {

                    // Replies too short for the indexes tested above throw here, and the catch
                    // hides the loading indicator.
                    hideLoading();
                }
            });
        }
    }

    /**
     * 发送指令
     *
     * @param item1keyNum 开关编号
     * @param state       0，1  ：关闭和打开
     */
    private void sendControlCommand(int item1keyNum, int state) {
        byte[] bytes = SwitchCommandUtils.createControllerCommand(item1keyNum, state);
        writeByte(bytes);
    }

    /**
     * Write results are only logged. Success or failure of the toggle is decided by the received
     * replies, not by this callback.
     */
    public void writeByte(byte[] bytes) {
        Log.e(TAG, "send data："+bytes+"---"+HexUtil.bytesToHexString(bytes));
        bleController.WriteByte(bytes, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailed(int state) {
                Log.e(TAG, "Fail" + state);
            }
        });
    }

    private void unRegisterReceive() {
        if (bleController != null) {
            bleController.UnregistReciveListener(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
        // Dropping the listener on pause stops BLE replies from changing this fragment's rows
        // while it is not in front.
        unRegisterReceive();
    }

    @Override
    public void onEvent(String message) {
        super.onEvent(message);
        if ("reloadDevicesInfo".equals(message)) {
            // Only this message triggers a reload; other strings are passed to the base class
            // alone.
            initDate();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible");
        setEditState(SwitchHomeActivity.isEditState);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.e(TAG, "onInvisible");
        setEditState(false);
        // Hidden pages also stop listening, so only the visible room reacts to replies registered
        // under this TAG.
        unRegisterReceive();
    }
}
