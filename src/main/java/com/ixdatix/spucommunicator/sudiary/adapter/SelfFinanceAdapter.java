/*
 * Lists cities in a RecyclerView and, when a row is tapped, shows that city's detail entries in a
 * dialog. The tap first reads the city's cached details from DBConnector into
 * selfFinanceDetailList. When online, it then posts the city id to the server, replaces that
 * city's cached rows with the parsed reply and opens the dialog. When offline, it opens the dialog
 * from the cache if the cache has any rows. The static Webservice.open_su_dialog flag is shared
 * state: a tap does nothing unless the flag is 0, it is 1 while loading or showing, and each
 * failure path and the dialog's cancel set it back to 0.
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
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinance;
import com.ixdatix.spucommunicator.sudiary.bean.SelfFinanceDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassSelfFinance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfFinanceAdapter extends RecyclerView.Adapter<SelfFinanceAdapter.MyViewHolder> {
    public List<SelfFinance> selfFinanceList;
    /**
     * Holds the details for the city tapped last. Each tap replaces it with the cached list, and a
     * success reply refills it before the dialog adapter is built over it.
     */
    public List<SelfFinanceDetail> selfFinanceDetailList;
    public Context context;
    FilterClassSelfFinance filterClass;
    ConnectionDetector cn;
    DBConnector database;
    private RecyclerView rvDetails;
    public SelfFinanceDetailAdapter selfFinanceDetailAdapter;
    private String city_id;

    /**
     * openDialog casts context to Activity, so context has to be one.
     */
    public SelfFinanceAdapter(Context context,List<SelfFinance> selfFinanceList,List<SelfFinanceDetail> selfFinanceDetailList) {
        this.selfFinanceList = selfFinanceList;
        this.selfFinanceDetailList=new ArrayList<>();
        this.context=context;
        cn = new ConnectionDetector(context);
        database = new DBConnector(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.university_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        SelfFinance obj = selfFinanceList.get(position);
        holder.tvName.setText(obj.getCity_name());
        // Row numbers start at 1: position 0 shows 1 and position 4 shows 5.
        holder.tvNumber.setText(""+(position+1));
    }

    @Override
    public int getItemCount() {
        return selfFinanceList.size();
    }

    public List<SelfFinance> getData() {
        return selfFinanceList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvNumber;
        private LinearLayout lvUni;

        public MyViewHolder(View view) {
            super(view);
            rvDetails=(RecyclerView) view.findViewById(R.id.rvDetails);
            tvName=(TextView) view.findViewById(R.id.tvName);
            tvNumber=(TextView) view.findViewById(R.id.tvNumber);
            lvUni=(LinearLayout) view.findViewById(R.id.lvUni);
            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cache is read before the guard so the offline branch can tell whether
                    // there is anything to show. getAdapterPosition gives the row's current
                    // position, not the position it was bound at.
                    selfFinanceDetailList = database.getAllSelfFinanceDeatilData(selfFinanceList.get(getAdapterPosition()).getCity_id());
                    // Blocks a second tap while a request is pending or the dialog is open. If any
                    // path skipped the reset to 0, every later tap on any row would be ignored.
                    if(Webservice.open_su_dialog==0) {
                        Webservice.open_su_dialog=1;
                        if (cn.isConnectingToInternet()) {
                            loadResultView(selfFinanceList.get(getAdapterPosition()).getCity_id(),selfFinanceList.get(getAdapterPosition()).getCity_name());
                        } else {
                            // Offline: fall back to the cached details if there are any
                            if (selfFinanceDetailList.size() > 0)
                                openDialog(selfFinanceList.get(getAdapterPosition()).getCity_name());
                            else {
                                // There is no connection and no cache, so no dialog will open to
                                // reset the flag on cancel; it is reset here instead.
                                Webservice.open_su_dialog = 0;
                                new InternetDialog(context).internetConnection();
                            }
                        }
                    }
                }
            });
        }

        /**
         * Posts data (the city id) and, on a success reply, shows the result under title. The
         * listeners run when the reply arrives, so the caller's flag stays 1 until one of them
         * resets it or the dialog is cancelled.
         */
        private void loadResultView(final String data,final String title) {
            String endUrl="https://app.example/su/api/selffinancecitydetails.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, endUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject reader = new JSONObject(response);
                                String sucess=reader.getString("success");
                                // Any success value other than the string 1 is treated as no data.
                                // A missing success key throws JSONException and is handled by the
                                // catch below.
                                if(sucess.equals("1")) {

                                    // The list still holds the cached rows read at tap time.
                                    // Clearing it first keeps those rows from appearing again next
                                    // to the fresh ones.
                                    if(selfFinanceDetailList.size() > 0)
                                        selfFinanceDetailList.clear();
									
									JSONArray array=reader.getJSONArray("result");
                                    Gson gson=new Gson();
                                    SelfFinanceDetail college = new SelfFinanceDetail();
                                    // Each element is turned back into JSON text, and Gson maps it
                                    // onto SelfFinanceDetail. An empty array leaves the list
                                    // empty, and the dialog then opens with no rows.
                                    for(int i=0;i<array.length();i++) {
                                        college=gson.fromJson(array.get(i).toString(),SelfFinanceDetail.class);
                                        selfFinanceDetailList.add(college);

                                    }
                                    // Deleting before adding means the city's cache holds only the
                                    // latest reply, not growing copies of it.
                                    database.deleteSelfFinanceDeatildata(data);
                                    database.addAllSelfFinanceDeatilData(selfFinanceDetailList,data);
                                    openDialog(title);
                                } else {
                                    Toast.makeText(context,"No data available",Toast.LENGTH_SHORT).show();
                                    Webservice.open_su_dialog=0;
                                }
                            } catch (JSONException e) {
                                // Parse and other failures reset the flag without showing
                                // anything, so the user can tap again.
                                Webservice.open_su_dialog=0;
                            } catch (Exception e) {
                                Webservice.open_su_dialog=0;
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or HTTP error also resets the flag, and no message is
                            // shown.
                            Webservice.open_su_dialog=0;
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
            AppController.getInstance().addToRequestQueue(postRequest, endUrl);
        }

    }

    /**
     * Each call builds a new dialog and a new SelfFinanceDetailAdapter over the current
     * selfFinanceDetailList, and keeps the latest adapter in selfFinanceDetailAdapter. Its
     * RecyclerView is looked up in the dialog layout, not in the row.
     */
    private void openDialog(final String title)
    {
        AlertDialog.Builder dialog_ =new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_college_details_layout, null);
        dialog_.setView(dialogView);
        ImageView ivClose=(ImageView) dialogView.findViewById(R.id.ivClose);
        TextView tvDialogTitle=(TextView) dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails=(RecyclerView) dialogView.findViewById(R.id.rvDetails);
        RecyclerView.LayoutManager mLayoutManager1 = new GridLayoutManager(context, 1);
        rvDetails.setLayoutManager(mLayoutManager1);
        rvDetails.setItemAnimator(new DefaultItemAnimator());
        tvDialogTitle.setText(title);
        final AlertDialog dialog=dialog_.create();
        selfFinanceDetailAdapter=new SelfFinanceDetailAdapter(context,selfFinanceDetailList);
        rvDetails.setAdapter(selfFinanceDetailAdapter);
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The close icon, a back press and any other cancel all pass through here. That makes this
        // listener the only place that frees the flag once the dialog is showing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Webservice.open_su_dialog=0;
            }
        });
    }
}
