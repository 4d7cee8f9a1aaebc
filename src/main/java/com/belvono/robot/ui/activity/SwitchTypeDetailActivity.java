package com.belvono.robot.ui.activity;

import com.belvono.robot.utils.SwitchCommandUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Switch type of one key: the direction page's layout and flow for the other setting of the B1
 * frame (key, type, direction). The switch's A5 FA 1B reply stores the new type and tells
 * SwitchParentDetailActivity to reload the switch.
 */
public class SwitchTypeDetailActivity extends SwitchDirDetailActivity {

    @Override
    public void initWidget() {
        super.initWidget();
        tx_title.setText("开关类型设置");
    }

    @Override
    void sendSettingCommand() {
        writeByte(SwitchCommandUtils.createSettingCommand(keyNum, type, item.getSwitchDir()));
    }

    @Override
    void saved() {
        item.setSwitchType(type);
        EventBus.getDefault().post("loadSwitchItem");
    }
}
