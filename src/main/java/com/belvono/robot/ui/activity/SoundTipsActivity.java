/*
 * Shows a tips screen with a confirmation checkbox that gates the next step. Tapping the check row
 * flips isConnect, updates the checkbox and dims or undims the next button. The next button opens
 * SoundSearchActivity only while isConnect is true.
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
import com.belvono.robot.utils.StatusBarUtil;

public class SoundTipsActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.checkbok)
    CheckBox checkbok;
    @BindView(R.id.rl_next_match)
    RelativeLayout rl_next_match;
    /**
     * Mirrors the checkbox and decides whether the next button does anything.
     */
    private boolean isConnect = false;

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("添加设备");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The whole row acts as the toggle. Alpha 1.0 versus 0.5 is the only visual sign that the
        // next button is active.
        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isConnect = !isConnect;
                checkbok.setChecked(isConnect);
                if (isConnect){
                    rl_next_match.setAlpha(1.0f);
                }else {
                    rl_next_match.setAlpha(0.5f);
                }
            }
        });
        // Each initWidget starts unchecked, so the user must confirm again every time the screen
        // is built.
        isConnect = false;
        checkbok.setChecked(false);
        rl_next_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while unchecked are ignored instead of disabling the view, so the button
                // stays clickable but does nothing.
                if (!isConnect){
                    return;
                }
                startActivity(new Intent(SoundTipsActivity.this, SoundSearchActivity.class));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_network_tips;
    }
}
