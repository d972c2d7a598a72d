/*
 * Shows NotificationBean titles as a radio-style list with exactly one checked row, tracked by
 * lastPos. On creation it preselects the entry whose type string equals the light colour saved in
 * SettingsPreference, or index 1 when lights are off or no colour is saved. Binding draws an on or
 * off radio icon by comparing each position with lastPos. A click moves the check to the tapped
 * row. The constructor reads index 0 or 1 directly, so the list needs at least two entries.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.NotificationBean;

import java.util.List;

public class LightsColorAdapter extends RecyclerView.Adapter<LightsColorAdapter.ViewHolder> {

    private List<NotificationBean> data;
    /**
     * -1 means no row is checked; it stays -1 when the saved colour matches no entry.
     */
    private int lastPos = -1;
    private Context context;
    private SettingsPreference settingsPreference;

    public LightsColorAdapter(Context c, List<NotificationBean> dat) {
        context = c;
        data = dat;
        settingsPreference = new SettingsPreference(context);

        selectedPos();
    }


    /**
     * Compares each entry's getType().toString() with the saved string, trying index 0 first and
     * then index 2 onward; the first match wins. For example, a saved colour equal to entry 3's
     * type sets lastPos to 3 and flags entry 3.
     */
    private void selectedPos() {
        // mark the entry matching the saved light color; index 1 is never matched
        if (settingsPreference.isLight() && settingsPreference.getLightColor() != null) {
            if (data.get(0).getType().toString().equals(settingsPreference.getLightColor())) {
                lastPos = 0;
                data.get(0).setSelected(true);
            } else {
                for (int i = 2; i < data.size(); i++) {
                    if (data.get(i).getType().toString().equals(settingsPreference.getLightColor())) {
                        lastPos = i;
                        data.get(i).setSelected(true);
                        break;
                    }
                }
            }
        } else {// no saved light color: select the default entry
            lastPos = 1;
            data.get(1).setSelected(true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ringtones, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final NotificationBean bean = data.get(i);
        viewHolder.tvToness.setText(bean.getTitle());
        // The icon follows lastPos rather than the bean's selected flag.
        if (lastPos == i) {
            viewHolder.tvToness.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_on_focused_holo_dark, 0);
        } else {
            viewHolder.tvToness.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_radio_off_focused_holo_dark, 0);
        }

    }

    @Override
    public int getItemCount() {
        if (data != null && data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvToness;

        public ViewHolder(View v) {
            super(v);
            tvToness = (TextView) v.findViewById(R.id.tvToness);
            tvToness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the old entry's flag before moving lastPos leaves at most one
                    // flagged bean after a click. The full refresh redraws the previously checked
                    // row as unchecked. Nothing here writes the choice back to SettingsPreference.
                    if (lastPos != -1) {
                        data.get(lastPos).setSelected(false);
                    }
                    lastPos = getAdapterPosition();
                    data.get(getAdapterPosition()).setSelected(true);
                    notifyDataSetChanged();
                }
            });
        }
    }

}
