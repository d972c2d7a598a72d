/*
 * Shows a list of attachments as rows in a RecyclerView, each either an image thumbnail or a file
 * icon with its name, and lets the user remove any row. Items whose hits value is "hits" are
 * server copies. Tapping ivimg or ivImageFile on one checks connectivity, asks for confirmation,
 * then runs postDelete, a SOAP call whose JSON reply decides whether the row is dropped. Any other
 * item is local and is removed from the list at once. When the list becomes empty, the hosting
 * DemoActivity is asked to reset its attachment views. The adapter keeps the caller's list by
 * reference, so every removal here also changes that list.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class NoticeUploadListDocAdapter extends RecyclerView.Adapter<NoticeUploadListDocAdapter.MyViewHolder> {
    private Context context;
    /**
     * Position of the server file awaiting deletion. It is written when the confirm dialog opens
     * and reset by postDelete on success.
     */
    private int pos = 0;
    private LoginPreference loginPreference;
    private String upload_type = "i";

    /**
     * Returns the same list instance the adapter displays and edits.
     */
    public List<FileBean> ImageListDoc() {
        return ImageListDoc;
    }

    private List<FileBean> ImageListDoc;

    /**
     * The context must be a DemoActivity, because both click handlers cast it when the last item
     * is removed.
     */
    public NoticeUploadListDocAdapter(Context mcontext, List<FileBean> ImageListDoc) {
        this.ImageListDoc = ImageListDoc;
        this.context = mcontext;
        this.loginPreference = new LoginPreference(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_upload_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Type "i" selects the image layout and anything else the document layout; getType must
        // not return null, or equals throws.
        if (ImageListDoc.get(position).getType().equals("i")) {
            holder.frmImage.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);

            if (ImageListDoc.get(position).getHits().equals("hits")) {
                Picasso.with(context).load(ImageListDoc.get(position).getFilename()).fade(100).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.ic_common).error(R.drawable.ic_common).into(holder.ivImageFile);
            } else {
                Glide.with(context).load("file://" + ImageListDoc.get(position).getPath()).into(holder.ivImageFile);
            }
        } else {
            // Documents show their name in tvName and the generic ic_file icon in ivImageFile
            // instead of a preview, and ivImage is hidden.
            holder.frmImage.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(ImageListDoc.get(position).getFile_name());
            holder.ivImage.setVisibility(View.GONE);
            holder.ivImageFile.setImageResource(R.drawable.ic_file);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, unlike PostStudentAdapter, which guards against null.
        return ImageListDoc.size();
    }

    /**
     * Both handlers look up their item with getAdapterPosition at click time, so they act on the
     * row's current position rather than the one it had when it was bound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivImage;
        private TextView tvName;
        private TextView imgfile;
        private ImageView  ivimg;
        private FrameLayout frmImage;
        private ImageView ivImageFile, ivDelete;
        private LinearLayout lnrDocument;



        public MyViewHolder(View view) {
            super(view);

            ivImage = (CircleImageView) view.findViewById(R.id.ivImage);
            imgfile = (TextView) view.findViewById(R.id.imgfile);

            tvName = (TextView) view.findViewById(R.id.tvName);
            ivimg = (ImageView) view.findViewById(R.id.ivimg);
            ivImageFile = (ImageView) view.findViewById(R.id.ivImageFile);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            lnrDocument = (LinearLayout) view.findViewById(R.id.lnrDocument);
            frmImage = (FrameLayout) view.findViewById(R.id.frmImage);

            ivimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only server copies need a network check and a confirmation. A local copy has
                    // nothing to delete remotely, so it is dropped straight away in the else
                    // branch.
                    if (ImageListDoc.get(getAdapterPosition()).getHits().equals("hits")) {
                        if (new ConnectionDetector(context).isConnectingToInternet()) {
                            // Saved before the dialog opens; onPostExecute removes the row by
                            // file id.
                            pos = getAdapterPosition();
                            final Dialog builder = new Dialog(context);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_design, null);
                            final TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tvDialogMessage);
                            final TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
                            final ImageView ivDialogClose = (ImageView) dialogView.findViewById(R.id.ivDialogClose);
                            final TextView tvDialogOk = (TextView) dialogView.findViewById(R.id.tvDialogok);
                            final TextView tvDialogCancel = (TextView) dialogView.findViewById(R.id.tvDialogCancel);
                            tvDialogMessage.setText(context.getResources().getString(R.string.are_want_delete_this));
                            tvDialogTitle.setText(context.getResources().getString(R.string.confirmation_title));

                            tvDialogOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The file id is read again when OK is pressed and passed as
                                    // postDelete's only parameter.
                                    new postDelete().execute(ImageListDoc.get(getAdapterPosition()).getFile_id());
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

                            // Back and outside taps are disabled, so the dialog closes only
                            // through OK, the close icon or Cancel, and only OK starts a deletion.
                            builder.setCancelable(false);
                            builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
                            builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                            builder.setContentView(dialogView);
                            builder.show();
                        } else {
                            // When offline, no confirmation is shown and no request is sent.
                            new InternetDialog(context).internetConnection();
                        }
                    } else {
                        // For example, removing the only local item leaves size 0, which triggers
                        // the DemoActivity reset before notifyDataSetChanged rebinds every row.
                        ImageListDoc.remove(getAdapterPosition());
                        if(ImageListDoc.size()==0) {
                            ((DemoActivity) context).resetAttachmentViews();
                        }
                        notifyDataSetChanged();
                    }
                }
            });


            // Same flow as the ivimg handler, using a stock AlertDialog in which the positive
            // button deletes and the negative button only closes.
            ivImageFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ImageListDoc.get(getAdapterPosition()).getHits().equals("hits")) {
                        if (new ConnectionDetector(context).isConnectingToInternet()) {
                            // Saved before the dialog opens, as in the handler above.
                            pos = getAdapterPosition();
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle(context.getResources().getString(R.string.confirmation_title));
                            alertDialog.setMessage(context.getResources().getString(R.string.are_want_delete_this));
                            alertDialog.setCancelable(false);

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id is taken from the row's position at the moment Yes is
                                    // pressed.
                                    new postDelete().execute(ImageListDoc.get(getAdapterPosition()).getFile_id());
                                    dialog.cancel();
                                }
                            });

                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                            alertDialog.show();
                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                    } else {
                        // Local removal needs no server call; the empty-list check and full
                        // refresh match the ivimg handler.
                        ImageListDoc.remove(getAdapterPosition());
                        if(ImageListDoc.size()==0) {
                            ((DemoActivity) context).resetAttachmentViews();
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /* delete post image/doc */
    private class postDelete extends AsyncTask<String, String, String> {
        /**
         * Kept from doInBackground so onPostExecute can find the row by id, since its position may
         * have changed while the request ran.
         */
        private String fileId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            fileId = params[0];
            // The request carries the session token, the file id and the current user's id as
            // delete_by, sent as SOAP 1.1 with .NET-style encoding to the student endpoint.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentDeletePostFile);
            request.addProperty("token", Webservice.Token);
            request.addProperty("file_id", params[0]);
            request.addProperty("delete_by", loginPreference.getId());

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);
            // Transport and parse errors are only printed; the code carries on, and reading the
            // response below then yields nothing, so the result stays null.
            try {
                String str1 = Webservice.NAMESPACE + Webservice.studentDeletePostFile;
                androidHttpTransport.call(str1, soapEnvelope, Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            String result = null;
            try {
                // A reply that is not a SoapPrimitive throws ClassCastException, which the generic
                // catch absorbs, leaving the response null.
                response = (SoapPrimitive) soapEnvelope.getResponse();
            } catch (SoapFault soapFault) {
                soapFault.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (null != response) {
                result = response.toString();
            }

            // The connection is reset and closed whether or not the call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null signals any failure to onPostExecute.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or "[]" result shows the blank_array dialog. Otherwise the reply is read as
            // JSON: {"Success":"1"} removes the row, and any other value, such as "0", shows the
            // not-deleted dialog. Malformed JSON or a missing Success key is only printed, with no
            // message to the user.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String auth = jsonObject.getString("Success");
                    if (auth.equals("1")) {
                        Toast.makeText(context, "File deleted", Toast.LENGTH_SHORT).show();
                        // Only the first row with a matching id is removed. If none matches, the
                        // toast and refresh still happen.
                        for (int i = 0; i < ImageListDoc.size(); i++) {
                            if (fileId != null && fileId.equals(ImageListDoc.get(i).getFile_id())) {
                                ImageListDoc.remove(i);
                                break;
                            }
                        }
                        // pos returns to 0 after a successful deletion and is not read elsewhere
                        // in this class.
                        pos = 0;
                        notifyDataSetChanged();
                    } else {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), "FIle not deleted");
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
