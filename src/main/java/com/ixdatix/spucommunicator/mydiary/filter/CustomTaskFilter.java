package com.ixdatix.spucommunicator.mydiary.filter;

import com.ixdatix.Filter.ListFilter;
import com.ixdatix.spucommunicator.mydiary.adapter.TaskAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;

import java.util.List;

/**
 * Search of the day's diary tasks: keeps taskList as the full source, so each query narrows the
 * adapter's rows from all tasks. A task matches when its title or category name contains the query.
 */
public class CustomTaskFilter extends ListFilter<TaskBean> {
    TaskAdapter taskAdapter;

    public CustomTaskFilter(List<TaskBean> taskList, TaskAdapter taskAdapter) {
        super(taskList);
        this.taskAdapter = taskAdapter;
    }

    @Override
    protected boolean matches(TaskBean task, String query) {
        return task.getTask_title().toUpperCase().contains(query) || task.getCat_name().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<TaskBean> tasks) {
        taskAdapter.Taskdata = tasks;
        taskAdapter.notifyDataSetChanged();
    }
}
