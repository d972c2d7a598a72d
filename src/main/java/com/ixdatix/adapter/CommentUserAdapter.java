/*
 * Shows a post's comments in a RecyclerView and lets the signed-in user edit or delete their own
 * comments on the server. onBindViewHolder fills each row and shows the edit and delete links only
 * for the user's own comments of type "s". Tapping a link opens a dialog (openUpdateDialog or
 * confirmDelete). When a connection is present, the dialog starts a commentEdit or commentDelete
 * task, which sends a SOAP request off the main thread. When a reply has Success "1", the task
 * finds the comment again by its id in the shared data list, changes or removes it, refreshes the
 * list and informs the hosting AllMainActivity.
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
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CommentUserAdapter extends RecyclerView.Adapter<CommentUserAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list, kept by the reference the caller passed in; the edit and delete tasks change
     * it in place, so the caller's list and getData see the same changes.
     */
    private List<CommentBean> data;
    private LoginPreference loginPreference;
    private ConnectionDetector connectionDetector;
    /**
     * Login id read once in the constructor; only rows whose user id equals it can show the edit
     * and delete links.
     */
    private String user_id = "";

    public CommentUserAdapter(Context context, List<CommentBean> data, String comment, String comment_id) {
        this.context=context;
        this.data=data;
        loginPreference=new LoginPreference(this.context);
        connectionDetector=new ConnectionDetector(this.context);
        user_id=loginPreference.getId();
    }

    /**
     * Returns the live list, including any text edits or removals applied after server replies.
     */
    public List<CommentBean> getData() {
        return data;
    }

    /**
     * Linear search for the first bean whose comment id equals id; returns -1 for a null id or no
     * match. The tasks use it because the list can change between a tap and the reply: with
     * [A,B,C], deleting A moves C from index 2 to 1, and searching for C's id still finds it.
     */
    private int indexOfComment(String id) {
        for(int i=0;i<data.size();i++) {
            if(id!=null&&id.equals(data.get(i).getComment_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentBean comment=data.get(position);

        holder.tvName.setText(comment.getName());
        holder.tvTime.setText(comment.getDuration());
        holder.tvComment.setText(comment.getComment());

        // NO_CACHE makes Picasso skip its disk cache lookup, so a changed profile image is fetched
        // again; default_user shows while loading and on failure.
        Picasso.with(context)
                .load(comment.getImage())
                .fade(100)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(holder.ivImage);

        // Rows are recycled, so the else branch must reset both links to GONE; otherwise a reused
        // row could keep another user's edit and delete links.
        if(comment.getUser_id().equals(user_id)&&comment.getType().equals("s")) {
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a count of 0, so onBindViewHolder is never asked for a row of
        // it.
        if(data!=null&&data.size()>0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName,tvComment,tvTime,tvEdit,tvDelete;
        public CircularImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            ivImage=(CircularImageView)v.findViewById(R.id.ivImage);
            tvName=(TextView)v.findViewById(R.id.tvName);
            tvComment=(TextView)v.findViewById(R.id.tvComment);
            tvTime=(TextView)v.findViewById(R.id.tvTime);
            tvEdit=(TextView)v.findViewById(R.id.tvEdit);
            tvDelete=(TextView)v.findViewById(R.id.tvDelete);

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the current list.
                    // NO_POSITION (for example while the row is being removed) returns early and
                    // avoids data.get(-1).
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    confirmDelete(data.get(pos),pos);
                }
            });

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Passes the current index, the current text for prefilling, and the comment
                    // id that the request and the later lookup use.
                    openUpdateDialog(pos,data.get(pos).getComment(),data.get(pos).getComment_id());
                }
            });
        }
    }

    /**
     * pos is the list index when the dialog opens, and id is the server comment id sent with the
     * request; the bean that gets the new text is found by that id.
     */
    private void openUpdateDialog(final int pos, String cmt, final String id) {
        final Dialog Editdialog=new Dialog(context);
        Editdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Editdialog.setCancelable(true);
        Editdialog.setContentView(R.layout.coustom_editc);
        Editdialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));
        final EditText etEdit=(EditText)Editdialog.findViewById(R.id.etEdit);
        TextView cancelView=(TextView)Editdialog.findViewById(R.id.tvCancel);
        TextView okView=(TextView)Editdialog.findViewById(R.id.tvOk);
        ImageView closeView=(ImageView)Editdialog.findViewById(R.id.ivDialogClose);

        // Prefills the old text and puts the cursor at its end; the length guard covers a null
        // comment, which would fail on cmt.length().
        etEdit.setText(cmt);
        if(cmt!=null&&cmt.length()>0) {
            etEdit.setSelection(cmt.length());
        }

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so "   " becomes "" and shows the enter_comment error while
                // the dialog stays open.
                String newComment=etEdit.getText().toString().trim();
                if(!newComment.isEmpty()) {
                    if(connectionDetector.isConnectingToInternet()) {
                        // The id and text go to the constructor for updating the list on reply,
                        // and to execute as args[0] and args[1] for the request. The dialog closes
                        // only after the task starts; when offline it stays open, keeping the
                        // typed text.
                        new commentEdit(pos,newComment,id).execute(id,newComment);
                        Editdialog.dismiss();
                    }
                    else{
                        new InternetDialog(context).internetConnection();
                    }
                }
                else {
                    etEdit.setError(context.getResources().getString(R.string.enter_comment));
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editdialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editdialog.dismiss();
            }
        });

        // The animation style must be set on the window attributes before show for it to apply
        // when the dialog opens.
        Editdialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        Editdialog.show();
    }

    /**
     * Confirmation dialog built from dialog_design; the bean and its index are the ones captured
     * when the delete link was tapped.
     */
    private void confirmDelete(final CommentBean comment, final int position) {
        final  Dialog builder= new Dialog(context);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_design, null);

        TextView messageView=(TextView)view.findViewById(R.id.tvDialogMessage);
        TextView titleView=(TextView)view.findViewById(R.id.tvDialogTitle);
        ImageView closeView=(ImageView)view.findViewById(R.id.ivDialogClose);
        TextView okView=(TextView)view.findViewById(R.id.tvDialogok);
        TextView cancelView=(TextView)view.findViewById(R.id.tvDialogCancel);

        messageView.setText(context.getResources().getString(R.string.delete_cmt_msg));
        titleView.setText(context.getResources().getString(R.string.confirmation_title));

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(connectionDetector.isConnectingToInternet()) {
                    new commentDelete(position,comment.getComment_id()).execute(comment.getComment_id());
                }
                else {
                    new InternetDialog(context).internetConnection();
                }
                // Unlike the edit dialog, this one closes whether or not the request was started.
                builder.dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        // Not cancelable, so back and outside taps do nothing; only the ok, close and cancel views
        // dismiss it.
        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        builder.setContentView(view);
        builder.show();
    }

    /**
     * Background task that sends updatePostComment; newComment and cmnt_id are kept so the reply
     * can update the matching bean.
     */
    private class commentEdit extends AsyncTask<String, String, String> {
        int position;
        String newComment,cmnt_id;

        public commentEdit(int position,String newComment,String cmnt_id) {
            this.position = position;
            this.newComment=newComment;
            this.cmnt_id=cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args)  {
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.updatePostComment);
            soapObject.addProperty("token", com.ixdatix.action.Webservice.Token);
            // args must be (comment id, new text), in the order openUpdateDialog passes them to
            // execute.
            soapObject.addProperty("comment_id", args[0]);
            soapObject.addProperty("comment", args[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // ksoap2's dotNet flag formats the request the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(com.ixdatix.action.Webservice.URL);

            try {
                String SOAP_ACTION = Webservice.NAMESPACE + Webservice.updatePostComment;
                httpTransportSE.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            // Transport, parse and fault errors are only printed and leave response null, so the
            // method returns null and onPostExecute shows the blank-result dialog.
            SoapPrimitive response=null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = null;
            if (response != null) {
                s = response.toString();
            }
            // The transport is reset and its connection closed after the response is read; a
            // failure to disconnect is printed and does not change the result.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result and "[]" are both handled as an empty reply. Any other result must be
            // a JSON object whose "Success" is "1" for success. A malformed body or a missing key
            // throws JSONException, which is only printed, so the user gets no dialog in that
            // case.
            if (result != null&&!result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        Toast.makeText(context, "Comment updated", Toast.LENGTH_SHORT).show();
                        // The bean is found by id rather than by the stored position; if it has
                        // already gone from the list, only the activity is updated.
                        int index=indexOfComment(cmnt_id);
                        if(index>=0) {
                            data.get(index).setComment(newComment);
                        }
                        ((AllMainActivity)context).updateEditedComment(cmnt_id,newComment);
                        // Redraws every row, so the edited text appears wherever the comment is
                        // bound.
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
            super.onPostExecute(result);
        }
    }

    /**
     * Background task that sends deletePostComment with the token and comment id, then removes the
     * comment locally on success.
     */
    private class commentDelete extends AsyncTask<String, String, String> {
        int position;
        String cmnt_id;

        public commentDelete(int position,String cmnt_id) {
            this.position = position;
            this.cmnt_id=cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args)  {
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.deletePostComment);
            soapObject.addProperty("token", com.ixdatix.action.Webservice.Token);
            // args[0] is the comment id, as confirmDelete passes it to execute.
            soapObject.addProperty("comment_id", args[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(com.ixdatix.action.Webservice.URL);

            try {
                String SOAP_ACTION = Webservice.NAMESPACE + Webservice.deletePostComment;
                httpTransportSE.call(SOAP_ACTION, envelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            // As in commentEdit, any failure leaves response null and the method returns null,
            // which leads to the blank-result dialog.
            SoapPrimitive response=null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String s = null;
            if (response != null) {
                s = response.toString();
            }
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {

            // Same reply rules as commentEdit: null or "[]" counts as empty, and "Success" equal
            // to "1" means the server deleted the comment.
            if (result != null&&!result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("Success");
                    if (success.equals("1")) {
                        Toast.makeText(context, "Comment deleted", Toast.LENGTH_SHORT).show();
                        // The item is looked up by its id when the reply arrives, and the activity
                        // is also told by id.
                        int index=indexOfComment(cmnt_id);
                        if(index>=0) {
                            // Removing shifts the later items down by one (deleting index 1 of 3
                            // moves index 2 to 1), which is why pending tasks look up by id.
                            data.remove(index);
                        }
                        // The list is refreshed before the activity cast on the next line. If
                        // context is not an AllMainActivity, the ClassCastException is caught and
                        // printed after the row has already gone.
                        notifyDataSetChanged();
                        ((AllMainActivity)context).updateDeletedComment(cmnt_id);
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
            super.onPostExecute(result);
        }
    }
}
