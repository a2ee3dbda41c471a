/*
 * The last screen after DetailsPage: it shows two banner ads and a rate button that opens the
 * address in link with a view intent. The same tap starts an interstitial load. It neither reads
 * nor writes stored preferences. showInterstitialAD makes and loads a new interstitial on each
 * tap, and its listener calls showInterstitial once the ad is ready.
 */
package velremex.org.greencard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class QueuePage extends AppCompatActivity {
    // Banner variable
    private AdView mAdView;
    private AdView mAdView2;
    Button BTNRate;

    private InterstitialAd mInterstitialAd;
    /**
     * Starts true and turns false once the interstitial load callback reports success or failure.
     */
    public boolean mAdIsLoading = true;

    /**
     * The rate button's target, parsed into a Uri on each tap.
     */
    String link = "https://play.google.com/store/apps/details?id=velremex.org.greencard";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_page);

        // Ads from online
        MobileAds.initialize(this, getResources().getString(R.string.admob_ad_id));

        // Ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        BTNRate = findViewById(R.id.rate);

        BTNRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad request is sent but not awaited, so the view intent below starts straight
                // away.
                showInterstitialAD();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // NEW_TASK starts the viewing app in its own task instead of stacking it on this
                // activity's task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // the link.
                startActivity(i);
            }
        });
    }

    //AD
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Only reached through onAdLoaded, and it checks the current field, which the latest
            // showInterstitialAD call has set.
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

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
                mAdIsLoading = false;
                // The ad shows as soon as it loads, even if the user has already left for the
                // link.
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
