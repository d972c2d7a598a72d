/*
 * Lists ministers by name in a numbered RecyclerView. A tap posts that minister's name to a
 * details service, parses the JSON reply with Gson into ministerdetaillist, and shows those rows
 * in a dialog backed by MinisterDetailAdapter. The tap handler calls loadResultView, and
 * openDialog runs only on its success path, so the dialog opens only after a reply whose success
 * is "1". Each ending path sets the shared static Webservice.open_su_dialog back to 0: a rejected
 * reply, a parse error, a network error, or the dialog closing. Filtering is delegated to a
 * FilterClassMinister created on first use over ministersList.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Ministers;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassMinister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinisterAdapter extends RecyclerView.Adapter<MinisterAdapter.MyViewHolder> implements Filterable {

    private Context context;
    private ProgressDialog pDialog;
    private String filename = null;
    /**
     * Backs the visible rows: getItemCount and onBindViewHolder read it directly, and the filter
     * receives this same reference when it is first created.
     */
    public List<Ministers> ministersList;
    /**
     * Reused on every tap: each successful response clears and refills it, and a copy of it is
     * handed to the detail adapter in the dialog.
     */
    public List<Ministers> ministerdetaillist;
    /**
     * Created on the first getFilter call and reused afterwards, so it keeps the list reference
     * ministersList held at that moment.
     */
    FilterClassMinister filterClass;

    /**
     * Stores the caller's list reference as is. The detail list starts empty and is filled only by
     * a successful detail reply.
     */
    public MinisterAdapter(Context context, List<Ministers> ministersList) {
        this.ministersList = ministersList;
        this.context = context;
        ministerdetaillist = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.university_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // feeds is final so the click listener can capture the row bound now. The listener is
        // replaced on every rebind, so a recycled view always loads the minister it currently
        // shows.
        final Ministers feeds = ministersList.get(position);
        holder.tvName.setText(feeds.getminister_name());
        // Numbering is 1-based from the adapter position, e.g. position 2 shows "3.".
        holder.tvNumber.setText((position + 1) + ".");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadResultView(feeds.getminister_name());
            }
        });

    }

    @Override
    public int getItemCount() {
        return ministersList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
        }

    }

    /**
     * Returns the live list, not a copy, so code that edits it changes what the adapter shows.
     */
    public List<Ministers> getData() {
        return ministersList;
    }

    @Override
    public Filter getFilter() {
        if (filterClass == null) {
            filterClass = new FilterClassMinister(ministersList, this);
        }
        return filterClass;
    }

    /**
     * Sends the minister's name as the form field minister_title. Volley calls getParams when it
     * builds the body, which is why title is final for the anonymous subclass to read.
     */
    private void loadResultView(final String title) {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://service-one.example/spu/api/ministerdetails.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d("minister Detail", response);
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws JSONException when success is missing. That lands
                            // in the catch below, which resets the flag instead of opening a
                            // dialog.
                            String success1 = jsonObject.getString("success");
                            if (success1.equals("1")) {
                                // Clearing before refilling keeps the list to exactly this reply's
                                // rows. Without it, details from an earlier tap would be appended
                                // and shown under the new title.
                                if (ministerdetaillist.size() > 0) {
                                    ministerdetaillist.clear();
                                }
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                Gson gson = new Gson();
                                Ministers ministers = new Ministers();
                                // Each array element is turned back into text and mapped by Gson
                                // onto Ministers. An empty result array still opens the dialog,
                                // just with no rows.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Ministers ministerdetail = gson.fromJson(jsonArray.get(i).toString(), Ministers.class);
                                    ministerdetaillist.add(ministerdetail);
                                }
                                openDialog(title);
                            } else {
                                // A reply whose success is not "1" shows nothing; only the shared
                                // dialog flag is returned to 0.
                                Webservice.open_su_dialog = 0;
                            }

                        } catch (JSONException e) {
                            Webservice.open_su_dialog = 0;
                        } catch (Exception e) {
                            Webservice.open_su_dialog = 0;
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Webservice.open_su_dialog = 0;
                    }
                }
        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("minister_title", title);
                return params;
            }
        };

        // The request URL also serves as the tag passed to AppController with the request.
        AppController.getInstance().addToRequestQueue(postRequest, "https://service-one.example/spu/api/ministerdetails.php");
    }

    /**
     * Requires context to be an Activity, because the layout inflater is taken through a cast; any
     * other Context throws ClassCastException here.
     */
    private void openDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_college_details_layout, null);
        builder.setView(dialogView);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails = (RecyclerView) dialogView.findViewById(R.id.rvDetails);

        tvTitle.setText(s);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        rvDetails.setLayoutManager(gridLayoutManager);
        rvDetails.setItemAnimator(new DefaultItemAnimator());

        AlertDialog dialog = builder.create();
        // The detail adapter gets its own copy of ministerdetaillist. The next tap then clears and
        // refills the field without changing the rows of a dialog still on screen.
        MinisterDetailAdapter ministerDetailAdapter = new MinisterDetailAdapter(context, new ArrayList<>(ministerdetaillist));
        rvDetails.setAdapter(ministerDetailAdapter);
        dialog.show();
        // The close icon cancels rather than dismisses. Cancel runs the cancel listener and then
        // dismisses the dialog, so the dismiss listener fires too.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // Both listeners reset the flag: cancel covers the close icon and a back press, and
        // dismiss covers any other way the dialog goes away.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                Webservice.open_su_dialog = 0;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Webservice.open_su_dialog = 0;
            }
        });
    }

}
