/*
 * Shows a list of comments in a RecyclerView and lets the logged-in user edit or delete their own
 * comments through small dialogs. Each row shows a name, a time, the comment text and an avatar.
 * The edit and delete controls appear only on rows whose user id matches the stored login id and
 * whose type is "s". A confirmed edit or delete starts an AsyncTask that makes a SOAP call off the
 * main thread. Its JSON reply is handled on the main thread, where the matching row is changed by
 * comment id, the hosting FavoritePostActivity is told, and the list is redrawn. The comment list
 * is held by reference and handed out by getData, so changes made here show up for anyone else
 * holding that list.
 */
package com.ixdatix.adapter;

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
import com.ixdatix.spucommunicator.FavoritePostActivity;
import com.ixdatix.spucommunicator.R;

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

public class CommentFavUserAdapter extends RecyclerView.Adapter<CommentFavUserAdapter.ViewHolder> {
    private Context context;
    private List<CommentBean> data;
    private LoginPreference loginPreference;
    /**
     * Read once in the constructor from LoginPreference, so a later login change only takes effect
     * in a new adapter; onBindViewHolder compares each row's owner against it.
     */
    private String user_id="";
    private ConnectionDetector connectionDetector;

    public CommentFavUserAdapter(Context context, List<CommentBean> data, String id, String type) {
        this.context = context;
        this.data = data;
        loginPreference = new LoginPreference(this.context);
        connectionDetector=new ConnectionDetector(this.context);
        user_id=loginPreference.getId();
    }

    /**
     * Returns the live list, not a copy, including the rows this adapter has edited or removed.
     */
    public List<CommentBean> getData() {
        return data;
    }

