/*
 * Lets the user preview eight bundled sounds and pick one of them, keeping the pick in shared
 * preferences. onCreate binds eight rows, each with a label and a play/stop icon. It highlights
 * the row that matches the stored "soundcode" and installs the listeners: tapping a row or its
 * label selects that sound, and tapping an icon starts or stops that row's raw resource through
 * one shared MediaPlayer. Every playback path goes through stopPlaying, which releases the current
 * player before a new one is created, so at most one preview runs at a time; the flags x1 to x8
 * record which one. The chosen code is written only in onBackPressed, which then opens one of
 * three main screens according to the stored "playcode", and a banner ad is shown on creation and
 * on each resume.
 */
package apps.infinite.factorysound;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;


/*
Buttons are labeled from 1 - 8
*/
public class SoundPicker extends AppCompatActivity {

    /**
     * Each index from 1 to 8 names one row: soundviewN is the tappable row, soundtextN is its
     * label and soundplayN is its play/stop icon. The listeners in onCreate always repaint or
     * re-icon all eight together rather than only the one that changed.
     */
    TableRow soundview1,soundview2,soundview3,soundview4,soundview5,soundview6,soundview7,soundview8;
    TextView soundtext1,soundtext2,soundtext3,soundtext4,soundtext5,soundtext6,soundtext7,soundtext8;
    ImageView soundplay1,soundplay2,soundplay3,soundplay4,soundplay5,soundplay6,soundplay7,soundplay8;
    /**
     * soundpref stores the chosen sound code under "soundcode" in "SOUND_PREF". playpref is read
     * once in onCreate for "playcode" from "PLAY_PREF".
     */
    SharedPreferences soundpref,playpref;
    /**
     * Only soundeditor is written through, in onBackPressed, to store sc when the user leaves with
     * the back button.
     */
    SharedPreferences.Editor soundeditor,playeditor;
    /**
     * The single MediaPlayer used for previews. It is null after stopPlaying, and each play icon
     * replaces it with a fresh instance for that row's sound.
     */
    MediaPlayer mptochoose;
    /**
     * Read from preferences in onCreate with a default of 3. It is used only in onBackPressed to
     * decide which screen opens next.
     */
    int pc; // the playcode
    /**
     * Row number of the highlighted sound. It is loaded with a default of 1, overwritten by any
     * row or label tap, and saved back only when leaving with the back button.
     */
    int sc; // the soundcode
    /**
     * One playback toggle per row: 1 means that row's preview was started and has not yet been
     * stopped or completed, and 0 means idle. Starting a row sets its own flag to 1 and the other
     * seven to 0, so at most one flag is 1 at any moment.
     */
    int x1,x2,x3,x4,x5,x6,x7,x8;
    /**
     * Preferences file "NPA", read once for the ad consent flag.
     */
    SharedPreferences pref;
    /**
     * True when the stored "npa?" entry asks for non-personalised ads. It defaults to false when
     * the entry was never written.
     */
    boolean mShowNonPersonalizedAdRequests;


