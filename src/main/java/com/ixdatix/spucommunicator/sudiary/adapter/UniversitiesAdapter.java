/*
 * Shows a numbered, filterable list of universities. Tapping a row fetches that university's
 * detail records from a backend with a Volley POST and shows them in a dialog. The static flag
 * Webservice.open_su_dialog gates taps: a tap proceeds only while it is 0 and sets it to 1, and
 * every failure path and every close of the dialog sets it back to 0. Parsed records live in
 * universitiesDetailList, which is refilled on each successful load and handed by reference to the
 * dialog's UniversityDetailAdapter. When offline, that list is reused only if univercity_id shows
 * it belongs to the tapped university.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.ixdatix.spucommunicator.sudiary.activity.DisplayUniversityDetailActivity;
import com.ixdatix.spucommunicator.sudiary.bean.Universities;
import com.ixdatix.spucommunicator.sudiary.bean.UniversitiesDetail;
import com.ixdatix.spucommunicator.sudiary.database.DBConnector;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassUniversity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniversitiesAdapter extends RecyclerView.Adapter<UniversitiesAdapter.MyViewHolder> implements Filterable {

    public List<Universities> universitiesList;
    public List<UniversitiesDetail> universitiesDetailList;
    public Context context;
    private RecyclerView rvDetails;
    FilterClassUniversity filterClass;
    /**
     * Id of the university whose records currently fill universitiesDetailList; it is set only
     * after a successful parse and is null until the first one.
     */
    private String univercity_id;
    /**
     * Adapter of the most recently opened detail dialog; each openDialog call replaces it.
     */
    public UniversityDetailAdapter universityDetailAdapter;

    ConnectionDetector cn;
    DBConnector database;

    /**
     * Holds the row views and wires both gestures. Each listener reads getAdapterPosition() when
     * the event happens, so it acts on the row's current item rather than the one bound when the
     * holder was made.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvNumber;
        private LinearLayout lvUni;

        public MyViewHolder(View view) {
            super(view);
            rvDetails = (RecyclerView) view.findViewById(R.id.rvDetails);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            lvUni=(LinearLayout) view.findViewById(R.id.lvUni);
            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while the flag is not 0 are ignored, so a second request or dialog
                    // cannot start while one is pending or open.
                    if (Webservice.open_su_dialog==0) {
                        // Set before any work so that repeated taps during the request are
                        // dropped. Each branch below that ends without a dialog must put it back
                        // to 0.
                        Webservice.open_su_dialog=1;
                        if (cn.isConnectingToInternet()) {
                            // getOuterAdapter() returns this same enclosing adapter, so both
                            // lookups read the same list entry.
                            loadResultView(getOuterAdapter().universitiesList.get(getAdapterPosition()).getUniversity_id(), universitiesList.get(getAdapterPosition()).getUniversity_name());
                        } else {
                            // Offline, this shows the list left by the most recent successful load,
                            // but only when that load was for the tapped university.
                            if (universitiesDetailList.size()>0 && univercity_id != null
                                    && univercity_id.equals(universitiesList.get(getAdapterPosition()).getUniversity_id())){
                                openDialog(universitiesList.get(getAdapterPosition()).getUniversity_name());
                            }
                            else {
                                // No dialog opens on this path, so the gate is reopened here;
                                // otherwise every later tap would stay blocked.
                                Webservice.open_su_dialog = 0;
                                new InternetDialog(context).internetConnection();
                            }
                        }

                    }
                }
            });
            // A long press opens the university's VC and Registrar card.
            lvUni.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(context, DisplayUniversityDetailActivity.class);
                    // putExtra with an object compiles only if Universities is Serializable or
                    // Parcelable; the activity receives it under the key "list".
                    intent.putExtra("list", universitiesList.get(getAdapterPosition()));
                    context.startActivity(intent);
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
        }

        final UniversitiesAdapter getOuterAdapter() {
            return UniversitiesAdapter.this;
        }

        /**
         * Posts university_id = data to the details endpoint; title is only the dialog heading.
         * Volley delivers both callbacks on the main thread, which lets onResponse build and open
         * the dialog directly.
         */
        private void loadResultView(final String data, final String title) {
            String URL = null;
            URL = "https://backend.example/spu/api/univercitydetails.php";

            StringRequest o = new StringRequest(Request.Method.POST,
                    URL,
                    new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject fullJson = new JSONObject(response);

                                // Only a success value of "1" counts; any other value reopens the
                                // gate and leaves the previous records and univercity_id as they
                                // were. A missing key makes getString throw, and the catch below
                                // handles that the same way.
                                if (fullJson.getString("success").equals("1"))
                                {
                                    // The list is cleared in place rather than replaced because
                                    // the UniversityDetailAdapter instances hold this same
                                    // reference.
                                    if (universitiesDetailList.size() > 0) {
                                        universitiesDetailList.clear();
                                    }
                                    // Recorded only here, after success, so the offline branch can
                                    // tell whether the cached records match the tapped row. An
                                    // empty result array still sets it, but the list is then empty
                                    // and the offline check fails.
                                    univercity_id = data;
                                    JSONArray result = fullJson.getJSONArray("result");
                                    Gson gson = new Gson();
                                    UniversitiesDetail universitiesDetail = new UniversitiesDetail();
                                    // Each array element is turned back into text and mapped by
                                    // Gson onto UniversitiesDetail by field name; the object
                                    // created before the loop is simply overwritten.
                                    for (int i = 0; i < result.length(); i++) {
                                        universitiesDetail = gson.fromJson(result.get(i).toString(), UniversitiesDetail.class);
                                        universitiesDetailList.add(universitiesDetail);
                                    }
                                    openDialog(title);

                                } else {
                                    // This failure opens no dialog, so the gate must be reset here
                                    // or the list would stop responding to taps.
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
                    // Network and HTTP errors also reopen the gate; nothing is shown to the user.
                    Webservice.open_su_dialog = 0;
                }
            })

            {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("university_id", data);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(o, URL);
        }
    }

    /**
     * Keeps the caller's list by reference. The detail list starts empty, so an offline tap before
     * any successful load shows the connection dialog.
     */
    public UniversitiesAdapter(Context context, List<Universities> universitiesList){
        this.universitiesList = universitiesList;
        universitiesDetailList = new ArrayList<>();
        this.context = context;
        cn=new ConnectionDetector(context);
        database=new DBConnector(context);
    }

    @Override
    public UniversitiesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.university_list, parent, false);

        return new UniversitiesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final UniversitiesAdapter.MyViewHolder holder, int position) {
        Universities universities = universitiesList.get(position);
        holder.tvName.setText(universities.getUniversity_name());
        // One-based row number with no trailing dot: position 0 shows "1".
        holder.tvNumber.setText((position+1)+"");

    }

    @Override
    public int getItemCount() {
        return universitiesList.size();
    }

    /**
     * Returns the live list field, not a copy.
     */
    public List<Universities> getData(){
        return universitiesList;
    }

    @Override
    public Filter getFilter() {
        // Built once and then reused, with the list reference held at that moment and this
        // adapter.
        if (filterClass == null) {
            filterClass = new FilterClassUniversity(universitiesList, this);
        }
        return filterClass;
    }

    /**
     * Builds and shows the detail dialog over universitiesDetailList. The context must be an
     * Activity, or the cast below fails.
     */
    private void openDialog(String title) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View dialogView = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_college_details_layout, null);
        dialog.setView(dialogView);
        final ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        RecyclerView detailsView = (RecyclerView) dialogView.findViewById(R.id.rvDetails);
        tvTitle.setText(title);
        detailsView.setLayoutManager(new GridLayoutManager(context, 1));
        detailsView.setItemAnimator(new DefaultItemAnimator());
        final AlertDialog b = dialog.create();
        // Each dialog gets a new adapter, but that adapter wraps the shared list, so it shows
        // whatever the last successful load put there.
        universityDetailAdapter = new UniversityDetailAdapter(context, universitiesDetailList);
        detailsView.setAdapter(universityDetailAdapter);

        b.show();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() fires the cancel listener and then the dismiss listener, so either one
                // resets the gate.
                b.cancel();

            }
        });

        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                Webservice.open_su_dialog = 0;
            }
        });
        // Dismiss runs on every way the dialog closes, including those that skip cancel, so the
        // gate reopens whenever the dialog goes away.
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Webservice.open_su_dialog = 0;
            }
        });
    }
}
