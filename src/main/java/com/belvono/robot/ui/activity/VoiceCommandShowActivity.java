/*
 * Static screen showing the voice command layout, with a back image that finishes the activity.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;

public class VoiceCommandShowActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;

    @Override
    public void initWidget() {
        super.initWidget();
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_command_show_layout;
    }
}
