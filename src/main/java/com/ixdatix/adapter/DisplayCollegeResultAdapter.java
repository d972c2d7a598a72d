/*
 * Shows a numbered card per college result with its exam name, and opens CollegeResultViewActivity
 * for the tapped exam, passing its name as the exam_name extra.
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

import com.ixdatix.bean.CollegeResultBean;
import com.ixdatix.spucommunicator.CollegeResultViewActivity;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DisplayCollegeResultAdapter extends RecyclerView.Adapter<DisplayCollegeResultAdapter.holder> {

    ArrayList<CollegeResultBean> data;
    Context context;
    String Exam_code;

    public DisplayCollegeResultAdapter(Activity context, ArrayList<CollegeResultBean> data) {
        this.context = context;
        this.data = data;

    }

    @NonNull
    @Override
    public DisplayCollegeResultAdapter.holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        View view = layoutInflater.inflate(R.layout.item_uni_result, parent, false);

        return new holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisplayCollegeResultAdapter.holder holder, int position) {
        CollegeResultBean bean = data.get(position);
        holder.ivExamTitle.setText(bean.getExam_name());

        // Numbers start at 1, so the row at position 0 shows 1.
        holder.txt_no.setText("" + String.valueOf(position + 1));

        // Every card gets the same selection colour; the colour does not depend on the row.
        holder.lnr_1.setCardBackgroundColor(context.getResources().getColor(R.color.selection));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }


    public class holder extends RecyclerView.ViewHolder {
        TextView ivExamTitle;
        TextView txt_no;
        CardView lnr_1;


        public holder(@NonNull View itemView) {
            super(itemView);
            ivExamTitle = itemView.findViewById(R.id.tvExamTitle);
            txt_no = (TextView) itemView.findViewById(R.id.txt_no);
            lnr_1 = itemView.findViewById(R.id.lnr_1);

            // The listener is set once per holder and reads getAdapterPosition at tap time, so a
            // recycled holder opens the exam it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CollegeResultViewActivity.class);
                    intent.putExtra("exam_name", data.get(getAdapterPosition()).getExam_name());
                    context.startActivity(intent);
                }
            });

        }
    }
}
