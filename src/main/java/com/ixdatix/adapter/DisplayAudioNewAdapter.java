/*
 * Lists audio file URLs as rows with an audio icon, an AUDIO label and a readable name, and lets
 * each row's popup menu open or share that file. Both menu actions need a connection first. They
 * then look for the file under its last URL segment in the folder from
 * Webservice.createFolders(context, "a"). A local copy goes straight to openDocument; otherwise
 * DownloadFileFromURL saves the file there and calls openDocument when the download succeeds. The
 * shareMode field carries the choice between these steps: the menu sets 0 for open or 1 for share,
 * and openDocument reads it when it runs, which after a download is when the download ends.
 */
package com.ixdatix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayAudioNewAdapter extends RecyclerView.Adapter<DisplayAudioNewAdapter.ViewHolder> {

    private Context context;
    private List<String> data;
    private String type;
    private int selectedPos = -1;
    private boolean isDownload = false;
    private int progress = 0;
    private Handler handler1;
    // shareMode 0 - open the file, 1 - share the file
    private int shareMode = 0;
    private String Title;
    private Handler handler;

    /**
     * The caller's list reference is kept as is, and each entry must be a full file URL whose last
     * path segment is the stored file name.
     */
    public DisplayAudioNewAdapter(Context context, List<String> data, String type, String Title) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.Title = Title;

        handler = new Handler();
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_files_new, parent, false);

        return new ViewHolder(view);
    }

    public String getYoutubeVideoIdFromUrl(String inUrl) {
        // For any URL containing youtu.be, everything after the last slash is returned, query text
        // included.
        if (inUrl.toLowerCase().contains("youtu.be"))
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        // The lookbehind starts the match right after watch?v=, /videos/ or embed/ and stops at
        // the first #, & or ?, so ...watch?v=abc123&t=5 yields abc123.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if(matcher.find() ){
            return matcher.group();
        }
        // Null when none of the three markers occurs.
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.ivFiles.setVisibility(View.VISIBLE);

        // The row name is the last URL segment with everything up to the first underscore dropped
        // and %20 turned into spaces, so 42_my%20song.mp3 shows as my song.mp3; with no underscore
        // indexOf gives -1 and the whole segment is kept.
        final String[] arrFiles = data.get(position).split("/");
        final String Filename = arrFiles[arrFiles.length - 1];
        String strFiles = Filename.substring(arrFiles[arrFiles.length - 1].indexOf("_") + 1);
        holder.tvName.setText(strFiles.replace("%20", " "));

        // Converts 10dp to pixels for the icon padding, e.g. a density of 2.0 gives 20 px.
        float scale = context.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (10 * scale);
        holder.ivFiles.setPadding(dpAsPixels, dpAsPixels,dpAsPixels,dpAsPixels);
        holder.ivFiles.setImageResource(R.drawable.ic_audio);

        holder.tvType.setText("AUDIO");
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // creating a popup menu
                PopupMenu popup = new PopupMenu(context, holder.ivMenu);
                // inflating menu from xml resource
                popup.inflate(R.menu.options_menu_doc);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.download:
                                // The connection check comes first, so even a file already saved
                                // locally cannot be opened while offline.
                                if (new ConnectionDetector(context).isConnectingToInternet()) {

                                    final String[] arrFiles = data.get(position).split("/");
                                    final String Filename = arrFiles[arrFiles.length - 1];
                                    // The lookup uses the full last segment, prefix included,
                                    // which is the same name DownloadFileFromURL writes.
                                    boolean exist = checkFile(Filename, "a");

                                    if (exist) {
                                        // Open mode is set before either path because openDocument
                                        // reads shareMode rather than taking it as an argument.
                                        shareMode = 0;
                                        final File folder = Webservice.createFolders(context, "a");
                                        String path = folder + "/" + Filename;
                                        openDocument(path);
                                    } else {
                                        shareMode = 0;
                                        // position is the one captured when this row was bound.
                                        new DownloadFileFromURL(position).execute(data.get(position));
                                    }

                                } else {
                                    new InternetDialog(context).internetConnection();
                                }
                                return true;
                            case R.id.share:
                                if (new ConnectionDetector(context).isConnectingToInternet()) {

                                    final String[] arrFiles = data.get(position).split("/");
                                    final String Filename = arrFiles[arrFiles.length - 1];
                                    boolean exist = checkFile(Filename, "a");

                                    if (exist) {
                                        // Share mode makes openDocument send the file instead of
                                        // viewing it; openDocument resets it to 0 once used.
                                        shareMode = 1;
                                        final File folder = Webservice.createFolders(context, "a");
                                        String path = folder + "/" + Filename;
                                        openDocument(path);
                                    } else {
                                        shareMode = 1;
                                        new DownloadFileFromURL(position).execute(data.get(position));
                                    }

                                } else {
                                    new InternetDialog(context).internetConnection();
                                }
                                return true;
                        }
                        return false;
                    }

                });
                //displaying the popup
                popup.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivFiles, ivMenu;

        public TextView tvName;
        public TextView tvType;
        public ProgressBar progressbar;

        public ViewHolder(View v) {
            super(v);
            progressbar = (ProgressBar) v.findViewById(R.id.progressbar);
            ivFiles = (ImageView) v.findViewById(R.id.ivFiles);
            ivMenu = (ImageView) v.findViewById(R.id.ivMenu);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvType = (TextView) v.findViewById(R.id.tvType);
            // Tints the menu icon grey at half opacity (alpha 128 of 255).
            ivMenu.setColorFilter(Color.argb(128, 128, 128, 128));

        }
    }

    /**
     * Views the file at path when shareMode is 0 and sends it through a share chooser for any
     * other value, in both cases letting the user pick the receiving app.
     */
    public void openDocument(String path) {

        if (shareMode == 0) {

            final Intent intent = new Intent(Intent.ACTION_VIEW);

            File doc = new File(path);
            Uri path1 = Uri.fromFile(doc);

            // The MIME type comes from the file extension, e.g. song.mp3 gives mp3 and audio/mpeg;
            // a name without an extension gives an empty string.
            String extension = MimeTypeMap.getFileExtensionFromUrl(path1.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!extension.equalsIgnoreCase("") && mimeType != null) {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", doc), mimeType);
                } else {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", doc), "text/*");
                }
            } else {
                if (!extension.equalsIgnoreCase("") && mimeType != null) {
                    intent.setDataAndType(Uri.fromFile(doc), mimeType);
                } else {
                    intent.setDataAndType(Uri.fromFile(doc), "text/*");
                }
            }
            // The grant flags let the chosen app read the content Uri without holding storage
            // permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.choose_an_application)));
        } else {
            // Resetting here means a later call opens the file unless the menu sets share mode
            // again.
            shareMode = 0;
            File doc = new File(path);
            Uri path1 = Uri.parse("file://" + doc.getAbsolutePath());

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);

            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(doc).toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (!extension.equalsIgnoreCase("") && mimeType != null) {
                shareIntent.setType(mimeType);
            } else {
                shareIntent.setType("text/*");
            }

            // Unlike the view branch, sharing always uses the FileProvider content Uri, whatever
            // the Android version.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", doc));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_file)));
        }
    }

    /**
     * Reports whether the file is already saved in the download folder; the folder is always the
     * one for "a", whatever the second argument holds.
     */
    private boolean checkFile(String Filename, String file) {
        File folder = Webservice.createFolders(context, "a");
        File MyFile = new File(folder + "/" + Filename);

        return MyFile.exists();
    }

    /**
     * Closes a stream on the failure path, accepting null for a stream never opened and ignoring a
     * close error so cleanup can continue.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Downloads one URL into the download folder on a worker thread while a blocking progress
     * dialog is shown, then hands the saved path to openDocument; only the URL passed to execute
     * decides what is fetched.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        private int pos = 0;

        public DownloadFileFromURL(int pos) {
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading 0%");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            progressDialog.setMessage("Downloading " + values[0] + "%");

        }

        @Override
        protected String doInBackground(String... f_url) {

            // Saves under the last URL segment unchanged, so checkFile finds it on later taps.
            final String[] arrFiles = f_url[0].split("/");
            final String Filename = arrFiles[arrFiles.length - 1];
            int count;
            File folder = Webservice.createFolders(context, "a");
            InputStream input = null;
            OutputStream output = null;
            try {
                System.out.println("Downloading");
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // This first connection only yields the length, which is -1 when the server gives
                // none; the bytes are read from a second connection opened by openStream.
                int lengthOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);

                output = new FileOutputStream(folder + "/" + Filename);
                byte data[] = new byte[1024];
                // total is a long so total * 100 cannot overflow; as an int it would pass 2^31
                // once a file exceeds about 21 MB.
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    if (lengthOfFile > 0) {
                        // Progress is only reported when the length is known, e.g. 512000 of
                        // 1024000 bytes gives 50 and the dialog reads Downloading 50%.
                        int pr = (int) (total * 100 / lengthOfFile);
                        publishProgress("" + pr);
                    }

                    output.write(data, 0, count);

                }

                // flushing output
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                closeQuietly(output);
                closeQuietly(input);
                // Any failure deletes the partial file so checkFile does not later treat it as a
                // complete download.
                new File(folder + "/" + Filename).delete();
                return null;
            }

            return folder + "/" + Filename;
        }

        @Override
        protected void onPostExecute(String fileurl) {
            progressDialog.dismiss();
            // null marks a failed download: only a toast is shown and nothing is opened.
            if (fileurl == null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            openDocument(fileurl);
        }

    }
}
