/*
 * Shows categories as rows with a name and a three-colour vertical gradient swatch, and tapping a
 * row's name passes that row's position to the hosting AddDiaryTaskActivity through displayData.
 * The click handler casts the stored context to AddDiaryTaskActivity, so the adapter must be
 * created with that activity as its context. The position it passes is an index into the same list
 * given to the constructor.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<CategoryBean> data;
    private Context context;

    public CategoryAdapter(Context c, List<CategoryBean> dat) {
        context = c;
        data = dat;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Builds a top-to-bottom gradient from the bean's three colour strings with square corners.
     * Color.parseColor throws IllegalArgumentException on an unparsable string, which would fail
     * the bind. A new drawable is made on every bind.
     */
    private GradientDrawable setColor(CategoryBean bean) {
        String color1 = bean.getCat_color1();
        String color2 = bean.getCat_color2();
        String color3 = bean.getCat_color3();

        int[] colors = {Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3)};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gd.setCornerRadius(0f);
        return gd;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CategoryBean bean = data.get(i);
        viewHolder.tvCategory.setText(bean.getCat_name());
        viewHolder.tvColor.setBackground(setColor(bean));
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be attached before any data
        // exists.
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvCategory, tvColor;

        public ViewHolder(View v) {
            super(v);
            tvColor = (TextView) v.findViewById(R.id.tvColor);
            tvCategory = (TextView) v.findViewById(R.id.tvCategory);

            // The listener is attached once per holder, and the position is read at click time, so
            // a recycled holder reports the row it currently shows.
            tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddDiaryTaskActivity) context).displayData(getAdapterPosition());
                }
            });
        }

    }


}
