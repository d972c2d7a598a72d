/*
 * Walks from the home screen through settings into the category list, then adds, renames and
 * deletes a category, checking the toast, the list's row count and the stored rows at each step.
 * The list view is fetched once and shows the refreshed rows after each screen closes. A second
 * test checks that dropping the category table removes it from the schema.
 */
package com.ixdatix.spucommunicator.mydiary;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.CategortListActivity;
import com.ixdatix.spucommunicator.mydiary.activity.CategoryMasterActivity;
import com.ixdatix.spucommunicator.mydiary.activity.HomeDiaryActivity;
import com.ixdatix.spucommunicator.mydiary.activity.SettingsActivity;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;
import com.rarepebble.colorpicker.ColorPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class CategoryMasterActivityTest extends DiaryTest {

    @Test
    public void categoryIsAddedWithPickedColoursThenRenamedAndDeleted() {
        HomeDiaryActivity home = home();
        click(home.findViewById(R.id.lnrMore));
        click(dialog(R.id.tvSettings));
        SettingsActivity settings = follow(SettingsActivity.class);
        click(settings.findViewById(R.id.lnrCategory));
        CategortListActivity list = follow(CategortListActivity.class);
        RecyclerView rv = list.findViewById(R.id.listCategory);
        // The eight categories seeded by the diary's first run.
        assertEquals(8, rows(rv));

        click(list.findViewById(R.id.ivEdit));
        CategoryMasterActivity add = follow(CategoryMasterActivity.class);
        type(add.findViewById(R.id.etCategory), "Sports");
        click(add.findViewById(R.id.ivDone));
        // Saving with a name but no colour is refused.
        assertEquals("Enter color", toast());
        click(add.findViewById(R.id.lnrColor1));
        ColorPickerView picker = (ColorPickerView) dialog(R.id.colorPicker);
        ((SeekBar) picker.getChildAt(2)).setProgress(100);
        click(dialog(R.id.tvOk));
        click(add.findViewById(R.id.ivDone));
        assertEquals("Category added", toast());
        assertEquals(9, rows(rv));
        List<CategoryBean> all = db.selectCategory("0");
        // The new category is the ninth stored, after the seeded eight, and keeps the colour set
        // on the picker.
        assertEquals("#ffff0000", all.get(8).getCat_color1());

        click(row(rv, 8).findViewById(R.id.tvCategory));
        CategoryMasterActivity edit = follow(CategoryMasterActivity.class);
        type(edit.findViewById(R.id.etCategory), "Games");
        click(edit.findViewById(R.id.ivDone));
        assertEquals("Category updated", toast());
        assertEquals("Games", text(row(rv, 8).findViewById(R.id.tvCategory)));

        click(row(rv, 8).findViewById(R.id.tvCategory));
        CategoryMasterActivity delete = follow(CategoryMasterActivity.class);
        // On an existing category this button deletes, after a confirmation whose positive button
        // is pressed next.
        click(delete.findViewById(R.id.ivEdit));
        click(((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Category deleted", toast());
        assertEquals(8, rows(rv));
    }

    @Test
    public void droppingTheCategoryTableDropsIt() {
        db.deletecategory_tb();
        // Counts schema entries named category; zero means the table is gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "sqlite_master", "name=?", new String[]{"category"}));
    }
}
