/*
 * Binds the views of RobotControllerPathActivity for ButterKnife. It looks up arrow images and
 * their container, a path marker image, the workspace and drawing board, panel and record layouts,
 * a loading indicator and three speed image-and-label pairs, and assigns them to the activity. The
 * clear, run and files buttons get debounced listeners that all forward to one onclick method,
 * which tells them apart by id. unbind nulls every field and detaches the three listeners, and a
 * second call throws.
 */
package com.belvono.robot.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.robot.R;
import com.belvono.robot.widget.DrawBordView;
import com.wang.avi.AVLoadingIndicatorView;

public class RobotControllerPathActivity_ViewBinding implements Unbinder {
  private RobotControllerPathActivity target;

  private View imClearView;
  private View imRunView;
  private View imFilesView;

  @UiThread
  public RobotControllerPathActivity_ViewBinding(RobotControllerPathActivity target) {
    // Searches from the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobotControllerPathActivity_ViewBinding(final RobotControllerPathActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if its id is missing or has the wrong class, so the
    // activity never receives a null view here.
    target.rl_arrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rl_arrow'", RelativeLayout.class);
    target.im_arrow_up = Utils.findRequiredViewAsType(source, R.id.im_arrow_up, "field 'im_arrow_up'", ImageView.class);
    target.im_arrow_left = Utils.findRequiredViewAsType(source, R.id.im_arrow_left, "field 'im_arrow_left'", ImageView.class);
    target.im_arrow_right = Utils.findRequiredViewAsType(source, R.id.im_arrow_right, "field 'im_arrow_right'", ImageView.class);
    target.im_arrow_down = Utils.findRequiredViewAsType(source, R.id.im_arrow_down, "field 'im_arrow_down'", ImageView.class);
    // The field name differs from the view id. tiger_on_path is the id that must exist in the
    // layout.
    target.ivTigerOnPath = Utils.findRequiredViewAsType(source, R.id.tiger_on_path, "field 'ivTigerOnPath'", ImageView.class);
    target.im_workspace = Utils.findRequiredViewAsType(source, R.id.im_workspace, "field 'im_workspace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.im_clear, "field 'im_clear' and method 'onclick'");
    target.im_clear = Utils.castView(view, R.id.im_clear, "field 'im_clear'", ImageView.class);
    imClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Kept in imRunView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.im_run, "field 'im_run' and method 'onclick'");
    target.im_run = Utils.castView(view, R.id.im_run, "field 'im_run'", ImageView.class);
    imRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.drawBordView = Utils.findRequiredViewAsType(source, R.id.drawBordView, "field 'drawBordView'", DrawBordView.class);
    target.rl_panel = Utils.findRequiredViewAsType(source, R.id.rl_panel, "field 'rl_panel'", RelativeLayout.class);
    target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
    // The fast, mid and slow entries are each an image and a text label, bound as separate fields.
    target.imagepath_fast = Utils.findRequiredViewAsType(source, R.id.imagepath_fast, "field 'imagepath_fast'", ImageView.class);
    target.tv_fast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tv_fast'", TextView.class);
    target.imagepath_mid = Utils.findRequiredViewAsType(source, R.id.imagepath_mid, "field 'imagepath_mid'", ImageView.class);
    target.tv_mid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", TextView.class);
    target.imagepath_slow = Utils.findRequiredViewAsType(source, R.id.imagepath_slow, "field 'imagepath_slow'", ImageView.class);
    target.tv_slow = Utils.findRequiredViewAsType(source, R.id.tv_slow, "field 'tv_slow'", TextView.class);
    // im_files has a click handler but no field on the activity. This reference is therefore the
    // only one held for it, and unbind uses it to detach the listener.
    view = Utils.findRequiredView(source, R.id.im_files, "method 'onclick'");
    imFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotControllerPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the target field also marks the binding as spent.
    this.target = null;

    target.rl_arrow = null;
    target.im_arrow_up = null;
    target.im_arrow_left = null;
    target.im_arrow_right = null;
    target.im_arrow_down = null;
    target.ivTigerOnPath = null;
    target.im_workspace = null;
    target.im_clear = null;
    target.im_run = null;
    target.drawBordView = null;
    target.rl_panel = null;
    target.rl_record = null;
    target.loading = null;
    target.imagepath_fast = null;
    target.tv_fast = null;
    target.imagepath_mid = null;
    target.tv_mid = null;
    target.imagepath_slow = null;
    target.tv_slow = null;

    // All three clicked views are detached. The fields above live on the activity, while these
    // references belong to the binding.
    imClearView.setOnClickListener(null);
    imClearView = null;
    imRunView.setOnClickListener(null);
    imRunView = null;
    imFilesView.setOnClickListener(null);
    imFilesView = null;
  }
}
