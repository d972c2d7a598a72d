/*
 * Shows the replies of one feedback thread as chat-style rows and lets the user edit or delete
 * them. Each row inflates one layout holding a left half and a right half, and binding shows only
 * one half, chosen by the reply's type. Only right-half rows have a settings icon. Its popup menu
 * either passes the reply to the hosting FeedbackReplyActivity for editing, or asks for
 * confirmation and starts AsyncFeedbackDelete. That task calls the SOAP delete service off the
 * main thread and, on success, removes the reply from the same list the adapter renders and
 * redraws it.
 */
package com.ixdatix.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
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

public class DisplayFeedbackReplyAdapter extends RecyclerView.Adapter<DisplayFeedbackReplyAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's list reference, so a successful delete removes the item from
     * that same list object.
     */
    private List<FeedBackBean> data;
    private Context context;
    /**
     * Reassigned on every bind and read only inside onBindViewHolder, so it holds whichever item
     * was bound last.
     */
    private FeedBackBean bean;

    public DisplayFeedbackReplyAdapter(Context context, List<FeedBackBean> data) {
        this.context = context;
        this.data = data;
        bean = new FeedBackBean();
    }

    @Override
    public DisplayFeedbackReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DisplayFeedbackReplyAdapter.ViewHolder holder, int position) {
        bean = data.get(position);
        // Replies of type "u" are shown on the right side with the settings menu
        if (bean.getType().equals("u")) {
            // Both halves are set on every bind because holders are recycled. A holder last used
            // for the other type would otherwise show both halves.
            holder.lnrLeft.setVisibility(View.GONE);
            holder.lnrRight.setVisibility(View.VISIBLE);
            holder.txt_feedback1.setText(bean.getReplay());
            holder.txt_date1.setText(bean.getCreate_date());
            holder.txt_student_name1.setText(bean.getName());
            // A null or empty image URL falls back to the default user icon. Otherwise that icon
            // is the placeholder while Picasso loads the URL.
            if (bean.getImage() != null && bean.getImage().length() > 0) {
                Picasso.with(context).load(bean.getImage())
                        .placeholder(R.drawable.ic_user)
                        .into(holder.profile_image1);
            } else {
                Picasso.with(context).load(R.drawable.ic_user).into(holder.profile_image1);

            }
            // The settings icon, and so edit and delete, is offered only on type "u" rows.
            holder.iv_setting1.setVisibility(View.VISIBLE);
        } else {
            holder.lnrLeft.setVisibility(View.VISIBLE);
            holder.lnrRight.setVisibility(View.GONE);
            holder.txt_feedback.setText(bean.getReplay());
            holder.txt_date.setText(bean.getCreate_date());
            holder.txt_student_name.setText(bean.getName());
            if (bean.getImage() != null && bean.getImage().length() > 0) {
                Picasso.with(context).load(bean.getImage())
                        .placeholder(R.drawable.ic_user)
                        .into(holder.profile_image);
            } else {
                Picasso.with(context).load(R.drawable.ic_user).into(holder.profile_image);

            }
            // The left half's icon is hidden, and no click listener is ever set on it.
            holder.iv_setting.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of a NullPointerException, and an empty list also
        // yields zero.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    /**
     * Non-static inner class, so its listeners read the adapter's context and data directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fields ending in 1 belong to the right half, and the others to the left half.
         */
        private TextView txt_feedback, txt_date, txt_student_name, txt_feedback1, txt_date1, txt_student_name1;
        private ImageView profile_image, iv_setting, profile_image1, iv_setting1;
        private LinearLayout lnrRight, lnrLeft;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_feedback = itemView.findViewById(R.id.txt_feedback_view);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_student_name = itemView.findViewById(R.id.txt_student_name);
            profile_image = itemView.findViewById(R.id.profile_image);
            iv_setting = itemView.findViewById(R.id.iv_setting);
            txt_feedback1 = itemView.findViewById(R.id.txt_feedback_view1);
            txt_date1 = itemView.findViewById(R.id.txt_date1);
            txt_student_name1 = itemView.findViewById(R.id.txt_student_name1);
            profile_image1 = itemView.findViewById(R.id.profile_image1);
            iv_setting1 = itemView.findViewById(R.id.iv_setting1);
            lnrRight = itemView.findViewById(R.id.lnrRight);
            lnrLeft = itemView.findViewById(R.id.lnrLeft);
            // The listener is attached once, when the holder is created. It therefore finds its
            // item through getAdapterPosition at click time instead of capturing a bind position.
            iv_setting1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, iv_setting1);
                    popup.getMenuInflater()
                            .inflate(R.menu.option_setting_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The action is chosen by the menu item's title text. "Edit" goes to
                            // the activity, and any other title goes to delete. The context must
                            // be a FeedbackReplyActivity or the cast throws.
                            if (item.getTitle().equals("Edit")) {
                                ((FeedbackReplyActivity) context).editFeedback(data.get(getAdapterPosition()), getAdapterPosition());
                            } else {

                                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                                alertDialog.setTitle("Confirmation");
                                alertDialog.setMessage("Are you sure you want to delete this reply?");
                                // Not cancelable, so the dialog closes only through Yes or No.
                                alertDialog.setCancelable(false);
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Connectivity is checked only after the user confirms,
                                        // just before the request would be sent.
                                        ConnectionDetector detector = new ConnectionDetector(context);
                                        if (detector.isConnectingToInternet()) {
                                            // The row's reply is captured when Yes is tapped and
                                            // kept by the task. The argument order is reply id
                                            // first and user id second, matching params[0] and
                                            // params[1].
                                            new AsyncFeedbackDelete(getAdapterPosition()).execute(data.get(getAdapterPosition()).getR_id(),
                                                    new LoginPreference(context).getId());

                                        } else {
                                            // When offline, no request is made and the internet
                                            // dialog is shown instead.
                                            new InternetDialog(context).internetConnection();
                                        }
                                        // The confirmation dialog closes whether or not the
                                        // request was started.
                                        dialog.cancel();
                                    }
                                });

                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });

                                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                                alertDialog.show();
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
     * Deletes one reply on the server and, if that succeeds, removes the reply captured when
     * the task was created from the list.
     */
    private class AsyncFeedbackDelete extends AsyncTask<String, Void, String> {
        private int deletePos;
        private FeedBackBean deleteBean;

        AsyncFeedbackDelete(int deletePos) {
            this.deletePos = deletePos;
            // The item is captured by object at creation. Removal then targets that object rather
            // than an index that may have shifted while the request ran.
            this.deleteBean = data.get(deletePos);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the delete request with three properties: the service token, the reply id
            // (params[0]) and the deleting user's id (params[1]).
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.DELETE_FEEDBACK_REPLAY);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("r_id", params[0]);
            soapObject.addProperty("delete_by", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Uses the .NET-style encoding that ksoap2 provides for services hosted on .NET.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // The SOAP action is the namespace followed directly by the method name.
                httpTransport.call(Webservice.NAMESPACE + Webservice.DELETE_FEEDBACK_REPLAY, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                // Transport and parse failures are only logged. Execution continues, and reading
                // the envelope response below then leaves response null.
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                // A body that is not a SoapPrimitive throws ClassCastException, which the general
                // catch logs, so the result becomes null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dbResponse = null;
            if (response != null) {
                dbResponse = response.toString();
            }
            // Reset and disconnect run on every path, whether the call succeeded or failed.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the raw response text, or null when there was no usable response.
            return dbResponse;

        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            try {
                // A null result shows the failure dialog.
                if (string == null) {
                    new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), "Feedback reply not deleted");
                } else {
                    // Expects a JSON object with a "Success" key. Malformed JSON or a missing key
                    // throws, and that is only logged below, so the user sees neither toast nor
                    // dialog.
                    JSONObject jsonObject = new JSONObject(string);
                    String success = jsonObject.getString("Success");
                    // Success is judged by the last character. For example, "1" passes and "0"
                    // fails, and so does an empty string.
                    if (success.endsWith("1")) {
                        Toast.makeText(context, "Feedback reply deleted", Toast.LENGTH_SHORT).show();
                        // notifyDataSetChanged redraws every row after the removal, so the
                        // remaining positions stay consistent.
                        data.remove(deleteBean);
                        notifyDataSetChanged();
                    } else {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), "Feedback reply not deleted");
                    }
                }
            } catch (Exception e) {
                // Any exception in handling the result is logged only, and the list is left
                // unchanged.
                e.printStackTrace();
            }
        }
    }
}
