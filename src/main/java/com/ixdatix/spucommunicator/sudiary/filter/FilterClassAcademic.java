/*
 * Narrows a list of Facs entries to those whose academic name contains the typed text, ignoring
 * case, and shows the result through a FacsAdapter. Android's Filter runs performFiltering on a
 * worker thread, then publishResults on the UI thread.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.FacsAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Facs;

import java.util.ArrayList;
import java.util.List;

public class FilterClassAcademic extends Filter {
	FacsAdapter facsAdapter;
	private List<Facs> facsList;

	public FilterClassAcademic(List<Facs> facsListList,
			FacsAdapter facsAdapters) {
		this.facsAdapter = facsAdapters;
		this.facsList = facsListList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// A null or empty query skips matching and returns the stored list object itself, not a
		// copy.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Facs> filteredAcademic = new ArrayList<Facs>();

			for (int i = 0; i < facsList.size(); i++) {

				// Both sides are uppercased, so "eng" matches "Engineering" because "ENGINEERING"
				// contains "ENG".
				if (facsList.get(i).getacademic_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredAcademic.add(facsList.get(i));
				}

			}

			results.count = filteredAcademic.size();
			results.values = filteredAcademic;

		} else {
			results.count = facsList.size();
			results.values = facsList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		facsAdapter.facsList = (List<Facs>) results.values;
		facsAdapter.notifyDataSetChanged();
	}
}
