package app.velvavel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynolix.customview.CirculerTextView;
import com.cynolix.fragment.LeaderboardTabFragment;

import java.util.List;

/**
 * Leaderboard pager: one LeaderboardTabFragment per unit, in tabTypes order (0 business unit,
 * 1 function unit, 2 all). Each page gets its index as text in "_index" plus both unit names,
 * the skill id, the goal colour and the goal index.
 */
public class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {
    public final int numOfTabs;
    public final String businessUnit;
    public final String functionUnit;
    public final String skillId;
    public final String color;
    public final int goalIndex;
    public final List<String> tabTypes;
    public final int maxNameLength;

    public LeaderboardPagerAdapter(FragmentManager fm, int numOfTabs, String businessUnit, String functionUnit,
                                   String skillId, String color, int goalIndex, List<String> tabTypes,
                                   int maxNameLength) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.businessUnit = businessUnit;
        this.functionUnit = functionUnit;
        this.skillId = skillId;
        this.color = color;
        this.goalIndex = goalIndex;
        this.tabTypes = tabTypes;
        this.maxNameLength = maxNameLength;
    }

    @Override
    public Fragment getItem(int position) {
        LeaderboardTabFragment fragment = new LeaderboardTabFragment();
        Bundle args = new Bundle();
        args.putString("_index", String.valueOf(position));
        args.putString("business_unit", businessUnit);
        args.putString("function_unit", functionUnit);
        args.putString("skill_id", skillId);
        args.putString("color", color);
        args.putInt("goalIndex", goalIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabTypes.size() ? tabTypes.get(position) : "";
    }

    /**
     * The custom view of a tab: its unit name on one line, no wider than the longest unit name.
     * The id android.R.id.text1 lets the TabLayout apply its text colours to it.
     */
    public View getTabView(int position, Context context) {
        CirculerTextView tabText = new CirculerTextView(context);
        tabText.setId(android.R.id.text1);
        tabText.setText(getPageTitle(position));
        tabText.setGravity(Gravity.CENTER);
        tabText.setSingleLine(true);
        tabText.setEllipsize(TextUtils.TruncateAt.END);
        if (maxNameLength > 0) {
            tabText.setMaxEms(maxNameLength);
        }
        return tabText;
    }
}
