/*
 * Binds a list of GovernmentDetail entries into custom_govtdetail_list rows, filling each optional
 * field with "-" when it is null or empty and numbering the rows from 1. Each row holder sets up a
 * call icon and a message icon when it is created. At click time, each icon reads the tapped row's
 * mobile text through getAdapterPosition and parses it into a list of numbers. With no numbers,
 * the call icon does nothing; with one, it opens the dialer; with several, it shows the openDialog
 * chooser. The message icon opens an SMS screen for the first parsed number whenever at least one
 * is found. openDialog casts the context to Activity, so choosing among several numbers needs an
 * Activity context.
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
import com.ixdatix.spucommunicator.sudiary.bean.GovernmentDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists government college entries. The call and message icons turn the free-text mobile field
 * into dialable numbers. Each line holds one number, labels and punctuation are stripped, a "-"
 * or "/" after an area code is dropped, and every line still holding "-" or "/" is expanded into
 * two numbers.
 */
public class GovernmentDetailAdapter extends RecyclerView.Adapter<GovernmentDetailAdapter.MyViewHolder> {

    /**
     * Used to build the chooser dialog, to inflate its layout once cast to Activity, and to start
     * the dial and SMS intents.
     */
    Context context;
    /**
     * Held by reference, not copied; binding, both click handlers and getItemCount all read this
     * same list.
     */
    private List<GovernmentDetail> governmentDetailList;
    /**
     * Shared by every holder and overwritten each time a holder is created; the listener is
     * attached right after the assignment, so each icon still gets its own listener.
     */
    private ImageView iv_call1;



