/*
 * Home screen that lists each shown key of every stored smart switch in a two-column grid, and
 * lets the user press a key over Bluetooth, open its detail page, delete it or add a switch. A
 * press records the switch and key. If the open link already goes to that switch, the control
 * command is sent at once. Otherwise the link is dropped, a new connection is made, and a
 * handshake is sent. The receive listener registered in onResume waits for the handshake reply and
 * only then sends the recorded key's command. Edit mode is a static flag that is broadcast over
 * EventBus and reset in onDestroy.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.ConnectCallback;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.DeleteSwitchDialogCallback;
import com.belvono.robot.callback.SwitchNewOptionCallBack;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.ui.adapter.SwitchNewItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.SwitchNewCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.AddSwitchDialog;
import com.belvono.robot.widget.DeleteSwitchDialog;
import com.belvono.robot.widget.SuccessDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchNewHomeActivity extends BaseActivity {
    private static final String TAG = "SwitchNewHomeActivity";
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.tx_right)
    TextView tx_right;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_switch_add)
    LinearLayout ll_switch_add;
    @BindView(R.id.ll_switch_help)
    LinearLayout ll_switch_help;
    private SwitchNewItemAdapter adapter;
    private List<SwitchShowInfo> itemBeans = new ArrayList<>();
    @BindView(R.id.tx_devices_count)
    TextView tx_devices_count;
    @BindView(R.id.im_head_bg)
    ImageView im_head_bg;
    //是否处于编辑状态
    public static boolean isEditState = false;
    private SuccessDialog successDialog;
    private SwitchBleController bleController;
    /**
     * currentInfoBean and currentKey remember the last pressed key so that the later handshake
     * reply knows which command to send.
     */
    private SwitchInfoBean currentInfoBean;
    private int currentKey;

    @Override
    public int getLayoutId() {
        return R.layout.switch_new_home_activity_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The header height is set in code from a design size of 175, converted by
        // AppUtils.getRealPxPort.
        ViewGroup.LayoutParams layoutParams = im_head_bg.getLayoutParams();
        layoutParams.height = AppUtils.getRealPxPort(175);
        im_head_bg.setLayoutParams(layoutParams);
        // The shared controller is initialised with this activity, then kept in bleController for
        // every later Bluetooth call.
        SwitchBleController.getInstance().initble(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        bleController = SwitchBleController.getInstance();
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode; setState updates the label and broadcasts the mode, and the
                // adapter is told directly so its delete controls change at once.
                isEditState = !isEditState;
                setState();
                if (adapter != null) {
                    adapter.setDeleteState(isEditState);
                }
            }
        });
        ll_switch_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwitchNewHomeActivity.this, SwitchAddDeviceActivity.class));
            }
        });
        ll_switch_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwitchNewHomeActivity.this, SwitchHelpActivity.class));
            }
        });
        // initRecycler must run before initDate, which calls adapter.setList and needs the adapter
        // to exist.
        initRecycler();
        initDate();
        // setState also posts the current mode, so subscribers start in step with the flag.
        setState();
    }

    private void initDate() {
        // The list is rebuilt from scratch with one entry per key whose isShow is true; a switch
        // with three keys, two of them shown, gives two grid cells, and a switch with none shown
        // gives none.
        itemBeans.clear();
        List<SwitchInfoBean> devicesList = SwitchManager.getInstance().getDevicesList();
        for (int i = 0; i < devicesList.size(); i++) {
            SwitchInfoBean item = devicesList.get(i);
            List<SwitchLightTypeInfo> typeInfos = item.getTypeInfos();
            for (int j = 0; j < typeInfos.size(); j++) {
                SwitchLightTypeInfo info = typeInfos.get(j);
                if (info.isShow()) {
                    SwitchShowInfo itemInfo = new SwitchShowInfo(item, info);
                    itemBeans.add(itemInfo);
                }
            }
        }
        adapter.setList(itemBeans);
        // The count shows the number of stored switches, not the number of grid cells.
        tx_devices_count.setText(String.format(getResources().getString(R.string.device_count), SwitchManager.getInstance().getDevicesCount()));
        // Because initDate also runs after deletes and reload events, the add-switch prompt
        // appears again whenever no switches remain.
        checkCount();
    }


    public void initRecycler() {
        // Two columns; the item decoration below pads each cell according to its column.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(manager);
        adapter = new SwitchNewItemAdapter(this, itemBeans);
        adapter.setCallBack(new SwitchNewOptionCallBack() {
            @Override
            public void onDelete(SwitchInfoBean itemBean, int keyNum) {
                DeleteSwitchDialog deleteSwitchDialog = new DeleteSwitchDialog(getMContext());
                deleteSwitchDialog.setCallback(new DeleteSwitchDialogCallback() {
                    @Override
                    public void onConfim(String name) {
                        // Removes just this key through SwitchManager, then initDate rebuilds the
                        // grid from the updated store.
                        SwitchManager.getInstance().deleteDeviceByKeyNum(itemBean, keyNum);
                        initDate();
                        tx_devices_count.setText(String.format(getResources().getString(R.string.device_count), SwitchManager.getInstance().getDevicesCount()));
                    }
                });
                deleteSwitchDialog.show();
            }

            @Override
            public void onPress(SwitchInfoBean item, int keyNum) {
                currentInfoBean = item;
                currentKey = keyNum;
                // A new connection is made when nothing is connected or the link goes to another
                // MAC; for example, pressing switch B while A is connected disconnects A first.
                if (bleController.isConnected() && item.getMac().equals(bleController.getConnectedAdress())) {
                    // On an existing link to the same switch, the command goes out directly with
                    // no new handshake.
                    sendControlCommand(keyNum, item.getMac());
                } else {
                    bleController.disConnectBleConn();
                    connectDevices(keyNum, item.getMac());
                }
            }

            @Override
            public void onItemClick(SwitchInfoBean item, SwitchShowInfo itemInfo, String reName, int keyNum, boolean isSelected) {
                // The detail page gets the display name, key number, on/off state, and both the
                // switch and its display entry as extras, so both objects must be storable in an
                // Intent.
                Intent intent = new Intent(getMContext(), SwitchNewStateInfoActivity.class);
                intent.putExtra("switchName", reName);
                intent.putExtra("keyNum", keyNum);
                intent.putExtra("openState", isSelected);
                intent.putExtra("item", item);
                intent.putExtra("switchShowInfo", itemInfo);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
        int itemDecorationCount = recycler.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Even layout positions form the left column and get left padding, odd ones the
                // right column and get right padding; position 3, for example, gets 10 on the
                // right and 0 on the left.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = AppUtils.getRealPxPort(10);
                    outRect.right = 0;
                } else {
                    outRect.right = AppUtils.getRealPxPort(10);
                    outRect.left = 0;
                }
                // Only the first row, positions 0 and 1, gets top padding; every cell gets the
                // same bottom padding, so rows below the first are spaced by the bottom value
                // alone.
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.top = AppUtils.getRealPxPort(14.5f);

                } else {
                    outRect.top = 0;
                }
                outRect.bottom = AppUtils.getRealPxPort(14.5f);
            }
        });

    }

    private void checkCount() {
        int devicesCount = SwitchManager.getInstance().getDevicesCount();
        // With no stored switches, a dialog opens whose confirm button goes to the add-device
        // screen.
        if (devicesCount == 0) {
            AddSwitchDialog dialog = new AddSwitchDialog(this);
            dialog.setCallback(new DeleteSwitchDialogCallback() {
                @Override
                public void onConfim(String name) {
                    startActivity(new Intent(SwitchNewHomeActivity.this, SwitchAddDeviceActivity.class));
                }
            });
            dialog.show();
        }
    }


    private void setState() {
        if (isEditState) {
            tx_right.setText("完成");
            // The strings posted here are event keys that subscribers compare against, so their
            // exact text must stay in step with those subscribers.
            EventBus.getDefault().post("eventEditSwitch");
        } else {
            tx_right.setText("编辑");
            EventBus.getDefault().post("eventCancelEditSwitch");
        }
    }


    @Override
    public void onEvent(String msg) {
        super.onEvent(msg);
        // The reloadDevicesInfo event rebuilds the grid from SwitchManager; other messages are
        // handled only by the base class.
        if ("reloadDevicesInfo".equals(msg)) {
            initDate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag so the next home screen opens outside edit mode.
        isEditState = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receive listener exists only between onResume and onPause, so a handshake reply that
        // arrives while the screen is paused is not handled here.
        registerReceive();
    }

    /**
     * 发送开关控制指令
     *
     * @param keyNum
     */
    private void sendControlCommand(int keyNum, String mac) {
        // The command is built from both the key number and the switch MAC.
        byte[] bytes = SwitchNewCommandUtils.createControllerCommand(keyNum, mac);
        writeByte(bytes);
    }

    /**
     * 发送握手指令
     */
    private void sendHandShakeCommand(String mac) {
        byte[] handShakeCommand = SwitchNewCommandUtils.createHandeShakeCommand(mac);
        writeByte(handShakeCommand);
    }

    public void writeByte(byte[] address) {
        // Logs both the array reference and its hex form; only the hex part shows the content.
        Log.e(TAG, "Switch send data：" + address + "---" + HexUtil.bytesToHexString(address));
        if (bleController != null) {
            // Write results are only logged, with the state code on failure.
            bleController.WriteByte(address, new OnWriteCallback() {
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bleController != null) {
            // Removes the listener that registerReceive stored under the same TAG.
            bleController.UnregistReciveListener(TAG);
        }
    }

    /**
     * 连接智能开关
     *
     * @param mac
     */
    private void connectDevices(int keyNum, String mac) {
        // One connecting dialog is reused across presses and shown only if it is not already
        // visible.
        if (successDialog == null) {
            successDialog = new SuccessDialog(this, "连接中...");
        }
        if (!successDialog.isShowing()) {
            successDialog.show();
        }
        SwitchBleController.getInstance().Connect(mac, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                // Waits one second after the link is up, then sends the handshake and closes the
                // dialog; the reply is handled by the listener from registerReceive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("连接成功");
                        sendHandShakeCommand(mac);
                        if (successDialog != null) {
                            successDialog.dismiss();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onConnFailed() {
                // On failure the link is torn down, so the next press starts from a disconnected
                // controller.
                SwitchBleController.getInstance().disConnectBleConn();
                ToastUtils.show("连接失败");
                if (successDialog != null) {
                    successDialog.dismiss();
                }
            }
        });
    }

    private void registerReceive() {
        if (bleController != null) {
            // Registered under TAG so that onPause removes exactly this listener.
            bleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据" + data + "十六进制字符串" + HexUtil.bytesToHexString(data));
                try {
                    // Six bytes are read up front, so a shorter reply throws inside the try and is
                    // ignored, as is any reply that does not match.
                    byte aByte = data[0];
                    byte aByte1 = data[1];
                    byte aByte2 = data[2];
                    byte aByte3 = data[3];
                    byte aByte4 = data[4];
                    byte aByte5 = data[5];
                    // The handshake reply A5 FA 2B 2B 2B 2B, as the bind and key pages read it.
                    // Only then is the stored key's control command sent.
                    if ((aByte & 0xff) == 0xa5
                            && (aByte1 & 0xff) == 0xfa
                            && (aByte2 & 0xff) == 0x2b
                            && (aByte3 & 0xff) == 0x2b
                            && (aByte4 & 0xff) == 0x2b
                            && (aByte5 & 0xff) == 0x2b) {
                        ToastUtils.show("已连接智能开关");
                        // Sends the command for the key remembered by onPress, completing the
                        // press that started the connection.
                        sendControlCommand(currentKey, currentInfoBean.getMac());
                    }
                } catch (Exception e) {
                }
            });
        }
    }
}
