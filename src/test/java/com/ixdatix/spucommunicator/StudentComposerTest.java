/*
 * Tests the post composer (DemoActivity) opened from the tiles on tab 6 of the main screen: text,
 * gallery pictures, YouTube links, documents, audio files and live recordings. open() starts the
 * main screen, waits for the wall, taps a tile (and for audio a popup menu item) and follows to
 * the composer. post() fills in the description, taps Post, waits for the wall to reach seven
 * items and returns the newest server row. pick() answers the composer's picker: a document comes
 * back as a SELECTED_DOCS path list, media as a content URI that Media resolves to a written file.
 * The main and wall fields are set by open() and read by post(), so open() must run first.
 */
package com.ixdatix.spucommunicator;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.Studentall.DemoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post composer opened from the wall's tiles; a saved post shows on the wall through REFRESH_STUDENT. */
public class StudentComposerTest extends StudentWallTestBase {

    /** The device's media store: the picked item's file is the one last set here. */
    public static class Media extends ContentProvider {
        /**
         * Static, so each provider instance the framework creates reads the value pick() set last.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, gets one row whose DATA
            // column is path. Any picked media URI therefore resolves to the last file pick()
            // wrote.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Only query has behaviour. getType, insert, delete and update return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Set by open() and read by post(). wall is the list on tab 6 that new posts must reach.
     */
    private AllMainActivity main;
    private RecyclerView wall;

    /** Opens the composer from a tile of the wall (and for audio the menu item). */
    private DemoActivity open(int tile, int menuItem) {
        main = startMain();
        wall = wall(main, 6);
        tab(main, 6).getView().findViewById(tile).performClick();
        // Audio opens a popup menu instead of the composer. Calling the menu's click listener with
        // the chosen item acts as tapping that item.
        if (menuItem != 0) {
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(menuItem));
        }
        return follow(DemoActivity.class);
    }

    /** Posts and waits for the wall to show the new post on top; returns it as the server keeps it. */
    private JSONObject post(DemoActivity d, String des) throws Exception {
        ((EditText) d.findViewById(R.id.etDes)).setText(des);
        d.findViewById(R.id.tvPost).performClick();
        // The wall holds six posts before posting, so a count of seven means the new post has come
        // back from the server. Index 0 is then the newest post, both in the wall and in
        // serverWall().
        waitUntil(() -> wall.getAdapter().getItemCount() == 7);
        assertTrue(d.isFinishing());
        assertEquals(des, text(row(wall, 0), R.id.tvDesc));
        return serverWall().getJSONObject(0);
    }

