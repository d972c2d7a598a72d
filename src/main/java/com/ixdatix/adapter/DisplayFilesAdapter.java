/*
 * Binds a list of URL strings to a preview grid of at most four cells. Each cell is drawn as an
 * image, a document icon with a name, or a YouTube thumbnail, according to the type code "i", "d"
 * or "v" given at construction. Taps open gallery, video-player or more-view screens. Document
 * cells instead go through checkFile and then either call openDocument at once or start a
 * DownloadFileFromURL task, whose onPostExecute calls openDocument. The shareMode field is state
 * shared across these paths: callers set it to 0 (view) or 1 (share) before taking either route,
 * and openDocument reads it when it finally runs, which for a download is after the task
 * completes.
 */
package com.ixdatix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.GalleryViewActivity;
import com.ixdatix.spucommunicator.MoreViewActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Type codes are compared with equals, so they are case-sensitive; any code other than "i", "d" or
 * "v" falls to a generic file cell that shows the raw last path segment.
 */
public class DisplayFilesAdapter extends RecyclerView.Adapter<DisplayFilesAdapter.ViewHolder> {

    private int selectedPos = RecyclerView.NO_POSITION;
    private Context context;
    private List<String> data;
    /**
     * type selects the cell layout and click behaviour; Title is passed unchanged to the player
     * and more-view screens.
     */
    private String type,Title;
    private boolean isDownload = false;
    private int progress = 0;
    /**
     * 0 makes openDocument launch a viewer chooser and 1 a share chooser; the share branch of
     * openDocument sets it back to 0, so later taps default to viewing.
     */
    private int shareMode = 0;

