/*
 * Shows the rotation container and spins rotationView about its own centre without end, one full
 * turn every 7000 ms.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ResultScreenStartRotation
    implements Runnable
{

	public final ResultScreen result;
    
    public ResultScreenStartRotation(ResultScreen resultscreen)
    {
        result = resultscreen;
    }

    public void run()
    {
        result.rotationContainer.setVisibility(View.VISIBLE);
        // Pivots of 0.5 relative to the view itself put the axis at its centre.
        RotateAnimation rotateanimation = new RotateAnimation(0.0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateanimation.setRepeatCount(Animation.INFINITE);
        rotateanimation.setRepeatMode(-1);
        rotateanimation.setDuration(7000L);
        // The linear interpolator keeps the speed even, so each repeat joins the last without a
        // pause.
        rotateanimation.setInterpolator(result.getApplicationContext(), android.R.anim.linear_interpolator);
        result.rotationView.startAnimation(rotateanimation);
    }
}
