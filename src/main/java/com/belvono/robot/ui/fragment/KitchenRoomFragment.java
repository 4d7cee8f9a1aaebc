/*
 * Fragment for one room page: it inflates its layout, runs the base class's recycler setup in
 * initWidget and keeps the list's delete mode in step with visibility. When shown, it copies the
 * static edit flag from SwitchHomeActivity. When hidden, it turns delete mode off.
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

public class KitchenRoomFragment extends BaseFragment {

    private static final String TAG = "KitchenRoom";
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private int position = 2;
    private SwitchItemAdapter adapter;
    private List<SwitchInfoBean> itemBeans = new ArrayList<>();

    /**
     * Attaches an empty Bundle so that getArguments() returns non-null for code that reads it
     * later.
     */
    public static KitchenRoomFragment newInstance() {
        KitchenRoomFragment fragment = new KitchenRoomFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEditState(boolean isEdit) {
        // Does nothing while no adapter is held, so calling it before the list is set up is
        // harmless.
        if (adapter != null) adapter.setDeleteState(isEdit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_kitchen_room_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initRecyclerView();

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e(TAG, "onVisible");
        // Reads the activity-wide flag on each show, so a page that was hidden while editing was
        // toggled picks up the current mode.
        setEditState(SwitchHomeActivity.isEditState);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.e(TAG, "onInvisible");
        // Pages that are off screen are always left out of delete mode.
        setEditState(false);
    }
}
