// Stand-in for Android's PDF renderer (android.graphics.pdf.PdfRenderer) on the Robolectric host; not the real library.
package stub.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the file's page objects ("/Type /Page", not "/Pages") and their MediaBox; a page renders as a white sheet. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");
    @RealObject private PdfRenderer real;
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor stays open: closing one fails on this host (java.io not opened to Robolectric).
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        Matcher m = PAGE.matcher(pdf);
        while (m.find()) {
            int end = pdf.indexOf("endobj", m.start());
            Matcher b = BOX.matcher(pdf.substring(Math.max(0, pdf.lastIndexOf(" obj", m.start())), end < 0 ? pdf.length() : end));
            if (!b.find()) b = BOX.matcher(pdf);
            sizes.add(b.find(0) ? new int[]{(int) (Double.parseDouble(b.group(3)) - Double.parseDouble(b.group(1))),
                    (int) (Double.parseDouble(b.group(4)) - Double.parseDouble(b.group(2)))} : new int[]{612, 792});
        }
    }

    @Implementation
    protected int getPageCount() { return sizes.size(); }

    /**
     * There is no check that the previous page was closed, unlike Android, which throws
     * IllegalStateException while another page is open.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= sizes.size()) throw new IllegalArgumentException("Invalid page index");
        PdfRenderer.Page page = Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class}, new Object[]{real, index});
        ((ShadowPage) Shadow.extract(page)).size = sizes.get(index);
        return page;
    }

    /**
     * Does nothing, so calls after close still work, whereas Android's renderer throws
     * IllegalStateException once closed.
     */
    @Implementation
    protected void close() { }

    /** One opened page of the stand-in renderer. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) { }

        @Implementation
        protected int getWidth() { return size[0]; }

        @Implementation
        protected int getHeight() { return size[1]; }

        /**
         * Clip, transform and render mode are ignored and the whole bitmap is whitened, whatever
         * its config.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) { destination.eraseColor(Color.WHITE); }

        @Implementation
        protected void close() { }
    }
}
