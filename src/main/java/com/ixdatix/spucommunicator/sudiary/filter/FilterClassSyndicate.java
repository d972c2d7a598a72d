/*
 * Filters Syndicate entries by a case-insensitive substring of the syndicate name and shows the
 * matches in a SyndicateAdapter. Matching always scans the list set in the constructor. A shorter
 * query can therefore bring back entries a longer query hid.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.SyndicateAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Syndicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses lint's warning about toUpperCase using the default locale.
 */
@SuppressLint("DefaultLocale")
public class FilterClassSyndicate extends Filter {
	SyndicateAdapter syndicateAdapter;
	private List<Syndicate> syndicateList;

	public FilterClassSyndicate(List<Syndicate> syndicateList,
			SyndicateAdapter syndicateAdapters) {
		this.syndicateAdapter = syndicateAdapters;
		this.syndicateList = syndicateList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// A null or zero-length query returns the stored list object unchanged.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Syndicate> filteredSection = new ArrayList<Syndicate>();

			for (int i = 0; i < syndicateList.size(); i++) {

				// The query "mem" becomes "MEM" and keeps any name whose uppercased form contains
				// it.
				if (syndicateList.get(i).getSyndicate_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredSection.add(syndicateList.get(i));
				}

			}

			results.count = filteredSection.size();
			results.values = filteredSection;

		} else {
			results.count = syndicateList.size();
			results.values = syndicateList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Installs the result in the adapter and asks it to refresh.
		syndicateAdapter.syndicateList = (List<Syndicate>) results.values;
		syndicateAdapter.notifyDataSetChanged();
	}
}
