/*
 * Matches Section entries against the query by the section head's name, ignoring case, and feeds
 * the result to a SectionAdapter. performFiltering builds a new match list from the list given at
 * construction. publishResults points the adapter at it and refreshes the view.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.SectionAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Section;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassSection extends Filter {
	SectionAdapter sectionAdapter;
	private List<Section> sectionList;

	public FilterClassSection(List<Section> sectionList,
			SectionAdapter sectionAdapters) {
		this.sectionAdapter = sectionAdapters;
		this.sectionList = sectionList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// A null or empty constraint returns the stored list itself.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Section> filteredSection = new ArrayList<Section>();

			for (int i = 0; i < sectionList.size(); i++) {

				// The head's name is compared, not the section's own title. For example, "pat"
				// keeps "Patel" because "PATEL" contains "PAT".
				if (sectionList.get(i).getSection_head_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredSection.add(sectionList.get(i));
				}

			}

			results.count = filteredSection.size();
			results.values = filteredSection;

		} else {
			results.count = sectionList.size();
			results.values = sectionList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Assigns the result to the adapter's list field and then notifies it.
		sectionAdapter.sectionList = (List<Section>) results.values;
		sectionAdapter.notifyDataSetChanged();
	}
}
