/*
 * Shows a list of Provice records with name, duration, a 1-based serial and a photo loaded by
 * Picasso, falling back to the default_user drawable while loading and when the load fails.
 * getFilter hands out one cached FilterClassProvice built over the list and this adapter, and
 * getData returns that same list.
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
import com.ixdatix.spucommunicator.sudiary.bean.Provice;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassProvice;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class ProviceAdapter extends RecyclerView.Adapter<ProviceAdapter.MyViewHolder>
        implements Filterable {

    /**
     * Public and shared by reference with the caller, getData and the filter.
     */
    public List<Provice> proviceList;
    private Context context;
    FilterClassProvice filterClass;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber, tvDuration;
        private ImageView ivImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
        }
    }

    public ProviceAdapter(Context context, List<Provice> govtList) {
        this.proviceList = govtList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_chancellors_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Provice govtList = proviceList.get(position);
        holder.tvName.setText(govtList.getPro_vise_name());

        // Duration is set as given, with no "-" fallback for empty values.
        holder.tvDuration.setText(govtList.getPro_vise_duration());

        holder.tvNumber.setText((position + 1) + ".");


        // Webservice.imagePath turns the stored image value into what Picasso loads; the
        // placeholder shows while loading, and onError puts it back when loading fails.
        Picasso.with(context)
                .load(Webservice.imagePath(govtList.getPro_vise_image()))
                .placeholder(R.drawable.default_user)
                .into(holder.ivImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        holder.ivImage.setImageResource(R.drawable.default_user);
                    }
                });


    }

    @Override
    public int getItemCount() {
        return proviceList.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Provice> getData() {
        return proviceList;
    }

    @Override
    public Filter getFilter() {
        // Built once over the list held at that moment and reused on later calls.
        if (filterClass == null) {
            filterClass = new FilterClassProvice(proviceList, this);
        }

        return filterClass;
    }

    private ProgressDialog pDialog;
    private String filename = null;
}
