/*
 * Drives the app's launcher activity under Robolectric. It clicks buttons found by their visible
 * text and reads six field views to check which are shown, which counts or names they hold, and
 * how often each count turns up. A fresh activity is built before each test, and the helpers
 * return parsed counts or names that the tests compare or tally.
 */
package bradavik.com.aosterraingenerator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    // In generateBigField's order: the small field, then 3 and 6.
    private static final int[] FIELDS = {
            R.id.field1, R.id.field2, R.id.field4, R.id.field5, R.id.field3, R.id.field6};

    private Activity activity;

    @Before
    public void launchFromLauncherIntent() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        // setup() takes the activity through its lifecycle until it is visible, so isShown() gives
        // real answers.
        activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
                .setup().get();
    }

    @Test
    public void startShowsButtonsSwitchAndSixFields() {
        assertTrue(activity instanceof MainMenuActivity);
        for (String word : new String[] {"Skirmish", "4 x 4", "4 x 6", "Terrain types"}) {
            assertTrue(word, view(word).isShown());
        }
        assertShown(6);
    }

    @Test
    public void skirmishRollsFieldsOneTwoFourFiveAndHidesThreeAndSix() {
        assertRolls(4, "Skirmish");
    }

    @Test
    public void fourByFourHidesThreeAndSixAgainAfterFourBySix() {
        // Four by six shows all six fields first, so this checks that four by four hides fields 3
        // and 6 again.
        assertRolls(4, "4 x 6", "4 x 4");
    }

    @Test
    public void switchOnShowsOneNameAPieceFromTheModesNames() {
        view("Terrain types").performClick();
        assertEquals(Set.of("Cursed", "Arcane", "Emboldening", "Crumbling", "Enchanted", "Foreboding"),
                namesOverManyRolls("Skirmish"));
        Set<String> otherNames = Set.of("Damned", "Arcane", "Inspiring", "Deadly", "Mystical", "Sinister");
        assertEquals(otherNames, namesOverManyRolls("4 x 4"));
        assertEquals(otherNames, namesOverManyRolls("4 x 6"));
    }

    @Test
    public void fourBySixShowsAndRollsAllSixFieldsAfterASmallFieldAtTheDiceOdds() {
        // Out of 144 outcomes (two dice, then one in four on 11 or 12), how many give 0 to 3.
        int[] outcomes = {15, 67, 59, 3};
        int[] tally = new int[outcomes.length];
        for (int roll = 0; roll < 720; roll++) {
            for (int count : assertRolls(6, "4 x 4", "4 x 6")) {
                tally[count]++;
            }
        }
        for (int count = 0; count < outcomes.length; count++) {
            // With 720 rounds of six fields, count 0 expects 720 * 6 * 15 / 144 = 450.
            double expected = 720 * FIELDS.length * outcomes[count] / 144.0;
            // The tolerance is 4.5 times the square root of the expected tally, about 95 around
            // 450.
            assertEquals(expected, tally[count], 4.5 * Math.sqrt(expected));
        }
    }

    private View view(String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view's text contains the word.
        return found.get(0);
    }

    private void assertShown(int fieldCount) {
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(i < fieldCount, activity.findViewById(FIELDS[i]).isShown());
        }
    }

    /** Clicks the buttons; the first fieldCount fields then show counts 1 to 3, or none for 0. */
    private int[] assertRolls(int fieldCount, String... buttons) {
        for (String button : buttons) {
            view(button).performClick();
        }
        // Every field past fieldCount must be hidden as well.
        assertShown(fieldCount);
        int[] counts = new int[fieldCount];
        for (int i = 0; i < fieldCount; i++) {
            String text = fieldText(i);
            assertTrue(text.matches("[1-3]?"));
            // The "0" prefix turns an empty field into 0 and "2" into "02", which parses as 2.
            counts[i] = Integer.parseInt("0" + text);
        }
        return counts;
    }

    private String fieldText(int i) {
        return activity.<TextView>findViewById(FIELDS[i]).getText().toString();
    }

    private Set<String> namesOverManyRolls(String button) {
        Set<String> names = new HashSet<>();
        for (int roll = 0; roll < 200; roll++) {
            view(button).performClick();
            // Only the first four fields are read, for every button.
            for (int i = 0; i < 4; i++) {
                String text = fieldText(i);
                if (!text.isEmpty()) {
                    // The -1 limit keeps trailing empty pieces, so a blank line adds "" to the set
                    // and the equality fails.
                    names.addAll(Arrays.asList(text.split("\n", -1)));
                }
            }
        }
        return names;
    }
}