    public DisplayFilesAdapter(Context context, List<String> data, String type,String title) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.Title = title;
        // The no-argument Handler binds to the constructing thread's looper and later hides the
        // share bar, so the adapter must be built on a thread with a looper, such as the main
        // thread.
        handler = new Handler();
    }

    /**
     * Returns the backing list itself, so changes made through it affect what this adapter binds.
     */
    public List<String> getData(){
        return data;
    }
    /**
     * Looks up each child view once and wires listeners that call getAdapterPosition at click
     * time, so they follow the item's current position rather than the one it was bound at.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressbar;
        public TextView tvName, tvImage,tvImage1,tvImage2;
        public ImageView ivImage, ivFiles, ivShare, ivDownload;
        public FrameLayout frmimg, frmFiles,frmVideo;
        public LinearLayout lnrShow,lnrShare;
        public YouTubeThumbnailView ytThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            progressbar = itemView.findViewById(R.id.progressbar);
            tvName = itemView.findViewById(R.id.tvName);
            tvImage = itemView.findViewById(R.id.tvImage);
            tvImage1 = itemView.findViewById(R.id.tvImage1);
            tvImage2 = itemView.findViewById(R.id.tvImage2);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivFiles = itemView.findViewById(R.id.ivFiles);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            frmimg = itemView.findViewById(R.id.frmimg);
            frmFiles = itemView.findViewById(R.id.frmFiles);
            frmVideo = itemView.findViewById(R.id.frmVideo);
            ytThumbnail = itemView.findViewById(R.id.ytThumbnail);
            lnrShare = itemView.findViewById(R.id.lnrShare);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video cells open the player with the extracted id and image cells open the
                    // gallery; for other types a plain tap on the row does nothing.
                    if(type.equals("v")){
                        Intent i = new Intent(context, YoutubePlayerActivity.class);
                        i.putExtra("video_id", getYoutubeVideoIdFromUrl(data.get(getAdapterPosition())));
                        i.putExtra("VTitle", "");
                        i.putExtra("Desc", "");
                        i.putExtra("Title", Title);
                        context.startActivity(i);
                    }else if(type.equals("i")){
                        // A new ArrayList is built because putStringArrayListExtra needs an
                        // ArrayList, while data is only typed as List.
                        ArrayList<String> listData = new ArrayList<>();
                        listData.addAll(data);
                        Intent i = new Intent(context, GalleryViewActivity.class);
                        i.putStringArrayListExtra("list",listData);
                        // The position is sent as a String extra, for example "2", not as an int.
                        i.putExtra("pos",""+getAdapterPosition());
                        context.startActivity(i);
                    }
                }
            });

            // The three "+N" overlays differ only in the type they send ("i", "d" or "v"), and
            // each passes the full list to MoreViewActivity, not just the four visible cells.
            tvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> listData = new ArrayList<>();
                    listData.addAll(data);
                    Intent i = new Intent(context, MoreViewActivity.class);
                    i.putStringArrayListExtra("list",listData);
                    i.putExtra("pos",""+getAdapterPosition());
                    i.putExtra("type","i");
                    i.putExtra("Title",Title);
                    context.startActivity(i);
                }
            });
            tvImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> listData = new ArrayList<>();
                    listData.addAll(data);
                    Intent i = new Intent(context, MoreViewActivity.class);
                    i.putStringArrayListExtra("list",listData);
                    i.putExtra("pos",""+getAdapterPosition());
                    i.putExtra("type","d");
                    i.putExtra("Title",Title);
                    context.startActivity(i);
                }
            });
            tvImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> listData = new ArrayList<>();
                    listData.addAll(data);
                    Intent i = new Intent(context, MoreViewActivity.class);
                    i.putStringArrayListExtra("list",listData);
                    i.putExtra("pos",""+getAdapterPosition());
                    i.putExtra("type","v");
                    i.putExtra("Title",Title);
                    context.startActivity(i);
                }
            });


            ivFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The connectivity check comes first, so without a connection the dialog is
                    // shown even if the file already exists locally.
                    boolean connected = new ConnectionDetector(context).isConnectingToInternet();
                    if (connected) {
                        // The local file name is the last URL segment, so
                        // ".../files/12_Report.pdf" gives "12_Report.pdf", and it is looked for
                        // only in the "d" folder.
                        String FileName[] = data.get(getAdapterPosition()).split("/");
                        String SaveFileName = FileName[FileName.length - 1];
                        if(checkFile(SaveFileName,"d")){
                            File mfile = Webservice.createFolders(context, "d");
                            // shareMode must be set before openDocument runs or the download
                            // starts, because openDocument chooses between viewing and sharing
                            // from it.
                            shareMode = 0;
                            openDocument(mfile + "/" + SaveFileName);

                        }else {
                            shareMode = 0;
                            new DownloadFileFromURL(getAdapterPosition()).execute(data.get(getAdapterPosition()));
                        }

                    }else {
                        new InternetDialog(context).internetConnection();
                    }
                }
            });


        }
    }

    /**
     * Every cell inflates the same item_files layout; onBindViewHolder then shows or hides its
     * parts for the type.
     */
    @Override
    public DisplayFilesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_files, parent, false);
        return new ViewHolder(inflatedView);
    }

    /**
     * Returns the video id from a YouTube URL, or null when neither the short form nor a pattern
     * below matches.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {


        if (inUrl.toLowerCase().contains("youtu.be")) {


            return inUrl.substring(inUrl.lastIndexOf("/") + 1);


        }


        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";


        Pattern compiledPattern = Pattern.compile(pattern);


        Matcher matcher = compiledPattern.matcher(inUrl);


        // find stops at the first match, so only the first id-bearing segment in the URL is used.
        if (matcher.find()) {


            return matcher.group();


        } else {


            return null;


        }


    }

    /**
     * Unlike the ViewHolder listeners, the listeners set here capture the position as it was at
     * bind time.
     */
    @Override
    public void onBindViewHolder(DisplayFilesAdapter.ViewHolder holder, final int position) {
        // Only the fourth cell (index 3) carries the overflow badge, and only when more than four
        // items exist; with 7 items all three labels read "+3". The else branch hides the labels
        // again on holders that are reused for other positions.
        if(position==3 && data.size()>4){
            holder.tvImage.setVisibility(View.VISIBLE);
            holder.tvImage1.setVisibility(View.VISIBLE);
            holder.tvImage2.setVisibility(View.VISIBLE);
            holder.tvImage.setText("+"+(data.size()-4));
            holder.tvImage1.setText("+"+(data.size()-4));
            holder.tvImage2.setText("+"+(data.size()-4));
        }else {
            holder.tvImage.setVisibility(View.GONE);
            holder.tvImage1.setVisibility(View.GONE);
            holder.tvImage2.setVisibility(View.GONE);
        }
        // Glide loads the image asynchronously and shows the blur_image drawable as a thumbnail
        // until the full image arrives.
        if (type.equals("i")) {
            Glide.with(context)
                    .load(data.get(position)
                    ).thumbnail(Glide.with(context).load(R.drawable.blur_image))
                    .into(holder.ivImage);
            // Even positions get right padding and odd positions get left padding, which leaves a
            // small gap between each even cell and the odd cell after it.
            if(position%2==0)
                holder.ivImage.setPadding(0,3,3,0);
            else
                holder.ivImage.setPadding(2,3,0,0);
        } else if (type.equals("d")) {
            holder.ivImage.setVisibility(View.GONE);
            holder.frmimg.setVisibility(View.GONE);
            holder.frmFiles.setVisibility(View.VISIBLE);
            holder.ivFiles.setVisibility(View.VISIBLE);
            // The name shown is the text between the first and second underscore of the last
            // segment, with "%20" turned into spaces. For example, "12_My%20Report.pdf" gives "My
            // Report.pdf" and "12_a_b.pdf" gives "a". The segment must contain at least one
            // underscore for n[1] to exist.
            String FileName[] = data.get(position).split("/");
            String n[] = FileName[FileName.length - 1].split("_");
            holder.tvName.setText(n[1].replace("%20", " "));
                // Icons are chosen by the lowercased URL ending, so ".PDF" also matches; any
                // ending not listed gets ic_file.
                if (data.get(position).toLowerCase().endsWith((".pdf"))) {
                    holder.ivFiles.setImageResource(R.drawable.ic_pdf);
                } else if (data.get(position).toLowerCase().endsWith(".xlsx") || data.get(position).toLowerCase().endsWith(".xls")) {
                    holder.ivFiles.setImageResource(R.drawable.ic_xls);
                } else if (data.get(position).toLowerCase().endsWith(".pptx") || data.get(position).toLowerCase().endsWith(".ppt")) {
                    holder.ivFiles.setImageResource(R.drawable.ic_ppt);
                } else if (data.get(position).toLowerCase().endsWith(".doc") || data.get(position).toLowerCase().endsWith(".docx")) {
                    holder.ivFiles.setImageResource(R.drawable.ic_docx);
                } else if (data.get(position).toLowerCase().endsWith(".txt")) {
                    holder.ivFiles.setImageResource(R.drawable.ic_text);
                } else {
                    holder.ivFiles.setImageResource(R.drawable.ic_file);
                }
        }else if (type.equals("v")) {
            holder.ivImage.setVisibility(View.GONE);
            holder.frmimg.setVisibility(View.GONE);
            holder.frmVideo.setVisibility(View.VISIBLE);

            // The thumbnail URL is built from the extracted id and the fixed image name "0.jpg";
            // ic_common is shown until it loads.
            Picasso.with(context).load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(data.get(position)) + "/0.jpg").placeholder(R.drawable.ic_common).into(holder.ytThumbnail);
        }else {
            // Any other type shows the raw last segment, without the underscore split or "%20"
            // replacement used for documents.
            String FileName[] = data.get(position).split("/");
            String SaveFileName = FileName[FileName.length - 1];
            holder.tvName.setText(SaveFileName);
            holder.ivImage.setVisibility(View.GONE);
            holder.frmimg.setVisibility(View.GONE);
            holder.frmFiles.setVisibility(View.VISIBLE);
            holder.ivFiles.setVisibility(View.VISIBLE);
            holder.ivFiles.setImageResource(R.drawable.ic_file);
        }

        // Long-pressing the file frame reveals the share bar with a vertical grow animation and
        // hides it again four seconds later.
        holder.frmFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // long press
                holder.lnrShare.setVisibility(View.VISIBLE);
                // Y scales from 0 to full height while X stays at 1, pivoting on the bar's right
                // edge and vertical middle.
                ScaleAnimation anim = new ScaleAnimation(1.f, 1.f, 0.f, 1.f,
                        Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                anim.setDuration(300);
                holder.lnrShare.startAnimation(anim);
                // Each long press posts its own delayed hide, so repeated presses queue several,
                // and the earliest one hides the bar four seconds after the first press.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.lnrShare.setVisibility(View.GONE);
                    }
                }, 4000);
                // Returning false leaves the long press unconsumed. ivFiles consumes its own long
                // press below, so its click handler does not also run when the finger lifts.
                return false;
            }
        });
        // Shows the same reveal as the frame; ivFiles also has a click listener, so returning true
        // here consumes the long press.
        holder.ivFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // long press
                holder.lnrShare.setVisibility(View.VISIBLE);
                ScaleAnimation anim = new ScaleAnimation(1.f, 1.f, 0.f, 1.f,
                        Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                anim.setDuration(300);
                holder.lnrShare.startAnimation(anim);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.lnrShare.setVisibility(View.GONE);
                    }
                }, 4000);
                return true;
            }
        });

        // The share bar reuses the open-or-download logic with shareMode 1 and the bound position,
        // then hides itself after each tap whatever the outcome.
        holder.lnrShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connected = new ConnectionDetector(context).isConnectingToInternet();
                if (connected) {
                    String FileName[] = data.get(position).split("/");
                    String SaveFileName = FileName[FileName.length - 1];
                        if(checkFile(SaveFileName,"d")){
                            shareMode = 1;
                            File mfile = Webservice.createFolders(context, "d");
                            openDocument(mfile + "/" + SaveFileName);

                        }else {
                            shareMode = 1;
                            new DownloadFileFromURL(position).execute(data.get(position));
                        }

                }else {
                    new InternetDialog(context).internetConnection();
                }
                holder.lnrShare.setVisibility(View.GONE);
            }
        });
    }

    /**
     * handler runs the delayed hides of the share bar that the long-click listeners post.
     */
    private Handler handler, handler1;

    /**
     * Null or empty data gives 0 and up to four items give their own count, but 10 items still
     * give 4; the rest are reached through the overflow badge.
     */
    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0) {
            if (data.size() <= 4) {
                return data.size();
            } else {
                return 4;
            }
        } else {
            return 0;
        }
    }

    /**
     * Starts a chooser for a local file path, viewing the file when shareMode is 0 and sharing it
     * otherwise.
     */
    public void openDocument(String LocalFilePath) {
        if (shareMode == 0) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            File file = new File(LocalFilePath);
            Uri selectedUri = Uri.fromFile(file);
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (fileExtension.equalsIgnoreCase("") || mimeType == null) {
                    // if fileExtension is not set and make simple text based file
                    pdfOpenintent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "text/*");
                } else {
                    pdfOpenintent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
                }
            } else {
                if (fileExtension.equalsIgnoreCase("") || mimeType == null) {
                    // if fileExtension is not set and make simple text based file
                    pdfOpenintent.setDataAndType(Uri.fromFile(file), "text/*");
                } else {
                    pdfOpenintent.setDataAndType(Uri.fromFile(file), mimeType);

                }
            }
            // The grant flags let the chosen app read and write the content URI for the duration
            // of that activity.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            context.startActivity(Intent.createChooser(pdfOpenintent, context.getResources().getString(R.string.choose_an_application)));
        } else {
            // Resetting the field first means each share request applies to exactly one
            // openDocument call.
            shareMode = 0;
            File pdfFile = new File(LocalFilePath);
            Uri.parse("file://" + pdfFile.getAbsolutePath());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File file = pdfFile;
            Uri selectedUri = Uri.fromFile(file);

            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

            if (fileExtension.equalsIgnoreCase("") || mimeType == null) {
                // if fileExtension is not set and make simple text based file
                shareIntent.setType("text/*");
            } else {
                shareIntent.setType(mimeType);
            }
            // Sharing always uses the FileProvider content URI, whatever the API level, and grants
            // read access only.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share_file)));
        }
    }

    /**
     * Reports whether FileName already exists in the folder that Webservice.createFolders returns
     * for the type: "d" selects the "d" folder, and any other value selects the "i" folder. Both
     * callers pass "d".
     */
    private boolean checkFile(String FileName,String type) {
        File pdfFolder = null;
        if (type.equals("d")) //any file
            pdfFolder = Webservice.createFolders(context, "d");
        else pdfFolder = Webservice.createFolders(context, "i");
        File myFile = new File(pdfFolder + "/" + FileName);
        if (myFile.exists())
            return true;
        else
            return false;
    }

    /**
     * Downloads one URL into local storage on a background thread while a progress dialog blocks
     * the screen, then passes the stored path to openDocument.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private ProgressDialog p;
        private int pos = 0;
        public DownloadFileFromURL(int pos) {
            this.pos = pos;
        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until the download finishes or
            // fails.
            p = new ProgressDialog(context);
            p.setMessage("Downloading 0%");
            p.setIndeterminate(false);
            p.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            p.setCancelable(false);
            p.show();
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the UI thread with the percentage string published from doInBackground.
            p.setMessage("Downloading " + progress[0] + "%");
        }


        @Override
        protected String doInBackground(String... f_url) {
            String FileName[] = f_url[0].split("/");
            String SaveFileName = FileName[FileName.length - 1];
            File pdfFolder = null;
            // The extensions .jpg, .png and .gif in all-lowercase or all-uppercase go to the "i"
            // folder; everything else, including mixed case such as ".Jpg", goes to "d".
            if (SaveFileName.endsWith(".JPG") || SaveFileName.endsWith(".jpg")) //any image file
                pdfFolder = Webservice.createFolders(context, "i");
            else if (SaveFileName.endsWith(".png") || SaveFileName.endsWith(".PNG")) // any png format image file
                pdfFolder = Webservice.createFolders(context, "i");
            else if (SaveFileName.endsWith(".GIF") || SaveFileName.endsWith(".gif")) // any gif format file
                pdfFolder = Webservice.createFolders(context, "i");
            else pdfFolder = Webservice.createFolders(context, "d"); //any file

            int count;
            InputStream input = null;
            OutputStream output = null;
            boolean failed = false;
            try {

                System.out.println("Downloading");
                URL url = new URL(f_url[0]);

                // This connection supplies only the content length; the bytes come from a second
                // stream opened by url.openStream.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getContentLength gives -1 when the server sends no length, and that case is
                // skipped when progress is published.
                int lenghtOfFile = conection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream((pdfFolder + "/" + SaveFileName));
                byte data[] = new byte[1024];

                long total = 0;

                // Progress is total*100 divided by the length, computed in long so large files
                // cannot overflow; 512000 of 1024000 bytes gives "50". When the length is unknown
                // nothing is published, and the dialog stays at "Downloading 0%".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);

                }

                // The finally block closes the streams again, which is what covers an exception
                // thrown in the middle of the copy.
                output.flush();
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure is logged and the partial file is removed.
                e.printStackTrace();
                failed = true;
            } finally {
                try { if (output != null) output.close(); } catch (Exception e) { }
                try { if (input != null) input.close(); } catch (Exception e) { }
            }

            // After a failure null is returned, so onPostExecute opens nothing.
            if (failed) {
                // Deleting the partial file keeps checkFile from later reporting a broken download
                // as already present.
                new File(pdfFolder + "/" + SaveFileName).delete();
                return null;
            }
            // onPostExecute passes this folder-plus-name path to openDocument.
            return pdfFolder + "/" + SaveFileName;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog is dismissed in both outcomes; openDocument then acts on whatever
            // shareMode holds at that moment.
            p.dismiss();
            if (file_url != null)
                openDocument(file_url);
        }
    }
}
