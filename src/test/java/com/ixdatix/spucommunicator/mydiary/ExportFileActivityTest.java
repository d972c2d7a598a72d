/*
 * Adds tasks on both sides of a year end, plus one beyond the range, then exports a range spanning
 * the new year to PDF and spreadsheet. It checks that the screen closes into a chooser and that
 * one non-empty PDF is written. It also checks that the spreadsheet holds a header row plus the
 * two tasks in range, in date order.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.ExportFileActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;

import org.junit.Test;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExportFileActivityTest extends DiaryTest {

    /**
     * Opens a field's date dialog and sets the date; months count from zero, as in DatePicker.
     */
    private static void pick(ExportFileActivity export, int id, int year, int month, int day) {
        click(export.findViewById(id));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void pdfAndExcelHoldTheTasksOfARangeAcrossTheNewYear() throws Exception {
        addTask("Year end", "12-30-2023", "12-30-2023 10:00 AM");
        addTask("New term", "01-02-2024", "01-01-2000 06:00 AM");
        addTask("Later", "03-01-2024", "01-01-2000 06:00 AM");
        HomeDiaryActivity home = home();
        click(home.findViewById(R.id.lnrMore));
        click(dialog(R.id.tvExport));
        ExportFileActivity export = follow(ExportFileActivity.class);
        click(export.findViewById(R.id.ivDone));
        // Exporting before both dates are chosen is refused.
        assertEquals("Please select date export start date and end date", toast());
        // The range runs from December of one year to the end of January of the next, so the first
        // two tasks fall inside and the March task falls outside.
        pick(export, R.id.tvDateSt, 2023, 11, 1);
        pick(export, R.id.tvDateEt, 2024, 0, 31);
        ((Switch) export.findViewById(R.id.swPdf)).setChecked(true);
        ((Switch) export.findViewById(R.id.swCsv)).setChecked(true);
        click(export.findViewById(R.id.ivDone));
        assertTrue(export.isFinishing());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(export).getNextStartedActivity().getAction());

        File[] pdf = Webservice.createFolders(ctx, "dp").listFiles();
        assertEquals(1, pdf.length);
        assertTrue(pdf[0].length() > 0);
        File[] xls = Webservice.createFolders(ctx, "dx").listFiles();
        Sheet sheet = Workbook.getWorkbook(xls[0]).getSheet(0);
        assertEquals(3, sheet.getRows());
        assertEquals("Reminder Date", sheet.getCell(3, 0).getContents());
        assertEquals("Year end", sheet.getCell(1, 1).getContents());
        // The reminder column holds the time part of the task's alarm.
        assertEquals("10:00 AM", sheet.getCell(4, 1).getContents());
        assertEquals("New term", sheet.getCell(1, 2).getContents());
    }
}
