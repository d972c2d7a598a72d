// Stand-in for the droidninja file picker's picker screen: lists the document files found under external storage;
// tapping one returns RESULT_OK with the chosen paths (with any already selected) under "SELECTED_DOCS".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Unlike the library's picker, this stub walks the external storage tree itself on a background
 * thread and shows one flat list of file names, and a single tap ends the screen instead of
 * toggling selections. On that tap it keeps up to MAX_COUNT minus one earlier selections and drops
 * the tapped path if it is already among them; with MAX_COUNT 3 and selected [a, b, c], tapping d
 * returns [a, b, d].
 */
public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_SELECTED = "droidninja.filepicker.SELECTED";
    static final String EXTRA_DOC_SUPPORT = "droidninja.filepicker.DOC_SUPPORT";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";

    private static final List<String> DOC_TYPES =
            Arrays.asList("pdf", "doc", "docx", "txt", "rtf", "odt", "ppt", "pptx", "xls", "xlsx");

    private final ArrayList<String> paths = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        setTitle("Select a document");

        ListView list = new ListView(this);
        emptyView = new TextView(this);
        emptyView.setPadding(32, 32, 32, 32);
        emptyView.setText("Searching documents…");
        list.addHeaderView(emptyView, null, false);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - 1;
                if (index >= 0 && index < paths.size()) pick(paths.get(index));
            }
        });
        setContentView(list);

        final boolean docSupport = getIntent().getBooleanExtra(EXTRA_DOC_SUPPORT, false);
        final File root = Environment.getExternalStorageDirectory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> found = new ArrayList<>();
                if (docSupport) collect(root, found);
                Collections.sort(found, String.CASE_INSENSITIVE_ORDER);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(found);
                    }
                });
            }
        }).start();
    }

    private void show(List<String> found) {
        paths.clear();
        paths.addAll(found);
        adapter.clear();
        for (String path : found) adapter.add(new File(path).getName());
        emptyView.setText(found.isEmpty() ? "No documents found" : found.size() + " documents");
    }

    private static void collect(File dir, List<String> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                collect(file, out);
            } else {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (dot > 0 && DOC_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.US))) {
                    out.add(file.getAbsolutePath());
                }
            }
        }
    }

    private void pick(String path) {
        ArrayList<String> result = new ArrayList<>();
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        if (maxCount > 1 && selected != null) {
            for (String s : selected) {
                if (!s.equals(path) && result.size() < maxCount - 1) result.add(s);
            }
        }
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS, result));
        finish();
    }
}
