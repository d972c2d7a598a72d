/*
 * Lists departments by name with one-based numbers and, when a row is tapped, loads that
 * department's members and shows them in a dialog built on DepartmentDetailAdapter. The static
 * flag Webservice.open_su_dialog stops further row taps from acting: the row click sets it to 1,
 * and each failure path and the dialog's close icon set it back to 0. Members come from a Volley
 * POST in loadResultView and are stored in departmentsDetailList, one list instance handed to each
 * dialog's adapter, together with the id they were loaded for, so an offline tap can reopen that
 * department. Filtering is handed to FilterClassDepartment.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.AppController;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.Departments;
import com.ixdatix.spucommunicator.sudiary.bean.DepartmentsDetail;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassDepartment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DepartmentsAdapter extends RecyclerView.Adapter<DepartmentsAdapter.MyViewHolder> implements Filterable {
    private String TAG = "DepartmentsAdapter";
    public Context context;
    /**
     * Replaced by a new adapter each time openDialog runs; every one wraps the same
     * departmentsDetailList instance.
     */
    public DepartmentDetailAdapter departmentDetailAdapter;
    public List<Departments> departmentsList;
    /**
     * Members of the most recently loaded department, cleared and refilled by loadResultView. It
     * starts empty, so an offline tap before any successful load shows the internet dialog.
     */
    public List<DepartmentsDetail> departmentsDetailList;
    FilterClassDepartment filterClass;
    /**
     * Id of the department whose members are in departmentsDetailList; set only after a successful
     * load and compared with the tapped row when offline.
     */
    private String department_id;
    /**
     * Assigned from each row view in MyViewHolder; openDialog uses its own local rvDetails taken
     * from the dialog layout.
     */
    private RecyclerView rvDetails;
    /**
     * Checked on each row tap to choose between loading from the server and reusing the stored
     * members.
     */
    ConnectionDetector cn;

    /**
     * departmentsList is kept by reference and is what binding, row clicks and the filter read.
     */
    public DepartmentsAdapter(Context context, List<Departments> departmentsList, List<Departments> departmentsListfilter) {
        this.departmentsList = departmentsList ;
        this.departmentsDetailList = new ArrayList<>();
        this.context = context;
        cn = new ConnectionDetector(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.university_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Departments departments = departmentsList.get(position);
        holder.tvName.setText(departments.getdepartment_name());
        // One-based number with no trailing dot: position 0 shows "1".
        holder.tvNumber.setText(position + 1 + "");
    }

    @Override
    public int getItemCount() {
        return departmentsList.size();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change the rows this
     * adapter binds.
     */
    public List<Departments> getData() {
        return departmentsList;
    }

    @Override
    public Filter getFilter() {

        // Created on the first call with the departmentsList of that moment; later calls return
        // the same filter instance.
        if (filterClass == null) {
            filterClass = new FilterClassDepartment(departmentsList, this);
        }

        return filterClass;
    }

    /**
     * Shows the members currently in departmentsDetailList under the title s. The detail adapter
     * is built after the list is filled, so nothing needs notifying before the first display.
     */
    private void openDialog(String s) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_college_details_layout, null);
        dialogBuilder.setView(dialogView);
        // Not cancelable, so a back press or outside tap cannot close it; the close icon is the
        // only way the shown code closes it, and that also resets open_su_dialog so rows respond
        // again.
        dialogBuilder.setCancelable(false);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails = (RecyclerView) dialogView.findViewById(R.id.rvDetails);    //id of recyclerview

        rvDetails.setLayoutManager(new GridLayoutManager(context, 1));
        rvDetails.setItemAnimator(new DefaultItemAnimator());

        tvDialogTitle.setText(s);

        final AlertDialog dialog = dialogBuilder.create();
        departmentDetailAdapter = new DepartmentDetailAdapter(context, departmentsDetailList);
        rvDetails.setAdapter(departmentDetailAdapter);
        dialog.show();

        //close on close Button
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Webservice.open_su_dialog = 0;
                dialog.cancel();
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNumber;
        private LinearLayout lvUni;

        public MyViewHolder(View view) {
            super(view);

            rvDetails = (RecyclerView) view.findViewById(R.id.rvDetails);    //id of recyclerview

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            lvUni = (LinearLayout) view.findViewById(R.id.lvUni);

            //clickable show values on dialog box
            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing while the flag is 1, that is, while a load is running or
                    // a details dialog is open; the flag is set before any work, so a quick second
                    // tap is ignored.
                    if (Webservice.open_su_dialog == 0) {
                        Webservice.open_su_dialog = 1;
                        //check internet connection
                        if (cn.isConnectingToInternet()) {
                            // The row's current position is read at click time and passed on as
                            // the department id to post and the name to use as the dialog title.
                            loadResultView(departmentsList.get(getAdapterPosition()).getdepartment_id(), departmentsList.get(getAdapterPosition()).getdepartment_name());
                        } else {
                            // When offline, the details of the last department loaded are shown
                            // again, titled with the tapped department's name, only if they were
                            // loaded for that same department.
                            if(departmentsDetailList.size() > 0 && department_id != null && department_id.equals(departmentsList.get(getAdapterPosition()).getdepartment_id())){
                                openDialog(departmentsList.get(getAdapterPosition()).getdepartment_name());
                            }else {
                                // No stored members for this department, so the flag is reset to
                                // let the row be tapped again and the internet dialog is shown.
                                Webservice.open_su_dialog = 0;
                                new InternetDialog(context).internetConnection();
                            }
                        }
                    }
                }
            });
        }

        /**
         * SOAP variant of the detail load: sends the token and a department name (the first
         * execute argument) and, when the reply's "Success" is "1", clears departmentsDetailList
         * and opens the dialog titled secName.
         */
        private class DisplayDepartmentDetail extends AsyncTask<String, String, String> {
            private String secName;

            public DisplayDepartmentDetail(String secName) {
                this.secName = secName;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_DEPARTMENT_BY_DEPARTMENT_NAME);
                request.addProperty("token", Webservice.Token);
                request.addProperty("dept_name", strings[0]);
                Log.e(TAG, "doInBackground: dept_name=" + strings[0]);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

                try {
                    // IO and XML errors are only printed and execution goes on; when no
                    // SoapPrimitive response can be read, res stays null and null is returned.
                    androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DISPLAY_DEPARTMENT_BY_DEPARTMENT_NAME, envelope,
                            Webservice.CLOSE_CONNECTION);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                SoapPrimitive soapPrimitive = null;
                try {
                    soapPrimitive = (SoapPrimitive) envelope.getResponse();
                } catch (SoapFault e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String res = null;
                if (soapPrimitive != null)
                    res = soapPrimitive.toString();
                // The transport is reset and its connection closed whether or not the call
                // succeeded.
                androidHttpTransport.reset();

                try {
                    androidHttpTransport.getServiceConnection().disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String s) {
                Log.e(TAG, "onPostExecute: DepartmentDetail->" + s);
                // A null or "[]" result leads to no dialog and no message.
                if (s != null && !s.equals("[]")) {
                    try {
                        JSONObject responseObject = new JSONObject(s);
                        // Checks the "Success" key; any other value shows "Data not found!" and
                        // resets open_su_dialog.
                        if (responseObject.getString("Success").equals("1")) {
                            if (departmentsDetailList.size() > 0) {
                                departmentsDetailList.clear();  //clear the data
                            }
                            JSONArray Result = responseObject.getJSONArray("result");
                            Gson gson = new Gson();
                            Departments task = new Departments();
                            for (int i = 0; i < Result.length(); i++) {
                                task = gson.fromJson(Result.get(i).toString(), Departments.class);
                            }
                            openDialog(secName);
                        } else {
                            new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Data not found!");
                            Webservice.open_su_dialog = 0;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onPostExecute(s);
            }
        }

        /**
         * Posts department_id=di and, when "success" is "1", replaces the contents of
         * departmentsDetailList with the parsed members, records di in department_id and opens the
         * dialog titled s. Every other outcome (another success value, bad JSON, any exception or
         * a network error) resets open_su_dialog to 0 so the row can be tapped again.
         */
        private void loadResultView(final String di, final String s) {
            String urlReseult = "https://backend.example/spu/api/departmentmoredetails.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    urlReseult, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Adp", "R---" + response);
                    try {
                        JSONObject dash_ = new JSONObject(response);
                        String success = dash_.getString("success");
                        if (success.equals("1")) {
                            // Cleared in place, so the instance shared with
                            // DepartmentDetailAdapter and with the offline path stays the same.
                            if (departmentsDetailList.size() > 0) {
                                departmentsDetailList.clear();  //clear at first
                            }
                            JSONArray Result = dash_.getJSONArray("result");
                            Gson gson = new Gson();
                            DepartmentsDetail task = new DepartmentsDetail();
                            for (int i = 0; i < Result.length(); i++) {
                                // Gson turns each array element's JSON text into a
                                // DepartmentsDetail by matching JSON keys to field names.
                                task = gson.fromJson(Result.get(i).toString(), DepartmentsDetail.class);
                                departmentsDetailList.add(task);   //add to list
                            }
                            // Updated only after a successful load, so the offline check in the
                            // row listener matches the id to the members actually in the list.
                            department_id = di;
                            openDialog(s);  //open dialog box for view items
                        } else {
                            Webservice.open_su_dialog = 0;
                            new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
                        }
                    } catch (JSONException e) {
                        Webservice.open_su_dialog = 0;
                    } catch (Exception e) {
                        Webservice.open_su_dialog = 0;
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors show no message and only reset the flag.
                    Webservice.open_su_dialog = 0;
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends these as form parameters in the POST body.
                    Map<String, String> param = new HashMap<>();
                    param.put("department_id", di);
                    return param;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest, urlReseult);
        }
    }

}
