/*
 * Shows a fixed layout titled 联系我们 after the same status bar set-up as the other pages, and its
 * back row is its only control.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;

/**
 * 联系我们：a plain page that tells the user how to reach the service.
 */
public class ContractUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_us_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        ((TextView) findViewById(R.id.tx_title)).setText("联系我们");
        // Closing with finish returns to whichever page opened this one.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
