// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) Easing: easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear,
        EaseInOutQuad;

        public float getInterpolation(float t) {
            if (this == Linear) {
                return t;
            }
            return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
        }
    }
}
