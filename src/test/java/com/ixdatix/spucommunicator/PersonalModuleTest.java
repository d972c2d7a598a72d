/*
 * Opens the personal module menu and checks its tiles. gps grants fine location and switches the
 * GPS provider on or off before the menu starts. With GPS on and a simulated fix, Near Me fills
 * EventPreference, and the first category opens a geo intent around that fix. With GPS off, the
 * tile opens location settings instead; the diary and TV tiles are checked only for the screen
 * they start.
 */
package com.ixdatix.spucommunicator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ListView;

import com.ixdatix.preference.EventPreference;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.nearme.Activity.NearByCategoryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal module: Near Me (permission, GPS, categories) and the other tiles. */
public class PersonalModuleTest extends AcademicTestBase {

    /**
     * Always grants the permission, so only the provider switch differs between the tests.
     */
    private static LocationManager gps(boolean on) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return lm;
    }

    @Test
    public void nearMeSearchesCategoryAroundGpsFix() {
        LocationManager lm = gps(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.29);
        here.setLongitude(70.79);
        // These coordinates reappear in the geo uri checked below.
        shadowOf(lm).simulateLocation(here);
        PersonalModuleActivity menu = start(PersonalModuleActivity.class);
        NearByCategoryActivity near = open(menu.findViewById(R.id.lnrNearme), NearByCategoryActivity.class);
        EventPreference session = new EventPreference(menu);
        // Opening Near Me leaves "1" in both EventPreference values.
        assertEquals("1", session.getSuv());
        assertEquals("1", session.getPageType());

        ListView categories = near.findViewById(R.id.lvCategory);
        // Category 0 gives the Hospital query, so the uri is geo: plus the simulated latitude and
        // longitude, then ?q=Hospital.
        shadowOf(categories).performItemClick(0);
        Intent map = next();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:22.29,70.79?q=Hospital", map.getDataString());
    }

    @Test
    public void nearMeWithGpsOffOpensLocationSettings() {
        gps(false);
        PersonalModuleActivity menu = start(PersonalModuleActivity.class);
        menu.findViewById(R.id.lnrNearme).performClick();
        // With the provider off, the next intent is the location settings action rather than a
        // category screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
    }

    @Test
    public void otherTilesOpenTheirScreens() {
        PersonalModuleActivity menu = start(PersonalModuleActivity.class);
        menu.findViewById(R.id.lnrMyDiary).performClick();
        assertEquals(HomeDiaryActivity.class.getName(), next().getComponent().getClassName());
        menu.findViewById(R.id.lnrTv).performClick();
        assertEquals(LiveTvActivity.class.getName(), next().getComponent().getClassName());
    }
}
