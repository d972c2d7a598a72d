/*
 * Exports the user's tasks between two picked dates to a PDF file, an Excel sheet, or both, using
 * either diary tasks or phone tasks as chosen by the "selected" intent extra. The Done click
 * checks the two date labels and the two switches, copies the dates into startDate and endDate,
 * and then calls the PDF builder or the Excel writer for the chosen task kind. Each PDF builder
 * queries DataHelperDiary for the range, lays the rows out in a two-column iText table, opens a
 * viewer chooser on the file, and then either runs the matching Excel export or finishes the
 * activity. The Excel writers run the same query again, write one jxl sheet, and finish the
 * activity when the write succeeds. Shared fields carry the dates, the PDF file and the fetched
 * lists between these steps, so the dates must be set before any export method runs.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.TaskAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Activity behind the export screen; every view id it looks up must exist in activity_export_file
 * or the setup calls fail.
 */
public class ExportFileActivity extends AppCompatActivity {
/* Creating Variables*/
    private String TAG = "ExportFileActivity";
    /**
     * Holds this instance so the anonymous listeners and helper calls can pass it as a Context.
     */
    private Activity activity;
    /**
     * file is the current PDF target; createPdf and createPdfPhone assign it before the table
     * builder reads it to build the viewer intent.
     */
    private File file, file1;
    private Toolbar toolbar;
    private LinearLayout lnrBack;
    private ImageView ivSearch, ivEdit, ivDone;
    private TextView tvTitle, tvDateSt, tvDateEt;
    private Switch swPdf, swCsv;
    /**
     * Replaced by a fresh query result on each export; an empty list gives a PDF with only the
     * title, spacer and footer rows and a sheet with only its header row.
     */
    private List<TaskBean> tdata;
    private List<PhoneTaskBean> pdata;
    /**
     * selected picks the data source ("0" for diary tasks, any other value for phone tasks);
     * startDate and endDate are copied from the labels on Done and passed to the range queries;
     * dateText is shared by both pickers and holds whichever date was picked last.
     */
    private String selected, startDate, endDate, dateText;
    /**
     * One helper instance serves both the diary and the phone range queries for every export from
     * this screen.
     */
    private DataHelperDiary dataHelper;
    private TaskAdapter taskAdapter;
    private AlertDialog dialog, secondDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: setListeners attaches handlers to views that
        // initComponents and initToolbar look up, so running it earlier would act on null
        // references.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_file);
        activity = this;
        AdView adViewE = (AdView) findViewById(R.id.adViewE1);
        // The banner ad request is built and loaded on its own and does not touch any export
        // state.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adViewE.loadAd(adRequest);
        initVariables();
        initComponents();
        setListeners();
    }

    /*Initialize variables*/
    private void initVariables() {
        // Read once here; the value stays fixed for every export made from this screen.
        selected = getIntent().getStringExtra("selected");
        dataHelper = new DataHelperDiary(activity);
        // Starts empty; the diary export methods overwrite it with the result of their query.
        tdata = new ArrayList<>();
    }

    /*Initialize layout components*/
    private void initComponents() {
        // The toolbar views are looked up first, and initToolbar also sets the title and decides
        // which icons show.
        initToolbar();
        tvDateSt = findViewById(R.id.tvDateSt);
        tvDateEt = findViewById(R.id.tvDateEt);
        swPdf = findViewById(R.id.swPdf);
        swCsv = findViewById(R.id.swCsv);
    }

    /*Initialize toolbar*/
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        lnrBack = findViewById(R.id.lnrBack);
        ivSearch = findViewById(R.id.ivSearch);
        ivEdit = findViewById(R.id.ivEdit);
        ivDone = findViewById(R.id.ivDone);
        tvTitle = findViewById(R.id.tvTitle);

        // Only the Done icon stays visible, and its click handler starts the export, so search and
        // edit are hidden.
        tvTitle.setText("Export File");
        ivDone.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        ivEdit.setVisibility(View.GONE);
    }

    /*Set clicklisteners*/
    private void setListeners() {

        /*Back press click*/
        lnrBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvDateSt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already shown in the
                // label.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(ExportFileActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onDateSet(DatePicker pickerView, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            // Builds the label text from the picker values; monthOfYear is
                            // zero-based, so month index 2 with day 5 gives "03-05-" followed by
                            // the four-digit year, the shape the Done check expects.
                            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
                            // The result of this parse is discarded, as is the later parse of
                            // dateText; a ParseException from either skips setText, so the label
                            // keeps its previous text.
                            formatter.parse(formatter.format(new Date()));
                            dateText = (String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth) + "-" + year).toString();
                            formatter.parse(dateText);
                            tvDateSt.setText(dateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Mirrors the start-date picker but writes to tvDateEt; both pickers share dateText, so it
        // always holds the date chosen most recently.
        tvDateEt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(ExportFileActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onDateSet(DatePicker pickerView, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
                            formatter.parse(formatter.format(new Date()));
                            dateText = (String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth) + "-" + year).toString();
                            formatter.parse(dateText);
                            tvDateEt.setText(dateText);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        /*Click for selected one start date and end date convert to PDF and Excel*/
        ivDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The range is taken from the label text rather than from stored picker values, so
                // whatever the labels show is what the queries receive.
                startDate = tvDateSt.getText().toString();
                endDate = tvDateEt.getText().toString();
                // A label that still reads the literal "MM-dd-yyyy" counts as not yet picked.
                if (startDate.equals("MM-dd-yyyy") || endDate.equals("MM-dd-yyyy")){
                   Toast.makeText(activity,"Please select date export start date and end date",Toast.LENGTH_SHORT).show();
                }else if (!startDate.matches("([0-9]{2})-([0-9]{2})-([0-9]{4})") || !endDate.matches("([0-9]{2})-([0-9]{2})-([0-9]{4})")){
                    Toast.makeText(activity,"Date format not matched",Toast.LENGTH_SHORT).show();
                }else{
                    if (!swPdf.isChecked() && !swCsv.isChecked()){
                        Toast.makeText(activity,"Please select any one file to export",Toast.LENGTH_SHORT).show();
                    }else{
                        // When both switches are on, only the PDF branch runs here; the PDF table
                        // builder then starts the Excel export itself, so the else-if keeps the
                        // Excel file from being written twice.
                        if (swPdf.isChecked()){
                            try {
                                // "0" selects the diary-task export; any other value selects the
                                // phone-task export.
                                if(selected.equals("0")){
                                    createPdf();
                                }else{
                                    createPdfPhone();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(activity,"PDF export failed, please try again",Toast.LENGTH_SHORT).show();
                            } catch (DocumentException e) {
                                e.printStackTrace();
                                Toast.makeText(activity,"PDF export failed, please try again",Toast.LENGTH_SHORT).show();
                            }
                        }else if (swCsv.isChecked()){
                            // Reached only when PDF is off and Excel is on; each Excel method
                            // finishes the activity once it has written its file.
                            if(selected.equals("0")){
                                exportToExcel();
                            }else{
                                exportToExcelPhone();
                            }
                        }
                    }
                }
            }
        });
    }

    /*Diary task Create pdf*/
    public void createPdf() throws IOException, DocumentException
    {

        // The timestamp is seconds since the epoch, so the file name changes at most once per
        // second.
        String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        // The folder returned for "dp" becomes the parent of the PDF; the Excel exports use "dx"
        // instead.
        File dir = Webservice.createFolders(activity, "dp");
        // Assigned before the table is built because createFirstTable reads this field to build
        // the viewer Uri.
        file = new File(dir + "/MydiaryTask_" + timeStamp + ".pdf");
        Document doc=new Document();
        // The writer must be bound to the document before open, so that everything added between
        // open and close is written to the file stream.
        PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        // createFirstTable also starts the viewer chooser and then either the Excel export or
        // finish() before it returns; only after that is the table added and the document closed.
        doc.add(createFirstTable());
        doc.close();


    }
    /*Diary task PDF structure*/
    public PdfPTable createFirstTable()
    {
        // Two columns: cells with colspan 2 fill a whole row, while plain addCell calls fill one
        // column each, so the task cells below go in pairs.
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100); //Width 100%
        // font (blue, size 15) is used for the date headers and the footer; font1 (white, size 20)
        // is used for the title on its gray background.
        Font font=new Font();
        Font font1=new Font();
        font1.setColor(BaseColor.WHITE);
        font1.setSize(20);
        font.setColor(BaseColor.BLUE);
        font.setSize(15);
        PdfPCell pdfPCell= new PdfPCell(new Phrase("My Diary Task List",font1));
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        pdfPCell.setPaddingTop(4);
        pdfPCell.setPaddingBottom(8);
        pdfPCell.setColspan(2);
        table.addCell(pdfPCell);
        pdfPCell = new PdfPCell(new Phrase());
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        // This call replaces the NO_BORDER set just before it, so the empty cell under the title
        // keeps only a bottom border.
        pdfPCell.setBorder(Rectangle.BOTTOM);
        pdfPCell.setColspan(2);
        table.addCell(pdfPCell);

        // The labels' "MM-dd-yyyy" strings are passed to the query unchanged.
        tdata=dataHelper.selectTaskDiaryDate(startDate,endDate);
        for (int i = 0; i < tdata.size(); i++) {


            // The first task always gets a date header; later tasks get one only when their date
            // differs from the previous task's, so tasks are grouped only when the query returns
            // equal dates next to each other, and equal dates that are not adjacent get separate
            // headers.
            if (i == 0) {
                TaskBean bean=tdata.get(i);
                String alarm_date="",alarm_time="";
                // An alarm equal to this fixed literal shows "--:--" in both reminder cells; any
                // other value must have at least three space-separated parts, e.g. a date followed
                // by "09:30 PM" yields that date and "09:30 PM".
                if (bean.getTask_alarm().equals("01-01-2000 06:00 AM")){
                    alarm_date="--:--";
                    alarm_time="--:--";
                }else{
                    String[] separated = bean.getTask_alarm().split(" ");
                    alarm_date = separated[0];
                    alarm_time = separated[1] + " " + separated[2];
                }
                // The date header spans both columns on gray and is followed by a borderless white
                // spacer row.
                pdfPCell = new PdfPCell(new Phrase("Task Date " + bean.getTask_date().toString(), font));
                pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                pdfPCell.setPaddingTop(3);
                pdfPCell.setPaddingBottom(3);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase());
                pdfPCell.setBackgroundColor(BaseColor.WHITE);
                pdfPCell.setBorder(Rectangle.NO_BORDER);
                pdfPCell.setPaddingTop(3);
                pdfPCell.setPaddingBottom(3);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                // Each task fills four rows: title beside the right-aligned reminder date,
                // category beside the reminder time, a full-width note, and a borderless blank row
                // that separates it from the next task.
                table.addCell(bean.getTask_title().toString());
                pdfPCell = new PdfPCell(new Phrase("Reminder Date: " + alarm_date));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                table.addCell("Category :" + bean.getCat_name().toString());
                pdfPCell = new PdfPCell(new Phrase("Reminder Time: " + alarm_time));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("Note :" + bean.getTask_notes().toString()));
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("          "));
                pdfPCell.setBorder(Rectangle.NO_BORDER);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);

            } else {
                String alarm_date="",alarm_time="";
                TaskBean bean=tdata.get(i);
                if (bean.getTask_alarm().equals("01-01-2000 06:00 AM")){
                    alarm_date="--:--";
                    alarm_time="--:--";
                }else{
                    String[] separated = bean.getTask_alarm().split(" ");
                    alarm_date = separated[0];
                    alarm_time = separated[1] + " " + separated[2];
                }
                // Compares this task's date with the previous task's to decide whether a new date
                // header is needed.
                if (!tdata.get(i).getTask_date().equals(tdata.get(i-1).getTask_date())){
                    pdfPCell = new PdfPCell(new Phrase("Task Date " + bean.getTask_date().toString(), font));
                    pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    pdfPCell.setPaddingTop(3);
                    pdfPCell.setPaddingBottom(3);
                    pdfPCell.setColspan(2);
                    table.addCell(pdfPCell);

                    pdfPCell = new PdfPCell(new Phrase());
                    pdfPCell.setBackgroundColor(BaseColor.WHITE);
                    pdfPCell.setBorder(Rectangle.NO_BORDER);
                    pdfPCell.setPaddingTop(3);
                    pdfPCell.setPaddingBottom(3);
                    pdfPCell.setColspan(2);
                    table.addCell(pdfPCell);
                }
                // Same cell layout as the first task, so every task has the same shape whether or
                // not it opens a new date group.
                table.addCell(bean.getTask_title().toString());
                pdfPCell = new PdfPCell(new Phrase("Reminder Date: " + alarm_date));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                table.addCell("Category :" + bean.getCat_name().toString());
                pdfPCell = new PdfPCell(new Phrase("Reminder Time:  " + alarm_time));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("Note :" + bean.getTask_notes().toString()));
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("          "));
                pdfPCell.setBorder(Rectangle.NO_BORDER);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
            }
        }
        // A footer row spanning both columns, in the blue font, closes the table after all tasks.
        pdfPCell = new PdfPCell(new Phrase("www.vendor.example/",font));
        pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        pdfPCell.setColspan(2);
        table.addCell(pdfPCell);
        Intent i = new Intent(Intent.ACTION_VIEW);
        String url = Uri.fromFile(file).toString();
        // The extension is taken from the file Uri string; for ".pdf" MimeTypeMap normally returns
        // a type, and the fallback type is used only when the extension is empty or no type is
        // found.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (extension.equalsIgnoreCase("") || mimeType == null) {
                i.setDataAndType(FileProvider.getUriForFile(activity, getPackageName()+".provider", file), "text*//*");
            } else {
                i.setDataAndType(FileProvider.getUriForFile(activity, getPackageName()+".provider", file), mimeType);
            }

        } else {
            if (extension.equalsIgnoreCase("") || mimeType == null) {
                i.setDataAndType(Uri.fromFile(file), "text*//*");
            } else {
                i.setDataAndType(Uri.fromFile(file), mimeType);
            }

        }
        // The grant flags let the app picked in the chooser open the content Uri without holding
        // storage permissions of its own.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(i, getResources().getString(R.string.choose_an_application)));
        Toast.makeText(ExportFileActivity.this, "PDF ready, please check in app folder", Toast.LENGTH_SHORT).show();
        // With Excel also switched on, the diary Excel export runs next and finishes the activity
        // itself; otherwise the screen closes here.
        if (swCsv.isChecked()){
            exportToExcel();
        }else{
            finish();
        }

        // createPdf adds this returned table to the document before closing it.
        return table;
    }

    /*Phone task Create pdf*/
    public void createPdfPhone() throws IOException, DocumentException
    {

        // Uses the same "dp" folder and "MydiaryTask_" prefix as the diary PDF, so the file name
        // does not show which kind of task it holds.
        String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        File dir = Webservice.createFolders(activity, "dp");
        file = new File(dir + "/MydiaryTask_" + timeStamp + ".pdf");
        Document doc=new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        doc.add(createFirstTablePhone());
        doc.close();


    }
    /*Phone task PDF structure*/
    public PdfPTable createFirstTablePhone()
    {
        // Mirrors createFirstTable, except for the title, the phone-task query, the first column
        // text and the ":-" label style.
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100); //Width 100%
        Font font=new Font();
        Font font1=new Font();
        font1.setColor(BaseColor.WHITE);
        font1.setSize(20);
        font.setColor(BaseColor.BLUE);
        font.setSize(15);
        PdfPCell pdfPCell= new PdfPCell(new Phrase("My Diary Phone Task List",font1));
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        pdfPCell.setPaddingTop(4);
        pdfPCell.setPaddingBottom(8);
        pdfPCell.setColspan(2);
        table.addCell(pdfPCell);
        pdfPCell = new PdfPCell(new Phrase());
        pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfPCell.setBorder(Rectangle.NO_BORDER);
        pdfPCell.setBorder(Rectangle.BOTTOM);
        pdfPCell.setColspan(2);
        table.addCell(pdfPCell);

        // Phone tasks in the range come from their own query, and the result is kept in pdata.
        pdata=dataHelper.selectTaskPhonebookDate(startDate,endDate);
        for (int i = 0; i < pdata.size(); i++) {

            // The same grouping rule applies: a date header for the first task, then one whenever
            // getPhone_date differs from the previous task's.
            if (i == 0) {
                PhoneTaskBean bean=pdata.get(i);
                String alarm_date="",alarm_time="";
                // The same fixed alarm literal shows dashes; any other value must split on spaces
                // into at least three parts.
                if (bean.getPhone_alarm().equals("01-01-2000 06:00 AM")){
                    alarm_date="--:--";
                    alarm_time="--:--";
                }else{
                    String[] separated = bean.getPhone_alarm().split(" ");
                    alarm_date = separated[0];
                    alarm_time = separated[1] + " " + separated[2];
                }
                pdfPCell = new PdfPCell(new Phrase("Task Date " + bean.getPhone_date().toString(), font));
                pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                pdfPCell.setPaddingTop(3);
                pdfPCell.setPaddingBottom(3);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase());
                pdfPCell.setBackgroundColor(BaseColor.WHITE);
                pdfPCell.setBorder(Rectangle.NO_BORDER);
                pdfPCell.setPaddingTop(3);
                pdfPCell.setPaddingBottom(3);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                // The contact name and the phone title share one cell, e.g. contact "A" with title
                // "B" shows as "A   (B)".
                table.addCell(bean.getContactName().toString()+"   ("+bean.getPhone_title().toString()+")");
                pdfPCell = new PdfPCell(new Phrase("Reminder Date:- " + alarm_date));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                table.addCell("Category :-" + bean.getCat_name().toString());
                pdfPCell = new PdfPCell(new Phrase("Reminder Time:- " + alarm_time));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("Note :-" + bean.getPhone_notes().toString()));
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("          "));
                pdfPCell.setBorder(Rectangle.NO_BORDER);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
            } else {
                PhoneTaskBean bean=pdata.get(i);
                String alarm_date="",alarm_time="";
                if (bean.getPhone_alarm().equals("01-01-2000 06:00 AM")){
                    alarm_date="--:--";
                    alarm_time="--:--";
                }else{
                    String[] separated = bean.getPhone_alarm().split(" ");
                    alarm_date = separated[0];
                    alarm_time = separated[1] + " " + separated[2];
                }
                // Header only when this task's date differs from the one before it, so the order
                // of the query result decides the grouping.
                if (!pdata.get(i).getPhone_date().equals(pdata.get(i-1).getPhone_date())){
                    pdfPCell = new PdfPCell(new Phrase("Task Date " + bean.getPhone_date().toString(), font));
                    pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    pdfPCell.setPaddingTop(3);
                    pdfPCell.setPaddingBottom(3);
                    pdfPCell.setColspan(2);
                    table.addCell(pdfPCell);
                    pdfPCell = new PdfPCell(new Phrase());
                    pdfPCell.setBackgroundColor(BaseColor.WHITE);
                    pdfPCell.setBorder(Rectangle.NO_BORDER);
                    pdfPCell.setPaddingTop(3);
                    pdfPCell.setPaddingBottom(3);
                    pdfPCell.setColspan(2);
                    table.addCell(pdfPCell);
                }
                // Same four-row task layout as the first phone task, ending with a blank spacer
                // row.
                table.addCell(bean.getContactName().toString()+"   ("+bean.getPhone_title().toString()+")");
                pdfPCell = new PdfPCell(new Phrase("Reminder Date:- " + alarm_date));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                table.addCell("Category :-" + bean.getCat_name().toString());
                pdfPCell = new PdfPCell(new Phrase("Reminder Time:- " + alarm_time));
                pdfPCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("Note :-" + bean.getPhone_notes().toString()));
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
                pdfPCell = new PdfPCell(new Phrase("          "));
                pdfPCell.setBorder(Rectangle.NO_BORDER);
                pdfPCell.setColspan(2);
                table.addCell(pdfPCell);
            }
        }
        // A footer row spanning both columns closes the phone table.
        pdfPCell = new PdfPCell(new Phrase("www.vendor.example/",font));
        pdfPCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
        pdfPCell.setColspan(2);
        table.addCell(pdfPCell);
        Intent i = new Intent(Intent.ACTION_VIEW);
        String url = Uri.fromFile(file).toString();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Same Uri choice as the diary PDF: a FileProvider content Uri from Android N on, a file
        // Uri before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (extension.equalsIgnoreCase("") || mimeType == null) {
                i.setDataAndType(FileProvider.getUriForFile(activity, getPackageName()+".provider", file), "text*//*");
            } else {
                i.setDataAndType(FileProvider.getUriForFile(activity, getPackageName()+".provider", file), mimeType);
            }

        } else {
            if (extension.equalsIgnoreCase("") || mimeType == null) {
                i.setDataAndType(Uri.fromFile(file), "text*//*");
            } else {
                i.setDataAndType(Uri.fromFile(file), mimeType);
            }

        }
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(i, getResources().getString(R.string.choose_an_application)));
        Toast.makeText(ExportFileActivity.this, "PDF ready, please check in app folder", Toast.LENGTH_SHORT).show();
        // Chains to the phone Excel export when that switch is also on; otherwise the screen
        // closes here.
        if (swCsv.isChecked()){
            exportToExcelPhone();
        }else{
            finish();
        }

        // createPdfPhone adds this table to the document and then closes it.
        return table;
    }

    /*Diary task Excel export*/
    private void exportToExcel() {
        final String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        // The leading slash is needed because the name is appended to the directory's string form,
        // not joined as a path.
        final String fileName = "/"+"MyDiary_" + timeStamp +".xls" ;
        File file;

        // The Excel files go in the folder returned for "dx", separate from the PDFs.
        File dir = Webservice.createFolders(activity, "dx");
        file = new File(dir + fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            // An IOException while creating the workbook jumps to the outer catch, which shows the
            // failure toast and returns without finishing the activity.
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("My Diary Task", 0);
            try {
                // Label takes column then row; row 0 holds the headers, and task i goes to row i +
                // 1.
                sheet.addCell(new Label(0, 0, "Date")); // column and row
                sheet.addCell(new Label(1, 0, "Task Name"));
                sheet.addCell(new Label(2, 0, "Category"));
                sheet.addCell(new Label(3, 0, "Reminder Date"));
                sheet.addCell(new Label(4, 0, "Reminder Time"));
                sheet.addCell(new Label(5, 0, "Note"));


                // Runs the range query again rather than reusing the list from the PDF step, so
                // the sheet reflects the database at this moment.
                tdata=dataHelper.selectTaskDiaryDate(startDate,endDate);
                for (int i = 0; i < tdata.size(); i++) {
                    String alarm_date="",alarm_time="";
                    TaskBean bean=tdata.get(i);
                    // Same alarm rule as the PDF: the fixed literal becomes "--:--", and other
                    // values split on spaces into a date and a time with AM/PM.
                    if (bean.getTask_alarm().equals("01-01-2000 06:00 AM")){
                        alarm_date="--:--";
                        alarm_time="--:--";
                    }else{
                        String[] separated = bean.getTask_alarm().split(" ");
                        alarm_date = separated[0];
                        alarm_time = separated[1] + " " + separated[2];

                    }

                    // All six columns of a task share row i + 1, so column and header order must
                    // stay in step.
                    sheet.addCell(new Label(0, i + 1, bean.getTask_date().toString()));
                    sheet.addCell(new Label(1, i + 1, bean.getTask_title().toString()));
                    sheet.addCell(new Label(2, i + 1, bean.getCat_name().toString()));
                    sheet.addCell(new Label(3, i + 1, alarm_date));
                    sheet.addCell(new Label(4, i + 1, alarm_time));
                    sheet.addCell(new Label(5, i + 1, bean.getTask_notes().toString()));
                }

            }
            catch (RowsExceededException e) {
                e.printStackTrace();
            }
            catch (WriteException e) {
                e.printStackTrace();
            }
            // write must come before close; a WriteException from close is only logged.
            workbook.write();
            try {
                workbook.close();
            }
            catch (WriteException e) {
                e.printStackTrace();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ExportFileActivity.this, "Excel export failed, please try again", Toast.LENGTH_SHORT).show();
            return;
        }


        // Also reached when this export was chained from the PDF builder, so finishing here closes
        // the screen for both outputs.
        Toast.makeText(ExportFileActivity.this, "Excel ready, please check in app folder", Toast.LENGTH_SHORT).show();
        finish();
    }

    /*Phone task Excel export*/
    private void exportToExcelPhone() {
        // Phone variant with seven columns: unlike the phone PDF, which joins them in one cell, it
        // puts the task title and the contact name in separate columns.
        final String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        final String fileName = "/"+"MyDiary_" + timeStamp +".xls" ;
        File file;

        File dir = Webservice.createFolders(activity, "dx");
        file = new File(dir + fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("My Diary Task", 0);
            try {
                sheet.addCell(new Label(0, 0, "Date")); // column and row
                sheet.addCell(new Label(1, 0, "Task Name"));
                // The header order here must match the column indexes used for each task row
                // below.
                sheet.addCell(new Label(2, 0, "Contact Name"));
                sheet.addCell(new Label(3, 0, "Category"));
                sheet.addCell(new Label(4, 0, "Reminder Date"));
                sheet.addCell(new Label(5, 0, "Reminder Time"));
                sheet.addCell(new Label(6, 0, "Note"));


                // Queries phone tasks for the same stored date range, replacing pdata.
                pdata=dataHelper.selectTaskPhonebookDate(startDate,endDate);
                for (int i = 0; i < pdata.size(); i++) {
                    String alarm_date="",alarm_time="";
                    PhoneTaskBean bean=pdata.get(i);
                    // The same fixed alarm literal shows dashes; any other value needs at least
                    // three space-separated parts.
                    if (bean.getPhone_alarm().equals("01-01-2000 06:00 AM")){
                        alarm_date="--:--";
                        alarm_time="--:--";
                    }else{
                        String[] separated = bean.getPhone_alarm().split(" ");
                        alarm_date = separated[0];
                        alarm_time = separated[1] + " " + separated[2];

                    }

                    // Row i + 1 keeps the header in row 0; columns 1 and 2 hold the title and the
                    // contact.
                    sheet.addCell(new Label(0, i + 1, bean.getPhone_date().toString()));
                    sheet.addCell(new Label(1, i + 1, bean.getPhone_title().toString()));
                    sheet.addCell(new Label(2, i + 1, bean.getContactName().toString()));
                    sheet.addCell(new Label(3, i + 1, bean.getCat_name().toString()));
                    sheet.addCell(new Label(4, i + 1, alarm_date));
                    sheet.addCell(new Label(5, i + 1, alarm_time));
                    sheet.addCell(new Label(6, i + 1, bean.getPhone_notes().toString()));
                }

            }
            catch (RowsExceededException e) {
                e.printStackTrace();
            }
            catch (WriteException e) {
                e.printStackTrace();
            }
            // The workbook is written before close, whose WriteException is also just logged.
            workbook.write();
            try {
                workbook.close();
            }
            catch (WriteException e) {
                e.printStackTrace();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(ExportFileActivity.this, "Excel export failed, please try again", Toast.LENGTH_SHORT).show();
            return;
        }


        // Reached whether this export ran alone or after the phone PDF; the toast shows and the
        // activity finishes.
        Toast.makeText(ExportFileActivity.this, "Excel ready, please check in app folder", Toast.LENGTH_SHORT).show();
        finish();
    }


}
