/*
 * Shows the type of the switch being set up and moves on to adjusting its first key. The label
 * comes from item's type, where 1 to 4 map to one through four keys. The next button opens
 * SwitchAdjustActivity for the light number of the first type info, with isFirstKey set.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.utils.StatusBarUtil;

public class SwitchSelectKeyActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_type_name)
    TextView tx_type_name;
    @BindView(R.id.rl_next)
    RelativeLayout rl_next;

    private SwitchInfoBean infoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_select_key_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // infoBean must be present in the intent, because getType() is called on it below without
        // a check.
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("从下方选择按键");
        // A type outside 1 to 4 leaves tx_type_name with whatever text the layout gives it.
        if(infoBean.getType() == 1){
            tx_type_name.setText("单开");
        }
        else if(infoBean.getType() == 2){
            tx_type_name.setText("双开");
        }
        else if(infoBean.getType() == 3){
            tx_type_name.setText("三开");
        }
        else if(infoBean.getType() ==4){
            tx_type_name.setText("四开");
        }
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SwitchSelectKeyActivity.this,SwitchAdjustActivity.class);
                intent.putExtra("item",infoBean);
                // Needs at least one entry in getTypeInfos(), cast to SwitchLightTypeInfo. The key
                // number sent is that first entry's light number.
                intent.putExtra("keyNum",((SwitchLightTypeInfo) infoBean.getTypeInfos().get(0)).getSwitchLightNumber());
                intent.putExtra("isFirstKey",true);
                startActivity(intent);
            }
        });

    }
}
