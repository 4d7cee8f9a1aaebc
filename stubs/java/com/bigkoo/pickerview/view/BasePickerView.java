package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for Android-PickerView's base view (the library is served by no registry).
 *
 * <p>Inflates the app's layout (setLayoutRes), hands it to CustomListener.customLayout, and fills the
 * LinearLayout whose id is named {@code containerName} ("optionspicker" or "timepicker") with
 * {@link NumberPicker} columns; the container's own children are replaced. The id is looked up by
 * name because this code cannot see the app's R class. Not a dialog: the layout sits at the bottom of
 * a dimmed overlay added to the activity's content view; a dialog: the layout is a Dialog's content.
 * The text size and centre colour are applied on API 29+, where NumberPicker allows it.
 */
public class BasePickerView {
    protected final PickerOptions options;
    protected final View contentView;
    private final LinearLayout columns;
    private FrameLayout overlay;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options, String containerName) {
        this.options = options;
        Context context = options.context;
        FrameLayout parent = new FrameLayout(context);
        contentView = LayoutInflater.from(context).inflate(options.layoutRes, parent, false);
        int id = context.getResources().getIdentifier(containerName, "id", context.getPackageName());
        columns = (LinearLayout) contentView.findViewById(id);
        if (columns == null) {
            throw new IllegalStateException("the picker layout needs a LinearLayout with id " + containerName);
        }
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.removeAllViews();
        if (options.isDialog) {
            dialog = new Dialog(context);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        } else {
            overlay = parent;
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BasePickerView.this.options.outSideCancelable) {
                        dismiss();
                    }
                }
            });
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.BOTTOM;
            // Touches on the picker itself must not reach the overlay, which would dismiss it.
            contentView.setClickable(true);
            overlay.addView(contentView);
        }
        if (options.customListener != null) {
            options.customListener.customLayout(contentView);
        }
    }

    protected void clearColumns() {
        columns.removeAllViews();
    }

    protected NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(options.context);
        // Displayed values would otherwise be editable through the soft keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
            picker.setTextColor(options.textColorCenter);
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows {@code texts} as the values min, min+1, ... and selects {@code value}. */
    protected static void setColumn(NumberPicker picker, String[] texts, int min, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(min + texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (overlay.getParent() == null) {
            ViewGroup root = (ViewGroup) ((Activity) options.context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
