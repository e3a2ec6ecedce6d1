/*
 * Supplies a bottom-sheet callback for the main activity; its state-change and slide hooks run no
 * code, so sheet movement triggers nothing here.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.dorrito.batchvideocompressor.Activites.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MainBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public MainBottomSheetCallback(MainActivity mainActivity) {
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {
    }
}
