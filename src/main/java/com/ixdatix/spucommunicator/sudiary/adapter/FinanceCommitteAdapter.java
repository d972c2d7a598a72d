/*
 * Shows a list of Finance entries in a RecyclerView, one row each with a name, the phone text, an
 * address, a running number and a photo, and turns each row's call and message icons into phone
 * actions. Both icon handlers split the stored phone text into lines, clean each line and expand
 * "a-b" or "a/b" forms into two numbers. With exactly one number, the call icon goes straight to
 * the dialer and the message icon to the SMS app. With several, the call icon opens a dialog that
 * lists them through CallNumbersAdapter. The holders read financeList by adapter position, so each
 * tap acts on whatever entry the list holds at that row when it happens.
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
import com.ixdatix.spucommunicator.sudiary.bean.Finance;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassFInance;

import it.sephiroth.android.library.picasso.Callback;
import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FinanceCommitteAdapter extends RecyclerView.Adapter<FinanceCommitteAdapter.MyViewHolder> implements Filterable {

    /**
     * Read at bind time and again inside each tap handler, so the list this field holds decides
     * both what a row shows and what its icons act on.
     */
    public List<Finance> financeList;
    private Context context;
    /**
     * Created on the first getFilter call and handed back on every later call.
     */
    FilterClassFInance filterClass;
    private ProgressDialog pDialog;
    private String filename = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvMobile,tvAddress,tvNumber,tvEmail;
        private ImageView iv_call1,iv_message1,ivImage;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvMobile = view.findViewById(R.id.tvMobile);
            tvNumber = view.findViewById(R.id.tvNumber);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivImage = view.findViewById(R.id.ivImage);

            iv_call1 = view.findViewById(R.id.iv_call1);
            iv_message1 = view.findViewById(R.id.iv_message1);

            // Builds the list of dialable numbers from the row's phone text, then picks the action
            // by how many numbers came out.
            iv_call1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final List<String> numbers = new ArrayList<>();
                    // Null text, or text of one character or less, yields no numbers, so the tap
                    // does nothing.
                    if(financeList.get(getAdapterPosition()).getfinance_mobile()!=null && financeList.get(getAdapterPosition()).getfinance_mobile().length()>1) {

                            // Each line of the stored text is treated as a separate phone entry,
                            // and every line adds at least one number.
                            String[] mobile = financeList.get(getAdapterPosition()).getfinance_mobile().split("\n");

                            for (int i = 0; i < mobile.length; i++) {

                                // Drops the "O." and "R." markers, brackets, commas and spaces,
                                // leaving the digits plus any "-" or "/". A part after the
                                // separator longer than the part before it is the local number
                                // after an area code, so the two are joined: "0281-2440031" gives
                                // "02812440031".
                                String filterPhone = mobile[i].replace("O.", "").replace("R.", "").replace("(", "").replace(")", "").replace(",", "").replace(" ", "");
                                filterPhone = Webservice.joinStdCode(filterPhone);

                                if (filterPhone.contains("-") || filterPhone.contains("/")) {

                                    // "a-b" / "a/b": b replaces the trailing digits of a to form a second number
                                    String secondNumber;
                                    // Only the first separator is used, and "-" wins when both
                                    // kinds appear. Any later separator stays inside the second
                                    // part.
                                    int separatorIndex = filterPhone.contains("-") ? filterPhone.indexOf("-") : filterPhone.indexOf("/");
                                    secondNumber = filterPhone.substring(separatorIndex + 1);
                                    numbers.add(filterPhone.substring(0, separatorIndex));
                                    // Example: "2440031/32" has its separator at index 7, giving
                                    // the second part "32". The first number is "2440031", and the
                                    // second keeps "24400" and appends "32" to give "2440032".
                                    // Math.max keeps the cut at 0 when the second part is as long
                                    // as the first or longer, so "12-345" yields "12" and "345".
                                    numbers.add(filterPhone.substring(0, Math.max(0, separatorIndex - secondNumber.length())) + secondNumber);
                                    // Parsing goes on with the lines after it.
                                    continue;
                                } else {
                                    numbers.add(filterPhone);
                                }
                            }
                        }

                    // ACTION_DIAL only opens the dialer with the number filled in. The call is not
                    // placed until the user confirms it there.
                    if(numbers.size() == 1) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + numbers.get(0)));
                        context.startActivity(intent);
                    }else if(numbers.size() ==0 )
                    {
                        // no number to dial
                    } else {
                        openDialog(numbers);
                    }


                }
            });


            // Parses the row's phone text with the same steps as the call icon.
            iv_message1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final List<String> numbers = new ArrayList<>();

                    if(financeList.get(getAdapterPosition()).getfinance_mobile()!=null && financeList.get(getAdapterPosition()).getfinance_mobile().length()>1) {


                            String[] mobile = financeList.get(getAdapterPosition()).getfinance_mobile().split("\n");

                            for (int i = 0; i < mobile.length; i++) {

                                String filterPhone = mobile[i].replace("O.", "").replace("R.", "").replace("(", "").replace(")", "").replace(",", "").replace(" ", "");
                                filterPhone = Webservice.joinStdCode(filterPhone);

                                if (filterPhone.contains("-") || filterPhone.contains("/")) {

                                    String secondNumber;
                                    int separatorIndex = filterPhone.contains("-") ? filterPhone.indexOf("-") : filterPhone.indexOf("/");
                                    secondNumber = filterPhone.substring(separatorIndex + 1);
                                    numbers.add(filterPhone.substring(0, separatorIndex));
                                    numbers.add(filterPhone.substring(0, Math.max(0, separatorIndex - secondNumber.length())) + secondNumber);
                                    continue;
                                } else {
                                    numbers.add(filterPhone);
                                }
                            }
                        }

                    if(numbers.size() == 1) {
                        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to that
                        // number, with an empty body.
                        Uri uri = Uri.parse("smsto:" + numbers.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);
                    }else if(numbers.size() == 0)
                    {
                        // no number to message
                    }
                    else{
                        // Several numbers are not offered as a choice here. The message is
                        // addressed to the first number parsed.
                        Uri uri = Uri.parse("smsto:" + numbers.get(0));
                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", "");
                        context.startActivity(it);
                    }



                }
            });

        }
    }

    /**
     * Keeps the given list object itself, not a copy, so later changes to that list reach the rows
     * once the adapter is notified.
     */
    public FinanceCommitteAdapter(Context context, List<Finance> financeList) {
        this.financeList = financeList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type uses the same row layout. attachToRoot is false because the RecyclerView
        // adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.syndicate_members_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Finance finance = financeList.get(position);

        holder.tvName.setText(finance.getfinance_name());

        // Null or empty phone text shows "-" so the row never keeps text from an earlier binding.
        if(finance.getfinance_mobile()!=null && finance.getfinance_mobile().length()>0) {


            holder.tvMobile.setText(finance.getfinance_mobile());
        }else{

            holder.tvMobile.setText("-");
        }

        if(finance.getfinance_address()!=null && finance.getfinance_address().length()>0) {

            holder.tvAddress.setText(finance.getfinance_address());
        }else{
            holder.tvAddress.setText("-");
        }

        // The shown number is the row's position plus one, so the first row reads "1.".
        holder.tvNumber.setText((position+1)+".");

        // The placeholder shows while the image loads. onError sets the same default picture, so a
        // failed load ends on it rather than on an empty view.
        Picasso.with(context).load(Webservice.imagePath(finance.getfinance_image())).placeholder(R.drawable.default_user).into(holder.ivImage, new Callback() {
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

        return financeList.size();
    }

    /**
     * Returns the live list held by the adapter, so changes made through it change what the rows
     * show.
     */
    public List<Finance> getData(){
        return financeList;
    }

    @Override
    public Filter getFilter() {
        if(filterClass == null){
            filterClass = new FilterClassFInance(financeList, this);
        }
        return filterClass;
    }

    /**
     * The context must be an Activity, because its layout inflater builds the dialog view. The
     * numbers are shown one per row in a single-column grid, and the close icon cancels the
     * dialog.
     */
    private void openDialog(List<String> number) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_call_view, null);
        AlertDialog dialog;
        mBuilder.setView(mView);

        ImageView ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = (RecyclerView) mView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context, number);
        rvNumbers.setLayoutManager(new GridLayoutManager(context, 1));
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);

        dialog = mBuilder.create();

        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }
}
