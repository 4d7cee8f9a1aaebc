/*
 * Walks the user through three steps that give each key of a three-key switch a name and a light
 * type, left then center then right, and then saves the result. The switch arrives as the
 * serialized "item" extra. currentStep (1 to 3) decides which of leftName, centerName or rightName
 * the shared text box writes into, and which type field the grid selection is stored in. Each
 * press of the next button checks the current step, stores it, marks that key's tile as set and
 * loads the next key's values. After the third step the three entries are attached to the switch
 * and saved through SwitchManager, a reload event is posted, and after one second the BLE link is
 * dropped and the home screen opened.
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
 *
 * 三键开关选择灯具名称类型
 *
 */


public class SwitchSelectLightTypeThreeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.tx_next)
    TextView tx_next;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Grid adapter that also shows headView; its selection is read with getSelect when a step is
     * confirmed and reset with setCurrentSelect whenever a new step is shown.
     */
    private LightTypeItemAdapter adapter;
    /**
     * The six light-type choices; initDate clears and refills this list before initRecycler hands
     * it to the adapter.
     */
    private List<LightTypeInfo> lights = new ArrayList<>();
    //创建三个RelativeLayout布局代表左中右
    private RelativeLayout rl_left;
    private RelativeLayout rl_center;
    private RelativeLayout rl_right;
    private ImageView im_left_light_state;
    private TextView tx_left_switch_name;
    private TextView tx_left_room_name;
    private TextView tx_left_set_state;

    private ImageView im_center_light_state;
    private TextView tx_center_switch_name;
    private TextView tx_center_room_name;
    private TextView tx_center_set_state;

    private ImageView im_right_light_state;
    private TextView tx_right_switch_name;
    private TextView tx_right_room_name;
    private TextView tx_right_set_state;
    private TextView tx_title_name;
    private TextView tx_title_icon;
    private EditText et_name;

    /**
     * Header inflated once in initHeadView and shown by the adapter; it holds the three key tiles,
     * the title labels and the name box et_name.
     */
    private View headView;

    private SwitchInfoBean infoBean;

    /**
     * Light type confirmed for each key; each stays null until its step passes the next button,
     * and each is passed to adapter.setCurrentSelect when its step is shown.
     */
    private LightTypeInfo leftTypeInfo;
    private LightTypeInfo centerTypeInfo;
    private LightTypeInfo rightTypeInfo;

    /**
     * Key names typed in et_name; the text watcher writes only the one matching currentStep, so
     * each holds the last text seen while its step was active.
     */
    private String leftName;
    private final String leftTitleName = "左键控制灯具名称";
    private String centerName;
    private final String centerTitleName = "中键控制灯具名称";
    private String rightName;
    private final String rightTitleName = "右键控制灯具名称";

    private final String leftTitleIcon = "左键控制灯具图标";
    private final String centerTitleIcon = "中键控制灯具图标";
    private final String rightTitleIcon = "右键控制灯具图标";
    /**
     * Current key: 1 left, 2 center, 3 right; it stays at 3 after the last step.
     */
    private int currentStep = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_select_light_type_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        //用户选择的开关
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");

        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //一般的手机的状态栏透明化
        StatusBarUtil.setTranslucentStatus(this);
        //顶部字体为黑色
        StatusBarUtil.setStatusBarDarkTheme(this, true);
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
                // Checks run in order: the current key's name first, then the grid selection, so
                // an empty name is reported even when no type is picked either; each name check
                // only fires on its own step.
                if (currentStep == 1 && TextUtils.isEmpty(leftName)){
                    ToastUtils.show("请输入左键灯具名称");
                }else if (currentStep == 2 && TextUtils.isEmpty(centerName)){
                    ToastUtils.show("请输入中键灯具名称");
                }else if (currentStep == 3 && TextUtils.isEmpty(rightName)){
                    ToastUtils.show("请输入右键灯具名称");
                }else if (adapter != null && adapter.getSelect() == null) {
                    ToastUtils.show("请选择" + (currentStep == 1 ? "左键" : currentStep == 2 ? "中键" : "右键") + "灯具类型");
                } else {
                    // Stores the selection for the key just completed before currentStep moves on.
                    if (currentStep == 1){
                        leftTypeInfo = adapter.getSelect();
                    }else if (currentStep == 2){
                        centerTypeInfo = adapter.getSelect();
                    }else {
                        rightTypeInfo = adapter.getSelect();
                    }
                    if (currentStep == 1) {
                        // currentStep is raised before setLeftStep runs, so when setLeftStep puts
                        // centerName into et_name the text watcher already writes into centerName;
                        // in the other order the center text would overwrite leftName.
                        currentStep++;
                        tx_next.setText("下一步");
                        setLeftStep();
                    }else if (currentStep == 2){
                        // Raised before setCenterStep for the same reason, so loading rightName
                        // into et_name leaves centerName untouched.
                        currentStep++;
                        tx_next.setText("完成");
                        setCenterStep();
                    } else {
                        // Final step: paint the right tile, then build one entry per key numbered
                        // 1 to 3 and attach the list to the switch.
                        showLoading();
                        setRightStepFinish();
                        List<SwitchLightTypeInfo> lightTypes = new ArrayList<>();
                        SwitchLightTypeInfo info1 = new SwitchLightTypeInfo();
                        info1.setSwitchLightNumber(1);//1代表左
                        info1.setName(leftName);
                        info1.setLightTypeInfo(leftTypeInfo);

                        SwitchLightTypeInfo info2 = new SwitchLightTypeInfo();
                        info2.setSwitchLightNumber(2);//2代表中
                        info2.setName(centerName);
                        info2.setLightTypeInfo(centerTypeInfo);

                        SwitchLightTypeInfo info3 = new SwitchLightTypeInfo();
                        info3.setSwitchLightNumber(3);//3代表右
                        info3.setName(rightName);
                        info3.setLightTypeInfo(rightTypeInfo);

                        lightTypes.add(info1);
                        lightTypes.add(info2);
                        lightTypes.add(info3);
                        infoBean.setTypeInfos(lightTypes);
                        //保存开关设备信息
                        SwitchManager.getInstance().addDevice(infoBean);
                        //刷新首页的列表
                        EventBus.getDefault().post("reloadDevicesInfo");
                        // The loading indicator stays up for 1000 ms; then the BLE connection is
                        // closed, the home screen is started and this activity finishes so back
                        // does not return to it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                SwitchBleController.getInstance().disConnectBleConn();
                                startActivity(new Intent(SwitchSelectLightTypeThreeActivity.this, SwitchNewHomeActivity.class));
                                finish();
                            }
                        },1000);


                    }
                }
            }
        });

        // Order matters: initDate fills lights and initHeadView creates headView and et_name
        // before initRecycler builds the adapter from both, and the watcher below needs et_name.
        initDate();
        initHeadView();
        initRecycler();

        // Routes every edit of the shared name box to the field for the current key, including
        // text set in code when a step changes.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (currentStep == 1){
                    leftName = editable.toString();
                }else if (currentStep == 2){
                    centerName = editable.toString();
                }else {
                    rightName = editable.toString();
                }
            }
        });

        // All three tiles show the same room name, or an empty string when the switch has no room
        // info or no room.
        tx_left_room_name.setText(infoBean.getRoomInfo() != null && infoBean.getRoomInfo().getRoom() != null ? infoBean.getRoomInfo().getRoom().getName() : "");
        tx_center_room_name.setText(infoBean.getRoomInfo() != null && infoBean.getRoomInfo().getRoom() != null ? infoBean.getRoomInfo().getRoom().getName() : "");
        tx_right_room_name.setText(infoBean.getRoomInfo() != null && infoBean.getRoomInfo().getRoom() != null ? infoBean.getRoomInfo().getRoom().getName() : "");

        // Starts on the left key; currentStep is set before et_name.setText so the watcher stores
        // into leftName.
        currentStep = 1;
        et_name.setText(leftName);
        tx_title_name.setText(leftTitleName);
        tx_title_icon.setText(leftTitleIcon);
        adapter.setCurrentSelect(leftTypeInfo);


    }

    /**
     * Inflates the header without a parent and looks up every tile view; it must run before
     * initRecycler and before any step method uses these fields.
     */
    private void initHeadView(){
        headView = LayoutInflater.from(this).inflate(R.layout.activity_slect_light_type_list_three_head_layout, null);
        rl_left = headView.findViewById(R.id.rl_left);
        rl_center = headView.findViewById(R.id.rl_center);
        rl_right = headView.findViewById(R.id.rl_right);

        im_left_light_state = headView.findViewById(R.id.im_left_light_state);
        tx_left_switch_name = headView.findViewById(R.id.tx_left_switch_name);
        tx_left_room_name = headView.findViewById(R.id.tx_left_room_name);
        tx_left_set_state = headView.findViewById(R.id.tx_left_set_state);
        im_center_light_state = headView.findViewById(R.id.im_center_light_state);
        tx_center_switch_name = headView.findViewById(R.id.tx_center_switch_name);
        tx_center_room_name = headView.findViewById(R.id.tx_center_room_name);
        tx_center_set_state = headView.findViewById(R.id.tx_center_set_state);
        im_right_light_state = headView.findViewById(R.id.im_right_light_state);
        tx_right_switch_name = headView.findViewById(R.id.tx_right_switch_name);
        tx_right_room_name = headView.findViewById(R.id.tx_right_room_name);
        tx_right_set_state = headView.findViewById(R.id.tx_right_set_state);

        tx_title_name = headView.findViewById(R.id.tx_title_name);
        et_name = headView.findViewById(R.id.et_name);

        tx_title_icon = headView.findViewById(R.id.tx_title_icon);

    }

    /**
     * Rebuilds the six fixed choices with ids 1 to 6; clearing first keeps a second call from
     * duplicating them.
     */
    private void initDate(){
        lights.clear();
        LightTypeInfo info1 = new LightTypeInfo(1, LightType.LIGHT_DD_TYPE);
        LightTypeInfo info2 = new LightTypeInfo(2, LightType.LIGHT_TH_TYPE);
        LightTypeInfo info3 = new LightTypeInfo(3, LightType.LIGHT_ZD_TYPE);
        LightTypeInfo info4 = new LightTypeInfo(4, LightType.LIGHT_SD_TYPE);
        LightTypeInfo info5 = new LightTypeInfo(5, LightType.LIGHT_RGD_TYPE);
        LightTypeInfo info6 = new LightTypeInfo(6, LightType.LIGHT_OTHER_TYPE);
        lights.add(info1);
        lights.add(info2);
        lights.add(info3);
        lights.add(info4);
        lights.add(info5);
        lights.add(info6);
    }


    private void initRecycler() {
        // Three columns per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LightTypeItemAdapter(this, lights);
        adapter.setHeadView(headView);
        recycler.setAdapter(adapter);

        int count = recycler.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }
        // Spacing keyed on layout position with the header at 0: positions 1 and 4 get a left
        // inset, 3 and 6 a right inset, 2 and 5 neither, and every non-header item gets a 39.5 top
        // offset converted by AppUtils.getRealPxPort. Example: position 4 gives 4 % 3 = 1, so a
        // left inset only. The header gets zero left and right insets and its top is not changed.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 位置0是头部，其余按三列设置间距
                if (parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) % 3 == 1) {
                    outRect.left = AppUtils.getRealPxPort(10f);
                } else {
                    outRect.left = 0;
                }
                if (parent.getChildLayoutPosition(view) != 0 && parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.right = AppUtils.getRealPxPort(10f);
                } else {
                    outRect.right = 0;
                }
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = AppUtils.getRealPxPort(39.5f);
                }
            }
        });
    }

    /**
     * Marks the left tile as set and switches the titles, name box and grid selection to the
     * center key.
     */
    private void setLeftStep(){
        rl_left.setBackgroundResource(R.drawable.shape_switch_select_three_key_left_select_bg);
        im_left_light_state.setBackgroundResource(R.mipmap.icon_light_n);
        tx_left_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_left_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_left_set_state.setText("已设置");

        tx_title_name.setText(centerTitleName);
        tx_title_icon.setText(centerTitleIcon);
        et_name.setText(centerName);
        currentStep = 2;
        adapter.setCurrentSelect(centerTypeInfo);

    }

    /**
     * Marks the center tile as set and switches the titles, name box and grid selection to the
     * right key.
     */
    private void setCenterStep(){
        rl_center.setBackgroundResource(R.drawable.shape_switch_select_three_key_center_select_bg);
        im_center_light_state.setBackgroundResource(R.mipmap.icon_light_n);
        tx_center_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_center_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_center_set_state.setText("已设置");
        currentStep = 3;
        tx_title_name.setText(rightTitleName);
        tx_title_icon.setText(rightTitleIcon);
        et_name.setText(rightName);
        adapter.setCurrentSelect(rightTypeInfo);

    }

    /**
     * Marks the right tile as set; unlike the other two it also whitens the room name and fades it
     * to 0.8 alpha. The step stays at 3 and the titles, name box and selection stay on the right
     * key, since no step follows.
     */
    private void setRightStepFinish(){
        rl_right.setBackgroundResource(R.drawable.shape_switch_select_three_key_right_select_bg);
        im_right_light_state.setBackgroundResource(R.mipmap.icon_light_n);
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_room_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_room_name.setAlpha(0.8f);
        tx_right_set_state.setTextColor(getResources().getColor(R.color.white));
        currentStep = 3;
        et_name.setText(rightName);
        tx_right_set_state.setText("已设置");

        tx_title_name.setText(rightTitleName);
        tx_title_icon.setText(rightTitleIcon);
        adapter.setCurrentSelect(rightTypeInfo);
    }


}
