// Stand-in for the tooltip library's SimpleTooltip (minified e.c.a.a.g): a small PopupWindow next to an
// anchor view. h() show, g() isShowing, e() dismiss. j = its Builder: j(Context), a(View) anchor,
// a(CharSequence) text, a(int) background colour, a(layout, textViewId) content, b(int) gravity
// (TOP, BOTTOM, START, END), c(int) max-width dimension, a() build. A touch on the tooltip or outside it
// closes it.
package e.c.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class g {

    public static class j {

        private final Context context;
        private View anchor;
        private CharSequence text = "";
        private int backgroundColor = Color.BLACK;
        private int layoutRes;
        private int textViewId;
        private int gravity = Gravity.BOTTOM;
        private int maxWidthRes;

        public j(Context context) {
            this.context = context;
        }

        public j a(View anchorView) {
            anchor = anchorView;
            return this;
        }

        public j a(CharSequence tooltipText) {
            text = tooltipText;
            return this;
        }

        public j a(int color) {
            backgroundColor = color;
            return this;
        }

        public j a(int layout, int textId) {
            layoutRes = layout;
            textViewId = textId;
            return this;
        }

        public j b(int tooltipGravity) {
            gravity = tooltipGravity;
            return this;
        }

        public j c(int maxWidthDimen) {
            maxWidthRes = maxWidthDimen;
            return this;
        }

        // The real builder's switches (touch dismissal, arrow, overlay, modal, animation ...) cannot be
        // told apart from the use; this plain tooltip always closes on a touch, so they change nothing.

        public j a(boolean flag) {
            return this;
        }

        public j b(boolean flag) {
            return this;
        }

        public j c(boolean flag) {
            return this;
        }

        public j d(boolean flag) {
            return this;
        }

        public j e(boolean flag) {
            return this;
        }

        public j f(boolean flag) {
            return this;
        }

        public g a() {
            return new g(this);
        }
    }

    private final View anchor;
    private final int gravity;
    private final View content;
    private final PopupWindow popup;

    g(j builder) {
        anchor = builder.anchor;
        gravity = builder.gravity;
        Context context = builder.context;
        TextView textView;
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            textView = content.findViewById(builder.textViewId);
        } else {
            textView = new TextView(context);
            content = textView;
        }
        textView.setText(builder.text);
        if (builder.maxWidthRes != 0) {
            textView.setMaxWidth(context.getResources().getDimensionPixelSize(builder.maxWidthRes));
        }
        content.setBackgroundColor(builder.backgroundColor);
        content.setOnClickListener(v -> e());
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void h() {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = (anchor.getWidth() - width) / 2;
        int y = 0;
        int absolute = Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection());
        if (absolute == Gravity.TOP) {
            y = -(anchor.getHeight() + height);
        } else if (absolute == Gravity.LEFT) {
            x = -width;
            y = -(anchor.getHeight() + height) / 2;
        } else if (absolute == Gravity.RIGHT) {
            x = anchor.getWidth();
            y = -(anchor.getHeight() + height) / 2;
        }
        popup.showAsDropDown(anchor, x, y);
    }

    public boolean g() {
        return popup.isShowing();
    }

    public void e() {
        popup.dismiss();
    }
}
