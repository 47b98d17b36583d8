/*
 * Checks that statistics levels recorded by StatsSuperClass screens are stored as a shared
 * breadcrumb, read back through LastStats, so a later screen continues from the levels an earlier
 * one stored. setUp turns statistics on through ConfigPreferences before each test. lastLevels
 * flattens the stored levels into "position:id:type" strings so a whole breadcrumb can be compared
 * as one list string. The tests cover a repeated id, the reset on a second content level, a
 * restart through addNewStatistics, LastStats.clear, and the case where statistics are switched
 * off.
 */
package com.config.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.config.config.ConfigPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import e3.StatisticsLevel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LastStatsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Statistics are enabled before each test, so the second test has to switch them off
        // itself before it creates a screen.
        ConfigPreferences.setEnableStatistics(context, true);
    }

    /**
     * Reads the stored state through LastStats rather than asking a screen object, so it shows
     * what the next screen would start from; for example, a category level at position 2 with id
     * 27066 becomes "2:27066:category".
     */
    private List<String> lastLevels() {
        List<String> levels = new ArrayList<>();
        for (StatisticsLevel level : LastStats.getLastStats(context).getLevels()) {
            levels.add(level.getPosition() + ":" + level.getId() + ":" + level.getType());
        }
        return levels;
    }

    @Test
    public void breadcrumbCarriesAcrossScreensAndAContentLevelEndsIt() {
        // home tile, then a class: a repeated id is not added twice
        StatsSuperClass home = new StatsSuperClass(context);
        home.onCreateStats(null);
        home.addNewStatistics(home.getStatisticsLevel(901, "Marathi"));
        home.addStatistics(home.getStatisticsLevel(27066, "Class 12"));
        // The second call with the same id 27066 leaves the breadcrumb at two entries.
        home.addStatistics(home.getStatisticsLevel(27066, "Class 12"));
        assertEquals("[1:901:category, 2:27066:category]", lastLevels().toString());

        // the next screen starts from the stored levels
        StatsSuperClass subjects = new StatsSuperClass(context);
        subjects.onCreateStats(null);
        subjects.addStatistics(subjects.getStatisticsLevel(5, "Physics"));
        subjects.addStatisticsContent(subjects.getStatisticsLevel(77, "Book"));
        assertEquals("[1:901:category, 2:27066:category, 3:5:category, 4:77:content]", lastLevels().toString());
        // getStatistics(false) returns JSON text in which the level titles appear as "title"
        // fields.
        assertTrue(subjects.getStatistics(false).contains("\"title\":\"Physics\""));

        // a second content level resets the breadcrumb
        subjects.addStatisticsContent(subjects.getStatisticsLevel(78, "Other book"));
        // After a second content level the stored list is empty and, below, getStatistics returns
        // null.
        assertEquals("[]", lastLevels().toString());
        assertNull(subjects.getStatistics(false));

        // a new start from the home tile drops what was kept
        home.addStatistics(home.getStatisticsLevel(1962, "Hindi"));
        home.addNewStatistics(home.getStatisticsLevel(1975, "Urdu"));
        assertEquals("[1:1975:category]", lastLevels().toString());
        LastStats.clear(context);
        assertEquals("[]", lastLevels().toString());
    }

    @Test
    public void nothingIsKeptWhileStatisticsAreOff() {
        // Statistics are off before the screen is created, so neither the stored levels nor
        // getStatistics() report anything.
        ConfigPreferences.setEnableStatistics(context, false);
        StatsSuperClass screen = new StatsSuperClass(context);
        screen.onCreateStats(null);
        screen.addNewStatistics(screen.getStatisticsLevel(901, "Marathi"));
        assertEquals("[]", lastLevels().toString());
        assertNull(screen.getStatistics());
    }
}
