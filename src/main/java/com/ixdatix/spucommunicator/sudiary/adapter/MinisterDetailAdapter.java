/*
 * Shows the detail rows returned for one minister: education, phone and name. Each row's call and
 * message icons re-read that row's phone text and cut everything from "Fax." onward. The rest is
 * split into lines, with the "O." and "R." prefixes, brackets and spaces stripped, giving a list
 * of numbers. The call icon opens the dialer for a single number, or a dialog listing several
 * through CallNumbersAdapter. The message icon opens an SMS composer for the first number found.
 * The list is held by reference and never modified here.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Ministers;

import java.util.ArrayList;
import java.util.List;

public class MinisterDetailAdapter extends RecyclerView.Adapter<MinisterDetailAdapter.MyViewholder> {
    private Context context;
    private List<Ministers> ministerdetaillist;

    public MinisterDetailAdapter(Context context, List<Ministers> ministerdetaillist) {
        this.context = context;
        this.ministerdetaillist = ministerdetaillist;
    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.custom_college_detail_list, parent, false);

        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {
        Ministers ministers = ministerdetaillist.get(position);

        // For each of the three fields, null and empty strings are both shown as "-", so no row
        // leaves a blank where a value belongs.
        if (ministers.getMinister_edu()!= null && ministers.getMinister_edu().length() > 0) {
            holder.tvPost.setText(ministers.getMinister_edu());
        } else {
            holder.tvPost.setText("-");
        }
        if (ministers.getMinister_phone() != null && ministers.getMinister_phone().length() > 0) {
            holder.tvMobile.setText(ministers.getMinister_phone());
        } else {
            holder.tvMobile.setText("-");
        }
        if (ministers.getminister_name() != null && ministers.getminister_name().length() > 0) {
            holder.tvTeacher.setText(ministers.getminister_name());
        } else {
            holder.tvTeacher.setText("-");
        }
        // 1-based numbering, e.g. position 0 shows "1.".
        holder.tvNumber.setText((position + 1) + ".");

    }

    @Override
    public int getItemCount() {
        return ministerdetaillist.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        private TextView tvTeacher, tvPost, tvNumber, tvMobile;
        ImageView iv_call1;
        private ImageView ivImage, iv_message1;

        /**
         * Listeners are attached once per holder and resolve the row through getAdapterPosition at
         * tap time, so a recycled holder acts on the row it currently shows.
         */
        public MyViewholder(View itemView) {
            super(itemView);
            tvTeacher = (TextView) itemView.findViewById(R.id.tvTeacher);
            tvPost = (TextView) itemView.findViewById(R.id.tvPost);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            iv_call1 = itemView.findViewById(R.id.iv_call1);
            ivImage = itemView.findViewById(R.id.ivImage);
            iv_message1 = itemView.findViewById(R.id.iv_message1);

            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    String getPhoneNumbers = ministerdetaillist.get(getAdapterPosition()).getMinister_phone();
                    String[] mobileno;
                    List<String> rtone = new ArrayList<>();

                    // Drop the fax part, then strip labels and brackets from each line
                    int ind = getPhoneNumbers != null ? getPhoneNumbers.indexOf("Fax.") : -1;
                    if (ind >= 0) {
                        getPhoneNumbers = getPhoneNumbers.substring(0, ind);
                    }
                    // Text of length 0 or 1, such as a value that begins with "Fax.", yields no
                    // numbers, and the tap then returns without doing anything.
                    if (getPhoneNumbers != null && getPhoneNumbers.length() > 1) {
                        // Example: "O.(0261)2240001\nR. 2240002\nFax.2240003" is cut to
                        // "O.(0261)2240001\nR. 2240002\n". split drops the trailing empty piece,
                        // and the replacements leave "02612240001" and "2240002", so two numbers
                        // reach the picker dialog.
                        mobileno = getPhoneNumbers.split("\n");
                        for (int i = 0; i < mobileno.length; i++) {
                            // replace removes every occurrence, not only a leading label, so an
                            // "O." or "R." anywhere in the line is dropped as well.
                            mobileno[i] = mobileno[i].replace("O.", "");
                            mobileno[i] = mobileno[i].replace("R.", "");
                            mobileno[i] = mobileno[i].replace("(", "");
                            mobileno[i] = mobileno[i].replace(")", "");
                            mobileno[i] = mobileno[i].replace(" ", "");
                            if (!mobileno[i].contains("-")) {
                                if (!mobileno[i].contains("/")) {

                                }
                            }
                            rtone.add(mobileno[i]);
                        }
                    }
                    for (int i = 0; i < rtone.size(); i++) {

                    }
                    // A single number goes to ACTION_DIAL, which opens the dialer with the number
                    // filled in but does not place the call. Two or more open the picker dialog
                    // instead.
                    if (rtone.size() == 1) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + rtone.get(0)));
                        context.startActivity(callIntent);
                    } else if (rtone.size() == 0) {
                        return;
                    } else {
                        openDialog(rtone);
                    }


                }
            });

            // Extracts numbers exactly as the call icon does, but the result never opens a picker.
            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String getPhoneNumbers = ministerdetaillist.get(getAdapterPosition()).getMinister_phone();
                    String[] mobileno;
                    List<String> rtone = new ArrayList<>();

                    int ind = getPhoneNumbers != null ? getPhoneNumbers.indexOf("Fax.") : -1;
                    if (ind >= 0) {
                        getPhoneNumbers = getPhoneNumbers.substring(0, ind);
                    }
                    if (getPhoneNumbers != null && getPhoneNumbers.length() > 1) {
                        mobileno = getPhoneNumbers.split("\n");
                        for (int i = 0; i < mobileno.length; i++) {
                            mobileno[i] = mobileno[i].replace("O.", "");
                            mobileno[i] = mobileno[i].replace("R.", "");
                            mobileno[i] = mobileno[i].replace("(", "");
                            mobileno[i] = mobileno[i].replace(")", "");
                            mobileno[i] = mobileno[i].replace(" ", "");
                            if (!mobileno[i].contains("-")) {
                                if (!mobileno[i].contains("/")) {

                                }
                            }
                            rtone.add(mobileno[i]);
                        }
                    }
                    for (int i = 0; i < rtone.size(); i++) {

                    }
                    // With one or more numbers, an ACTION_SENDTO smsto: intent with an empty
                    // sms_body opens a messaging app. When several were found, only rtone.get(0)
                    // is used, e.g. "02612240001" from the example above.
                    if (rtone.size() == 1) {
                        Uri uri = Uri.parse("smsto:" + rtone.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);

                    } else if (rtone.size() == 0) {
                        return;
                    } else {
                        Uri uri = Uri.parse("smsto:" + rtone.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);
                    }

                }
            });


        }

    }

    /**
     * Uses the platform AlertDialog and casts context to Activity for its inflater, so this
     * adapter must be built with an Activity context. No cancel or dismiss listener is set, so the
     * shared dialog flag is not touched here.
     */
    private void openDialog(List<String> rtone) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_call_view, null);
        builder.setView(dialogView);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = (RecyclerView) dialogView.findViewById(R.id.rvNumbers);
        // The number list is passed in as built, one entry per line left after the fax cut.
        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context, rtone);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        rvNumbers.setLayoutManager(gridLayoutManager);
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);
        AlertDialog dialog = builder.create();
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }
}
