/*
 * Narrows Senate entries to those whose member name or member title contains the query, ignoring
 * case, and passes them to a MembersSenateAdapter. The list given at construction is the base for
 * every search. publishResults swaps the adapter's list and redraws it.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.MembersSenateAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Senate;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassSenate extends Filter {
	MembersSenateAdapter membersSenateAdapter;
	private List<Senate> senateList;

	public FilterClassSenate(List<Senate> senateList,
			MembersSenateAdapter membersSenateAdapters) {
		this.membersSenateAdapter = membersSenateAdapters;
		this.senateList = senateList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// An empty or null query returns the original list with its full size.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Senate> filteredSenate = new ArrayList<Senate>();

			for (int i = 0; i < senateList.size(); i++) {

				// Either the name or the title may match. A member titled "Dean" with any name is
				// kept for query "DEA", and is added only once even if both fields match.
				if (senateList.get(i).getsenate_member_name().toUpperCase()
						.contains(constraint.toString())
						|| senateList.get(i).getSenate_member_title()
								.toUpperCase().contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredSenate.add(senateList.get(i));
				}

			}

			results.count = filteredSenate.size();
			results.values = filteredSenate;

		} else {
			results.count = senateList.size();
			results.values = senateList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replaces the adapter's list and then requests a redraw.
		membersSenateAdapter.senateList = (List<Senate>) results.values;
		membersSenateAdapter.notifyDataSetChanged();
	}
}
