package app.velvavel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages through a list of ready-made fragments, one page per fragment, in list order.
 */
public class FragmentListAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
