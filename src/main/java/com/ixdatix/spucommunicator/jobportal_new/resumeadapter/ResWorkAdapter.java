/*
 * Shows a list of work entries in a RecyclerView using the res_workitem layout. The dimension
 * string decides which of two period views is visible. onBindViewHolder builds a "from - to"
 * period string, writes it into both views, then shows one and hides the other. Each holder looks
 * up its five text views once, and the item count is the list's size.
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
import com.ixdatix.spucommunicator.jobportal_new.beans.Work;

import java.util.List;

public class ResWorkAdapter extends RecyclerView.Adapter<ResWorkAdapter.MyViewHolder> {

    private Context context;
    private List<Work> PGList;
    private String dimension;
    /**
     * dimension is compared on every bind, so it must be non-null; "vertical" in any letter case
     * selects the separate period view.
     */
    public ResWorkAdapter(Context context, List<Work> PGList, String dimension) {
        this.PGList = PGList;
        this.context = context;
        this.dimension = dimension;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_JobTitle, tv_CompanyName, tv_FromWork, tv_JobDescription,tvFromWork;
        /**
         * These image views are never looked up here and stay null.
         */
        ImageView iv_Edit, iv_Delete;

        public MyViewHolder(View view) {
            super(view);
            tv_JobTitle = view.findViewById(R.id.tv_JobTitle);
            tv_CompanyName = view.findViewById(R.id.tv_CompanyName);
            tv_FromWork = view.findViewById(R.id.tv_FromWork);
            tv_JobDescription = view.findViewById(R.id.tv_JobDescription);
            tvFromWork = view.findViewById(R.id.tvFromWork);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.res_workitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Work perGoal = PGList.get(position);

        holder.tv_JobTitle.setText(perGoal.getJobTitle());
        // The company line carries the bullet prefix, not the job title.
        holder.tv_CompanyName.setText("• "+perGoal.getCompanyName());
        holder.tv_JobDescription.setText(perGoal.getJobDescription());
        // The period joins the two ends with two spaces, a dash and two spaces: from "2018" and to
        // "2020" give "2018  -  2020".
        holder.tv_FromWork.setText(perGoal.getFromWork()+"  -  "+perGoal.getToWork());
        holder.tvFromWork.setText(perGoal.getFromWork()+"  -  "+perGoal.getToWork());

        // The vertical layout shows the period in its own view instead of the inline one
        if(dimension.equalsIgnoreCase("vertical")) {
            holder.tvFromWork.setVisibility(View.VISIBLE);
            holder.tv_FromWork.setVisibility(View.GONE);
        } else {
            // Each branch sets both views, because a recycled holder would otherwise keep the
            // visibility from its previous row. Any value other than "vertical" shows the inline
            // period.
            holder.tvFromWork.setVisibility(View.GONE);
            holder.tv_FromWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {

        return PGList.size();
    }
}
