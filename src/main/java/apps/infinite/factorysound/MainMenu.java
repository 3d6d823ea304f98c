/*
 * Runs the app's main menu, whose buttons open the chosen sound screen, share the app, open the
 * store page or publisher search, and open either the privacy policy or the ad consent form. The
 * sound screen is picked from the "playcode" integer in the "PLAY_PREF" preferences, which
 * PlayPicker writes. The consent form writes the "npa?" flag in the "NPA" preferences, and
 * onCreate reads it before any ad is shown. onCreate also shows the Appodeal banner and inflates a
 * native ad view, which onBackPressed places inside the exit dialog.
 */
package apps.infinite.factorysound;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentFormListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;

import java.util.List;

public class MainMenu extends AppCompatActivity
{
    /**
     * pref and editor point at the "NPA" file holding the "npa?" non-personalized flag; playpref
     * and playeditor point at "PLAY_PREF", which holds "playcode".
     */
    SharedPreferences pref, playpref;
    SharedPreferences.Editor editor, playeditor;
    /**
     * consent keeps the result of the last consent form close, and mShowNonPersonalizedAdRequests
     * is always set to its inverse there.
     */
    boolean mShowNonPersonalizedAdRequests, consent;
    ConsentManager consentManager;
    Consent.Zone consentZone;

    NativeAd mNativeAd;
    NativeAdViewContentStream navContentStream;
    LayoutInflater layoutInflater;
    View nativeAdsView;
    /**
     * Read once in onCreate, so a code changed elsewhere only takes effect when this activity is
     * created again.
     */
    int playCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        ImageView gotosound = findViewById(R.id.gotosoundpage);
        ImageView share = findViewById(R.id.share);
        ImageView rate = findViewById(R.id.rate);
        ImageView morefreeapps = findViewById(R.id.morefreeapps);
        ImageView settings = findViewById(R.id.settings);

        consentManager = ConsentManager.getInstance(MainMenu.this);
        // The zone fixes both the settings icon and what a tap on it does, and the click listener
        // reuses this value.
        consentZone = consentManager.getConsentZone();

        // In zone NONE no consent form applies, so the button becomes a privacy policy link.
        if (consentZone == Consent.Zone.NONE)
        {
            settings.setImageResource(R.drawable.privacypolicy);
        }
        else
        {
            settings.setImageResource(R.drawable.settings);
        }

        playpref = getSharedPreferences("PLAY_PREF", MODE_PRIVATE);
        playeditor = playpref.edit();
        // Defaults to 3 when nothing is stored, so on first launch the sound button opens
        // MainActivity3.
        playCode = playpref.getInt("playcode", 3);

