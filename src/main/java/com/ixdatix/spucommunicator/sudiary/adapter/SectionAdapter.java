/*
 * Shows a numbered list of section heads and, when a row is tapped, fetches that section's member
 * details and shows them in a dialog. Binding fills each row from sectionList. The row's click
 * listener checks connectivity, then loadResultView posts the section id through Volley, parses
 * the JSON reply into sectionDetailList and calls openDialog, which hands that list to a
 * SectionDetailAdapter. The static flag Webservice.open_su_dialog is shared state: a click sets it
 * to 1 so further taps are ignored, and each failure path or a cancelled dialog sets it back to 0.
 * DisplaySectionDetail is a SOAP-based path that fills the same list and opens the same dialog.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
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
import com.ixdatix.spucommunicator.sudiary.bean.Section;
import com.ixdatix.spucommunicator.sudiary.filter.FilterClassSection;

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

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.MyViewHolder> implements Filterable {

    private String TAG = "SectionAdapter";
    /**
     * Rows shown by this adapter, also handed to the filter; getData returns this same reference.
     */
    public List<Section> sectionList;
    /**
     * Detail rows for the last tapped section, shared by both fetch paths and passed by reference
     * to the detail adapter; each successful reply empties and refills it.
     */
    public List<Section> sectionDetailList;
    public Context context;
    private String section_head_id;
    private RecyclerView rvDetails;
    public SectionDetailAdapter sectionDetailAdapter;

    //+++++++++++++++Code for Filter class++++++++++++++++++++++++++++++++++++++
    FilterClassSection filterClass;
    /**
     * Used to check connectivity before each detail request is sent.
     */
    ConnectionDetector cn;

    //++++++++++++++++++++++++++++++constructor+++++++++++++++++++++++++++++++++++++++++++++
    public SectionAdapter(Context context, List<Section> SectionList, List<Section> sectionDetailList) {
        this.sectionList = SectionList;
        // The detail list starts as a new empty list owned by this adapter, not the one passed in,
        // so replies never fill the caller's list.
        this.sectionDetailList = new ArrayList<>();
        this.context = context;

        cn = new ConnectionDetector(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.university_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {

        Section Section = sectionList.get(i);
        // The animation starts on every bind, so rows animate again when they are scrolled back
        // into view.
        viewHolder.itemView.startAnimation(Webservice.setRecyclerAnimation(context));

        viewHolder.tvName.setText(Section.getSection_head_name());
        // Numbering is 1-based from the position: position 0 shows "1", position 4 shows "5".
        viewHolder.tvNumber.setText((i+1) + "");
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    public List<Section> getData() {
        return sectionList;
    }

    //Attaching the class to adapter
    @Override
    public Filter getFilter() {
        // The filter is created once on first use and then reused, so it keeps the sectionList
        // reference it was given at that first call.
        if (filterClass == null) {
            filterClass = new FilterClassSection(sectionList, this);
        }
        return filterClass;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvNumber;
        private LinearLayout lvUni;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            rvDetails = (RecyclerView)itemView.findViewById(R.id.rvDetails);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            lvUni = (LinearLayout) itemView.findViewById(R.id.lvUni);

            lvUni.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one detail request or dialog runs at a time; the flag stays 1 until a
                    // failure path or the dialog's cancel listener sets it back to 0.
                    if (Webservice.open_su_dialog == 0) {
                        Webservice.open_su_dialog = 1;

                        if (cn.isConnectingToInternet()) {
                            // The position is read at click time, so the id and name sent belong
                            // to the row as it is now, even after filtering changed the list.
                            loadResultView(sectionList.get(getAdapterPosition()).getSection_head_id(),
                                    sectionList.get(getAdapterPosition()).getSection_head_name());
                        }
                        else{
                            // No request is made here, so the flag must be cleared now; otherwise
                            // every later tap would be ignored.
                            Webservice.open_su_dialog = 0;
                            InternetDialog internetDialog = new InternetDialog(context);
                            internetDialog.internetConnection();
                        }
                    }
                }
            });
        }

        /**
         * Posts section_id=depId; when the reply's "success" is "1" the detail list is replaced
         * with the parsed items and the dialog opens titled secName, otherwise a validation dialog
         * is shown. Every path that opens no dialog resets the shared flag.
         */
        private void loadResultView(final String depId, final String secName) {
            StringRequest loginRequest = new StringRequest(Request.Method.POST, "https://service.example/spu/api/sectionheaddetails.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("section_detail", "R---" + response);
                            try {
                                JSONObject jobj = new JSONObject(response);

                                String success = jobj.getString("success");
                                if (success.equals("1")) {
                                    // Clearing first keeps rows from a previously tapped section
                                    // out of the new dialog.
                                    if (sectionDetailList.size() > 0) {
                                        sectionDetailList.clear();
                                    }

                                    JSONArray result = jobj.getJSONArray("result");
                                    Section Section_detail = null;
                                    Gson g = new Gson();
                                    Section_detail = new Section();
                                    for (int i = 0; i < result.length(); i++) {

                                        // Each array element is turned back into JSON text and
                                        // parsed by Gson into a Section, so field names in the
                                        // reply must match the Section fields.
                                        Section_detail = g.fromJson(result.get(i).toString(), Section.class);
                                        sectionDetailList.add(Section_detail);
                                    }
                                    // The dialog opens only after the list is fully filled, so its
                                    // adapter sees the complete result.
                                    openDialog(secName);
                                } else {
                                    ValildationDialog validationDialog = new ValildationDialog(context);
                                    validationDialog.OpenValidationDialog(context.getResources().getString(R.string.blank_title),
                                            context.getResources().getString(R.string.blank_array));
                                    Webservice.open_su_dialog = 0;
                                }
                            } catch (JSONException ex) {
                                // A reply that is not JSON, or lacks "success" or "result", ends
                                // here; clearing the flag lets the row be tapped again.
                                Webservice.open_su_dialog = 0;
                            } catch (Exception ex) {
                                Webservice.open_su_dialog = 0;
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP errors only clear the flag; no message is shown.
                            Webservice.open_su_dialog = 0;
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("section_id", depId);

                    return param;
                }
            };
            // Queued on the app-wide Volley queue, tagged with the endpoint string.
            AppController.getInstance().addToRequestQueue(loginRequest, "https://service.example/spu/api/sectionheaddetails.php");
        }

        /**
         * SOAP variant of loadResultView: looks up section heads by section name and, on success,
         * fills the same detail list and opens the same dialog; the section name must be passed as
         * the first execute argument.
         */
        private class DisplaySectionDetail extends AsyncTask<String, String, String> {

            private String secName;

            public DisplaySectionDetail(String secNAme) {
                this.secName = secNAme;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {

                String responseString = null;
                // The request carries the shared token and params[0] as sec_name.
                SoapObject assignMobRequest = new SoapObject(Webservice.NAMESPACE, Webservice.DISPLAY_SECTION_HEAD_BY_SECTION);
                assignMobRequest.addProperty("token", Webservice.Token);
                assignMobRequest.addProperty("sec_name", params[0]);
                Log.e(TAG, "doInBackground: sec_name=" + params[0]);

                SoapSerializationEnvelope Env = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Serialises the envelope in the .NET SOAP style.
                Env.dotNet = true;
                Env.setOutputSoapObject(assignMobRequest);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);

                String SOAP_ACTION = Webservice.NAMESPACE + Webservice.DISPLAY_SECTION_HEAD_BY_SECTION;
                try {
                    // Transport errors are only printed; getResponse below then yields nothing and
                    // the method returns null.
                    androidHttpTransport.call(SOAP_ACTION, Env, Webservice.CLOSE_CONNECTION);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                SoapPrimitive resultString = null;
                try {
                    // The reply is expected as a single string value; any other response type
                    // lands in the catch, leaving resultString null.
                    resultString = (SoapPrimitive) Env.getResponse();
                } catch (SoapFault e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultString != null) {
                    responseString = resultString.toString();
                }
                // The transport is reset and its connection closed after each call, whether or not
                // it succeeded.
                androidHttpTransport.reset();
                try {
                    androidHttpTransport.getServiceConnection().disconnect();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                return responseString;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.e(TAG, "onPostExecute: SectionDetail->" + result);
                // A null reply or the literal "[]" skips parsing and shows nothing.
                if (result != null && !result.equals("[]")){
                    try{
                        JSONObject jobj = new JSONObject(result);

                        // This path reads "Success" with a capital S, unlike the "success" key
                        // read by loadResultView.
                        String success = jobj.getString("Success");
                        if (success.equals("1")){
                            if (sectionDetailList.size() > 0){
                                sectionDetailList.clear();
                            }

                            JSONArray result_item = jobj.getJSONArray("result");
                            Section Section_detail = null;
                            Gson g = new Gson();
                            Section_detail = new Section();
                            for (int i=0;i<result_item.length();i++) {

                                Section_detail = g.fromJson(result_item.get(i).toString(), Section.class);
                                sectionDetailList.add(Section_detail);
                            }
                            openDialog(secName);
                        }
                        else{
                            ValildationDialog validationDialog = new ValildationDialog(context);
                            // A reply without success "1" shows a fixed "Data not found!" message
                            // and clears the flag.
                            validationDialog.OpenValidationDialog(context.getResources().getString(R.string.success_title),
                                    "Data not found!");
                            Webservice.open_su_dialog = 0;
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Builds a dialog with the given title and a single-column list of sectionDetailList; the
     * context must be an Activity because of the cast used to get its inflater.
     */
    private void openDialog(String title) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_college_details_layout, null);
        mBuilder.setView(view);

        final ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        RecyclerView rvDetails = view.findViewById(R.id.rvDetails);

        rvDetails.setLayoutManager(new GridLayoutManager(context,1));
        rvDetails.setItemAnimator(new DefaultItemAnimator());
        tvDialogTitle.setText(title);

        final AlertDialog mDialog = mBuilder.create();
        // A new detail adapter is made for each dialog, holding the shared list by reference, so
        // clearing that list later would change what an open dialog shows.
        sectionDetailAdapter = new SectionDetailAdapter(context,sectionDetailList);
        rvDetails.setAdapter(sectionDetailAdapter);

        mDialog.show();

        // The close icon cancels rather than dismisses, so the cancel listener below runs and
        // clears the flag; a back press or outside touch also cancels.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Webservice.open_su_dialog = 0;
            }
        });
    }


}
