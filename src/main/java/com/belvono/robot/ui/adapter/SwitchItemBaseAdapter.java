/*
 * Lists SwitchBaseItemBean entries as rows that show each entry's name and icon resource, with no
 * click handling. The list is given once to the constructor and never replaced, so any change has
 * to be made in that same list object and followed by a notify call from the owner.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.robot.R;
import com.belvono.robot.mvp.model.SwitchBaseItemBean;

import java.util.List;

public class SwitchItemBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<SwitchBaseItemBean> list;


    public SwitchItemBaseAdapter(List<SwitchBaseItemBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_switch_base_item_layout, null);
        SwitchItemBaseViewHolder viewHolder = new SwitchItemBaseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SwitchItemBaseViewHolder) {
            SwitchItemBaseViewHolder viewHolder = (SwitchItemBaseViewHolder) holder;
            viewHolder.tx_name.setText(list.get(position).getName());
            viewHolder.im_type.setBackgroundResource(list.get(position).getResId());
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class SwitchItemBaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_type)
        ImageView im_type;
        @BindView(R.id.tx_name)
        TextView tx_name;

        public SwitchItemBaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