    /**
     * Builds the screen, restores the saved selection and installs every click and completion
     * listener. Nothing plays until a play icon is tapped, because the player created below is
     * never started here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below; otherwise they return
        // null and the first colour setter throws.
        setContentView(R.layout.activity_sound_picker);


        //Views
        soundview1 = findViewById(R.id.soundview1);
        soundview2 = findViewById(R.id.soundview2);
        soundview3 = findViewById(R.id.soundview3);
        soundview4 = findViewById(R.id.soundview4);
        soundview5 = findViewById(R.id.soundview5);
        soundview6 = findViewById(R.id.soundview6);
        soundview7 = findViewById(R.id.soundview7);
        soundview8 = findViewById(R.id.soundview8);

        soundtext1 = findViewById(R.id.soundtext1);
        soundtext2 = findViewById(R.id.soundtext2);
        soundtext3 = findViewById(R.id.soundtext3);
        soundtext4 = findViewById(R.id.soundtext4);
        soundtext5 = findViewById(R.id.soundtext5);
        soundtext6 = findViewById(R.id.soundtext6);
        soundtext7 = findViewById(R.id.soundtext7);
        soundtext8 = findViewById(R.id.soundtext8);

        soundplay1 = findViewById(R.id.soundplay1);
        soundplay2 = findViewById(R.id.soundplay2);
        soundplay3 = findViewById(R.id.soundplay3);
        soundplay4 = findViewById(R.id.soundplay4);
        soundplay5 = findViewById(R.id.soundplay5);
        soundplay6 = findViewById(R.id.soundplay6);
        soundplay7 = findViewById(R.id.soundplay7);
        soundplay8 = findViewById(R.id.soundplay8);

        // All toggle flags start at 0, so the first tap on any icon takes the start branch of its
        // listener.
        x1=x2=x3=x4=x5=x6=x7=x8=0;




        soundpref = getSharedPreferences("SOUND_PREF", MODE_PRIVATE);
        soundeditor = soundpref.edit();
        // With no stored value sc becomes 1, so on a first launch row 1 is the highlighted one.
        sc = soundpref.getInt("soundcode",1);

        //Setting colours to the chosen default or chosen sound
        if( sc == 1)
        {
            // The selected row gets a black background and a white label, and the other seven get
            // white backgrounds with black labels. Each branch writes all sixteen colours, so no
            // highlight from the layout defaults survives. For example, a stored soundcode of 3
            // takes the third branch and only row 3 is dark.
            soundview1.setBackgroundColor(Color.BLACK);
            soundtext1.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 2)
        {
            // Row 2 is dark here, and every other row, row 1 included, is painted light.
            soundview2.setBackgroundColor(Color.BLACK);
            soundtext2.setTextColor(Color.WHITE);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 3)
        {
            soundview3.setBackgroundColor(Color.BLACK);
            soundtext3.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 4)
        {
            soundview4.setBackgroundColor(Color.BLACK);
            soundtext4.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 5)
        {
            // Only the order of the white assignments differs between branches; the visible result
            // depends solely on which single row is set to black.
            soundview5.setBackgroundColor(Color.BLACK);
            soundtext5.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 6)
        {
            soundview6.setBackgroundColor(Color.BLACK);
            soundtext6.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 7)
        {
            soundview7.setBackgroundColor(Color.BLACK);
            soundtext7.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }
        else if( sc == 8)
        {
            soundview8.setBackgroundColor(Color.BLACK);
            soundtext8.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview1.setBackgroundColor(Color.WHITE);
            soundtext1.setTextColor(Color.BLACK);
        }
        else     //default
        {
            // Reached for any stored code outside 1 to 8, for example 0 or 9. Row 1 is painted as
            // selected, but sc keeps the stored value, so onBackPressed writes that same value
            // back unless the user taps a row first.
            soundview1.setBackgroundColor(Color.BLACK);
            soundtext1.setTextColor(Color.WHITE);
            soundview2.setBackgroundColor(Color.WHITE);
            soundtext2.setTextColor(Color.BLACK);
            soundview3.setBackgroundColor(Color.WHITE);
            soundtext3.setTextColor(Color.BLACK);
            soundview4.setBackgroundColor(Color.WHITE);
            soundtext4.setTextColor(Color.BLACK);
            soundview5.setBackgroundColor(Color.WHITE);
            soundtext5.setTextColor(Color.BLACK);
            soundview6.setBackgroundColor(Color.WHITE);
            soundtext6.setTextColor(Color.BLACK);
            soundview7.setBackgroundColor(Color.WHITE);
            soundtext7.setTextColor(Color.BLACK);
            soundview8.setBackgroundColor(Color.WHITE);
            soundtext8.setTextColor(Color.BLACK);
        }





        // This player gets the catch-all completion listener installed after the icon listeners.
        // The first icon tap calls stopPlaying, which stops and releases whatever mptochoose holds
        // at that moment, including this instance.
        mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound1);



        //button1 Click
        soundplay1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Start branch: this row is idle, so any running preview is stopped and released
                // and a new player for sound1 is created. This icon then shows stop and the other
                // seven show play.
                if(x1 == 0)
                {
                    // stopPlaying has to run before the new create, because the assignment that
                    // follows replaces the only reference to the previous player. Once that
                    // reference is gone, the old player can no longer be stopped or released from
                    // this class.
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound1);
                    soundplay1.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    // The player is started before its completion listener is attached. The
                    // listener is still registered long before a sound of any real length ends, so
                    // completion reaches it.
                    mptochoose.start();
                    // Clearing the other flags keeps them in step with the icon reset above.
                    // Example: row 4 is playing (x4 == 1) and icon 1 is tapped. stopPlaying ends
                    // sound4, icon 4 goes back to play, and x4 becomes 0 here, so the next tap on
                    // icon 4 starts sound4 instead of taking its stop branch.
                    x2=0;
                    x3=0;
                    x4=0;
                    x5=0;
                    x6=0;
                    x7=0;
                    x8=0;

                    x1=1;
                    // The listener belongs to the new player. When sound1 ends on its own, the
                    // player is released, x1 returns to 0 and the icon returns to play without any
                    // tap.
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x1=0;
                            soundplay1.setImageResource(R.drawable.play);
                        }
                    });

                }
                else if(x1 == 1)
                {
                    // Stop branch: a second tap on the same icon while its sound runs stops and
                    // releases the player and restores the play icon. Only this row changes,
                    // because starting it already set every other row to idle. Trace: icon 1
                    // tapped twice, x1 goes 0 to 1 on the first tap and 1 to 0 on the second.
                    stopPlaying();
                    soundplay1.setImageResource(R.drawable.play);
                    x1 = 0;
                }



            }
        });



        //button2 Click
        soundplay2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 2 follows the same sequence as icon 1 with sound2: release any current
                // preview, create a new player, show stop on this icon only, then mark row 2 as
                // playing and every other row as idle.
                if(x2 == 0)
                {
                    stopPlaying();
                    // A new player is built for every start instead of reusing one, because
                    // stopPlaying releases the previous instance and a released MediaPlayer cannot
                    // be started again.
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound2);
                    soundplay2.setImageResource(R.drawable.stop);
                    soundplay1.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x1=0;
                    x3=0;
                    x4=0;
                    x5=0;
                    x6=0;
                    x7=0;
                    x8=0;

                    x2=1;

                    // On natural completion only row 2's flag and icon are reset; the others were
                    // already reset when this preview started.
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x2=0;
                            soundplay2.setImageResource(R.drawable.play);
                        }
                    });


                }
                else if(x2 == 1)
                {
                    // After this the field is null, so a later stopPlaying from another icon does
                    // nothing until a new player exists.
                    stopPlaying();
                    soundplay2.setImageResource(R.drawable.play);
                    x2 = 0;
                }



            }
        });




        //button3 Click
        soundplay3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 3 toggles sound3. The x3 test decides between creating a fresh player and
                // stopping the running one, so the icon acts as a play/stop switch.
                if(x3 == 0)
                {
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound3);
                    soundplay3.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay1.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x2=0;
                    x1=0;
                    x4=0;
                    x5=0;
                    x6=0;
                    x7=0;
                    x8=0;

                    // x3 is set only after the other seven are cleared; the end state has exactly
                    // one flag at 1, whatever the previous state was.
                    x3=1;
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            // Resetting x3 on completion matters: otherwise the next tap would
                            // find x3 == 1 and take the stop branch, which would only restore the
                            // icon instead of playing the sound again.
                            x3=0;
                            soundplay3.setImageResource(R.drawable.play);
                        }
                    });

                }
                else if(x3 == 1)
                {
                    stopPlaying();
                    soundplay3.setImageResource(R.drawable.play);
                    x3 = 0;
                }



            }
        });



        //button4 Click
        soundplay4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 4 toggles sound4 with the same start and stop branches. Tapping it while
                // another row plays takes the start branch, because x4 is still 0.
                if(x4 == 0)
                {
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound4);
                    soundplay4.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay1.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x2=0;
                    x3=0;
                    x1=0;
                    x5=0;
                    x6=0;
                    x7=0;
                    x8=0;

                    x4=1;
                    // stopPlaying inside the completion listener nulls the field, so the next
                    // start does not act on the finished player.
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x4=0;
                            soundplay4.setImageResource(R.drawable.play);
                        }
                    });


                }
                else if(x4 == 1)
                {
                    // Stopping here leaves sc untouched: playing or stopping a preview never
                    // changes which row is selected.
                    stopPlaying();
                    soundplay4.setImageResource(R.drawable.play);
                    x4 = 0;
                }



            }
        });




        //button5 Click
        soundplay5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 5 toggles sound5. Example: with row 2 playing, a tap here releases the
                // sound2 player, shows play on icon 2 and stop on icon 5, and leaves x2 = 0 and x5
                // = 1.
                if(x5 == 0)
                {
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound5);
                    soundplay5.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay1.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x2=0;
                    x3=0;
                    x4=0;
                    x1=0;
                    x6=0;
                    x7=0;
                    x8=0;

                    x5=1;
                    // When sound5 ends, row 5 goes back to idle. A later tap on any icon then
                    // finds mptochoose null, so its stopPlaying call does nothing.
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x5=0;
                            soundplay5.setImageResource(R.drawable.play);
                        }
                    });


                }
                else if(x5 == 1)
                {
                    stopPlaying();
                    soundplay5.setImageResource(R.drawable.play);
                    x5 = 0;
                }



            }
        });



        //button6 Click
        soundplay6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 6 toggles sound6 with the same pattern. The icon images are switched before
                // start is called, so the stop icon appears as the sound begins.
                if(x6 == 0)
                {
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound6);
                    soundplay6.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay1.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x2=0;
                    x3=0;
                    x4=0;
                    x5=0;
                    x1=0;
                    x7=0;
                    x8=0;

                    x6=1;
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x6=0;
                            soundplay6.setImageResource(R.drawable.play);
                        }
                    });


                }
                else if(x6 == 1)
                {
                    // Taking this branch needs x6 == 1, which only the start branch or no other
                    // event sets. Any other icon start or a natural completion puts it back to 0
                    // first.
                    stopPlaying();
                    soundplay6.setImageResource(R.drawable.play);
                    x6 = 0;
                }



            }
        });



        //button7 Click
        soundplay7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 7 toggles sound7. Every start branch writes all eight icons and all eight
                // flags, so the screen cannot show two stop icons at once.
                if(x7 == 0)
                {
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound7);
                    soundplay7.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay1.setImageResource(R.drawable.play);
                    soundplay8.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x2=0;
                    x3=0;
                    x4=0;
                    x5=0;
                    x6=0;
                    x1=0;
                    x8=0;

                    x7=1;
                    // The listener captures nothing but row 7's icon and flag, so a completion
                    // only affects this row.
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x7=0;
                            soundplay7.setImageResource(R.drawable.play);
                        }
                    });


                }
                else if(x7 == 1)
                {
                    stopPlaying();
                    soundplay7.setImageResource(R.drawable.play);
                    x7 = 0;
                }



            }
        });




        //button8 Click
        soundplay8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Icon 8 toggles sound8, the last of the eight raw resources used for previews.
                if(x8 == 0)
                {
                    stopPlaying();
                    mptochoose = MediaPlayer.create(SoundPicker.this,R.raw.sound8);
                    soundplay8.setImageResource(R.drawable.stop);
                    soundplay2.setImageResource(R.drawable.play);
                    soundplay3.setImageResource(R.drawable.play);
                    soundplay4.setImageResource(R.drawable.play);
                    soundplay5.setImageResource(R.drawable.play);
                    soundplay6.setImageResource(R.drawable.play);
                    soundplay7.setImageResource(R.drawable.play);
                    soundplay1.setImageResource(R.drawable.play);

                    mptochoose.start();
                    x2=0;
                    x3=0;
                    x4=0;
                    x5=0;
                    x6=0;
                    x7=0;
                    x1=0;

                    // With x8 at 1 and the others at 0, the next tap on icon 8 stops playback and
                    // a tap on any other icon switches the preview.
                    x8=1;
                    mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlaying();
                            x8=0;
                            soundplay8.setImageResource(R.drawable.play);
                        }
                    });


                }
                else if(x8 == 1)
                {
                    stopPlaying();
                    soundplay8.setImageResource(R.drawable.play);
                    x8 = 0;
                }



            }
        });







        
        // Attached to the player created before any icon tap, not to the players the icons create,
        // which get their own listeners. When it fires, it releases that player and returns all
        // eight flags and icons to the idle state.
        mptochoose.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
                x1=0;
                x2=0;
                x3=0;
                x4=0;
                x5=0;
                x6=0;
                x7=0;
                x8=0;
                soundplay1.setImageResource(R.drawable.play);
                soundplay2.setImageResource(R.drawable.play);
                soundplay3.setImageResource(R.drawable.play);
                soundplay4.setImageResource(R.drawable.play);
                soundplay5.setImageResource(R.drawable.play);
                soundplay6.setImageResource(R.drawable.play);
                soundplay7.setImageResource(R.drawable.play);
                soundplay8.setImageResource(R.drawable.play);
            }
        });


        //1
        soundview1.setOnClickListener(new View.OnClickListener()
        {
            // A row tap only records the choice and repaints; nothing is saved until
            // onBackPressed. Playback is untouched, so a preview keeps running while a different
            // row is selected.
            @Override
            public void onClick(View v)
            {
                // sc is set before repainting; the colours below follow the same pattern that
                // onCreate used to show the stored choice.
                sc = 1;
                soundview1.setBackgroundColor(Color.BLACK);
                soundtext1.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //2
        soundview2.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 2: sc becomes 2 and row 2 is the only dark row.
            @Override
            public void onClick(View v)
            {
                sc = 2;
                soundview2.setBackgroundColor(Color.BLACK);
                soundtext2.setTextColor(Color.WHITE);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //3
        soundview3.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 3 by setting sc to 3 and painting row 3 dark and the other seven
            // light.
            @Override
            public void onClick(View v)
            {
                sc = 3;
                soundview3.setBackgroundColor(Color.BLACK);
                soundtext3.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //4
        soundview4.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 4. Selecting a row whose preview is not playing does not start it;
            // selection and playback are independent.
            @Override
            public void onClick(View v)
            {
                sc = 4;
                soundview4.setBackgroundColor(Color.BLACK);
                soundtext4.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //5
        soundview5.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 5. Repeated taps on the same row set the same value and the same
            // colours, so they change nothing.
            @Override
            public void onClick(View v)
            {
                sc = 5;
                soundview5.setBackgroundColor(Color.BLACK);
                soundtext5.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //6
        soundview6.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 6 and repaints all eight rows, whatever the previous highlight was.
            @Override
            public void onClick(View v)
            {
                sc = 6;
                soundview6.setBackgroundColor(Color.BLACK);
                soundtext6.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //7
        soundview7.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 7. If the user leaves by any route other than the back button, this
            // value is not saved.
            @Override
            public void onClick(View v)
            {
                sc = 7;
                soundview7.setBackgroundColor(Color.BLACK);
                soundtext7.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //8
        soundview8.setOnClickListener(new View.OnClickListener()
        {
            // Selects sound 8, the highest code that has its own branch in onCreate.
            @Override
            public void onClick(View v)
            {
                sc = 8;
                soundview8.setBackgroundColor(Color.BLACK);
                soundtext8.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
            }
        });











        //Text Clicking




        //1
        soundtext1.setOnClickListener(new View.OnClickListener()
        {
            // Label taps repeat the row taps exactly, so a tap on the label has the same effect as
            // a tap elsewhere in the row. Both listeners set the same sc value and paint identical
            // colours.
            @Override
            public void onClick(View v)
            {
                sc = 1;
                soundview1.setBackgroundColor(Color.BLACK);
                soundtext1.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //2
        soundtext2.setOnClickListener(new View.OnClickListener()
        {
            // Label 2 selects sound 2, the same as tapping row 2.
            @Override
            public void onClick(View v)
            {
                sc = 2;
                soundview2.setBackgroundColor(Color.BLACK);
                soundtext2.setTextColor(Color.WHITE);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //3
        soundtext3.setOnClickListener(new View.OnClickListener()
        {
            // Label 3 selects sound 3 with the same colours as the row 3 listener.
            @Override
            public void onClick(View v)
            {
                sc = 3;
                soundview3.setBackgroundColor(Color.BLACK);
                soundtext3.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //4
        soundtext4.setOnClickListener(new View.OnClickListener()
        {
            // Label 4 selects sound 4. Like the row listeners, it does not touch the play flags or
            // icons.
            @Override
            public void onClick(View v)
            {
                sc = 4;
                soundview4.setBackgroundColor(Color.BLACK);
                soundtext4.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //5
        soundtext5.setOnClickListener(new View.OnClickListener()
        {
            // Label 5 selects sound 5 and repaints all eight rows.
            @Override
            public void onClick(View v)
            {
                sc = 5;
                soundview5.setBackgroundColor(Color.BLACK);
                soundtext5.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //6
        soundtext6.setOnClickListener(new View.OnClickListener()
        {
            // Label 6 selects sound 6; the stored value changes only when the back button is
            // pressed.
            @Override
            public void onClick(View v)
            {
                sc = 6;
                soundview6.setBackgroundColor(Color.BLACK);
                soundtext6.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //7
        soundtext7.setOnClickListener(new View.OnClickListener()
        {
            // Label 7 selects sound 7 by setting sc to 7 and darkening row 7.
            @Override
            public void onClick(View v)
            {
                sc = 7;
                soundview7.setBackgroundColor(Color.BLACK);
                soundtext7.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
                soundview8.setBackgroundColor(Color.WHITE);
                soundtext8.setTextColor(Color.BLACK);
            }
        });


        //8
        soundtext8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Label 8 selects sound 8, completing the mirror of the eight row listeners.
                sc = 8;
                soundview8.setBackgroundColor(Color.BLACK);
                soundtext8.setTextColor(Color.WHITE);
                soundview2.setBackgroundColor(Color.WHITE);
                soundtext2.setTextColor(Color.BLACK);
                soundview3.setBackgroundColor(Color.WHITE);
                soundtext3.setTextColor(Color.BLACK);
                soundview4.setBackgroundColor(Color.WHITE);
                soundtext4.setTextColor(Color.BLACK);
                soundview5.setBackgroundColor(Color.WHITE);
                soundtext5.setTextColor(Color.BLACK);
                soundview6.setBackgroundColor(Color.WHITE);
                soundtext6.setTextColor(Color.BLACK);
                soundview7.setBackgroundColor(Color.WHITE);
                soundtext7.setTextColor(Color.BLACK);
                soundview1.setBackgroundColor(Color.WHITE);
                soundtext1.setTextColor(Color.BLACK);
            }
        });








        playpref = getSharedPreferences("PLAY_PREF", MODE_PRIVATE);
        playeditor = playpref.edit();
        // Only read here. With no stored value pc is 3, which sends the back button to
        // MainActivity3.
        pc = playpref.getInt("playcode",3);

        // Named shared preferences belong to the whole application, so reading "NPA" through the
        // application context gives the same file the activity context would.
        pref = this.getApplicationContext()
                .getSharedPreferences("NPA", Context.MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);


        Bundle extras = new Bundle();
        // When non-personalised ads are requested, "npa" is put into a local bundle and
        // Appodeal.updateConsent(false) is called. Both happen before the banner is shown below,
        // so the consent call comes before the first show call.
        if (mShowNonPersonalizedAdRequests) {
            extras.putString("npa", "1");
            Appodeal.updateConsent(false);
        }


        // The banner view id is set before the show call with BANNER_VIEW, which tells Appodeal
        // which view in this layout to fill.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(this, Appodeal.BANNER_VIEW);








    }

    /**
     * Stops and releases the current player and clears the field. The null check makes repeated
     * calls harmless; for example, the first icon tap after a completion finds mptochoose already
     * null and skips the block.
     */
    private void stopPlaying()
    {
        if(mptochoose != null)
        {
            mptochoose.stop();
            // Release frees the player's resources. The field is nulled next, so no later call
            // here touches a released instance.
            mptochoose.release();
            mptochoose = null;
        }

    }

