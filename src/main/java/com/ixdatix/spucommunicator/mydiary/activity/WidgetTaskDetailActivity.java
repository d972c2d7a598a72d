/*
 * Shows one diary task passed in the "Task_Bean" serializable extra: its title, its category, a
 * three-colour gradient swatch, its alarm date and time, and its notes as one row per line. Edit
 * and New Add open AddDiaryTaskActivity with the task's date and close this screen. Delete writes
 * the task back through DataHelperDiary.updateTaskDiary and, on success, sends "update_widget" to
 * MyWidgetProvider. onCreate has to call initView before setViews, because setViews writes into
 * the views that initView looks up.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.action.MyWidgetProvider;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

public class WidgetTaskDetailActivity extends AppCompatActivity {
    private TextView tvColor, tvCategory, tvTask, tvStart, tvEnd, tvDiff;
    private LinearLayout lnr_widget_edit, lnr_widget_delete, lnTextView;
    private LinearLayout lnr_widget_NewAdd;
    private TaskBean taskBean;
    private DataHelperDiary dataHelper;
    private String tdate;
    private String[] separated;
    private String note;

    private String TAG = "WidgetTaskDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_widget_task_detail);

        Log.d(TAG, "onCreate");
        // Without extras taskBean stays null, and setViews needs a non-null task.
        if (getIntent().getExtras() != null) {
            taskBean = (TaskBean) getIntent().getSerializableExtra("Task_Bean");
        }
        initView();
        setViews(taskBean);
    }

    private void setViews(TaskBean task) {
        tvTask.setText(task.getTask_title());
        tvCategory.setText(task.getCat_name());
        tdate = task.getTask_date();
        tvColor.setBackground(setColor(task));
        // This exact alarm string is treated as having no time, so both fields show "--:--".
        if (task.getTask_alarm().equals("01-01-2000 06:00 AM")) {
            tvStart.setText("--:--");
            tvEnd.setText("--:--");
        } else {
            // Any other alarm is split on spaces into date, time and AM/PM. The first part goes to
            // tvStart and the other two go to tvEnd, so the value needs at least three
            // space-separated parts.
            String s_Date[] = task.getTask_alarm().split(" ");
            String str_date = s_Date[0];
            String time_part1 = s_Date[1];
            String time_part2 = s_Date[2];
            tvStart.setText(str_date);
            tvEnd.setText(time_part1 + " " + time_part2);
        }

        note = task.getTask_notes();

        // Each line of the notes becomes a "- " prefixed row followed by a 2-pixel divider. An
        // empty note still yields a single "- " row, because splitting "" gives one empty element.
        separated = note.split("\n");

        TextView tv[] = new TextView[separated.length];
        View view[] = new View[separated.length];
        for (int x = 0; x < separated.length; x++) {
            tv[x] = new TextView(this);
            view[x] = new View(this);

            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins and padding are raw pixel values, not dp, so they look different across
            // screen densities.
            parms.leftMargin = 50;
            parms.topMargin = 5;
            parms.bottomMargin = 5;
            parms1.height = 2;

            tv[x].setText("- " + separated[x]);
            tv[x].setTextSize(12);
            tv[x].setTypeface(Typeface.SERIF);
            tv[x].setTextColor(getResources().getColor(R.color.black));
            tv[x].setPadding(10, 0, 0, 0);
            tv[x].setLayoutParams(parms);

            view[x].setBackgroundColor(getResources().getColor(R.color.general_background));
            view[x].setLayoutParams(parms1);

            lnTextView.addView(tv[x]);
            lnTextView.addView(view[x]);
        }
    }

    private void initView() {
        tvColor = findViewById(R.id.tvColor);
        tvCategory = findViewById(R.id.tvCategory);
        tvTask = findViewById(R.id.tvTask);
        tvStart = findViewById(R.id.tvStart);
        tvEnd = findViewById(R.id.tvEnd);
        tvDiff = findViewById(R.id.tvDiff);
        lnTextView = findViewById(R.id.lnTextView);
        lnr_widget_edit = findViewById(R.id.lnr_widget_edit);
        lnr_widget_delete = findViewById(R.id.lnr_widget_delete);
        lnr_widget_NewAdd = findViewById(R.id.lnr_widget_NewAdd);
        dataHelper = new DataHelperDiary(WidgetTaskDetailActivity.this);

        lnr_widget_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddDiaryTaskActivity.class);
                intent.putExtra("action", "edit_from_widget");
                // The edit screen gets the id as a string, with "selected" set to "0"; the new-add
                // path sends an empty id instead.
                intent.putExtra("id", String.valueOf(taskBean.getTask_id()));
                intent.putExtra("selected", "0");
                intent.putExtra("date", taskBean.getTask_date());
                startActivity(intent);
                finish();
            }
        });

        lnr_widget_NewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AddDiaryTaskActivity.class);
                intent.putExtra("action", "add");
                intent.putExtra("id", "");
                intent.putExtra("selected", "0");
                intent.putExtra("date", taskBean.getTask_date());
                startActivity(intent);
                finish();
            }
        });

        lnr_widget_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTask(taskBean.getTask_id());
            }
        });
    }

    /**
     * Deletion goes through updateTaskDiary with "0" as the fourth argument, not through a delete
     * call; the task keeps its date, passed again as yyyy-MM-dd for the repeat anchor.
     */
    private void deleteTask(int taskId) {
        // The category id must parse as an integer. The second-to-last argument reorders tdate as
        // substring(6), then a dash, then the first five characters, so a ten-character tdate in
        // AA-BB-CCCC form becomes CCCC-AA-BB.
        if (dataHelper.updateTaskDiary(String.valueOf(taskId), Integer.parseInt(taskBean.getTask_cat_id()),
                taskBean.getTask_title(), "0", taskBean.getTask_from(),
                taskBean.getTask_to(), taskBean.getTask_repeat(),
                taskBean.getTask_alarm(), taskBean.getTask_notes(), tdate,
                tdate.substring(6) + "-" + tdate.substring(0, 5), taskBean.getTask_duration())) {
            Toast.makeText(getApplicationContext(), "Task deleted from widget", Toast.LENGTH_SHORT).show();
            // The widget is refreshed only when the update succeeds, and before the activity
            // closes.
            updateWidget();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "Task not deleted from widget", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateWidget() {
        try {
            Intent intent = new Intent(WidgetTaskDetailActivity.this, MyWidgetProvider.class);
            intent.setAction("update_widget");
            // FLAG_CANCEL_CURRENT replaces any earlier pending broadcast with request code 0.
            // send() then delivers the "update_widget" action to MyWidgetProvider at once.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(WidgetTaskDetailActivity.this, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "Error widgetTrial()=" + e.toString());
        }
    }

    /**
     * Builds a top-to-bottom gradient from the category's three colour strings, with square
     * corners. Color.parseColor throws IllegalArgumentException on a string it cannot parse, such
     * as one missing its leading "#".
     */
    private GradientDrawable setColor(TaskBean taskBean) {
        String color1 = taskBean.getCat_color1();
        String color2 = taskBean.getCat_color2();
        String color3 = taskBean.getCat_color3();
        int colors[] = {Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3)};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setCornerRadius(0f);
        return gd;
    }
}
