/*
 * Shows search hits in a RecyclerView. The one-letter type code in Stype picks which bean fields
 * fill the two text lines and which image URL is loaded, and each occurrence of the query is
 * marked in red. Taps on a row go to setData. It packs the item's id and an action name into an
 * Intent, sets that Intent as the RESULT_OK result of the hosting Activity and finishes the
 * Activity. The context must therefore be an Activity that was started for a result.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.SearchBean;
import com.ixdatix.preference.EventPreference;
import com.ixdatix.spucommunicator.R;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Backing list, read both at bind time and at click time, so an item must keep its position
     * between the two.
     */
    private List<SearchBean> data;
    private Context context;
    private EventPreference eventPreference;
    /**
     * Stype sets both the bound fields and the click action. "p", "v", "c" and "e" each have an
     * action. Any other code binds like "e" but does nothing on click.
     */
    private String search,Stype;
    private Fragment fragmentP;

    public SearchAdapter(Context context, List<SearchBean> data, String search, String stype) {
        this.context = context;
        this.data = data;
        this.search = search;
        this.Stype = stype;
        eventPreference = new EventPreference(this.context);
    }


    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        return new SearchAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SearchAdapter.ViewHolder holder, final int position) {
        final SearchBean seBean = data.get(position);

        if (Stype.equals("p") || Stype.equals("v") ) {

            // The field is lowercased, then String.replace swaps every literal occurrence of
            // search for a red font tag. For example, "Exam Notes" with search "exam" becomes
            // "<font color='red'>exam</font> notes". The row therefore shows lowercase text, and a
            // match needs search itself to be lowercase.
            String html = seBean.getTitle().toLowerCase().replace(search, "<font color='red'>" + search + "</font>");
            holder.tvComm.setText(Html.fromHtml(html));

            String li = seBean.getDesc().toLowerCase().replace(search, "<font color='red'>" + search + "</font>");
            holder.tvEdit.setText(Html.fromHtml(li));
        } else if (Stype.equals("c")) {
            String html = seBean.getName().toLowerCase().replace(search, "<font color='red'>" + search + "</font>");
            holder.tvComm.setText(Html.fromHtml(html));

            String li = seBean.getCat_name().toLowerCase().replace(search, "<font color='red'>" + search + "</font>");
            holder.tvEdit.setText(Html.fromHtml(li));
        } else {
            String html = seBean.getName1().toLowerCase().replace(search, "<font color='red'>" + search + "</font>");
            holder.tvComm.setText(Html.fromHtml(html));

            String li = seBean.getDesc().toLowerCase().replace(search, "<font color='red'>" + search + "</font>");
            holder.tvEdit.setText(Html.fromHtml(li));
        }

        // Channel results use getLive_th_image for the thumbnail and all other types use getImage.
        // Picasso fades the image in over 100 ms and shows default_user while loading and on
        // failure.
        if(Stype.equals("c")) {
            Picasso
                    .with(context)
                    .load( seBean.getLive_th_image())
                    .fade(100)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(holder.ivImage);
        }else {
            Picasso
                    .with(context)
                    .load( seBean.getImage())
                    .fade(100)
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .into(holder.ivImage);
        }
    }

    /**
     * Returns 0 for a null or empty list, so no row is bound when there is no data.
     */
    public int getItemCount() {
        if (data != null && data.size() > 0)
            return data.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvComm, tvEdit;
        public ImageView ivImage;
        public LinearLayout lnrView;


        public ViewHolder(View view) {
            super(view);
            tvComm = (TextView) view.findViewById(R.id.tvComm);
            tvEdit = (TextView) view.findViewById(R.id.tvEdit);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
            lnrView = (LinearLayout) view.findViewById(R.id.lnrView);

            tvComm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition at tap time, not captured at
                    // bind time, so it follows the item if rows shift.
                    setData(getAdapterPosition());
                }
            });

            lnrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setData(getAdapterPosition());
                }
            });


            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setData(getAdapterPosition());
                }
            });

            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setData(getAdapterPosition());
                }
            });

        }


    }

    /**
     * "p" sends action "post" with getLast_id and getType, and "v" sends "video" with getLast_id.
     * "c" sends "channel" with getUrl as the id and getName as the title, and "e" sends "event"
     * with getEvent_id. Each of these branches then finishes the Activity, so the caller receives
     * the extras in its result callback. Any other type leaves the screen open.
     */
    private void setData(int position) {
        if (Stype.equals("p")) {
            Intent intent = new Intent();
            intent.putExtra("action","post");
            intent.putExtra("id", data.get(position).getLast_id());
            intent.putExtra("type", data.get(position).getType());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }else if (Stype.equals("v")) {
            Intent intent = new Intent();
            intent.putExtra("action","video");
            intent.putExtra("id", data.get(position).getLast_id());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }else if (Stype.equals("c")) {
            Intent intent = new Intent();
            intent.putExtra("action","channel");
            intent.putExtra("id", data.get(position).getUrl());
            intent.putExtra("title", data.get(position).getName());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }else if (Stype.equals("e")) {
            Intent intent = new Intent();
            intent.putExtra("action","event");
            intent.putExtra("id", data.get(position).getEvent_id());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }


}
