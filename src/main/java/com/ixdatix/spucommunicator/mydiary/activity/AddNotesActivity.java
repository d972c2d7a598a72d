/*
 * Lets the user edit a multi-line note as separate rows in a list and hands the rejoined text back
 * to the activity that started it. The incoming "notes" extra is split on newlines into a fixed
 * list of TaskBean rows, which TaskNotesAdapter displays. Done reads the rows back from the
 * adapter, joins them with newlines and returns them with RESULT_OK. Back returns RESULT_CANCELED
 * with an empty "notes" extra. onCreate must run initVariables before initComponents, because the
 * adapter is built from notesList, and setListeners needs the views found in the two earlier
 * steps.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.TaskNotesAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class AddNotesActivity extends AppCompatActivity {

    /**
     * Log tag for the Done handler's output.
     */
    private String TAG = "AddNotesAct";

    private Toolbar toolbar;
    private LinearLayout lnrBack;
    private ImageView ivSearch;
    private ImageView ivEdit;
    private ImageView ivDone;
    private TextView tvTitle;

    private EditText etNotes;

    private Activity activity;

    private RecyclerView rvNotes;
    private GridLayoutManager mLayoutManager;
    /**
     * Always exactly 250 rows once initVariables has run: the note lines first, then blank rows.
     */
    private ArrayList<TaskBean> notesList;
    /**
     * Raw note text from the caller, kept to fill etNotes and place its cursor.
     */
    private String prevNote = "";
    private TaskNotesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        activity = this;

        initVariables();
        initComponents();
        setListeners();
    }

    private void initVariables() {
        // The launching intent must carry a non-null "notes" string, because it is split straight
        // away.
        prevNote = getIntent().getStringExtra("notes");

        notesList = new ArrayList<>();
        // For "a\nb" this gives rows "a", "b" and then 248 blank rows. An empty string splits to
        // one row holding "", and any lines past the 250th are dropped.
        String[] notes = prevNote.split("\n");

        for (int i = 0; i < 250; i ++) {
            if (i < notes.length) {
                notesList.add(new TaskBean(notes[i], true));
            } else {
                notesList.add(new TaskBean());
            }
        }
    }

    private void initComponents() {
        initToolbar();
        etNotes = (EditText) findViewById(R.id.etNotes);

        rvNotes = findViewById(R.id.rvNotes);
        // A span count of 1 makes the grid a single-column list, one row per note line.
        mLayoutManager = new GridLayoutManager(activity,1);
        rvNotes.setLayoutManager(mLayoutManager);
        rvNotes.setItemAnimator(new DefaultItemAnimator());
        adapter = new TaskNotesAdapter(activity, notesList);
        rvNotes.setAdapter(adapter);

        // This runs before the TextWatcher is added in setListeners, so it does not change the
        // Done icon's visibility set in initToolbar.
        etNotes.setText(prevNote);
        if (prevNote != null && prevNote.length() > 0) {
            // Puts the cursor after the existing text so typing appends rather than prepending.
            etNotes.setSelection(prevNote.length());
        }
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivDone = (ImageView) findViewById(R.id.ivDone);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText("Add Notes");

        // Done starts visible even when the note is empty; only later edits to etNotes hide it.
        ivDone.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
        ivEdit.setVisibility(View.GONE);
    }

    private void setListeners() {
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String notes = "";
                List<TaskBean> notesData = adapter.getData();
                if (notesData.size() > 0) {
                    for (int i = 0; i < notesData.size(); i++) {
                        // The length test runs before trimming, so a row of only spaces passes it;
                        // once earlier text exists, such a row adds an empty line.
                        if (notesData.get(i).getTask_notes() != null && notesData.get(i).getTask_notes().length() > 0) {
                            if (notes.length() > 0) {
                                notes = notes + "\n" + notesData.get(i).getTask_notes().trim();
                            } else {
                                notes = notesData.get(i).getTask_notes().trim();
                            }
                        }
                    }
                }

                Log.e(TAG, "--" + notes);

                // All rows empty returns "", which clears the notes.
                Intent data = new Intent();
                data.putExtra("notes", notes);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        etNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Done shows only while etNotes holds at least one character.
                if (charSequence.length() > 0) {
                    ivDone.setVisibility(View.VISIBLE);
                } else {
                    ivDone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Returns an empty "notes" extra with RESULT_CANCELED, so the caller can tell a cancel from a
     * Done that cleared the note.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("notes", "");
        setResult(RESULT_CANCELED, data);
        finish();
        super.onBackPressed();
    }
}
