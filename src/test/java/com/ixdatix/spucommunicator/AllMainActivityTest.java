/*
 * Tests of AllMainActivity for a signed-in student cover the seven-tab pager, the side menu links,
 * the notification panel and its badge, results coming back from search, the "event" extra and
 * logout. Each test starts the activity through main, which signs in first. Started intents are
 * then read through ShellTestBase helpers such as next and nextScreen.
 */
package com.ixdatix.spucommunicator;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.preference.NotiPreference;
import com.ixdatix.spucommunicator.fragment.FeedBackFragment;
import com.ixdatix.spucommunicator.fragment.StudentAllFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, side menu, notification panel and badge, search results, event push, logout. */
public class AllMainActivityTest extends ShellTestBase {

    /**
     * Sign-in comes before the start, so every test here runs as a signed-in student. Extras on
     * the given intent reach the activity when it starts.
     */
    static AllMainActivity main(Intent i) {
        signInStudent();
        return start(AllMainActivity.class, i);
    }

    static ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewpager);
    }

    @Test
    public void tabsIncludeFeedbackAndStudentWallAndFabOnlyOnFeedback() {
        AllMainActivity a = main(new Intent());
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Tab 5 is Feedback and tab 6 is the student wall. The category button is visible while
        // Feedback is selected and gone on tab 6.
        assertEquals(7, tabs.getTabCount());
        assertEquals("Feedback", tabs.getTabAt(5).getText().toString());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager(a).getAdapter();
        assertTrue(adapter.getItem(5) instanceof FeedBackFragment);
        assertTrue(adapter.getItem(6) instanceof StudentAllFragment);
        View fab = a.findViewById(R.id.fbCategory);
        tabs.getTabAt(5).select();
        assertEquals(View.VISIBLE, fab.getVisibility());
        tabs.getTabAt(6).select();
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void sideMenuItemsOpenTheirScreens() {
        // Fine location permission and an enabled GPS provider let the Near Me entry open its
        // category screen. With GPS turned off further down, the same click opens the location
        // settings instead.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AllMainActivity a = main(new Intent());
        // Intents queued during start-up are cleared, so that nextScreen returns the screen each
        // click opens, in order.
        shadowOf(app()).clearNextStartedActivities();
        int[] ids = {R.id.tvProfileEdit, R.id.tvProfileView, R.id.lnrSetting, R.id.lnrSettings, R.id.lnrCpwd,
                R.id.tvFavorite, R.id.tvFavoriteVideo, R.id.lnrJobportal, R.id.lnrtalk, R.id.lnrNews, R.id.lnrDiary,
                R.id.lnrSuDiary, R.id.lnrCollegeResult, R.id.lnrPersonal, R.id.lnrNearme, R.id.IvSearch};
        String[] screens = {"ProfileActivity", "ViewProfileActivity", "ProfilenewActivity",
                "mydiary.activity.NotiSettingsActivity", "ChangePasswordActivity", "FavoritePostActivity",
                "FavoriteVideoTActivity", "jobportal_new.activities.JobNavigationActivity", "AcademicActivity",
                "newspaper.DisplayNewsActivity", "mydiary.activity.HomeDiaryActivity", "sudiary.activity.HomeScreen",
                "CollegeResultActivity", "PersonalModuleActivity", "nearme.Activity.NearByCategoryActivity",
                "SearchActivity"};
        // ids and screens are paired by index, so both arrays must change together.
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            assertEquals(screens[i], nextScreen());
        }
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(a, R.id.lnrNearme);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    @Test
    public void notificationPanelClearsBadgeAndOpensEventTab() {
        // The badge count "3" is stored before the start so the activity shows it on launch.
        // Opening the panel hides the badge and stores "0".
        new NotiPreference(app()).setNotification("3");
        AllMainActivity a = main(new Intent());
        TextView badge = a.findViewById(R.id.tvNoti);
        assertEquals("3", badge.getText().toString());
        click(a, R.id.ivNotification);
        View panel = a.findViewById(R.id.lnrNotification);
        RecyclerView rv = panel.findViewById(R.id.rvData);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("0", new NotiPreference(app()).getNotification());
        // Binding row 0 lays out the rows, so the loop over child views can find the one titled
        // Youth Festival. Tapping it switches the pager to the event tab (index 4) and hides the
        // panel.
        row(rv, 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tvComm);
            if (title.getText().toString().equals("Youth Festival")) title.performClick();
        }
        assertEquals(4, pager(a).getCurrentItem());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void searchResultOpensPostOrChannel() {
        AllMainActivity a = main(new Intent());
        click(a, R.id.IvSearch);
        Intent search = next();
        // The pager is first moved off tab 0, so that the jump back to tab 0 on a "post" result
        // can be seen.
        pager(a).setCurrentItem(2);
        shadowOf(a).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("action", "post").putExtra("id", "1").putExtra("type", "u"));
        assertEquals(0, pager(a).getCurrentItem());
        // A post result sets Webservice.global_search to 1, and a post of type "u" shows the
        // university name in tvCname.
        assertEquals(1, Webservice.global_search);
        assertEquals(a.getString(R.string.saurashtra_university), text(a, R.id.tvCname));

        // A channel result with a YouTube watch URL starts a player. The text after "v=" is passed
        // as video_id and the title as VTitle.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("action", "channel")
                .putExtra("id", "https://www.youtube.com/watch?v=spuLive01").putExtra("title", "SPU Live"));
        Intent live = next();
        assertEquals("spuLive01", live.getStringExtra("video_id"));
        assertEquals("SPU Live", live.getStringExtra("VTitle"));
    }

    @Test
    public void eventPushOpensEventTab() {
        // The "event" extra on its own, with the value "e", opens the pager at index 4.
        assertEquals(4, pager(main(new Intent().putExtra("event", "e"))).getCurrentItem());
    }

    @Test
    public void logoutAsksThenReturnsToSignIn() {
        AllMainActivity a = main(new Intent());
        // Logout first shows a confirmation dialog. Pressing OK clears the login flag, starts the
        // sign-in screen and finishes this activity.
        click(a, R.id.lnrLogout);
        assertEquals(a.getString(R.string.logout_msg), dialogMessage());
        clickInDialog(R.id.tvDialogok);
        assertEquals("LoginSDPActivity", nextScreen());
        assertFalse(new LoginPreference(app()).isLogin());
        assertTrue(a.isFinishing());
    }
}
