/*
 * Shows a screen with a drawing board inside a panel over a workspace image. It sizes those three
 * views at start-up and wires the back and clear buttons. BaseActivity drives it through
 * getLayoutId and initWidget. ButterKnife fills the view fields before initWidget reads them.
 * Clear wipes the drawing board and back closes the screen.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.DisplayUtil;
import com.belvono.robot.widget.DrawBordView;

public class RobotControllerActivity extends BaseActivity {


    @BindView(R.id.im_back)
    ImageView im_back;


    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.im_workspace)
    ImageView im_workspace;

    @BindView(R.id.im_clear)
    ImageView im_clear;

    @BindView(R.id.im_run)
    ImageView im_run;

    @BindView(R.id.drawBordView)
    DrawBordView drawBordView;

    @BindView(R.id.rl_panel)
    RelativeLayout rl_panel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_contorller_layout;
    }

    @Override
    public void initWidget() {
        // Runs the base setup first, so the bound view fields are available before the size
        // changes below.
        super.initWidget();
        tx_title.setText("控制模式");

        // Width is the scaled 521.5 value. Height is 276.5/521.5 (about 0.53) of the scaled 480.5
        // value, computed in float and truncated by the int cast. For example, if
        // getRealPx(480.5f) returned 961, the height would be 276.5*961/521.5 = 509.5, stored as
        // 509.
        ViewGroup.LayoutParams layoutParams = im_workspace.getLayoutParams();
        layoutParams.width = AppUtils.getRealPx(521.5f);
        layoutParams.height = (int) (276.5f * AppUtils.getRealPx(480.5f) / 521.5f);
        im_workspace.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_panel.getLayoutParams();
        layoutParams1.width = AppUtils.getRealPx(515.5f);
        layoutParams1.height = (int) (276.5f * AppUtils.getRealPx(413.5f) / 521.5f);
        rl_panel.setLayoutParams(layoutParams1);

        // Uses the same size formula as rl_panel. The 3 dp left and 18 dp bottom margins are
        // converted to pixels through DisplayUtil.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) drawBordView.getLayoutParams();
        layoutParams2.width = AppUtils.getRealPx(515.5f);
        layoutParams2.height = (int) (276.5f * AppUtils.getRealPx(413.5f) / 521.5f);
        layoutParams2.setMargins(DisplayUtil.INSTANCE.dip2px(3.0f),0,0,DisplayUtil.INSTANCE.dip2px(18.0f));
        drawBordView.setLayoutParams(layoutParams2);
    }

    @OnClick({R.id.im_back, R.id.im_clear})
    public void onclick(View v) {
        int id = v.getId();
        switch (id) {
            // Only im_back and im_clear are routed here by @OnClick, so any other id falls through
            // with no action.
            case R.id.im_clear:
                drawBordView.clear();
                break;
            case R.id.im_back:
                finish();
                break;
        }
    }
}
