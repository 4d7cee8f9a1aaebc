/*
 * Centered update-progress dialog that outside touches cannot cancel. setProgress(int) stores a
 * percentage and refreshes the text, the horizontal bar, and which of two panels is visible. The
 * progress panel shows for any value other than 100, and the success panel shows at exactly 100.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ProgressDialog extends BaseDialog {

    @BindView(R.id.tx_progress)
    TextView tx_progress;

    @BindView(R.id.progress)
    ZzHorizontalProgressBar progressBar;

    @BindView(R.id.rl_progress)
    RelativeLayout rl_progress;

    @BindView(R.id.rl_success)
    RelativeLayout rl_success;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_progress_layout;
    }

    /**
     * Starts at 0, so the dialog first shows the progress panel with the text at 0 percent.
     */
    private int currentProgress = 0;
    @Override
    void initViewInfo(View view) {

        setProgress();
    }

    @Override
    boolean getCanceledOnTouchOutside() {
        return false;
    }

    private void setProgress() {
        tx_progress.setText("更新"+currentProgress+"%");
        progressBar.setProgress(currentProgress);
        // Only exactly 100 switches to the success panel; any other value, including one above
        // 100, keeps the progress panel visible.
        if (currentProgress==100){
            rl_progress.setVisibility(View.GONE);
            rl_success.setVisibility(View.VISIBLE);
        }else {
            rl_progress.setVisibility(View.VISIBLE);
            rl_success.setVisibility(View.GONE);
        }
    }

    public void setProgress(int progress) {
        currentProgress = progress;
        setProgress();
    }

    @Override
    int getGravity() {
        return Gravity.CENTER;
    }
}
