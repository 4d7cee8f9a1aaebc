/*
 * Wires the page in initWidget: the back row closes it, and the check-update row sends the
 * installed version name to the injected presenter. The presenter's answer comes back through
 * checkResult, which either toasts that the app is current or shows UpdateDialog. Only that
 * dialog's confirm starts DownloadService, with the same result bean. initPresenter attaches this
 * view to mPresenter, so it relies on the injection done in initInject having set the presenter
 * first.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.callback.OnUpdateDialogClickListener;
import com.belvono.robot.mvp.contract.AboutContract;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.mvp.present.AboutPresenter;
import com.belvono.robot.services.DownloadService;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.ToastUtils;
import com.belvono.robot.widget.UpdateDialog;

/**
 * 关于：the app's version, and a check for a newer one that offers to download it.
 */
public class AboutActivity extends BaseInjectActivity<AboutPresenter> implements AboutContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_layout;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Asks StatusBarUtil to let the root view leave room for the system bars, to make the
        // status bar translucent and to use its dark variant.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        ((TextView) findViewById(R.id.tx_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tx_version)).setText("V" + AppUtils.getVersionName(this));
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout rl_check_update = findViewById(R.id.rl_check_update);
        rl_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The version name is read again on each tap and is the same string shown after
                // "V" in the label; the answer arrives later in checkResult.
                mPresenter.checkAppUpdate(AppUtils.getVersionName(AboutActivity.this));
            }
        });
    }

    @Override
    public void checkResult(final UpdateInfoBean resultBean) {
        // An up-to-date answer ends here with a toast, and no dialog is built.
        if (!resultBean.isNeedUpgrade()) {
            ToastUtils.show("已是最新版本");
            return;
        }
        new UpdateDialog(this, new OnUpdateDialogClickListener() {
            @Override
            public void onConfirmClick() {
                // resultBean is final so this listener can hand it to the download only when the
                // user confirms.
                DownloadService.startDownload(AboutActivity.this, resultBean);
            }
        }).show();
    }
}
