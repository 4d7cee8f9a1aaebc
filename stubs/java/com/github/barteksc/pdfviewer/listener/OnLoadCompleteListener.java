/*
 * Stand-in for AndroidPdfViewer's load listener, which no registry serves: told once the document is open.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    /** nbPages is the number of pages shown. */
    void loadComplete(int nbPages);
}
