/*
 * Shows a list of education entries in a RecyclerView using the res_educationitem layout. Each
 * holder looks up its five text views once when it is created. onBindViewHolder then fills them
 * from the entry at the bound position. The item count is the list's size, and the list is held by
 * reference, so changes made by the caller show after the adapter is notified.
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
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.List;

public class ResEduAdapter extends RecyclerView.Adapter<ResEduAdapter.MyViewHolder> {

    private Context context;
    private List<education> PGList;
    DBConnector database;
    String name="",email="", contact="";
    /**
     * Keeps the caller's list itself rather than a copy, and builds a DBConnector from the same
     * context.
     */
    public ResEduAdapter(Context context, List<education> PGList) {
        this.PGList = PGList;
        this.context = context;
        database=new DBConnector(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Degree, tv_Institude, tv_BoardUniverCity, tv_PercentCGPA,tv_PassingYear;
        ImageView iv_Edit, iv_Delete;

        public MyViewHolder(View view) {
            super(view);
            tv_Degree = view.findViewById(R.id.tv_Degree);
            tv_Institude = view.findViewById(R.id.tv_Institude);
            tv_BoardUniverCity = view.findViewById(R.id.tv_BoardUniverCity);
            tv_PercentCGPA = view.findViewById(R.id.tv_PercentCGPA);
            // Only the five text views are looked up here, so iv_Edit and iv_Delete stay null in
            // this holder.
            tv_PassingYear = view.findViewById(R.id.tv_PassingYear);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still applies its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.res_educationitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position always lies between 0 and getItemCount() minus 1, so this get stays inside the
        // list.
        final education perGoal = PGList.get(position);

        holder.tv_Degree.setText(perGoal.getQualification());
        // Only the institute line gets a bullet prefix: "City College" becomes "• City College".
        holder.tv_Institude.setText("• "+perGoal.getInstitude());
        holder.tv_BoardUniverCity.setText(perGoal.getBoardUniverCity());
        holder.tv_PercentCGPA.setText(perGoal.getPercentCGPA());
        holder.tv_PassingYear.setText(perGoal.getPassingYr());
    }

    @Override
    public int getItemCount() {

        return PGList.size();
    }
}
