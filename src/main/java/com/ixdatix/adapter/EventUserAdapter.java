/*
 * Shows a plain numbered list of the users for an event, giving each row a number, a user name and
 * a round profile image loaded with Picasso. It only reads the list it is given and adds no click
 * handling.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.EventUser;
import com.ixdatix.spucommunicator.R;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class EventUserAdapter extends RecyclerView.Adapter<EventUserAdapter.ViewHolder> {
    private Context context;
    private List<EventUser> data;
    private int selectedPos = -1;
    private boolean isDownload=false;
    private int progress=0;
    private int co=0;
    private String type,Title;
    public EventUserAdapter(Context context, List<EventUser> data)
    {
        this.context=context;
        this.data=data;
    }

    public List<EventUser> getData() {
        return data;
    }

    @Override
    public EventUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_going, parent, false);
        EventUserAdapter.ViewHolder vh = new EventUserAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(EventUserAdapter.ViewHolder holder, int position) {
        EventUser data=this.data.get(position);
        // Row numbers start at 1: position 0 shows "1" and position 4 shows "5".
        holder.tvNo.setText(""+(position+1));
        holder.tvName.setText(data.getUser_name());
        // The default user image appears while the picture loads and also when it fails to load.
        Picasso.with(context).load(data.getImage()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(holder.ivImage);
    }
    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName,tvNo;
        public CircleImageView ivImage;
        public ViewHolder(View v) {
            super(v);
            ivImage=(CircleImageView)v.findViewById(R.id.ivImage);
            tvName=(TextView)v.findViewById(R.id.tvName);
            tvNo=(TextView)v.findViewById(R.id.tvNo);
        }
    }
}
