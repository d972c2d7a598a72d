/*
 * Lists Government cities in a RecyclerView and shows one city's details in a dialog when its row
 * is tapped. A tap counts only while the shared static flag Webservice.open_su_dialog is 0. It is
 * set to 1 at once and set back to 0 on the paths that end without a dialog, and when the dialog
 * is cancelled. When online, the details come from a Volley POST carrying the city id. They are
 * parsed with Gson into governmentDetailList, stored in the DBConnector cache in place of that
 * city's old rows, and then shown. When offline, the cached rows are read instead, and if there
 * are none an InternetDialog is shown.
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
import com.ixdatix.spucommunicator.sudiary.bean.Government;
import com.ixdatix.spucommunicator.sudiary.bean.GovernmentDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassGovernment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovernmentAdapter extends RecyclerView.Adapter<GovernmentAdapter.MyViewHolder> implements Filterable {

    public List<Government> governmentList;
    /**
     * Holds only the details of the last city loaded. It is replaced by the database result when
     * offline, cleared and refilled when online, and then handed to the dialog's adapter.
     */
    public List<GovernmentDetail> governmentDetailList;
    private String city_id;
    public Context context;
    FilterClassGovernment filterClass;
    /**
     * A new instance is built for each dialog opened, over the shared detail list.
     */
    public GovernmentDetailAdapter governmentDetailAdapter;
    DBConnector database;
    ConnectionDetector connectionDetector;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvNumber;
        private LinearLayout lvUni;
        private RecyclerView rvDetails;

        public MyViewHolder(View view) {
            super(view);
            rvDetails = (RecyclerView) view.findViewById(R.id.rvDetails);

            tvName =  view.findViewById(R.id.tvName);
            tvNumber = view.findViewById(R.id.tvNumber);
            lvUni = view.findViewById(R.id.lvUni);

            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Blocks a second tap from starting another load or dialog while one is
                    // pending or open.
                    if(Webservice.open_su_dialog ==0)
                    {
                        Webservice.open_su_dialog =1;
                        if(connectionDetector.isConnectingToInternet()) {
                            loadResultView(governmentList.get(getAdapterPosition()).getCity_id(), governmentList.get(getAdapterPosition()).getCity_name());
                        }
                        else
                        {
                            // Offline, this city's cached details are shown, if any were stored.
                            governmentDetailList = database.getAllGovermentDeatilData(governmentList.get(getAdapterPosition()).getCity_id());
                            // An empty cache result means this city was never fetched online, so
                            // there is nothing to show.
                            if(governmentDetailList.size()>0) {
                                openDialog(governmentList.get(getAdapterPosition()).getCity_name());
                            }
                            else
                            {
                                // No dialog will open, so the flag is freed here for the next tap.
                                Webservice.open_su_dialog = 0;
                                InternetDialog internetDialog = new InternetDialog(context);
                                internetDialog.internetConnection();
                            }
                        }
                    }

                }
            });
        }

        /**
         * Id goes out as the city_id form field and is also the key under which the fetched rows
         * are cached.
         */
        private void loadResultView(final String Id,final String city_name) {
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "https://backend.example/spu/api/goverementcollegecitydetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                JSONObject json = new JSONObject(response);

                                // A success value other than "1" frees the flag and shows a short
                                // "No data available" toast instead of a dialog.
                                if(json.getString("success").equals("1")) {
                                    // The list is emptied in place, so it holds only this city's
                                    // rows.
                                    if (governmentDetailList.size()>0) {
                                        governmentDetailList.clear();
                                    }
                                    JSONArray jsonArray = json.getJSONArray("result");
                                    Gson gson = new Gson();
                                    GovernmentDetail governmentDetail = new GovernmentDetail();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each array element is turned back into JSON text and
                                        // mapped onto GovernmentDetail by Gson.
                                        GovernmentDetail newGovernmentDetail = gson.fromJson(jsonArray.get(i).toString(), GovernmentDetail.class);
                                        governmentDetailList.add(newGovernmentDetail);
                                    }

                                    // Deletes this city's cached rows before adding the new ones,
                                    // so a repeat fetch replaces them rather than adding
                                    // duplicates.
                                    database.getWritableDatabase().delete(DBConnector.TBL_GOVERMENTDETAILINFO, DBConnector.GOVERMENTP_ID + "=?", new String[]{Id});
                                    database.addAllGovermentDeatilData(governmentDetailList, Id);

                                    openDialog(city_name);

                                }else{
                                    Webservice.open_su_dialog = 0;
                                    Toast.makeText(context,"No data available",Toast.LENGTH_SHORT).show();
                                }
                            }catch (JSONException e){
                                Webservice.open_su_dialog = 0;
                            }
                            catch (Exception e) {
                                Webservice.open_su_dialog = 0;
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server failure only frees the flag. No message is shown.
                    Webservice.open_su_dialog = 0;
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("city_id", Id);
                    return params;
                }
            };

            // The request runs on the app-wide queue from AppController, and the response listener
            // above runs when it completes.
            AppController.getInstance().addToRequestQueue(myReq, "https://backend.example/spu/api/goverementcollegecitydetails.php");
        }


    }

    /**
     * The detail list argument is not stored. The adapter starts with its own empty list, which is
     * filled on each tap.
     */
    public GovernmentAdapter(Context context, List<Government> governmentList, List<GovernmentDetail> governmentDetailList) {
        this.governmentList = governmentList;
        this.governmentDetailList = new ArrayList<>();
        this.context = context;
        database = new DBConnector(context);
        connectionDetector = new ConnectionDetector(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.university_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Government government = governmentList.get(position);

        holder.tvName.setText(government.getCity_name());

        // Row numbers start at 1 and follow the position in the current list.
        holder.tvNumber.setText(position+1+"");
    }

    @Override
    public int getItemCount() {

        return governmentList.size();
    }

    public List<Government> getData(){
        return governmentList;
    }

    @Override
    public Filter getFilter() {
        // Built once from the list held at the first call, and reused afterwards.
        if(filterClass == null){
            filterClass = new FilterClassGovernment(governmentList, this);
        }
        return filterClass;
    }


    /**
     * The context must be an Activity, because its inflater builds the dialog view. The dialog is
     * titled with the city name and lists the shared detail list in a single column.
     */
    private void openDialog(String city_name) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_college_details_layout, null);
        AlertDialog dialog;
        mBuilder.setView(mView);

        ImageView ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        RecyclerView rvDetails = (RecyclerView) mView.findViewById(R.id.rvDetails);
        TextView tvDialogTitle = (TextView) mView.findViewById(R.id.tvDialogTitle);

        rvDetails.setLayoutManager(new GridLayoutManager(context, 1));
        rvDetails.setItemAnimator(new DefaultItemAnimator());

        tvDialogTitle.setText(city_name);

        dialog = mBuilder.create();
        // The adapter is created from governmentDetailList at this moment, so it shows the details
        // of the city just loaded.
        governmentDetailAdapter =  new GovernmentDetailAdapter(context, governmentDetailList);
        rvDetails.setAdapter(governmentDetailAdapter);

        dialog.show();


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // The close button and the back press both cancel the dialog, and each path frees
        // open_su_dialog for the next tap. A dialog still open when the screen goes is freed by
        // GovernmentActivity.onDestroy.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Webservice.open_su_dialog = 0;
            }
        });
    }
}
