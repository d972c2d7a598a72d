/*
 * Filters AffiliatedDetail entries by a case-insensitive substring match on the affiliated name
 * and pushes the matches into an AffiliatedDetailAdapter. Each query searches the list given to
 * the constructor, not the previous result, so deleting characters widens the match again.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.AffiliatedDetailAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.AffiliatedDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning that toUpperCase below uses the device's default locale.
 */
@SuppressLint("DefaultLocale")
public class FilterClassAffiliated extends Filter {
	AffiliatedDetailAdapter affiliatedAdapter;
	private List<AffiliatedDetail> affiliatedList;

	public FilterClassAffiliated(List<AffiliatedDetail> affiliatedList,
			AffiliatedDetailAdapter affiliatedAdapters) {
		this.affiliatedAdapter = affiliatedAdapters;
		this.affiliatedList = affiliatedList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<AffiliatedDetail> filteredMinister = new ArrayList<AffiliatedDetail>();

			for (int i = 0; i < affiliatedList.size(); i++) {

				// Matches keep the order of the source list; a query of "col" keeps every entry
				// whose uppercased name holds "COL".
				if (affiliatedList.get(i).getAffiliated_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredMinister.add(affiliatedList.get(i));
				}

			}

			results.count = filteredMinister.size();
			results.values = filteredMinister;

		} else {
			results.count = affiliatedList.size();
			results.values = affiliatedList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Swaps in the new list and then asks the adapter to redraw its rows.
		affiliatedAdapter.affiliatedList = (List<AffiliatedDetail>) results.values;
		affiliatedAdapter.notifyDataSetChanged();
	}
}
