/*
 * Shows a numbered list of users, each row with a running number, the user's name and their
 * picture. Rows are bound straight from the list given to the constructor, which getData returns
 * as the same instance. The rows have no click handling.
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

public class PostUserAdapter extends RecyclerView.Adapter<PostUserAdapter.ViewHolder> {
    private Context context;
    private List<EventUser> data;
    private String Title;
    private int co = 0;
    private boolean isDownload = false;
    private int progress = 0;
    private int selectedPos = -1;
    private String type;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivImage;
        public TextView tvName;
        public TextView tvNo;

        public ViewHolder(View view) {
            super(view);
            this.ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
            this.tvName = (TextView) view.findViewById(R.id.tvName);
            this.tvNo = (TextView) view.findViewById(R.id.tvNo);
        }
    }

    public PostUserAdapter(Context context, List<EventUser> list) {
        this.context = context;
        this.data = list;
    }

    /**
     * Returns the stored list itself, so any change the caller makes shows up at the next rebind.
     */
    public List<EventUser> getData() {
        return this.data;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_post_like, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        EventUser eventUser = this.data.get(i);
        // The number is the position plus one, so the first row shows "1". Joining it with ""
        // makes a String, which keeps setText from reading the int as a resource id.
        viewHolder.tvNo.setText((i + 1) + "");
        viewHolder.tvName.setText(eventUser.getName());
        // default_user shows while the picture loads and when the load fails.
        Picasso.with(this.context).load(eventUser.getImage()).fade(100L).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(viewHolder.ivImage);
    }

    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise the count is the list size.
        return (this.data == null || this.data.size() <= 0) ? 0 : this.data.size();
    }
}
