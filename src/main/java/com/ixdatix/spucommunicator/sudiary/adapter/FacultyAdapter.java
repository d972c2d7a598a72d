/*
 * Lists academic departments as numbered rows, and when a row is tapped it fetches that
 * department's Facs records and shows them in a dialog. A tap only goes ahead while the shared
 * Webservice.open_su_dialog flag is 0. It then sets the flag to 1, checks connectivity, and posts
 * the department id through Volley in loadResultView. A successful response refills this adapter's
 * own facsList in place, and openDialog wraps that list in a new FacsAdapter inside a dialog
 * titled with the department name. Closing or cancelling the dialog, or any failure before it
 * opens, sets the flag back to 0 so the next tap can load.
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
import com.ixdatix.spucommunicator.sudiary.bean.Facs;
import com.ixdatix.spucommunicator.sudiary.bean.Faculty;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassFaculty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacultyAdapter extends RecyclerView.Adapter<FacultyAdapter.MyViewHolder> implements Filterable {
    /**
     * Replaced by each openDialog call. Every instance wraps the same facsList.
     */
    public FacsAdapter facsAdapter;
    public List<Faculty> facultyList;
    /**
     * Owned by this adapter and refilled in place by each successful load, so a FacsAdapter from
     * an earlier dialog shares the same list object.
     */
    public List<Facs> facsList;
    FilterClassFaculty filterClass;
    public Context context;
    private RecyclerView rvDetails;
    private String univercity_id;

    public List<Faculty> getData() {
        return facultyList;
    }

    public FacultyAdapter(Context context, List<Faculty> facultyList, List<Facs> facsList) {
        this.facultyList = facultyList;
        // The facsList argument is not stored. The adapter starts from its own empty list.
        this.facsList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public FacultyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.university_list, parent, false);
        return new FacultyAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FacultyAdapter.MyViewHolder holder, int position) {
        Faculty favourite = facultyList.get(position);


        holder.tvName.setText(favourite.getAcademic_department_name());
        // One-based with no trailing dot: position 0 shows "1".
        holder.tvNumber.setText("" + (position + 1));

    }

    @Override
    public int getItemCount() {
        return facultyList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tvName;
        private TextView tvNumber;
        private LinearLayout lvUni;


        public MyViewHolder(View view) {
            super(view);
            rvDetails = (RecyclerView) view.findViewById(R.id.rvDetails);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            lvUni = (LinearLayout) view.findViewById(R.id.lvUni);

            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Global flag keeps a second dialog from opening while one is loading or shown
                    if (Webservice.open_su_dialog == 0) {
                        Webservice.open_su_dialog = 1;
                        boolean inn;
                        ConnectionDetector connectionDetector = new ConnectionDetector(context);
                        // Connectivity is checked before any request is queued.
                        inn = connectionDetector.isConnectingToInternet();
                        if (inn) {
                            // The id and name come from the tapped row's current position, and the
                            // name becomes the dialog title.
                            loadResultView(facultyList.get(getAdapterPosition()).getAcademic_department_id(), facultyList.get(getAdapterPosition()).getAcademic_department_name());
                        } else {
                            // Reset right away, because no dialog will open whose close would
                            // reset it.
                            Webservice.open_su_dialog = 0;
                            InternetDialog internetDialog = new InternetDialog(context);
                            internetDialog.internetConnection();
                        }
                    }
                }
            });
        }

        /**
         * Posts the department id and, on success, refills facsList and opens the dialog. Every
         * failure path clears open_su_dialog: a success value other than "1", bad JSON, any other
         * exception, or a network error. After success, closing the dialog clears it. getParams
         * sends this univercity_id parameter, not the field of the same name.
         */
        private void loadResultView(String univercity_id, String name) {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    "https://backend.example/su/api/academiccouncling.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // getString returns the value as text, so success sent as the number 1 or
                        // the string "1" both match. A missing key throws JSONException, which
                        // resets the flag.
                        if (jObj.getString("success").equals("1")) {
                            // The list is emptied before parsing. If "result" is missing or an
                            // element fails to parse, the list stays empty or partly filled and no
                            // dialog opens.
                            if(facsList.size() >0){
                                facsList.clear();
                            }

                            JSONArray arr = jObj.getJSONArray("result");
                            Gson gson = new Gson();
                            Facs facs = new Facs();
                            for (int i = 0; i < arr.length(); i++) {
                                // Each array element is turned back into JSON text and mapped by
                                // Gson to a new Facs.
                                facs = gson.fromJson(arr.get(i).toString(), Facs.class);
                                facsList.add(facs);
                            }
                            // The flag stays 1 at this point. The dialog's close icon and its
                            // cancel listener clear it.
                            openDialog(name);
                        } else {
                            Webservice.open_su_dialog = 0;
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
                    // Network and server errors also clear the flag, so the row can be tapped
                    // again.
                    Webservice.open_su_dialog = 0;
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The id is sent as the form field department_id.
                    params.put("department_id", univercity_id);
                    return params;
                }

            };
            // The URL also serves as this request's tag in the queue.
            AppController.getInstance().addToRequestQueue(strReq, "https://backend.example/su/api/academiccouncling.php");
        }
    }

    @Override
    public Filter getFilter() {
        if (filterClass == null) {
            // Built on the first call and reused after that, with the department list held at that
            // time.
            filterClass = new FilterClassFaculty(facultyList, this);
        }
        return filterClass;
    }

    /**
     * context must be an Activity, because the cast used to get its inflater throws otherwise.
     */
    private void openDialog(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View convertView = inflater.inflate(R.layout.custom_college_details_layout, null);
        builder.setView(convertView);


        ImageView ivClose = (ImageView) convertView.findViewById(R.id.ivClose);
        TextView tvDialogTitle = (TextView) convertView.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails = (RecyclerView) convertView.findViewById(R.id.rvDetails);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        rvDetails.setLayoutManager(mLayoutManager);
        rvDetails.setItemAnimator(new DefaultItemAnimator());

        tvDialogTitle.setText(name);
        final AlertDialog dialog = builder.create();
        // A new FacsAdapter is made for each dialog but shares facsList, which is already filled
        // when this runs.
        facsAdapter = new FacsAdapter(context, facsList);
        rvDetails.setAdapter(facsAdapter);
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel also fires the cancel listener below, which covers cancels that skip the
                // icon, such as the back key. Both paths clear the flag.
                Webservice.open_su_dialog = 0;
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Webservice.open_su_dialog = 0;
            }
        });
    }
}
