/*
 * Shows exam rows from a HallTicketBean list, each with a 1-based serial number, subject, date and
 * time, plus a notice text only under the last row.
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

import com.ixdatix.bean.HallTicketBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

/**
 * Keeps the caller's list itself, so later changes to it appear only after the caller notifies the
 * adapter.
 */
public class DisplayHallTicketAdapter extends RecyclerView.Adapter<DisplayHallTicketAdapter.holder> {
    private ArrayList<HallTicketBean> ticketlist;
    private Context context;
    public DisplayHallTicketAdapter(Activity context, ArrayList<HallTicketBean> ticketlist){
        this.context=context;
        this.ticketlist=ticketlist;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the item's root view, so the
        // RecyclerView's default params apply instead.
        View v= LayoutInflater.from(context).inflate(R.layout.item_display_hall_ticket,null);
        return new holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        // Only the last row shows the notice; a recycled holder turns it off again.
        if(position==ticketlist.size()-1){
            holder.txt_notice.setVisibility(View.VISIBLE);
        } else {
            holder.txt_notice.setVisibility(View.GONE);
        }
        holder.txt_subject.setText(ticketlist.get(position).getSubject());
        holder.txt_time.setText(ticketlist.get(position).getTime_of_Exam());
        holder.txt_date.setText(ticketlist.get(position).getDate_of_Exam());
        // Serial numbers start at 1, so position 0 shows "1". Concatenating with "" makes text, so
        // setText does not treat the int as a string resource id.
        holder.txt_sr_no.setText((position+1)+"");
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder never reads a null list.
        if(ticketlist!=null && ticketlist.size()>0){
            return ticketlist.size();
        }
        return 0;
    }
    public class holder extends RecyclerView.ViewHolder {
        private TextView txt_sr_no,txt_date,txt_time,txt_subject,txt_notice;
        public holder(@NonNull View itemView) {
            super(itemView);
            txt_sr_no=(TextView)itemView.findViewById(R.id.txt_sr_no);
            txt_date=(TextView)itemView.findViewById(R.id.txt_date);
            txt_time=(TextView)itemView.findViewById(R.id.txt_time);
            txt_subject=(TextView)itemView.findViewById(R.id.txt_subject);
            txt_notice=(TextView)itemView.findViewById(R.id.txt_notice);
        }
    }
}
