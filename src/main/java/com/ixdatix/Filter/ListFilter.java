package com.ixdatix.Filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full list, so each query narrows an adapter's rows from all items: a row stays when
 * it matches the query, ignoring case; an empty query gives the full list back.
 */
public abstract class ListFilter<T> extends Filter {
    private List<T> list;

    protected ListFilter(List<T> list) {
        this.list = list;
    }

    /**
     * Whether the row stays for the query, which comes upper-cased.
     */
    protected abstract boolean matches(T item, String query);

    /**
     * Hands the rows to the adapter and redraws it.
     */
    protected abstract void publish(List<T> items);

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();
        if (filter != null && filter.length() > 0) {
            String query = filter.toString().toUpperCase();
            ArrayList<T> filtered = new ArrayList<>();
            for (T item : list) {
                // load-more placeholder rows are null
                if (item != null && matches(item, query)) {
                    filtered.add(item);
                }
            }
            results.count = filtered.size();
            results.values = filtered;
        } else {
            results.count = list.size();
            results.values = list;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults results) {
        publish((List<T>) results.values);
    }
}
