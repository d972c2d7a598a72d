/*
 * Shows exam material as a scrolling list, one row per entry with its title above a line of
 * subject name and creator, and opens the viewer activity for an entry when its row is tapped.
 * Binding and the click handler both index the same list by adapter position, so any change to
 * that list must be followed by a RecyclerView notify call to keep rows and entries matched.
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
import com.ixdatix.spucommunicator.PdfViewer.activity.ViewerActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.studytube.bean.StudytubeExamMaterialBean;

import java.util.ArrayList;

public class StudyExamMaterialAdapter extends RecyclerView.Adapter<StudyExamMaterialAdapter.MYViewholder> {

    private Context context;
    /**
     * Kept by reference as passed in, not copied, so edits the caller makes later reach the rows
     * once the adapter is notified.
     */
    private ArrayList<StudytubeExamMaterialBean> paperlist;

    public StudyExamMaterialAdapter(Activity context, ArrayList<StudytubeExamMaterialBean> paperlist) {
        this.context = context;
        this.paperlist = paperlist;
    }


    @NonNull
    @Override
    public StudyExamMaterialAdapter.MYViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_oldpaper, parent, false);
        return new StudyExamMaterialAdapter.MYViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudyExamMaterialAdapter.MYViewholder holder, int position) {
        StudytubeExamMaterialBean oldPaperBean = paperlist.get(position);

        // Runs on every bind, so a recycled row animates again each time it scrolls back into
        // view.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));
        // With sub_name "Maths" and creator "Admin" the line reads "Maths • Admin".
        holder.tvUpload.setText(oldPaperBean.sub_name + " • " + oldPaperBean.getCreate_by());
        holder.tvTitle.setText(oldPaperBean.getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return paperlist == null ? 0 : paperlist.size();
    }

    public class MYViewholder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDate,tvUpload;
        public MYViewholder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvUpload = itemView.findViewById(R.id.tvUpload);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) means the row was removed or its position is waiting on a
                    // layout pass, and returning early keeps paperlist.get(-1) from throwing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, ViewerActivity.class);
                    intent.putExtra("title", paperlist.get(getAdapterPosition()).getTitle());
                    intent.putExtra("url", paperlist.get(getAdapterPosition()).getPaper());
                    context.startActivity(intent);

                }
            });
        }
    }
}