        gotosound.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Codes 1, 2 and 3 map to MainActivity, MainActivity2 and MainActivity3; any other
                // stored value falls back to MainActivity. Each branch finishes the menu, so it
                // leaves the back stack.
                if (playCode == 1)
                {
                    startActivity(new Intent(MainMenu.this, MainActivity.class));
                    finish();
                }
                else if (playCode == 2)
                {
                    startActivity(new Intent(MainMenu.this, MainActivity2.class));
                    finish();
                }
                else if (playCode == 3)
                {
                    startActivity(new Intent(MainMenu.this, MainActivity3.class));
                    finish();
                }
                else
                {
                    startActivity(new Intent(MainMenu.this, MainActivity.class));
                    finish();
                }
            }

        });

        share.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // A plain-text ACTION_SEND is offered through a chooser, so the user picks the
                // receiving app.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Here is a " + getString(R.string.app_name) + " app for you to download! - https://play.google.com/store/apps/details?id=apps.infinite.factorysound";
                String subject = "A " + getString(R.string.app_name) + " App";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }

        });

        rate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The market scheme only resolves when a store app is installed, which is what the
                // following check tests.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Without a market app, the activity is restarted instead
                if (getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0)
                {
                    startActivity(goToMarket);
                }
                else
                {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }

        });

        morefreeapps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same pattern as the rate button, but it opens a publisher search instead of this
                // app's details page.
                Uri uri = Uri.parse("market://search?q=pub:Example_Publisher");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Without a market app, the activity is restarted instead
                if (getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0)
                {
                    startActivity(goToMarket);
                }
                else
                {
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            }

        });

        // Same file and key that PlayPicker reads; only the consent form close handler below
        // writes it.
        pref = getApplicationContext().getSharedPreferences("NPA", MODE_PRIVATE);
        mShowNonPersonalizedAdRequests = pref.getBoolean("npa?", false);
        editor = pref.edit();

        settings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (consentZone == Consent.Zone.NONE){
                    Uri uri = Uri.parse("http://privacy.example/privacy-policy-general.html");
                    Intent goToWebpage = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToWebpage);
                }
                else
                {
                    // Reached in every zone other than NONE.
                    showUpdateConsentForm();
                }
            }

        });

        Bundle extras = new Bundle();
        // When the stored flag is set, Appodeal is told consent is withheld before the banner is
        // shown, so non-personalized serving holds from the start of the session.
        if (mShowNonPersonalizedAdRequests)
        {
            extras.putString("npa", "1");
            Appodeal.updateConsent(false);
        }

        // The banner has to be bound to its layout view before show can place it.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(MainMenu.this, Appodeal.BANNER_VIEW);

        layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent so it can be attached to the exit dialog later.
        nativeAdsView = layoutInflater.inflate(R.layout.native_ad, null);
        Appodeal.cache(MainMenu.this, Appodeal.NATIVE);
        // Asks for at most one cached native ad; if none is ready yet, onCreate returns here,
        // mNativeAd stays null and the inflated view stays without an ad.
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        if (nativeAds.isEmpty())
        {
            return;
        }
        mNativeAd = nativeAds.get(0);
        navContentStream = nativeAdsView.findViewById(R.id.native_ad_view_content_stream);
        navContentStream.setNativeAd(mNativeAd);

    }

    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainMenu.this);

        builder.setMessage("Are you sure you want to quit the " + getString(R.string.app_name) + " application?\n");
        builder.setTitle("Exit Confirmation");
        // A view that already has a parent, for example from an earlier dialog, cannot be added to
        // another, so it is detached first.
        if(nativeAdsView.getParent()!=null)
        {
            ((ViewGroup)nativeAdsView.getParent()).removeView(nativeAdsView);
        }
        builder.setView(nativeAdsView);
        builder.setCancelable(true);

        // YES sends the user to the home screen and then finishes this activity.
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // NO and cancel both detach the ad view so a later back press can attach it again.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ViewGroup)nativeAdsView.getParent()).removeView(nativeAdsView);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                ((ViewGroup)nativeAdsView.getParent()).removeView(nativeAdsView);
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    /**
     * Built lazily on first use and then kept, so later taps reuse the same loaded form.
     */
    private ConsentForm consentForm;

    public void showUpdateConsentForm()
    {
        if (consentForm == null)
        {
            consentForm = new ConsentForm.Builder(MainMenu.this)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            // load() is asynchronous, so the form is shown from this callback once
                            // loading completes.
                            consentForm.showAsActivity();
                        }

                        @Override
                        public void onConsentFormOpened() {
                        }

                        @Override
                        public void onConsentFormClosed(Consent consent) {
                            // Only a PERSONALIZED status counts as consent; every other status is
                            // treated as no consent.
                            if (consent.getStatus() == Consent.Status.PERSONALIZED && consent.getStatus() != Consent.Status.NON_PERSONALIZED)
                            {
                                MainMenu.this.consent = true;
                            }
                            else
                            {
                                MainMenu.this.consent = false;
                            }

                            Appodeal.updateConsent(MainMenu.this.consent);
                            // The saved flag is read only in onCreate, so the change applies when
                            // an activity is next created, as the toast says.
                            mShowNonPersonalizedAdRequests = !MainMenu.this.consent;

                            editor.putBoolean("npa?", mShowNonPersonalizedAdRequests);
                            editor.apply();

                            Toast.makeText(MainMenu.this, "Thank you! The setting will be applied in your next session", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConsentFormError(ConsentManagerException error) {
                            Toast.makeText(MainMenu.this, "Consent form error: " + error.getReason(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build();
        }
        // After the first successful load the form is shown directly; otherwise load() ends in
        // onConsentFormLoaded, which shows it.
        if (consentForm.isLoaded()) {
            consentForm.showAsActivity();
        } else {
            consentForm.load();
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
        // The banner and native ads are requested again on each resume, not only in onCreate.
        Appodeal.show(MainMenu.this, Appodeal.BANNER_VIEW);
        Appodeal.show(MainMenu.this, Appodeal.NATIVE);
    }

    @Override
    public void onDestroy()
    {
        // Null when no native ad was ready during onCreate.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        super.onDestroy();
    }

}
