/*
 * Runs a two-step screen where the user names the left and right keys of a two-key switch and
 * picks a light type for each from a three-column grid. initWidget reads the SwitchInfoBean passed
 * as the "item" extra, builds six type entries, and inflates a header holding both key panels and
 * the name field; it then hands the entries and header to LightTypeItemAdapter. currentStep (1 or
 * 2) decides which of leftName/rightName the text watcher writes and which of
 * leftTypeInfo/rightTypeInfo the next button stores. On the second press both choices are attached
 * to the bean, registered through SwitchManager and announced with a reload event; after one
 * second the BLE connection is closed and SwitchNewHomeActivity is opened.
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
 * 灯具选择施工
 */

public class SwitchSelectLightTypeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.tx_next)
    TextView tx_next;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The six light type options shown in the grid; initDate fills it and the adapter is built on
     * it, so it is cleared before refilling.
     */
    private List<LightTypeInfo> lights = new ArrayList<>();
    /**
     * Type chosen for each key, set from adapter.getSelect() when the next button accepts a step;
     * both are null until then.
     */
    private LightTypeInfo leftTypeInfo;
    private LightTypeInfo rightTypeInfo;
    /**
     * Key names typed into et_name; the text watcher writes whichever one matches currentStep.
     */
    private String leftName;
    private String rightName;
    private final String leftTitleName = "左键控制灯具名称";
    private final String rightTitleName = "右键控制灯具名称";
    private final String leftTitleIcon = "左键控制灯具图标";
    private final String rightTitleIcon = "右键控制灯具图标";
    /**
     * 1 while the left key is being set, 2 for the right key; nothing here moves it back to 1
     * after the first press.
     */
    private int currentStep = 1;
    private LightTypeItemAdapter adapter;
    private SwitchInfoBean infoBean;

    /**
     * Views inside the inflated header; they stay null until initHeadView runs, so any code
     * touching them must come after it in initWidget.
     */
    private View headView;
    private RelativeLayout rl_left;
    private RelativeLayout rl_right;
    private ImageView im_left_light_state;
    private TextView tx_left_switch_name;
    private TextView tx_left_room_name;
    private TextView tx_left_set_state;
    private ImageView im_right_light_state;
    private TextView tx_right_switch_name;
    private TextView tx_right_room_name;
    private TextView tx_right_set_state;
    private TextView tx_title_name;
    private TextView tx_title_icon;
    private EditText et_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_select_light_type_layout;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        // infoBean is used below without a null check, so the screen must be started with an
        // "item" extra.
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("设置开关");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the name for the current step, then a selected type; any
                // failure shows a toast and leaves the step unchanged.
                if (currentStep == 1 && TextUtils.isEmpty(leftName)) {
                    ToastUtils.show("请输入左键灯具名称");
                    return;
                }

                if (currentStep == 2 && TextUtils.isEmpty(rightName)) {
                    ToastUtils.show("请输入右键灯具名称");
                    return;
                }

                if (adapter != null && adapter.getSelect() == null) {
                    ToastUtils.show("请选择" + (currentStep == 1 ? "左键" : "右键") + "灯具类型");
                    return;
                }

                // Store the grid selection for this step's key before moving on, so the final save
                // has both types.
                if (currentStep == 1) {
                    leftTypeInfo = adapter.getSelect();
                } else {
                    rightTypeInfo = adapter.getSelect();
                }

                // First press: mark the left panel as set, relabel the button, then switch the
                // header and grid over to the right key.
                if (currentStep == 1) {
                    currentStep++;
                    setLeftStep();
                    tx_next.setText("完成");
                    setRightStep();
                } else {
                    // Second press: style the right panel as set, then build and save the two key
                    // entries.
                    showLoading();
                    setRightStepFinish();
                    // The left key is entry number 1 and the right key number 2, added in that
                    // order.
                    List<SwitchLightTypeInfo> infos = new ArrayList<>();
                    SwitchLightTypeInfo leftLightTypeInfo = new SwitchLightTypeInfo();
                    leftLightTypeInfo.setSwitchLightNumber(1);
                    leftLightTypeInfo.setName(leftName);
                    leftLightTypeInfo.setLightTypeInfo(leftTypeInfo);

                    SwitchLightTypeInfo rightLightTypeInfo = new SwitchLightTypeInfo();
                    rightLightTypeInfo.setSwitchLightNumber(2);
                    rightLightTypeInfo.setName(rightName);
                    rightLightTypeInfo.setLightTypeInfo(rightTypeInfo);

                    infos.add(leftLightTypeInfo);
                    infos.add(rightLightTypeInfo);
                    infoBean.setTypeInfos(infos);
                    SwitchManager.getInstance().addDevice(infoBean);
                    EventBus.getDefault().post("reloadDevicesInfo");
                    // Handler() binds to the current thread's looper; after 1000 ms it hides the
                    // loader, closes the BLE link, opens SwitchNewHomeActivity and finishes this
                    // screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            SwitchBleController.getInstance().disConnectBleConn();
                            startActivity(new Intent(SwitchSelectLightTypeActivity.this, SwitchNewHomeActivity.class));
                            finish();
                        }
                    }, 1000);
                }
            }
        });

        // Order matters: initDate fills lights and initHeadView creates the header and et_name
        // before initRecycler passes them to the adapter, and the watcher below needs et_name.
        initDate();
        initHeadView();
        initRecycler();

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setRightStep changes currentStep to 2 before refilling et_name, so that refill
                // writes back into rightName and leaves leftName intact.
                if (currentStep == 1) {
                    leftName = s.toString();
                } else {
                    rightName = s.toString();
                }
            }
        });


        // Both key panels show the same room name, or empty text when the bean has no room info or
        // room.
        tx_left_room_name.setText(infoBean.getRoomInfo() != null && infoBean.getRoomInfo().getRoom() != null ? infoBean.getRoomInfo().getRoom().getName() : "");
        tx_right_room_name.setText(infoBean.getRoomInfo() != null && infoBean.getRoomInfo().getRoom() != null ? infoBean.getRoomInfo().getRoom().getName() : "");

        // Start on the left key; leftName and leftTypeInfo are still null here, so the field shows
        // empty text and nothing is preselected.
        currentStep = 1;
        et_name.setText(leftName);
        tx_title_name.setText(leftTitleName);
        tx_title_icon.setText(leftTitleIcon);
        adapter.setCurrentSelect(leftTypeInfo);


    }

    private void initHeadView() {
        // Inflated without a parent; the adapter receives it as its header view.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_slect_light_type_list_head_layout, null);
        rl_left = headView.findViewById(R.id.rl_left);
        rl_right = headView.findViewById(R.id.rl_right);

        im_left_light_state = headView.findViewById(R.id.im_left_light_state);
        tx_left_switch_name = headView.findViewById(R.id.tx_left_switch_name);
        tx_left_room_name = headView.findViewById(R.id.tx_left_room_name);
        tx_left_set_state = headView.findViewById(R.id.tx_left_set_state);

        im_right_light_state = headView.findViewById(R.id.im_right_light_state);
        tx_right_switch_name = headView.findViewById(R.id.tx_right_switch_name);
        tx_right_room_name = headView.findViewById(R.id.tx_right_room_name);
        tx_right_set_state = headView.findViewById(R.id.tx_right_set_state);


        tx_title_name = headView.findViewById(R.id.tx_title_name);
        et_name = headView.findViewById(R.id.et_name);
        tx_title_icon = headView.findViewById(R.id.tx_title_icon);
    }


    private void initDate() {
        lights.clear();
        // Ids 1 to 6 follow list order, one per LightType constant.
        LightTypeInfo ddInfo = new LightTypeInfo(1, LightType.LIGHT_DD_TYPE);
        lights.add(ddInfo);
        LightTypeInfo thInfo = new LightTypeInfo(2, LightType.LIGHT_TH_TYPE);
        lights.add(thInfo);
        LightTypeInfo zdInfo = new LightTypeInfo(3, LightType.LIGHT_ZD_TYPE);
        lights.add(zdInfo);
        LightTypeInfo sdInfo = new LightTypeInfo(4, LightType.LIGHT_SD_TYPE);
        lights.add(sdInfo);
        LightTypeInfo rgdInfo = new LightTypeInfo(5, LightType.LIGHT_RGD_TYPE);
        lights.add(rgdInfo);
        LightTypeInfo otherInfo = new LightTypeInfo(6, LightType.LIGHT_OTHER_TYPE);
        lights.add(otherInfo);
    }

    private void initRecycler() {
        // Three columns; layout position 0 is taken by the header.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LightTypeItemAdapter(this, lights);
        adapter.setHeadView(headView);
        recycler.setAdapter(adapter);

        // Remove decorations already present before adding the spacing one below.
        int decorationCount = recycler.getItemDecorationCount();
        if (decorationCount > 0) {
            for (int i = 0; i < decorationCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The header (position 0) gets no side inset; for items, position % 3 picks the
                // column: positions 1 and 4 get a left inset of 10, positions 3 and 6 a right
                // inset of 10, and 2 and 5 neither.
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

                // Every item after the header gets a 39.5 top gap; the header's top is left as it
                // is.
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = AppUtils.getRealPxPort(39.5f);
                }
            }
        });
    }

    /**
     * Restyles the left panel as set: selected background, white text and the set-state label.
     */
    private void setLeftStep() {
        rl_left.setBackgroundResource(R.drawable.shape_switch_select_two_key_left_select_bg);
        im_left_light_state.setBackgroundResource(R.mipmap.icon_light_n);
        tx_left_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_left_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_left_set_state.setText("已设置");
    }

    /**
     * Shows the right panel as pending and loads the right key's name, titles and selection into
     * the shared header and grid.
     */
    private void setRightStep() {
        rl_right.setBackgroundResource(R.drawable.shape_switch_select_two_key_right_un_select_bg);
        im_right_light_state.setBackgroundResource(R.mipmap.icon_light_s);
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.c_333333));
        tx_right_set_state.setTextColor(getResources().getColor(R.color.c_666666));
        currentStep = 2;
        et_name.setText(rightName);
        tx_right_set_state.setText("等待设置");
        tx_title_name.setText(rightTitleName);
        tx_title_icon.setText(rightTitleIcon);
        adapter.setCurrentSelect(rightTypeInfo);
    }

    /**
     * Like setRightStep but styles the right panel as set and dims its room name to 80% alpha;
     * called just before saving.
     */
    private void setRightStepFinish() {
        rl_right.setBackgroundResource(R.drawable.shape_switch_select_two_key_right_select_bg);
        im_right_light_state.setBackgroundResource(R.mipmap.icon_light_n);
        tx_right_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_room_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_room_name.setAlpha(0.8f);
        tx_right_set_state.setTextColor(getResources().getColor(R.color.white));
        currentStep = 2;
        et_name.setText(rightName);
        tx_right_set_state.setText("已设置");
        tx_title_name.setText(rightTitleName);
        tx_title_icon.setText(rightTitleIcon);
        adapter.setCurrentSelect(rightTypeInfo);
    }
}
