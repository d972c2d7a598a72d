/*
 * Shows each task's notes in an editable field and writes every edit straight back into the bean
 * at the holder's adapter position. The list itself therefore holds the edited text for callers of
 * getData. The first row always carries a dot icon. Other rows show it once they have gained
 * focus, which sets the bean's show flag.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;

import java.util.List;

public class TaskNotesAdapter extends RecyclerView.Adapter<TaskNotesAdapter.ViewHolder> {
    private Context context;
    private List<TaskBean> data;

    public TaskNotesAdapter(Context context, List<TaskBean> data) {
        this.context = context;
        this.data = data;
    }


    public List<TaskBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public TaskNotesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_note_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskNotesAdapter.ViewHolder holder, int position) {
        TaskBean data_task = data.get(position);
        // Stored for the text watcher's last-row check. This is separate from getAdapterPosition,
        // which the watcher uses to pick the bean it writes to.
        holder.position = position;
        // setText fires the holder's TextWatcher, so binding writes the same notes back into the
        // bean.
        holder.etNotes.setText(data_task.getTask_notes());
        if (position == 0) {
            holder.etNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot, 0, 0, 0);
        } else {
            // Both branches set the icon because a recycled holder may still show the dot from an
            // earlier row.
            if (data_task.isShow()) {
                holder.etNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot, 0, 0, 0);
            } else {
                holder.etNotes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (null != data && data.size() > 0) ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public EditText etNotes;
        public int position = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            etNotes = (EditText) itemView.findViewById(R.id.etNotes);
            etNotes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // On the last row the field gets IME option 6; this happens as text changes,
                    // not at bind.
                    if (position == getItemCount() - 1)
                        etNotes.setImeOptions(6);
                    if (s != null)
                        data.get(getAdapterPosition()).setTask_notes(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etNotes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus only ever turns the show flag on, and nothing here clears it, so a row
                    // keeps its dot once it has been focused.
                    if (hasFocus) {
                        etNotes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dot, 0, 0, 0);
                        data.get(getAdapterPosition()).setShow(true);
                    }
                }
            });
        }
    }

}
