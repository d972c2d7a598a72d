/*
 * Shows categories with the same row layout and gradient swatch, and tapping a name opens
 * CategoryMasterActivity in edit mode. That screen gets the category's name, id and three colour
 * strings as Intent extras. Unlike the other category adapters, the click listener is set in
 * onBindViewHolder. It captures the bound bean, so no position lookup is needed at click time.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.CategoryMasterActivity;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    private List<CategoryBean> data;
    private Context context;

    public CategoryListAdapter(Context c, List<CategoryBean> dat) {
        context = c;
        data = dat;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Three-colour top-to-bottom gradient with square corners; an unparsable colour string makes
     * Color.parseColor throw and the bind fail.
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
        final CategoryBean bean = data.get(i);
        viewHolder.tvCategory.setText(bean.getCat_name());
        viewHolder.tvColor.setBackground(setColor(bean));
        // A fresh listener on every bind replaces the one left by the previous bind, so a recycled
        // row never opens the category it showed before.
        viewHolder.tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cat_id = bean.getCat_id();
                Intent i = new Intent(context, CategoryMasterActivity.class);
                i.putExtra("action", "edit");
                i.putExtra("cat", bean.getCat_name());
                // The int id is sent as a String by concatenating it with an empty string, so id 7
                // arrives as "7" and must be read as a String extra.
                i.putExtra("cat_id", "" + cat_id);
                i.putExtra("color1", bean.getCat_color1());
                i.putExtra("color2", bean.getCat_color2());
                i.putExtra("color3", bean.getCat_color3());

                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows instead of throwing.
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
        }

    }


}
