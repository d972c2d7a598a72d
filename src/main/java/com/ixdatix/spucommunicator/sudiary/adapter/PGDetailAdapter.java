/*
 * Shows a list of PGDetail records as rows with name, principal, address, phone text and email,
 * and turns the free-form phone text into numbers to call or message when a row's icon is tapped.
 * onCreateViewHolder inflates a row, each MyViewHolder wires its two icons once, and
 * onBindViewHolder fills the text, using "-" for missing values. On a tap the holder re-reads its
 * record by current adapter position, drops everything from "Fax." on, splits the text by line,
 * cleans each line and expands ranges into two numbers. One number goes straight to the dialer or
 * messaging app; several open a picker dialog for calls, while a message goes to the first.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.PGDetail;

import java.util.ArrayList;
import java.util.List;

public class PGDetailAdapter extends RecyclerView.Adapter<PGDetailAdapter.MyViewHolder> {

    /**
     * Used to start the dial and message activities and, in openDialog, cast to Activity for its
     * layout inflater, so the adapter has to be built with an Activity context.
     */
    Context context;
    /**
     * Kept by reference as passed in; adapter positions index it directly in getItemCount,
     * onBindViewHolder and both click handlers.
     */
    private List<PGDetail> pgDetailList;

    /**
     * Holds one row's views; both listeners are attached once here and look up their record only
     * at click time, so a recycled holder acts on the row it shows at that moment.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber, tvEmail, tvAddress,
                tvPrincipal, tvMobile;

        private ImageView iv_message1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrincipal = (TextView) itemView.findViewById(R.id.tvPrincipal);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);

            // iv_call1 is a field of the adapter, not of the holder, so each new holder overwrites
            // it; the listener below goes on the view just found for this row.
            iv_call1 = itemView.findViewById(R.id.iv_call1);
            iv_message1 = itemView.findViewById(R.id.iv_message1);

            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind, so the record follows the
                    // holder's current position.
                    PGDetail gt = pgDetailList.get(getAdapterPosition());

                    String mobile = gt.getpg_college_mobile_no();
                    List<String> numbers = new ArrayList<>();

                    // A null value keeps the index at -1 and skips the cut; otherwise the text
                    // from the first "Fax." on is dropped, so "0281-2440031 Fax. 0281-2440032"
                    // keeps only "0281-2440031 " and the fax number is not offered.
                    int fax_index = mobile != null ? mobile.indexOf("Fax.") : -1;
                    if (fax_index >= 0) {
                        mobile = mobile.substring(0, fax_index);
                    }


                    // A value of zero or one character yields no numbers, and the tap then does
                    // nothing.
                    if (mobile != null && mobile.length() > 1) {
                        // An entry like "12345678-79" yields 12345678 and 12345679
                        String[] separated = mobile.split("\n");
                        for (int i = 0; i < separated.length; i++) {
                            // Removes the "O." and "R." markers, brackets and spaces, so each line
                            // keeps only digits and at most a separator. A part after the
                            // separator longer than the part before it is the local number after
                            // an area code, so the two are joined: "0281-2440031" gives
                            // "02812440031".
                            separated[i] = separated[i].replace("O.", "");
                            separated[i] = separated[i].replace("R.", "");
                            separated[i] = separated[i].replace("(", "");
                            separated[i] = separated[i].replace(")", "");
                            separated[i] = separated[i].replace(" ", "");
                            separated[i] = Webservice.joinStdCode(separated[i]);

                            // A dash is looked for first, so a line holding both a dash and a
                            // slash splits at its first dash; a line with neither is added as one
                            // number.
                            if (separated[i].contains("-") || separated[i].contains("/")) {
                                int slashIndex = 0;
                                if (separated[i].contains("-"))
                                    slashIndex = separated[i].indexOf("-");
                                else
                                    slashIndex = separated[i].indexOf("/");
                                // The suffix replaces the same number of trailing digits.
                                // "12345678-79" gives split index 8, commonCode "79", number1
                                // "12345678", and number2 "123456" + "79" = "12345679".
                                String commonCode = separated[i].substring(slashIndex + 1);
                                String number1 = separated[i].substring(0, slashIndex);
                                // If the suffix is as long as the prefix, number2 is the suffix
                                // alone: "12-34" gives "12" and "34". Math.max keeps a longer
                                // suffix from making the start index negative. An empty suffix, as
                                // in "12345678-", makes number2 equal number1, so that number is
                                // listed twice.
                                String number2 = separated[i].substring(0, Math.max(0, slashIndex - commonCode.length())) + commonCode;
                                numbers.add(number1);
                                numbers.add(number2);
                                // Reading goes on after a range line, so numbers on later lines
                                // are offered too.
                            } else
                                numbers.add(separated[i]);

                        }
                    }


                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. Two or more numbers, as from a single range line, go to the
                    // picker instead.
                    if (numbers.size() == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + numbers.get(0)));
                        context.startActivity(intent);
                    } else if (numbers.size() == 0)
                        return;
                    else {
                        openDialog(numbers);
                    }
                }
            });


            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parses the phone text exactly as the call listener does; the two offer the
                    // same numbers only as long as both are edited together.
                    PGDetail gt = pgDetailList.get(getAdapterPosition());

                    String mobile = gt.getpg_college_mobile_no();
                    List<String> numbers = new ArrayList<>();

                    int fax_index = mobile != null ? mobile.indexOf("Fax.") : -1;
                    if (fax_index >= 0) {
                        mobile = mobile.substring(0, fax_index);
                    }

                    if (mobile != null && mobile.length() > 1) {
                        // An entry like "12345678-79" yields 12345678 and 12345679
                        String[] separated = mobile.split("\n");
                        for (int i = 0; i < separated.length; i++) {
                            separated[i] = separated[i].replace("O.", "");
                            separated[i] = separated[i].replace("R.", "");
                            separated[i] = separated[i].replace("(", "");
                            separated[i] = separated[i].replace(")", "");
                            separated[i] = separated[i].replace(" ", "");
                            separated[i] = Webservice.joinStdCode(separated[i]);

                            if (separated[i].contains("-") || separated[i].contains("/")) {
                                int slashIndex = 0;
                                if (separated[i].contains("-"))
                                    slashIndex = separated[i].indexOf("-");
                                else
                                    slashIndex = separated[i].indexOf("/");
                                String commonCode = separated[i].substring(slashIndex + 1);
                                String number1 = separated[i].substring(0, slashIndex);
                                String number2 = separated[i].substring(0, Math.max(0, slashIndex - commonCode.length())) + commonCode;
                                numbers.add(number1);
                                numbers.add(number2);
                            } else
                                numbers.add(separated[i]);

                        }
                    }


                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number, with an empty body.
                    if (numbers.size() == 1) {
                        Uri smsUri = Uri.parse("smsto:" + numbers.get(0));
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);


                        sendIntent.putExtra("sms_body", "");
                        context.startActivity(sendIntent);
                    } else if (numbers.size() == 0)
                        return;
                    else {
                        // No picker for messages: with several numbers the message is addressed to
                        // the first, so "12345678-79" messages 12345678 only.
                        Uri smsUri = Uri.parse("smsto:" + numbers.get(0));
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);


                        sendIntent.putExtra("sms_body", "");
                        context.startActivity(sendIntent);

                    }
                }
            });


        }
    }

    /**
     * Takes the list by reference and never changes it here; changes the caller makes show only
     * after it notifies the adapter.
     */
    public PGDetailAdapter(Context context, List<PGDetail> govtList) {
        this.context = context;
        this.pgDetailList = govtList;
    }

    @Override
    public PGDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_govtdetail_list, parent, false);

        return new PGDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PGDetailAdapter.MyViewHolder holder, int position) {
        final PGDetail gt = pgDetailList.get(position);
        // The name is set as given, while address, phone, email and principal below fall back to
        // "-" when null or empty.
        holder.tvName.setText(gt.getpg_college_name());

        if (gt.getpg_college_address() != null && gt.getpg_college_address().length() > 0)
            holder.tvAddress.setText(gt.getpg_college_address());
        else
            holder.tvAddress.setText("-");

        // The raw phone text is shown unparsed, fax part included; splitting and cleaning happen
        // only on a tap.
        if (gt.getpg_college_mobile_no() != null && gt.getpg_college_mobile_no().length() > 0)
            holder.tvMobile.setText(gt.getpg_college_mobile_no());
        else
            holder.tvMobile.setText("-");

        if (gt.getpg_college_email() != null && gt.getpg_college_email().length() > 0)
            holder.tvEmail.setText(gt.getpg_college_email());
        else
            holder.tvEmail.setText("-");

        if (gt.getpg_college_principal() != null && gt.getpg_college_principal().length() > 0)
            holder.tvPrincipal.setText(gt.getpg_college_principal());
        else
            holder.tvPrincipal.setText("-");


        // A 1-based serial: position 0 shows "1.".
        holder.tvNumber.setText((position + 1) + ".");

        }

@Override
public int getItemCount() {
        return pgDetailList.size();
        }
    /**
     * Holds the call icon of whichever holder was created last; each MyViewHolder constructor
     * writes it before attaching that row's listener.
     */
    private ImageView iv_call1;

    /**
     * Shows several numbers in a dialog built from custom_call_view, one per row through
     * CallNumbersAdapter, which decides what a tapped number does. The cast below throws unless
     * context is an Activity.
     */
    private void openDialog(List<String> numbers) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_call_view, null);
        alertDialog.setView(dialogLayout);
        final ImageView ivClose = dialogLayout.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = dialogLayout.findViewById(R.id.rvNumbers);
        CallNumbersAdapter adapter = new CallNumbersAdapter(context, numbers);
        // Span count 1 lays the numbers out as a single column.
        rvNumbers.setLayoutManager(new GridLayoutManager(context, 1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(adapter);
        final AlertDialog alert = alertDialog.create();
        alert.show();

        // Attached after show, which works because it only runs on a later tap; cancel closes the
        // dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });
    }
}
