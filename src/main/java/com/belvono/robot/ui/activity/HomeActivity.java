/*
 * Home screen from which the user picks one of three device pages, and the hub that drives
 * background work for the app. initWidget requests storage and location permissions and, only when
 * they are granted, starts the update check, a one-shot location fix and the switch manager; it
 * also starts the heartbeat service, loads the user profile and logs a tracking event. Location
 * results are stored on App.instance, and later "sendHeart" events read them back to build the
 * heartbeat sent through the presenter. Update checks answer in checkResult, and the
 * install-permission settings round trip resumes in onActivityResult using the bean kept by
 * showUpdateDialog.
 */
package com.belvono.robot.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.callback.OnUpdateDialogClickListener;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.contract.HomeContract;
import com.belvono.robot.mvp.model.GeographicInfo;
import com.belvono.robot.mvp.model.ProgramInfo;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.mvp.model.UserInfo;
import com.belvono.robot.mvp.present.HomePresenter;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.services.HearJobService;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.DisplayUtil;
import com.belvono.robot.utils.LocationUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.utils.UserInfoManager;
import com.belvono.robot.widget.UpdateDialog;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

/*
 * 功能:主页面
 * */
public class HomeActivity extends BaseInjectActivity<HomePresenter> implements HomeContract.View {
    private final static String TAG = "HomeActivity";

    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.im_dog)
    ImageView im_dog; // 狗
    @BindView(R.id.im_open)
    ImageView im_open; // 开关
    @BindView(R.id.im_voice)
    ImageView im_voice; // 声音


    private PgyUpdateManager pgyUpdateManager;

    private LocationUtil locationUtil;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long exitTime = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_layout;
    }

    @Override
    public void initWidget() {
        MultiDex.install(this);

        super.initWidget();
        tx_title.setText("选择您的设备");

        int screenWidth = AppUtils.getScreenWidth();// 手机横向得分辨率
        float screenDpWidth = DisplayUtil.INSTANCE.px2dip(screenWidth);// 手机dp得宽度
        // Scales a block 355 dp tall on a 375 dp wide design to this screen's width; if px2dip
        // gives 360 dp, bannerHeight is 360 * 355 / 375 = 340.8 dp.
        float bannerHeight = screenDpWidth * 355 / 375f;// 需要设置宫格屏布局得高度  这里已经分辨率375 as标准

        int dogHeight = DisplayUtil.INSTANCE.dip2px(bannerHeight);

        // Multiplying before dividing keeps the integer math from truncating the ratio to zero;
        // e.g. 1022 px gives 1022 * 159 / 355 = 457 px.
        int dpDogHeight = dogHeight * 159 / 355;// 宫格高度，按 159/355 比例计算

        ViewGroup.LayoutParams lp1 = im_dog.getLayoutParams();
        ViewGroup.LayoutParams lp2 = im_open.getLayoutParams();
        ViewGroup.LayoutParams lp3 = im_voice.getLayoutParams();


        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only when all four permissions are granted; if any
        // is denied, nothing in the block runs, so there is no update check, location fix or
        // switch setup.
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            initUpdate();
                            // The location fix starts only if location services are on at this
                            // moment, and startLBS is called from nowhere else, so the location
                            // values on App.instance are not refreshed later.
                            if (LocationUtil.isOpenLocation(HomeActivity.this)) {
                                startLBS();
                            }

                            SwitchManager.getInstance().init();
                        }
                    }
                });

        // The heartbeat service, the profile load and the tracking call run whatever the
        // permission result.
        initHeart();


        loadUserInfo();


        mPresenter.track("home");

    }

    /**
     * The result arrives in getUserInfoSuccess; this is also called from onNewIntent and on an
     * "uploadAudioFail" event to refresh the profile.
     */
    private void loadUserInfo() {
        mPresenter.getUserProfile();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        loadUserInfo();
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }


    /**
     * The same intent is both enqueued as job work and started as a plain service; onDestroy stops
     * it with an intent to the same class.
     */
    private void initHeart() {
        //启动服务
        Intent intent = new Intent(this, HearJobService.class);
        HearJobService.enqueueWork(this, intent);
        startService(intent);
    }


    // 更新版本用
    private void initUpdate() {
        // The server check answers in checkResult with an UpdateInfoBean; the update manager
        // registered below is a separate update path.
        mPresenter.checkAppUpdate(AppUtils.getVersionName(this));

        // Updates are forced with no retry: a finished download is installed at once, while
        // failures and progress reports are ignored.
        pgyUpdateManager = new PgyUpdateManager.Builder()
                .setForced(true)                //设置是否强制更新
                .setUserCanRetry(false)         //失败后是否提示重新下载
                .setDeleteHistroyApk(true)     // 检查更新前是否删除本地历史 Apk
                .setDownloadFileListener(new DownloadFileListener() {
                    @Override
                    public void downloadSuccessful(File file) {
                        PgyUpdateManager.installApk(file);
                    }

                    @Override
                    public void downloadFailed() {
                    }

                    @Override
                    public void onProgressUpdate(Integer... integers) {
                    }
                })
                .register();
    }


    private void startLBS() {
        // 定位
        if (locationUtil == null) {
            locationUtil = new LocationUtil(this);
        }
        // The listener stops location after the first result, so each startLBS call yields one
        // fix, which is copied into App.instance for later heartbeats.
        locationUtil.startLBS(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                String street = bdLocation.getStreet();

                Log.e(TAG, "位置:" + province + city + district + street + "==经度:" + longitude + "==纬度:" + latitude);

                locationUtil.stopLBS();

                App.instance.setLongitude(longitude);
                App.instance.setLatitude(latitude);


                App.instance.setProvince(province);
                App.instance.setCity(city);
                App.instance.setDistrict(district);
                App.instance.setStreet(street);

            }
        });

    }


    // 界面点击事件
    @OnClick({R.id.im_dog, R.id.im_open, R.id.im_voice})
    public void onclick(View view) {
        // Each tile logs its own tracking key before opening its page.
        switch (view.getId()) {
            case R.id.im_dog: // 狗
                mPresenter.track("dog");
                startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.im_open: // 打开关闭
                mPresenter.track("switch");
                startActivity(new Intent(this, SwitchNewHomeActivity.class));
                break;

            case R.id.im_voice: // 声音
                mPresenter.track("voiceBox");
                startActivity(new Intent(this, SoundTipsActivity.class));
                break;
            default:
                break;
        }
    }


    // 监听Android系统返回键
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            // Back is consumed here and never finishes the activity directly; it goes through
            // exitApp.
            return true;
        }

        // Other keys keep their default system handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * 双击退出应用
     */
    private void exitApp() {
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window, while a press within 2000 ms exits through App.instance; e.g. presses at t=10000
        // and t=11500 exit, but presses at t=10000 and t=12500 only show the hint twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            App.instance.exitApp();
        }
    }


    @Override
    public void checkResult(UpdateInfoBean updateInfoBean) {
        // Only results that need an upgrade open the dialog; any other result is dropped.
        if (updateInfoBean.isNeedUpgrade()) {

            showUpdateDialog(updateInfoBean);
        }
    }


    /**
     * The last bean shown in the update dialog; onActivityResult reads its version to rebuild the
     * APK file name, so it must be set before the install-permission settings screen returns.
     */
    private UpdateInfoBean updateInfoBean;

    private void showUpdateDialog(UpdateInfoBean bean) {
        updateInfoBean = bean;
        UpdateDialog updateDialog = new UpdateDialog(HomeActivity.this, new OnUpdateDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm hands the bean to DownloadService; this activity keeps no reference to
                // the dialog.
                DownloadService.startDownload(HomeActivity.this, bean);
            }
        });
        updateDialog.show();
    }

    @Override
    public void onEvent(String msg) {
        super.onEvent(msg);
        // goSetting opens the unknown-sources settings only on Android 8.0 or later; on older
        // versions the event does nothing.
        if ("goSetting".equals(msg)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startInstallPermissionSettingActivity();
            }

        } else if ("sendHeart".equals(msg)) {
            Log.e(TAG, "收到心跳发送通知");
            // No heartbeat is sent until a serial number above zero is known; the location fields
            // are whatever startLBS last stored on App.instance.
            if (App.instance.getSerialNumber() <= 0) {
                return;
            }
            Log.e(TAG, "发送心跳");
            GeographicInfo info = new GeographicInfo();
            info.setProvince(App.instance.getProvince());
            info.setCity(App.instance.getCity());
            info.setDistrict(App.instance.getDistrict());
            info.setStreet(App.instance.getStreet());
            info.setLongitude(App.instance.getLongitude());
            info.setLatitude(App.instance.getLatitude());
            mPresenter.heartBeat(info, App.instance.getSerialNumber() + "");
        } else if ("uploadProgramInfo".equals(msg)) {
            ProgramInfo info = new ProgramInfo();
            info.setSerialNumber(App.instance.getSerialNumber() + "");
            // Pending program content is kept in preferences under p_uploadProgramInfo and is
            // uploaded only when non-empty; uploadSuccess empties it so the same content is not
            // sent twice.
            String content = PreferencesUtils.get(this, "p_uploadProgramInfo");
            if (!TextUtils.isEmpty(content)) {
                info.setProgramString(content);
                mPresenter.uploadProgram(info);
            }

        } else if ("uploadAudioFail".equals(msg)) {
            loadUserInfo();
        }


    }

    //开启安装未知来源权限
    private void startInstallPermissionSettingActivity() {
        // Request code 10033 ties this launch to the matching branch in onActivityResult.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 10033);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs whatever result code the settings screen returns, then opens the APK under
        // BASE_PATH/app/ named from the app name and the saved bean's version, e.g. version 1.2
        // gives a name ending in V1.2.apk.
        if (requestCode == 10033) {
            String apkPath = Config.BASE_PATH + "app" + File.separator;
            String fileName = getResources().getString(R.string.app_name) + "V" + updateInfoBean.getVersion() + ".apk";
            String apkFilePath = apkPath + File.separator + fileName;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            File apkFile = new File(apkFilePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0以上
                //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件,即apk文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                apkUri = FileProvider.getUriForFile(HomeActivity.this, "com.huafu.fileProvider", apkFile);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location request still running and drops the helper, then stops the heartbeat
        // service started in initHeart.
        if (locationUtil != null) {
            locationUtil.stopLBS();
            locationUtil = null;
        }
        Intent intent = new Intent(this, HearJobService.class);
        stopService(intent);
    }

    @Override
    public void uploadSuccess() {
        // Clears the pending program content once the server has accepted it.
        PreferencesUtils.save(this, "p_uploadProgramInfo", "");
    }


    @Override
    public void getUserInfoSuccess(UserInfo info) {
        // Copies the server fields onto the stored UserInfo object rather than replacing it, so
        // fields not set here keep their values.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        userInfo.setBirthday(info.getBirthday());
        userInfo.setLogoUrl(info.getLogoUrl());
        userInfo.setUserId(info.getUserId());
        userInfo.setMobile(info.getMobile());
        userInfo.setGender(info.getGender());
        userInfo.setRealName(info.getRealName());
        userInfo.setUserId(info.getUserId());
        userInfo.setDogNumbers(info.getDogNumbers());
        // An empty dog list marks the user unbound; a non-empty list leaves the bind state as it
        // was.
        if (info.getDogNumbers().size() == 0) {
            //不存在
            userInfo.setBindState(false);
        }
        UserInfoManager.getInstance().setUserInfo(userInfo);
    }
}
