/*
 * Listener for press, delete and click on one key, chosen by keyNum, of a SwitchInfoBean.
 */
package com.belvono.robot.callback;

import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchShowInfo;

public interface SwitchNewOptionCallBack {
    void onPress(SwitchInfoBean item, int keyNum);

    void onDelete(SwitchInfoBean item, int keyNum);

    void onItemClick(SwitchInfoBean item, SwitchShowInfo itemInfo, String lightTypeName, int keyNum, boolean isOpen);
}
