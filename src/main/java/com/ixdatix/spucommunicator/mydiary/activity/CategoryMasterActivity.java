/*
 * Provides a screen for adding or editing a diary category, made of a name and three colours shown
 * as a top-to-bottom gradient preview. onCreate loads an ad banner, then reads the intent extras,
 * binds the views and attaches the listeners, in that order, because each step uses fields set by
 * the one before it. Tapping a colour opens a picker dialog that writes back into the shared
 * color1 to color3 strings and redraws the preview. The done icon validates the input, then
 * inserts or updates through DataHelperDiary. In update mode the extra icon deletes the category
 * after a confirmation. Each successful path calls Webservice.updateLoader with a refresh action
 * string and closes the screen.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rarepebble.colorpicker.ColorPickerView;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

public class CategoryMasterActivity extends AppCompatActivity {
    private String TAG = "AddDiaryTaskAct";
    private Activity activity;
    private DataHelperDiary dataHelper;
    /**
     * The color1 to color3 strings must be present and readable by Color.parseColor, because
     * initComponents and setColor parse them directly and would throw otherwise. The picker writes
     * them back as "#aarrggbb".
     */
    private String cat,cat_id,action,task_date,T_P_Main_id,selected,color1,color2,color3;
    private Toolbar toolbar;
    private LinearLayout lnrBack,lnrColor1,lnrColor2,lnrColor3;
    private ImageView ivSearch,ivDone,ivEdit;
    private TextView tvTitle,tvColor1,tvColor2,tvColor3,tvColor4;
    private EditText etCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_master);
        activity = CategoryMasterActivity.this;

        AdView mAdView = (AdView) findViewById(R.id.adViewNewCate);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // initVariables must run first, because initComponents parses the colour extras and
        // initToolbar calls action.equals.
        initVariables();
        initComponents();
        setListeners();
    }

    private void initVariables() {
        dataHelper = new DataHelperDiary(activity);
        cat = getIntent().getStringExtra("cat");
        cat_id = getIntent().getStringExtra("cat_id");
        // The value "add" selects add mode, and any other value selects update mode. The field is
        // dereferenced without a null check, so the extra must be supplied.
        action = getIntent().getStringExtra("action");
        color1 = getIntent().getStringExtra("color1");
        color2 = getIntent().getStringExtra("color2");
        color3 = getIntent().getStringExtra("color3");
    }

    private void initComponents() {
        initToolbar();
        lnrColor1 = (LinearLayout) findViewById(R.id.lnrColor1);
        lnrColor2 = (LinearLayout) findViewById(R.id.lnrColor2);
        lnrColor3 = (LinearLayout) findViewById(R.id.lnrColor3);
        tvColor1 = (TextView) findViewById(R.id.tvColor1);
        tvColor2 = (TextView) findViewById(R.id.tvColor2);
        tvColor3 = (TextView) findViewById(R.id.tvColor3);
        tvColor4 = (TextView) findViewById(R.id.tvColor4);
        etCategory = (EditText) findViewById(R.id.etCategory);
        // Prefills the field with the passed name, so in update mode the user edits the existing
        // name.
        etCategory.setText(cat);

        tvColor1.setBackgroundColor(Color.parseColor(color1));
        tvColor2.setBackgroundColor(Color.parseColor(color2));
        tvColor3.setBackgroundColor(Color.parseColor(color3));
        // Builds the initial gradient from the same three strings that coloured the swatches
        // above.
        setColor();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        ivDone = (ImageView) findViewById(R.id.ivDone);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Add mode hides the delete icon. Update mode shows it using ic_add rotated 45 degrees,
        // and its click opens the delete confirmation in setListeners.
        if (action.equals("add")){tvTitle.setText("Add Category");ivEdit.setVisibility(View.GONE);}
        else {tvTitle.setText("Update Category");ivEdit.setImageResource(R.drawable.ic_add);ivEdit.setRotation(45);}
        ivDone.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.GONE);
    }

    private void setListeners() {
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lnrColor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // color1 is read as a field when the click happens, so after a pick, reopening the
                // dialog starts from the newly chosen colour.
                openExitDialog(1,color1);
            }
        });

        lnrColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExitDialog(2,color2);
            }
        });

        lnrColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExitDialog(3,color3);
            }
        });

        ivDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category = etCategory.getText().toString();

                if (action.equals("add")) {
                    // Saving is blocked while the name is empty or color1 is still "#ffffffff".
                    // Both toasts can appear together, and color2 and color3 are not checked. For
                    // example, the name "Work" with color1 "#ffffffff" shows only "Enter color".
                    if (category == null || category.length() <= 0 || "#ffffffff".equals(color1)){
                        if(category == null || category.isEmpty())Toast.makeText(activity,getResources().getString(R.string.enter_category),Toast.LENGTH_SHORT).show();
                        if("#ffffffff".equals(color1))Toast.makeText(activity,"Enter color",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Finishes the screen only after a successful insert, so a failed save
                        // leaves the user's input on screen for another try.
                        boolean isAdded = dataHelper.insertCategory(category, color1, color2, color3, 0);
                        if (isAdded) {Toast.makeText(activity,"Category added",Toast.LENGTH_SHORT).show();Webservice.updateLoader(activity,"com.ixdatix.spucommunicator.REFRESH_SELECT",true);finish();}
                        else Toast.makeText(activity,"Category not added",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (category == null || category.length() <= 0 || "#ffffffff".equals(color1)){
                        if(category == null || category.isEmpty())Toast.makeText(activity,getResources().getString(R.string.enter_category),Toast.LENGTH_SHORT).show();
                        if("#ffffffff".equals(color1))Toast.makeText(activity,"Enter color",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Overwrites the row identified by the cat_id extra with the current name
                        // and all three colours.
                        boolean isUpdated = dataHelper.updateCategory(cat_id,category, color1, color2, color3);
                        if (isUpdated) {Toast.makeText(activity,"Category updated",Toast.LENGTH_SHORT).show();Webservice.updateLoader(activity,"com.ixdatix.spucommunicator.REFRESH_SELECT",true);finish();}
                        else Toast.makeText(activity,"Category not updated",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Delete");
                builder.setMessage(getResources().getString(R.string.are_want_delete_this));
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Runs only from the Yes button. On success, finish() is called before
                        // dialog.dismiss(), and the dialog is dismissed in both outcomes.
                        boolean isDeleted = dataHelper.deleteCategory(cat_id,"1");
                        if (isDeleted) {Toast.makeText(activity,"Category deleted",Toast.LENGTH_SHORT).show();Webservice.updateLoader(activity,"com.ixdatix.spucommunicator.REFRESH_SELECT",true);finish();}
                        else Toast.makeText(activity,"Category not deleted",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Here co picks the slot to update: 1 or 2 select those slots, and any other value falls
     * through to slot 3. The dialog is not cancelable, so only Cancel or OK close it.
     */
    private void openExitDialog(int co,String color) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final View view = getLayoutInflater().inflate(R.layout.custom_color, null);
        builder.setView(view);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        final TextView tvOk = (TextView) view.findViewById(R.id.tvOk);
        builder.setCancelable(false);
        final AlertDialog b1 = builder.create();

        final ColorPickerView picker = (ColorPickerView) view.findViewById(R.id.colorPicker);
        // Starts the picker on the slot's current colour, so Cancel leaves that slot visually and
        // logically unchanged.
        picker.setColor(Color.parseColor(color));
        // A one-element array lets the anonymous OK listener assign the chosen colour, because
        // captured locals must be effectively final.
        final int[] selectedColor = {picker.getColor()};

        b1.show();

        //-- cancel
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b1.cancel();
            }
        });

        //-- ok
        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reads the picker again at OK time to capture the colour the user moved to, not
                // the starting value.
                selectedColor[0] = picker.getColor();
                if (co == 1) {
                    tvColor1.setBackgroundColor(selectedColor[0]);
                    // The colour is written as eight lowercase hex digits. For
                    // example, 0xFFFF0000 becomes "#ffff0000", which parseColor reads back as the
                    // same colour.
                    color1 = String.format("#%08x", selectedColor[0]);
                    setColor();
                }
                else if (co == 2) {
                    tvColor2.setBackgroundColor(selectedColor[0]);
                    color2 = String.format("#%08x", selectedColor[0]);
                    setColor();}
                else {
                    // Keeps the swatch, the stored string and the gradient in step for the third
                    // slot, the same way the first two branches do.
                    tvColor3.setBackgroundColor(selectedColor[0]);
                    color3 = String.format("#%08x", selectedColor[0]);
                    setColor();
                }
                // Closes the dialog only after the field and preview are updated. The Cancel path
                // skips all of these writes.
                b1.cancel();
            }
        });

    }

    private void setColor() {
        // Maps color1 to the top, color2 to the middle and color3 to the bottom of the preview.
        // For example, red, white and blue give red at the top, fading through white to blue at
        // the bottom.
        int[] colors = {Color.parseColor(color1),Color.parseColor(color2),Color.parseColor(color3)};
        GradientDrawable gradientBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // A radius of zero keeps square corners, and a new drawable is built on every call, so no
        // gradient state is shared between updates.
        gradientBackground.setCornerRadius(0f);
        tvColor4.setBackground(gradientBackground);
    }
}
