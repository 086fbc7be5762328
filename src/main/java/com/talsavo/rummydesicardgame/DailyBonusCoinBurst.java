/*
 * Plays the daily-bonus coin burst when run. It switches to the activity's UI thread and shakes
 * the chip button. Then, for each day from 0 through currentDay, it emits a coin particle effect
 * from the chip image at todayIndex.
 */
package com.talsavo.rummydesicardgame;

import app.core.CircleModifier;
import app.core.ParticleEffect;
import app.core.RotateModifier;
import app.core.ScaleAnimation;
import app.core.SizeModifier;
import app.core.TranslateModifier;

public class DailyBonusCoinBurst implements Runnable {
    public final DailyBonus3 activity;

    public DailyBonusCoinBurst(DailyBonus3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.btnChip.startAnimation(DailyBonus3.getShakeAnim(activity));
                // The loop runs currentDay + 1 times, so a currentDay of 2 stacks three effects on
                // the same image.
                for (int day = 0; day <= activity.currentDay; day++) {
                    ParticleEffect p = new ParticleEffect(activity, 10, R.drawable.coin_icon, 1000);
                    float screenWidth = p.scale;
                    p.initializers.add(new TranslateModifier(screenWidth * -0.2f, screenWidth * 0.2f, screenWidth * -0.2f, screenWidth * 0.04f));


                    p.initializers.add(new SizeModifier(0.00006f, 0.00006f, 90, 90));
                    p.initializers.add(new RotateModifier(0, 360));
                    // Both centre values are the constant 150 (integer 300 / 2) whatever the
                    // screen size.
                    float scrnCenterX = 300 / 2;
                    float scrnCenterY = 300 / 2;
                    p.initializers.add(new CircleModifier(scrnCenterX + 0, scrnCenterY - 0));
                    p.setFadeOut(250);

                    ScaleAnimation scaleAnim = new ScaleAnimation(0f, 0.75f, 0, 750);
                    p.modifiers.add(scaleAnim);
                    p.emit(activity.chipImages[activity.todayIndex], 10);
                }
            }
        });
    }
}
