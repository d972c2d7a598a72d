/*
 * Binds job rows for one of three list kinds chosen by the type string: "j" for the general job
 * list with apply and favourite state, "a" for applied jobs with both controls hidden, and "f" for
 * favourites with the apply control hidden. The favourite button starts the insertFav background
 * task. Its reply updates the row's stored favourite state and, in the favourites list, removes
 * the row. filter() narrows the shown rows by title against the snapshot in the filter field. Only
 * the constructor taking a JoblistFragment registers the load-more scroll listener and sets the
 * fragment used by the apply action.
 */
package com.ixdatix.spucommunicator.jobportal_new.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.mydiary.views.OnLoadMoreListener;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.activities.JobDetailActivity;
import com.ixdatix.spucommunicator.jobportal_new.beans.JobListResponseBean;
import com.ixdatix.spucommunicator.jobportal_new.fragments.JoblistFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.Holder> {

    /**
     * The list passed to a constructor replaces this one and is kept by reference, so filter()
     * clearing and refilling it also changes the caller's list.
     */
    private List<JobListResponseBean> detailList = new ArrayList<>();
    private Context context;
    /**
     * Compared case-insensitively against "j", "a" and "f" both in binding and in click handling.
     */
    private String type = "";
    private ConnectionDetector connectionDetector;
    private LoginPreference loginPreference;
    private ProgressDialog dialog;
    /**
     * Holds the sound player created on each like; each player releases itself when playback ends.
     */
    private MediaPlayer mp;
    private Activity activity;

    /**
     * Snapshot of the rows shown when a search starts. filter() rebuilds detailList from it; it is
     * retaken while no search is applied, so rows added by load-more are searchable too.
     */
    private List<JobListResponseBean> filter = new ArrayList<>();
    /**
     * True while a non-empty query is applied. While it is false, the next filter() call retakes
     * the snapshot from the shown rows.
     */
    private boolean searching;
    private Fragment fragment;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
    private JoblistFragment joblistFragment;

    /**
     * Like the Fragment constructor, this one registers no scroll listener and leaves
     * joblistFragment null. Load-more and the Apply tap in a "j" list need the JoblistFragment
     * constructor.
     */
    public JobsAdapter(Activity context, ArrayList<JobListResponseBean> detailList, String type, Activity activity) {
        this.context = context;
        this.detailList = detailList;
        this.type = type;
        connectionDetector = new ConnectionDetector(this.context);
        loginPreference = new LoginPreference(this.context);
        this.activity = activity;

        // The first snapshot equals the rows passed in, so an empty first query restores all of
        // them.
        filter.addAll(this.detailList);
    }

    public JobsAdapter(Activity context, ArrayList<JobListResponseBean> detailList, String type, Fragment fragment, RecyclerView recyclerView) {
        this.context = context;
        this.detailList = detailList;
        this.type = type;
        connectionDetector = new ConnectionDetector(this.context);
        loginPreference = new LoginPreference(this.context);
        this.fragment = fragment;

        filter.addAll(this.detailList);
    }

    public JobsAdapter(Activity context, ArrayList<JobListResponseBean> detailList, String type, JoblistFragment joblistFragment, RecyclerView recyclerView) {
        this.context = context;
        this.detailList = detailList;
        this.type = type;
        connectionDetector = new ConnectionDetector(this.context);
        loginPreference = new LoginPreference(this.context);
        this.joblistFragment = joblistFragment;

        filter.addAll(this.detailList);

        // Requires a LinearLayoutManager on the RecyclerView, since the cast fails otherwise.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires once the last row is visible, e.g. 10 rows with last visible position 9
                // gives 10 <= 10. isLoading then blocks further calls until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Called by the owner after the appended rows are in place, which re-enables the scroll check.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Clears the shown list, then refills it from the snapshot, taken from the shown rows when no
     * search was applied. An empty query restores every row.
     * Otherwise it keeps a case-insensitive substring match on title, e.g. "dev" keeps "Android
     * Developer". Every snapshot title must be non-null.
     */
    public void filter(String query){
        // Only while no search is applied does detailList hold every row, so only then can the
        // snapshot be retaken without losing rows that an earlier query hid.
        if (!searching) {
            filter.clear();
            filter.addAll(detailList);
        }
        searching = !query.isEmpty();
        detailList.clear();

        if (query.isEmpty()) {
            detailList.addAll(filter);
        } else {
            for (int i = 0; i < filter.size() ; i++) {
                if (filter.get(i).getTitle().toLowerCase().contains(query.toLowerCase())){
                    detailList.add(filter.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_job_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final JobListResponseBean bean = detailList.get(position);

        // Each text field falls back to "-" when its value is null or empty, so a recycled row
        // never keeps an earlier job's text.
        if (bean.getCom_name()!= null && !bean.getCom_name().equalsIgnoreCase("")) {
            holder.txtComName.setText(bean.getCom_name());
        }else{
            holder.txtComName.setText("-");
        }
        if (bean.getTitle() != null && !bean.getTitle().equalsIgnoreCase("")) {
            holder.txtPost.setText(bean.getTitle());
        } else {
            holder.txtPost.setText("-");
        }

        if (bean.getSkill() != null && !bean.getSkill().equalsIgnoreCase("")) {
            // Skill, experience and location get a leading bullet; for example, skill "Java" is
            // shown as "• Java".
            holder.txt_job_skill.setText("• " + bean.getSkill());
        } else {
            holder.txt_job_skill.setText("-");
        }

        if (bean.getExp() != null && !bean.getExp().equalsIgnoreCase("")) {
            holder.txt_job_experiance.setText("• " + bean.getExp());
        } else {
            holder.txt_job_experiance.setText("-");
        }

        Webservice.setRecyclerAnimation(context);

        LoadAdView.loadAd(holder.adView, context);

        // Positions 0, 5, 10 and so on show the banner. The else branch hides it because holders
        // are recycled.
        if (position % 5 == 0) {
            // we will show an ad after every 5 items
            holder.adView.setVisibility(View.VISIBLE);
        } else {
            holder.adView.setVisibility(View.GONE);

        }

        if (type.equalsIgnoreCase("j")) {
            // In the "j" list the apply and favourite statuses must be non-null, since equals is
            // called on them. "1" means applied or favourite.
            if (bean.getApply_status().equals("1")) {
                holder.txt_apply.setText("Applied");
            } else {
                holder.txt_apply.setText("Apply");
            }

            if (bean.getFav_status().equals("1")) {
                holder.icFavorite.setLiked(true);
            } else {
                holder.icFavorite.setLiked(false);
            }

            if (bean.getPost_date() != null && !bean.getPost_date().equalsIgnoreCase("")) {
                holder.txt_job_posted_by.setText(bean.getPost_date());
            } else {
                holder.txt_job_posted_by.setText("-");
            }

            if (bean.getCity_name() != null && !bean.getCity_name().equalsIgnoreCase("")) {
                holder.txt_job_location.setText("• "+bean.getCity_name());
            } else {
                holder.txt_job_location.setText("-");
            }


        } else if (type.equalsIgnoreCase("a")) {
            // The "a" list shows the job city and apply date in place of the city name and post
            // date used by "j".
            holder.icFavorite.setVisibility(View.GONE);
            holder.txt_apply.setVisibility(View.GONE);


            if (bean.getJob_city() != null && !bean.getJob_city().equalsIgnoreCase("")){
                holder.txt_job_location.setText("• "+bean.getJob_city());
            }else{
                holder.txt_job_location.setText("-");
            }
            if (bean.getApply_date() != null && !bean.getApply_date().equalsIgnoreCase("")){
                holder.txt_job_posted_by.setText(bean.getApply_date());
            }else{
                holder.txt_job_posted_by.setText("-");
            }





        } else if (type.equalsIgnoreCase("f")) {
            holder.txt_apply.setVisibility(View.GONE);
            if (bean.getApply_date() != null && !bean.getApply_date().equalsIgnoreCase("")){
                holder.txt_job_posted_by.setText(bean.getApply_date());
            }else{
                holder.txt_job_posted_by.setText("-");
            }
            if (bean.getJob_city() != null && !bean.getJob_city().equalsIgnoreCase("")){
                holder.txt_job_location.setText("• "+bean.getJob_city());
            }else{
                holder.txt_job_location.setText("-");
            }
            // Every favourites row is shown as liked, whatever its stored status.
            holder.icFavorite.setLiked(true);
        }

        // The listener captures the bind-time position, which insertFav uses to pick the job. Like
        // and unlike both call the same service, and the reply decides the stored state.
        holder.icFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                mp = MediaPlayer.create(context, R.raw.facebook_popup);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();

                // Offline, only the connection dialog appears and no request is sent.
                if (connectionDetector.isConnectingToInternet()) {
                    new insertFav(position).execute(detailList.get(position).getJob_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                // The liked look is applied at once, before any reply; a failed reply later
                // rebinds the row from its stored status.
                likeButton.setLiked(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likeButton.setLiked(false);
                if (connectionDetector.isConnectingToInternet()) {
                    new insertFav(position).execute(detailList.get(position).getJob_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
            }
        });

        holder.txt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.equalsIgnoreCase("j")) {
                    // A job already applied for only shows a toast. Otherwise the fragment's
                    // bottom sheet opens with the job id and the position as a string.
                    if (bean.getApply_status().equals("1")) {
                        Toast.makeText(context, "You have applied for this job", Toast.LENGTH_SHORT).show();
                    } else {

                        Log.e("pos adapter===",String.valueOf(position));
                        joblistFragment.openBottomSheet(bean.getJob_id(),String.valueOf(position));

                    }
                } else if (type.equalsIgnoreCase("a")) {
                    // In the applied list the button opens the job detail screen, passing the job
                    // id and the list type.
                    Intent iDetail = new Intent(context, JobDetailActivity.class);
                    iDetail.putExtra("job_id", bean.getJob_id());
                    iDetail.putExtra("type", type);
                    context.startActivity(iDetail);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (detailList != null) {
            if (detailList.size() > 0) {
                return detailList.size();
            }
        }
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView txt_apply, txtPost, txt_job_skill, txt_job_location, txtComName, txt_job_experiance, txt_job_posted_by;
        private LikeButton icFavorite;
        private LinearLayout lnrMore;
        private AdView adView;

        public Holder(View itemView) {
            super(itemView);
            txt_apply = itemView.findViewById(R.id.txt_apply);
            txtPost = itemView.findViewById(R.id.txtPost);
            txt_job_skill = itemView.findViewById(R.id.txt_job_skill);
            txt_job_location = itemView.findViewById(R.id.txt_job_location);
            txtComName = itemView.findViewById(R.id.txtComName);
            txt_job_experiance = itemView.findViewById(R.id.txt_job_experiance);
            txt_job_posted_by = itemView.findViewById(R.id.txt_job_posted_by);
            icFavorite = itemView.findViewById(R.id.icFavorite);
            adView = itemView.findViewById(R.id.adView);
            lnrMore = itemView.findViewById(R.id.lnrMore);
            lnrMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent iDetail = new Intent(context, JobDetailActivity.class);
                    // The position is read at click time, so the detail screen opens for the row
                    // now in that place even after a filter or a removal.
                    iDetail.putExtra("job_id", detailList.get(getAdapterPosition()).getJob_id());
                    iDetail.putExtra("type", type);
                    context.startActivity(iDetail);
                }
            });


        }


    }

    /**
     * Sends one favourite toggle for the job id given as the single execute argument, together
     * with the current user, then applies the reply on the main thread.
     */
    private class insertFav extends AsyncTask<String, Void, String> {
        SoapSerializationEnvelope envelope;
        HttpTransportSE androidHttpTransport;
        String SOAP_ACTION = Webservice.NAMESPACE + Webservice.INSERT_JOB_FAV;
        SoapPrimitive response = null;

        String responseFrmServer = null;
        private int position = 0;
        private JobListResponseBean bean;

        public insertFav(int position) {
            this.position = position;
            // The bean is captured when the task is created, so onPostExecute updates and removes
            // that job even if the list shifts while the request runs.
            this.bean = detailList.get(position);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Create request
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.INSERT_JOB_FAV);

            // The SOAP header is a single AuthUser element holding UserName, Password and Token
            // children in the service namespace.
            Element[] headers = new Element[1];
            headers[0] = new Element();
            headers[0].setNamespace(Webservice.NAMESPACE);
            headers[0].setName("AuthUser");

            Element username = new Element().createElement(Webservice.NAMESPACE, "UserName");
            username.addChild(Node.TEXT, "Admin");
            headers[0].addChild(Node.ELEMENT, username);

            Element pwd = new Element().createElement(Webservice.NAMESPACE, "Password");
            pwd.addChild(Node.TEXT, "YOUR_PASSWORD");
            headers[0].addChild(Node.ELEMENT, pwd);

            Element Token = new Element().createElement(Webservice.NAMESPACE, "Token");
            Token.addChild(Node.TEXT, Webservice.JOB_TOKEN);
            headers[0].addChild(Node.ELEMENT, Token);

            //Add params
            request.addProperty("job_id", strings[0]);
            // The user id comes from the stored login preference.
            request.addProperty("user_id", loginPreference.getId());
            Log.e("req_apply", request.toString());

            // Create envelope
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Attaching the header array to headerOut sends the AuthUser element in the SOAP
            // header rather than the body.
            envelope.headerOut = headers;

            // dotNet switches ksoap2 to the element encoding that .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(Webservice.JOBURL);
            try {
                // Transport and XML errors are logged and not rethrown; the code below then finds
                // no response, and null is returned.
                androidHttpTransport.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);


            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IError",e.toString());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                Log.e("IXml",e.toString());
            }

            try {
                // A SOAP fault, or any reply that is not a single primitive value, is caught here
                // and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                responseFrmServer = response.toString();
            }

            // The transport is reset and its connection closed whether or not the call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseFrmServer;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This stays false on every path except a JSON reply whose "Success" is "1".
            boolean saved = false;
            try{
                // A null result or "[]" means no usable reply, and the rows are rebound to their
                // stored favourite state. A successful reply is JSON with "Success" equal to "1".
                if (result != null && !result.equals("[]")) {
                    Log.e("fav--",result);
                    try{
                        JSONObject objJson = new JSONObject(result);
                        if (objJson.getString("Success").equals("1")) {
                            saved = true;
                            // The server toggles the favourite; the row's stored state follows it,
                            // so the rebind after a failed toggle shows what the server holds.
                            bean.setFav_status("1".equals(bean.getFav_status()) ? "0" : "1");
                            Webservice.updateLoader(context, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
                            if (type.equalsIgnoreCase("f")) {
                                // In the favourites list, a successful toggle removes the row
                                // that was toggled.
                                detailList.remove(bean);
                                notifyDataSetChanged();
                            }
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e) {
            }
            // This runs for a null or "[]" reply, unparseable JSON, a missing "Success" key, or
            // any value other than "1". The toast tells the user that the tap did not take effect.
            if (!saved) {
                Toast.makeText(context, "Could not update favourite", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        }
    }

}
