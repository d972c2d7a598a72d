/*
 * Shows magazines as rows with a name and a logo. A tap opens the magazine's URL in
 * WebVeiwActivity when a connection is available, otherwise it shows InternetDialog. The click
 * listener is set once per view holder and looks up its row at click time.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.bean.MagazineBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.WebVeiwActivity;

import java.util.List;

public class DisplayMagazineAdapter extends RecyclerView.Adapter<DisplayMagazineAdapter.ViewHolder> {
    private Context context;
    private List<MagazineBean> data;

    public DisplayMagazineAdapter(Context context, List<MagazineBean> data) {
        this.context = context;
        this.data = data;
    }

    public List<MagazineBean> getData() {
        return data;
    }

    @Override
    public DisplayMagazineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new DisplayMagazineAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DisplayMagazineAdapter.ViewHolder holder, final int position) {
        MagazineBean bean = data.get(position);

        holder.tvName.setText(bean.getMagz_name());
        // The logo is a drawable resource id held on the bean and set directly, with no image
        // loading.
        holder.ivImage.setImageResource(bean.getMagz_logo());

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            ivImage = (ImageView) v.findViewById(R.id.ivImage);

            // The listener is set once when the holder is created, not in onBindViewHolder. A
            // recycled holder keeps this one listener and gets its current row from
            // getAdapterPosition.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // NO_POSITION means the row was removed or its layout is still pending; the
                    // click is ignored rather than indexing the list with -1.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if(new ConnectionDetector(context).isConnectingToInternet()){
                        Intent intent = new Intent(context, WebVeiwActivity.class);
                        // The URL is passed under the extra key "url", so the activity must read
                        // that same key.
                        intent.putExtra("url", data.get(pos).getMagz_url());
                        context.startActivity(intent);
                    }else{
                        new InternetDialog(context).internetConnection();
                    }
                }
            });
        }
    }
}
