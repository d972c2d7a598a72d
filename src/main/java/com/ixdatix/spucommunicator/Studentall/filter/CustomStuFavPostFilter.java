package com.ixdatix.spucommunicator.Studentall.filter;

import android.widget.Filter;

import com.ixdatix.bean.SDPBean;
import com.ixdatix.spucommunicator.Studentall.adapter.StudentFavWallpostAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the favourite student posts: keeps the full list, so each query narrows the adapter's
 * rows from all posts. A post stays when its author or its description contains the query,
 * ignoring case; an empty query gives the full list back.
 */
public class CustomStuFavPostFilter extends Filter {
    private List<SDPBean> postList;
    private StudentFavWallpostAdapter adapter;

    public CustomStuFavPostFilter(List<SDPBean> postList, StudentFavWallpostAdapter adapter) {
        this.postList = postList;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
        FilterResults results = new FilterResults();
        if (filter != null && filter.length() > 0) {
            String query = filter.toString().toUpperCase();
            List<SDPBean> list = new ArrayList<>();
            for (SDPBean post : postList) {
                if (post.getPost_by().toUpperCase().contains(query) || post.getDes().toUpperCase().contains(query)) {
                    list.add(post);
                }
            }
            results.count = list.size();
            results.values = list;
        } else {
            results.count = postList.size();
            results.values = postList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence filter, FilterResults results) {
        adapter.postList = (List<SDPBean>) results.values;
        adapter.notifyDataSetChanged();
    }
}
