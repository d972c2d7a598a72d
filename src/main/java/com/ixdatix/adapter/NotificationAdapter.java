/*
 * Lists notifications with a title, a duration text and the sender's picture, and passes taps to
 * the hosting AllMainActivity. Each row's title, duration and picture has its own listener. Each
 * listener checks that the holder still has a position, then calls openNotification with that
 * position and the entry's type. openNotification packs an "action" extra and an "id" extra, plus
 * "type" for posts, into an Intent. It hands that Intent to notificationRedirection rather than
 * starting an activity.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.NotifiBean;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    private List<NotifiBean> data;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivImage;
        public TextView tvComm;
        public TextView tvEdit;

        class CommClickListener implements View.OnClickListener {
            CommClickListener() {
            }

            public void onClick(View view) {
                // NO_POSITION is returned while the row is being removed or has not been laid out
                // yet. Returning here keeps data.get from being called with -1.
                if (ViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                NotificationAdapter.this.openNotification(ViewHolder.this.getAdapterPosition(), NotificationAdapter.this.data.get(ViewHolder.this.getAdapterPosition()).getType());
            }
        }

        class EditClickListener implements View.OnClickListener {
            EditClickListener() {
            }

            public void onClick(View view) {
                if (ViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                NotificationAdapter.this.openNotification(ViewHolder.this.getAdapterPosition(), NotificationAdapter.this.data.get(ViewHolder.this.getAdapterPosition()).getType());
            }
        }

        class ImageClickListener implements View.OnClickListener {
            ImageClickListener() {
            }

            public void onClick(View view) {
                if (ViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                NotificationAdapter.this.openNotification(ViewHolder.this.getAdapterPosition(), NotificationAdapter.this.data.get(ViewHolder.this.getAdapterPosition()).getType());
            }
        }

        /**
         * All three views in the row lead to the same openNotification call, so a tap anywhere on
         * the row routes the same way.
         */
        public ViewHolder(View view) {
            super(view);
            this.tvComm = (TextView) view.findViewById(R.id.tvComm);
            this.tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            this.ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
            this.tvComm.setOnClickListener(new CommClickListener());
            this.tvEdit.setOnClickListener(new EditClickListener());
            this.ivImage.setOnClickListener(new ImageClickListener());
        }
    }

    public NotificationAdapter(Context context, List<NotifiBean> list) {
        this.context = context;
        this.data = list;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        NotifiBean notifiBean = this.data.get(i);
        viewHolder.tvComm.setText(notifiBean.getTitle());
        viewHolder.tvEdit.setText(notifiBean.getDuration());
        // default_user shows both while the picture loads and when loading fails.
        Picasso.with(this.context).load(notifiBean.getImage()).fade(100L).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(viewHolder.ivImage);
    }

    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise the count is the list size.
        return (this.data == null || this.data.size() <= 0) ? 0 : this.data.size();
    }

    // Routes the tapped notification by type: p = post, v = video, e = event.
    private void openNotification(int position, String type) {
        // type must be non-null. A type other than p, v or e does nothing on tap. The context must
        // be an AllMainActivity, or the casts below throw.
        if (type.equals("p")) {
            // The Intent has no target component; it only carries the extras that
            // notificationRedirection reads.
            Intent intent = new Intent();
            intent.putExtra("action", "post");
            intent.putExtra("id", this.data.get(position).getLast_id());
            // For posts, the "type" extra holds the entry's getUp_by value, not the notification
            // type letter.
            intent.putExtra("type", this.data.get(position).getUp_by());
            ((AllMainActivity) this.context).notificationRedirection(intent);
        } else if (type.equals("v")) {
            Intent intent2 = new Intent();
            intent2.putExtra("action", "video");
            intent2.putExtra("id", this.data.get(position).getLast_id());
            ((AllMainActivity) this.context).notificationRedirection(intent2);
        } else if (type.equals("e")) {
            Intent intent3 = new Intent();
            intent3.putExtra("action", "event");
            intent3.putExtra("id", this.data.get(position).getLast_id());
            ((AllMainActivity) this.context).notificationRedirection(intent3);
        }
    }
}
