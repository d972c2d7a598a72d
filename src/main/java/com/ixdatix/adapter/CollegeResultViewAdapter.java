/*
 * Renders a college result table with one row per subject: its name, the min-marks string and the
 * obtained-marks string. Column totals are computed before any row is shown. The constructor
 * parses every bean's marks, adds them into total and obt_total, and calls setTotal before
 * returning, so the activity's totals are ready before the first bind. The min-marks column is
 * both what is shown and what is summed as the total.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.CollegeResultBean;
import com.ixdatix.spucommunicator.CollegeResultViewActivity;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

/**
 * One row per subject of a college result. The mark sums over all rows are pushed to
 * CollegeResultViewActivity, which the context must be.
 */
public class CollegeResultViewAdapter extends RecyclerView.Adapter<CollegeResultViewAdapter.holder> {

    Context context;
    ArrayList<CollegeResultBean> data;
    /**
     * total and obt_total start at zero and are only added to in the constructor; tot and obt hold
     * the current row's parsed values.
     */
    int total=0,obt_total=0,tot,obt;

    public CollegeResultViewAdapter(Activity context, ArrayList<CollegeResultBean> data) {
        this.context = context;
        this.data = data;
        // The sums are taken once over all rows here; binding (again on every scroll) only shows
        // rows.
        for (CollegeResultBean bean : data) {
            // An empty string counts as zero; any other non-integer text, including spaces, makes
            // Integer.parseInt throw NumberFormatException, and a null mark throws on equals.
            tot = bean.getMin_marks().equals("") ? 0 : Integer.parseInt(bean.getMin_marks());
            obt = bean.getObt_marks().equals("") ? 0 : Integer.parseInt(bean.getObt_marks());
            total = total + tot;
            obt_total = obt_total + obt;
        }
        // For example, rows "50"/"40" and "100"/"72" give total 150 and obt_total 112.
        ((CollegeResultViewActivity) context).setTotal(total, obt_total);
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_college_result,parent,false);

        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeResultViewAdapter.holder holder, int position) {

        CollegeResultBean bean=data.get(position);
        holder.tv_sub_name.setText(bean.getSub_name());
        // Shows the raw strings, so an empty mark appears blank here while counting as zero in the
        // totals.
        holder.tv_total.setText(bean.getMin_marks());
        holder.tv_obtain.setText(bean.getObt_marks());
    }

    @Override
    public int getItemCount() {
        if (data!=null && data.size()>0)
            return data.size();
        else
            return 0;
    }



    public class holder extends RecyclerView.ViewHolder {

        TextView tv_sub_name,tv_total,tv_obtain;

        public holder(@NonNull View itemView) {
            super(itemView);

            tv_sub_name=itemView.findViewById(R.id.tv_sub_name);
            tv_total=itemView.findViewById(R.id.tv_total);
            tv_obtain=itemView.findViewById(R.id.tv_obtain);
        }
    }
}
