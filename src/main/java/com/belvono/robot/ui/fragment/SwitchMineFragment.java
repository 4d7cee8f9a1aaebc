/*
 * A profile-style screen with two rows, one opening the settings activity and one opening the help
 * activity. Its content is pushed down by a scaled top margin.
 */
package com.belvono.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseFragment;
import com.belvono.robot.ui.activity.SwitchHelpActivity;
import com.belvono.robot.ui.activity.SwitchSettingActivity;
import com.belvono.robot.utils.AppUtils;

public class SwitchMineFragment extends BaseFragment {
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static SwitchMineFragment newInstance() {
        SwitchMineFragment fragment = new SwitchMineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // Sets the content's top margin to 95 scaled by AppUtils.getRealPxPort.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();
        lp.topMargin = AppUtils.getRealPxPort(95);
        ll_content.setLayoutParams(lp);
    }

    @OnClick({R.id.rl_setting, R.id.rl_help})
    public void onclick(View view) {
        // Each row starts its activity from the host activity; other ids do nothing.
        switch (view.getId()) {
            case R.id.rl_help:
                startActivity(new Intent(getActivity(), SwitchHelpActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SwitchSettingActivity.class));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_switch_mine_layout;
    }
}
