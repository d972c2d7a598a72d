/*
 * Shows a list of work-experience records as cards and lets the user delete or edit each one in
 * place. onBindViewHolder fills a card from the Work at its position. The card's delete button
 * calls removeAt, which removes the record from the database through DBConnector, then from the
 * backing list and then from the view. The edit button opens a bottom sheet filled from the
 * record, with month-and-year picker dialogs for the From and To dates and a still-working
 * checkbox. Save writes to the database first, then updates the same Work object and refreshes
 * that row, with the stillwork field carrying the checkbox state from the dialog to the save step.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.ResumeExperianceDetailActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.Work;
import com.ixdatix.spucommunicator.jobportal_new.helper.DBConnector;

import java.util.Calendar;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.MyViewHolder>  {
    /**
     * Backing list, held by the same reference the caller passed in, so removals and edits made
     * here change the caller's list too.
     */
    private List<Work> PGList;
    private Context context;
    /**
     * Opened once per adapter in the constructor and used both to update and to delete work
     * records, each keyed by the record's WProfileID.
     */
    DBConnector database;
    /**
     * Starting values for the month and year pickers, the current month and year. The month is a
     * 0-based index into the month-name arrays.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Inclusive bounds of the year picker, which starts at currentYear.
     */
    private static final int MIN_YEAR=1970;
    private static final int MAX_YEAR=2099;
    /**
     * Short month names shown by the month picker and written into the To field; picker value 2
     * maps to Mar.
     */
    private static final String[] PICKER_DISPLAY_MONTHS_NAMES=new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    /**
     * Full month names written into the From field, so a From value reads like March  2015 while a
     * To value reads like Mar  2015. The array's length of 12 also sets the month picker's top
     * value of 11.
     */
    private static final String[] MONTHS={"January","February","March","April","May","June","July","August","September","October","November","December"};
    /**
     * Still-working flag kept as the string true or false and saved with the record. It belongs to
     * the adapter, not to a row: the edit dialog sets it from the record when it opens, the
     * checkbox listener flips it and Save reads it.
     */
    String stillwork="false";

    public WorkAdapter(Context context,List<Work> educationList ) {
        this.PGList = educationList;
        this.context = context;
        database = new DBConnector(context);
        // Read once at construction, so the pickers start at the month and year the adapter was
        // created in, not the ones current when a dialog opens.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the education item layout, whose view ids are the ones MyViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.educationitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Work educationQulification = PGList.get(position);
        holder.tvQualification.setText(educationQulification.getJobTitle());
        holder.tvInstitude.setText(educationQulification.getCompanyName());
        // Builds the date line from the stored strings with two spaces between parts, for example
        // From  March  2015  To  Working for a current job.
        holder.tvFromToYr.setText("From"+"  "+educationQulification.getFromWork()+"  "+"To"+"  "+educationQulification.getToWork());
    }


    @Override
    public int getItemCount() {
        return PGList.size();
    }
    /**
     * Holds one card's views and wires its delete and edit buttons once, when the holder is
     * created; each click reads getAdapterPosition at that moment, so it acts on whichever row the
     * card currently shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cardMain;
        private TextView tvQualification, tvInstitude, tvFromToYr;
        ImageView iv_Edit, iv_Delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvQualification = itemView.findViewById(R.id.tvQualification);
            tvInstitude = itemView.findViewById(R.id.tvInstitude);
            tvFromToYr = itemView.findViewById(R.id.tvFromToYr);
            iv_Edit = itemView.findViewById(R.id.iv_Edit);
            iv_Delete = itemView.findViewById(R.id.iv_Delete);
            cardMain = itemView.findViewById(R.id.cardMain);
            iv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or the adapter is
                    // being updated, so such a tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    removeAt(position);
                    Toast.makeText(context, "Delete Succesfully.", Toast.LENGTH_SHORT).show();
                }
            });

            iv_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new bottom sheet with its own listeners is built on each tap of the edit
                    // button.
                    final BottomSheetDialog dialog = new BottomSheetDialog(context,R.style.AppBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.dialogwork);
                    dialog.setTitle("Education Qualification");
                    final CheckBox chk_stillWorking=dialog.findViewById(R.id.chk_stillWorking);
                    final EditText et_JobTitle = dialog.findViewById(R.id.et_JobTitle);
                    final EditText et_JobDesc = dialog.findViewById(R.id.et_JobDesc);
                    final EditText et_CompName = dialog.findViewById(R.id.et_CompName);
                    final EditText et_FromWork = dialog.findViewById(R.id.et_FromWork);
                    final EditText et_ToWork = dialog.findViewById(R.id.et_ToWork);
                    final TextView saveText = dialog.findViewById(R.id.tv_Save);
                    final TextView cancelText = dialog.findViewById(R.id.tv_Cancel);

                    // Fills every field from the record; just below, the To field is set to
                    // Working when the record is marked still working.
                    et_JobTitle.setText(PGList.get(getAdapterPosition()).getJobTitle());
                    et_JobDesc.setText(PGList.get(getAdapterPosition()).getJobDescription());
                    et_CompName.setText(PGList.get(getAdapterPosition()).getCompanyName());
                    et_FromWork.setText(PGList.get(getAdapterPosition()).getFromWork());
                    et_ToWork.setText(PGList.get(getAdapterPosition()).getToWork());

                    // The stored flag is compared case-insensitively with true; any other value
                    // shows the To field and sets stillwork to false.
                    if(PGList.get(getAdapterPosition()).getStillWorking().equalsIgnoreCase("true")) {
                        chk_stillWorking.setChecked(true);
                        et_ToWork.setVisibility(View.GONE);
                        // The hidden To field still holds Working, so Save stores that word as the
                        // end date.
                        et_ToWork.setText("Working");
                        stillwork="true";
                    }else {
                        chk_stillWorking.setChecked(false);
                        et_ToWork.setVisibility(View.VISIBLE);
                        stillwork="false";
                    }

                    // The checkbox listener is attached only after the box was set from the
                    // record, so that first setChecked does not fire it and does not clear the To
                    // field.
                    dialog.show();

                    chk_stillWorking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking stores Working as the end date; unchecking clears the To
                            // field and shows it again, so a new end date has to be picked.
                            if (chk_stillWorking.isChecked()){
                                stillwork="true";
                                et_ToWork.setText("Working");
                                et_ToWork.setVisibility(View.GONE);

                            }
                            else {
                                stillwork="false";
                                et_ToWork.setText("");
                                et_ToWork.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // The To-date picker is attached whatever the box's state; the field is hidden
                    // while the box is checked.
                    {
                        et_ToWork.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                final Dialog pickerDialog;
                                // Each tap builds a new month-and-year dialog that starts at the
                                // adapter's stored month and year, not at the date already in the
                                // field.
                                pickerDialog = new Dialog(context);
                                pickerDialog.setTitle("Select Year");
                                pickerDialog.setContentView(R.layout.dialogmonthyear);
                                final Button okButton = (Button) pickerDialog.findViewById(R.id.button1);
                                final Button cancelButton = (Button) pickerDialog.findViewById(R.id.button2);
                                pickerDialog.show();
                                final NumberPicker nmonth = (NumberPicker)pickerDialog
                                        .findViewById(R.id.numberPickermonth);
                                final NumberPicker nyr = (NumberPicker)pickerDialog.findViewById(R.id.numberPickerYr);
                                nmonth.setDisplayedValues( PICKER_DISPLAY_MONTHS_NAMES );
                                nmonth.setMinValue(0);
                                nmonth.setMaxValue(MONTHS.length - 1);
                                // Month values 0 to 11 index straight into both name arrays, while
                                // the picker displays the short names.
                                nmonth.setValue(currentMonth);

                                nyr.setMaxValue(MAX_YEAR);
                                nyr.setMinValue(MIN_YEAR);
                                nyr.setValue(currentYear);

                                okButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pickerDialog.dismiss();
                                        // Writes the short month name, so month 2 and year 2015
                                        // give Mar  2015; Cancel leaves the field as it was.
                                        et_ToWork.setText(PICKER_DISPLAY_MONTHS_NAMES[nmonth.getValue()]+"  "+nyr.getValue());
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pickerDialog.dismiss();
                                    }
                                });
                            }
                        });
                    }


                    // Same picker dialog as the To field, but OK writes the full month name into
                    // the From field.
                    et_FromWork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final Dialog pickerDialog;
                            pickerDialog = new Dialog(context);
                            pickerDialog.setTitle("Select Year");
                            pickerDialog.setContentView(R.layout.dialogmonthyear);
                            final Button okButton = (Button) pickerDialog.findViewById(R.id.button1);
                            final Button cancelButton = (Button) pickerDialog.findViewById(R.id.button2);
                            pickerDialog.show();
                            final NumberPicker nmonth = (NumberPicker)pickerDialog
                                    .findViewById(R.id.numberPickermonth);
                            final NumberPicker nyr = (NumberPicker)pickerDialog.findViewById(R.id.numberPickerYr);
                            nmonth.setDisplayedValues( PICKER_DISPLAY_MONTHS_NAMES );
                            nmonth.setMinValue(0);
                            nmonth.setMaxValue(MONTHS.length - 1);
                            nmonth.setValue(currentMonth);

                            nyr.setMaxValue(MAX_YEAR);
                            nyr.setMinValue(MIN_YEAR);
                            nyr.setValue(currentYear);

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pickerDialog.dismiss();
                                    // Month 2 and year 2015 give March  2015.
                                    et_FromWork.setText(MONTHS[nmonth.getValue()]+"  "+nyr.getValue());
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pickerDialog.dismiss();
                                }
                            });
                        }
                    });


                    saveText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the job title is required: an empty title keeps the dialog open
                            // and shows a toast, while every other field may be left empty.
                            if (et_JobTitle.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(context, "Enter JobTitle", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, "Edit Successfully.", Toast.LENGTH_SHORT).show();

                                // The database is written first, keyed by the record's WProfileID;
                                // the same trimmed values are then copied into the in-memory Work
                                // so the card matches the stored row.
                                database.updateWorkRecord(Integer.valueOf(PGList.get(getAdapterPosition()).getWProfileID()),
                                        et_JobTitle.getText().toString().trim(),
                                        et_JobDesc.getText().toString().trim(),
                                        et_CompName.getText().toString().trim(),
                                        et_FromWork.getText().toString().trim(),
                                        et_ToWork.getText().toString().trim(),
                                        stillwork);

                                PGList.get(getAdapterPosition()).setJobTitle(et_JobTitle.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setJobDescription(et_JobDesc.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setCompanyName(et_CompName.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setFromWork(et_FromWork.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setToWork(et_ToWork.getText().toString().trim());
                                PGList.get(getAdapterPosition()).setStillWorking(stillwork);

                                // Rebinds only this row, so onBindViewHolder shows the new title,
                                // company and dates.
                                notifyItemChanged(getAdapterPosition());

                            }
                        }
                    });

                    cancelText.setOnClickListener(new View.OnClickListener() {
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
     * Deletes from the database, then the list, then the view: notifyItemRemoved follows the list
     * removal so the RecyclerView sees the smaller count, and checkData is called last. The cast
     * needs the adapter's context to be a ResumeExperianceDetailActivity, or it throws
     * ClassCastException.
     */
    public void removeAt(int position) {
        // The ID is passed as a string here, while the update call passes it through
        // Integer.valueOf.
        database.removeSingleWorkExperiance(String.valueOf(PGList.get(position).getWProfileID()));
        PGList.remove(position);
        notifyItemRemoved(position);
        ((ResumeExperianceDetailActivity)context).checkData();
    }

}
