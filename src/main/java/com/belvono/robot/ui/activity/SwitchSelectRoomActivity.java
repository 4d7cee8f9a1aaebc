/*
 * Lets the user name a switch and choose its room before continuing to a light-type screen. The
 * SwitchInfoBean arrives in the "item" extra. The name field and the isEditFinish flag decide
 * whether the next button works and how bright it looks. On a next click the chosen room and the
 * name are written into that same bean, and the bean is passed on under the same key. Which screen
 * comes next depends on the bean's type. The grid shows nine rooms, three per row, with edge
 * margins and a top gap on each item.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.mvp.model.Room;
import com.belvono.robot.mvp.model.RoomInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.adapter.RoomItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchSelectRoomActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.tx_next)
    TextView tx_next;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * True only while the name text is non-empty; it gates the next click and sets the button's
     * alpha in setState.
     */
    private boolean isEditFinish = false;
    private String name;
    private List<RoomInfo> rooms = new ArrayList<>();
    private RoomItemAdapter adapter;
    private RoomInfo roomInfo;
    /**
     * Comes from the incoming intent, gets its room and name filled in on next, and is forwarded
     * to the next screen.
     */
    private SwitchInfoBean infoBean;

    @Override
    public void initWidget() {
        super.initWidget();
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(SwitchSelectRoomActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        tx_title.setText("选择房间");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field makes isEditFinish false again and
                // dims the button at once.
                name = s.toString();
                isEditFinish = !TextUtils.isEmpty(name);
                setState();
            }
        });


        tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a name has been typed; the room choice is not checked
                // here, and whatever adapter.getSelect() returns is stored.
                if(!isEditFinish){
                    return;
                }
                roomInfo = adapter.getSelect();
                infoBean.setRoomInfo(roomInfo);
                infoBean.setName(name);
                Intent intent;
                // Type 1 opens SwitchSelectLightTypeOneActivity and type 2 opens
                // SwitchSelectLightTypeActivity. Any other value, for example 3 or 0, falls
                // through to SwitchSelectLightTypeThreeActivity.
                if (infoBean.getType() == 1){
                    intent = new Intent(SwitchSelectRoomActivity.this, SwitchSelectLightTypeOneActivity.class);
                } else if (infoBean.getType() == 2){
                    intent = new Intent(SwitchSelectRoomActivity.this, SwitchSelectLightTypeActivity.class);
                } else {
                    intent = new Intent(SwitchSelectRoomActivity.this, SwitchSelectLightTypeThreeActivity.class);
                }
                // The same "item" key is reused, so the next screen reads the bean exactly as this
                // one did.
                intent.putExtra("item", infoBean);
                startActivity(intent);
            }
        });

        initDate();
        initRecycler();
        // Runs after setup so the button starts at half alpha, since isEditFinish begins false and
        // no text has been typed yet.
        setState();
    }

    private void initDate(){
        // Clearing first keeps the list at nine entries if this runs again; the ninth entry,
        // MORE_ROOM, completes the third row of the grid.
        rooms.clear();
        rooms.add(new RoomInfo(1, Room.SECOND_BED_ROOM));
        rooms.add(new RoomInfo(2, Room.LIVING_ROOM));
        rooms.add(new RoomInfo(3, Room.KITCHEN_ROOM));
        rooms.add(new RoomInfo(4, Room.FIRST_BED_ROOM));
        rooms.add(new RoomInfo(5, Room.THIRD_BED_ROOM));
        rooms.add(new RoomInfo(6, Room.CHILD_ROOM));
        rooms.add(new RoomInfo(7, Room.BOOK_ROOM));
        rooms.add(new RoomInfo(8, Room.TAILET_ROOM));
        rooms.add(new RoomInfo(9, Room.MORE_ROOM));
    }

    private void initRecycler(){
        // Three columns, so an item's position modulo 3 picks its edge margins below.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new RoomItemAdapter(this, rooms, false);
        recycler.setAdapter(adapter);

        final int count = recycler.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i)
                recycler.removeItemDecorationAt(i);
        }

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position modulo 3 equal to 0 means the left column, which gets the left inset;
                // for example, position 6 does.
                if(parent.getChildLayoutPosition(view) % 3 == 0){
                    outRect.left = AppUtils.getRealPxPort(10);
                }else{
                    outRect.left = 0;
                }

                if(parent.getChildLayoutPosition(view) % 3 == 2){
                    outRect.right = AppUtils.getRealPxPort(10);
                }else{
                    outRect.right = 0;
                }

                // Every item gets this top gap, and no bottom gap is set in this grid.
                outRect.top = AppUtils.getRealPxPort(39.5f);
            }
        });
    }

    /**
     * Only changes how the button looks, fully opaque when ready and half-transparent otherwise;
     * the click listener checks isEditFinish on its own.
     */
    private void setState(){
        if(!isEditFinish){
            tx_next.setAlpha(0.5f);
        }else{
            tx_next.setAlpha(1f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_select_room_layout;
    }
}
