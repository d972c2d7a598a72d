/*
 * Shows a PDF in a ViewPager, with one rendered image per page. The constructor takes the last URL
 * segment and drops everything up to and including its first underscore. It opens that file from
 * the folder Webservice.createFolders(context, "d") returns and keeps a renderer plus one open
 * page; getCount reads the page total from that renderer. Each page item starts a
 * BackgroundImageTask, which opens the same file with its own descriptor and renderer, draws the
 * requested page into a bitmap, releases what it opened through release, and hands the bitmap to
 * Glide on the main thread.
 */
package com.ixdatix.spucommunicator.PdfViewer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.PdfViewer.Utils.ZoomImageView;
import com.ixdatix.spucommunicator.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

public class PdfPageAdapter extends PagerAdapter {
    private  Context context;
    private String URL = "";
    LayoutInflater inflater;
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mPdfPage;
    private ParcelFileDescriptor fileDescriptor;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PdfPageAdapter(Activity context, String URL, int position) {
        this.URL = URL;
        this.context = context;
        String file = "", PdfName = "";
        try {
            // Name example: for ".../files/42_notes.pdf" the segment is "42_notes.pdf", the first
            // underscore is at index 2, and "notes.pdf" is opened; with no underscore indexOf
            // gives -1 and substring(0) keeps the whole segment.
            String string[] = URL.split("/");
            file = string[string.length - 1];
            int ind = file.indexOf("_");
            PdfName = file.substring(ind + 1);
            fileDescriptor = ParcelFileDescriptor.open(new File(Webservice.createFolders(context, "d") + "/" + PdfName), ParcelFileDescriptor.MODE_READ_ONLY);
            mPdfRenderer = new PdfRenderer(fileDescriptor);
            // you have to make sure that you are not opening same page again
            // for that you can keep track on the open page using some
            // variable
            mPdfPage = mPdfRenderer.openPage(position);
        } catch (IOException e) {
            // When the file can't be opened or parsed, mPdfRenderer stays null, which getCount
            // treats as an invalid PDF.
            e.printStackTrace();
        }
    }

    /**
     * Releases the page, renderer and descriptor that the constructor opened.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void close() {
        release(mPdfPage, mPdfRenderer, fileDescriptor);
    }

    /**
     * Closes the page, then the renderer, which closes its descriptor itself; the descriptor alone
     * when no renderer was made from it. Any of the three may be null.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void release(PdfRenderer.Page page, PdfRenderer renderer, ParcelFileDescriptor descriptor) {
        if (page != null) page.close();
        if (renderer != null) {
            renderer.close();
        } else if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getCount() {

        // A null renderer means the constructor failed: a toast is shown, the hosting activity is
        // finished and the pager gets zero pages. The cast holds because the constructor only
        // accepts an Activity.
        if (mPdfRenderer != null) {
            if (mPdfRenderer.getPageCount() > 0)
                return mPdfRenderer.getPageCount();
            else
                return 0;
        } else {
            Toast.makeText(context, "PDF Not Valid.", Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key is the view instantiateItem returns, so the root of item_pdf_page must be a
        // FrameLayout for this cast, and the one in destroyItem, to succeed.
        return view == ((FrameLayout) o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = LayoutInflater.from(context).inflate(R.layout.item_pdf_page, container, false);
        ZoomImageView mImageView = (ZoomImageView) view.findViewById(R.id.pdf_view_android);
        // The item is added and returned at once; its image fills in when the task finishes off
        // the main thread.
        new BackgroundImageTask(mImageView, position).execute();
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);
    }
    /**
     * Renders one page per task on a renderer of its own, because a PdfRenderer allows only one
     * open page at a time and the constructor's renderer already holds mPdfPage.
     */
    class BackgroundImageTask extends AsyncTask<Void, Void, Void> {
        ZoomImageView mImageView;
        Bitmap bitmap;
        int pos;
        public BackgroundImageTask(ZoomImageView mImageView, int pos) {
            this.mImageView = mImageView;
            this.pos = pos;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected Void doInBackground(Void... params) {
            ParcelFileDescriptor pageDescriptor = null;
            PdfRenderer pageRenderer = null;
            PdfRenderer.Page page = null;
            try {
                String file = "", PdfName = "";
                String string[] = URL.split("/");
                file = string[string.length - 1];
                int ind = file.indexOf("_");
                PdfName = file.substring(ind + 1);

                pageDescriptor = ParcelFileDescriptor.open(new File(Webservice.createFolders(context, "d") + "/" + PdfName), ParcelFileDescriptor.MODE_READ_ONLY);
                pageRenderer = new PdfRenderer(pageDescriptor);
                page = pageRenderer.openPage(pos);

                // The bitmap takes the page size in PDF points (1/72 inch), so a 612 by 792 page
                // gives 612x792 pixels, about 1.9 MB at four bytes each.
                bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                        Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so each task closes its own page, renderer and
                // descriptor; after a failure bitmap stays null.
                release(page, pageRenderer, pageDescriptor);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, where the view may be touched, and loads the in-memory
            // bitmap into the zoomable view.
            Glide.with(context).load(bitmap).into(mImageView);
        }
    }
}
