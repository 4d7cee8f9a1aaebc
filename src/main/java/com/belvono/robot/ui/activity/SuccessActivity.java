/*
 * Confirmation screen whose title and message depend on the "type" extra: 1 for account
 * registration, 2 for password recovery. Any other value keeps the layout's own text. The confirm
 * button opens LoginActivity, and the back icon finishes this screen.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;

public class SuccessActivity extends BaseActivity {

    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_state)
    TextView tx_state;
    @BindView(R.id.im_back)
    ImageView im_back;

    /**
     * Set from the intent extra in initWidget; -1 means no type was supplied.
     */
    private int type = -1;

    @Override
    public void initWidget() {
        super.initWidget();
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            tx_title.setText("注册账号");
            tx_state.setText("注册账号成功");
        } else if (type == 2) {
            tx_title.setText("找回密码");
            tx_state.setText("找回密码成功");
        }
        // The back icon is hidden in the layout by default, so it is made visible here.
        im_back.setVisibility(View.VISIBLE);
        im_back.setOnClickListener(v -> {
            finish();
        });
    }

    @OnClick({R.id.bt_confirm})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // This screen does not finish, so it stays on the back stack below LoginActivity.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_layout;
    }
}