    /**
     * Finds a row by a linear scan for the first comment id equal to cmnt_id; a null id or no
     * match gives -1. With ids ["7","9","9"] and cmnt_id "9", the result is 1.
     */
    private int indexOfComment(String cmnt_id) {
        for (int i = 0; i < data.size(); i++) {
            if (cmnt_id != null && cmnt_id.equals(data.get(i).getComment_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_post_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final CommentBean bean = data.get(position);
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvTime.setText(bean.getDuration());
        viewHolder.tvComment.setText(bean.getComment());

        // NO_CACHE skips the disk cache and loads the avatar from the network on every bind; the
        // default user drawable shows while loading and when loading fails.
        Picasso.with(context)
                .load(bean.getImage())
                .fade(100)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(viewHolder.ivImage);

        // Both branches set visibility because row views are recycled and may still show another
        // row's controls. With user_id "12", a row owned by "12" with type "s" shows edit and
        // delete, but the same owner with any other type hides them.
        if (bean.getUser_id().equals(user_id)&&bean.getType().equals("s")) {
            viewHolder.tvEdit.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvEdit.setVisibility(View.GONE);
            viewHolder.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so a null list is never indexed by the
        // RecyclerView.
        if(data!=null&&data.size()>0){
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvTime, tvComment, tvEdit, tvDelete;
        public CircularImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);

            ivImage = (CircularImageView) itemView.findViewById(R.id.ivImage);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured at bind, because
                    // deletions shift rows; NO_POSITION means the holder is being removed or not
                    // yet laid out, so the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    confirmDelete(data.get(pos),pos);
                }
            });
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Passes the comment text and id as they are at the moment of the tap; the
                    // edit task later finds the row again by this id.
                    openUpdateDialog(pos,data.get(pos).getComment(),data.get(pos).getComment_id());
                }
            });

        }
    }

    //---------------- Start Dialog To Edit Comment --------------
    private void openUpdateDialog(final int pos,final String comment,final String id){
        // custom dialog
        final Dialog Editdialog = new Dialog(context);
        // The window feature must be requested before setContentView, or Android throws.
        Editdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Editdialog.setCancelable(true);
        Editdialog.setContentView(R.layout.coustom_editc);
        Editdialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        // set the custom dialog components - text, image and button

        final EditText etEdit=(EditText)Editdialog.findViewById(R.id.etEdit);
        final TextView tvCancel=(TextView)Editdialog.findViewById(R.id.tvCancel);
        final TextView tvOk=(TextView)Editdialog.findViewById(R.id.tvOk);
        ImageView ivDialogClose=(ImageView)Editdialog.findViewById(R.id.ivDialogClose);
        etEdit.setText(comment);
        // Puts the cursor at the end of the existing text; skipped for null or empty text.
        if(comment!=null&&comment.length()>0){
            etEdit.setSelection(comment.length());
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a whitespace-only entry count as empty, so it gets the field
                // error and no request is sent.
                String newComment=etEdit.getText().toString().trim();
                if(!newComment.isEmpty()){
                    if(connectionDetector.isConnectingToInternet()){
                        // The id goes both into the task's fields (used in onPostExecute) and into
                        // execute params (used in doInBackground). The dialog closes only once a
                        // request has started; when offline it stays open with the typed text
                        // kept.
                        new commentEdit(pos,newComment,id).execute(id,newComment);
                        Editdialog.dismiss();
                    }else{
                        new InternetDialog(context).internetConnection();
                    }
                }else{
                    etEdit.setError(context.getResources().getString(R.string.enter_comment));
                }
            }
        });
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editdialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Editdialog.dismiss();
            }
        });
        Editdialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        Editdialog.show();
    }
    //----------- End Dialog------------------------------

    private void confirmDelete(final CommentBean bean, final int position) {
        final Dialog builder = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_design, null);

        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final TextView tvDialogMessage=(TextView)dialogView.findViewById(R.id.tvDialogMessage);
        final TextView tvDialogTitle=(TextView)dialogView.findViewById(R.id.tvDialogTitle);
        final ImageView ivDialogClose=(ImageView)dialogView.findViewById(R.id.ivDialogClose);
        final TextView tvDialogok=(TextView)dialogView.findViewById(R.id.tvDialogok);
        final TextView tvDialogCancel=(TextView)dialogView.findViewById(R.id.tvDialogCancel);

        tvDialogMessage.setText(context.getResources().getString(R.string.delete_cmt_msg));
        tvDialogTitle.setText(context.getResources().getString(R.string.confirmation_title));

        tvDialogok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (connectionDetector.isConnectingToInternet()) {
                    // The confirmation dialog is dismissed below whether the request started or
                    // the offline dialog was shown.
                    new commentDelete(position, bean.getComment_id()).execute(bean.getComment_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                builder.dismiss();
            }
        });
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        // Without cancel-on-outside or back, only the close icon, Cancel or OK can close the
        // dialog.
        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        // The content is set after the title feature is requested, as Android requires; the
        // background and animation are applied first.
        builder.setContentView(dialogView);
        builder.show();

    }

    //----------------- update_comment Start ---------------------

    private class commentEdit extends AsyncTask<String, String, String> {
        int position;
        String newComment,cmnt_id;

        public commentEdit(int position, String newComment,String cmnt_id) {
            this.position = position;
            this.newComment = newComment;
            this.cmnt_id=cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Sends strings[0] as comment_id and strings[1] as the new text, along with the shared
            // service token.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.updatePostComment);

            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("comment_id", strings[0]);
            soapObject.addProperty("comment", strings[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 format the envelope the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);


            // Transport and parse errors are only printed; the code goes on, getResponse then
            // fails or returns null, and the null result is reported by onPostExecute.
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.updatePostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // A reply that is not a SoapPrimitive throws ClassCastException, which the general
                // catch absorbs, leaving response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null) {
                res = response.toString();
            }

            // Resets the transport and disconnects on every path, including after a failed call.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;

        }

        @Override
        protected void onPostExecute(String s) {
            // A null reply and the literal "[]" both count as no data and lead to the blank-result
            // dialog.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Only a "Success" value of "1" counts as success; a missing key throws
                    // JSONException, which is printed and shows nothing to the user. For example,
                    // {"Success":"1"} gives the toast and the local update.
                    if (jsonObject.getString("Success").equals("1")) {
                        Toast.makeText(context,"Comment updated",Toast.LENGTH_SHORT).show();
                        // The row is looked up by comment id rather than by the stored position,
                        // since rows may have moved or been removed while the request ran; -1
                        // leaves the list unchanged.
                        int index = indexOfComment(cmnt_id);
                        if (index != -1) {
                            data.get(index).setComment(newComment);
                        }
                        ((FavoritePostActivity)context).updateEditedComment(cmnt_id,newComment);
                        // Redraws every row, which also refreshes the changed comment text.
                        notifyDataSetChanged();
                    } else {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title),"Comment not updated");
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
    //----------------- update_comment End ---------------------

    //----------------- delete_comment Start ---------------------

    private class commentDelete extends AsyncTask<String, String, String> {
        int position;
        String cmnt_id;
        public commentDelete(int position, String cmnt_id) {
            this.position = position;
            this.cmnt_id=cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Builds the delete request in the same way as the edit request, with strings[0] as
            // the comment id and no text.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.deletePostComment);

            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("comment_id", strings[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);


            // Errors are printed rather than thrown, as in the edit task, so a failed call ends as
            // a null result.
            try {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.deletePostComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // A non-primitive reply is absorbed by the general catch and leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String res = null;
            if (response != null) {
                res = response.toString();
            }

            // Releases the connection on every path, as in the edit task.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;

        }

        @Override
        protected void onPostExecute(String s) {
            // A null reply or "[]" shows the blank-result dialog instead of being parsed.
            if (s != null && !s.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // Any "Success" value other than "1" shows the not-deleted dialog and leaves
                    // the list as it is.
                    if (jsonObject.getString("Success").equals("1")) {
                        Toast.makeText(context,"Comment deleted",Toast.LENGTH_SHORT).show();
                        // This removes the row holding this comment id. The activity is then told
                        // about the deleted comment by its id.
                        int index = indexOfComment(cmnt_id);
                        // Gives -1 when the id is no longer in the list, for example after an
                        // earlier delete of the same comment, and then nothing is removed.
                        if (index != -1) {
                            data.remove(index);
                        }
                        // The list is redrawn before the activity is told, the opposite order from
                        // the edit path; both run on the main thread.
                        notifyDataSetChanged();
                        ((FavoritePostActivity)context).updateDeletedComment(cmnt_id);
                    } else {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title),"Comment not deleted");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Uses the same blank-result dialog as the edit task for an empty or missing
                // reply.
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(s);
        }
    }
    //----------------- delete_comment End ---------------------

}
