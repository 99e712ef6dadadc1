/*
 * Each group position maps to a key in groups, and that key looks up the group's children in the
 * HashMap. Subclasses add only the two row views. Lookups use G's equals and hashCode, so equal
 * group keys share one child list.
 */
package app.velvavel.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * An expandable list of groups, each with the children the map holds for it (none when absent).
 * Ids are positions. QuestionAdapter and ExplanationAdapter draw the rows.
 */
public abstract class GroupedListAdapter<G, C> extends BaseExpandableListAdapter {
    public final Context context;
    public final List<G> groups;
    public final HashMap<G, List<C>> children;

    public GroupedListAdapter(Context context, List<G> groups, HashMap<G, List<C>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key with no entry counts as zero children, so the group row still shows but expands to
        // nothing.
        List<C> list = children.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        // There is no null check here; the list asks only for positions below the count above, and
        // that count is 0 for a missing key.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group;
        // hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
