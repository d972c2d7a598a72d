/*
 * Shows one college's details passed in as a serialised ClgBean, and wires buttons that dial or
 * open a chat link for the college contact, the principal and the trustee. onCreate must call
 * initView before setListners, because setListners writes into those views and attaches listeners
 * to them. The three chat handlers repeat the same steps: require a number longer than nine
 * characters, put 91 in front, strip plus signs and spaces, and launch only if an installed app
 * resolves the link.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.bean.ClgBean;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;

import java.net.URLEncoder;

public class CollegeViewActivity extends AppCompatActivity {

    /**
     * Field initialisers run during construction, so this holds the activity itself; it serves as
     * the Toast context.
     */
    private Activity activity = this;
    /**
     * Assigned only when the "list" extra is present; every call and chat handler reads its
     * numbers from it when clicked.
     */
    private ClgBean list;
    private LoginPreference loginPreference;

    private TextView tvCollegeName;
    private TextView tvAddress;
    private TextView tvCity;
    private TextView tvWebsite;
    private TextView tvCollegeContactName;
    private TextView tvCollegeContactMobile;
    private TextView tvPrincipalName;
    private ImageView ivCollegeWhatsapp;
    private TextView tvPricipalCollegeContact;
    private ImageView ivPrincipalWhatsapp;
    private ImageView ivCollegeCall;
    private ImageView ivPrincipalCall;
    private ImageView ivBack;
    private TextView tvCollegeTrusteeName;
    private TextView tvCollegeTrusteeMobile;
    private ImageView ivCollegeTrusteeCall;
    private ImageView ivCollegeTrusteeWhatsapp;
    private TextView tvEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_college_view);

        // initView has to precede setListners; reversed, the setText and setOnClickListener calls
        // would run on null fields.
        initToolbar();
        initVariables();
        initView();
        setListners();

    }

    public void initVariables() {
    }

    public void initToolbar() {
        loginPreference = new LoginPreference(CollegeViewActivity.this);
    }

    public void setListners() {

        // getSerializableExtra returns the object stored under "list", and the cast requires it to
        // be a ClgBean.
        if (getIntent().hasExtra("list")) {
            list = (ClgBean) getIntent().getSerializableExtra("list");
            tvCollegeName.setText(list.getName());
            tvAddress.setText(list.getAddress());
            tvCity.setText(list.getCity());
            tvCollegeContactMobile.setText(list.getContact());
            tvCollegeContactName.setText(list.getContact_person());
            tvWebsite.setText(list.getWebsite());
            tvPricipalCollegeContact.setText(list.getPri_mobile());
            tvPrincipalName.setText(list.getPri_name());
            tvCollegeTrusteeName.setText(list.getTrustee_name());
            tvCollegeTrusteeMobile.setText(list.getTrustee_mobile());
            tvEmail.setText(list.getEmail());
        }

        ivCollegeWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String first = list.getContact();
                // The length counts every character, spaces included: "98765 43210" has 11 and
                // passes, while a 9-character value shows the toast instead.
                if (first.length() > 9) {
                    PackageManager packageManager = CollegeViewActivity.this.getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    try {
                        // Worked through: "98765 43210" becomes "+9198765 43210", then "9198765
                        // 43210" once the plus is removed, then "919876543210" once the space is
                        // removed.
                        String phone = "+91" + first;

                        phone = phone.replace("+","");
                        phone = phone.replace(" ","");



                        // Encoding an empty string yields an empty text parameter, so the chat
                        // opens with no prefilled message.
                        String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode("", "UTF-8");
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        // setPackage limits the intent to that one package; when it is not
                        // installed resolveActivity returns null and the click does nothing, with
                        // no toast.
                        if (i.resolveActivity(packageManager) != null) {
                            CollegeViewActivity.this.startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(activity, "Number not found!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivPrincipalWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the college handler, applied to the principal's mobile number.
                String first = list.getPri_mobile();
                if (first.length() > 9) {
                    PackageManager packageManager = CollegeViewActivity.this.getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    try {
                        String phone = "+91" + first;

                        phone = phone.replace("+","");
                        phone = phone.replace(" ","");



                        String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode("", "UTF-8");
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(packageManager) != null) {
                            CollegeViewActivity.this.startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(activity, "Number not found!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivCollegeTrusteeWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps again, applied to the trustee's mobile number.
                String first = list.getTrustee_mobile();
                if (first.length() > 9) {
                    PackageManager packageManager = CollegeViewActivity.this.getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);

                    try {
                        String phone = "+91" + first;

                        phone = phone.replace("+","");
                        phone = phone.replace(" ","");



                        String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode("", "UTF-8");
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(packageManager) != null) {
                            CollegeViewActivity.this.startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(activity, "Number not found!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivPrincipalCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and the user places
                // the call, so no call permission is required; unlike the chat buttons there is no
                // length check.
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" +list.getPri_mobile() ));
                startActivity(call);
            }
        });
        ivCollegeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" + list.getContact()));
                startActivity(call);
            }
        });

        ivCollegeTrusteeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent call = new Intent(Intent.ACTION_DIAL);
                call.setData(Uri.parse("tel:" +list.getTrustee_mobile() ));
                startActivity(call);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Looks up every view this screen writes to or listens on; setListners relies on all of them
     * being set.
     */
    private void initView() {

        tvCollegeName =findViewById(R.id.tvCollegeName);
        tvAddress =  findViewById(R.id.tvAddress);
        tvCity =  findViewById(R.id.tvCity);
        tvWebsite =  findViewById(R.id.tvWebsite);
        tvCollegeContactName =  findViewById(R.id.tvCollegeContactName);
        tvCollegeContactMobile =  findViewById(R.id.tvCollegeContactMobile);
        tvPrincipalName =  findViewById(R.id.tvPrincipalName);
        ivCollegeWhatsapp =  findViewById(R.id.ivCollegeWhatsapp);
        tvPricipalCollegeContact =  findViewById(R.id.tvPricipalCollegeContact);
        ivPrincipalWhatsapp =  findViewById(R.id.ivPrincipalWhatsapp);
        ivCollegeCall =  findViewById(R.id.ivCollegeCall);
        ivPrincipalCall =  findViewById(R.id.ivPrincipalCall);
        ivBack =  findViewById(R.id.ivBack);
        tvCollegeTrusteeName =  findViewById(R.id.tvCollegeTrusteeName);
        tvCollegeTrusteeMobile =  findViewById(R.id.tvCollegeTrusteeMobile);
        ivCollegeTrusteeCall =  findViewById(R.id.ivCollegeTrusteeCall);
        ivCollegeTrusteeWhatsapp =  findViewById(R.id.ivCollegeTrusteeWhatsapp);
        tvEmail =  findViewById(R.id.tvEmail);
    }
}
