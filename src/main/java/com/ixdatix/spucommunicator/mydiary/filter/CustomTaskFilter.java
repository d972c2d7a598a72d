package com.ixdatix.spucommunicator.mydiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.mydiary.adapter.TaskAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the day's diary tasks: keeps taskList as the full source, so each query narrows the
 * adapter's rows from all tasks. A task matches when its title or category name contains the query.
 */
public class CustomTaskFilter extends Filter {
    TaskAdapter taskAdapter;
    private List<TaskBean> taskList;

    public CustomTaskFilter(List<TaskBean> taskList, TaskAdapter taskAdapter) {
        this.taskAdapter = taskAdapter;
        this.taskList = taskList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            filter = filter.toString().toUpperCase();
            List<TaskBean> list = new ArrayList<>();
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).getTask_title().toUpperCase().contains(filter.toString()) || taskList.get(i).getCat_name().toUpperCase().contains(filter.toString())) {
                    list.add(taskList.get(i));
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            results.count = taskList.size();
            results.values = taskList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {
        taskAdapter.Taskdata = (List<TaskBean>) filterResults.values;
        taskAdapter.notifyDataSetChanged();
    }
}
