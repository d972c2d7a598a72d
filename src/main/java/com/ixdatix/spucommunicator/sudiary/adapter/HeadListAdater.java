/*
 * Shows ClgBean contacts as head_item rows with a name, a mobile number, and call and WhatsApp
 * icons. Both icons read the tapped row's mobile number at click time. Each acts only when that
 * number is longer than 9 characters, and otherwise shows a "Number not found!" toast. The call
 * icon opens the dialer with "+91" prefixed. The WhatsApp icon builds an api.whatsapp.com send
 * link for the number with a 91 prefix and an empty message, limited to the com.whatsapp package
 * and started only if an activity resolves it.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.ClgBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;

import java.net.URLEncoder;
import java.util.List;

public class HeadListAdater extends RecyclerView.Adapter<HeadListAdater.ContactViewHolder> {
    /**
     * Public and also returned by getData; binding and both click handlers read it directly.
     */
    public List<ClgBean> contactList;
    private Context context;
    private LoginPreference loginPreference;

    public HeadListAdater(List<ClgBean> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;

        loginPreference = new LoginPreference(this.context);
    }

    /**
     * Returns the list the adapter holds, not a copy.
     */
    public List<ClgBean> getData(){
        return contactList;
    }

    /**
     * Listeners are set once per holder and read the current row through getAdapterPosition on
     * each click.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder{
        TextView tvClgConNm;
        TextView tvClgCon;
        public ImageView ivCCall;
        public ImageView ivCWhatsapp;

        public ContactViewHolder(View itemView) {
            super(itemView);

            tvClgConNm = (TextView) itemView.findViewById(R.id.tvClgConNm);
            tvClgCon = (TextView) itemView.findViewById(R.id.tvClgCon);
            ivCCall = (ImageView) itemView.findViewById(R.id.ivCCall);
            ivCWhatsapp = (ImageView) itemView.findViewById(R.id.ivCWhatsapp);

            ivCWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String number = contactList.get(getAdapterPosition()).getMobile_no();

                    // The length check counts every character, including spaces. For example,
                    // "9876543210" passes, while "98765" shows the toast.
                    if (number.length() > 9) {
                        // Adding "+91" and then removing every "+" and space leaves a bare
                        // 91-prefixed number. For example, "98765 43210" becomes "919876543210".
                        String number1 = "+91" + number;
                        number1 = number1.replace("+", "");
                        number1 = number1.replace(" ", "");
                        String message = "";
                        PackageManager packageManager = context.getPackageManager();
                        Intent i = new Intent(Intent.ACTION_VIEW);


                                /*Send msg...*/
                        try {
                            // Encoding the empty message gives an empty text parameter;
                            // URLEncoder.encode declares a checked exception, hence the try block.
                            String url = "https://api.whatsapp.com/send?phone=" + number1 + "&text=" + URLEncoder.encode(message, "UTF-8");
                            // setPackage limits the intent to that app. When no activity resolves
                            // it, resolveActivity returns null and the tap does nothing.
                            i.setPackage("com.whatsapp");
                            i.setData(Uri.parse(url));
                            if (i.resolveActivity(packageManager) != null) {
                                context.startActivity(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Number not found!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ivCCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String number = contactList.get(getAdapterPosition()).getMobile_no();
                    if (number.length() > 9) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // Here the number gets "+91" as stored, without removing spaces; the
                        // Activity cast below needs an Activity context.
                        callIntent.setData(Uri.parse("tel:+91" + number));
                        ((Activity)context).startActivity(callIntent);
                    } else {
                        Toast.makeText(context, "Number not found!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.head_item, parent, false);


        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ClgBean bean = contactList.get(position);

        holder.tvClgConNm.setText(bean.getName());
        // The raw stored mobile text is shown, without the prefix the click handlers add.
        holder.tvClgCon.setText(bean.getMobile_no());
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
