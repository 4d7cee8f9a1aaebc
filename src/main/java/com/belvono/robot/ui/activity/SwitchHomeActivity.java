/*
 * Runs the two-tab switch home screen: a CommonTabLayout picks which of two fragments is shown in
 * fl_content, and a header button toggles an edit mode. Edit mode lives in the static isEditState
 * flag, and each change to it goes through setState, which relabels the button and posts a
 * matching string event on the default EventBus. Tab changes go through switchFragmentIndex, which
 * also turns edit mode off and posts the cancel event.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.mvp.model.SwitchLightTypeInfo;
import com.belvono.robot.mvp.model.SwitchShowInfo;
import com.belvono.robot.mvp.model.TabEntity;
import com.belvono.robot.services.QuerySwitchStateService;
import com.belvono.robot.ui.fragment.SwitchMineFragment;
import com.belvono.robot.ui.fragment.SwitchRoomFragment;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchHomeActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.bottom_main)
    CommonTabLayout bottomMain;
    @BindView(R.id.im_head_bg)
    ImageView im_head_bg;
    @BindView(R.id.tx_right)
    TextView tx_right;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;

    /**
     * Static, so it outlives this activity; it is reset in initWidget, on every tab switch and in
     * onDestroy.
     */
    public static boolean isEditState = false;

    /**
     * These icon arrays and mTitles are read by the same index in initTab, so all three must keep
     * the same length and order.
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.icon_room_n, R.mipmap.icon_mine_n};
    private int[] mIconSelectIds = {
            R.mipmap.icon_room_s, R.mipmap.icon_mine_s};

    private List<Fragment> fragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String mTitles[] = {"房间", "我的"};

    /**
     * -1 means no fragment has been shown yet, so switchFragmentIndex skips the hide step.
     */
    private int mCurrentPos = -1;

    @Override
    public void initWidget() {
        super.initWidget();

        ViewGroup.LayoutParams layoutParams = im_head_bg.getLayoutParams();
        // Header height is set in code to 175 units converted by AppUtils.getRealPxPort.
        layoutParams.height = AppUtils.getRealPxPort(175);
        im_head_bg.setLayoutParams(layoutParams);

        SwitchBleController.getInstance().initble(this);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        initTab();

        // switchFragmentIndex inside initTab already did this, so subscribers receive the cancel
        // event twice at startup.
        isEditState = false;
        setState();

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEditState = !isEditState;
                setState();
            }
        });
    }

    /**
     * Builds one SwitchShowInfo per device and light-type pair, e.g. devices with three and one
     * types give four entries, and starts QuerySwitchStateService with them; the ArrayList cast
     * selects the Serializable putExtra overload.
     */
    private void initQueryService() {
        List<SwitchShowInfo> list = new ArrayList<>();
        for (SwitchInfoBean bean : SwitchManager.getInstance().getDevicesList()) {
            for (SwitchLightTypeInfo info : bean.getTypeInfos()) {
                list.add(new SwitchShowInfo(bean, info));
            }
        }
        Intent intent = new Intent(this, QuerySwitchStateService.class);
        intent.putExtra("list", (ArrayList<SwitchShowInfo>) list);
        startService(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_home_layout;
    }

    private void initTab() {
        // Clearing first keeps a repeated call from duplicating tab entries.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            TabEntity item = new TabEntity(mTitles[i], mIconSelectIds[i],
                    mIconUnSelectIds[i]);
            mTabEntities.add(item);
        }
        bottomMain.setTabData(mTabEntities);
        bottomMain.setOnTabSelectListener(this);

        // Fragment order must match mTitles, because tab positions index straight into this list.
        fragments.add(SwitchRoomFragment.newInstance());
        fragments.add(SwitchMineFragment.newInstance());
        switchFragmentIndex(0);
    }

    private void switchFragmentIndex(int pos) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Example: moving from tab 0 to 1 hides fragment 0, adds fragment 1 only on its first
        // visit, then shows it, all in one commit.
        if (mCurrentPos != -1) {
            transaction.hide(fragments.get(mCurrentPos));
        }
        if (!fragments.get(pos).isAdded()) {
            transaction.add(R.id.fl_content, fragments.get(pos));
        }
        transaction.show(fragments.get(pos)).commit();
        mCurrentPos = pos;

        tx_title.setText(mTitles[mCurrentPos]);
        // Only tab 0 shows the edit button; both branches turn edit mode off so setState below
        // posts the cancel event.
        if (mCurrentPos == 0) {
            rl_right.setVisibility(View.VISIBLE);
            isEditState = false;
        } else {
            rl_right.setVisibility(View.GONE);
            isEditState = false;
        }
        setState();
    }

    private void setState() {
        if (isEditState) {
            tx_right.setText("完成");
            EventBus.getDefault().post("eventEditSwitch");
        } else {
            tx_right.setText("编辑");
            EventBus.getDefault().post("eventCancelEditSwitch");
        }
    }

    @Override
    public void onTabSelect(int position) {
        switchFragmentIndex(position);
    }

    /**
     * Tapping the already selected tab does nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag so it does not carry into the next opening of this screen.
        isEditState = false;
    }
}
