/*
 * Narrows Ministers entries to those whose minister name contains the query text, ignoring case,
 * and passes them to a MinisterAdapter. The base list is set once in the constructor. Every query
 * scans that whole list.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.MinisterAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Ministers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassMinister extends Filter {
	MinisterAdapter ministerAdapter;
	private List<Ministers> ministersList;

	public FilterClassMinister(List<Ministers> ministersList,
			MinisterAdapter ministerAdapters) {
		this.ministerAdapter = ministerAdapters;
		this.ministersList = ministersList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// When the query is null or empty, the full list is returned unchanged so every minister
		// shows again.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Ministers> filteredMinister = new ArrayList<Ministers>();

			for (int i = 0; i < ministersList.size(); i++) {

				// Entries are added in source order; "raj" matches "Rajesh" because "RAJESH"
				// contains "RAJ".
				if (ministersList.get(i).getminister_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredMinister.add(ministersList.get(i));
				}

			}

			results.count = filteredMinister.size();
			results.values = filteredMinister;

		} else {
			results.count = ministersList.size();
			results.values = ministersList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The adapter's list is replaced wholesale before the redraw request.
		ministerAdapter.ministersList = (List<Ministers>) results.values;
		ministerAdapter.notifyDataSetChanged();
	}
}
