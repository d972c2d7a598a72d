/*
 * Lets the user pick .zip files found by a recursive scan of external storage, and returns their
 * absolute paths as one comma-joined string under EXTRA_FILE_PATH. Each onResume schedules a
 * background scan one second later. The scan fills scanResults, and onPostExecute moves them into
 * documentListData, which the adapter shows. Selection changes arrive as a SELECT_REFRESH
 * broadcast, which updates the toolbar or, when the launching intent has a "chat" extra, opens the
 * confirmation dialog straight away. The receiver is registered in onResume and unregistered in
 * onPause, so the two must stay paired. Confirming returns RESULT_OK; backing out with nothing
 * selected returns RESULT_CANCELED with an empty path.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.FileBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.FilesListAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class PickFilesActivity extends AppCompatActivity {

    /**
     * Result extra key. On confirm it holds comma-separated absolute paths; on cancel it holds an
     * empty string.
     */
    public static final String EXTRA_FILE_PATH = "file_path";
    /**
     * Suffixes accepted by ExtensionFilenameFilter. The match uses a case-sensitive endsWith, so
     * "a.ZIP" is not listed.
     */
    String[] pattern = new String[]{".zip"};
    private String TAG = "PickFilesData";

    /**
     * Activity
     */
    private Activity activity;

    /**
     * Toolbar
     */
    private Toolbar toolbar;
    private TextView tvToolbarTitle, tvClear;
    private ImageView ivBack, ivSettings;

    /**
     * Search view
     */
    private SearchView searchview;

    /**
     * Progressbar
     */
    private ProgressBar progress;

    /**
     * Adapter
     */
    private FilesListAdapter adapter;

    /**
     * Recyclerview
     */
    private RecyclerView rvFiles;
    private GridLayoutManager mLayoutManager;

    /**
     * Running count of selected files, shown in the toolbar and in the dialog text. It is static,
     * so every instance shares it, and it is reset to 0 on create, confirm, back and reloadFiles.
     */
    public static int selected;
    /**
     * Action string built in onCreate from the package name. It is null until onCreate runs, and
     * registerReceiver depends on it being set.
     */
    public static String SELECT_REFRESH;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    private ArrayList<FileBean> documentListData;
    /**
     * Written only by the background scan, which gives it a fresh list on each run; onPostExecute
     * then copies it into documentListData.
     */
    private ArrayList<FileBean> scanResults = new ArrayList<>();
    ExtensionFilenameFilter filter;

    @Override
    protected void onResume() {
        super.onResume();

        // The scan starts one second after every resume and runs off the main thread; its results
        // replace documentListData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scan starts at the external storage root, so on a large card it can take a
                // while; the progress bar covers the wait until onPostExecute.
                new readingFiles().execute(Environment.getExternalStorageDirectory());
            }
        }, 1000);
        // A new receiver is registered on every resume, which is only balanced because onPause
        // unregisters the current one.
        registerReceiver();
    }

    public void registerReceiver() {
        intentFilter = new IntentFilter(SELECT_REFRESH);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(SELECT_REFRESH)) {
                    // In chat mode any non-zero selection jumps straight to the confirmation
                    // dialog; otherwise the title shows the count and the OK button appears.
                    if (selected != 0) {
                        if (getIntent().hasExtra("chat")) {
                            confirmFiles("Are you sure you want to attach " + selected + " DB files?");
                        } else {
                            tvToolbarTitle.setText(selected + " selected");
                            tvClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Setting the title back to "Choose Files" matters, because onBackPressed
                        // reads the title to decide whether to leave or just clear the selection.
                        tvToolbarTitle.setText("Choose Files");
                        tvClear.setVisibility(View.GONE);
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_files);

        activity = this;

        // Must run before onResume registers the receiver, and the lifecycle guarantees that
        // order.
        SELECT_REFRESH = getApplicationContext().getPackageName() + ".SELECT_REFRESH";
        initVariables();
        initComponents();
        setListener();
    }

    private void initVariables() {
        selected = 0;
        documentListData = new ArrayList<>();
        filter = new ExtensionFilenameFilter(pattern);
    }

    private void initComponents() {
        initToolbar();
        progress = (ProgressBar) findViewById(R.id.progress);

        searchview = (SearchView) findViewById(R.id.searchview);
        rvFiles = (RecyclerView) findViewById(R.id.rvFiles);

        // GridLayoutManager
        mLayoutManager = new GridLayoutManager(activity, 1);
        rvFiles.setLayoutManager(mLayoutManager);
        rvFiles.setItemAnimator(new DefaultItemAnimator());
        rvFiles.setAdapter(adapter);

        // FilesListAdapter
        adapter = new FilesListAdapter(activity, documentListData);
        rvFiles.setAdapter(adapter);
        Log.e(TAG, "" + documentListData.size());

        // Stays visible until the first scan finishes and onPostExecute hides it.
        progress.setVisibility(View.VISIBLE);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvClear = (TextView) toolbar.findViewById(R.id.tvClear);
        ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
        ivSettings = (ImageView) toolbar.findViewById(R.id.ivSettings);

        tvToolbarTitle.setText("Choose Files");
        // tvClear is labelled OK and works as the confirm button. The receiver shows it only while
        // something is selected.
        tvClear.setText(getResources().getString(R.string.ok));
    }

    private void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmFiles("Are you sure you want to attach " + selected + " files?");
            }
        });

        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-runs the adapter's own filter with the current text;
                // submitting does nothing extra.
                PickFilesActivity.this.adapter.getFilter().filter(newText.toString());
                return false;
            }
        });
    }

    /**
     * Clears every selection and the count. If a query is present, clearing it fires
     * onQueryTextChange with an empty string, which re-filters the adapter; otherwise the adapter
     * is notified directly.
     */
    private void reloadFiles() {
        for (int i = 0; i < documentListData.size(); i++) {
            documentListData.get(i).setSelected(false);
        }
        selected = 0;
        if (searchview.getQuery().toString().length() > 0) {
            searchview.setQuery("", false);
            searchview.clearFocus();
        } else {
            adapter.notifyDataSetChanged();
        }
        tvClear.setVisibility(View.GONE);
    }

    //==============================================================================================
    // THIS METHOD SHOWS THE CONFIRMATION DIALOG FOR ATTACHING THE SELECTED FILES
    //=============================================================================================
    protected void confirmFiles(String message) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
        View mView = getLayoutInflater().inflate(R.layout.custom_file_confirmation_dialog, null);
        alert.setView(mView);

        TextView tvMsg = (TextView) mView.findViewById(R.id.tvMsg);
        TextView tvCancel = (TextView) mView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) mView.findViewById(R.id.tvOk);

        tvMsg.setText(message);

        alert.setCancelable(false);
        final AlertDialog dialog = alert.create();
        dialog.show();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String paths = "";
                for (int i = 0; i < documentListData.size(); i++) {
                    if (documentListData.get(i).isSelected()) {
                        // Each path is prepended, so the order is reversed and the string ends
                        // with a comma. Selecting A then B gives "A," and then "B,A,".
                        paths = documentListData.get(i).getPath() + "," + paths;
                    }
                }
                // An empty string means nothing is selected, so the activity stays open; the
                // dialog closes in both branches.
                if (paths.length() > 0) {
                    selected = 0;
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_FILE_PATH, paths);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(activity, "Select file", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Only in chat mode does cancel clear the selections. Otherwise they stay, and the
                // user can still confirm later with tvClear.
                if (getIntent().hasExtra("chat")) {
                    reloadFiles();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The title acts as the mode flag. "Choose Files" means nothing is selected, so back
        // finishes with RESULT_CANCELED; any other title means back only clears the selection.
        if (tvToolbarTitle.getText().toString().equalsIgnoreCase("Choose Files")) {
            selected = 0;
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FILE_PATH, "");
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        } else {
            reloadFiles();
            tvToolbarTitle.setText("Choose Files");
        }
    }

    /**
     * doInBackground fills scanResults off the main thread; onPostExecute moves them into
     * documentListData, keeps earlier selections, sorts it and refreshes the list on the main thread.
     */
    public class readingFiles extends AsyncTask<java.io.File, java.lang.Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(java.io.File... params) {
            // Each scan starts from an empty list, so files removed since the last scan drop out
            // of the results.
            scanResults = new ArrayList<>();
            searchFiles(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            PickFilesActivity.this.progress.setVisibility(View.GONE);
            // New FileBean objects from the scan all start unselected. Selections are carried over
            // by matching absolute paths: if /x/a.zip was checked before a rescan, its new bean is
            // checked again.
            ArrayList<String> selectedPaths = new ArrayList<>();
            for (int i = 0; i < documentListData.size(); i++) {
                if (documentListData.get(i).isSelected()) {
                    selectedPaths.add(documentListData.get(i).getPath());
                }
            }
            for (int i = 0; i < scanResults.size(); i++) {
                if (selectedPaths.contains(scanResults.get(i).getPath())) {
                    scanResults.get(i).setSelected(true);
                }
            }
            documentListData.clear();
            documentListData.addAll(scanResults);
            // The list is ordered by filename, ignoring case, before the adapter is told to
            // redraw.
            Collections.sort(PickFilesActivity.this.documentListData, new FileComparator());
            PickFilesActivity.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Here are the different Comparator to sort the files that are indexed in the result
     * sorting can be performed by Date, Size or alphabetically
     */
    private class FileDatesComparator implements Comparator<java.io.File> {
        public int compare(java.io.File file1, java.io.File file2) {
            int result = -new Date(file1.lastModified()).compareTo(new Date(file2.lastModified()));
            if (result == 0) {
                result = new Date(file1.lastModified()).compareTo(new Date(file2.lastModified()));
            }
            return result;
        }
    }

    private class FileSizeComparator implements Comparator<java.io.File> {
        public int compare(java.io.File file1, java.io.File file2) {
            if (file1.length() < file2.length()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    private class FileComparator implements Comparator<FileBean> {
        public int compare(FileBean file1, FileBean file2) {
            return file1.getFilename().compareToIgnoreCase(file2.getFilename());
        }
    }

    /**
     * This class is a simple filter that can be set up to filter for particular file extensions
     */
    private class ExtensionFilenameFilter implements java.io.FilenameFilter {
        private String[] Extensions;

        public ExtensionFilenameFilter(String[] Extensions) {
            super();
            this.Extensions = Extensions;
        }

        /**
         * Directories always pass, so searchFiles can descend into them. Files pass if the name
         * ends with any listed extension, and every file passes when the array is null or empty.
         */
        public boolean accept(java.io.File dir, String name) {
            if (new java.io.File(dir, name).isDirectory()) {
                // Allow recursion through sub-folders
                return true;
            }
            if (Extensions != null && Extensions.length > 0) {
                for (int i = 0; i < Extensions.length; i++) {
                    if (name.endsWith(Extensions[i])) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    /**
     * This method will perform a recursive search and will find all files
     * that match the selected file extensions or patterns you have included
     * in the pattern array defined in the top of the class
     */
    public void searchFiles(java.io.File dir) {
        // listFiles returns null for a folder it cannot read; that folder then adds nothing and
        // the search goes on.
        java.io.File listFile[] = dir.listFiles(filter);
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // Folders whose names start with a dot are not entered, which keeps hidden
                    // trees out of the results.
                    if (!listFile[i].getName().startsWith(".")) {
                        searchFiles(listFile[i]);
                    }
                } else {
                    // Each match is stored with its name, size text, dd/MM/yyyy modified date, an
                    // unselected flag and its absolute path.
                    scanResults.add(new FileBean(listFile[i].getName(), "" + getLength(listFile[i].length()),
                            DateFormat.format("dd/MM/yyyy", new Date(listFile[i].lastModified())).toString(), false, listFile[i].getAbsolutePath()));
                }
            }
        }
    }

    //=============================================================================================
    // THIS METHOD USE FOR GET FILE SIZE
    //=============================================================================================
    private String getLength(long length) {
        long s = (length / 1024);
        if (s >= 1024) {
            return (s / 1024) + " MB";
        } else {
            return s + " KB";
        }
    }
}
