/*
 * Lists cities in a numbered RecyclerView and, on a tap, shows that city's PG details in a dialog.
 * The details come from the network when online and from the local DBConnector cache when not. The
 * tap handler first loads the cached rows into pgDetailList, then uses the static
 * Webservice.open_su_dialog as a gate. The gate is set to 1 when a request or dialog starts, and
 * back to 0 on each failure path and when the dialog is cancelled. A successful fetch replaces the
 * city's cached rows before openDialog shows pgDetailList through PGDetailAdapter. Filtering goes
 * through a FilterClassPG created on first use over pgList.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.PG;
import com.ixdatix.spucommunicator.sudiary.bean.PGDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassPG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PGAdapter extends RecyclerView.Adapter<PGAdapter.MyViewHolder> implements Filterable {
    public List<PG> pgList;
    /**
     * Holds the details for the last tapped city. The click handler replaces it with the cached
     * rows, a successful reply clears and refills it, and openDialog hands this same list to the
     * detail adapter.
     */
    public List<PGDetail> pgDetailList;
    DBConnector database;
    public PGDetailAdapter pgDetailAdapter;
    private RecyclerView rvDetails;
    public Context context;
    FilterClassPG filterClass;
    private String city_id;
    ConnectionDetector cn;

    /**
     * A ConnectionDetector and a DBConnector are created per adapter from the given context, which
     * must be an Activity for openDialog's cast to succeed.
     */
    public PGAdapter(Context context, List<PG> pgList, List<PGDetail> pgDetailList) {
        this.pgList = pgList;
        this.pgDetailList = new ArrayList<>();
        this.context = context;
        cn = new ConnectionDetector(context);
        database = new DBConnector(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.university_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PG pg = pgList.get(position);
        holder.tvName.setText(pg.getCity_name());
        // Numbers rows from 1 with no trailing dot, e.g. position 4 shows "5".
        holder.tvNumber.setText((position + 1) + "");

    }

    @Override
    public int getItemCount() {
        return pgList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber;
        private LinearLayout lvUni;

        public MyViewHolder(View itemView) {
            super(itemView);
            rvDetails = (RecyclerView) itemView.findViewById(R.id.rvDetails);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            lvUni = (LinearLayout) itemView.findViewById(R.id.lvUni);
            // The tap target is the lvUni layout rather than the whole item view, and the row is
            // resolved through getAdapterPosition at tap time.
            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cached details are shown when offline
                    pgDetailList = database.getAllPGDeatilData(pgList.get(getAdapterPosition()).getCity_id());
                    // While the flag is not 0, a tap only refreshes pgDetailList from the cache
                    // and opens nothing. Repeated taps during a request or while a dialog is open
                    // therefore start no second one.
                    if (Webservice.open_su_dialog == 0) {
                        Webservice.open_su_dialog = 1;
                        // Online, a successful reply replaces the cache rows read above. Offline,
                        // cached rows open the dialog directly, and an empty cache clears the flag
                        // and shows the connection dialog instead.
                        if (cn.isConnectingToInternet()) {
                            loadResultView(pgList.get(getAdapterPosition()).getCity_id(), pgList.get(getAdapterPosition()).getCity_name());
                        } else {
                            if (pgDetailList.size() > 0) {
                                openDialog(pgList.get(getAdapterPosition()).getCity_name());
                            } else {
                                Webservice.open_su_dialog = 0;
                                new InternetDialog(context).internetConnection();
                            }
                        }
                    }
                }
            });
        }

        /**
         * data is the city id, sent as the city_id form field and used as the cache key; s is the
         * city name, used only as the dialog title.
         */
        private void loadResultView(final String data, final String s) {
            StringRequest postRequest = new StringRequest(Request.Method.POST,
                    "https://service-two.example/su/api/pgcitydetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String success1 = jsonObject.getString("success");
                                // Any other value, such as "0", shows a "No data available" toast
                                // and leaves both the cache and pgDetailList untouched.
                                if ("1".equals(success1)) {
                                    // Clearing first drops the cached rows loaded by the tap, so
                                    // the list ends up holding only this reply's rows.
                                    if (pgDetailList.size() > 0) {
                                        pgDetailList.clear();
                                    }
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    Gson gson = new Gson();
                                    PGDetail pgDetail = new PGDetail();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        pgDetail = gson.fromJson(jsonArray.get(i).toString(), PGDetail.class);
                                        pgDetailList.add(pgDetail);
                                    }
                                    // Delete then add, both keyed by the city id, replace this
                                    // city's cached rows with the ones just parsed. A later
                                    // offline tap reads those rows back.
                                    database.deletePGDeatildata(data);
                                    database.addAllPGDeatilData(pgDetailList, data);
                                    openDialog(s);
                                } else {
                                    Webservice.open_su_dialog = 0;
                                    Toast.makeText(context, "No data available", Toast.LENGTH_SHORT).show();
                                }
                            } catch (org.json.JSONException e) {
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
                            // Network and server errors also only clear the flag, which lets the
                            // next tap try again.
                            Webservice.open_su_dialog = 0;
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("city_id", data);
                    return params;
                }
            };
            // The URL doubles as the tag passed to AppController with the request.
            AppController.getInstance().addToRequestQueue(postRequest, "https://service-two.example/su/api/pgcitydetails.php");
        }
    }

    public List<PG> getData() {
        return pgList;
    }

    @Override
    public Filter getFilter() {
        if (filterClass == null) {
            filterClass = new FilterClassPG(pgList, this);
        }
        return filterClass;
    }

    /**
     * Casts context to Activity for its inflater. The detail adapter receives pgDetailList itself,
     * not a copy, and is stored in the public pgDetailAdapter field.
     */
    private void openDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_college_details_layout, null);
        builder.setView(dialogView);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails = (RecyclerView) dialogView.findViewById(R.id.rvDetails);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        rvDetails.setLayoutManager(gridLayoutManager);
        rvDetails.setItemAnimator(new DefaultItemAnimator());
        tvTitle.setText(s);
        AlertDialog dialog = builder.create();
        pgDetailAdapter = new PGDetailAdapter(context, pgDetailList);
        rvDetails.setAdapter(pgDetailAdapter);
        dialog.show();
        // The close icon cancels the dialog, which runs the cancel listener below. A back press
        // also cancels, so both paths reset the flag.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                Webservice.open_su_dialog = 0;
            }
        });
    }
}
