/*
 * Shows video categories as tappable labels for HomeVideosActivity, which the context must be
 * because a tap casts it and calls its filterData with the category's id and name. The click
 * handler is attached once, when the holder is created, rather than on each bind. It looks up the
 * row through getAdapterPosition at tap time, so a recycled holder reports the category it
 * currently shows. The category list is held by reference, and a null list yields no rows.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.bean.VideoBean;
import com.ixdatix.bean.VideoCatBean;
import com.ixdatix.spucommunicator.HomeVideosActivity;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapterVideoAdmin extends RecyclerView.Adapter<CategoryAdapterVideoAdmin.ViewHolder>
{
    Context context;
    private List<VideoCatBean> data;
    private ConnectionDetector connectionDetector;
    private AlertDialog alertDialog;
    private ArrayList<VideoBean> vdList;
    private String id;

    public CategoryAdapterVideoAdmin(Context context, List<VideoCatBean> data)
    {
            this.context = context;
            this.data = data;
            vdList=new ArrayList();
        }



    @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_category,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position)
        {
            // Binding only sets the label; the click handler already lives on the holder, so
            // nothing is reattached while scrolling.
            final VideoCatBean movie=data.get(position);
            holder.tvCat.setText(movie.getCat_name());

        }

        @Override
        public int getItemCount()
        {
            if(data != null && data.size() > 0)
                return data.size();
            else
                return 0;
        }

    public List<VideoBean> vidList(){
        return vdList;
    }
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public TextView tvCat;
            public ViewHolder(@NonNull View itemView)
            {
                super(itemView);
                tvCat=itemView.findViewById(R.id.tvCategory);
                connectionDetector = new ConnectionDetector(context);

                tvCat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeVideosActivity) context).filterData(data.get(getAdapterPosition()).cat_id,data.get(getAdapterPosition()).cat_name);
                    }
                });
            }

        }
    }
