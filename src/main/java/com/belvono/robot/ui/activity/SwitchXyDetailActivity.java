/*
 * Shows one of two agreement texts under a title supplied by the caller. initWidget reads the
 * "title" and "type" string and int extras, sets up the status bar and back row, and fills the
 * content view from string resources chosen by type.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.widget.AutofitTextView;

public class SwitchXyDetailActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_content)
    AutofitTextView tx_content;

    private String title;
    private int type;
    @Override
    public void initWidget() {
        super.initWidget();
        title = getIntent().getStringExtra("title");
        // A missing "type" extra defaults to 1, which shows the privacy text. Any value other than
        // 1, for example 2, selects the user agreement text instead.
        type=getIntent().getIntExtra("type",1);

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText(title);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tx_content.setText(type==1?getResources().getString(R.string.privacy_protocol):getResources().getString(R.string.user_protocol));

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_xy_detail_layout;
    }
}
