/*
 * Robolectric tests of language choice in two places: the intro spinner in MainActivity and the
 * language page of settings in LoanActivity. Both store a code in SharePreference, then redraw or
 * reopen the screen in that language. Spinner positions 1 and 2 show Russian and English, and the
 * tests check page titles and button text in each. They also check that a code stored earlier is
 * preselected at start, without the screen restarting itself.
 */
package uz.pdp.loanme;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import uz.pdp.loanme.utils.SharePreference;

import static uz.pdp.loanme.TestState.signIn;
import static uz.pdp.loanme.TestState.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Robolectric's spinner otherwise calls the listener at once with no item view; the real
        // one tells it on the next layout with the selected item's view, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the real spinner behaviour from carrying over into other
        // tests run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Reads the title of each page view the pager currently holds as a child. This can be fewer
     * than all of the adapter's pages.
     */
    private static List<String> pageTitles(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++)
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    @Test
    public void pickingEnglishShowsTheIntroPagesInEnglish() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Before any pick, the default Uzbek texts are shown.
        assertTrue(pageTitles(activity).contains("Qarzlarni kuzatish"));

        AppCompatSpinner spinner = activity.findViewById(R.id.language_spinner);
        // Position 2 of the spinner is English.
        spinner.setSelection(2);
        idle();

        // The list of titles is the failure message, so a wrong language shows which titles were
        // actually found.
        assertTrue(pageTitles(activity).toString(), pageTitles(activity).contains("Track your loans"));
        assertEquals("Get started", ((TextView) activity.findViewById(R.id.begin_btn)).getText().toString());
    }

    @Test
    public void aNewStartKeepsTheStoredLanguage() {
        // "RU" is stored before the screen exists, as if it had been chosen in an earlier run.
        SharePreference.getInstance(RuntimeEnvironment.getApplication()).setLang("RU");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // After start, the code is stored in lower case ("ru"), while the spinner shows the
        // upper-case item "RU".
        assertEquals("ru", SharePreference.getInstance(activity).getLang());
        assertEquals("RU", ((AppCompatSpinner) activity.findViewById(R.id.language_spinner)).getSelectedItem());
        assertEquals("Начать", ((TextView) activity.findViewById(R.id.begin_btn)).getText().toString());
        assertTrue(pageTitles(activity).toString(), pageTitles(activity).contains("Учёт долгов"));
    }

    /** Settings' language page preselects the stored code, and another pick reopens settings in it. */
    @Test
    public void settingsLanguagePageKeepsTheStoredLanguageAndSwitchesOnAPick() {
        signIn("UZS");
        // As MainActivity's spinner stores it.
        SharePreference.getInstance(RuntimeEnvironment.getApplication()).setLang("en");

        // "value" 11 opens LoanActivity on its settings page, and "user" is the name that screen
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("user", "Ali Valiyev").putExtra("value", 11);
        LoanActivity settings = Robolectric.buildActivity(LoanActivity.class, intent).setup().get();
        idle();
        AppCompatSpinner spinner = settings.findViewById(R.id.language_spinner);
        assertEquals("EN", spinner.getSelectedItem());
        // The stored code already matches the spinner, so the page must not start itself again
        // while it is being created.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("en", SharePreference.getInstance(settings).getLang());

        // Position 1 is Russian. Picking it starts a new LoanActivity with the same extras and
        // finishes this one.
        spinner.setSelection(1);
        idle();
        Intent reopen = shadowOf(settings).getNextStartedActivity();
        assertEquals(11, reopen.getIntExtra("value", 0));
        assertEquals("Ali Valiyev", reopen.getStringExtra("user"));
        assertTrue(settings.isFinishing());

        // The reopened screen is built from the exact intent that was started.
        LoanActivity again = Robolectric.buildActivity(LoanActivity.class, reopen).setup().get();
        idle();
        assertEquals("RU", ((AppCompatSpinner) again.findViewById(R.id.language_spinner)).getSelectedItem());
        assertEquals("Изменить язык", ((TextView) again.findViewById(R.id.change_lang_text)).getText().toString());
        // Russian is already stored in the reopened screen, so selecting it during creation must
        // not trigger another restart.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
