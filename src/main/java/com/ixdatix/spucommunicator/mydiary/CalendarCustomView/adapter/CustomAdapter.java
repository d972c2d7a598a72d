/*
 * Shows one row per calendar event in a RecyclerView. Each row is a bare TextView made in code,
 * with no layout to inflate, and the holder only keeps that TextView.
 */
package com.ixdatix.spucommunicator.mydiary.CalendarCustomView.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.model.CalenderEventObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * List of calendar events under the month grid, one title and notes row per event.
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    private Context context;
    /**
     * Starting from an empty list makes getItemCount return 0 instead of failing when nothing has
     * been shown yet.
     */
    private List<CalenderEventObjects> events = new ArrayList<>();

    public CustomAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout params are set here, so the RecyclerView's layout manager supplies its
        // defaults.
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CalenderEventObjects event = events.get(position);
        // A title "Meeting" with notes "Room 2" shows as two lines: "Meeting", then "Room 2".
        holder.tvEvent.setText(event.getTitle() + "\n" + event.getDesc());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEvent;

        public ViewHolder(TextView itemView) {
            super(itemView);
            tvEvent = itemView;
        }
    }
}
