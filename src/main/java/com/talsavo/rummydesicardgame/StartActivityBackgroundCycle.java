/*
 * Uses the activity's shared cycleStep counter on each animation end. The first end clears any
 * animation on onlineBackground3, the next three only advance the counter, and the fifth starts
 * animationSet on that view again.
 */
package com.talsavo.rummydesicardgame;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Drives a five-step cycle: the animation restarts only on every fifth end event, with
 * cycleStep counting 0 to 4 and then reset.
 */
public class StartActivityBackgroundCycle implements Animation.AnimationListener {

	/**
	 * Both fields are set from outside and must be non-null before the first end event, because
	 * every branch reads activity.
	 */
	public AnimationSet animationSet;
	public StartActivity activity;

	@Override
	public void onAnimationEnd(Animation arg0) {
		// A cycleStep outside 0 to 4 matches no case, so the counter stays put and animationSet is
		// not started again.
		switch (activity.cycleStep) {

			case 0:

				if (activity.onlineBackground3.getAnimation() != null) {

					activity.onlineBackground3.getAnimation().cancel();
					activity.onlineBackground3.getAnimation().reset();
					activity.onlineBackground3.clearAnimation();

				}
				activity.cycleStep++;

				break;
			case 1:
				activity.cycleStep++;
				break;

			case 2:
				activity.cycleStep++;
				break;
			case 3:
				activity.cycleStep++;

				break;

			case 4:
				activity.onlineBackground3.startAnimation(animationSet);

				activity.cycleStep = 0;
				break;
		}
	}


	@Override
	public void onAnimationRepeat(Animation arg0) {
	}


	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
