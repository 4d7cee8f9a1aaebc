/*
 * Connects SoundInputWifiActivity's seven view fields to views in its layout by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the content view is set. Each lookup fails with an exception naming the field when the id
 * is missing or the view has another type.
 */
package com.belvono.robot.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class SoundInputWifiActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private SoundInputWifiActivity target;

  public SoundInputWifiActivity_ViewBinding(SoundInputWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoundInputWifiActivity_ViewBinding(SoundInputWifiActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.et_wifi_input_name = Utils.findRequiredViewAsType(source, R.id.et_wifi_input_name, "field 'et_wifi_input_name'", EditText.class);
    target.et_input_psw = Utils.findRequiredViewAsType(source, R.id.et_input_psw, "field 'et_input_psw'", EditText.class);
    target.rl_refresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rl_refresh'", RelativeLayout.class);
    target.rl_start_match = Utils.findRequiredViewAsType(source, R.id.rl_start_match, "field 'rl_start_match'", RelativeLayout.class);
    target.sound_recycler = Utils.findRequiredViewAsType(source, R.id.sound_recycler, "field 'sound_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SoundInputWifiActivity target = this.target;
    // unbind works once: a second call throws, and the first clears target before nulling each
    // view field so the activity keeps no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.et_wifi_input_name = null;
    target.et_input_psw = null;
    target.rl_refresh = null;
    target.rl_start_match = null;
    target.sound_recycler = null;
  }
}
