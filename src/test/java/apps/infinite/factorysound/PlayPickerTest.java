/*
 * Follows a choice through the play picker to the player it opens: the chosen row gets a black
 * background and the others turn white, back saves the row's number as playcode in PLAY_PREF and
 * starts the matching page, and that page is then built from the started intent and plays.
 */
package apps.infinite.factorysound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayPickerTest {
    @Test
    public void choosingPageTwoSavesItAndOpensThatPlayer() {
        PlayPicker picker = Robolectric.buildActivity(PlayPicker.class).setup().get();
        // With no playcode stored, row 3 starts as the chosen one.
        assertEquals(Color.BLACK, ((ColorDrawable) picker.playview3.getBackground()).getColor());

        picker.playtext2.performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) picker.playview2.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) picker.playview3.getBackground()).getColor());
        // Back both saves playcode 2 and starts MainActivity2.
        picker.onBackPressed();
        assertEquals(2, picker.getSharedPreferences("PLAY_PREF", Context.MODE_PRIVATE).getInt("playcode", 0));
        Intent page = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), page.getComponent().getClassName());

        // Set before the player is built, so the sound it loads has media info.
        Ui.knowSounds();
        // Built from the picker's own intent, so the page starts as the picker started it.
        ActivityController<MainActivity2> player = Robolectric.buildActivity(MainActivity2.class, page).setup();
        player.get().findViewById(R.id.play).performClick();
        assertTrue(MainActivity3.mp.isPlaying());
        player.destroy();
    }
}
