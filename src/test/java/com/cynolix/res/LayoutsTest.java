/*
 * Lists the file names in src/main/res/layout, maps each to its R.layout id by reflection and
 * inflates it into a throwaway parent inside an activity themed with AppTheme, collecting each
 * failure so one run reports all of them together.
 */
package com.cynolix.res;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cynolix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of the app inflates with the app's theme, its view classes and attributes found. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The theme is set before the inflater is taken so theme attributes used by layouts
        // resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory, so this only works when run from the
        // module folder.
        String[] names = new File("src/main/res/layout").list();
        // Guards against reading an empty or wrong folder, which would otherwise pass with nothing
        // checked.
        assertTrue(names.length > 80);
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            String layout = name.replace(".xml", "");
            try {
                // A name with no matching R.layout field throws here and is recorded like any
                // inflation failure.
                inflater.inflate(R.layout.class.getField(layout).getInt(null), new FrameLayout(activity), false);
            } catch (Exception | Error e) {
                failed.add(layout + ": " + e);
            }
        }
        // Comparing with an empty list puts every failing layout and its error into the assertion
        // message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
