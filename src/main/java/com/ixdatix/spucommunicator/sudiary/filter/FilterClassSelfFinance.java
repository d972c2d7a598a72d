/*
 * Filters SelfFinanceDetail entries by whether the college name contains the typed text,
 * case-insensitively, and installs the matches in a SelfFinanceDetailAdapter. Each query searches
 * the constructor's full list. Results reach the adapter through the usual Filter publish step.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.SelfFinanceDetailAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinanceDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassSelfFinance extends Filter {
	SelfFinanceDetailAdapter selfFinanceAdapter;
	private List<SelfFinanceDetail> selfFinanceList;

	public FilterClassSelfFinance(List<SelfFinanceDetail> selfFinanceList,
			SelfFinanceDetailAdapter selfFinanceAdapters) {
		this.selfFinanceAdapter = selfFinanceAdapters;
		this.selfFinanceList = selfFinanceList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// Without query text, the count and values come from the complete list.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<SelfFinanceDetail> filteredSelfFinance = new ArrayList<SelfFinanceDetail>();

			for (int i = 0; i < selfFinanceList.size(); i++) {

				// For example, "arts" matches "Arts College" because the uppercased name contains
				// "ARTS".
				if (selfFinanceList.get(i).getself_finance_college_name()
						.toUpperCase().contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredSelfFinance.add(selfFinanceList.get(i));
				}

			}

			results.count = filteredSelfFinance.size();
			results.values = filteredSelfFinance;

		} else {
			results.count = selfFinanceList.size();
			results.values = selfFinanceList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The adapter field written here is named selfFinanceDetailList, unlike the filter's own
		// selfFinanceList; a rename must keep this line in step.
		selfFinanceAdapter.selfFinanceDetailList = (List<SelfFinanceDetail>) results.values;
		selfFinanceAdapter.notifyDataSetChanged();
	}
}
