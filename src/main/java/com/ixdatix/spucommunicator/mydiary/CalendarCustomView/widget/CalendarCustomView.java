/*
 * Builds the whole widget in code in the constructor: a header row, a weekday row, then a
 * container that showMonth empties and refills. month always holds day 1 of the month on show. The
 * arrows move it by one month and redraw, and loadCalender stores the events and the listener and
 * redraws. Each redraw creates 42 new cells. Every day cell looks up its first event by calendar
 * day and keeps that date and event for its click.
 */
package com.ixdatix.spucommunicator.mydiary.CalendarCustomView.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.listeners.OnCalenderDayClickListener;
import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.model.CalenderEventObjects;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month calendar: a header with the previous and next month arrows and the month's name, the
 * weekday names, and six rows of seven day cells. Days holding events are coloured with the first
 * event's category gradient. A tapped day of the month is reported to the listener as
 * "MM-dd-yyyy dd MMMM yyyy EEEE", the form the diary home screen parses.
 */
public class CalendarCustomView extends LinearLayout {
    /**
     * Six rows of seven cells cover any month: at most 6 blank leading cells plus 31 days is 37.
     */
    private static final int CELLS = 42;
    private TextView tvMonth;
    private LinearLayout lnrDays;
    /**
     * The constructor sets this to day 1 before the first showMonth. The lead-cell count and the
     * month arithmetic both depend on that.
     */
    private Calendar month = Calendar.getInstance();
    private List<CalenderEventObjects> events = new ArrayList<>();
    private OnCalenderDayClickListener listener;
    /**
     * This uses the default locale, so month and weekday names come out in the device language.
     */
    private SimpleDateFormat clickFormat = new SimpleDateFormat("MM-dd-yyyy dd MMMM yyyy EEEE");
    /**
     * Comparing events in this form ignores the time of day, so any event on a day matches that
     * day.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");

    public CalendarCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        TextView tvPrev = cell("<");
        tvMonth = cell("");
        TextView tvNext = cell(">");
        header.addView(tvPrev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(tvNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        tvPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because month is always on day 1, adding or subtracting a month never has to
                // shorten a day that is too long, as it would going from a 31st into a 30-day
                // month.
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });

        LinearLayout week = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // This rotates the weekday constants, where Sunday is 1, to start from the locale's
            // first day. If the week starts on Monday (2), i=0 gives (1+0)%7+1=2, Monday, and i=6
            // gives (1+6)%7+1=1, Sunday. getShortWeekdays is indexed 1 to 7.
            int day = (month.getFirstDayOfWeek() - 1 + i) % 7 + 1;
            week.addView(cell(names[day]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);

        lnrDays = new LinearLayout(context);
        lnrDays.setOrientation(VERTICAL);
        addView(lnrDays);

        // This must come before showMonth, which assumes month is on day 1.
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    /**
     * Shows the events on the grid and reports taps on days to the listener.
     */
    public void loadCalender(List<CalenderEventObjects> events, OnCalenderDayClickListener listener) {
        // The list reference is kept, not copied, so later changes to it appear at the next
        // redraw.
        this.events = events;
        this.listener = listener;
        showMonth();
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        return tv;
    }

    private void showMonth() {
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        lnrDays.removeAllViews();
        Calendar day = (Calendar) month.clone();
        // Counts the blank cells before day 1. If the week starts on Sunday (1) and the month
        // starts on Wednesday (4), (4-1+7)%7 = 3. If the week starts on Monday (2) and the month
        // starts on Sunday (1), (1-2+7)%7 = 6. The +7 keeps the value from going negative.
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int position = 0; position < CELLS; position++) {
            if (position % 7 == 0) {
                row = new LinearLayout(getContext());
                lnrDays.addView(row);
            }
            // With lead 3, position 3 shows day 1 and positions 0 to 2 give values below 1.
            int d = position - lead + 1;
            TextView tvDay = cell(d >= 1 && d <= days ? String.valueOf(d) : "");
            row.addView(tvDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Cells outside the month stay blank, with no colour and no click listener.
            if (d < 1 || d > days) {
                continue;
            }
            // The clone is reused for each cell and only its day changes. month itself stays
            // untouched.
            day.set(Calendar.DAY_OF_MONTH, d);
            final Date date = day.getTime();
            final CalenderEventObjects event = eventOn(date);
            if (event != null) {
                // All three colour strings must be in a form Color.parseColor accepts, such as
                // "#RRGGBB", or it throws IllegalArgumentException and the redraw stops.
                int[] colors = {Color.parseColor(event.getColor1()), Color.parseColor(event.getColor2()), Color.parseColor(event.getColor3())};
                tvDay.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
                tvDay.setTextColor(Color.WHITE);
            }
            // Anonymous classes can capture only final locals, and the loop variable keeps
            // changing.
            final int pos = position;
            tvDay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until loadCalender runs, the listener is null and taps do nothing.
                    if (listener != null) {
                        listener.onDayClick(pos, clickFormat.format(date), event);
                    }
                }
            });
        }
    }

    private CalenderEventObjects eventOn(Date date) {
        String key = dayFormat.format(date);
        // This is a linear scan for every cell, and the first event with the same day wins. Later
        // events on that day never colour the cell or reach the listener.
        for (int i = 0; i < events.size(); i++) {
            if (dayFormat.format(events.get(i).getDate()).equals(key)) {
                return events.get(i);
            }
        }
        return null;
    }
}
