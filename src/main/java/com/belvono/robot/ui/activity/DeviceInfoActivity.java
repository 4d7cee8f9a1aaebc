/*
 * Shows a three-tab screen with a profile, device info and settings, and runs firmware updates for
 * a device connected over Bluetooth Low Energy. Profile edits update a label at once and then go
 * to DeviceInfoPresenter. Its updateSuccess and updateFail callbacks either save the new value
 * into the stored user info or clear the label again. Version and serial data arrive as BLE
 * notifications through a receive listener registered in onResume, are parsed into App and shown
 * as dotted strings. An update goes through several steps: update check, download, restart
 * command, a "C" repeated by a timer until the device's "please choice" text, then a YModem
 * transfer whose blocks are sent as 20-byte writes. The steps are coordinated through the shared
 * flags isStartUpdate, sendData and isUpDateEnd.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bw.yml.SourceScheme;
import com.bw.yml.YModem;
import com.bw.yml.YModemListener;
import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.callback.EditUserInfoCallback;
import com.belvono.robot.callback.OnConnectFailCallBack;
import com.belvono.robot.callback.OnFinishinfoDialogClickListener;
import com.belvono.robot.callback.OnUpdateDialogClickListener;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.contract.DeviceInfoContract;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.model.UserRequest;
import com.belvono.robot.mvp.present.DeviceInfoPresenter;
import com.belvono.robot.utils.DataCleanManager;
import com.belvono.robot.utils.DownloadUtil;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.belvono.robot.widget.Finish_info_Dialog;
import com.belvono.robot.widget.InfoModifyDialog;
import com.belvono.robot.widget.ProgressDialog;
import com.belvono.robot.widget.SelectSexDialog;
import com.belvono.robot.widget.UnBindDialog;
import com.belvono.robot.widget.UpdateDialog;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the presenter's view contract. currentItem switches between the three tab areas, and
 * all BLE traffic for this screen comes through one receive listener keyed "DeviceInfoActivity".
 */
public class DeviceInfoActivity extends BaseInjectActivity<DeviceInfoPresenter> implements DeviceInfoContract.View {
    private static final String TAG = "DeviceInfoActivity";
    private ImageView im_back;
    private TextView tx_title;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;
    @BindView(R.id.im_user_center_item)
    ImageView im_user_center_item;

    @BindView(R.id.im_setting_item)
    ImageView im_setting_item;

    @BindView(R.id.im_device_info_item)
    ImageView im_device_info_item;

    @BindView(R.id.rl_user_center_area)
    RelativeLayout rl_user_center_area;

    @BindView(R.id.rl_device_info_area)
    RelativeLayout rl_device_info_area;

    @BindView(R.id.rl_setting_area)
    RelativeLayout rl_setting_area;

    @BindView(R.id.rl_about)
    RelativeLayout rl_about;

    @BindView(R.id.rl_contract_us)
    RelativeLayout rl_contract_us;

    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;

    @BindView(R.id.rl_clear_cach)
    RelativeLayout rl_clear_cach;