    /** Picks a file of the device through the picker the composer started. */
    private File pick(DemoActivity d, String name, String action) throws Exception {
        File f = new File(app().getCacheDir(), name);
        // Each file is written with its own name as content, so the bytes differ from file to file
        // and assertServed can tell them apart.
        Files.write(f.toPath(), name.getBytes());
        d.findViewById(R.id.tvAttach).performClick();
        Intent picker = shadowOf(d).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        // A null action means the document picker, which returns paths under SELECTED_DOCS.
        // Otherwise the picker must have asked for the given media collection, and it gets back a
        // URI of an item in that collection.
        if (action == null) {
            result.putStringArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(f.getPath())));
        } else {
            assertEquals(action, picker.getData().toString());
            Media.path = f.getPath();
            // Registers Media under the "media" authority used by MediaStore URIs, so the
            // composer's lookup of the picked URI reaches it.
            Robolectric.setupContentProvider(Media.class, "media");
            result.setData(Uri.parse(action + "/7"));
        }
        shadowOf(d).receiveResult(picker, Activity.RESULT_OK, result);
        return f;
    }

    private static void assertServed(String url, File f) throws Exception {
        // Downloads the whole file from the server URL and requires it to match the local file
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(f.toPath()), new URL(url).openStream().readAllBytes());
    }

    @Test
    public void textPostShowsOnWall() throws Exception {
        DemoActivity d = open(R.id.lnrText, 0);
        d.findViewById(R.id.tvPost).performClick();
        // Post with an empty description only sets this error.
        assertEquals("Enter description", ((EditText) d.findViewById(R.id.etDes)).getError().toString());
        JSONObject p = post(d, "Anyone has the lab manual?");
        assertEquals("t", p.getString("type"));
        assertEquals("Ravi Patel", p.getString("post_by"));
    }

    @Test
    public void galleryPicturesArePostedAndOneCanBeRemoved() throws Exception {
        DemoActivity d = open(R.id.lnrGallery, 0);
        String images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
        File first = pick(d, "fair.png", images);
        pick(d, "hall.png", images);
        RecyclerView files = d.findViewById(R.id.rvFiles);
        assertEquals(2, files.getAdapter().getItemCount());
        // Tapping ivimg on the second row removes hall.png. The post then carries one file, and
        // that file is served with fair.png's bytes.
        row(files, 1).findViewById(R.id.ivimg).performClick();
        assertEquals(1, files.getAdapter().getItemCount());
        JSONObject p = post(d, "Fair photos");
        assertEquals("i", p.getString("type"));
        assertEquals("1", p.getString("file_count"));
        assertServed(p.getString("files"), first);
        assertEquals(View.VISIBLE, row(wall, 0).findViewById(R.id.lnrImage1).getVisibility());
    }

    @Test
    public void removingLastPictureHidesAttachments() throws Exception {
        DemoActivity d = open(R.id.lnrGallery, 0);
        pick(d, "fair.png", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        RecyclerView files = d.findViewById(R.id.rvFiles);
        // Removing the only picture hides the file list. Post then sends nothing: the server still
        // holds six posts.
        row(files, 0).findViewById(R.id.ivImageFile).performClick();
        assertEquals(View.GONE, files.getVisibility());
        d.findViewById(R.id.tvPost).performClick();
        assertEquals(6, serverWall().length());
    }

    @Test
    public void youtubeLinksArePosted() throws Exception {
        DemoActivity d = open(R.id.lnrVideo, 0);
        EditText link = d.findViewById(R.id.etLink);
        link.setText("not a link");
        // Text that is not a YouTube link is refused by tvAddLink with this error.
        d.findViewById(R.id.tvAddLink).performClick();
        assertEquals("Enter YouTube link", link.getError().toString());
        link.setText("https://youtu.be/stuNew0001");
        d.findViewById(R.id.tvAddLink).performClick();
        JSONObject p = post(d, "Great lecture");
        assertEquals("v", p.getString("type"));
        assertEquals("https://youtu.be/stuNew0001", p.getString("files"));
        assertEquals(View.VISIBLE, row(wall, 0).findViewById(R.id.lnrVideo1).getVisibility());
    }

    @Test
    public void documentIsPosted() throws Exception {
        DemoActivity d = open(R.id.lnrDocument, 0);
        File f = pick(d, "notes.pdf", null);
        // A picked document is listed by its file name.
        assertEquals("notes.pdf", text(row(d.findViewById(R.id.rvFiles), 0), R.id.tvName));
        JSONObject p = post(d, "Unit 4 notes");
        assertEquals("d", p.getString("type"));
        assertServed(p.getString("files"), f);
    }

    @Test
    public void audioFileIsPosted() throws Exception {
        DemoActivity d = open(R.id.lnrAudio, R.id.audio_file);
        File f = pick(d, "talk.mp3", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString());
        JSONObject p = post(d, "Seminar talk");
        assertEquals("a", p.getString("type"));
        assertServed(p.getString("files"), f);
    }

    @Test
    public void liveRecordingIsPosted() throws Exception {
        DemoActivity d = open(R.id.lnrAudio, R.id.live_recording);
        // Permission is granted once the composer is open. The first click starts recording and
        // relabels the button "Stop Recording", and the second click stops it and lists the
        // recording.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View record = d.findViewById(R.id.tvAttach);
        record.performClick();
        assertEquals("Stop Recording", text(d.getWindow().getDecorView(), R.id.tvAttach));
        record.performClick();
        String name = text(row(d.findViewById(R.id.rvFiles), 0), R.id.tvName);
        File f = new File(Webservice.createFolders(d, "a"), name);
        // The listed name is used to write three known bytes into the "a" folder. The upload can
        // then be compared with that content.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        JSONObject p = post(d, "Recorded now");
        assertEquals("a", p.getString("type"));
        assertServed(p.getString("files"), f);
    }
}
