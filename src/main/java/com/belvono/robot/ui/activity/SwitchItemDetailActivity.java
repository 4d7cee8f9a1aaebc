/*
 * Shows the detail page for one light number of a switch, chosen by the "keyNum" extra from the
 * SwitchInfoBean passed as "item". A toggle writes that entry's show flag back through
 * SwitchManager.updateDevices, a horizontal list shows the room and the entry's light type, and
 * two rows open either SwitchParentDetailActivity or a three-column time picker. Every lookup
 * matches SwitchLightTypeInfo entries by switchLightNumber and stops at the first match.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.mvp.model.SwitchBaseItemBean;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.ui.adapter.SwitchItemBaseAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SwitchItemDetailActivity extends BaseActivity {

    private static final String TAG = "SwitchItemDetail";

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.switch_state)
    SwitchButton switch_state;

    /**
     * Rebuilt on every tap of rl_time and kept in a field so the dialog's confirm and close
     * buttons can reach it.
     */
    private OptionsPickerView pvCustomOptions;

    private List<SwitchBaseItemBean> list;
    private SwitchItemBaseAdapter adapter;

    private SwitchInfoBean item;
    private SwitchBleController bleController;
    private int keyNum;

    /**
     * Filled by onOptionsSelect when returnData runs; null until the first confirm.
     */
    private String selectTx1;
    private String selectTx2;
    private String selectTx3;

    /**
     * Mirrors the show flag of the type entry whose light number equals keyNum.
     */
    boolean isShow = false;

    @Override
    public void initWidget() {
        super.initWidget();

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        item = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        // Defaults to 0 when the extra is absent; if no type entry has that number, the toggle
        // starts off and the list holds only the room.
        keyNum = getIntent().getIntExtra("keyNum", 0);
        bleController = SwitchBleController.getInstance();

        tx_title.setText("详情");

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        switch_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Copies the new state into the first matching type entry, then stores the whole
                // device through SwitchManager.updateDevices; with no match the device is stored
                // unchanged.
                isShow = b;
                switch_state.setChecked(isShow);
                for (int i = 0; i < item.getTypeInfos().size(); i++) {
                    if (item.getTypeInfos().get(i).getSwitchLightNumber() == keyNum) {
                        item.getTypeInfos().get(i).setShow(isShow);
                        break;
                    }
                }
                SwitchManager.getInstance().updateDevices(item, true);
            }
        });

        // Seeds the toggle from the stored flag of the matching entry; with no match isShow keeps
        // its field default of false.
        for (int i = 0; i < item.getTypeInfos().size(); i++) {
            if (item.getTypeInfos().get(i).getSwitchLightNumber() == keyNum) {
                isShow = item.getTypeInfos().get(i).isShow();
                break;
            }
        }
        switch_state.setChecked(isShow);

        // initList must run before initRecycler, which hands this list to the adapter.
        initList();

        initRecycler();
    }

    /**
     * Builds at most two items: the room name and icon at index 0, then the light type of the
     * keyNum entry; item must carry room info, since getRoomInfo().getRoom() is dereferenced
     * directly.
     */
    private void initList() {
        list = new ArrayList<>();
        SwitchBaseItemBean itemBean = new SwitchBaseItemBean();
        itemBean.setName(item.getRoomInfo().getRoom().getName());
        itemBean.setResId(item.getRoomInfo().getRoom().getResId());
        list.add(itemBean);

        for (SwitchLightTypeInfo info : item.getTypeInfos()) {
            if (info.getSwitchLightNumber() == keyNum) {
                itemBean = new SwitchBaseItemBean();
                itemBean.setName(info.getLightTypeInfo().getLightType().getName());
                itemBean.setResId(info.getLightTypeInfo().getLightType().getResId());
                list.add(itemBean);
                break;
            }
        }
    }

    private void initRecycler() {
        // Horizontal, non-reversed layout so the room and light-type cards sit side by side.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(manager);
        adapter = new SwitchItemBaseAdapter(list, this);
        recycler.setAdapter(adapter);

        int decorCount = recycler.getItemDecorationCount();
        if (decorCount > 0) {
            for (int i = 0; i < decorCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }

        // Spacing by position, in units converted by AppUtils.getRealPxPort: with two items,
        // position 0 gets left 10 and right 0, position 1 left 29 and right 10; a lone item gets
        // 10 on both sides. Every item gets a top offset of 24.5.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = AppUtils.getRealPxPort(10);
                } else {
                    outRect.left = AppUtils.getRealPxPort(29);
                }

                if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = AppUtils.getRealPxPort(10);
                } else {
                    outRect.right = 0;
                }

                outRect.top = AppUtils.getRealPxPort(24.5f);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_item_detail_layout;
    }

    @OnClick({R.id.rl_parent, R.id.rl_time})
    public void onclick(View view) {
        // Handles both rows registered in @OnClick; the parent row forwards the same item and
        // keyNum it received.
        switch (view.getId()) {
            case R.id.rl_parent:
                Intent intent = new Intent(this, SwitchParentDetailActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("keyNum", keyNum);
                startActivity(intent);
                break;
            case R.id.rl_time:
                // Column data: two period labels, hours 1 to 12 and minutes 0 to 59, each with a
                // unit suffix; picker indices map straight into these lists, so hour index 4
                // yields 5 and minute index 30 yields 30.
                final List<String> periodList = new ArrayList<>();
                periodList.add("上午");
                periodList.add("下午");

                final List<String> hourList = new ArrayList<>();
                for (int i = 1; i < 13; i++) {
                    hourList.add(i + "时");
                }

                final List<String> minuteList = new ArrayList<>();
                for (int i = 0; i < 60; i++) {
                    minuteList.add(i + "分");
                }

                // The three lists are final so this selection callback can read them.
                pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        selectTx1 = periodList.get(options1);
                        selectTx2 = hourList.get(option2);
                        selectTx3 = minuteList.get(options3);
                    }
                })
                        .setLayoutRes(R.layout.dialog_select_item_dialog, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                // The custom layout supplies the title and the close and confirm
                                // rows, which are wired to the picker by hand here.
                                RelativeLayout rl_close = (RelativeLayout) v.findViewById(R.id.rl_close);

                                TextView tx_title = (TextView) v.findViewById(R.id.tx_title);
                                tx_title.setText("定时开关");

                                RelativeLayout rl_confirm = (RelativeLayout) v.findViewById(R.id.rl_confirm);
                                rl_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // returnData fires onOptionsSelect, which fills the three
                                        // selectTx fields, so it must come before the toast reads
                                        // them; the dialog stays open after confirm.
                                        pvCustomOptions.returnData();
                                        ToastUtils.show(selectTx1 + "--" + selectTx2 + "--" + selectTx3);
                                    }
                                });

                                rl_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setLineSpacingMultiplier(2.8f)
                        .setDividerColor(getResources().getColor(R.color.c_f3f3f3))
                        .setItemVisibleCount(5)
                        .setContentTextSize(18)
                        .setTextXOffset(0, 0, 0)
                        .setTextColorCenter(getResources().getColor(R.color.c_333333))
                        .setTextColorOut(getResources().getColor(R.color.c_999999))
                        .isDialog(false)
                        .build();
                // setNPicker gives each column its own unlinked list, so every hour and minute is
                // offered under either period.
                pvCustomOptions.setNPicker(periodList, hourList, minuteList);
                pvCustomOptions.show();
                break;
        }
    }
}
