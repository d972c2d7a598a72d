/*
 * Shows a detailed result row for each entry of data, using the item_uni_display_result layout.
 * Each row shows the subject, theory, internal, practical, grade and a total of exam plus grace
 * marks. The min/max pair comes from tlist at the same position. data sets the row count, so tlist
 * must hold at least as many entries as data, or binding throws IndexOutOfBoundsException. Each
 * bind writes every text view, blank or not, so a recycled row never keeps a previous row's
 * values.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.ResultBean;
import com.ixdatix.database.SqliteOpenHelper;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DisplayUniResultAdapter extends RecyclerView.Adapter<DisplayUniResultAdapter.holder> {
    private Context context;
    private ArrayList<ResultBean> data;
    private SqliteOpenHelper sqliteOpenHelper;
    private int total,in,th;
    private ArrayList<ResultBean> totallist,tlist;
    public DisplayUniResultAdapter(Activity context, ArrayList<ResultBean> data, ArrayList<ResultBean> totallist, ArrayList<ResultBean> tlist) {
        this.context = context;
        this.data =data;
        sqliteOpenHelper=new SqliteOpenHelper(this.context);
        this.totallist=totallist;
        this.tlist=tlist;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so any layout_* attributes on the layout's root are
        // not applied from the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.item_uni_display_result,null);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final holder viewHolder, final int position) {
        // Theory and internal text is set only when present. A null value leaves the view
        // blank.
        if (data.get(position).getTheory()!=null){
            viewHolder.tv_th.setText(""+data.get(position).getTheory());

        } else {
            viewHolder.tv_th.setText("");
        }
        if (data.get(position).getInternal()!=null){
            viewHolder.tv_in.setText(""+data.get(position).getInternal());
        } else {
            viewHolder.tv_in.setText("");
        }

        // Both parts are needed before adding; a null or blank part leaves the total empty.
        // Otherwise each must be an integer string, or parseInt throws. For example, "60" and "5" show 65.
        if (data.get(position).getExam_Marks()!=null&&data.get(position).getGrace_Marks()!=null
                &&!data.get(position).getExam_Marks().trim().isEmpty()&&!data.get(position).getGrace_Marks().trim().isEmpty()){
            // Unlike the other adapters, this sum uses Integer.parseInt directly, because the
            // blank check above has already been made.
            int total = Integer.parseInt(data.get(position).getExam_Marks())+Integer.parseInt(data.get(position).getGrace_Marks());
            viewHolder.tv_total.setText(""+String.valueOf(total));
        } else {
            viewHolder.tv_total.setText("");
        }
        // Practical, subject and grade have no null check, so a null value shows as the text
        // "null" through string concatenation.
        viewHolder.tv_pr.setText(""+data.get(position).getPractical());
        viewHolder.tv_subject.setText(""+data.get(position).getSubject());
        viewHolder.tv_grade.setText(""+data.get(position).getGrade_Letter());
        // Joins the two values with a slash. For example, a min of "33" and a max of "100" show
        // "33/100".
        viewHolder.tv_obt_total.setText(tlist.get(position).getMin_mark()+"/"+tlist.get(position).getMax_mark());
    }

    @Override
    public int getItemCount() {
        // A null or empty data list gives zero rows, so tlist is never read in that case.
        if (data!=null && data.size()>0){
            return data.size();
        }else {
            return 0;
        }

    }

    /**
     * Looks up every view of the row by id once, when the row is created, so onBindViewHolder only
     * sets text.
     */
    public class holder extends RecyclerView.ViewHolder {
        TextView tv_total,tv_subject,tv_in,tv_th,tv_obt_total,tv_pr,tv_grade;
        LinearLayout lnr_result;
        View view1;

        public holder(@NonNull View view) {
            super(view);
            tv_subject =view.findViewById(R.id.tv_subject);
            tv_in =view.findViewById(R.id.tv_int);
            tv_obt_total =view.findViewById(R.id.tv_obt_total);
            tv_pr =view.findViewById(R.id.tv_pr);
            tv_th =view.findViewById(R.id.tv_th);
            tv_total =view.findViewById(R.id.tv_total);
            tv_grade =view.findViewById(R.id.tv_grade);
            lnr_result =view.findViewById(R.id.lnr_result);
            view1=view.findViewById(R.id.view1);
        }
    }
}
