/*
 * Lists feedback entries with text, date, author name and photo, opens FeedbackReplyActivity for a
 * tapped entry, and offers edit or delete from each row's settings icon. Edit is handed to the
 * hosting AllMainActivity. Delete asks for confirmation, checks the connection and runs
 * AsyncFeedbackDelete, which calls the DELETE_FEEDBACK SOAP method and reads a JSON reply. Only a
 * Success value ending in 1 removes the entry from the shared list and refreshes the rows; any
 * other outcome leaves the list unchanged.
 */
package com.ixdatix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.FeedBackBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.FeedbackReplyActivity;
import com.ixdatix.spucommunicator.R;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DisplayFeedbackAdapter extends RecyclerView.Adapter<DisplayFeedbackAdapter.ViewHolder> {

    private List<FeedBackBean> data;
    private Context context;

    /**
     * The list reference is kept, and deletion removes from it directly, so the caller's list
     * shrinks too.
     */
    public DisplayFeedbackAdapter(Context context, List<FeedBackBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        FeedBackBean bean = data.get(position);

        holder.txt_feedback.setText(bean.getFeedback());

        holder.txt_date.setText(bean.getDate());
        holder.txt_student_name.setText(bean.getName());
        // A non-empty image URL is loaded with the user icon shown until it arrives; a null or
        // empty one shows the icon alone.
        if (bean.getImage() != null && bean.getImage().length() > 0) {
            Picasso.with(context)
                    .load(bean.getImage())
                    .placeholder(R.drawable.ic_user)
                    .into(holder.profile_image);
        } else {
            Picasso.with(context)
                    .load(R.drawable.ic_user)
                    .into(holder.profile_image);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_feedback, txt_date, txt_student_name;
        ImageView profile_image, iv_setting;
        LinearLayout ll_update_feedback_admin;

        public ViewHolder(View v) {
            super(v);
            txt_feedback = itemView.findViewById(R.id.txt_feedback_view);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_student_name = itemView.findViewById(R.id.txt_student_name);
            profile_image = itemView.findViewById(R.id.profile_image);
            iv_setting = itemView.findViewById(R.id.iv_setting);

            // Listeners are set once per holder and read getAdapterPosition at tap time, so they
            // act on whatever entry the recycled holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedBackBean bean = data.get(getAdapterPosition());
                    // The reply screen gets the entry's name, date, text, id and image URL as
                    // extras.
                    Intent newActivity = new Intent(context, FeedbackReplyActivity.class).putExtra("user_name", bean.getName());
                    newActivity.putExtra("date", bean.getDate());
                    newActivity.putExtra("feedback", bean.getFeedback());
                    newActivity.putExtra("f_id", bean.getF_id());
                    newActivity.putExtra("logo_user", bean.getImage());
                    context.startActivity(newActivity);
                }
            });

            iv_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, iv_setting);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.option_setting_menu, popup.getMenu());

                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // The item is matched by its title text, not its id: exactly Edit goes
                            // to editFeedback, which needs the context to be an AllMainActivity or
                            // the cast fails, and every other item is treated as delete.
                            if (item.getTitle().equals("Edit")) {

                                ((AllMainActivity) context).editFeedback(data.get(getAdapterPosition()));

                            } else {
                                final AlertDialog dialog = new AlertDialog.Builder(context)
                                        .create();
                                dialog.setTitle("Confirmation");
                                dialog.setMessage("Are you sure you want to delete this feedback?");
                                dialog.setCancelable(false);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (new ConnectionDetector(context).isConnectingToInternet()) {
                                                    // The task is built with the current position and
                                                    // receives the feedback id and the logged-in user's
                                                    // id as its two parameters.
                                                    new AsyncFeedbackDelete(getAdapterPosition()).execute(data.get(getAdapterPosition()).getF_id(), new LoginPreference(context).getId());
                                                } else {
                                                    new InternetDialog(context).internetConnection();
                                                }
                                                // The dialog closes whether or not the request was
                                                // started.
                                                dialog.cancel();
                                            }
                                        });

                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();


                                            }
                                        });

                                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                                dialog.show();

                            }

                            return true;
                        }
                    });
                    popup.show();
                }
            });


        }
    }

    /**
     * Deletes one feedback entry on the server off the UI thread and, on confirmed success,
     * removes it from the adapter's list.
     */
    private class AsyncFeedbackDelete extends AsyncTask<String, Void, String> {
        private SoapPrimitive response;
        private int deletePos;
        private FeedBackBean deleteBean;

        AsyncFeedbackDelete(int deletePos) {
            this.deletePos = deletePos;
            // The bean is read now, on the UI thread, and later found with indexOf, which compares
            // with FeedBackBean.equals, that is identity unless that class overrides it.
            this.deleteBean = data.get(deletePos);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... param) {
            String strResponse = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.DELETE_FEEDBACK);
            request.addProperty("token", Webservice.Token);
            // param[0] is sent as f_id and param[1] as delete_by, alongside the shared token.
            request.addProperty("f_id", param[0]);
            request.addProperty("delete_by", param[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // dotNet makes ksoap2 encode the request in the form .NET services expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // The SOAP action is the namespace followed by the method name; a transport or
                // parse error here is only logged, and the response read below then decides the
                // result.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.DELETE_FEEDBACK, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            try {
                // The reply must be a SoapPrimitive; a fault, a different type or any other error
                // sets response to null so the task returns null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                response = null;
                soapFault.printStackTrace();
            } catch (Exception e) {
                response = null;
                e.printStackTrace();
            }

            if (response != null) {
                strResponse = response.toString();
            }
            // The transport is reset and its connection closed on every path, including after a
            // failed call.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return strResponse;
        }

        @Override
        protected void onPostExecute(String strResponse) {
            super.onPostExecute(strResponse);
            // A null reply shows the failure dialog.
            if (strResponse == null) {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), "Feedback not deleted");
            } else {
                try {
                    JSONObject jObjResponse = new JSONObject(strResponse);
                    // A missing Success key or a reply that is not JSON throws and is only logged,
                    // so the user sees neither a toast nor the failure dialog.
                    String Success = jObjResponse.getString("Success");
                    // Success is compared by its ending, so 1 counts as success and 0 does not.
                    if (Success.endsWith("1")) {
                        Toast.makeText(context, "Feedback deleted !", Toast.LENGTH_SHORT).show();
                        // Removes the entry captured at confirmation, found at its current index.
                        // notifyDataSetChanged rebinds every row, so the numbering and click
                        // positions match the shortened list.
                        int pos = data.indexOf(deleteBean);
                        if (pos >= 0) {
                            data.remove(pos);
                            notifyDataSetChanged();
                        }

                    } else {
                        ValildationDialog dialog = new ValildationDialog(context);
                        dialog.OpenValidationDialog(context.getResources().getString(R.string.blank_title),
                                "Feedback not deleted");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
