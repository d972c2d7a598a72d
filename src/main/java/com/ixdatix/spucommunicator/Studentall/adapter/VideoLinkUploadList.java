/*
 * Lists video links as rows showing the link text and a YouTube thumbnail built from the video id
 * parsed from the link. Tapping a row's delete icon depends on the row's hits value. A row marked
 * "hits" goes through a confirm dialog and a background SOAP delete by stream id, and is removed
 * only after the server replies with Success "1". Any other row is removed from the local list at
 * once, with no request. The delete task holds the bean captured at click time and removes it by
 * object, so the row may move while the request runs.
 */
package com.ixdatix.spucommunicator.Studentall.adapter;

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

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class VideoLinkUploadList extends RecyclerView.Adapter<VideoLinkUploadList.MyViewHolder> {

    private List<StreamBean> ImageList;
    private Context context;
    private LoginPreference loginPreference;
    /**
     * This is the row waiting for a server delete. It is set when the confirm dialog opens and
     * reset to 0 after success. A success removes the row its delete task captured, not pos.
     */
    private int pos=0;

    public VideoLinkUploadList(Context context, List<StreamBean> imageList) {
        this.ImageList = imageList;
        this.context = context;
        this.loginPreference = new LoginPreference(context);
    }

    /**
     * Returns the same list this adapter edits, including rows removed by either delete path.
     */
    public List<StreamBean> VideoList() {
        return ImageList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_upload_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.tvName.setText(ImageList.get(position).getName());
        Picasso.with(context).load("https://img.youtube.com/vi/" + getYoutubeVideoIdFromUrl(ImageList.get(position).getName()) + "/0.jpg")
                .placeholder(R.drawable.ic_common).into(holder.ivImage);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return ImageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivDelete,ivImage;

        public MyViewHolder(final View view) {

            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);

            ivDelete.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {

                    final int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Only a hits value exactly equal to "hits" takes the server path. Any other
                    // value drops the row locally.
                    if (ImageList.get(getAdapterPosition()).getHits().equals("hits")) {

                        // Connectivity is checked before the confirm dialog opens, so when offline
                        // no dialog appears and only the internet message shows.
                        if (new ConnectionDetector(context).isConnectingToInternet()) {
                            pos=getAdapterPosition();
                            // The bean is captured now so the task can later remove this exact
                            // object, wherever it has moved in the list.
                            final StreamBean item = ImageList.get(position);
                            final Dialog builder = new Dialog(context);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater1 = LayoutInflater.from(context);
                            View view1 = inflater1.inflate(R.layout.dialog_design, null);
                            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            TextView tvDialogMessage = (TextView) view1.findViewById(R.id.tvDialogMessage);
                            TextView tvDialogTitle = (TextView) view1.findViewById(R.id.tvDialogTitle);
                            ImageView ivDialogClose = (ImageView) view1.findViewById(R.id.ivDialogClose);
                            TextView tvDialogok = (TextView) view1.findViewById(R.id.tvDialogok);
                            TextView tvDialogCancel = (TextView) view1.findViewById(R.id.tvDialogCancel);

                            tvDialogMessage.setText(context.getResources().getString(R.string.are_want_delete_this) );
                            tvDialogTitle.setText(context.getResources().getString(R.string.confirmation_title) );

                            tvDialogok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick( View view ) {
                                    // The file id sent comes from the row captured at click
                                    // time.
                                    postDelete task = new postDelete();
                                    task.item = item;
                                    task.execute(item.getStreem_id());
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

                            // Not cancelable, so only close, cancel or ok can dismiss it.
                            builder.setCancelable(false);
                            builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
                            builder.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                            builder.setContentView(view1);
                            builder.show();

                        } else {
                            new InternetDialog(context).internetConnection();
                        }
                    } else {
                        // The local path has no confirmation and no server call. The row is
                        // removed at once and every row is redrawn.
                        ImageList.remove(getAdapterPosition());
                        notifyDataSetChanged();
                    }
                }
            } );
        }
    }

    /**
     * Returns the video id of a YouTube link, or null. A youtu.be link takes everything after the
     * last slash, so "youtu.be/abc?t=5" gives "abc?t=5". Other links use the pattern below.
     */
    public String getYoutubeVideoIdFromUrl( String inUrl ) {

        // Lower-casing is used only for this check, so the returned id keeps its case. inUrl must
        // not be null.
        if ( inUrl.toLowerCase().contains("youtu.be") )
        {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }

        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);

        if ( matcher.find() )
        {
            return matcher.group();
        }

        return null;
    }

    /**
     * Deletes one stream file on the server. item must be set before execute, because
     * onPostExecute removes that object from the list.
     */
    private class postDelete extends AsyncTask< String, String, String > {

        private StreamBean item;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground( String... params ) {

            SoapObject objSoap = new SoapObject(Webservice.NAMESPACE, Webservice.deletePostFile1);
            objSoap.addProperty("token", Webservice.Token);
            objSoap.addProperty("file_id",params[0]);
            // delete_by is the employee id from the stored login.
            objSoap.addProperty("delete_by", loginPreference.getEmp_id());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject( objSoap );

            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);

            try
            {
                // Errors here are only logged, and the task then returns null, which shows the
                // blank-reply dialog.
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.deletePostFile1, envelope,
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
            } catch ( Exception e )
            {
                e.printStackTrace();
            }
            String resultData = null;
            if ( result != null )
            {
                resultData = result.toString();
            }

            // The connection is reset and closed on every path before the result returns.
            httpTransportSE.reset();
            try
            {
                httpTransportSE.getServiceConnection().disconnect();
            } catch ( IOException e ) {
                e.printStackTrace();
            }

            return resultData;
        }

        @Override
        protected void onPostExecute( String result ) {

            // A null or "[]" reply shows the blank dialog. Otherwise "Success" must be "1" to
            // remove the row; any other value shows "Video not deleted".
            if ( result != null && !result.equals("[]") )
            {
                try
                {
                    JSONObject json = new JSONObject(result);
                    if ( json.getString("Success").equals("1") )
                    {
                        Toast.makeText(context, "Video deleted", Toast.LENGTH_SHORT).show();
                        // This removes the row captured in the click handler, and
                        // then resets pos.
                        ImageList.remove(item);
                        pos=0;
                        // Every row is redrawn after the removal, so positions shift for the rows
                        // below it.
                        notifyDataSetChanged();
                    }
                    else
                    {
                        new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.success_title), "Video not deleted");
                    }
                } catch ( JSONException e )
                {
                    // Only JSON errors are caught here, and they are only logged, so the user sees
                    // no message.
                    e.printStackTrace();
                }
            }
            else
                {
                new ValildationDialog(context).OpenValidationDialog(context.getResources().getString(R.string.blank_title), context.getResources().getString(R.string.blank_array));
                }

            super.onPostExecute( result );
        }
    }
}
