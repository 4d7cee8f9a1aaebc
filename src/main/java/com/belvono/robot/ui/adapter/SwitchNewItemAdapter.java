/*
 * Shows switch lights as a grid of fixed-ratio tiles and reports taps back through a
 * SwitchNewOptionCallBack. The owner supplies a list of SwitchShowInfo, each pairing a device
 * (parent) with one of its light entries. Tapping the state button calls onPress, tapping the
 * delete area calls onDelete, and tapping the tile calls onItemClick, each with the parent device
 * and the light number. setDeleteState and setState change shared state and rebind every row, so
 * the delete overlay and the on/off flag follow the latest call.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvono.robot.R;
import com.belvono.robot.callback.SwitchNewOptionCallBack;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.utils.AppUtils;

import java.util.List;

public class SwitchNewItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SwitchShowInfo> list;
    private SwitchNewOptionCallBack callBack;
    /**
     * Read on every bind to show or hide each tile's delete area, so flipping it affects all rows
     * at once.
     */
    private boolean deleteState = false;  //true是删除模式，false无


    public SwitchNewItemAdapter(Context mContext, List<SwitchShowInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * The adapter keeps the caller's list reference rather than copying it, so later changes made
     * by the caller show up after the next notify.
     */
    public void setList(List<SwitchShowInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Writes the open flag straight into the shared SwitchLightTypeInfo of the row at position,
     * then redraws everything. The position must be within the current list.
     */
    public void setState(int position, boolean isOpen) {
        list.get(position).getSwitchLightTypeInfo().setOpen(isOpen);
        notifyDataSetChanged();

    }

    public void setCallBack(SwitchNewOptionCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDeleteState(boolean deleteState) {
        this.deleteState = deleteState;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile uses the same layout and there is a single view type. Tile size is set in code
        // during binding rather than taken from the layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_switch_new_layout, null);
        return new SwitchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SwitchItemViewHolder) {
            final SwitchItemViewHolder viewHolder = (SwitchItemViewHolder) holder;
            final SwitchShowInfo item = list.get(position);
            final SwitchInfoBean parent = item.getParent();

            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            // Two tiles share the screen width after a fixed margin. For example, with a 1080 px
            // screen and getRealPxPort(30) returning 60, width = (1080 − 60) / 2 = 510 and height
            // = (int)(510 × 139.5 / 172.5) = 412.
            layoutParams.width = (AppUtils.getScreenWidth() - AppUtils.getRealPxPort(30)) / 2;
            layoutParams.height = (int) (layoutParams.width * 139.5f / 172.5f);
            viewHolder.rl_content.setLayoutParams(layoutParams);

            if (item != null) {
                viewHolder.tx_light_name.setText(item.getSwitchLightTypeInfo().getName());
                viewHolder.im_switch_state_logo.setBackgroundResource(R.drawable.switch_press_button_selector);
                viewHolder.im_switch_state_logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开关按钮点击事件
                        if (callBack != null) {
                            // The light number tells the callback which key on the parent device
                            // was pressed.
                            callBack.onPress(parent, item.getSwitchLightTypeInfo().getSwitchLightNumber());
                        }
                    }
                });
                viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onDelete(parent, item.getSwitchLightTypeInfo().getSwitchLightNumber());
                        }
                    }
                });

                viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // Passes the light type's name and the current open flag, so the
                            // receiver can open a detail view without looking the item up again.
                            callBack.onItemClick(parent, item, item.getSwitchLightTypeInfo().getLightTypeInfo().getLightType().getName(),
                                    item.getSwitchLightTypeInfo().getSwitchLightNumber(), item.getSwitchLightTypeInfo().isOpen());
                        }
                    }
                });

                // A recycled holder may still have a pending load for its previous item. Clearing
                // it stops that older bitmap from resizing this row's image after rebinding.
                if (viewHolder.imageTarget != null) {
                    Glide.clear(viewHolder.imageTarget);
                }
                viewHolder.imageTarget = Glide.with(mContext)
                        .load(item.getSwitchLightTypeInfo().getLightTypeInfo().getLightType().getResId())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Scales the icon to a fixed height while keeping the bitmap's
                                // aspect ratio. For example, with a target height of 90 px and a
                                // 200×100 bitmap, dw = 90 × 200 / 100 = 180 px wide.
                                int dimensionPixelSize = AppUtils.getRealPxPort(45.2f);
                                int height = resource.getHeight();
                                int width = resource.getWidth();
                                int dw = (dimensionPixelSize * width) / height;
                                ViewGroup.LayoutParams layoutParams1 = viewHolder.im_light_img.getLayoutParams();
                                layoutParams1.height = dimensionPixelSize;
                                layoutParams1.width = dw;
                                viewHolder.im_light_img.setLayoutParams(layoutParams1);
                                // The loaded bitmap is used only to read its size. The image
                                // itself is set as the view background from the same resource id.
                                viewHolder.im_light_img.setBackgroundResource(item.getSwitchLightTypeInfo().getLightTypeInfo().getLightType().getResId());
                            }
                        });
                viewHolder.rl_delete_area.setVisibility(deleteState ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    public class SwitchItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.im_light_img)
        ImageView im_light_img;
        @BindView(R.id.im_switch_state_logo)
        ImageView im_switch_state_logo;
        @BindView(R.id.tx_light_name)
        TextView tx_light_name;
        @BindView(R.id.rl_delete_area)
        RelativeLayout rl_delete_area;
        @BindView(R.id.rl_delete)
        RelativeLayout rl_delete;
        SimpleTarget<Bitmap> imageTarget;

        public SwitchItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
