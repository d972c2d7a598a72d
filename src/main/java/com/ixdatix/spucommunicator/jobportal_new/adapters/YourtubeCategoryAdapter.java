/*
 * Lists video categories by name and, when a row is tapped, passes that category's id and name to
 * the hosting JobYourtubeActivity through filterData. The list is held by reference, and
 * getItemCount treats a null list as empty.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.JobYourtubeActivity;

import java.util.ArrayList;
import java.util.List;

public class YourtubeCategoryAdapter extends RecyclerView.Adapter<YourtubeCategoryAdapter.ViewHolder> {
    private Context context;
    private List<VideoCatBean> data;
    public YourtubeCategoryAdapter(Context context, ArrayList<VideoCatBean> data) {
        this.context=context;
        this.data=data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoCatBean catBean=data.get(position);
        holder.tvCatName.setText(catBean.getCat_name());
        // Logs each category name at error level under the tag catname as the row is bound.
        Log.e("catname",catBean.getCat_name());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the list's size otherwise.
        if (data!=null && data.size()>0)
            return data.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCatName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCatName=itemView.findViewById(R.id.tvCatName);
            // The cast needs the adapter's context to be a JobYourtubeActivity. The position is
            // read at click time, so the tap maps to the row the view currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JobYourtubeActivity)context).filterData(data.get(getAdapterPosition()).getCat_id(),data.get(getAdapterPosition()).getCat_name());
               }
            });
        }
    }
}
