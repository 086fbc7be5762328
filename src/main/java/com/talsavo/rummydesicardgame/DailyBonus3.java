/*
 * Shows a seven-day daily chip bonus screen and grants today's reward, either directly or through
 * a rewarded video. onCreate binds seven parallel view arrays with one slot per day and sizes them
 * against a 1280 by 720 design through scaleWidth and scaleHeight. It then resets the streak when
 * the last collection was not the previous day, takes today's index from the stored streak count,
 * and marks the earlier days as collected. Tapping collect plays particle, coin and sound effects
 * and saves the new streak and chip balance; after a delay it sends the reward to StartActivity's
 * handler and finishes. Tapping the video button only shows StartActivity's rewarded ad and leaves
 * the payout to the handler callback installed in onCreate. The static timerHandler and the static
 * getters are how other classes reach this activity's state.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;

import app.core.AlphaAnimation;
import app.core.ChipManager;
import app.core.GameState;
import app.core.Logger;
import app.core.ParticleEffect;
import app.core.RewardedVideoAd;
import app.core.RotateModifier;
import app.core.ScaleAnimation;
import app.core.SizeModifier;
import app.core.TranslateModifier;

import utils.PreferenceManager;

/**
 * Each kind of per-day view has its own array with slots 0 to 6, one per day. All seven arrays
 * must stay aligned with rewardAmounts, whose length bounds the styling loop in onCreate, so
 * adding a day means growing every array and the layout together.
 */
public class DailyBonus3 extends Activity implements View.OnClickListener {
    /**
     * Static so that other classes can post to it. It is rebuilt on every onCreate with the video
     * reward callback, and the collect path also uses it to delay closing the screen.
     */
    public static Handler timerHandler;
    public TextView tvTitle;
    public ImageView ivLineTitle;
    public LinearLayout llBottom, llCollect, llCollectChips, llDouble, llDoubleChips;

    public TextView tvYouWinTitle, tvYouWinChip, tvChipText, tvCollectChips, tvOrText, tvDoubleChips;
    public ImageView chipsIcon1, chipsIcon2;
    public Button btnCollect, btnVideo;
    /**
     * Shared singleton that supplies the screen size, typeface, number format and day of year,
     * plus the in-memory streak count and balance that the collect path updates.
     */
    public GameState gameState = GameState.getInstance();
    public FrameLayout[] frames = new FrameLayout[7];
    public ImageView[] chipImages = new ImageView[7];
    public ImageView[] mainImages = new ImageView[7];
    public ImageView[] todayImages = new ImageView[7];
    public Button btnChip;
    public LinearLayout[] rewardLayouts = new LinearLayout[7];
    /**
     * Index into rewardAmounts and every view array for the reward on offer. After onCreate it
     * equals the stored streak count, so that count must stay within 0 to 6 or the array reads
     * throw.
     */
    public int todayIndex;
    /**
     * Chips for each streak day, from index 0 for the first day to index 6 for the seventh. For
     * example, a third consecutive collection (index 2) pays 500 and a seventh pays 2500.
     */
    public long[] rewardAmounts = new long[]{100, 250, 500, 1000, 1500, 2000, 2500};
    /**
     * Streak count read from preferences. The marking loop in onCreate walks the days from 0 up to
     * this value.
     */
    public int currentDay;
    /**
     * pulseAnim runs on today's chip from onCreate until collect or destroy clears it. shakeAnim
     * is only handed out through getShakeAnim.
     */
    public Animation pulseAnim, shakeAnim;
    /**
     * The one message dialog this screen holds; showMessageDialog replaces it on each call.
     */
    public Dialog dialog;
    public ChipManager chipManager;
    /**
     * Today's payout, copied from rewardAmounts in onCreate. The collect path adds it to the
     * balance and sends it as the obj of message 7777.
     */
    public long chipReward;
    public Timer timer = new Timer();

    public TextView[] congratsViews = new TextView[7];
    public TextView[] dayViews = new TextView[7];
    public TextView[] chipViews = new TextView[7];

