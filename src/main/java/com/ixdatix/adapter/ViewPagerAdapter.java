/*
 * Supplies ViewPager pages, each a full-size ZoomImageView that Glide fills from one image URL
 * while blur_image stands in as the thumbnail. The view itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. A null list gives
 * zero pages.
 */
package com.ixdatix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ixdatix.spucommunicator.PdfViewer.Utils.ZoomImageView;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

/**
 * Pages of the image gallery: one zoomable image per URL.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> images;

    public ViewPagerAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ZoomImageView image = new ZoomImageView(activity);
        // The blur_image request is passed as a thumbnail, so it shows until the full image
        // arrives.
        Glide.with(activity).load(images.get(position)).thumbnail(Glide.with(activity).load(R.drawable.blur_image)).into(image);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The returned view is the key ViewPager later passes back to isViewFromObject and
        // destroyItem.
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
