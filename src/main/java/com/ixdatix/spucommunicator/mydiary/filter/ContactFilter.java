package com.ixdatix.spucommunicator.mydiary.filter;

import com.ixdatix.Filter.ListFilter;
import com.ixdatix.spucommunicator.mydiary.adapter.PhonebookAdapter;
import com.ixdatix.spucommunicator.mydiary.bean.ContactBean;

import java.util.List;

/**
 * Search of the contact picker: keeps contactList as the full source, so each query narrows the
 * adapter's rows from all contacts. A contact matches when its name or number contains the query.
 * The adapter's list is replaced, so positions tapped afterwards index the filtered rows.
 */
public class ContactFilter extends ListFilter<ContactBean> {
    PhonebookAdapter phonebookAdapter;

    public ContactFilter(List<ContactBean> contactList, PhonebookAdapter phonebookAdapter) {
        super(contactList);
        this.phonebookAdapter = phonebookAdapter;
    }

    @Override
    protected boolean matches(ContactBean bean, String query) {
        return bean.getContactName().toUpperCase().contains(query) || bean.getContactNumber().contains(query);
    }

    @Override
    protected void publish(List<ContactBean> contacts) {
        phonebookAdapter.contactList = contacts;
        phonebookAdapter.notifyDataSetChanged();
    }
}
