/*
 * Bedroom page of the switch home screen, with a recycler bound from its layout. It follows the
 * host activity's shared edit flag while visible and drops out of delete mode when hidden. The
 * adapter field is only used through setEditState.
 */
package com.belvono.robot.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseFragment;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.ui.activity.SwitchHomeActivity;
import com.belvono.robot.ui.adapter.SwitchItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class BedRoomFragment extends BaseFragment {

    private static final String TAG = "BedRoom";

    public static BedRoomFragment newInstance() {
        BedRoomFragment fragment = new BedRoomFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private SwitchItemAdapter adapter;

    private List<SwitchInfoBean> itemBeans = new ArrayList<>();

    /**
     * Fixed page index 1. Nothing in this class reads it.
     */
    private int position = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bed_room_layout;
    }

    /**
     * Does nothing while adapter is null, so it is safe to call before any adapter exists.
     */
    public void setEditState(boolean editState) {
        if (adapter != null) {
            adapter.setDeleteState(editState);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initRecyclerView();
    }

    /**
     * The base class's event handling runs first.
     */
    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        "reloadDevicesInfo".equals(event);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible");
        setEditState(SwitchHomeActivity.isEditState);
    }

    /**
     * Delete mode is turned off on hide, so it does not carry over between pages.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.e(TAG, "onInvisible");
        setEditState(false);
    }
}
