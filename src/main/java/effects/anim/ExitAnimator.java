package effects.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorrito.batchvideocompressor.R;

/**
 * Fades a row out before it is removed; the fade ends well within the 500 ms its callers wait.
 */
public class ExitAnimator {
    public final Context context;

    public ExitAnimator(Context context) {
        this.context = context;
    }

    /**
     * Leaves the view invisible; its callers remove the row afterwards.
     */
    public void play(View view) {
        // Started before hiding, so the fade still plays.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
        // The view is still drawn while its animation runs, then stays hidden.
        view.setVisibility(View.INVISIBLE);
    }
}
