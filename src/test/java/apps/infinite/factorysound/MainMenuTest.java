/*
 * Checks the menu screen that the launcher opens: each test starts MainMenu from the package's
 * launch intent, taps one button, then reads the intent it started, its dialog or the stored
 * preferences. The tests write PLAY_PREF and stack_consent before building the menu, because those
 * values decide which page opens and what the settings button does.
 */
package apps.infinite.factorysound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The Robolectric application, whose shared preferences the tests write before the menu is
     * built.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the menu with the real launch intent, after checking that this intent names MainMenu.
     */
    private MainMenu start() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainMenu.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainMenu.class, launcher).setup().get();
    }

    @Test
    public void startsFromTheLauncherAndShowsItsButtons() {
        MainMenu menu = start();
        for (int id : new int[] {R.id.gotosoundpage, R.id.share, R.id.rate, R.id.morefreeapps, R.id.settings}) {
            assertTrue(menu.findViewById(id).isShown());
        }
    }

    @Test
    public void goToSoundPageOpensThePlayerOfTheSavedPlaycode() {
        // Indexed by playcode: 0 opens MainActivity3, 1 opens MainActivity and 2 opens
        // MainActivity2.
        String[] pages = {MainActivity3.class.getName(), MainActivity.class.getName(), MainActivity2.class.getName()};
        for (int playcode = 0; playcode < 3; playcode++) {
            // Playcode 0 is never written, so the first round checks the page opened when no
            // playcode is stored.
            if (playcode > 0) {
                context.getSharedPreferences("PLAY_PREF", Context.MODE_PRIVATE).edit().putInt("playcode", playcode).commit();
            }
            MainMenu menu = start();
            menu.findViewById(R.id.gotosoundpage).performClick();
            assertEquals(pages[playcode], Ui.next(menu));
            // The menu finishes once it has opened the page.
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void shareOpensAChooserThatNamesTheApp() {
        MainMenu menu = start();
        menu.findViewById(R.id.share).performClick();
        // Share starts an ACTION_CHOOSER whose EXTRA_INTENT is the ACTION_SEND carrying the app's
        // name in its text.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Factory Sound"));
    }

    @Test
    public void rateAndMoreAppsRestartTheMenuWithoutAMarketApp() {
        // With no market app to take these links, each button finishes the menu and starts
        // MainMenu again.
        for (int id : new int[] {R.id.rate, R.id.morefreeapps}) {
            MainMenu menu = start();
            menu.findViewById(id).performClick();
            assertTrue(menu.isFinishing());
            assertEquals(MainMenu.class.getName(), Ui.next(menu));
        }
    }

    @Test
    public void backAsksToExitAndYesGoesHome() {
        MainMenu menu = start();
        // Yes starts an intent with CATEGORY_HOME and finishes the menu.
        menu.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = Ui.dialog();
        assertEquals("Exit Confirmation", Ui.title(dialog).toString());
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void settingsWithoutAConsentZoneOpensThePrivacyPolicy() {
        // A stored zone of NONE gives the settings button the privacy-policy image and makes it
        // open a web page with ACTION_VIEW.
        context.getSharedPreferences("stack_consent", Context.MODE_PRIVATE).edit().putString("zone", "NONE").commit();
        MainMenu menu = start();
        ImageView settings = menu.findViewById(R.id.settings);
        assertTrue(Ui.shows(settings, R.drawable.privacypolicy));
        settings.performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://privacy.example/privacy-policy-general.html", page.getDataString());
    }

    @Test
    public void settingsInAConsentZoneStoresTheConsentFormsAnswer() {
        // With no zone stored, the button shows the settings image and opens the consent form
        // instead.
        MainMenu menu = start();
        View settings = menu.findViewById(R.id.settings);
        assertTrue(Ui.shows((ImageView) settings, R.drawable.settings));
        boolean[] personalized = {false, true};
        for (boolean answer : personalized) {
            settings.performClick();
            // The form is a framework android.app.AlertDialog, not an androidx one, so it is read
            // through ShadowAlertDialog rather than Ui.dialog.
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(form);
            // Positive means personalized ads and stores npa? as false; negative stores true.
            form.getButton(answer ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            Ui.idle();
            // The default given to getBoolean is the answer itself, so the check fails if nothing
            // was stored. For answer true it expects false, and an absent key would give true.
            assertEquals(!answer, context.getSharedPreferences("NPA", Context.MODE_PRIVATE).getBoolean("npa?", answer));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you!"));
        }
        // The menu stays open after both answers.
        assertFalse(menu.isFinishing());
    }
}
