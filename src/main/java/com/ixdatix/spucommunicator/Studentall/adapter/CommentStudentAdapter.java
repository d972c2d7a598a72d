/*
 * Lists comments on a post in a RecyclerView and lets the logged-in user edit or delete their own.
 * Each row shows author, time, text and avatar; edit and delete appear only on comments whose user
 * id equals the stored login id and whose type is "s". Edit opens a dialog that starts
 * commentEdit, and delete opens a confirmation that starts commentDelete. Each task sends a SOAP
 * request with the service token in the background; on a JSON reply whose "Success" is "1" it
 * changes the shared data list by comment id, tells the hosting AllMainActivity and redraws, so
 * the context must be an AllMainActivity.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.CommentBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.AllMainActivity;
import com.ixdatix.spucommunicator.R;

import it.sephiroth.android.library.picasso.NetworkPolicy;
import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CommentStudentAdapter extends RecyclerView.Adapter<CommentStudentAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference and returned by getData; edits and deletions change it
     * in place.
     */
    private List<CommentBean> data;
    private ConnectionDetector connectionDetector;
    private Context context;
    private LoginPreference loginPreference;
    private String user_id = "";

    public CommentStudentAdapter(Context con, List<CommentBean> data, String group_id, String group_name) {
        this.context = con;
        this.data = data;
        loginPreference = new LoginPreference(context);
        connectionDetector = new ConnectionDetector(context);
        // Read once here and compared with each comment's user id in onBindViewHolder.
        user_id = loginPreference.getId();
    }

    public List<CommentBean> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.item_post_comment, viewGroup, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final CommentBean details = data.get(i);
        viewHolder.tvName.setText(details.getUser_detail());
        viewHolder.tvTime.setText(details.getDuration());
        viewHolder.tvComment.setText(details.getComment());

        // NO_CACHE skips the disk cache, so each bind fetches the avatar over the network;
        // default_user shows while loading and when the load fails.
        Picasso.with(context).load(details.getProfile())
                .fade(100)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(viewHolder.ivImage);

        // Both branches set visibility because holders are reused: a row that showed the links for
        // the user's own comment would otherwise keep them when bound to someone else's.
        if (details.getUser_id().equals(user_id) && details.getType().equals("s")) {
            viewHolder.tvEdit.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvEdit.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (data != null && data.size() > 0) {
            return data.size();
        } else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvComment, tvTime, tvEdit, tvDelete;
        public CircularImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = (CircularImageView) itemView.findViewById(R.id.ivImage);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);


            // Listeners are attached once per holder, so the position is read at click time rather
            // than captured at bind; after a deletion shifts rows it still points at the tapped
            // comment. NO_POSITION means the holder has no current position, and the click is
            // ignored.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    confirmDelete(data.get(pos), pos);
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    openUpdateDialog(pos, data.get(pos).getComment(), data.get(pos).getComment_id());
                }
            });
        }
    }

    // Dialog for edit comment
    private void openUpdateDialog(final int pos, String comment, final String id) {

        // Builds a title-less edit dialog prefilled with the comment, with the cursor after its
        // last character; pos and id pass unchanged to commentEdit for the request and the list
        // update.
        final Dialog editDialog = new Dialog(context);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setCancelable(true);
        editDialog.setContentView(R.layout.coustom_editc);
        editDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round)); // for making the corners rounded
        final EditText etEdit = (EditText) editDialog.findViewById(R.id.etEdit);
        TextView tvCancel = (TextView) editDialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) editDialog.findViewById(R.id.tvOk);
        ImageView ivDialogClose = (ImageView) editDialog.findViewById(R.id.ivDialogClose);
        etEdit.setText(comment);
        if (comment != null && comment.length() > 0) {
            etEdit.setSelection(comment.length());
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmnt = etEdit.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and puts an
                // error on the field; when offline the InternetDialog shows and the edit dialog
                // stays open with the text.
                if (!cmnt.isEmpty()) {
                    if (connectionDetector.isConnectingToInternet()) {
                        // The constructor keeps the text and id for the list update after
                        // success. The execute arguments are what gets sent, and their order
                        // matters: params[0] is the id, params[1] the text.
                        new commentEdit(pos, cmnt, id).execute(id, cmnt);
                        // The dialog closes as soon as the request starts; success or failure is
                        // reported later by onPostExecute.
                        editDialog.dismiss();
                    } else {
                        new InternetDialog(context).internetConnection();
                    }
                } else {
                    etEdit.setError(context.getResources().getString(R.string.enter_comment));
                }
            }
        });
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        editDialog.show();
    }


    // Dialog for confirm delete comment
    private void confirmDelete(CommentBean bean, final int position) {

        // Builds the delete confirmation from dialog_design, titled "Delete".
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popuplayout = inflater.inflate(R.layout.dialog_design, null);

        TextView tvMessage = (TextView) popuplayout.findViewById(R.id.tvDialogMessage);
        TextView tvTitle = (TextView) popuplayout.findViewById(R.id.tvDialogTitle);
        ImageView ivClose = (ImageView) popuplayout.findViewById(R.id.ivDialogClose);
        TextView tvOk = (TextView) popuplayout.findViewById(R.id.tvDialogok);
        TextView tvCancel = (TextView) popuplayout.findViewById(R.id.tvDialogCancel);
        tvMessage.setText(context.getResources().getString(R.string.delete_cmt_msg));
        tvTitle.setText("Delete");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK dismisses the dialog whether or not the request could start; offline, only
                // the InternetDialog remains.
                if (connectionDetector.isConnectingToInternet()) {
                    new commentDelete(position, bean.getComment_id()).execute(bean.getComment_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so a back press or an outside touch doesn't close it; the close icon,
        // Cancel and OK are the only ways out.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(popuplayout);
        dialog.show();
    }

    /**
     * Sends the edited text to updatePostComment and, on success, updates the matching comment in
     * data and in the activity.
     */
    private class commentEdit extends AsyncTask<String, String, String> {
        int position;
        String newComment, cmnt_id;

        public commentEdit(int position, String com, String cmnt_id) {
            this.position = position;
            this.newComment = com;
            this.cmnt_id = cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String return_val = null;
            // The request carries three properties in this order: token, comment_id from
            // params[0], comment from params[1].
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.updatePostComment);
            PropertyInfo info = new PropertyInfo();
            info.setName("token");
            info.setValue(Webservice.Token);
            info.setType(String.class);
            request.addProperty(info);
            PropertyInfo pId = new PropertyInfo();
            pId.setName("comment_id");
            pId.setValue(params[0]);
            pId.setType(String.class);
            request.addProperty(pId);
            PropertyInfo pType = new PropertyInfo();
            pType.setName("comment");
            pType.setValue(params[1]);
            pType.setType(String.class);
            request.addProperty(pType);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                // The SOAP action is NAMESPACE followed by the method name. Errors here are only
                // logged, and the envelope is still read below.
                httpTransport.call(Webservice.NAMESPACE + Webservice.updatePostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                // A fault, a reply that isn't a SoapPrimitive (the cast throws) or any other error
                // leaves response null, and the task then returns null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            if (response != null) {
                return_val = response.toString();
            }

            // The transport is reset and its connection closed after a successful call and after a
            // failed one alike.
            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return return_val;
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result or the literal "[]" shows the blank-reply dialog. Example:
            // {"Success":"1"} updates the list, {"Success":"0"} shows "Comment not updated", and a
            // reply without a Success key throws JSONException, which is only logged, so nothing
            // is shown.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject obj = new JSONObject(s);
                    String str_success = obj.getString("Success");
                    if (str_success.equals("1")) {
                        Toast.makeText(context, "Comment updated", Toast.LENGTH_SHORT).show();
                        // Matches by comment id rather than the saved position, since rows may
                        // have moved between the tap and the reply; only the first match changes.
                        for (CommentBean bean : data) {
                            if (cmnt_id.equals(bean.getComment_id())) {
                                bean.setComment(newComment);
                                break;
                            }
                        }
                        // The activity gets the id and the new text so it can update its own copy;
                        // this cast needs the adapter to have been built with an AllMainActivity.
                        AllMainActivity inst = (AllMainActivity) context;
                        inst.updateEditedComment(cmnt_id, newComment);
                        notifyDataSetChanged();
                    } else {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not updated");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }

    // Delete Comment
    private class commentDelete extends AsyncTask<String, String, String> {
        int position;
        String cmnt_id;

        public commentDelete(int pos, String cmnt) {
            this.position = pos;
            this.cmnt_id = cmnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String return_val = null;
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.deletePostComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("comment_id", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(Webservice.URL);
            try {
                httpTransport.call(Webservice.NAMESPACE + Webservice.deletePostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                // Any exception here is printed, and response stays null either way.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                return_val = response.toString();
            }

            httpTransport.reset();
            try {
                httpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return return_val;
        }

        @Override
        protected void onPostExecute(String s) {
            // Same reply handling as commentEdit: null or "[]" shows the blank-reply dialog, and
            // only "Success" equal to "1" changes anything.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject obj = new JSONObject(s);
                    String str_success = obj.getString("Success");
                    if (str_success.equals("1")) {
                        Toast.makeText(context, "Comment deleted", Toast.LENGTH_SHORT).show();
                        // Removes the comment with this id from the local list, then
                        // tells the activity the id so it can drop its own copy.
                        for (int j = 0; j < data.size(); j++) {
                            if (cmnt_id.equals(data.get(j).getComment_id())) {
                                data.remove(j);
                                break;
                            }
                        }
                        // The list is redrawn before the activity hears of the deletion; if the id
                        // is no longer in data, nothing is removed but the activity is still told.
                        notifyDataSetChanged();
                        AllMainActivity inst = (AllMainActivity) context;
                        inst.updateDeletedComment(cmnt_id);
                    } else {

                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not deleted");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }
}
