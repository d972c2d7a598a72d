/*
 * Follows post attachments from the main-screen feed to what the app starts for them: gallery and
 * more-images screens, players, and view or send intents. A file is downloaded into the folder
 * Webservice.createFolders gives for a type letter the first time and reused after that. So the
 * first open waits through next(), while a repeat reads the started activity at once. The checked
 * files leave as content uris of the app's provider, and most are wrapped in a chooser that chosen
 * unwraps.
 */
package com.ixdatix.spucommunicator;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.studytube.activities.StudytubeYoutubePlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Images, the gallery, the "+N" grid, documents, audio and videos of posts. */
public class PostAttachmentsTest extends PostsTestBase {

    /** The app handed the file over as a content:// uri of its own provider. */
    private static void assertProviderUri(Uri uri, String name) {
        // Only the scheme, the authority and the last path segment are checked.
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixdatix.spucommunicator.provider", uri.getAuthority());
        // getPath is decoded, so the expected name is the file name as stored, spaces or literal
        // %20 included; the path is the failure message.
        assertTrue(uri.getPath(), uri.getPath().endsWith("/" + name));
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the intent is a chooser, then returns the intent it wraps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * A row of the card's file list, where documents and audio appear.
     */
    private static View fileRow(View card, int pos) {
        return row(card.findViewById(R.id.rvFilesNew), pos);
    }

    @Test
    public void imageTileOpensGalleryThatDownloadsOnceThenOpensAndShares() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        // The tile opens the gallery on that post's images, 3 in all, starting at item 1.
        row(rv, indexOf(rv, "6")).findViewById(R.id.ivImage5).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), open.getComponent().getClassName());
        GalleryViewActivity g = start(GalleryViewActivity.class, open);
        ViewPager pager = g.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The first save downloads before starting the viewer, so next() is used; the saved file
        // must then exist and be non-empty.
        g.findViewById(R.id.tvSave).performClick();
        Intent view = chosen(next());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertProviderUri(view.getData(), "6_Library_2.png");
        assertTrue(new File(Webservice.createFolders(g, "i"), "6_Library_2.png").length() > 0);
        // the copy is found again: no second download, the viewer opens at once
        g.findViewById(R.id.tvSave).performClick();
        assertNotNull(shadowOf(g).getNextStartedActivity());

        g.findViewById(R.id.ivShare).performClick();
        // Sharing sends the same downloaded file as EXTRA_STREAM.
        Intent send = chosen(shadowOf(g).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertProviderUri(send.getParcelableExtra(Intent.EXTRA_STREAM), "6_Library_2.png");
    }

    @Test
    public void gridShowsFourTilesAndPlusNOpensAllImages() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        RecyclerView grid = row(rv, indexOf(rv, "9")).findViewById(R.id.rvFiles);
        // Six images give four tiles, and the last one is labelled "+2", that is 6 minus 4.
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView plus = row(grid, 3).findViewById(R.id.tvImage);
        assertEquals("+2", plus.getText().toString());
        plus.performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        // The more screen gets type "i". Tapping row 5 passes pos as the string "5", with the full
        // list of six paths.
        assertEquals("i", more.getStringExtra("type"));
        MoreViewActivity m = start(MoreViewActivity.class, more);
        assertEquals("Youth festival gallery", text(m.findViewById(R.id.toolbar), R.id.tvToolbarTitle));
        RecyclerView all = m.findViewById(R.id.Rcmore);
        assertEquals(6, all.getAdapter().getItemCount());
        row(all, 5).performClick();
        Intent gallery = shadowOf(m).getNextStartedActivity();
        assertEquals("5", gallery.getStringExtra("pos"));
        ArrayList<String> list = gallery.getStringArrayListExtra("list");
        assertTrue(list.get(5).endsWith("/files/9_Festival_6.png"));
    }

    @Test
    public void documentDownloadsOnceOpensAndShares() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        View row = fileRow(row(rv, indexOf(rv, "7")), 0);
        // The row shows the file name and an upper-case type label; tapping it downloads the file,
        // then views it.
        assertEquals("Scholarship Form.pdf", text(row, R.id.tvName));
        assertEquals("PDF", text(row, R.id.tvType));
        row.findViewById(R.id.lnrFileView).performClick();
        Intent view = chosen(next());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertProviderUri(view.getData(), "7_Scholarship%20Form.pdf");

        // Share in the row's popup sends the file that was already downloaded.
        row.findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share));
        Intent send = chosen(shadowOf(a).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertProviderUri(send.getParcelableExtra(Intent.EXTRA_STREAM), "7_Scholarship%20Form.pdf");
    }

    @Test
    public void audioDownloadsOnceThenOpens() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        View row = fileRow(row(rv, indexOf(rv, "8")), 0);
        assertEquals("Holiday Message.wav", text(row, R.id.tvName));
        assertEquals("AUDIO", text(row, R.id.tvType));
        // On the first pass the test waits for the download through next(); on the second the copy
        // is found and the viewer starts at once. The saved copy must be 4044 bytes.
        for (int i = 0; i < 2; i++) {
            row.findViewById(R.id.ivMenu).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.download));
            Intent view = chosen(i == 0 ? next() : shadowOf(a).getNextStartedActivity());
            assertProviderUri(view.getData(), "8_Holiday%20Message.wav");
        }
        assertEquals(4044, new File(Webservice.createFolders(a, "a"), "8_Holiday%20Message.wav").length());
    }

    @Test
    public void videoTilesOpenThePlayer() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        View one = row(rv, indexOf(rv, "10"));
        // Post 10 shows frmFiles6, and its thumbnail opens the studytube player. Post 3 lists
        // videos in its grid and opens the other player, each passing the video id.
        assertEquals(View.VISIBLE, one.findViewById(R.id.frmFiles6).getVisibility());
        one.findViewById(R.id.ytThumbnail1).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(StudytubeYoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("spuSeminar1", play.getStringExtra("video_id"));
        View two = row(rv, indexOf(rv, "3"));
        row(two.findViewById(R.id.rvFiles), 1).performClick();
        play = shadowOf(a).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("spuExam002", play.getStringExtra("video_id"));
    }

    @Test
    public void sharingADocumentPostSendsTheDownloadedFile() {
        AllMainActivity a = startMain();
        RecyclerView rv = feed(a, 0);
        row(rv, indexOf(rv, "4")).findViewById(R.id.lnrShare).performClick();
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        assertProviderUri(send.getParcelableExtra(Intent.EXTRA_STREAM), "4_Fee Circular.pdf");
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Circular on fees"));
    }
}
