/*
 * Lets the user type a problem description and a contact number and send them through the injected
 * presenter. Two text watchers copy each field into the problem and mobile strings as the user
 * types. The confirm click checks those cached strings rather than reading the views. It then
 * hands them to the presenter, which reports back through feedBackSuccess; that callback clears
 * both inputs.
 */
package com.belvono.robot.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.mvp.contract.RobotFeedBackContract;
import com.belvono.robot.mvp.present.RobotFeedBackPresenter;
import com.belvono.robot.utils.ToastUtils;

/**
 * The view fields below are package-visible rather than private because
 * RobotFeedBackActivity_ViewBinding assigns them directly from the same package.
 */
public class RobotFeedBackActivity extends BaseInjectActivity<RobotFeedBackPresenter> implements RobotFeedBackContract.View {


    @BindView(R.id.rl_robot_back)
    ImageView rl_robot_back;
    @BindView(R.id.tx_robot_title)
    TextView tx_robot_title;
    @BindView(R.id.tx_robot_problem_title)
    TextView tx_robot_problem_title;
    @BindView(R.id.et_robot_problem)
    EditText et_robot_problem;
    @BindView(R.id.et_robot_mobile)
    EditText et_robot_mobile;
    @BindView(R.id.rl_robot_confirm)
    RelativeLayout rl_robot_confirm;

    /**
     * Latest text of et_robot_problem, kept in step by its watcher; it is null until the first
     * edit, which TextUtils.isEmpty treats the same as empty.
     */
    private String problem;

    private String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_layout;
    }


    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        // mPresenter is filled during initInject, so this relies on that step having run first;
        // attaching lets the presenter call feedBackSuccess on this view.
        mPresenter.attachView(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        tx_robot_title.setText("问题反馈");
        rl_robot_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_robot_problem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                problem = s.toString();

            }
        });

        et_robot_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mobile = s.toString();

            }
        });

        rl_robot_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(problem)) {
                    ToastUtils.show("请输入您的问题描述");
                    return;
                }

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入您联系方式");
                    return;
                }

                // Only the length is checked, not the content: an 11-character entry such as
                // 13800138000 passes, while a 10-character one such as 1380013800 gets the toast
                // and stops here.
                if (mobile.length() < 11) {
                    ToastUtils.show("请输入正确的联系方式");
                    return;
                }

                mPresenter.feedBack(mobile, problem);

            }
        });


    }


    @Override
    public void feedBackSuccess() {
        hideLoading();
        ToastUtils.show("问题反馈成功");
        // setText fires the watchers above, so problem and mobile become empty strings too, and
        // another tap on confirm is refused until both fields are filled again.
        et_robot_problem.setText("");
        et_robot_mobile.setText("");

    }

}
