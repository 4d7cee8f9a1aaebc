/*
 * Text view that turns on uniform auto-sizing when it is created.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text shrinks to fit its bounds.
 */
public class AutofitTextView extends AppCompatTextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the default minimum, maximum and step sizes. Only this constructor exists, so the
        // view is created with attributes, as from a layout.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
