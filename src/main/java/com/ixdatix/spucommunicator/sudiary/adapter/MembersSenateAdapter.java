/*
 * Binds Senate members into syndicate_members_list rows, showing title, name, mobile, address, a
 * 1-based number and a Picasso-loaded photo. An address of 50 or more characters, counted after
 * newlines become <br>, is cut to 50 characters plus "..." and gets a Read More / Read Less
 * toggle. The toggle switches between the cut text and the full HTML text. The call icon keeps
 * only the mobile lines that have no "-" or "/", then dials a single number or lists several in
 * the openDialog chooser. The message icon splits separated lines into two numbers and texts the
 * first number. getFilter creates a FilterClassSenate over the list and this adapter on first use.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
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
import com.ixdatix.spucommunicator.sudiary.bean.Senate;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassSenate;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MembersSenateAdapter extends RecyclerView.Adapter<MembersSenateAdapter.MyViewHolder> implements Filterable {
    private String filename=null;
    private ProgressDialog pDialog;
    /**
     * Used for row animations, Picasso loading, starting intents and, cast to Activity, inflating
     * the chooser dialog.
     */
    private Context context;
    /**
     * Read at bind and click time; getFilter hands this same list to FilterClassSenate.
     */
    public List<Senate> senateList;
    /**
     * Created on the first getFilter call and reused for every later call.
     */
    FilterClassSenate filterClass;

    public MembersSenateAdapter(Context context, List<Senate> senateList){
        this.senateList= senateList;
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
        // Captured by the Read More listener below, so the toggle always works on this row's
        // address.
        final Senate feeds=senateList.get(position);

        holder.tvName.setText(feeds.getSenate_member_title());

        // The animation from Webservice.setRecyclerAnimation starts on every bind, including when
        // a row scrolls back into view.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));

        // An empty or null field shows "-" so a recycled row does not keep a previous member's
        // text; the name, mobile and address checks below follow the same rule.
        if(feeds.getSenate_member_title()!=null&&feeds.getSenate_member_title().length()>0){
            holder.tvName.setText(feeds.getSenate_member_title());
        }else{
            holder.tvName.setText("-");
        }
        if(feeds.getsenate_member_name()!=null&& feeds.getsenate_member_name().length()>0){
            holder.tvusername.setText(feeds.getsenate_member_name());
        }else{
            holder.tvusername.setText("-");
        }

        if(feeds.getsenate_member_mobile()!=null&& feeds.getsenate_member_mobile().length()>0){
            holder.tvMobile.setText(feeds.getsenate_member_mobile());
        }else{
            holder.tvMobile.setText("-");
        }

        if(feeds.getsenate_member_address()!=null && feeds.getsenate_member_address().length()>0){
            // Newlines are turned into <br> before the length test, so each line break counts as 4
            // characters toward the 50 limit; Html.fromHtml renders them as breaks.
            String address=feeds.getsenate_member_address().replace("\n","<br>");
            // For example, an address of 49 characters is shown whole, while one of 60 characters
            // shows its first 50 and "...".
            if(address.length()<50){

                // Visibility is set on every bind because holders are recycled and tvMore starts
                // visible.
                holder.tvMore.setVisibility(View.GONE);
                holder.tvAddress.setText(Html.fromHtml(address));

            }
            else{
                // The label must read exactly "Read More" because the click listener compares
                // against it to decide which way to toggle.
                String shortAddress= address.substring(0, (50)) + "...";
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvMore.setText("Read More");
                holder.tvAddress.setText(Html.fromHtml(shortAddress));
            }


        }else{
            holder.tvAddress.setText("-");
        }

        holder.tvNumber.setText((position+1)+".");


        // The image container is hidden on every bind.
        holder.lnrImage.setVisibility(View.GONE);

        // Picasso shows default_user while the URL from Webservice.imagePath loads, and the error
        // callback sets the same image if the load fails.
        Picasso.with(context)
                .load(Webservice.imagePath(feeds.getsenate_member_image()))
                .placeholder(R.drawable.default_user).into(holder.ivImage, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError() {
                // fall back to the default image
                holder.ivImage.setImageResource(R.drawable.default_user);
            }
        });

        // The listener is replaced on every bind so it always uses this position's address; each
        // tap reads the label to decide whether to expand or collapse.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.tvMore.getText().toString().equals("Read More")){
                    holder.tvMore.setText("Read Less");
                    holder.tvAddress.setText(Html.fromHtml(feeds.getsenate_member_address().replace("\n","<br>")));
                }else{
                    holder.tvMore.setText("Read More");
                    // Collapsing rebuilds the 50-character cut from the full address instead of
                    // keeping the earlier text.
                    String address=feeds.getsenate_member_address().replace("\n","<br>").substring(0, (50)) + "...";
                    holder.tvAddress.setText(Html.fromHtml(address));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return senateList.size();
    }
    /**
     * Finds the row views once and sets the call and message listeners, which read the current row
     * through getAdapterPosition on each click.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvNumber,tvMore, tvAddress,tvusername,tvMobile;
        private ImageView iv_call1, iv_message1;
        private ImageView ivImage;
        private LinearLayout lnrName, lnrImage;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvMobile = (TextView) view.findViewById(R.id.tvMobile);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvusername=view.findViewById(R.id.tvusername);
            tvAddress=view.findViewById(R.id.tvAddress);
            tvMore=view.findViewById(R.id.tvMore);
            ivImage=view.findViewById(R.id.ivImage);
            iv_call1 = (ImageView) view.findViewById(R.id.iv_call1);
            iv_message1 = (ImageView) view.findViewById(R.id.iv_message1);
            lnrName=view.findViewById(R.id.lnrName);
            lnrImage=view.findViewById(R.id.lnrImage);

            // The name block is always shown; tvMore starts visible and each bind then shows or
            // hides it.
            lnrName.setVisibility(View.VISIBLE);

            tvMore.setVisibility(View.VISIBLE);


            iv_call1.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    final List<String> numbersList = new ArrayList<>();

                    // Logs the raw mobile text at error level on every call tap.
                    Log.e("number",String.valueOf(senateList.get(getAdapterPosition()).getsenate_member_mobile()));
                    // Text of length 0 or 1 yields no numbers. Unlike GovernmentDetailAdapter,
                    // there is no "Fax." trim here, and commas are also removed.
                    if(senateList.get(getAdapterPosition()).getsenate_member_mobile()!=null &&senateList.get(getAdapterPosition()).getsenate_member_mobile().length()>1) {
                        String[] mobileNumbersAll = senateList.get(getAdapterPosition()).getsenate_member_mobile().split("\n");
                        for (int i = 0; i < mobileNumbersAll.length; i++) {
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("O.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("R.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("(", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(")", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(",", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(" ", "");

                            // numbers with "-" or "/" are skipped here
                            if (!mobileNumbersAll[i].contains("-") && !mobileNumbersAll[i].contains("/")) {
                                // Only lines without a separator are kept. For example,
                                // "9876543210\n2345678/79" offers just "9876543210".
                                numbersList.add(mobileNumbersAll[i]);
                            }
                        }
                    }

                    for (int i = 0; i < numbersList.size(); i++) {
                    }

                    // One number is dialed directly, zero does nothing, and two or more go to the
                    // chooser dialog.
                    if(numbersList.size()==1){
                        // ACTION_DIAL opens the dialer with the number filled in and does not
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


            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final List<String> numbersList = new ArrayList<>();

                    // Unlike the call listener, separated lines here are split into two numbers
                    // instead of being skipped.
                    if(senateList.get(getAdapterPosition()).getsenate_member_mobile()!=null &&senateList.get(getAdapterPosition()).getsenate_member_mobile().length()>1){
                        String[] mobileNumbersAll = senateList.get(getAdapterPosition()).getsenate_member_mobile().split("\n");
                        for (int i = 0; i < mobileNumbersAll.length; i++) {
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("O.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("R.", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace("(", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(")", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(",", "");
                            mobileNumbersAll[i] = mobileNumbersAll[i].replace(" ", "");
                            // Same split rule as GovernmentDetailAdapter, so "2345678/79" gives
                            // "2345678" and "2345679". A part after the separator longer than the
                            // part before it is the local number after an area code, so the two
                            // are joined: "0281-2440031" gives "02812440031". Every line is read.
                            mobileNumbersAll[i] = Webservice.joinStdCode(mobileNumbersAll[i]);
                            if(mobileNumbersAll[i].contains("-") || mobileNumbersAll[i].contains("/")){

                                // "-" wins over "/" when both appear, and only the first
                                // occurrence splits the line.
                                int index = mobileNumbersAll[i].contains("-") ?
                                        mobileNumbersAll[i].indexOf("-") : mobileNumbersAll[i].indexOf("/");
                                //Storing landline no
                                String LandlineNumber = mobileNumbersAll[i].substring(0,index);
                                //Suffix after the separator
                                String MobileNumber= mobileNumbersAll[i].substring(index+1);

                                //Second number: first number with its last digits replaced by the suffix
                                String MobileNumber1= mobileNumbersAll[i].substring(0,Math.max(0, index-MobileNumber.length()))+MobileNumber;

                                numbersList.add(LandlineNumber);
                                // Because of the clamp, a suffix longer than the prefix stands
                                // alone. For example, "12/345" adds "12" and "345".
                                numbersList.add(MobileNumber1);
                            }else{
                                numbersList.add(mobileNumbersAll[i]);
                            }
                        }
                    }

                    for (int i = 0; i < numbersList.size(); i++) {
                    }


                    // Both non-empty branches build the same intent, so only the first parsed
                    // number receives the SMS.
                    if(numbersList.size()==1){
                        Uri sms_uri = Uri.parse("smsto:"+ numbersList.get(0));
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
     * Returns the same list the adapter binds from, not a copy.
     */
    public List<Senate> getData(){
        return senateList;
    }

    /**
     * The filter is built with the list held at its first call and reused after that.
     */
    @Override
    public Filter getFilter() {
        if(filterClass==null){
            filterClass=new FilterClassSenate(senateList,this);
        }

        return filterClass;
    }



    /**
     * Shows the chooser dialog with a single-column CallNumbersAdapter list and a close icon; the
     * call listener reaches this only with two or more numbers.
     */
    private void openDialog(final List<String> numbersList) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // The Activity cast needs the adapter to be built with an Activity context; the dialog
        // supplies the parent, so the root is null.
        View mView = ((Activity)context).getLayoutInflater().inflate(R.layout.custom_call_view, null);
        alertDialog.setView(mView);

        final ImageView ivClose=mView.findViewById(R.id.ivClose);
        final RecyclerView rvNumbers=mView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter adapter = new CallNumbersAdapter(context, numbersList);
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


}
