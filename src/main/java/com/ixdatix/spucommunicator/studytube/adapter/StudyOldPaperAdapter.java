/*
 * Lists old-paper years as folder rows and, when a year is tapped, opens the old-paper data
 * activity with that year's name. The row count and each row's text come only from yearList, while
 * dataList is never read here. The whole dataList goes into every intent unchanged, so only the
 * year_name extra tells one tap from another.
 */
package com.ixdatix.spucommunicator.studytube.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.activities.StudyTubeOldPaperDataActivity;
import com.ixdatix.spucommunicator.studytube.bean.StudytubeOldPaper;

import java.util.ArrayList;

public class StudyOldPaperAdapter extends RecyclerView.Adapter<StudyOldPaperAdapter.MYViewholder> {
    private String TAG = "StudyOldPaperAdapter";
    private Context context;
    private ArrayList<StudytubeOldPaper.Result1> yearList;
    /**
     * Carried only to be passed along, so its size need not match yearList.
     */
    private ArrayList<StudytubeOldPaper.Result> dataList;

    public StudyOldPaperAdapter(Activity context, ArrayList<StudytubeOldPaper.Result1> yearList, ArrayList<StudytubeOldPaper.Result> dataList) {
        this.context = context;
        this.yearList = yearList;
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public StudyOldPaperAdapter.MYViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_studytube_folder_layout, parent, false);
        return new MYViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyOldPaperAdapter.MYViewholder holder, int position) {
        StudytubeOldPaper.Result1 oldPaperBean = yearList.get(position);
        // Restarts on every bind, so rows animate again as they are recycled.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));
        holder.tvYear.setText(oldPaperBean.getYear());

    }

    @Override
    public int getItemCount() {
        // A null yearList shows no rows instead of throwing.
        return yearList == null ? 0 : yearList.size();
    }

    public class MYViewholder extends RecyclerView.ViewHolder {
        private TextView tvYear;

        public MYViewholder(View itemView) {
            super(itemView);

            tvYear = itemView.findViewById(R.id.tvYear);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StudyTubeOldPaperDataActivity.class);
                    // The position is read when the tap happens, not at bind time, so it matches
                    // the row even after the list shifts.
                    intent.putExtra("year_name", yearList.get(getAdapterPosition()).getYear());
                    // An ArrayList goes through the Serializable overload of putExtra, so every
                    // Result in it has to be serializable for the intent to be sent.
                    intent.putExtra("dataList", dataList);
                    context.startActivity(intent);
                }
            });
        }
    }
}