    /**
     * Handles the two bottom buttons. Collect grants today's reward at once; video only shows an
     * ad and grants nothing here. Any other view passed in is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == this.btnCollect) {
            // Both buttons are disabled first, so a second tap during the 1.8 second exit delay
            // cannot grant the reward twice or start a video.
            this.btnVideo.setEnabled(false);
            this.btnCollect.setEnabled(false);
            // The exit runs 1800 ms later so the particle burst, the coin burst and the sound can
            // play before finish(). timerHandler was built in onCreate on the main thread, so the
            // delayed runnable already runs there.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DailyBonus3.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The balance button's animation is cleared before the activity
                            // closes.
                            if (DailyBonus3.this.btnChip.getAnimation() != null) {
                                DailyBonus3.this.btnChip.clearAnimation();
                            }
                            // StartActivity receives the reward as message 7777, with the long
                            // amount boxed in obj. If its handler is null, no message is sent, but
                            // the screen still closes.
                            if (StartActivity.uiHandler != null) {
                                Logger.i("for 7777");
                                Message message = new Message();
                                message.what = 7777;
                                message.obj = DailyBonus3.this.chipReward;
                                if (StartActivity.uiHandler != null) {
                                    Logger.i("send 7777");
                                    StartActivity.uiHandler.sendMessage(message);
                                }
                            }
                            DailyBonus3.this.finish();
                        }

                    });
                }
            }, 1800);
            // Stops the pulse started in onCreate and hides today's chip so the particles appear
            // in its place. If no animation is attached, the chip stays visible.
            if (DailyBonus3.this.chipImages[DailyBonus3.this.todayIndex].getAnimation() != null) {
                DailyBonus3.this.chipImages[DailyBonus3.this.todayIndex].clearAnimation();
                DailyBonus3.this.chipImages[DailyBonus3.this.todayIndex].setVisibility(View.INVISIBLE);
            }
            // Particle offsets are fractions of p.scale, so they keep their proportion on every
            // screen. With a scale of 1280, the first pair spans -32 to 32 and the second -76.8 to
            // -102.4.
            ParticleEffect p = new ParticleEffect(this, 4, R.drawable.dust, 1000);
            float screenWidth = p.scale;
            p.initializers.add(new TranslateModifier(screenWidth * -0.025f, screenWidth * 0.025f, screenWidth * -0.06f, screenWidth * -0.08f));
            p.initializers.add(new SizeModifier(0.00001f, 0.00001f, 30, 30));
            p.initializers.add(new RotateModifier(0, 360));

            // The timing arguments 500 + 250 = 750 and 1250 end at the same 1250 that is passed to
            // the scale modifier below.
            AlphaAnimation growAnim2 = new AlphaAnimation(255, 0, 500 + 250, 1250, new LinearInterpolator());
            p.modifiers.add(growAnim2);

            ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1.5f, 0, 1250);
            p.modifiers.add(scaleAnim);
            // Emits from today's chip view, which was just hidden, so the burst starts where the
            // chip sat.
            p.emit(DailyBonus3.this.chipImages[DailyBonus3.this.todayIndex], 4);
            // The coin burst starts 150 ms after the particles, well inside the 1800 ms before the
            // screen closes.
            new Handler().postDelayed(new DailyBonusCoinBurst(this), 150);
            Music_Manager.playMagicCollect();
            // Advances the streak and wraps after the seventh day. A collection at count 6 stores
            // 0, so the next visit offers day one's 100 chips again.
            DailyBonus3.this.gameState.dbCount++;
            if (DailyBonus3.this.gameState.dbCount > 6) {
                DailyBonus3.this.gameState.dbCount = 0;
            }
            PreferenceManager.setDbCount(DailyBonus3.this.gameState.dbCount);
            // The new balance is built from the stored balance rather than the in-memory one. For
            // example, 4,200 stored plus a 500 reward gives 4,700, which is saved at once.
            DailyBonus3.this.gameState.userChips = PreferenceManager.getChips() + DailyBonus3.this.chipReward;

            PreferenceManager.setChips(DailyBonus3.this.gameState.userChips);
            // Stores today's day of year. The streak check in onCreate compares the next visit
            // against this value.
            PreferenceManager.editor.putInt("DB_COLLECT_DAY", DailyBonus3.this.gameState.dayOfYear).commit();
            // The reward is cast to int for the chip manager; every amount in rewardAmounts is at
            // most 2500.
            chipManager.updateChips(PreferenceManager.getUserID(), (int) DailyBonus3.this.chipReward, true);
            PreferenceManager.setDbCollected(true);
            // Calendar.DATE is the day of the month, unlike DB_COLLECT_DAY, which holds the day of
            // the year.
            PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
            PreferenceManager.editor.putInt("PendingChips", 0).commit();
            // Balances above 100,000 use the compact form. Smaller positive balances use the
            // grouped number format, and zero or a negative balance shows only spaces.
            if (PreferenceManager.getChips() > 100000) {
                this.btnChip.setText(" " + (PreferenceManager.getChips() > 0 ? PreferenceManager.formatCompactNumber(PreferenceManager.getChips()) : " ") + " ");
            } else {
                this.btnChip.setText(" " + (PreferenceManager.getChips() > 0 ? this.gameState.numberFormat.format(PreferenceManager.getChips()) : "") + " ");
            }
        } else if (view == this.btnVideo) {
            // Sets StartActivity.dailyBonusPending to true right after showing the ad. On this
            // path both buttons stay enabled and no chips are added.
            Logger.i("btnvideo click");
            // With no network, a no-internet dialog is shown. With a network but no loaded ad, a
            // video-not-loaded dialog is shown. Each message and title comes from string
            // resources.
            if (PreferenceManager.isNetworkConnected()) {
                RewardedVideoAd rewardedVideoAd = StartActivity.rewardedAd;
                if (rewardedVideoAd.isLoaded) {
                    rewardedVideoAd.show();
                    StartActivity.dailyBonusPending = true;
                    if (!StartActivity.dailyBonusPending) {
                        this.btnCollect.setEnabled(false);
                        this.btnVideo.setEnabled(false);
                        return;
                    }
                    return;
                }
                showMessageDialog(getString(R.string.Video_not_loaded_msg), getString(R.string.Video_not_loaded));
                return;
            }
            showMessageDialog(getString(R.string.No_Internet_Msg), getString(R.string.No_Internet_title));
        }
    }


    /**
     * Steps run in a fixed order: views are bound before they are sized, the handler is installed,
     * and the streak is checked before todayIndex is read, because the reset may change the stored
     * count.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailybonus3);
        chipManager = new ChipManager(getApplicationContext());
        pulseAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);
        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);

        // Both share flags are cleared and committed every time this screen opens.
        PreferenceManager.editor.putBoolean("setWhatsAppShare", false);
        PreferenceManager.editor.commit();
        PreferenceManager.editor.putBoolean("setFacebookShare", false);
        PreferenceManager.editor.commit();


        // Read here, then read again after the streak check, which may reset it to 0.
        currentDay = PreferenceManager.getDbCount();

        rewardLayouts[0] = (LinearLayout) findViewById(R.id.lnfrmreward1);
        rewardLayouts[1] = (LinearLayout) findViewById(R.id.lnfrmreward2);
        rewardLayouts[2] = (LinearLayout) findViewById(R.id.lnfrmreward3);
        rewardLayouts[3] = (LinearLayout) findViewById(R.id.lnfrmreward4);
        rewardLayouts[4] = (LinearLayout) findViewById(R.id.lnfrmreward5);
        rewardLayouts[5] = (LinearLayout) findViewById(R.id.lnfrmreward6);
        rewardLayouts[6] = (LinearLayout) findViewById(R.id.lnfrmreward7);

        frames[0] = (FrameLayout) findViewById(R.id.frmInner1);
        frames[1] = (FrameLayout) findViewById(R.id.frmInner2);
        frames[2] = (FrameLayout) findViewById(R.id.frmInner3);
        frames[3] = (FrameLayout) findViewById(R.id.frmInner4);
        frames[4] = (FrameLayout) findViewById(R.id.frmInner5);
        frames[5] = (FrameLayout) findViewById(R.id.frmInner6);
        frames[6] = (FrameLayout) findViewById(R.id.frmInner7);


        congratsViews[0] = (TextView) findViewById(R.id.tvCongras1);
        congratsViews[1] = (TextView) findViewById(R.id.tvCongras2);
        congratsViews[2] = (TextView) findViewById(R.id.tvCongras3);
        congratsViews[3] = (TextView) findViewById(R.id.tvCongras4);
        congratsViews[4] = (TextView) findViewById(R.id.tvCongras5);
        congratsViews[5] = (TextView) findViewById(R.id.tvCongras6);
        congratsViews[6] = (TextView) findViewById(R.id.tvCongras7);


        chipViews[0] = (TextView) findViewById(R.id.tvinnerchip1);
        chipViews[1] = (TextView) findViewById(R.id.tvinnerchip2);
        chipViews[2] = (TextView) findViewById(R.id.tvinnerchip3);
        chipViews[3] = (TextView) findViewById(R.id.tvinnerchip4);
        chipViews[4] = (TextView) findViewById(R.id.tvinnerchip5);
        chipViews[5] = (TextView) findViewById(R.id.tvinnerchip6);
        chipViews[6] = (TextView) findViewById(R.id.tvinnerchip7);

        chipImages[0] = (ImageView) findViewById(R.id.ivmiddlechip1);
        chipImages[1] = (ImageView) findViewById(R.id.ivmiddlechip2);
        chipImages[2] = (ImageView) findViewById(R.id.ivmiddlechip3);
        chipImages[3] = (ImageView) findViewById(R.id.ivmiddlechip4);
        chipImages[4] = (ImageView) findViewById(R.id.ivmiddlechip5);
        chipImages[5] = (ImageView) findViewById(R.id.ivmiddlechip6);
        chipImages[6] = (ImageView) findViewById(R.id.ivmiddlechip7);

        mainImages[0] = (ImageView) findViewById(R.id.ivmiddlemain1);
        mainImages[1] = (ImageView) findViewById(R.id.ivmiddlemain2);
        mainImages[2] = (ImageView) findViewById(R.id.ivmiddlemain3);
        mainImages[3] = (ImageView) findViewById(R.id.ivmiddlemain4);
        mainImages[4] = (ImageView) findViewById(R.id.ivmiddlemain5);
        mainImages[5] = (ImageView) findViewById(R.id.ivmiddlemain6);
        mainImages[6] = (ImageView) findViewById(R.id.ivmiddlemain7);


        todayImages[0] = (ImageView) findViewById(R.id.ivtoday1);
        todayImages[1] = (ImageView) findViewById(R.id.ivtoday2);
        todayImages[2] = (ImageView) findViewById(R.id.ivtoday3);
        todayImages[3] = (ImageView) findViewById(R.id.ivtoday4);
        todayImages[4] = (ImageView) findViewById(R.id.ivtoday5);
        todayImages[5] = (ImageView) findViewById(R.id.ivtoday6);
        todayImages[6] = (ImageView) findViewById(R.id.ivtoday7);


        dayViews[0] = (TextView) findViewById(R.id.tvday1);
        dayViews[1] = (TextView) findViewById(R.id.tvday2);
        dayViews[2] = (TextView) findViewById(R.id.tvday3);
        dayViews[3] = (TextView) findViewById(R.id.tvday4);
        dayViews[4] = (TextView) findViewById(R.id.tvday5);
        dayViews[5] = (TextView) findViewById(R.id.tvday6);
        dayViews[6] = (TextView) findViewById(R.id.tvday7);


        tvTitle = (TextView) findViewById(R.id.tvTittle);
        // Text sizes are raw pixels scaled from the design width.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50));
        tvTitle.setTypeface(this.gameState.typeface);

        ivLineTitle = (ImageView) findViewById(R.id.ivlinetittle);


        // The loop bound is rewardAmounts.length, so each view array needs at least that many
        // entries. Each day's label gets its amount (index 3 reads "1000 Chips"), and every
        // congratulations text starts hidden.
        for (int i = 0; i < rewardAmounts.length; i++) {
            dayViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            dayViews[i].setPadding(0, scaleHeight(5), 0, 0);
            dayViews[i].setTypeface(this.gameState.typeface);
            congratsViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
            congratsViews[i].setTypeface(this.gameState.typeface);
            congratsViews[i].setVisibility(View.INVISIBLE);

            chipViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
            chipViews[i].setTypeface(this.gameState.typeface);
            chipViews[i].setText("" + rewardAmounts[i] + " Chips");
            // The today markers end as GONE, so they take no layout space; nothing later in this
            // file makes them visible.
            todayImages[i].setVisibility(View.INVISIBLE);
            todayImages[i].setVisibility(View.GONE);
        }
        this.btnChip = (Button) findViewById(R.id.btnchip);
        this.btnChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(25));

        this.btnChip.setTypeface(this.gameState.typeface);


        this.tvYouWinTitle = (TextView) findViewById(R.id.tvyouwintittle);
        this.tvYouWinTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        this.tvYouWinTitle.setTypeface(this.gameState.typeface);
        this.tvYouWinChip = (TextView) findViewById(R.id.tvyouwinchip);
        this.tvYouWinChip.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        this.tvYouWinChip.setTypeface(this.gameState.typeface, Typeface.BOLD);
        this.tvChipText = (TextView) findViewById(R.id.tvchiptext);
        this.tvChipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        this.tvChipText.setTypeface(this.gameState.typeface);

        this.llBottom = (LinearLayout) findViewById(R.id.bottom_linear);
        this.llCollect = (LinearLayout) findViewById(R.id.collect_linear);
        this.llCollectChips = (LinearLayout) findViewById(R.id.collect_chips_linear);
        this.chipsIcon1 = (ImageView) findViewById(R.id.chips_icon1);
        this.tvCollectChips = (TextView) findViewById(R.id.text_collect_chips);
        this.btnCollect = (Button) findViewById(R.id.btncollect);
        this.btnCollect.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        this.btnCollect.setTypeface(this.gameState.typeface);
        this.btnCollect.setOnClickListener(this);
        this.tvCollectChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        this.tvCollectChips.setTypeface(this.gameState.typeface);
        this.tvOrText = (TextView) findViewById(R.id.or_txt);
        this.tvOrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        this.tvOrText.setTypeface(this.gameState.typeface);
        this.llDouble = (LinearLayout) findViewById(R.id.double_linear);
        this.llDoubleChips = (LinearLayout) findViewById(R.id.double_chips_linear);
        this.chipsIcon2 = (ImageView) findViewById(R.id.chips_icon2);
        this.tvDoubleChips = (TextView) findViewById(R.id.text_double_chips);
        this.btnVideo = (Button) findViewById(R.id.btnvideo);
        this.btnVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        this.btnVideo.setTypeface(this.gameState.typeface);
        this.btnVideo.setOnClickListener(this);
        this.tvDoubleChips.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        this.tvDoubleChips.setTypeface(this.gameState.typeface);

        // The content block is pushed down by 100 design units, measured with gameState's vertical
        // scale.
        FrameLayout.LayoutParams rl_center_lp = (FrameLayout.LayoutParams) findViewById(R.id.lin_data).getLayoutParams();
        rl_center_lp.topMargin = this.gameState.scaleY(100);

        // Every day tile gets the same scaled 10-unit top gap and is centred in its row.
        LinearLayout.LayoutParams frm_lp1 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner1).getLayoutParams();
        frm_lp1.topMargin = scaleHeight(10);
        frm_lp1.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams frm_lp2 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner2).getLayoutParams();
        frm_lp2.topMargin = scaleHeight(10);
        frm_lp2.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams frm_lp3 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner3).getLayoutParams();
        frm_lp3.topMargin = scaleHeight(10);
        frm_lp3.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams frm_lp4 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner4).getLayoutParams();
        frm_lp4.topMargin = scaleHeight(10);
        frm_lp4.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams frm_lp5 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner5).getLayoutParams();
        frm_lp5.topMargin = scaleHeight(10);
        frm_lp5.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams frm_lp6 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner6).getLayoutParams();
        frm_lp6.topMargin = scaleHeight(10);
        frm_lp6.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams frm_lp7 = (LinearLayout.LayoutParams) findViewById(R.id.frmInner7).getLayoutParams();
        frm_lp7.topMargin = scaleHeight(10);
        frm_lp7.gravity = Gravity.CENTER;


        // The main tile is square because its height is the width times 230/230. On a
        // 1920-pixel-wide screen, scaleWidth(230) = 1920 * 230 / 1280 = 345 pixels for both sides.
        int frm_main_width = scaleWidth(230);
        int frm_main_height = (frm_main_width * 230) / 230;
        FrameLayout.LayoutParams image_lp1 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain1).getLayoutParams();
        image_lp1.width = frm_main_width;
        image_lp1.height = frm_main_height;
        FrameLayout.LayoutParams image_lp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain2).getLayoutParams();
        image_lp2.width = frm_main_width;
        image_lp2.height = frm_main_height;
        FrameLayout.LayoutParams image_lp3 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain3).getLayoutParams();
        image_lp3.width = frm_main_width;
        image_lp3.height = frm_main_height;
        FrameLayout.LayoutParams image_lp4 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain4).getLayoutParams();
        image_lp4.width = frm_main_width;
        image_lp4.height = frm_main_height;
        FrameLayout.LayoutParams image_lp5 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain5).getLayoutParams();
        image_lp5.width = frm_main_width;
        image_lp5.height = frm_main_height;
        FrameLayout.LayoutParams image_lp6 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain6).getLayoutParams();
        image_lp6.width = frm_main_width;
        image_lp6.height = frm_main_height;
        FrameLayout.LayoutParams image_lp7 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlemain7).getLayoutParams();
        image_lp7.width = frm_main_width;
        image_lp7.height = frm_main_height;

        // Top margin shared by the congratulations labels. Day five's label uses 115 units instead
        // of 135.
        int top_margin_tap = scaleHeight(135);

        FrameLayout.LayoutParams tv_tap_lp1 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras1).getLayoutParams();
        tv_tap_lp1.topMargin = top_margin_tap;
        tv_tap_lp1.gravity = Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams tv_tap_lp2 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras2).getLayoutParams();
        tv_tap_lp2.topMargin = top_margin_tap;
        tv_tap_lp2.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams tv_tap_lp3 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras3).getLayoutParams();
        tv_tap_lp3.topMargin = top_margin_tap;
        tv_tap_lp3.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams tv_tap_lp4 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras4).getLayoutParams();
        tv_tap_lp4.topMargin = top_margin_tap;
        tv_tap_lp4.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams tv_tap_lp5 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras5).getLayoutParams();
        tv_tap_lp5.topMargin = scaleHeight(115);
        tv_tap_lp5.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams tv_tap_lp6 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras6).getLayoutParams();
        tv_tap_lp6.topMargin = top_margin_tap;
        tv_tap_lp6.gravity = Gravity.CENTER_HORIZONTAL;
        FrameLayout.LayoutParams tv_tap_lp7 = (FrameLayout.LayoutParams) findViewById(R.id.tvCongras7).getLayoutParams();
        tv_tap_lp7.topMargin = top_margin_tap;
        tv_tap_lp7.gravity = Gravity.CENTER_HORIZONTAL;


        // The chip images keep the 130:76 design ratio, so at 1280 wide the box is 130 by 76
        // pixels. Only day one's chip gets a 4-unit left margin.
        FrameLayout.LayoutParams chip_main_lp1 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip1).getLayoutParams();
        chip_main_lp1.width = scaleWidth(130);
        chip_main_lp1.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp1.leftMargin = scaleWidth(4);
        chip_main_lp1.topMargin = scaleHeight(70);


        FrameLayout.LayoutParams chip_main_lp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip2).getLayoutParams();
        chip_main_lp2.width = scaleWidth(130);
        chip_main_lp2.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp2.topMargin = scaleHeight(70);
        FrameLayout.LayoutParams chip_main_lp3 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip3).getLayoutParams();
        chip_main_lp3.width = scaleWidth(130);
        chip_main_lp3.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp3.topMargin = scaleHeight(70);
        FrameLayout.LayoutParams chip_main_lp4 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip4).getLayoutParams();
        chip_main_lp4.width = scaleWidth(130);
        chip_main_lp4.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp4.topMargin = scaleHeight(70);
        FrameLayout.LayoutParams chip_main_lp5 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip5).getLayoutParams();
        chip_main_lp5.width = scaleWidth(130);
        chip_main_lp5.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp5.topMargin = scaleHeight(70);
        FrameLayout.LayoutParams chip_main_lp6 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip6).getLayoutParams();
        chip_main_lp6.width = scaleWidth(130);
        chip_main_lp6.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp6.topMargin = scaleHeight(70);
        FrameLayout.LayoutParams chip_main_lp7 = (FrameLayout.LayoutParams) findViewById(R.id.ivmiddlechip7).getLayoutParams();
        chip_main_lp7.width = scaleWidth(130);
        chip_main_lp7.height = (scaleWidth(130) * 76) / 130;
        chip_main_lp7.topMargin = scaleHeight(70);

        // The amount labels are anchored to the bottom centre of each tile, 15 units up. Only day
        // one's label is shifted left by 10 units.
        FrameLayout.LayoutParams chip_tap_lp1 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip1).getLayoutParams();
        chip_tap_lp1.width = scaleWidth(140);
        chip_tap_lp1.height = scaleHeight(29);
        chip_tap_lp1.bottomMargin = scaleHeight(15);
        chip_tap_lp1.leftMargin = scaleWidth(-10);
        chip_tap_lp1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams chip_tap_lp2 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip2).getLayoutParams();
        chip_tap_lp2.width = scaleWidth(140);
        chip_tap_lp2.height = scaleHeight(29);
        chip_tap_lp2.bottomMargin = scaleHeight(15);
        chip_tap_lp2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams chip_tap_lp3 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip3).getLayoutParams();
        chip_tap_lp3.width = scaleWidth(140);
        chip_tap_lp3.height = scaleHeight(29);
        chip_tap_lp3.bottomMargin = scaleHeight(15);
        chip_tap_lp3.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams chip_tap_lp4 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip4).getLayoutParams();
        chip_tap_lp4.width = scaleWidth(140);
        chip_tap_lp4.height = scaleHeight(29);
        chip_tap_lp4.bottomMargin = scaleHeight(15);
        chip_tap_lp4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams chip_tap_lp5 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip5).getLayoutParams();
        chip_tap_lp5.width = scaleWidth(140);
        chip_tap_lp5.height = scaleHeight(29);
        chip_tap_lp5.bottomMargin = scaleHeight(15);
        chip_tap_lp5.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams chip_tap_lp6 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip6).getLayoutParams();
        chip_tap_lp6.width = scaleWidth(140);
        chip_tap_lp6.height = scaleHeight(29);
        chip_tap_lp6.bottomMargin = scaleHeight(15);
        chip_tap_lp6.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        FrameLayout.LayoutParams chip_tap_lp7 = (FrameLayout.LayoutParams) findViewById(R.id.tvinnerchip7).getLayoutParams();
        chip_tap_lp7.width = scaleWidth(140);
        chip_tap_lp7.height = scaleHeight(29);
        chip_tap_lp7.bottomMargin = scaleHeight(15);
        chip_tap_lp7.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Day one's today marker is 67 units square and the others are 57. Both sides use
        // scaleWidth, so each marker stays square on any screen.
        FrameLayout.LayoutParams today_lp1 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday1).getLayoutParams();
        today_lp1.width = scaleWidth(67);
        today_lp1.height = scaleWidth(67);
        today_lp1.topMargin = scaleHeight(11);
        FrameLayout.LayoutParams today_lp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday2).getLayoutParams();
        today_lp2.width = scaleWidth(57);
        today_lp2.height = scaleWidth(57);
        today_lp2.topMargin = scaleHeight(11);
        FrameLayout.LayoutParams today_lp3 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday3).getLayoutParams();
        today_lp3.width = scaleWidth(57);
        today_lp3.height = scaleWidth(57);
        today_lp3.topMargin = scaleHeight(11);
        FrameLayout.LayoutParams today_lp4 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday4).getLayoutParams();
        today_lp4.width = scaleWidth(57);
        today_lp4.height = scaleWidth(57);
        today_lp4.topMargin = scaleHeight(11);
        FrameLayout.LayoutParams today_lp5 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday5).getLayoutParams();
        today_lp5.width = scaleWidth(57);
        today_lp5.height = scaleWidth(57);
        today_lp5.topMargin = scaleHeight(11);
        FrameLayout.LayoutParams today_lp6 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday6).getLayoutParams();
        today_lp6.width = scaleWidth(57);
        today_lp6.height = scaleWidth(57);
        today_lp6.topMargin = scaleHeight(11);
        FrameLayout.LayoutParams today_lp7 = (FrameLayout.LayoutParams) findViewById(R.id.ivtoday7).getLayoutParams();
        today_lp7.width = scaleWidth(57);
        today_lp7.height = scaleWidth(57);
        today_lp7.topMargin = scaleHeight(11);

        // The divider under the title is 850 by 8 design units.
        LinearLayout.LayoutParams line_title_lp = (LinearLayout.LayoutParams) findViewById(R.id.ivlinetittle).getLayoutParams();
        line_title_lp.width = scaleWidth(850);
        line_title_lp.height = scaleHeight(8);

        // The balance button keeps a 244:85 ratio and sits 20 units from the left.
        FrameLayout.LayoutParams ln_you_margin_top = (FrameLayout.LayoutParams) findViewById(R.id.btnchip).getLayoutParams();
        ln_you_margin_top.width = scaleWidth(244);
        ln_you_margin_top.height = (scaleWidth(244) * 85) / 244;
        ln_you_margin_top.topMargin = scaleHeight(10);
        ln_you_margin_top.leftMargin = scaleWidth(20);


        FrameLayout.LayoutParams ln_you_win_margin_top = (FrameLayout.LayoutParams) findViewById(R.id.lnYouWin).getLayoutParams();
        ln_you_win_margin_top.topMargin = scaleHeight(100);
        btnVideo.setPadding(gameState.scaleX(90), 0, 0, 0);

        // The background frame is sized to the full screen size held in gameState.
        FrameLayout.LayoutParams main_bg_params = (FrameLayout.LayoutParams) findViewById(R.id.mainbgframe).getLayoutParams();
        main_bg_params.height = gameState.screenHeight;
        main_bg_params.width = gameState.screenWidth;


        // Reward tiles two to four, six and seven get a 40-unit left gap; tiles one and five keep
        // their layout margins.
        LinearLayout.LayoutParams lnfrmreward2_lp = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward2).getLayoutParams();
        lnfrmreward2_lp.leftMargin = scaleWidth(40);
        LinearLayout.LayoutParams lnfrmreward3_lp = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward3).getLayoutParams();
        lnfrmreward3_lp.leftMargin = scaleWidth(40);
        LinearLayout.LayoutParams lnfrmreward4_lp = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward4).getLayoutParams();
        lnfrmreward4_lp.leftMargin = scaleWidth(40);
        LinearLayout.LayoutParams lnfrmreward6_lp = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward6).getLayoutParams();
        lnfrmreward6_lp.leftMargin = scaleWidth(40);
        LinearLayout.LayoutParams lnfrmreward7_lp = (LinearLayout.LayoutParams) findViewById(R.id.lnfrmreward7).getLayoutParams();
        lnfrmreward7_lp.leftMargin = scaleWidth(40);


        LinearLayout.LayoutParams lnMaincenter2_lp = (LinearLayout.LayoutParams) findViewById(R.id.lnMaincenter2).getLayoutParams();
        lnMaincenter2_lp.topMargin = scaleHeight(0);


        FrameLayout.LayoutParams day1_lp = (FrameLayout.LayoutParams) findViewById(R.id.tvday1).getLayoutParams();
        day1_lp.leftMargin = scaleWidth(0);


        // The title keeps its 921:78 design ratio.
        LinearLayout.LayoutParams tvTitle_lp = (LinearLayout.LayoutParams) findViewById(R.id.tvTittle).getLayoutParams();
        tvTitle_lp.width = scaleWidth(921);
        tvTitle_lp.height = (scaleWidth(921) * 78) / 921;
        tvTitle_lp.topMargin = scaleHeight(10);


        // The bottom bar wraps its contents and sits at the bottom centre. The collect and double
        // panels inside it are bottom-aligned.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.llBottom.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.llCollect.getLayoutParams();
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.gravity = Gravity.BOTTOM;
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.llCollectChips.getLayoutParams();
        layoutParams3.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.chipsIcon1.getLayoutParams();
        layoutParams4.width = this.gameState.scaleX(43);
        layoutParams4.height = this.gameState.scaleY(43);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.tvCollectChips.getLayoutParams();
        layoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams5.leftMargin = this.gameState.scaleX(10);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.btnCollect.getLayoutParams();
        layoutParams6.height = this.gameState.scaleY(80);
        layoutParams6.width = this.gameState.scaleX(285);
        this.btnCollect.setPadding(0, 0, 0, this.gameState.scaleY(10));
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.tvOrText.getLayoutParams();
        layoutParams7.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams7.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams7.leftMargin = this.gameState.scaleX(5);
        layoutParams7.bottomMargin = this.gameState.scaleY(5);
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.llDouble.getLayoutParams();
        layoutParams8.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams8.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams8.gravity = Gravity.BOTTOM;
        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) this.llDoubleChips.getLayoutParams();
        layoutParams9.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams9.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The negative bottom margin lets the double-chips row extend 20 design units below its
        // normal place.
        layoutParams9.leftMargin = this.gameState.scaleX(34);
        layoutParams9.bottomMargin = this.gameState.scaleY(-20);
        layoutParams9.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) this.chipsIcon2.getLayoutParams();
        layoutParams10.width = this.gameState.scaleX(43);
        layoutParams10.height = this.gameState.scaleY(43);
        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) this.tvDoubleChips.getLayoutParams();
        layoutParams11.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams11.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams11.leftMargin = this.gameState.scaleX(10);
        LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) this.btnVideo.getLayoutParams();
        layoutParams12.height = this.gameState.scaleY(100);
        layoutParams12.width = this.gameState.scaleX(320);
        // This final padding replaces the 90-unit left padding set on the video button earlier.
        this.btnVideo.setPadding(this.gameState.scaleX(110), this.gameState.scaleY(10), 0, 0);


        // Message 38, sent elsewhere once the rewarded video completes, is handled by
        // DailyBonusVideoReward, which grants double the reward.
        timerHandler = new Handler(new DailyBonusVideoReward(this));


        // Reset the streak unless the last collection was yesterday (including the year wrap)
        int count = PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0);
        // A stored 0 means no collection has been recorded, so the streak is left alone. Last 120
        // and today 121 keeps it, as does last 365 or 366 with today 1. Last 119 with today 121,
        // or a stored value equal to today, sets the count to 0 and saves it.
        if (count != 0) {
            if (this.gameState.dayOfYear - count != 1) {
                if (this.gameState.dayOfYear != 1 || count != 365) {
                    if (this.gameState.dayOfYear != 1 || count != 366) {
                        this.gameState.dbCount = 0;
                        PreferenceManager.setDbCount(this.gameState.dbCount);
                    }
                }
            }
        }
        // todayIndex is the stored count after any reset, so a reset always offers day one's 100
        // chips.
        currentDay = PreferenceManager.getDbCount();
        this.todayIndex = this.currentDay;
        // chipReward is fixed here, and both the collect path and the labels below use this
        // amount.
        this.chipReward = this.rewardAmounts[this.todayIndex];
        this.tvYouWinChip.setText(" " + this.rewardAmounts[this.todayIndex]);
        // The collect label uses the compact number form, the same form used for large balances.
        this.tvCollectChips.setText(PreferenceManager.formatCompactNumber(this.rewardAmounts[this.todayIndex]));
        // The video option shows twice today's reward, matching the amount granted in
        // DailyBonusVideoReward.
        this.tvDoubleChips.setText(PreferenceManager.formatCompactNumber(this.rewardAmounts[this.todayIndex] * 2));


        // Walks from the first day up to today. Earlier days are labelled Collected and dimmed to
        // 60 percent alpha. Today gets the pulse, the congratulations text and the Today label,
        // and the following tile is labelled Tomorrow. Tiles after tomorrow keep their layout
        // text.
        for (int day = 0; day <= this.currentDay; day++) {
            if (day == this.todayIndex) {
                dayViews[day].setText("Today");
                // After the seventh day the streak wraps, so Tomorrow goes on the first tile.
                // Otherwise it goes on the next tile: today at index 2 labels index 3.
                if (day == 6) {
                    dayViews[0].setVisibility(View.VISIBLE);
                    dayViews[0].setText("Tomorrow");
                } else {
                    dayViews[day + 1].setVisibility(View.VISIBLE);
                    dayViews[day + 1].setText("Tomorrow");
                }


                chipImages[day].startAnimation(this.pulseAnim);
                congratsViews[day].setVisibility(View.VISIBLE);
                // The background depends on the tile's position: first, last or middle artwork.
                if (day == 0) {
                    mainImages[day].setBackgroundResource(R.drawable.dailyrewardbk2);
                } else if (day == 6) {
                    mainImages[day].setBackgroundResource(R.drawable.dailyrewardbk2_5);
                } else {
                    mainImages[day].setBackgroundResource(R.drawable.dailyrewardbk2234);
                }

                chipViews[day].setBackgroundResource(R.drawable.d_bkgchips_select);

            } else {
                // Only days before today reach here, so the index is at most 5 and the last-tile
                // artwork is never needed.
                dayViews[day].setText("Collected");
                if (day == 0) {
                    mainImages[day].setBackgroundResource(R.drawable.dailyrewardbk2);
                } else {
                    mainImages[day].setBackgroundResource(R.drawable.dailyrewardbk2234);
                }

                rewardLayouts[day].setAlpha(0.6f);
                chipViews[day].setBackgroundResource(R.drawable.d_bkgchips_select);
            }
        }
    }

    /**
     * Clears the backgrounds of every per-day view and button so they drop their drawables, stops
     * the two animations this screen starts, and cancels the Timer field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < 7; i++) {
            this.chipImages[i].setBackgroundResource(0);
            this.todayImages[i].setBackgroundResource(0);
            this.mainImages[i].setBackgroundResource(0);
            this.chipViews[i].setBackgroundResource(0);
        }
        this.ivLineTitle.setBackgroundResource(0);
        this.btnChip.setBackgroundResource(0);
        this.btnCollect.setBackgroundResource(0);
        this.btnVideo.setBackgroundResource(0);
        if (this.chipImages[this.todayIndex].getAnimation() != null) {
            this.chipImages[this.todayIndex].clearAnimation();
        }
        if (this.btnChip.getAnimation() != null) {
            this.btnChip.clearAnimation();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * Static accessors let DailyBonusVideoReward and DailyBonusCoinBurst read the activity's state.
     */
    public static long getChipReward(DailyBonus3 bonus) {
        return bonus.chipReward;
    }

