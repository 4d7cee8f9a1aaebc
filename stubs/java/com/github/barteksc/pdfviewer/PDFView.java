/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), which no registry serves: load() copies
 * the asset to the cache dir, opens it with android.graphics.pdf.PdfRenderer and shows the chosen pages as a
 * scrolling list of bitmaps, each rendered to the view's width when it comes into sight. It has no zoom,
 * double-tap, scroll handle, password or annotation switch: those settings are accepted and not used.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RecyclerView {
    private PdfRenderer renderer;
    private final List<Integer> shownPages = new ArrayList<>();
    private boolean swipeEnabled = true;
    private OnPageScrollListener pageScrollListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    private void open(Configurator config) throws IOException {
        close();
        File file = new File(getContext().getCacheDir(), config.assetName);
        file.getParentFile().mkdirs();
        InputStream in = getContext().getAssets().open(config.assetName);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // The renderer owns the descriptor and closes it with itself.
        renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        shownPages.clear();
        if (config.pages == null) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                shownPages.add(i);
            }
        } else {
            for (int page : config.pages) {
                if (page >= 0 && page < renderer.getPageCount()) {
                    shownPages.add(page);
                }
            }
        }
    }

    private void close() {
        setAdapter(null);
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (pageScrollListener == null) {
            return;
        }
        boolean vertical = ((LinearLayoutManager) getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
        int range = vertical ? computeVerticalScrollRange() - computeVerticalScrollExtent()
                : computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        int offset = vertical ? computeVerticalScrollOffset() : computeHorizontalScrollOffset();
        pageScrollListener.onPageScrolled(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition(),
                range > 0 ? Math.min(1f, (float) offset / range) : 0f);
    }

    private class PageAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each page is rendered whole, at the view's width, on the main thread while its row
            // is bound; the library renders parts of pages on a background thread.
            PdfRenderer.Page page = renderer.openPage(shownPages.get(position));
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            return shownPages.size();
        }
    }

    public class Configurator {
        private final String assetName;
        private int[] pages;
        private boolean swipeHorizontal;
        private int defaultPage;
        private OnPageScrollListener onPageScrollListener;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** The document's page indexes (0-based) to show, in this order; all pages when not called. */
        public Configurator pages(int... pageNumbers) {
            pages = pageNumbers;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            swipeEnabled = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        /** The position, among the pages shown, to start at. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScrollListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public void load() {
            pageScrollListener = onPageScrollListener;
            try {
                // Copying and opening happen on the calling thread, so loadComplete or onError
                // runs before load() returns; the library decodes in a background task and reports
                // afterwards.
                open(this);
            } catch (IOException | RuntimeException e) {
                close();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
            setLayoutManager(new LinearLayoutManager(getContext(),
                    swipeHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return swipeEnabled && super.canScrollHorizontally();
                }

                @Override
                public boolean canScrollVertically() {
                    return swipeEnabled && super.canScrollVertically();
                }
            });
            setAdapter(new PageAdapter());
            scrollToPosition(defaultPage);
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(shownPages.size());
            }
        }
    }
}
