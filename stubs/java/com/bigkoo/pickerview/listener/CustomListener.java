package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's custom-layout hook (the library is served by no registry):
 * called once with the inflated layout when the picker is built.
 */
public interface CustomListener {
    void customLayout(View v);
}
