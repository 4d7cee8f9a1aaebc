/*
 * Shows saved Blockly workspace history entries by name and hands the tapped entry to a listener.
 * BaseQuickAdapter drives the rows, and convert both labels a row and sets its click handler. The
 * listener is optional and can be set at any time, because it is read when the tap happens.
 */
package com.belvono.robot.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.robot.R;
import com.belvono.robot.callback.OnReadWorkSapceClickListener;
import com.belvono.robot.mvp.model.BlocklyHistoryItem;

import java.util.List;

public class WorkSpaceHistoryListAdapter extends BaseQuickAdapter<BlocklyHistoryItem,BaseViewHolder> {

    private OnReadWorkSapceClickListener listener;

    public void setListener(OnReadWorkSapceClickListener listener) {
        this.listener = listener;
    }

    public WorkSpaceHistoryListAdapter(int layoutResId, List<BlocklyHistoryItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BlocklyHistoryItem item) {
        // The whole row is the tap target. Because the handler is replaced on each bind, a
        // recycled row always reports the item it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The full BlocklyHistoryItem is passed, not just its name, so the receiver
                    // can load the entry directly.
                    listener.onRead(item);
                }
            }
        });

        helper.setText(R.id.name,item.getName());
    }
}
