/*
 * Shows a list of news sources, each with a name and a logo drawable. Tapping one opens its URL in
 * WebVeiwActivity when a connection is available; otherwise it shows the no-internet dialog.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.bean.NewsBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;

import java.util.List;

public class DisplayNewsAdapter extends RecyclerView.Adapter<DisplayNewsAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so getData returns the same list the rows are bound
     * from.
     */
    private List<NewsBean> data;
    private Context context;

    public DisplayNewsAdapter(Context context, List<NewsBean> data){
        this.context = context;
        this.data = data;
    }

    public List<NewsBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        NewsBean bean = data.get(position);
        holder.tvName.setText(bean.getNews_name());
        // getNews_logo must return a drawable resource id, since setImageResource takes one.
        holder.ivImage.setImageResource(bean.getNews_logo());
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        if (data != null && data.size() >0){
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvName;
        public ImageView ivImage;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivImage = itemView.findViewById(R.id.ivImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time; NO_POSITION means the row is no longer
                    // bound to an item, for example while it is being removed, so the tap is
                    // ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (new ConnectionDetector(context).isConnectingToInternet()){
                        Intent i = new Intent(context, WebVeiwActivity.class);
                        i.putExtra("url", data.get(pos).getNews_url());
                        context.startActivity(i);
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                }
            });
        }
    }
}
