/*
 * Shows a list of comment beans in a RecyclerView and lets the logged-in user edit or delete the
 * comments they own. Binding fills each row and loads the avatar with Picasso, and the Edit and
 * Delete click handlers set in ViewHolder open a dialog. That dialog starts an AsyncTask that
 * sends a SOAP request off the UI thread. When the JSON reply carries Success "1", onPostExecute
 * updates or removes the entry in the shared list, redraws, and calls back into the hosting
 * StudentFavouriteActivity, so the context must be that activity.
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
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.StudentFavouriteActivity;

import it.sephiroth.android.library.picasso.NetworkPolicy;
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

public class FavCommentStudentAdapter extends RecyclerView.Adapter<FavCommentStudentAdapter
        .ViewHolder> {

    /**
     * Used for dialogs, toasts and resources, and cast to StudentFavouriteActivity after a
     * successful edit or delete, so it must be that activity.
     */
    private Context context;
    private LoginPreference loginPreference;
    private ConnectionDetector connectionDetector;
    /**
     * The caller's list itself, not a copy, so edits and removals made here also change the
     * caller's list.
     */
    private List<CommentBean> data;
    /**
     * Starts as the id stored in LoginPreference at construction and is read again on every bind.
     */
    private String user_id = "";



    /**
     * Keeps references to the context and list, builds the preference and connectivity helpers
     * from the context, and reads the current user id.
     */
    public FavCommentStudentAdapter(Context context, List<CommentBean> data, String user_type, String savePrivatePref) {
        this.context = context;
        this.data = data;
        loginPreference = new LoginPreference(this.context);
        connectionDetector = new ConnectionDetector(this.context);
        user_id = loginPreference.getId();
    }

    /**
     * Returns the same list the adapter edits, so the caller sees every update and removal done by
     * the tasks below.
     */
    public List<CommentBean> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself, while the parent
        // still supplies layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentBean bean = data.get(position);
        // Reading the id again on each bind means a changed login shows up the next time a row is
        // bound.
        user_id = loginPreference.getId();
        holder.tvName.setText(bean.getUser_detail());
        holder.tvTime.setText(bean.getDuration());
        holder.tvComment.setText(bean.getComment());
        // NO_CACHE makes Picasso skip its disk cache and load through the network, and
        // default_user is shown both while loading and on failure.
        Picasso.with(context).load(bean.getProfile()).fade(100).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.default_user).error(R.drawable.default_user).into(holder.ivImage);
        // Only the logged-in student may edit or delete their own comments
        if (bean.getUser_id().equals(user_id) && bean.getUser_type().equals("s")) {
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0, so the list shows nothing instead of throwing.
        if (data != null && data.size() > 0)
            return data.size();
        else
            return 0;
    }

    /**
     * pos is the adapter position of the row, palyercomment is the current text shown for editing,
     * and id is the comment id sent to the server.
     */
    private void openUpdateDialog(final int pos, String palyercomment, final String id) {
        final Dialog Editdialog = new Dialog(context);
        Editdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Editdialog.setCancelable(true);
        Editdialog.setContentView(R.layout.coustom_editc);
        Editdialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        final EditText etEdit = (EditText) Editdialog.findViewById(R.id.etEdit);
        TextView tvCancel = (TextView) Editdialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) Editdialog.findViewById(R.id.tvOk);
        ImageView ivDialogClose = (ImageView) Editdialog.findViewById(R.id.ivDialogClose);
        etEdit.setText(palyercomment);
        // Puts the cursor after the prefilled text and is skipped when there is no text to select
        // past.
        if (palyercomment != null && palyercomment.length() > 0) {
            etEdit.setSelection(palyercomment.length());
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is trimmed, so whitespace-only input counts as empty: it shows an error on
                // the field and keeps the dialog open.
                String comment = etEdit.getText().toString().trim();
                if (!comment.isEmpty()) {
                    if (connectionDetector.isConnectingToInternet()) {
                        // The id and text go to the constructor for the UI update and to execute
                        // as params[0] and params[1] for the request. The dialog closes only once
                        // the task has started, and when offline it stays open behind
                        // InternetDialog.
                        new commentEdit(pos, comment, id).execute(id, comment);
                        Editdialog.dismiss();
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
                Editdialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editdialog.dismiss();
            }
        });
        // Animations are set on the window attributes before show so they apply to the opening.
        Editdialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        Editdialog.show();
    }

    private void confirmDelete(final CommentBean bean, final int position) {
        final Dialog builder = new Dialog(context);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent because the view becomes the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_design, null);
        TextView tvDialogMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        TextView tvDialogOk = (TextView) view.findViewById(R.id.tvDialogok);
        TextView tvDialogCancel = (TextView) view.findViewById(R.id.tvDialogCancel);
        tvDialogMessage.setText(context.getResources().getString(R.string.delete_cmt_msg));
        tvDialogTitle.setText("Delete");
        tvDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    // The comment id is passed both for the request and for the activity callback,
                    // and the dialog is dismissed whether or not a connection was found.
                    new commentDelete(position, bean.getComment_id()).execute(bean.getComment_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                builder.dismiss();
            }
        });
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // Not cancelable, so only the close icon, Cancel or OK can dismiss it.
        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        builder.setContentView(view);
        builder.show();
    }


    /**
     * Keeps the row position and new text so onPostExecute can patch the local bean;
     * doInBackground reads the comment id from params[0] and the text from params[1].
     */
    private class commentEdit extends AsyncTask<String, String, String> {
        int position;
        String newComment;
        String cmnt_id;

        public commentEdit(int pos, String comment, String comment_id) {
            position = pos;
            newComment = comment;
            cmnt_id = comment_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentUpdateComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("comment_id", params[0]);
            request.addProperty("comment", params[1]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);
            // Transport errors are only logged, and execution moves on to getResponse, which then
            // fails or gives nothing, leaving the result null.
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.studentUpdateComment,
                        envelope, Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                // A reply that is not a SoapPrimitive throws ClassCastException, which the generic
                // catch swallows, so the result stays null.
                response = (SoapPrimitive) envelope.getResponse();

            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null)
                res = response.toString();

            // The transport is reset and its connection closed after every call, whatever the
            // outcome; a failure to close is only logged.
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

            // A null result from a failed call and a literal "[]" reply both fall to the
            // blank-array dialog.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // For example, {"Success":"1"} updates the row and {"Success":"0"} shows
                    // "Comment not updated". A missing Success key makes getString throw
                    // JSONException, which shows the same dialog.
                    if (jsonObject.getString("Success").equals("1")) {
                        Toast.makeText(context, "Comment updated", Toast.LENGTH_SHORT).show();
                        // The local bean changes first, then the activity is told the id and new
                        // text, and only then is the list redrawn.
                        data.get(position).setComment(newComment);
                        ((StudentFavouriteActivity) context).updateEditedComment(cmnt_id, newComment);
                        notifyDataSetChanged();
                    } else
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not updated");

                } catch (JSONException e) {
                    e.printStackTrace();
                    new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not updated");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }

            super.onPostExecute(s);
        }
    }

    /**
     * Keeps the row position to remove and the comment id to report to the activity; the request
     * sends only params[0] as comment_id.
     */
    private class commentDelete extends AsyncTask<String, String, String> {
        int position;
        String cmnt_id;

        public commentDelete(int pos, String comment_id) {
            position = pos;
            cmnt_id = comment_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the same token-plus-id SOAP call as the edit task, but names the delete
            // method and has no comment property.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentDeleteComment);
            request.addProperty("token", Webservice.Token);
            request.addProperty("comment_id", params[0]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);
            try {
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.studentDeleteComment,
                        envelope, Webservice.CLOSE_CONNECTION);

            } catch (IOException e) {
                e.printStackTrace();

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();

            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null)
                res = response.toString();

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
            // Same null and "[]" handling as the edit task: either one shows the blank-array
            // dialog.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("Success").equals("1")) {
                        Toast.makeText(context, "Comment deleted", Toast.LENGTH_SHORT).show();
                        // Removes by the position captured when Delete was tapped, redraws, then
                        // tells the activity which comment id is gone.
                        data.remove(position);
                        notifyDataSetChanged();
                        ((StudentFavouriteActivity) context).updateDeletedComment(cmnt_id);
                    } else
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not deleted");
                } catch (JSONException e) {
                    // Unlike the edit task, a malformed or incomplete reply here is only logged
                    // and no dialog is shown.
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

    /**
     * Click listeners are attached once, when the holder is created, and read the row's position
     * only at click time, so reused holders act on their current item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircularImageView ivImage;
        public TextView tvName, tvComment, tvTime, tvEdit, tvDelete;

        public ViewHolder(View view) {
            super(view);
            ivImage = (CircularImageView) view.findViewById(R.id.ivImage);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvComment = (TextView) view.findViewById(R.id.tvComment);
            tvTime = (TextView) view.findViewById(R.id.tvTime);

            tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or before layout has
                    // placed it, so such clicks are ignored.
                    if (pos == RecyclerView.NO_POSITION) return;
                    confirmDelete(data.get(pos), pos);
                }
            });

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Passes the bean's current text and id, so the dialog opens with what is
                    // shown and the request targets that comment.
                    openUpdateDialog(pos, data.get(pos).getComment(), data.get(pos).getComment_id());
                }
            });
        }
    }


}
