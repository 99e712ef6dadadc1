/*
 * Shared state is the lanes list, which holds one list of Item per column, and the phase fraction.
 * addItem grows that state and triggers a redraw. start runs a ValueAnimator that moves phase from
 * 0 to 1 every CYCLE_MS and redraws on each frame. onDraw splits the width evenly among the lanes
 * and moves each lane's items by phase times that lane's cycle length. stop cancels and drops the
 * animator, and detaching from the window calls it.
 */
package com.cynolix.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * "Searching" animation: items added with addItem are coloured discs holding an image, stacked in
 * vertical lanes side by side. While running, the lanes scroll endlessly, neighbouring lanes in
 * opposite directions.
 */
public class LoadingView extends View {
    /**
     * In this time each lane moves exactly one cycle of its own items, so a lane with more items
     * moves more pixels per second.
     */
    public static final long CYCLE_MS = 2400;

    public final List<List<Item>> lanes = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    /**
     * Written by the update listener and read by onDraw; it stays at its last value after stop.
     */
    public float phase;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a disc of the given colour with the drawable resource inside it to the end of a lane.
     * Lanes are numbered from 0 at the left; a lane that does not exist yet is created.
     */
    public void addItem(int color, int drawableRes, int lane) {
        // Missing lanes up to the index are added empty. For example, addItem(c, r, 2) on a new
        // view creates lanes 0, 1 and 2; the empty ones are skipped when drawing but still take
        // their share of the width.
        while (lanes.size() <= lane) {
            lanes.add(new ArrayList<Item>());
        }
        // A resource id of 0 draws a plain disc with no image.
        Drawable drawable = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        lanes.get(lane).add(new Item(color, drawable));
        // Redraws at once so the new item shows even while no animation runs.
        invalidate();
    }

    public void start() {
        // Calling start again while running keeps the current animator instead of adding a second
        // one.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        // Runs forever with linear speed. When phase wraps from 1 back to 0, the shift jumps by
        // one full cycle, which draws the same picture, so the loop shows no seam.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that the next start builds a fresh animator.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int laneCount = lanes.size();
        // Without lanes or size nothing is drawn; this also keeps laneCount from being a zero
        // divisor below.
        if (laneCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float laneWidth = (float) getWidth() / laneCount;
        // Example: width 300 with 3 lanes and height 400 gives laneWidth 100. size is min(100,
        // 200) * 0.8 = 80, and step is 100.
        float size = Math.min(laneWidth, getHeight() / 2f) * 0.8f;
        float step = size * 1.25f;
        for (int lane = 0; lane < laneCount; lane++) {
            List<Item> items = lanes.get(lane);
            if (items.isEmpty()) {
                continue;
            }
            // With 4 items and step 100, cycle is 400, so this lane moves 400 px per CYCLE_MS.
            float cycle = step * items.size();
            // Even lanes move down as phase grows and odd lanes move up, because they use 1 -
            // phase.
            float shift = (lane % 2 == 0 ? phase : 1f - phase) * cycle;
            float cx = laneWidth * lane + laneWidth / 2f;
            // Enough repetitions of the lane's items to cover the view plus one step at each end.
            for (float base = -cycle; base < getHeight() + cycle; base += cycle) {
                for (int i = 0; i < items.size(); i++) {
                    float cy = base + i * step + shift;
                    // Items more than one step outside the view are skipped, so partly visible
                    // discs at both edges are still drawn.
                    if (cy < -step || cy > getHeight() + step) {
                        continue;
                    }
                    drawItem(canvas, items.get(i), cx, cy, size);
                }
            }
        }
    }

    public final void drawItem(Canvas canvas, Item item, float cx, float cy, float size) {
        float radius = size / 2f;
        paint.setColor(item.color);
        canvas.drawCircle(cx, cy, radius, paint);
        if (item.drawable != null) {
            // With size 80, radius is 40 and inner is 32, so the image fills a 64 px square
            // centred on the disc.
            int inner = (int) (radius * 0.8f);
            item.drawable.setBounds((int) cx - inner, (int) cy - inner, (int) cx + inner, (int) cy + inner);
            item.drawable.draw(canvas);
        }
    }

    public static class Item {
        public final int color;
        public final Drawable drawable;

        public Item(int color, Drawable drawable) {
            this.color = color;
            this.drawable = drawable;
        }
    }
}
