/*
 * Binds diary tasks to item_task rows with title, category, a three-colour category gradient and
 * the alarm split into date and time, the same way PhoneTaskAdapter does for phone tasks. The
 * public Taskdata list is shared by binding, the holder's click handlers and a CustomTaskFilter
 * created on first request. Checkbox taps flip a bean's selected flag and rebind all rows. Row
 * taps open the task through OpenTaskView with mode argument 0, and editMode 1 shows the
 * checkboxes.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.filter.CustomTaskFilter;
import com.ixdatix.spucommunicator.mydiary.views.OpenTaskView;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> implements Filterable {
    private Context context;
    /**
     * getData returns this same list, so selection flags set by the checkbox handler are visible
     * to whoever reads it afterwards.
     */
    public List<TaskBean> Taskdata;
    private Animation animationFadeIn;
    private int editMode;
    CustomTaskFilter filter;

    public TaskAdapter(Context context, List<TaskBean> data, int editMode) {
        this.context = context;
        this.Taskdata = data;
        this.editMode = editMode;
        this.animationFadeIn = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
    }

    public List<TaskBean> getData() {
        return Taskdata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on any colour string it cannot parse, so
     * all three category colours must be valid for the row to bind. A new drawable is made on
     * every bind.
     */
    private GradientDrawable setColor(TaskBean TaskBean) {
        String cat_color1 = TaskBean.getCat_color1();
        String cat_color2 = TaskBean.getCat_color2();
        String cat_color3 = TaskBean.getCat_color3();
        int[] colorInt = new int[]{
                Color.parseColor(cat_color1),
                Color.parseColor(cat_color2),
                Color.parseColor(cat_color3)};

        GradientDrawable mGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorInt);
        mGradient.setCornerRadius(0f);
        return mGradient;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskBean TaskBean = Taskdata.get(position);
        holder.tvTask.setText(TaskBean.getTask_title());
        holder.tvCategory.setText(TaskBean.getCat_name());

        // A bean whose alarm equals this exact string shows placeholder dashes in both time
        // fields.
        if (TaskBean.getTask_alarm().equals("01-01-2000 06:00 AM")) {
            holder.tvStart.setText("--:--");
            holder.tvEnd.setText("--:--");
        } else {
            // Needs at least three space-separated parts, or the indexing throws. With "DD-MM-YYYY
            // hh:mm PM", tvStart shows the date and tvEnd shows "hh:mm PM".
            String[] During = TaskBean.getTask_alarm().split(" ");
            String Start_Date = During[0];
            String Start_Time = During[1];
            String Time_zone = During[2];
            holder.tvStart.setText(Start_Date);
            holder.tvEnd.setText(Start_Time + " " + Time_zone);
        }

        holder.tvColor.setBackground(setColor(TaskBean));

        // Outside edit mode 1, checkbox visibility is left to the layout. In edit mode, the icon
        // is reset from the bean on every bind because holders are recycled.
        if (editMode == 1) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            if (TaskBean.isSelected()) {
                holder.ivCheck.setImageResource(R.drawable.btn_check_on_focused_holo_light);
            } else {
                holder.ivCheck.setImageResource(R.drawable.btn_check_off_focused_holo_dark);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so Taskdata must be non-null.
        return Taskdata.size();
    }

    @Override
    public CustomTaskFilter getFilter() {
        // Created on the first call with the list held then, and reused on every later call.
        if (filter == null) {
            filter = new CustomTaskFilter(Taskdata, this);
        }
        return filter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvColor;
        public TextView tvCategory;
        public TextView tvTask;
        public TextView tvStart;
        public TextView tvEnd;
        public TextView tvDiff;
        public ImageView ivCheck;
        public LinearLayout lrTaskView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvColor = (TextView) itemView.findViewById(R.id.tvColor);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            tvTask = (TextView) itemView.findViewById(R.id.tvTask);
            tvStart = (TextView) itemView.findViewById(R.id.tvStart);
            tvEnd = (TextView) itemView.findViewById(R.id.tvEnd);
            tvDiff = (TextView) itemView.findViewById(R.id.tvDiff);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
            lrTaskView = (LinearLayout) itemView.findViewById(R.id.lrTaskView);

            // Flips the selected flag of the bean at the current adapter position and updates and
            // fades the icon at once. notifyDataSetChanged then rebinds all rows from the beans.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Taskdata.get(getAdapterPosition()).isSelected()) {
                        Taskdata.get(getAdapterPosition()).setSelected(false);
                        ivCheck.setImageResource(R.drawable.btn_check_off_focused_holo_dark);
                        ivCheck.startAnimation(animationFadeIn);
                    } else {
                        Taskdata.get(getAdapterPosition()).setSelected(true);
                        ivCheck.setImageResource(R.drawable.btn_check_on_focused_holo_light);
                        ivCheck.startAnimation(animationFadeIn);
                    }
                    notifyDataSetChanged();
                }
            });
            // Unlike in PhoneTaskAdapter, the row is never disabled here, so a tap always opens
            // the task view with the bean's task_id.
            lrTaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int task_id = Taskdata.get(getAdapterPosition()).task_id;
                    new OpenTaskView(task_id, 0, context);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
