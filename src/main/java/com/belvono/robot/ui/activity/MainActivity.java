/*
 * Drives the robot app's home screen. It sizes the mode tiles, opens one screen per tapped tile,
 * and runs a Bluetooth version handshake that ends with the device serial being bound through the
 * presenter. When the EventBus string "connectBleSuccess" arrives, sendGetVersionCommand writes a
 * read-info command. The receive listener registered in initBle parses the reply frames and keeps
 * the version numbers and serial both in fields and in App.instance; after the 0x01 reply it posts
 * "getVersionSuccess" and calls bindSerialNumber. Presenter callbacks such as bindSuccess and
 * uploadAudioSuccess report back by updating UserInfoManager or App and posting further EventBus
 * strings. The listener is keyed by TAG, and onDestroy removes it with that same key.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.contract.MainContract;
import com.belvono.robot.mvp.model.ActivateInfo;
import com.belvono.robot.mvp.model.GeographicInfo;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.present.MainPresenter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements MainContract.View so the injected MainPresenter can call back into bindSuccess,
 * activateState and the two audio upload results.
 */
public class MainActivity extends BaseInjectActivity<MainPresenter> implements MainContract.View {
    /**
     * These header views are found by hand in initWidget rather than bound by annotation; only
     * rl_back gets a listener, and it closes this screen.
     */
    private RelativeLayout rl_back;
    private ImageView im_back;
    private TextView tx_title;
    @BindView(R.id.rl_controll)
    RelativeLayout rl_controll;
    @BindView(R.id.rl_community)
    RelativeLayout rl_community;
    @BindView(R.id.rl_path)
    RelativeLayout rl_path;
    @BindView(R.id.rl_code)
    RelativeLayout rl_code;
    @BindView(R.id.rl_device_info)
    RelativeLayout rl_device_info;
    @BindView(R.id.im_code)
    ImageView im_code;
    @BindView(R.id.im_path)
    ImageView im_path;
    @BindView(R.id.im_controll)
    ImageView im_controll;
    @BindView(R.id.im_community)
    ImageView im_community;
    @BindView(R.id.im_community_desc)
    ImageView im_community_desc;
    @BindView(R.id.im_dog_center)
    ImageView im_dog_center;
    @BindView(R.id.rl_p_code_desc)
    RelativeLayout rl_p_code_desc;
    @BindView(R.id.rl_p_path_desc)
    RelativeLayout rl_p_path_desc;

