/*
 * Shows the detail entries for one city as a numbered list and puts a dash in any blank field.
 * Each entry's phone text is turned into dialable numbers. The call and message icons use the same
 * parsing steps, written out twice: cut the text at "Fax.", split it into lines, strip labels,
 * brackets and spaces, and split any line holding - or / into two numbers. The call icon dials a
 * single number at once and offers several in a dialog from openDialog; the message icon texts the
 * first. getFilter returns one FilterClassSelfFinance, created on first use over the same list.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinanceDetail;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassSelfFinance;

import java.util.ArrayList;
import java.util.List;

public class SelfFinanceDetailAdapter extends RecyclerView.Adapter<SelfFinanceDetailAdapter.MyViewHolder> implements Filterable {
    Context context;
    /**
     * This is the same list object the caller passed in, so SelfFinanceAdapter's later changes to
     * it show up here, and the filter works on it too.
     */
    public List<SelfFinanceDetail> selfFinanceDetailList;
    /**
     * This lives on the adapter, so each new holder overwrites it. The listener is attached to the
     * view found at that moment, so every row keeps its own handler.
     */
    private ImageView iv_call1;
    private FilterClassSelfFinance filterClass;

    public SelfFinanceDetailAdapter(Context context,List<SelfFinanceDetail> selfFinanceDetailList) {
        this.context=context;
        this.selfFinanceDetailList = selfFinanceDetailList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber,tvName,tvPrincipal,tvAddress,tvMobile,tvEmail;
        private LinearLayout lnrEmail,lnrAddress,lnrPost;
        private ImageView iv_message1;

        public MyViewHolder(View view) {
            super(view);
            tvName=(TextView) view.findViewById(R.id.tvName);
            tvPrincipal=(TextView) view.findViewById(R.id.tvPrincipal);
            tvNumber=(TextView) view.findViewById(R.id.tvNumber);
            tvEmail=(TextView) view.findViewById(R.id.tvEmail);
            tvAddress=(TextView) view.findViewById(R.id.tvAddress);
            tvMobile=(TextView) view.findViewById(R.id.tvMobile);
            iv_call1=(ImageView) view.findViewById(R.id.iv_call1);
            iv_message1=(ImageView) view.findViewById(R.id.iv_message1);
            lnrPost=(LinearLayout) view.findViewById(R.id.lnrPost);
            lnrAddress=(LinearLayout) view.findViewById(R.id.lnrAddress);
            lnrEmail=(LinearLayout) view.findViewById(R.id.lnrEmail);
            // The post, address and email rows of the layout are hidden for every entry.
            // onBindViewHolder still sets the address and email text, but it is not visible.
            lnrPost.setVisibility(View.GONE);
            lnrAddress.setVisibility(View.GONE);
            lnrEmail.setVisibility(View.GONE);
            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw field can hold several numbers on separate lines, with labels and a
                    // fax part.
                    String obj=selfFinanceDetailList.get(getAdapterPosition()).getself_finance_college_mobile_no();
                    List<String> numberList=new ArrayList<>();
                    // Everything from "Fax." onward is dropped. A null field gives -1 here and is
                    // caught by the null check below.
                    int index=obj != null ? obj.indexOf("Fax.") : -1;
                    if (index>=0) {
                        obj = obj.substring(0, index);
                    }
                    // Text of length 0 or 1 yields no numbers, so the click then does nothing.
                    if(obj != null && obj.length() > 1) {
                        String[] output = obj.split("\n");
                        for (int i = 0; i < output.length; i++) {
                            // Removing labels, brackets and spaces leaves only digits and
                            // separators. For example, O. (0281) 2440031 becomes 02812440031.
                            output[i] = output[i].replace("O.","");
                            output[i] = output[i].replace("R.","");
                            output[i] = output[i].replace("(","");
                            output[i] = output[i].replace(")","");
                            output[i] = output[i].replace(" ","");
                            // A part after the separator longer than the part before it is the
                            // local number after an area code, so the two are joined:
                            // "0281-2440031" gives "02812440031".
                            output[i] = Webservice.joinStdCode(output[i]);
                            // "12345-6" means two numbers: the second replaces the trailing digits of the first
                            if(output[i].contains("-") || output[i].contains("/"))
                            {
                                // A dash is chosen over a slash even when the slash comes first,
                                // and only the first separator splits the line. For 2440031-32,
                                // number1 is 2440031 and number2 is 32; the second number is 24400
                                // followed by 32, so 2440032. Math.max keeps the cut at 0 when
                                // number2 is longer, so 12-345 gives 12 and 345.
                                int index1 = (output[i].contains("-")) ? output[i].indexOf("-") : output[i].indexOf("/");
                                String number2=output[i].substring(index1+1);
                                String number1=output[i].substring(0,index1);
                                numberList.add(number1);
                                numberList.add(number1.substring(0,Math.max(0, number1.length()-number2.length()))+number2);
                                // Parsing goes on with the lines after it.
                            }
                            else
                                numberList.add(output[i]);
                        }
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    if(numberList.size() == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+ numberList.get(0)));
                        context.startActivity(intent);
                    } else if(numberList.size() == 0) {
                        return;
                    } else {
                        // With two or more numbers, the user picks one in a dialog.
                        openDialog(numberList);
                    }
                }
            });

            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These parsing steps repeat the call icon's. A change made in one copy must
                    // also be made in the other, or the two icons will find different numbers.
                    String obj=selfFinanceDetailList.get(getAdapterPosition()).getself_finance_college_mobile_no();
                    List<String> numberList=new ArrayList<>();
                    int index=obj != null ? obj.indexOf("Fax.") : -1;
                    if (index>=0) {
                        obj = obj.substring(0, index);
                    }
                    if(obj != null && obj.length() > 1) {
                        String[] output = obj.split("\n");
                        for (int i = 0; i < output.length; i++) {
                            output[i] = output[i].replace("O.","");
                            output[i] = output[i].replace("R.","");
                            output[i] = output[i].replace("(","");
                            output[i] = output[i].replace(")","");
                            output[i] = output[i].replace(" ","");
                            output[i] = Webservice.joinStdCode(output[i]);
                            if(output[i].contains("-") || output[i].contains("/"))
                            {
                                int index1 = (output[i].contains("-")) ? output[i].indexOf("-") : output[i].indexOf("/");
                                String number2=output[i].substring(index1+1);
                                String number1=output[i].substring(0,index1);
                                numberList.add(number1);
                                numberList.add(number1.substring(0,Math.max(0, number1.length()-number2.length()))+number2);
                            }
                            else
                                numberList.add(output[i]);
                        }
                    }
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number, with an empty body.
                    if(numberList.size() == 1) {
                        Uri sms_uri = Uri.parse("smsto:"+numberList.get(0));
                        Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                        sms_intent.putExtra("sms_body", "");
                        context.startActivity(sms_intent);
                    } else if(numberList.size() == 0) {
                        return;
                    } else {
                        // With several numbers, only the first is texted and no chooser is shown.
                        Uri sms_uri = Uri.parse("smsto:"+numberList.get(0));
                        Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
                        sms_intent.putExtra("sms_body", "");
                        context.startActivity(sms_intent);
                    }
                }
            });
        }
    }

    /**
     * Lists the numbers in a dialog through CallNumbersAdapter. The cast below needs context to be
     * an Activity. Unlike the city dialog, closing this one changes no flag.
     */
    private void openDialog(List<String> number)
    {
        AlertDialog.Builder dialog_ =new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_call_view, null);
        dialog_.setView(dialogView);
        ImageView ivClose=(ImageView) dialogView.findViewById(R.id.ivClose);
        RecyclerView rvNumbers=(RecyclerView) dialogView.findViewById(R.id.rvNumbers);
        CallNumbersAdapter callNumbersAdapter=new CallNumbersAdapter(context,number);
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(context, 1);
        rvNumbers.setLayoutManager(mLayoutManager1);
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);
        final AlertDialog dialog=dialog_.create();
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    @Override
    public SelfFinanceDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_govtdetail_list, parent, false);
        return new SelfFinanceDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SelfFinanceDetailAdapter.MyViewHolder holder, int position) {
        SelfFinanceDetail obj = selfFinanceDetailList.get(position);
        // The animation starts on every bind, so rows animate again whenever they are rebound
        // while scrolling.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));
        holder.tvName.setText(obj.getself_finance_college_name());
        // A null or empty field shows a dash, so no value is ever left blank.
        if(obj.getself_finance_college_principal() != null && obj.getself_finance_college_principal().length() >0) {
            holder.tvPrincipal.setText(obj.getself_finance_college_principal());
        } else {
            holder.tvPrincipal.setText("-");
        }
        if(obj.getself_finance_college_address() != null && obj.getself_finance_college_address().length() >0) {
            holder.tvAddress.setText(obj.getself_finance_college_address());
        } else {
            holder.tvAddress.setText("-");
        }

        if(obj.getself_finance_college_mobile_no() != null && obj.getself_finance_college_mobile_no().length() >0) {
            holder.tvMobile.setText(obj.getself_finance_college_mobile_no());
        } else {
            holder.tvMobile.setText("-");
        }

        if(obj.getself_finance_college_email() != null && obj.getself_finance_college_email().length() >0) {
            holder.tvEmail.setText(obj.getself_finance_college_email());
        } else {
            holder.tvEmail.setText("-");
        }

        // Numbering starts at 1 and ends with a dot: position 0 shows 1.
        holder.tvNumber.setText((position+1)+".");

    }

    @Override
    public int getItemCount() {
        return selfFinanceDetailList.size();
    }

    @Override
    public Filter getFilter() {

        // The filter is created once, over the list held at that moment, and the same instance is
        // returned on later calls.
        if (filterClass == null) {
            filterClass = new FilterClassSelfFinance(selfFinanceDetailList, this);
        }
        return filterClass;
    }
}
