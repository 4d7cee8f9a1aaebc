/*
 * Shows LightTypeInfo entries as selectable rows, with an optional header view at position 0.
 * Selection is stored as the checked flag on the model objects themselves, and each change
 * unchecks the others and rebinds everything. When a header is set, every adapter position after
 * it is one greater than its list index. Under a GridLayoutManager the header fills a whole row.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.robot.R;
import com.belvono.robot.mvp.model.LightTypeInfo;

import java.util.List;

public class LightTypeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LightTypeInfo> lightTypeInfos;
    private int type;
    /**
     * View type ids. HEAD_VIEW_TYPE is returned only for position 0, and only while headView is
     * non-null.
     */
    private static int HEAD_VIEW_TYPE= 0;
    private static int NORMAL_VIEW_TYPE = 1;
    private View headView;
    public LightTypeItemAdapter( Context context, List<LightTypeInfo> objects) {
        this.context = context;
        this.lightTypeInfos = objects;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void resetState(){
        for (int i =0;i<lightTypeInfos.size();i++){
            lightTypeInfos.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Setting or clearing the header shifts every data row by one, so the whole list is rebound.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked item, or null when none is checked. A click and setCurrentSelect
     * leave at most one item checked, as long as ids are unique.
     */
    public LightTypeInfo getSelect(){
        for (int i =0;i<lightTypeInfos.size();i++){
            if(lightTypeInfos.get(i).isChecked()){
                return lightTypeInfos.get(i);
            }
        }
        return null;
    }

    /**
     * Null clears every check. Otherwise each item whose getId() equals the argument's by == is
     * checked and the rest are cleared.
     */
    public void setCurrentSelect(LightTypeInfo lightTypeInfo){
        if(lightTypeInfo ==null) {
            for (int i = 0; i < lightTypeInfos.size(); i++) {
                lightTypeInfos.get(i).setChecked(false);
            }
        }else {
            for (int i = 0; i < lightTypeInfos.size(); i++) {
                if (lightTypeInfos.get(i).getId() == lightTypeInfo.getId()){
                    lightTypeInfos.get(i).setChecked(true);
                }else {
                    lightTypeInfos.get(i).setChecked(false);
                }
            }
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == HEAD_VIEW_TYPE) {
            // The header holder wraps the single headView instance rather than inflating a new
            // view.
            return new HeadViewViewHolder(headView);
        } else {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_light_type_info_layout, null);
            return new LightTypeViewHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if(viewHolder instanceof LightTypeItemAdapter.LightTypeViewHolder){
            // Maps adapter position to list index. With a header, position 3 becomes index 2.
            // Without one, position 3 stays index 3.
            int index = i-1;
            if(headView ==null){
                index = i;
            }
            ((LightTypeViewHolder) viewHolder).tx_name.setText(lightTypeInfos.get(index).getLightType().getName());

            ((LightTypeViewHolder) viewHolder).im_type.setBackgroundResource(lightTypeInfos.get(index).getLightType().getResId());
            if(lightTypeInfos.get(index).isChecked()){
                ((LightTypeViewHolder) viewHolder).im_check.setVisibility(View.VISIBLE);
            }else {
                ((LightTypeViewHolder) viewHolder).im_check.setVisibility(View.GONE);
            }

            // The click checks only the item at this index, unchecks all others and rebinds, which
            // gives single-choice behaviour.
            final int finalI = index;
            ((LightTypeViewHolder) viewHolder).rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int k =0;k<lightTypeInfos.size();k++){
                        if(k== finalI){
                            lightTypeInfos.get(k).setChecked(true);
                        }else {
                            lightTypeInfos.get(k).setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        if(headView!=null){
            // The header adds one row. A null list gives 1 row with a header and 0 without.
            return lightTypeInfos==null?1:lightTypeInfos.size()+1;
        }else {
            return lightTypeInfos==null?0:lightTypeInfos.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        //如果 position == 0 _并且_ 已经注入 HeaderView，返回HEAD_VIEW_TYPE的值
        if (position == 0 && headView!=null){
            return HEAD_VIEW_TYPE;
        }
        return NORMAL_VIEW_TYPE;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            // This applies only if the grid manager is already set on the RecyclerView when the
            // adapter attaches. With a span count of 3, the header takes all 3 cells and each item
            // takes 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //如果是头部局，则占spanCount中的所有item，相当于占满一行
                    //如果不是头部局，则此处返回1，表示占据其中1个item
                    return getItemViewType(position) == HEAD_VIEW_TYPE ? gridManager .getSpanCount() : 1;
                }
            });
        }
    }

    public class LightTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_type)
        ImageView im_type;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.tx_name)
        TextView tx_name;
        @BindView(R.id.im_check)
        ImageView im_check;
        public LightTypeViewHolder(final View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }


    }

    public class HeadViewViewHolder extends RecyclerView.ViewHolder{

        public HeadViewViewHolder(@NonNull View head) {
            super(head);
    }
}}
