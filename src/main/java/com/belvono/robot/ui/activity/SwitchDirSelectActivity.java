/*
 * Lets the user pick a normal or recover direction for the switch passed in the launching intent,
 * sends that choice to the device over BLE, and opens SwitchInstallRightActivity once the device
 * answers. initWidget reads the SwitchInfoBean, sizes the two option cards and wires clicks that
 * keep currentType and the two check boxes in step. The finish button builds a setting command
 * from the bean and currentType and writes it. Replies arrive through a listener registered in
 * onResume and removed in onPause, and only a matching reply updates the bean and moves on.
 */
package com.belvono.robot.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.SwitchBleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.mvp.model.SwitchInfoBean;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.SwitchCommandUtils;

/**
 * 开关方向选择页面
 **/
public class SwitchDirSelectActivity extends BaseActivity {
	private static final String TAG = "SwitchDirSelect";
	private SwitchInfoBean infoBean;
	/**
	 * Direction sent in the command: 0 for the normal card, 1 for the recover card; it starts at 0
	 * to match the pre-checked normal box.
	 */
	private int currentType;

	@BindView(R.id.rl_back)
	RelativeLayout rl_back;

	@BindView(R.id.tx_title)
	TextView tx_title;

	@BindView(R.id.rl_right)
	RelativeLayout rl_right;

	@BindView(R.id.tx_right)
	TextView tx_right;

	@BindView(R.id.rl_normal)
	RelativeLayout rl_normal;

	@BindView(R.id.rl_recover)
	RelativeLayout rl_recover;

	@BindView(R.id.checkbox_normal)
	CheckBox checkbox_normal;

	@BindView(R.id.checkbox_recover)
	CheckBox checkbox_recover;

	@BindView(R.id.tx_finish)
	TextView tx_finish;

	private SwitchBleController bleController;

	@Override
	public int getLayoutId() {
		return R.layout.activity_switch_dir_select_layout;
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The intent must carry a SwitchInfoBean under "item", because sendSetSwitchInfoCommand
		// and the reply handler use it without a null check.
		this.infoBean= (SwitchInfoBean)getIntent().getSerializableExtra("item");
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);
		StatusBarUtil.setStatusBarDarkTheme(this, true);
		bleController=SwitchBleController.getInstance();
		tx_title.setText("开关方向设置");
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		rl_right.setVisibility(View.GONE);
		// Both cards are as wide as the screen minus 20 converted to px, with a 355:165 aspect;
		// for example, a width of 1060 gives 1060*165/355 = 492 after integer division.
		int width= (AppUtils.getScreenWidth()-AppUtils.getRealPxPort(20.0F));
		int height=width*165/355;
		ViewGroup.LayoutParams params=rl_normal.getLayoutParams();
		params.width=width;
		params.height=height;
		rl_normal.setLayoutParams(params);
		ViewGroup.LayoutParams params2=rl_recover.getLayoutParams();
		params2.width=width;
		params2.height=height;
		rl_recover.setLayoutParams(params2);

		checkbox_normal.setChecked(true);
		checkbox_recover.setChecked(false);
		currentType=0;
		rl_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkbox_normal.setChecked(true);
				checkbox_recover.setChecked(false);
				currentType=0;
			}
		});

		rl_recover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkbox_normal.setChecked(false);
				checkbox_recover.setChecked(true);
				currentType=1;
			}
		});

		tx_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendSetSwitchInfoCommand();
			}
		});
	}

	/**
	 * 发送设置方向指令
	 */
	private void sendSetSwitchInfoCommand(){
		// Type and switch type come from the bean, and the direction is currentType at the moment
		// of the click.
		byte[] dir= SwitchCommandUtils.createSettingCommand(infoBean.getType(),infoBean.getSwitchType(),currentType);
		writeByte(dir);
	}

	public void writeByte(byte[] data){
		Log.e(TAG,"send data："+data+"---"+ HexUtil.bytesToHexString(data));
		// Write results are only logged; a successful write does not advance the page, which waits
		// for the device's reply handled in regitsterReceive.
		bleController.WriteByte(data, new OnWriteCallback() {
			@Override
			public void onSuccess() {
				Log.e(TAG,"success");
			}

			@Override
			public void onFailed(int failType) {
				Log.e(TAG,"Fail"+failType);
			}
		});
	}

	/**
	 * 注册接收监听
	 */
	private void regitsterReceive(){
		if(bleController!=null){
			// Keyed by TAG so that unRegisterReceive removes this same listener when the page
			// leaves the foreground.
			bleController.RegistReciveListener(TAG,data -> {
				Log.e(TAG,"收到的数据"+data+"十六进制字符串"+ HexUtil.bytesToHexString(data));
				try{
					// Bytes are compared as signed Java values; a reply shorter than three bytes
					// throws inside the try and is dropped, as is any reply that does not match.
					if(data[0]== -91 &&
							data[1]== -6 &&
							data[2]== 27){		//设置方向成功
						// Stores the direction held when the reply arrives, which is the value
						// sent unless a card was tapped in between.
						infoBean.setSwitchDir(currentType);
						// Inside the lambda, this is the activity, which gives the Intent its
						// context.
						Intent intent=new Intent(this,SwitchInstallRightActivity.class);
						intent.putExtra("item",infoBean);
						startActivity(intent);
					}
				}catch (Exception e){
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered on every resume and removed on every pause, so replies are
		// handled only while this page is in front.
		regitsterReceive();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unRegisterReceive();
	}

	/**
	 * 解绑接收监听
	 */
	private void unRegisterReceive(){
		if(bleController!=null){
			bleController.UnregistReciveListener(TAG);
		}
	}
}
