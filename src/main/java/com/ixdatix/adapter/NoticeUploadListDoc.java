/*
 * Lists the attachments of a notice. Images show as thumbnails; other files show a file icon and
 * their name. An entry whose hits value is "hits" goes through a confirmation dialog and then
 * postDelete, a SOAP request that deletes the file on the server. That entry leaves the list only
 * after the reply reports success. Any other entry is removed from the list at once, and when the
 * list becomes empty the hosting DemoActivity resets its attachment views. The adapter edits the
 * very list it was given, and ImageListDoc() returns that same list.
 */
package com.ixdatix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.FileBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.DemoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class NoticeUploadListDoc extends RecyclerView.Adapter<NoticeUploadListDoc.MyViewHolder> {
    /**
     * The reference passed to the constructor is kept, so every removal here also changes the
     * caller's list.
     */
    private List<FileBean> ImageListDoc;
    private Context context;
    /**
     * Supplies the employee id that postDelete sends as "delete_by".
     */
    private LoginPreference loginPreference;
    // Position of the uploaded file awaiting server-side deletion.
    private int pos = 0;
    private String upload_type = "i";

    /**
     * Holds one row's views. Both the ivimg control and the ivImageFile thumbnail start the same
     * delete flow.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView imgfile;
        public CircleImageView ivImage;
        private ImageView ivImageFile;
        private ImageView ivimg;
        private ImageView ivDelete;
        private LinearLayout lnrDocument;
        private FrameLayout frmImage;
        private TextView tvName;

        public MyViewHolder(View view) {
            super(view);
            this.ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
            this.imgfile = (TextView) view.findViewById(R.id.imgfile);
            this.tvName = (TextView) view.findViewById(R.id.tvName);
            this.ivimg = (ImageView) view.findViewById(R.id.ivimg);
            this.ivImageFile = (ImageView) view.findViewById(R.id.ivImageFile);
            this.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            this.lnrDocument = (LinearLayout) view.findViewById(R.id.lnrDocument);
            this.frmImage = (FrameLayout) view.findViewById(R.id.frmImage);
            this.ivimg.setOnClickListener(new ImgClickListener());
            this.ivImageFile.setOnClickListener(new ImageFileClickListener());
        }

        // Uploaded files ask for confirmation and are deleted on the server; local ones are just dropped.
        class ImgClickListener implements View.OnClickListener {
            ImgClickListener() {
            }

            public void onClick(View view) {
                // equals is called on getHits(), so a null value throws. Only the exact string
                // "hits" takes the server path.
                if (NoticeUploadListDoc.this.ImageListDoc.get(MyViewHolder.this.getAdapterPosition()).getHits().equals("hits")) {
                    // Without a connection, the InternetDialog is shown and the method returns
                    // without touching the list.
                    if (new ConnectionDetector(NoticeUploadListDoc.this.context).isConnectingToInternet()) {
                        // The index of the tapped entry is saved here. onPostExecute removes the
                        // entry with the sent file id once the server replies.
                        NoticeUploadListDoc.this.pos = MyViewHolder.this.getAdapterPosition();
                        final Dialog dialog = new Dialog(NoticeUploadListDoc.this.context);
                        // The feature must be requested before setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The layout is inflated with no parent because the dialog supplies the
                        // window it is placed in.
                        View dialogView = LayoutInflater.from(NoticeUploadListDoc.this.context).inflate(R.layout.dialog_design, null);
                        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tvDialogMessage);
                        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
                        ImageView ivDialogClose = (ImageView) dialogView.findViewById(R.id.ivDialogClose);
                        TextView tvDialogOk = (TextView) dialogView.findViewById(R.id.tvDialogok);
                        TextView tvDialogCancel = (TextView) dialogView.findViewById(R.id.tvDialogCancel);
                        tvDialogMessage.setText(NoticeUploadListDoc.this.context.getResources().getString(R.string.are_want_delete_this));
                        tvDialogTitle.setText(NoticeUploadListDoc.this.context.getResources().getString(R.string.confirmation_title));
                        tvDialogOk.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // The file id is read from the holder's position when OK is
                                // tapped, not when the dialog opened. postDelete uses this id, not
                                // pos, to find the entry it removes.
                                new postDelete().execute(new String[]{NoticeUploadListDoc.this.ImageListDoc.get(MyViewHolder.this.getAdapterPosition()).getFile_id()});
                                dialog.dismiss();
                            }
                        });
                        ivDialogClose.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // With cancelable off, back or an outside tap does not close the dialog;
                        // only OK, Cancel or the close icon do.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(NoticeUploadListDoc.this.context.getResources().getDrawable(R.drawable.dialog_bg));
                        // The animation style is written into the window attributes before show,
                        // so it applies to this dialog's appearance.
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        dialog.setContentView(dialogView);
                        dialog.show();
                        return;
                    }
                    new InternetDialog(NoticeUploadListDoc.this.context).internetConnection();
                    return;
                }
                // A local entry is dropped at once, with no server request.
                NoticeUploadListDoc.this.ImageListDoc.remove(MyViewHolder.this.getAdapterPosition());
                // The emptiness check comes after the removal, so removing the last entry triggers
                // the activity reset. The context must be a DemoActivity for that cast to work.
                if (NoticeUploadListDoc.this.ImageListDoc.size() == 0) {
                    ((DemoActivity) NoticeUploadListDoc.this.context).resetAttachmentViews();
                }
                // Every row is rebound because the positions after the removed entry shift down by
                // one.
                NoticeUploadListDoc.this.notifyDataSetChanged();
            }
        }

        class ImageFileClickListener implements View.OnClickListener {
            ImageFileClickListener() {
            }

            public void onClick(View view) {
                // Follows the same flow as ImgClickListener; here the dialog background is set
                // before the views are wired.
                if (NoticeUploadListDoc.this.ImageListDoc.get(MyViewHolder.this.getAdapterPosition()).getHits().equals("hits")) {
                    if (new ConnectionDetector(NoticeUploadListDoc.this.context).isConnectingToInternet()) {
                        NoticeUploadListDoc.this.pos = MyViewHolder.this.getAdapterPosition();
                        final Dialog dialog = new Dialog(NoticeUploadListDoc.this.context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        View dialogView = LayoutInflater.from(NoticeUploadListDoc.this.context).inflate(R.layout.dialog_design, null);
                        dialog.getWindow().setBackgroundDrawable(NoticeUploadListDoc.this.context.getResources().getDrawable(R.drawable.dialog_bg));
                        TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tvDialogMessage);
                        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
                        ImageView ivDialogClose = (ImageView) dialogView.findViewById(R.id.ivDialogClose);
                        TextView tvDialogOk = (TextView) dialogView.findViewById(R.id.tvDialogok);
                        TextView tvDialogCancel = (TextView) dialogView.findViewById(R.id.tvDialogCancel);
                        tvDialogMessage.setText(NoticeUploadListDoc.this.context.getResources().getString(R.string.are_want_delete_this));
                        tvDialogTitle.setText(NoticeUploadListDoc.this.context.getResources().getString(R.string.confirmation_title));
                        tvDialogOk.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                new postDelete().execute(new String[]{NoticeUploadListDoc.this.ImageListDoc.get(MyViewHolder.this.getAdapterPosition()).getFile_id()});
                                dialog.dismiss();
                            }
                        });
                        ivDialogClose.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        dialog.setContentView(dialogView);
                        dialog.show();
                        return;
                    }
                    new InternetDialog(NoticeUploadListDoc.this.context).internetConnection();
                    return;
                }
                NoticeUploadListDoc.this.ImageListDoc.remove(MyViewHolder.this.getAdapterPosition());
                if (NoticeUploadListDoc.this.ImageListDoc.size() == 0) {
                    ((DemoActivity) NoticeUploadListDoc.this.context).resetAttachmentViews();
                }
                NoticeUploadListDoc.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the delete request on a background thread and updates the list in onPostExecute on the
     * main thread. The fileId field carries the requested id between those two steps.
     */
    private class postDelete extends AsyncTask<String, String, String> {
        private String fileId;

        private postDelete() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            SoapPrimitive soapPrimitive;
            // Kept so that onPostExecute can find the matching entry after the reply arrives.
            this.fileId = params[0];
            // The request carries three properties: the shared token, the file id and the id of
            // the employee deleting it.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.deletePostFile1);
            soapObject.addProperty("token", Webservice.Token);
            soapObject.addProperty("file_id", params[0]);
            soapObject.addProperty("delete_by", NoticeUploadListDoc.this.loginPreference.getEmp_id());
            // dotNet makes the envelope use .NET-style parameter encoding.
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            try {
                // IO and parse errors are only logged. The code then still reads the envelope, and
                // any failure there leaves the result null.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.deletePostFile1, soapSerializationEnvelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            try {
                // A reply that is not a SoapPrimitive raises a ClassCastException. The general
                // catch below handles it, so the result becomes null.
                soapPrimitive = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
                soapPrimitive = null;
            } catch (Exception e) {
                e.printStackTrace();
                soapPrimitive = null;
            }
            String result = soapPrimitive != null ? soapPrimitive.toString() : null;
            // The transport is reset and its connection is disconnected whether or not the call
            // succeeded. An error while disconnecting is only logged.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            // A null result, meaning no usable reply, and the literal "[]" both show the
            // blank-array dialog.
            if (result == null || result.equals("[]")) {
                new ValildationDialog(NoticeUploadListDoc.this.context).OpenValidationDialog(NoticeUploadListDoc.this.context.getResources().getString(R.string.blank_title), NoticeUploadListDoc.this.context.getResources().getString(R.string.blank_array));
            } else {
                try {
                    // The reply must be a JSON object whose "Success" field is "1". Only then is
                    // the entry with the sent file id removed, and pos goes back to 0.
                    if (new JSONObject(result).getString("Success").equals("1")) {
                        Toast.makeText(NoticeUploadListDoc.this.context, "File deleted", Toast.LENGTH_SHORT).show();
                        // The loop removes only the first entry whose file id equals the sent id.
                        // If that entry is already gone, nothing is removed, but the list is still
                        // refreshed.
                        for (int i = 0; i < NoticeUploadListDoc.this.ImageListDoc.size(); i++) {
                            if (this.fileId != null && this.fileId.equals(NoticeUploadListDoc.this.ImageListDoc.get(i).getFile_id())) {
                                NoticeUploadListDoc.this.ImageListDoc.remove(i);
                                break;
                            }
                        }
                        NoticeUploadListDoc.this.pos = 0;
                        NoticeUploadListDoc.this.notifyDataSetChanged();
                    } else {
                        // Any other Success value shows "File not deleted". A reply that is not
                        // JSON, or has no Success field, ends in the JSONException handler and is
                        // only logged, with no dialog.
                        new ValildationDialog(NoticeUploadListDoc.this.context).OpenValidationDialog(NoticeUploadListDoc.this.context.getResources().getString(R.string.blank_title), "File not deleted");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * The LoginPreference is built from the same context, so the context must be able to read the
     * stored login.
     */
    public NoticeUploadListDoc(Context context, List<FileBean> list) {
        this.ImageListDoc = list;
        this.context = context;
        this.loginPreference = new LoginPreference(context);
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.post_upload_list, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // getType() must be non-null; only "i" is treated as an image.
        if (this.ImageListDoc.get(i).getType().equals("i")) {
            myViewHolder.frmImage.setVisibility(View.VISIBLE);
            myViewHolder.tvName.setVisibility(View.GONE);
            if (this.ImageListDoc.get(i).getHits().equals("hits")) {
                // Uploaded images load from the URL in getFilename(). NO_CACHE skips the disk
                // cache, so each bind fetches the image again. The common icon shows while loading
                // and on error.
                Picasso.with(this.context).load(this.ImageListDoc.get(i).getFilename()).fade(100L).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.ic_common).error(R.drawable.ic_common).into(myViewHolder.ivImageFile);
            } else {
                Glide.with(this.context).load("file://" + this.ImageListDoc.get(i).getPath()).into(myViewHolder.ivImageFile);
            }
            // Returning here skips the file-row setup below, so image rows keep their name text
            // hidden.
            return;
        }
        // A non-image entry shows its file name with a generic file icon, and the circular image
        // is hidden.
        myViewHolder.frmImage.setVisibility(View.VISIBLE);
        myViewHolder.tvName.setVisibility(View.VISIBLE);
        myViewHolder.tvName.setText(this.ImageListDoc.get(i).getFile_name());
        myViewHolder.ivImage.setVisibility(View.GONE);
        myViewHolder.ivImageFile.setImageResource(R.drawable.ic_file);
    }

    /**
     * Returns the same list instance the adapter changes, so a caller sees every removal.
     */
    public List<FileBean> ImageListDoc() {
        return this.ImageListDoc;
    }

    public int getItemCount() {
        // size() is called directly, so the list must be non-null.
        return this.ImageListDoc.size();
    }
}
