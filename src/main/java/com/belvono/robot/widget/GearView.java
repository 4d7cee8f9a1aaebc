/*
 * Builds a horizontal gear selector from one inflated layout: a row of numbered labels, a progress
 * bar and a draggable icon. initView reads the icon drawable and gear count from XML attributes,
 * creates one label per gear, and postpones the width and step math until after layout. It also
 * installs a touch listener that moves the icon by changing its left margin. While the icon is
 * dragged, the margin sets the progress percentage and the current gear, whose label is recolored;
 * on release the icon snaps to that gear. setLow, setHigh and setStep move the icon from code, and
 * getCurrentStep reports the 1-based gear.
 */
package com.belvono.robot.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvono.robot.R;
import com.belvono.robot.utils.DisplayUtil;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class GearView extends RelativeLayout {

    private static final String TAG = "GearView";

    private Drawable floatImage;
    private ImageView imageView;
    private LinearLayout ll_gear;
    private ZzHorizontalProgressBar progress;
    private Context context;
    //档数
    private int gearSize = 6;
    /**
     * Icon layout params captured on ACTION_DOWN and reused by the move and release branches, so
     * each drag has to begin with a down event.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Icon left margin at touch-down; every drag position is this value plus the finger's
     * horizontal travel.
     */
    private int firstLeftMargin;
    //控件的宽度
    private int width = 0;
    /**
     * Largest left margin the icon may take: the measured width minus 32.5dp. Both the progress
     * percentage and stepDistance are derived from it.
     */
    private int disWith;
    /**
     * Raw screen coordinates are used so the measured travel stays correct while the icon moves
     * under the finger.
     */
    private float downX = 0;
    private float moveX = 0;
    //步进距离
    private int stepDistance = 0;
    /**
     * 1-based index of the selected gear, from 1 to gearSize.
     */
    private int currentStep = 1;

    public GearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public GearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GearView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    /**
     * Called by every constructor; it has to run before any setter because it finds the child
     * views and creates the labels they update.
     */
    public void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes are read by index into R.styleable.GearView: index 0 is the icon drawable and
        // index 1 is the gear count, which defaults to 6.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GearView);

        //获取悬浮球
        floatImage = typedArray.getDrawable(0);
        gearSize = typedArray.getInteger(1, 6);
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.gear_view_layout, this, true);
        imageView = (ImageView) view.findViewById(R.id.im_icon);

        progress = (ZzHorizontalProgressBar) view.findViewById(R.id.progress);
        ll_gear = (LinearLayout) view.findViewById(R.id.ll_gear);

        imageView.setImageDrawable(floatImage);
        // Clears the row first so that it holds exactly gearSize labels.
        ll_gear.removeAllViews();
        for (int i = 0; i < gearSize; i++) {
            TextView textView = new TextView(context);
            // Gear 1 starts in the current-step color, which matches the initial currentStep of 1.
            textView.setTextColor(context.getResources().getColor(i == 0 ? R.color.c_ffc600 : R.color.c_000000));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            //设置文字的宽高
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            params1.rightMargin = DisplayUtil.INSTANCE.dip2px(8);
            // Every label except the last has weight 1, so the labels share the spare width and
            // start at even intervals. The last label wraps its text and has an 8dp right margin,
            // so it sits at the right end.
            if (i == gearSize - 1) {
                textView.setLayoutParams(params1);
            } else {
                textView.setLayoutParams(params);
            }
            // Labels are numbered from 1, so the label at index i stands for gear i + 1.
            textView.setText((i + 1) + "档");

            ll_gear.addView(textView);
        }

        // Posted so that it runs after layout, when getMeasuredWidth (of this GearView, not
        // ll_gear) gives the real width. stepDistance divides by gearSize - 1, so at least two
        // gears are needed. Example: with a width of 565px and 32.5dp equal to 65px, disWith is
        // 500, and with 6 gears stepDistance is 100.
        ll_gear.post(new Runnable() {
            @Override
            public void run() {
                //控件的宽度
                width = getMeasuredWidth();


                //减去图标的宽度，即按钮能够移动的最大范围
                disWith = width - DisplayUtil.INSTANCE.dip2px(32.5f);

                //步进距离
                stepDistance = disWith / (gearSize - 1);
            }
        });
        // The icon is moved by editing its left margin, not by translating it, so the
        // RelativeLayout lays it out again at each new position.
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutParams = (LayoutParams) imageView.getLayoutParams();
                        //按下时的左边距
                        firstLeftMargin = layoutParams.leftMargin;

                        // Touch-down only records the starting point; nothing moves until
                        // ACTION_MOVE.
                        downX = event.getRawX();

                        Log.e(TAG, "downX:" + downX);
                        Log.e(TAG, "width:" + width);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getRawX();

                        Log.e(TAG, "moveX:" + moveX);

                        // Positive travel is handled as a drag to the right, and zero or negative
                        // travel as a drag to the left; each branch clamps to its own end.
                        float moveDistance = moveX - downX;

                        Log.e(TAG, "moveDistance:" + moveDistance);


                        if (moveDistance > 0) {
                            // The icon is pinned to the right end at disWith when the travel alone
                            // reaches disWith or when the start margin plus the travel passes it.
                            if (moveDistance >= disWith) {
                                layoutParams.leftMargin = disWith;
                            } else if (firstLeftMargin + (int) moveDistance > disWith) {
                                layoutParams.leftMargin = disWith;
                            } else {
                                layoutParams.leftMargin = firstLeftMargin + (int) moveDistance;
                            }

                            Log.e(TAG, "leftMargin:" + layoutParams.leftMargin + "progress" + (layoutParams.leftMargin * 100 / disWith) + "width:" + disWith);

                            // The percentage uses integer division; for example, a margin of 250
                            // with disWith 500 gives 50.
                            progress.setProgress(layoutParams.leftMargin * 100 / disWith);

                            // The gear is the number of whole steps the margin covers, plus one.
                            // For example, a margin of 250 with stepDistance 100 covers 2 steps,
                            // which gives gear 3.
                            currentStep = (layoutParams.leftMargin / stepDistance) + 1;

                            // Within 5dp of the right end the last gear is chosen, even when
                            // integer division falls short of it.
                            if ((disWith - layoutParams.leftMargin) < DisplayUtil.INSTANCE.dip2px(5)) {
                                currentStep = gearSize;
                            }


                            imageView.setLayoutParams(layoutParams);
                            Log.e(TAG, "currentStep:" + currentStep);
                            // Recolors every label so that only the label of currentStep has the
                            // current-step color.
                            for (int i = 0; i < ll_gear.getChildCount(); i++) {
                                TextView childAt = (TextView) ll_gear.getChildAt(i);
                                if (i+1==currentStep){
                                    childAt.setTextColor(context.getResources().getColor(R.color.c_ffc600));
                                }else {
                                    childAt.setTextColor(context.getResources().getColor(R.color.c_000000));
                                }

                            }
                        } else {

                            // The left limit is 10dp rather than 0, which leaves a gap at the
                            // start of the track.
                            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                            if (Math.abs(moveDistance) >= disWith) {
                                layoutParams.leftMargin = DisplayUtil.INSTANCE.dip2px(10);
                            } else if (firstLeftMargin + (int) moveDistance <= DisplayUtil.INSTANCE.dip2px(10)) {
                                layoutParams.leftMargin = DisplayUtil.INSTANCE.dip2px(10);
                            } else {
                                layoutParams.leftMargin = firstLeftMargin + (int) moveDistance;
                            }

                            Log.e(TAG, "leftMargin:" + layoutParams.leftMargin + "progress" + (layoutParams.leftMargin * 100 / disWith) + "width:" + disWith);

                            // At the 10dp limit the bar shows 0 instead of the small percentage
                            // that 10dp would give.
                            if (layoutParams.leftMargin == DisplayUtil.INSTANCE.dip2px(10)) {
                                progress.setProgress(0);
                            } else {
                                progress.setProgress(layoutParams.leftMargin * 100 / disWith);
                            }

                            // Same step formula as the rightward branch, applied to the clamped
                            // margin.
                            currentStep = (layoutParams.leftMargin / stepDistance) + 1;

                            if (layoutParams.leftMargin < DisplayUtil.INSTANCE.dip2px(5)) {
                                currentStep = 1;
                            }
                            imageView.setLayoutParams(layoutParams);
                            Log.e(TAG, "currentStep:" + currentStep);
                            for (int i = 0; i < ll_gear.getChildCount(); i++) {
                                TextView childAt = (TextView) ll_gear.getChildAt(i);

                                if (i+1==currentStep){
                                    childAt.setTextColor(context.getResources().getColor(R.color.c_ffc600));
                                }else {
                                    childAt.setTextColor(context.getResources().getColor(R.color.c_000000));
                                }

                            }


                        }

                        break;
                    // On release the icon snaps to the chosen gear: gear 1 goes to the 10dp start,
                    // the last gear to disWith, and any other gear to its step multiple plus 8dp.
                    case MotionEvent.ACTION_UP:
                        //到最低档
                        if (currentStep==1){
                            progress.setProgress(0);
                            layoutParams.leftMargin = DisplayUtil.INSTANCE.dip2px(10);

                        }else if(currentStep ==gearSize){
                            //到最高档
                            progress.setProgress(100);
                            layoutParams.leftMargin = disWith;

                        }else {
                            //中间档
                            progress.setProgress(((currentStep-1)*100/(gearSize-1)));

                            layoutParams.leftMargin = (currentStep-1)*stepDistance+DisplayUtil.INSTANCE.dip2px(8);
                        }




                        imageView.setLayoutParams(layoutParams);
                        break;
                }

                // Consuming every event keeps the rest of the gesture coming to this listener.
                return true;
            }
        });
    }

    /**
     * Selects gear 1 directly: the bar is empty, the icon sits at the 10dp start and label 1 is
     * highlighted.
     */
    public void setLow(){

        currentStep=1;

        progress.setProgress(0);

        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();

        layoutParams.leftMargin = DisplayUtil.INSTANCE.dip2px(10);

        imageView.setLayoutParams(layoutParams);

        for (int i = 0; i < ll_gear.getChildCount(); i++) {
            TextView childAt = (TextView) ll_gear.getChildAt(i);

            if (i+1==currentStep){
                childAt.setTextColor(context.getResources().getColor(R.color.c_ffc600));
            }else {
                childAt.setTextColor(context.getResources().getColor(R.color.c_000000));
            }

        }

    }

    /**
     * Selects the last gear and places the icon at disWith, the value computed by the post in
     * initView, so the position is right only after that post has run.
     */
    public void setHigh(){

        //高档
        currentStep=gearSize;

        progress.setProgress(100);

        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();

        layoutParams.leftMargin = disWith;

        imageView.setLayoutParams(layoutParams);

        for (int i = 0; i < ll_gear.getChildCount(); i++) {
            TextView childAt = (TextView) ll_gear.getChildAt(i);

            if (i+1==currentStep){
                childAt.setTextColor(context.getResources().getColor(R.color.c_ffc600));
            }else {
                childAt.setTextColor(context.getResources().getColor(R.color.c_000000));
            }

        }

    }

    /**
     *
     * @param step1 begin 1
     */
    public void setStep(final int step1){

        // Posted so that the width is already measured. It recomputes disWith and stepDistance
        // itself instead of relying on the post in initView, and step1 counts from 1.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                currentStep=step1;
                // The percentage follows the gear's position; for example, step 3 of 6 gives 40.
                progress.setProgress(((currentStep-1)*100/(gearSize-1)));

                LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();

                //控件的宽度
                width = getMeasuredWidth();


                //减去图标的宽度，即按钮能够移动的最大范围
                disWith = width - DisplayUtil.INSTANCE.dip2px(32.5f);

                //步进距离
                stepDistance = disWith / (gearSize - 1);

                // The step margin plus 8dp is capped at disWith, so the last gear never pushes the
                // icon past the right end.
                if ((currentStep-1)*stepDistance+ DisplayUtil.INSTANCE.dip2px(8)>=disWith){
                    layoutParams.leftMargin = disWith;
                }else {
                    layoutParams.leftMargin = (currentStep-1)*stepDistance+DisplayUtil.INSTANCE.dip2px(8);
                }

                imageView.setLayoutParams(layoutParams);

                for (int i = 0; i < ll_gear.getChildCount(); i++) {
                    TextView childAt = (TextView) ll_gear.getChildAt(i);

                    if (i + 1 == currentStep) {
                        childAt.setTextColor(context.getResources().getColor(R.color.c_ffc600));
                    } else {
                        childAt.setTextColor(context.getResources().getColor(R.color.c_000000));
                    }

                }
            }
        });
    }


    public int getCurrentStep() {
        return currentStep;
    }
}
