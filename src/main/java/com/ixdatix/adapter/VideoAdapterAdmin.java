/*
 * Shows the admin's video list with the same card, spinner-row and load-more behaviour as the
 * plain list, adding per-row edit and delete actions. The constructor splits a "~"-separated
 * rights string from UserPreference into four parts; part2 must equal "true" to edit and part3
 * must equal "true" to delete. A long press on a card whose create status is "1" opens a popup
 * menu: Edit hands the video's fields to HomeVideosActivity, and Delete asks for confirmation and
 * then runs AsyncTaskDelete. AsyncTaskDelete makes a SOAP call off the main thread and, when the
 * JSON reply reports success, removes that bean from the list and redraws it. A tap opens the
 * admin player screen and leaves this screen open.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.Filter.CustomVideoAdminFilter;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.UserPreference;
import com.ixdatix.spucommunicator.HomeVideosActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivityAdmin;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class VideoAdapterAdmin extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    public ArrayList<VideoBean> data = null;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int pos;

    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;

    private OnLoadMoreListener onLoadMoreListener;

    private UserPreference userPreference;
    /**
     * Set once in the constructor from the rights string. The long-press menu checks part2 for
     * edit and part3 for delete against the exact text "true".
     */
    private String part1,part2,part3,part4;

    private boolean isLoading;
    /**
     * With 30 items, a last visible position of 25 gives 30 <= 25 + 5 and asks for more, while
     * position 24 gives 30 <= 29 and does not.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private CustomVideoAdminFilter filter;

    public VideoAdapterAdmin(final RecyclerView recyclerView, final Activity activity, ArrayList<VideoBean> data) {
        context = activity;
        this.data = data;

        connectionDetector = new ConnectionDetector(context);
        loginPreference = new LoginPreference(context);
        userPreference = new UserPreference(context);

        String video_master = userPreference.getVideo_master();
        // The stored string must hold at least four "~"-separated fields, or str[3] throws an
        // ArrayIndexOutOfBoundsException. Java's split drops trailing empty fields, so
        // "true~true~false~" yields only three. For example, "a~true~false~b" gives part2 "true"
        // and part3 "false", which allows edit but not delete.
        String str[] = video_master.split("~");

        part1 = str[0];
        part2 = str[1];
        part3 = str[2];
        part4 = str[3];

        // The recycler must already have a LinearLayoutManager, or this cast throws a
        // ClassCastException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The request is sent once and isLoading then blocks repeats until setLoaded
                // clears it.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // This is set even when no listener is registered.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in data becomes the spinner row.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType == VIEW_TYPE_ITEM) {

            view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
            viewHolder = new UserViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {

            view = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
            viewHolder = new LoadingViewHolder(view);

        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {

            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            final VideoBean bean = data.get(position);

            // Title and description must be non-null, or length() throws while the row is bound.
            int title_size = bean.getTitle().length();
            int desc_size = bean.getDesc().length();

            // Titles of 35 characters or more are cut to 35 characters plus "...", so a
            // 50-character title shows 35 characters followed by "...".
            String title = title_size < 35 ? bean.getTitle() : bean.getTitle().substring(0, 35) + "...";
            // Descriptions of 70 or more characters are cut to 70 and get a blue "Read More" tag.
            // The tag is rendered as coloured text by Html.fromHtml below.
            String desc = desc_size < 70 ? bean.getDesc() : bean.getDesc().substring(0, 70) + "<font color=\"blue\">" + "  " + "Read More" + "</font>";

            userViewHolder.tvTitle.setText(title);
            userViewHolder.tvCnm.setText(Html.fromHtml("<font color=\"black\">Uploaded By " + "</font>" + bean.getUpload_by()));
            userViewHolder.tvDesc.setText(Html.fromHtml(desc));


            // The placeholder shows until the frame image for the extracted id has loaded.
            Picasso.with(context)
                    .load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(bean.getUrl()) + "/0.jpg")
                    .placeholder(R.drawable.ic_common)
                    .into(userViewHolder.youTubeThumbnailView);

            // Each bind replaces the row's long-click listener, so the captured bean is always the
            // one now shown in this row even after the holder is reused.
            userViewHolder.lnrVideoPlay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view1) {

                    // Only videos whose create status is exactly "1" get the menu. A null status
                    // would throw here.
                    if (bean.getCreate_status().equals("1")) {
                        PopupMenu popupMenu = new PopupMenu(context, userViewHolder.lnrVideoPlay);
                        popupMenu.inflate(R.menu.options_menu);

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.edit:

                                        // Only HomeVideosActivity holds the edit form. In the
                                        // admin player, Edit does nothing.
                                        if (part2.equals("true")) {
                                            if (context instanceof HomeVideosActivity)
                                                ((HomeVideosActivity) context).editDate(bean.getTitle(), bean.getUrl(),
                                                        bean.getDesc(), bean.getCat_id(), bean.getVideo_id(), "edit");
                                        } else {
                                            new ValildationDialog(context)
                                                    .OpenValidationDialog(context.getResources().getString(
                                                            R.string.right_title), "You're not eligible to edit video");
                                        }

                                        return true;
                                    case R.id.delete:

                                        // Only part3 equal to "true" lets the confirmation dialog
                                        // open.
                                        if (part3.equals("true")) {

                                            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

                                            alertDialog.setTitle(context.getResources().getString(R.string.confirmation_title));

                                            alertDialog.setMessage("Are to sure you want to delete this?");
                                            // The dialog can't be dismissed with Back or an
                                            // outside tap, so it closes only through Yes or No.
                                            alertDialog.setCancelable(false);
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Connectivity is checked before the task starts.
                                                    // Without a connection, only the internet dialog is
                                                    // shown and nothing is sent.
                                                    if (connectionDetector.isConnectingToInternet()) {
                                                        // The row's bean goes to the task so that row is
                                                        // removed after the request returns.
                                                        new AsyncTaskDelete(bean).execute(bean.getVideo_id());
                                                    } else {
                                                        new InternetDialog(context).internetConnection();
                                                    }

                                                    // The dialog closes whether the task was started or
                                                    // the internet dialog was shown.
                                                    dialog.cancel();

                                                }
                                            });

                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                            alertDialog.show();

                                        } else {

                                            new ValildationDialog(context)
                                                    .OpenValidationDialog(context.getResources().getString(
                                                            R.string.right_title), "You're not eligible to delete video");
                                        }
                                        return true;
                                    default:
                                        // Menu items other than edit and delete are reported as
                                        // unhandled.
                                        return false;
                                }
                            }
                        });
                        popupMenu.show();
                    } else {
                        // Long-pressing a video with any other create status only shows this
                        // toast.
                        Toast.makeText(context, "This video is not uploaded by you", Toast.LENGTH_SHORT).show();
                    }

                    // The long press is consumed, so lifting the finger does not also open the
                    // player.
                    return true;
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    /**
     * Sends the delete request for the video id passed to execute, using the employee id from
     * LoginPreference as the deleting user. onPostExecute then updates the list on the main
     * thread.
     */
    private class AsyncTaskDelete extends AsyncTask<String, Void, String> {

        /**
         * The row is found with List.remove(Object), not by an index captured when the user
         * pressed, so other rows that moved during the request don't change which entry is
         * removed.
         */
        private final VideoBean target;

        AsyncTaskDelete(VideoBean target) {
            this.target = target;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // The request carries three properties: the service token, the video id and the
            // deleting employee's id.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.deleteVideo);
            request.addProperty("token", Webservice.Token);
            request.addProperty("video_id", strings[0]);
            request.addProperty("delete_by", loginPreference.getEmp_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Serialises the envelope in the form .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            SoapPrimitive response = null;

            try {
                // A network or XML parse failure is only logged. The code then goes on, the
                // envelope holds no usable reply, and the task ends up returning null.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.deleteVideo, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                // A reply that is not a SoapPrimitive throws a ClassCastException, which the
                // generic catch logs, leaving response null.
                response = (SoapPrimitive) envelope.getResponse();

            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String strResponse = null;
            if (response != null) {
                strResponse = response.toString();
            }

            // The transport is reset and its connection closed after every call, whether it
            // succeeded or failed.
            androidHttpTransport.reset();

            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Null means no usable reply was read, and onPostExecute shows the blank-response
            // dialog for it.
            return strResponse;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {

                if (s != null) {

                    // The reply must be JSON text. Malformed text, or a missing "Success" key,
                    // throws a JSONException that is only logged, so the user sees no message.
                    JSONObject jsonObject = new JSONObject(s);

                    // Success is judged by the last character of "Success": "1" deletes the row,
                    // while "0" shows the not-deleted dialog.
                    if (jsonObject.getString("Success").endsWith("1")) {

                        Toast.makeText(context, "Video deleted", Toast.LENGTH_SHORT).show();

                        // Removes the deleted video's row, then redraws the whole list.
                        data.remove(target);
                        // The whole list is redrawn after the bean is removed, so positions shift
                        // for every row below it.
                        notifyDataSetChanged();

                    } else {
                        new ValildationDialog(context)
                                .OpenValidationDialog(context.getResources().getString(
                                        R.string.success_title), "Video not deleted");

                    }

                } else {
                    new ValildationDialog(context)
                            .OpenValidationDialog(context.getResources().getString(
                                    R.string.blank_title), context.getResources().getString(R.string.blank_array));

                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * A youtu.be link returns everything after the last slash, up to the first #, & or ?.
     * Otherwise this takes the text after watch?v=, /videos/ or embed/ up to the first #, & or ?.
     * It returns null when nothing matches and throws on a null argument.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {

        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[#&?]")[0];
        }
        // The lookbehind requires one of the three prefixes but leaves it out of the match. For
        // example, .../embed/abc123?rel=0 gives abc123.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);

        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCnm, tvTitle, tvDesc;
        public LinearLayout lnrVideoPlay;
        YouTubeThumbnailView youTubeThumbnailView;
        protected ImageView playButton;

        public UserViewHolder(View itemView) {
            super(itemView);

            tvCnm = itemView.findViewById(R.id.tvCnm);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            lnrVideoPlay = itemView.findViewById(R.id.lnrVideoPlay);
            youTubeThumbnailView = itemView.findViewById(R.id.youtube_thumbnail);
            lnrVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap while the row has no adapter position is ignored, so data.get is never
                    // called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, YoutubePlayerActivityAdmin.class);
                    intent.putExtra("video_id", getYoutubeVideoIdFromUrl(data.get(getAdapterPosition()).getUrl()));
                    // The admin player gets an empty category title and no favourite flag.
                    intent.putExtra("Title", "");
                    intent.putExtra("VTitle", data.get(getAdapterPosition()).getTitle());
                    intent.putExtra("Desc", data.get(getAdapterPosition()).getDesc());
                    intent.putExtra("cid", data.get(getAdapterPosition()).getCat_id());
                    intent.putExtra("id", data.get(getAdapterPosition()).getVideo_id());


                    // The list screen is not finished here, so Back from the player returns to it.
                    context.startActivity(intent);
                }
            });
        }
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Must be called once loaded items are in place so the scroll listener can ask for the next
     * page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public CustomVideoAdminFilter getFilter() {
        // Built on the first call and reused after that.
        if (filter == null) {
            filter = new CustomVideoAdminFilter(data, VideoAdapterAdmin.this);
        }

        return filter;
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public ArrayList<VideoBean> getData() {
        return data;
    }
}
