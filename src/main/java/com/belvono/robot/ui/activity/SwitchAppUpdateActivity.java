/*
 * Checks for an app update and offers to install it. At setup the injected presenter checks the
 * running version name, and the "no update" panel stays shown until checkResult swaps to the
 * "update available" panel when the bean asks for an upgrade. The update button starts
 * DownloadService with the stored bean. On Android O or later a "goSetting" event opens the
 * unknown-sources permission screen, and its return launches the installer for the APK named from
 * the app name and the bean's version.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.contract.SwitchAppUpdateContract;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.mvp.present.SwitchAppUpdatePresenter;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;

import java.io.File;

public class SwitchAppUpdateActivity extends BaseInjectActivity<SwitchAppUpdatePresenter>
        implements SwitchAppUpdateContract.View {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_version)
    TextView tx_version;
    @BindView(R.id.tx_update)
    TextView tx_update;
    @BindView(R.id.rl_no_need)
    RelativeLayout rl_no_need;
    @BindView(R.id.rl_need)
    RelativeLayout rl_need;
    /**
     * Last presenter result; null until checkResult runs, and read again to build the APK file
     * name.
     */
    private UpdateInfoBean updateInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_app_update_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        //沉浸式类型
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("检查更新");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPresenter.checkAppUpdate(AppUtils.getVersionName(this));
        tx_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click that comes before any check result is ignored.
                if (updateInfoBean == null) {
                    return;
                }
                DownloadService.startDownload(SwitchAppUpdateActivity.this, updateInfoBean);
            }
        });
        // Default state: the "no update" panel stays shown until checkResult says otherwise.
        rl_no_need.setVisibility(View.VISIBLE);
        rl_need.setVisibility(View.GONE);
    }

    @Override
    public void checkResult(UpdateInfoBean bean) {
        this.updateInfoBean = bean;
        if (bean.isNeedUpgrade()) {
            rl_no_need.setVisibility(View.GONE);
            rl_need.setVisibility(View.VISIBLE);
            // The version is placed into the update_version string resource with String.format.
            tx_version.setText(String.format(getResources().getString(R.string.update_version), bean.getVersion()));
        } else {
            rl_no_need.setVisibility(View.VISIBLE);
            rl_need.setVisibility(View.GONE);
        }
    }

    @Override
    public void initInject() {
        // Fills mPresenter through the activity component.
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }



    @Override
    public void onEvent(String eventMessage) {
        super.onEvent(eventMessage);
        // Only "goSetting" is handled here; below Android O the event does nothing beyond the base
        // handler.
        if ("goSetting".equals(eventMessage)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startInstallPermissionSettingActivity();
            }
        }
    }

    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 10033 links the return from the settings screen to the install step in
        // onActivityResult.
        startActivityForResult(intent, 10033);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever result the settings screen returns, without checking whether permission
        // was granted.
        if (requestCode == 10033) {
            String path = Config.BASE_PATH + "app" + File.separator;
            // For example, an app name "App" and version "1.2" give "AppV1.2.apk" in the app
            // folder under Config.BASE_PATH.
            String fileName = getResources().getString(R.string.app_name) + "V" + updateInfoBean.getVersion() + ".apk";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(path + File.separator + fileName);
            //判断是否是AndroidN以及更高的版本
            Uri uri;
            // From Android N a file URI cannot be handed to another app, so a FileProvider content
            // URI with a temporary read grant is used; older versions pass the file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 授予安装程序读取该文件的临时权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, "com.huafu.fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }
}
