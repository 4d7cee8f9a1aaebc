/*
 * Stand-in for AndroidPdfViewer's error listener, which no registry serves: told when the document cannot be opened.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
