/*
 * Shows contacts by name and number from a list shared with a lazily built ContactFilter. Row taps
 * are handed back to the hosting AddDiaryTaskActivity as an adapter position.
 */
package com.ixdatix.spucommunicator.mydiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.bean.ContactBean;
import com.ixdatix.spucommunicator.mydiary.filter.ContactFilter;

import java.util.List;

public class PhonebookAdapter extends RecyclerView.Adapter<PhonebookAdapter.ContactViewHolder> implements Filterable {

    /**
     * This list is public, getData returns it, and the filter is built with this same reference.
     */
    public List<ContactBean> contactList;
    ContactFilter filter;
    private Context context;

    public PhonebookAdapter(List<ContactBean> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
    }

    public List<ContactBean> getData() {
        return contactList;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        ContactBean contact = contactList.get(position);
        holder.tvContactName.setText(contact.getContactName());
        holder.tvPhoneNumber.setText(contact.getContactNumber());
    }

    @Override
    public int getItemCount() {
        // There is no null check, unlike PhoneTaskAdapter, so contactList must be non-null before
        // the RecyclerView asks for its count.
        return contactList.size();
    }

    @Override
    public ContactFilter getFilter() {
        // Built on the first request with the list held at that moment, then reused.
        if (filter == null) {
            filter = new ContactFilter(contactList, this);
        }
        return filter;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        ImageView ivContactImage;
        TextView tvContactName;
        TextView tvPhoneNumber;
        LinearLayout lvContactId;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);

            // Nothing in this adapter sets ivContactImage, so it shows whatever the item_contact
            // layout defines.
            ivContactImage = itemView.findViewById(R.id.ivContactImage);
            tvContactName = itemView.findViewById(R.id.tvContactName);
            tvPhoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
            lvContactId = itemView.findViewById(R.id.lvContactId);

            // The cast requires the adapter's context to be an AddDiaryTaskActivity; any other
            // context throws ClassCastException on tap. The position refers to the adapter's
            // current list, so the activity must index that same list.
            lvContactId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddDiaryTaskActivity) context).displayDataContact(getAdapterPosition());
                }
            });
        }
    }
}
