/*
 * Lists remote items in a RecyclerView and draws each row by the type code given at construction:
 * a Glide image, a document tile with a name and an icon chosen by extension, or a YouTube
 * thumbnail. Tapping a row opens the video player or the image gallery. Tapping a file icon, or
 * the share strip that a long press reveals, looks for the file in a local folder from
 * Webservice.createFolders. It then opens that file, or first downloads it with
 * DownloadFileFromURL. The adapter-wide shareMode flag is set before each open or download, and
 * openDocument reads it to pick a view chooser or a send chooser.
 */
package com.ixdatix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.GalleryViewActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.Closeable;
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

public class DisplayMoreAdapter extends RecyclerView.Adapter<DisplayMoreAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, not a copy, so getData returns the same list the rows
     * are bound from; each entry is a URL or path string.
     */
    private List<String> data;
    private int selectedPos = -1;
    private Context context;
    /**
     * Type code fixed for the whole adapter: "i", "d" and "v" each select a drawing branch in
     * onBindViewHolder, and any other value gets a plain file tile; the row click listener reacts
     * only to "v" and "i".
     */
    private String type;
    private boolean  isDownload=false;
    /**
     * handler comes from the no-argument constructor, so it posts to the Looper of the thread that
     * builds the adapter; the long-press listeners use it to hide the share strip after a delay.
     */
    private Handler handler,handler1;
    private int progress=0;

    /**
     * 0 opens the file for viewing and 1 shares it; the click listeners set it before calling
     * openDocument directly or through a download, and openDocument resets it to 0 after sharing.
     * It is one value for the whole adapter, so the latest tap decides how a finished download is
     * opened.
     */
    private int shareMode=0;

    public DisplayMoreAdapter(Context context, List<String> data, String type){
        this.context = context;
        this.data = data;
        this.type = type;
        handler=new Handler();
    }

    public List<String> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdp_viewmore_item, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public String getYoutubeVideoIdFromUrl(String videoUrl) {
        String videoId = null;
        if (videoUrl.toLowerCase().contains("youtu.be")) {
            videoId = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        } else {
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
            Pattern compiledPattern = Pattern.compile(pattern);
            Matcher matcher = compiledPattern.matcher(videoUrl);
            if (matcher.find()) {
                videoId = matcher.group();
            }
        }
        return videoId;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Image rows keep the default layout and load the entry with Glide, showing the blur_image
        // drawable as a thumbnail until the full image arrives.
        if (type.equals("i")){
            Glide.with(context).load(data.get(position)).thumbnail(Glide.with(context).load(R.drawable.blur_image)).into(holder.ivImage);
        } else if (type.equals("d")){
            // Document rows hide the image frame and show the file frame with a name and an icon
            // picked by extension; the extension checks ignore case.
            holder.ivImage.setVisibility(View.GONE);
            holder.frmimg.setVisibility(View.GONE);
            holder.frmFiles.setVisibility(View.VISIBLE);
            holder.ivFiles.setVisibility(View.VISIBLE);

            // The name is the second underscore-separated piece of the last path segment, with %20
            // turned into spaces: ".../17_My%20Notes.pdf" gives "My Notes.pdf". The segment must
            // contain an underscore, and any text after a second underscore is dropped.
            String[] s=  data.get(position).split("/");
            String[] s1=  s[s.length-1].split("_");
            holder.tvName.setText(s1[1].replace("%20"," "));
            if (data.get(position).toLowerCase().endsWith(".pdf")){
                holder.ivFiles.setImageResource(R.drawable.ic_pdf);
            }else if(data.get(position).toLowerCase().endsWith(".xlsx") || data.get(position).toLowerCase().endsWith(".xls")){
                holder.ivFiles.setImageResource(R.drawable.ic_xls);
            }else if(data.get(position).toLowerCase().endsWith(".pptx") || data.get(position).toLowerCase().endsWith(".ppt")){
                holder.ivFiles.setImageResource(R.drawable.ic_ppt);
            }else if (data.get(position).toLowerCase().endsWith(".docx") || data.get(position).toLowerCase().endsWith(".doc")){
                holder.ivFiles.setImageResource(R.drawable.ic_docx);
            }else if (data.get(position).toLowerCase().endsWith(".txt")){
                holder.ivFiles.setImageResource(R.drawable.ic_text);
            } else {
                holder.ivFiles.setImageResource(R.drawable.ic_file);
            }
        } else if (type.equals("v")){
            // Video rows show the video frame and use Picasso to fetch the thumbnail from
            // img.youtube.com by video id, with ic_common as the placeholder.
            holder.ivImage.setVisibility(View.GONE);
            holder.frmimg.setVisibility(View.GONE);
            holder.frmVideo.setVisibility(View.VISIBLE);
            Picasso.with(context).load("https://img.youtube.com/vi/"+getYoutubeVideoIdFromUrl(data.get(position))+"/0.jpg").placeholder(R.drawable.ic_common).into(holder.ytThumbnail);
        } else {
            // Any other type code shows the last path segment unchanged with the generic file
            // icon.
            String[] fnme = data.get(position).split("/");
            holder.tvName.setText(fnme[fnme.length-1]);
            holder.ivImage.setVisibility(View.GONE);
            holder.frmimg.setVisibility(View.GONE);
            holder.frmFiles.setVisibility(View.VISIBLE);
            holder.ivFiles.setVisibility(View.VISIBLE);
            holder.ivFiles.setImageResource(R.drawable.ic_file);
        }
        // A long press on the file frame or the file icon reveals the share strip; returning false
        // leaves the long click unconsumed, so the view's normal click handling can still follow
        // on release.
        holder.frmFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.lnrShare.setVisibility(View.VISIBLE);
                // Scales only on the y axis, from zero to full height around the vertical middle,
                // over 300 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                holder.lnrShare.startAnimation(scaleAnimation);

                // Hides the strip again 4000 ms later, whether or not it was tapped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.lnrShare.setVisibility(View.GONE);
                    }
                },4000);
                return false;
            }
        });
        holder.ivFiles.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.lnrShare.setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                holder.lnrShare.startAnimation(scaleAnimation);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.lnrShare.setVisibility(View.GONE);
                    }
                },4000);
                return false;
            }
        });
        // After a connection check, a copy already in the "d" folder is shared at once; otherwise
        // the file is downloaded and then shared from onPostExecute. The strip is hidden in every
        // case.
        holder.lnrShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectionDetector(context).isConnectingToInternet()){
                    String[] s = data.get(position).split("/");
                    String fileName = s[s.length - 1];
                    boolean filefound= checkFile(fileName, "d");
                    if (filefound){
                        // shareMode must be 1 before openDocument runs or the download starts,
                        // because openDocument reads the flag at the moment it is called.
                        shareMode=1;
                        File f = Webservice.createFolders(context,"d");
                        openDocument(f+"/"+fileName);
                    }else {
                        shareMode=1;
                        new DownloadFileFromURL(position).execute(data.get(position));
                    }
                } else {
                    new InternetDialog(context).internetConnection();
                }
                holder.lnrShare.setVisibility(View.GONE);
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (data != null && data.size() >0){
            return data.size();
        }
        return 0;
    }

    /**
     * Finds each row's views once and attaches click listeners that read getAdapterPosition when
     * tapped, not a position fixed at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvName, tvImage1, tvImage2, tvImage;
        public ImageView ivImage,ivFiles,ivShare,ivDownload;
        public FrameLayout frmimg, frmFiles, frmVideo;
        public YouTubeThumbnailView ytThumbnail;
        public ProgressBar progressbar;
        public LinearLayout lnrShare;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            progressbar=itemView.findViewById(R.id.progressbar);

            tvName = itemView.findViewById(R.id.tvName);
            ivFiles = itemView.findViewById(R.id.ivFiles);
            ivImage = itemView.findViewById(R.id.ivImage);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            ivShare = itemView.findViewById(R.id.ivShare);
            frmimg = itemView.findViewById(R.id.frmimg);
            frmFiles = itemView.findViewById(R.id.frmFiles);
            frmVideo = itemView.findViewById(R.id.frmVideo);
            ytThumbnail = itemView.findViewById(R.id.ytThumbnail);
            lnrShare = itemView.findViewById(R.id.lnrShare);
            // A row tap opens the player for "v" rows or the gallery for "i" rows; other types
            // ignore it and rely on the file icon listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("v")){
                        Intent i = new Intent(context, YoutubePlayerActivity.class);
                        // The player receives only the extracted id; the title and description
                        // extras are sent empty.
                        i.putExtra("video_id", getYoutubeVideoIdFromUrl(data.get(getAdapterPosition())));
                        i.putExtra("VTitle","");
                        i.putExtra("Desc","");
                        i.putExtra("Title","");
                        context.startActivity(i);
                    } else if (type.equals("i")){
                        // The whole list is copied into an ArrayList because
                        // putStringArrayListExtra requires that type; the tapped position is
                        // passed as a string under "pos".
                        ArrayList<String> imgList = new ArrayList<>();
                        imgList.addAll(data);
                        Intent i = new Intent(context, GalleryViewActivity.class);
                        i.putStringArrayListExtra("list", imgList);
                        i.putExtra("pos", getAdapterPosition() + "");
                        context.startActivity(i);
                    }
                }
            });
            // Same find-or-download flow as the share strip, but with shareMode 0, so the file
            // ends in a view chooser.
            ivFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (new ConnectionDetector(context).isConnectingToInternet()){
                        String[] s = data.get(getAdapterPosition()).split("/");
                        String fileName = s[s.length - 1];
                        boolean filefound= checkFile(fileName, "d");
                        if (filefound){
                            File f = Webservice.createFolders(context,"d");
                            shareMode=0;
                            openDocument(f+"/"+fileName);
                        }else {
                            shareMode=0;
                            new DownloadFileFromURL(getAdapterPosition()).execute(data.get(getAdapterPosition()));
                        }
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                }
            });
        }
    }

    public void openDocument(String path) {
        if (shareMode==0){
            Intent intent = new Intent(Intent.ACTION_VIEW);

            File f=new File(path);
            Uri uri= Uri.fromFile(f);

            String ext=android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String type=android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (ext.equalsIgnoreCase("") || type==null){
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f), "text/*");
                }else {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f), type);
                }
            } else {
                if (ext.equalsIgnoreCase("") || type==null){
                    intent.setDataAndType(Uri.fromFile(f), "text/*");
                }else {
                    intent.setDataAndType(Uri.fromFile(f), type);
                }
            }

            // These flags let the receiving app read and write the content URI while the activity
            // it starts is running.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.choose_an_application)));
        }else {
            // Resets to view mode first, so a later tap opens files unless shareMode is set to 1
            // again.
            shareMode=0;
            File f = new File(path);
            Uri u =Uri.parse("file://"+f.getAbsolutePath());
            Intent i = new Intent(Intent.ACTION_SEND);

            String ext=android.webkit.MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            String type=android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);

            if (ext.equalsIgnoreCase("") || type==null){
                i.setType("text/*");
            }else {
                i.setType(type);
            }

            // The send intent always carries a FileProvider URI, at every API level, and grants
            // the receiver read access to it.
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", f));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(i, context.getResources().getString(R.string.share_file)));
        }

    }

    /**
     * Reports whether fileName already exists in the folder that Webservice.createFolders returns
     * for "d", or for "i" when pType is any other value.
     */
    private boolean checkFile(String fileName, String pType){
        File f;
        if (pType.equals("d")){
            f = Webservice.createFolders(context,"d");
        }else {
            f = Webservice.createFolders(context,"i");
        }
        File f1 = new File(f + "/" + fileName);
        if (f1.exists()) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Does nothing for null and swallows any exception from close, so the download's cleanup path
     * cannot throw on top of the original error.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /*
     * Background Async Task to download file
     * */

    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Downloads one URL on a background thread into a local folder and shows percent progress
         * in a modal dialog. On success it opens the saved file through openDocument, using
         * whatever shareMode holds at that moment.
         */
        private ProgressDialog p;
        private int pos=0;

        public DownloadFileFromURL(int pos) {
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it
            // after success or failure.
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
            // progress[0] is the percent string published by doInBackground.
            p.setMessage("Downloading "+progress[0]+"%");
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Saves the file under the last URL segment: names ending in .jpg, .png or .gif, all
            // lower or all upper case, go to the "i" folder and everything else goes to "d".
            // Returns the saved path, or null after any failure.
            File f;
            String fileName;
            int count;
            String[] s = f_url[0].split("/");
            fileName = s[s.length - 1];
            if (fileName.endsWith(".JPG") || fileName.endsWith(".jpg")) {
                f = Webservice.createFolders(context, "i");
            } else if (fileName.endsWith(".png") || fileName.endsWith(".PNG")) {
                f = Webservice.createFolders(context, "i");
            } else if (fileName.endsWith(".GIF") || fileName.endsWith(".gif")) {
                f = Webservice.createFolders(context, "i");
            } else {
                f = Webservice.createFolders(context, "d");
            }

            InputStream input = null;
            OutputStream output = null;
            try {
                System.out.println("Downloading");
                URL url = new URL(f_url[0]);

                // The length comes from this connection, while the bytes are read from a second
                // stream that url.openStream opens.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);


                // Output stream to write file
                output = new FileOutputStream(f + "/" + fileName);

                // Copies in 1 KB chunks; total is a long, so total*100 cannot overflow for large
                // files.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // Percent of the reported length, so 512000 of 1024000 bytes gives "50".
                        // getContentLength returns -1 when the server sends no length; then no
                        // progress is published and the dialog keeps showing 0%.
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // On any failure both streams are closed and the partial file is deleted, so
                // checkFile will not later find a truncated copy; returning null tells
                // onPostExecute not to open anything.
                closeQuietly(output);
                closeQuietly(input);
                new File(f + "/" + fileName).delete();
                return null;
            }

            return f + "/" + fileName;
        }


        @Override
        protected void onPostExecute(String file_url) {

            // Runs on the main thread; the dialog is always dismissed, and only a non-null path is
            // opened.
            p.dismiss();
            if (file_url != null) {
                openDocument(file_url);
            }

        }

    }
}
