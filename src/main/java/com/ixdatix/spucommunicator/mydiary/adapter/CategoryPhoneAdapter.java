/*
 * Shows categories inside a Dialog supplied by the caller, using the same row layout and gradient
 * swatch. Tapping a name hands that category's name and id to a new TestBroadCast through
 * displayData and then cancels the dialog. The list is read by position at click time, from the
 * same list the rows were bound from.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.Receiver.TestBroadCast;
import com.ixdatix.spucommunicator.mydiary.bean.CategoryBean;

import java.util.List;

public class CategoryPhoneAdapter extends RecyclerView.Adapter<CategoryPhoneAdapter.ViewHolder> {

    private List<CategoryBean> data;
    private Context context;
    /**
     * The dialog that hosts this list; it is closed after a category is picked.
     */
    private Dialog db;

    public CategoryPhoneAdapter(Context c, List<CategoryBean> dat, Dialog d) {
        context = c;
        data = dat;
        db = d;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Turns the bean's three colour strings into a top-to-bottom gradient with square corners; an
     * unparsable string makes Color.parseColor throw.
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
        // Null or empty data yields zero rows.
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

            // The name and id are read straight from the bean's fields at the clicked position.
            // displayData runs before cancel, so the choice is handed on before the dialog goes
            // away.
            tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestBroadCast tb = new TestBroadCast();
                    tb.displayData(data.get(getAdapterPosition()).cat_name, data.get(getAdapterPosition()).cat_id);
                    db.cancel();

                }
            });
        }

    }


}
