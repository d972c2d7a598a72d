/*
 * Shows phone-call tasks as RecyclerView rows from the item_task layout. Each row shows the
 * contact name, the category, a three-colour category gradient and the alarm split into date and
 * time. The adapter and its inner ViewHolder share the public data list: binding reads from it,
 * and the holder's click handlers toggle selection, open a task view or start the dialer.
 * isDuringCall decides whether rows accept taps, and editMode decides whether checkboxes appear.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;
import com.ixdatix.spucommunicator.mydiary.filter.CustomTaskPhoneFilter;
import com.ixdatix.spucommunicator.mydiary.views.OpenTaskView;

import java.util.List;

public class PhoneTaskAdapter extends RecyclerView.Adapter<PhoneTaskAdapter.ViewHolder> implements Filterable {
    private static final String TAG = "PhoneTaskAdapter";
    private Context context;
    /**
     * This is the same reference getData returns and the filter is built with, so selection flags
     * set on its beans are seen by every holder of the list.
     */
    public List<PhoneTaskBean> data;
    private Animation animationFadeIn;
    /**
     * Only the value 1 makes the selection checkboxes visible in onBindViewHolder.
     */
    private int editMode;
    private CustomTaskPhoneFilter filter;
    private DataHelperDiary dataHelper;
    /**
     * Set only by the constructor and read as each ViewHolder is built, to enable or disable the
     * row and its phone icon.
     */
    private boolean isDuringCall;

    public PhoneTaskAdapter(Context context, List<PhoneTaskBean> data, int editMode,boolean isDuringCall) {
        this.context = context;
        this.data = data;
        this.editMode = editMode;
        this.isDuringCall=isDuringCall;
        this.animationFadeIn = AnimationUtils.loadAnimation(this.context, R.anim.fade_in);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        return new ViewHolder(view);
    }

    public List<PhoneTaskBean> getData() {
        return data;
    }

    /**
     * Builds a new top-to-bottom gradient on each call. Color.parseColor throws
     * IllegalArgumentException for any string it cannot parse, so all three category colours must
     * be valid colour strings such as "#RRGGBB".
     */
    private GradientDrawable setColor(PhoneTaskBean phoneTaskBean) {
        String cat_color1 = phoneTaskBean.getCat_color1();
        String cat_color2 = phoneTaskBean.getCat_color2();
        String cat_color3 = phoneTaskBean.getCat_color3();
        int[] colorInt = new int[]{
                Color.parseColor(cat_color1),
                Color.parseColor(cat_color2),
                Color.parseColor(cat_color3)};

        GradientDrawable mGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorInt);
        mGradient.setCornerRadius(0f);
        return mGradient;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PhoneTaskBean Task = data.get(position);
        holder.tvTask.setText(Task.getContactName());
        holder.tvCategory.setText(Task.getCat_name());
        // Both branches of the alarm check below overwrite these from/to values, so tvStart and
        // tvEnd end up showing the alarm.
        holder.tvStart.setText(Task.getPhone_from());
        holder.tvEnd.setText(Task.getPhone_to());
        holder.tvColor.setBackground(setColor(Task));
        // A bean whose alarm equals this exact string gets placeholder dashes in both fields
        // instead of a parsed date and time.
        if (Task.getPhone_alarm().equals("01-01-2000 06:00 AM")) {
            holder.tvStart.setText("--:--");
            holder.tvEnd.setText("--:--");
        } else {
            // Needs at least three space-separated parts, or the indexing throws
            // ArrayIndexOutOfBoundsException. For a value shaped like "DD-MM-YYYY hh:mm PM",
            // tvStart gets "DD-MM-YYYY" and tvEnd gets "hh:mm PM".
            String[] During = Task.getPhone_alarm().split(" ");
            String Start_Date = During[0];
            String Start_Time = During[1];
            String Time_zone = During[2];
            holder.tvStart.setText(Start_Date);
            holder.tvEnd.setText(Start_Time + " " + Time_zone);
        }
        holder.tvColor.setBackground(setColor(Task));

        // Outside edit mode 1, the checkbox visibility is left as the layout sets it. In edit
        // mode, the icon is reset from the bean on every bind because holders are recycled.
        if (editMode == 1) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            if (Task.isSelected()) {
                holder.ivCheck.setImageResource(R.drawable.btn_check_on_focused_holo_light);
            } else {
                holder.ivCheck.setImageResource(R.drawable.btn_check_off_focused_holo_dark);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0 rows.
        if (null != data && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }

    }

    @Override
    public CustomTaskPhoneFilter getFilter() {
        // Built on the first call with the list held at that moment, then reused on every later
        // call.
        if (filter == null) {
            filter = new CustomTaskPhoneFilter(data, this);
        }
        return filter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvColor;
        public TextView tvCategory;
        public TextView tvTask;
        public TextView tvStart;
        public TextView tvEnd;
        public TextView tvDiff;
        public ImageView ivCheck;
        public LinearLayout lrTaskView;
        public LinearLayout lrTaskPhone;
        public ImageView icphone;

        public ViewHolder(View itemView) {
            super(itemView);

            tvColor = (TextView) itemView.findViewById(R.id.tvColor);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            tvTask = (TextView) itemView.findViewById(R.id.tvTask);
            tvStart = (TextView) itemView.findViewById(R.id.tvStart);
            tvEnd = (TextView) itemView.findViewById(R.id.tvEnd);
            tvDiff = (TextView) itemView.findViewById(R.id.tvDiff);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
            icphone = itemView.findViewById(R.id.icphone);
            lrTaskView = (LinearLayout) itemView.findViewById(R.id.lrTaskView);
            lrTaskPhone = (LinearLayout) itemView.findViewById(R.id.lrTaskPhone);
            lrTaskPhone.setVisibility(View.VISIBLE);
            // Flips the selected flag of the bean at the holder's current adapter position and
            // swaps and fades the icon. notifyDataSetChanged then rebinds every row from its bean.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(getAdapterPosition()).isSelected()) {
                        data.get(getAdapterPosition()).setSelected(false);
                        ivCheck.setImageResource(R.drawable.btn_check_off_focused_holo_dark);
                        ivCheck.startAnimation(animationFadeIn);
                    } else {
                        data.get(getAdapterPosition()).setSelected(true);
                        ivCheck.setImageResource(R.drawable.btn_check_on_focused_holo_light);
                        ivCheck.startAnimation(animationFadeIn);
                    }
                    notifyDataSetChanged();
                }
            });

            // A disabled view does not fire its click listener, so outside a call neither the row
            // nor the phone icon responds to taps.
            if (isDuringCall) {
                lrTaskView.setEnabled(true);
                icphone.setEnabled(true);
            } else {
                lrTaskView.setEnabled(false);
                icphone.setEnabled(false);
            }

            // Opens the task through OpenTaskView with the bean's phone_id and mode argument 1,
            // where TaskAdapter passes 0.
            lrTaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int task_id = data.get(getAdapterPosition()).phone_id;
                    new OpenTaskView(task_id, 1, context);
                    notifyDataSetChanged();
                }
            });
            icphone.setOnClickListener(v -> {
                String contactNo = data.get(getAdapterPosition()).getContactNumber();
                // Numbers starting with "+91" or "0" are cut to their last 10 characters, and
                // shorter ones become "". For example, "+91" plus ten digits (13 characters) keeps
                // the ten digits, while "012345" becomes "" and fails below. Numbers without
                // either prefix are checked unchanged, so an 11-digit one is rejected.
                if (contactNo.startsWith("+91") || contactNo.startsWith("0")) {
                    if (contactNo.length() >= 10) {
                        contactNo = contactNo.substring(contactNo.length() - 10);
                    } else
                        contactNo = "";
                }
                if (contactNo.length() == 10) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The trimmed copy only decides validity; the dial URI uses the stored number
                    // as it is. ACTION_DIAL opens the dialer without placing the call.
                    intent.setData(Uri.parse("tel:" + data.get(getAdapterPosition()).getContactNumber()));
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_mobile), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
