/*
 * Shows the product manual bundled as "read.pdf" in the app's assets, inside a PDF viewer under a
 * title bar whose back row closes the screen. initWidget shows a loading indicator, then
 * configures and starts an asynchronous load, and the library's error and load-complete callbacks
 * end that indicator. On failure the user also sees a toast.
 */
package com.belvono.robot.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.belvono.robot.R;
import com.belvono.robot.base.BaseActivity;
import com.belvono.robot.utils.StatusBarUtil;
import com.belvono.robot.utils.ToastUtils;

public class SwitchUserReadActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tx_title)
    TextView tx_title;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    public void initWidget() {
        super.initWidget();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        tx_title.setText("产品使用手册");
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The loading indicator is dismissed once the document has opened or failed to.
        showLoading();
        // Only the nineteen listed pages are shown, in that order. Swiping scrolls them
        // vertically, double-tap is enabled, and the view opens at the first of the shown pages.
        pdfView.fromAsset("read.pdf")
                .pages(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onPageScroll(new OnPageScrollListener() {
                    // Scroll progress is received but not acted on.
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        // The toast is the only sign of failure the user gets; the viewer itself
                        // stays on screen empty.
                        ToastUtils.show("加载使用手册失败");
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        hideLoading();
                    }
                })
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_user_read_layot;
    }
}
