/*
 * Shows a list of events as cards and lets the user mark or unmark each one as interesting.
 * onBindViewHolder copies each EventBean into a card and picks one of two icons from its
 * ins_status, where "0" shows the tvIntersted icon and anything else shows tvNotIntersted. A tap
 * on either icon, or a double tap on the logo, checks the connection and starts a
 * displayEventInterested task to post the change to the SOAP web service. It then changes the
 * count and status in the shared data list at once and rebinds every row, without waiting for the
 * reply. A tap on the count opens the fragment's filtered view through EventFragment.filterData.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.app.DoubleTapView;
import com.ixdatix.bean.EventBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.fragment.EventFragment;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the event list shared with the caller, plus the login preference, connection detector,
 * progress dialog and handler that the click handlers and tasks use.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
    private Context context;
    /**
     * Read and changed in place by the click handlers, so the caller's list sees the new counts
     * and statuses.
     */
    private List<EventBean> data;
    public LoginPreference loginPreference;
    public ConnectionDetector detector;
    /**
     * One dialog shared by every displayEventInterested task: each task shows it before its
     * request and hides it when the reply arrives.
     */
    private ViewDialog progressDialog;
    /**
     * Made on the thread that builds the adapter, normally the main thread, so the delayed hide of
     * the like icon runs there.
     */
    Handler handler;
    private String EventName;
    /**
     * Stored as a Fragment but cast back to EventFragment in the count click handlers. That cast
     * holds because the constructor only accepts an EventFragment.
     */
    private Fragment fragment;
    public EventAdapter(Context context, List<EventBean> data, Activity activity, EventFragment fragment)
    {
        this.context=context;
        this.data=data;
        this.fragment=fragment;
        loginPreference=new LoginPreference(this.context);
        detector=new ConnectionDetector(this.context);
        progressDialog=new ViewDialog(activity);
        handler = new Handler();
    }

    public List<EventBean> getData() {
        return data;
    }

    @Override
    public EventAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        EventAdapter.ViewHolder vh = new EventAdapter.ViewHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(EventAdapter.ViewHolder holder, int position) {
        // The local name hides the data field only inside this method; the list itself is still
        // reached through this.data.
        EventBean data=this.data.get(position);
        holder.tvTitle.setText(data.getEvent_name());
        holder.tvDesc.setText(data.getDesc());
        // The count is a String here and is passed as text. The click handlers parse and rewrite
        // it as a number.
        holder.tvInter.setText(data.getCount());
        Picasso.with(context).load(data.getImage()).fade(100).placeholder(R.drawable.ic_common).error(R.drawable.ic_common).into(holder.ivEventLogo);
       if (data.getIns_status().equals("0"))
       {
           holder.tvIntersted.setVisibility(View.VISIBLE);
           holder.tvNotIntersted.setVisibility(View.GONE);
       }
       else
       {
           holder.tvIntersted.setVisibility(View.GONE);
           holder.tvNotIntersted.setVisibility(View.VISIBLE);
       }

        // Only the exact lowercase type "c" is a college event. Any other value, including an
        // uppercase "C", is labelled as a university event.
        if (data.getEvent_type().equals("c"))
        {
            holder.tvCName.setText("College Event");
        }
        else
        {
            holder.tvCName.setText("University Event");
        }
        holder.tvCreate.setText(data.getCreate_by());
    }
    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, so the RecyclerView shows no rows instead of failing.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }
    /**
     * Binds the card's views once, then reads the row's event through getAdapterPosition each time
     * a listener runs, so a click acts on the row's current position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle,tvDesc,tvInter,tvCName,tvCreate,tvInterT;
        public ImageView ivEventLogo,tvIntersted,tvNotIntersted,ivLike;
        /**
         * Loaded per holder from the adapter's context. The fade in and fade out play on the like
         * icon after a double tap.
         */
        public Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        public Animation animationout = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        public ViewHolder(View v) {
            super(v);
            tvCName=(TextView)v.findViewById(R.id.tvCName);
            tvCreate=(TextView)v.findViewById(R.id.tvCreate);
            tvInterT=(TextView)v.findViewById(R.id.tvInterT);
            tvTitle=(TextView)v.findViewById(R.id.tvTitle);
            tvDesc=(TextView)v.findViewById(R.id.tvDesc);
            tvInter=(TextView)v.findViewById(R.id.tvInter);
            tvIntersted=(ImageView)v.findViewById(R.id.tvIntersted);
            tvNotIntersted=(ImageView)v.findViewById(R.id.tvNotIntersted);
            ivEventLogo=(ImageView)v.findViewById(R.id.ivEventLogo);
            ivLike=(ImageView)v.findViewById(R.id.ivLike);
            // Double tap on the logo marks the event as interesting and shows a short like animation
            ivEventLogo.setOnClickListener(new DoubleTapView() {
                @Override
                public void onDoubleClick() {
                    // A double tap on an event that is already marked (status not "0") does
                    // nothing, so a second double tap never counts the event twice.
                    if (data.get(getAdapterPosition()).getIns_status().equals("0")) {
                        String userId = loginPreference.getId();
                        if (detector.isConnectingToInternet()) {
                            // params[0] is the user id and params[1] is the event id, which
                            // doInBackground sends in that order.
                            new displayEventInterested().execute(userId, data.get(getAdapterPosition()).getEvent_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                            // Without a connection the method returns before touching the list, so
                            // the count and icons stay as they were.
                            return;
                        }
                        // The count changes locally once the request is sent, for
                        // example "4" becomes "5". A non-numeric count makes parseInt throw.
                        int v = Integer.parseInt(data.get(getAdapterPosition()).getCount()) + 1;
                        data.get(getAdapterPosition()).setCount(String.valueOf(v));
                        data.get(getAdapterPosition()).setIns_status(String.valueOf(1));
                        // Rebinding every row swaps this row's icons, because onBindViewHolder
                        // reads the new status "1".
                        notifyDataSetChanged();
                        ivLike.startAnimation(animation);
                        ivLike.setVisibility(View.VISIBLE);
                        // The like icon stays visible for 400 ms, then fades out and is hidden.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivLike.startAnimation(animationout);
                                ivLike.setVisibility(View.GONE);
                            }
                        }, 400);
                    }

                }
            });
            tvIntersted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId=loginPreference.getId();
                    if (detector.isConnectingToInternet())
                    {
                        // Sends the same request as the not-interested icon. The local status that
                        // is set afterwards decides which way the count moves.
                        new displayEventInterested().execute(userId,data.get(getAdapterPosition()).getEvent_id());
                    }else
                    {
                        new InternetDialog(context).internetConnection();
                        return;
                    }
                    // Once the request is started the row counts as interested locally: the count
                    // goes up by one and the status becomes "1".
                    int count=Integer.parseInt(data.get(getAdapterPosition()).getCount())+1;
                    data.get(getAdapterPosition()).setCount(String.valueOf(count));
                    data.get(getAdapterPosition()).setIns_status((String.valueOf(1)));
                    notifyDataSetChanged();
                }
            });
            tvNotIntersted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId=loginPreference.getId();
                    if (detector.isConnectingToInternet())
                    {
                        new displayEventInterested().execute(userId,data.get(getAdapterPosition()).getEvent_id());
                    }else
                    {
                        new InternetDialog(context).internetConnection();
                        return;
                    }
                    // Reverses the interested tap: for example, a count of "5" becomes "4" and the
                    // status goes back to "0", so the interested icon shows again.
                    int count= Integer.parseInt(data.get(getAdapterPosition()).getCount())-1;
                    data.get(getAdapterPosition()).setCount(String.valueOf(count));
                    data.get(getAdapterPosition()).setIns_status((String.valueOf(0)));
                    notifyDataSetChanged();
                }
            });

            tvInter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A count of exactly "0" has no users to list, so a dialog opens instead of
                    // the filtered view.
                    if (data.get(getAdapterPosition()).getCount().equals("0"))
                    {
                        String I = context.getResources().getString(R.string.success_title);
                        String D = "Data not found";
                        new ValildationDialog(context).OpenValidationDialog(I, D);
                    }
                    else {
                        if (detector.isConnectingToInternet()) {
                            EventName=data.get(getAdapterPosition()).getEvent_name();
                            // The cast relies on the constructor having been given an
                            // EventFragment. filterData receives the event id of the tapped row.
                            EventFragment eventFragment = (EventFragment) fragment;
                            eventFragment.filterData(data.get(getAdapterPosition()).getEvent_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                    }
                }
            });

            // The count's label behaves the same as the count itself, so a tap on either opens the
            // same dialog or filtered view.
            tvInterT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(getAdapterPosition()).getCount().equals("0"))
                    {
                        String I = context.getResources().getString(R.string.success_title);
                        String D = "Data not found";
                        new ValildationDialog(context).OpenValidationDialog(I, D);
                    }
                    else {
                        if (detector.isConnectingToInternet()) {
                            EventName=data.get(getAdapterPosition()).getEvent_name();
                            EventFragment eventFragment = (EventFragment) fragment;
                            eventFragment.filterData(data.get(getAdapterPosition()).getEvent_id());
                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                    }
                }
            });
        }
    }
    // Sends the interested / not interested toggle for an event to the web service
    private class displayEventInterested extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }
        @Override
        protected String doInBackground(String... params) {
            SoapObject request;
            request = new SoapObject(Webservice.NAMESPACE, Webservice.eventIntrested);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", params[0]);
            request.addProperty("event_id", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.eventIntrested, envelope,
                        Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            String response = null;
            try {
                // getResponse is read even when the call above failed. Any exception here,
                // including a non-primitive reply, is caught, and null is returned.
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                response = result.toString();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpTransportSE ht = androidHttpTransport;
            ht.reset();

            try {
                ht.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            // A null reply, which means any failure in doInBackground, or an empty JSON array
            // "[]", shows the blank-data dialog. The count and status already changed by the click
            // handler are not touched here.
            if (result!=null && !result.equals("[]")) {
                JSONObject parsedJson = null;
                try {
                    parsedJson = new JSONObject(result);
                    String Success = parsedJson.getString("Success");
                    // When "Success" is "0", updateLoader is called with the REFRESH_SELECT
                    // action. Any other value does nothing, and a missing key or bad JSON is only
                    // printed.
                    if (Success.equals("0"))
                    {
                        Webservice.updateLoader(context,"com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                  }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else
            {
                String I =context.getResources().getString(R.string.blank_title);
                String D =context.getResources().getString(R.string.blank_array);
                new ValildationDialog(context).OpenValidationDialog(I,D);
            }
            super.onPostExecute(result);
        }
    }
}
