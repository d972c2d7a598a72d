/*
 * Filters Provice entries by a case-insensitive substring of their name and shows the matches in a
 * ProviceAdapter. Each query starts from the list set in the constructor. Clearing the query
 * therefore restores every entry.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.ProviceAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Provice;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning about toUpperCase relying on the default locale.
 */
@SuppressLint("DefaultLocale")
public class FilterClassProvice extends Filter {
	ProviceAdapter proviceAdapter;
	private List<Provice> proviceList;

	public FilterClassProvice(List<Provice> proviceList,
			ProviceAdapter proviceAdapters) {
		this.proviceAdapter = proviceAdapters;
		this.proviceList = proviceList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// With no query text, the full stored list becomes the result.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Provice> filteredProvise = new ArrayList<Provice>();

			for (int i = 0; i < proviceList.size(); i++) {

				// Only the name field is checked; "guj" matches an entry whose uppercased name
				// contains "GUJ".
				if (proviceList.get(i).getPro_vise_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredProvise.add(proviceList.get(i));
				}

			}

			results.count = filteredProvise.size();
			results.values = filteredProvise;

		} else {
			results.count = proviceList.size();
			results.values = proviceList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Puts the result into the adapter and asks it to redraw.
		proviceAdapter.proviceList = (List<Provice>) results.values;
		proviceAdapter.notifyDataSetChanged();
	}
}
