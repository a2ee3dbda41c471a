/*
 * Logs the user in against the one account stored in the shared "greencard" preferences and opens
 * Greencard when the login succeeds. onCreate reads the stored email, phone, password hash and
 * salt once, fills the username field with the stored phone, and opens Register when no email,
 * phone or password is stored. The login handler requires both fields. It then accepts a username
 * equal to the stored phone or email, together with a password that matches the stored value,
 * hashed with Register.hashPassword when a salt exists. Every tap on login or the register link
 * also starts an interstitial load.
 */
package velremex.org.greencard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class UserAccess extends AppCompatActivity {
    private AdView mAdView;
    private AdView mAdView2;

    TextView TVRegister;
    EditText ETusername, ETpassword;
    Button BTNLogin;
    /**
     * The pref_ values are read only in onCreate, so a registration made later reaches this screen
     * only through a new instance, which Register starts.
     */
    String username, password, pref_password, pref_email, pref_phone, pref_salt;

    private InterstitialAd mInterstitialAd;
    public boolean mAdIsLoading = true;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_access);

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

        ETusername = findViewById(R.id.username);
        ETpassword = findViewById(R.id.password);
        BTNLogin = findViewById(R.id.btnlogin);
        TVRegister = findViewById(R.id.register);

        TVRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAD();
                Intent auth = new Intent(getApplicationContext(), Register.class);
                startActivity(auth);
                // finish() drops the login screen, so back from Register does not return to this
                // instance.
                finish();
            }
        });

        pref_email = pref.getString("email", "");
        pref_phone = pref.getString("phone", "");
        pref_password = pref.getString("password", "");
        pref_salt = pref.getString("salt", "");

        // Filled with the stored phone, which is empty when none has been saved.
        ETusername.setText(pref_phone);

        // All three must be empty; if any one is stored, the user stays here. Register opens on
        // top without finish(), so back returns to this screen.
        if (pref_email.equals("") && pref_password.equals("") && pref_phone.equals("")) {
            startActivity(new Intent(getApplicationContext(), Register.class));
        }

        BTNLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad is requested before validation and is not awaited.
                showInterstitialAD();

                username = ETusername.getText().toString();
                password = ETpassword.getText().toString();


                int errors = 0;
                if (username.equals("")) {
                    errors += 1;
                    ETusername.setError("Missing username [email/Password]");
                }
                if (password.equals("")) {
                    errors += 1;
                    ETpassword.setError("Missing password");
                }


                // Both fields must be non-empty, and because an empty username is rejected here,
                // an empty stored phone or email can never be matched below.
                if (errors == 0) {
                    // With a salt stored, typing the stored email or phone and the right password
                    // hashes to the same 44-character string saved as "password", so the test
                    // passes; with no salt stored, the typed password is compared to the stored
                    // value as it is.
                    if ((username.equals(pref_phone) || username.equals(pref_email)) && (pref_salt.equals("") ? password : Register.hashPassword(password, pref_salt)).equals(pref_password)) {
                        // This screen is not finished, so back from Greencard returns to the login
                        // form.
                        Intent auth = new Intent(getApplicationContext(), Greencard.class);
                        startActivity(auth);
                    } else {
                        // One message covers a wrong username and a wrong password alike, so it
                        // does not say which one failed.
                        Toast.makeText(getApplicationContext(), "Wrong username[phone or email] and password combination", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Correct the errors and try again", Toast.LENGTH_LONG).show();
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
                // The flag is cleared, then the ad shows from the load callback, so an ad appears
                // only after its own request completes.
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
