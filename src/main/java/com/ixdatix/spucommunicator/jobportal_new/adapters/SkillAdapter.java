/*
 * Lists technical skills as title and description rows in a RecyclerView using the shared
 * educationitem layout, with delete and edit on each row. Click listeners set up once per view
 * holder find the row's current adapter position. Each change goes to DBConnector first, then to
 * the caller's list object, and then RecyclerView is notified for that row. Deleting also casts
 * the context to ResumeTechnicalSkillsDetailsActivity and calls its checkData, so that activity
 * must be the context.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.ResumeTechnicalSkillsDetailsActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.skill;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.List;

public class SkillAdapter extends RecyclerView.Adapter<SkillAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed in, so edits and removals here change it too.
     */
    private List<skill> PGList;
    private Context context;
    DBConnector database;

    public SkillAdapter(Context context, List<skill> modelList) {
        this.PGList = modelList;
        this.context = context;
        database = new DBConnector(this.context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.educationitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Title goes in tvQualification and description in tvInstitude. The date line is hidden
        // because a skill has no dates, and the layout's other text views are never looked up.
        skill modelList = PGList.get(position);
        holder.tvQualification.setText(modelList.gettitle());
        holder.tvInstitude.setText(modelList.getDescription());
        holder.tvFromToYr.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return PGList.size();
    }

    /**
     * Needs a valid index. The database row is deleted by the item's ID before the list entry is
     * dropped, and then notifyItemRemoved animates out just that row. The cast fails with
     * ClassCastException for any other context.
     */
    public void removeAt(int position) {
        database.removeSingleSkill(String.valueOf(PGList.get(position).getSProfileID()));
        PGList.remove(position);
        notifyItemRemoved(position);
        ((ResumeTechnicalSkillsDetailsActivity) context).checkData();
    }

    /**
     * Inner class, so its listeners can reach the adapter's list, context, database and removeAt.
     * Because holders are rebound to other rows, positions are read at click time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQualification, tvInstitude, tvFromToYr;
        ImageView iv_Edit, iv_Delete;

        public MyViewHolder(View view) {
            super(view);
            tvQualification = view.findViewById(R.id.tvQualification);
            tvInstitude = view.findViewById(R.id.tvInstitude);
            tvFromToYr = view.findViewById(R.id.tvFromToYr);
            iv_Edit = view.findViewById(R.id.iv_Edit);
            iv_Delete = view.findViewById(R.id.iv_Delete);
            iv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // The position is -1 once the row has been removed or before layout; returning
                    // here avoids indexing the list with it.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Toast.makeText(context, "Delete Successfully.", Toast.LENGTH_SHORT).show();
                    removeAt(position);
                }
            });
            iv_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built anew on each click and filled from the current item, so Cancel leaves
                    // the list and the database untouched.
                    final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialogskill);
                    dialog.setTitle("Edit Your Skill");
                    final EditText et_title = dialog.findViewById(R.id.et_title);
                    final EditText et_Description = dialog.findViewById(R.id.et_Description);
                    TextView tvSave = dialog.findViewById(R.id.tv_Save);
                    TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
                    dialog.show();
                    et_title.setText(PGList.get(getAdapterPosition()).gettitle());
                    et_Description.setText(PGList.get(getAdapterPosition()).getDescription());

                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty title keeps the sheet open and shows a message; trimming
                            // happens after this check, and the description may be empty.
                            if (et_title.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(context, context.getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, "Edit Successfully.", Toast.LENGTH_SHORT).show();
                                // The skill ID must be numeric text, or Integer.valueOf throws
                                // NumberFormatException. The database is updated first, then the
                                // list item, and notifyItemChanged redraws the row.
                                database.updateSkillRecord(Integer.valueOf(PGList.get(getAdapterPosition()).getSProfileID()), et_title.getText().toString().trim(), et_Description.getText().toString().trim());

                                PGList.get(getAdapterPosition()).settitle(et_title.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setDescription(et_Description.getText().toString().trim());

                                notifyItemChanged(getAdapterPosition());
                            }

                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }
            });
        }
    }
}
