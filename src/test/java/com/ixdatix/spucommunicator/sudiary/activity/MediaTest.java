/*
 * Drives the press-and-media and TV-channel screens from the directory's home through the
 * DiaryTestBase helpers. Each test checks the rows the stub server seeds, narrows them with the
 * search bar and taps a call or message icon, then reads the result from the numbers dialog or the
 * next started intent.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Press and media, TV channels. */
public class MediaTest extends DiaryTestBase {

    @Test
    public void pressSearchByPaperOrPerson() {
        PressMediaActivity a = open(home(), R.id.press_media, PressMediaActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Saurashtra Samachar|Rajkot Mirror", texts(rv, R.id.tvName));
        assertEquals("Smt. Dipti Rao", text(row(rv, 1), R.id.tvPerson));
        search(a, "vipul");
        // Search filters after the text change, so the test polls until exactly one row is left.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        // Someone with two numbers gets a dialog listing them instead of a dial intent, read here
        // in list order.
        assertEquals("02812440031|9825800001", texts(dialogRows(R.id.rvNumbers), R.id.tvNumbers));
    }

    @Test
    public void tvChannelsCallAndSms() {
        TVChannelsActivity a = open(home(), R.id.tv_channels, TVChannelsActivity.class);
        RecyclerView rv = rows(a);
        assertEquals("Gujarat News 24|Saurashtra TV", texts(rv, R.id.tvName));
        // "0281-2440041/42": the STD code is joined to the range, which gives two numbers
        row(rv, 1).findViewById(R.id.iv_message1).performClick();
        Intent sms = next();
        // Row 1's field holds a range, and the first number is the one texted.
        assertEquals("smsto:02812440041", sms.getData().toString());
        search(a, "news");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.iv_call1).performClick();
        assertEquals("tel:9825900001", next().getData().toString());
    }
}
