/*
 * Shows the user's hall tickets as numbered cards, one per HallTicketBean in the list it is given.
 * A card is white when its semester text contains the current calendar year, and has the selection
 * color otherwise. Tapping a card starts DisplayHallTicket and passes that ticket's fields as
 * String extras.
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

import com.ixdatix.bean.HallTicketBean;
import com.ixdatix.spucommunicator.DisplayHallTicket;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.Calendar;

public class HallTicketAdapter extends RecyclerView.Adapter<HallTicketAdapter.holder> {
    private Context context;
    private ArrayList<HallTicketBean> ticketlist;
    private String seat_no;
    public HallTicketAdapter(Activity activity, ArrayList<HallTicketBean> ticketlist) {
        this.context = activity;
        this.ticketlist = ticketlist;
    }
    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.item_hall_ticket, parent, false);

        return new holder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull final holder holder, final int position) {
        // The year is read from the device clock on every bind, so the highlight follows the
        // device's current year.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Tickets of the current year are shown with a white card
        if (ticketlist.get(position).getSemester().contains(String.valueOf(year)))
        {
            holder.cardView1.setCardBackgroundColor(context.getResources().getColor(com.payumoney.core.R.color.white));
        }else
        {
            holder.cardView1.setCardBackgroundColor(context.getResources().getColor(R.color.selection));
        }
        // The empty-string prefix turns the semester into text. If the semester were null, this
        // would show "null".
        holder.ivExamTitle.setText(""+ticketlist.get(position).getSemester());

        int pos=position+1;
        holder.txt_no.setText(""+pos);
    }
    @Override
    public int getItemCount() {
        // A null or empty list gives no cards.
        if (ticketlist != null && ticketlist.size() > 0) {
            return ticketlist.size();
        }
        return 0;
    }
    public class holder extends RecyclerView.ViewHolder {
        TextView ivExamTitle,txt_no;
        CardView cardView1;
        public holder(@NonNull View itemView) {
            super(itemView);

            ivExamTitle = (TextView) itemView.findViewById(R.id.tvExamTitle);
            txt_no = (TextView) itemView.findViewById(R.id.txt_no);
            cardView1 = (CardView) itemView.findViewById(R.id.lnr_1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // getAdapterPosition is read at tap time, so the extras come from the ticket
                   // that is on that row now. Changing a key changes the name under which the
                   // started activity receives that value.
                   Intent intent=new Intent(context,DisplayHallTicket.class);
                   intent.putExtra("seat_no",ticketlist.get(getAdapterPosition()).getSeatNo());
                   intent.putExtra("name",ticketlist.get(getAdapterPosition()).getName());
                   intent.putExtra("semester",ticketlist.get(getAdapterPosition()).getSemester());
                   intent.putExtra("enroll",ticketlist.get(getAdapterPosition()).getEnrollment_no());
                   intent.putExtra("college",ticketlist.get(getAdapterPosition()).getCollege());
                   intent.putExtra("centerAddress",ticketlist.get(getAdapterPosition()).getCenterAddress());
                   intent.putExtra("centerCode",ticketlist.get(getAdapterPosition()).getCentercode());
                   intent.putExtra("center",ticketlist.get(getAdapterPosition()).getCenter());
                    context.startActivity(intent);
                }
            });

        }
    }
}
