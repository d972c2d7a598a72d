/*
 * Shows a video's comments in a RecyclerView and lets the logged-in student edit or delete only
 * their own comments. Each row shows the author text, the time text, the comment and a circular
 * profile image. Tapping delete opens a confirm dialog, then a background task sends a SOAP
 * request with the comment id. When the reply has a "Success" of "1", the row is found again by id
 * and removed, and the host activity is told. Tapping edit opens a dialog filled with the current
 * text, and a second task sends the trimmed new text; on success the stored text is replaced and
 * the activity is told. Both tasks check connectivity before sending, and the shared list is
 * changed only in onPostExecute on the main thread.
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
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The list passed in is held, not copied, and both tasks edit it in place, so the caller's list
 * sees every removal and text change.
 */
public class VideoCommentStudenuAdapter extends RecyclerView.Adapter<VideoCommentStudenuAdapter.ViewHolder> {

    //Create list variabled cmnt, student names, profiles
    private List<CommentBean> data;
    private Context context;
    /**
     * Starts empty, is set from the stored login in the constructor, and is read again on every
     * bind, so the ownership check uses the current login id.
     */
    private String user_id="";
    private LoginPreference loginPreference;
    private ConnectionDetector connectionDetector;

    /**
     * Returns the same list the adapter edits, so a caller sees rows removed or changed after
     * server replies.
     */
    public List<CommentBean> getData() {
        return data;
    }

    public VideoCommentStudenuAdapter(Context context, List<CommentBean> data, String user_ty, String user_id) {
        this.context = context;
        this.data = data;
        // The owner id used to show or hide edit and delete is read from this stored login.
        loginPreference = new LoginPreference(this.context);
        connectionDetector=new ConnectionDetector(this.context);
        this.user_id=loginPreference.getId();
    }

