/*
 * Shows the saved Blockly history as a list and returns the item the user picks to the calling
 * activity. initList reads a JSON array from the "save_history" preference into items, and the
 * adapter displays it. Choosing "read" on an item puts that item in the result Intent under
 * RESULT_READ_HISTORY and finishes the activity.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.callback.OnReadWorkSapceClickListener;
import com.belvono.robot.mvp.model.BlocklyHistoryItem;
import com.belvono.robot.ui.adapter.WorkSpaceHistoryListAdapter;
import com.belvono.robot.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadWorkSpaceActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private WorkSpaceHistoryListAdapter adapter;

    /**
     * Result code that the caller matches in onActivityResult to find the item under the "item"
     * extra.
     */
    public static final int RESULT_READ_HISTORY = 202;

    /**
     * Shared with the adapter by reference, so initList fills this list and then notifies the
     * adapter.
     */
    private List<BlocklyHistoryItem> items = new ArrayList<>();

    private static final String TAG = "ReadWorkSpaceActivity";


    @Override
    public int getLayoutId() {
        return R.layout.activity_read_workspace_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        adapter = new WorkSpaceHistoryListAdapter(R.layout.item_work_space_history_layout, items);

        recycler.setLayoutManager(new LinearLayoutManager(this));

        int itemDecorationCount = recycler.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                recycler.removeItemDecorationAt(i);
            }
        }

        // Spaces the rows by their position: the first row gets 26dp above it and every other row
        // 38dp, and only the last row gets 35dp below. For example, a list with a single item gets
        // 26dp on top and 35dp at the bottom.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DisplayUtil.INSTANCE.dip2px(26);
                } else {
                    outRect.top = DisplayUtil.INSTANCE.dip2px(38);
                }
                if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(35);
                } else {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(0);
                }
            }
        });

        recycler.setAdapter(adapter);

        adapter.setListener(new OnReadWorkSapceClickListener() {
            @Override
            public void onRead(BlocklyHistoryItem item) {
                Intent intent = new Intent();
                // putExtra accepts this object only because BlocklyHistoryItem is Serializable or
                // Parcelable.
                intent.putExtra("item", item);
                // The caller reads the item from the "item" extra.
                setResult(RESULT_READ_HISTORY, intent);
                finish();
            }
        });

        initList();
    }

    private void initList() {
        // A missing or empty preference leaves items empty.
        String saveHistory = PreferencesUtils.get(this, "save_history");
        if (!TextUtils.isEmpty(saveHistory)) {
            try {
                // Any exception, such as malformed JSON or a null result reaching addAll, is
                // caught and logged, and the list keeps whatever it already held.
                List<BlocklyHistoryItem> historyItemList = new Gson().fromJson(saveHistory, new TypeToken<List<BlocklyHistoryItem>>() {
                }.getType());
                items.addAll(historyItemList);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        // Runs even when nothing was loaded, so the adapter shows an empty list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Wired through the generated binding, which attaches the debouncing click listener to
     * im_back.
     */
    @OnClick({R.id.im_back})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
}
