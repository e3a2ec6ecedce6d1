/*
 * Tests TermsActivity's accept and decline buttons against the boolean "term" in the
 * "videoCompressor" preferences. Accepting stores true, starts MainActivity and finishes. A later
 * launch with the flag set forwards at once. Declining finishes without starting anything or
 * storing the flag.
 */
package com.dorrito.batchvideocompressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dorrito.batchvideocompressor.Activites.MainActivity;
import com.dorrito.batchvideocompressor.Activites.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void acceptStoresTheFlagAndLaterStartsOpenTheMainScreen() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.bt_accept).performClick();

        assertTrue(terms.getSharedPreferences("videoCompressor", Context.MODE_PRIVATE).getBoolean("term", false));
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());

        // No click here: the preferences written above persist within the test, so the new
        // instance reads the flag and goes straight to MainActivity.
        TermsActivity again = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoringTheFlag() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        terms.findViewById(R.id.bt_decline).performClick();

        assertTrue(terms.isFinishing());
        assertEquals(null, shadowOf(terms).getNextStartedActivity());
        assertTrue(!terms.getSharedPreferences("videoCompressor", Context.MODE_PRIVATE).getBoolean("term", false));
    }
}
