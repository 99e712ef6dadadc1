/*
 * Shows each FaqButtonVO as one Button cell in a RecyclerView. onCreateViewHolder inflates a cell
 * and stores its Button in a ViewHolder. onBindViewHolder sets the title and attaches a new click
 * listener every time a cell is bound, so a recycled cell reports the item it shows now. The list
 * is kept by reference, so changes to it appear only after the adapter is told through one of its
 * notify calls.
 */
package app.velvavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.cynolix.R;
import com.cynolix.vo.FaqButtonVO;

import java.util.List;

/**
 * Grid of FAQ category buttons. A tap hands the category and its row to the listener.
 */
public class FaqButtonAdapter extends RecyclerView.Adapter<FaqButtonAdapter.ViewHolder> {
    public final Context context;
    public final List<FaqButtonVO> buttons;
    public final ButtonClickListener listener;

    /**
     * The layout id is not used; every cell is item_faq_button.
     */
    public FaqButtonAdapter(Context context, int resource, List<FaqButtonVO> buttons, ButtonClickListener listener) {
        this.context = context;
        this.buttons = buttons;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_button, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Declared final so the listener below keeps the item bound at this moment; the next bind
        // of this holder replaces the listener with one for the new item.
        final FaqButtonVO vo = buttons.get(position);
        holder.button.setText(vo.getTitle());
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called as stored, without a null check. The holder is passed
                // along with the item, so the receiver can reach the tapped cell's view.
                listener.onButtonClick(vo, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The cell count follows the live list size; an empty list shows no cells.
        return buttons.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final Button button;

        public ViewHolder(View view) {
            super(view);
            // The view with id btn_faq_category in item_faq_button must be a Button, or this cast
            // throws when the holder is created.
            button = (Button) view.findViewById(R.id.btn_faq_category);
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(FaqButtonVO vo, ViewHolder holder);
    }
}
