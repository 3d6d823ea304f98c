/*
 * Runs the sound player screen: it loads one of eight looping sounds from the stored soundcode,
 * lets the user play and pause it, pick a random sound, open the sound and play pickers, set a
 * sleep timer and set the music volume, and shows Appodeal banner, native and interstitial ads.
 * The click handlers and a background countdown thread share plain fields: mp holds the player, x
 * records whether playback was started, and endAt holds the timer's remaining milliseconds. The
 * thread posts each one-second tick to the UI thread, so the timer fields are only changed on that
 * thread. onCreate must build nativeadsview and TL before any dialog uses them, and onDestroy
 * releases the player and interrupts the thread.
 */
package apps.infinite.factorysound;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Each exit to PlayPicker, SoundPicker or MainMenu calls finish(), so coming back creates a new
 * instance that reads soundcode again in onCreate.
 */
public class MainActivity3 extends AppCompatActivity {

    ImageView about, random, choosesound, play, chooseplay, timer;
    /**
     * soundchoice is a sound index from 1 to 8. inputhour, inputminute and inputsecond are the
     * h:m:s parts shown in timertext. endAt is the timer's remaining time in milliseconds and goes
     * down by 1000 on each tick.
     */
    int soundchoice, inputhour, inputminute, inputsecond, endAt;
    /**
     * Static, so one player is shared by every instance of this screen. releaseMediaPlayer sets it
     * to null, and the random pick then creates a new one.
     */
    public static MediaPlayer mp;
    TextView timertext, minutestext, hourstext, separator;
    NumberPicker hours, minutes;
    TableLayout TL;
    /**
     * Countdown thread started in onCreate and interrupted in onDestroy.
     */
    Thread t;
    /**
     * Set to 1 when the play button, a preset timer or the custom timer starts playback, and set
     * to 0 when playback is paused or reset; the play button branches on it.
     */
    int x;
    TableLayout.LayoutParams params;

    SharedPreferences soundpref;
    SharedPreferences.Editor soundeditor;

    LayoutInflater layoutInflater;
    View nativeadsview;
    NativeAd mNativeAd;
    NativeAdViewContentStream nav_cs;

    boolean mShowNonPersonalizedAdRequests;
    SharedPreferences pref;

