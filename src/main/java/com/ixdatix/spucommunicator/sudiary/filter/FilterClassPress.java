/*
 * Narrows PressMedia entries to those whose person name or press name contains the query, ignoring
 * case, and hands them to a PressMediaAdapter. performFiltering scans the list given at
 * construction. publishResults installs the result and refreshes the adapter.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.PressMediaAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.PressMedia;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassPress extends Filter {
	PressMediaAdapter pressMediaAdapter;
	private List<PressMedia> pressMediaList;

	public FilterClassPress(List<PressMedia> pressMediaList,
			PressMediaAdapter pressMediaAdapters) {
		this.pressMediaAdapter = pressMediaAdapters;
		this.pressMediaList = pressMediaList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// A null or empty query returns the original list object and its full size.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<PressMedia> filteredPressMedia = new ArrayList<PressMedia>();

			for (int i = 0; i < pressMediaList.size(); i++) {

				// Either field may match, and the entry is added at most once. With query "TIM",
				// an entry with press name "Times" and any person name is kept.
				if (pressMediaList.get(i).getName().toUpperCase()
						.contains(constraint.toString())
						|| pressMediaList.get(i).getPress_name().toUpperCase()
								.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredPressMedia.add(pressMediaList.get(i));
				}

			}

			results.count = filteredPressMedia.size();
			results.values = filteredPressMedia;

		} else {
			results.count = pressMediaList.size();
			results.values = pressMediaList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The adapter reads from this field after the notify call redraws it.
		pressMediaAdapter.pressMediaList = (List<PressMedia>) results.values;
		pressMediaAdapter.notifyDataSetChanged();
	}
}
