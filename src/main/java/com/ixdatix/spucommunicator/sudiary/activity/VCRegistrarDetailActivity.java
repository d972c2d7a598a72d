/*
 * Shows the photo, name, message and title of one official passed in the launching intent. When
 * the "bean" extra is present, initView reads it as a VCBean.Result titled Vice Chancellor;
 * otherwise it reads "bean1" as a VCBean.Result1 titled Pro. Vice Chancellor. The message is
 * rendered from HTML and the photo is loaded with Picasso. The back icon is the only view that
 * uses this activity as its click listener.
 */
package com.ixdatix.spucommunicator.sudiary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.VCBean;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.picasso.Picasso;

public class VCRegistrarDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity = this;

    private ImageView ivBack;
    private CircleImageView ivProfile;
    private TextView tvName, tvPost, tvMsg;
    private VCBean.Result bean;
    private VCBean.Result1 bean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_vcregistrar_detail);

        initView();
    }

    @Override
    public void onClick(View view) {

        // Only ivBack is registered with this listener, so it is the only id that needs checking.
        if (view.getId() == R.id.ivBack){
            onBackPressed();
        }
    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ivProfile = (CircleImageView) findViewById(R.id.ivProfile);

        tvName = (TextView) findViewById(R.id.tvName);
        tvPost = (TextView) findViewById(R.id.tvPost);
        tvMsg = (TextView) findViewById(R.id.tvMsg);

        // Whether "bean" is present decides which type and title are used; without it, the else
        // branch expects "bean1".
        if(getIntent().hasExtra("bean")){

            bean = (VCBean.Result) getIntent().getSerializableExtra("bean");

            // Fades the photo in over 100 ms and shows the default user image while it loads and
            // if loading fails.
            Picasso.with(activity)
                    .load(bean.getFullPath()).fade(100L)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(ivProfile);

            tvName.setText(bean.getName());
            // Html.fromHtml turns markup in the message into styled text instead of showing the
            // tags.
            tvMsg.setText(Html.fromHtml(bean.getMsg()));
            tvPost.setText("Vice Chancellor");
        }else{
            bean1 = (VCBean.Result1) getIntent().getSerializableExtra("bean1");

            Picasso.with(activity)
                    .load(bean1.getFullPath()).fade(100L)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(ivProfile);

            tvName.setText(bean1.getName());
            tvMsg.setText(Html.fromHtml(bean1.getMsg()));
            tvPost.setText("Pro. Vice Chancellor");
        }


    }
}
