/*
 * Wraps a list in a FragmentPagerAdapter and serves each element as a page, cast to Fragment. A
 * null list gives zero pages.
 */
package com.obdalio.gzj.gzj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class PagerAdapter<T>  extends FragmentPagerAdapter {
    private List<T> list;
    public PagerAdapter(List<T> list,FragmentManager manager) {
        super(manager);
        this.list=list;
        // Commits an empty transaction on the given manager; allowing state loss means it does not
        // throw if state has already been saved.
        manager.beginTransaction().commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every element must be a Fragment or this cast throws. With a null list the count is 0,
        // so this is not reached.
        return (Fragment) list.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
