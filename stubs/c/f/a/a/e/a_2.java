// Stand-in for the splash library's splash Activity (minified c.f.a.a.e.a_2): onCreate lets the subclass
// fill the config (a(config)), shows a plain screen built in code (background colour, logo, title in the
// configured colour, size and font asset; no animations), and once the reveal and title durations
// have passed calls a() (animations finished) on the main looper.
package c.f.a.a.e;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class a_2 extends Activity {

    public abstract void a(c.f.a.a.f.a_2 config);

    public abstract void a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c.f.a.a.f.a_2 config = new c.f.a.a.f.a_2();
        a(config);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        if (config.getBackgroundColor() != 0) {
            root.setBackgroundColor(getResources().getColor(config.getBackgroundColor()));
        }
        if (config.getLogo() != 0) {
            ImageView logo = new ImageView(this);
            logo.setImageResource(config.getLogo());
            root.addView(logo);
        }
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(config.getTitleText());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleSize());
        if (config.getTitleColor() != 0) {
            title.setTextColor(getResources().getColor(config.getTitleColor()));
        }
        if (config.getTitleFont() != null) {
            try {
                title.setTypeface(Typeface.createFromAsset(getAssets(), config.getTitleFont()));
            } catch (RuntimeException missingFont) {
                // the default typeface stays
            }
        }
        root.addView(title);
        setContentView(root);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) {
                a();
            }
        }, config.getRevealDuration() + config.getTitleDuration());
    }
}
