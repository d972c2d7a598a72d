/*
 * Lists commissioners with name, mobile text, address and photo, and turns the free-form mobile
 * field into dialable numbers for the call and message buttons. Both buttons split the field into
 * lines, strip each line, and expand entries joined by "-" or "/" into two numbers. The call
 * button then dials a single number directly, or opens a dialog of CallNumbersAdapter rows when
 * there are several. Filtering is handed to FilterClassCommissioner, which is given the live list
 * and this adapter. Handlers read the commissioner by adapter position at tap time.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Commissioner;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassCommissioner;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommissionerAdapter extends RecyclerView.Adapter<CommissionerAdapter.MyViewHolder> implements Filterable {

    /**
     * Holds the shown list. The constructor stores the caller's list here without copying, and the
     * filter object is built around this same reference.
     */
    public List<Commissioner> commissionerList;
    /**
     * Created on the first getFilter call and reused afterwards, so it stays tied to the list that
     * was current at that time.
     */
    FilterClassCommissioner filterClass;
    private String filename = null;
    private ProgressDialog pDialog;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvMobile, tvAddress, tvNumber;
        private ImageView ivImage, iv_call1, iv_message1;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvMobile = view.findViewById(R.id.tvMobile);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivImage = view.findViewById(R.id.ivImage);
            iv_call1 = view.findViewById(R.id.iv_call1);
            iv_message1 = view.findViewById(R.id.iv_message1);

            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<String> numberList = new ArrayList<>();

                    // The field must be non-null and longer than one character. Otherwise
                    // numberList stays empty and the tap does nothing.
                    if (commissionerList.get(getAdapterPosition()).getcommissioner_mobile() != null &&
                            commissionerList.get(getAdapterPosition()).getcommissioner_mobile().length() > 1) {
                        // Each line is stripped of "O.", "R.", brackets, commas and spaces. A "-"
                        // or "/" then splits it into two numbers. For example "O. (0712)
                        // 2561234-35" gives "07122561234" and "07122561235". A part after the
                        // separator longer than the part before it is the local number after an
                        // area code, so the two are joined: "0281-2440031" gives "02812440031".
                        String[] des = commissionerList.get(getAdapterPosition()).getcommissioner_mobile().split("\n");
                        // Each line of the field is handled on its own, so a field with two
                        // numbers on separate lines yields at least two entries.
                        for (int i = 0; i < des.length; i++) {
                            des[i] = des[i].replace("O.", "").replace("R.", "").replace("(", "").replace(")", "").replace(",", "").replace(" ", "");
                            des[i] = Webservice.joinStdCode(des[i]);
                            // "-" or "/" joins a second number given as a new ending for the first one
                            if (des[i].contains("-") || des[i].contains("/")) {
                                // When a line has both separators, "-" wins. The second number
                                // keeps the leading digits of the first part and swaps in the
                                // ending: "2561234-35" gives va 7 and second "35", so it adds
                                // "2561234" and then "25612" + "35" = "2561235". When the ending
                                // is as long as the first part or longer, the prefix is empty and
                                // the ending is added alone.
                                int va = des[i].contains("-") ? des[i].indexOf("-") : des[i].indexOf("/");
                                String second = des[i].substring(va + 1);
                                numberList.add(des[i].substring(0, va));
                                numberList.add(des[i].substring(0, Math.max(0, va - second.length())) + second);
                            }
                            else {
                                numberList.add(des[i]);
                            }
                        }
                    }
                    // One number is dialled at once. Several open the dialog for picking a number,
                    // where each row dials on tap.
                    if (numberList.size() == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + numberList.get(0)));
                        context.startActivity(intent);
                    } else if (numberList.size() == 0) {
                        return;
                    } else {
                        OpenDilogCall(numberList);
                    }

                }
            });

            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> numberList = new ArrayList<>();

                    if (commissionerList.get(getAdapterPosition()).getcommissioner_mobile() != null &&
                            commissionerList.get(getAdapterPosition()).getcommissioner_mobile().length() > 1) {
                        // This parsing is the same as the call button's, so a change to one must
                        // be made to the other to keep them in step.
                        String[] des = commissionerList.get(getAdapterPosition()).getcommissioner_mobile().split("\n");
                        for (int i = 0; i < des.length; i++) {
                            des[i] = des[i].replace("O.", "").replace("R.", "").replace("(", "").replace(")", "").replace(",", "").replace(" ", "");
                            des[i] = Webservice.joinStdCode(des[i]);
                            if (des[i].contains("-") || des[i].contains("/")) {
                                int va = des[i].contains("-") ? des[i].indexOf("-") : des[i].indexOf("/");
                                String second = des[i].substring(va + 1);
                                numberList.add(des[i].substring(0, va));
                                numberList.add(des[i].substring(0, Math.max(0, va - second.length())) + second);
                            }
                            else {
                                numberList.add(des[i]);
                            }
                        }
                    }
                    if (numberList.size() == 1) {
                        Uri uri = Uri.parse("smsto:" + numberList.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);

                    } else if (numberList.size() == 0) {
                        return;
                    } else {
                        // With several numbers the message still goes only to the first one, and
                        // the others are ignored here.
                        Uri uri = Uri.parse("smsto:" + numberList.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }

                }
            });

        }
    }

    /**
     * Keeps the caller's list by reference, so outside changes to it show up once the adapter is
     * notified.
     */
    public CommissionerAdapter(Context context, List<Commissioner> feedList) {
        this.commissionerList = feedList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.syndicate_members_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Commissioner commissioner = commissionerList.get(position);

        holder.tvName.setText(commissioner.getcommissioner_name());

        // A missing or empty mobile or address shows "-" instead of a blank line.
        if (commissioner.getcommissioner_mobile() != null && commissioner.getcommissioner_mobile().length() > 0) {
            holder.tvMobile.setText(commissioner.getcommissioner_mobile());
        } else {
            holder.tvMobile.setText("-");
        }
        if (commissioner.getcommissioner_address() != null && commissioner.getcommissioner_address().length() > 0) {
            holder.tvAddress.setText(commissioner.getcommissioner_address());
        } else {
            holder.tvAddress.setText("-");
        }
        // Position is zero-based, so the first row reads "1.".
        holder.tvNumber.setText(position + 1 + ".");

        // The default picture shows while loading and is set again on error, so a missing or
        // broken image path still leaves the default picture in place.
        Picasso.with(context).
                load(Webservice.imagePath(commissioner.getcommissioner_image())).
                placeholder(R.drawable.default_user)
                .into(holder.ivImage, new it.sephiroth.android.library.picasso.Callback() {
                    // Nothing extra is needed on success, because Picasso has already placed the
                    // image.
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        holder.ivImage.setImageResource(R.drawable.default_user);
                    }
                });

    }


    @Override
    public int getItemCount() {
        return commissionerList.size();
    }


    /**
     * Returns the live list, not a copy, so callers that change it must notify the adapter.
     */
    public List<Commissioner> getData() {
        return commissionerList;
    }

    @Override
    public Filter getFilter() {
        if (filterClass == null) {
            filterClass = new FilterClassCommissioner(commissionerList, this);
        }
        return filterClass;
    }

    /**
     * The context is cast to Activity to get its inflater, so this adapter must be built with an
     * Activity context or a ClassCastException is thrown here.
     */
    private void OpenDilogCall(final List<String> list) {
        final AlertDialog.Builder build = new AlertDialog.Builder(context);
        View vieww = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_call_view, null);
        build.setView(vieww);
        final ImageView ivClose = vieww.findViewById(R.id.ivClose);
        final RecyclerView rvNumbers = vieww.findViewById(R.id.rvNumbers);
        CallNumbersAdapter ad = new CallNumbersAdapter(context, list);
        // A one-column grid stacks the numbers as a plain vertical list.
        rvNumbers.setLayoutManager(new GridLayoutManager(context, 1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(ad);

        // The close listener captures this dialog, so the dialog is created and shown before the
        // listener is attached.
        final AlertDialog b = build.create();
        b.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.cancel();

            }
        });
    }

}
