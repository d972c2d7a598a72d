/*
 * Shows a list of live channels, each row with its name and a thumbnail, and opens
 * YoutubeLiveActivity when a row is tapped. onCreateViewHolder inflates the row, and each
 * ViewHolder attaches one click listener. onBindViewHolder fills the row for a position. On a tap,
 * the listener reads the entry at the holder's current position, pulls the video id out of its URL
 * with getYoutubeVideoIdFromUrl, and passes the id and the channel name as the intent extras
 * "video_id" and "VTitle".
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.LiveChannelBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.YoutubeLiveActivity;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveChannelItemAdapter extends RecyclerView.Adapter<LiveChannelItemAdapter.ViewHolder> {
    private Context context;
    private List<LiveChannelBean> data;

    public LiveChannelItemAdapter(Context context, ArrayList<LiveChannelBean> arrayList) {
        this.context = context;
        this.data = arrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_live_channel_item, viewGroup, false));
    }

    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        LiveChannelBean liveChannelBean = this.data.get(i);
        viewHolder.tvName.setText(liveChannelBean.getName());
        // Spaces in the thumbnail address become %20 so that Picasso gets a valid URL; for example
        // "live th.jpg" becomes "live%20th.jpg". The thumbnail string must be non-null, or
        // replaceAll throws.
        Picasso.with(this.context).load(liveChannelBean.getLive_th_image().replaceAll(" ", "%20")).placeholder(R.drawable.ic_common).into(viewHolder.ivLogo);
    }

    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise the count is the list size.
        return (this.data == null || this.data.size() <= 0) ? 0 : this.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivLogo;
        public TextView tvName;

        class ItemClickListener implements View.OnClickListener {
            ItemClickListener() {
            }

            public void onClick(View view) {
                Intent intent = new Intent(LiveChannelItemAdapter.this.context, YoutubeLiveActivity.class);
                // The position is read when the tap happens, not when the holder was made, so a
                // recycled holder opens the entry it currently shows.
                intent.putExtra("video_id", LiveChannelItemAdapter.this.getYoutubeVideoIdFromUrl(LiveChannelItemAdapter.this.data.get(ViewHolder.this.getAdapterPosition()).getUrl()));
                intent.putExtra("VTitle", LiveChannelItemAdapter.this.data.get(ViewHolder.this.getAdapterPosition()).getName());
                LiveChannelItemAdapter.this.context.startActivity(intent);
            }
        }

        public ViewHolder(View view) {
            super(view);
            this.ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
            this.tvName = (TextView) view.findViewById(R.id.tvName);
            // The listener is set once per holder. It stays correct across rebinding because it
            // looks up the position on each click.
            view.setOnClickListener(new ItemClickListener());
        }
    }

    // Extracts the video id from short (youtu.be) or watch/embed/videos style YouTube links.
    public String getYoutubeVideoIdFromUrl(String url) {
        if (url.toLowerCase().contains("youtu.be")) {
            String path = url.split("[?#&]", 2)[0];
            return path.substring(path.lastIndexOf("/") + 1);
        }
        Matcher matcher = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(url);
        if (matcher.find()) {
            return matcher.group();
        }
        // With no match the result is null, and that null is what the click handler stores as
        // "video_id".
        return null;
    }
}
