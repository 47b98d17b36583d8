/*
 * Puts HomeCategoryFragment into a plain AppCompatActivity, lays out its RecyclerView at a fixed
 * size and reads each tile's title in order. It checks the 11 default tiles, then checks that a
 * saved home list limits the tiles to the saved ids and orders them as saved.
 */
package app.fragments;

import android.app.Application;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import letest.ncertbooks.utils.pref.AppPreferences;
import maharashtra.state.board.textbooks.R;

/** The Home tab shows HomeListData's tiles in the order of the saved home list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeCategoryFragmentTest {

    private ArrayList<String> tileTitles(AppCompatActivity activity) {
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, HomeCategoryFragment.newInstance()).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // An exact 1080×4000 size makes the RecyclerView bind and lay out its children. Only
        // laid-out children are counted, so the height has to leave room for every tile.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_publisher_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void tilesFollowTheSavedHomeOrder() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<String> defaults = tileTitles(activity);
        assertEquals(11, defaults.size());
        assertEquals("Marathi( मराठी ) Medium", defaults.get(0));

        // After a two-id list is saved, exactly two tiles show, in the saved order.
        AppPreferences.addHomeListDataAppPref(activity, new ArrayList<>(Arrays.asList(505, 901)));
        assertEquals(Arrays.asList("NCERT Solution", "Marathi( मराठी ) Medium"), tileTitles(activity));
    }
}
