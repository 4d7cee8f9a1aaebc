/*
 * Checks a BLE-connected switch for newer firmware, downloads it, and flashes it through the OTA
 * SDK. On start the screen writes a read-info command, and the app version in the reply goes to
 * the presenter. The presenter answers through checkResult or noUpdate, which set needUpdate and
 * redraw the UI. When needUpdate is set, a tap on the update button sends the OTA command. A
 * matching device reply then triggers, one second later, a BLE disconnect and a flash by MAC
 * address from mCurrentFilePath. SDK callbacks are moved to the UI thread, where they drive the
 * dialogs and isOTAING, which blocks the back button.
 */
package com.belvono.robot.ui.activity;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cmt.ota.sdk.OTASDKUtils;
import com.cmt.ota.sdk.firware.UpdateFirewareCallBack;
import com.hss01248.dialog.StyledDialog;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.contract.SwitchOTAContract;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.mvp.present.SwitchOTAPresenter;
import com.belvono.robot.utils.DownloadUtil;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchNewCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.OTAProgressDialog;

import java.io.File;
import java.io.IOException;

public class SwitchOtaActivity extends BaseInjectActivity<SwitchOTAPresenter> implements UpdateFirewareCallBack, SwitchOTAContract.View {


    private static final String TAG = "SwitchOtaActivity";
    /**
     * Download folder for firmware files. isInsideBinDir checks that a file name given by the
     * server resolves inside this folder.
     */
    public static String UPDATE_BIN_URL_BASE_PATH = Config.BASE_PATH + "bin" + File.separator;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.im_head)
    ImageView im_head;
    @BindView(R.id.im_bg)
    ImageView im_bg;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.tx_update)
    TextView tx_update;

    private SwitchBleController switchBleController;
    /**
     * Set to true only after a firmware download succeeds. It gates the update button and picks
     * the look in setUIState.
     */
    private boolean needUpdate = false;


    private String fileName = "OTA_1.hex";
    /**
     * Built from the default name in initWidget, and replaced by the downloaded file's path when
     * the download in checkResult succeeds.
     */
    private String mCurrentFilePath;
    /**
     * True from the start of flashing until onError or onUpdateComplete. While it is true, the
     * back button does nothing.
     */
    private boolean isOTAING = false;

    private OTASDKUtils otasdkUtils;
    private OTAProgressDialog dialog;
    private File file;
    private String filePath = Environment.getExternalStorageDirectory() + "/1/";
    /**
     * These versions are parsed from the read-info reply, and only softVersion is sent for the
     * update check.
     */
    private int hardVersion = 0;
    private int softVersion = 0;
    private int bootVersion = 0;
    /**
     * Device passed in the intent under "item". Its type goes with the version check and its MAC
     * address selects the device to flash, so it must be present.
     */
    private SwitchInfoBean item;

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_ota_update_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        switchBleController = SwitchBleController.getInstance();
        dialog = new OTAProgressDialog(this);
        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        tx_title.setText("设备升级");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOTAING) return;
                finish();
            }
        });
        // Draws the no-update look first, since needUpdate starts false.
        setUIState();

        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a firmware file has been downloaded.
                if (!needUpdate) return;
                //升级
                sendOTACommand();
                //击开始升级
                showLoading();
            }
        });

        // The activity serves as both the context and the callback that receives progress, errors
        // and completion.
        otasdkUtils = new OTASDKUtils(this, this);
        mCurrentFilePath = filePath + "/" + fileName;

        // Starts the chain: the device reply, handled in regitsterReceive, leads to checkUpdate.
        sendGetVersionCommand();

    }

    private void setUIState() {
        if (needUpdate) {
            im_head.setBackgroundResource(R.mipmap.icon_switch_update_n);
            im_bg.setBackgroundResource(R.mipmap.icon_switch_update_bg_n);
            rl_update.setBackgroundResource(R.drawable.shape_ota_update_n_bt);
            tx_update.setTextColor(getResources().getColor(R.color.c_333333));
            tx_update.setText("升级设备");
        } else {
            im_head.setBackgroundResource(R.mipmap.icon_switch_update_u);
            im_bg.setBackgroundResource(R.mipmap.icon_switch_update_bg_u);
            rl_update.setBackgroundResource(R.drawable.shape_ota_update_u_bt);
            tx_update.setTextColor(getResources().getColor(R.color.c_9d9d9d));
            tx_update.setText("暂无新版本");
        }
    }


    private void sendOTACommand() {
        byte[] command = SwitchNewCommandUtils.createOTACommand();
        writeByte(command);
    }

    private void sendGetVersionCommand() {
        writeByte(SwitchNewCommandUtils.createReadInfoCommand());
    }

    /**
     * Does nothing when there is no controller instance. A write result is only logged, so nothing
     * on screen changes when a write fails.
     */
    public void writeByte(byte[] data) {
        Log.e(TAG, "send data：" + data + "---" + HexUtil.bytesToHexString(data));
        if (null != switchBleController) {
            switchBleController.WriteByte(data, new OnWriteCallback() {
                @Override
                public void onSuccess() {
                    Log.e(TAG, "success");
                }

                @Override
                public void onFailed(int failCode) {
                    Log.e(TAG, "Fail" + failCode);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Replies are handled only while the screen is resumed. onPause removes the listener
        // registered under TAG.
        regitsterReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterReceive();
    }

    private void regitsterReceive() {
        if (null != switchBleController) {
            switchBleController.RegistReciveListener(TAG, data -> {
                Log.e(TAG, "收到的数据" + data + "十六进制字符串" + HexUtil.bytesToHexString(data));
                try {
                    // A reply starting with this fixed six-byte header starts the firmware flash
                    // after a one-second delay.
                    if (data[0] == (byte) 0xA5 && data[1] == (byte) 0XFA && data[2] == (byte) 0X3B && data[3] == (byte) 0X3B && data[4] == (byte) 0X3B && data[5] == (byte) 0X3B) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                otaUpdate();
                            }
                        }, 1000);

                    } else if (data[0] == (byte) 0xAA && data[1] == (byte) 0XAA && data[2] == (byte) 0X00) {
                        // A reply starting AA AA 00 carries byte 3, the device byte 4, and
                        // two-byte fields at offsets 5, 7 and 9, then four bytes from offset 11.
                        // It therefore needs at least 15 bytes, and a shorter one throws and is
                        // dropped by the empty catch below.
                        int itemId = Integer.parseInt(HexUtil.bytesToHexString(new byte[]{data[3]}), 16);
                        byte devcieId = data[4];
                        byte[] varsion_hard = new byte[2];
                        System.arraycopy(data, 5, varsion_hard, 0, 2);
                        byte[] varsion_boot = new byte[2];
                        System.arraycopy(data, 7, varsion_boot, 0, 2);
                        byte[] varsion_app = new byte[2];
                        System.arraycopy(data, 9, varsion_app, 0, 2);
                        byte[] release_data = new byte[4];
                        System.arraycopy(data, 11, release_data, 0, 4);
                        if (devcieId == 0X02) {
                            // Each two-byte field becomes hex text parsed in base 16, so bytes
                            // 0x01 0x02 give 258. Versions are stored only when the device byte is
                            // 0x02, yet checkUpdate runs for every such reply, using the stored
                            // values (0 before any match).
                            hardVersion = Integer.parseInt(HexUtil.bytesToHexString((varsion_hard)), 16);
                            bootVersion = Integer.parseInt(HexUtil.bytesToHexString(varsion_boot), 16);
                            softVersion = Integer.parseInt(HexUtil.bytesToHexString(varsion_app), 16);
                        }
                        checkUpdate();
                    }
                } catch (Exception e) {


                }

            });
        }
    }

    private void checkUpdate() {
        Log.e(TAG, "开关版本号" + softVersion);
        // Sends the stored app version and the item type. The presenter answers through
        // checkResult or noUpdate.
        mPresenter.checkSiwtchUpdate(softVersion, item.getType());
    }


    final void otaUpdate() {
        ToastUtils.show("开关固件升级");
        isOTAING = true;
        // Drops this controller's BLE link before the OTA SDK takes over the device. The flash
        // call is posted through the view's message queue.
        switchBleController.disConnectBleConn();
        rl_update.post(new Runnable() {
            @Override
            public void run() {
                updateFirware(mCurrentFilePath);
            }
        });
    }


    @Override
    public void showLoading() {
        // Shown until the first onProcess, onError or onUpdateComplete call runs hideLoading.
        StyledDialog.buildLoading("正在升级,请稍等...").show();
    }


    private void unRegisterReceive() {
        if (null != switchBleController) {
            switchBleController.UnregistReciveListener(TAG);
        }
    }

    private void updateFirware(String filePath) {
        // The SDK addresses the switch by MAC and reads the firmware from the given path. Results
        // come back through onError, onProcess and onUpdateComplete.
        otasdkUtils.updateFirware(item.getMac(), filePath);
    }

    @Override
    public void onError(final int i) {
        // UI work from SDK callbacks is posted with runOnUiThread, so it runs on the UI thread
        // whatever thread calls back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtils.show("升级失败，请重置开关后长按任意按键直到底部灯光闪烁一次开机后重试" + i);

                // Clearing isOTAING re-enables the back button. needUpdate stays true, so the
                // button still allows a retry.
                isOTAING = false;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });


    }

    @Override
    public void onProcess(final float v) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each progress call hides the loading dialog and shows the progress dialog if
                // needed. The float is truncated to an int, so 42.9 shows as 42.
                hideLoading();
                isOTAING = true;
                Log.e(TAG, v + "");
                if (dialog == null) {
                    dialog = new OTAProgressDialog(SwitchOtaActivity.this);
                }
                dialog.setProgress((int) (v));
                if (dialog != null && !dialog.isShowing()) {
                    Log.e(TAG, "111");
                    dialog.show();
                }
            }
        });

    }

    @Override
    public void onUpdateComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                isOTAING = false;

                ToastUtils.show("升级完成，请长按任意按键直到底部灯光闪烁一次开机后即可正常使用");

                if (dialog != null) {
                    dialog.dismiss();
                }
                // After success the button returns to the no-update look until another version
                // check runs.
                needUpdate = false;
                setUIState();
            }
        });

    }

    @Override
    public void checkResult(UpdateInfoBean data) {
        // When no upgrade is needed, this method changes nothing and the current look stays.
        if (data.isNeedUpgrade()) {
            // A name that is empty or resolves outside the bin folder, such as ../x.bin, is
            // rejected and gives the no-update look.
            if (!isInsideBinDir(data.getFileName())) {
                needUpdate = false;
                setUIState();
                return;
            }
            // Both outcomes post their changes with runOnUiThread, so they run on the UI thread
            // whatever thread calls the listener.
            DownloadUtil.get().download(data.getFileUri(), data.getFileName(), UPDATE_BIN_URL_BASE_PATH, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only a successful download switches the flash source to the
                            // downloaded file and enables the button.
                            mCurrentFilePath = UPDATE_BIN_URL_BASE_PATH + data.getFileName();
                            needUpdate = true;
                            setUIState();
                        }
                    });


                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ToastUtils.show("下载固件失败");
                            needUpdate = false;
                            setUIState();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void noUpdate() {
        needUpdate = false;
        setUIState();
    }

    /**
     * Canonical paths resolve .. segments, so with base /a/bin the name ../c gives /a/c and fails
     * the prefix test, while fw.bin gives /a/bin/fw.bin and passes. Appending the separator keeps
     * a sibling such as /a/binx from matching, and makes the folder itself fail. Null or empty
     * names and I/O errors return false.
     */
    private static boolean isInsideBinDir(String name) {
        if (name == null || name.isEmpty()) return false;
        try {
            File base = new File(UPDATE_BIN_URL_BASE_PATH).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
