/*
 * Matches Commissioner entries against typed text by commissioner name, ignoring case, and feeds
 * the result to a CommissionerAdapter. The search list is fixed at construction. Each call to
 * performFiltering builds a fresh match list from that list. publishResults then installs the
 * result in the adapter.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.CommissionerAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Commissioner;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassCommissioner extends Filter {
	CommissionerAdapter commissionerAdapter;
	private List<Commissioner> commissionerList;

	public FilterClassCommissioner(List<Commissioner> commissionerList,
			CommissionerAdapter commissionerAdapters) {
		this.commissionerAdapter = commissionerAdapters;
		this.commissionerList = commissionerList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// With no query text, the count and values come from the full stored list, so the adapter
		// shows every entry again.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Commissioner> filteredCommissioner = new ArrayList<Commissioner>();

			for (int i = 0; i < commissionerList.size(); i++) {

				// A match is any substring position; "SHA" matches both "SHARMA" and "AKSHAY".
				if (commissionerList.get(i).getcommissioner_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredCommissioner.add(commissionerList.get(i));
				}

			}

			results.count = filteredCommissioner.size();
			results.values = filteredCommissioner;

		} else {
			results.count = commissionerList.size();
			results.values = commissionerList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The cast is on the values object set in performFiltering, which is always a List of
		// Commissioner.
		commissionerAdapter.commissionerList = (List<Commissioner>) results.values;
		commissionerAdapter.notifyDataSetChanged();
	}
}
