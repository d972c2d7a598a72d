/*
 * Lists a video's comments, one item_post_comment row per CommentBean, and lets the signed-in user
 * delete their own. Each row shows the name, time text, comment and avatar, and a delete link only
 * on the user's own comments. Tapping delete opens a confirmation dialog. OK checks connectivity
 * and starts commentDelete, which makes the SOAP call off the main thread. Back on the main thread
 * it reads the JSON reply, removes the comment from the shared list by its id, redraws the rows
 * and passes the id to AllMainActivity.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
 * Comment list of a video in the comment panel of AllMainActivity. The signed-in user's own
 * comments (user id and type match) can be deleted; the activity is told which one went away.
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.ViewHolder> {

    /**
     * The Activity given to the constructor. It is used for dialogs, toasts and Picasso, and is
     * later cast to AllMainActivity, so the adapter has to be built from that activity.
     */
    private Context context;
    /**
     * The same list object the caller passed in, not a copy, so a deletion here also removes the
     * comment from the caller's list.
     */
    private List<CommentBean> data;
    private ConnectionDetector connectionDetector;
    /**
     * The signed-in user's id and user type, compared with each comment's user_id and type to
     * decide which rows get a delete link.
     */
    private String user_id, type;

    public VideoCommentAdapter(Activity activity, List<CommentBean> data, String user_id, String type) {
        this.context = activity;
        this.data = data;
        this.user_id = user_id;
        this.type = type;
        connectionDetector = new ConnectionDetector(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentBean comment = data.get(position);

        holder.tvName.setText(comment.getName());
        holder.tvTime.setText(comment.getDuration());
        holder.tvComment.setText(comment.getComment());

        // NO_CACHE bypasses Picasso's disk cache, so every bind fetches the avatar again.
        // default_user is shown while loading and when the load fails.
        Picasso.with(context)
                .load(comment.getImage())
                .fade(100)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(R.drawable.default_user)
                .error(R.drawable.default_user)
                .into(holder.ivImage);

        // Video comments never offer editing; only the delete link can become visible.
        holder.tvEdit.setVisibility(View.GONE);
        // The id and the type must both match. A comment from a user of another type who has the
        // same id therefore stays undeletable.
        if (comment.getUser_id().equals(user_id) && comment.getType().equals(type)) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvComment, tvTime, tvEdit, tvDelete;
        public CircularImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            ivImage = (CircularImageView) v.findViewById(R.id.ivImage);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvComment = (TextView) v.findViewById(R.id.tvComment);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvEdit = (TextView) v.findViewById(R.id.tvEdit);
            tvDelete = (TextView) v.findViewById(R.id.tvDelete);

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so the click still
                    // picks the right comment after earlier rows have been removed.
                    int pos = getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or a layout is
                    // pending; the click is ignored then.
                    if (pos == RecyclerView.NO_POSITION) return;
                    confirmDelete(data.get(pos), pos);
                }
            });
        }
    }

    /**
     * Builds a custom, title-less confirmation dialog from dialog_design. Only the close icon,
     * Cancel or OK can dismiss it, because setCancelable(false) blocks back presses and outside
     * taps.
     */
    private void confirmDelete(final CommentBean comment, final int position) {
        final Dialog builder = new Dialog(context);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_design, null);

        TextView messageView = (TextView) view.findViewById(R.id.tvDialogMessage);
        TextView titleView = (TextView) view.findViewById(R.id.tvDialogTitle);
        ImageView closeView = (ImageView) view.findViewById(R.id.ivDialogClose);
        TextView okView = (TextView) view.findViewById(R.id.tvDialogok);
        TextView cancelView = (TextView) view.findViewById(R.id.tvDialogCancel);

        messageView.setText(context.getResources().getString(R.string.delete_cmt_msg));
        titleView.setText(context.getResources().getString(R.string.confirmation_title));

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection, nothing is sent and the internet dialog is shown instead.
                if (connectionDetector.isConnectingToInternet()) {
                    // The comment id goes both to the task's constructor, for the local removal,
                    // and to execute, where it becomes args[0] for the request.
                    new commentDelete(position, comment.getComment_id()).execute(comment.getComment_id());
                } else {
                    new InternetDialog(context).internetConnection();
                }
                // The dialog closes whichever branch ran.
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

        builder.setCancelable(false);
        builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
        builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        builder.setContentView(view);
        builder.show();
    }

    /**
     * Sends deleteVideoComment with token and comment_id; on success removes the row and tells the
     * activity.
     */
    private class commentDelete extends AsyncTask<String, String, String> {
        int position;
        String cmnt_id;

        public commentDelete(int position, String cmnt_id) {
            this.position = position;
            this.cmnt_id = cmnt_id;
        }

        @Override
        protected String doInBackground(String... args) {
            // The request body is the deleteVideoComment operation with two properties: the shared
            // Webservice token and the comment id.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.deleteVideoComment);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("comment_id", args[0]);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the body the way .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);

            try {
                // The SOAPAction is the namespace joined to the operation name. IO and XML errors
                // are only printed, and the method then goes on to read whatever response the
                // envelope holds.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.deleteVideoComment, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            SoapPrimitive response = null;
            try {
                // A fault, a missing body or a non-primitive result all end here in a caught
                // exception, which leaves response null.
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // s stays null when there was no usable response; onPostExecute then shows the
            // blank-result dialog.
            String s = null;
            if (response != null) {
                s = response.toString();
            }
            // The transport is reset and its connection closed whether or not the call succeeded.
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
            // A null result and an empty JSON array "[]" are both treated as no answer.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only Success equal to "1" counts as deleted. A reply without that key throws
                    // JSONException, which is printed, and no dialog is shown.
                    if (jsonObject.getString("Success").equals("1")) {
                        Toast.makeText(context, "Comment deleted", Toast.LENGTH_SHORT).show();
                        // The first comment with a matching id is removed, found by id rather than
                        // by the stored position. For example, with ids 10, 11 and 12, deleting
                        // "11" removes index 1 and leaves 10 and 12.
                        for (int i = 0; i < data.size(); i++) {
                            if (cmnt_id.equals(data.get(i).getComment_id())) {
                                data.remove(i);
                                break;
                            }
                        }
                        // The whole list is redrawn, because the removed index is not tracked for
                        // a narrower notify call.
                        notifyDataSetChanged();
                        ((AllMainActivity) context).updateDeletedComment(cmnt_id);
                    } else {
                        // Any other Success value shows a "Comment not deleted" dialog.
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Comment not deleted");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
