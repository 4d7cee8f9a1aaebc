/*
 * Collects a problem description and a contact number, checks them, and hands them to
 * SwitchFeedBackPresenter. Two text watchers copy the fields into problem and mobile, the confirm
 * click validates those copies and calls feedBack, and the presenter reports back through
 * feedBackSuccess, which clears the form. The presenter is supplied by injection, so initInject
 * has to run before initPresenter attaches this view.
 */
package com.belvono.robot.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseInjectActivity;
import com.belvono.robot.mvp.contract.SwitchFeedBackContract;
import com.belvono.robot.mvp.present.SwitchFeedBackPresenter;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.ToastUtils;

/**
 * 问题反馈页面
 **/
public class SwitchFeedBackActivity extends BaseInjectActivity<SwitchFeedBackPresenter> implements SwitchFeedBackContract.View {
	@BindView(R.id.rl_back)
	RelativeLayout rl_back;

	@BindView(R.id.tx_title)
	TextView tx_title;

	@BindView(R.id.tx_problem_title)
	TextView tx_problem_title;

	@BindView(R.id.et_problem)
	EditText et_problem;

	@BindView(R.id.et_mobile)
	EditText et_mobile;

	@BindView(R.id.rl_confirm)
	RelativeLayout rl_confirm;

	/**
	 * Copies of the two edit texts, null until the user first types, which TextUtils.isEmpty
	 * treats as empty.
	 */
	private String problem,mobile;

	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_feed_back_layout;
	}

	@Override
	public void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	public void initPresenter() {
		mPresenter.attachView(this);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		tx_title.setText("问题反馈");
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		et_problem.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				problem=editable.toString();
			}
		});

		et_mobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				mobile=editable.toString();
			}
		});

		rl_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in order and stop at the first failure, so only one toast shows per
				// tap.
				if(TextUtils.isEmpty(problem)){
					ToastUtils.show("请输入您的问题描述");
					return;
				}

				if(TextUtils.isEmpty(mobile)){
					ToastUtils.show("请输入您联系方式");
					return;
				}

				// Only the length is checked: "1380013" (7 characters) is rejected, while any 11
				// or more characters pass, digits or not.
				if(mobile.length()<11){
					ToastUtils.show("请输入正确的联系方式");
					return;
				}

				mPresenter.feedBack(mobile,problem);
			}
		});
	}

	@Override
	public void feedBackSuccess() {
		hideLoading();
		ToastUtils.show("问题反馈成功");
		// setText("") fires the watchers, which reset problem and mobile to empty, so an immediate
		// second submit is rejected.
		et_problem.setText("");
		et_mobile.setText("");
	}
}