    @BindView(R.id.im_head)
    CircleImageView im_head;

    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.tx_name)
    TextView tx_name;

    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.tx_sex)
    TextView tx_sex;

    @BindView(R.id.rl_age)
    RelativeLayout rl_age;
    @BindView(R.id.tx_birthday)
    TextView tx_birthday;

    @BindView(R.id.tx_hardware_version_value)
    TextView tx_hardware_version_value;

    @BindView(R.id.tx_software_version_value)
    TextView tx_software_version_value;

    @BindView(R.id.tx_ser_value)
    TextView tx_ser_value;

    /**
     * Only the back button is bound through the annotation; every other clickable view gets its
     * listener in initWidget.
     */
    @OnClick({R.id.im_back})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.im_back: {
                finish();
                break;
            }
        }
    }


    @BindView(R.id.bt_update)
    ImageView bt_update;

    /**
     * Filled from 0xAA 0xAA reply frames of type 0x00 and copied into App. They start at 0 and
     * keep their previous value when a reply's mode byte is not 0x01.
     */
    private int hardVersion = 0;
    private int softVersion = 0;
    private int bootVersion = 0;

    /**
     * Filled from type 0x01 reply frames. Together with the boot and soft versions they make up
     * the five-part software version string.
     */
    private int softwareBefore = 0;
    private int software1103 = 0;
    private int softwareEsp32 = 0;

    /**
     * Parsed from the four serial bytes of a type 0x00 reply. It is 0 until such a reply is
     * parsed, and bindSerialNumber treats 0 as nothing to bind.
     */
    private int serialNumber = 0;

    /**
     * Assigned only in onResume while a connection exists. writeByte and writeBuffer call it
     * without a null check, so they need a connected resume to have happened first.
     */
    private BleController mBleController;
    private boolean isMore = false;
    /**
     * Set true when the prompt starts the YModem transfer, and false again on success, failure or
     * a start exception. It keeps a repeated prompt from starting a second session and makes
     * onDataReady drop blocks once the transfer has ended.
     */
    private boolean sendData = false;
    /**
     * Collects every received chunk as text, so a prompt split over several notifications can
     * still be matched. It is reset only when "please choice" is found.
     */
    private StringBuilder receiveStr = new StringBuilder();
    /**
     * Period in milliseconds between the repeated "C" writes.
     */
    private static final int TIME_COUNT = 500;
    private Timer timer;

    @BindView(R.id.rl_device)
    RelativeLayout rl_device;

    @BindView(R.id.rl_un_bind)
    RelativeLayout rl_un_bind;

    @BindView(R.id.im_login_out)
    ImageView im_login_out;
    /**
     * Starts as the asset-scheme path for mCurrentFileName. It is replaced with the downloaded
     * file's path once a firmware download succeeds.
     */
    private String mCurrentFilePath;

    private ProgressDialog progressDialog;

    @BindView(R.id.rl_un_bind_click)
    RelativeLayout rl_un_bind_click;

    @BindView(R.id.im_bind)
    ImageView im_bind;

    /**
     * 1 is the user center, 2 is device info and 3 is settings. switchItemArea changes nothing for
     * any other value.
     */
    private int currentItem=1;
    /**
     * Firmware download folder. Appending a file name to it gives the path YModem reads from after
     * a download.
     */
    public static String UPDATE_BIN_URL_BASE_PATH = Config.BASE_PATH + "bin" + File.separator;


    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    /**
     * Kept as a field because the custom layout's confirm and close buttons reference the picker,
     * which exists only after build().
     */
    private TimePickerView pvCustomOptions;
    /**
     * Runs on the Timer's own thread, so the "C" writes happen off the main thread every
     * TIME_COUNT ms until stopTask cancels them.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            sendResponseCommand();
        }
    }

    /**
     * True from sendRestartCommand until the transfer fails, succeeds or reports 100%. When the
     * device prompt arrives, this flag decides between starting the transfer and sending "2".
     */
    private boolean isStartUpdate = false;
    /**
     * Default firmware name, used with the asset scheme until a download sets it again.
     */
    private String mCurrentFileName = "dog.bin";
    /**
     * Queue of the up-to-20-byte slices of one YModem block. sendNextCommand drains it one write
     * at a time.
     */
    private LinkedList<byte[]> packages = new LinkedList<>();
    /**
     * Becomes true only after a successful transfer. While it is true, incoming control bytes are
     * no longer forwarded to yModem.
     */
    private boolean isUpDateEnd = false;


    /**
     * Shows the profile-completion dialog; its confirm callback does nothing of its own.
     */
    public void showFinishinfoDialog(UpdateInfoBean updateInfoBean) {
        Finish_info_Dialog updateDialog = new Finish_info_Dialog(this, new OnFinishinfoDialogClickListener() {
            @Override
            public void onConfirmClick() {
            }
        });
        updateDialog.show();
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // Asks the user to complete their profile when there is no stored user info or when the
        // real name or birthday is empty.
        if(UserInfoManager.getInstance().getUserInfo()==null || UserInfoManager.getInstance().getUserInfo()==null ||
                UserInfoManager.getInstance().getUserInfo().getRealName()==null ||
                UserInfoManager.getInstance().getUserInfo().getRealName().length()<=0 ||
                UserInfoManager.getInstance().getUserInfo().getBirthday().length()<=0){
            showFinishinfoDialog(null);
            ToastUtils.show("请完善用户信息");
        }
        im_back = (ImageView) findViewById(R.id.im_back);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText("设备信息");
        // Dots the hardware number digit by digit: 123 becomes "1.2.3" and is shown as "V1.2.3",
        // while a single digit 5 gives "V5".
        String hardware = (App.instance.getHardVersion() + "");
        int len1 = hardware.length();
        StringBuilder builder1=new StringBuilder();
        for (int i = 0; i < len1; i++) {
            if(i==len1-1){
                builder1.append(hardware.charAt(i)+"");
            }else{
                builder1.append(hardware.charAt(i)+".");
            }
        }
        // Joins five numbers with dots in the order boot, soft, before, 1103, esp32. For example,
        // 1, 2, 0, 3, 4 gives "1.2.0.3.4". Numbers with several digits are not split here.
        String software = App.instance.getBootVersion() + "." + App.instance.getSoftVersion()+"."
                +App.instance.getSoftwareBefore()+"."+App.instance.getSoftware1103()+"."+App.instance.getSoftwareEsp32();
        tx_hardware_version_value.setText("V"+builder1.toString());
        tx_software_version_value.setText(software);
        tx_ser_value.setText("" + App.instance.getSerialNumber());

        bt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tx_software_version_value.getText().toString().trim())) {
                    ToastUtils.show("检查固件版本失败");
                    return;
                }
                // Without a connection the user is sent to the connect screen. With one, the
                // presenter checks for an update, and its answer comes back in checkResult.
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(DeviceInfoActivity.this);
                } else {
                    // The software version is dotted the same way as the hardware one before it is
                    // compared: 105 becomes "1.0.5".
                    String version = App.instance.getSoftVersion() + "";
                    int len = version.length();
                    StringBuilder builder=new StringBuilder();
                    for (int i = 0; i < len; i++) {
                        if(i==len-1){
                            builder.append(version.charAt(i)+"");
                        }else{
                            builder.append(version.charAt(i)+".");
                        }
                    }

                    mPresenter.checkDeviceUpdate("" + builder.toString());
                }
            }
        });

        mCurrentFilePath = SourceScheme.ASSETS.name() + "://" + mCurrentFileName;

        tx_name.setText(UserInfoManager.getInstance().getName());
        tx_birthday.setText(UserInfoManager.getInstance().getUserInfo()!=null?UserInfoManager.getInstance().getUserInfo().getBirthday():"");
        // Gender 1 shows the first label and any other non-zero value the second. Gender 0 or
        // missing user info shows the third.
        tx_sex.setText(UserInfoManager.getInstance().getUserInfo()!=null && UserInfoManager.getInstance().getUserInfo().getGender()!=0 ?(UserInfoManager.getInstance().getUserInfo().getGender()==1?"男":"女"):"保密");

        // The launching intent's "page" extra picks the starting tab, defaulting to 1.
        currentItem=getIntent().getIntExtra("page",1);
        switchItemArea();

        loadImg();

        progressDialog = new ProgressDialog(this);

        // Opening straight onto the device tab without a connection sends the user to connect,
        // just as tapping that tab does.
        if(currentItem==2){
            if (!BleController.getInstance().isConnected()) {
               RobotBleConnectActivity.launch(this);
            }
        }

        im_user_center_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem=1;
                switchItemArea();
            }
        });

        im_device_info_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem=2;
                switchItemArea();
                if (!BleController.getInstance().isConnected()) {
                   RobotBleConnectActivity.launch(DeviceInfoActivity.this);
                }
            }
        });

        im_setting_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem=3;
                switchItemArea();
            }
        });

        rl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceInfoActivity.this,AboutActivity.class));
            }
        });

        rl_contract_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceInfoActivity.this,ContractUsActivity.class));
            }
        });

        rl_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceInfoActivity.this,RobotFeedBackActivity.class));
            }
        });

        im_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceInfoActivity.this,HeadImageActivity.class));
            }
        });


        // Shows the loader and cleans the data under Config.BASE_PATH. The loader hides after a
        // fixed 2000 ms, counted from when the clean call returns.
        rl_clear_cach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                DataCleanManager.cleanAppData(DeviceInfoActivity.this, Config.BASE_PATH);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.show("清除缓存成功");
                    }
                }, 2000);
            }
        });

        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoModifyDialog infoModifyDialog=new InfoModifyDialog(DeviceInfoActivity.this,1);
                infoModifyDialog.setCallback(new EditUserInfoCallback() {
                    @Override
                    public void onConfirm(String value) {
                        // The label changes before the server answers. updateFail clears it, while
                        // updateSuccess copies it into the stored user info; type 0 tells those
                        // callbacks the name was changed.
                        tx_name.setText(""+value);
                        UserRequest userRequest=new UserRequest();
                        userRequest.setRealName(value);
                        mPresenter.updateUserInfo(userRequest,0);
                    }
                });
                infoModifyDialog.show();
            }
        });

        rl_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                TimePickerBuilder timePickerBuilder= new TimePickerBuilder(DeviceInfoActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Follows the same pattern with type 2. The date is formatted as
                        // yyyy-MM-dd for both the label and the request.
                        tx_birthday.setText(getTime(date));
                        UserRequest userRequest=new UserRequest();
                        userRequest.setBirthday(getTime(date));
                        mPresenter.updateUserInfo(userRequest,2);
                    }
                });
                //控制时间范围
                Calendar now = Calendar.getInstance();
                Calendar startDate=Calendar.getInstance();
                startDate.set(1980,1,1);
                Calendar endDate=Calendar.getInstance();
                endDate.set(now.get(Calendar.YEAR),12,31);
                // The picker opens on the current date, and scrolling is bounded by startDate and
                // endDate.
                timePickerBuilder.setDate(now).setRangDate(startDate,endDate);
                timePickerBuilder.setLayoutRes(R.layout.dialog_select_time_dialog, new CustomListener() {

                    @Override
                    public void customLayout(View vv) {
                        final RelativeLayout rl_close = (RelativeLayout) vv.findViewById(R.id.rl_close);
                        TextView tx_title = (TextView) vv.findViewById(R.id.tx_title);
                        tx_title.setText("请选择");
                        ImageView im_confirm = (ImageView) vv.findViewById(R.id.im_confirm);
                        im_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the selection to onTimeSelect before the
                                // picker closes. The close button dismisses without any callback.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        rl_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }})
                .setType(new boolean[]{true,true,true,false,false,false}).setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f) //设置间距
                .setTextXOffset(0, 0, 0, 0, 0, 0).setLineSpacingMultiplier(2.8f)
                .setDividerColor(getResources().getColor(R.color.c_f3f3f3))
                .setItemVisibleCount(5)//设置显示item个数
                .setContentTextSize(15).setTextColorCenter(getResources().getColor(R.color.c_333333))//选中字体颜色
                .setTextColorOut(getResources().getColor(R.color.c_999999))//未选中字体颜色
                .isDialog(false);
                // build() runs after the layout listener is registered, so pvCustomOptions is set
                // by the time either custom button can be tapped.
                pvCustomOptions=timePickerBuilder.build();
                pvCustomOptions.show();
            }
        });

        rl_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label is shown at once, and getSex turns it into 1, 2 or 0 for the
                // request sent as type 1.
                SelectSexDialog selectSexDialog=new SelectSexDialog(DeviceInfoActivity.this,-1);
                selectSexDialog.setCallback(new EditUserInfoCallback() {
                    @Override
                    public void onConfirm(String value) {
                        tx_sex.setText(value);
                        UserRequest userRequest=new UserRequest();
                        userRequest.setGender(""+getSex(value));
                        mPresenter.updateUserInfo(userRequest,1);
                    }
                });
                selectSexDialog.show();
            }
        });

        im_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Serial 0 means no version reply has been parsed yet, so binding is refused until
                // one arrives over BLE.
                if(App.instance.getSerialNumber()>0){
                    mPresenter.bindSerialNumber(App.instance.getSerialNumber()+"");
                }else{
                    ToastUtils.show("设备ID未获取,请连接蓝牙获取");
                }
            }
        });

        rl_un_bind_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding happens only through the dialog's continue action; its back-home
                // action does nothing here.
                UnBindDialog unBindDialog=new UnBindDialog(DeviceInfoActivity.this);
                unBindDialog.setConnectFailCallBack(new OnConnectFailCallBack() {
                    @Override
                    public void continueConnect() {
                        if(App.instance.getSerialNumber()>0){
                            mPresenter.unBindSerialNumber(App.instance.getSerialNumber()+"");
                        }else{
                            ToastUtils.show("设备ID未获取,请连接蓝牙获取");
                        }
                    }

                    @Override
                    public void backHome() {

                    }
                });
                unBindDialog.showDialog();
            }
        });

        im_login_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the presenter calls logoutSuccess, which clears the stored user and
                // opens login.
                mPresenter.loginOut();
            }
        });
    }

    /**
     * Loads the avatar only when a logo URL exists; otherwise im_head keeps its current image. The
     * "uploadSuccess" event also calls it.
     */
    private void loadImg() {
        if(UserInfoManager.getInstance().getUserInfo()!=null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getLogoUrl())){
            Glide.with(this).load(UserInfoManager.getInstance().getUserInfo().getLogoUrl()).into(im_head);
        }
    }

    /**
     * Formats the date as yyyy-MM-dd in the default locale and time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " +date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Each case sets the title, marks one tab icon as selected and the other two as normal, and
     * makes exactly one area visible. Only the device tab also refreshes the bind state.
     */
    private void switchItemArea(){
        switch (currentItem){
            case 1:{
                tx_title.setText("个人中心");
                im_user_center_item.setBackgroundResource(R.mipmap.icon_user_center_s);
                im_device_info_item.setBackgroundResource(R.mipmap.icon_device_info_n);
                im_setting_item.setBackgroundResource(R.mipmap.icon_setting_n);
                rl_user_center_area.setVisibility(View.VISIBLE);
                rl_device_info_area.setVisibility(View.GONE);
                rl_setting_area.setVisibility(View.GONE);
                break;
            }
            case 2:{
                tx_title.setText("设备信息");
                im_user_center_item.setBackgroundResource(R.mipmap.icon_user_center_n);
                im_device_info_item.setBackgroundResource(R.mipmap.icon_device_info_s);
                im_setting_item.setBackgroundResource(R.mipmap.icon_setting_n);
                rl_user_center_area.setVisibility(View.GONE);
                rl_device_info_area.setVisibility(View.VISIBLE);
                rl_setting_area.setVisibility(View.GONE);

                checkBindState();
                break;
            }
            case 3:{
                tx_title.setText("设置");
                im_user_center_item.setBackgroundResource(R.mipmap.icon_user_center_n);
                im_device_info_item.setBackgroundResource(R.mipmap.icon_device_info_n);
                im_setting_item.setBackgroundResource(R.mipmap.icon_setting_s);
                rl_user_center_area.setVisibility(View.GONE);
                rl_device_info_area.setVisibility(View.GONE);
                rl_setting_area.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Shows the bound-device area only when the current serial, written in decimal, appears in the
     * user's list. With no user, no list or an empty list, the unbound area is shown. For example,
     * serial 1024 matches "1024" but not "01024".
     */
    private void checkBindState() {
        if(UserInfoManager.getInstance().getUserInfo()!=null && UserInfoManager.getInstance().getUserInfo().getDogNumbers()!=null && UserInfoManager.getInstance().getUserInfo().getDogNumbers().size()>0){
            List<String> serials=UserInfoManager.getInstance().getUserInfo().getDogNumbers();
            boolean have=false;
            for (String serial : serials) {
                if(serial.equals(App.instance.getSerialNumber()+"")){
                    have=true;
                    break;
                }
            }
            if(have){
                rl_device.setVisibility(View.VISIBLE);
                rl_un_bind.setVisibility(View.GONE);
            }else{
                rl_device.setVisibility(View.GONE);
                rl_un_bind.setVisibility(View.VISIBLE);
            }
        }else{
            rl_device.setVisibility(View.GONE);
            rl_un_bind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is registered only when a connection already exists at resume time. Coming
        // back from the connect screen runs onResume again and registers it then.
        if (BleController.getInstance().isConnected()) {
            mBleController = BleController.getInstance();
            if (mBleController != null) {
                // Frames that start with 0xAA 0xAA carry version data. Anything else counts as
                // update traffic: either the device's text prompt or YModem control bytes.
                mBleController.RegistReciveListener("DeviceInfoActivity", data -> {
                    // Appended before any checks, so text prompts split across notifications keep
                    // accumulating.
                    receiveStr.append(new String(data));
                    Log.e(TAG, "收到的数据:" + new String(data) + "==" + HexUtil.bytesToHexString(data));
                    if (data[0] == (byte) 0xaa && data[1] == (byte) 0xaa) {
                        if (data[2] == (byte) 0x00) {
                            // 版本号回复: 0xAA, 0xAA, 0x00, 命令id, 模式, 硬件[0..1],
                            // boot[0..1], 软件[0..1], 序列号[0..3]

                            //命令id
                            byte[] bytes = new byte[1];
                            System.arraycopy(data, 3, bytes, 0, 1);
                            // Each field is read by printing its bytes as hex and parsing the
                            // result in base 16, which makes it big-endian. For example, 0x00 0x7B
                            // becomes "007b", which is 123.
                            int commandId = Integer.parseInt(HexUtil.bytesToHexString(bytes), 16);

                            //模式
                            byte mode = data[4];

                            byte[] hardware = new byte[2];
                            System.arraycopy(data, 5, hardware, 0, 2);

                            byte[] boot = new byte[2];
                            System.arraycopy(data, 7, boot, 0, 2);

                            byte[] software = new byte[2];
                            System.arraycopy(data, 9, software, 0, 2);

                            byte[] ser = new byte[4];
                            System.arraycopy(data, 11, ser, 0, 4);


                            // Only mode 0x01 frames update the fields. For other modes the
                            // previous field values are still written to App below.
                            if (mode == 0x01) {
                                hardVersion = Integer.parseInt(HexUtil.bytesToHexString(hardware), 16);
                                bootVersion = Integer.parseInt(HexUtil.bytesToHexString(boot), 16);
                                softVersion = Integer.parseInt(HexUtil.bytesToHexString(software), 16);
                                serialNumber = Integer.parseInt(HexUtil.bytesToHexString(ser), 16);
                            }
                            App.instance.setSerialNumber(serialNumber);

                            App.instance.setHardVersion(hardVersion);
                            App.instance.setBootVersion(bootVersion);
                            App.instance.setSoftVersion(softVersion);

                        }else if (data[2] == (byte) 0x01) {
                            // A type 0x01 reply has the same layout, but its three two-byte fields
                            // after the mode hold the before, 1103 and esp32 software numbers.
                            byte[] bytes = new byte[1];
                            System.arraycopy(data, 3, bytes, 0, 1);
                            int commandId = Integer.parseInt(HexUtil.bytesToHexString(bytes), 16);

                            //模式
                            byte mode = data[4];

                            byte[] softwareBeforeBytes = new byte[2];
                            System.arraycopy(data, 5, softwareBeforeBytes, 0, 2);

                            byte[] software1103Bytes = new byte[2];
                            System.arraycopy(data, 7, software1103Bytes, 0, 2);

                            byte[] softwareEsp32Bytes = new byte[2];
                            System.arraycopy(data, 9, softwareEsp32Bytes, 0, 2);

                            byte[] ser = new byte[4];
                            System.arraycopy(data, 11, ser, 0, 4);


                            if (mode == 0x01) {
                                softwareBefore = Integer.parseInt(HexUtil.bytesToHexString(softwareBeforeBytes), 16);
                                software1103 = Integer.parseInt(HexUtil.bytesToHexString(software1103Bytes), 16);
                                softwareEsp32 = Integer.parseInt(HexUtil.bytesToHexString(softwareEsp32Bytes), 16);
                            }

                            // Written to App even when the mode is not 0x01, in which case the
                            // previous values are stored again.
                            App.instance.setSoftwareBefore(softwareBefore);
                            App.instance.setSoftware1103(software1103);
                            App.instance.setSoftwareEsp32(softwareEsp32);

                        }else if(data[2] == (byte) 0xe0){
                            // softwareBefore 不用修改
                        }
                        // After any 0xAA frame, all three labels are redrawn. Hardware and serial
                        // come from this activity's fields, the software string from App's
                        // getters.
                        String hardware = hardVersion+"";
                        int len1 = hardware.length();
                        StringBuilder builder1=new StringBuilder();
                        for (int i = 0; i < len1; i++) {
                            if(i==len1-1){
                                builder1.append(hardware.charAt(i)+"");
                            }else{
                                builder1.append(hardware.charAt(i)+".");
                            }
                        }
                        String software = App.instance.getBootVersion() + "." + App.instance.getSoftVersion()+"."
                                +App.instance.getSoftwareBefore()+"."+App.instance.getSoftware1103()+"."+App.instance.getSoftwareEsp32();
                        tx_hardware_version_value.setText("V"+builder1.toString());
                        tx_software_version_value.setText(software);
                        tx_ser_value.setText("" + serialNumber);
                        App.instance.setSerialNumber(serialNumber);
                    } else {
                        // The prompt text ends the "C" timer. Whether the transfer then starts
                        // depends on isStartUpdate, which sendRestartCommand sets.
                        if(receiveStr.toString().contains("please choice")){
                            receiveStr = new StringBuilder();
                            stopTask();
                            Log.e(TAG, "isStartUpdate:" + isStartUpdate);
                            if (isStartUpdate) {
                                // sendData keeps a repeated prompt from starting a second YModem
                                // session while one is running.
                                if (sendData) {
                                    return;
                                }
                                sendData = true;
                                startUpdate();
                            } else {
                                // Without a pending update, the device is sent "2". Three seconds
                                // later it is asked for its version so the labels refresh.
                                isStartUpdate = false;
                                sendEndUpdateCommand();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendGetVersionCommand();
                                    }
                                },3000);
                            }
                        }else
                        if (data[0] == 0x06
                                || data[0] == 0x15
                                || (data[0] == 0x04)
                                || (new String(data).toUpperCase().startsWith("C"))
                                || (data[0] == 0x43)
                        ) {
                            // Matches the YModem control bytes ACK (0x06), NAK (0x15), EOT (0x04)
                            // and 'C' (0x43), as well as any text starting with c or C.
                            Log.e(TAG, "isUpDateEnd:" + isUpDateEnd);
                            if (yModem != null) {
                                if (!isUpDateEnd) {
                                    // Passed to yModem after 100 ms. The null check is repeated
                                    // because onDestroy can clear yModem during that delay.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(yModem!=null){
                                                yModem.onReceiveData(data);
                                            }
                                        }
                                    },100);
                                }
                            }
                        }
                    }
                });
            }
        }

        // Runs on every resume, so the bound and unbound areas follow the latest stored user info.
        checkBindState();
    }


    /**
     * The reply arrives later through the receive listener, as a 0xAA 0xAA frame of type 0x00 or
     * 0x01.
     */
    final void sendGetVersionCommand() {
        writeByte(RobotCommandUtils.createReadInfoCommand((byte) 0x01),false);
    }

    /**
     * Starts the update handshake. isStartUpdate tells the prompt handler to start the transfer,
     * and the timer repeats "C" until "please choice" arrives.
     */
    private void sendRestartCommand() {
        showLoading();
        writeByte(RobotCommandUtils.createReStartCommand((byte) 0x01),false);
        isStartUpdate = true;
        isUpDateEnd = false;
        startTask();

    }

    private void sendResponseCommand() {
        writeBuffer("C");
    }

    /**
     * "1" and "2" are one-character text commands. YModem can also hand either one to onDataReady,
     * which sends it through writeBuffer as text.
     */
    private void sendStartUpdateCommand() {
        writeBuffer("1");
    }

    private void sendEndUpdateCommand() {
        writeBuffer("2");
    }

    /**
     * With multy set to true, each successful write sends the next queued package, so slices go
     * out strictly one after another. A failed write is only logged, and no further package is
     * sent from its callback.
     */
    public void writeByte(byte[] value,boolean multy) {
        Log.e(TAG, "send data：" + value + "---" + HexUtil.bytesToHexString(value));
        mBleController.WriteByte(value, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
                if(multy){
                    sendNextCommand();
                }
            }

            @Override
            public void onFailed(int failCode) {
                Log.e(TAG, "" + failCode);
            }
        });
    }

    /**
     * Sends the string as text; success and failure are only logged.
     */
    public void writeBuffer(String value) {
        Log.e(TAG, "send data：" + value );
        mBleController.WriteBuffer(value, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailed(int failCode) {
                Log.e(TAG, "" + failCode);
            }
        });
    }


    /**
     * Returns when no serial has been parsed or the serial label is empty. Otherwise it stores the
     * serial and posts "bindSerialNumber" for subscribers.
     */
    private void bindSerialNumber() {
        if (serialNumber == 0 || TextUtils.isEmpty(tx_ser_value.getText().toString().trim())) {
            return;
        }
        App.instance.setSerialNumber(serialNumber);
        EventBus.getDefault().post("bindSerialNumber");
    }

    /**
     * Calls stopTask first so that at most one timer runs. The first "C" goes out at once because
     * the delay is 0.
     */
    private void startTask() {
        stopTask();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new DeviceInfoActivity.MyTimerTask(), 0, TIME_COUNT);
    }

    /**
     * Shared by the receive listener, startUpdate's callbacks and onDestroy. It stays null until
     * the first transfer is built.
     */
    YModem yModem;

    /**
     * YModem reads mCurrentFilePath and mCurrentFileName and hands blocks of up to 1024 bytes to
     * onDataReady. Those go out over BLE, and the device's replies come back through the receive
     * listener.
     */
    private void startUpdate() {
        try {
            yModem = new YModem.Builder()
                    .with(App.instance)
                    .filePath(mCurrentFilePath)
                    .fileName(mCurrentFileName)
                    .sendSize(1024)//发送的包长
                    .callback(new YModemListener() {
                        @Override
                        public void onDataReady(byte[] value) {
                            if (!sendData) {
                                return;
                            }
                            // The single characters "1" and "2" are sent as text commands; every
                            // other value is binary block data.
                            if ("1".equals(new String(value)) || "2".equals(new String(value))) {
                                writeBuffer(new String(value));
                            } else {
                                if (value.length > 20) {
                                    // 拆分为 20 字节的分包依次发送
                                    int pack = (value.length / 20) + 1;
                                    packages.clear();
                                    for (int i = 0; i < pack; i++) {
                                        int lent = 20;
                                        if (i == pack - 1) {
                                            lent = value.length - (i * 20);
                                        }
                                        byte[] bytePackage = new byte[lent];
                                        System.arraycopy(value, i * 20, bytePackage, 0, lent);
                                        packages.add(bytePackage);
                                    }
                                    // Sends the first slice; writeByte's success callback sends
                                    // each one after it.
                                    sendNextCommand();
                                } else {
                                    writeByte(value, false);
                                }
                            }
                        }

                        @Override
                        public void onProgress(int progress, int max) {
                            // Divides as floats before scaling, so 512 of 2048 gives 0.25 and then
                            // 25. Integer division would give 0 for every partial count.
                            int percent = (int) (((float) progress / (float) max) * 100);
                            Log.e(TAG, percent + "%");
                            isUpDateEnd = false;
                            hideLoading();

                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(DeviceInfoActivity.this);
                            }
                            progressDialog.setProgress(percent);
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            // At 100% isStartUpdate is cleared, so a later prompt sends "2" and
                            // rereads the version instead of starting another transfer.
                            if (percent == 100) {
                                isStartUpdate = false;
                            }

                        }

                        @Override
                        public void onSuccess() {
                            ToastUtils.show("固件升级完成");
                            sendData = false;
                            hideLoading();
                            isStartUpdate = false;
                            yModem.stop();
                            isUpDateEnd = true;
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailed(String err) {
                            ToastUtils.show(err);
                            sendData = false;
                            isStartUpdate = false;
                            hideLoading();
                            yModem.stop();
                            isUpDateEnd = false;
                            progressDialog.dismiss();
                        }
                    })
                    .build();
            yModem.start();
            ToastUtils.show("固件开始升级");
        } catch (Exception e) {
            ToastUtils.show(e.getMessage());
            sendData = false;
            isStartUpdate = false;
            hideLoading();
            yModem.stop();
            isUpDateEnd = false;
        }
    }

    /**
     * Handles string events from EventBus: "getVersionSuccess" refreshes the labels,
     * "uploadSuccess" reloads the avatar, and bind or unbind success refreshes the bind state.
     */
    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        if ("getVersionSuccess".equals(event)) {
            // Uses the same dotted formatting as initWidget, with every value read from App.
            String hardware = App.instance.getHardVersion() + "";
            int len1 = hardware.length();
            StringBuilder builder1=new StringBuilder();
            for (int i = 0; i < len1; i++) {
                if(i==len1-1){
                    builder1.append(hardware.charAt(i)+"");
                }else{
                    builder1.append(hardware.charAt(i)+".");
                }
            }
            String software = App.instance.getBootVersion() + "." + App.instance.getSoftVersion()+"."
                    +App.instance.getSoftwareBefore()+"."+App.instance.getSoftware1103()+"."+App.instance.getSoftwareEsp32();
            tx_hardware_version_value.setText("V"+builder1.toString());
            tx_software_version_value.setText(software);
            tx_ser_value.setText("" + App.instance.getSerialNumber());
        }else if("uploadSuccess".equals(event)){
            loadImg();
        }else if("bindSerialNumberSuccess".equals(event)){
            checkBindState();
        }else if("unBindSerialNumberSuccess".equals(event)){
            checkBindState();
        }
    }

    /**
     * Removes the head only after passing it to writeByte. An empty queue ends the chain.
     */
    private void sendNextCommand() {
        if (packages.size() == 0) {
            return;
        }
        writeByte(packages.getFirst(), true);
        packages.removeFirst();
    }

    /**
     * A cancelled Timer cannot schedule again, so the reference is dropped and startTask creates a
     * fresh one.
     */
    private void stopTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * type matches the code passed to updateUserInfo: 0 for name, 1 for gender and 2 for birthday.
     * The new value is read back from the label set before the request.
     */
    @Override
    public void updateSuccess(int type) {
        UserInfo userInfo=UserInfoManager.getInstance().getUserInfo();
        String msg="";
        if(type==0){
            userInfo.setRealName(tx_name.getText().toString());
            msg="修改姓名成功";
        }else if(type==1){
            userInfo.setGender(getSex(tx_sex.getText().toString()));
            msg="修改性别成功";
        }else if(type==2){
            userInfo.setBirthday(tx_birthday.getText().toString());
            msg="修改生日成功";
        }
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.show(msg);
        }
        UserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /**
     * The first two gender labels map to 1 and 2. Any other text, including the third label, maps
     * to 0, the same codes initWidget uses to pick a label.
     */
    private int getSex(String genderText){
        int gender=0;
        switch (genderText){
            case "男":{
                gender=1;
                break;
            }
            case "女":{
                gender=2;
                break;
            }
            default:{
                break;
            }
        }
        return gender;
    }

    /**
     * Clears the label for the failed field and leaves the stored user info as it was.
     */
    @Override
    public void updateFail(int type) {
        String msg="";
        if(type==0){
            tx_name.setText("");
            msg="修改姓名失败";
        }else if(type==1){
            tx_sex.setText("");
            msg="修改性别失败";
        }else if(type==2){
            tx_birthday.setText("");
            msg="修改生日失败";
        }

        if(!TextUtils.isEmpty(msg)){
            ToastUtils.show(msg);
        }
    }

    /**
     * Marks the stored user as bound, shows the device area and posts "uploadAudioFail" to other
     * subscribers.
     */
    @Override
    public void bindSuccess() {
        UserInfo userInfo=UserInfoManager.getInstance().getUserInfo();
        userInfo.setBindState(true);
        UserInfoManager.getInstance().setUserInfo(userInfo);
        rl_device.setVisibility(View.VISIBLE);
        rl_un_bind.setVisibility(View.GONE);
        EventBus.getDefault().post("uploadAudioFail");
    }

    /**
     * Shows the unbound area and posts the same event; the stored bind state is not changed here.
     */
    @Override
    public void unBindSuccess() {

        rl_device.setVisibility(View.GONE);
        rl_un_bind.setVisibility(View.VISIBLE);
        EventBus.getDefault().post("uploadAudioFail");
    }

    /**
     * Clears the stored user, opens the login screen and then finishes this one.
     */
    @Override
    public void logoutSuccess() {
        UserInfoManager.getInstance().clearUserInfo();
        startActivity(new Intent(DeviceInfoActivity.this,LoginActivity.class));
        finish();
    }


    /**
     * Returns early when the loader is already gone, so the hide animation is not run again.
     */
    @Override
    public void hideLoading() {
        if (loading.getVisibility() == View.GONE) {
            return;
        }
        loading.smoothToHide();
    }

    /**
     * Returns early when the loader is already visible, so the show animation is not restarted.
     */
    @Override
    public void showLoading() {
        if (loading.getVisibility() == View.VISIBLE) {
            return;
        }
        loading.smoothToShow();
    }

    /**
     * Fills mPresenter. attachView in initPresenter needs this injection to have run first.
     */
    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }


    /**
     * Called after checkDeviceUpdate. The update dialog is shown only when an upgrade is needed;
     * otherwise a toast is shown.
     */
    @Override
    public void checkResult(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean.isNeedUpgrade()) {
            showUpdateDialog(updateInfoBean);
        } else {
            ToastUtils.show("未发现新版本");
        }
    }

    /**
     * Confirming sets the file name to "dog.bin" and downloads into the firmware folder. Both
     * download callbacks switch to the main thread before touching the UI.
     */
    private void showUpdateDialog(UpdateInfoBean updateInfoBean) {
        UpdateDialog updateDialog = new UpdateDialog(this, new OnUpdateDialogClickListener() {
            @Override
            public void onConfirmClick() {
                updateInfoBean.setFileName("dog.bin");
                DownloadUtil.get().download(updateInfoBean.getFileUri(), updateInfoBean.getFileName(), UPDATE_BIN_URL_BASE_PATH,
                        new DownloadUtil.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        // Path and name must be updated before sendRestartCommand,
                                        // because startUpdate reads them when the prompt arrives.
                                        mCurrentFilePath = UPDATE_BIN_URL_BASE_PATH+updateInfoBean.getFileName();
                                        mCurrentFileName = updateInfoBean.getFileName();
                                        sendRestartCommand();
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        ToastUtils.show("下载固件失败");
                                    }
                                });
                            }


                            @Override
                            public void onDownloading(int progress) {

                            }
                        });
            }
        });
        updateDialog.show();
    }

    /**
     * Unregisters the listener under the same key used in onResume, then stops the "C" timer and
     * any YModem session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBleController != null) {
            mBleController.UnregistReciveListener("DeviceInfoActivity");
        }
        stopTask();
        if (yModem != null) {
            yModem.stop();
            yModem = null;
        }
    }

    /**
     * Layout that holds every view bound above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_layout;
    }

}
