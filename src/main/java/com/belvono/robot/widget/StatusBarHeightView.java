/*
 * Reads the platform status_bar_height dimension once, in init(). The styleable type value then
 * decides how it is used: as a fixed measured height in onMeasure, or as top padding applied in
 * init().
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvono.robot.R;

/**
 * 一个占位View,自动调整自身高度填充状态栏高度，用于在沉浸式状态栏时占位避免内容上移。
 * type 0 填充状态栏高度 ； type 1 顶部增加状态栏高度的内边距
 */
public class StatusBarHeightView extends LinearLayout {
  private int statusBarHeight;
  private int type;

  public StatusBarHeightView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);

  }

  public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    // getIdentifier gives 0 when the dimension is not found. In that case, and below KitKat,
    // statusBarHeight stays 0, so a type 0 view measures zero high.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (resourceId > 0) {
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
      }
    } else {
      statusBarHeight = 0;
    }
    // With no attributes, type keeps its default 0.
    if (attrs == null) {
      return;
    }
    // Load attributes
    final TypedArray a = getContext().obtainStyledAttributes(
        attrs, R.styleable.StatusBarHeightView);
    // Index 0 is the first attribute of the StatusBarHeightView styleable. Values other than 0 and
    // 1 measure normally and add no padding.
    type = a.getInt(0, 0);
    a.recycle();
    if (type == 1) {
      setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(),
          getPaddingBottom());
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (type == 0) {
      // Width follows the parent spec as usual, but the height spec is ignored entirely.
      setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
          statusBarHeight);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

  }
}
