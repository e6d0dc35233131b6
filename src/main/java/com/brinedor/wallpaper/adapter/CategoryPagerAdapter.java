/*
 * Supplies the fragments for a view pager: one CategoryDetailFragment per entry of the category
 * string array, each given the matching integer from the tag array as its "TagId" argument, plus
 * one AdLockScreenFragment after the last category when showAllTab is set. getCount decides
 * whether that extra position exists, and getItem recognises it as the index equal to the number
 * of categories.
 */
package com.brinedor.wallpaper.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brinedor.wallpaper.fragment.AdLockScreenFragment;
import com.brinedor.wallpaper.fragment.CategoryDetailFragment;

import zedge.pinterest.images.background.hd.pictures.R;

/**
 * Pager adapter for the category pages, optionally followed by an ad page.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private final String[] categoryNames;
    private final int[] categoryTags;

    private boolean showAllTab;

    public CategoryPagerAdapter(FragmentManager fm, Context context, boolean showAllTab) {
        super(fm);
        this.context = context;
        Resources res = this.context.getResources();
        categoryNames = res.getStringArray(R.array.category);
        // Both arrays are read by the same index in getItem, so the tag array needs at least as
        // many entries as the name array.
        categoryTags = res.getIntArray(R.array.categoryTags);
        this.showAllTab = showAllTab;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // With three categories and showAllTab true, the count is 4 and position 3 is the ad page,
        // while positions 0 to 2 read categoryTags[0] to categoryTags[2].
        if (position == categoryNames.length) {
            fragment = new AdLockScreenFragment();
        } else {
            fragment = new CategoryDetailFragment();

            // Add arguments to fragment
            Bundle bundle = new Bundle();
            bundle.putInt("TagId", categoryTags[position]);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        if (showAllTab) {
            return categoryNames.length + 1;
        } else {
            return categoryNames.length;
        }
    }
}
