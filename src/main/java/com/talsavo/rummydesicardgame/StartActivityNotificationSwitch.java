/*
 * Keeps the notification preference in line with a switch. Turning it on saves true and starts
 * notifications, and turning it off saves false and stops them.
 */
package com.talsavo.rummydesicardgame;

import android.widget.CompoundButton;

import utils.PreferenceManager;

public class StartActivityNotificationSwitch implements CompoundButton.OnCheckedChangeListener {

	public final StartActivity activity;

	public StartActivityNotificationSwitch(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			PreferenceManager.setNotification(true);
			// Start goes through a static StartActivity method, and stop through an instance
			// method on the same activity.
			com.talsavo.rummydesicardgame.StartActivity.startNotifications(activity);
		} else {
			PreferenceManager.setNotification(false);
			activity.stopNotifications();
		}
	}
}
