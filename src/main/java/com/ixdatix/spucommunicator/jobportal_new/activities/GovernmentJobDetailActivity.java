/*
 * Shows one government job posting passed in through the Intent, and lets the user open its web
 * link, share its title, or download its attached file and open it in another app. onCreate binds
 * the views and starts their animated backgrounds, then setListners fills in the text and wires
 * the buttons, but only when a "list" extra is present. A download tap runs DownloadFileFromURL
 * off the main thread. That task saves the file under a folder from Webservice.createFolders and,
 * on success, passes the saved path to openDocument. openDocument builds a view Intent with a
 * content or file URI, depending on the Android version, and shows an app chooser.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.GovernmentJobBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class GovernmentJobDetailActivity extends AppCompatActivity {
    private AnimationDrawable animationDrawable;
    private GovernmentJobBean list;
    private TextView tvPost, tvPostedDate, tvMobile, tvEmail, tvDesc;
    private TextView tvVisitWebsite;
    private TextView tvDownloadPDF;
    private ImageView ivBack, tvShare;
    /**
     * Holds this screen so the anonymous listeners and the inner task can use it as a Context
     * without qualifying the outer class.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_government_job_detail);

        // initView must run first, because setListners writes into the views it looks up.
        initView();
        setListners();
    }

    public void setListners() {
        // Without the extra, no job fields are filled and the website, share and download buttons
        // get no handlers; only the back button works.
        if (getIntent().hasExtra("list")) {
            list = (GovernmentJobBean) getIntent().getSerializableExtra("list");
            tvPost.setText(list.getTitle());
            // The description is HTML, so it goes through Html.fromHtml instead of being shown as
            // raw markup.
            tvDesc.setText(Html.fromHtml(list.getJob_des()));
            tvEmail.setText(list.getEmail());
            tvMobile.setText(list.getContact_no());
            tvPostedDate.setText(list.getLast_day_apply());
            // The website button is shown only for a non-null, non-empty redirect; the next block
            // makes the same test on the pdf value for the download button.
            if (list.getRedirect() != null && !list.getRedirect().equalsIgnoreCase("")) {
                tvVisitWebsite.setVisibility(View.VISIBLE);
            } else {
                tvVisitWebsite.setVisibility(View.GONE);
            }
            if (list.getPdf() != null && !list.getPdf().equalsIgnoreCase("")) {
                tvDownloadPDF.setVisibility(View.VISIBLE);
            } else {
                tvDownloadPDF.setVisibility(View.GONE);
            }

            tvVisitWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, WebVeiwActivity.class);
                    // The redirect is read at tap time from the bean stored above and handed to
                    // the in-app web view screen.
                    intent.putExtra("url", list.getRedirect());
                    startActivity(intent);
                }
            });

            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // Only the title is shared, as plain text, and the system decides which apps
                    // can receive it.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, list.getTitle());
                    startActivity(sendIntent);
                }
            });

            tvDownloadPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new task is made on every tap, because an AsyncTask instance can be
                    // executed only once.
                    DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL();
                    downloadFileFromURL.execute(list.getPdf());
                }
            });
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void openDocument(String docPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(docPath);
        String url = Uri.fromFile(file).toString(); //just get the uri as string
        String extension = MimeTypeMap.getFileExtensionFromUrl(url); //first getting extension

//Then just getting the mimeType using extension
        MimeTypeMap mime = null;
        String mimeType;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        } else {
            mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }


//From N on, file URIs must be shared through the FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The FileProvider authority is the package name plus ".provider", so a provider with
            // exactly that authority must be declared for getUriForFile to succeed.
            if (extension.equalsIgnoreCase("") || mimeType == null) {
                intent.setDataAndType(FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", file), "*/*");
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", file), mimeType);
            }
        } else {
            if (extension.equalsIgnoreCase("") || mimeType == null) {
                intent.setDataAndType(Uri.fromFile(file), "*/*");
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
        }

        // The grant flags let the chosen app open the content URI; without them a FileProvider URI
        // could not be read by another app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The chooser makes the app picker appear every time, with its title taken from the
        // choose_an_application string.
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.choose_an_application)));
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvShare = (ImageView) findViewById(R.id.tvShare);
        tvPost = (TextView) findViewById(R.id.tvPost);
        tvPostedDate = (TextView) findViewById(R.id.tvPostedDate);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvVisitWebsite = (TextView) findViewById(R.id.tvVisitWebsite);
        tvDownloadPDF = (TextView) findViewById(R.id.tvDownloadPDF);

        // Both button backgrounds are cast to AnimationDrawable, so the layout must give them
        // animation-list backgrounds or the cast throws ClassCastException; each fades over 1000
        // ms between frames.
        animationDrawable = (AnimationDrawable) tvVisitWebsite.getBackground();
        animationDrawable.setEnterFadeDuration(1000);
        animationDrawable.setExitFadeDuration(1000);
        animationDrawable.start();

        animationDrawable = (AnimationDrawable) tvDownloadPDF.getBackground();
        animationDrawable.setEnterFadeDuration(1000);
        animationDrawable.setExitFadeDuration(1000);
        animationDrawable.start();
    }

    //file download task, opens the file when done
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute on the UI thread, updated through onProgressUpdate and dismissed
         * in onPostExecute.
         */
        private ProgressDialog progressDialog;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading 0%");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user stays on this screen until the download ends or fails.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the whole-number percent from publishProgress, so "25" shows as
            // "Downloading 25%".
            progressDialog.setMessage("Downloading " + values[0] + "%");
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // Putting the current milliseconds in front of the name keeps repeated downloads of
            // the same URL from overwriting each other.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The last path segment becomes the name: for a URL ending "/Notice.PDF" at time 123,
            // f_name is "123Notice.PDF".
            String[] split = f_url[0].split("/");
            String f_name = timeStamp + split[split.length - 1];
            File filePath;
            // The test is case-sensitive and accepts only ".PDF" or ".pdf", so "123Notice.PDF"
            // goes to the "p" folder, while a name ending ".Pdf" or any other type goes to "d".
            if (f_name.endsWith(".PDF") || f_name.endsWith(".pdf"))
                filePath = Webservice.createFolders(activity, "p");
            else
                filePath = Webservice.createFolders(activity, "d");
            try {

                System.out.println("Downloading");
                URL url = new URL(f_url[0]);

                // This connection is used only to read the content length; the bytes are read
                // through a second stream opened by url.openStream.
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conexion.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                OutputStream output = null;
                try {

                    // The saved name is lowercased, and the returned path below lowercases it the
                    // same way so that it points at the file written here.
                    output = new FileOutputStream(filePath + "/" + f_name.toLowerCase());

                    byte data[] = new byte[1024];

                    long total = 0;

                    // total is a long, so total * 100 cannot overflow on large files; with 512 of
                    // 2048 bytes read the percent is 51200 / 2048 = 25. When the server reports no
                    // length (-1), nothing is published and the dialog stays at 0%.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress, only if the length is known
                        if (lenghtOfFile > 0)
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();
                } finally {
                    // closing streams
                    if (output != null)
                        output.close();
                    // The finally block closes both streams even when a read or write throws; the
                    // exception then reaches the outer catch.
                    input.close();
                }

            } catch (Exception e) {
                // Any failure, such as a malformed URL or an I/O error, returns null, which
                // onPostExecute reports as a failed download.
                return null;
            }

            // Uses the same folder and lowercased name as the output stream above, e.g.
            // ".../p/123notice.pdf" for the example name.
            return filePath + "/" + f_name.toLowerCase();

        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String imgpath) {
            // Runs on the UI thread once doInBackground returns, then hands the same path to
            // openDocument. A failed download returns null and only shows a message.
            progressDialog.dismiss();
            if (imgpath == null) {
                Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            openDocument(imgpath);
        }

    }
}
