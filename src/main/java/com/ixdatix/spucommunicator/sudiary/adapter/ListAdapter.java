/*
 * Shows StreamBean names in a RecyclerView and lets the user narrow them by typing. Two references
 * hold the rows: list is the full set given to the constructor, and data is what is on screen.
 * They start as the same object; publishing a filter result swaps data for a new list while list
 * stays whole. A tap calls back into the host activity with the row's name, id and the type string
 * given at construction, so the host must be an AllHeadActivity or the cast fails.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.sudiary.activity.AllHeadActivity;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;

import java.util.ArrayList;

/**
 * Names to pick from in AllHeadActivity's panel: districts ("d"), cities ("c") or college types
 * ("ct"). A tap hands the name and the type back to the activity; the filter narrows the rows by
 * name, ignoring case.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> implements Filterable {

    private Activity activity;
    private ArrayList<StreamBean> list;
    /**
     * Points at the same object as list until the first filter result is published.
     */
    private ArrayList<StreamBean> data;
    private String type;
    private Filter filter;

    public ListAdapter(Activity activity, ArrayList<StreamBean> list, String type) {
        this.activity = activity;
        this.list = list;
        this.data = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StreamBean bean = data.get(position);
        holder.tvName.setText(bean.getName());
        // The listener captures the bean bound now, not the position, which can point at another
        // row after filtering.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AllHeadActivity) activity).setInstitute(bean.getName(), bean.getStreem_id(), type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Filter getFilter() {
        // Built once and cached, so repeated calls share one Filter.
        if (filter != null) {
            return filter;
        }
        filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<StreamBean> filtered = new ArrayList<>();
                // Always scans the full list, so widening the query after narrowing it brings rows
                // back. Both sides are upper-cased: "sci" matches "Science". An empty query
                // matches every name.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filtered.add(list.get(i));
                    }
                }
                results.count = filtered.size();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering; replacing data and notifying
                // redraws every row.
                data = (ArrayList<StreamBean>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(android.R.id.text1);
        }
    }
}
