/*
 * Shows one row per entry of totallist, each with its subject, a 1-based serial number and the sum
 * of the practical and grace marks. Rows are inflated from item_total_result. The holder finds the
 * three text views once per inflated row, and onBindViewHolder only fills them. The row count,
 * subject and total all read the same position in totallist, so that list alone decides what is
 * shown.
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
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DisplayTotalPraAdapter extends RecyclerView.Adapter<DisplayTotalPraAdapter.holder> {
    Context context;
    private ArrayList<ResultBean> prlist;
    private ArrayList<ResultBean> totallist;
    public DisplayTotalPraAdapter(Activity context, ArrayList<ResultBean> prlist, ArrayList<ResultBean> totallist) {
        this.context = context;
        this.prlist =prlist;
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
    public void onBindViewHolder(@NonNull final holder viewHolder, final int position) {
        viewHolder.tv_subject.setText(""+totallist.get(position).getSubject());
        // The serial number is position plus one, so the first row reads 1.
        viewHolder.tv_no.setText(""+(position+1));
        // A null or blank field counts as zero; otherwise both fields must hold integer strings. For
        // example, a practical of "18" and grace marks of "2" show 20.
        int total = Webservice.parseMarks(totallist.get(position).getPractical())+Webservice.parseMarks(totallist.get(position).getGrace_Marks());
        viewHolder.tv_total.setText(""+String.valueOf(total));
    }

    @Override
    public int getItemCount() {
        // A null or empty totallist gives zero rows, so onBindViewHolder is never reached with a
        // null list.
        if (totallist!=null && totallist.size()>0){
            return totallist.size();
        }else {
            return 0;
        }

    }

    /**
     * Caches the subject, mark and serial-number views looked up by id when the row is created.
     */
    public class holder extends RecyclerView.ViewHolder {
        TextView tv_subject;
        TextView tv_total,tv_in,tv_th,tv_obt_total,tv_pr,tv_grade,tv_no;

        public holder(@NonNull View view) {
            super(view);
            tv_subject =view.findViewById(R.id.tv_subject);
            tv_total =view.findViewById(R.id.tv_mark);
            tv_no =view.findViewById(R.id.tv_no);
        }
    }
}
