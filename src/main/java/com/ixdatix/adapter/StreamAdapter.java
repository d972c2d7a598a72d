/*
 * Lists stream entries by name in a RecyclerView. When a name is tapped, it hands the entry's
 * stream id and name to the hosting NewUserActivity. The forWhat string given at construction
 * picks the call: "Stream", compared ignoring case, calls getStream, and any other value calls
 * getSemester. getFilter offers a StreamFilter built lazily over the data list and this adapter.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.Filter.StreamFilter;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.spucommunicator.sudiary.bean.StreamBean;
import com.ixdatix.spucommunicator.NewUserActivity;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.ViewHolder> {

    public ArrayList<StreamBean> data;
    private ArrayList<StreamBean> vdList;
    private Context context;
    private Fragment fragment;
    private StreamFilter filter;
    private ConnectionDetector connectionDetector;
    private AlertDialog alertDialog;
    private String  forWhat;

    /**
     * The context must be a NewUserActivity, because the click handler casts it to that class.
     */
    public StreamAdapter(Context context, ArrayList<StreamBean> datas, String forWhat) {
        this.context = context;
        this.fragment = fragment;
        this.data = datas;
        this.vdList = new ArrayList<>();
        this.forWhat = forWhat;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_category, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Creates the filter on the first call and returns that same instance afterwards. The filter
     * is built with whatever list data held at that first call.
     */
    public StreamFilter getFilter() {
        if (filter == null) {
            filter = new StreamFilter(data, this);
        }
        return filter;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StreamBean vidi = data.get(position);
        holder.tvCat.setText(vidi.getName());

        // A new listener is set on each bind, so it captures the entry now shown at this position
        // and replaces the one from any earlier bind.
        holder.tvCat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (forWhat.equalsIgnoreCase("Stream")) {
                    Log.e("Category Id==", vidi.getStreem_id());
                    String cat = vidi.getName();
                    ((NewUserActivity) context).getStream(vidi.getStreem_id(), cat);
                }else{
                    Log.e("Category Id==", vidi.getStreem_id());
                    String cat = vidi.getName();
                    ((NewUserActivity) context).getSemester(vidi.getStreem_id(), cat);

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0)
            return data.size();
        else
            return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCat;

        public ViewHolder(View view) {
            super(view);
            tvCat = (TextView) view.findViewById(R.id.tvCategory);
            // Each new holder replaces the adapter's single connectionDetector field with a new
            // instance built from the same context.
            connectionDetector = new ConnectionDetector(context);
        }


    }


    /**
     * Returns the list created in the constructor, the same object on every call.
     */
    public List<StreamBean> vidList() {
        return vdList;
    }

}
