/*
 * Shows a list of references in a RecyclerView using the res_referanceitem layout. Each holder
 * looks up five text views once, and onBindViewHolder formats the entry at the bound position into
 * them. The item count is the list's size. The constructor also builds a DBConnector from the
 * given context.
 */
package com.ixdatix.spucommunicator.jobportal_new.resumeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.beans.referance;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.List;

public class ResRefAdapter extends RecyclerView.Adapter<ResRefAdapter.MyViewHolder> {

    private Context context;
    private List<referance> PGList;
    DBConnector database;
    /**
     * Holds the caller's list by reference, so its size and contents are read afresh on every
     * count and bind.
     */
    public ResRefAdapter(Context context, List<referance> PGList) {
        this.PGList = PGList;
        this.context = context;
        database=new DBConnector(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Name, tv_Designation, tv_Orgenization, tv_Email,tv_PhoneNo;

        public MyViewHolder(View view) {
            super(view);
            tv_Name = view.findViewById(R.id.tv_Name);
            tv_Designation = view.findViewById(R.id.tv_Designation);
            tv_Orgenization = view.findViewById(R.id.tv_Orgenization);
            tv_Email = view.findViewById(R.id.tv_Email);
            tv_PhoneNo = view.findViewById(R.id.tv_PhoneNo);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.res_referanceitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final referance perGoal = PGList.get(position);

        // The name line carries a bullet prefix: "Jane Roe" becomes "• Jane Roe".
        holder.tv_Name.setText("• "+perGoal.getName());
        holder.tv_Designation.setText(perGoal.getDesignation());
        // The organization is wrapped in parentheses: "Sales Dept" becomes "(Sales Dept)". A null
        // value would show as "(null)".
        holder.tv_Orgenization.setText("("+perGoal.getOrgenization()+")");
        holder.tv_Email.setText(perGoal.getEmail());
        holder.tv_PhoneNo.setText(perGoal.getPhoneNo());
    }

    @Override
    public int getItemCount() {

        return PGList.size();
    }
}
