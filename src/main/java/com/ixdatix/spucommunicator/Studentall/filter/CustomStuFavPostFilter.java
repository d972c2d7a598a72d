package com.ixdatix.spucommunicator.Studentall.filter;

import com.ixdatix.Filter.ListFilter;
import com.ixdatix.bean.SDPBean;
import com.ixdatix.spucommunicator.Studentall.adapter.StudentFavWallpostAdapter;

import java.util.List;

/**
 * Search of the favourite student posts: keeps the full list, so each query narrows the adapter's
 * rows from all posts. A post stays when its author or its description contains the query,
 * ignoring case; an empty query gives the full list back.
 */
public class CustomStuFavPostFilter extends ListFilter<SDPBean> {
    private StudentFavWallpostAdapter adapter;

    public CustomStuFavPostFilter(List<SDPBean> postList, StudentFavWallpostAdapter adapter) {
        super(postList);
        this.adapter = adapter;
    }

    @Override
    protected boolean matches(SDPBean post, String query) {
        return post.getPost_by().toUpperCase().contains(query) || post.getDes().toUpperCase().contains(query);
    }

    @Override
    protected void publish(List<SDPBean> posts) {
        adapter.postList = posts;
        adapter.notifyDataSetChanged();
    }
}
