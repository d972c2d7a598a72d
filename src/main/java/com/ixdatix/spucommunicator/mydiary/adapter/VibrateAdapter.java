/*
 * Shows NotificationBean entries as a RecyclerView list with a radio drawable per row and tracks
 * one chosen vibration. The constructor preselects a row by comparing each bean's type string with
 * the stored vibrate value. A click only moves lastPos and the selected flags and then rebinds all
 * rows; it plays no preview.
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

public class VibrateAdapter extends RecyclerView.Adapter<VibrateAdapter.ViewHolder> {
    private Context context;
    private List<NotificationBean> data;
    /**
     * Selected row index, or -1 when no stored value matched. onBindViewHolder draws the radios
     * from it.
     */
    private int lastPos = -1;
    private SettingsPreference settingsPreference;


    public VibrateAdapter(Context context, List<NotificationBean> data) {
        this.context = context;
        this.data = data;
        settingsPreference = new SettingsPreference(context);

        selectedPos();
    }

    /**
     * Row 0 is checked first, then rows from 2 up. Row 1 is never compared and is the default when
     * vibrate is off or its value is null, so the list needs two entries in that case. Example: a
     * stored value equal to row 3's getType().toString() gives lastPos 3. No match leaves -1 and
     * no row selected.
     */
    private void selectedPos() {

        if (settingsPreference.isVibrate() && settingsPreference.getVibrate() != null) {

            if (data.get(0).getType().toString().equals(settingsPreference.getVibrate())) {
                lastPos = 0;
                data.get(0).setSelected(true);
                return;
            }

            for (int i = 2; i < data.size(); i++) {

                if (data.get(i).getType().toString().equals(settingsPreference.getVibrate())) {
                    lastPos = i;
                    data.get(i).setSelected(true);
                    return;
                }
            }

        } else {
            lastPos = 1;
            data.get(1).setSelected(true);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_ringtones, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        NotificationBean notificationBean = data.get(position);

        holder.tvToness.setText(notificationBean.getTitle());

        if (lastPos == position) {
            holder.tvToness.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.btn_radio_on_focused_holo_dark, 0);

        } else {
            holder.tvToness.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.btn_radio_off_focused_holo_dark, 0);


        }
    }

    @Override
    public int getItemCount() {

        // A null or empty list reports zero rows.
        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvToness;

        public ViewHolder(View itemView) {
            super(itemView);
            tvToness = (TextView) itemView.findViewById(R.id.tvToness);
            tvToness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears the previous row's flag only when one was set, so the first pick
                    // after no match never indexes -1.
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
