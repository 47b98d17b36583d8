/*
 * Parses a PDF's bytes with regular expressions so that PdfRenderer and PdfRenderer.Page report
 * page counts and sizes without rendering anything. The constructor reads the whole descriptor and
 * splits it into numbered objects. It keeps each object's dictionary by object number and stores
 * one width and height pair per page object. openPage creates a Page whose shadow constructor
 * pulls its size from this renderer's shadow, so the renderer must be constructed before any page
 * is opened.
 */
package com.pelvivik.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the framework's android.graphics.pdf.PdfRenderer and PdfRenderer.Page, whose pdfium
 * library is absent under Robolectric. Only what PDFViewerActivity calls: open reads the file behind the
 * descriptor (not a PDF: IOException), the page count is its "/Type /Page" objects in file order, a page's
 * size is its MediaBox (its own or its parent's) in points, render draws nothing. Registered for every
 * test in src/test/resources/robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Matches each "N G obj ... endobj" lazily, and DOTALL lets a body span lines; group 1 is the
     * object number and group 2 is the body up to the next endobj. The generation number is
     * ignored, so a later object with the same number replaces the earlier one in the map.
     */
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    /**
     * The trailing \b keeps a page-tree node such as "/Type /Pages" from matching, since "e" and
     * "s" are both word characters.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    /**
     * Groups 1 to 4 are the box's lower-left x, lower-left y, upper-right x and upper-right y.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    /**
     * Matches an indirect reference such as "/Parent 3 0 R"; group 1 is the referenced object
     * number.
     */
    private static final Pattern PARENT = Pattern.compile("/Parent\\s+(\\d+)\\s+\\d+\\s+R");

    /**
     * Passed to each Page's constructor so that the page's shadow can reach this shadow's sizes.
     */
    @RealObject
    private PdfRenderer realRenderer;
    /**
     * Holds one {width, height} pair per page, indexed by page number in file order.
     */
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The buffer is sized to the file length, and the int cast limits it to files under 2 GB;
        // a descriptor of unknown size (getStatSize returns -1) makes the allocation throw.
        byte[] bytes = new byte[(int) input.getStatSize()];
        // readFully throws EOFException if the file holds fewer bytes than its stat size.
        new DataInputStream(new FileInputStream(input.getFileDescriptor())).readFully(bytes);
        // ISO-8859-1 maps each byte to exactly one char, so binary data survives and string
        // offsets equal byte offsets.
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Map<String, String> objects = new HashMap<>();
        List<String> pages = new ArrayList<>();
        Matcher object = OBJECT.matcher(pdf);
        while (object.find()) {
            // Only the text before the first "stream" keyword is kept, so content inside a stream
            // cannot produce a false page or MediaBox match.
            String dictionary = object.group(2).split("\\bstream\\b", 2)[0];
            objects.put(object.group(1), dictionary);
            if (PAGE.matcher(dictionary).find()) {
                pages.add(dictionary);
            }
        }
        for (String page : pages) {
            String node = page;
            // Walks up /Parent links until a dictionary holds a MediaBox; the walk ends with null
            // when there is no parent or the parent number is not in the map.
            while (node != null && !MEDIA_BOX.matcher(node).find()) {
                Matcher parent = PARENT.matcher(node);
                node = parent.find() ? objects.get(parent.group(1)) : null;
            }
            Matcher box = MEDIA_BOX.matcher(node == null ? "/MediaBox [0 0 612 792]" : node); // pdfium's default: Letter
            // find() must run before group(); it succeeds here because the node, or the default
            // text, is known to contain a match.
            box.find();
            // Width is upper-right x minus lower-left x, and height likewise, truncated by the int
            // cast; for example, [0 0 595.28 841.89] gives 595 by 841.
            pageSizes.add(new int[]{
                    (int) (Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    (int) (Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))});
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Constructs the framework Page through its (PdfRenderer, int) constructor, which
        // ShadowPage intercepts; an index out of range fails there in List.get.
        return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                new Object[]{realRenderer, index});
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Holds the same array object that the renderer's list holds for this page.
         */
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // Shadow.extract returns the renderer's shadow, whose size list the constructor
            // filled.
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
