/*
 * Shows each RedemptionHistory as one item_redemption row. onCreateViewHolder inflates a row, and
 * the holder looks up its four TextViews once. onBindViewHolder then copies the item's title,
 * value, date and status into them. The history list is kept by reference, so it must be changed
 * together with a notify call on the adapter.
 */
package app.velvavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynolix.R;
import com.cynolix.vo.RedemptionHistory;

import app.util.AppUtils;

import java.util.List;

/**
 * Redemption history list: reward title, XPs spent, date and status per row.
 */
public class RedemptionAdapter extends RecyclerView.Adapter<RedemptionAdapter.RedemptionViewHolder> {
    public final Context context;
    public final List<RedemptionHistory> history;
    public final RecyclerView recyclerView;

    /**
     * The layout id is not used; every row is item_redemption.
     */
    public RedemptionAdapter(Context context, int resource, List<RedemptionHistory> history,
                             RecyclerView recyclerView) {
        this.context = context;
        this.history = history;
        this.recyclerView = recyclerView;
    }

    @Override
    public RedemptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redemption, parent, false);
        return new RedemptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RedemptionViewHolder holder, int position) {
        RedemptionHistory item = history.get(position);
        holder.title.setText(item.getTitle());
        // The value is joined with a suffix as plain text: "250" shows as "250 XPs", and a null
        // value shows as "null XPs".
        holder.value.setText(item.getItemValue() + " XPs");
        // The raw created_date string goes through AppUtils.reformatDateOnly; the text that helper
        // returns is what the row shows.
        holder.date.setText(AppUtils.reformatDateOnly(item.getCreatedDate()));
        // The status shows exactly as the server sent it, with no mapping.
        holder.status.setText(item.getStatus());
    }

    @Override
    public int getItemCount() {
        // An empty history gives an empty list.
        return history.size();
    }

    public static class RedemptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final TextView date;
        public final TextView status;

        public RedemptionViewHolder(View view) {
            super(view);
            // All four ids must exist in item_redemption and be TextViews, or holder creation
            // fails.
            title = (TextView) view.findViewById(R.id.tv_redemption_title);
            value = (TextView) view.findViewById(R.id.tv_redemption_value);
            date = (TextView) view.findViewById(R.id.tv_redemption_date);
            status = (TextView) view.findViewById(R.id.tv_redemption_status);
        }
    }
}
