package com.ixdatix.spucommunicator.jobportal_new.resumeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.beans.project;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of projects in a RecyclerView using the res_projectitem layout. The dimension
 * string chooses which of two duration views is visible. onBindViewHolder writes the duration into
 * both views and then shows one and hides the other. Each holder looks up its six text views once
 * when it is created, and the item count is the list's size.
 */
public class ResProjectAdapter extends RecyclerView.Adapter<ResProjectAdapter.MyViewHolder> {

    private Context context;
    private List<project> PGList;
    private String dimension;

    /**
     * dimension is read on every bind, so it must be non-null; "vertical" in any letter case
     * selects the separate duration view.
     */
    public ResProjectAdapter(Context context, ArrayList<project> PGList, String dimension) {
        this.PGList = PGList;
        this.context = context;
        this.dimension = dimension;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.res_projectitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final project perGoal = PGList.get(position);

        // Project names get a bullet prefix, so "Inventory App" becomes "• Inventory App".
        holder.tv_ProjectName.setText("• "+perGoal.getProjectName());
        holder.tv_ProjectDetail.setText(perGoal.getProjectDetail());
        holder.tv_DurationOfProject.setText(perGoal.getDurationOfProject());
        // Both duration views get the same text, so switching which one is visible never shows a
        // stale value.
        holder.tvDurationOfProject.setText(perGoal.getDurationOfProject());
        // The count is joined to a fixed suffix: 4 gives "4 Team Member". The text is singular
        // whatever the number.
        holder.tv_NoOfTeamMember.setText(perGoal.getNoOfTeamMember()+" Team Member");
        holder.tv_YourRole.setText(perGoal.getYourRole());

        // The vertical layout shows the duration in its own view instead of the inline one
        if(dimension.equalsIgnoreCase("vertical")){
            holder.tvDurationOfProject.setVisibility(View.VISIBLE);
            holder.tv_DurationOfProject.setVisibility(View.GONE);
        } else {
            // Both branches set both visibilities because a recycled holder keeps its previous
            // state. With only one call per branch, a row could show both durations or neither.
            // Any value other than "vertical", such as "horizontal", ends up here.
            holder.tvDurationOfProject.setVisibility(View.GONE);
            holder.tv_DurationOfProject.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        return PGList.size();
    }

    /**
     * Looks up every view used in onBindViewHolder once per holder, including both duration views
     * that the dimension switch toggles.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ProjectName, tv_ProjectDetail, tv_DurationOfProject, tvDurationOfProject, tv_NoOfTeamMember,tv_YourRole;

        public MyViewHolder(View view) {
            super(view);
            tv_ProjectName = view.findViewById(R.id.tv_ProjectName);
            tv_ProjectDetail = view.findViewById(R.id.tv_ProjectDetail);
            tv_DurationOfProject = view.findViewById(R.id.tv_DurationOfProject);
            tv_NoOfTeamMember = view.findViewById(R.id.tv_NoOfTeamMember);
            tv_YourRole = view.findViewById(R.id.tv_YourRole);
            tvDurationOfProject = view.findViewById(R.id.tvDurationOfProject);
        }
    }
}
