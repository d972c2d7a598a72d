/*
 * Lists a university's member records with photo, post and phone text, and turns that phone text
 * into numbers for the dial and message icons. Both icon handlers parse the record's mobile field
 * the same way. They cut it at "Fax.", split it into lines, strip labels, brackets and spaces,
 * pass each line through Webservice.joinStdCode, and expand "number-suffix" or "number/suffix"
 * into two numbers. Dialing opens the dialer for one number, or a chooser dialog built on
 * CallNumbersAdapter for several. Messaging uses the first number, and when no number is found
 * neither icon does anything.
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
import com.ixdatix.spucommunicator.sudiary.bean.UniversitiesDetail;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UniversityDetailAdapter extends RecyclerView.Adapter<UniversityDetailAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so it is the same list object the caller passed in.
     */
    private List<UniversitiesDetail> universitiesDetailList;
    private ImageView iv_call1;
    Context context;

    /**
     * Each listener reads getAdapterPosition() when tapped, so it parses the record that is at
     * that row at that moment.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTeacher,tvPost,tvNumber,tvMobile;
        private ImageView ivImage, iv_message1;

        public MyViewHolder(View view) {
            super(view);
            tvTeacher = (TextView) view.findViewById(R.id.tvTeacher);
            tvPost = (TextView) view.findViewById(R.id.tvPost);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvMobile = (TextView) view.findViewById(R.id.tvMobile);
            iv_call1 = (ImageView) view.findViewById(R.id.iv_call1);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            iv_message1 = (ImageView) view.findViewById(R.id.iv_message1);

            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Raw multi-line phone text of the tapped member; it may be null.
                    String phone = universitiesDetailList.get(getAdapterPosition()).getMember_mobile();
                    List<String> listMobile = new ArrayList<String>();
                    // Everything from the first "Fax." onward is dropped, so numbers after that
                    // marker are not offered. A null phone gives -1 and skips the cut.
                    int index1 = phone != null ? phone.indexOf("Fax.") : -1;
                    if (index1>= 0) {
                        phone = phone.substring(0, index1);

                    }

                    // Text of one character or less yields no numbers, and so no action.
                    if (phone != null && phone.length() > 1) {

                                // Each line of the text is handled as a separate entry.
                                String[] array = phone.split("\n");
                        for (int i = 0; i < array.length; i++) {
                            // Removes "O." and "R." wherever they appear in the line, along with
                            // brackets and spaces: "O. (0281) 2440031" becomes "02812440031".
                            array[i] = array[i].replace("O.", "");
                            array[i] = array[i].replace("R.", "");
                            array[i] = array[i].replace("(", "");
                            array[i] = array[i].replace(")", "");
                            array[i] = array[i].replace(" ", "");
                            // A part after the separator longer than the part before it is the
                            // local number after an area code, so the two are joined:
                            // "0281-2440031" gives "02812440031".
                            array[i] = Webservice.joinStdCode(array[i]);

                            // A number followed by "-" or "/" and a suffix also yields the number with its last digits replaced by that suffix
                            if ( (array[i].contains("-")) || (array[i].contains("/")) ) {
                                String temp="";
                                // Only the first separator is used, and "-" takes precedence over
                                // "/" when both appear.
                                if (array[i].contains("-")) {
                                    temp = array[i].substring(array[i].indexOf("-") + 1);
                                    // The part before the separator is kept as the first number.
                                    listMobile.add(array[i].substring(0, array[i].indexOf("-")));
                                } else{
                                    temp = array[i].substring(array[i].indexOf("/") + 1);
                                    listMobile.add(array[i].substring(0, array[i].indexOf("/")));
                                }

                                // The second number keeps the leading digits of the first and ends
                                // with the suffix. For "2440031-32", temp is "32" and the cut
                                // point is 7 - 2 = 5, so "24400" + "32" gives "2440032". If the
                                // suffix is as long as the first part or longer, Math.max clamps
                                // to 0 and only the suffix is added: "12-3456" gives "3456".
                                listMobile.add(array[i].substring(0, Math.max(0, array[i].indexOf(array[i].contains("-") ? "-" : "/") - temp.length())) + temp);

                                            // The line is not added whole; reading goes on with
                                            // the later lines.
                                            continue;
                            }

                         // Lines with no separator are added as they stand after cleaning.
                         listMobile.add(array[i]);
                                }
                            }

                    // One number goes straight to the dialer through ACTION_DIAL, which fills in
                    // the number but does not place the call. No numbers does nothing. More than
                    // one number goes to openDialog so the user can pick.
                    if (listMobile.size()==1) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + listMobile.get(0)));
                        context.startActivity(callIntent);
                    }
                    else  if (listMobile.size()==0) {

                    }
                    else
                        openDialog(listMobile);
                }
            });


            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parsed exactly as in the dial handler above, so both icons work from the
                    // same number list.
                    String phone = universitiesDetailList.get(getAdapterPosition()).getMember_mobile();
                    List<String> listMobile = new ArrayList<String>();
                    int index1 = phone != null ? phone.indexOf("Fax.") : -1;
                    if (index1>= 0) {
                        phone = phone.substring(0, index1);

                    }

                    if (phone != null && phone.length() > 1) {

                        String[] array = phone.split("\n");
                        for (int i = 0; i < array.length; i++) {
                            array[i] = array[i].replace("O.", "");
                            array[i] = array[i].replace("R.", "");
                            array[i] = array[i].replace("(", "");
                            array[i] = array[i].replace(")", "");
                            array[i] = array[i].replace(" ", "");
                            array[i] = Webservice.joinStdCode(array[i]);

                            if ( (array[i].contains("-")) || (array[i].contains("/")) ) {
                                String temp="";
                                if (array[i].contains("-")) {
                                    temp = array[i].substring(array[i].indexOf("-") + 1);
                                    listMobile.add(array[i].substring(0, array[i].indexOf("-")));
                                } else{
                                    temp = array[i].substring(array[i].indexOf("/") + 1);
                                    listMobile.add(array[i].substring(0, array[i].indexOf("/")));
                                }

                                listMobile.add(array[i].substring(0, Math.max(0, array[i].indexOf(array[i].contains("-") ? "-" : "/") - temp.length())) + temp);

                                continue;
                            }

                            listMobile.add(array[i]);
                        }
                    }

                    // One number or several both open a messaging app for the first number only,
                    // with an empty body; with no numbers nothing happens.
                    if (listMobile.size()==1) {
                        // The smsto scheme with ACTION_SENDTO limits the handlers to messaging
                        // apps.
                        Uri uri = Uri.parse("smsto:" + listMobile.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }else if (listMobile.size()==0) {

                    }
                    else{
                        Uri uri = Uri.parse("smsto:" + listMobile.get(0));
                        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        smsIntent.putExtra("sms_body", "");
                        context.startActivity(smsIntent);
                    }
                }
            });
        }
    }

    public UniversityDetailAdapter(Context context,List<UniversitiesDetail> universitiesDetailList){
        this.context = context;
        this.universitiesDetailList = universitiesDetailList;


    }
    /**
     * Shows the numbers in a dialog backed by CallNumbersAdapter. The context must be an Activity
     * because of the cast below.
     */
    private void openDialog(final List<String> listMobile) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_call_view, null);
        dialog.setView(dialogView);
        final ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.ivClose);

        RecyclerView detailsView = (RecyclerView) dialogView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context,listMobile);

        detailsView.setLayoutManager(new GridLayoutManager(context, 1));
        detailsView.setItemAnimator(new DefaultItemAnimator());
        final AlertDialog b = dialog.create();

        detailsView.setAdapter(callNumbersAdapter);


        b.show();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b.cancel();

            }
        });
    }



    @Override
    public UniversityDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_college_detail_list, parent, false);

        return new UniversityDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UniversityDetailAdapter.MyViewHolder holder, int position) {
        UniversitiesDetail universitiesDetail = universitiesDetailList.get(position);



        holder.tvTeacher.setText(universitiesDetail.getMember_name());
        // A null or empty post shows "-" instead.
        if (universitiesDetail.getMember_post()!=null && universitiesDetail.getMember_post().length()>0)
            holder.tvPost.setText(universitiesDetail.getMember_post());
        else
            holder.tvPost.setText("-");
        // The mobile text is shown raw, with its labels and line breaks, unlike the parsed numbers
        // that the icons use.
        if (universitiesDetail.getMember_mobile()!=null && universitiesDetail.getMember_mobile().length()>0)
        holder.tvMobile.setText(universitiesDetail.getMember_mobile());
        else
            holder.tvMobile.setText("-");



        // Webservice.imagePath turns the stored image value into the load target. The placeholder
        // shows while loading, and onError sets the same default picture if the load fails.
        Picasso.with(context).load(Webservice.imagePath(universitiesDetail.getMember_image())).placeholder(R.drawable.default_user).into(holder.ivImage,
         new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                holder.ivImage.setImageResource(R.drawable.default_user);
            }
        });
        // One-based number followed by a dot: position 0 shows "1.".
        holder.tvNumber.setText((position+1)+".");

    }

    @Override
    public int getItemCount() {
        return universitiesDetailList.size();
    }

}
