/*
 * Runs after a video reward. It refreshes the chips label from the stored balance, disables the
 * watch-video button and its frame, dims the button to half alpha, and shows a reward message
 * dialog.
 */
package com.talsavo.rummydesicardgame;

import android.widget.TextView;

import core.ViewUtils;
import app.core.StringUtils;

import utils.PreferenceManager;

public class StartActivityVideoReward implements Runnable {

	public final StartActivity activity;

	public StartActivityVideoReward(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Balances above 100000 use the compact format and others the game's number format, each
		// padded with spaces. Example: 2500 goes through numberFormat, and a balance of 0 or less
		// shows only spaces.
		if (PreferenceManager.getChips() > 100000L)
			activity.chipsText.setText(StringUtils.builder(" ").append(PreferenceManager.getChips() > 0L ? PreferenceManager.formatCompactNumber(PreferenceManager.getChips()) : " ").append(" ").toString());
		else
			activity.chipsText.setText(StringUtils.builder(" ").append(PreferenceManager.getChips() > 0L ? activity.gameState.numberFormat.format(PreferenceManager.getChips()) : "").append(" ").toString());
		activity.watchVideoButton.setEnabled(false);
		activity.videoAdFrame.setEnabled(false);
		ViewUtils.setAlpha(activity.watchVideoButton, 0.5F);
		com.talsavo.rummydesicardgame.StartActivity.showMessageDialog(activity, false, "500 Chips Rewarded! Watch Again & Get More Rewards!!", "Reward Bonus");
	}
}
