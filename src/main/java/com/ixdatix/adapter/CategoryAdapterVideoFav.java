/*
 * Lists video categories as tappable labels on FavoriteVideoTActivity, so any other context fails
 * with a ClassCastException on the first tap. Tapping a label casts the context to that activity
 * and calls its filterData with the category id and name. Each holder gets its click handler once,
 * in its constructor, and resolves which category was tapped through getAdapterPosition when the
 * tap happens. Because of that, moving a holder to another row needs no new handler. A null
 * category list counts as zero rows.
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
import com.ixdatix.spucommunicator.FavoriteVideoTActivity;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapterVideoFav extends RecyclerView.Adapter<CategoryAdapterVideoFav.ViewHolder>
{
    Context context;
    private List<VideoCatBean> data;
    private ConnectionDetector connectionDetector;
    private AlertDialog alertDialog;
    private ArrayList<VideoBean> vdList;
    private String id;

    public CategoryAdapterVideoFav(Context context, List<VideoCatBean> data)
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
            final VideoCatBean movie=data.get(position);
            // Only the label is set per bind; the tap handler is already on the holder.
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
                // Every holder created overwrites this shared adapter field with a new detector,
                // so it ends up holding the latest one.
                connectionDetector = new ConnectionDetector(context);

                tvCat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FavoriteVideoTActivity) context).filterData(data.get(getAdapterPosition()).cat_id,data.get(getAdapterPosition()).cat_name);
                    }
                });
            }

        }
    }
