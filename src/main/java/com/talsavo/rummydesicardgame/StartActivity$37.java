package com.talsavo.rummydesicardgame;

import android.widget.RadioGroup;

/**
 * Keeps exactly one mode selected: the chosen radio is fully opaque and disabled, the others at
 * 0.6 alpha and enabled, and the matching mode flag is set.
 */
public class StartActivity$37 implements RadioGroup.OnCheckedChangeListener {

	public final StartActivity activity;

	public StartActivity$37(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		if (i == R.id.rdbtnGin) {
			activity.ginRadio.setAlpha(1.0F);
			activity.ginRadio.setEnabled(false);
			activity.knockRadio.setAlpha(0.6F);
			activity.knockRadio.setEnabled(true);
			activity.offerwallRadio.setAlpha(0.6F);
			activity.offerwallRadio.setEnabled(true);
			activity.shareRadio.setAlpha(0.6F);
			activity.shareRadio.setEnabled(true);
			activity.videoRadio.setAlpha(0.6F);
			activity.videoRadio.setEnabled(true);
			activity.offerStarted = false;
			activity.paused = false;
			activity.resumeChecked = false;
		} else if (i != R.id.rdbtnKnock) {
			if (i == R.id.rdbtnOfferwall) {
				activity.ginRadio.setAlpha(0.6F);
				activity.ginRadio.setEnabled(true);
				activity.knockRadio.setAlpha(0.6F);
				activity.knockRadio.setEnabled(true);
				activity.offerwallRadio.setAlpha(1.0F);
				activity.offerwallRadio.setEnabled(false);
				activity.shareRadio.setAlpha(0.6F);
				activity.shareRadio.setEnabled(true);
				activity.videoRadio.setAlpha(0.6F);
				activity.videoRadio.setEnabled(true);
				activity.offerStarted = false;
				activity.paused = true;
				activity.resumeChecked = false;
			} else if (i == R.id.rdbtnvideo) {
				activity.ginRadio.setAlpha(0.6F);
				activity.ginRadio.setEnabled(true);
				activity.knockRadio.setAlpha(0.6F);
				activity.knockRadio.setEnabled(true);
				activity.offerwallRadio.setAlpha(0.6F);
				activity.offerwallRadio.setEnabled(true);
				activity.shareRadio.setAlpha(0.6F);
				activity.shareRadio.setEnabled(true);
				activity.videoRadio.setAlpha(1.0F);
				activity.videoRadio.setEnabled(false);
				activity.offerStarted = false;
				activity.paused = false;
				activity.resumeChecked = true;
			} else {
				// Share is the only branch that leaves adsLoaded true, because it returns before
				// the reset below; an unknown id also returns with every flag unchanged.
				if (i == R.id.rdbtnShare) {
					activity.ginRadio.setAlpha(0.6F);
					activity.ginRadio.setEnabled(true);
					activity.knockRadio.setAlpha(0.6F);
					activity.knockRadio.setEnabled(true);
					activity.offerwallRadio.setAlpha(0.6F);
					activity.offerwallRadio.setEnabled(true);
					activity.shareRadio.setAlpha(1.0F);
					activity.shareRadio.setEnabled(false);
					activity.videoRadio.setAlpha(0.6F);
					activity.videoRadio.setEnabled(true);
					activity.offerStarted = false;
					activity.paused = false;
					activity.resumeChecked = false;
					activity.adsLoaded = true;
				}
				return;
			}
		} else {
			activity.knockRadio.setAlpha(1.0F);
			activity.knockRadio.setEnabled(false);
			activity.ginRadio.setAlpha(0.6F);
			activity.ginRadio.setEnabled(true);
			activity.offerwallRadio.setAlpha(0.6F);
			activity.offerwallRadio.setEnabled(true);
			activity.shareRadio.setAlpha(0.6F);
			activity.shareRadio.setEnabled(true);
			activity.videoRadio.setAlpha(0.6F);
			activity.videoRadio.setEnabled(true);
			activity.offerStarted = true;
			activity.paused = false;
			activity.resumeChecked = false;
		}
		// Gin, knock, offerwall and video selections all clear the share flag here.
		activity.adsLoaded = false;
	}
}
