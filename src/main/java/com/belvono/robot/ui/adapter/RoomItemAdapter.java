/*
 * Shows rooms as a single-choice list in which each row shows a room's name and icon, plus a check
 * mark when its RoomInfo is checked. Tapping a row rewrites the checked flags of the whole shared
 * list and redraws every row, and getSelect reads the result back. Unless isMore is set, the last
 * row opens SwitchSelectMoreRoomActivity instead of becoming selected.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.ui.activity.SwitchSelectMoreRoomActivity;

import java.util.List;

public class RoomItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    private List<RoomInfo> rooms;

    /**
     * When false, the last entry works as a link to the full room list rather than as a selectable
     * room.
     */
    private boolean isMore;

    public RoomItemAdapter(Context context, List<RoomInfo> rooms, boolean isMore) {
        this.context = context;
        this.rooms = rooms;
        this.isMore = isMore;
    }

    /**
     * Returns the first room whose checked flag is set, or null when none is, for example after
     * the last row was tapped outside isMore mode.
     */
    public RoomInfo getSelect() {
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).isChecked()) {
                return rooms.get(i);
            }
        }
        return null;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_info_layout, null);
        RoomItemViewHolder holder = new RoomItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RoomItemViewHolder) {
            RoomItemViewHolder viewHolder = (RoomItemViewHolder) holder;
            viewHolder.tx_name.setText(rooms.get(position).getRoom().getName());
            viewHolder.im_type.setBackgroundResource(rooms.get(position).getRoom().getResId());
            // Both branches are needed because holders are recycled and would otherwise keep a
            // stale mark; GONE also makes the mark take no space.
            if (rooms.get(position).isChecked()) {
                viewHolder.im_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.im_check.setVisibility(View.GONE);
            }
            viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every other entry is cleared while the tapped one is handled, so at most one
                    // room stays checked. Example with four rooms and isMore false: tapping index
                    // 1 checks 1 and clears 0, 2 and 3, while tapping index 3 clears 0 to 2 and
                    // starts the activity, which leaves none checked. position is the value
                    // captured when this row was bound.
                    for (int i = 0; i < rooms.size(); i++) {
                        if (i == position) {
                            // Outside "more" mode the last entry opens the full room list
                            if (isMore || position != rooms.size() - 1) {
                                rooms.get(i).setChecked(true);
                            } else {
                                context.startActivity(new Intent(context, SwitchSelectMoreRoomActivity.class));
                            }
                        } else {
                            rooms.get(i).setChecked(false);
                        }
                    }
                    // A full refresh is needed because the check marks of other rows may have
                    // changed.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    public class RoomItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.im_type)
        ImageView im_type;
        @BindView(R.id.rl_content)
        RelativeLayout rl_content;
        @BindView(R.id.tx_name)
        TextView tx_name;
        @BindView(R.id.im_check)
        ImageView im_check;

        public RoomItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