    @Override
    public VideoCommentStudenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_comment, parent, false);
        //Initialize view and return it in view holder
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoCommentStudenuAdapter.ViewHolder holder, int position) {
        // in side program assin value to view using view variable
        CommentBean commentBean=data.get(position);
        // Re-reading the id here means a login change after the adapter was built still takes
        // effect on the next bind.
        user_id=loginPreference.getId();
        holder.tvName.setText(commentBean.getUser_detail());
        holder.tvTime.setText(commentBean.getDuration());
        holder.tvComment.setText(commentBean.getComment());

        //------------- load image ---------------------
        Picasso.with(context).load(commentBean.getProfile()).fade(100)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(holder.ivImage);

        //visible Edit and Delete option for only perticular user who send that comment
        if (commentBean.getUser_id().equals(user_id) && commentBean.getUser_type().equals("s")) {
            holder.tvEdit.setVisibility(View.VISIBLE);
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so the hidden state must be set again here. Without it, a reused
            // view could keep the buttons shown for an earlier row. A row needs both a matching id
            // and user type "s" to show them, so a matching id with another type stays hidden.
            holder.tvEdit.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the RecyclerView draws nothing instead of failing
        // on a null list.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        else
            return 0;
    }

    /**
     * Scans the list in order and returns the first index whose comment id equals cmnt_id, or -1
     * if none does. For example, ids [a, b, c] and "b" give 1. The tasks call this after the
     * reply, because a position saved at click time may be stale once other rows have changed.
     */
    private int indexOfComment(String cmnt_id) {
        for (int i = 0; i < data.size(); i++) {
            if (cmnt_id.equals(data.get(i).getComment_id()))
                return i;
        }
        return -1;
    }

    /**
     * This task deletes one comment on the server. The comment id must also be passed to execute()
     * as params[0]. The cmnt_id given to the constructor is used only after a successful
     * reply.
     */
    private class commentDelete extends AsyncTask< String, String, String > {
        String cmnt_id;
        int position;

        public commentDelete(int position, String cmnt_id) {
            this.position=position;
            this.cmnt_id=cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground( String... params ) {

            // The request carries the shared token and the comment id taken from execute's first
            // argument.
            SoapObject objSoap = new SoapObject(Webservice.NAMESPACE, Webservice.studentDeleteComment);
            objSoap.addProperty("token",Webservice.Token);
            objSoap.addProperty("comment_id",params[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode changes how ksoap2 writes the envelope, for .NET-style services.
            envelope.dotNet=true;
            envelope.setOutputSoapObject(objSoap);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.STUDENTURL);
            try
            {
                // Network and parse errors are only logged and the code carries on. getResponse
                // then yields nothing or throws, which is caught, so the task returns null and
                // onPostExecute shows the blank-reply dialog.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.studentDeleteComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch ( IOException e ) {
                e.printStackTrace();
            } catch ( XmlPullParserException e ) {
                e.printStackTrace();
            }

            SoapPrimitive result = null;
            try
            {
                // The reply is cast to SoapPrimitive. A fault or a complex reply fails here, is
                // caught, and leaves result null.
                result = (SoapPrimitive) envelope.getResponse();
            } catch ( SoapFault e ) {
                e.printStackTrace();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            String resultData = null;
            if ( result != null )
                resultData = result.toString();

            // reset and disconnect run on every path, success or failure, so the HTTP connection
            // is released before the result returns.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
            return resultData;
        }

        @Override
        protected void onPostExecute( String result ) {
            // A null or "[]" reply shows the blank dialog. Any other reply must be JSON with a
            // "Success" string: {"Success":"1"} removes the row, and {"Success":"0"} shows
            // "Comment not deleted". A missing key throws JSONException, which is only logged, so
            // the user sees nothing.
            if ( result != null && !result.equals("[]"))
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if ( json.getString("Success") .equals("1"))
                    {
                        Toast.makeText(context, "Comment deleted", Toast.LENGTH_SHORT).show();
                        // The row is looked up again by its comment id and removed, then the
                        // whole list is redrawn.
                        int index = indexOfComment(cmnt_id);
                        if (index != -1)
                            data.remove(index);
                        notifyDataSetChanged();
                        ((AllMainActivity) context).updateDeletedComment(cmnt_id);
                    }
                    else
                    {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not deleted");
                    }

                } catch ( JSONException e ) {
                    e.printStackTrace();
                }catch (Exception e){
                    // This broad catch also takes a failed cast of context to AllMainActivity. By
                    // then the row has already been removed and the list redrawn.
                    e.printStackTrace();
                }
            }
            else
            {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends an edited comment. execute must get the comment id as params[0] and the new text as
     * params[1]. The constructor's copies of the id and text are used only after a successful
     * reply to update the local row.
     */
    private class commentEdit extends AsyncTask< String, String, String > {
        int position;
        String newComment, cmnt_id;

        public commentEdit(int position, String newComme, String cmnt_id) {
            this.position=position;
            this.newComment=newComme;
            this.cmnt_id=cmnt_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground( String... params ) {

            SoapObject objSoap = new SoapObject(Webservice.NAMESPACE, Webservice.studentUpdateComment);
            objSoap.addProperty("token",Webservice.Token);
            objSoap.addProperty("comment_id",params[0]);
            // The new text goes out exactly as the dialog passed it, already trimmed.
            objSoap.addProperty("comment",params[1]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet=true;
            envelope.setOutputSoapObject(objSoap);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.STUDENTURL);
            try
            {
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.studentUpdateComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch ( IOException e ) {
                e.printStackTrace();
            } catch ( XmlPullParserException e ) {
                e.printStackTrace();
            }

            SoapPrimitive result = null;
            try
            {
                result = (SoapPrimitive) envelope.getResponse();
            } catch ( SoapFault e ) {
                e.printStackTrace();
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            String resultData = null;
            if ( result != null )
                resultData = result.toString();

            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
            return resultData;
        }

        @Override
        protected void onPostExecute( String result ) {
            if ( result != null && !result.equals("[]"))
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                // Same reply rules as delete. On "1" the bean's text is replaced in place, the
                // activity is told, and then the list is redrawn. The id lookup means a row
                // removed in the meantime is skipped and not mis-edited.
                if ( json.getString("Success") .equals("1"))
                {
                    Toast.makeText(context, "Comment updated", Toast.LENGTH_SHORT).show();
                    int index = indexOfComment(cmnt_id);
                    if (index != -1)
                        data.get(index).setComment(newComment);
                    ((AllMainActivity) context).updateEditedComment(cmnt_id,newComment);
                    notifyDataSetChanged();
                }
                else
                {
                    new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not updated");
                }

                } catch ( JSONException e ) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }


    /**
     * The listeners are set once per holder and read getAdapterPosition at click time, so a
     * recycled holder always acts on the row it currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Initialize all required view variable
        public TextView tvName, tvComment, tvTime, tvEdit, tvDelete;
        public CircularImageView ivImage;

        //in view holder find all view
        public ViewHolder( View itemView) {
            super(itemView);
            ivImage = (CircularImageView)itemView.findViewById(R.id.ivImage);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);

            //delete comment
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    int pos = getAdapterPosition();
                    // NO_POSITION comes back while a row is being removed or a layout is pending.
                    // The click is then ignored instead of indexing the list with -1.
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    confirmDelete(data.get(pos), pos);
                }
            });

            //Edit comment
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view )
                {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    openUpdateDialog(pos,data.get(pos).getComment(), data.get(pos).getComment_id());
                }
            });
        }
    }

    //open dialog for edit comment
    private void openUpdateDialog(final int pos, String comment, final String id) {
        // A new dialog is built on each tap. pos is passed along, but the edit task finds its row
        // again by id.
        final Dialog Editdialog = new Dialog(context);
        Editdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Editdialog.setCancelable(true);
        Editdialog.setContentView(R.layout.coustom_editc);
        Editdialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_round));

        final EditText etEdit = (EditText) Editdialog.findViewById(R.id.etEdit);
        TextView tvCancel = (TextView) Editdialog.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) Editdialog.findViewById(R.id.tvOk);
        ImageView ivDialogClose = (ImageView) Editdialog.findViewById(R.id.ivDialogClose);

        etEdit.setText(comment);
        // Puts the cursor at the end of the filled-in text. The guard skips setSelection when the
        // comment is null or empty.
        if (comment != null && comment.length() > 0)
            etEdit.setSelection(comment.length());

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check. "  hi " is sent as "hi", and input of only
                // spaces shows the error and keeps the dialog open.
                String text = etEdit.getText().toString().trim();
                if (!text.isEmpty()) {
                    // When offline, the dialog stays open so the typed text is kept, and the
                    // internet dialog is shown over it.
                    if (connectionDetector.isConnectingToInternet())
                    {
                        // The id and text go both to the constructor and to execute: execute's
                        // values build the request, and the constructor's are used after the
                        // reply.
                        new commentEdit(pos, text, id).execute(id,text);
                        Editdialog.dismiss();
                    }
                    else {
                        new InternetDialog(context).internetConnection();
                    }
                } else {
                    etEdit.setError(context.getResources().getString(R.string.enter_comment));
                }
            }
        });

        ivDialogClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        Editdialog.dismiss();
                    }
                }
        );

        //close dialog when press cancel button
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editdialog.dismiss();
            }
        });
        // The animation is set before show so it applies when the dialog opens.
        Editdialog.getWindow().getAttributes().windowAnimations = com.ixdatix.spucommunicator.R.style.DialogTheme;
        Editdialog.show();
    }

    //open dialog for confirm before delete comment
    private void confirmDelete(final CommentBean item, final int p) {
        // The confirm dialog cannot be cancelled by back or an outside tap. Only close, cancel or
        // ok dismiss it.
        final Dialog builder = new Dialog(context);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View view = inflater1.inflate(R.layout.dialog_design, null);
        TextView tvDialogMessage = (TextView) view.findViewById(R.id.tvDialogMessage);
        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.ivDialogClose);
        TextView tvDialogok = (TextView) view.findViewById(R.id.tvDialogok);
        TextView tvDialogCancel = (TextView) view.findViewById(R.id.tvDialogCancel);

        tvDialogMessage.setText(context.getResources().getString(R.string.delete_cmt_msg));
        tvDialogTitle.setText("Delete");

        tvDialogok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // OK always dismisses the dialog. When offline, only the internet dialog appears
                // and no request is sent.
                if (connectionDetector.isConnectingToInternet()) {
                    new commentDelete(p, item.getComment_id()).execute(item.getComment_id());
                }
                else {
                    new InternetDialog(context).internetConnection();
                }
                builder.dismiss();
            }
        });

        ivDialogClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                builder.dismiss();
            }
        } );

        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        builder.getWindow().getAttributes().windowAnimations = com.ixdatix.spucommunicator.R.style.DialogTheme;
        builder.setContentView(view);
        builder.show();
    }

}
