/*
 * Backs a filter list of named options, each shown with a checkbox that mirrors the item's
 * selected flag. Checking a box clears the flag on every item, sets it on the tapped one and
 * records its position. Unchecking clears only that item and resets the recorded position to 0.
 * The whole list is then rebound so every checkbox matches the flags.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.beans.SpinnerBean;

import java.util.List;

/**
 * A single-choice list shown with checkboxes. At most one item is selected; clearing the choice
 * leaves none selected, which the filter sends as "0".
 */
public class JobFilterAdapter extends RecyclerView.Adapter<JobFilterAdapter.ViewHolder> {

    private Context context;
    /**
     * Public and shared with the caller, who reads the selected flags back from these same
     * objects.
     */
    public List<SpinnerBean> data;
    /**
     * Position of this list's selected row. Binding updates it to the position of the selected
     * row most recently bound.
     */
    public int last_selected_position = 0;

    public List<SpinnerBean> getData() {
        return data;
    }

    public JobFilterAdapter(Context context, List<SpinnerBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final SpinnerBean bean = data.get(position);

        holder.tvName.setText(bean.getName());

        // The checkbox is set both ways on every bind, because holders are recycled and would
        // otherwise keep an earlier row's tick.
        if (bean.isSelected()) {

            last_selected_position = position;

            holder.cbCheck.setChecked(true);
        } else {
            holder.cbCheck.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {

        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private CheckBox cbCheck;

        public ViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);

            cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isChecked already holds the new state when onClick runs.
                    if (cbCheck.isChecked()) {
                        for (SpinnerBean item : data) {
                            item.setSelected(false);
                        }
                        data.get(getAdapterPosition()).setSelected(true);
                        last_selected_position = getAdapterPosition();
                    } else {
                        data.get(getAdapterPosition()).setSelected(false);
                        last_selected_position = 0;
                    }

                    // Rebinding every row is what unticks the previously checked box on screen.
                    notifyDataSetChanged();
                }
            });

        }
    }
}
