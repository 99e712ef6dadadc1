/*
 * Builds the pages of a tabbed pager. Position 0 becomes an AssignedFragment and any other
 * position a LearnFragment. Each page gets the same skill id and data strings plus its own
 * position.
 */
package app.velvavel.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cynolix.fragment.AssignedFragment;
import com.cynolix.fragment.LearnFragment;
import com.cynolix.vo.LearningCoursesVO;

/**
 * Courses pager: page 0 is the "Assigned" tab, page 1 the "Recommended" (learning) tab. Both pages
 * read their lists from activityRef.courseAssignVO and get "_index", "skill_id" and "data".
 */
public class CoursesPagerAdapter extends FragmentStatePagerAdapter {
    public final int numOfTabs;
    public final LearningCoursesVO courses;
    public final String skillId;
    public final String data;

    public CoursesPagerAdapter(FragmentManager fm, int numOfTabs, LearningCoursesVO courses, String skillId,
                               String data) {
        super(fm);
        this.numOfTabs = numOfTabs;
        this.courses = courses;
        this.skillId = skillId;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // With numOfTabs at 3, positions 1 and 2 both get a LearnFragment, told apart only by
        // _index.
        if (position == 0) {
            fragment = new AssignedFragment();
        } else {
            fragment = new LearnFragment();
        }
        Bundle args = new Bundle();
        // The position is stored as a string, for example "1", so readers must parse it.
        args.putString("_index", String.valueOf(position));
        args.putString("skill_id", skillId);
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