    /**
     * Shows a dialog listing the given numbers through CallNumbersAdapter, with ivClose to dismiss
     * it; the call listener reaches this only when two or more numbers were parsed.
     */
    private void openDialog(final List<String> numbersList) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // The root is null because the dialog supplies the parent; the Activity cast needs the
        // adapter to be built with an Activity context.
        View mView = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_call_view, null);
        alertDialog.setView(mView);

        final ImageView ivClose=mView.findViewById(R.id.ivClose);
        final RecyclerView rvNumbers=mView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter adapter = new CallNumbersAdapter(context, numbersList);
        // A span count of 1 puts one number on each row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        rvNumbers.setLayoutManager(mLayoutManager);
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(adapter);

        // The dialog is created before the close listener is set because that listener captures it
        // to cancel it.
        final AlertDialog alert = alertDialog.create();

        alert.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });
    }

    /**
     * Looks up the row views once and attaches the listeners here, so recycled holders keep their
     * listeners; each click reads the entry at the holder's current adapter position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvPrincipal, tvAddress, tvMobile, tvEmail, tvNumber;
        private ImageView iv_message1;

        public MyViewHolder(View view) {
            super(view);
            tvName=view.findViewById(R.id.tvName);
            tvPrincipal=view.findViewById(R.id.tvPrincipal);
            tvNumber=view.findViewById(R.id.tvNumber);
            tvEmail=view.findViewById(R.id.tvEmail);
            tvAddress=view.findViewById(R.id.tvAddress);
            tvMobile=view.findViewById(R.id.tvMobile);
            // Assigns the shared field, so the listener set just below goes to this holder's call
            // icon.
            iv_call1=view.findViewById(R.id.iv_call1);
            iv_message1 = (ImageView) view.findViewById(R.id.iv_message1);


            iv_call1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The text is read at click time, so it reflects the list as it is when the
                    // icon is tapped.
                    String mobileALLNumbers =  governmentDetailList.get(getAdapterPosition()).getGovernment_college_mobile_no();
                    final List<String> numbersList = new ArrayList<>();
                    // A null field gives -1, which skips the trim, and the null check below then
                    // leaves the list empty.
                    int faxIndex = mobileALLNumbers != null ? mobileALLNumbers.indexOf("Fax.") : -1;
                    if(faxIndex>=0) {
                        //Trim fax no
                        mobileALLNumbers=mobileALLNumbers.substring(0,faxIndex);
                    }
                    // Text of length 0 or 1 yields no numbers. For example, "Fax. 123" is trimmed
                    // to "" and the click does nothing.
                    if(mobileALLNumbers!=null &&mobileALLNumbers.length()>1) {
                        // Each line is parsed on its own; String.split drops trailing empty
                        // strings, so a final newline adds no entry.
                        String[] mobileNumbersAll = mobileALLNumbers.split("\n");
                        for (int i = 0; i < mobileNumbersAll.length; i++) {
                            // The labels, parentheses and spaces are removed as literal text
                            // anywhere in the line. For example, "O. (0281) 2440031" becomes
                            // "02812440031" before the area code step.
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("O.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("R.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("(", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(")", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(" ", "");
                            // A separator ("-" before "/") followed by more characters than precede
                            // it joins an area code to its local number, so it is dropped and the
                            // line stays one number.
                            mobileNumbersAll[i] = Webservice.joinStdCode(mobileNumbersAll[i]);
                            // A separator still present after the area code step means the line
                            // lists two numbers sharing a prefix.
                            if (mobileNumbersAll[i].contains("-") || mobileNumbersAll[i].contains("/")) {

                                // "-" takes priority over "/" when both appear, and only the first
                                // occurrence is used as the split point.
                                int index = mobileNumbersAll[i].contains("-") ?
                                        mobileNumbersAll[i].indexOf("-") : mobileNumbersAll[i].indexOf("/");
                                //Storing landline no
                                String LandlineNumber = mobileNumbersAll[i].substring(0, index);
                                //Suffix after the separator
                                String MobileNumber = mobileNumbersAll[i].substring(index + 1);

                                //Second number: first number with its last digits replaced by the suffix
                                String MobileNumber1 = mobileNumbersAll[i].substring(0, Math.max(0, index - MobileNumber.length())) + MobileNumber;

                                // For example, "2345678/79" gives index 7 and suffix "79", so the
                                // numbers are "2345678" and "23456" + "79" = "2345679".
                                numbersList.add(LandlineNumber);
                                // Math.max keeps the cut from going negative when the suffix is
                                // longer than the prefix. For example, "12/345" gives index 2 and
                                // suffix "345", so the second number is "345" alone.
                                numbersList.add(MobileNumber1);
                                // Lines after a split line are read too.
                            }else {
                                // A line with no separator is added exactly as cleaned, so a blank
                                // line between two numbers adds an empty entry.
                                numbersList.add(mobileNumbersAll[i]);
                            }
                        }
                    }
                    // The count decides the action: one number is dialed directly, zero returns
                    // without any feedback, and two or more go to the chooser dialog.
                    if(numbersList.size()==1){
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + numbersList.get(0)));
                        context.startActivity(callIntent);
                    }else if(numbersList.size()==0){
                        return;
                    }else {

                        openDialog(numbersList);
                    }
                }
            });

            // Parses the mobile text exactly as the call listener does, but sends every result to
            // an SMS screen instead of offering a choice.
            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mobileALLNumbers =  governmentDetailList.get(getAdapterPosition()).getGovernment_college_mobile_no();
                    final List<String> numbersList = new ArrayList<>();
                    // As in the call listener, any text from "Fax." onward is dropped before
                    // parsing.
                    int faxIndex = mobileALLNumbers != null ? mobileALLNumbers.indexOf("Fax.") : -1;
                    if(faxIndex>=0) {
                        //Trim fax no
                        mobileALLNumbers=mobileALLNumbers.substring(0,faxIndex);
                    }
                    if(mobileALLNumbers!=null &&mobileALLNumbers.length()>1){
                        String[] mobileNumbersAll = mobileALLNumbers.split("\n");
                        for (int i = 0; i < mobileNumbersAll.length; i++) {
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("O.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("R.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("(", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(")", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(" ", "");
                            // The area code step runs before the separator check, the same as in
                            // the call listener.
                            mobileNumbersAll[i] = Webservice.joinStdCode(mobileNumbersAll[i]);
                            if(mobileNumbersAll[i].contains("-") || mobileNumbersAll[i].contains("/")){

                                int index = mobileNumbersAll[i].contains("-") ?
                                        mobileNumbersAll[i].indexOf("-") : mobileNumbersAll[i].indexOf("/");
                                //Storing landline no
                                String LandlineNumber = mobileNumbersAll[i].substring(0,index);
                                //Suffix after the separator
                                String MobileNumber= mobileNumbersAll[i].substring(index+1);

                                //Second number: first number with its last digits replaced by the suffix
                                String MobileNumber1= mobileNumbersAll[i].substring(0,Math.max(0, index-MobileNumber.length()))+MobileNumber;

                                numbersList.add(LandlineNumber);
                                numbersList.add(MobileNumber1);
                            }else{
                                numbersList.add(mobileNumbersAll[i]);
                            }
                        }
                    }

                    // The one-number branch and the several-numbers branch build the same intent,
                    // so only the first parsed number is ever texted.
                    if(numbersList.size()==1){
                        Uri sms_uri = Uri.parse("smsto:"+ numbersList.get(0));
                        // ACTION_SENDTO with a smsto: URI opens a messaging app addressed to that
                        // number.
                        Intent sms_intent = new Intent(Intent.ACTION_SENDTO,sms_uri);
                        // An empty sms_body leaves the message text blank.
                        sms_intent.putExtra("sms_body","");
                        context.startActivity(sms_intent);

                    }else if(numbersList.size()==0){
                        return;
                    }else {
                        Uri sms_uri = Uri.parse("smsto:"+ numbersList.get(0));
                        Intent sms_intent = new Intent(Intent.ACTION_SENDTO,sms_uri);
                        sms_intent.putExtra("sms_body","");
                        context.startActivity(sms_intent);
                    }
                }
            });


        }
    }

    /**
     * The list is stored as passed, not copied, so callers that change it must notify the adapter
     * for rows to update.
     */
    public GovernmentDetailAdapter(Context context, List<GovernmentDetail> governmentDetailList){
        this.context = context;
        this.governmentDetailList = governmentDetailList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_govtdetail_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GovernmentDetail governmentD=governmentDetailList.get(position);

        // The name is set as is; only the fields below fall back to "-".
        holder.tvName.setText(governmentD.getGovernment_college_name());

        // A null or zero-length value shows "-" so a recycled row never keeps the previous entry's
        // text; the address, mobile and email checks below follow the same rule.
        if(governmentD.getGovernment_college_principal()!=null &&governmentD.getGovernment_college_principal().length()>0){
            holder.tvPrincipal.setText(governmentD.getGovernment_college_principal());
        }else{
            holder.tvPrincipal.setText("-");
        }

        if(governmentD.getGovernment_college_address()!=null &&governmentD.getGovernment_college_address().length()>0) {
            holder.tvAddress.setText(governmentD.getGovernment_college_address());
        }else{
            holder.tvAddress.setText("-");
        }

        if(governmentD.getGovernment_college_mobile_no()!=null&&governmentD.getGovernment_college_mobile_no().length()>0){
            holder.tvMobile.setText(governmentD.getGovernment_college_mobile_no());
        }else{
            holder.tvMobile.setText("-");
        }
        if(governmentD.getGovernment_college_email()!=null&&governmentD.getGovernment_college_email().length()>0){
            holder.tvEmail.setText(governmentD.getGovernment_college_email());
        }else{
            holder.tvEmail.setText("-");

        }


        // The label is 1-based, so position 0 shows "1)".
        holder.tvNumber.setText((position+1)+")");
    }

    @Override
    public int getItemCount() {
        // The row count follows the live list size.
        return governmentDetailList.size();
    }
}
