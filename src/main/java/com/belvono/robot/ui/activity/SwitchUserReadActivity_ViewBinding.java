/*
 * Binds the back row, title text and PDF viewer of a SwitchUserReadActivity layout onto its
 * fields, and clears them on unbind. The single-argument constructor searches the window decor
 * view, and the other searches a given root. A missing or wrongly typed view throws at once, and a
 * second unbind throws because the activity reference is already gone.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.belvono.robot.R;

public class SwitchUserReadActivity_ViewBinding implements Unbinder {
  private SwitchUserReadActivity target;

  /**
   * Requires the content view to be set already, since lookups begin at the decor view.
   */
  public SwitchUserReadActivity_ViewBinding(SwitchUserReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchUserReadActivity_ViewBinding(SwitchUserReadActivity target, View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tx_title = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'tx_title'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    SwitchUserReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tx_title = null;
    target.pdfView = null;
  }
}
