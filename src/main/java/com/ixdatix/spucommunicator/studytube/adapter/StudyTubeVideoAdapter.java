package com.ixdatix.spucommunicator.studytube.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.activities.StudytubeYoutubePlayerActivity;
import com.ixdatix.spucommunicator.studytube.bean.StudyVideoBean;

import java.util.ArrayList;

/**
 * Paged video list. The constructor adds a scroll listener to the given RecyclerView that asks for
 * more items near the end.
 */
public class StudyTubeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LoginPreference loginPreference;
    /**
     * bean holds the rows on screen. filter keeps the full set that filter(String) rebuilds bean
     * from, after first taking in any rows appended to bean.
     */
    private ArrayList<StudyVideoBean> bean = new ArrayList<>();
    private ArrayList<StudyVideoBean> filter = new ArrayList<>();
    private ConnectionDetector connectionDetector;
    private ProgressDialog dialog;
    private int posi;
    private int totalItemCount;
    private int lastVisibleItem;
    private int visibleThreshold = 1;
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    public StudyTubeVideoAdapter(Activity context, ArrayList<StudyVideoBean> bean, RecyclerView recyclerView) {

        this.context = context;
        // bean is the caller's own list, so filter(String) clears and refills the caller's list as
        // well.
        this.bean = bean;
        // Items added to bean later are taken into this snapshot by the next call to
        // filter(String).
        filter.addAll(bean);
        loginPreference = new LoginPreference(context);
        connectionDetector = new ConnectionDetector(context);


        // The RecyclerView must already have a LinearLayoutManager when this runs, or the cast or
        // the later scroll callbacks fail.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();

                // Ask for the next page once the end of the list comes into view
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // The flag is set even when no listener is registered, and before the listener
                    // runs, so the listener may clear it again with setLoaded() when it requests
                    // nothing. No further load request fires until setLoaded() is called. With 20
                    // items and a threshold of 1, a request fires once position 19 is visible
                    // (20 <= 19 + 1).
                    isLoading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The owner must call this after each page has been handled, or the scroll listener never asks
     * for more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            // Inflated with attachToRoot false, so the parent's layout params apply and
            // RecyclerView itself adds the view.
            View v = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
            return new Myviewholder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Myviewholder) {
            Myviewholder myviewholder = ((Myviewholder)holder);
            int pos = myviewholder.getAdapterPosition();
            myviewholder.tvTitle.setText(bean.get(pos).getTitle());
            // The thumbnail comes from YouTube's static image path. A video id of "abc" gives
            // .../vi/abc/default.jpg.
            Glide.with(context).load("https://img.youtube.com/vi/"+Webservice.getYoutubeVideoIdFromUrl(bean.get(myviewholder.getAdapterPosition()).getUrl())+"/default.jpg").into(myviewholder.youtube_thumbnail);

            myviewholder.tvdesc.setText(bean.get(pos).getDesc());
            myviewholder.tvUploadby.setText(bean.get(pos).getSub_name() + " • " + bean.get(pos).getCreate_by());
            myviewholder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));

            // Banner ad is shown only on every fifth item
            LoadAdView.loadAd(myviewholder.adView, context);
            // Positions 0, 5, 10 and so on show the ad. Both branches set visibility because
            // holders are recycled between positions.
            if (position % 5 == 0) {
                myviewholder.adView.setVisibility(View.VISIBLE);
            } else {
                myviewholder.adView.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and keeps that bind's pos.
            myviewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudytubeYoutubePlayerActivity.class);
                    intent.putExtra("video_id",Webservice.getYoutubeVideoIdFromUrl(bean.get(pos).getUrl()));
                    context.startActivity(intent);
                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = ((LoadingViewHolder) holder);
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows bean, the filtered rows, not the snapshot.
        return bean.size();
    }

    class Myviewholder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvdesc,tvUploadby;
        private AdView adView;
        YouTubeThumbnailView youtube_thumbnail;

        Myviewholder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvdesc = itemView.findViewById(R.id.tvdesc);
            tvUploadby = itemView.findViewById(R.id.tvUploadby);
            youtube_thumbnail = itemView.findViewById(R.id.youtube_thumbnail);
            adView = itemView.findViewById(R.id.adView);

        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * An empty query restores every snapshot item, appended rows included. Any other query keeps
     * the items whose title contains it, ignoring case, so "java" matches "Intro to Java". A null
     * query throws.
     */
    public void filter(String charText) {
        for (StudyVideoBean item : bean) {
            if (!filter.contains(item)) {
                filter.add(item);
            }
        }
        bean.clear();
        if (charText.isEmpty()) {
            bean.addAll(filter);
        } else {
            for (int i = 0; i < filter.size(); i++) {
                if (filter.get(i).getTitle().toLowerCase().contains(charText.toLowerCase())) {
                    bean.add(filter.get(i));
                }
            }
        }
        // Any subset of rows can remain, so the whole list is refreshed.
        notifyDataSetChanged();
    }

}
