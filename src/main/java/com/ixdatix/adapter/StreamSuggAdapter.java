/*
 * Suggestion adapter for an auto-complete field over stream entries. It keeps its own copies of
 * the given list: parties_All stays the full set, while parties is what getCount, getItem and
 * getView show. Each filter pass matches names against parties_All, ignoring case. publishResults
 * then refills parties and refreshes the view, and a picked suggestion is turned back into text by
 * its name.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class StreamSuggAdapter extends ArrayAdapter<StreamBean> {

    private final Context mContext;
    private final int mLayoutResourceId;
    private final List<StreamBean> parties;
    private final List<StreamBean> parties_All;
    private final List<StreamBean> parties_Suggestion;

    public StreamSuggAdapter(Context context, int resource, List<StreamBean> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mLayoutResourceId = resource;
        // These are copies, so refilling parties never changes parties_All or the caller's list.
        this.parties = new ArrayList<StreamBean>(objects);
        this.parties_All = new ArrayList<StreamBean>(objects);
        this.parties_Suggestion = new ArrayList<StreamBean>();
    }

    @Override
    public int getCount() {
        return parties.size();
    }

    @Override
    public StreamBean getItem(int position) {
        return parties.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            // Inflates only when no recycled view is supplied, and the context must be an Activity
            // for the cast.
            if (view == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                view = inflater.inflate(mLayoutResourceId, parent, false);
            }
            StreamBean mommy = getItem(position);
            TextView textView = (TextView) view.findViewById(R.id.tvName);
            textView.setText(mommy.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // The text placed in the input field when a suggestion is picked is the entry's
                // name.
                String str = ((StreamBean) (resultValue)).getName();
                return str;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lowercased before contains, so the constraint "sci" matches a
                // name "Computer Science". A null or empty constraint returns the whole of
                // parties_All.
                if (constraint != null && constraint.length() > 0) {
                    // A fresh suggestion list is built for each run.
                    List<StreamBean> suggestions = new ArrayList<StreamBean>();

                    for (StreamBean people : parties_All) {
                        if (people.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(people);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = parties_All;
                    filterResults.count = parties_All.size();
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread after filtering. parties is cleared first,
                // so a constraint with no match leaves it empty and no suggestions are shown.
                parties.clear();
                if (results != null && results.count > 0) {
                    // copy only StreamBean entries from the results
                    List<?> result = (List<?>) results.values;
                    for (Object object : result) {
                        if (object instanceof StreamBean) {
                            parties.add((StreamBean) object);
                        }
                    }
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    parties.addAll(parties_All);
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the filtered list changes.
        return position;
    }
}
