/*
 * Switches the quest-counter mode when a radio button is picked. The picked button is drawn fully
 * opaque and disabled, the other four at 0.6 alpha and enabled, and the activity's mode flags are
 * set so that at most the matching one is true. Those flags choose which stored counter the add
 * and set handlers change.
 */
package com.talsavo.rummydesicardgame;

import android.widget.RadioGroup;

public class StartActivityQuestCounterMode implements RadioGroup.OnCheckedChangeListener {

	public final StartActivity activity;

	public StartActivityQuestCounterMode(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
		// Gin sets every flag false, shareMode included through the reset at the end, so the add
		// and set handlers save nothing in this mode.
		if (checkedId == R.id.rdbtnGin) {
			activity.ginRadio.setAlpha(1.0F);
			// The picked button is disabled, so it cannot be clicked again until another one is
			// picked.
			activity.ginRadio.setEnabled(false);
			activity.knockRadio.setAlpha(0.6F);
			activity.knockRadio.setEnabled(true);
			activity.offerwallRadio.setAlpha(0.6F);
			activity.offerwallRadio.setEnabled(true);
			activity.shareRadio.setAlpha(0.6F);
			activity.shareRadio.setEnabled(true);
			activity.videoRadio.setAlpha(0.6F);
			activity.videoRadio.setEnabled(true);
			activity.knockMode = false;
			activity.offerwallMode = false;
			activity.videoMode = false;
		} else if (checkedId != R.id.rdbtnKnock) {
			if (checkedId == R.id.rdbtnOfferwall) {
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
				activity.knockMode = false;
				activity.offerwallMode = true;
				activity.videoMode = false;
			} else if (checkedId == R.id.rdbtnvideo) {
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
				activity.knockMode = false;
				activity.offerwallMode = false;
				activity.videoMode = true;
			} else {
				// Share is the only branch that leaves shareMode true, because it returns before
				// the reset below; an unknown id also returns with every flag unchanged.
				if (checkedId == R.id.rdbtnShare) {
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
					activity.knockMode = false;
					activity.offerwallMode = false;
					activity.videoMode = false;
					activity.shareMode = true;
				}
				return;
			}
		} else {
			// Knock branch, reached only when checkedId equals R.id.rdbtnKnock.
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
			activity.knockMode = true;
			activity.offerwallMode = false;
			activity.videoMode = false;
		}
		// Runs after the gin, knock, offerwall and video branches, so picking any of them turns
		// off a share mode set earlier.
		activity.shareMode = false;
	}
}
