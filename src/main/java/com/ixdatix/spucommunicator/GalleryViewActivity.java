/*
 * Shows a swipeable pager of image URLs passed in the launching intent and lets the user view or
 * share the image on screen. onCreate reads the URL list and start position, builds the pager,
 * then wires the listeners, and the page listener keeps currentPos in step with the visible page.
 * The save and share buttons both look for the URL's last path segment in the "i" folder. A copy
 * already there goes straight to openDocument; otherwise DownloadFileFromURL fetches the file and
 * calls openDocument when it finishes. The shared action field tells openDocument whether to view
 * or share, so each handler sets it before either path runs.
 */
package com.ixdatix.spucommunicator;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.adapter.ViewPagerAdapter;
import com.ixdatix.preference.DesingPreference;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class GalleryViewActivity extends AppCompatActivity {

    // 0 = open the image, 1 = share it
    int action = 0;
    // Declaration variables
    private String TAG = GalleryViewActivity.this.getClass().getSimpleName();
    private Activity activity = GalleryViewActivity.this;
    private ImageView ivBack, ivShare;
    private ConnectionDetector detector;
    private TextView tvSave;
    private ArrayList<String> imageList;
    private ViewPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Index into imageList of the page on screen. It is seeded from the "pos" extra, updated on
     * each page selection, and read by both button handlers to pick the URL.
     */
    private int currentPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        // initVariables must run first because the adapter and setCurrentItem in initComponents
        // use imageList and currentPos. setListners needs the views that initComponents looks up.
        initVariables();
        initComponents();
        setListners();
    }

    /**
     * Builds a top-to-bottom gradient from the three stored design colours and makes it the
     * toolbar background. Color.parseColor throws IllegalArgumentException for any stored value it
     * cannot parse.
     */
    private void setColor() {
        DesingPreference desingPreference = new DesingPreference(activity);
        int cols[] = new int[]{Color.parseColor(desingPreference.getColor1()), Color.parseColor(desingPreference.getColor2()), Color.parseColor(desingPreference.getColor3())};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, cols);
        gd.setCornerRadius(0f);
        LinearLayout llToolbar = (LinearLayout) findViewById(R.id.toolbar);
        llToolbar.setBackground(gd);
    }

    private void initVariables() {
        detector = new ConnectionDetector(activity);
        imageList = new ArrayList<>();
        // The empty list created above is replaced by the intent's "list" extra, which is null
        // when the extra is absent.
        imageList = getIntent().getStringArrayListExtra("list");
        // The position arrives as a string extra. A missing or non-numeric "pos" makes parseInt
        // throw NumberFormatException, so callers must pass a decimal string such as "2".
        currentPos = Integer.parseInt(getIntent().getStringExtra("pos"));
    }

    private void initComponents() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        tvSave = (TextView) findViewById(R.id.tvSave);
        pager = (ViewPager) findViewById(R.id.pager);

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(activity, imageList);
        pager.setAdapter(adapter);
        // Must follow setAdapter so the pager has pages to move to.
        pager.setCurrentItem(currentPos);
    }

    private void setListners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Keeps the save and share handlers acting on the image the user is currently
                // looking at.
                currentPos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectionDetector(activity).isConnectingToInternet()) {

                    String url = imageList.get(currentPos);
                    // The file name is the last path segment, so "x/y/photo.jpg" splits into
                    // ["x","y","photo.jpg"] and gives "photo.jpg". Any query string stays part of
                    // the name.
                    String parts[] = url.split("/");
                    String logoName = parts[parts.length - 1];
                    // A copy already saved in the "i" folder is opened without downloading it
                    // again.
                    if (checkFile(logoName, "i")) {
                        File file2 = Webservice.createFolders(activity, "i");
                        action = 0;
                        openDocument(file2 + "/" + logoName);
                    } else {
                        action = 0;
                        // action is set before execute because the task reads it only later, when
                        // onPostExecute calls openDocument.
                        new DownloadFileFromURL().execute(imageList.get(currentPos));
                    }

                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectionDetector(activity).isConnectingToInternet()) {

                    String url = imageList.get(currentPos);
                    String parts[] = url.split("/");
                    String logoName = parts[parts.length - 1];
                    // Same lookup as the save button, but action 1 makes openDocument share the
                    // file instead of viewing it.
                    if (checkFile(logoName, "i")) {
                        File file2 = Webservice.createFolders(activity, "i");
                        action = 1;
                        openDocument(file2 + "/" + logoName);
                    } else {
                        action = 1;
                        new DownloadFileFromURL().execute(imageList.get(currentPos));
                    }

                } else {
                    new InternetDialog(activity).internetConnection();
                }

            }
        });

    }

    /**
     * Returns whether a file named logoName exists in the folder that Webservice.createFolders
     * gives for "d" when log is "d", and for "i" with any other value.
     */
    private boolean checkFile(String logoName, String log) {
        File file = null;
        if (log.equals("d")) {
            file = Webservice.createFolders(activity, "d");
        } else {
            file = Webservice.createFolders(activity, "i");
        }

        File rootFile = new File(file + "/" + logoName);

        if (rootFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public void openDocument(String filename) {
        // opens the file with an app chosen by the user, or shares it
        if (action == 0) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            File file = new File(filename);
            Uri selectedUri = Uri.fromFile(file);
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (fileExtension.equalsIgnoreCase("") || mimeType == null) {
                    // if fileExtension is not defined
                    i.setDataAndType(FileProvider.getUriForFile(activity, getPackageName() + ".provider", file), "text/*");

                } else {
                    i.setDataAndType(FileProvider.getUriForFile(activity, getPackageName() + ".provider", file), mimeType);
                }
            } else {
                if (fileExtension.equalsIgnoreCase("") || mimeType == null) {
                    i.setDataAndType(Uri.fromFile(file), "text/*");
                } else {
                    i.setDataAndType(Uri.fromFile(file), mimeType);
                }
            }
            // Lets the chosen app read and write the content URI for the life of that intent.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.choose_an_application)));

        } else {
            // Resetting here means a later call that does not set action views the file rather
            // than sharing it.
            action = 0;
            Uri uri = null;
            File file = new File(filename);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_file)));
        }
    }

    /**
     * Downloads one URL into the "i" or "d" folder under its own name, shows progress,
     * then passes the saved path to openDocument.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private ProgressDialog p;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p = new ProgressDialog(activity);
            p.setMessage("Downloading 0%");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user cannot dismiss the dialog while the download is still
            // writing the file.
            p.setCancelable(false);
            p.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the percent string passed to publishProgress in doInBackground.
            p.setMessage("Downloading " + values[0] + "%");
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String url = f_url[0];
            String[] parts = url.split("/");
            String logoName = parts[parts.length - 1];
            File file = null;
            // Only all-lowercase or all-uppercase .jpg, .png and .gif names go to the "i" folder.
            // For example, "a.png" goes to "i", while "notes.pdf" or "a.Jpg" go to "d".
            if (logoName.endsWith(".JPG") || logoName.endsWith(".jpg")) {
                file = Webservice.createFolders(activity, "i");
            } else if (logoName.endsWith(".png") || logoName.endsWith(".PNG")) {
                file = Webservice.createFolders(activity, "i");
            } else if (logoName.endsWith(".GIF") || logoName.endsWith(".gif")) {
                file = Webservice.createFolders(activity, "i");
            } else {
                file = Webservice.createFolders(activity, "d");
            }
            InputStream input = null;
            OutputStream output = null;
            try {
                System.out.println("Downloading");
                URL url1 = new URL(f_url[0]);
                URLConnection conection = url1.openConnection();
                // getContentLength returns -1 when the server sends no length, which the check
                // below handles.
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url1.openStream(), 8192);

                // Output stream to write file
                output = new FileOutputStream(file + "/" + logoName);
                byte data[] = new byte[1024];
                // total is a long so that total * 100 cannot overflow int on large files.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // Percent is total*100/length. For example, 512000 bytes read of 2048000
                        // gives 25. With an unknown length, no update is sent and the dialog keeps
                        // showing "Downloading 0%".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failure is logged, the partial file is removed and null is returned, so
                // onPostExecute opens nothing.
                e.printStackTrace();
                new File(file + "/" + logoName).delete();
                return null;
            } finally {
                // Runs on both success and failure. Exceptions from close are swallowed so they
                // cannot replace the value being returned.
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
            }
            // Matches the path the output stream wrote to, which checkFile looks up.
            return file + "/" + logoName;
        }

        @Override
        protected void onPostExecute(String fileUrl) {
            // Dismissed before openDocument so the dialog does not sit over the chooser.
            p.dismiss();
            if (fileUrl != null) {
                openDocument(fileUrl);
            }
        }
    }

}
