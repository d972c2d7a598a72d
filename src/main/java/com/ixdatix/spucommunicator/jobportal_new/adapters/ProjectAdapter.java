/*
 * Shows a list of project entries in a RecyclerView using the shared educationitem row layout, and
 * lets the user delete or edit each entry in place. Click listeners are set up once per view
 * holder, and each one looks up the row's current adapter position at click time. Each change is
 * written through DBConnector first, then applied to the same list object the caller passed in,
 * and then announced to RecyclerView so only the affected row redraws. After a deletion the
 * context is cast to ResumeProjectDetailActivity and its checkData is called, so the adapter must
 * be created with that activity as its context.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.ResumeProjectDetailActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.project;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so removals and edits here also change the caller's list.
     */
    private List<project> PGList;
    private Context context;
    /**
     * Created once per adapter from the context and used for every delete and update.
     */
    DBConnector database;
    // Units offered by the project duration picker
    private static final String[] day1 = { "Day", "Month", "Year" };

    public ProjectAdapter(Context context,List<project> modelList) {
        this.PGList = modelList;
        this.context = context;
        database=new DBConnector(this.context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.educationitem, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The educationitem layout is shared, so its education-named views are reused here:
        // project name in tvQualification, detail in tvInstitude, duration in tvFromToYr, team
        // size in tvPer and role in tvUniversity.
        project modelList= PGList.get(position);
        Log.e("pid",modelList.getPProfileID());
holder.tvQualification.setText(modelList.getProjectName());
holder.tvInstitude.setText(modelList.getProjectDetail());
holder.tvFromToYr.setText("Duration:  "+modelList.getDurationOfProject());
// Both views are set visible on every bind instead of relying on the layout's default state.
holder.tvPer.setVisibility(View.VISIBLE);
holder.tvUniversity.setVisibility(View.VISIBLE);
holder.tvPer.setText("Member: "+modelList.getNoOfTeamMember());
holder.tvUniversity.setText(modelList.getYourRole());
    }

    @Override
    public int getItemCount() {
        return PGList.size();
    }

    /**
     * Precondition: position is a valid index into PGList. The database row is removed first,
     * while the item is still in the list to supply its ID. The list entry is removed next, and
     * then notifyItemRemoved animates out only that row and keeps later positions in step. The
     * final cast throws ClassCastException unless context is a ResumeProjectDetailActivity.
     */
    public void removeAt(int position) {
        database.removeSingleProject(String.valueOf(PGList.get(position).getPProfileID()));
        PGList.remove(position);
        notifyItemRemoved(position);
((ResumeProjectDetailActivity)context).checkData();

    }
    /**
     * Non-static inner class, so its listeners can reach PGList, context, database and removeAt
     * directly. Listeners are attached once here, but a holder is rebound to other rows, so each
     * click reads getAdapterPosition rather than a stored index.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQualification,tvInstitude,tvFromToYr,tvPer,tvUniversity;
        ImageView iv_Edit,iv_Delete;

        public MyViewHolder(View view) {
            super(view);
            tvQualification= view.findViewById(R.id.tvQualification);
            tvInstitude =  view.findViewById(R.id.tvInstitude);
            tvFromToYr =  view.findViewById(R.id.tvFromToYr);
            tvPer =  view.findViewById(R.id.tvPer);
            tvUniversity =  view.findViewById(R.id.tvUniversity);
            iv_Edit =  view.findViewById(R.id.iv_Edit);
            iv_Delete =  view.findViewById(R.id.iv_Delete);
            iv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) is reported when the row was already removed or the layout
                    // is pending; using it would index the list at -1.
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
                    // A new bottom sheet is built on each click and pre-filled from the row's
                    // current item, so cancelling leaves both the list and the database unchanged.
                    final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialogproject);
                    dialog.setTitle("Education Qualification");
                    final EditText et_ProjectName = dialog.findViewById(R.id.et_ProjectName);
                    final EditText et_ProjectDesc = dialog.findViewById(R.id.et_ProjectDesc);
                    final EditText et_YourRole =  dialog.findViewById(R.id.et_YourRole);
                    final  EditText et_DurationOfPrj = dialog.findViewById(R.id.et_DurationOfPrj);
                    final EditText et_NoOfTeamMember =  dialog.findViewById(R.id.et_NoOfTeamMember);
                    TextView tvSave = dialog.findViewById(R.id.tv_Save);
                    TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
                    dialog.show();
                    et_ProjectName.setText(PGList.get(getAdapterPosition()).getProjectName());
                    et_ProjectDesc.setText(PGList.get(getAdapterPosition()).getProjectDetail());
                    et_YourRole.setText(PGList.get(getAdapterPosition()).getYourRole());
                    et_DurationOfPrj.setText(PGList.get(getAdapterPosition()).getDurationOfProject());
                    et_NoOfTeamMember.setText(PGList.get(getAdapterPosition()).getNoOfTeamMember());
                    // Tapping the duration field opens a second dialog with two pickers, and
                    // confirming it replaces the field's text.
                    et_DurationOfPrj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog d = new Dialog(context);
                            d.setTitle("Select Project Duration");
                            d.setContentView(R.layout.dialogmonthyear);
                            Button button = d.findViewById(R.id.button1);

                            Button button1 = d.findViewById(R.id.button2);
                            d.show();
                            final NumberPicker nmonth = d.findViewById(R.id.numberPickermonth);
                            final NumberPicker nyr = d.findViewById(R.id.numberPickerYr);
                            // setDisplayedValues makes picker values 0..2 show the three unit
                            // labels, so the picker's integer value is an index into day1.
                            nyr.setDisplayedValues(day1);
                            nyr.setMinValue(0);
                            nyr.setMaxValue(day1.length - 1);
                            nyr.setFormatter(new NumberPicker.Formatter() {
                                @Override
                                public String format(int value) {
                                    return day1[0];
                                }
                            });

                            // The count picker spans 0 to 1000 and always starts at 0, not at the
                            // count already in the field.
                            nmonth.setMaxValue(1000);

                            nmonth.setMinValue(0);
                            nmonth.setValue(0);




                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    d.dismiss();
                                    // Builds the text as count, space, unit; for example, count 6
                                    // with unit index 1 gives "6 Month".
                                    et_DurationOfPrj.setText(nmonth.getValue() + " "+day1[nyr.getValue()]);


                                }
                            });


                            // The second button only closes the picker dialog and leaves the
                            // duration text as it was.
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    d.dismiss();


                                }
                            });

                        }
                    });

                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onClick(View v) {

                            // Only a completely empty name is rejected, and the sheet stays open;
                            // text is trimmed only after this check, and the other fields may be
                            // empty.
                            if(et_ProjectName.getText().toString().equalsIgnoreCase("")){
                                Toast.makeText(context, "Enter your projectname", Toast.LENGTH_SHORT).show();
                            }else{
                                dialog.dismiss();
                                Toast.makeText(context, "Edit Successfully.", Toast.LENGTH_SHORT).show();
                                // Integer.valueOf requires the item's profile ID to be numeric
                                // text, otherwise it throws NumberFormatException. The dialog is
                                // dismissed first, then the database is updated, then the
                                // in-memory item.
                                database.updateProjectRecord(Integer.valueOf(PGList.get(getAdapterPosition()).getPProfileID()),et_ProjectName.getText().toString().trim(),et_ProjectDesc.getText().toString().trim(),et_YourRole.getText().toString().trim(),et_DurationOfPrj.getText().toString().trim(),et_NoOfTeamMember.getText().toString().trim());

                                PGList.get(getAdapterPosition()).setProjectName(et_ProjectName.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setProjectDetail(et_ProjectDesc.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setYourRole(et_YourRole.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setDurationOfProject(et_DurationOfPrj.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setNoOfTeamMember(et_NoOfTeamMember.getText().toString().trim());
                                // Rebinds just this row so it shows the new values now stored in
                                // the list item.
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
