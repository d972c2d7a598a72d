/*
 * Lists Facs records as rows showing a name, mobile, address, image and one-based number, and
 * turns each row's call and message icons into phone intents. Both icons parse the record's mobile
 * text the same way. The text is split on newlines and cleaned, passed through
 * Webservice.joinStdCode, and any entry holding "-" or "/" is expanded into two numbers. The call
 * icon opens the dialer for a single number, or for several it opens a dialog listing them through
 * CallNumbersAdapter. The message icon opens an SMS to the first number found. Filtering uses a
 * FilterClassAcademic that getFilter builds on its first call from the list.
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
import com.ixdatix.spucommunicator.sudiary.bean.Facs;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassAcademic;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FacsAdapter extends RecyclerView.Adapter<FacsAdapter.MyViewHolder> implements Filterable {
    /**
     * Held by reference. FacultyAdapter passes in a list that it later clears and refills, and the
     * click handlers read whatever entry sits at the tapped position when the tap happens.
     */
    public List<Facs> facsList;
    private String filename = null;
    private ProgressDialog pDialog;
    FilterClassAcademic filterClass;
    private Context context;

    public List<Facs> getData() {
        return facsList;
    }

    public FacsAdapter(Context context, List<Facs> facsList) {
        this.facsList = facsList;
        this.context = context;
    }

    @Override
    public FacsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.syndicate_members_list, parent, false);
        return new FacsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FacsAdapter.MyViewHolder holder, int position) {
        // position indexes facsList directly, so the list and the adapter's count must agree when
        // binding happens.
        Facs facs = facsList.get(position);

        holder.tvName.setText(facs.getacademic_name());

        // A null or empty value shows "-". Text is set on every path, so a recycled row never
        // shows the previous record's mobile or address.
        if (facs.getacademic_mobile() != null && facs.getacademic_mobile().length() > 0) {
            holder.tvMobile.setText(facs.getacademic_mobile());
        } else {
            holder.tvMobile.setText("-");
        }

        if (facs.getacademic_address() != null && facs.getacademic_address().length() > 0) {
            holder.tvAddress.setText(facs.getacademic_address());
        } else {
            holder.tvAddress.setText("-");
        }

        // default_user shows while loading. No error drawable is set on the request, so onError
        // sets default_user explicitly and a failed load ends on the default image.
        Picasso.with(context).load(Webservice.imagePath(facs.getacademic_image())).placeholder(R.drawable.default_user).into(holder.ivImage, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                holder.ivImage.setImageResource(R.drawable.default_user);
            }
        });
        // One-based with a trailing dot: position 0 shows "1.".
        holder.tvNumber.setText((position + 1) + ".");
    }

    @Override
    public int getItemCount() {
        return facsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tvName, tvMobile, tvAddress, tvNumber, tvEmail;
        private ImageView ivImage, iv_call1, iv_message1;

        public MyViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvMobile = (TextView) view.findViewById(R.id.tvMobile);
            tvAddress = (TextView) view.findViewById(R.id.tvAddress);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            iv_call1 = (ImageView) view.findViewById(R.id.iv_call1);
            iv_message1 = (ImageView) view.findViewById(R.id.iv_message1);

            // Reads the record at the holder's current adapter position at tap time, because
            // holders are reused for other rows after they are created.
            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber;
                    List<String> list = new ArrayList<>();
                    // More than one character is required, so a null, empty or single-character
                    // mobile value leaves the list empty and the tap does nothing.
                    if (facsList.get(getAdapterPosition()).getacademic_mobile() != null && facsList.get(getAdapterPosition()).getacademic_mobile().length() > 1) {
                        String[] temp = facsList.get(getAdapterPosition()).getacademic_mobile().split("\n");
                        // An entry like "number-suffix" or "number/suffix" yields the number and a second one with its last digits replaced by the suffix
                        for (int i = 0; i < temp.length; i++) {
                            // Drops "O." and "R." markers, brackets, commas and spaces first, so
                            // "(O.) 98765 43210" becomes "9876543210". A part after the separator
                            // longer than the part before it is the local number after an area
                            // code, so the two are joined: "0281-2440031" gives "02812440031".
                            temp[i] = temp[i].replace("O.", "").replace("R.", "").replace("(", "").replace(")", "").replace(",", "").replace(" ", "");
                            temp[i] = Webservice.joinStdCode(temp[i]);
                            // When both separators appear, only the first "-" is used; "/" is used
                            // only when there is no "-".
                            if (temp[i].contains("-") || temp[i].contains("/")) {
                                int p;
                                if (temp[i].contains("-")) {
                                    p = temp[i].indexOf("-");
                                } else {
                                    p = temp[i].indexOf("/");
                                }
                                String num = temp[i].substring(p + 1);
                                list.add(temp[i].substring(0, p));
                                // For "9876543210-11", p is 10 and num is "11". The first number
                                // is "9876543210", pl is 10 - 2 = 8, and the second is "98765432"
                                // + "11" = "9876543211". When num is as long as the prefix or
                                // longer, pl clamps to 0 and the second number is num alone. A
                                // trailing separator, as in "123-", gives "123" twice.
                                int pl = num.length();
                                pl = Math.max(0, p - pl);
                                list.add(temp[i].substring(0, pl) + num);
                            } else {
                                list.add(temp[i]);
                            }
                        }
                    }
                    // ACTION_DIAL only opens the dialer with the number filled in. It places no
                    // call itself, so no call permission is needed for this path.
                    if (list.size() == 1) {
                        phoneNumber = list.get(0);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + phoneNumber));
                        context.startActivity(callIntent);
                    } else if (list.size() == 0) {

                    } else {
                        // Two or more numbers, including the pair that one split entry produces,
                        // go to a dialog listing them.
                        openDialog(list);
                    }
                }
            });
            // Runs the same parsing as the call icon, so a change to one handler's parsing has to
            // be made in the other as well.
            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNumber;
                    List<String> list = new ArrayList<>();
                    if (facsList.get(getAdapterPosition()).getacademic_mobile() != null && facsList.get(getAdapterPosition()).getacademic_mobile().length() > 1) {
                        String[] temp = facsList.get(getAdapterPosition()).getacademic_mobile().split("\n");
                        for (int i = 0; i < temp.length; i++) {
                            temp[i] = temp[i].replace("O.", "").replace("R.", "").replace("(", "").replace(")", "").replace(",", "").replace(" ", "");
                            temp[i] = Webservice.joinStdCode(temp[i]);
                            if (temp[i].contains("-") || temp[i].contains("/")) {
                                int p;
                                if (temp[i].contains("-")) {
                                    p = temp[i].indexOf("-");
                                } else {
                                    p = temp[i].indexOf("/");
                                }
                                String num = temp[i].substring(p + 1);
                                list.add(temp[i].substring(0, p));
                                int pl = num.length();
                                pl = Math.max(0, p - pl);
                                list.add(temp[i].substring(0, pl) + num);
                            } else {
                                list.add(temp[i]);
                            }
                        }
                    }

                    // SMS goes to list.get(0) in both the single and the multiple case. With
                    // several numbers only the first is used, and no dialog is shown.
                    if (list.size() == 1) {
                        phoneNumber = list.get(0);
                        Uri uri = Uri.parse("smsto:" + phoneNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        // An empty sms_body opens the messaging composer for that number with no
                        // prefilled text.
                        intent.putExtra("sms_body", "");
                        context.startActivity(intent);
                    } else if (list.size() == 0) {

                    } else {
                        phoneNumber = list.get(0);
                        Uri uri = Uri.parse("smsto:" + phoneNumber);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", "");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        // Built on the first call and reused after that, with the list reference held at that
        // time.
        if (filterClass == null) {
            filterClass = new FilterClassAcademic(facsList, this);
        }
        return filterClass;
    }

    /**
     * context must be an Activity, because the cast used to get its inflater throws otherwise. The
     * numbers appear as a one-column list, since the grid has span 1, and the close icon cancels
     * the dialog.
     */
    private void openDialog(List<String> list) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View convertView = inflater.inflate(R.layout.custom_call_view, null);
        builder.setView(convertView);


        ImageView ivClose = (ImageView) convertView.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = (RecyclerView) convertView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context, list);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        rvNumbers.setLayoutManager(mLayoutManager);
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);
        final AlertDialog dialog = builder.create();
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}
