/*
 * Rebuilds every widget instance from the diary database. onReceive turns an "update_widget"
 * broadcast into an onUpdate call for all ids of this provider. onUpdate reads the widget tasks
 * once, then, for each id, fills a fresh layout with one clickable row per task. The empty label
 * is shown only when there are no tasks.
 */
package com.ixdatix.action;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.WidgetTaskDetailActivity;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.util.List;

/**
 * Home-screen widget listing the diary tasks marked for the widget; a tap on a task opens
 * WidgetTaskDetailActivity for it. The diary sends "update_widget" whenever those tasks change.
 */
public class MyWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets the standard widget broadcasts still reach onUpdate and the
        // other callbacks.
        super.onReceive(context, intent);
        if ("update_widget".equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // The custom broadcast carries no widget ids, so all placed instances of this provider
            // are looked up.
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class));
            onUpdate(context, manager, ids);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The query runs once and its rows are reused for every widget id.
        List<TaskBean> tasks = new DataHelperDiary(context).selectTaskDiaryWidget();
        for (int widgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // Clearing the container makes the applied update replace earlier rows instead of
            // adding to them.
            views.removeAllViews(R.id.lnrWidgetTasks);
            for (TaskBean task : tasks) {
                RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_item);
                row.setTextViewText(R.id.tvWidgetTask, task.getTask_title());
                Intent detail = new Intent(context, WidgetTaskDetailActivity.class);
                detail.putExtra("Task_Bean", task);
                row.setOnClickPendingIntent(R.id.tvWidgetTask,
                        PendingIntent.getActivity(context, task.getTask_id(), detail, PendingIntent.FLAG_UPDATE_CURRENT));
                views.addView(R.id.lnrWidgetTasks, row);
            }
            // The empty label shows only when the list has no tasks, for example after the last
            // marked task is removed.
            views.setViewVisibility(R.id.tvWidgetEmpty, tasks.isEmpty() ? View.VISIBLE : View.GONE);
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
