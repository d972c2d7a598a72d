/*
 * Composes a student wall post. onCreate reads actionnext, initComponents turns it into a
 * one-letter type and chooses which attach button, link row and list adapter are shown, and
 * setListeners wires the buttons. Attachments collect in fileList, arriving through the gallery or
 * audio pick, the document picker or the recorder, and every route ends in addFile. Links collect
 * in videoList instead. Post joins these into comma-separated strings and passes them with the
 * description to insertPost, which calls the studentInsertPost SOAP method and finishes the screen
 * with RESULT_OK on success. type is set once in initComponents and read by every later step.
 */
package com.ixdatix.spucommunicator.Studentall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.ValildationDialog;
import com.ixdatix.action.ViewDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.bean.FileBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.Studentall.adapter.NoticeUploadListDocAdapter;
import com.ixdatix.spucommunicator.Studentall.adapter.VideoLinkUploadList;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;
import pub.devrel.easypermissions.EasyPermissions;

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
 * Composer of a student wall post, opened from the wall with action "add" and actionnext naming the
 * kind: none = text, "gallery" = pictures, "video" = YouTube links, "document", "audio" = an audio
 * file, "audio1" = a live recording. Picked files are listed through NoticeUploadListDocAdapter,
 * links through VideoLinkUploadList. After the post is saved the wall is told to reload through the
 * REFRESH_STUDENT broadcast.
 */
public class DemoActivity extends AppCompatActivity {

    /**
     * Request code for the gallery and audio picks. The document picker answers with
     * FilePickerConst.REQUEST_CODE_DOC instead, and onActivityResult tells the two apart by that
     * code.
     */
    private static final int PICK_FILE = 21;