    /**
     * Returns the shake animation loaded in onCreate; before onCreate has run, it is null.
     */
    public static Animation getShakeAnim(DailyBonus3 bonus) {
        return bonus.shakeAnim;
    }

    /**
     * Maps a height on the 720-high design to pixels with integer division, which truncates. At
     * 1080 high, scaleHeight(10) = 15; at 1000 high it is 10000 / 720 = 13.
     */
    public final int scaleHeight(int iny) {
        return (this.gameState.screenHeight * iny) / 720;
    }

    /**
     * Maps a width on the 1280-wide design to pixels, truncating the same way. At 1920 wide,
     * scaleWidth(50) = 75; at 1000 wide, scaleWidth(25) = 25000 / 1280 = 19.
     */
    public final int scaleWidth(int inx) {
        return (this.gameState.screenWidth * inx) / 1280;
    }

    /**
     * Shows a one-button message dialog sized from the design scale. Any dialog already held is
     * dismissed and replaced, so this screen keeps at most one.
     */
    public final void showMessageDialog(String message, String title) {
        // Logs every frame of the current call stack before building the dialog.
        for (StackTraceElement error : Thread.currentThread().getStackTrace()) {
            Logger.i("Error event call " + error.toString());
        }
        if (this.dialog != null) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
        this.dialog = new Dialog(this);
        // The layout supplies its own title.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog);
        TextView head = (TextView) this.dialog.findViewById(R.id.tvTitle);
        head.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20), scaleHeight(20));
        head.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        head.setTypeface(this.gameState.typeface);
        head.setText("" + title);
        LinearLayout.LayoutParams ln_lp = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.line).getLayoutParams();
        ln_lp.height = scaleHeight(4);
        ln_lp.width = scaleWidth(600);
        TextView tvmsg = (TextView) this.dialog.findViewById(R.id.tvMessage);
        tvmsg.setTypeface(this.gameState.typeface);
        tvmsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        Button btnOk = (Button) this.dialog.findViewById(R.id.button1);
        btnOk.setTypeface(this.gameState.typeface);
        btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        btnOk.setText("Ok");
        // The layout's second button is hidden, leaving only Ok, which dismisses the dialog and
        // plays the click sound.
        this.dialog.findViewById(R.id.button2).setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.dialog.findViewById(R.id.button1).getLayoutParams();
        lp.height = scaleHeight(60);
        lp.width = scaleWidth(120);
        ((LinearLayout.LayoutParams) this.dialog.findViewById(R.id.tvMessage).getLayoutParams()).topMargin = scaleHeight(30);
        ((LinearLayout.LayoutParams) this.dialog.findViewById(R.id.llButtons).getLayoutParams()).topMargin = scaleHeight(30);
        tvmsg.setText("" + message);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyBonus3.this.dialog.dismiss();
                Music_Manager.playButtonClick();
            }
        });
        // The dialog is built and stored either way, but it is shown only while the activity is
        // not finishing, since its window is going away.
        if (!isFinishing()) {
            this.dialog.show();
        }
    }

    /**
     * Refreshes the balance button whenever the screen comes to the front, using the same rule as
     * after collecting. For example, 250,000 uses the compact form, 5,000 the grouped format, and
     * 0 shows blank.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceManager.getChips() > 100000) {
            this.btnChip.setText(" " + (PreferenceManager.getChips() > 0 ? PreferenceManager.formatCompactNumber(PreferenceManager.getChips()) : " ") + " ");
            return;
        }
        this.btnChip.setText(" " + (PreferenceManager.getChips() > 0 ? this.gameState.numberFormat.format(PreferenceManager.getChips()) : "") + " ");
    }
}
