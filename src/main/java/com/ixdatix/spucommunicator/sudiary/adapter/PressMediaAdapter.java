/*
 * Shows a list of PressMedia records, each row with name, contact person, address and phone text,
 * and offers that phone text for calling or messaging. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder with "-" for missing values, with an animation started on each bind.
 * Taps on a row's icons re-read the record by adapter position, split its phone text by line,
 * strip markers, brackets, commas and spaces and expand ranges; one number goes to the dialer or
 * messaging app, several open a picker for calls or go to the first for messages. getFilter hands
 * out one cached FilterClassPress built over the list and this adapter.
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
import com.ixdatix.spucommunicator.sudiary.bean.PressMedia;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassPress;

import java.util.ArrayList;
import java.util.List;

public class PressMediaAdapter extends RecyclerView.Adapter<PressMediaAdapter.MyViewHolder>
        implements Filterable {

    /**
     * Public and returned as is by getData, so other code works on the same list the rows are
     * drawn from.
     */
    public List<PressMedia> pressMediaList;
    private Context context;
    /**
     * Created on the first getFilter call and reused on every later one.
     */
    FilterClassPress filterClass;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber, tvMobile, tvFax,
                tvPerson, tvAddress;
        private ImageView ivImage;
        private ImageView iv_call1, iv_message1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMobile = (TextView) itemView.findViewById(R.id.tvMobile);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvPerson = (TextView) itemView.findViewById(R.id.tvPerson);

            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);


            iv_call1 = itemView.findViewById(R.id.iv_call1);
            iv_message1 = itemView.findViewById(R.id.iv_message1);

            // The record is looked up through getAdapterPosition when the icon is tapped, not when
            // the row is bound, so it follows the holder's current row.
            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> numbers = new ArrayList<>();

                    // A value of zero or one character yields no numbers and the tap does nothing;
                    // the text is used whole, with no cut at a fax marker.
                    if (pressMediaList.
                            get(getAdapterPosition()).getMobile() != null
                            && pressMediaList.
                            get(getAdapterPosition()).getMobile().length() > 1) {
                        // An entry like "12345678-79" yields 12345678 and 12345679
                        String[] separated = pressMediaList.
                                get(getAdapterPosition()).getMobile().split("\n");
                        for (int i = 0; i < separated.length; i++) {
                            separated[i] = separated[i].replace("O.", "");
                            separated[i] = separated[i].replace("R.", "");
                            separated[i] = separated[i].replace("(", "");
                            separated[i] = separated[i].replace(")", "");
                            // Commas are removed along with the markers, brackets and spaces
                            // before the range check below.
                            separated[i] = separated[i].replace(",", "");
                            separated[i] = separated[i].replace(" ", "");
                            // A part after the separator longer than the part before it is the
                            // local number after an area code, so the two are joined into one
                            // number: "0281-2440031" gives "02812440031".
                            separated[i] = Webservice.joinStdCode(separated[i]);

                            // A dash wins over a slash when a line holds both; a line with neither
                            // is added as one number.
                            if (separated[i].contains("-") || separated[i].contains("/")) {
                                int slashIndex = 0;
                                if (separated[i].contains("-"))
                                    slashIndex = separated[i].indexOf("-");
                                else
                                    slashIndex = separated[i].indexOf("/");
                                // Worked example: "12345678/79" gives commonCode "79", number1
                                // "12345678", and number2 "123456" + "79" = "12345679".
                                String commonCode = separated[i].substring(slashIndex + 1);
                                String number1 = separated[i].substring(0, slashIndex);
                                // With a suffix as long as the prefix, number2 is the suffix
                                // alone: "12/34" gives "12" and "34". Math.max keeps a longer
                                // suffix from making the start index negative, and an empty
                                // suffix, as in "12345678/", makes number2 equal number1.
                                String number2 = separated[i].substring(0, Math.max(0, slashIndex - commonCode.length())) + commonCode;
                                numbers.add(number1);
                                numbers.add(number2);

                            } else
                                numbers.add(separated[i]);

                        }
                    }


                    // ACTION_DIAL fills the dialer without placing the call; none returns quietly;
                    // two or more open the picker.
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
                    List<String> numbers = new ArrayList<>();

                    // Same parsing as the call listener, so call and message offer the same
                    // numbers only while both are edited together.
                    if (pressMediaList.
                            get(getAdapterPosition()).getMobile() != null
                            && pressMediaList.
                            get(getAdapterPosition()).getMobile().length() > 1) {
                        // An entry like "12345678-79" yields 12345678 and 12345679
                        String[] separated = pressMediaList.
                                get(getAdapterPosition()).getMobile().split("\n");
                        for (int i = 0; i < separated.length; i++) {
                            separated[i] = separated[i].replace("O.", "");
                            separated[i] = separated[i].replace("R.", "");
                            separated[i] = separated[i].replace("(", "");
                            separated[i] = separated[i].replace(")", "");
                            separated[i] = separated[i].replace(",", "");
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
                    // number with an empty body.
                    if (numbers.size() == 1) {
                        Uri smsUri = Uri.parse("smsto:" + numbers.get(0));
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);


                        sendIntent.putExtra("sms_body", "");
                        context.startActivity(sendIntent);
                    } else if (numbers.size() == 0)
                        return;
                    else {
                        // No picker for messages: with several numbers only the first is used, so
                        // "12345678/79" messages 12345678.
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
     * Keeps the caller's list by reference; rows reflect later changes to it only after the
     * adapter is notified.
     */
    public PressMediaAdapter(Context context, List<PressMedia> pressMediaList) {
        this.pressMediaList = pressMediaList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tv_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PressMedia pressMedia = pressMediaList.get(position);
        // Runs on every bind, so a recycled row scrolling back into view animates again.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));
        // The name is set as given; mobile, person and address below fall back to "-" when null or
        // empty.
        holder.tvName.setText(pressMedia.getPress_name());

        if (pressMedia.getMobile() != null && pressMedia.getMobile().length() > 0)
            holder.tvMobile.setText(pressMedia.getMobile());
        else
            holder.tvMobile.setText("-");

        if (pressMedia.getName() != null && pressMedia.getName().length() > 0)
            holder.tvPerson.setText(pressMedia.getName());
        else
            holder.tvPerson.setText("-");

        if (pressMedia.getAddress() != null && pressMedia.getAddress().length() > 0)
            holder.tvAddress.setText(pressMedia.getAddress());
        else
            holder.tvAddress.setText("-");

        // A 1-based serial: position 0 shows "1.".
        holder.tvNumber.setText((position + 1) + ".");

    }

    @Override
    public int getItemCount() {
        return pressMediaList.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PressMedia> getData() {
        return pressMediaList;
    }

    @Override
    public Filter getFilter() {
        // Built once over the list held at that moment; if pressMediaList later points at another
        // list, the cached filter keeps the one it was given.
        if (filterClass == null) {
            filterClass = new FilterClassPress(pressMediaList, this);
        }

        return filterClass;
    }

    /**
     * Lists several numbers through CallNumbersAdapter in a custom_call_view dialog; the cast
     * below throws unless context is an Activity.
     */
    private void openDialog(List<String> numbers) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_call_view, null);
        alertDialog.setView(dialogLayout);
        final ImageView ivClose = dialogLayout.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = dialogLayout.findViewById(R.id.rvNumbers);
        CallNumbersAdapter adapter = new CallNumbersAdapter(context, numbers);
        // Span count 1 gives a single column of numbers.
        rvNumbers.setLayoutManager(new GridLayoutManager(context, 1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(adapter);
        final AlertDialog alert = alertDialog.create();
        alert.show();

        // The close icon cancels the dialog; attaching it after show works since it only runs on a
        // later tap.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });
    }

    private ProgressDialog pDialog;
    private String filename = null;
}
