/*
 * Shows live channels grouped by category, with each category row holding its own nested
 * three-column grid of channels. A null entry in the list becomes a row with a progress spinner,
 * using a second view type. The list is public and can be filtered through a CustomLiveFilter.
 * That filter is built on first request with this list and this adapter, then reused.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.Filter.CustomLiveFilter;
import com.ixdatix.bean.LiveChannelBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class LiveChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private Context context;
    /**
     * Public and handed to the filter, so code outside the adapter can change the rows it shows.
     */
    public ArrayList<LiveChannelBean> data;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private CustomLiveFilter filter;
    /**
     * Replaced on every bind of a category row, so it holds the nested adapter of the row bound
     * most recently, not of any particular row.
     */
    public LiveChannelItemAdapter adapter;
    public LiveChannelAdapter(RecyclerView recyclerView, Activity activity, ArrayList<LiveChannelBean>data)
    {
        this.context=activity;
        this.data=data;
    }
    /**
     * The grid layout manager and animator are set once, when the holder is created. A recycled
     * holder keeps them, and binding only swaps the nested adapter.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName,tvCount;
        public RecyclerView rvData;

        public UserViewHolder(View v) {
            super(v);

            tvName=(TextView)v.findViewById(R.id.tvName);
            tvCount=(TextView)v.findViewById(R.id.tvCount);
            rvData=(RecyclerView)v.findViewById(R.id.rvData);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            rvData.setLayoutManager(layoutManager);
            rvData.setItemAnimator(new DefaultItemAnimator());
        }
    }
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
    // A null entry in the list stands for the loading row
    @Override
    public int getItemViewType(int position) {
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder vh = null;
        // getItemViewType only returns these two types, so one of the branches always runs.
        if (viewType == VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(context).inflate(R.layout.custom_live_channel, parent, false);
            vh = new UserViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(context).inflate(R.layout.progressbar, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            LiveChannelBean hashmap=data.get(position);
            userViewHolder.tvName.setText(hashmap.getCat_name());
            // The label is the size of the category's channel list, for example 3 channels gives
            // "3 Channels".
            userViewHolder.tvCount.setText(hashmap.getChannelList().size()+" Channels");
            // A fresh nested adapter is built for each bind, so a recycled row always shows the
            // channels of its current category.
            adapter=new LiveChannelItemAdapter(context,hashmap.getChannelList());
            userViewHolder.rvData.setAdapter(adapter);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // An indeterminate bar spins with no progress value, since the loading row carries no
            // data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }
    @Override
    public int getItemCount() {
        // Null entries are counted too, so the loading row takes its own position.
        return data == null ? 0 : data.size();
    }
    @Override
    public CustomLiveFilter getFilter() {
        // Built once and reused, so it keeps the list it was given on the first call.
        if(filter == null) {
            filter = new CustomLiveFilter(data, this);
        }
        return filter;
    }
    public ArrayList<LiveChannelBean> getData() {
        return data;
    }
}
