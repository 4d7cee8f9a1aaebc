/*
 * Stand-in for AndroidPdfViewer's scroll listener, which no registry serves: told while the pages scroll.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    /**
     * page is the first visible page's index among the pages shown; positionOffset is how far the document is
     * scrolled, from 0 at the start to 1 at the end.
     */
    void onPageScrolled(int page, float positionOffset);
}
