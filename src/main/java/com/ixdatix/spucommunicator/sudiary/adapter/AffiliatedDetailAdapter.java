/*
 * Shows one row per affiliated college: its name, two posts with title, person and mobile, a
 * website and an email. Each post has call and SMS icons. Their click handlers turn the free-text
 * mobile field into a list of numbers by cutting off fax text, splitting on new lines, stripping
 * labels, and expanding ranges written with "-" or "/". With exactly one number, a call opens the
 * dialer; with several, a dialog lists them through CallNumbersAdapter. An SMS always goes to the
 * first number. getFilter lazily builds one FilterClassAffiliated over the same list and this
 * adapter.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.AffiliatedDetail;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassAffiliated;

import java.util.ArrayList;
import java.util.List;

public class AffiliatedDetailAdapter extends RecyclerView.Adapter<AffiliatedDetailAdapter.MyViewHolder> implements Filterable {
    private FilterClassAffiliated filterClass;
    /**
     * Not copied. AffiliatedAdapter passes its own detail list, so both adapters see the same
     * instance.
     */
    public List<AffiliatedDetail> affiliatedList;
    Context context;


    public AffiliatedDetailAdapter(Context context, List<AffiliatedDetail> affiliatedList1) {
        this.context = context;
        this.affiliatedList = affiliatedList1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_affiliated_detail, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Reached only from the call icons when parsing yields two or more numbers. Unlike the city
     * dialog, it sets no shared flag, so repeated taps can stack dialogs.
     */
    private void openDialog(List<String> phoneNumberList) {
        AlertDialog.Builder listDialog = new AlertDialog.Builder(context);           // using to provide pop-up boxes
        // The context must be an Activity for this cast, just as in AffiliatedAdapter.
        final LayoutInflater inflater = ((Activity) context).getLayoutInflater();    //create it from a layout
        View view = inflater.inflate(R.layout.custom_call_view, null); //using  to control hw the view would look like
        listDialog.setView(view);                                                   //sets layout into the window
        final ImageView ivClose = view.findViewById(R.id.ivClose);    //variable for close imageview
        RecyclerView rvNumbers = (RecyclerView) view.findViewById(R.id.rvNumbers);
        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context, phoneNumberList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);   //1 represents number of column

        // set LayoutManager to RecyclerView
        rvNumbers.setLayoutManager(gridLayoutManager);
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        final AlertDialog dialogView = listDialog.create();
        rvNumbers.setAdapter(callNumbersAdapter);
        dialogView.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.cancel();        //closes the open existing window

            }
        });

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AffiliatedDetail affiliated = affiliatedList.get(position);

        // Runs the animation from Webservice each time a row is bound, so recycled rows animate
        // again as they scroll in.
        holder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));

        // Each optional text shows "-" when it is null or empty, so a recycled row never keeps
        // text from an earlier item.
        if (affiliated.getAffiliated_name() != null && affiliated.getAffiliated_name().length() > 0) {
            holder.tvName.setText(affiliated.getAffiliated_name());
        } else {
            holder.tvName.setText("-");
        }

        if (affiliated.getAffilated_post1_title() != null && affiliated.getAffilated_post1_title().length() > 0) {
            // The "  : " separator is added only when a title exists; a missing title shows a bare
            // "-".
            holder.tvPost1_title.setText(affiliated.getAffilated_post1_title() + "  : ");
        } else {
            holder.tvPost1_title.setText("-");
        }

        if (affiliated.getAffilated_person1_name() != null && affiliated.getAffilated_person1_name().length() > 0) {
            holder.tvPost1_name.setText(affiliated.getAffilated_person1_name());
        } else {
            holder.tvPost1_name.setText("-");
        }

        if (affiliated.getAffilated_person1_mobile() != null && affiliated.getAffilated_person1_mobile().length() > 0) {
            holder.tvPost1_mobile.setText(affiliated.getAffilated_person1_mobile());
        } else {
            holder.tvPost1_mobile.setText("-");
        }

        if (affiliated.getAffilated_post2_title() != null && affiliated.getAffilated_post2_title().length() > 0) {
            holder.tvPost2_title.setText(affiliated.getAffilated_post2_title() + "  : ");
        } else {
            holder.tvPost2_title.setText("-");
        }

        if (affiliated.getAffilated_person2_name() != null && affiliated.getAffilated_person2_name().length() > 0) {
            holder.tvPost2_name.setText(affiliated.getAffilated_person2_name());
        } else {
            holder.tvPost2_name.setText("-");
        }

        if (affiliated.getAffilated_person2_mobile() != null && affiliated.getAffilated_person2_mobile().length() > 0) {
            holder.tvPost2_mobile.setText(affiliated.getAffilated_person2_mobile());
        } else {
            holder.tvPost2_mobile.setText("-");
        }

        // Numbering is 1-based with a trailing dot, so position 2 shows "3.".
        holder.tvNumber.setText((position + 1) + ".");
        // Website and email have no placeholder and are shown as they come.
        holder.tvWebsite.setText(affiliated.getAffiliated_website());
        holder.tvEmail.setText(affiliated.getAffiliated_email());

    }

    @Override
    public int getItemCount() {
        return affiliatedList.size();
    }


    @Override
    public Filter getFilter() {
        if (filterClass == null) {
            // Built once, on first request, and reused. It is given the live list and this
            // adapter, not copies.
            filterClass = new FilterClassAffiliated(affiliatedList, this);
        }
        return filterClass;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber, tvName, tvPost1_name, tvPost2_name,tvWebsite,tvEmail;
        private TextView tvPost1_title, tvPost2_title, tvPost1_mobile, tvPost2_mobile;
        private ImageView ivPost1_call1, ivPost2_call1, ivPost1_message1, ivPost2_message1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPost1_name = (TextView) itemView.findViewById(R.id.tvPost1_name);
            tvPost2_name = (TextView) itemView.findViewById(R.id.tvPost2_name);
            tvPost1_title = (TextView) itemView.findViewById(R.id.tvPost1_title);
            tvPost2_title = (TextView) itemView.findViewById(R.id.tvPost2_title);
            tvPost1_mobile = (TextView) itemView.findViewById(R.id.tvPost1_mobile);
            tvPost2_mobile = (TextView) itemView.findViewById(R.id.tvPost2_mobile);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvWebsite = (TextView) itemView.findViewById(R.id.tvWebsite);
            tvEmail = (TextView) itemView.findViewById(R.id.tvEmail);

            ivPost1_call1 = (ImageView) itemView.findViewById(R.id.ivPost1_call1);
            ivPost2_call1 = (ImageView) itemView.findViewById(R.id.ivPost2_call1);
            ivPost1_message1 = (ImageView) itemView.findViewById(R.id.ivPost1_message1);
            ivPost2_message1 = (ImageView) itemView.findViewById(R.id.ivPost2_message1);

            // Parses person 1's mobile text into numbers. One number opens the dialer, none does
            // nothing, and several open the choice dialog.
            ivPost1_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String number = affiliatedList.get(getAdapterPosition()).getAffilated_person1_mobile();
                    List<String> univNumberList = new ArrayList<>();
                    // Everything from "Fax." on is dropped. "2440031\nFax. 2440040" becomes
                    // "2440031\n", and split then drops the trailing empty piece.
                    int index = number == null ? -1 : number.indexOf("Fax.");
                    if (index >= 0) {
                        number = number.substring(0, index);
                    }
                    // Null or single-character text yields an empty list, so the tap does nothing.
                    if (number != null && number.length() > 1) {
                        String[] stringSeparators = number.split("\n");

                        int ior = 0;
                        while (ior < stringSeparators.length) {
                            // Removes the "O." and "R." labels, then parentheses and spaces: "O.
                            // (0281) 2440031" becomes "02812440031" before joinStdCode sees it.
                            stringSeparators[ior] = stringSeparators[ior].replace("O.", "").replace("R.", "");
                            stringSeparators[ior] = stringSeparators[ior].replace("(", "").replace(")", "");
                            stringSeparators[ior] = stringSeparators[ior].replace(" ", "");
                            // A part after the separator longer than the part before it is the
                            // local number after an area code, so the two are joined:
                            // "0281-2440031" gives "02812440031".
                            stringSeparators[ior] = Webservice.joinStdCode(stringSeparators[ior]);
                            // When a line holds both separators, "-" wins.
                            if (stringSeparators[ior].contains("-") || stringSeparators[ior].contains("/")) {
                                int indexVar;
                                if (stringSeparators[ior].contains("-"))
                                    indexVar = stringSeparators[ior].indexOf("-");
                                else
                                    indexVar = stringSeparators[ior].indexOf("/");
                                String num = stringSeparators[ior].substring(indexVar + 1);
                                univNumberList.add(stringSeparators[ior].substring(0, indexVar));
                                // The second number keeps the first's leading digits and swaps in
                                // the suffix. "2440031-35" gives "2440031" and "24400" + "35" =
                                // "2440035". If the suffix is longer than the prefix, the max
                                // clamps to 0: "12/345" gives "12" and "345".
                                univNumberList.add(stringSeparators[ior].substring(0, Math.max(0, indexVar - num.length())) + num);
                                // Parsing continues with the line after a range line.
                                ior++;

                            } else {
                                univNumberList.add(stringSeparators[ior]);
                                ior++;

                            }
                        }
                    }

                    for (int i = 0; i < univNumberList.size(); i++) {
                    }
                    // ACTION_DIAL only pre-fills the dialer and does not place the call.
                    if (univNumberList.size() == 1) {
                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:" + univNumberList.get(0)));
                        context.startActivity(call);

                    } else if (univNumberList.size() == 0) {
                    } else {
                        // Two or more numbers, for example both ends of a range, are offered in a
                        // dialog.
                        openDialog(univNumberList);
                    }
                }
            });

            // Same parsing and dispatch as person 1's call icon, applied to person 2's mobile
            // text.
            ivPost2_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String number = affiliatedList.get(getAdapterPosition()).getAffilated_person2_mobile();
                    List<String> univNumberList = new ArrayList<>();
                    int index = number == null ? -1 : number.indexOf("Fax.");
                    if (index >= 0) {
                        number = number.substring(0, index);
                    }
                    if (number != null && number.length() > 1) {
                        String[] stringSeparators = number.split("\n");

                        int ior = 0;
                        while (ior < stringSeparators.length) {
                            stringSeparators[ior] = stringSeparators[ior].replace("O.", "").replace("R.", "");
                            stringSeparators[ior] = stringSeparators[ior].replace("(", "").replace(")", "");
                            stringSeparators[ior] = stringSeparators[ior].replace(" ", "");
                            stringSeparators[ior] = Webservice.joinStdCode(stringSeparators[ior]);
                            if (stringSeparators[ior].contains("-") || stringSeparators[ior].contains("/")) {
                                int indexVar;
                                if (stringSeparators[ior].contains("-"))
                                    indexVar = stringSeparators[ior].indexOf("-");
                                else
                                    indexVar = stringSeparators[ior].indexOf("/");
                                String num = stringSeparators[ior].substring(indexVar + 1);
                                univNumberList.add(stringSeparators[ior].substring(0, indexVar));
                                // The clamp keeps substring from getting a negative end when the
                                // suffix is longer than the prefix.
                                univNumberList.add(stringSeparators[ior].substring(0, Math.max(0, indexVar - num.length())) + num);
                                ior++;

                            } else {
                                univNumberList.add(stringSeparators[ior]);
                                ior++;

                            }
                        }
                    }

                    for (int i = 0; i < univNumberList.size(); i++) {
                    }
                    // A size of 0, from null, short, or fax-only text, falls through both branches
                    // with no action.
                    if (univNumberList.size() == 1) {
                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:" + univNumberList.get(0)));
                        context.startActivity(call);

                    } else if (univNumberList.size() == 0) {
                    } else {
                        openDialog(univNumberList);
                    }
                }
            });

            // Uses the same parsing as the call icons. Every non-empty result leads to an SMS
            // compose screen.
            ivPost1_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String number = affiliatedList.get(getAdapterPosition()).getAffilated_person1_mobile();
                    List<String> univNumberList = new ArrayList<>();
                    int index = number == null ? -1 : number.indexOf("Fax.");
                    if (index >= 0) {
                        number = number.substring(0, index);
                    }
                    if (number != null && number.length() > 1) {
                        String[] stringSeparators = number.split("\n");

                        int ior = 0;
                        while (ior < stringSeparators.length) {
                            stringSeparators[ior] = stringSeparators[ior].replace("O.", "").replace("R.", "");
                            stringSeparators[ior] = stringSeparators[ior].replace("(", "").replace(")", "");
                            stringSeparators[ior] = stringSeparators[ior].replace(" ", "");
                            stringSeparators[ior] = Webservice.joinStdCode(stringSeparators[ior]);
                            if (stringSeparators[ior].contains("-") || stringSeparators[ior].contains("/")) {
                                int indexVar;
                                if (stringSeparators[ior].contains("-"))
                                    indexVar = stringSeparators[ior].indexOf("-");
                                else
                                    indexVar = stringSeparators[ior].indexOf("/");
                                String num = stringSeparators[ior].substring(indexVar + 1);
                                univNumberList.add(stringSeparators[ior].substring(0, indexVar));
                                univNumberList.add(stringSeparators[ior].substring(0, Math.max(0, indexVar - num.length())) + num);
                                ior++;

                            } else {
                                univNumberList.add(stringSeparators[ior]);
                                ior++;

                            }
                        }
                    }

                    for (int i = 0; i < univNumberList.size(); i++) {
                    }
                    if (univNumberList.size() == 1) {

                        // The smsto: URI with ACTION_SENDTO opens a messaging app addressed to the
                        // number, with an empty body extra.
                        Uri uri = Uri.parse("smsto:" + univNumberList.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);


                    } else if (univNumberList.size() == 0) {
                    } else {
                        // With several numbers there is no choice dialog: only the first parsed
                        // number is used, for example "2440031" from "2440031-35".
                        Uri uri = Uri.parse("smsto:" + univNumberList.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);                    }
                }
            });

            // Person 2's message icon mirrors person 1's: it parses the same way and texts the
            // first number found.
            ivPost2_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads person2_mobile, the same field the post-2 call icon parses.
                    String number = affiliatedList.get(getAdapterPosition()).getAffilated_person2_mobile();
                    List<String> univNumberList = new ArrayList<>();
                    int index = number == null ? -1 : number.indexOf("Fax.");
                    if (index >= 0) {
                        number = number.substring(0, index);
                    }
                    if (number != null && number.length() > 1) {
                        String[] stringSeparators = number.split("\n");

                        int ior = 0;
                        while (ior < stringSeparators.length) {
                            stringSeparators[ior] = stringSeparators[ior].replace("O.", "").replace("R.", "");
                            stringSeparators[ior] = stringSeparators[ior].replace("(", "").replace(")", "");
                            stringSeparators[ior] = stringSeparators[ior].replace(" ", "");
                            stringSeparators[ior] = Webservice.joinStdCode(stringSeparators[ior]);
                            if (stringSeparators[ior].contains("-") || stringSeparators[ior].contains("/")) {
                                int indexVar;
                                if (stringSeparators[ior].contains("-"))
                                    indexVar = stringSeparators[ior].indexOf("-");
                                else
                                    indexVar = stringSeparators[ior].indexOf("/");
                                String num = stringSeparators[ior].substring(indexVar + 1);
                                univNumberList.add(stringSeparators[ior].substring(0, indexVar));
                                univNumberList.add(stringSeparators[ior].substring(0, Math.max(0, indexVar - num.length())) + num);
                                ior++;

                            } else {
                                univNumberList.add(stringSeparators[ior]);
                                ior++;

                            }
                        }
                    }

                    for (int i = 0; i < univNumberList.size(); i++) {
                    }
                    // A single parsed number goes straight to the messaging screen.
                    if (univNumberList.size() == 1) {

                        Uri uri = Uri.parse("smsto:" + univNumberList.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);


                    } else if (univNumberList.size() == 0) {
                    } else {
                        // As for person 1, the extra numbers from ranges or later lines are
                        // ignored.
                        Uri uri = Uri.parse("smsto:" + univNumberList.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);                    }
                }
            });


        }


    }

}
