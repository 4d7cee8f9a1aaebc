package com.belvono.robot.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.bleutils.BleController;
import com.belvono.robot.bleutils.callback.OnWriteCallback;
import com.belvono.robot.command.VoiceCommand;
import com.belvono.robot.utils.AppUtils;
import com.belvono.robot.utils.HexUtil;
import com.belvono.robot.utils.RobotCommandUtils;
import com.belvono.robot.utils.ToastUtils;
import com.kongqw.rockerlibrary.view.RockerView;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class RobotControllerDirActivity extends BaseActivity {
    private static final String TAG = "DirActivity";
    private static BleController mBleController;
    private Timer timer = new Timer(true);
    private boolean isFinishAll = true;
    public static byte Speed_Set = 3;
    private boolean Mode_Switch = true;
    public static boolean status = true;
    public static char recive;
    public static long time_start;
    private byte currentActionCommand = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_controller_dir_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume:", "onResume");
        if (Speed_Set == 1) {
            textView_mode.setText("高速模式");
            textView_mode2.setText("高速模式");
            imageView_fast.setImageResource(R.mipmap.icon_speed_fast);
            imageView_mid.setImageResource(R.mipmap.icon_speed_mid_gray);
            imageView_slow.setImageResource(R.mipmap.icon_speed_slow_gray);
        } else if (Speed_Set == 2) {
            textView_mode.setText("中速模式");
            textView_mode2.setText("中速模式");
            imageView_fast.setImageResource(R.mipmap.icon_speed_fast_gray);
            imageView_mid.setImageResource(R.mipmap.icon_speed_mid);
            imageView_slow.setImageResource(R.mipmap.icon_speed_slow_gray);
        } else if (Speed_Set == 3) {
            textView_mode.setText("低速模式");
            textView_mode2.setText("低速模式");
            imageView_fast.setImageResource(R.mipmap.icon_speed_fast_gray);
            imageView_mid.setImageResource(R.mipmap.icon_speed_mid_gray);
            imageView_slow.setImageResource(R.mipmap.icon_speed_slow);
        }
        sendStateCommand(1);
        sendDirCommand(DIR_END);

    }


    private void switchVisiable(boolean flag) {
        if (flag) {
            ll_container.setVisibility(View.GONE);
            ll_container2.setVisibility(View.VISIBLE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            ll_container2.setVisibility(View.GONE);
        }
        if (Speed_Set == 1) {
            textView_mode.setText("高速模式");
            textView_mode2.setText("高速模式");
            imageView_fast.setImageResource(R.mipmap.icon_speed_fast);
            imageView_mid.setImageResource(R.mipmap.icon_speed_mid_gray);
            imageView_slow.setImageResource(R.mipmap.icon_speed_slow_gray);
            imageView_fast2.setImageResource(R.mipmap.icon_speed_fast);
            imageView_mid2.setImageResource(R.mipmap.icon_speed_mid_gray);
            imageView_slow2.setImageResource(R.mipmap.icon_speed_slow_gray);
        } else if (Speed_Set == 2) {
            textView_mode.setText("中速模式");
            textView_mode2.setText("中速模式");
            imageView_fast.setImageResource(R.mipmap.icon_speed_fast_gray);
            imageView_mid.setImageResource(R.mipmap.icon_speed_mid);
            imageView_slow.setImageResource(R.mipmap.icon_speed_slow_gray);
            imageView_fast2.setImageResource(R.mipmap.icon_speed_fast_gray);
            imageView_mid2.setImageResource(R.mipmap.icon_speed_mid);
            imageView_slow2.setImageResource(R.mipmap.icon_speed_slow_gray);
        } else if (Speed_Set == 3) {
            textView_mode.setText("低速模式");
            textView_mode2.setText("低速模式");
            imageView_fast.setImageResource(R.mipmap.icon_speed_fast_gray);
            imageView_mid.setImageResource(R.mipmap.icon_speed_mid_gray);
            imageView_slow.setImageResource(R.mipmap.icon_speed_slow);
            imageView_fast2.setImageResource(R.mipmap.icon_speed_fast_gray);
            imageView_mid2.setImageResource(R.mipmap.icon_speed_mid_gray);
            imageView_slow2.setImageResource(R.mipmap.icon_speed_slow);
        }

    }


    // 0向左，1向右，2向前，3向后，14停下
    public void direction_switch(byte direction) {
        if (Speed_Set == 1) {//高速
            switch (direction) {
                case 0:
                    Log.e("方向", "向左");
                    sendDirCommand(DIR_LEFT_FAST);
                    isFinishAll = false;
                    currentActionCommand = DIR_LEFT_FAST;
                    break;
                case 1:
                    Log.e("方向", "向右");
                    sendDirCommand(DIR_RIGHT_FAST);
                    isFinishAll = false;
                    currentActionCommand = DIR_RIGHT_FAST;
                    break;
                case 2:
                    Log.e("方向", "向前");
                    sendDirCommand(DIR_FORWARD_FAST);
                    isFinishAll = false;
                    currentActionCommand = DIR_FORWARD_FAST;
                    break;
                case 3:
                    Log.e("方向", "向后");
                    sendDirCommand(DIR_BACK_FAST);
                    isFinishAll = false;
                    currentActionCommand = DIR_BACK_FAST;
                    break;
                case 14:
                    Log.e("方向", "停下");
                    sendDirCommand(DIR_END);
                    isFinishAll = false;
                    currentActionCommand = -1;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + direction);
            }
        } else if (Speed_Set == 2) {//中速
            switch (direction) {
                case 0:
                    Log.e("方向", "向左");
                    sendDirCommand(DIR_LEFT_MID);
                    isFinishAll = false;
                    currentActionCommand = DIR_LEFT_MID;
                    break;
                case 1:
                    Log.e("方向", "向右");
                    sendDirCommand(DIR_RIGHT_MID);
                    isFinishAll = false;
                    currentActionCommand = DIR_RIGHT_MID;
                    break;
                case 2:
                    Log.e("方向", "向前");
                    sendDirCommand(DIR_FORWARD_MID);
                    isFinishAll = false;
                    currentActionCommand = DIR_FORWARD_MID;
                    break;
                case 3:
                    Log.e("方向", "向后");
                    sendDirCommand(DIR_BACK_MID);
                    isFinishAll = false;
                    currentActionCommand = DIR_BACK_MID;
                    break;
                case 14:
                    Log.e("方向", "停下");
                    sendDirCommand(DIR_END);
                    isFinishAll = false;
                    currentActionCommand = -1;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + direction);
            }
        } else if (Speed_Set == 3) {//低速
            switch (direction) {
                case 0:
                    Log.e("方向", "向左");
                    sendDirCommand(DIR_LEFT_SLOW);
                    isFinishAll = false;
                    currentActionCommand = DIR_LEFT_SLOW;
                    break;
                case 1:
                    Log.e("方向", "向右");
                    sendDirCommand(DIR_RIGHT_SLOW);
                    isFinishAll = false;
                    currentActionCommand = DIR_RIGHT_SLOW;
                    break;
                case 2:
                    Log.e("方向", "向前");
                    sendDirCommand(DIR_FORWARD_SLOW);
                    isFinishAll = false;
                    currentActionCommand = DIR_FORWARD_SLOW;
                    break;
                case 3:
                    Log.e("方向", "向后");
                    sendDirCommand(DIR_BACK_SLOW);
                    isFinishAll = false;
                    currentActionCommand = DIR_BACK_SLOW;
                    break;
                case 14:
                    Log.e("方向", "停下");
                    sendDirCommand(DIR_END);
                    isFinishAll = false;
                    currentActionCommand = -1;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + direction);
            }
        }

    }

    public static final byte DIR_LEFT_FAST = 0x03;       //控制狗狗向左朝行
    public static final byte DIR_RIGHT_FAST = 0x04;      //控制狗狗向右朝行
    public static final byte DIR_FORWARD_FAST = 0x02;    //控制狗狗向前朝行
    public static final byte DIR_BACK_FAST = 0x05;       //控制狗狗向后朝行
    public static final byte DIR_LEFT_MID = 0x07;       //控制狗狗向左朝行
    public static final byte DIR_RIGHT_MID = 0x08;      //控制狗狗向右朝行
    public static final byte DIR_FORWARD_MID = 0x06;    //控制狗狗向前朝行
    public static final byte DIR_BACK_MID = 0x09;       //控制狗狗向后朝行
    public static final byte DIR_LEFT_SLOW = 0x0B;       //控制狗狗向左朝行
    public static final byte DIR_RIGHT_SLOW = 0x0C;      //控制狗狗向右朝行
    public static final byte DIR_FORWARD_SLOW = 0x0A;    //控制狗狗向前朝行
    public static final byte DIR_BACK_SLOW = 0x0D;       //控制狗狗向后朝行
    public static final byte DIR_END = 0x0E;             //控制狗狗停止运动
    private RelativeLayout rl_back;
    @BindView(R.id.im_dog)
    ImageView im_dog;
    private TextView tx_title;
    @BindView(R.id.im_switch)
    ImageView im_switch;
    @BindView(R.id.icon_up_dir)
    Button icon_up_dir;
    @BindView(R.id.icon_left_dir)
    Button icon_left_dir;
    @BindView(R.id.icon_right_dir)
    Button icon_right_dir;
    @BindView(R.id.icon_down_dir)
    Button icon_down_dir;

    final int TYPE_STAND = 0;
    final int TYPE_UP = 1;
    final int TYPE_LEFT = 2;
    final int TYPE_RIGHT = 3;
    final int TYPE_DOWN = 4;
    private int currentState = 0;

    private TextView textView_mode;

    @Override
    public void initWidget() {
        super.initWidget();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        im_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mode_Switch = !Mode_Switch;
                switchVisiable(Mode_Switch);

            }
        });

        icon_up_dir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        direction_switch((byte) 2);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        direction_switch((byte) 14);
                        break;
                }
                return false;
            }
        });
        icon_down_dir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        direction_switch((byte) 3);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        direction_switch((byte) 14);
                        break;
                }
                return false;
            }
        });
        icon_left_dir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        direction_switch((byte) 0);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        direction_switch((byte) 14);
                        break;
                }
                return false;
            }
        });
        icon_right_dir.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        direction_switch((byte) 1);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        direction_switch((byte) 14);
                        break;
                }
                return false;
            }
        });

        textView_mode = (TextView) findViewById(R.id.textView_mode);
        imageView_fast = (ImageView) findViewById(R.id.imageView_fast);
        imageView_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speed_Set = 1;
                sendSoundCommand(SOUND_KEEP_FAST);
                textView_mode.setText("高速模式");
                imageView_fast.setImageResource(R.mipmap.icon_speed_fast);
                imageView_mid.setImageResource(R.mipmap.icon_speed_mid_gray);
                imageView_slow.setImageResource(R.mipmap.icon_speed_slow_gray);

            }
        });
        imageView_mid = (ImageView) findViewById(R.id.imageView_mid);
        imageView_mid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speed_Set = 2;
                sendSoundCommand(SOUND_KEEP_MIDDLE);
                textView_mode.setText("中速模式");
                imageView_fast.setImageResource(R.mipmap.icon_speed_fast_gray);
                imageView_mid.setImageResource(R.mipmap.icon_speed_mid);
                imageView_slow.setImageResource(R.mipmap.icon_speed_slow_gray);
            }
        });
        imageView_slow = (ImageView) findViewById(R.id.imageView_slow);
        imageView_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speed_Set = 3;
                sendSoundCommand(SOUND_KEEP_LOW);
                textView_mode.setText("低速模式");
                imageView_fast.setImageResource(R.mipmap.icon_speed_fast_gray);
                imageView_mid.setImageResource(R.mipmap.icon_speed_mid_gray);
                imageView_slow.setImageResource(R.mipmap.icon_speed_slow);

            }
        });

        imageView_fast2 = (ImageView) findViewById(R.id.imageView_fast2);
        imageView_fast2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speed_Set = 1;
                sendSoundCommand(SOUND_KEEP_FAST);
                textView_mode2.setText("高速模式");
                imageView_fast2.setImageResource(R.mipmap.icon_speed_fast);
                imageView_mid2.setImageResource(R.mipmap.icon_speed_mid_gray);
                imageView_slow2.setImageResource(R.mipmap.icon_speed_slow_gray);

            }
        });
        imageView_mid2 = (ImageView) findViewById(R.id.imageView_mid2);
        imageView_mid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speed_Set = 2;
                sendSoundCommand(SOUND_KEEP_MIDDLE);
                textView_mode2.setText("中速模式");
                imageView_fast2.setImageResource(R.mipmap.icon_speed_fast_gray);
                imageView_mid2.setImageResource(R.mipmap.icon_speed_mid);
                imageView_slow2.setImageResource(R.mipmap.icon_speed_slow_gray);
            }
        });
        imageView_slow2 = (ImageView) findViewById(R.id.imageView_slow2);
        imageView_slow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speed_Set = 3;
                sendSoundCommand(SOUND_KEEP_LOW);
                textView_mode2.setText("低速模式");
                imageView_fast2.setImageResource(R.mipmap.icon_speed_fast_gray);
                imageView_mid2.setImageResource(R.mipmap.icon_speed_mid_gray);
                imageView_slow2.setImageResource(R.mipmap.icon_speed_slow);

            }
        });

        imageView_sound1 = (ImageView) findViewById(R.id.imageView_sound1);
        imageView_sound1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSoundCommand(SOUND_CAT);
                ToastUtils.show("学猫叫");

            }
        });
        imageView_sound2 = (ImageView) findViewById(R.id.imageView_sound2);
        imageView_sound2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSoundCommand(SOUND_DOG);
                ToastUtils.show("学狗叫");

            }
        });
        imageView_sound3 = (ImageView) findViewById(R.id.imageView_sound3);
        imageView_sound3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSoundCommand(SOUND_COW);
                ToastUtils.show("学牛叫");

            }
        });
        imageView_sound_rand = (ImageView) findViewById(R.id.imageView_sound_rand);
        imageView_sound_rand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSoundCommand(SOUND_RANDOM);
                ToastUtils.show("随机叫声");
            }
        });

        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setVisibility(View.VISIBLE);
        tx_title.setText("摇杆控制");
        tx_title.setTextSize(20);
        tx_title.setTextColor(getResources().getColor(R.color.c_333333));
        mBleController = BleController.getInstance();

        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {
                if (!BleController.getInstance().isConnected()) {
                    RobotBleConnectActivity.launch(RobotControllerDirActivity.this);
                    return;
                }

                Log.e(TAG, "onStart");
            }

            @Override
            public void direction(RockerView.Direction direction) {
                Log.e(TAG, direction.name());
                if (Speed_Set == 1) {
                    switch (direction) {
                        case DIRECTION_LEFT:
                            Log.e("方向", "向左");
                            sendDirCommand(DIR_LEFT_FAST);
                            isFinishAll = false;
                            currentActionCommand = DIR_LEFT_FAST;
                            break;
                        case DIRECTION_RIGHT:
                            Log.e("方向", "向右");
                            sendDirCommand(DIR_RIGHT_FAST);
                            isFinishAll = false;
                            currentActionCommand = DIR_RIGHT_FAST;
                            break;
                        case DIRECTION_UP:
                            Log.e("方向", "向前");
                            sendDirCommand(DIR_FORWARD_FAST);
                            isFinishAll = false;
                            currentActionCommand = DIR_FORWARD_FAST;
                            break;
                        case DIRECTION_DOWN:
                            Log.e("方向", "向后");
                            sendDirCommand(DIR_BACK_FAST);
                            isFinishAll = false;
                            currentActionCommand = DIR_BACK_FAST;
                            break;
                        default:
                            break;
                    }
                } else if (Speed_Set == 2) {
                    switch (direction) {
                        case DIRECTION_LEFT:
                            Log.e("方向", "向左");
                            sendDirCommand(DIR_LEFT_MID);
                            isFinishAll = false;
                            currentActionCommand = DIR_LEFT_MID;
                            break;
                        case DIRECTION_RIGHT:
                            Log.e("方向", "向右");
                            sendDirCommand(DIR_RIGHT_MID);
                            isFinishAll = false;
                            currentActionCommand = DIR_RIGHT_MID;
                            break;
                        case DIRECTION_UP:
                            Log.e("方向", "向前");
                            sendDirCommand(DIR_FORWARD_MID);
                            isFinishAll = false;
                            currentActionCommand = DIR_FORWARD_MID;
                            break;
                        case DIRECTION_DOWN:
                            Log.e("方向", "向后");
                            sendDirCommand(DIR_BACK_MID);
                            isFinishAll = false;
                            currentActionCommand = DIR_BACK_MID;
                            break;
                        default:
                            break;
                    }
                } else if (Speed_Set == 3) {
                    switch (direction) {
                        case DIRECTION_LEFT:
                            Log.e("方向", "向左");
                            sendDirCommand(DIR_LEFT_SLOW);
                            isFinishAll = false;
                            currentActionCommand = DIR_LEFT_SLOW;
                            break;
                        case DIRECTION_RIGHT:
                            Log.e("方向", "向右");
                            sendDirCommand(DIR_RIGHT_SLOW);
                            isFinishAll = false;
                            currentActionCommand = DIR_RIGHT_SLOW;
                            break;
                        case DIRECTION_UP:
                            Log.e("方向", "向前");
                            sendDirCommand(DIR_FORWARD_SLOW);
                            isFinishAll = false;
                            currentActionCommand = DIR_FORWARD_SLOW;
                            break;
                        case DIRECTION_DOWN:
                            Log.e("方向", "向后");
                            sendDirCommand(DIR_BACK_SLOW);
                            isFinishAll = false;
                            currentActionCommand = DIR_BACK_SLOW;
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "onFinish");
                currentActionCommand = -1;
                isFinishAll = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendDirCommand(DIR_END);
                        changDogState(TYPE_STAND);
                    }
                }, 300);
            }
        });

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_container.getLayoutParams();
        params.topMargin = AppUtils.getRealPx(40);
        ll_container.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = im_dog.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params1;
        layoutParams.height = AppUtils.getRealPx(461);
        layoutParams.width = AppUtils.getRealPx(299);
        im_dog.setLayoutParams(layoutParams);

        Glide.with(this).load(R.drawable.icon_dir_clom).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(im_dog);

        registerReciveListener();
        currentState = 0;

    }


    /**
     * @param state 改变状态
     */
    private void changDogState(int state) {
        switch (state) {
            case TYPE_STAND:
                if (state != currentState) {
                    currentState = TYPE_STAND;
                    Glide.with(this).load(R.drawable.icon_dir_clom).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(im_dog);
                }
                break;
            case TYPE_UP:
                if (currentState != state) {
                    currentState = TYPE_UP;
                    Glide.with(this).load(R.drawable.icon_dir_up).into(new GlideDrawableImageViewTarget(im_dog));
                    Glide.with(this).load(R.drawable.icon_dir_up).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(im_dog);
                }
                break;
            case TYPE_LEFT:
                if (currentState != state) {
                    currentState = TYPE_LEFT;
                    Glide.with(this).load(R.drawable.icon_dir_left).into(new GlideDrawableImageViewTarget(im_dog));
                    Glide.with(this).load(R.drawable.icon_dir_left).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(im_dog);
                }
                break;
            case TYPE_RIGHT:
                if (currentState != state) {
                    currentState = TYPE_RIGHT;
                    Glide.with(this).load(R.drawable.icon_dir_right).into(new GlideDrawableImageViewTarget(im_dog));
                    Glide.with(this).load(R.drawable.icon_dir_right).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(im_dog);
                }
                break;
            case TYPE_DOWN:
                if (currentState != state) {
                    currentState = TYPE_DOWN;
                    Glide.with(this).load(R.drawable.icon_dir_down).into(new GlideDrawableImageViewTarget(im_dog));
                    Glide.with(this).load(R.drawable.icon_dir_down).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(im_dog);
                }
                break;
            default:
                break;
        }
    }

    private ImageView imageView_fast, imageView_mid, imageView_slow, imageView_sound1, imageView_sound2, imageView_sound3, imageView_sound_rand;
    private ImageView imageView_fast2, imageView_mid2, imageView_slow2;
    @BindView(R.id.textView_mode2)
    TextView textView_mode2;

    private final static byte SOUND_CAT = (byte) 0xAA;//猫叫
    private final static byte SOUND_DOG = (byte) 0xBB;//狗叫
    private final static byte SOUND_COW = (byte) 0xCC;//牛叫
    private final static byte SOUND_KEEP_FAST = (byte) 0x1A;//保持高速
    private final static byte SOUND_KEEP_MIDDLE = (byte) 0x1B;//保持中速
    private final static byte SOUND_KEEP_LOW = (byte) 0x1C;//保持低速
    private final static byte SOUND_RANDOM = (byte) 0xDD;//随机叫声

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.ll_container2)
    LinearLayout ll_container2;
    @BindView(R.id.rockerView)
    RockerView rockerView;

    /**
     * 发送蓝牙命令
     *
     * @param b 字节
     */
    static void sendDataByte(byte[] b) {
        if (mBleController == null) {
            mBleController = BleController.getInstance();
        }
        mBleController.WriteByte(b, new OnWriteCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int state) {
                ToastUtils.show("发送失败");
                Log.e(TAG, "onFailed" + state);
            }
        });
    }

    /**
     * 方向动作
     *
     * @param action 动作
     */
    private void sendDirCommand(byte action) {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte CMD_ACTION_DIR[] = new byte[8];
        CMD_ACTION_DIR[0] = (byte) 0xA5;
        CMD_ACTION_DIR[1] = (byte) 0xFA;
        CMD_ACTION_DIR[2] = (byte) 0x87;
        CMD_ACTION_DIR[3] = 0X00;
        CMD_ACTION_DIR[4] = 0X00;
        CMD_ACTION_DIR[5] = action;
        byte CheckData = 0;
        for (int i = 0; i < 6; i++) {
            CheckData += CMD_ACTION_DIR[i];
        }
        CMD_ACTION_DIR[6] = CheckData;
        CMD_ACTION_DIR[7] = (byte) 0xFB;
        Log.e(TAG, "Dir send:" + HexUtil.bytesToHexString(CMD_ACTION_DIR));
        if (action == DIR_LEFT_FAST || action == DIR_LEFT_MID || action == DIR_LEFT_SLOW) {
            changDogState(TYPE_LEFT);
        } else if (action == DIR_RIGHT_FAST || action == DIR_RIGHT_MID || action == DIR_RIGHT_SLOW) {
            changDogState(TYPE_RIGHT);
        } else if (action == DIR_FORWARD_FAST || action == DIR_FORWARD_MID || action == DIR_FORWARD_SLOW) {
            changDogState(TYPE_UP);
        } else if (action == DIR_BACK_FAST || action == DIR_BACK_MID || action == DIR_BACK_SLOW) {
            changDogState(TYPE_DOWN);
        } else if (action == DIR_END) {
            changDogState(TYPE_STAND);
        }
        sendDataByte(CMD_ACTION_DIR);
    }

    private void sendSoundCommondWolf() {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte[] CMD_SOUND_1 = RobotCommandUtils.createVoiceCommand(VoiceCommand.VOICE_COMMAND_65);
        Log.i(TAG, "sendSoundCommondWolf: " + HexUtil.bytesToHexString(CMD_SOUND_1));
        sendDataByte(CMD_SOUND_1);
    }

    /**
     * 发送声音动作
     *
     * @param mode 动作
     */
    private void sendSoundCommand(byte mode) {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte CMD_SOUND_DIR[] = new byte[8];
        CMD_SOUND_DIR[0] = (byte) 0xA5;
        CMD_SOUND_DIR[1] = (byte) 0xFA;
        CMD_SOUND_DIR[2] = (byte) 0x87;
        CMD_SOUND_DIR[3] = 0X00;
        CMD_SOUND_DIR[4] = 0X00;
        CMD_SOUND_DIR[5] = mode;
        byte CheckSoundData = 0;
        for (int i = 0; i < 6; i++) {
            CheckSoundData += CMD_SOUND_DIR[i];
        }
        CMD_SOUND_DIR[6] = CheckSoundData;
        CMD_SOUND_DIR[7] = (byte) 0xFB;
        Log.e(TAG, "Sound send:" + HexUtil.bytesToHexString(CMD_SOUND_DIR));
        sendDataByte(CMD_SOUND_DIR);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause:", "onPause");
        sendStateCommand(0);
        sendDirCommand(DIR_END);
    }

    @Override
    public void onDestroy() {
        unRegisterReciveListener();
        super.onDestroy();
    }

    @Override
    public void onEvent(String message) {
        super.onEvent(message);
        if ("continueAction".equals(message)) {
            if (currentActionCommand == -1) {
                return;
            }
            sendDirCommand(currentActionCommand);
        }
    }

    public void registerReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "registerReciveListener");
            mBleController.RegistReciveListener(TAG, data -> {
                String BuyResponsCmd1 = null;
                Log.e(TAG, "收到的数据:" + HexUtil.bytesToHexString(data));
                BuyResponsCmd1 = HexUtil.paraseDogResponse(data);
                status = !status;
                if (BuyResponsCmd1.equalsIgnoreCase("finish")) {

                    Log.e(TAG, "已完成上一动作");
                    recive = '\u0001';
                    EventBus.getDefault().post("continueAction");
                    isFinishAll = false;
                } else if (BuyResponsCmd1.equalsIgnoreCase("finishAll")) {
                    Log.e(TAG, "已完成所有动作");
                    currentActionCommand = -1;
                    isFinishAll = true;
                }
            });
        }
    }

    public void unRegisterReciveListener() {
        if (mBleController != null) {
            Log.e(TAG, "unRegisterReciveListener");
            mBleController.UnregistReciveListener(TAG);
        }
    }


    public void sendStateCommand(int state) {
        if (!BleController.getInstance().isConnected()) {
            return;
        }
        byte CMD_STATE[] = RobotCommandUtils.createControllStateCommand(state == 1?(byte)0x01:(byte) 0x00);
        Log.e(TAG, "Dir send:" + HexUtil.bytesToHexString(CMD_STATE));
        sendDataByte(CMD_STATE);
    }
}
