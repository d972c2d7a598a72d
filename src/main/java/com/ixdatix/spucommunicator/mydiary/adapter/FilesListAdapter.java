/*
 * Lists FileBean entries with name, size and date, and highlights selected ones. Tapping a row
 * toggles its selection, moves the static counter PickFilesActivity.selected up or down by one,
 * and broadcasts PickFilesActivity.SELECT_REFRESH. Filtering keeps entries whose names contain the
 * query, ignoring case. It always searches the full list in orignalData and swaps only data, the
 * list being shown. Both fields start as the same list. A filtered list holds the same bean
 * objects, so selections made while filtered also show in the full list returned by getList.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.bean.FileBean;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.PickFilesActivity;

import java.util.ArrayList;
import java.util.List;

public class FilesListAdapter extends RecyclerView.Adapter<FilesListAdapter.ViewHolder> implements Filterable {

    /**
     * data is the list currently displayed; orignalData is the full list and is never replaced
     * here.
     */
    private ArrayList<FileBean> data, orignalData = null;
    private Context context;

    private ItemFilter mFilter = new ItemFilter();

    /**
     * Returns the full list, not the filtered view, regardless of any filter currently applied.
     */
    public ArrayList<FileBean> getList() {
        return orignalData;
    }

    public FilesListAdapter(Context c, ArrayList<FileBean> dat) {
        context = c;
        data = dat;
        this.orignalData = dat;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_file_list_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.tvName.setText(data.get(i).getFilename());
        // The size text is taken from the bean as already formatted.
        viewHolder.tvSize.setText(data.get(i).getLength());
        viewHolder.tvDate.setText(data.get(i).getLast_modified());
        // Both branches set a colour, because a recycled row could otherwise keep the previous
        // row's highlight.
        if (data.get(i).isSelected()) {
            viewHolder.lnrMain.setBackgroundColor(ContextCompat.getColor(context, R.color.selection));
        } else {
            viewHolder.lnrMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Converts bytes using integer division, so values truncate. For example, 5,500,000 bytes
     * gives 5371 KB, which is at least 1024, so the result is 5 MB. An input of 1000 bytes gives
     * "0 KB".
     */
    private String getLength(long size) {
        String out, ret = "";
        long sizeInKbytes = size / 1024;
        if (sizeInKbytes >= 1024) {
            out = "MB";
            long sizeInMbytes = sizeInKbytes / 1024;
            ret = sizeInMbytes + " " + out;
        } else {
            ret = sizeInKbytes + " KB";
        }
        return ret;
    }

    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName, tvSize, tvDate;
        private final LinearLayout lnrMain;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvSize = (TextView) v.findViewById(R.id.tvSize);
            lnrMain = (LinearLayout) v.findViewById(R.id.lnrMain);

            // Each click flips the bean's flag and changes the counter by exactly one in the
            // matching direction. notifyDataSetChanged rebinds every row so the highlight updates,
            // and the broadcast lets a receiver refresh its selected count.
            lnrMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!data.get(getAdapterPosition()).isSelected()) {
                        data.get(getAdapterPosition()).setSelected(true);
                        notifyDataSetChanged();
                        PickFilesActivity.selected++;
                        Intent intent = new Intent(PickFilesActivity.SELECT_REFRESH);
                        context.sendBroadcast(intent);
                    } else {
                        data.get(getAdapterPosition()).setSelected(false);
                        notifyDataSetChanged();
                        PickFilesActivity.selected--;
                        Intent intent = new Intent(PickFilesActivity.SELECT_REFRESH);
                        context.sendBroadcast(intent);
                    }
                }
            });
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<FileBean> list1 = orignalData;
            int count = list1.size();
            final List<FileBean> nlist = new ArrayList<FileBean>(count);
            FileBean filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list1.get(i);
                if (filterableString.getFilename().toLowerCase().contains(filterString)) {
                    nlist.add(list1.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces only the displayed list; orignalData keeps
            // every entry.
            data = (ArrayList<FileBean>) results.values;
            notifyDataSetChanged();
        }
    }
}
