/*
 * Shows a snapping scroll list of Blockly program archives: a fixed "new" entry first, followed by
 * entries parsed from a JSON list stored in preferences under "save_history". initWidget fills the
 * list through initData, hands it to the adapter, registers the scroll listeners, replaces the
 * item spacing and attaches an ItemTouchHelper. When an item is released near the delete icon, the
 * helper's move callback removes it and rewrites the stored JSON. The icon's x position is read
 * after layout into mX, which that callback compares against. A "refresh_history" string event
 * rebuilds the list, and onScrollEnd keeps the adapter's current position matched to the scroller.
 */
package com.belvono.robot.ui.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.ble.PreferencesUtils;
import com.belvono.robot.callback.ItemTouchHelperAdapter;
import com.belvono.robot.callback.MyColunmItemTouchCallBack;
import com.belvono.robot.mvp.model.BlocklyHistoryItem;
import com.belvono.robot.ui.adapter.RobotBlocklyItemAdapter;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.ToastUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotBlocklyListActivity extends BaseActivity implements DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>,
        DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>{
    @BindView(R.id.recycler)
    DiscreteScrollView recycler;

    @BindView(R.id.im_back)
    ImageView im_back;


    @BindView(R.id.im_back_two)
    ImageView im_back_two;


    @BindView(R.id.tx_title)
    TextView tx_title;

    @BindView(R.id.im_delete)
    ImageView im_delete;


    /**
     * initData puts the "new" entry at index 0, so saved history entry j sits at index j+1 here.
     */
    private List<BlocklyHistoryItem> items = new ArrayList<>();

    private RobotBlocklyItemAdapter adapter;
    /**
     * X coordinate of the delete icon, captured once after layout; the move callback measures drop
     * distance from it.
     */
    private float mX;
    private float mY;

    /**
     * Given to history entries by index modulo 5; for example, the seventh saved entry (j=6) gets
     * icon_fold_two.
     */
    private int[] iconNormal = new int[]{R.mipmap.icon_fold_one, R.mipmap.icon_fold_two, R.mipmap.icon_fold_three,
            R.mipmap.icon_fold_four, R.mipmap.icon_fold_five};

    private int[] iconSelect = new int[]{R.mipmap.icon_fold_one_s, R.mipmap.icon_fold_two_s, R.mipmap.icon_fold_three_s,
            R.mipmap.icon_fold_four_s, R.mipmap.icon_fold_five_s};

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_blockly_list_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tx_title.setText("编程模式");
        tx_title.setTextSize(20);
        im_back.setVisibility(View.GONE);

        // Runs before the adapter is built so the adapter starts with the list already filled.
        initData();

        adapter = new RobotBlocklyItemAdapter(this, items);

        recycler.setSlideOnFling(true);
        recycler.addOnItemChangedListener(this);
        recycler.addScrollStateChangeListener(this);
        recycler.scrollToPosition(0);
        recycler.setItemTransitionTimeMillis(150);
        recycler.setAdapter(adapter);
        adapter.setCurrentPosition(0);


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recycler.getLayoutParams();

        // The negative right margin matches the right offset the decoration below gives each item.
        layoutParams.rightMargin = -1*AppUtils.getRealPx(118.5f);

        recycler.setLayoutParams(layoutParams);

        // Clears any existing decorations so that only the one added below sets the item offsets.
        int count = recycler.getItemDecorationCount();
        if (count>0)
        {
            for (int i=0;i<count;i++)
            {
                // each removal shifts the rest down, so always remove the first one
                recycler.removeItemDecorationAt(0);
            }
        }

        Log.e("space","space:"+((AppUtils.getScreenWidth()-AppUtils.getRealPx(543.5f))/2)+"    "+AppUtils.getRealPx(62.5f));
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = AppUtils.getRealPx(118.5f);
                outRect.top = AppUtils.getRealPx(115.5f);
            }
        });

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new MyColunmItemTouchCallBack(new ItemTouchHelperAdapter() {
            @Override
            public void onItemMove(int fromPosition, float x, float y) {
                Log.e("move","fromPosition:"+fromPosition+"x: "+x+"  y: "+y);
                if (im_delete.getVisibility()== View.VISIBLE)
                {
                    // dropped near the delete icon
                    if (Math.abs(x-mX)<=300)
                    {
                        // The drop counts when x is within 300 px of mX on either side; y is not
                        // checked. For example, mX=900 and a drop at x=650 differ by 250, so the
                        // item is deleted.
                        items.remove(fromPosition);
                        List<BlocklyHistoryItem> items1 = new ArrayList<>();
                        // Rebuilds the stored history from index 1 on, skipping the "new" entry.
                        // For example, removing B at position 2 from [new, A, B] leaves [new, A]
                        // and saves [A]. If only "new" remains, an empty JSON list is saved.
                        if (items.size()>1)
                        {
                            for (int i=1;i<items.size();i++)
                            {
                                items1.add(items.get(i));
                            }
                        }
                        PreferencesUtils.save(RobotBlocklyListActivity.this, "save_history", new Gson().toJson(items1));
                        adapter.notifyDataSetChanged();
                        ToastUtils.show("删除存档成功");
                        // After a deletion, returns to the first entry and marks it current so the
                        // highlight is never left on a removed slot.
                        recycler.smoothScrollToPosition(0);
                        adapter.setCurrentPosition(0);
                    }
                }
            }
        }));
        mItemTouchHelper.attachToRecyclerView(recycler);

        // Posted so the icon's position is read after it has been laid out rather than while it is
        // still unpositioned.
        im_delete.post(new Runnable() {
            @Override
            public void run() {
                mX=im_delete.getX();
                mY=im_delete.getY();
                Log.e("im_delete","mX: "+mX+"  mY: "+mY);
            }
        });
    }

    private void initData() {
        items.clear();
        BlocklyHistoryItem one = new BlocklyHistoryItem();
        one.setIcon(R.mipmap.icon_new);
        one.setName("新建");
        one.setFileName("");
        items.add(one);


        // A missing or empty value leaves only the "new" entry in the list.
        String history = PreferencesUtils.get(this, "save_history");
        if (!TextUtils.isEmpty(history)) {
            try {
                // Any parse failure, including a null result, is caught and ignored, leaving only
                // the "new" entry.
                List<BlocklyHistoryItem> items1 = new Gson().fromJson(history, new TypeToken<List<BlocklyHistoryItem>>(){}.getType());

                for (int j=0;j<items1.size();j++)
                {
                    // Icons are reassigned by position on every load, so an entry's icon changes
                    // when entries before it are deleted.
                    items1.get(j).setIcon(iconNormal[j%iconNormal.length]);
                }
                items.addAll(items1);
            } catch (Exception e) {
            }
        }
    }

    @OnClick({R.id.im_back_two})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.im_back_two:
                finish();
                break;

        }
    }


    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Reloads from preferences and resets the selection to the first entry before redrawing.
        if ("refresh_history".equals(event)) //界面刷新
        {
            initData();
            adapter.setCurrentPosition(0);
            recycler.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStart(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    @Override
    public void onScrollEnd(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        if (adapter!=null)
        {
            // Keeps the adapter's highlighted position equal to the item the scroller settled on.
            adapter.setCurrentPosition(adapterPosition);
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newCurrent) {
    }
}
