/*
 * Narrows Departments entries to those whose department name contains the query,
 * case-insensitively, and hands them to a DepartmentsAdapter. performFiltering computes the
 * matches from the list given at construction. publishResults replaces the adapter's list and
 * refreshes it.
 */
package com.ixdatix.spucommunicator.sudiary.filter;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.ixdatix.spucommunicator.sudiary.adapter.DepartmentsAdapter;
import com.ixdatix.spucommunicator.sudiary.bean.Departments;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags toUpperCase without a Locale; this annotation suppresses that warning.
 */
@SuppressLint("DefaultLocale")
public class FilterClassDepartment extends Filter {
	DepartmentsAdapter departmentsAdapter;
	private List<Departments> departmentsList;

	public FilterClassDepartment(List<Departments> departmentsList,
			DepartmentsAdapter departmentsAdapters) {
		this.departmentsAdapter = departmentsAdapters;
		this.departmentsList = departmentsList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();
		// An empty or null constraint returns the original list itself as the result.
		if (constraint != null && constraint.length() > 0) {
			// CHANGE TO UPPER
			constraint = constraint.toString().toUpperCase();
			// STORE THE MATCHING ITEMS
			List<Departments> filteredDepartment = new ArrayList<Departments>();

			for (int i = 0; i < departmentsList.size(); i++) {

				// E.g. "phy" becomes "PHY" and keeps "Physics", whose uppercased name contains it.
				if (departmentsList.get(i).getdepartment_name().toUpperCase()
						.contains(constraint.toString())) {
					// ADD MATCH TO FILTERED ITEMS
					filteredDepartment.add(departmentsList.get(i));
				}

			}

			results.count = filteredDepartment.size();
			results.values = filteredDepartment;

		} else {
			results.count = departmentsList.size();
			results.values = departmentsList;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replacing the field alone would not redraw the list; notifyDataSetChanged triggers that.
		departmentsAdapter.departmentsList = (List<Departments>) results.values;
		departmentsAdapter.notifyDataSetChanged();
	}
}
