/*
 * Lists cities as numbered rows and, when a row is tapped, shows a dialog of that city's
 * affiliated college details. Online, a tap posts the city id to the details service. A successful
 * response refills affiliatedDetailList in place, records the city it belongs to in city_id, and
 * opens the dialog built by openDialog. Offline, the dialog opens again from that list only if it
 * was loaded for the same city. The static flag Webservice.open_su_dialog is set to 1 before any
 * loading and is reset to 0 on each failure path or when the dialog is cancelled; while it stays
 * 1, taps do nothing.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixdatix.spucommunicator.sudiary.bean.Affiliated;
import com.ixdatix.spucommunicator.sudiary.bean.AffiliatedDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassAffiliated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AffiliatedAdapter extends RecyclerView.Adapter<AffiliatedAdapter.MyViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, and getData returns the same reference.
     */
    public List<Affiliated> affiliatedList;
    /**
     * Holds the details of one city at a time and starts empty. It is cleared and refilled in
     * place, and the same instance is handed to each AffiliatedDetailAdapter, so the dialog shows
     * whatever this list holds.
     */
    public List<AffiliatedDetail> affiliatedDetailList;
    public Context context;
    /**
     * Replaced by a new adapter every time openDialog runs.
     */
    public AffiliatedDetailAdapter affiliatedDetailAdapter;
    FilterClassAffiliated filterClass;
    ConnectionDetector cn;
    DBConnector database;
    private RecyclerView rvDetails;
    /**
     * Id of the city whose results are in affiliatedDetailList, or null before any load has
     * completed. The offline branch compares against it before reusing the list.
     */
    private String city_id;

    public AffiliatedAdapter(Context context1, List<Affiliated> affiliatedList1, List<AffiliatedDetail> affiliatedDetailList1) {
        this.affiliatedList = affiliatedList1;
        // Because the detail list starts empty, an offline tap shows the no-connection dialog
        // until one request for some city has succeeded.
        this.affiliatedDetailList = new ArrayList<>();
        this.context = context1;
        this.database = new DBConnector(context1);
        this.cn = new ConnectionDetector(context1);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.university_list, parent, false);
        return new AffiliatedAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final AffiliatedAdapter.MyViewHolder holder, final int position) {

        final Affiliated affiliated = affiliatedList.get(position);
        // Setting the data in the textview.
        holder.tvName.setText(affiliated.getCity_name());
        // Shows a 1-based serial, so position 0 shows "1".
        holder.tvNumber.setText((position + 1) + "");

    }

    @Override
    public int getItemCount() {
        return affiliatedList.size();
    }

    public List<Affiliated> getData() {
        return affiliatedList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber;
        private LinearLayout lvUni;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each new holder overwrites this adapter-level field, so it refers to the row view
            // created most recently. openDialog uses its own local RecyclerView instead.
            rvDetails = (RecyclerView) itemView.findViewById(R.id.rvDetails);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            lvUni = (LinearLayout) itemView.findViewById(R.id.lvUni);
            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check if the openSuDialog is opened already if already opened,it will not open the same again
                    if (Webservice.open_su_dialog == 0) {
                        Webservice.open_su_dialog = 1;

                        // Online taps always fetch again, even when the cached list already
                        // belongs to this city.
                        if (cn.isConnectingToInternet()) {

                            loadResultView(affiliatedList.get(getAdapterPosition()).getCity_id(),
                                    affiliatedList.get(getAdapterPosition()).getCity_name());

                        } else {
                            // if the data is present( true block)  offline else internet connection message (false)
                            if (affiliatedDetailList.size() > 0
                                    && affiliatedList.get(getAdapterPosition()).getCity_id().equals(city_id))
                                openDialog(affiliatedList.get(getAdapterPosition()).getCity_name());
                            else {
                                // No dialog opens on this path, so no cancel listener will run;
                                // the flag must be reset here or every later tap is ignored.
                                Webservice.open_su_dialog = 0;
                                new InternetDialog(context).internetConnection();
                            }
                        }
                    }
                }
            });
        }

        // volley request to get the data according the city_id
        private void loadResultView(final String data, final String title) {
            // Sends a POST whose form body carries only city_id. The reply is expected as JSON
            // with a string "success" and an array "result".
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.example/su/api/affilatedcollegecitydetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Malformed text throws JSONException here, as does a missing
                                // "success" key below. Both end in the "Unable to load data"
                                // toast.
                                JSONObject obj = new JSONObject(response);
                                //parses the response text into a json object
                                if (obj.getString("success").equals("1")) {
                                    //on success "1" the detail list is replaced by the parsed results
                                    // and shown in the dialog
                                    city_id = null;
                                    if (affiliatedDetailList.size() > 0)
                                        affiliatedDetailList.clear();
                                    org.json.JSONArray personlist = obj.getJSONArray("result");
                                    Gson gson = new Gson();
                                    AffiliatedDetail affiliatedDetail = new AffiliatedDetail();
                                    for (int i = 0; i < personlist.length(); i++) {

                                        // Each array element is turned back into JSON text and
                                        // mapped by Gson onto AffiliatedDetail. A Gson failure is
                                        // not a JSONException, so it reaches the generic catch
                                        // below.
                                        affiliatedDetail = gson.fromJson(personlist.get(i).toString(), AffiliatedDetail.class);
                                        affiliatedDetailList.add(affiliatedDetail);
                                    }
                                    city_id = data;
                                    // The dialog reads affiliatedDetailList directly, so it must
                                    // open only after the loop has filled it.
                                    openDialog(title);


                                } else {

                                    // Any "success" value other than "1" counts as no data.
                                    Webservice.open_su_dialog = 0;
                                    Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Webservice.open_su_dialog = 0;
                                Toast.makeText(context, "Unable to load data", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Resets the flag without a message, so the user only sees that
                                // nothing opened.
                                Webservice.open_su_dialog = 0;
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP errors also only reset the flag; no message is
                            // shown.
                            Webservice.open_su_dialog = 0;

                        }
                    }

            ) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends this map form-encoded as the POST body.
                    Map<String, String> params = new HashMap<String, String>(); //stores in key-value pair
                    params.put("city_id",data);

                    return params;
                }


            };

            // Nothing is sent until the request is queued. One of the listeners above then runs
            // and either opens the dialog or resets the flag.
            AppController.getInstance().addToRequestQueue(postRequest,"https://api.example/su/api/affilatedcollegecitydetails.php");
        }
    }
    private void openDialog(String title)
    {

        AlertDialog.Builder listDialog = new AlertDialog.Builder(context);           // using to provide pop-up boxes
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        final LayoutInflater inflater = ((Activity)context).getLayoutInflater();    //create it from a layout
        View view = inflater.inflate(R.layout.custom_college_details_layout, null); //using  to control hw the view would look like
        listDialog.setView(view);                                                   //sets layout into the window
        final ImageView ivClose=view.findViewById(R.id.ivClose);    //variable for close imageview
        final TextView tvDialogTitle=(TextView)view.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails = (RecyclerView) view.findViewById(R.id.rvDetails);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);   //1 represents number of column

        // set LayoutManager to RecyclerView
        rvDetails.setLayoutManager(gridLayoutManager);
        rvDetails.setItemAnimator(new DefaultItemAnimator());
        tvDialogTitle.setText(title);
        final AlertDialog dialogView = listDialog.create();
        // The new adapter wraps the same affiliatedDetailList instance, not a snapshot of it.
        affiliatedDetailAdapter = new AffiliatedDetailAdapter(context, affiliatedDetailList);
        rvDetails.setAdapter(affiliatedDetailAdapter);
        dialogView.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(), unlike a plain dismiss, fires the OnCancelListener registered below,
                // which releases the flag.
                dialogView.cancel();        //closes the open existing window

            }
        });
        // Back presses and outside touches also cancel the dialog, so each way of closing it
        // resets the flag.
        dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Webservice.open_su_dialog = 0;
            }
        });
    }

}
