/*
 * Lists university result entries by semester label with a 1-based number. Cards whose label
 * contains the current calendar year are tinted white and the rest get the selection color.
 * Tapping a card opens UniResultTotalActivity with that entry's exam student details code as the
 * "exam_code" extra.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.ResultBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.UniResultTotalActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class UniversityResultAdapter extends RecyclerView.Adapter<UniversityResultAdapter.holder> {

    Context context;
    ArrayList<ResultBean> data;
    String Exam_code;

    public UniversityResultAdapter(Activity activity, ArrayList<ResultBean> data) {
        this.context = activity;
        this.data = data;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_uni_result, parent, false);
        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {

        // The year is read from the device clock on every bind and compared as text, so a label
        // matches if the year's digits appear anywhere in it.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        if (data.get(position).getSemester().contains(String.valueOf(year))) {
            holder.cardView1.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.cardView1.setCardBackgroundColor(context.getResources().getColor(R.color.selection));
        }
        holder.ivExamTitle.setText(data.get(position).getSemester() + "");
        holder.txt_no.setText((position + 1) + "");

        // Exam_code is overwritten on each bind, so it holds the code of whichever row was bound
        // last. The click handler reads the code from data instead.
        Exam_code = data.get(position).getExamStudentDetailsCode();

    }

    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0)
            return data.size();
        else
            return 0;
    }

    public class holder extends RecyclerView.ViewHolder {

        TextView ivExamTitle, txt_no;
        CardView cardView1;

        public holder(@NonNull View itemView) {
            super(itemView);

            ivExamTitle = itemView.findViewById(R.id.tvExamTitle);
            txt_no = itemView.findViewById(R.id.txt_no);
            cardView1 = itemView.findViewById(R.id.lnr_1);

            // The listener is attached once per holder and looks up the item with
            // getAdapterPosition at tap time, so a recycled holder opens the entry it currently
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, UniResultTotalActivity.class);
                    intent.putExtra("exam_code", data.get(getAdapterPosition()).getExamStudentDetailsCode());
                    context.startActivity(intent);

                }
            });
        }
    }
}
