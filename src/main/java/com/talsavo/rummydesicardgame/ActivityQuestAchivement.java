/*
 * Shows a one-column grid of either daily quests or lifetime achievements, chosen by a boolean
 * intent extra, and can pop up a one-button message dialog. onCreate reads the shared GameState
 * for screen size and typeface, sizes views through scaleWidth and scaleHeight, then copies each
 * quest's fields from QuestDaily or QuestLifeTime into parallel arrays handed to a QuestAdapter. A
 * static Handler wraps a MessageCallback for this activity and is cleared in onDestroy. The close
 * button finishes the screen with a slide-out transition.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.DialogButtonListener;
import app.core.GameState;
import app.core.IntentKeys;
import core.MessageCallback;
import core.QuestAdapter;

public class ActivityQuestAchivement extends Activity implements View.OnClickListener {

	public GameState appSettings;

	/**
	 * Read from the intent in onCreate; true picks QuestDaily and the "Quest" title, false picks
	 * QuestLifeTime and "Achievement", and the same value is passed on to the adapter.
	 */
	public boolean			 isQuest = false;
	public QuestDaily questDaily;
	public QuestLifeTime	 questLifeTime;

	/**
	 * Static, so one reference is shared by every instance: each onCreate overwrites it and any
	 * onDestroy sets it to null.
	 */
	public static Handler handler;

	public int	screenWidth;
	public int	screenHeight;

	/**
	 * Holds at most one dialog built by showMessageDialog; it stays null until the first call.
	 */
	public Dialog	dialog;

	public TextView	titleView;

	public Button		closeButton;
	

	/**
	 * Builds a fresh dialog on each call. It reads appSettings and the screen size, so it must run
	 * after onCreate, or every scaled size comes out 0.
	 */
	public static void showMessageDialog(final ActivityQuestAchivement activity, final String title, String message) {
		// Runs whenever a dialog exists: an open one is dismissed before the reference is dropped,
		// so two message dialogs never stack.
		if (activity.dialog != null || (activity.dialog != null && activity.dialog.isShowing())) {
			if (activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			activity.dialog = null;
		}

		activity.dialog = new Dialog(activity);
		activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.dialog.setContentView(R.layout.dialog);
		TextView tvTitle = (TextView) activity.dialog.findViewById(R.id.tvTitle);
		// Text size in pixels follows screen height, e.g. 50 on a 1920-high screen gives 50 * 1920
		// / 1280 = 75 px.
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.scaleHeight(50));
		tvTitle.setTypeface(activity.appSettings.typeface);
		tvTitle.setText(title);
		Button closeButton = (Button) activity.dialog.findViewById(R.id.button2);
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) activity.dialog.findViewById(R.id.line).getLayoutParams();
		// Height follows the width scale and width the height scale, the same pairing used for the
		// buttons below.
		imageParams.height = activity.scaleWidth(4);
		imageParams.width = activity.scaleHeight(600);

		TextView tvMessage = (TextView) activity.dialog.findViewById(R.id.tvMessage);
		tvMessage.setTypeface(activity.appSettings.typeface);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.scaleHeight(32));
		Button okButton = (Button) activity.dialog.findViewById(R.id.button1);
		okButton.setTypeface(activity.appSettings.typeface);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.scaleHeight(24));
		okButton.setText("Ok");
		// Only the OK button (button1) stays visible; the second button is removed from layout
		// with GONE.
		closeButton.setVisibility(View.GONE);

		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) activity.dialog.findViewById(R.id.button1).getLayoutParams();
		layoutParams1.height = activity.scaleWidth(60);
		layoutParams1.width = activity.scaleHeight(120);
		layoutParams1 = (LinearLayout.LayoutParams) activity.dialog.findViewById(R.id.tvMessage).getLayoutParams();
		layoutParams1.topMargin = activity.scaleWidth(30);
		layoutParams1 = (LinearLayout.LayoutParams) activity.dialog.findViewById(R.id.llButtons).getLayoutParams();
		layoutParams1.topMargin = activity.scaleWidth(30);

		tvMessage.setText(message);

		okButton.setOnClickListener(new DialogButtonListener(activity));
		// Skips showing while the activity is finishing, so no dialog window is attached to a
		// screen that is going away.
		if (!activity.isFinishing())
			activity.dialog.show();
	}
	
	/**
	 * Returns null before the first showMessageDialog call.
	 */
	public static Dialog getMessageDialog(final ActivityQuestAchivement activity){
		return activity.dialog;
	}

	public QuestAdapter qadapter;
	public GridView questgrid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questdiadlog);
		appSettings = GameState.getInstance();
		this.questDaily = new QuestDaily(this);
		this.questLifeTime = new QuestLifeTime(this);
		// Screen size must be copied before any scale call below, since both helpers divide by the
		// reference size using these fields.
		this.screenWidth = appSettings.screenWidth;
		this.screenHeight = appSettings.screenHeight;
		questgrid = (GridView) findViewById(R.id.questdata);
		this.titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(36));
		titleView.setTypeface(appSettings.typeface,Typeface.BOLD);
		this.closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.close).getLayoutParams();
		layoutParams.width = scaleHeight(84);
		// Keeps the 84:78 button ratio: on a 1280-high screen 84 * 78 / 84 = 78; integer division
		// truncates on other sizes.
		layoutParams.height = scaleHeight(84) * 78 / 84;
		
		layoutParams.topMargin = scaleWidth(10);

		layoutParams.rightMargin = scaleHeight(20);
		
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.frmlist).getLayoutParams();
		layoutParams1.width = scaleHeight(1000);

		layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
		layoutParams1.width = scaleHeight(921);
		// Same ratio trick for the title, 921 wide by 78 high at the reference size.
		layoutParams1.height = scaleHeight(921) * 78 / 921; 
		layoutParams1.topMargin = scaleWidth(10);
		
		layoutParams1 = (LinearLayout.LayoutParams) findViewById(R.id.ivline).getLayoutParams();
		layoutParams1.width = scaleHeight(850);
		layoutParams1.height = scaleWidth(8);
		
		
		 
		handler = new Handler(new MessageCallback(this));

		// Defaults to false, so a missing extra opens the achievements list.
		isQuest = getIntent().getBooleanExtra(IntentKeys.IS_QUEST, false);

		
		if (isQuest) {
			// Parallel arrays sized by questArray; index i holds the quest with id i + 1, and an
			// empty array gives an empty grid.
			int[] reward = new int[questDaily.questArray.length()];
			String[] description = new String[questDaily.questArray.length()];
			String[] subtitle = new String[questDaily.questArray.length()];
			String[] title = new String[questDaily.questArray.length()];
			int[] id = new int[questDaily.questArray.length()];
			int[] progress = new int[questDaily.questArray.length()];
			int[] target = new int[questDaily.questArray.length()];
			boolean[] isRewardAvailable = new boolean[questDaily.questArray.length()];
			boolean[] isAllClaimed = new boolean[questDaily.questArray.length()];
			// quest ids are 1-based
			for (int i = 0; i < questDaily.questArray.length(); i++) {
				reward[i] = questDaily.getReward(i + 1);
				description[i] = questDaily.getDescription(i + 1);
				subtitle[i] = questDaily.getSubtitle(i + 1);
				title[i] = questDaily.getTitle(i + 1);
				id[i] = i + 1;
				progress[i] = questDaily.getProgressCapped(i + 1);
				target[i] = questDaily.getTarget(i + 1);
				// Daily quests take the reward flag from isCompleted, while lifetime ones use
				// isRewardAvailable.
				isRewardAvailable[i] = questDaily.isCompleted(i + 1);
				isAllClaimed[i] = questDaily.isAllClaimed(i + 1);
				
			}
			// The true argument tells the adapter these are daily quests; the activity is passed
			// in as well.
			qadapter = new QuestAdapter(reward, description, subtitle, id, progress, target, isRewardAvailable,
					ActivityQuestAchivement.this, true, isAllClaimed,title);
			qadapter.notifyDataSetChanged();
			 questgrid.setNumColumns(1);
			 questgrid.setAdapter(qadapter);
			titleView.setText("Quest");
		} else {
			int[] reward = new int[questLifeTime.questArray.length()];
			String[] description = new String[questLifeTime.questArray.length()];
			String[] subtitle = new String[questLifeTime.questArray.length()];
			String[] title = new String[questLifeTime.questArray.length()];
			int[] id = new int[questLifeTime.questArray.length()];
			int[] progress = new int[questLifeTime.questArray.length()];
			int[] target = new int[questLifeTime.questArray.length()];
			boolean[] isRewardAvailable = new boolean[questLifeTime.questArray.length()];
			boolean[] isAllClaimed = new boolean[questLifeTime.questArray.length()];
			for (int i = 0; i < questLifeTime.questArray.length(); i++) {
				reward[i] = questLifeTime.getReward(i + 1);
				description[i] = questLifeTime.getDescription(i + 1);
				subtitle[i] = questLifeTime.getSubtitle(i + 1);
				title[i] = questLifeTime.getTitle(i + 1);
				id[i] = i + 1;
				progress[i] = questLifeTime.getProgressCapped(i + 1);
				target[i] = questLifeTime.getTarget(i + 1);
				isRewardAvailable[i] = questLifeTime.isRewardAvailable(i + 1);
				isAllClaimed[i] = questLifeTime.isAllClaimed(i + 1);
			}
			qadapter = new QuestAdapter(reward, description, subtitle, id, progress, target, isRewardAvailable,
					ActivityQuestAchivement.this, false, isAllClaimed,title);
			qadapter.notifyDataSetChanged();
			 questgrid.setNumColumns(1);
			 questgrid.setAdapter(qadapter);
			titleView.setText("Achievement");
		}
		
	}

	// scales a size given for a 720-unit reference
	public final int scaleWidth(int size) {
		// Multiplies before dividing so truncation happens once, e.g. scaleWidth(30) on a
		// 1080-wide screen is 30 * 1080 / 720 = 45.
		return size * screenWidth / 720;
	}

	// scales a size given for a 1280-unit reference
	public final int scaleHeight(int size) {
		// e.g. scaleHeight(84) on a 1920-high screen is 84 * 1920 / 1280 = 126.
		return size * screenHeight / 1280;
	}

	@Override	
	public void onClick(View v) {
		// Compared by identity; clicks from any other view are ignored.
		if(v == closeButton)
		{
			Music_Manager.playButtonClick();
			this.finish();
			// Called right after finish so the close_from_right animation replaces the default
			// exit transition.
			overridePendingTransition(R.anim.none, R.anim.close_from_right);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	/**
	 * Because the field is static, destroying this instance also clears a handler set by a newer
	 * instance.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets go of the handler, whose callback holds this screen.
		handler = null;
	}
}
