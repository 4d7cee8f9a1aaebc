/*
 * A centered dialog that lists audio records from the manager in a RecyclerView. Each JSON object
 * becomes one row showing its name, with select and delete buttons. Selecting passes the row's url
 * to the dialog callback and closes. Deleting asks the manager to remove that url, then reloads
 * the list from the manager. The adapter reports through a private callback that adds onDelete to
 * the public one, so outside code sees only selections. init runs inside the constructor and uses
 * recyclerView at once, so the view must be bound by then.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvono.robot.R;
import com.belvono.robot.ui.activity.RobotControllerPathActivity;
import com.belvono.robot.utils.DisplayUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAudioRecordDialog extends BaseDialog {

    @BindView(R.id.im_close)
    ImageView im_close;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private AudioRecordAdapter adapter;
    private SelectAudioRecordDialogCallback callback;
    private Context context;
    private RobotControllerPathActivity.AudioRecordManager audioRecordManager;

    /**
     * The manager is kept for the dialog's lifetime, and both the first fill and every refresh
     * read its list.
     */
    public SelectAudioRecordDialog(Context context, RobotControllerPathActivity.AudioRecordManager audioRecordManager, SelectAudioRecordDialogCallback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        this.audioRecordManager = audioRecordManager;

        init();
    }

    /**
     * Gives the adapter the manager's current list and redraws every row. It does nothing while
     * adapter is still null.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.setNewData(audioRecordManager.getArrayList());
            adapter.notifyDataSetChanged();
        }
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AudioRecordAdapter(R.layout.item_audio_record, audioRecordManager.getArrayList());
        adapter.setCallback(new SelectAudioRecordAdapterCallback() {
            @Override
            public void onSelect(String url) {
                // Selection reports first and then closes, and still closes when the outer
                // callback is null.
                if (callback != null) callback.onSelect(url);
                dismiss();
            }

            @Override
            public void onDelete(String url) {
                // Deletion keeps the dialog open and reloads from the manager, so the rows show
                // whatever the manager holds after delete.
                audioRecordManager.delete(url);
                refresh();
            }
        });

        int decorationCount = recyclerView.getItemDecorationCount();
        if (decorationCount > 0) {
            for (int i = 0; i < decorationCount; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.setAdapter(adapter);
        // The first row gets no top gap and every other row gets 18dp. Only the last row gets a
        // 19dp bottom gap. With three rows: row 0 has top 0, rows 1 and 2 have top 18, and row 2
        // has bottom 19. A single row has top 0 and bottom 19.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = DisplayUtil.INSTANCE.dip2px(0);
                } else {
                    outRect.top = DisplayUtil.INSTANCE.dip2px(18);
                }

                if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(19);
                } else {
                    outRect.bottom = DisplayUtil.INSTANCE.dip2px(0);
                }
            }
        });
    }

    @Override
    void initViewInfo(View view) {
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_select_audiorecord_layout;
    }

    public class AudioRecordAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        private SelectAudioRecordAdapterCallback callback;

        public void setCallback(SelectAudioRecordAdapterCallback callback) {
            this.callback = callback;
        }

        public AudioRecordAdapter(int layoutResId, List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // A record without a name shows an empty string instead of failing.
            helper.setText(R.id.name, item.optString("name",""));
            helper.setOnClickListener(R.id.im_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        try {
                            // The url is read at click time. A record with no url key throws
                            // JSONException, which is printed, and the click then does nothing.
                            callback.onSelect(item.getString("url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            helper.setOnClickListener(R.id.im_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        try {
                            callback.onDelete(item.getString("url"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public interface SelectAudioRecordDialogCallback {
        void onSelect(String url);
    }

    /**
     * Private, so only this dialog supplies the adapter's callback. onSelect is inherited from the
     * public interface.
     */
    private interface SelectAudioRecordAdapterCallback extends SelectAudioRecordDialogCallback {
        void onDelete(String url);
    }
}
