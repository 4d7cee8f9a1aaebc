package com.belvono.robot.ui.activity;

import android.content.Intent;

import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.mvp.model.SwitchShowInfo;

/**
 * The room pages' entry to a key's detail screen: SwitchNewStateInfoActivity, started with the
 * older extras ("roomName", "keyNum", "openState", "item"). The newer extras are filled in from
 * them before the parent reads its intent.
 */
public class SwitchStateInfoActivity extends SwitchNewStateInfoActivity {

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        SwitchInfoBean item = (SwitchInfoBean) intent.getSerializableExtra("item");
        int keyNum = intent.getIntExtra("keyNum", 0);
        SwitchLightTypeInfo keyInfo = null;
        for (SwitchLightTypeInfo info : item.getTypeInfos()) {
            if (info.getSwitchLightNumber() == keyNum) {
                keyInfo = info;
            }
        }
        intent.putExtra("switchName", intent.getStringExtra("roomName"));
        intent.putExtra("switchShowInfo", new SwitchShowInfo(item, keyInfo));
        super.initWidget();
    }
}