    private static final String TAG = "MainActivity";
    /**
     * The shared BLE controller, set in initBle; writeByte uses it without a null check, so any
     * write depends on initWidget having already run.
     */
    private BleController bleController;
    private static final int BLUETOOTH_REQUEST = 101;
    @Override
    public void initWidget() {
        super.initWidget();

        im_back = findViewById(R.id.im_back);
        tx_title = findViewById(R.id.tx_title);

        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each block below turns a designed size into pixels with AppUtils.getRealPx and writes
        // the params back. The cast assumes each view sits inside a RelativeLayout, or it throws
        // ClassCastException. The @BindView fields must already be filled at this point, or
        // getLayoutParams is called on null.
        RelativeLayout.LayoutParams rl_layoutParams = (RelativeLayout.LayoutParams) rl_controll.getLayoutParams();
        rl_layoutParams.topMargin = AppUtils.getRealPx(70f);
        rl_layoutParams.rightMargin = AppUtils.getRealPx(26.5f);
        rl_layoutParams.width = AppUtils.getRealPx(174f);
        rl_controll.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) rl_path.getLayoutParams();
        rl_layoutParams.rightMargin = AppUtils.getRealPx(13.5f);
        rl_layoutParams.width = AppUtils.getRealPx(187.5f);
        rl_path.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) rl_community.getLayoutParams();
        rl_layoutParams.topMargin = AppUtils.getRealPx(67f);
        rl_layoutParams.width = AppUtils.getRealPx(174.5f);
        rl_layoutParams.leftMargin = AppUtils.getRealPx(30.5f);
        rl_community.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) rl_code.getLayoutParams();
        rl_layoutParams.width = AppUtils.getRealPx(187.5f);
        rl_layoutParams.leftMargin = AppUtils.getRealPx(17.5f);
        rl_code.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) im_controll.getLayoutParams();
        rl_layoutParams.width = AppUtils.getRealPx(139f);
        rl_layoutParams.height = AppUtils.getRealPx(115f);
        rl_layoutParams.leftMargin = AppUtils.getRealPx(3.5f);
        im_controll.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) im_path.getLayoutParams();
        rl_layoutParams.width = AppUtils.getRealPx(157f);
        rl_layoutParams.height = AppUtils.getRealPx(101f);
        im_path.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) im_community.getLayoutParams();
        rl_layoutParams.width = AppUtils.getRealPx(135.5f);
        rl_layoutParams.height = AppUtils.getRealPx(125f);
        im_community.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) im_code.getLayoutParams();
        rl_layoutParams.width = AppUtils.getRealPx(155.5f);
        rl_layoutParams.height = AppUtils.getRealPx(99f);
        im_code.setLayoutParams(rl_layoutParams);



        rl_layoutParams = (RelativeLayout.LayoutParams) im_dog_center.getLayoutParams();
        rl_layoutParams.width = AppUtils.getRealPx(161f);
        rl_layoutParams.height = AppUtils.getRealPx(197.5f);
        im_dog_center.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) rl_p_code_desc.getLayoutParams();
        rl_layoutParams.height = AppUtils.getRealPx(122f);
        rl_p_code_desc.setLayoutParams(rl_layoutParams);

        rl_layoutParams = (RelativeLayout.LayoutParams) rl_p_path_desc.getLayoutParams();
        rl_layoutParams.height = AppUtils.getRealPx(133f);
        rl_p_path_desc.setLayoutParams(rl_layoutParams);
        rl_layoutParams = (RelativeLayout.LayoutParams) im_community_desc.getLayoutParams();
        rl_layoutParams.leftMargin = AppUtils.getRealPx(8f);
        im_community_desc.setLayoutParams(rl_layoutParams);

        // The reply listener is registered here, before any version request can be sent, so no
        // reply is missed; initMode then shows the not-connected title.
        initBle();
        initMode();
    }


    /**
     * Registers a receive listener under the key TAG. A reply starts with 0xAA 0xAA, byte 2 picks
     * the reply kind, byte 3 is a length and byte 4 a type, and the fields follow from byte 5.
     * Frames with any other header fall into the empty branch and are ignored. Any exception, such
     * as an index past the end of a short frame, is caught and only logged.
     */
    private void initBle(){
        bleController = BleController.getInstance();
        if (bleController != null) {

            bleController.RegistReciveListener(TAG, data -> {
                try {
                    Log.e(TAG,"收到的数据:"+ HexUtil.bytesToHexString(data));
                    if (data[0] != (byte) 0xAA || data[1] != (byte) 0xAA  ) {

                    } else {

                        // Reply kind 0x00 carries the board, bootloader and software versions, two
                        // bytes each at offsets 5, 7 and 9, then a four-byte serial at 11 to 14,
                        // so the frame must be at least 15 bytes long.
                        if (data[2] == (byte) 0x00) {
                            byte[] hdata = new byte[1];
                            hdata[0] = data[3];
                            int len = Integer.parseInt(HexUtil.bytesToHexString(hdata), 16);

                            byte type = data[3 + 1];

                                byte[] mBoardVer = new byte[2];
                                System.arraycopy(data, 3 + 1 + 1, mBoardVer, 0, 2);
                                byte[] mBootloaderVer = new byte[2];
                                System.arraycopy(data, 3 + 1 + 1 + 2, mBootloaderVer, 0, 2);
                                byte[] mSoftwareVer = new byte[2];
                                System.arraycopy(data, 3 + 1 + 1 + 2 + 2, mSoftwareVer, 0, 2);
                                byte[] mWheelCollect = new byte[4];
                                System.arraycopy(data, 3 + 1 + 1 + 2 + 2 + 2, mWheelCollect, 0, 4);

                                // Values are read big-endian through hex text: the bytes 01 2C
                                // become "012C", which is 300. A serial whose hex is above
                                // 7FFFFFFF makes parseInt throw, and control jumps to the catch
                                // before App is updated.
                                if(type==(byte)0x01){                         // 板卡信息
                                    hardVersion = Integer.parseInt(HexUtil.bytesToHexString(mBoardVer),16);
                                    bootVersion = Integer.parseInt(HexUtil.bytesToHexString(mBootloaderVer),16);
                                    softVersion = Integer.parseInt(HexUtil.bytesToHexString(mSoftwareVer),16);
                                    serialNumber =Integer.parseInt(HexUtil.bytesToHexString(mWheelCollect),16);
                                }

                            // This runs whatever the type byte is, so a type other than 0x01
                            // republishes the values kept from an earlier frame, or 0 if there was
                            // none.
                            App.instance.setSerialNumber(serialNumber);
                            App.instance.setHardVersion(hardVersion);
                            App.instance.setBootVersion(bootVersion);
                            App.instance.setSoftVersion(softVersion);

                        }  else if (data[2] == (byte) 0x01) {
                            byte[] hdata = new byte[1];
                            hdata[0] = data[3];
                            int len = Integer.parseInt(HexUtil.bytesToHexString(hdata), 16);

                            byte type = data[3 + 1];

                                byte[] a8255Ver = new byte[2];
                                System.arraycopy(data, 3 + 1 + 1, a8255Ver, 0, 2);
                                byte[] mScmVer = new byte[2];
                            System.arraycopy(data, 3 + 1 + 1 + 2, mScmVer, 0, 2);
                                byte[] espVer = new byte[2];
                                System.arraycopy(data, 3 + 1 + 1 + 2 + 2, espVer, 0, 2);
                                byte[] appToSCM = new byte[4];
                                System.arraycopy(data, 3 + 1 + 1 + 2 + 2 + 2, appToSCM, 0, 4);

                                if(type==(byte)0x01){                         // 板卡信息
                                    softwareBefore = Integer.parseInt(HexUtil.bytesToHexString(a8255Ver),16);
                                    software1103 = Integer.parseInt(HexUtil.bytesToHexString(mScmVer),16);
                                    softwareEsp32 = Integer.parseInt(HexUtil.bytesToHexString(espVer),16);

                                }

                            App.instance.setSoftwareBefore(softwareBefore);
                            App.instance.setSoftware1103(software1103);
                            App.instance.setSoftwareEsp32(softwareEsp32);
                            // Tells other screens that the versions are ready, then binds with the
                            // serial kept from an earlier 0x00 reply. If none arrived, the serial
                            // is still 0 and bindSerialNumber does nothing.
                            EventBus.getDefault().post("getVersionSuccess");
                            bindSerialNumber();
                        }

                    }
                } catch (Exception e) {
                    Log.e(TAG,e.getMessage());
                }
            });
        }
    }
    // 上报序列号
    private int hardVersion = 0;
    /**
     * These hold the last parsed values and start at 0; a serial of 0 or less is treated as not
     * yet known.
     */
    private int softVersion = 0;
    private int bootVersion = 0;
    private int softwareBefore = 0;
    private int software1103 = 0;
    private int softwareEsp32 = 0;
    private int serialNumber =0;
    /**
     * Asks the presenter to bind only when a positive serial is known, and passes it as decimal
     * text.
     */
    private void bindSerialNumber(){
        if(serialNumber>0){
            mPresenter.bindSerialNumber(""+serialNumber);
        }
    }
    /**
     * Builds an ActivateInfo from the serial, the versions held in App, the user and the location,
     * then hands it to the presenter. Only a positive serial proceeds.
     */
    private void activateDevice(){
        if(serialNumber>0){
            ActivateInfo activateInfo = new ActivateInfo();
            activateInfo.setSerialNumber(serialNumber+"");
            // The version is divided as an int before it is widened: a hard version of 305 gives
            // 3, which is sent as "3.0".
            float edition = (float)(App.instance.getHardVersion()/100);
            activateInfo.setHardwareEdition(edition+"");
            float sedition = (float)(App.instance.getSoftVersion()/100);
            activateInfo.setSoftwareEdition(sedition+"");
            // The user id is the account if it is non-empty, otherwise the mobile if that is
            // non-empty, otherwise an empty string.
            activateInfo.setUserId(!TextUtils.isEmpty(UserInfoManager.getInstance().getAccount()) ? UserInfoManager.getInstance().getAccount() :   (TextUtils.isEmpty(UserInfoManager.getInstance().getMobile()) ? "" : UserInfoManager.getInstance().getMobile())+"" );
            GeographicInfo geographicInfo = new GeographicInfo();
            geographicInfo.setProvince(App.instance.getProvince());
            geographicInfo.setCity(App.instance.getCity());
            geographicInfo.setDistrict(App.instance.getDistrict());
            geographicInfo.setStreet(App.instance.getStreet());
            geographicInfo.setLongitude(App.instance.getLongitude());
            geographicInfo.setLatitude(App.instance.getLatitude());
            // The location is sent as a JSON string built by Gson, and the active date as epoch
            // milliseconds in text.
            activateInfo.setGeographicInfo(new Gson().toJson(geographicInfo));
            activateInfo.setActiveDate(""+System.currentTimeMillis());
            activateInfo.setLastUpdatedBy(UserInfoManager.getInstance().getUserInfo().getAccount());
            mPresenter.activate(activateInfo);
        }
    }
    private void initMode(){
        tx_title.setText("未连接");
    }

    /**
     * Each id listed here gets its click listener from MainActivity_ViewBinding. The remote,
     * tracking and programming tiles record a track event before opening their screen. Device info
     * and user center both open DeviceInfoActivity.
     */
    @OnClick({R.id.rl_controll,R.id.rl_community,R.id.rl_path,R.id.rl_code
     ,R.id.rl_bluetooth,R.id.rl_device_info,R.id.rl_user_center,R.id.im_switch_to_gc,R.id.rl_command_desc})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_controll:
                mPresenter.track("remoteMode");
                startActivity(new Intent(this, RobotControllerDirActivity.class));
                break;
            case R.id.rl_community:
                startActivity(new Intent(this, RobotCommunityActivity.class));
                break;
            case R.id.rl_path:
                mPresenter.track("TrackingMode");
                startActivity(new Intent(this, RobotControllerPathActivity.class));
                break;
            case R.id.rl_code:

                mPresenter.track("programMode");
                startActivity(new Intent(this, RobotBlocklyListActivity.class));
                break;

            case R.id.rl_bluetooth:
                startActivity(new Intent(this,BleOptionManagerActivity.class));
                break;
            case R.id.rl_device_info:
            case R.id.rl_user_center:
                startActivity(new Intent(this,DeviceInfoActivity.class));
                break;
            case R.id.im_switch_to_gc:
                startActivity(new Intent(this,GroupControlActivity.class));
                break;
            case R.id.rl_command_desc:
                startActivity(new Intent(this,VoiceCommandShowActivity.class));
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void onEvent(String message){
        super.onEvent(message);
        if("bindSerialNumber".equals(message)){
            serialNumber = App.instance.getSerialNumber();
            bindSerialNumber();
        }else if("connectBleSuccess".equals(message)){
            sendGetVersionCommand();
        }else if("uploadAudio".equals(message)){
            serialNumber = App.instance.getSerialNumber();
            String path = App.instance.getAudioUrl();
            // Here the audio value is used as a local file path; uploadAudioSuccess later replaces
            // it with the url the server returns.
            File file = new File(path);
            mPresenter.uploadAudio(file,serialNumber+"");
        }
    }
    /**
     * Sends the read-info command with argument 0x01. The reply is not handled here but by the
     * listener registered in initBle.
     */
    public void sendGetVersionCommand(){
        byte[] data = RobotCommandUtils.createReadInfoCommand((byte) 0x01);
        writeByte(data);
    }
    /**
     * Writes raw bytes through bleController. Success and failure are only logged, with onFailed
     * writing its int code, so a failed write does not reach the rest of the handshake.
     */
    public void writeByte(byte[] data){
        Log.e(TAG,"send data："+data + "---"+HexUtil.bytesToHexString(data));
        bleController.WriteByte(data, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG,"success");
            }

            @Override
            public void onFailed(int i) {
                Log.e(TAG,i+"");
            }

        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void initInject() {
        // Fills mPresenter, so it must run before initPresenter attaches this view to it.
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy(){
        // Removes the listener with the same TAG key used in initBle, so the shared controller
        // stops calling into a finished activity.
        super.onDestroy();
        if(bleController!=null){
            bleController.UnregistReciveListener(TAG);
        }
    }

    @Override
    public void bindSuccess() {
        // Marks the stored user as bound and saves it back, then posts "uploadAudioFail" followed
        // by "bindSerialNumberSuccess" for subscribers.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        userInfo.setBindState(true);
        UserInfoManager.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post("uploadAudioFail");
        EventBus.getDefault().post("bindSerialNumberSuccess");
    }

    @Override
    public void activateState(boolean activate) {
        // Ignores the activate flag and retries the bind with the current serial.
        bindSerialNumber();
    }

    @Override
    public void uploadAudioSuccess(String url) {
        // Posts the success event first, then stores the returned url in App for later uploads.
        EventBus.getDefault().post("uploadAudioSuccess");
        Log.e(TAG,"语音地址:"+url);
        App.instance.setAudioUrl(url);
    }

    @Override
    public void uploadAudioFail() {
        // Shows a failure toast and passes the failure on as an EventBus string.
        ToastUtils.show("语音发送失败");
        EventBus.getDefault().post("uploadAudioFail");
    }
}
