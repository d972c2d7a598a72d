/*
 * Opens notification settings from the home screen. It checks that the reminder switch and the
 * vibration and light choices update both the screen and the stored preferences.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.NotificationPreference;
import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.activity.NotiSettingsActivity;
import com.ixdatix.spucommunicator.mydiary.activity.SettingsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NotiSettingsActivityTest extends DiaryTest {

    @Test
    public void switchesAndChoicesAreKept() {
        HomeDiaryActivity home = home();
        click(home.findViewById(R.id.lnrMore));
        click(dialog(R.id.tvSettings));
        SettingsActivity settings = follow(SettingsActivity.class);
        click(settings.findViewById(R.id.lnrNotification));
        NotiSettingsActivity noti = follow(NotiSettingsActivity.class);
        Switch reminders = noti.findViewById(R.id.swCNoti);
        // The switch starts checked, so one tap turns reminders off while the task notification
        // flag stays true.
        click(reminders);
        assertFalse(reminders.isChecked());
        assertEquals("false", new NotificationPreference(ctx).getNotification());
        assertEquals("true", new NotificationPreference(ctx).getTaksNotification());

        click(noti.findViewById(R.id.lnrVibrate));
        click(row((RecyclerView) dialog(R.id.rvTones), 2).findViewById(R.id.tvToness));
        click(dialog(R.id.btnOk));
        assertEquals("Short", text(noti.findViewById(R.id.tvVibrate)));
        // The third vibration row is shown as Short and stored as s.
        assertEquals("s", new SettingsPreference(ctx).getVibrate());

        click(noti.findViewById(R.id.lnrLight));
        click(row((RecyclerView) dialog(R.id.rvTones), 1).findViewById(R.id.tvToness));
        click(dialog(R.id.btnOk));
        assertEquals("None", text(noti.findViewById(R.id.tvLight)));
        // The second light row is None, which turns the light flag off.
        assertFalse(new SettingsPreference(ctx).isLight());
    }
}
