package com.ixdatix.spucommunicator.mydiary.filter;

import android.widget.Filter;

import com.ixdatix.spucommunicator.mydiary.adapter.PhonebookAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the contact picker: keeps contactList as the full source, so each query narrows the
 * adapter's rows from all contacts. A contact matches when its name or number contains the query.
 * The adapter's list is replaced, so positions tapped afterwards index the filtered rows.
 */
public class ContactFilter extends Filter {
    PhonebookAdapter phonebookAdapter;
    private List<ContactBean> contactList;

    public ContactFilter(List<ContactBean> contactList, PhonebookAdapter phonebookAdapter) {
        this.phonebookAdapter = phonebookAdapter;
        this.contactList = contactList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();

        if (filter != null && filter.length() > 0) {
            filter = filter.toString().toUpperCase();
            List<ContactBean> list = new ArrayList<>();
            for (int i = 0; i < contactList.size(); i++) {
                ContactBean bean = contactList.get(i);
                if (bean.getContactName().toUpperCase().contains(filter.toString()) || bean.getContactNumber().contains(filter.toString())) {
                    list.add(bean);
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            results.count = contactList.size();
            results.values = contactList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults filterResults) {
        phonebookAdapter.contactList = (List<ContactBean>) filterResults.values;
        phonebookAdapter.notifyDataSetChanged();
    }
}
