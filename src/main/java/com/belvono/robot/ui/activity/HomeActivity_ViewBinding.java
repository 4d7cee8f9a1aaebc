/*
 * Binds HomeActivity's title and three tile views by id and routes clicks on the tiles to its
 * onclick method. The tile views are also kept in fields here so that unbind can detach their
 * click listeners; unbind then nulls everything and throws if called a second time.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View imDogView;
  private View imOpenView;
  private View imVoiceView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    // findRequiredView and castView report different errors: one for a missing id and one for a
    // view of the wrong type.
    view = Utils.findRequiredView(source, R.id.im_dog, "field 'im_dog' and method 'onclick'");
    target.im_dog = Utils.castView(view, R.id.im_dog, "field 'im_dog'", ImageView.class);
    imDogView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled and clicks are re-enabled, so a quick double tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_open, "field 'im_open' and method 'onclick'");
    target.im_open = Utils.castView(view, R.id.im_open, "field 'im_open'", ImageView.class);
    imOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_voice, "field 'im_voice' and method 'onclick'");
    target.im_voice = Utils.castView(view, R.id.im_voice, "field 'im_voice'", ImageView.class);
    imVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a second unbind call hits the check above instead of clearing
    // the fields again.
    this.target = null;

    target.tx_title = null;
    target.im_dog = null;
    target.im_open = null;
    target.im_voice = null;

    // Detaching the listeners releases the anonymous classes, each of which holds the activity
    // through the captured target.
    imDogView.setOnClickListener(null);
    imDogView = null;
    imOpenView.setOnClickListener(null);
    imOpenView = null;
    imVoiceView.setOnClickListener(null);
    imVoiceView = null;
  }
}
