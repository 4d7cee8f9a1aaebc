/*
 * Listener that receives the saved Blockly program item chosen for reading.
 */
package com.belvono.robot.callback;

import com.belvono.robot.mvp.model.BlocklyHistoryItem;

public interface OnReadWorkSapceClickListener {
    void onRead(BlocklyHistoryItem item);
}
