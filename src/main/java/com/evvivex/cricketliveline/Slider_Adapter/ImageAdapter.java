/*
 * Feeds a ViewPager a fixed set of 15 pages, each a fresh inflation of the match list layout that
 * is added to the container when the pager asks for it and removed again when the pager discards
 * it.
 */
package com.evvivex.cricketliveline.Slider_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.evvivex.cricketliveline.R;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    LayoutInflater inflater;
    ArrayList<String> arrayList = new ArrayList<>();


    public ImageAdapter(Context context, ArrayList<String> arrayList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fixed page count; the pager requests positions 0 to 14 and never more.
        return 15;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast needs the layout's root view to be a LinearLayout, as does the one in
        // destroyItem; any other root type throws ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with attachToRoot false and then added by hand, so the object
        // returned is the page itself rather than the container.
        View pageLayout = inflater.inflate(R.layout.cricket_home_mtach_list_layout, container, false);
        container.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
