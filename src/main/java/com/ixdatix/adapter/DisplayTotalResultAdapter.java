/*
 * Shows one row per entry of data, each with its subject, a 1-based serial number and a total
 * mark. The total is the sum of exam and grace marks when both are present, and the raw exam marks
 * otherwise. Rows use the item_total_result layout. Every shown value is read from data at the
 * row's position, and getItemCount takes its length from the same list. The constructor also
 * builds a SqliteOpenHelper from the given activity.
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

import com.ixdatix.action.Webservice;
import com.ixdatix.bean.ResultBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DisplayTotalResultAdapter extends RecyclerView.Adapter<DisplayTotalResultAdapter.holder> {
    private Context context;
    private ArrayList<ResultBean> data;
    private SqliteOpenHelper sqliteOpenHelper;
    private int total,in,th;
    private ArrayList<ResultBean> inlist,thlist,totallist;
    public DisplayTotalResultAdapter(Activity context, ArrayList<ResultBean> data, ArrayList<ResultBean> inlist, ArrayList<ResultBean> thlist, ArrayList<ResultBean> totallist) {
        this.context = context;
        this.data =data;
        sqliteOpenHelper=new SqliteOpenHelper(this.context);
        this.inlist=inlist;
        this.thlist=thlist;
        this.totallist=totallist;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so any layout_* attributes on the layout's root are
        // not applied from the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.item_total_result,null);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final holder viewHolder, int position) {
        // String concatenation turns a null subject into the text "null".
        viewHolder.tv_subject.setText(""+data.get(position).getSubject());

        // The sum is taken only when neither field is null; a blank string still reaches
        // parseMarks.
        if (data.get(position).getExam_Marks()!=null&&data.get(position).getGrace_Marks()!=null){
            // A blank string counts as zero; otherwise both must be integers, or parseInt throws.
            // For example, exam marks "45" plus grace marks "3" show 48.
            int total = Webservice.parseMarks(data.get(position).getExam_Marks())+Webservice.parseMarks(data.get(position).getGrace_Marks());
            viewHolder.tv_total.setText(""+String.valueOf(total));
        }else viewHolder.tv_total.setText(""+data.get(position).getExam_Marks());
        viewHolder.tv_no.setText(""+(position+1));
    }

    @Override
    public int getItemCount() {
        // A null or empty data list gives zero rows.
        if (data!=null && data.size()>0){
            return data.size();
        }else {
            return 0;
        }

    }

    /**
     * Caches the subject, serial-number and mark views looked up by id when the row is created.
     */
    public class holder extends RecyclerView.ViewHolder {
        TextView tv_total,tv_subject,tv_in,tv_th,tv_obt_total,tv_pr,tv_grade,tv_no;

        public holder(@NonNull View view) {
            super(view);
            tv_subject =view.findViewById(R.id.tv_subject);
            tv_no =view.findViewById(R.id.tv_no);
            tv_total =view.findViewById(R.id.tv_mark);
        }
    }
}
