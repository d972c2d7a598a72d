/*
 * Shows a choice of two resume templates as cards, and tapping one opens
 * FirstResumeTemplateActivity or SecondResumeTemplateActivity. onCreate looks up the views, then
 * sets the toolbar title to fixed text and wires the back icon and the two cards. The other
 * toolbar views are looked up but get no listeners here.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.ixdatix.spucommunicator.R;

public class ResumeTemlateOptionActivity extends AppCompatActivity {

  private Activity activity = this;
  private Toolbar mToolbar;
  private ImageView ivResultDownload;
  private LinearLayout lnrBack;
  private CardView template1;
  private CardView template2;
  private ImageView ivBack, ivLogo,ivEvent,ivChart;
  private TextView tvToolbarTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_resume_temlate_option);
    initView();
    setListners();
  }
  /**
   * Must run after initView, because it dereferences the views initView assigns.
   */
  public void setListners(){
    tvToolbarTitle.setText("Resume Template");
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    template1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The chosen template starts with no extras and this screen is not finished, so pressing
        // back returns to the choice.
        Intent intent=new Intent(activity,FirstResumeTemplateActivity.class);
        startActivity(intent);
      }
    });
    template2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent=new Intent(activity,SecondResumeTemplateActivity.class);
        startActivity(intent);
      }
    });


  }



  /**
   * Each cast assumes the id maps to that widget type in activity_resume_temlate_option. An id
   * missing from the layout leaves its field null, and the later setOnClickListener or setText
   * call would throw.
   */
  private void initView() {
    template1=(CardView)findViewById(R.id.template1);
    template2=(CardView)findViewById(R.id.template2);
    ivBack = (ImageView) findViewById(R.id.ivBack);
    ivLogo = (ImageView) findViewById(R.id.ivLogo);
    tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
    ivChart=(ImageView)findViewById(R.id.ivChart);
    ivEvent=(ImageView)findViewById(R.id.ivEvent);
    ivResultDownload = (ImageView) findViewById(R.id.ivResultDownload);
    lnrBack = (LinearLayout) findViewById(R.id.lnrBack);
    mToolbar = (Toolbar) findViewById(R.id.mToolbar);
  }
}
