/*
 * Shows saved references in a RecyclerView through the shared educationitem row layout and lets
 * each one be deleted or edited in place. Per-holder click listeners resolve the row's current
 * adapter position at click time. Each change is written to DBConnector, then to the same list
 * object the caller supplied, and then RecyclerView is notified for just that row. After a
 * deletion the context is cast to ResumeRefferanceDetailsActivity to call its checkData, so the
 * adapter must be created with that activity as its context.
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
import com.ixdatix.spucommunicator.jobportal_new.activities.ResumeRefferanceDetailsActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.referance;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.List;

public class ReferanceAdapter extends RecyclerView.Adapter<ReferanceAdapter.MyViewHolder> {

    /**
     * Stored by reference, so removals and edits here are visible to whoever passed the list in.
     */
    private List<referance> PGList;
    private Context context;
    DBConnector database;

    public ReferanceAdapter(Context context, List<referance> modelList) {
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
        // Maps name, designation, phone number, email and organization onto tvQualification,
        // tvInstitude, tvFromToYr, tvPer and tvUniversity, in that order.
        referance modelList = PGList.get(position);
        holder.tvQualification.setText(modelList.getName());
        holder.tvInstitude.setText(modelList.getDesignation());
        holder.tvFromToYr.setText(modelList.getPhoneNo());
        // Both views are made visible on each bind rather than relying on the layout's default.
        holder.tvPer.setVisibility(View.VISIBLE);
        holder.tvUniversity.setVisibility(View.VISIBLE);
        holder.tvPer.setText(modelList.getEmail());
        holder.tvUniversity.setText(modelList.getOrgenization());

    }

    @Override
    public int getItemCount() {
        return PGList.size();
    }

    /**
     * Expects a valid index. The ID is read for the database delete before the list entry is
     * removed, and notifyItemRemoved then animates out only that row and keeps later positions in
     * step. The cast throws ClassCastException for any other context type.
     */
    public void removeAt(int position) {
        database.removeSingleReferance(String.valueOf(PGList.get(position).getRProfileID()));
        PGList.remove(position);
        notifyItemRemoved(position);
        ((ResumeRefferanceDetailsActivity)context).checkData();

    }

    /**
     * Inner class, so its listeners can use the adapter's list, context, database and removeAt.
     * Because holders are recycled, each click looks up getAdapterPosition instead of keeping an
     * index.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQualification, tvInstitude, tvFromToYr, tvUniversity, tvPer;
        ImageView iv_Edit, iv_Delete;

        public MyViewHolder(View view) {
            super(view);
            tvQualification = view.findViewById(R.id.tvQualification);
            tvInstitude = view.findViewById(R.id.tvInstitude);
            tvFromToYr = view.findViewById(R.id.tvFromToYr);
            tvUniversity = view.findViewById(R.id.tvUniversity);
            tvPer = view.findViewById(R.id.tvPer);
            iv_Edit = view.findViewById(R.id.iv_Edit);
            iv_Delete = view.findViewById(R.id.iv_Delete);
            iv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Skips clicks on a row that is already gone or not yet laid out, where the
                    // position is -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Toast.makeText(context, "Delete Succefully.", Toast.LENGTH_SHORT).show();
                    removeAt(position);
                }
            });
            iv_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click builds a fresh sheet filled from the current item, so cancelling
                    // changes nothing.
                    final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialogreferance);
                    dialog.setTitle("Edit Referance");
                    final EditText et_RefName = dialog.findViewById(R.id.et_RefName);
                    final EditText et_Designation = dialog.findViewById(R.id.et_Designation);
                    final EditText et_orgenization = dialog.findViewById(R.id.et_orgenization);
                    final EditText et_Email = dialog.findViewById(R.id.et_Email);
                    final EditText et_PhoneNo = dialog.findViewById(R.id.et_PhoneNo);
                    TextView tvSave = dialog.findViewById(R.id.tv_Save);
                    TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
                    dialog.show();
                    et_RefName.setText(PGList.get(getAdapterPosition()).getName());
                    et_Designation.setText(PGList.get(getAdapterPosition()).getDesignation());
                    et_orgenization.setText(PGList.get(getAdapterPosition()).getOrgenization());
                    et_Email.setText(PGList.get(getAdapterPosition()).getEmail());
                    et_PhoneNo.setText(PGList.get(getAdapterPosition()).getPhoneNo());
                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only an empty name blocks saving and keeps the sheet open; fields
                            // are trimmed afterwards, and the other fields may be blank.
                            if (et_RefName.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(context, context.getResources().getString(R.string.enter_name), Toast.LENGTH_SHORT).show();

                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, "Edit Successfully.", Toast.LENGTH_SHORT).show();
                                // Integer.valueOf needs a numeric profile ID or it throws
                                // NumberFormatException. Arguments are passed as ID, name,
                                // designation, organization, email, phone. The database is written
                                // before the list item, and notifyItemChanged then rebinds the
                                // row.
                                database.updateReferanceRecord(Integer.valueOf(PGList.get(getAdapterPosition()).getRProfileID()), et_RefName.getText().toString().trim(), et_Designation.getText().toString().trim(), et_orgenization.getText().toString().trim(), et_Email.getText().toString().trim(), et_PhoneNo.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setName(et_RefName.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setDesignation(et_Designation.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setOrgenization(et_orgenization.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setEmail(et_Email.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setPhoneNo(et_PhoneNo.getText().toString().trim());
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
