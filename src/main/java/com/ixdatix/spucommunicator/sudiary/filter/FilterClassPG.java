/*
 * Filters PG entries by the city name they hold, with a case-insensitive substring test, and shows
 * the result in a PGAdapter. The constructor's list is searched on every query. Matches are
 * published to the adapter on the UI thread.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.PGAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.PG;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassPG extends Filter {
	PGAdapter pgAdapter;
	private List<PG> pgList;

	public FilterClassPG(List<PG> pgList, PGAdapter pgAdapters) {
		this.pgAdapter = pgAdapters;
		this.pgList = pgList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// No query text means the complete list is the result.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<PG> filteredPG = new ArrayList<PG>();

			for (int i = 0; i < pgList.size(); i++) {

				// "nag" becomes "NAG" and matches a city whose uppercased name contains it.
				if (pgList.get(i).getCity_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredPG.add(pgList.get(i));
				}

			}

			results.count = filteredPG.size();
			results.values = filteredPG;

		} else {
			results.count = pgList.size();
			results.values = pgList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Swaps the adapter's list, then triggers a redraw.
		pgAdapter.pgList = (List<PG>) results.values;
		pgAdapter.notifyDataSetChanged();
	}
}
