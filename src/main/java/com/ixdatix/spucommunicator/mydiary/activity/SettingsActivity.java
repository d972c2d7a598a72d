/*
 * Drives the diary's settings screen: it opens the notification and category screens, sets or
 * clears an app password through PasswordPreference, backs up and restores the DiaryDB.db
 * database, and copies phone contacts into DataHelperDiary. A backup is an AES-CBC copy of the
 * database plus salt and IV files, optionally zipped by CompressFiles and shared. A restore
 * decrypts those files, either straight from disk or after onActivityResult and unzip extract a
 * picked archive. The backup dialog stored in alertDialog, ZipFileList, zipFileName and file are
 * state shared across these steps.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.PasswordPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.AlgorithmParameters;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every action starts from a row click wired in setListeners, so onCreate must find all views
 * before those listeners are attached.
 */
public class SettingsActivity extends AppCompatActivity {

    private LinearLayout lnrBack, lnrMain, lnrNotification, lnrPassword, lnrBackup, lnrAbout, lnrContact, lnrCategory;
    private ImageView ivSearch, ivEdit, ivClear;
    private FrameLayout frmCurrent;
    /**
     * Looked up in initToolbar but not used by any method here.
     */
    private LinearLayout lrOpen;
    private TextView tvTitle, tvCDay, mProgressView;
    private PasswordPreference passwordPreference;
    /**
     * The "selected" intent extra. Listeners compare it to "0" to pick which extras the next
     * screen gets.
     */
    private String selected;
    private EditText etSearch;
    private Toolbar toolbar;
    /**
     * Set only by openBackupDialog and cancelled by exportDB, importDB and onActivityResult, so
     * those paths expect the backup dialog to have been opened first.
     */
    private AlertDialog alertDialog;
    private DataHelperDiary dataHelper;
    private ProgressBar progressBar;
    private Activity activity;
    /**
     * Path of the last file picked in onActivityResult. It is the input that unzip reads.
     */
    String file = null;
    private String TAG = "SettingsActivity";
    /**
     * Request code that links the PickFilesActivity launch to its result in onActivityResult.
     */
    private int PICK_FILE = 123;
    /**
     * Same value as the literal 79 passed in the second permission request, so both requests reach
     * the same case in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CONTACT = 79;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Kept before initVariables because PasswordPreference and DataHelperDiary are built with
        // this reference.
        activity = this;
        // Loads a banner ad into the view with id adViewSetting. The request agent string only
        // tags the request.
        AdView mAdView = findViewById(R.id.adViewSetting);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        mAdView.loadAd(adRequest);
        // Order matters: state first, then view lookups, then listeners, because each listener
        // reads fields filled by the earlier calls.
        initVariables();
        initComponents();
        setListeners();
    }

    private void initVariables() {
        passwordPreference = new PasswordPreference(activity);
        // Null when the launching intent carries no "selected" extra.
        selected = getIntent().getStringExtra("selected");
        dataHelper = new DataHelperDiary(activity);
        // Created here rather than at first export so exportDB can clear and refill one list on
        // every backup.
        ZipFileList = new ArrayList<>();
    }

    private void initComponents() {
        initToolbar();
        lnrMain = (LinearLayout) findViewById(R.id.lnrMain);
        lnrCategory = (LinearLayout) findViewById(R.id.lnrCategory);
        lnrNotification = (LinearLayout) findViewById(R.id.lnrNotification);
        lnrPassword = (LinearLayout) findViewById(R.id.lnrPassword);
        lnrBackup = (LinearLayout) findViewById(R.id.lnrBackup);
        lnrAbout = (LinearLayout) findViewById(R.id.lnrAbout);
        lnrContact = (LinearLayout) findViewById(R.id.lnrContact);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Starts the contact-sync bar at zero. getAllContacts later shows it and advances it.
        progressBar.setProgress(0);

    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        lnrBack = findViewById(R.id.lnrBack);
        etSearch = findViewById(R.id.etSearch);
        ivSearch = findViewById(R.id.ivSearch);
        ivEdit = findViewById(R.id.ivEdit);
        ivClear = findViewById(R.id.ivClear);
        tvTitle = findViewById(R.id.tvTitle);
        tvCDay = findViewById(R.id.tvCDay);
        frmCurrent = findViewById(R.id.frmCurrent);
        lrOpen = findViewById(R.id.lrOpen);
        // The current-diary shortcut, search and edit icons are hidden on this screen, leaving
        // only the back row and the title.
        frmCurrent.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        ivEdit.setVisibility(View.GONE);
        tvTitle.setText("Master Settings");
        // Progress label that CompressFiles writes its percentage into while zipping a backup.
        mProgressView = (TextView) findViewById(R.id.progress_text_view);

    }

    private void setListeners() {
        lnrNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NotiSettingsActivity.class);
                startActivity(intent);
            }
        });
        lnrContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForContactPermission();
            }
        });
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lnrPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPasswordDialog();
            }
        });
        lnrAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        frmCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.equals("0")) {
                    Intent intent = new Intent(activity, HomeDiaryActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("selected", "0");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, HomeDiaryActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("selected", "1");
                    startActivity(intent);
                }
            }
        });
        lnrBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackupDialog();
            }
        });
        // For "0" only id and selected are passed. Any other value opens the category list in add
        // mode, with empty category fields and three colours set to opaque white.
        lnrCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.equals("0")) {
                    Intent intent = new Intent(activity, CategortListActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("selected", "0");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CategortListActivity.class);
                    intent.putExtra("id", "");
                    intent.putExtra("selected", "1");
                    intent.putExtra("action", "add");
                    intent.putExtra("cat", "");
                    intent.putExtra("cat_id", "");
                    intent.putExtra("color1", "#ffffffff");
                    intent.putExtra("color2", "#ffffffff");
                    intent.putExtra("color3", "#ffffffff");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the password dialog. The switch reflects whether a password is stored, and confirming
     * with the switch on and both fields equal saves the new password.
     */
    private void openPasswordDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.custom_password, null);
        dialogBuilder.setView(dialogView);

        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tvOk);
        final EditText tvNpass = (EditText) dialogView.findViewById(R.id.tvNpass);
        final EditText tvNCpass = (EditText) dialogView.findViewById(R.id.tvNCpass);
        LinearLayout lnrBack = (LinearLayout) dialogView.findViewById(R.id.lnrBack);
        LinearLayout passok = dialogView.findViewById(R.id.passok);
        final Switch okPass = (Switch) dialogView.findViewById(R.id.okPass);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        // A stored non-empty password prefills both fields and checks the switch, so opening the
        // dialog shows the current state.
        String ps = passwordPreference.getPaasword();
        if (ps != null && ps.length() > 0) {
            tvNpass.setText(ps);
            tvNCpass.setText(ps);
            // Set before the change listener is attached, so prefilling doesn't raise the removal
            // prompt.
            okPass.setChecked(true);
        }
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Fires on any toggle, on or off, but only prompts when a password is already stored. With
        // none stored, toggling just changes the switch.
        okPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String pp = passwordPreference.getPaasword();
                if (pp != null && pp.length() > 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle(getResources().getString(R.string.remove_password));
                    dialog.setMessage(getResources().getString(R.string.are_want_remove_password));

                    dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            // Yes clears the stored password, then restarts at HomeDiaryActivity
                            // and finishes this screen so the new state takes effect.
                            passwordPreference.clear();
                            Toast.makeText(activity, "Password removed", Toast.LENGTH_SHORT).show();
                            di.dismiss();
                            Intent intent = new Intent(activity, HomeDiaryActivity.class);
                            startActivity(intent);
                            finish();
                            alertDialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            // No closes both the prompt and the password dialog. The switch keeps
                            // the state it was toggled to.
                            di.dismiss();
                            alertDialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String np = tvNpass.getText().toString();
                String cp = tvNCpass.getText().toString();
                // Saving needs the switch on and both fields to match exactly. Either failure
                // shows a toast and leaves the dialog open to retry.
                if (okPass.isChecked()) {
                    if (np.equals(cp)) {
                        passwordPreference.setPassword(np);
                        Toast.makeText(activity, "Password set", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, HomeDiaryActivity.class);
                        startActivity(intent);
                        finish();
                        alertDialog.cancel();
                    } else {
                        Toast.makeText(activity, "Password not matched", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Password switch not set", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the backup dialog with four actions: local export ("0"), shareable zipped export
     * ("1"), local import, and import of a picked archive through PickFilesActivity.
     */
    private void openBackupDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.custom_backup, null);
        dialogBuilder.setView(dialogView);

        LinearLayout lnrBack = (LinearLayout) dialogView.findViewById(R.id.lnrBack);
        TextView tvGoogle = (TextView) dialogView.findViewById(R.id.tvGoogle);
        TextView tvLocal = (TextView) dialogView.findViewById(R.id.tvPhone);
        TextView tvGoogleIm = (TextView) dialogView.findViewById(R.id.tvGoogleImport);
        TextView tvIm = (TextView) dialogView.findViewById(R.id.tvPhoneImport);

        // Stored in the field instead of a local variable because export, import and the pick
        // result all cancel it later.
        alertDialog = dialogBuilder.create();

        tvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDB("0");
            }
        });
        tvIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local import reads eDiaryDB.db, salt.enc and iv.enc from the folder that
                // Webservice.createFolders(activity, "db") returns, as written by a local export.
                importDB("0");
            }
        });

        alertDialog.show();
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        tvGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportDB("1");
            }
        });
        tvGoogleIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PickFilesActivity.class);
                intent.putExtra("chat", "chat");
                // The picked file comes back through onActivityResult under request code
                // PICK_FILE.
                startActivityForResult(intent, PICK_FILE);
            }
        });
    }

    /**
     * Handles the archive picked for import. The comma-separated file_path extra is split and its
     * last entry is kept, so "a.zip,b.zip" yields "b.zip". That archive is then extracted into the
     * Diary/Database folder under external storage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE) {
            if (resultCode == RESULT_OK) {
                try {
                    String[] filePath = null;
                    // Without the file_path extra, filePath stays null and the loop throws. The
                    // catch then shows the "Can not get file path" toast.
                    if (data.hasExtra("file_path")) {
                        filePath = data.getStringExtra("file_path").split(",");
                    }

                    for (int i = 0; i < filePath.length; i++) {
                        file = filePath[i];
                    }

                    Toast.makeText(activity, "Just wait", Toast.LENGTH_SHORT).show();
                    alertDialog.cancel();
                    // Ends with a separator because unzip builds each output path by appending the
                    // entry name directly to it.
                    String finalPath = Environment.getExternalStorageDirectory() + "/" + Webservice.diary_name + "/Diary/Database/";
                    unzip(file, finalPath);
                } catch (Exception e) {
                    Toast.makeText(activity, "Can not get file path", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void openAboutDialog() {
    }

    /**
     * Chunk size in bytes used by zip for both its read buffer and its BufferedInputStream.
     */
    private static final int BUFFER = 2048;
    /**
     * Absolute paths of the files to archive. exportDB fills it, and zip and CompressFiles.publish
     * read it.
     */
    private ArrayList<String> ZipFileList;
    /**
     * The running compression task. setCompressProgress forwards progress to it, so it must be
     * assigned before the task starts calling zip.
     */
    private CompressFiles mCompressFiles;
    /**
     * Written in CompressFiles.doInBackground and read in onPostExecute to build the share URI.
     */
    private String zipFileName;

    /**
     * Writes an encrypted backup of DiaryDB.db into the folder from
     * Webservice.createFolders(activity, "db"). For cloud "1" it also zips the ciphertext, salt
     * and IV and shares the archive. Any exception shows "DB export failed" and closes the backup
     * dialog.
     */
    private void exportDB(String cloud) {
        try {
            File sd = getDatabasePath("DiaryDB.db");

            FileInputStream fis = new FileInputStream(sd);
            File directory = null;
            directory = Webservice.createFolders(activity, "db");

            String myTimeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

            String ofile = directory + "/DiaryDB.db";
            String efile = directory + "/eDiaryDB.db";
            String saltFile = directory + "/salt.enc";
            String ivFile = directory + "/iv.enc";
            // First makes a plain byte-for-byte copy of the app database. The encryption step
            // reads this copy, and it is deleted once the ciphertext is written.
            OutputStream output = new FileOutputStream(ofile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            output.flush();
            output.close();
            fis.close();

            FileInputStream fis1 = new FileInputStream(ofile);
            FileOutputStream fos1 = new FileOutputStream(efile);

            // A fresh 8-byte salt on every export means each backup derives a different key. The
            // salt is saved in salt.enc so importDB can derive the same key again.
            byte[] salt = new byte[8];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(salt);
            FileOutputStream saltOutFile = new FileOutputStream(saltFile);
            saltOutFile.write(salt);
            saltOutFile.close();

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // PBKDF2 with HMAC-SHA1, 65536 iterations and a 256-bit output. importDB and gimportDB
            // repeat these exact parameters, so changing any of them breaks restoring older
            // backups.
            KeySpec keySpec = new PBEKeySpec("BACKUP_PASSPHRASE_PLACEHOLDER".toCharArray(), salt, 65536, 256);
            SecretKey secretKey = factory.generateSecret(keySpec);
            SecretKey tmp = secretKey;
            SecretKeySpec secretKeySpec = new SecretKeySpec(tmp.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// algorithm/mode/padding(transformation)
            // Initialising without an IV lets the cipher provider generate one. It is read back
            // from the cipher parameters and saved in iv.enc, since decryption needs the same 16
            // bytes.
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            AlgorithmParameters params = cipher.getParameters();
            FileOutputStream ivOutFile = new FileOutputStream(ivFile);

            byte[] iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            ivOutFile.write(iv);
            ivOutFile.close();

            //file encryption
            byte[] input = new byte[64];
            int bytesRead3;
            while ((bytesRead3 = fis1.read(input)) != -1) {
                fos1.write(cipher.update(input, 0, bytesRead3));
            }
            byte[] output1 = null;
            output1 = cipher.doFinal();
            if (output1 != null)
                fos1.write(output1);

            fis1.close();
            fos1.flush();
            fos1.close();

            File dbFile = new File(directory + "/DiaryDB.db");
            File eFile = new File(directory + "/eDiaryDB.db");
            // Only the plaintext copy is removed. eDiaryDB.db, salt.enc and iv.enc stay, and these
            // are exactly what importDB and the zip need.
            dbFile.delete();

            if (cloud.equals("0")) {
                Toast.makeText(activity, "DB exported", Toast.LENGTH_SHORT).show();
            } else {
                // Cleared first so a repeated cloud export archives only this run's three files.
                ZipFileList.clear();
                ZipFileList.add(efile);
                ZipFileList.add(saltFile);
                ZipFileList.add(ivFile);
                mCompressFiles = new CompressFiles();
                // Runs on the thread pool so zipping happens off the UI thread. The share chooser
                // opens from onPostExecute.
                mCompressFiles.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            alertDialog.cancel();
        } catch (Exception e) {
            Toast.makeText(activity, "DB export failed", Toast.LENGTH_SHORT).show();
            alertDialog.cancel();
        }
    }

    /**
     * Restores the database from eDiaryDB.db, salt.enc and iv.enc in the createFolders "db"
     * folder, as exportDB writes them. It re-derives the key, decrypts to DiaryDB.db there, and
     * copies that over the live database file.
     */
    private void importDB(String cloud) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            File directory = null;

            directory = Webservice.createFolders(activity, "db");

            String infile = directory + "/eDiaryDB.db";
            String outfile = directory + "/DiaryDB.db";
            String importSaltFileName = directory + "/salt.enc";
            String importIvFileName = directory + "/iv.enc";
            File encryptedFile = new File(infile);
            File decryptedFile = new File(outfile);
            File saltFile = new File(importSaltFileName);
            File ivFile = new File(importIvFileName);

            // The salt and IV sizes must match what exportDB wrote: 8 salt bytes, and 16 IV bytes
            // for the AES block size.
            byte[] salt = new byte[8];
            InputStream isSalt = new FileInputStream(saltFile);
            isSalt.read(salt);
            isSalt.close();

            byte[] iv = new byte[16];
            InputStream isIVBytes = new FileInputStream(ivFile);
            isIVBytes.read(iv);
            isIVBytes.close();

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec keySpec = new PBEKeySpec("BACKUP_PASSPHRASE_PLACEHOLDER".toCharArray(), salt, 65536, 256); //AES-256
            SecretKey secretKey = factory.generateSecret(keySpec);
            SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), "AES");
            Cipher decrypter = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A wrong salt, IV or passphrase usually makes doFinal fail its padding check. The
            // exception lands in the outer catch and shows "DB import failed".
            decrypter.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
            FileInputStream fis = new FileInputStream(encryptedFile);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(decryptedFile);
                byte[] in = new byte[64];
                int read;
                while ((read = fis.read(in)) != -1) {
                    byte[] output = decrypter.update(in, 0, read);
                    // update can return null when the chunk doesn't complete a block, so only
                    // non-null output is written.
                    if (output != null)
                        fos.write(output);
                }
                byte[] output = decrypter.doFinal();
                if (output != null)
                    fos.write(output);
                fos.flush();
            } finally {
                fis.close();
                if (fos != null)
                    fos.close();
            }

            System.out.println("File Decrypted.");

            // The copy only happens when external storage reports it is writable. Otherwise the
            // decrypted file stays in the folder, no toast appears and the dialog stays open.
            if (sd.canWrite()) {
                String decryptedFilePath = directory + "/DiaryDB.db";
                File currentDB = getDatabasePath("DiaryDB.db");
                File backupDB = new File(decryptedFilePath);

                FileChannel src = new FileInputStream(backupDB).getChannel();
                // Opening a FileOutputStream truncates the live database file. transferFrom then
                // fills it from position 0 with the decrypted file's full size.
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                File dbFile = new File(directory + "/DiaryDB.db");
                // Deletes the decrypted plaintext after copying, leaving only the encrypted backup
                // files on disk.
                dbFile.delete();

                Toast.makeText(activity, "DB imported", Toast.LENGTH_SHORT).show();
                alertDialog.cancel();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "DB import failed", Toast.LENGTH_SHORT).show();
            alertDialog.cancel();
        }
    }

    private void gimportDB(String cloud) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            String newUrl[] = file.split("/");
            String neww = "";

            // folder of the picked file, with trailing separator
            for (int i = 0; i < newUrl.length - 1; i++) {
                neww = neww + newUrl[i] + "/";
            }

            String fillePath = neww + "eDiaryDB.db";
            String fillePathSe = neww + "DiaryDB.db";
            String importSaltFileName1 = neww + "salt.enc";
            String importIvFileName1 = neww + "iv.enc";


            File decryptedFile = new File(sd, fillePathSe);
            File saltFile = new File(sd, importSaltFileName1);
            File ivFile = new File(sd, importIvFileName1);

            byte[] salt = new byte[8];
            InputStream isSalt = new FileInputStream(importSaltFileName1);
            isSalt.read(salt);
            isSalt.close();

            byte[] iv = new byte[16];
            InputStream isIVBytes = new FileInputStream(importIvFileName1);
            isIVBytes.read(iv);
            isIVBytes.close();

            File directory = null;
            directory = Webservice.createFolders(activity, "db");

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec keySpec = new PBEKeySpec("BACKUP_PASSPHRASE_PLACEHOLDER".toCharArray(), salt, 65536, 256); //AES-256
            SecretKey secretKey = factory.generateSecret(keySpec);
            SecretKeySpec secret = new SecretKeySpec(secretKey.getEncoded(), "AES");
            Cipher decrypter = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decrypter.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
            FileInputStream fis = new FileInputStream(fillePath);
            FileOutputStream fos = new FileOutputStream(fillePathSe);
            byte[] in = new byte[64];
            int read;
            while ((read = fis.read(in)) != -1) {
                byte[] output = decrypter.update(in, 0, read);
                if (output != null)
                    fos.write(output);
            }
            byte[] output = decrypter.doFinal();
            if (output != null)
                fos.write(output);
            fis.close();
            fos.flush();
            fos.close();

            System.out.println("File Decrypted.");

            if (sd.canWrite()) {
                File currentDB = getDatabasePath("DiaryDB.db");
                File encryptedFile1 = new File(sd, directory + "/DiaryDB.db");
                FileChannel src = new FileInputStream(fillePathSe).getChannel();
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                File dbFile = new File(fillePathSe);
                dbFile.delete();
                Toast.makeText(activity, "DB Imported", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Extracts every entry of the zip at zipFilePath under destDirectory, then runs importDB("0")
     * to restore from the extracted files. If the archive cannot be opened, the method returns
     * silently. Errors during extraction or restore show "DB import failed".
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        ZipInputStream zipIn;
        try {
            File destDir = new File(destDirectory);
            if (!destDir.isDirectory()) {
                destDir.mkdirs();
            }
            zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        } catch (Exception e) {
            return;
        }
        try {
            try {
                // The trailing separator is needed for the prefix check. Without it, a sibling
                // folder such as "Database2" would pass as being inside "Database".
                String destCanonical = new File(destDirectory).getCanonicalPath() + File.separator;
                ZipEntry entry;
                // iterates over entries in the zip file
                while ((entry = zipIn.getNextEntry()) != null) {
                    // Entry names are appended directly, so destDirectory must end with a
                    // separator, as the path built in onActivityResult does.
                    String filePath = destDirectory + entry.getName();
                    // skip entries that would land outside the destination folder
                    if (!new File(filePath).getCanonicalPath().startsWith(destCanonical)) {
                        continue;
                    }
                    if (!entry.isDirectory()) {
                        // if the entry is a file, extracts it
                        FileOutputStream fos = new FileOutputStream(filePath, false);
                        {
                            try {
                                int byteContent;

                                // Copies one byte per read. read returns -1 at the end of the
                                // current entry, not of the whole archive.
                                while ((byteContent = zipIn.read()) != -1)
                                    fos.write(byteContent);

                                zipIn.closeEntry();

                            } finally {

                                fos.close();

                            }
                        }
                    } else {
                        // if the entry is a directory, make the directory
                        File dir = new File(filePath);
                        if (!dir.isDirectory()) {
                            dir.mkdirs();
                        }
                    }
                }
                // Runs only after every entry is extracted. importDB reads from the createFolders
                // "db" folder, not from destDirectory.
                importDB("0");
            } finally {
                zipIn.close();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "DB import failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves a file under the Diary/Database folder in external storage, creating the folder
     * when needed. Returns null only if the folder is missing and mkdirs fails.
     */
    public static File getOutputZipFile(String fileName) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                Webservice.diary_name + "/Diary/Database");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    /**
     * Background task that writes ZipFileList into a timestamped zip, reports percentages to
     * mProgressView, and finally opens a share chooser for the archive.
     */
    private class CompressFiles extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                String starting_backup = "0% Completed";
                mProgressView.setText(starting_backup);
            } catch (Exception e) {
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The name follows the pattern yyyyMMdd_HHmmss followed by _MyDiary.zip, so successive
            // backups get distinct file names down to the second.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File file = getOutputZipFile(timeStamp + "_MyDiary.zip");
            if (file != null) {
                zipFileName = file.getAbsolutePath();
                // No archive is written when the file can't be resolved or the list is empty. The
                // method still returns true.
                if (ZipFileList.size() > 0) {
                    zip(zipFileName);
                }
            }
            return true;
        }

        /**
         * Converts a 1-based file count into a percentage with integer division. With three files,
         * 1, 2 and 3 give 33, 66 and 100.
         */
        public void publish(int value) {
            int divisor = ZipFileList.size();
            int percent = (value * 100 / divisor);
            publishProgress(percent);
        }

        @Override
        protected void onProgressUpdate(Integer... result) {
            try {
                String completed_per = Integer.toString(result[0]) + "% Completed";
                mProgressView.setText(completed_per);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.setText("100 % Completed");
            Toast.makeText(activity, getResources().getString(R.string.share_file), Toast.LENGTH_SHORT).show();
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared by the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(zipFileName));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("*/*");
            // Grants the receiving app temporary read access to the content URI, which it needs to
            // open the zip.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getResources().getString(R.string.choose_an_application)));
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from zip on the background thread. publishProgress accepts that, and the UI update
     * happens in onProgressUpdate.
     */
    public void setCompressProgress(int percent) {
        mCompressFiles.publish(percent);
    }

    /**
     * Writes each path in ZipFileList as a flat entry named by its last path segment, so
     * "/x/y/salt.enc" becomes "salt.enc". That matches the bare names importDB expects after
     * unzip. Exceptions are only printed.
     */
    public void zip(String _zipFile) {
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(_zipFile);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[BUFFER];
            for (int i = 0; i < ZipFileList.size(); i++) {
                int c = i + 1;
                // Progress is reported before each file is written, so the count includes the file
                // about to be added.
                setCompressProgress(c);
                FileInputStream fi = new FileInputStream(ZipFileList.get(i));
                origin = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(ZipFileList.get(i).substring(
                        ZipFileList.get(i).lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            // Closing the ZipOutputStream writes the zip's central directory and closes the
            // wrapped file stream too.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and above READ_CONTACTS is a runtime permission. If already granted, it goes
     * straight to getContact. Below 23 the permission is granted at install, so getContact runs
     * directly.
     */
    public void askForContactPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        android.Manifest.permission.READ_CONTACTS)) {

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(activity);
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("Please confrim contacts access.");
                    // The permission request is made when the explanation dialog is dismissed, so
                    // the user sees the explanation first.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @TargetApi(23)
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(
                                    new String[]
                                            {android.Manifest.permission.READ_CONTACTS}
                                    , PERMISSION_REQUEST_CONTACT);
                        }
                    });
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{android.Manifest.permission.READ_CONTACTS},
                            79);
                }
            } else {
                // Permission already held, so it goes straight to the confirmation dialog.
                getContact();
            }
        } else {
            getContact();
        }
    }

    /**
     * Shows a custom confirmation dialog. OK starts getAllContacts on the thread pool, while close
     * or cancel only dismiss it. It can't be dismissed by tapping outside.
     */
    private void getContact() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogMessage = inflater.inflate(R.layout.dialog_design, null);
        TextView tvMessage = dialogMessage.findViewById(R.id.tvDialogMessage);
        TextView tvTitle = dialogMessage.findViewById(R.id.tvDialogTitle);
        ImageView ivClose = dialogMessage.findViewById(R.id.ivDialogClose);
        TextView tvOk = dialogMessage.findViewById(R.id.tvDialogok);
        TextView tvCancel = dialogMessage.findViewById(R.id.tvDialogCancel);

        tvMessage.setText(getResources().getString(R.string.are_want_scan_contact));
        tvTitle.setText(getResources().getString(R.string.contact_scan));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllContacts getAllContacts = new getAllContacts();
                getAllContacts.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(dialogMessage);
        dialog.show();
    }

    /**
     * Denying the contacts permission finishes this activity and then shows a toast. A grant
     * continues to getContact.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CONTACT: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getContact();
                } else {
                    finish();
                    Toast.makeText(activity, "No permission for contacts", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Scans all contacts sorted by display name. It normalises each phone number and saves numbers
     * of 10 or more digits through dataHelper.addMyContact, updating progressBar as it goes.
     */
    public class getAllContacts extends AsyncTask<String, Integer, String> {

        /**
         * total is the contact count and temp is how many have been processed. Both are written in
         * doInBackground and read on the UI thread for progress.
         */
        int total = 0, temp = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressBar.setVisibility(View.VISIBLE);
            // Converts the processed count to a percentage of total, so the 50th of 250 contacts
            // shows 20. total is always set before the first update is published.
            progressBar.setProgress(values[0] * 100 / total);
        }

        @Override
        protected String doInBackground(String... strings) {
            ArrayList<String> contact = new ArrayList<>();

            Uri uriContact = ContactsContract.Contacts.CONTENT_URI;
            Uri uriPhone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            ContentResolver cr = getContentResolver();

            String sort = ContactsContract.Contacts.DISPLAY_NAME + " ASC";
            Cursor cp = cr.query(uriContact, null, null, null, sort);
            // Set before any publishProgress call, so onProgressUpdate never divides by a zero
            // total.
            total = cp.getCount();
            if (cp.getCount() > 0) {
                while (cp.moveToNext()) {
                    temp++;
                    String no = "";
                    String contact_id = cp.getString(cp.getColumnIndex(ContactsContract.Contacts._ID));
                    String name_ = cp.getString(cp.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // HAS_PHONE_NUMBER is read as a string and parsed. Only contacts with a value
                    // above zero get the phone-number query.
                    if (Integer.parseInt(cp.getString(cp.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        Cursor cursor = cr.query(uriPhone, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{contact_id}, null);


                        while (cursor.moveToNext()) {
                            // Strips parentheses, spaces, hyphens and the "+91" prefix. "+91
                            // 98765-43210" becomes "9876543210".
                            String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                    .replace("(", "")
                                    .replace(")", "")
                                    .replace(" ", "")
                                    .replace("-", "")
                                    .replace("+91", "");
                            // Drops one leading zero, so "09876543210" also becomes "9876543210".
                            if ((num.substring(0, 1)).equals("0")) {
                                String k1 = num.substring(1);
                                num = "" + k1;
                            }
                            // no collects this contact's numbers separated by commas. contains
                            // matches substrings, so a number that is part of one already seen is
                            // not added to the list again.
                            if (!no.contains(num)) {
                                contact.add(num);
                                no = no + num + ",";
                            }
                            // Storing is separate from the check above: every number of at least
                            // 10 characters is saved, even one already seen for this contact.
                            if(num.length()>=10){
                                dataHelper.addMyContact(contact_id, name_, num);
                            }
                        }
                        cursor.close();

                    }
                    try {
                        // Waits 1 ms after each contact, then publishes the running count that
                        // drives the progress bar.
                        Thread.sleep(1);
                        publishProgress(temp);
                    } catch (Exception e) {
                    }
                }
            }
            cp.close();
            return "1";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Hides the bar once every contact has been processed and shows a completion toast.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "All contact sync successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
