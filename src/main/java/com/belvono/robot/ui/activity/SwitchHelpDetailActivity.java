/*
 * Shows one help answer: initWidget reads the "title" and "desc" extras set by SwitchHelpActivity
 * and puts them into the two text views under a fixed page heading.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;

public class SwitchHelpDetailActivity extends BaseActivity {
	private String title,desc;

	@BindView(R.id.rl_back)
	RelativeLayout rl_back;

	@BindView(R.id.tx_title)
	TextView tx_title;

	@BindView(R.id.tx_problem_title)
	TextView tx_problem_title;

	@BindView(R.id.tx_problem_desc)
	TextView tx_problem_desc;

	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_help_detail_layout;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Missing extras come back null, and the text views then show nothing.
		this.title=getIntent().getStringExtra("title");
		this.desc=getIntent().getStringExtra("desc");
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		tx_title.setText("帮助您解决问题");
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tx_problem_title.setText(title);
		tx_problem_desc.setText(desc);
	}
}
