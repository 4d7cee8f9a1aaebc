/*
 * Walks the user through marking three key areas of the switch as calibrated, one area per tap of
 * the next button, with an option to mark them all at once. currentStep records which area is
 * next. Each set*Step method restyles one area and assigns the following step value, so onclick
 * only has to pick the method that matches the current value. The ll_check row toggles needAsync,
 * and turning it on runs all three steps in order. That leaves currentStep at 4, which stops both
 * the next button and the toggle.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.StatusBarUtil;

/**
 * 调节按键数量：4个
 */
public class SwitchAdjustKeyTypeFourActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rl_back; //返回键
    @BindView(R.id.tx_title)
    TextView tx_title; //标题

    @BindView(R.id.rl_left_two_key)
    RelativeLayout rl_left_two_key; //左二按键区域
    @BindView(R.id.tx_left_two_switch_name)
    TextView tx_left_two_switch_name;
    @BindView(R.id.check_left_two_state)
    ImageView check_left_two_state;
    @BindView(R.id.tx_left_two_set_state)
    TextView tx_left_two_set_state;

    @BindView(R.id.rl_right_one_key)
    RelativeLayout rl_right_one_key; //右一按键区域
    @BindView(R.id.tx_right_one_switch_name)
    TextView tx_right_one_switch_name;
    @BindView(R.id.check_right_one_state)
    ImageView check_right_one_state;
    @BindView(R.id.tx_right_one_set_state)
    TextView tx_left_right_one_state;

    @BindView(R.id.rl_right_two_key)
    RelativeLayout rl_right_two_key; //右二按键区域
    @BindView(R.id.tx_right_two_switch_name)
    TextView tx_right_two_switch_name;
    @BindView(R.id.check_right_two_state)
    ImageView check_right_two_state;
    @BindView(R.id.tx_right_two_set_state)
    TextView tx_right_two_set_state;

    @BindView(R.id.ll_check)
    LinearLayout ll_check;
    @BindView(R.id.checkbox)
    CheckBox checkbox; //是否需要异步校准
    /**
     * Mirrors the checkbox. It is flipped by the ll_check row listener rather than by the CheckBox
     * itself, and the box is set from it after each flip so the two stay equal.
     */
    private boolean needAsync = false; //默认是false

    @BindView(R.id.tx_next)
    TextView tx_next;

    private SwitchInfoBean infoBean;
    /**
     * 1 means no area is marked yet. The values 2, 3 and 4 are set only by the three step methods,
     * and 4 means all three areas are marked.
     */
    private int currentStep = 1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_adjust_key_type_four_layout;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        infoBean = (SwitchInfoBean) getIntent().getSerializableExtra("item");
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Starts unchecked so the box agrees with the initial false value of needAsync.
        checkbox.setChecked(false);
        tx_title.setText("选择校准按键");

        ll_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once all three areas are marked, taps on the row are ignored, so the check state
                // can no longer change.
                if(currentStep == 4){
                    return;
                }
                needAsync = !needAsync;
                checkbox.setChecked(needAsync);
                // Turning the option on marks every area in order and ends at currentStep 4. For
                // example, after one next tap (step 2), checking the box reruns setLeftTwoStep,
                // then the other two, and lands on 4.
                if(needAsync){
                    tx_next.setText("完成");
                    setLeftTwoStep();
                    setRightOneStep();
                    setRightTwoStep();

                }else{
                    // Turning the option off only restores the button label. Areas already marked
                    // keep their look, and currentStep is not reset.
                    tx_next.setText("下一步");
                }

            }
        });

    }

    /**
     * For rl_next, each tap marks exactly one more area, chosen by currentStep: 1 leads to left
     * two, 2 to right one, 3 to right two. At 4 no branch matches and the tap does nothing.
     */
    @OnClick({R.id.rl_back,R.id.rl_next})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_next:
                if(currentStep == 1){
                    setLeftTwoStep();
                }else if(currentStep == 2){
                    setRightOneStep();
                }else if(currentStep == 3){
                    setRightTwoStep();
                }
                break;
        }
    }

    /**
     * Restyles the left-two area and its texts as calibrated. It assigns currentStep rather than
     * incrementing it, so the result does not depend on the earlier value.
     */
    private void setLeftTwoStep(){
        rl_left_two_key.setBackgroundResource(R.drawable.shape_switch_left_two_adjust_bg);
        tx_left_two_switch_name.setTextColor(getResources().getColor(R.color.white));
        check_left_two_state.setBackgroundResource(R.mipmap.icon_check_white_s);
        tx_left_two_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_left_two_set_state.setText("校准已完成");
        currentStep = 2;
    }

    /**
     * Same for the right-one area, moving to step 3. Its status text goes through the field
     * tx_left_right_one_state, which is bound to the view tx_right_one_set_state.
     */
    private void setRightOneStep(){
        rl_right_one_key.setBackgroundResource(R.drawable.shape_switch_right_one_adjust_bg);
        tx_right_one_switch_name.setTextColor(getResources().getColor(R.color.white));
        check_right_one_state.setBackgroundResource(R.mipmap.icon_check_white_s);
        tx_left_right_one_state.setTextColor(getResources().getColor(R.color.white));
        tx_left_right_one_state.setText("校准已完成");
        currentStep = 3;
    }

    /**
     * Marks the last area. Step 4 matches no branch in onclick, so the sequence ends here.
     */
    private void setRightTwoStep(){
        rl_right_two_key.setBackgroundResource(R.drawable.shape_switch_right_two_adjust_bg);
        check_right_two_state.setBackgroundResource(R.mipmap.icon_check_white_s);
        tx_right_two_switch_name.setTextColor(getResources().getColor(R.color.white));
        tx_right_two_set_state.setTextColor(getResources().getColor(R.color.white));
        tx_right_two_set_state.setText("校准已完成");
        currentStep = 4;
    }
}
