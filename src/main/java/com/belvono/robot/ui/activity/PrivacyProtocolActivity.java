/*
 * Screen that shows either the privacy protocol or the user protocol under a title passed in the
 * Intent. BaseActivity inflates the layout returned by getLayoutId and calls initWidget, and the
 * back image closes the screen.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.widget.AutofitTextView;

public class PrivacyProtocolActivity extends BaseActivity {


    @BindView(R.id.im_back)
    ImageView im_back;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.desc)
    AutofitTextView desc;

    private String title;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_protocol_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Null when the caller sends no "title" extra, which leaves the title empty.
        title = getIntent().getStringExtra("title");
        // Defaults to 1, so a missing extra shows the privacy text; any value other than 1 selects
        // the user protocol.
        type = getIntent().getIntExtra("type", 1);
        im_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tx_title.setText(title);
        if (type == 1) {
            desc.setText(getString(R.string.privacy_protocol));
        } else {
            desc.setText(getString(R.string.user_protocol));
        }
    }

}
