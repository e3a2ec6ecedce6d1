/*
 * Looks up the launcher activity through the package manager's launch intent, builds and resumes
 * it under Robolectric and drains the main looper. It then walks the window's view tree for text
 * and draws the same decor view into a bitmap.
 */
package com.dorrito.batchvideocompressor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: the manifest's launcher activity, run in Robolectric. Prints the texts its screen
 * shows and writes the screen to target/screen.png. Not part of the tests; the README says how to
 * run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name in the launch intent, so the launcher is never named
        // here; asSubclass fails early if it is not an Activity.
        Activity activity = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
            .setup().get();
        // Runs the work the activity posted while starting, so the screen is settled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    static void printTexts(View view) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print as well.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
