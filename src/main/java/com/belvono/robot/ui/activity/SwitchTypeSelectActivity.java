/*
 * Lets the user pick one of two switch types, then moves on to the direction screen. initWidget
 * reads the SwitchInfoBean passed under the "item" extra and sizes two option panels to the same
 * shape. Tapping a panel checks its box, unchecks the other and records the type: 0 for the normal
 * panel, 1 for the recover panel. The next button writes that type into the bean and passes the
 * same bean under "item" to SwitchDirSelectActivity. This screen stays open after forwarding, and
 * only the back row finishes it.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;

public class SwitchTypeSelectActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.rl_normal)
    RelativeLayout rl_normal;
    @BindView(R.id.rl_recover)
    RelativeLayout rl_recover;
    @BindView(R.id.checkbox_normal)
    CheckBox checkbox_normal;
    @BindView(R.id.checkbox_recover)
    CheckBox checkbox_recover;
    @BindView(R.id.tx_next)
    TextView tx_next;
    private SwitchInfoBean infoBean;
    /**
     * Chosen switch type, 0 for normal and 1 for recover; it starts at 0 to match the normal box
     * being checked by default.
     */
    private int type=0;
    @Override
    public void initWidget() {
        super.initWidget();
        // The launching screen must supply the bean under "item", because the next button calls a
        // setter on it with no null check.
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("选择开关类型");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each panel is the screen width less AppUtils.getRealPxPort(20), with its height kept at
        // 165/355 of that width. For example, a width of 1060 px gives 1060*165/355 = 492 px after
        // integer truncation.
        int width = AppUtils.getScreenWidth() - AppUtils.getRealPxPort(20);
        int height = width * 165 / 355;
        ViewGroup.LayoutParams normalParams = rl_normal.getLayoutParams();
        normalParams.width = width;
        normalParams.height = height;
        rl_normal.setLayoutParams(normalParams);

        ViewGroup.LayoutParams recoverParams = rl_recover.getLayoutParams();
        recoverParams.width = width;
        recoverParams.height = height;
        rl_recover.setLayoutParams(recoverParams);

        // The boxes are set by hand here and in each panel's click handler, so the checked box and
        // type always change together; neither box has a listener of its own.
        checkbox_normal.setChecked(true);
        checkbox_recover.setChecked(false);

        rl_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_normal.setChecked(true);
                checkbox_recover.setChecked(false);
                type=0;

            }
        });

        rl_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_normal.setChecked(false);
                checkbox_recover.setChecked(true);
                type=1;
            }
        });

        tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is copied into the bean only at this moment, so tapping a panel after
                // returning to this screen takes effect on the next tap of next.
                infoBean.setSwitchType(type);
                Intent intent = new Intent(SwitchTypeSelectActivity.this, SwitchDirSelectActivity.class);
                intent.putExtra("item", infoBean);
                startActivity(intent);
            }
        });
    }





    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_type_select_layout;
    }
}
