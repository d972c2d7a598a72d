/*
 * Filters Finance entries by a case-insensitive substring of the finance name and delivers the
 * matches to a FinanceCommitteAdapter. The full list passed in at construction is the base for
 * every query. Results go through the standard Filter round trip of background matching, then a
 * UI-thread publish.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.FinanceCommitteAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Finance;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassFInance extends Filter {
	FinanceCommitteAdapter financeCommitteAdapter;
	private List<Finance> financeList;

	public FilterClassFInance(List<Finance> financeList,
			FinanceCommitteAdapter financeCommitteAdapters) {
		this.financeCommitteAdapter = financeCommitteAdapters;
		this.financeList = financeList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// Without text to match, the whole list and its size become the result.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Finance> filteredFinance = new ArrayList<Finance>();

			for (int i = 0; i < financeList.size(); i++) {

				// The query is uppercased once above; each name is uppercased here per comparison.
				if (financeList.get(i).getfinance_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredFinance.add(financeList.get(i));
				}

			}

			results.count = filteredFinance.size();
			results.values = filteredFinance;

		} else {
			results.count = financeList.size();
			results.values = financeList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The adapter's list now points at either a new filtered list or the original one.
		financeCommitteAdapter.financeList = (List<Finance>) results.values;
		financeCommitteAdapter.notifyDataSetChanged();
	}
}
