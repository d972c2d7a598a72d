/*
 * Shows and edits notification settings. Two on/off flags are kept as "true"/"false" strings in
 * NotificationPreference. The light, tone and vibrate switches and the chosen ringtone, vibration
 * code and light colour are kept in SettingsPreference. onCreate creates the preference objects
 * and empty lists, binds views and reads the saved state, attaches listeners, then fills the three
 * option lists and sets each summary label. Each picker reuses one popup layout with a
 * RecyclerView over its shared list. OK saves the first entry whose selected flag is set, and
 * close clears every flag. In each list, index 1 is the "None" entry and is saved as disabled.
 */
package com.ixdatix.spucommunicator.mydiary.activity;

import android.app.Activity;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.NotificationPreference;
import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.adapter.LightsColorAdapter;
import com.ixdatix.spucommunicator.mydiary.adapter.TonesAdapter;
import com.ixdatix.spucommunicator.mydiary.adapter.VibrateAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.NotificationBean;

import java.util.ArrayList;
import java.util.List;

public class NotiSettingsActivity extends AppCompatActivity {

    private String TAG="NotiSettingsActivity";
    private Activity activity;
    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    private ImageView ivSearch;
    private ImageView ivEdit;
    private LinearLayout lnrBack,lnrTone,lnrVibrate,lnrLight;
    private Switch swLight,swTone,swVibrate,swTNoti,swCNoti;
    private TextView tvLight,tvTone,tvVibrate;
    private SettingsPreference preference;
    /**
     * The three option lists are filled once in onCreate and reused by every opening of their
     * dialog, so selected flags live on these shared beans. In each list, index 1 is "None", and
     * the OK handlers test for that index.
     */
    private List<NotificationBean> ringtoneList;
    private List<NotificationBean> vibrateList;
    private List<NotificationBean> lightList;
    /**
     * Cached copies of the two stored flags. Each switch handler passes the other cached value to
     * setNotification, so saving one flag rewrites the other unchanged.
     */
    private String notificationStatus,taskNotificationStatus;
    private NotificationPreference notificationPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_settings);

        activity=this;
        // The order matters. initVariables must run first because initComponents reads both
        // preference objects and the list methods append to the lists. The list methods come after
        // initComponents because they write to tvTone, tvVibrate and tvLight, which are bound
        // there. Listeners are attached only after the switches get their saved state, so those
        // initial setChecked calls do not write back.
        initVariables();
        initComponents();
        setListeners();
        listRingtones();
        listVibrate();
        listLights();

    }
    /**
     * The label shows the saved tone title, or "Default" when none is stored. The list is built as
     * "Default" (the system default notification URI), "None" (null URI), then every notification
     * sound the cursor returns, read from column 1 as its title. For example, with three system
     * sounds the list has five entries, and the sounds sit at indexes 2 to 4.
     */
    public void listRingtones(){
        if (preference.getTonTitle() != null) {
            tvTone.setText(preference.getTonTitle());
        } else {
            tvTone.setText("Default");
        }

        RingtoneManager ringtoneManager = new RingtoneManager(this);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor ringtoneCursor = ringtoneManager.getCursor();
        ringtoneList.add(new NotificationBean("Default",RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),false));
        ringtoneList.add(new NotificationBean("None",null,false));

        while (ringtoneCursor.moveToNext()) {
            String title=ringtoneCursor.getString(1);
            // getRingtoneUri takes the cursor's current position, so it must be called while the
            // cursor is on that row.
            Uri uri=ringtoneManager.getRingtoneUri(ringtoneCursor.getPosition());
            ringtoneList.add(new NotificationBean(title,uri,false));
        }
    }
    /**
     * Vibration entries carry codes "d", "" (None), "s" and "l". The label maps a saved code back
     * to its title, and a null or empty code shows "None". A non-empty code other than d, s or l
     * leaves the label as it was.
     */
    public void listVibrate(){
        vibrateList.add(new NotificationBean("Default","d"));
        vibrateList.add(new NotificationBean("None",""));
        vibrateList.add(new NotificationBean("Short","s"));
        vibrateList.add(new NotificationBean("Long","l"));

        if (preference.getVibrate()!=null && preference.getVibrate().length()>0) {
            if (preference.getVibrate().equals("d")) {
                tvVibrate.setText("Default");
            } else if (preference.getVibrate().equals("s")) {
                tvVibrate.setText("Short");
            } else if (preference.getVibrate().equals("l")) {
                tvVibrate.setText("Long");
            }
        } else {
            tvVibrate.setText("None");
        }
    }
    /**
     * Light entries carry colour codes, and "None" holds "" at index 1, after White. The label
     * maps a saved code to its title, and a null or empty code shows "None". Any other non-empty
     * code leaves the label unchanged.
     */
    public void listLights(){
        lightList.add(new NotificationBean("White","white"));
        lightList.add(new NotificationBean("None",""));
        lightList.add(new NotificationBean("Red","red"));
        lightList.add(new NotificationBean("Green","green"));
        lightList.add(new NotificationBean("Blue","blue"));

        if (preference.getLightColor()!=null && preference.getLightColor().length()>0) {
            if (preference.getLightColor().equals("white")) {
                tvLight.setText("White");
            } else if (preference.getLightColor().equals("red")) {
                tvLight.setText("Red");
            } else if (preference.getLightColor().equals("green")) {
                tvLight.setText("Green");
            }else if (preference.getLightColor().equals("blue")) {
                tvLight.setText("Blue");
            }
        } else {
            tvLight.setText("None");
        }
    }
    private void initVariables() {
        preference=new SettingsPreference(activity);
        notificationPreference=new NotificationPreference(activity);
        ringtoneList =new ArrayList<>();
        vibrateList =new ArrayList<>();
        lightList=new ArrayList<>();


    }

    private void initComponents() {
        initToolbar();
        notificationStatus = notificationPreference.getNotification();
        swCNoti = findViewById(R.id.swCNoti);
        // Only the exact string "true" checks the switch. Any other stored value leaves it
        // unchecked.
        if (notificationStatus.equals("true")) {
            swCNoti.setChecked(true);
        } else {
            swCNoti.setChecked(false);
        }
        taskNotificationStatus = notificationPreference.getTaksNotification();
        swTNoti = findViewById(R.id.swTNoti);
        if (taskNotificationStatus.equals("true")) {
            swTNoti.setChecked(true);
        } else {
            swTNoti.setChecked(false);
        }
        swTone=findViewById(R.id.swTone);
        swVibrate=findViewById(R.id.swVibrate);
        swLight=findViewById(R.id.swLight);

        lnrTone=findViewById(R.id.lnrTone);
        lnrVibrate=findViewById(R.id.lnrVibrate);
        lnrLight=findViewById(R.id.lnrLight);

        tvTone=findViewById(R.id.tvTone);
        tvVibrate=findViewById(R.id.tvVibrate);
        tvLight=findViewById(R.id.tvLight);

        ivSearch = findViewById(R.id.ivSearch);
        ivEdit = findViewById(R.id.ivEdit);

        ivEdit.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);

        // These switches mirror the saved booleans directly, unlike the two notification switches
        // above, which use strings.
        swLight.setChecked(preference.isLight());
        swVibrate.setChecked(preference.isVibrate());
        swTone.setChecked(preference.isTone());
    }


    private void initToolbar() {
        toolbar=findViewById(R.id.toolbar);
        tvToolbarTitle=toolbar.findViewById(R.id.tvTitle);
        lnrBack = toolbar.findViewById(R.id.lnrBack);
        tvToolbarTitle.setText("Notification Settings");

    }
    private void setListeners() {
        // The handler ignores isChecked and flips the cached string instead. For example, with
        // notificationStatus "true" it saves ("false", taskNotificationStatus) and caches "false".
        // The stored flag stays in step with the switch only while each check change flips it
        // once.
        swCNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (notificationStatus.equals("true")) {
                    notificationPreference.setNotification("false",taskNotificationStatus);
                    notificationStatus = "false";
                } else {
                    notificationPreference.setNotification("true",taskNotificationStatus);
                    notificationStatus = "true";
                }
            }
        });
        swTNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // This is the same flip for the task flag. The first argument keeps the current
               // general flag, so both values are written together.
               if (taskNotificationStatus.equals("true")) {
                    notificationPreference.setNotification(notificationStatus,"false");
                    taskNotificationStatus = "false";
                } else {
                    notificationPreference.setNotification(notificationStatus,"true");
                    taskNotificationStatus = "true";
                }
            }
        });
        lnrBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The light, tone and vibrate switches store isChecked as it is, with no cached
                // copy.
                preference.setLight(isChecked);

            }
        });
        swTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.setTone(isChecked);
            }
        });
        swVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.setVibrate(isChecked);
            }
        });
        lnrTone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTones();
            }
        });
        lnrVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVibrates();
            }
        });
        lnrLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLights();
            }
        });

    }
    /**
     * Opens the tone picker over ringtoneList using TonesAdapter. The popup title is not changed
     * here, so the layout's own text shows. setCancelable(false) means only the close icon or OK
     * dismisses it.
     */
    protected void selectTones() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_ringtone_popup, null);
        dialogBuilder.setView(dialogView);

        final TextView tvTitlen = (TextView) dialogView.findViewById(R.id.tvTitlen);
        final TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        final ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        final RecyclerView rvTones = (RecyclerView) dialogView.findViewById(R.id.rvTones);
        rvTones.setLayoutManager(new GridLayoutManager(activity, 1));
        rvTones.setItemAnimator(new DefaultItemAnimator());
        final AlertDialog dialog = dialogBuilder.create();

        rvTones.setAdapter(new TonesAdapter(activity, ringtoneList));
        dialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every selected flag on close keeps a cancelled choice from carrying
                // into the next opening, because the list is shared.
                for (int i=0;i<ringtoneList.size();i++){
                    ringtoneList.get(i).setSelected(false);
                }
                dialog.cancel();
            }
        });
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the first selected entry and stops, and does nothing if none is selected.
                // Index 1 ("None") stores a null URI, the title "None" and false. Any other index,
                // including "Default", stores its URI string, its title and true. The selected
                // flags are not cleared on this path, so they stay on the shared list.
                for (int i=0;i<ringtoneList.size();i++){
                    if (ringtoneList.get(i).isSelected()){
                        if (i==1){
                            preference.setToneUri(null,"None",false);
                            tvTone.setText("None");
                        }else {
                            // getUri is only null for the "None" entry at index 1, which the
                            // branch above handles, so toString has a value here.
                            preference.setToneUri(ringtoneList.get(i).getUri().toString(), ringtoneList.get(i).getTitle(), true);
                            tvTone.setText(ringtoneList.get(i).getTitle());
                        }
                        break;
                    }
                }
                dialog.cancel();
            }
        });

    }
    /**
     * Uses the same popup layout and title view as the tone picker, retitled for vibration, with
     * VibrateAdapter over vibrateList.
     */
    protected void selectVibrates() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_ringtone_popup, null);
        dialogBuilder.setView(dialogView);

        final TextView tvTitlen = (TextView) dialogView.findViewById(R.id.tvTitlen);
        final TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        final ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        final RecyclerView rvTones = (RecyclerView) dialogView.findViewById(R.id.rvTones);
        rvTones.setLayoutManager(new GridLayoutManager(activity, 1));
        rvTones.setItemAnimator(new DefaultItemAnimator());
        final AlertDialog dialog = dialogBuilder.create();

        rvTones.setAdapter(new VibrateAdapter(activity, vibrateList));
        tvTitlen.setText("NOTIFICATION VIBRATE");
        dialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<vibrateList.size();i++){
                    vibrateList.get(i).setSelected(false);
                }
                dialog.cancel();
            }
        });
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected entry wins. "None" at index 1 saves (false, null). Any other
                // entry saves true with its code, so "Short" at index 2 saves (true, "s") and the
                // label shows "Short".
                for (int i=0;i<vibrateList.size();i++){
                    if (vibrateList.get(i).isSelected()){
                        if (i==1){
                            preference.setVibrate_pattern(false,null);
                            tvVibrate.setText("None");
                        }else {
                            preference.setVibrate_pattern(true, vibrateList.get(i).getType());
                            tvVibrate.setText(vibrateList.get(i).getTitle());
                        }
                        break;
                    }
                }
                dialog.cancel();
            }
        });

    }
    /**
     * Uses the same popup layout again, retitled for lights, with LightsColorAdapter over
     * lightList.
     */
    protected void selectLights() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_ringtone_popup, null);
        dialogBuilder.setView(dialogView);

        final TextView tvTitlen = (TextView) dialogView.findViewById(R.id.tvTitlen);
        final TextView btnOk = (TextView) dialogView.findViewById(R.id.btnOk);
        final ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        final RecyclerView rvTones = (RecyclerView) dialogView.findViewById(R.id.rvTones);
        rvTones.setLayoutManager(new GridLayoutManager(activity, 1));
        rvTones.setItemAnimator(new DefaultItemAnimator());
        final AlertDialog dialog = dialogBuilder.create();

        rvTones.setAdapter(new LightsColorAdapter(activity, lightList));
        tvTitlen.setText("NOTIFICATION LIGHTS");
        dialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i=0;i<lightList.size();i++){
                    lightList.get(i).setSelected(false);
                }
                dialog.cancel();
            }
        });
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected entry wins. "None" at index 1 saves (false, null). Any other
                // entry saves true with its colour code, so "Green" at index 3 saves (true,
                // "green") and the label shows "Green".
                for (int i=0;i<lightList.size();i++){
                    if (lightList.get(i).isSelected()){
                        if (i==1){
                            preference.setLight_color(false,null);
                            tvLight.setText("None");
                        }else {
                            preference.setLight_color(true, lightList.get(i).getType());
                            tvLight.setText(lightList.get(i).getTitle());
                        }
                        break;
                    }
                }
                dialog.cancel();
            }
        });
    }
}
