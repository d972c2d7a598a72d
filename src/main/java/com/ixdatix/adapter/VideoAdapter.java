/*
 * Shows a scrolling list of videos in which a null entry in the list becomes a loading-spinner row
 * and every other entry becomes a card with its title, uploader, description and a YouTube
 * thumbnail. A scroll listener added in the constructor calls the load-more listener when the last
 * visible row nears the end of the list, then blocks further calls until setLoaded is called.
 * Binding cuts long titles and descriptions short and builds the thumbnail address from the id
 * that getYoutubeVideoIdFromUrl pulls from the video link. Tapping a card opens the player screen
 * for that video and finishes the hosting activity. The filter is built once around the same data
 * list.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.Filter.CustomVideoFilter;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    /**
     * Binding and the tap handler both read this list by adapter position. Whoever fills it
     * appends a null entry to show the spinner row while more items load.
     */
    public ArrayList<VideoBean> data = null;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int pos;

    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Set once a load-more request is sent and cleared only by setLoaded, so a run of scroll
     * events sends one request rather than one per event.
     */
    private boolean isLoading;
    /**
     * With 20 items, a last visible position of 19 gives 20 <= 19 + 1 and asks for more, while a
     * last visible position of 18 gives 20 <= 19 and does not.
     */
    private int visibleThreshold = 1;          //1 visible Item
    private int lastVisibleItem, totalItemCount;

    private CustomVideoFilter filter;

    public VideoAdapter(final RecyclerView recyclerView, final Activity activity, ArrayList<VideoBean> data) {

        context = activity;
        this.data = data;

        connectionDetector = new ConnectionDetector(context);
        loginPreference = new LoginPreference(context);

        // The recycler must already have a LinearLayoutManager attached before this constructor
        // runs, or this cast throws a ClassCastException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The counts are read again on every scroll event, so items appended since the
                // last request are included in the test.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered, so no later scroll asks
                    // again until setLoaded is called.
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
        // Only these two types are ever produced, so onCreateViewHolder never reaches its null
        // branch.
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
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof UserViewHolder) {

            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            VideoBean bean = data.get(position);

            // Both getters must return non-null strings, or length() throws while the row is
            // bound.
            int title_size = bean.getTitle().length();
            int desc_size = bean.getDesc().length();

            // A title of 35 characters or more is cut to its first 35 and gets "..." appended. A
            // 40-character title shows 35 characters plus "...", and a 35-character title keeps
            // all its text with "..." added.
            String title = title_size < 35 ? bean.getTitle() : bean.getTitle().substring(0, 35) + "...";
            // A description of 70 or more characters keeps its first 70 and gets a blue "Read
            // More" font tag. The tag only shows as coloured text because the description is
            // passed through Html.fromHtml when it is set.
            String desc = desc_size < 70 ? bean.getDesc() : bean.getDesc().substring(0, 70) + "<font color=\"blue\">" + "  " + "Read More" + "</font>";

            userViewHolder.tvTitle.setText(title);
            userViewHolder.tvCnm.setText(Html.fromHtml("<font color=\"black\">Uploaded By " + "</font>" + bean.getCreate_by()));
            userViewHolder.tvDesc.setText(Html.fromHtml(desc));

            // The placeholder drawable shows until Picasso has fetched the frame image for the
            // video id.
            Picasso.with(context)
                    .load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(bean.getUrl()) + "/0.jpg")
                    .placeholder(R.drawable.ic_common)
                    .into(userViewHolder.youTubeThumbnailView);

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

        }
    }

    /**
     * A youtu.be link returns everything after the last slash, up to the first #, & or ?. Other links take
     * the text after watch?v=, /videos/ or embed/ up to the first #, & or ?, so
     * .../watch?v=abc123&t=5 gives abc123. No match returns null, and a null argument throws.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {

        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[#&?]")[0];
        }
        // The lookbehind makes the prefix part of the test but not of the result, so group()
        // returns only the id characters.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);

        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCnm, tvDesc;
        public LinearLayout lnrVideoPlay;
        YouTubeThumbnailView youTubeThumbnailView;
        protected ImageView playButton;

        public UserViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCnm = itemView.findViewById(R.id.tvCnm);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            // Together with the "Read More" tag, this keeps long descriptions to three lines on
            // the card.
            tvDesc.setMaxLines(3);
            lnrVideoPlay = itemView.findViewById(R.id.lnrVideoPlay);
            youTubeThumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.youtube_thumbnail);
            lnrVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap that lands while the row has no adapter position, for example during a
                    // layout change, is ignored. Without this check, data.get would be called with
                    // -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The player reads the video id, category name, title, description, category
                    // id, video record id and favourite flag from these extras.
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    intent.putExtra("video_id", getYoutubeVideoIdFromUrl(data.get(getAdapterPosition()).getUrl()));
                    intent.putExtra("Title", data.get(getAdapterPosition()).getCat_name());
                    intent.putExtra("VTitle", data.get(getAdapterPosition()).getTitle());
                    intent.putExtra("Desc", data.get(getAdapterPosition()).getDesc());
                    intent.putExtra("cid", data.get(getAdapterPosition()).getCat_id());
                    intent.putExtra("id", data.get(getAdapterPosition()).getVideo_id());
                    intent.putExtra("fav", data.get(getAdapterPosition()).getFav());
                    // The list screen is finished right after the player is launched, so it is not
                    // left beneath the player on the back stack.
                    context.startActivity(intent);
                    ((Activity) context).finish();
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

        // A null list is treated as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    /**
     * The caller must call this after new items, or the removal of the spinner row, are in the
     * list. Until then the scroll listener sends no further requests.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public CustomVideoFilter getFilter() {
        // Created on the first call and the same instance is returned on every later call.
        if (filter == null) {
            filter = new CustomVideoFilter(data, VideoAdapter.this);
        }

        return filter;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it show up in the next bind.
     */
    public ArrayList<VideoBean> getData() {
        return data;
    }

}
