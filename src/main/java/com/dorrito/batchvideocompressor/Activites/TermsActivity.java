package com.dorrito.batchvideocompressor.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import b.i.b.c_2;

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
            return;
        }

       setContentView(R.layout.activity_terms);
        acceptButton  = (Button)findViewById(R.id.bt_accept);
        declineButton = (Button)findViewById(R.id.bt_decline);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "term" flag in the "videoCompressor" preferences records that the terms were
                // accepted.
                c_2.k= getSharedPreferences("videoCompressor", MODE_PRIVATE);
                c_2.l = c_2.k.edit();
                c_2.l.putBoolean("term", true);

                // commit changes
                c_2.l.commit();

                Log.d("SessionManager", "User login session modified!");
                Intent not_f = new Intent(TermsActivity.this,MainActivity.class);
                startActivity(not_f);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return here.
                finish();


            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();

            }
        });

    }
}
