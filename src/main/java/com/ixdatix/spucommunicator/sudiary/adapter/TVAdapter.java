/*
 * Shows TV records as rows of serial, name, contact person, mobile text and address, and turns
 * each row's call and message icons into dialer and SMS intents. Both handlers read the record at
 * the holder's current adapter position, split its mobile field on newlines, clean each line and
 * expand a 'number-suffix' line into two numbers. Calling dials a single number directly and opens
 * a CallNumbersAdapter dialog for several, while messaging uses the first number collected. The
 * list is shared with a lazily built FilterClassTv, and openDialog needs the Context to be an
 * Activity.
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
import com.ixdatix.spucommunicator.sudiary.bean.TV;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassTv;

import java.util.ArrayList;
import java.util.List;

public class TVAdapter extends RecyclerView.Adapter<TVAdapter.MyViewHolder> implements Filterable {
    /**
     * Built on the first getFilter call from the list held then and reused afterwards.
     */
    FilterClassTv filterClass;
    /**
     * Read both when binding and at tap time, so handlers act on whatever list this field holds
     * when an icon is pressed.
     */
    public List<TV> tvList;
    private String filename = null;
    private ProgressDialog pDialog;
    /**
     * Used for intents, the row animation and the dialog; openDialog casts it to Activity.
     */
    private Context context;

    /**
     * Views are found once and both listeners are set here, so a recycled holder keeps them and
     * only its position changes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvAddress, tvMobile, tvPerson,tvFax,tvNumber;
        private ImageView iv_message1, iv_call1, ivImage;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvMobile = (TextView) view.findViewById(R.id.tvMobile);
            tvPerson = (TextView) view.findViewById(R.id.tvPerson);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);

            iv_call1 = (ImageView) view.findViewById(R.id.iv_call1);
            iv_message1 = (ImageView) view.findViewById(R.id.iv_message1);

            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String>number=new ArrayList<>();

                    // A null field, or one with a single character, yields no numbers and the tap
                    // does nothing.
                    if(tvList.get(getAdapterPosition()).getMobile()!=null && tvList.get(getAdapterPosition()).getMobile().length()>1) {
                        // Each line is a separate entry; a blank line stays as an empty string.
                        String[] mb=tvList.get(getAdapterPosition()).getMobile().split("\n");

                        for (int j=0;j<mb.length;++j)
                        {
                            // Removes labels and punctuation so each line becomes a bare number,
                            // e.g. "(0123) 45,67" becomes "01234567". A part after the separator
                            // longer than the part before it is the local number after an area
                            // code, so the two are joined: "0281-2440031" gives "02812440031".
                            mb[j]=mb[j].replace("O.","").replace("R.","").replace("(","").replace(")","").replace(",","").replace(" ","");
                            // The join sees the cleaned line, with spaces and brackets already
                            // removed.
                            mb[j] = Webservice.joinStdCode(mb[j]);
                            // "number-suffix" or "number/suffix": the suffix replaces the last digits of the number
                            if (mb[j].contains("-") || mb[j].contains("/")) {
                                // With both '-' and '/' present, the first '-' splits the line and
                                // any other separator stays in the suffix.
                                int firstletter = 0;
                                if (mb[j].contains("-"))
                                    firstletter = mb[j].indexOf("-");
                                else
                                    firstletter = mb[j].indexOf("/");

                                // A suffix as long as the prefix or longer clamps the cut to 0
                                // through Math.max, so makenumber is just the suffix: '12-345'
                                // gives '345'.
                                String secondnumber = mb[j].substring(firstletter + 1);
                                String firstnumber = mb[j].substring(0, firstletter);

                                // For "9876543210-12": "98765432" + "12" = "9876543212".
                                String makenumber = mb[j].substring(0, Math.max(0, firstletter - secondnumber.length())) + secondnumber;

                                // A range line adds both the written number and the derived one,
                                // so it alone brings up the picker.
                                number.add(firstnumber);
                                number.add(makenumber);
                                // After a range line is expanded, the scan goes on to the later
                                // lines, so every number in the field is offered.
                                continue;
                            }
                            else
                                number.add(mb[j]);
                        }
                    }

                    // ACTION_DIAL fills in the dialer without placing the call; several entries
                    // open the picker dialog instead.
                    if(number.size()==1)
                    {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + number.get(0).toString()));
                        context.startActivity(callIntent);
                    }
                    else if(number.size()==0)
                    {

                    }
                    else
                        openDialog(number);
                }
            });
            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> number=new ArrayList<>();

                    // Same field checks as calling: null or a single character leaves the list
                    // empty.
                    if(tvList.get(getAdapterPosition()).getMobile()!=null && tvList.get(getAdapterPosition()).getMobile().length()>1) {
                        String[] mb=tvList.get(getAdapterPosition()).getMobile().split("\n");

                        for (int j=0;j<mb.length;++j)
                        {
                            mb[j]=mb[j].replace("O.","").replace("R.","").replace("(","").replace(")","").replace(",","").replace(" ","");
                            // Joined and expanded exactly as for calling, so both icons derive the
                            // same entries from a line.
                            mb[j] = Webservice.joinStdCode(mb[j]);
                            // Messaging expands range lines like calling, and the scan goes on
                            // to the later lines.
                            if (mb[j].contains("-") || mb[j].contains("/")) {
                                int firstletter = 0;
                                if (mb[j].contains("-"))
                                    firstletter = mb[j].indexOf("-");
                                else
                                    firstletter = mb[j].indexOf("/");

                                String secondnumber = mb[j].substring(firstletter + 1);
                                String firstnumber = mb[j].substring(0, firstletter);

                                // For a line reading '9876543210/12' at this point, the '/' form
                                // gives the same '9876543212' as the '-' form.
                                String makenumber = mb[j].substring(0, Math.max(0, firstletter - secondnumber.length())) + secondnumber;

                                number.add(firstnumber);
                                number.add(makenumber);
                            }
                            else
                                number.add(mb[j]);
                        }
                    }
                    // Whether one or several numbers were found, only the first reaches the SMS
                    // intent; for a range line that is the number written before the separator.
                    if(number.size()==1)
                    {
                        Uri uri = Uri.parse("smsto:"+number.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }
                    else if(number.size()==0)
                    {

                    }
                    else
                    {
                        Uri uri = Uri.parse("smsto:"+number.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }
                }
            });
        }
    }

    /**
     * Keeps the caller's list reference, so later changes to it appear once the adapter is
     * notified.
     */
    public TVAdapter(Context context, List<TV> tvList) {
        this.tvList = tvList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View adapter = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_list, parent, false);
        return new MyViewHolder(adapter);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TV datamodel = tvList.get(position);
        // The animation starts on every bind, including when a recycled row is rebound while
        // scrolling.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));
        // One-based serial: position 0 shows '1.'.
        holder.tvNumber.setText((position + 1) + ".");
        // The name is set as given, with no '-' fallback.
        holder.tvName.setText(datamodel.getTv_name());

        // Null or empty person, mobile and address show '-', so a recycled row never keeps the
        // previous record's text.
        if ((datamodel.getName() != null) && (datamodel.getName().length() > 0)) {
            holder.tvPerson.setText(datamodel.getName());
        } else {
            holder.tvPerson.setText("-");
        }

        if ((datamodel.getMobile() != null) && (datamodel.getMobile().length() > 0)) {
            holder.tvMobile.setText(datamodel.getMobile());
        } else {
            holder.tvMobile.setText("-");
        }

        if ((datamodel.getAddress() != null) && (datamodel.getAddress().length() > 0)) {
            holder.tvAddress.setText(datamodel.getAddress());
        } else {
            holder.tvAddress.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, so the count matches the rows the filter leaves in it.
        return tvList.size();
    }

    /**
     * Returns the live list, not a copy; edits through it change what is bound and what the
     * handlers read.
     */
    public List<TV> getData() {
        return tvList;
    }

    @Override
    public Filter getFilter() {
        // Created only once, so it keeps the list it was first given.
        if (filterClass == null) {
            filterClass = new FilterClassTv(tvList, this);
        }
        return filterClass;
    }

    /**
     * Lists the numbers in a single-column RecyclerView inside an AlertDialog with a close icon;
     * choosing one is handled by CallNumbersAdapter.
     */
    private void openDialog(List<String>list) {
        final AlertDialog.Builder build = new AlertDialog.Builder(context);
        // Requires the adapter's Context to be an Activity; any other Context throws
        // ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dView = inflater.inflate(R.layout.custom_call_view, null);
        build.setView(dView);
        final ImageView ivClose = (ImageView) dView.findViewById(R.id.ivClose);
        final RecyclerView rvNumbers = (RecyclerView) dView.findViewById(R.id.rvNumbers);
        CallNumbersAdapter adapter = new CallNumbersAdapter(context, list);
        // A span count of 1 gives one vertical column of numbers.
        rvNumbers.setLayoutManager(new GridLayoutManager(context, 1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(adapter);
        final AlertDialog b = build.create();
        b.show();
        // The listener holds the created dialog, so the close icon cancels this instance.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.cancel();
            }
        });
    }
}
