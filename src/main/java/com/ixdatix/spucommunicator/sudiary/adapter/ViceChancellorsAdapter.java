/*
 * Shows a numbered, filterable list of Vice records over the caller's list, each row with name,
 * duration text and photo. getFilter creates one FilterClassVice on first use and reuses it after
 * that. getData returns the same list the adapter displays.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Vice;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassVice;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class ViceChancellorsAdapter extends RecyclerView.Adapter<ViceChancellorsAdapter.MyViewHolder> implements Filterable {

    /**
     * Public and shared with the caller; getItemCount and onBindViewHolder read it directly each
     * time.
     */
    public List<Vice> viceList;
    private Context context;
    private ProgressDialog pDialog;
    private String  filename = null;
    FilterClassVice filterClass;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvNumber,tvDuration;
        private ImageView ivImage;
        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvDuration =(TextView) view.findViewById(R.id.tvDuration);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);

        }
    }

    public ViceChancellorsAdapter(Context context, List<Vice> viceList){
        this.viceList = viceList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_chancellors_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Vice vice = viceList.get(position);
        holder.tvName.setText(vice.getVise_name());
        holder.tvDuration.setText(vice.getVise_duration());
        // The image is resized to 500 by 500 pixels. The placeholder shows while loading, and
        // onError puts the default picture back if the load fails.
        Picasso.with(context).load(Webservice.imagePath(vice.getVise_image())).placeholder(R.drawable.default_user).resize(500, 500).into(holder.ivImage,
                new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        holder.ivImage.setImageResource(R.drawable.default_user);
                    }
                });
        // One-based number with a dot: position 2 shows "3.".
        holder.tvNumber.setText((position+1)+".");

    }

    @Override
    public int getItemCount() {
        return viceList.size();
    }

    /**
     * Returns the field itself, not a copy, so changes made through it reach the list the adapter
     * shows.
     */
    public List<Vice> getData(){
        return viceList;
    }

    @Override
    public Filter getFilter() {
        // Created once, with the list reference held at that time and this adapter, then reused.
        if (filterClass == null) {
            filterClass = new FilterClassVice(viceList, this);
        }
        return filterClass;
    }
}
