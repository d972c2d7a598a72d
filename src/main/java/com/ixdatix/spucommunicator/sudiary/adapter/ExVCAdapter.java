/*
 * Shows ExVc records in a RecyclerView, one row each with a numbered position, the name, the from
 * and to dates, and an image loaded by Picasso. The constructor stores the caller's list by
 * reference. getData returns that same list, and getItemCount and binding read it directly, so
 * whoever changes it must notify the adapter. Filtering goes through a FilterExVC that getFilter
 * builds on its first call from this list and this adapter.
 */
package com.ixdatix.spucommunicator.sudiary.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.sudiary.bean.ExVc;
import com.ixdatix.spucommunicator.sudiary.filter.FilterExVC;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class ExVCAdapter extends RecyclerView.Adapter<ExVCAdapter.MyViewHolder> implements Filterable {
    /**
     * Public and held by reference: the caller, getData and the filter made in getFilter all work
     * on this same list instance.
     */
    public List<ExVc> exVcList;
    private String filename = null;
    private ProgressDialog pDialog;
    FilterExVC filterClass;
    private Context context;

    public List<ExVc> getData() {
        return exVcList;
    }

    public ExVCAdapter(Context context, List<ExVc> exVcList) {
        this.exVcList = exVcList;
        this.context = context;
    }

    @Override
    public ExVCAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ex_vc_list, parent, false);
        return new ExVCAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExVCAdapter.MyViewHolder holder, int position) {
        // position indexes exVcList directly, so the list must not shrink before the matching
        // notify call, or get throws IndexOutOfBoundsException.
        ExVc exVc = exVcList.get(position);
        // A new animation is built and started on every bind, so rows animate again whenever their
        // holders are rebound while scrolling.
        Animation animationUp = Webservice.setRecyclerAnimation(context);
        holder.itemView.startAnimation(animationUp);

        holder.tvName.setText(exVc.getName());

        // A null or empty date shows "-". Text is set on every path, so a recycled row never keeps
        // the previous record's date. The to date below follows the same rule.
        if (exVc.getFrom_date() != null && exVc.getFrom_date().length() > 0) {
            holder.tvFromDate.setText(exVc.getFrom_date());
        } else {
            holder.tvFromDate.setText("-");
        }

        if (exVc.getTo_date() != null && exVc.getTo_date().length() > 0) {
            holder.tvToDate.setText(exVc.getTo_date());
        } else {
            holder.tvToDate.setText("-");
        }


        // default_user shows while Picasso loads the image for the record's full path. No error
        // image is set on this request.
        Picasso.with(context).load(Webservice.imagePath(exVc.getFull_path())).placeholder(R.drawable.default_user).into(holder.ivImage);
        // Numbering is one-based and follows the current position: position 0 shows "1.", position
        // 9 shows "10.".
        holder.tvNumber.setText((position + 1) + ".");
    }

    @Override
    public int getItemCount() {
        return exVcList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tvName, tvFromDate, tvToDate, tvNumber;
        private ImageView ivImage;

        public MyViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.tvName);
            tvFromDate = (TextView) view.findViewById(R.id.tvFromDate);
            tvToDate = (TextView) view.findViewById(R.id.tvToDate);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            ivImage = (ImageView) view.findViewById(R.id.ivImage);
        }
    }

    @Override
    public Filter getFilter() {
        // Built on the first call and reused after that, with the list reference held at that
        // time.
        if (filterClass == null) {
            filterClass = new FilterExVC(exVcList, this);
        }
        return filterClass;
    }

    private void openDialog(List<String> list) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View convertView = inflater.inflate(R.layout.custom_call_view, null);
        builder.setView(convertView);


        ImageView ivClose = (ImageView) convertView.findViewById(R.id.ivClose);
        RecyclerView rvNumbers = (RecyclerView) convertView.findViewById(R.id.rvNumbers);

        CallNumbersAdapter callNumbersAdapter = new CallNumbersAdapter(context, list);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        rvNumbers.setLayoutManager(mLayoutManager);
        rvNumbers.setItemAnimator(new DefaultItemAnimator());
        rvNumbers.setAdapter(callNumbersAdapter);
        final AlertDialog dialog = builder.create();
        dialog.show();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
}
