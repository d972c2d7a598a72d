/*
 * Lists government job postings in a RecyclerView with paging, title search, inline ads and file
 * downloads. Each row hides the optional fields that are blank and shows an ad on every fifth row.
 * A row's website link opens an in-app web view, and tapping the row opens a detail screen with
 * the whole item. A scroll listener asks the OnLoadMoreListener for more items near the end, then
 * blocks further requests until setLoaded is called. The download icon runs DownloadFileFromURL,
 * which saves the file with percentage progress and passes the saved path to openDocument to
 * launch an app chooser.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;
import com.ixdatix.spucommunicator.jobportal_new.activities.GovernmentJobDetailActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.GovernmentJobBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class GovernmentJobAdapter extends RecyclerView.Adapter<GovernmentJobAdapter.ViewHolder> {

    private Context context;
    /**
     * data is the caller's list and is shown on screen; filter(...) rewrites it. The second list
     * is a copy of data taken in the constructor, which filter(...) extends with appended items.
     */
    private ArrayList<GovernmentJobBean> data, filter;

    /**
     * Refreshed from the layout manager on every scroll event and compared to decide when to
     * request the next page.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called; while it is true,
     * scrolling never calls onLoadMore again.
     */
    private boolean isLoading;
    /**
     * Rows from the end that trigger a load. With 1, a load is requested as soon as the last row
     * is visible.
     */
    private int visibleThreshold = 1;
    private OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The owner must call this after it has appended a page, or no further load is ever requested.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public List<GovernmentJobBean> getData() {
        return data;
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager set, because the scroll listener
     * reads positions through it.
     */
    public GovernmentJobAdapter(Context context, ArrayList<GovernmentJobBean> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;

        // Items added to data after construction are taken into this copy by the next call to
        // filter(...).
        this.filter = new ArrayList<GovernmentJobBean>();
        this.filter.addAll(this.data);

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Example with 20 items: when row 19 becomes the last visible one, 20 <= 19 + 1
                // and a load is requested. isLoading is set even when no listener is registered,
                // so a listener set later still waits for setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_government_job_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The click listeners are recreated on every bind and capture this bean, so a recycled
        // holder always acts on the item it currently shows.
        final GovernmentJobBean bean = data.get(position);

        holder.txtLastApplyDate.setText("Last Apply Date" + " - " + bean.getLast_day_apply());
        holder.txtJob.setText(bean.getTitle());

        // A null or empty value hides the field; rows are recycled, so a value shows it again.
        if (bean.getEmail() != null && !bean.getEmail().equalsIgnoreCase("")) {
            holder.txtEmail.setVisibility(View.VISIBLE);
            holder.txtEmail.setText(bean.getEmail());
        } else {
            holder.txtEmail.setVisibility(View.GONE);
        }

        if (bean.getJob_des() != null && !bean.getJob_des().equalsIgnoreCase("")) {
            holder.txtJobDesc.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the description's markup as styled text.
            holder.txtJobDesc.setText(Html.fromHtml(bean.getJob_des()));
        } else {
            holder.txtJobDesc.setVisibility(View.GONE);
        }

        if (bean.getContact_no() != null && !bean.getContact_no().equalsIgnoreCase("")) {
            holder.txtContact.setVisibility(View.VISIBLE);
            holder.txtContact.setText(bean.getContact_no());
        } else {
            holder.txtContact.setVisibility(View.GONE);
        }

        if (bean.getRedirect() != null && !bean.getRedirect().equalsIgnoreCase("")) {
            holder.tvVisitWebsite.setVisibility(View.VISIBLE);
        } else {
            holder.tvVisitWebsite.setVisibility(View.GONE);
        }

        if (bean.getPdf() != null && !bean.getPdf().equalsIgnoreCase("")) {
            holder.ivDownload.setVisibility(View.VISIBLE);
        } else {
            holder.ivDownload.setVisibility(View.GONE);
        }

        // An ad is loaded on every bind but shown only where position % 5 == 0, that is on rows 0,
        // 5, 10 and so on; other rows hide it.
        LoadAdView.loadAd(holder.adView, context);

        if (position % 5 == 0) {
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            holder.adView.setVisibility(View.GONE);
        }

        holder.tvVisitWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebVeiwActivity.class);
                // The redirect link is passed to the in-app web view under the url extra.
                intent.putExtra("url", bean.getRedirect());
                context.startActivity(intent);
            }
        });

        holder.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new download task. The task's progress dialog can't be
                // cancelled, so the screen is blocked until it closes.
                new DownloadFileFromURL().execute(bean.getPdf());
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null or empty list counts as zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }


    /**
     * Case-insensitive substring match on the title, run against the copy, which first takes in
     * any items appended to data. Empty text restores every item. Every title must be non-null.
     */
    public void filter(String charText) {

        // Membership is tested with contains, so an item already in the copy, by equals, is not
        // added twice.
        for (GovernmentJobBean bean : data) {
            if (!filter.contains(bean)) {
                filter.add(bean);
            }
        }
        // Clearing is harmless at this point because every item is also in the copy.
        data.clear();
        // charText must be non-null; an empty string takes this branch.
        if (charText.isEmpty()) {
            data.addAll(filter);
        } else {
            for (int i = 0; i < filter.size(); i++) {

                // Example: the query "cle" keeps the title "Clerk" and drops "Police Constable",
                // because both sides are lower-cased before the substring test.
                if (filter.get(i).getTitle().toLowerCase().contains(charText.toLowerCase())) {
                    data.add(filter.get(i));
                }
            }
        }

        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtJob, txtRedirect, txtEmail, txtContact, txtJobDesc, txtLastApplyDate, tvVisitWebsite;
        private ImageView ivDownload;
        private AdView adView;

        public ViewHolder(View view) {
            super(view);

            txtJob = (TextView) view.findViewById(R.id.txtJob);
            txtRedirect = (TextView) view.findViewById(R.id.txtRedirect);
            txtEmail = (TextView) view.findViewById(R.id.txtEmail);
            txtContact = (TextView) view.findViewById(R.id.txtContact);
            txtJobDesc = (TextView) view.findViewById(R.id.txtJobDesc);
            ivDownload = (ImageView) view.findViewById(R.id.ivDownload);
            txtLastApplyDate = (TextView) view.findViewById(R.id.txtLastApplyDate);
            tvVisitWebsite = (TextView) view.findViewById(R.id.tvVisitWebsite);
            adView = (AdView) view.findViewById(R.id.adView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, GovernmentJobDetailActivity.class);
                    // The whole bean goes to the detail screen under the list extra, so
                    // GovernmentJobBean must implement Serializable for this cast.
                    intent.putExtra("list", (Serializable) data.get(getAdapterPosition()));
                    context.startActivity(intent);

                }
            });
        }
    }

    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Spinner style with a text percentage; onProgressUpdate rewrites the message.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading 0%");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread with the value from publishProgress; for example, 25 becomes
            // "Downloading 25%".
            progressDialog.setMessage("Downloading " + progress[0] + "%");
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;

            // The local name is the current time in milliseconds followed by the URL's last path
            // segment, so repeated downloads of one URL don't overwrite each other. For example, a
            // URL ending in notice.PDF gives the timestamp followed by notice.PDF.
            String imageName = String.valueOf(System.currentTimeMillis()) + f_url[0].split("/")[f_url[0].split("/").length - 1];

            File folder = null;

            // Only a name ending in .pdf or .PDF selects the p folder; every other file goes to d.
            // The test runs before the name is lower-cased for writing.
            if (imageName.endsWith(".PDF") || imageName.endsWith(".pdf")) {
                folder = Webservice.createFolders(context, "p");

            } else {
                folder = Webservice.createFolders(context, "d");
            }

            InputStream input = null;
            OutputStream output = null;
            try {

                System.out.println("Downloading");
                URL url = new URL(f_url[0]);

                // This connection is used only for the content length. The data are read through
                // url.openStream, which opens a second connection.
                URLConnection connection = url.openConnection();
                connection.connect();

                // used to show a 0-100% progress
                int lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                output = new FileOutputStream(folder + "/" + imageName.toLowerCase());

                // A 1 KB copy buffer. count holds how many bytes each read filled, and only that
                // many are written.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // getContentLength returns -1 when the length is unknown, so progress is
                        // published only for a positive length. The long product avoids int
                        // overflow: for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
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
                // Any failure, such as a bad URL, a network error or a file error, returns null,
                // which onPostExecute reports as a failed download.
                return null;
            } finally {
                // Closes whatever the try block left open after an exception; errors from close
                // are ignored.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                }
            }

            // The same lower-cased path the stream wrote to.
            return folder + "/" + imageName.toLowerCase();
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread; the progress dialog is dismissed on success and on failure.
            progressDialog.dismiss();
            if (file_url != null) {
                openDocument(file_url);
            } else {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void openDocument(String pathName) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file = new File(pathName);
        Uri uri = Uri.fromFile(file);
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString());

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        // From Android N, file URIs can't be shared with other apps, so a FileProvider content URI
        // is used, with the package name plus .provider as its authority. The app's manifest must
        // declare a provider with that authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            if (!extension.equalsIgnoreCase("") && mimeType != null) {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "*/*");
            }

        } else {
            if (!extension.equalsIgnoreCase("") && mimeType != null) {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "*/*");
            }
        }

        // Lets the chosen app read and write the file through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.choose_an_application)));

    }
}
