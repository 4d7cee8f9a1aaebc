/*
 * Shows an installation confirmation step for a switch: the user must tick a checkbox before the
 * next button opens SwitchSelectKeyActivity, passing along the SwitchInfoBean received under the
 * "item" key.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.StatusBarUtil;

public class SwitchInstallRightActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.checkbok)
    CheckBox checkbok;
    @BindView(R.id.rl_next)
    RelativeLayout rl_next;

    private SwitchInfoBean infoBean;
    /**
     * The flag is the source of truth; the checkbox only mirrors it, and the next button reads it.
     */
    private boolean isConnect = false;

    @Override
    public void initWidget() {
        super.initWidget();

        // Only forwarded to the next screen, never read here, so a missing extra just passes null
        // on.
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        tx_title.setText("正确安装开关");

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A tap anywhere on the row flips the flag, pushes it to the checkbox and refreshes the
        // next button's opacity.
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isConnect = !isConnect;
                checkbok.setChecked(isConnect);
                setState();
            }
        });

        isConnect = false;
        checkbok.setChecked(false);

        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While unchecked, taps on next are ignored; the dimming from setState is only the
                // visual side of this.
                if (!isConnect) return;
                Intent intent = new Intent(SwitchInstallRightActivity.this, SwitchSelectKeyActivity.class);
                intent.putExtra("item", infoBean);
                startActivity(intent);
            }
        });

        setState();
    }

    /**
     * Full opacity marks next as usable, half opacity as blocked.
     */
    private void setState() {
        if (isConnect) {
            rl_next.setAlpha(1.0f);
        } else {
            rl_next.setAlpha(0.5f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_install_right_layout;
    }
}
