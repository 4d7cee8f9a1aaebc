/*
 * Shows a device screen whose tabs are an "all" page followed by one page per entry in
 * SwitchManager's device list, each page receiving that entry's room under the "room" argument.
 * Four lists are kept index-aligned, one element per tab, with index 0 always the all-room tab.
 * initWidget sets the top margin, wires the add button, builds the tabs, shows the device count
 * and, when the count is zero, opens a dialog leading to the add-device screen. String EventBus
 * events switch edit mode on the current tab's page, refresh the count, or rebuild the room tabs
 * through resetTab, which then posts "reloadALlDevicesInfo".
 */
package com.belvono.robot.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseFragment;
import com.belvono.robot.callback.DeleteSwitchDialogCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.activity.SwitchAddDeviceActivity;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.SwitchManager;
import com.belvono.robot.widget.AddSwitchDialog;
import com.belvono.robot.widget.MySlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchRoomFragment extends BaseFragment {
    private String TAG="SwitchRoomFragment";
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_switch_add)
    LinearLayout ll_switch_add;
    @BindView(R.id.tab_layout)
    MySlidingTabLayout tab_layout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tx_devices_count)
    TextView tx_devices_count;
    private ArrayList<Fragment> fragments = new ArrayList<>();//Fragment的Arraylist
    /**
     * Holds the same page objects as fragments, typed so onEvent can call setEditState by tab
     * index; it must grow and shrink together with fragments, titles and showDividers.
     */
    private ArrayList<RoomBaseFragment> roomBaseFragments = new ArrayList<>();//Fragment的Arraylist
    private ArrayList<String> titles = new ArrayList<>();//标题的Arraylist
    private ArrayList<Boolean> showDividers = new ArrayList<>();//是否显示分割线的Arraylist



    /**
     * The bundle stays empty; it only makes sure the fragment has an arguments object.
     */
    public static SwitchRoomFragment newInstance() {
        SwitchRoomFragment fragment = new SwitchRoomFragment();
        Bundle args = new Bundle();
        //设置参数
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_switch_room_layout;
    }
    @Override
    public void initWidget() {
        super.initWidget();
        // The cast requires the parent layout to supply margin layout params, otherwise it throws
        // ClassCastException; the top margin comes from AppUtils.getRealPxPort(75.0F).
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ll_content.getLayoutParams();
        layoutParams.topMargin = AppUtils.getRealPxPort(75.0F);
        ll_content.setLayoutParams(layoutParams);
        ll_switch_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SwitchAddDeviceActivity.class));
            }
        });
        initTab();
        // The device_count format string is filled with the current count from SwitchManager; the
        // same expression is repeated in onEvent to refresh it.
        tx_devices_count.setText(String.format(getResources().getString(R.string.device_count), SwitchManager.getInstance().getDevicesCount()));
        // With no devices, a prompt is shown whose confirm callback opens the same screen as the
        // add button.
        if (SwitchManager.getInstance().getDevicesCount() == 0){
            AddSwitchDialog dialog=new AddSwitchDialog(getActivity());
            dialog.setCallback(new DeleteSwitchDialogCallback() {
                @Override
                public void onConfim(String message) {
                    startActivity(new Intent(getActivity(), SwitchAddDeviceActivity.class));
                }
            });
            dialog.show();
        }
    }
    /**
     * 初始化Tab
     */
    private void initTab() {
        List<SwitchInfoBean> devicesList= SwitchManager.getInstance().getDevicesList();
        // Clearing first keeps the four lists aligned and stops tabs from doubling if this runs
        // again.
        fragments.clear();
        titles.clear();
        showDividers.clear();
        roomBaseFragments.clear();
        AllRoomFragment allFragment = AllRoomFragment.newInstance();
        fragments.add(allFragment);
        roomBaseFragments.add(allFragment);
        titles.add("全部");
        showDividers.add(true);

        // Each device entry adds one tab, so two entries give three tabs: "全部", then the two room
        // names. getRoomInfo().getRoom() must be non-null for every entry.
        for (SwitchInfoBean bean:devicesList){
            OtherRoomFragment fragment = new OtherRoomFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("room",bean.getRoomInfo().getRoom());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            roomBaseFragments.add(fragment);
            titles.add(bean.getRoomInfo().getRoom().getName());
            showDividers.add(false);
        }
        // Keeps up to 20 pages on each side of the current one alive instead of letting the pager
        // destroy them.
        viewPager.setOffscreenPageLimit(20);
        // resetTab later edits these same lists in place and then notifies the pager's adapter and
        // the tab layout, expecting them to pick up the change.
        tab_layout.setViewPager(viewPager, titles, getActivity(), fragments,showDividers);
        tab_layout.setCurrentTab(0);
    }
    /**
     * 重置Tab：保留"全部"，按当前设备列表重建房间Tab
     */
    private void resetTab() {
        List<SwitchInfoBean> devicesList= SwitchManager.getInstance().getDevicesList();
        List<Fragment> delFragments = new ArrayList<>();
        List<RoomBaseFragment> delRoomBaseFragments = new ArrayList<>();
        List<String> delTitles = new ArrayList<>();
        List<Boolean> delShowDividers = new ArrayList<>();

        // Starting at 1 keeps the all-room tab; every later element is collected for removal.
        for (int i=1;i<fragments.size();i++){
            delFragments.add(fragments.get(i));
            delRoomBaseFragments.add(roomBaseFragments.get(i));
            delTitles.add(titles.get(i));
            delShowDividers.add(showDividers.get(i));
        }
        // removeAll drops every element equal to a collected one, so for showDividers it removes
        // every false and leaves the leading true; with three tabs each list goes from size 3 to
        // 1.
        fragments.removeAll(delFragments);
        roomBaseFragments.removeAll(delRoomBaseFragments);
        titles.removeAll(delTitles);
        showDividers.removeAll(delShowDividers);
        delFragments.clear();
        delRoomBaseFragments.clear();
        // The first pair of notifications publishes the list holding only the all-room tab, before
        // the room pages are added back and notified again.
        viewPager.getAdapter().notifyDataSetChanged();
        tab_layout.notifyDataSetChanged();

        for (SwitchInfoBean bean:devicesList){
            Log.e(TAG,"新room"+bean.getRoomInfo().getRoom());
            OtherRoomFragment fragment = new OtherRoomFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("room",bean.getRoomInfo().getRoom());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            roomBaseFragments.add(fragment);
            titles.add(bean.getRoomInfo().getRoom().getName());
            showDividers.add(false);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        tab_layout.notifyDataSetChanged();
        tab_layout.setCurrentTab(0);
        // Receivers match on this exact string to reload their device data after the tabs are
        // rebuilt.
        EventBus.getDefault().post("reloadALlDevicesInfo");
    }

    @Override
    public void onEvent(String msg) {
        super.onEvent(msg);
        if ("eventEditSwitch".equals(msg)){
            int position=tab_layout.getCurrentTab();
            RoomBaseFragment roomBaseFragment=roomBaseFragments.get(position);
            roomBaseFragment.setEditState(true);
        }else if ("eventCancelEditSwitch".equals(msg)){
            int position=tab_layout.getCurrentTab();
            RoomBaseFragment roomBaseFragment=roomBaseFragments.get(position);
            roomBaseFragment.setEditState(false);
        }else if ("reloadDevicesInfo".equals(msg)){
            tx_devices_count.setText(String.format(getResources().getString(R.string.device_count), SwitchManager.getInstance().getDevicesCount()));
        }else if ("reloadTab".equals(msg)){
            tx_devices_count.setText(String.format(getResources().getString(R.string.device_count), SwitchManager.getInstance().getDevicesCount()));
            resetTab();
        }

    }
}
