/*
 * Shows a list of phone number strings, one per row, and opens the phone dialer filled in with a
 * row's number when that row is tapped. The holder reads the number from the shared list by its
 * adapter position at tap time, so the list must not shrink between binding and a tap.
 * CommissionerAdapter uses it inside its dialog for picking a number.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;

import java.util.List;

public class CallNumbersAdapter extends RecyclerView.Adapter<CallNumbersAdapter.MyViewHolder> {

    private List<String> moviesList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumbers;

        public MyViewHolder(View view) {
            super(view);
            tvNumbers = view.findViewById(R.id.tvNumbers);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed and
                    // the user still presses call.
                    intent.setData(Uri.parse("tel:" + moviesList.get(getAdapterPosition())));
                    context.startActivity(intent);
                }
            });
        }
    }

    public CallNumbersAdapter(Context context, List<String> moviesList) {
        this.moviesList = moviesList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_call_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvNumbers.setText(moviesList.get(position));
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
