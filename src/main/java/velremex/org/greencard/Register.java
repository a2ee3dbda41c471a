/*
 * Registers the one local account: it validates the profile and password fields, stores the
 * profile in the shared "greencard" preferences with the password as a salted PBKDF2 hash, and
 * then sends the user to UserAccess to log in. Each successful registration makes a new random
 * salt and stores it next to the hash. hashPassword is static, so UserAccess can hash a login
 * attempt with that stored salt and compare the result. Registering again overwrites the earlier
 * account's keys. The login link and the register button both start an interstitial load, and two
 * banners load when the screen opens.
 */
package velremex.org.greencard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Register extends AppCompatActivity {
    // Banner variable
    private AdView mAdView;
    private AdView mAdView2;
    EditText ETEmail, ETPhoneNumber, ETPassword, ETConPassword, ETName, ETNationality, ETEducation, ETAge;
    TextView TVAccess;
    Button BTNRegister;
    /**
     * Read again on every register tap; gender comes from the spinner's selected item and is
     * validated nowhere.
     */
    String phone, email, password, con_password, name, nationality, education, age, gender;
    Spinner SPGender;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private InterstitialAd mInterstitialAd;
    public boolean mAdIsLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        pref = getApplicationContext().getSharedPreferences("greencard", MODE_PRIVATE);
        // The editor is kept for the activity, and its puts are written only by the commit in the
        // register handler.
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

        TVAccess = findViewById(R.id.login);
        BTNRegister = findViewById(R.id.signup);

        ETName = findViewById(R.id.name);
        ETPhoneNumber = findViewById(R.id.phone);
        ETEmail = findViewById(R.id.email);
        ETNationality = findViewById(R.id.nationality);
        ETEducation = findViewById(R.id.education);
        ETPassword = findViewById(R.id.password);
        ETConPassword = findViewById(R.id.con_password);
        ETAge = findViewById(R.id.age);

        SPGender = findViewById(R.id.gender);

        TVAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad is requested without waiting, and the activity switch below goes ahead at
                // once.
                showInterstitialAD();
                Intent auth = new Intent(getApplicationContext(), UserAccess.class);
                startActivity(auth);
                // finish() removes this screen, so back from UserAccess does not return here.
                finish();
            }
        });

        BTNRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAD();
                email = ETEmail.getText().toString();
                phone = ETPhoneNumber.getText().toString();
                password = ETPassword.getText().toString();
                name = ETName.getText().toString();
                nationality = ETNationality.getText().toString();
                education = ETEducation.getText().toString();
                con_password = ETConPassword.getText().toString();
                age = ETAge.getText().toString();
                gender = SPGender.getSelectedItem().toString();

                // Every check runs, so all problems are marked together and errors counts them.
                int errors = 0;
                if(email.equals("")){
                    errors+=1;
                    ETEmail.setError("Kindly enter email");
                }
                if(phone.equals("")){
                    errors+=1;
                    ETPhoneNumber.setError("Kindly enter phone number");
                }
                if(password.equals("")){
                    errors+=1;
                    ETPassword.setError("Kindly enter password");
                }
                if(name.equals("")){
                    errors+=1;
                    ETName.setError("Kindly enter your name");
                }
                if(nationality.equals("")){
                    errors+=1;
                    ETNationality.setError("Kindly enter your nationality");
                }

                if(education.equals("")){
                    errors+=1;
                    ETEducation.setError("Kindly enter your highest educational level");
                }

                if(con_password.equals("")){
                    errors+=1;
                    ETConPassword.setError("Kindly enter confirmation password");
                }

                if(age.equals("")){
                    errors+=1;
                    ETAge.setError("Enter your current age");
                }

                // This check runs even when a field is empty: password "abc" with an empty
                // confirmation gives errors = 2, and this message replaces the earlier one on the
                // same field, because setError keeps only the latest text.
                if(!password.equals(con_password)){
                    errors+=1;
                    ETConPassword.setError("Password and confirm password do not match");
                }

                if(errors == 0){
                    // 16 random bytes from SecureRandom; Base64 with NO_WRAP turns them into a
                    // 24-character string with no line breaks, which hashPassword decodes back to
                    // the same bytes.
                    byte[] salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    String pref_salt = Base64.encodeToString(salt, Base64.NO_WRAP);

                    editor.putString("name", name);
                    editor.putString("phone", phone);
                    editor.putString("email", email);
                    editor.putString("nationality", nationality);
                    editor.putString("education", education);
                    // The salt has to be stored, because UserAccess needs it to rebuild the same
                    // hash from a typed password.
                    editor.putString("salt", pref_salt);
                    editor.putString("password", hashPassword(password, pref_salt));
                    // Both hashes use the same salt, and the passwords matched above, so the two
                    // stored strings are equal.
                    editor.putString("con_password", hashPassword(con_password, pref_salt));
                    editor.putString("age", age);
                    // commit() writes synchronously, so UserAccess finds the new account when it
                    // starts below.
                    editor.commit();

                    // Unlike the login link, this path does not call finish(), so back from
                    // UserAccess returns to this form.
                    Intent auth = new Intent(getApplicationContext(), UserAccess.class);
                    startActivity(auth);
                }else{
                    // Nothing is stored when any check fails, so an earlier account stays as it
                    // was.
                    Toast.makeText(getApplicationContext(), "Kindly correct the issues highlighted.", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    // Passwords are kept as a salted PBKDF2 hash, never as typed
    static String hashPassword(String password, String salt) {
        try {
            // 10000 iterations of PBKDF2 with HMAC-SHA1 derive 256 bits (32 bytes); the salt must
            // be in the NO_WRAP Base64 form Register stores so it decodes back to the raw bytes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            // The 32-byte key becomes a 44-character Base64 string, and the same password and salt
            // always give the same string, which is what makes the login comparison work.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked exception is wrapped as unchecked, so callers in click handlers need no
            // try block; it is raised when the key factory or algorithm is unavailable.
            throw new RuntimeException(e);
        }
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
        // A new instance is built on every call, so each tap sends its own ad request.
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
                // The ad is shown right inside the load callback, even if the user has already
                // moved to another screen.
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
