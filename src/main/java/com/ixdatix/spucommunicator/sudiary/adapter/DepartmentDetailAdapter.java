/*
 * Shows the members of one department as a numbered list of cards with name, designation, phone
 * text, email and photo, and turns the free-form phone text into numbers when a card's call or
 * message icon is tapped. Each view holder attaches both click listeners once, when it is created,
 * and at click time they read the row's current adapter position from the list given to the
 * constructor. The call listener opens the dialer when parsing yields one number and otherwise
 * shows a dialog listing every number through CallNumbersAdapter. The message listener runs the
 * same parsing steps on its own copy of the text and opens the SMS composer for the first number.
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
import com.ixdatix.spucommunicator.sudiary.bean.DepartmentsDetail;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDetailAdapter extends RecyclerView.Adapter<DepartmentDetailAdapter.MyViewHolder> {
    /**
     * Used to build dialogs, load images and start the dialer and SMS activities; openDialog casts
     * it to Activity, so it must be one.
     */
    Context context;

    /**
     * Set by each MyViewHolder constructor to that holder's call icon, and the listener is
     * attached right after, so each row keeps its own listener even though the field ends up
     * holding the icon of the last holder created.
     */
    private ImageView iv_call1;
    /**
     * Kept by reference, not copied; rows are read by position both while binding and when a call
     * or message icon is clicked.
     */
    private List<DepartmentsDetail> departmentsDetailList;

    public DepartmentDetailAdapter(Context context, List<DepartmentsDetail> departmentsDetailList) {
        this.context = context;
        this.departmentsDetailList = departmentsDetailList  ;
    }

    /**
     * Shows a dialog whose single-column list offers each parsed number through
     * CallNumbersAdapter; it is reached only from the call listener when parsing produced two or
     * more numbers.
     */
    private void openDialog(List<String> mobileNumbersList) {
        //to display dialog box for number.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The cast needs the constructor's context to be an Activity; any other Context throws
        // ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_call_view, null);
        dialogBuilder.setView(dialogView);

        //casting view
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = (RecyclerView) dialogView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context, mobileNumbersList);
        rvNumbers.setLayoutManager(new GridLayoutManager(context, 1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);

        // The dialog is created before the close listener below is set so that the listener can
        // capture it and cancel it.
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        //call on close Image view
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView adds the card to the parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_dept_detail_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DepartmentsDetail departmentDetail = departmentsDetailList.get(position);

        holder.tvTeacher.setText(departmentDetail.getDepartment_member_teacher_name());

        // Null or empty designation, mobile and email each show "-", so a recycled card never
        // keeps text from an earlier row; the stored value is left unchanged, so the click
        // listeners still parse the original text.
        if (departmentDetail.getDepartment_member_designation() != null && departmentDetail.getDepartment_member_designation().length() > 0)
            holder.tvPost.setText(departmentDetail.getDepartment_member_designation());
        else
            holder.tvPost.setText("-");

        if (departmentDetail.getDepartment_member_mobile() != null && departmentDetail.getDepartment_member_mobile().length() > 0)
            holder.tvMobile.setText(departmentDetail.getDepartment_member_mobile());
        else
            holder.tvMobile.setText("-");

        if (departmentDetail.getDepartment_member_email() != null && departmentDetail.getDepartment_member_email().length() > 0)
            holder.tvEmail.setText(departmentDetail.getDepartment_member_email());
        else
            holder.tvEmail.setText("-");

        // The URL comes from Webservice.imagePath applied to the member's image value;
        // default_user is shown while loading and set again by the error callback when loading
        // fails.
        Picasso.with(context)
                .load(Webservice.imagePath(departmentDetail.getDepartment_member_image()))
                .placeholder(R.drawable.default_user)
                .into(holder.ivImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        holder.ivImage.setImageResource(R.drawable.default_user);
                    }
                });

        // Numbering is one-based: position 0 shows "1.".
        holder.tvNumber.setText((position + 1) + ".");
    }

    @Override
    public int getItemCount() {
        return departmentsDetailList.size();
    }

    /**
     * Holds the views of one card and wires its call and message icons once at creation; both
     * listeners look up their row through getAdapterPosition when clicked, so they follow the
     * row's current position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTeacher, tvEmail, tvPost, tvNumber, tvMobile;
        private ImageView iv_message1;
        private ImageView ivImage;

        public MyViewHolder(View view) {
            super(view);

            tvTeacher = (TextView) view.findViewById(R.id.tvTeacher);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);
            tvPost = (TextView) view.findViewById(R.id.tvPost);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvMobile = (TextView) view.findViewById(R.id.tvMobile);
            iv_call1 = (ImageView) view.findViewById(R.id.iv_call1);
            iv_message1 = (ImageView) view.findViewById(R.id.iv_message1);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            /* Handle Call button on click */
            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    position = getAdapterPosition();
                    String numbers = departmentsDetailList.get(position).getDepartment_member_mobile();  //get Number from the clicked item

                    List<String> convertedNumbers = new ArrayList<>();

                    // Everything from the first "Fax." onward is dropped before splitting, so
                    // "2795515 Fax. 2795516" keeps only "2795515 ", and a value that starts with
                    // "Fax." leaves an empty string that yields no numbers.
                    if (numbers != null && numbers.indexOf("Fax.") >= 0)
                        numbers = numbers.substring(0, numbers.indexOf("Fax."));

                    //if Number is not null and has more than one character
                    if (numbers != null && numbers.length() > 1) {
                        //split string array by splitting newline
                        String[] myString = numbers.split("\n");

                        //to remove unwanted string from textview number.
                        for (int i = 0; i < myString.length; i++) {
                            // Strips the "O." and "R." markers, brackets and spaces, so "O. (0265)
                            // 2795515" becomes "02652795515".
                            myString[i] = myString[i].replace("O.", "");
                            myString[i] = myString[i].replace("R.", "");
                            myString[i] = myString[i].replace("(", "");
                            myString[i] = myString[i].replace(")", "");
                            myString[i] = myString[i].replace(" ", "");
                            // A line containing "-" is split at its first "-"; "/" is looked at
                            // only when there is no "-". A line with neither is added as it is, so
                            // a blank line in the middle adds an empty entry.
                            if (myString[i].contains("-") || myString[i].contains("/"))
                                if (myString[i].contains("-")){
                                    // Example with a longer second part: "0265-2795515" gives
                                    // index 4 and str2 "2795515" (7 chars), so "0265" is added,
                                    // indexOfPhone is -3, and that entry is replaced by
                                    // "02652795515", leaving one number.
                                    int index = myString[i].indexOf("-");
                                    String str2 = myString[i].substring(index + 1); //get after character -
                                    convertedNumbers.add(myString[i].substring(0, index));  //number before the -
                                    int indexOfPhone = index - str2.length();    //start of the digits replaced by the part after the -
                                    //when the part after the - is longer than the part before it, it is the local number after an area code
                                    if (indexOfPhone >= 0) {
                                        // Example with a shorter second part: "2795515-16" gives
                                        // index 7 and str2 "16", so "2795515" is added,
                                        // indexOfPhone is 5, and "27955" + "16" adds "2795516" as
                                        // a second number.
                                        convertedNumbers.add(myString[i].substring(0, indexOfPhone) + str2);
                                    } else {
                                        convertedNumbers.set(convertedNumbers.size() - 1, myString[i].substring(0, index) + str2);
                                    }
                                    // Numbers from earlier lines are kept, and later lines are read
                                    // too.
                                } else {
                                    // Same steps with "/" as the separator: "2795515/16" yields
                                    // "2795515" and "2795516", while "0265/2795515" yields the
                                    // single number "02652795515".
                                    int index = myString[i].indexOf("/");
                                    String str2 = myString[i].substring(index + 1); //get after character /
                                    convertedNumbers.add(myString[i].substring(0, index));  //number before the /
                                    int indexOfPhone = index - str2.length();    //start of the digits replaced by the part after the /
                                    //when the part after the / is longer than the part before it, it is the local number after an area code
                                    if (indexOfPhone >= 0) {
                                        convertedNumbers.add(myString[i].substring(0, indexOfPhone) + str2);
                                    } else {
                                        convertedNumbers.set(convertedNumbers.size() - 1, myString[i].substring(0, index) + str2);
                                    }
                                }
                            else
                                convertedNumbers.add(myString[i]);
                        }
                    }

                    for (int i = 0; i < convertedNumbers.size(); i++) {
                    }

                    //call numbers to check for single or multiple numbers.
                    if (convertedNumbers.size() == 1) {
                        //launch dialer with number
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Exactly one number: ACTION_DIAL opens the dialer with it filled in but
                        // does not place the call. No numbers returns without any message, and two
                        // or more go to openDialog for the user to choose.
                        intent.setData(Uri.parse("tel:" + convertedNumbers.get(0)));
                        context.startActivity(intent);
                    } else if (convertedNumbers.size() == 0) {
                        return;
                    } else
                        openDialog(convertedNumbers);
                }
            });

            // Parses the mobile text with the same steps as the call listener; the worked examples
            // there apply here too.
            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    position = getAdapterPosition();
                    String numbers = departmentsDetailList.get(position).getDepartment_member_mobile();  //get Number from the clicked item

                    List<String> convertedNumbers = new ArrayList<>();

                    if (numbers != null && numbers.indexOf("Fax.") >= 0)
                        numbers = numbers.substring(0, numbers.indexOf("Fax."));

                    if (numbers != null && numbers.length() > 1) {
                        String[] myString = numbers.split("\n");

                        for (int i = 0; i < myString.length; i++) {
                            myString[i] = myString[i].replace("O.", "");
                            myString[i] = myString[i].replace("R.", "");
                            myString[i] = myString[i].replace("(", "");
                            myString[i] = myString[i].replace(")", "");
                            myString[i] = myString[i].replace(" ", "");
                            if (myString[i].contains("-") || myString[i].contains("/"))
                                if (myString[i].contains("-")){
                                    int index = myString[i].indexOf("-");
                                    String str2 = myString[i].substring(index + 1); //get after character -
                                    convertedNumbers.add(myString[i].substring(0, index));  //number before the -
                                    int indexOfPhone = index - str2.length();    //start of the digits replaced by the part after the -
                                    if (indexOfPhone >= 0) {
                                        convertedNumbers.add(myString[i].substring(0, indexOfPhone) + str2);
                                    } else {
                                        convertedNumbers.set(convertedNumbers.size() - 1, myString[i].substring(0, index) + str2);
                                    }
                                } else {
                                    int index = myString[i].indexOf("/");
                                    String str2 = myString[i].substring(index + 1); //get after character /
                                    convertedNumbers.add(myString[i].substring(0, index));  //number before the /
                                    int indexOfPhone = index - str2.length();    //start of the digits replaced by the part after the /
                                    if (indexOfPhone >= 0) {
                                        convertedNumbers.add(myString[i].substring(0, indexOfPhone) + str2);
                                    } else {
                                        convertedNumbers.set(convertedNumbers.size() - 1, myString[i].substring(0, index) + str2);
                                    }
                                }
                            else
                                convertedNumbers.add(myString[i]);
                        }
                    }

                    for (int i = 0; i < convertedNumbers.size(); i++) {
                    }

                    // Any non-empty result opens the SMS composer through ACTION_SENDTO with an
                    // smsto: URI and an empty sms_body; with two or more numbers only the first is
                    // used, so "2795515/16" messages "2795515".
                    if (convertedNumbers.size() == 1) {
                        Uri uri = Uri.parse("smsto:" + convertedNumbers.get(0));
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        sendIntent.putExtra("sms_body", "");
                        context.startActivity(sendIntent);
                    } else if (convertedNumbers.size() == 0) {
                        // Reached for a null, one-character or fax-only mobile value, which all
                        // parse to no numbers.
                        return;
                    } else {
                        Uri uri = Uri.parse("smsto:" + convertedNumbers.get(0));
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        sendIntent.putExtra("sms_body", "");
                        context.startActivity(sendIntent);
                    }
                }
            });

        }
    }
}
