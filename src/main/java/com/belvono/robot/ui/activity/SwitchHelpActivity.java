/*
 * Help and feedback menu in which each row opens another page. The user guide row starts
 * SwitchUserReadActivity, and the first problem row starts SwitchHelpDetailActivity with a title
 * and a fixed answer text. The second problem row starts SwitchFeedBackActivity, and back finishes
 * the page.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;

/**
 * 帮助与反馈页面
 **/
public class SwitchHelpActivity extends BaseActivity {
	@BindView(R.id.rl_back)
	RelativeLayout rl_back;

	@BindView(R.id.tx_title)
	TextView tx_title;

	@BindView(R.id.rl_user_read)
	RelativeLayout rl_user_read;

	@BindView(R.id.rl_problem_1)
	RelativeLayout rl_problem_1;

	@BindView(R.id.tx_problem_1)
	TextView tx_problem_1;

	@BindView(R.id.rl_problem_2)
	RelativeLayout rl_problem_2;

	@BindView(R.id.tx_problem_2)
	TextView tx_problem_2;


	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_help_layout;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		tx_title.setText("帮助与反馈");
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		rl_user_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(SwitchHelpActivity.this,SwitchUserReadActivity.class));
			}
		});

		rl_problem_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(SwitchHelpActivity.this,SwitchHelpDetailActivity.class);
				// The title comes from the row's on-screen text, so changing that text in the
				// layout also changes the heading on the detail page.
				intent.putExtra("title",tx_problem_1.getText().toString());
				// The answer is one string whose \n breaks put one numbered step on each line of
				// the detail page, which reads it under the key "desc".
				intent.putExtra("desc","1、尝试重新开启手机蓝牙\n2、尝试重启智能开关和APP\n3、断开智能开关和其他手机的连接\n4、长按任意键至蓝色灯闪烁\n5、连接过程中设备尽量靠近手机\n6、尝试复位智能开关（用细针插入开关底部小孔）");
				startActivity(intent);
			}
		});

		rl_problem_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(SwitchHelpActivity.this,SwitchFeedBackActivity.class);
				startActivity(intent);
			}
		});
	}
}
