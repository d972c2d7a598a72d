/*
 * Lists phone tasks as cards showing title and notes. Tapping a card opens PhoneTaskDetailActivity
 * for that task's id and then closes the popup through PhoneStateReceiver.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.Receiver.PhoneStateReceiver;
import com.ixdatix.spucommunicator.mydiary.activity.PhoneTaskDetailActivity;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;

import java.util.List;

public class PhoneTaskListAdapter extends RecyclerView.Adapter<PhoneTaskListAdapter.ViewHolder> {
    private Context context;
    private List<PhoneTaskBean> data;

    public PhoneTaskListAdapter(Context context, List<PhoneTaskBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phonecall_task_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhoneTaskBean task = data.get(position);
        holder.tvTask.setText(task.getPhone_title());
        holder.tvNote.setText(task.getPhone_notes());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTask, tvNote;
        private CardView cvTaskListMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTask = (TextView) itemView.findViewById(R.id.tvTask);
            tvNote = (TextView) itemView.findViewById(R.id.tvNote);
            cvTaskListMain = (CardView) itemView.findViewById(R.id.cvTaskListMain);
            cvTaskListMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built against the application context and carries
                    // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
                    // from outside an Activity context. Combined with NEW_TASK, CLEAR_TASK clears
                    // any existing task for the activity before it starts.
                    Intent intent = new Intent(context.getApplicationContext(), PhoneTaskDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The id travels as a String extra under the key "id", so the detail screen
                    // must read it as a string, not an int.
                    intent.putExtra("id", String.valueOf(data.get(getAdapterPosition()).getPhone_id()));
                    context.startActivity(intent);
                    // The popup is closed only after startActivity has been called, so the detail
                    // screen is already requested when the popup goes away.
                    PhoneStateReceiver.closePopup();
                }
            });
        }
    }

}
