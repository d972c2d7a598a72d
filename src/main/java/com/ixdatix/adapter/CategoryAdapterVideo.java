/*
 * Shows video categories as a list of tappable labels and lets the hosting screen filter its
 * videos by the tapped one. onCreateViewHolder inflates a row, and onBindViewHolder puts the
 * category name on it and attaches a click handler. That handler passes the category's id and name
 * to AllMainActivity.filterData, so the context given to the constructor must be that activity or
 * the cast fails on the first tap. The list passed in is held by reference, so changes to it show
 * once the adapter is notified.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapterVideo extends RecyclerView.Adapter<CategoryAdapterVideo.ViewHolder> {
    private String id;
    private Context context;
    private Fragment fragment;
    private List<VideoCatBean> data;
    private ConnectionDetector connectionDetector;
    private AlertDialog alertDialog;
    private ArrayList<VideoBean> vdList;

    public CategoryAdapterVideo(Context context, List<VideoCatBean> data, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.data = data;
        vdList = new ArrayList();
    }

    @NonNull
    @Override
    public CategoryAdapterVideo.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_item_category, parent, false);
        return new CategoryAdapterVideo.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapterVideo.ViewHolder holder, int position) {
        // Final so the click handler below captures this row's bean; each rebind sets a new
        // handler that replaces the one from the holder's previous row.
        final VideoCatBean movie = data.get(position);
        holder.tvCat.setText(movie.getCat_name());
        holder.tvCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Category Id==", movie.getCat_id());

                String category_name = "";
                // Both branches give getCat_name(), so filterData always receives the category's
                // own name; a null name throws here on equals.
                if (movie.getCat_name().equals("All Video")) {
                    category_name = "All Video";
                } else {
                    category_name = movie.getCat_name();
                }
                ((AllMainActivity) context).filterData(movie.getCat_id(), category_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        if (data != null && data.size() > 0)
            return data.size();
        else
            return 0;
    }

    public List<VideoBean> vidList() {
        return vdList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCat = itemView.findViewById(R.id.tvCategory);
            connectionDetector = new ConnectionDetector(context);
        }

    }
}