    /**
     * Index positions match the switch cases in timerpicker1: 0 cancels, 1 opens the custom
     * picker, and 2 to 9 are fixed durations.
     */
    CharSequence[] duration = {"Cancel Timer", "Custom Duration", "1 Minute", "5 Minutes", "10 Minutes",
            "20 Minutes", "30 Minutes", "1 Hour", "2 Hours", "4 Hours"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        chooseplay = findViewById(R.id.chooseplay);
        about = findViewById(R.id.about);
        random = findViewById(R.id.random);
        choosesound = findViewById(R.id.choosesound);
        play = findViewById(R.id.play);
        timer = findViewById(R.id.timer);

        // The random pick and the choosesound button write soundcode here, and it is read once per
        // onCreate.
        soundpref = getSharedPreferences("SOUND_PREF", Context.MODE_PRIVATE);
        soundeditor = soundpref.edit();

        // With no stored value the first sound is used.
        soundchoice = soundpref.getInt("soundcode", 1);

        // Maps indices 1 to 8 to raw resources; any other stored value falls back to sound1, so mp
        // is never left unset here.
        if (soundchoice == 1) {
            mp = MediaPlayer.create(this, R.raw.sound1);
        } else if (soundchoice == 2) {
            mp = MediaPlayer.create(this, R.raw.sound2);
        } else if (soundchoice == 3) {
            mp = MediaPlayer.create(this, R.raw.sound3);
        } else if (soundchoice == 4) {
            mp = MediaPlayer.create(this, R.raw.sound4);
        } else if (soundchoice == 5) {
            mp = MediaPlayer.create(this, R.raw.sound5);
        } else if (soundchoice == 6) {
            mp = MediaPlayer.create(this, R.raw.sound6);
        } else if (soundchoice == 7) {
            mp = MediaPlayer.create(this, R.raw.sound7);
        } else if (soundchoice == 8) {
            mp = MediaPlayer.create(this, R.raw.sound8);
        } else {
            mp = MediaPlayer.create(this, R.raw.sound1);
        }

        chooseplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen keeps just one player screen on the back stack; the static
                // mp is not released on this path until onDestroy runs.
                startActivity(new Intent(MainActivity3.this, PlayPicker.class));
                finish();
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.app_name);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity3.this);
                builder.setMessage("\n" + title + "\n\nDeveloped by Example_Studio");
                builder.setTitle("About");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        // Asks for confirmation before swapping to a random sound, and shows the shared native ad
        // view inside the dialog.
        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity3.this);
                builder.setMessage("Are you sure you want to pick the sound randomly?\n");
                builder.setTitle("Random Sound");

                // A View can have only one parent, and nativeadsview is reused by this dialog and
                // by the back-press dialog. It is detached from any earlier dialog first, because
                // setView would otherwise fail when the dialog adds it.
                if (nativeadsview.getParent() != null) {
                    ((ViewGroup) nativeadsview.getParent()).removeView(nativeadsview);
                }

                builder.setView(nativeadsview);
                builder.setCancelable(true);

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets playback and the timer before changing the sound, so the old
                        // sound stops and no countdown carries over to the new one.
                        x = 0;
                        // After a release that does not throw, mp is null, so the null check below
                        // creates the player for the new sound.
                        releaseMediaPlayer();
                        play.setImageResource(R.drawable.play);
                        inputhour = 0;
                        inputminute = 0;
                        endAt = 0;
                        timer.setImageResource(R.drawable.timer1);
                        timertext.setVisibility(View.INVISIBLE);
                        Random rand = new Random();
                        // nextInt(8) gives 0 to 7, so adding 1 gives 1 to 8; for example a draw of
                        // 0 selects sound1 and a draw of 7 selects sound8. The same sound as
                        // before can be drawn.
                        soundchoice = rand.nextInt(8) + 1;
                        if (mp == null) {
                            if (soundchoice == 1) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound1);
                            } else if (soundchoice == 2) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound2);
                            } else if (soundchoice == 3) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound3);
                            } else if (soundchoice == 4) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound4);
                            } else if (soundchoice == 5) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound5);
                            } else if (soundchoice == 6) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound6);
                            } else if (soundchoice == 7) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound7);
                            } else if (soundchoice == 8) {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound8);
                            } else {
                                mp = MediaPlayer.create(MainActivity3.this, R.raw.sound1);
                            }
                        }
                        // Stores the pick so that the next onCreate loads the same sound.
                        soundeditor.putInt("soundcode", soundchoice);
                        soundeditor.apply();

                        Toast.makeText(MainActivity3.this, "Random sound is picked!", Toast.LENGTH_SHORT).show();
                    }
                });
                // Pressing NO or cancelling detaches the ad view so the next dialog can attach it
                // again.
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((ViewGroup) nativeadsview.getParent()).removeView(nativeadsview);

                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((ViewGroup) nativeadsview.getParent()).removeView(nativeadsview);
                    }
                });

                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        choosesound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current choice before leaving, which keeps a random pick in
                // preferences.
                soundeditor.putInt("soundcode", soundchoice);
                soundeditor.apply();
                startActivity(new Intent(MainActivity3.this, SoundPicker.class));
                finish();
            }
        });

        timertext = findViewById(R.id.timertext);

        // Playback starts paused; the play button shows its play state.
        x = 0;
        // Counts the sleep timer down once per second and pauses playback when it reaches zero
        t = new Thread() {
            // The loop ends when onDestroy interrupts the thread: either sleep throws
            // InterruptedException or the isInterrupted check fails.
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // The thread only sleeps; all field and view changes are posted to the UI
                        // thread, where the click handlers also change endAt.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The tick runs every second whether or not a timer is set. With
                                // no timer, endAt falls below zero and the endAt < 0 branch keeps
                                // the text hidden.
                                endAt -= 1000;

                                // Splits the remaining milliseconds into h:m:s. For example, endAt
                                // 3,725,000 gives 3725 s, so the hour is 1, the minute is 3725/60
                                // = 62 minus 60 = 2, and the second is 3725 - 3600 - 120 = 5,
                                // shown as 01:02:05. Integer division has already truncated, so
                                // Math.floor does not change the value.
                                inputhour = (int) Math.floor((endAt / 1000) / 3600);
                                inputminute = (int) Math.floor((endAt / 1000) / 60 - inputhour * 60);
                                inputsecond = (endAt / 1000) - inputhour * 3600 - inputminute * 60;

                                timertext.setText(String.format("%02d", inputhour) + ":" + String.format("%02d", inputminute) + ":" + String.format("%02d", inputsecond));

                                if (endAt < 0) {
                                    timertext.setText("00:00:00");
                                    timertext.setVisibility(View.INVISIBLE);
                                }
                                // Every timer value is a whole number of minutes in milliseconds,
                                // so subtracting 1000 per tick reaches exactly 0. At that tick
                                // playback pauses, x returns to 0 and both icons reset.
                                if (endAt == 0) {
                                    timertext.setText("00:00:00");
                                    timertext.setVisibility(View.INVISIBLE);
                                    x = 0;
                                    if (mp.isPlaying()) {
                                        mp.pause();
                                    }
                                    play.setImageResource(R.drawable.play);
                                    timer.setImageResource(R.drawable.timer1);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        // Started once per onCreate, so it ticks for the whole life of this activity.
        t.start();

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on x instead of mp.isPlaying(). The isPlaying checks only stop a second
                // start or pause call on the player.
                if (x == 0) {
                    x = 1;
                    if (!mp.isPlaying()) {
                        // Looping is turned on, so the sound repeats until it is paused or the
                        // timer reaches zero.
                        mp.start();
                        mp.setLooping(true);
                    }
                    play.setImageResource(R.drawable.pause);
                } else if (x == 1) {
                    x = 0;
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                    play.setImageResource(R.drawable.play);
                }
            }
        });

        // Builds the custom-duration picker once and reuses it for every dialog. The table's
        // weight sum of 4 splits the height 3 to 1 between the picker row and the label row.
        TL = new TableLayout(this);
        TL.setGravity(Gravity.CENTER);
        TL.setWeightSum(4);

        // Hours run from 0 to 23 and minutes from 0 to 59. The formatter zero-pads values, so 7 is
        // shown as 07.
        hours = new NumberPicker(this);
        hours.setMaxValue(23);
        hours.setMinValue(0);
        hours.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format(Locale.getDefault(), "%02d", i);
            }
        });
        // Width 0 with weight 5 on both pickers and weight 1 on the separator shares row1's weight
        // sum of 11 as 5:1:5.
        hours.setLayoutParams(new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT,
                5
        ));
        hours.setGravity(Gravity.CENTER);

        separator = new TextView(this);
        separator.setText(":");
        separator.setLayoutParams(new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT,
                1
        ));
        separator.setGravity(Gravity.CENTER);

        minutes = new NumberPicker(this);
        minutes.setMaxValue(59);
        minutes.setMinValue(0);
        minutes.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format(Locale.getDefault(), "%02d", i);
            }
        });
        minutes.setLayoutParams(new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT,
                5
        ));
        minutes.setGravity(Gravity.CENTER);

        // The two labels have weight 1 each against row2's weight sum of 2, so each sits under
        // half the width.
        hourstext = new TextView(this);
        hourstext.setText("Hours");
        hourstext.setLayoutParams(new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT,
                1
        ));
        hourstext.setGravity(Gravity.CENTER);

        minutestext = new TextView(this);
        minutestext.setText("Minutes");
        minutestext.setLayoutParams(new TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT,
                1
        ));
        minutestext.setGravity(Gravity.CENTER);

        params = new TableLayout.LayoutParams(
                new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.MATCH_PARENT
                )
        );

        TableRow row1 = new TableRow(this);
        row1.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                0,
                3
        ));
        row1.setWeightSum(11);

        TableRow row2 = new TableRow(this);
        row2.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                0,
                1
        ));
        row2.setWeightSum(2);

        row1.addView(hours);
        row1.addView(separator);
        row1.addView(minutes);
        row2.addView(hourstext);
        row2.addView(minutestext);

        TL.setLayoutParams(params);
        TL.addView(row1);
        TL.addView(row2);

        // Opens the preset duration list; the custom picker is reached from index 1 of that list.
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerpicker1();
            }
        });

        // The seek bar maps 0 to max straight onto the music stream volume index. It is filled in
        // before the listener is set, so setting the starting progress does not call
        // setStreamVolume.
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        SeekBar sb = findViewById(R.id.volbar);
        sb.setMax(maxVolume);
        sb.setProgress(curVolume);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Flag 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // When the stored npa? flag is true, Appodeal is told that consent was not given; the
        // default is false.
        pref = getApplicationContext().getSharedPreferences("NPA",Context.MODE_PRIVATE);

        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?",false);

        Bundle extras = new Bundle();
        if (mShowNonPersonalizedAdRequests) {
            extras.putString("npa", "1");
            Appodeal.updateConsent(false);
        }

        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(MainActivity3.this, Appodeal.BANNER_VIEW);
        // Closing an interstitial is the path back to MainMenu after showInterstitial shows the
        // ad.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialShown() {
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialClosed() {
                startActivity(new Intent(MainActivity3.this, MainMenu.class));
                finish();
            }

            @Override
            public void onInterstitialExpired() {
            }

            @Override
            public void onInterstitialShowFailed() {
            }
        });

        layoutInflater = LayoutInflater.from(this);
        // Inflated with no root, so the view has no parent until a dialog attaches it.
        nativeadsview = layoutInflater.inflate(R.layout.native_ad, null);
        // Takes the first cached native ad. If none is ready yet, the method returns early, the
        // view stays without an ad and mNativeAd stays null; onDestroy checks for that.
        Appodeal.cache(this, Appodeal.NATIVE);
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (nativeAds.isEmpty()) {
            return;
        }
        mNativeAd = nativeAds.get(0);

        nav_cs = nativeadsview.findViewById(R.id.native_ad_view_content_stream);
        nav_cs.setNativeAd(mNativeAd);
    }

    /**
     * Shows the hour and minute picker. OK sets the timer, starts looping playback and shows the
     * countdown. The return value is endAt as it was when the dialog opened, because the OK
     * handler only runs later.
     */
    public double timerpicker2() {
        AlertDialog.Builder timerpicker2builder = new AlertDialog.Builder(MainActivity3.this);
        timerpicker2builder.setTitle("Select Hours and Minutes");
        timerpicker2builder.setView(TL);
        timerpicker2builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputhour = hours.getValue();
                inputminute = minutes.getValue();

                // For example, 1 hour 30 minutes gives 3,600,000 + 1,800,000 = 5,400,000 ms. The
                // largest input, 23:59, gives 86,340,000, which fits in an int.
                endAt = inputhour * 60 * 60 * 1000 + inputminute * 60 * 1000;

                // This is always 0 here, because endAt is a whole number of minutes.
                inputsecond = (endAt / 1000) - inputhour * 3600 - inputminute * 60;

                x = 1;
                // Unlike the preset path, start is called without an isPlaying check.
                mp.start();
                mp.setLooping(true);
                play.setImageResource(R.drawable.pause);
                timer.setImageResource(R.drawable.timer2);
                timertext.setText(String.format("%02d", inputhour) + ":" + String.format("%02d", inputminute) + ":" + String.format("%02d", inputsecond));
                timertext.setVisibility(View.VISIBLE);

                Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();

                ((ViewGroup) TL.getParent()).removeView(TL);
            }
        });
        // TL must be detached from the dialog on every way of closing it (OK, CANCEL and cancel),
        // so that the next setView(TL) can attach it.
        timerpicker2builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ViewGroup) TL.getParent()).removeView(TL);
            }
        });
        timerpicker2builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((ViewGroup) TL.getParent()).removeView(TL);
            }
        });
        AlertDialog al = timerpicker2builder.create();
        al.show();
        return endAt;
    }

    /**
     * Shows the duration list. Index 0 clears the timer, index 1 hands over to timerpicker2, and
     * indices 2 to 9 set a fixed duration and start looping playback. Every choice except index 1
     * then sets endAt and the text from inputhour and inputminute.
     */
    public double timerpicker1() {
        AlertDialog.Builder timerpicker1builder = new AlertDialog.Builder(MainActivity3.this);
        timerpicker1builder.setTitle("Select Timer Duration");
        // -1 means no item is selected when the list opens.
        timerpicker1builder.setSingleChoiceItems(duration, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Cancelling sets the time to zero and hides the text but does not pause
                    // playback or change x. endAt becomes 0, and the next tick takes it below
                    // zero, so the countdown stays hidden.
                    case 0: {
                        inputhour = 0;
                        inputminute = 0;
                        timer.setImageResource(R.drawable.timer1);
                        timertext.setVisibility(View.INVISIBLE);
                    } break;
                    // Returns before the endAt calculation below, so the custom picker sets endAt
                    // only when its OK is pressed.
                    case 1: {
                        timerpicker2();
                        dialog.dismiss();
                        return;
                    }
                    // For example, the 5-minute choice (index 3) gives endAt 300,000 ms and the
                    // text 00:05:00. The isPlaying check keeps a sound that is already playing
                    // from being started again.
                    case 2: {
                        inputhour = 0;
                        inputminute = 1;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 3: {
                        inputhour = 0;
                        inputminute = 5;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 4: {
                        inputhour = 0;
                        inputminute = 10;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 5: {
                        inputhour = 0;
                        inputminute = 20;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 6: {
                        inputhour = 0;
                        inputminute = 30;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 7: {
                        inputhour = 1;
                        inputminute = 0;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 8: {
                        inputhour = 2;
                        inputminute = 0;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                    case 9: {
                        inputhour = 4;
                        inputminute = 0;

                        x = 1;
                        if (!mp.isPlaying()) {
                            mp.start();
                            mp.setLooping(true);
                        }
                        play.setImageResource(R.drawable.pause);
                        timer.setImageResource(R.drawable.timer2);
                        timertext.setVisibility(View.VISIBLE);

                        Toast.makeText(MainActivity3.this, "Timer is set", Toast.LENGTH_SHORT).show();
                    } break;
                }
                // For example, the 4-hour choice gives 4 × 3,600,000 = 14,400,000 ms.
                endAt = inputhour * 60 * 60 * 1000 + inputminute * 60 * 1000;

                // Always 0, because each duration is a whole number of minutes.
                inputsecond = (endAt / 1000) - inputhour * 3600 - inputminute * 60;

                timertext.setText(String.format("%02d", inputhour) + ":" + String.format("%02d", inputminute) + ":" + String.format("%02d", inputsecond));
                dialog.dismiss();
                timerpicker1builder.create().dismiss();
            }
        });
        AlertDialog al = timerpicker1builder.create();
        al.show();
        return endAt;
    }

    /**
     * Stops the player if it is playing, releases it and sets mp to null. Exceptions are printed
     * instead of thrown. Called by the random pick and by onDestroy.
     */
    private void releaseMediaPlayer() {
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If an interstitial is loaded, it is shown and onInterstitialClosed then opens MainMenu.
     * Otherwise MainMenu opens at once.
     */
    private void showInterstitial() {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(MainActivity3.this, Appodeal.INTERSTITIAL);
        } else {
            startActivity(new Intent(MainActivity3.this, MainMenu.class));
            finish();
        }
    }

    /**
     * Replaces the default back action with a confirmation dialog. super is not called, so back
     * never finishes the screen directly.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity3.this);
        builder.setMessage("Go back to main menu?\n");
        builder.setTitle("Exit Confirmation");

        // Same detach step as the random dialog, because both dialogs share one ad view.
        if (nativeadsview.getParent() != null) {
            ((ViewGroup) nativeadsview.getParent()).removeView(nativeadsview);
        }

        builder.setView(nativeadsview);
        builder.setCancelable(true);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showInterstitial();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ((ViewGroup) nativeadsview.getParent()).removeView(nativeadsview);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((ViewGroup) nativeadsview.getParent()).removeView(nativeadsview);
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Playback is not paused here, so the sound and the countdown go on while the screen is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the banner and native ads again each time the screen returns to the foreground.
        Appodeal.show(this, Appodeal.BANNER_VIEW);
        Appodeal.show(this, Appodeal.NATIVE);
    }

    @Override
    public void onDestroy() {
        // Releasing the player stops the looping sound. Destroying the native ad and the
        // interstitial frees ad resources, and the interrupt ends the countdown loop.
        releaseMediaPlayer();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        Appodeal.destroy(Appodeal.INTERSTITIAL);
        if (t != null) {
            t.interrupt();
            t = null;
        }
        super.onDestroy();
    }
}
