package com.belvono.robot;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the engine under android.graphics.pdf.PdfRenderer, which Robolectric lacks: on a
 * phone PdfProcessor hands the file's descriptor to the platform's native pdfium library
 * (PdfDocumentProxy's JNI methods), which Robolectric's native runtime does not have; before that,
 * ParcelFileDescriptor.detachFd needs Android's FileDescriptor.getOwnerId$, which no JVM has, so
 * no JVM flag or other way of opening the file gets past it. This shadow does PdfProcessor's work
 * with Apache PDFBox, so that the real PdfRenderer and its Page run on it: page count, page sizes
 * in points, and pages rendered into the caller's bitmap. robolectric.properties installs it for
 * every test.
 */
@Implements(value = PdfProcessor.class, isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private PDDocument document;

    @Implementation
    protected void __constructor__() {
    }

    /** Reads the whole file from its start, as pdfium does; the renderer closes the descriptor. */
    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        in.getChannel().position(0);
        document = Loader.loadPDF(new RandomAccessReadBuffer(in));
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int index) {
        return (int) document.getPage(index).getCropBox().getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) document.getPage(index).getCropBox().getHeight();
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    /**
     * Draws the page over the bitmap's pixels, as pdfium does (it paints no background): through
     * the transform when one is given, else stretched over the clip (the whole bitmap when none).
     */
    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
            boolean renderFormFields) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // PDFBox clears the page's area to the background before drawing: a layer of its own,
        // transparent, keeps the bitmap's pixels under the page.
        BufferedImage layer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = layer.createGraphics();
        g.setBackground(new Color(0, true));
        Rect area = clip != null ? clip : new Rect(0, 0, w, h);
        g.clipRect(area.left, area.top, area.width(), area.height());
        if (transform != null) {
            float[] v = new float[9];
            transform.getValues(v);
            g.transform(new AffineTransform(v[0], v[3], v[1], v[4], v[2], v[5]));
        } else {
            PDRectangle box = document.getPage(index).getCropBox();
            g.translate(area.left, area.top);
            g.scale(area.width() / box.getWidth(), area.height() / box.getHeight());
        }
        new PDFRenderer(document).renderPageToGraphics(index, g);
        g.dispose();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        Graphics2D over = image.createGraphics();
        over.drawImage(layer, 0, 0, null);
        over.dispose();
        image.getRGB(0, 0, w, h, pixels, 0, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        if (document != null) {
            document.close();
            document = null;
        }
    }
}
