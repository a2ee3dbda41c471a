/*
 * Shows the applicant a summary of what was saved in the shared "greencard" preferences and opens
 * QueuePage only after the confirm box is ticked. onCreate reads the stored values once, joins
 * them into one text block, shows it and wires the OK button. Each OK tap also starts a new
 * interstitial load through showInterstitialAD, and that ad's listener calls showInterstitial once
 * the ad arrives. The two banner ads load on their own when the screen opens.
 */
package velremex.org.greencard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class DetailsPage extends AppCompatActivity {
    // Banner variable
    private AdView mAdView;
    private AdView mAdView2;
    /**
     * Copies of stored preference values, read once in onCreate; a key that was never saved comes
     * back as the empty string, so its label shows with nothing after it.
     */
    String country, destination_country, reason, conviction, nationality, age, name, town;
    CheckBox CHConfirm;
    TextView TVOutput;
    Button BTNOk;
    String output;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private InterstitialAd mInterstitialAd;
    /**
     * Starts true and is set false by the listener in showInterstitialAD once a load either
     * succeeds or fails.
     */
    public boolean mAdIsLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_page);

        // Other screens use the same preferences name, so this reads the values Register and
        // Greencard stored.
        pref = getApplicationContext().getSharedPreferences("greencard", MODE_PRIVATE);
        editor = pref.edit();

        // Ads from online
        MobileAds.initialize(this, getResources().getString(R.string.admob_ad_id));

        // Ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        name = pref.getString("name", "");
        town = pref.getString("town", "");
        country = pref.getString("country", "");
        destination_country = pref.getString("destination_country", "");
        reason = pref.getString("reason", "");
        conviction = pref.getString("conviction", "");
        nationality = pref.getString("nationality", "");
        age = pref.getString("age", "");

        // Built once when the screen is created, so a stored value changed later shows only when
        // this activity is created again.
        output = "Hi " + name + ",\n\nThank you for applying. Kindly confirm that the information you provided below is true:\n\n" + "Home Town: " + town + "\nNationality: " + nationality + "\nCountry of Residence: " + country + "\nPreferred Destination Country: " + destination_country + "\nConviction Status: " + conviction + "\nReason for Applying: " + reason + "\n\nTHANK YOU";

        CHConfirm = findViewById(R.id.conf);
        TVOutput = findViewById(R.id.info);
        BTNOk = findViewById(R.id.ok);

        TVOutput.setText(output);

        BTNOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad loads in the background, so the checkbox test below runs at once without
                // waiting for it.
                showInterstitialAD();
               // Unticked leaves the user here with a long toast; ticked opens QueuePage and keeps
               // this screen on the back stack, since it does not call finish().
               if(CHConfirm.isChecked()){
                   Intent queuePage = new Intent(getApplicationContext(), QueuePage.class);
                   startActivity(queuePage);
               }else{
                   Toast.makeText(getApplicationContext(), "Kindly tick to confirm the information you provided", Toast.LENGTH_LONG).show();
               }
            }
        });

    }

    //AD
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // The toast tells the user when the current instance has not finished loading.
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a new InterstitialAd and replaces the field, so showInterstitial always
     * checks the newest instance, even when an older instance's listener is the one that calls it.
     */
    public void showInterstitialAD() {
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder()
                // Check the LogCat to get your test device ID
                .addTestDevice("deviceid")
                .build();

        mInterstitialAd.loadAd(adRequest);

        // Set an AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The flag is cleared before showing, so it records the end of loading whether or
                // not the show succeeds.
                mAdIsLoading = false;
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdIsLoading = false;
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
