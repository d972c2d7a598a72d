/*
 * Shows a scrollable list of video entries, each row holding a thumbnail fetched by the video id
 * taken from the entry's URL, a title, and an ad banner visible only on every fifth row. A scroll
 * listener registered in the constructor asks the OnLoadMoreListener for more entries once the
 * last row comes into view. The isLoading flag then blocks further requests until the caller
 * invokes setLoaded. Tapping a row opens YoutubeLiveActivity with the video's id and title, and
 * searching is handed to a CustomYourtubeFilter.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubeLiveActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.YourTubeBean;
import com.ixdatix.spucommunicator.jobportal_new.filters.CustomYourtubeFilter;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobYourtubeAdapter extends RecyclerView.Adapter<JobYourtubeAdapter.ViewHolder> implements Filterable {


    public List<YourTubeBean> data;
    private Context context;
    private ConnectionDetector detector;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load-more request fires and cleared only by setLoaded, so one request goes out
     * each time the end is reached.
     */
    private boolean isLoading;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    public JobYourtubeAdapter(RecyclerView recyclerView,Context context, List<YourTubeBean> data) {
        this.context = context;
        this.data = data;
        detector = new ConnectionDetector(this.context);

        // The RecyclerView must already have a LinearLayoutManager, because the cast fails
        // otherwise and the scroll check needs its last visible position.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With visibleThreshold 1 this fires once the last row is visible: 20 rows with
                // last visible position 19 gives 20 <= 20, while position 18 gives 20 <= 19 and
                // waits.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }

            }
        });

    }

    private CustomYourtubeFilter filter;

    @Override
    public CustomYourtubeFilter getFilter() {
        if (filter == null) {
            // Built on the first call with the list held at that moment and this adapter, then
            // reused for every later search.
            filter = new CustomYourtubeFilter(data, JobYourtubeAdapter.this);
        }
        return filter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_video, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        YourTubeBean rowitem = data.get(position);

        Picasso.with(context).load("https://img.youtube.com/vi/" + Webservice.getYoutubeVideoIdFromUrl(rowitem.getUrl()) + "/0.jpg")
                .placeholder(R.drawable.ic_common).into(holder.youtube_thumbnail);

        holder.tvTitle.setText(rowitem.getTitle());

        LoadAdView.loadAd(holder.adView,context);

        // Positions 0, 5, 10 and so on show the banner. The else branch hides it again because a
        // recycled holder may still carry an earlier row's visible state.
        if (position % 5 == 0) {
            // we will show an ad after every 5 items
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            holder.adView.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        if (data != null) {
            if (data.size() > 0) {
                return data.size();
            }
        }
        return 0;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private YouTubeThumbnailView youtube_thumbnail;
        private TextView tvTitle;
        private AdView adView;

        public ViewHolder(View itemView) {
            super(itemView);
            youtube_thumbnail = itemView.findViewById(R.id.youtube_thumbnail);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            adView = itemView.findViewById(R.id.adView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved since binding still opens its own entry.
                    Intent iPlay = new Intent(context, YoutubeLiveActivity.class);
                    iPlay.putExtra("video_id", getYoutubeVideoIdFromUrl(data.get(getAdapterPosition()).getUrl()));
                    iPlay.putExtra("VTitle",data.get(getAdapterPosition()).getTitle());
                    context.startActivity(iPlay);
                }
            });
        }


    }


    /**
     * Returns the id part of a video URL, or null when no pattern matches; inUrl must be non-null.
     */
    public String getYoutubeVideoIdFromUrl(String inUrl) {
        String VID = null;
        if (inUrl.toLowerCase().contains("youtu.be")) {
            VID = inUrl.substring(inUrl.lastIndexOf("/") + 1).split("[?&#]")[0];
            return VID;
        } else {
            String expression = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

            CharSequence input = inUrl;
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                VID = matcher.group();
            }
            return VID;
        }
    }
}
