/*
 * Lists colleges from a list of ClgBean, numbers each row, and lets the user search by name, open
 * a detail screen, chat over WhatsApp or open the website. The constructor keeps the caller's list
 * as the shown data and copies it into tmpList. filter then clears and refills the shown list from
 * that copy, so the caller's list changes with every search. Row buttons look up their bean by the
 * holder's adapter position at tap time, in the list as it is currently filtered.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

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

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.ClgBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;
import com.ixdatix.spucommunicator.sudiary.activity.CollegeViewActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.ViewHolder> {

    public List<ClgBean> data;
    public List<ClgBean> tmpList;
    private int count;
    private Context context;

    public CollegeAdapter(Context context, List<ClgBean> data) {
        this.context = context;
        this.data = data;
        // This copy is made only once, here, so entries added to data later are not searchable,
        // because filter rebuilds only from this copy.
        tmpList = new ArrayList<>();
        tmpList.addAll(this.data);
    }

    /**
     * Matching is a case-insensitive substring test on the name: "gov" keeps "Government Science
     * College". An empty string restores every entry. text must not be null.
     */
    public void filter(String text) {
        data.clear();
        if (text.isEmpty()){
           data.addAll(tmpList);
        } else{
            for (int s = 0; s < tmpList.size(); s++) {
            if ((tmpList.get(s).getName().toLowerCase().contains(text.toLowerCase()))) {
                data.add(tmpList.get(s));
                count=data.size();
            }
            }
        }
        // Without this the RecyclerView keeps showing the rows from before the search.
        notifyDataSetChanged();
    }

    public List<ClgBean> getData() {
        return data;
    }

    @Override
    public CollegeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ClgBean bean = data.get(position);

        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));

        // Numbering follows the filtered position, so after a search the first match shows text
        // such as "1.  Name -  (City ) ".
        int va = position + 1;
        holder.tvName.setText(va + ".  " + bean.getName() + " -  (" + bean.getCity() + " ) ");

        // Passes the whole bean under the key "list" for CollegeViewActivity to read.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, CollegeViewActivity.class);
                in.putExtra("list", bean);
                context.startActivity(in);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvNo;
        public ImageView ivWhatsapp, ivEmail, ivWebsite;


        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            ivWhatsapp = view.findViewById(R.id.ivWhatsapp);
            ivEmail = view.findViewById(R.id.ivEmail);
            ivWebsite = view.findViewById(R.id.ivWebsite);


            ivWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobile = data.get(getAdapterPosition()).getContact();
                    // A contact shorter than 10 characters counts as missing and shows a toast.
                    // "98765 43210" (11 characters) becomes "+9198765 43210" and then
                    // "919876543210".
                    if (mobile.length() > 9) {
                        PackageManager pm = context.getPackageManager();
                        Intent waIntent = new Intent(Intent.ACTION_VIEW);

                        // WhatsApp expects the number with country code, without "+" or spaces
                        String smsNumber = "+91" + mobile;
                        smsNumber = smsNumber.replace("+", "").replace(" ", "");

                        try {
                            String uri = "https://api.whatsapp.com/send?phone=" + smsNumber + "&text=" + URLEncoder.encode("", "UTF-8");
                            // Because the intent is limited to the WhatsApp package, nothing opens
                            // and nothing is shown when that app is absent and resolveActivity
                            // returns null.
                            waIntent.setPackage("com.whatsapp");
                            waIntent.setData(Uri.parse(uri));

                            if (waIntent.resolveActivity(pm) != null) {
                                context.startActivity(waIntent);

                            }

                        } catch (Exception e) {
                            // Any failure while building or starting the intent is only logged,
                            // and the user sees no message.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Number not found!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            ivWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty website shows a toast. Otherwise the connection is checked first,
                    // and when there is none InternetDialog is shown instead of WebVeiwActivity.
                    if (data.get(getAdapterPosition()).getWebsite().length() > 0) {
                        ConnectionDetector cd = new ConnectionDetector(context);
                        if (cd.isConnectingToInternet()) {
                            Intent intent = new Intent(context, WebVeiwActivity.class);
                            intent.putExtra("url", data.get(getAdapterPosition()).getWebsite());
                            context.startActivity(intent);
                        } else {
                            InternetDialog dilog = new InternetDialog(context);
                            dilog.internetConnection();
                        }
                    } else {
                        Toast.makeText(context, "Website not found!", Toast.LENGTH_SHORT).show();

                    }
                }
            });


        }
    }

}
