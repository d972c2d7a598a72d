/*
 * Shows a list of skills in a RecyclerView using the res_skillitem layout. Each row has two text
 * views, looked up once per holder. onBindViewHolder writes the title with a bullet and the
 * description with a leading colon. The item count is the size of the list passed in.
 */
package com.ixdatix.spucommunicator.jobportal_new.resumeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;

import java.util.ArrayList;
import java.util.List;

public class ResSkillAdapter extends RecyclerView.Adapter<ResSkillAdapter.MyViewHolder> {

    private Context context;
    private List<skill> PGList;

    public ResSkillAdapter(Context context, ArrayList<skill> PGList) {
        this.PGList = PGList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title1, tv_Description;
        /**
         * Only the two text views are bound in this holder, so these image views stay null.
         */
        ImageView iv_Edit, iv_Delete;

        public MyViewHolder(View view) {
            super(view);
            tv_title1 = view.findViewById(R.id.tv_title1);
            tv_Description = view.findViewById(R.id.tv_Description);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.res_skillitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final skill perGoal = PGList.get(position);

        // Title and description get different prefixes: the title "Java" shows as "• Java", and
        // the description "Advanced" shows as ": Advanced".
        holder.tv_title1.setText("• "+perGoal.gettitle());
        holder.tv_Description.setText(": "+perGoal.getDescription());
    }

    @Override
    public int getItemCount() {

        return PGList.size();
    }
}
