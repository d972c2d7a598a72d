/*
 * Shows NotificationBean entries as a RecyclerView list with a radio drawable per row and tracks
 * one chosen tone. The constructor preselects a row from SettingsPreference and stores it both in
 * lastPos and in the bean's selected flag. Binding reads only lastPos. Clicking a row stops any
 * playing preview, plays that entry's ringtone except on row 1, moves the selection and rebinds
 * all rows.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.preference.SettingsPreference;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.bean.NotificationBean;

import java.util.List;

public class TonesAdapter extends RecyclerView.Adapter<TonesAdapter.ViewHolder> {
    private Context context;
    private List<NotificationBean> data;
    /**
     * Preview ringtone. It is built from row 0 up front so onClick can always call isPlaying() on
     * it.
     */
    Ringtone r;
    private int lastPos = -1;
    private SettingsPreference settingsPreference;


    public TonesAdapter(Context context, List<NotificationBean> data) {

        this.context = context;
        this.data = data;
        settingsPreference = new SettingsPreference(context);

        // Preselection reads row 0 in every case, and reads row 1 when the tone setting is off or
        // null, so those rows must exist.
        selectedPos();

        r = RingtoneManager.getRingtone(context, data.get(0).getUri());

    }

    /**
     * The literal "abcHits" or a match with row 0's URI string selects row 0. Otherwise only rows
     * from 2 up are compared, so row 1 is chosen only when tone is off or unset. Example: a stored
     * tone equal to row 4's URI string sets lastPos to 4. No match leaves lastPos at -1, and no
     * row is selected.
     */
    private void selectedPos() {

        if (settingsPreference.isTone() && settingsPreference.getTone() != null) {


            if (settingsPreference.getTone().equals("abcHits")) {
                lastPos = 0;
                data.get(0).setSelected(true);
            } else {
                if (data.get(0).getUri().toString().equals(settingsPreference.getTone())) {
                    lastPos = 0;
                    data.get(0).setSelected(true);
                    return;
                }
                for (int i = 2; i < data.size(); i++) {
                    if (data.get(i).getUri().toString().equals(settingsPreference.getTone())) {
                        lastPos = i;
                        data.get(i).setSelected(true);

                        return;
                    }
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

        holder.tvTone.setText(notificationBean.getTitle());

        // The radio state comes from lastPos, not from the bean's selected flag.
        if (lastPos == position) {
            holder.tvTone.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.btn_radio_on_focused_holo_dark, 0);

        } else {
            holder.tvTone.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.drawable.btn_radio_off_focused_holo_dark, 0);


        }

    }

    @Override
    public int getItemCount() {

        return (data != null && data.size() > 0) ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTone = (TextView) itemView.findViewById(R.id.tvToness);
            tvTone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Row 1 neither stops nor starts a preview. Any other row stops the current
                    // preview before starting its own.
                    if (getAdapterPosition() != 1) {
                        if (r.isPlaying()) {
                            r.stop();
                        }

                        r = RingtoneManager.getRingtone(context, data.get(getAdapterPosition()).getUri());
                        r.play();
                    }

                    if (lastPos != -1) {

                        data.get(lastPos).setSelected(false);
                    }
                    lastPos = getAdapterPosition();
                    data.get(getAdapterPosition()).setSelected(true);
                    // Rebinds every row so the old radio turns off and the new one turns on.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
