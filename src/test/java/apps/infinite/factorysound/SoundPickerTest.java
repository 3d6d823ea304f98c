/*
 * Checks the sound picker: a play icon starts a preview held in mptochoose and shows the stop
 * icon, and tapping another icon or the same one replaces or ends that preview. Tapping a row
 * marks it black with white text, and back saves its number as soundcode in SOUND_PREF and opens
 * the player page.
 */
package apps.infinite.factorysound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundPickerTest {
    private SoundPicker picker;

    @Before
    public void start() {
        // Every sound is 100 ms long, so a preview ends by itself after 100 ms of looper time.
        Ui.knowSounds();
        picker = Robolectric.buildActivity(SoundPicker.class).setup().get();
    }

    @Test
    public void playIconPreviewsOneSoundAtATime() {
        picker.soundplay1.performClick();
        MediaPlayer first = picker.mptochoose;
        assertTrue(first.isPlaying());
        assertTrue(Ui.shows(picker.soundplay1, R.drawable.stop));

        // A second preview gets a new MediaPlayer, and the first icon goes back to play.
        picker.soundplay2.performClick();
        assertTrue(picker.mptochoose.isPlaying());
        assertTrue(first != picker.mptochoose);
        assertTrue(Ui.shows(picker.soundplay1, R.drawable.play));
        assertTrue(Ui.shows(picker.soundplay2, R.drawable.stop));

        // 200 ms of main looper time outlasts the 100 ms sound. After that, mptochoose is null,
        // the icon is play again and x2 is 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(picker.mptochoose);
        assertTrue(Ui.shows(picker.soundplay2, R.drawable.play));
        assertEquals(0, picker.x2);
    }

    @Test
    public void secondTapStopsThePreview() {
        // Two taps on one icon stop the preview at once, with no looper time passing.
        picker.soundplay5.performClick();
        picker.soundplay5.performClick();
        assertNull(picker.mptochoose);
        assertTrue(Ui.shows(picker.soundplay5, R.drawable.play));
    }

    @Test
    public void backSavesTheTappedSoundAndOpensTheSavedPlayPage() {
        assertEquals(Color.BLACK, ((ColorDrawable) picker.soundview1.getBackground()).getColor());
        picker.soundview5.performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) picker.soundview5.getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) picker.soundview1.getBackground()).getColor());
        assertEquals(Color.WHITE, picker.soundtext5.getCurrentTextColor());
        picker.onBackPressed();
        assertEquals(5, picker.getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE).getInt("soundcode", 0));
        // With no playcode stored, back opens MainActivity3.
        assertEquals(MainActivity3.class.getName(), Ui.next(picker));
    }
}
