/*
 * Shows a five-page swipeable tutorial, sized from a 1280x720 design to the device screen, and
 * then lets the user close it or start a two-player game. onCreate sizes the fixed frame, wires
 * the arrow, close and page-change listeners, and installs an inner pager adapter. That adapter
 * inflates one layout per page and hands it to setupPageLayout, which sizes that page. Every size
 * goes through scaleWidth and scaleHeight, which read screenWidth and screenHeight, so onCreate
 * copies those from the shared GameState before any sizing call. The last page's play button goes
 * through startQuickPlay to playAtTable, which reads table data from an asset, checks the chip
 * balance, and then either opens the game screen or shows a dialog through showMessageDialog.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v4.view.PagerAdapter;
import app.core.GameState;
import app.core.IntentKeys;
import app.core.Logger;
import app.core.TableInfo;

import utils.PreferenceManager;

public class HowToPlay extends Activity
{
	public ViewPager      pager;
	public ImageView      closeButton;
	public boolean        firstTime;
	/**
	 * Shared game state singleton; it supplies the screen size, the typeface and the table point
	 * values used below.
	 */
	public GameState      settings           = GameState.getInstance();
	/**
	 * Page indicators in page order, filled in onCreate; updateDots loops over all of them, so the
	 * length must stay equal to the adapter's page count of five.
	 */
	public ImageView[]    dotViews           = new ImageView[5];
	public TextView       titleView;
	public Typeface       typeface;
	/**
	 * Holds the one message dialog that currently exists; showMessageDialog dismisses it and
	 * replaces it on each call.
	 */
	public Dialog         dialog;
	public Animation      heartbeatAnimation;

	/**
	 * Copied from settings in onCreate; until then both are zero, and every scaleWidth or
	 * scaleHeight call returns 0.
	 */
	public int            screenHeight;
	public int            screenWidth;
	public ImageView      prevArrow;
	public ImageView      nextArrow;
	/**
	 * Arrow size in pixels, computed once in onCreate from the scaled width.
	 */
	public int            arrowWidth;
	public int            arrowHeight;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howtoplaynew);

		// These copies must come before the first scaleWidth or scaleHeight call, since both
		// divide against these fields.
		screenHeight = settings.screenHeight;
		screenWidth = settings.screenWidth;

		final boolean isBack = getIntent().getBooleanExtra("open", true);
		heartbeatAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heartbeat);

		typeface = settings.typeface;
		Handler handler = new Handler(new Handler.Callback()
		{

			public boolean handleMessage(Message message)
			{
				return false;
			}
		});

		FrameLayout.LayoutParams linear = (FrameLayout.LayoutParams) findViewById(
				R.id.help_bk).getLayoutParams();
		// The background fills the whole 1280x720 design frame; on a 1920x1080 screen it becomes
		// 1920 by 1080.
		linear.width = scaleWidth(1280);
		linear.height = scaleHeight(720);

		arrowWidth = scaleWidth(50);
		// The height follows the width at a 50:120 ratio so the arrow keeps its shape; with a
		// screen width of 1920, arrowWidth is 75, the height is 180 and the left margin below is
		// 15.
		arrowHeight = (arrowWidth * 120) / 50;

		FrameLayout.LayoutParams linear9 = (FrameLayout.LayoutParams) findViewById(
				R.id.prevarrow).getLayoutParams();
		linear9.width = arrowWidth;
		linear9.height = arrowHeight;
		linear9.leftMargin = (arrowWidth * 10) / 50;

		FrameLayout.LayoutParams linear10 = (FrameLayout.LayoutParams) findViewById(
				R.id.nextarrow).getLayoutParams();
		linear10.width = arrowWidth;
		linear10.height = arrowHeight;
		linear10.leftMargin = (arrowWidth * 10) / 50;

		LinearLayout.LayoutParams linear1 = (LinearLayout.LayoutParams) findViewById(
				R.id.activity_help_ctitle).getLayoutParams();
		linear1.topMargin = scaleHeight(20);

		FrameLayout.LayoutParams linear2 = (FrameLayout.LayoutParams) findViewById(
				R.id.activity_help_closebtn).getLayoutParams();
		linear2.width = scaleWidth(81);
		// Both sides come from scaleWidth, so the close button stays square even when the screen's
		// aspect differs from 16:9.
		linear2.height = scaleWidth(81);
		linear2.topMargin = scaleHeight(20);
		linear2.rightMargin = scaleWidth(20);

		FrameLayout.LayoutParams linear3 = (FrameLayout.LayoutParams) findViewById(
				R.id.help_frm2).getLayoutParams();
		linear3.width = scaleWidth(1280);
		// The height is derived from the scaled width at 1280:680 rather than from the screen
		// height, so the frame keeps its aspect; a width of 1920 gives a height of 1020.
		linear3.height = (scaleWidth(1280) * 680) / 1280;

		FrameLayout.LayoutParams linear4 = (FrameLayout.LayoutParams) findViewById(
				R.id.help_frm1).getLayoutParams();
		linear4.bottomMargin = scaleHeight(20);

		LinearLayout.LayoutParams linear5 = (LinearLayout.LayoutParams) findViewById(
				R.id.help_dot_1).getLayoutParams();
		// Each dot uses scaleWidth for both sides so it stays square on any aspect ratio.
		linear5.height = scaleWidth(30);
		linear5.width = scaleWidth(30);

		LinearLayout.LayoutParams linear6 = (LinearLayout.LayoutParams) findViewById(
				R.id.help_dot_2).getLayoutParams();
		linear6.height = scaleWidth(30);
		linear6.width = scaleWidth(30);

		LinearLayout.LayoutParams linear7 = (LinearLayout.LayoutParams) findViewById(R.id.help_dot_3)
				.getLayoutParams();
		linear7.height = scaleWidth(30);
		linear7.width = scaleWidth(30);

		LinearLayout.LayoutParams linear8 = (LinearLayout.LayoutParams) findViewById(R.id.help_dot_4)
				.getLayoutParams();
		linear8.height = scaleWidth(30);
		linear8.width = scaleWidth(30);

		LinearLayout.LayoutParams linear11 = (LinearLayout.LayoutParams) findViewById(R.id.help_dot_5)
				.getLayoutParams();
		linear11.height = scaleWidth(30);
		linear11.width = scaleWidth(30);

		titleView = (TextView) findViewById(R.id.activity_help_ctitle);
		titleView.setTypeface(typeface);
		// The size is given in raw pixels, so the screen-based scale is not multiplied again by
		// display density.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
		closeButton = (ImageView) findViewById(R.id.activity_help_closebtn);
		pager = (ViewPager) findViewById(R.id.activity_help_pager);

		if (true)
		{
			closeButton.setVisibility(View.VISIBLE);
		}

		// Decides in the close handler whether closing goes to StartActivity or just returns to
		// the previous activity.
		firstTime = getIntent().getBooleanExtra("isFirstTime", false);

		prevArrow = (ImageView) findViewById(R.id.prevarrow);
		prevArrow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getItem adds the offset to the current index, and passing true makes the move
				// scroll smoothly.
				pager.setCurrentItem(getItem(-1), true);
			}
		});

		nextArrow = (ImageView) findViewById(R.id.nextarrow);
		nextArrow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pager.setCurrentItem(getItem(+1), true);
			}
		});

		// The previous arrow starts hidden in every build because the pager opens on page 0, which
		// matches the page-0 case in onPageSelected.
		if (BuildConfig.DEBUG)
		{
			prevArrow.setVisibility(View.GONE);
		}
		else
		{
			prevArrow.setVisibility(View.GONE);
		}

		// The array order must match the page indexes, because updateDots lights
		// dotViews[position].
		dotViews[0] = (ImageView) findViewById(R.id.help_dot_1);
		dotViews[1] = (ImageView) findViewById(R.id.help_dot_2);
		dotViews[2] = (ImageView) findViewById(R.id.help_dot_3);
		dotViews[3] = (ImageView) findViewById(R.id.help_dot_4);
		dotViews[4] = (ImageView) findViewById(R.id.help_dot_5);

		closeButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// On the first launch, a release build stores FIRST_LAUNCH as false before opening
				// StartActivity, while a debug build skips that write and leaves the flag
				// unchanged; both then finish. When it is not the first launch, closing only
				// finishes this activity.
				if (firstTime)
				{
					if (BuildConfig.DEBUG)
					{
						startActivity(new Intent(HowToPlay.this, StartActivity.class));
					}
					else
					{
						PreferenceManager.putBoolean(
								getApplicationContext(),
								IntentKeys.FIRST_LAUNCH, false);
						startActivity(new Intent(HowToPlay.this, StartActivity.class));
					}
					finish();
					return;
				}
				finish();
			}
		});

		// The page-change listener only runs when the page changes, so the dot for the opening
		// page 0 is lit here.
		updateDots(0);

		pager.setAdapter(new HowToPlayPagerAdapter());
		pager.setOnPageChangeListener(new OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// Page 0 hides the previous arrow, page 4 hides the next arrow, and pages 1 to 3
				// show both.
				updateDots(position);
				if (position == 0)
				{
					prevArrow.setVisibility(View.GONE);
					nextArrow.setVisibility(View.VISIBLE);
				}
				else if (position == 1)
				{
					prevArrow.setVisibility(View.VISIBLE);
					nextArrow.setVisibility(View.VISIBLE);
				}
				else if (position == 2)
				{
					prevArrow.setVisibility(View.VISIBLE);
					nextArrow.setVisibility(View.VISIBLE);
				}
				else if (position == 3)
				{
					prevArrow.setVisibility(View.VISIBLE);
					nextArrow.setVisibility(View.VISIBLE);
				}
				else if (position == 4)
				{
					prevArrow.setVisibility(View.VISIBLE);
					nextArrow.setVisibility(View.GONE);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});

	}

	// Index of the page at the given offset from the current one
	private int getItem(int offset)
	{
		return pager.getCurrentItem() + offset;
	}

	/**
	 * Supplies five pages, inflating each one fresh in instantiateItem and removing it in
	 * destroyItem. The page view itself is the key object, so isViewFromObject compares by
	 * identity.
	 */
	private class HowToPlayPagerAdapter extends PagerAdapter
	{

		@Override
		public int getCount()
		{
			return 5;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{

			// Page 1's layout is the fallback for any position outside 0 to 4.
			int layoutId = R.layout.howtoplay1;

			switch (position)
			{
				case 0:
					layoutId = R.layout.howtoplay1;
					break;
				case 1:
					layoutId = R.layout.howtoplay2;
					break;
				case 2:
					layoutId = R.layout.howtoplay3;
					break;
				case 3:
					layoutId = R.layout.howtoplay4;
					break;

				case 4:
					layoutId = R.layout.howtoplay5;
					break;

			}

			LayoutInflater inflater = (LayoutInflater) container.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated without a parent; the pager assigns its own layout params
			// when the view is added below.
			View view = inflater.inflate(layoutId, null);

			// Sizing runs before the view is attached, so the first layout pass already uses the
			// scaled values.
			setupPageLayout(layoutId, view);

			// Inserting at index 0 is safe because the pager places pages by its own item records,
			// not by child order.
			container.addView(view, 0);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view)
		{
			container.removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the view itself, so identity is the correct match.
			return view == object;
		}

		@Override
		public Parcelable saveState()
		{
			// No adapter state is saved, so pages are rebuilt from their layouts when the pager is
			// restored.
			return null;
		}

	}

	/**
	 * Lights the dot for the given position and dims all the others; for position 2, only the
	 * third dot gets the lit drawable.
	 */
	public final void updateDots(int position)
	{
		for (int i = 0; i < dotViews.length; i++)
		{
			if (i == position)
			{
				dotViews[position].setBackgroundResource(R.drawable.dot);
			}
			else
			{
				dotViews[i].setBackgroundResource(R.drawable.dotdis);
			}
		}
	}

	/**
	 * Branches on which page layout was inflated and resizes the children of that page only. Each
	 * lookup casts to LinearLayout or FrameLayout params, so moving one of these views under a
	 * different parent type in the XML would throw a ClassCastException here.
	 */
	public final void setupPageLayout(int layoutId, View view)
	{

		if (layoutId == R.layout.howtoplay1)
		{
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle.setPadding(0, 0, 0, scaleHeight(14));
			tvTitle.setTypeface(typeface, Typeface.BOLD);

			LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) tvTitle
					.getLayoutParams();
			linear.width = scaleWidth(320);

			TextView tvBasicText = (TextView) view
					.findViewById(R.id.tvBasicText);
			tvBasicText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaleWidth(28));

			tvBasicText.setTypeface(typeface, Typeface.BOLD);

			LinearLayout.LayoutParams linear1 = (LinearLayout.LayoutParams) tvBasicText
					.getLayoutParams();
			linear1.topMargin = scaleHeight(10);

			View ivLine = view.findViewById(R.id.ivLine);
			LinearLayout.LayoutParams linear2 = (LinearLayout.LayoutParams) ivLine
					.getLayoutParams();
			linear2.width = scaleWidth(200);

			View jokerLayout = view
					.findViewById(R.id.llJokerCards);
			LinearLayout.LayoutParams linear3 = (LinearLayout.LayoutParams) jokerLayout
					.getLayoutParams();
			linear3.topMargin = scaleHeight(10);

			View ivJoker1 = view.findViewById(R.id.ivJoker1);
			int jokerSize = scaleWidth(110);

			LinearLayout.LayoutParams linear4 = (LinearLayout.LayoutParams) ivJoker1
					.getLayoutParams();
			linear4.width = jokerSize;
			// The joker image keeps a 110:140 ratio; a scaled width of 165 gives a height of 210,
			// and the second joker's left margin is 60.
			linear4.height = (jokerSize * 140) / 110;

			View ivJoker2 = view.findViewById(R.id.ivJoker2);
			jokerSize = scaleWidth(110);

			LinearLayout.LayoutParams linear5 = (LinearLayout.LayoutParams) ivJoker2
					.getLayoutParams();
			linear5.width = jokerSize;
			linear5.height = (jokerSize * 140) / 110;
			linear5.leftMargin = (jokerSize * 40) / 110;

			TextView tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
			tvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle1.setTypeface(typeface, Typeface.BOLD);

			LinearLayout.LayoutParams linear6 = (LinearLayout.LayoutParams) tvTitle1
					.getLayoutParams();
			linear6.topMargin = scaleHeight(10);

			View ivLine2 = view.findViewById(R.id.ivLine2);
			linear6 = (LinearLayout.LayoutParams) ivLine2.getLayoutParams();
			linear6.width = scaleWidth(1000);
			linear6.topMargin = scaleHeight(5);

			TextView tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
			tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle2.setTypeface(typeface, Typeface.BOLD);

			TextView tvTitle3 = (TextView) view.findViewById(R.id.tvTitle3);
			tvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle3.setTypeface(typeface, Typeface.BOLD);

			linear6 = (LinearLayout.LayoutParams) tvTitle3.getLayoutParams();
			linear6.topMargin = scaleHeight(10);

			View ivLine3 = view.findViewById(R.id.ivLine3);
			linear6 = (LinearLayout.LayoutParams) ivLine3.getLayoutParams();
			linear6.width = scaleWidth(400);

			View ivPureSeq = view.findViewById(R.id.ivPureSeq);

			int seqSize = scaleWidth(800);
			// The sequence strip keeps an 800:140 ratio, and its top margin is 10/140 of its
			// height; a width of 1200 gives a height of 210 and a margin of 15.
			int seqHeight = (seqSize * 140) / 800;

			LinearLayout.LayoutParams linear9 = (LinearLayout.LayoutParams) ivPureSeq
					.getLayoutParams();
			linear9.width = seqSize;
			linear9.height = seqHeight;
			linear9.topMargin = (seqHeight * 10) / 140;

		}
		else if (layoutId == R.layout.howtoplay2)
		{
			TextView tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
			tvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle1.setTypeface(typeface, Typeface.BOLD);

			LinearLayout.LayoutParams linear6 = (LinearLayout.LayoutParams) tvTitle1
					.getLayoutParams();
			linear6.topMargin = scaleHeight(10);

			View ivLine = view.findViewById(R.id.ivLine);
			LinearLayout.LayoutParams linear7 = (LinearLayout.LayoutParams) ivLine
					.getLayoutParams();
			linear7.width = scaleWidth(500);

			View ivPureSeq = view.findViewById(R.id.ivPureSeq);
			int seqSize = scaleWidth(640);

			// Same ratio scheme as on the first page, with a 640-wide base; a width of 960 gives a
			// height of 210.
			int seqHeight = (seqSize * 140) / 640;

			LinearLayout.LayoutParams linear8 = (LinearLayout.LayoutParams) ivPureSeq
					.getLayoutParams();
			linear8.width = seqSize;
			linear8.height = seqHeight;
			linear8.topMargin = (seqHeight * 10) / 140;

			TextView tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
			tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle2.setTypeface(typeface, Typeface.BOLD);

			linear6 = (LinearLayout.LayoutParams) tvTitle2.getLayoutParams();
			linear6.topMargin = scaleHeight(10);

			View ivLine2 = view.findViewById(R.id.ivLine2);
			linear6 = (LinearLayout.LayoutParams) ivLine2.getLayoutParams();
			linear6.width = scaleWidth(500);

			View ivSets = view.findViewById(R.id.ivSets);
			int setsSize = scaleWidth(800);

			int setsHeight = (setsSize * 140) / 800;
			LinearLayout.LayoutParams linear9 = (LinearLayout.LayoutParams) ivSets
					.getLayoutParams();
			linear9.width = setsSize;
			linear9.height = setsHeight;
			linear9.topMargin = (setsHeight * 10) / 140;

			TextView tvTitle3 = (TextView) view.findViewById(R.id.tvTitle3);
			tvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle3.setTypeface(typeface, Typeface.BOLD);
			linear6 = (LinearLayout.LayoutParams) tvTitle3.getLayoutParams();
			linear6.topMargin = scaleHeight(20);

			View ivLine3 = view.findViewById(R.id.ivLine3);
			linear6 = (LinearLayout.LayoutParams) ivLine3.getLayoutParams();
			linear6.width = scaleWidth(500);

			View ivSetsSeq = view
					.findViewById(R.id.ivInvaliSetsSeq);
			int setsSeqSize = scaleWidth(540);
			// The top margin here is 20/140 of the height, twice the share used for the images
			// above it.
			int setsSeqHeight = (setsSeqSize * 140) / 540;
			LinearLayout.LayoutParams linear10 = (LinearLayout.LayoutParams) ivSetsSeq
					.getLayoutParams();
			linear10.width = setsSeqSize;
			linear10.height = setsSeqHeight;
			linear10.topMargin = (setsSeqHeight * 20) / 140;

		}
		else if (layoutId == R.layout.howtoplay3)
		{
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle.setPadding(0, 0, 0, scaleHeight(14));
			tvTitle.setTypeface(typeface, Typeface.BOLD);

			LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) tvTitle
					.getLayoutParams();
			linear.width = scaleWidth(500);

			View ivPureSeq = view.findViewById(R.id.ivPureSeq);
			int seqSize = scaleWidth(900);

			// The two images on this page use 900:200 and 900:220 ratios, so their heights differ
			// while their widths match.
			int seqHeight = (seqSize * 200) / 900;
			LinearLayout.LayoutParams linear9 = (LinearLayout.LayoutParams) ivPureSeq
					.getLayoutParams();
			linear9.width = seqSize;
			linear9.height = seqHeight;
			linear9.topMargin = (seqHeight * 10) / 200;

			TextView tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
			tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle2.setTypeface(typeface, Typeface.BOLD);
			LinearLayout.LayoutParams linear8 = (LinearLayout.LayoutParams) tvTitle2
					.getLayoutParams();
			linear8.topMargin = scaleHeight(10);

			View ivLine2 = view.findViewById(R.id.ivLine2);
			linear8 = (LinearLayout.LayoutParams) ivLine2.getLayoutParams();
			linear8.width = scaleWidth(500);

			View ivPureSeq1 = view
					.findViewById(R.id.ivPureSeq1);
			seqSize = scaleWidth(900);

			seqHeight = (seqSize * 220) / 900;
			linear9 = (LinearLayout.LayoutParams) ivPureSeq1.getLayoutParams();
			linear9.width = seqSize;
			linear9.height = seqHeight;
			linear9.topMargin = (seqHeight * 10) / 220;

			TextView tvTitle3 = (TextView) view.findViewById(R.id.tvTitle3);
			tvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle3.setTypeface(typeface, Typeface.BOLD);
			linear8 = (LinearLayout.LayoutParams) tvTitle3.getLayoutParams();
			linear8.topMargin = scaleHeight(10);

			View ivLine3 = view.findViewById(R.id.ivLine3);
			linear8 = (LinearLayout.LayoutParams) ivLine3.getLayoutParams();
			linear8.width = scaleWidth(500);

		}
		else if (layoutId == R.layout.howtoplay4)
		{
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle.setPadding(0, 0, 0, scaleHeight(14));
			tvTitle.setTypeface(typeface, Typeface.BOLD);

			LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) tvTitle
					.getLayoutParams();
			linear.width = scaleWidth(520);

			View ivPureSeq = view.findViewById(R.id.ivPureSeq1);
			int seqSize = scaleWidth(900);

			int seqHeight = (seqSize * 200) / 900;
			LinearLayout.LayoutParams linear9 = (LinearLayout.LayoutParams) ivPureSeq
					.getLayoutParams();
			linear9.width = seqSize;
			linear9.height = seqHeight;
			// The negative top margin pulls the image up over the content above it by a fifth of
			// its own height; a height of 300 gives a margin of -60.
			linear9.topMargin = (seqHeight * -40) / 200;

			TextView tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
			tvTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle1.setTypeface(typeface, Typeface.BOLD);
			LinearLayout.LayoutParams linear8 = (LinearLayout.LayoutParams) tvTitle1
					.getLayoutParams();

			View ivLine1 = view.findViewById(R.id.ivLine1);
			linear8 = (LinearLayout.LayoutParams) ivLine1.getLayoutParams();
			linear8.width = scaleWidth(500);

			View ivPureSeq2 = view
					.findViewById(R.id.ivPureSeq2);
			seqSize = scaleWidth(960);

			seqHeight = (seqSize * 140) / 960;
			linear9 = (LinearLayout.LayoutParams) ivPureSeq2.getLayoutParams();
			linear9.width = seqSize;
			linear9.height = seqHeight;
			// The right margin is 30/960 of the scaled width; a width of 1440 gives 45.
			linear9.rightMargin = (seqSize * 30) / 960;

			TextView tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
			tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle2.setTypeface(typeface, Typeface.BOLD);
			linear8 = (LinearLayout.LayoutParams) tvTitle2.getLayoutParams();

			View ivPureSeq3 = view
					.findViewById(R.id.ivPureSeq3);
			seqSize = scaleWidth(980);

			seqHeight = (seqSize * 200) / 980;
			linear9 = (LinearLayout.LayoutParams) ivPureSeq3.getLayoutParams();
			linear9.width = seqSize;
			linear9.height = seqHeight;
			// The image is pulled up by a quarter of its height and shifted right by 40/980 of its
			// width.
			linear9.topMargin = (seqHeight * -50) / 200;
			linear9.leftMargin = (seqSize * 40) / 980;

			TextView tvTitle3 = (TextView) view.findViewById(R.id.tvTitle3);
			tvTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			tvTitle3.setTypeface(typeface, Typeface.BOLD);
			linear8 = (LinearLayout.LayoutParams) tvTitle3.getLayoutParams();
			linear8.topMargin = scaleHeight(10);

			View ivLine3 = view.findViewById(R.id.ivLine3);
			linear8 = (LinearLayout.LayoutParams) ivLine3.getLayoutParams();
			linear8.width = scaleWidth(500);
			linear8.topMargin = scaleHeight(10);

		}
		else if (layoutId == R.layout.howtoplay5)
		{
			// This page's layout uses ids such as activity_help_ctitle and help_bk that also exist
			// in the activity layout; looking them up on the page view finds the page's own
			// copies.
			TextView playNowTitle = (TextView) view.findViewById(R.id.activity_help_ctitle);

			TextView gameinfo1 = (TextView) view.findViewById(R.id.game_text1);
			TextView gameinfo2 = (TextView) view.findViewById(R.id.game_text2);
			TextView gameinfo3 = (TextView) view.findViewById(R.id.game_text3);
			TextView gameinfo11 = (TextView) view.findViewById(R.id.game_text11);
			TextView gameinfo22 = (TextView) view.findViewById(R.id.game_text22);
			TextView gameinfo111 = (TextView) view.findViewById(R.id.game_text111);

			final Button playnowBtn = (Button) view.findViewById(R.id.play_btn);
			FrameLayout.LayoutParams framparam = (FrameLayout.LayoutParams) view.findViewById(
					R.id.activity_help_ctitle).getLayoutParams();
			framparam.topMargin = scaleHeight(20);
			framparam.width = scaleWidth(440);
			framparam.height = scaleHeight(64);

			FrameLayout.LayoutParams framparam31 = (FrameLayout.LayoutParams) view.findViewById(
					R.id.line31).getLayoutParams();
			framparam31.topMargin = scaleHeight(100);

			playNowTitle.setText("Let's Play");
			playNowTitle.setTypeface(typeface);
			playNowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
			playNowTitle.setPadding(0, 0, 0, scaleHeight(10));

			gameinfo1.setTypeface(typeface);
			gameinfo1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
			gameinfo2.setTypeface(typeface);
			gameinfo2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
			gameinfo3.setTypeface(typeface);
			gameinfo3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));

			gameinfo11.setTypeface(typeface);
			gameinfo11.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
			gameinfo22.setTypeface(typeface);
			gameinfo22.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));

			gameinfo111.setTypeface(typeface);
			gameinfo111.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));

			playnowBtn.setTypeface(typeface);
			playnowBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));

			LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) gameinfo3
					.getLayoutParams();
			linear.topMargin = scaleHeight(10);

			FrameLayout.LayoutParams framparam1 = (FrameLayout.LayoutParams) view.findViewById(
					R.id.help_bk).getLayoutParams();

			framparam1.height = scaleHeight(720);
			framparam1.width = scaleWidth(1280);

			int scaledSize = scaleWidth(440);
			// The image's width is 425/440 of its height; a height of 660 gives a width of 637 and
			// a left margin of 300.
			int scaledSize1 = (scaledSize * 425) / 440;

			FrameLayout.LayoutParams linear30 = (FrameLayout.LayoutParams) view.findViewById(
					R.id.help_bk1).getLayoutParams();
			linear30.height = scaledSize;
			linear30.width = scaledSize1;
			linear30.leftMargin = (scaledSize * 200) / 440;

			// Installs a new params object, so the width, height and margin set on the earlier
			// params for this title no longer apply. The new width is 400/1280 of the screen, and
			// the title is centred at the top.
			FrameLayout.LayoutParams layparms = new FrameLayout.LayoutParams((settings.screenWidth * 400) / 1280, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL);

			layparms.topMargin = scaleHeight(10);
			playNowTitle.setLayoutParams(layparms);

			FrameLayout.LayoutParams linear31 = (FrameLayout.LayoutParams) view.findViewById(
					R.id.line32).getLayoutParams();

			linear31.rightMargin = scaleWidth(240);
			linear31.bottomMargin = scaleHeight(160);

			scaledSize1 = scaleWidth(200);
			// The button keeps a 200:75 ratio; a width of 300 gives a height of 112.
			scaledSize = (scaledSize1 * 75) / 200;

			LinearLayout.LayoutParams linear32 = (LinearLayout.LayoutParams) view.findViewById(
					R.id.play_btn).getLayoutParams();

			linear32.topMargin = scaleHeight(20);
			linear32.height = scaledSize;
			linear32.width = scaledSize1;

			FrameLayout.LayoutParams framparam111 = (FrameLayout.LayoutParams) view.findViewById(
					R.id.game_text111).getLayoutParams();
			framparam111.leftMargin = scaleWidth(680);
			framparam111.bottomMargin = scaleHeight(100);

			// The heartbeat animation is started only if the button is not already running one.
			if (playnowBtn.getAnimation() == null)
			{
				playnowBtn.startAnimation(heartbeatAnimation);
			}

			playnowBtn.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The pulse stops before leaving the page.
					playnowBtn.clearAnimation();

					startQuickPlay();
				}
			});

		}

	}

	// Scales a width given for a 1280x720 design to the screen
	public final int scaleWidth(int width)
	{
		// Multiplies before dividing so that integer math keeps precision, truncating the result;
		// 81 on a 1920-wide screen gives 155520/1280, which is 121.
		return (width * screenWidth) / 1280;
	}

	// Scales a height given for a 1280x720 design to the screen
	public final int scaleHeight(int height)
	{
		// Same scheme for heights against 720; 20 on a 1080-high screen gives 30.
		return (height * screenHeight) / 720;
	}

	private Dialog getDialog()
	{
		return dialog;
	}

	private void startQuickPlay()
	{

		// pointValue and tableIndex are static on GameState; playAtTable overwrites both if it
		// gets far enough to pick a table.
		settings.pointValue = 10;
		settings.tableIndex = 0;
		playAtTable(2);
	}

	/**
	 * Dismisses and drops any earlier dialog, then builds a fresh one that cannot be cancelled,
	 * with a Buy Chips title and Buy Chips and Cancel buttons, and puts msg in the body.
	 */
	public final void showMessageDialog(String msg)
	{
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
			dialog = null;
		}
		dialog = new Dialog(HowToPlay.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		dialog.setCancelable(false);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

		tvTitle.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20),
				scaleHeight(20));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		tvTitle.setTypeface(typeface);
		tvTitle.setText("Buy Chips");
		LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.line).getLayoutParams();
		layParams.height = scaleHeight(4);
		layParams.width = scaleWidth(600);

		ImageView closebtn = new ImageView(getApplicationContext());
		closebtn.setBackgroundResource(R.drawable.closebtn);

		TextView dialgmesg = (TextView) dialog.findViewById(R.id.tvMessage);
		dialgmesg.setTypeface(typeface);
		dialgmesg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));

		Button button1 = (Button) dialog.findViewById(R.id.button1);
		button1.setTypeface(typeface);
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
		button1.setText("Buy Chips");

		Button button2 = (Button) dialog.findViewById(R.id.button2);
		button2.setTypeface(typeface);
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
		button2.setText("Cancel");

		LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.button1).getLayoutParams();
		linear.height = scaleHeight(60);
		linear.width = scaleWidth(120);

		linear = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.tvMessage).getLayoutParams();
		linear.topMargin = scaleHeight(30);

		linear = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.llButtons).getLayoutParams();
		linear.topMargin = scaleHeight(30);

		linear = (LinearLayout.LayoutParams) dialog.findViewById(
				R.id.button2).getLayoutParams();
		linear.height = scaleHeight(60);
		linear.width = scaleWidth(120);

		dialgmesg.setText(msg);

		button1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Buying chips closes the dialog, opens the Store and ends the tutorial.
				dialog.dismiss();
				Intent intent = new Intent(HowToPlay.this, Store.class);
				startActivity(intent);
				finish();
			}
		});

		button2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				if (getDialog() != null)
				{
					getDialog().dismiss();
				}
			}
		});

		// The dialog is skipped when the activity is finishing, because showing it on a finishing
		// activity's window can throw.
		if (!isFinishing())
		{
			dialog.show();
		}
	}

	/**
	 * Starts a game for tablePoint players if the chip balance allows it. Below 1400 chips, it
	 * shows the string-resource message at once. Otherwise it loads the table list from the
	 * tutorial asset, picks a table index that matches the saved point value for this player
	 * count, and checks that table's minChips and the stake before opening PlayScreen. Every
	 * refusal goes through showMessageDialog.
	 */
	public void playAtTable(int tablePoint)
	{

		if (PreferenceManager.getChips() >= 1400)
		{
			ArrayList<TableInfo> tables = new ArrayList<TableInfo>();
			// get list of tables
			String json5 = null;
			int index = 0;
			try
			{
				// Reads the whole asset into a buffer sized by available(); an IOException is only
				// printed, leaving json5 null.
				InputStream is = getAssets().open("tutorial.json");
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				json5 = new String(buffer, "UTF-8");
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			try
			{

				JSONObject jObj5 = new JSONObject(json5);
				JSONArray jarr = jObj5.getJSONArray("data");
				Logger.i("<<<<< Loadt table list:"+jarr);
				if(jarr.length()>0){
					for (int i = 0; i < jarr.length(); i++)
					{

						JSONObject explrOBJ = jarr.getJSONObject(i);
						final TableInfo ti = new TableInfo(explrOBJ);
						// settings.tablePoints is indexed in step with the JSON "data" array, so
						// entry i of each describes the same table.
						ti.playerPoint = settings.tablePoints[i];
						// Because && binds tighter than ||, each line is a separate player-count
						// case. Later matches overwrite index, so the last match wins, and index
						// stays 0 when nothing matches.
						if (tablePoint == 2 && settings.tablePoints[i] == PreferenceManager.getTwoPlayerPoint() ||
								tablePoint == 3 && settings.tablePoints[i] == PreferenceManager.getThreePlayerPoint() ||
								tablePoint == 4 && settings.tablePoints[i] == PreferenceManager.getFourPlayerPoint())
						{
							index = i;
						}
						tables.add(ti);
					}
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			if (PreferenceManager.getChips() <= 200 )
			{
				showMessageDialog("You don't have enough chips to play on this table");
			}
			else
			{
				if (PreferenceManager.getChips() >= tables.get(index).minChips)
				{
					// The chosen table's point value and index become the static game settings
					// before the stake check.
					GameState.pointValue = settings.tablePoints[index];
					GameState.tableIndex = index;
					// The stake is 140 times the point value; a point value of 10 requires 1400
					// chips.
					long playStakes = GameState.pointValue * 140;
					Logger.i("DSDSDSDSDS :: "+GameState.pointValue+" "+index+" "+settings.tablePoints[index]);
					long totalChips = PreferenceManager.getChips();
					if (totalChips >= playStakes)
					{
						Intent intent = new Intent(getApplicationContext(), PlayScreen.class);
						// Passes the player count, 2 for quick play, to the game screen.
						intent.putExtra("player", tablePoint);
						startActivity(intent);
						finish();
					}
					else
					{
						showMessageDialog("You don't have enough chips to play on this table");
					}

				}
				else
				{
					showMessageDialog("You don't have enough chips to play on this table");
				}
			}

		}
		else
		{
			showMessageDialog(HowToPlay.this.getResources().getString(R.string.You_dont_have_sufficient_chips_to_play_on_this_table));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
