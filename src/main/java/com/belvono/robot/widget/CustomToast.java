/*
 * Builds the toast's view in code: a TextView with padding and a rounded, semi-transparent
 * background, centered with a short duration. Each show call replaces the text of this one view
 * before showing, so a reused instance shows the newest text.
 */
package com.belvono.robot.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: white text on a dark rounded box, in the middle of the screen.
 */
public class CustomToast extends Toast {

    private final TextView textView;

    public CustomToast(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        // 12 dp horizontally and 6 dp vertically; at density 2 that is 24 px and 12 px.
        int padding = (int) (12 * density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        // The alpha byte 0xCC is 204 of 255, about 80 percent opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        setView(textView);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
    }

    public void show(int resId) {
        // The resource is resolved through the text view's context.
        show(textView.getContext().getString(resId));
    }

    public void show(String text) {
        textView.setText(text);
        show();
    }
}
