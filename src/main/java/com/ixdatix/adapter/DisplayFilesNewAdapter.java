/*
 * Lists remote file URLs as rows with a display name and a type icon, and fetches, opens or shares
 * a file when its row or menu is used. A row tap or the Download menu item sets the shared field
 * co to 0, and the Share item sets it to 1. If checkFile finds a local copy, it goes straight to
 * openDocument; otherwise a DownloadFileFromURL task saves the file and calls openDocument when it
 * finishes. openDocument reads co to pick a view or a send chooser, and resets co to 0 after
 * sharing. Every action first needs a connection reported by ConnectionDetector, otherwise
 * InternetDialog is shown.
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DisplayFilesNewAdapter extends RecyclerView.Adapter<DisplayFilesNewAdapter.ViewHolder> {
    private Context context;
    private List<String> data;
    private int selectedPos = -1;
    private boolean isDownload = false;
    private String type;
    private String Title;
    private Handler handler;
    private Handler handler1;
    private int progress = 0;
    /**
     * Mode flag read by openDocument: 0 views the file and 1 shares it. It is one value for the
     * whole adapter and is read later in onPostExecute, so it must be set before a download
     * starts, and a second action started during a download changes the mode that download
     * finishes with.
     */
    private int co = 0;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the adapter must be built
     * on a thread that has one, such as the main thread.
     */
    public DisplayFilesNewAdapter(Context context, List<String> data, String type, String Title) {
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
    public DisplayFilesNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files_new, parent, false);
        return new DisplayFilesNewAdapter.ViewHolder(v);
    }

    /**
     * For a youtu.be link (host checked case-insensitively) returns everything after the last
     * slash, e.g. "youtu.be/abc123" gives "abc123". Otherwise returns the text after watch?v=,
     * /videos/ or embed/ up to the first #, & or ?, e.g. "watch?v=abc123&t=5" gives "abc123", or
     * null when none of these appear.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {
        String vId = "";
        if (inUrl.toLowerCase().contains("youtu.be")) {
            vId = inUrl.substring(inUrl.lastIndexOf("/") + 1);
        } else {
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(inUrl);

            if (matcher.find()) {
                vId = matcher.group();
            } else {
                vId = null;
            }
        }
        return vId;
    }

    @Override
    public void onBindViewHolder(DisplayFilesNewAdapter.ViewHolder holder, final int position) {
        holder.ivFiles.setVisibility(View.VISIBLE);

        // The display name is the last path segment with everything up to and including the first
        // underscore removed, and %20 shown as a space: ".../12_Annual%20Report.pdf" shows "Annual
        // Report.pdf". With no underscore, indexOf gives -1, so +1 keeps the whole segment.
        String item[] = data.get(position).split("/");
        String name2 = item[item.length - 1].substring(item[item.length - 1].indexOf("_") + 1);
        holder.tvName.setText(name2.replace("%20", " "));


        // The type is chosen by a case-insensitive suffix test on the full URL, in this order; any
        // other ending, images included, gets the generic file icon.
        if (data.get(position).toLowerCase().endsWith(".pdf")) {
            holder.ivFiles.setImageResource(R.drawable.ic_pdf);
            holder.tvType.setText("PDF");
        } else if (data.get(position).toLowerCase().endsWith(".xlsx") || data.get(position).toLowerCase().endsWith(".xls")) {
            holder.ivFiles.setImageResource(R.drawable.ic_xls);
            holder.tvType.setText("EXCEL");
        } else if (data.get(position).toLowerCase().endsWith(".pptx") || data.get(position).toLowerCase().endsWith(".ppt")) {
            holder.ivFiles.setImageResource(R.drawable.ic_ppt);
            holder.tvType.setText("PPT");
        } else if (data.get(position).toLowerCase().endsWith(".doc") || data.get(position).toLowerCase().endsWith(".docx")) {
            holder.ivFiles.setImageResource(R.drawable.ic_docx);
            holder.tvType.setText("DOCX");
        } else if (data.get(position).toLowerCase().endsWith(".txt")) {
            holder.ivFiles.setImageResource(R.drawable.ic_txt);
            holder.tvType.setText("TEXT");
        } else {
            holder.ivFiles.setImageResource(R.drawable.ic_file);
            holder.tvType.setText("FILE");
        }

        // The listener captures the bound position. The local file name is the raw last path
        // segment, with its underscore prefix and %20 kept, which is the same name doInBackground
        // saves under.
        holder.lnrFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection check comes first, so even a file already on the device is only
                // opened while online.
                if (new ConnectionDetector(context).isConnectingToInternet()) {
                    String item[] = data.get(position).split("/");
                    String name = item[item.length - 1];
                    // Only the "d" folder is searched; a file found there is opened at once with
                    // no download. co is set in both branches because openDocument, whether called
                    // now or from onPostExecute, reads it.
                    if (checkFile(name, "d")) {
                        co = 0;
                        File file = Webservice.createFolders(context, "d");
                        openDocument(file + "/" + name);
                    } else {
                        co = 0;
                        // Each tap starts a new task; the URL string given to execute is what gets
                        // downloaded.
                        new DownloadFileFromURL(position).execute(data.get(position));
                    }
                } else {
                    new InternetDialog(context).internetConnection();
                }
            }
        });

        // The Download item follows the row-tap path with co = 0. Share follows the same path with
        // co = 1, so the file is fetched first if needed and then handed to a send chooser.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, holder.ivMenu);
                popupMenu.inflate(R.menu.options_menu_doc);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.download: {
                                if (new ConnectionDetector(context).isConnectingToInternet()) {
                                    String parts[] = data.get(position).split("/");
                                    String name = parts[parts.length - 1];
                                    if (checkFile(name, "d")) {
                                        co = 0;
                                        File file = Webservice.createFolders(context, "d");
                                        openDocument(file + "/" + name);
                                    } else {
                                        co = 0;
                                        new DownloadFileFromURL(position).execute(data.get(position));
                                    }
                                } else {
                                    new InternetDialog(context).internetConnection();
                                }
                                return true;
                            }
                            case R.id.share: {
                                if (new ConnectionDetector(context).isConnectingToInternet()) {
                                    String parts[] = data.get(position).split("/");
                                    String name = parts[parts.length - 1];
                                    if (checkFile(name, "d")) {
                                        // Share mode; openDocument sets co back to 0 once the send
                                        // chooser is started.
                                        co = 1;
                                        File file = Webservice.createFolders(context, "d");
                                        openDocument(file + "/" + name);
                                    } else {
                                        co = 1;
                                        new DownloadFileFromURL(position).execute(data.get(position));
                                    }
                                } else {
                                    new InternetDialog(context).internetConnection();
                                }
                                return true;
                            }
                            default:
                                // Other items are reported as not handled by this listener.
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound instead of a NullPointerException.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressbar;
        public ImageView ivFiles, ivMenu;
        public TextView tvName, tvType;
        public LinearLayout lnrFileView;

        public ViewHolder(View v) {
            super(v);
            progressbar = (ProgressBar) v.findViewById(R.id.progressbar);
            ivFiles = (ImageView) v.findViewById(R.id.ivFiles);
            ivMenu = (ImageView) v.findViewById(R.id.ivMenu);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvType = (TextView) v.findViewById(R.id.tvType);
            lnrFileView = v.findViewById(R.id.lnrFileView);
            // Tints the menu icon mid grey at half opacity, with alpha 128 of 255.
            ivMenu.setColorFilter(Color.argb(128, 128, 128, 128));
        }
    }

    /**
     * Downloads the single URL passed to execute, reports percent progress as strings to a
     * blocking dialog, and returns the saved local path, or null on failure.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        /**
         * Target folder, set in doInBackground and joined with the file name to form the output
         * path.
         */
        File file;
        private int pos = 0;

        public DownloadFileFromURL(int p) {
            pos = p;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading 0%");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the percent text published in doInBackground, e.g. "50".
            progressDialog.setMessage("Downloading " + values[0] + "%");
        }

        @Override
        protected String doInBackground(String... arg) {
            int count;
            String item[] = arg[0].split("/");
            String name = item[item.length - 1];
            // Only all-lowercase or all-uppercase .jpg, .png and .gif endings go to the "i"
            // folder; a name like "photo.Jpg" and every other file go to "d".
            if (name.endsWith(".JPG") || name.endsWith(".jpg")) {
                file = Webservice.createFolders(context, "i");
            } else if (name.endsWith(".png") || name.endsWith(".PNG")) {
                file = Webservice.createFolders(context, "i");
            } else if (name.endsWith(".GIF") || name.endsWith(".gif")) {
                file = Webservice.createFolders(context, "i");
            } else {
                file = Webservice.createFolders(context, "d");
            }
            URLConnection conexion = null;
            try {
                System.out.println("Downloading");
                URL url = new URL(arg[0]);

                // This first connection is used only to read the content length; the bytes come
                // through a separate stream from url.openStream().
                conexion = url.openConnection();
                conexion.connect();
                // getContentLength gives -1 when no length is sent, and then no progress is
                // published, so the dialog stays at "Downloading 0%".
                int lenghtOfFile = conexion.getContentLength();

                // try-with-resources closes both streams even when a read or write throws, before
                // the outer catch deletes the file.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(file + "/" + name)) {
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        if (lenghtOfFile > 0) {
                            // total is a long, so total * 100 does not overflow for large files;
                            // e.g. 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                // Any failure deletes the partial file, so checkFile will not later count it as
                // present, and returns null so nothing is opened.
                e.printStackTrace();
                new File(file + "/" + name).delete();
                return null;
            } finally {
                // Releases the length-query connection when it is an HTTP one.
                if (conexion instanceof HttpURLConnection) {
                    ((HttpURLConnection) conexion).disconnect();
                }
            }

            return file + "/" + name;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog closes in every case; a null result from a failed download opens nothing
            // and shows no message.
            progressDialog.dismiss();
            if (file_url != null) {
                openDocument(file_url);
            }
        }
    }

    public void openDocument(String path) {
        if (co == 0) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            File file = new File(path);

            String mimeType = null;
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());

            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (Build.VERSION.SDK_INT >= 24) {
                if (!extension.equalsIgnoreCase("") && mimeType != null) {
                    myIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
                } else {
                    myIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "text/*");
                }
            } else {
                if (!extension.equalsIgnoreCase("") && mimeType != null) {
                    myIntent.setDataAndType(Uri.fromFile(file), mimeType);
                } else {
                    myIntent.setDataAndType(Uri.fromFile(file), "text/*");
                }
            }
            // Grants the chosen app temporary access to the URI; without the read grant, the
            // receiving app cannot open a FileProvider content URI.
            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(Intent.createChooser(myIntent, context.getResources().getString(R.string.choose_an_application)));
        } else {
            // Reset before sharing so the next action views unless it sets co again.
            co = 0;
            File file = new File(path);
            Uri.parse("file://" + file.getAbsolutePath());

            Intent share = new Intent(Intent.ACTION_SEND);
            String mimeType = null;
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());

            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (!extension.equalsIgnoreCase("") && mimeType != null) {
                share.setType(mimeType);
            } else {
                share.setType("text/*");
            }
            // The share path always uses the FileProvider URI, whatever the API level, so
            // getUriForFile throws if that authority is not declared.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share_file)));
        }


    }

    /**
     * Any type other than "d" looks in the "i" folder. Returns whether a file with exactly this
     * name is already in that folder.
     */
    private boolean checkFile(String name, String type) {
        File file = null;
        if (type.equals("d")) {
            file = Webservice.createFolders(context, "d");
        } else {
            file = Webservice.createFolders(context, "i");
        }

        File file1 = new File(file + "/" + name);
        if (file1.exists()) {
            return true;
        } else {
            return false;
        }

    }
}
