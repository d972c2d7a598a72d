/*
 * Filters Government entries by whether the city name contains the typed text, case-insensitively,
 * and shows the matches in a GovernmentAdapter. performFiltering builds the result from the list
 * given at construction. publishResults hands that result to the adapter and refreshes it.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.GovernmentAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Government;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint's default-locale warning for the toUpperCase calls.
 */
@SuppressLint("DefaultLocale")
public class FilterClassGovernment extends Filter {
	GovernmentAdapter governmentAdapter;
	private List<Government> governmentList;

	public FilterClassGovernment(List<Government> governmentList,
			GovernmentAdapter governmentAdapters) {
		this.governmentAdapter = governmentAdapters;
		this.governmentList = governmentList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// An empty or null query returns the stored list itself rather than a filtered copy.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Government> filteredGovernment = new ArrayList<Government>();

			for (int i = 0; i < governmentList.size(); i++) {

				// City name is the only field tested; "pur" keeps any city whose uppercased name
				// contains "PUR".
				if (governmentList.get(i).getCity_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredGovernment.add(governmentList.get(i));
				}

			}

			results.count = filteredGovernment.size();
			results.values = filteredGovernment;

		} else {
			results.count = governmentList.size();
			results.values = governmentList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Assigning the field and then notifying makes the list view rebuild from the new entries.
		governmentAdapter.governmentList = (List<Government>) results.values;
		governmentAdapter.notifyDataSetChanged();
	}
}
