/*
 * Reads the hukum card index and the score array from its intent, adds one styled text row per
 * score, and posts the winner's rotation. It then installs the static handler, which
 * ResultScreenMessages serves until onDestroy cancels the round timer and clears it.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.GameState;
import app.core.IntentKeys;

/**
 * The round's result: a row a seat (name, cards or "Dropped", points, chips won or lost), the
 * winner marked, the hukum card, and the countdown to the next round.
 */
public class ResultScreen extends Activity {
    /**
     * Static so code outside this activity can post to it; null before onCreate and after
     * onDestroy.
     */
    public static Handler handler;

    public GameState gameState = GameState.getInstance();
    public CountDownTimer roundTimer;
    public TextView countdownLabel, countdownText, secondsText;
    public View rotationContainer, rotationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resultscreen);
        countdownLabel = (TextView) findViewById(R.id.txtCountdownLabel);
        countdownText = (TextView) findViewById(R.id.txtCountdown);
        secondsText = (TextView) findViewById(R.id.txtSeconds);
        rotationContainer = findViewById(R.id.rotationContainer);
        rotationView = findViewById(R.id.rotationView);
        // -1 is the default when no hukum card was sent, and then the image is left as the layout
        // has it.
        int hukum = getIntent().getIntExtra("hukumcard", -1);
        if (hukum >= 0) {
            ((ImageView) findViewById(R.id.ivResultHukum)).setImageResource(PlayScreen.cardImage(this, hukum));
        }
        LinearLayout rows = (LinearLayout) findViewById(R.id.llResultRows);
        try {
            // A parse error stops the loop at the failing entry; rows already added stay.
            JSONArray scores = new JSONArray(getIntent().getStringExtra(IntentKeys.DATA));
            for (int i = 0; i < scores.length(); i++) {
                JSONObject score = scores.getJSONObject(i);
                boolean winner = score.optBoolean(IntentKeys.IS_WINNER);
                long chips = score.getLong("chips");
                TextView row = new TextView(this);
                row.setTypeface(gameState.typeface);
                row.setTextColor(winner ? Color.YELLOW : Color.WHITE);
                // For instance a winner with 250 chips reads "Winner  name   cards   12 points
                // +250 chips". Only positive amounts get a plus; negatives keep their minus.
                row.setText((winner ? "Winner  " : "") + score.getString("name") + "   " + score.getString("cards")
                        + "   " + score.getInt("points") + " points   " + (chips > 0 ? "+" : "") + chips + " chips");
                rows.addView(row);
                if (winner) {
                    // The rotation is posted once per winning row.
                    new Handler(Looper.getMainLooper()).post(new ResultScreenStartRotation(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler = new Handler(Looper.getMainLooper(), new ResultScreenMessages(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (roundTimer != null) {
            roundTimer.cancel();
        }
        handler = null;
    }
}
