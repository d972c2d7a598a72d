/*
 * Matches Faculty entries on their academic department name, ignoring case, and installs the
 * matches in a FacultyAdapter. Queries always search the constructor's list. A shorter query
 * therefore finds entries a longer one excluded.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.FacultyAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Faculty;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FilterClassFaculty extends Filter {
	FacultyAdapter facultyAdapter;
	private List<Faculty> facultyList;

	public FilterClassFaculty(List<Faculty> facultyList,
			FacultyAdapter facultyAdapters) {
		this.facultyAdapter = facultyAdapters;
		this.facultyList = facultyList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// A null or zero-length query restores the full list, with count equal to its size.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Faculty> filteredFaculty = new ArrayList<Faculty>();

			for (int i = 0; i < facultyList.size(); i++) {

				// Only the department name is compared; "che" matches "Chemistry" via "CHEMISTRY".
				if (facultyList.get(i).getAcademic_department_name()
						.toUpperCase().contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredFaculty.add(facultyList.get(i));
				}

			}

			results.count = filteredFaculty.size();
			results.values = filteredFaculty;

		} else {
			results.count = facultyList.size();
			results.values = facultyList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Points the adapter at the result and redraws it.
		facultyAdapter.facultyList = (List<Faculty>) results.values;
		facultyAdapter.notifyDataSetChanged();
	}
}
