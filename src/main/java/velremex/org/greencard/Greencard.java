/*
 * Collects the application details (town, country of residence, destination country, reason and
 * conviction status) and, when all are filled in, saves them to the shared "greencard" preferences
 * and opens DetailsPage to confirm them. The apply handler reads every field, checks each one for
 * emptiness, then either commits and moves on or shows a toast with each missing field marked in
 * place. Every tap also starts an interstitial load via showInterstitialAD, whose listener shows
 * the ad once it is ready. Two banners load when the screen is created.
 */
package velremex.org.greencard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Greencard extends AppCompatActivity {
    // Banner variable
    private AdView mAdView;
    private AdView mAdView2;
    EditText ETTown, ETCountry, ETDestinationCountry, ETReason, ETConviction;
    Button BTNApply;
    /**
     * Filled from the text fields on each apply tap, replacing the values from the previous tap.
     */
    String country, destination_country, reason, conviction, town;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private InterstitialAd mInterstitialAd;
    public boolean mAdIsLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greencard);

        pref = getApplicationContext().getSharedPreferences("greencard", MODE_PRIVATE);
        // One editor is kept for the activity; its puts stay pending until commit in the apply
        // handler.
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

        ETTown = findViewById(R.id.town);
        ETCountry = findViewById(R.id.country);
        ETDestinationCountry = findViewById(R.id.destination_country);
        ETReason = findViewById(R.id.reason);
        ETConviction = findViewById(R.id.conviction);

        BTNApply = findViewById(R.id.apply);

        BTNApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested before validation and is not awaited, so it can load and
                // appear even when the form is rejected.
                showInterstitialAD();
                town = ETTown.getText().toString();
                country = ETCountry.getText().toString();
                destination_country = ETDestinationCountry.getText().toString();
                reason = ETReason.getText().toString();
                conviction = ETConviction.getText().toString();

                // All five checks run instead of stopping at the first one, so every empty field
                // is marked in one tap; for example, an empty town and reason give errors = 2, two
                // field errors and the toast, with nothing saved.
                int errors = 0;
                // Only the empty string fails, so a value of spaces counts as filled.
                if(town.equals("")){
                    errors+= 1;
                    ETTown.setError("Missing town info.");
                }
                if(country.equals("")){
                    errors+= 1;
                    ETCountry.setError("Missing your country info.");
                }
                if(destination_country.equals("")){
                    errors+= 1;
                    ETDestinationCountry.setError("Missing destination country info.");
                }
                if(reason.equals("")){
                    errors+= 1;
                    ETReason.setError("Missing reason info.");
                }
                if(conviction.equals("")){
                    errors+= 1;
                    ETConviction.setError("Missing conviction info.");
                }

                if(errors == 0){
                    // These keys must match the ones DetailsPage reads, so renaming one here needs
                    // the same change there.
                    editor.putString("town", town);
                    editor.putString("country", country);
                    editor.putString("destination_country", destination_country);
                    editor.putString("reason", reason);
                    editor.putString("conviction", conviction);
                    // commit() writes synchronously, so the values are stored before DetailsPage
                    // starts and reads them.
                    editor.commit();

                    // This screen is not finished, so pressing back on DetailsPage returns to the
                    // filled-in form.
                    Intent detailsPage = new Intent(getApplicationContext(), DetailsPage.class);
                    startActivity(detailsPage);
                }else{
                    Toast.makeText(getApplicationContext(), "Enter missing info", Toast.LENGTH_LONG).show();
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
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    public void showInterstitialAD() {
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        mInterstitialAd = new InterstitialAd(this);
        // The interstitial unit ID comes from string resources and is set on each new instance
        // before it loads.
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
                // The flag is cleared first, then the ad is shown from inside the load callback,
                // so a tap shows an ad only after its own load completes.
                mAdIsLoading = false;
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the flag is cleared and nothing is shown, so the user gets no toast
                // from this path.
                mAdIsLoading = false;
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
