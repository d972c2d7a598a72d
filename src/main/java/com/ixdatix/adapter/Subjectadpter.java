/*
 * Shows an exam timetable from the list given at construction. Each row has a 1-based serial
 * number, the exam date and time on two lines, and the subject name.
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

import com.ixdatix.bean.timetablebean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class Subjectadpter extends RecyclerView.Adapter<Subjectadpter.Myviewhlder> {

    private Context context;
    private ArrayList<timetablebean> subjectlist;

    public Subjectadpter(Activity activity, ArrayList<timetablebean> Subjectlist) {
        this.context = activity;
        this.subjectlist = Subjectlist;
    }

    @NonNull
    @Override
    public Myviewhlder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        Myviewhlder viewhlder = new Myviewhlder(view);
        return viewhlder;
    }

    @Override
    public void onBindViewHolder(@NonNull Myviewhlder holder, int position) {
        timetablebean b = subjectlist.get(position);
        // The expression is evaluated left to right, so position + 1 is added before the
        // concatenation with "", and row 0 shows "1".
        holder.tvsrno.setText(position + 1 + "");
        // Date and time are joined with a newline. A null date or time would be shown as the text
        // "null" by string concatenation.
        holder.tvdate.setText(b.getDate_of_Exam() + "\n" + b.getTime_of_Exam());
        holder.tvsub.setText(b.getSubject());


    }

    @Override
    public int getItemCount() {
        // The size is read directly, so the list must not be null.
        return subjectlist.size();
    }

    public class Myviewhlder extends RecyclerView.ViewHolder {
        TextView tvsrno, tvsub, tvdate;

        public Myviewhlder(@NonNull View itemView) {
            super(itemView);
            tvsrno = itemView.findViewById(R.id.tvsrno);
            tvsub = itemView.findViewById(R.id.tvsub);
            tvdate = itemView.findViewById(R.id.tvdate);

        }
    }

}