    private Activity activity;
    private LoginPreference loginPreference;
    private ConnectionDetector detector;
    private ViewDialog progressDialog;
    private EditText etDes, etLink;
    private TextView tvAttach, tvAddLink, tvPost;
    private ImageView ivBack;
    private LinearLayout lnrLink;
    private RecyclerView rvFiles;
    private ArrayList<FileBean> fileList;
    private ArrayList<StreamBean> videoList;
    private NoticeUploadListDocAdapter noticeUploadListDocAdapter;
    private VideoLinkUploadList videoLinkUploadList;
    /**
     * Post type as the wall reads it: t text, i pictures, v video links, d documents, a audio.
     */
    private String actionnext, type;
    /**
     * Non-null only between startRecording and the stopping tap, which is how the attach button
     * knows whether to start or stop.
     */
    private MediaRecorder recorder;
    /**
     * Path of the current or last recording; it is passed to addFile when recording stops.
     */
    private String recordPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        activity = this;
        loginPreference = new LoginPreference(activity);
        detector = new ConnectionDetector(activity);
        progressDialog = new ViewDialog(activity);
        fileList = new ArrayList<>();
        videoList = new ArrayList<>();
        actionnext = getIntent().getStringExtra("actionnext");
        initComponents();
        setListeners();
    }

    private void initComponents() {
        etDes = (EditText) findViewById(R.id.etDes);
        etLink = (EditText) findViewById(R.id.etLink);
        tvAttach = (TextView) findViewById(R.id.tvAttach);
        tvAddLink = (TextView) findViewById(R.id.tvAddLink);
        tvPost = (TextView) findViewById(R.id.tvPost);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lnrLink = (LinearLayout) findViewById(R.id.lnrLink);
        rvFiles = (RecyclerView) findViewById(R.id.rvFiles);
        rvFiles.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        // No actionnext means a text post: the attach button is hidden, so only the description is
        // sent. Any actionnext not matched below, including "audio", falls to the last branch as
        // an audio pick.
        if (actionnext == null) {
            type = "t";
            tvAttach.setVisibility(View.GONE);
        } else if (actionnext.equals("video")) {
            type = "v";
            tvAttach.setVisibility(View.GONE);
            lnrLink.setVisibility(View.VISIBLE);
        } else if (actionnext.equals("gallery")) {
            type = "i";
            tvAttach.setText("Add Photo");
        } else if (actionnext.equals("document")) {
            type = "d";
            tvAttach.setText("Add Document");
        } else if (actionnext.equals("audio1")) {
            type = "a";
            tvAttach.setText("Start Recording");
        } else {
            type = "a";
            tvAttach.setText("Add Audio");
        }
        noticeUploadListDocAdapter = new NoticeUploadListDocAdapter(activity, fileList);
        videoLinkUploadList = new VideoLinkUploadList(activity, videoList);
        // Link posts show videoList; every other type shows the picked files.
        rvFiles.setAdapter(type.equals("v") ? videoLinkUploadList : noticeUploadListDocAdapter);
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden for "t" and "v", so type here is "d", "i" or "a". An "a"
                // screen picks an audio file unless it was opened as "audio1", in which case it
                // records instead.
                if (type.equals("d")) {
                    FilePickerBuilder.getInstance().setMaxCount(1)
                            .enableDocSupport(true)
                            .setActivityTheme(R.style.FilePickerTheme)
                            .pickFile(activity);
                } else if (type.equals("i")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FILE);
                } else if (!actionnext.equals("audio1")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), PICK_FILE);
                } else if (!EasyPermissions.hasPermissions(activity, Manifest.permission.RECORD_AUDIO)) {
                    // Without the microphone permission the tap only asks for it, with request
                    // code 31. Recording starts only on a tap made while the permission is held.
                    EasyPermissions.requestPermissions(activity, "Please allow the microphone to record audio.", 31, Manifest.permission.RECORD_AUDIO);
                } else if (recorder == null) {
                    startRecording();
                } else {
                    // Stopping keeps the recording as an attachment; a new tap records another one.
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                    tvAttach.setText("Start Recording");
                    // The finished recording becomes an attachment tagged with type "a", just like
                    // a picked audio file.
                    addFile(recordPath);
                }
            }
        });

        tvAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = etLink.getText().toString().trim();
                // Only links the wall can show as a YouTube video are taken.
                if (link.isEmpty() || Webservice.getYoutubeVideoIdFromUrl(link) == null) {
                    etLink.setError("Enter YouTube link");
                } else {
                    // The link is stored as typed. Each tap adds one more entry, and duplicates
                    // are not checked.
                    videoList.add(new StreamBean("0", link, ""));
                    etLink.setText("");
                    rvFiles.setVisibility(View.VISIBLE);
                    videoLinkUploadList.notifyDataSetChanged();
                }
            }
        });

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String des = etDes.getText().toString().trim();
                // Names and contents are sent comma-separated, in the same order; links go as names.
                String fileName = "", base64 = "";
                // Each loop runs only for its own kind of post. A link post sends its links with
                // an empty base64, and every other type sends file names with their contents. For
                // example, two files "a.jpg" and "b.jpg" give "a.jpg,b.jpg" and "X,Y", where X and
                // Y are their Base64 texts. Base64 never contains a comma, so the contents split
                // apart cleanly.
                for (int i = 0; i < videoList.size() && type.equals("v"); i++) {
                    fileName += (i > 0 ? "," : "") + videoList.get(i).getName();
                }
                for (int i = 0; i < fileList.size() && !type.equals("v"); i++) {
                    fileName += (i > 0 ? "," : "") + fileList.get(i).getFile_name();
                    base64 += (i > 0 ? "," : "") + base64Conversion(fileList.get(i).getPath());
                }
                // A text post needs a description. Every other type needs at least one attachment
                // or link but may have an empty description.
                if (type.equals("t") && des.isEmpty()) {
                    etDes.setError("Enter description");
                } else if (!type.equals("t") && fileName.isEmpty()) {
                    Toast.makeText(activity, type.equals("v") ? "Add a YouTube link" : "Add a file", Toast.LENGTH_SHORT).show();
                } else if (detector.isConnectingToInternet()) {
                    new insertPost().execute(des, fileName, base64);
                } else {
                    new InternetDialog(activity).internetConnection();
                }
            }
        });
    }

    private void startRecording() {
        // Each recording gets its own file, named by the current time in milliseconds and placed
        // in the folder Webservice.createFolders gives for "a", so earlier recordings are not
        // overwritten.
        recordPath = new File(Webservice.createFolders(activity, "a"), System.currentTimeMillis() + ".3gp").getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, output format, encoder and output file set in this order
        // before prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordPath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder.start();
        tvAttach.setText("Stop Recording");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still running when the screen closes is released without being added as an
        // attachment.
        if (recorder != null) {
            recorder.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_FILE) {
            // The picked picture or audio is read from its file, found through the MediaStore DATA
            // column of the returned content uri.
            Uri uri = data.getData();
            // Only the DATA column is requested; it holds the file path the attachment is later
            // read from.
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            // If there is no cursor, no first row, no DATA column or a null path, the pick is
            // dropped without any message.
            if (cursor == null) {
                return;
            }
            String path = null;
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            if (path == null) {
                return;
            }
            addFile(path);
        } else if (resultCode == Activity.RESULT_OK && requestCode == FilePickerConst.REQUEST_CODE_DOC) {
            // The document picker returns file paths directly; setMaxCount(1) limits it to one.
            for (String path : data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS)) {
                addFile(path);
            }
        }
    }

    /**
     * Lists a local file as an attachment; hits "" marks it as not yet on the server.
     */
    private void addFile(String path) {
        // The shown name is the part after the last "/", so "/storage/docs/notes.pdf" is listed as
        // "notes.pdf". type tags the file with the kind of post being written.
        fileList.add(new FileBean(path.substring(path.lastIndexOf("/") + 1), true, type, path, ""));
        rvFiles.setVisibility(View.VISIBLE);
        noticeUploadListDocAdapter.notifyDataSetChanged();
    }

    /**
     * Called by NoticeUploadListDocAdapter when the last attachment is removed.
     */
    public void resetAttachmentViews() {
        rvFiles.setVisibility(View.GONE);
    }

    /**
     * The whole file as Base64 on one line; "" when it cannot be read.
     */
    private String base64Conversion(String path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bt = new byte[8192];
            // The whole file is read into memory in 8192-byte chunks before it is encoded.
            for (int readNum; (readNum = fis.read(bt)) != -1; ) {
                bos.write(bt, 0, readNum);
            }
            fis.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves the post. params are the description, the file names (or links) and the Base64
     * contents, each list comma-separated.
     */
    private class insertPost extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.showDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The poster is the logged-in student from LoginPreference, sent with user_type "s".
            // type comes from this screen, and the description, names and contents come from the
            // Post tap.
            SoapObject request = new SoapObject(Webservice.NAMESPACE, Webservice.studentInsertPost);
            request.addProperty("token", Webservice.Token);
            request.addProperty("user_id", loginPreference.getId());
            request.addProperty("college_id", loginPreference.getCollege_id());
            request.addProperty("streem_id", loginPreference.getStream_id());
            request.addProperty("sem", loginPreference.getSem());
            request.addProperty("user_type", "s");
            request.addProperty("type", type);
            request.addProperty("des", params[0]);
            request.addProperty("file_name", params[1]);
            request.addProperty("base64", params[2]);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the request the way .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(Webservice.STUDENTURL);
            try {
                // A network or parse failure here is only logged. getResponse then yields nothing
                // usable, and the task returns null.
                androidHttpTransport.call(Webservice.NAMESPACE + Webservice.studentInsertPost, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            if (response != null) {
                result = response.toString();
            }
            // The transport is reset and its connection closed after the response is read, whether
            // or not the call succeeded.
            androidHttpTransport.reset();
            try {
                androidHttpTransport.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hideDialog();
            // null covers a failed call and "[]" an empty answer; both show the blank_array
            // message.
            if (result != null && !result.equals("[]")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "Success" value of "1" counts as saved. A reply that is not JSON, or
                    // that lacks "Success", is only logged and leaves the screen open with no
                    // message.
                    if (jsonObject.getString("Success").equals("1")) {
                        Toast.makeText(activity, "Post added", Toast.LENGTH_SHORT).show();
                        // The refresh is broadcast and RESULT_OK is set before finish, so the
                        // opener receives the result when this screen closes.
                        Webservice.updateLoader(activity, "com.ixdatix.spucommunicator.REFRESH_STUDENT", true);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), "Post not added");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                new ValildationDialog(activity).OpenValidationDialog(getResources().getString(R.string.blank_title), getResources().getString(R.string.blank_array));
            }
            super.onPostExecute(result);
        }
    }
}
