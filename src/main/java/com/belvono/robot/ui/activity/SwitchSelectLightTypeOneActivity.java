/*
 * Lets the user name the single light of a one-gang switch and pick its lamp type, then saves the
 * switch as a device. initWidget reads the SwitchInfoBean passed in. It builds a header with a
 * name field and a status card, and shows six lamp types in a three-column grid whose adapter
 * carries that header. Typing keeps leftName current. Tapping next checks that a name and a type
 * are set, marks the card as set, stores one SwitchLightTypeInfo on the bean, adds it through
 * SwitchManager and posts a reload event; one second later it drops the BLE connection and opens
 * SwitchNewHomeActivity.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.mvp.model.LightType;
import com.belvono.robot.mvp.model.LightTypeInfo;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.ui.adapter.LightTypeItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:   设置开关一灯
 *
 */
public class SwitchSelectLightTypeOneActivity extends BaseActivity  {




    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_next)
    TextView tx_next;


    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Header row inflated in initHeadView and handed to the adapter; its child views below are
     * looked up by hand on this view, not through the bound fields.
     */
    private View headView;
    private LightTypeItemAdapter adapter;
    private SwitchInfoBean infoBean;
    private RelativeLayout rl_left;
    private ImageView im_left_light_state;
    private TextView tx_left_switch_name;
    private TextView tx_left_room_name;
    private TextView tx_left_set_state;
    private EditText et_name;
    /**
     * Mirrors the text of et_name and is updated only in afterTextChanged, so it stays null until
     * the user types.
     */
    private String leftName;
    /**
     * Lamp type read from the adapter's selection when next is tapped, then passed back to the
     * adapter by setLeftStep.
     */
    private LightTypeInfo leftTypeInfo;
    /**
     * The six selectable lamp types; initDate fills this same list before the adapter is built
     * over it.
     */
    private List<LightTypeInfo> lights=new ArrayList<>();


    @Override
    public void initWidget() {
        super.initWidget();
        // Expects the starting Intent to carry the switch under the "item" extra; it supplies the
        // room name shown in the header and is the object that gets saved.
        infoBean= (SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        tx_title.setText("设置开关");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both null (nothing typed yet) and an empty string as a
                // missing name.
                if(TextUtils.isEmpty(leftName)){
                    ToastUtils.show("请输入灯具名称");
                    return;
                }
                if(adapter!=null&&adapter.getSelect()==null){
                    ToastUtils.show("请选择灯具类型");
                    return;
                }
                // Must be assigned before setLeftStep, which hands leftTypeInfo to
                // adapter.setCurrentSelect.
                leftTypeInfo=adapter.getSelect();
                setLeftStep();
                showLoading();
                List<SwitchLightTypeInfo> typeInfos=new ArrayList<>();
                SwitchLightTypeInfo info=new SwitchLightTypeInfo();
                // Number 1 marks the first and only light of this switch, and the list holds just
                // this one entry.
                info.setSwitchLightNumber(1);
                info.setName(leftName);
                info.setLightTypeInfo(leftTypeInfo);
                typeInfos.add(info);
                infoBean.setTypeInfos(typeInfos);
                SwitchManager.getInstance().addDevice(infoBean);
                // Posts a plain String event, so any EventBus subscriber for String events
                // receives this text.
                EventBus.getDefault().post("reloadDevicesInfo");
                // The Handler is created on the main thread inside a click, so run() executes on
                // the UI thread after 1000 ms, keeping the loading indicator up for one second
                // before navigating away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        SwitchBleController.getInstance().disConnectBleConn();
                        startActivity(new Intent(SwitchSelectLightTypeOneActivity.this, SwitchNewHomeActivity.class));
                        finish();
                    }
                },1000);
            }
        });
        // Order matters: initDate fills lights and initHeadView creates the header before
        // initRecycler gives both to the adapter, and et_name and tx_left_room_name below exist
        // only after initHeadView.
        initDate();
        initHeadView();
        initRecycler();

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                leftName=editable.toString();
            }
        });
        // Falls back to an empty room name when the bean has no room info or that info holds no
        // room.
        tx_left_room_name.setText(infoBean.getRoomInfo()!=null&&infoBean.getRoomInfo().getRoom()!=null?infoBean.getRoomInfo().getRoom().getName():"");


    }





    private void initHeadView(){
        headView=LayoutInflater.from(this).inflate(R.layout.activity_slect_light_type_list_one_head_layout,null);
        rl_left=headView.findViewById(R.id.rl_left);
        im_left_light_state=headView.findViewById(R.id.im_left_light_state);
        tx_left_switch_name=headView.findViewById(R.id.tx_left_switch_name);
        tx_left_room_name=headView.findViewById(R.id.tx_left_room_name);
        tx_left_set_state=headView.findViewById(R.id.tx_left_set_state);
        et_name=headView.findViewById(R.id.et_name);
    }

    /**
     * Ids 1 to 6 follow list order, one per LightType constant.
     */
    private void initDate() {
        lights.clear();
        lights.add(new LightTypeInfo(1, LightType.LIGHT_DD_TYPE));
        lights.add(new LightTypeInfo(2,LightType.LIGHT_TH_TYPE));
        lights.add(new LightTypeInfo(3,LightType.LIGHT_ZD_TYPE));
        lights.add(new LightTypeInfo(4,LightType.LIGHT_SD_TYPE));
        lights.add(new LightTypeInfo(5,LightType.LIGHT_RGD_TYPE));
        lights.add(new LightTypeInfo(6,LightType.LIGHT_OTHER_TYPE));
    }

    private void initRecycler(){
        recycler.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new LightTypeItemAdapter(this,lights);
        adapter.setHeadView(headView);
        recycler.setAdapter(adapter);
        // Removes decorations already attached so the spacing decoration added below is not
        // combined with earlier ones.
        int itemDecorationCount = recycler.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }

        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {//调整item的间距
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Position 0 is the header and gets no side insets. A type at a position with
                // remainder 1 (1, 4) gets a 10-unit left inset, and one with remainder 0 (3, 6)
                // gets a 10-unit right inset. For example, position 4 gives 4 % 3 = 1, so left is
                // getRealPxPort(10) and right is 0.
                if ( parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) % 3 == 1) {
                    outRect.left = AppUtils.getRealPxPort(10);
                }else {
                    outRect.left = 0;
                }
                if ( parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.right = AppUtils.getRealPxPort(10);
                }else {
                    outRect.right = 0;
                }
                // Every item except the header gets a 39.5-unit top gap; for the header
                // outRect.top is left unchanged.
                if ( parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = AppUtils.getRealPxPort(39.5f);
                }
            }
        });
    }


    /**
     * Restyles the header card as configured and sets its state text to "已设置". It writes leftName
     * back into et_name, which fires the watcher with the same text, and tells the adapter which
     * type is current.
     */
    private void setLeftStep(){
        rl_left.setBackgroundResource(R.drawable.shape_switch_one_select_bg);
        im_left_light_state.setBackgroundResource(R.mipmap.icon_light_n);
        tx_left_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_left_room_name.setTextColor(getResources().getColor(R.color.white));
        tx_left_room_name.setAlpha(0.8f);
        tx_left_set_state.setTextColor(getResources().getColor(R.color.c_fffcfc));
        tx_left_set_state.setBackgroundResource(R.drawable.shape_switch_select_set_state_bg);
        tx_left_set_state.setText("已设置");
        et_name.setText(leftName);
        adapter.setCurrentSelect(leftTypeInfo);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_select_light_type_one_layout;
    }
}
