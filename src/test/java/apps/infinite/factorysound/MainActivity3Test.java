/*
 * Drives the sound player screen under Robolectric: each test gets a new activity from start, taps
 * its views, answers its dialogs through the Ui helpers, then checks the static MediaPlayer
 * MainActivity3.mp, the timer text, endAt and the saved preferences. The sleep timer counts down
 * on the activity's thread t, so tests that read endAt or the timer text stop that thread first.
 * Ui.press and Ui.idle run the main looper after each action, so work it queued has run before the
 * assertions.
 */
package apps.infinite.factorysound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appodeal.ads.Appodeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {
    private ActivityController<MainActivity3> controller;
    private MainActivity3 player;
    private ImageView play;
    private TextView timertext;

    @Before
    public void start() {
        // Set before the activity is built, so every sound the player loads already has media
        // info.
        Ui.knowSounds();
        controller = Robolectric.buildActivity(MainActivity3.class).setup();
        player = controller.get();
        play = player.findViewById(R.id.play);
        timertext = player.findViewById(R.id.timertext);
    }

    @After
    public void stop() {
        // Destroys the activity built in start, so the next test begins with a new one.
        controller.destroy();
    }

    /** Stops the sleep timer's countdown, so that no tick runs while a test reads the timer. */
    private void stopCountdown() throws InterruptedException {
        // join after interrupt waits until the thread has really ended, and idle then runs
        // anything still queued on the main looper.
        player.t.interrupt();
        player.t.join();
        Ui.idle();
    }

    /**
     * The assertions show the timer list's entries: 0 cancels, 1 opens the custom hours and
     * minutes dialog, 2 is one minute and 7 is one hour.
     */
    private void pickDuration(int which) {
        player.findViewById(R.id.timer).performClick();
        // The index is passed as both position and id, with no row view.
        Ui.dialog().getListView().performItemClick(null, which, which);
    }

    @Test
    public void playLoopsTheSoundAndASecondTapPauses() {
        // The first tap starts a looping sound and shows the pause icon; the second pauses it and
        // shows the play icon again.
        play.performClick();
        assertTrue(MainActivity3.mp.isPlaying());
        assertTrue(MainActivity3.mp.isLooping());
        assertTrue(Ui.shows(play, R.drawable.pause));
        play.performClick();
        assertFalse(MainActivity3.mp.isPlaying());
        assertTrue(Ui.shows(play, R.drawable.play));
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = player.findViewById(R.id.volbar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // The bar's maximum is the music stream's maximum, so progress 3 becomes volume index 3.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void timerPresetPlaysAndCountsDownToAPause() throws InterruptedException {
        pickDuration(2);
        assertEquals("00:01:00", timertext.getText().toString());
        assertEquals(View.VISIBLE, timertext.getVisibility());
        assertTrue(MainActivity3.mp.isPlaying());
        assertTrue(Ui.shows(play, R.drawable.pause));

        // Cutting endAt to 1000 ms leaves about one second on the running timer. The loop polls up
        // to 50 times, 100 ms apart, so about 5 s, idling the looper each time so the end of the
        // countdown reaches the UI.
        player.endAt = 1000;
        for (int i = 0; i < 50 && MainActivity3.mp.isPlaying(); i++) {
            Thread.sleep(100);
            Ui.idle();
        }
        assertFalse(MainActivity3.mp.isPlaying());
        assertEquals(View.INVISIBLE, timertext.getVisibility());
        assertTrue(Ui.shows(play, R.drawable.play));
    }

    @Test
    public void cancelTimerHidesIt() throws InterruptedException {
        // Stopped first so that no tick changes endAt or the text while they are read.
        stopCountdown();
        pickDuration(7);
        assertEquals("01:00:00", timertext.getText().toString());
        pickDuration(0);
        assertEquals(View.INVISIBLE, timertext.getVisibility());
        // Cancelling sets endAt to 0, which the tests read as no running timer.
        assertEquals(0, player.endAt);
    }

    @Test
    public void customDurationTakesTheHoursAndMinutesAndCancelKeepsTheRunningTimer() throws InterruptedException {
        stopCountdown();
        pickDuration(2);
        // 59 000 ms plays a timer with 59 s left, and cancelling the custom dialog must leave it
        // unchanged.
        player.endAt = 59_000;
        pickDuration(1);
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(59_000, player.endAt);

        pickDuration(1);
        AlertDialog custom = Ui.dialog();
        assertEquals("Select Hours and Minutes", Ui.title(custom).toString());
        player.hours.setValue(2);
        player.minutes.setValue(15);
        Ui.press(custom, DialogInterface.BUTTON_POSITIVE);
        assertEquals("02:15:00", timertext.getText().toString());
        // 2 h 15 min is (2 × 60 + 15) × 60 × 1000 = 8 100 000 ms.
        assertEquals((2 * 60 + 15) * 60 * 1000, player.endAt);
        assertTrue(MainActivity3.mp.isPlaying());
    }

    @Test
    public void randomSoundSavesASoundcodeAndCancelsTheTimer() throws InterruptedException {
        stopCountdown();
        // A one-minute timer is started first, so the test can see that confirming a random sound
        // sets endAt back to 0.
        pickDuration(2);
        player.findViewById(R.id.random).performClick();
        Ui.press(Ui.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, player.endAt);
        int soundcode = player.getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE).getInt("soundcode", 0);
        // getInt falls back to 0 here, which is outside 1 to 8, so the check also fails when
        // nothing was saved.
        assertTrue(soundcode >= 1 && soundcode <= 8);
        assertEquals("Random sound is picked!", ShadowToast.getTextOfLatestToast());
        play.performClick();
        assertTrue(MainActivity3.mp.isPlaying());
    }

    @Test
    public void nonPersonalizedChoiceReachesTheAdNetwork() {
        // commit writes at once, so the activity built below reads npa? as true. Consent is set to
        // true first, so the FALSE read afterwards can only come from that new activity.
        player.getSharedPreferences("NPA", Context.MODE_PRIVATE).edit().putBoolean("npa?", true).commit();
        Appodeal.updateConsent(true);
        Robolectric.buildActivity(MainActivity3.class).setup().destroy();
        assertEquals(Boolean.FALSE, Appodeal.getConsent());
    }

    @Test
    public void aboutShowsTheAppsName() {
        player.findViewById(R.id.about).performClick();
        TextView message = Ui.dialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Factory Sound"));
    }

    @Test
    public void backWithoutAnInterstitialReturnsToTheMenu() {
        // Back shows the exit dialog, and Yes starts MainMenu and finishes the player.
        player.onBackPressed();
        AlertDialog dialog = Ui.dialog();
        assertEquals("Exit Confirmation", Ui.title(dialog).toString());
        Ui.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainMenu.class.getName(), Ui.next(player));
        assertTrue(player.isFinishing());
    }

    @Test
    public void chooseSoundAndChoosePlayOpenThePickers() {
        // Ui.next takes the started intents in the order they were queued, so each check reads the
        // intent of its own button.
        player.findViewById(R.id.choosesound).performClick();
        assertEquals(SoundPicker.class.getName(), Ui.next(player));
        player.findViewById(R.id.chooseplay).performClick();
        assertEquals(PlayPicker.class.getName(), Ui.next(player));
    }
}
