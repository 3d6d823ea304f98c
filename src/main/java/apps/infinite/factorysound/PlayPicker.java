/*
 * Lets the user pick one of three sound screens by tapping a table row or its label, marking the
 * choice with inverted colours. The choice is held in pc and only written to "playcode" in
 * "PLAY_PREF" when back is pressed, after which the matching screen opens. MainMenu reads the same
 * key with the same default. The activity also reads the "npa?" consent flag and shows a banner
 * ad.
 */
package apps.infinite.factorysound;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

public class PlayPicker extends AppCompatActivity
{
    TextView playtext1, playtext2, playtext3;
    TableRow playview1, playview2, playview3;
    SharedPreferences playpref, pref;
    SharedPreferences.Editor playeditor;

    /**
     * pc is the current selection, 1 to 3; it starts from the stored value and is saved only in
     * onBackPressed.
     */
    int pc;
    boolean mShowNonPersonalizedAdRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_picker);

        playview1 = findViewById(R.id.playview1);
        playview2 = findViewById(R.id.playview2);
        playview3 = findViewById(R.id.playview3);
        playtext1 = findViewById(R.id.playtext1);
        playtext2 = findViewById(R.id.playtext2);
        playtext3 = findViewById(R.id.playtext3);

        playpref = getSharedPreferences("PLAY_PREF", MODE_PRIVATE);
        playeditor = playpref.edit();
        // Default 3 matches MainMenu, so both treat an unset preference as the third screen.
        pc = playpref.getInt("playcode", 3);

        // The selected row gets a black background and white text; the other two get white
        // backgrounds and black text. A stored value outside 1 to 3 highlights row 1, the same
        // screen MainMenu falls back to.
        if (pc == 1)
        {
            playview1.setBackgroundColor(Color.BLACK);
            playtext1.setTextColor(Color.WHITE);
            playview2.setBackgroundColor(Color.WHITE);
            playtext2.setTextColor(Color.BLACK);
            playview3.setBackgroundColor(Color.WHITE);
            playtext3.setTextColor(Color.BLACK);
        }
        else if (pc == 2)
        {
            playview2.setBackgroundColor(Color.BLACK);
            playtext2.setTextColor(Color.WHITE);
            playview1.setBackgroundColor(Color.WHITE);
            playtext1.setTextColor(Color.BLACK);
            playview3.setBackgroundColor(Color.WHITE);
            playtext3.setTextColor(Color.BLACK);
        }
        else if (pc == 3)
        {
            playview3.setBackgroundColor(Color.BLACK);
            playtext3.setTextColor(Color.WHITE);
            playview2.setBackgroundColor(Color.WHITE);
            playtext2.setTextColor(Color.BLACK);
            playview1.setBackgroundColor(Color.WHITE);
            playtext1.setTextColor(Color.BLACK);
        }
        else
        {
            playview1.setBackgroundColor(Color.BLACK);
            playtext1.setTextColor(Color.WHITE);
            playview2.setBackgroundColor(Color.WHITE);
            playtext2.setTextColor(Color.BLACK);
            playview3.setBackgroundColor(Color.WHITE);
            playtext3.setTextColor(Color.BLACK);
        }

        // Tapping a row only changes pc and the colours; nothing is saved until back is pressed.
        playview1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pc = 1;
                playview1.setBackgroundColor(Color.BLACK);
                playtext1.setTextColor(Color.WHITE);
                playview2.setBackgroundColor(Color.WHITE);
                playtext2.setTextColor(Color.BLACK);
                playview3.setBackgroundColor(Color.WHITE);
                playtext3.setTextColor(Color.BLACK);
            }

        });

        playview2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pc = 2;
                playview2.setBackgroundColor(Color.BLACK);
                playtext2.setTextColor(Color.WHITE);
                playview1.setBackgroundColor(Color.WHITE);
                playtext1.setTextColor(Color.BLACK);
                playview3.setBackgroundColor(Color.WHITE);
                playtext3.setTextColor(Color.BLACK);
            }

        });

        playview3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pc = 3;
                playview3.setBackgroundColor(Color.BLACK);
                playtext3.setTextColor(Color.WHITE);
                playview2.setBackgroundColor(Color.WHITE);
                playtext2.setTextColor(Color.BLACK);
                playview1.setBackgroundColor(Color.WHITE);
                playtext1.setTextColor(Color.BLACK);
            }

        });

        // The labels carry the same handlers as their rows, so a tap on the text selects the row
        // as well.
        playtext1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pc = 1;
                playview1.setBackgroundColor(Color.BLACK);
                playtext1.setTextColor(Color.WHITE);
                playview2.setBackgroundColor(Color.WHITE);
                playtext2.setTextColor(Color.BLACK);
                playview3.setBackgroundColor(Color.WHITE);
                playtext3.setTextColor(Color.BLACK);
            }

        });

        playtext2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pc = 2;
                playview2.setBackgroundColor(Color.BLACK);
                playtext2.setTextColor(Color.WHITE);
                playview1.setBackgroundColor(Color.WHITE);
                playtext1.setTextColor(Color.BLACK);
                playview3.setBackgroundColor(Color.WHITE);
                playtext3.setTextColor(Color.BLACK);
            }

        });

        playtext3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pc = 3;
                playview3.setBackgroundColor(Color.BLACK);
                playtext3.setTextColor(Color.WHITE);
                playview2.setBackgroundColor(Color.WHITE);
                playtext2.setTextColor(Color.BLACK);
                playview1.setBackgroundColor(Color.WHITE);
                playtext1.setTextColor(Color.BLACK);
            }

        });

        // Only read here; the flag is written by the consent form in MainMenu.
        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);

        Bundle extras = new Bundle();
        // When the flag is set, Appodeal is told consent is withheld before the banner is shown.
        if (mShowNonPersonalizedAdRequests)
        {
            extras.putString("npa", "1");
            Appodeal.updateConsent(false);
        }

        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(PlayPicker.this, Appodeal.BANNER_VIEW);
    }

    @Override
    public void onBackPressed()
    {
        // Saving happens only here, so leaving this screen any other way keeps the previous stored
        // code.
        playeditor.putInt("playcode", pc);
        playeditor.apply();
        // Same code-to-screen mapping as MainMenu, including the fallback to MainActivity;
        // finishing removes the picker from the back stack.
        if (pc == 1)
        {
            startActivity(new Intent(PlayPicker.this, MainActivity.class));
            finish();
        }
        else if (pc == 2)
        {
            startActivity(new Intent(PlayPicker.this, MainActivity2.class));
            finish();
        }
        else if (pc == 3)
        {
            startActivity(new Intent(PlayPicker.this, MainActivity3.class));
            finish();
        }
        else
        {
            startActivity(new Intent(PlayPicker.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The banner is requested again each time the screen resumes.
        Appodeal.show(PlayPicker.this, Appodeal.BANNER_VIEW);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
