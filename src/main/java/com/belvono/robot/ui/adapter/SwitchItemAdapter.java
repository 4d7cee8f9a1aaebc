/*
 * Shows switch lights as a two-column grid of cards, each with the light's type name and icon, the
 * room name and icon, and a toggle. Taps on the toggle area, the card body and the delete button
 * are forwarded to a SwitchOptionCallBack, together with the owning SwitchInfoBean and the light's
 * switch number. The owner supplies the list through the constructor or setList and updates one
 * toggle with setState. setDeleteState shows or hides the delete overlay on every card at once.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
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
import com.belvono.robot.callback.SwitchOptionCallBack;
import com.belvono.robot.mvp.model.Room;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.utils.AppUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class SwitchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    private List<SwitchShowInfo> list;

    /**
     * When true, every card shows its delete overlay; it changes only through setDeleteState,
     * which redraws all cards.
     */
    private boolean deleteState = false;

    private SwitchOptionCallBack callBack;

    private int roomId;

    /**
     * Leaves list null, so the adapter shows no rows until setList is called.
     */
    public SwitchItemAdapter(Context context, int roomId) {
        this.mContext = context;
        this.roomId = roomId;
    }

    public SwitchItemAdapter(Context context, List<SwitchShowInfo> list, int roomId) {
        this.mContext = context;
        this.list = list;
        this.roomId = roomId;
    }

    public void setList(List<SwitchShowInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Writes the new open state into the model at position and redraws, so the SwitchButton picks
     * it up in onBindViewHolder.
     */
    public void setState(int position, boolean state) {
        list.get(position).getSwitchLightTypeInfo().setOpen(state);
        notifyDataSetChanged();
    }

    public void setCallBack(SwitchOptionCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDeleteState(boolean deleteState) {
        this.deleteState = deleteState;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_switch_layout, null);
        SwitchItemViewHolder viewHolder = new SwitchItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SwitchItemViewHolder) {
            final SwitchItemViewHolder viewHolder = (SwitchItemViewHolder) holder;
            final SwitchShowInfo switchShowInfo = list.get(position);
            final SwitchInfoBean parent = switchShowInfo.getParent();
            // Two cards per row, keeping the card's aspect ratio
            ViewGroup.LayoutParams params = viewHolder.rl_content.getLayoutParams();
            // Each card takes half of the screen width that remains after
            // AppUtils.getRealPxPort(30.0f) is taken off, and its height follows the 172.5 by
            // 139.5 ratio. Example: with a 1080 px screen and 90 px from getRealPxPort, width is
            // 495 and height is 495 * 139.5 / 172.5 = 400.3, truncated to 400.
            params.width = (AppUtils.getScreenWidth() - AppUtils.getRealPxPort(30.0f)) / 2;
            params.height = (int) (params.width * 139.5f / 172.5f);
            viewHolder.rl_content.setLayoutParams(params);
            if (switchShowInfo != null) {
                viewHolder.tx_room_name.setText(switchShowInfo.getSwitchLightTypeInfo().getName());
                // The room icon comes from the parent's room through getResourceId, while the card
                // title shows the switch light's own name.
                viewHolder.im_room_img.setBackgroundResource(getResourceId(parent.getRoomInfo().getRoom()));
                viewHolder.tx_light_name.setText(switchShowInfo.getSwitchLightTypeInfo().getLightTypeInfo().getLightType().getName());
                // The toggle is set from the model on every bind, so a recycled card never keeps
                // the previous row's state.
                viewHolder.switch_state.setChecked(switchShowInfo.getSwitchLightTypeInfo().isOpen());

                viewHolder.rl_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the SwitchButton's checked state as read at tap time, not the
                        // model's open flag. It also passes the position captured at bind time,
                        // which is the index that setState takes.
                        if (callBack != null) {
                            callBack.onCheckStateChange(parent, switchShowInfo.getSwitchLightTypeInfo().getSwitchLightNumber(),
                                    viewHolder.switch_state.isChecked(), position);
                        }
                    }
                });

                viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // Delete and card taps are ignored while no callback is registered.
                            // onDelete receives no position, only the parent and the switch
                            // number.
                            callBack.onDelete(parent, switchShowInfo.getSwitchLightTypeInfo().getSwitchLightNumber());
                        }
                    }
                });

                viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onItemClick(parent, switchShowInfo.getSwitchLightTypeInfo().getSwitchLightNumber(), viewHolder.switch_state.isChecked());
                        }
                    }
                });


                viewHolder.im_light_img.setBackgroundResource(switchShowInfo
                        .getSwitchLightTypeInfo().getLightTypeInfo().getLightType().getResId());
                // Visibility is reapplied on every bind, so the full refresh in setDeleteState
                // updates all cards.
                viewHolder.rl_delete_area.setVisibility(deleteState ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Maps a Room to a card icon: the three bedrooms get icon_bed_room, and every other value,
     * including LIVING_ROOM, KITCHEN_ROOM and null, gets icon_living_room.
     */
    private int getResourceId(Room room) {
        int resId = R.mipmap.icon_living_room;
        if (room == Room.FIRST_BED_ROOM || room == Room.SECOND_BED_ROOM || room == Room.THIRD_BED_ROOM) {
            resId = R.mipmap.icon_bed_room;
        } else {
            if (room == Room.LIVING_ROOM) {
                resId = R.mipmap.icon_living_room;
            } else if (room == Room.KITCHEN_ROOM) {
                resId = R.mipmap.icon_living_room;
            }
        }
        return resId;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class SwitchItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.im_light_img)
        ImageView im_light_img;
        @BindView(R.id.tx_light_name)
        TextView tx_light_name;
        @BindView(R.id.switch_state)
        SwitchButton switch_state;
        @BindView(R.id.im_room_img)
        ImageView im_room_img;
        @BindView(R.id.tx_room_name)
        TextView tx_room_name;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.rl_delete_area)
        RelativeLayout rl_delete_area;
        @BindView(R.id.rl_check)
        RelativeLayout rl_check;
        @BindView(R.id.rl_delete)
        RelativeLayout rl_delete;

        public SwitchItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
