/*
 * Tests for SettingsActivity, reached from the home screen's More dialog. They cover setting and
 * removing the app password, rescanning contacts, and exporting and importing the diary database,
 * either to a local folder or through a share intent and a file picker. settings performs the
 * navigation after whatever rows a test has already written to db. Backup checks inspect the
 * folder that Webservice.createFolders returns for "db".
 */
package com.ixdatix.spucommunicator.mydiary;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.preference.PasswordPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.activity.PickFilesActivity;
import com.ixdatix.spucommunicator.mydiary.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends DiaryTest {

    /**
     * Opens Settings the way a user does: More on the home screen, then Settings in its dialog,
     * then the activity taken from the recorded start intent.
     */
    private SettingsActivity settings() {
        HomeDiaryActivity home = home();
        click(home.findViewById(R.id.lnrMore));
        click(dialog(R.id.tvSettings));
        return follow(SettingsActivity.class);
    }

    @Test
    public void passwordIsSetWhenBothMatchAndRemovedBySwitchingOff() {
        SettingsActivity s = settings();
        click(s.findViewById(R.id.lnrPassword));
        Dialog d = dialog();
        type(d.findViewById(R.id.tvNpass), "4321");
        // Mismatched entries 4321 and 4320, with the switch on, give "Password not matched".
        // Correcting the confirmation in the same dialog stores 4321 in PasswordPreference and
        // starts HomeDiaryActivity.
        type(d.findViewById(R.id.tvNCpass), "4320");
        ((Switch) d.findViewById(R.id.okPass)).setChecked(true);
        click(d.findViewById(R.id.tvOk));
        assertEquals("Password not matched", toast());
        type(d.findViewById(R.id.tvNCpass), "4321");
        click(d.findViewById(R.id.tvOk));
        assertEquals("Password set", toast());
        assertEquals("4321", new PasswordPreference(ctx).getPaasword());
        assertEquals(HomeDiaryActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        click(s.findViewById(R.id.lnrPassword));
        d = dialog();
        ((Switch) d.findViewById(R.id.okPass)).setChecked(false);
        idle();
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Password removed", toast());
        assertNull(new PasswordPreference(ctx).getPaasword());
    }

    @Test
    public void contactRescanAddsNewContactsAndKeepsPhoneTasks() {
        // Two system contacts are installed, and only the first is already in the app's contacts
        // with a phone task attached to it.
        FakeContacts.install("1", "Asha Mehta", "9876543210", "2", "Bharat Shah", "9825112345");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        db.addMyContact("1", "Asha Mehta", "9876543210");
        db.insertTaskPhonebook(1, 1, "Fees", "--:--", "--:--", "Never", "01-01-2000 06:00 AM", "", day(0), day(0, "yyyy-MM-dd"), "--:--");
        SettingsActivity s = settings();
        click(s.findViewById(R.id.lnrContact));
        click(dialog(R.id.tvDialogok));
        // The sync finishes asynchronously here, so the test polls for the success toast.
        // Afterwards both contacts are stored, and the existing task still resolves to Asha Mehta.
        waitUntil(() -> "All contact sync successfully".equals(toast()));
        assertEquals(2, db.getMyContactsGroup1().size());
        assertEquals("Asha Mehta", db.selectTaskPhonebook(day(0)).get(0).getContactName());
    }

    @Test
    public void backupOnThePhoneRestoresTheDiary() {
        addTask("Keep me", day(0), "01-01-2000 06:00 AM");
        SettingsActivity s = settings();
        click(s.findViewById(R.id.lnrBackup));
        click(dialog(R.id.tvPhone));
        assertEquals("DB exported", toast());
        File folder = Webservice.createFolders(ctx, "db");
        // Export writes iv.enc, among other files, into the db folder. The task is then deleted
        // and brought back by the phone import.
        assertTrue(new File(folder, "iv.enc").exists());
        db.deleteTaskDiary(String.valueOf(db.selectTaskDiary(day(0)).get(0).getTask_id()));
        click(s.findViewById(R.id.lnrBackup));
        click(dialog(R.id.tvPhoneImport));
        assertEquals("DB imported", toast());
        assertEquals("Keep me", db.selectTaskDiary(day(0)).get(0).getTask_title());
    }

    @Test
    public void sharedBackupFileIsPickedAndRestored() {
        addTask("Keep me", day(0), "01-01-2000 06:00 AM");
        SettingsActivity s = settings();
        click(s.findViewById(R.id.lnrBackup));
        click(dialog(R.id.tvGoogle));
        // The Google export completes asynchronously and starts a wrapping intent whose
        // EXTRA_INTENT is the share intent. The shared stream is a content Uri, not a file path.
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent share = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", zip.getScheme());
        File folder = Webservice.createFolders(ctx, "db");
        // The local export files are deleted so that the restore can only come from the shared
        // archive picked below. Each delete returning true also shows that the file existed.
        for (String name : new String[]{"eDiaryDB.db", "salt.enc", "iv.enc"}) {
            assertTrue(new File(folder, name).delete());
        }
        db.deleteTaskDiary(String.valueOf(db.selectTaskDiary(day(0)).get(0).getTask_id()));

        click(s.findViewById(R.id.lnrBackup));
        click(dialog(R.id.tvGoogleImport));
        Intent pick = shadowOf(s).getNextStartedActivity();
        // Makes AsyncTasks run inline, so the picker's background work completes within setup and
        // within the later resume.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<PickFilesActivity> c = Robolectric.buildActivity(PickFilesActivity.class, pick).setup();
        later(2);
        // The list is read after a pause and resume, with delayed work run on both sides; at that
        // point it holds exactly one file.
        c.pause().resume();
        later(2);
        RecyclerView rv = c.get().findViewById(R.id.rvFiles);
        assertEquals(1, rows(rv));
        click(row(rv, 0).findViewById(R.id.lnrMain));
        click(dialog(R.id.tvOk));
        assertTrue(c.get().isFinishing());
        // The picker's result code and intent are handed back to Settings by hand, and Settings
        // then imports the chosen archive. No DiaryDB.db is left in the folder afterwards.
        shadowOf(s).receiveResult(pick, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        assertEquals("DB imported", toast());
        assertEquals("Keep me", db.selectTaskDiary(day(0)).get(0).getTask_title());
        assertFalse(new File(folder, "DiaryDB.db").exists());
    }
}
