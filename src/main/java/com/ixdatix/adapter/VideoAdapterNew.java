/*
 * Binds VideoBean rows to a RecyclerView and pages them. The scroll listener set up in the
 * constructor calls the OnLoadMoreListener once the last visible row reaches the end. It then
 * stays quiet until setLoaded is called. A tap on a row opens YoutubePlayerActivity with that
 * video's details. The comment count calls AllMainActivity.displayVideoComment with the video id
 * and the row position.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubePlayerActivity;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;

/**
 * Video rows of the Video tab: title, uploader, description, thumbnail, comment and view counts.
 * A null entry shows a progress row, and scrolling to the end asks for the next page. The comment
 * count opens the comment panel of the hosting AllMainActivity.
 */
public class VideoAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity passed to the constructor; the comment-count click casts it to AllMainActivity,
     * so the adapter must be hosted there.
     */
    private Context context;
    /**
     * The caller's list, read on every bind and click, so changes to it show after a notify call.
     */
    private ArrayList<VideoBean> data;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * True from the moment onLoadMore is requested until setLoaded. This stops repeated requests
     * while the list keeps scrolling at its end.
     */
    private boolean isLoading;
    /**
     * With 1, a request fires once the last row is visible: lastVisibleItem + 1 reaches
     * totalItemCount.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    public VideoAdapterNew(final RecyclerView recyclerView, final Activity activity, ArrayList<VideoBean> data) {
        context = activity;
        this.data = data;

        // The RecyclerView must already have a LinearLayoutManager. Any other manager fails this
        // cast, and a missing one fails on the first scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 20 rows, a last visible position of 19 gives 20 <= 20, so a request fires;
                // position 18 gives 19, so nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set after the request, so further scroll events are ignored until setLoaded
                    // is called.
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
        // A null entry is the load-more placeholder and gets the progress layout; any other entry
        // is a video row.
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
            return new UserViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            VideoBean bean = data.get(position);

            // A title of 35 or more characters is cut to its first 35 plus "...". A description of
            // 70 or more is cut to 70 and followed by a blue "Read More". The description passes
            // through Html.fromHtml, so markup in it is rendered.
            String title = bean.getTitle().length() < 35 ? bean.getTitle() : bean.getTitle().substring(0, 35) + "...";
            String desc = bean.getDesc().length() < 70 ? bean.getDesc() : bean.getDesc().substring(0, 70) + "<font color=\"blue\">" + "  " + "Read More" + "</font>";

            userViewHolder.tvTitle.setText(title);
            // Only the "Uploaded By " label is forced to black; the uploader name keeps the view's
            // own colour.
            userViewHolder.tvCnm.setText(Html.fromHtml("<font color=\"black\">Uploaded By " + "</font>" + bean.getCreate_by()));
            userViewHolder.tvDesc.setText(Html.fromHtml(desc));
            userViewHolder.tvComment.setText(bean.getTotal_comment() + " Comments");
            userViewHolder.tvView.setText(bean.getTotal_view() + " Views");

            // The thumbnail comes from YouTube's image host by video id, with ic_common shown
            // until it loads.
            Picasso.with(context)
                    .load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(bean.getUrl()) + "/0.jpg")
                    .placeholder(R.drawable.ic_common)
                    .into(userViewHolder.youTubeThumbnailView);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Click listeners are attached once per holder and look up the row at click time, so a
     * recycled holder acts on the video it currently shows.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvCnm, tvDesc, tvComment, tvView;
        public LinearLayout lnrVideoPlay;
        YouTubeThumbnailView youTubeThumbnailView;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvCnm = itemView.findViewById(R.id.tvCnm);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            // Limits the description to three lines on top of the character cut in
            // onBindViewHolder.
            tvDesc.setMaxLines(3);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvView = itemView.findViewById(R.id.tvView);
            lnrVideoPlay = itemView.findViewById(R.id.lnrVideoPlay);
            youTubeThumbnailView = itemView.findViewById(R.id.youtube_thumbnail);

            lnrVideoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder whose row was just removed or is being laid out has no position;
                    // indexing data with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    VideoBean bean = data.get(getAdapterPosition());
                    // "action" makes the player count a view of this video.
                    Intent intent = new Intent(context, YoutubePlayerActivity.class);
                    intent.putExtra("video_id", Webservice.getYoutubeVideoIdFromUrl(bean.getUrl()));
                    // "Title" carries the category name and "VTitle" the video title, which the
                    // player reads separately.
                    intent.putExtra("Title", bean.getCat_name());
                    intent.putExtra("VTitle", bean.getTitle());
                    intent.putExtra("Desc", bean.getDesc());
                    intent.putExtra("cid", bean.getCat_id());
                    intent.putExtra("id", bean.getVideo_id());
                    intent.putExtra("fav", bean.getFav());
                    intent.putExtra("action", "view");
                    context.startActivity(intent);
                }
            });

            // Passes the video id and this row's current position to the hosting activity, which
            // opens its comment panel.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ((AllMainActivity) context).displayVideoComment(data.get(getAdapterPosition()).getVideo_id(), getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holds the spinner shown for null placeholder entries.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Call this after each page is appended, so that scrolling to the end asks for the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }
}
