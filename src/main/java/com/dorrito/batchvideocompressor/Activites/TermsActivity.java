/*
 * Acts as a first-run gate. If the "term" flag in the "videoCompressor" preferences is true, it
 * forwards straight to MainActivity and finishes. Otherwise it shows the terms. Accept stores the
 * flag and opens the main screen with a fade, while decline just closes this screen.
 */
package com.dorrito.batchvideocompressor.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import shared.tools.util.Storage;

import com.dorrito.batchvideocompressor.R;

/**
 * This class is for terms
 */
public class TermsActivity extends AppCompatActivity {
    public Button acceptButton,declineButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the terms are accepted, the start goes straight to the main screen.
        if (getSharedPreferences("videoCompressor", MODE_PRIVATE).getBoolean("term", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning skips setContentView and the listeners for an activity that is already
            // finishing.
            return;
        }

       setContentView(R.layout.activity_terms);
        acceptButton  = findViewById(R.id.bt_accept);
        declineButton = findViewById(R.id.bt_decline);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storage's static preferences and editor are replaced with ones for the same file
                // the check in onCreate reads.
                Storage.preferences = getSharedPreferences("videoCompressor", MODE_PRIVATE);
                Storage.editor = Storage.preferences.edit();
                // commit writes synchronously, so the flag is stored before MainActivity starts.
                Storage.editor.putBoolean("term", true);

                // commit changes
                Storage.editor.commit();

                Log.d("SessionManager", "User login session modified!");
                Intent intent = new Intent(TermsActivity.this,MainActivity.class);
                startActivity(intent);
                // Called right after startActivity, so the fade applies to this transition.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();


            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The flag stays false, so the terms appear again on the next launch.
            finish();

            }
        });

    }
}
