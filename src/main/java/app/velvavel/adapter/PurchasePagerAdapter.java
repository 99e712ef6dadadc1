package app.velvavel.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynolix.fragment.PurchaseTabFragment;

/**
 * One PurchaseTabFragment per tab. "_index" is the page number as text ("0" XP balance, "1"
 * rewards, "2" redemption history) and "limitVal" the minimum balance for a redemption.
 */
public class PurchasePagerAdapter extends FragmentStatePagerAdapter {
    public final int numOfTabs;
    public final String limitVal;

    public PurchasePagerAdapter(FragmentManager fm, int numOfTabs, String limitVal) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.limitVal = limitVal;
    }

    @Override
    public Fragment getItem(int position) {
        PurchaseTabFragment fragment = new PurchaseTabFragment();
        Bundle args = new Bundle();
        args.putString("_index", String.valueOf(position));
        args.putString("limitVal", limitVal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
