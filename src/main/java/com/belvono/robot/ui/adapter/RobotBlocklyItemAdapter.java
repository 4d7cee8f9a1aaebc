/*
 * Lists saved Blockly history items as fixed-width tiles. Each tile takes its text color and icon
 * from its position, cycling through six entries. The selected item, set through
 * setCurrentPosition, gets a highlighted icon and full-opacity text. Tapping a tile opens
 * RobotBlocklyActivity with that item's fileName. A tile other than the current one first scrolls
 * into view and opens after 700 ms. Taps within one second of the last accepted tap are ignored.
 */
package com.belvono.robot.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.belvono.robot.mvp.model.BlocklyHistoryItem;
import com.belvono.robot.ui.activity.RobotBlocklyActivity;
import com.belvono.robot.utils.AppUtils;

import java.util.List;

public class RobotBlocklyItemAdapter extends RecyclerView.Adapter {
    /**
     * Saved when the adapter is attached. The click handler uses it to scroll, so items are tapped
     * only after attachment.
     */
    private RecyclerView recyclerView;
    private Context context;
    private List<BlocklyHistoryItem> dates;
    /**
     * Index of the selected item. It changes only through setCurrentPosition, not through taps.
     */
    private int currentPosition = 0;
    /**
     * Time of the last accepted tap in epoch milliseconds, used to ignore taps that come within
     * 1000 ms of it.
     */
    private long currentTime = 0;
    /**
     * iconNormal, iconSelect and colors run in parallel, six entries each, and are indexed by
     * position modulo the array length. For example, position 7 uses index 1, which is
     * icon_fold_one.
     */
    private int[] iconNormal = new int[]{
            R.mipmap.icon_new,
            R.mipmap.icon_fold_one,
            R.mipmap.icon_fold_two,
            R.mipmap.icon_fold_three,
            R.mipmap.icon_fold_four,
            R.mipmap.icon_fold_five
    };
    private int[] iconSelect = new int[]{
            R.mipmap.icon_new_s,
            R.mipmap.icon_fold_one_s,
            R.mipmap.icon_fold_two_s,
            R.mipmap.icon_fold_three_s ,
            R.mipmap.icon_fold_four_s,
            R.mipmap.icon_fold_five_s
    };
    private int[] colors = new int[]{
            R.color.c_92a4ff,
            R.color.c_f3c231,
            R.color.c_ff72b7,
            R.color.c_52e2fc,
            R.color.c_9adc65,
            R.color.c_5184dd
    };
    public RobotBlocklyItemAdapter(Context context, List<BlocklyHistoryItem> dates) {
        this.context = context;
        this.dates = dates;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView= recyclerView;
    }

    /**
     * Marks only that index as selected. An index outside the list leaves nothing selected.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;

        for (int i =0;i<dates.size();i++){
            if(i==this.currentPosition ){
                dates.get(i).setSelect(true);
            }else {
                dates.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_blockly_history_layout, viewGroup, false);
        // Each tile is given a fixed width from AppUtils.getRealPx(107f) and the parent's full
        // height, replacing the params from the XML layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtils.getRealPx(107f), ViewGroup.LayoutParams.MATCH_PARENT);

        convertView.setLayoutParams(params);

        return new RobotBlocklyItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if(viewHolder instanceof RobotBlocklyItemViewHolder ) {

            RobotBlocklyItemViewHolder holder = (RobotBlocklyItemViewHolder)viewHolder;
            // The color cycles with position, so items 0 and 6 share the same color.
            holder.tx_name.setTextColor(context.getResources().getColor(colors[i % colors.length]));
            if (dates.get(i).isSelect()) {
                holder.im_icon.setBackgroundResource(iconSelect[i % iconSelect.length]);
                holder.tx_name.setAlpha(1);
            } else {
                holder.im_icon.setBackgroundResource(iconNormal[i % iconNormal.length]);
                holder.tx_name.setAlpha(0.5f);
            }
            holder.tx_name.setText(dates.get(i).getName());
            // The icon's size is reset on every bind, so recycled holders always end up the same
            // size.
            ViewGroup.LayoutParams params = holder.im_icon.getLayoutParams();
            params.height = AppUtils.getRealPx(107f);
            params.width = AppUtils.getRealPx(107.5f);

            holder.im_icon.setLayoutParams(params);

            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The scroll happens before the debounce check, so even an ignored tap still
                    // scrolls.
                    if (currentPosition != i) {
                        recyclerView.smoothScrollToPosition(i);
                        if (System.currentTimeMillis() - currentTime < 1000) {
                            return;
                        }
                        currentTime = System.currentTimeMillis();
                        // The launch reads dates.get(i) when the delay expires, 700 ms after the
                        // tap, not at the moment of the tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, RobotBlocklyActivity.class);
                                intent.putExtra("fileName", dates.get(i).getFileName());
                                context.startActivity(intent);
                            }
                        }, 700);

                    }else {
                        // Tapping the current item opens it at once, subject to the same
                        // one-second debounce.
                        if (System.currentTimeMillis() - currentTime < 1000) {
                            return;
                        }
                        currentTime = System.currentTimeMillis();
                        Intent intent = new Intent(context, RobotBlocklyActivity.class);
                        intent.putExtra("fileName", dates.get(i).getFileName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dates==null?0:dates.size();
    }

    public static class RobotBlocklyItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_parent)
        RelativeLayout rl_parent;
        @BindView(R.id.im_icon)
        ImageView im_icon;
        @BindView(R.id.tx_name)
        TextView tx_name;
        public RobotBlocklyItemViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