    /**
     * Saves the selection, then opens a main screen chosen by pc and finishes this activity so it
     * is not left on the back stack. super is not called, so the default back handling does not
     * also run. Example: pc 2 opens MainActivity2, and pc 0 or 7 falls to the last branch and
     * opens MainActivity.
     */
    @Override
    public void onBackPressed()
    {
        soundeditor.putInt("soundcode",sc);
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so the screen started next can read it from "SOUND_PREF" right away.
        soundeditor.apply();
        // A preview that is still playing is not stopped on this path; it is released in onDestroy
        // once finish takes effect.
        if(pc == 1)
        {
            startActivity(new Intent(SoundPicker.this,MainActivity.class));
            finish();
        }
        else if(pc == 2)
        {
            startActivity(new Intent(SoundPicker.this,MainActivity2.class));
            finish();
        }
        else if(pc == 3)
        {
            startActivity(new Intent(SoundPicker.this,MainActivity3.class));
            finish();
        }
        else
        {
            startActivity(new Intent(SoundPicker.this,MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again each time the activity returns to the foreground. Because
        // onResume also runs right after onCreate, the show call is made twice on the first start.
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    @Override
    public void onDestroy() {
        // Releases a preview that is still held at teardown. If stopPlaying or a completion
        // listener already ran, the field is null and nothing happens here.
        if(mptochoose != null)
        {
            mptochoose.stop();
            mptochoose.release();
        }


        // super.onDestroy is called after the player is released, so the media resources are freed
        // before the activity's own teardown.
        super.onDestroy();
    }
}
