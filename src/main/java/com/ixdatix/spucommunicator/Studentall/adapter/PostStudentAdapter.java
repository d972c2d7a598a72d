/*
 * Shows a numbered list of users in a RecyclerView, one row per EventUser with a 1-based index,
 * the user's detail text and a round profile picture. Pictures are loaded by URL through Picasso
 * with default_user as both placeholder and error image. The adapter keeps the caller's list by
 * reference and exposes it through getData.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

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

public class PostStudentAdapter extends RecyclerView.Adapter<PostStudentAdapter.ViewHolder> {

    private Context context;
    private int selectedPos = -1;
    private boolean isDownload = false;
    private int progress = 0;
    private String type;
    private String Title;
    private int co = 0;
    private List<EventUser> data;

    /**
     * Returns the adapter's own list instance, so changes to it show after the next notify call.
     */
    public List<EventUser> getData() {
        return data;
    }

    public PostStudentAdapter(Context context, List<EventUser> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_like, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final EventUser eventBean = data.get(position);
        // The number shown is the position plus one, so the first row reads "1".
        holder.tvNo.setText("" + (position + 1));
        holder.tvName.setText(eventBean.getUser_detail());
        Picasso.with(context).load(eventBean.getProfile()).fade(100).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(holder.ivImage);
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never reached with null
        // data.
        if (data == null || data.size() <= 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvNo;
        public CircleImageView ivImage;

        public ViewHolder(View view) {
            super(view);
            ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNo = (TextView) view.findViewById(R.id.tvNo);
        }
    }

}
