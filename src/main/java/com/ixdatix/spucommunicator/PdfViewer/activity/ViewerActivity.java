/*
 * Shows a PDF from the url extra, preferring a copy already saved on the device. onCreate looks
 * for the local file first and starts DownloadFileFromURL only when the file is missing and the
 * device is online. That task's onPostExecute calls showPdf once the file has been written.
 * getPdfFile is the one place the local path is derived, and it serves both as the existence check
 * and as the download target, so the two always agree. The page adapter is created only in showPdf
 * and closed in onDestroy.
 */
package com.ixdatix.spucommunicator.PdfViewer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.PdfViewer.adapter.PdfPageAdapter;
import com.ixdatix.spucommunicator.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Shows a PDF (extras "title" and "url") one page per swipe. The file is downloaded once into the
 * documents folder under the name PdfPageAdapter reads: the last URL segment without the part up
 * to its first "_".
 */
public class ViewerActivity extends AppCompatActivity {
    private Activity activity = this;
    private ImageView ivBack;
    private TextView tvToolbarTitle;
    private ViewPager viewPager;
    private String url;
    private PdfPageAdapter pdfPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        ivBack = findViewById(R.id.ivBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        viewPager = findViewById(R.id.viewPager);
        tvToolbarTitle.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The local copy is checked first, so a PDF downloaded earlier opens even without a
        // connection. With neither the file nor a connection, only the internet dialog is shown
        // and the pager stays empty.
        if (getPdfFile().exists()) {
            showPdf();
        } else if (new ConnectionDetector(activity).isConnectingToInternet()) {
            new DownloadFileFromURL().execute(url);
        } else {
            new InternetDialog(activity).internetConnection();
        }
    }

    /**
     * Takes the part after the last "/" and drops everything up to and including its first "_", so
     * "12_notes.pdf" becomes "notes.pdf". With no "_", indexOf gives -1, so substring(0) keeps the
     * whole name.
     */
    private File getPdfFile() {
        String[] bits = url.split("/");
        String file = bits[bits.length - 1];
        return new File(Webservice.createFolders(activity, "d") + "/" + file.substring(file.indexOf("_") + 1));
    }

    private void showPdf() {
        pdfPageAdapter = new PdfPageAdapter(activity, url, 0);
        viewPager.setAdapter(pdfPageAdapter);
    }

    @Override
    protected void onDestroy() {
        // Still null when the PDF was never shown, for example after a failed download or with no
        // connection.
        if (pdfPageAdapter != null) pdfPageAdapter.close();
        super.onDestroy();
    }

    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(activity);
            p.setMessage("Downloading 0%");
            // Not cancelable, so the user stays on this dialog until the download ends or fails.
            p.setCancelable(false);
            p.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            p.setMessage("Downloading " + values[0] + "%");
        }

        @Override
        protected String doInBackground(String... f_url) {
            File file = getPdfFile();
            InputStream input = null;
            OutputStream output = null;
            try {
                URLConnection connection = new URL(f_url[0]).openConnection();
                // Is -1 when the server sends no length; progress is then never published and the
                // dialog stays at "Downloading 0%".
                int lenghtOfFile = connection.getContentLength();
                input = new BufferedInputStream(connection.getInputStream(), 8192);
                output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 cannot overflow for large files; 512000
                        // of 1024000 bytes publishes "50".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
                // The output is closed before the delete so the partial file is no longer open;
                // finally then calls closeQuietly again on both streams.
                closeQuietly(output);
                // a partial file would pass for the PDF next time
                file.delete();
                // A null result tells onPostExecute the download failed, so it shows the toast
                // instead of the pages.
                return null;
            } finally {
                closeQuietly(input);
                closeQuietly(output);
            }
            return file.getPath();
        }

        private void closeQuietly(Closeable c) {
            if (c == null) return;
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(String path) {
            p.dismiss();
            if (path == null) {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_LONG).show();
                return;
            }
            // The adapter is built only now, after the whole file has been written to the path
            // getPdfFile gives.
            showPdf();
        }
    }
}
