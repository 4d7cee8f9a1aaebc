/*
 * Listener for check changes, deletion and clicks on one key, chosen by keyNum, of a
 * SwitchInfoBean.
 */
package com.belvono.robot.callback;

import com.belvono.robot.mvp.model.SwitchInfoBean;

public interface SwitchOptionCallBack {
    void onCheckStateChange(SwitchInfoBean item, int keyNum, boolean isCheck, int position);

    void onDelete(SwitchInfoBean item, int keyNum);

    void onItemClick(SwitchInfoBean item, int keyNum, boolean isCheck);
}
