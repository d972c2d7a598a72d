/*
 * Walks the newspaper screen opened from the personal menu. The default list holds 26 papers and
 * English holds 36, and a paper row starts WebVeiwActivity with its site in the "url" extra. The
 * Magazine tab lists nothing, and picking a language afterwards returns to News with 15 Hindi
 * rows.
 */
package com.ixdatix.spucommunicator.newspaper;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.AcademicTestBase;
import com.ixdatix.spucommunicator.PersonalModuleActivity;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;

import org.junit.Test;

import android.content.Intent;

import static org.junit.Assert.assertEquals;

/** Newspapers: language tabs, News/Magazine, a paper opens in the web view. */
public class DisplayNewsTest extends AcademicTestBase {

    @Test
    public void languageTabsListPapersAndOpenOne() {
        PersonalModuleActivity menu = start(PersonalModuleActivity.class);
        DisplayNewsActivity news = open(menu.findViewById(R.id.lnrNewspaper), DisplayNewsActivity.class);
        RecyclerView rv = list(news, R.id.rvData, 26);
        assertEquals("Sandesh", text(row(rv, 1), R.id.tvName));

        news.findViewById(R.id.frmEnglish).performClick();
        rv = list(news, R.id.rvData, 36);
        assertEquals("The Sentinel", text(row(rv, 14), R.id.tvName));
        row(rv, 14).performClick();
        Intent web = next();
        assertEquals(WebVeiwActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.sentinelassam.com/", web.getStringExtra("url"));
        // Two English rows are opened to show that each row carries its own address, one https and
        // one http, with the scheme kept.
        row(rv, 30).performClick();
        assertEquals("http://www.kashmirtimes.com", next().getStringExtra("url"));

        news.findViewById(R.id.tvMagazine).performClick();
        list(news, R.id.rvData, 0);
        // a language tab goes back to News, and the News label with it
        news.findViewById(R.id.frmHindi).performClick();
        list(news, R.id.rvData, 15);
        // The white text color on tvNews is what marks News as the selected label again.
        assertEquals(Color.WHITE, ((TextView) news.findViewById(R.id.tvNews)).getCurrentTextColor());
    }
}
