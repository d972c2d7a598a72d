package com.ixdatix.spucommunicator.mydiary.CalendarCustomView.listeners;

import com.ixdatix.spucommunicator.mydiary.CalendarCustomView.model.CalenderEventObjects;

/**
 * Told of a tapped day: its cell position, the day as "MM-dd-yyyy dd MMMM yyyy EEEE", and the first
 * event on that day (null when the day has none).
 */
public interface OnCalenderDayClickListener {
    void onDayClick(int position, String date, CalenderEventObjects eventObjects);
}
