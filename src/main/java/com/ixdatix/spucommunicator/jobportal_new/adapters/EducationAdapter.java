/*
 * Shows the user's education entries in a RecyclerView and lets each row be edited or deleted in
 * place. The delete icon calls removeAt, which removes the record from the database through
 * DBConnector, drops it from the shared list and asks the hosting ResumeEducationDetailsActivity
 * to run checkData. The edit icon opens a bottom sheet filled from the row, with year pickers for
 * the start and passing years. Saving writes the values to the database first, then copies the
 * same trimmed values into the list item and redraws that row. Both actions change the caller's
 * list in place.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.app.Dialog;
import android.content.Context;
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
import com.ixdatix.spucommunicator.jobportal_new.activities.ResumeEducationDetailsActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.education;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.List;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.MyViewHolder> {
    String name="",email="",contact="";
    private Context context;
    /**
     * The caller's list, held by reference: removeAt and the edit dialog change it in place, so
     * whoever owns the list sees each delete and edit.
     */
    private List<education> PGList;
    private String TAG="EducationAdapter";

    /**
     * Created from the adapter's context in the constructor and used for single-record updates and
     * deletes, each keyed by the item's EProfileID.
     */
    DBConnector database;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_Delete,iv_Edit;
        private TextView tvQualification, tvInstitude, tvFromToYr, tvUniversity, tvPer;

        public MyViewHolder(View view) {
            super(view);
            tvQualification = (TextView) view.findViewById(R.id.tvQualification);
            tvInstitude = (TextView)view.findViewById(R.id.tvInstitude);
            tvFromToYr = (TextView) view.findViewById(R.id.tvFromToYr);
            tvPer = (TextView) view.findViewById(R.id.tvPer);
            tvUniversity = (TextView) view.findViewById(R.id.tvUniversity);
            iv_Edit = (ImageView) view.findViewById(R.id.iv_Edit);
            iv_Delete = (ImageView) view.findViewById(R.id.iv_Delete);
            iv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or is
                    // not yet laid out; returning here keeps removeAt from indexing the list with
                    // -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    removeAt(position);
                    Toast.makeText(context,"Delete Successfully.",Toast.LENGTH_SHORT).show();
                }
            });

            iv_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bottom sheet uses the education entry layout, and its save label is
                    // changed to Update below. Each field is filled from the item at the holder's
                    // current position.
                    final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialogeducation);
                    dialog.setTitle("Education Edit");
                    final EditText et_Qualification = (EditText) dialog.findViewById(R.id.et_Qualification);
                    final EditText et_Institute = (EditText) dialog.findViewById(R.id.et_Institute);
                    final EditText et_BoardUnivercity = (EditText)dialog.findViewById(R.id.et_BoardUnivercity);
                    final EditText et_PerCgpa = (EditText)dialog.findViewById(R.id.et_PerCgpa);
                    final EditText et_Fromyr = (EditText)dialog.findViewById(R.id.et_Fromyr);
                    final EditText et_PassingYr = (EditText)dialog.findViewById(R.id.et_PassingYr);

                    et_Qualification.setText(PGList.get(getAdapterPosition()).getQualification());
                    et_Institute.setText(PGList.get(getAdapterPosition()).getInstitude());
                    et_BoardUnivercity.setText(PGList.get(getAdapterPosition()).getBoardUniverCity());
                    et_PerCgpa.setText(PGList.get(getAdapterPosition()).getPercentCGPA());
                    et_Fromyr.setText(PGList.get(getAdapterPosition()).getFromYr());
                    et_PassingYr.setText(PGList.get(getAdapterPosition()).getPassingYr());
                    // Tapping the start year opens a separate dialog with a NumberPicker limited
                    // to 1900–2099. The picker starts at 2015, not at the field's current value.
                    // OK writes the chosen year into the field as text, and Cancel leaves the
                    // field unchanged.
                    et_Fromyr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog d = new Dialog(context);
                            d.setTitle("Select Year");
                            d.setContentView(R.layout.dialogyear);
                            Button b1 = (Button) d.findViewById(R.id.button1);
                            Button b2 = (Button) d.findViewById(R.id.button2);
                            d.show();

                            final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                            np.setMaxValue(2099);
                            np.setMinValue(1900);
                            np.setValue(2015);
                            b1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    d.dismiss();

                                    et_Fromyr.setText(""+np.getValue());
                                }
                            });
                            b2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss(); // dismiss the dialog
                                }
                            });
                        }
                    });
                    // Same picker as the start year, writing into the passing year field.
                    et_PassingYr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog d = new Dialog(context);
                            d.setTitle("Select Year");
                            d.setContentView(R.layout.dialogyear);
                            Button b1 = (Button) d.findViewById(R.id.button1);
                            Button b2 = (Button) d.findViewById(R.id.button2);
                            d.show();

                            final NumberPicker np = (NumberPicker) d.findViewById(R.id.numberPicker1);
                            np.setMaxValue(2099);
                            np.setMinValue(1900);
                            np.setValue(2015);
                            b1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    d.dismiss();

                                    et_PassingYr.setText(""+np.getValue());
                                }
                            });
                            b2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    d.dismiss(); // dismiss the dialog
                                }
                            });
                        }
                    });


                    TextView tvSave = (TextView) dialog.findViewById(R.id.tv_Save);
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_Cancel);
                    tvSave.setText("Update");
                    dialog.show();
                    tvSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the qualification is checked, and only an exactly empty field
                            // is rejected. The sheet stays open so the user can fill it in.
                            if(et_Qualification.getText().toString().equalsIgnoreCase("")){
                                Toast.makeText(context,"Enter Your Qualification",Toast.LENGTH_SHORT).show();
                            }else {
                                dialog.dismiss();
                                Toast.makeText(context,"Edit Successfully.",Toast.LENGTH_SHORT).show();
                                // The database record is updated first, keyed by the item's
                                // EProfileID passed through Integer.valueOf. The in-memory item
                                // then gets the same trimmed values, so the row shows what was
                                // stored without reloading.
                                database.updateEducationRecord(Integer.valueOf(PGList.get(getAdapterPosition()).getEProfileID()),et_Qualification.getText().toString().trim(),et_Institute.getText().toString().trim(),et_BoardUnivercity.getText().toString().trim(),et_PerCgpa.getText().toString().trim(),et_Fromyr.getText().toString().trim(),et_PassingYr.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setQualification(et_Qualification.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setInstitude(et_Institute.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setBoardUniverCity(et_BoardUnivercity.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setPercentCGPA(et_PerCgpa.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setFromYr(et_Fromyr.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setPassingYr(et_PassingYr.getText().toString().trim());
                                // Redraws just this row through onBindViewHolder, which reads the
                                // updated item.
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

    /**
     * The context is used for dialogs, toasts and the database helper. It must be a
     * ResumeEducationDetailsActivity, because removeAt casts it to call checkData.
     */
    public EducationAdapter(Context context, List<education> PGList) {
        this.PGList = PGList;
        this.context=context;
        database = new DBConnector(context);
    }

    @Override
    public EducationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.educationitem, parent, false);
        return new EducationAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EducationAdapter.MyViewHolder holder, int position) {
        // Percentage and university are set visible on every bind. For example, fromYr 2015 and
        // passingYr 2018 display as "From  2015  To  2018".
        education Pg = PGList.get(position);
        holder.tvQualification.setText(Pg.getQualification());
        holder.tvInstitude.setText(Pg.getInstitude());
        holder.tvFromToYr.setText("From  "+Pg.getFromYr()+"  To  "+Pg.getPassingYr());
        holder.tvPer.setVisibility(View.VISIBLE);
        holder.tvUniversity.setVisibility(View.VISIBLE);
        holder.tvPer.setText("Percentage "+Pg.getPercentCGPA());
        holder.tvUniversity.setText(""+Pg.getBoardUniverCity());
    }

    @Override
    public int getItemCount() {
        return PGList.size();
    }
    /**
     * Deletes the entry at position from the database, then the list, then the screen. The ID has
     * to be read before list.remove shifts later items down. notifyItemRemoved has to follow the
     * removal so the adapter's count matches the list. The hosting activity's checkData runs last,
     * after the list has shrunk.
     */
    public void removeAt(int position) {
        database.removeSingleEducation(String.valueOf(PGList.get(position).getEProfileID()));
        PGList.remove(position);
        notifyItemRemoved(position);
        ((ResumeEducationDetailsActivity)context).checkData();
    }
}
