/*
 * Consent screen with five checkboxes. Next writes isAccept as true through PrefsHelper and opens
 * MainActivity only when all five are checked, and shows a toast otherwise; Decline leaves the
 * app.
 */
package com.bluetooth.connectivity.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.base.util.PrefsHelper;

public class PrivacyPoliecy extends AppCompatActivity {

    public CheckBox Check1, Check2, Check3, Check4, Check5;
    public Button Next, Decline;
    public PrefsHelper preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_poliecy);

        Check1 = findViewById(R.id.check1);
        Check2 = findViewById(R.id.check2);
        Check3 = findViewById(R.id.check3);
        Check4 = findViewById(R.id.check4);
        Check5 = findViewById(R.id.check5);
        Next = findViewById(R.id.next);
        Decline = findViewById(R.id.decline);
        if (Check1.isChecked()) {

        }

        // Built with the application context rather than this activity.
        preferences = new PrefsHelper(getApplicationContext());

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All five boxes must be checked; with four checked only the toast appears and
                // nothing is written.
                if (Check1.isChecked() && Check2.isChecked() && Check3.isChecked() && Check4.isChecked() & Check5.isChecked()) {
                    // The flag is written before MainActivity starts and this screen finishes.
                    preferences.putBoolean("isAccept",true);
                    Intent intent = new Intent(PrivacyPoliecy.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    Check1.isChecked();
                } else {
                    Toast.makeText(getApplicationContext(), "please check all the check boxes", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining writes nothing: the activity finishes, the home screen is brought up,
                // and System.exit(1) ends the process.
                finish();
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                System.exit(1);
            }
        });


    }
}
