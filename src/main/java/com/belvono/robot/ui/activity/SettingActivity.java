/*
 * Settings screen with no presenter. initWidget wires five views: back closes the screen, and
 * three buttons open AboutActivity, ContractUsActivity and SwitchFeedBackActivity. The clear
 * button hands Config.BASE_PATH to DataCleanManager.cleanAppData. The other screens start without
 * finishing this one, so leaving them returns here.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.config.Config;
import com.belvono.robot.utils.DataCleanManager;

/**
 * Extends BaseActivity rather than BaseInjectActivity, so there is no injection or presenter step;
 * the bound fields are package-visible for SettingActivity_ViewBinding.
 */
public class SettingActivity extends BaseActivity {


    @BindView(R.id.im_back)
    ImageView im_back;
    @BindView(R.id.bt_about)
    Button bt_about;
    @BindView(R.id.bt_contact)
    Button bt_contact;
    @BindView(R.id.bt_clear)
    Button bt_clear;
    @BindView(R.id.bt_question)
    Button bt_question;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(SettingActivity.this, AboutActivity.class));

            }
        });

        bt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ContractUsActivity.class));
            }
        });

        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs straight from the click, with this activity as the context; nothing here
                // asks for confirmation or shows a result.
                DataCleanManager.cleanAppData(SettingActivity.this, Config.BASE_PATH);
            }
        });

        bt_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SwitchFeedBackActivity.class);
                startActivity(intent);

            }
        });

    }
}
