/*
 * Shows the screen reached after a device comes online, with a back button that closes it, a
 * button that opens SoundTipsActivity, and a button that launches another installed app by its
 * package name.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;

public class SoundMatchFinishActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.rl_goback)
    RelativeLayout rl_goback;
    @BindView(R.id.rl_gotoxtll)
    RelativeLayout rl_gotoxtll;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_network_success;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏使用深色文字图标风格
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        
        tx_title.setText("配网完成");
        rl_back.setOnClickListener(v->{
            finish();
        });
        rl_goback.setOnClickListener(v->{
            // Starts SoundTipsActivity without finishing this screen, so it stays on the back
            // stack.
            startActivity(new Intent(this,SoundTipsActivity.class));
        });

        //启动 com.quavador.companionapp 应用

        rl_gotoxtll.setOnClickListener(v->{
            PackageManager manager = getPackageManager();
            // Returns null when that package is not installed or has no launch activity, and then
            // the tap does nothing.
            Intent mainIntent = manager.getLaunchIntentForPackage("com.quavador.companionapp");
            if (mainIntent != null) {
                mainIntent.putExtra("type", "110");
                // Starts the other app in a new task with a "type" extra of "110".
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            }
        });
    }
}
