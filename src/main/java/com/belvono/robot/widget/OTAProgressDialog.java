/*
 * Centered dialog that outside touches cannot cancel, showing an update percentage in a donut
 * progress view. setProgress(int) stores the value and redraws both the ring and its text;
 * initViewInfo draws the stored value, which starts at 0.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.belvono.robot.R;

public class OTAProgressDialog extends BaseDialog {

    @BindView(R.id.circle)
    MyDonutProgress circle;

    public OTAProgressDialog(Context context) {
        super(context);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_ota_progress_layout;
    }

    /**
     * Last percentage shown; kept so the views can be drawn from it when they are set up.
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
        // The ring and its text come from the same value; for example, 42 shows "42%".
        circle.setText(currentProgress+"%");
        circle.setProgress(currentProgress);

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
