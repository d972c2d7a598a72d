/*
 * Draws one row per subject of practical marks from totallist: the subject, the practical mark,
 * that mark plus grace marks, the minimum and maximum marks, and the grade letter. The row count
 * and every bound value come from totallist.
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

import com.ixdatix.bean.ResultBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DisplayPracticalResultAdapter extends RecyclerView.Adapter<DisplayPracticalResultAdapter.holder> {
  private ArrayList<ResultBean> prlist;
  private ArrayList<ResultBean> totallist;
  Context context;

  public DisplayPracticalResultAdapter(Activity context, ArrayList<ResultBean> prlist, ArrayList<ResultBean> totallist) {
    this.context = context;
    this.prlist = prlist;
    this.totallist = totallist;
  }

  @NonNull
  @Override
  public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_uni_display_result, null);
    return new holder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull holder holder, int i) {


    // Prefixing "" turns each value into a String, so a null from a getter shows as the text
    // "null".
    holder.tv_subject.setText("" + totallist.get(i).getSubject());

    holder.tv_pr.setText("" + totallist.get(i).getPractical());


    // getPractical and getGrace_Marks must both be integer strings, or parseInt throws
    // NumberFormatException; for example "38" and "2" give 40.
    int tot_marks= Integer.parseInt(totallist.get(i).getPractical())+Integer.parseInt(totallist.get(i).getGrace_Marks());

    holder.tv_total.setText("" + tot_marks);
    // Shown as minimum/maximum practical marks, for example "18/50".
    holder.tv_obt_total.setText(totallist.get(i).getMin_pra_mark() + "/" + totallist.get(i).getMax_pra_mark());

    // A null or empty grade letter shows "-".
    if(totallist.get(i).getGrade_Letter()!=null){
      if (!totallist.get(i).getGrade_Letter().equals("")) {
        holder.tv_grade.setText("" + totallist.get(i).getGrade_Letter());
      } else {
        holder.tv_grade.setText("-");
      }

    } else {
      holder.tv_grade.setText("-");
    }

  }

  @Override
  public int getItemCount() {
    // A null or empty totallist shows no rows.
    if (totallist != null && totallist.size() > 0) {
      return totallist.size();
    }
    return 0;
  }

  public class holder extends RecyclerView.ViewHolder {
    TextView tv_subject, tv_th, tv_in, tv_pr, tv_total, tv_obt_total,tv_grade;

    public holder(@NonNull View itemView) {
      super(itemView);

      tv_subject = itemView.findViewById(R.id.tv_subject);
      tv_in = itemView.findViewById(R.id.tv_int);
      tv_obt_total = itemView.findViewById(R.id.tv_obt_total);
      tv_pr = itemView.findViewById(R.id.tv_pr);
      tv_th = itemView.findViewById(R.id.tv_th);
      tv_total = itemView.findViewById(R.id.tv_total);
      tv_grade = itemView.findViewById(R.id.tv_grade);
    }
  }
}
