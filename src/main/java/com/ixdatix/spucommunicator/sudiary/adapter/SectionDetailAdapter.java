/*
 * Lists section members with their extension, cell and mobile numbers, and lets the user dial or
 * text the mobile number. Both click listeners parse the raw mobile text the same way: everything
 * from "Fax." on is dropped, the rest is split into lines, labels, brackets and spaces are
 * stripped, the area code is joined, and a line with "-" or "/" is expanded into two numbers. The
 * call button dials a single number straight away or opens openDialog with a CallNumbersAdapter
 * for several. The message button texts the first number. An empty result does nothing.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionDetailAdapter extends RecyclerView.Adapter<SectionDetailAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, so changes the caller makes to the list show here once the adapter is
     * notified.
     */
    private List<Section> sectionDetailList;
    /**
     * Overwritten by each new view holder; the listener is attached in that same constructor, so
     * every row keeps its own button's listener.
     */
    private ImageView iv_call1;

    public SectionDetailAdapter(Context context, List<Section> CollegedetailList) {
        this.context = context;
        this.sectionDetailList = CollegedetailList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_sectiondetail_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        Section Section_detail = sectionDetailList.get(i);

        viewHolder.tvName.setText(Section_detail.getSection_head_member_name());

        // A null or empty value shows "-", and the same rule applies to the cell and mobile fields
        // below.
        if (Section_detail.getSection_head_member_ext_no() != null && Section_detail.getSection_head_member_ext_no().length() > 0){
            viewHolder.tvExt.setText(Section_detail.getSection_head_member_ext_no());
        }
        else {
            viewHolder.tvExt.setText("-");
        }

        if (Section_detail.getSection_head_member_cell_no() != null && Section_detail.getSection_head_member_cell_no().length() > 0){
            viewHolder.tvCell.setText(Section_detail.getSection_head_member_cell_no());
        }
        else {
            viewHolder.tvCell.setText("-");
        }

        if (Section_detail.getSection_head_member_mobile() != null && Section_detail.getSection_head_member_mobile().length() > 0){
            viewHolder.tvMobile.setText(Section_detail.getSection_head_member_mobile());
        }
        else {
            viewHolder.tvMobile.setText("-");
        }

        // Numbered from 1 with a trailing dot: position 2 shows "3.".
        viewHolder.tvNumber.setText((i + 1) + ".");
    }

    @Override
    public int getItemCount() {
        return sectionDetailList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvName,tvNumber,tvCell,tvMobile,tvExt;
        private ImageView iv_message1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvExt = (TextView)itemView.findViewById(R.id.tvExt);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvCell=(TextView)itemView.findViewById(R.id.tvCell);
            tvMobile=(TextView)itemView.findViewById(R.id.tvMobile);
            iv_call1=(ImageView) itemView.findViewById(R.id.iv_call1);
            iv_message1=(ImageView) itemView.findViewById(R.id.iv_message1);

            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read at click time from the row's current position.
                    String phoneNO = sectionDetailList.get(getAdapterPosition()).getSection_head_member_mobile();
                    List<String> list = new ArrayList<>();
                    // Null text gives -1, so the cut is skipped; otherwise everything from "Fax."
                    // on is removed, e.g. "2440031\nFax. 2440032" keeps only "2440031\n".
                    int pos = phoneNO != null ? phoneNO.indexOf("Fax.") : -1;
                    if (pos >= 0){
                        phoneNO = phoneNO.substring(0,pos);
                    }
                    // Text of one character or less yields no numbers.
                    if (phoneNO != null && phoneNO.length() > 1){
                        // Each line gives one number, or two when it holds a separator.
                        String[] phone = phoneNO.split("\n");
                        for (int i = 0; i < phone.length ; i++ ){
                            // The labels are removed first, then brackets and spaces: "O. (0281)
                            // 2440031" becomes "02812440031".
                            phone[i] = phone[i].replace("O.","");
                            phone[i] = phone[i].replace("R.","");
                            phone[i] = phone[i].replace("(","");
                            phone[i] = phone[i].replace(")","").replace(" ","");
                            // A part after the separator longer than the part before it is the
                            // local number after an area code, so the two are joined:
                            // "0281-2440031" gives "02812440031".
                            phone[i] = Webservice.joinStdCode(phone[i]);
                            // A "-" takes priority over "/", and only the first separator counts.
                            // Lines after a range line are read too.
                            if (phone[i].contains("-") || phone[i].contains("/")){
                                // The part after the separator replaces the trailing digits of the first number
                                String str;
                                int ch;
                                if (phone[i].contains("-")){
                                    ch = phone[i].indexOf("-");
                                }
                                else {
                                    ch = phone[i].indexOf("/");
                                }
                                // Text after the separator; when the separator is last this is
                                // empty and the second entry equals the first.
                                str = phone[i].substring(ch+1);

                                // The first number is everything before the separator.
                                list.add(phone[i].substring(0,ch));
                                // The suffix replaces the same number of trailing digits. For
                                // example, "2345678/79" gives "2345678" and "2345679".
                                list.add(phone[i].substring(0,Math.max(0, ch-str.length())) + str);
                            }
                            else {
                                list.add(phone[i]);
                            }
                        }
                    }
                    for (int i=0;i<list.size();i++){
                    }
                    // With exactly one number the dialer opens with it filled in; ACTION_DIAL does
                    // not place the call itself.
                    if (list.size() == 1){
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + list.get(0)));
                        context.startActivity(callIntent);
                    }
                    else if (list.size() != 0){
                        // Several numbers are offered in a dialog so the user can choose.
                        openDialog(list);
                    }
                }
            });

            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mobile text is parsed exactly as in the call listener above.
                    String phoneNO = sectionDetailList.get(getAdapterPosition()).getSection_head_member_mobile();
                    List<String> list = new ArrayList<>();
                    int pos = phoneNO != null ? phoneNO.indexOf("Fax.") : -1;
                    if (pos >= 0){
                        phoneNO = phoneNO.substring(0,pos);
                    }
                    if (phoneNO != null && phoneNO.length() > 1){
                        String[] phone = phoneNO.split("\n");
                        for (int i = 0; i < phone.length ; i++ ){
                            phone[i] = phone[i].replace("O.","");
                            phone[i] = phone[i].replace("R.","");
                            phone[i] = phone[i].replace("(","");
                            phone[i] = phone[i].replace(")","").replace(" ","");
                            phone[i] = Webservice.joinStdCode(phone[i]);
                            if (phone[i].contains("-") || phone[i].contains("/")){
                                // The part after the separator replaces the trailing digits of the first number
                                String str;
                                int ch;
                                if (phone[i].contains("-")){
                                    ch = phone[i].indexOf("-");
                                }
                                else {
                                    ch = phone[i].indexOf("/");
                                }
                                str = phone[i].substring(ch+1);

                                list.add(phone[i].substring(0,ch));
                                list.add(phone[i].substring(0,Math.max(0, ch-str.length())) + str);
                            }
                            else {
                                list.add(phone[i]);
                            }
                        }
                    }
                    for (int i=0;i<list.size();i++){
                    }
                    if (list.size() == 1){
                        // The messaging app opens addressed to the number with an empty body.
                        Uri uri = Uri.parse("smsto:" + list.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }
                    else if (list.size() != 0){
                        // With several numbers the message is addressed to the first one only.
                        Uri uri = Uri.parse("smsto:" + list.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }
                }
            });
        }
    }
    /**
     * Shows the numbers in a single-column list through a CallNumbersAdapter; the context must be
     * an Activity for the inflater cast, and the close icon cancels the dialog.
     */
    private void openDialog(List<String> list) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_call_view,null);
        mBuilder.setView(view);

        final ImageView ivClose = view.findViewById(R.id.ivClose);
        final RecyclerView rvNumbers = view.findViewById(R.id.rvNumbers);
        final CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context,list);
        rvNumbers.setLayoutManager(new GridLayoutManager(context,1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);

        final AlertDialog mDialog = mBuilder.create();
        mDialog.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }
}
