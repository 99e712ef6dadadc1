package app.velvavel.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynolix.fragment.GoalGameTabFragment;
import com.cynolix.fragment.GoalLevelTabFragment;
import com.cynolix.fragment.GoalReportTabFragment;

/**
 * Goal details pager, in the order of the tabs: progress (GoalGameTabFragment), level
 * (GoalLevelTabFragment) and report (GoalReportTabFragment). Each page gets the goal index as the
 * int "_index" and the goal colour as "color".
 */
public class GoalDetailsPagerAdapter extends FragmentStatePagerAdapter {
    public final int numOfTabs;
    public final int goalIndex;
    public final String color;

    public GoalDetailsPagerAdapter(FragmentManager fm, int numOfTabs, int goalIndex, String color) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.goalIndex = goalIndex;
        this.color = color;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new GoalGameTabFragment();
                break;
            case 1:
                fragment = new GoalLevelTabFragment();
                break;
            default:
                fragment = new GoalReportTabFragment();
                break;
        }
        Bundle args = new Bundle();
        args.putInt("_index", goalIndex);
        args.putString("color", color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
