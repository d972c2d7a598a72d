/*
 * Lists colleges by name, and tapping a row picks that college: the tap casts the context to
 * NewUserActivity and calls displayDataContact with the college id and name. The row layout also
 * has a phone-number view, which every holder hides. getFilter supplies a CollegeFilter built from
 * the current list and this adapter, which is how search narrows the rows. contactList is public,
 * and getData returns that same reference.
 */
package com.ixdatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.Filter.CollegeFilter;
import com.ixdatix.bean.ClgBean;
import com.ixdatix.spucommunicator.NewUserActivity;
import com.ixdatix.spucommunicator.R;

import java.util.List;

public class CollegeListAdater extends RecyclerView.Adapter<CollegeListAdater.ContactViewHolder> implements Filterable {
    public List<ClgBean> contactList;
    private Context context;
    private String status;

    public List<ClgBean> getData() {
        return contactList;
    }

    public CollegeListAdater(List<ClgBean> contactList, Context context, String status) {
        this.contactList = contactList;
        this.context = context;
        this.status = status;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        final ClgBean contact = contactList.get(position);
        holder.tvContactName.setText(contact.getName());
    }

    @Override
    public int getItemCount() {
        // No null check here, so a null list throws on the first layout pass rather than showing
        // zero rows.
        return contactList.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView tvContactName;
        TextView tvPhoneNumber;
        LinearLayout lvContactId;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContactName = itemView.findViewById(R.id.tvContactName);
            tvPhoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
            tvPhoneNumber.setVisibility(View.GONE);

            lvContactId = itemView.findViewById(R.id.lvContactId);
            lvContactId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NewUserActivity) context).displayDataContact(contactList.get(getAdapterPosition()).getCollege_id(), contactList.get(getAdapterPosition()).getName());

                }
            });

        }

    }

    CollegeFilter filter;

    @Override
    public CollegeFilter getFilter() {
        // The filter is created once, on first request, and reused afterwards; it is given the
        // list held at that moment.
        if (filter == null) {
            filter = new CollegeFilter(contactList, this);
        }
        return filter;
    }
}
