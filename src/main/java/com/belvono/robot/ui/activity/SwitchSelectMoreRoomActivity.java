/*
 * Shows a full-screen three-column grid of seventeen fixed room choices under a title bar whose
 * back control closes the screen. initWidget first styles the status bar and title, then fills the
 * shared rooms list in initDate, then builds the grid in initRecycler. The two calls must run in
 * that order because the RoomItemAdapter is created from the rooms list. The grid's spacing pads
 * the outer columns, puts a gap above every item and adds a gap below the last row only.
 */
package com.belvono.robot.ui.activity;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.mvp.model.Room;
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.ui.adapter.RoomItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchSelectMoreRoomActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Holds the entries shown in the grid, in display order; initDate fills it and the adapter is
     * created from it.
     */
    private List<RoomInfo> rooms = new ArrayList<>();
    private RoomItemAdapter adapter;

    @Override
    public void initWidget() {
        super.initWidget();

        // The three status-bar calls run before any view setup; the last one asks for dark
        // status-bar content on a light screen.
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(SwitchSelectMoreRoomActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        tx_title.setText("更多房间");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initDate has to run before initRecycler, because initRecycler creates the adapter from
        // rooms.
        initDate();
        initRecycler();
    }

    /**
     * Clears the list first, so a second call leaves seventeen entries instead of thirty-four; the
     * ids run from 1 to 17 in the order the rooms are added.
     */
    private void initDate(){
        rooms.clear();
        rooms.add(new RoomInfo(1, Room.SECOND_BED_ROOM));
        rooms.add(new RoomInfo(2, Room.LIVING_ROOM));
        rooms.add(new RoomInfo(3, Room.KITCHEN_ROOM));
        rooms.add(new RoomInfo(4, Room.FIRST_BED_ROOM));
        rooms.add(new RoomInfo(5, Room.THIRD_BED_ROOM));
        rooms.add(new RoomInfo(6, Room.CHILD_ROOM));
        rooms.add(new RoomInfo(7, Room.BOOK_ROOM));
        rooms.add(new RoomInfo(8, Room.TAILET_ROOM));
        rooms.add(new RoomInfo(9, Room.EAT_ROOM));
        rooms.add(new RoomInfo(10, Room.KITCHEN_ROOM_2));
        rooms.add(new RoomInfo(11, Room.DOOR_ROOM));
        rooms.add(new RoomInfo(12, Room.HAT_ROOM));
        rooms.add(new RoomInfo(13, Room.SAVE_ROOM));
        rooms.add(new RoomInfo(14, Room.LUTAI_BED));
        rooms.add(new RoomInfo(15, Room.ZOULANG_ROOM));
        rooms.add(new RoomInfo(16, Room.SYS_ROOM));
        rooms.add(new RoomInfo(17, Room.OTHER_ROOM));
    }

    private void initRecycler(){
        // With three columns, an item's layout position modulo 3 gives its column: 0 is the left
        // edge and 2 is the right edge.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new RoomItemAdapter(this, rooms, true);
        recycler.setAdapter(adapter);

        final int count = recycler.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i)
                recycler.removeItemDecorationAt(i);
        }

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the left column gets a left margin, so the grid is inset from the screen
                // edge; for example, position 3 gives 3 % 3 = 0 and gets the margin.
                if(parent.getChildLayoutPosition(view) % 3 == 0){
                    outRect.left = AppUtils.getRealPxPort(10);
                }else{
                    outRect.left = 0;
                }

                // Only the right column gets a right margin; for example, position 5 gives 5 % 3 =
                // 2, while positions 3 and 4 get 0.
                if(parent.getChildLayoutPosition(view) % 3 == 2){
                    outRect.right = AppUtils.getRealPxPort(10);
                }else{
                    outRect.right = 0;
                }

                // Only the items of the last row get a bottom margin
                int mod = parent.getAdapter().getItemCount() % 3;
                // The count modulo 3 is how many items sit in the last row, with 0 meaning a full
                // row of three. With the 17 rooms here, 17 % 3 = 2, so positions 16 and 15 take
                // the mod == 2 branch and get the bottom gap.
                if(mod == 0){
                    if(parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1 ||
                            parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 2 ||
                            parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 3){
                        outRect.bottom = AppUtils.getRealPxPort(39.5f);
                    }else{
                        outRect.bottom = AppUtils.getRealPxPort(0);
                    }
                }else if(mod == 2){
                    if(parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1 ||
                            parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 2){
                        outRect.bottom = AppUtils.getRealPxPort(39.5f);
                    }else{
                        outRect.bottom = 0;
                    }
                }else if (mod == 1){
                    if(parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1){
                        outRect.bottom = AppUtils.getRealPxPort(39.5f);
                    }else{
                        outRect.bottom = 0;
                    }
                }

                // Every item, the first row included, gets the same top gap, which separates the
                // rows and spaces the first row from the title bar.
                outRect.top = AppUtils.getRealPxPort(39.5f);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_select_more_room_layout;
    }
}
