package com.talsavo.rummydesicardgame;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.GameState;
import app.core.IntentKeys;
import app.core.Logger;
import app.core.StringUtils;
import core.ViewUtils;

import utils.PreferenceManager;

/**
 * Routes table messages by code to screen updates; every branch returns false, so the message is
 * never marked as consumed here.
 */
public class PlayScreen$28 implements android.os.Handler.Callback {
    public final com.talsavo.rummydesicardgame.PlayScreen this$0;
    
    public PlayScreen$28(com.talsavo.rummydesicardgame.PlayScreen this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1086:
            this.this$0.showCardRemainDialog(msg.obj.toString());
            return false;
        case 1085:
            this.this$0.showCDClickInfoMessage(msg.obj.toString());
            return false;
        case 1084:
            this.this$0.showCDAlertMessage(msg.obj.toString());
            return false;
        case 1063: {
            PlayScreen screen = this.this$0;
            TextView chipsView;
            StringBuilder builder;
            String chipsText;
            // Up to 100000 chips are shown with the plain number format, above that through
            // formatCompactNumber; zero or negative shows a blank.
            if (screen.admobWrapper.chips <= 100000L) {
                chipsView = screen.txtChips;
                builder = StringUtils.builder(" ");
                GameState state = this.this$0.admobWrapper;
                long chips = state.chips;
                if (chips > 0L) {
                    chipsText = state.numberFormat.format(chips);
                } else {
                    chipsText = " ";
                }
            } else {
                chipsView = screen.txtChips;
                builder = StringUtils.builder(" ");
                GameState state = this.this$0.admobWrapper;
                long chips = state.chips;
                if (chips > 0L) {
                    chipsText = PreferenceManager.formatCompactNumber(chips);
                } else {
                    chipsText = " ";
                }
            }
            chipsView.setText(builder.append(chipsText).append(" ").toString());
            return false;
        }
        case 1013:
            // A new round drops the saved hand for this game key, so an old hand is not restored
            // later.
            PreferenceManager.saveGameCards((ArrayList) null, this.this$0.admobWrapper.gameKey);
            if (!this.this$0.roundStarted) {
                this.this$0.roundStarted = true;
            }
            if (this.this$0.txtTimerSecond.getAnimation() != null) {
                this.this$0.txtTimerSecond.clearAnimation();
            }
            if (this.this$0.txtTimerMinutes.getAnimation() != null) {
                this.this$0.txtTimerMinutes.clearAnimation();
            }
            this.this$0.txtTimerMinutes.setVisibility(View.GONE);
            this.this$0.txtTimerSecond.setVisibility(View.GONE);
            try {
                // The hand is emptied before startRound, which begins from a clear hand.
                if (this.this$0.localGameCards.size() > 0) {
                    this.this$0.localGameCards.clear();
                }
                this.this$0.startRound(this.this$0.admobWrapper.startDelay);
                this.this$0.txtAddCards.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!this.this$0.checkWinner()) {
                this.this$0.showMessage("New round started..");
            }
            return false;
        case 1011:
            // Spectators get the autoplay and table buttons dimmed to half alpha and made
            // unclickable, and their timers hidden.
            if (this.this$0.isWatching) {
                if (this.this$0.llselectcard.getVisibility() == View.VISIBLE) {
                    this.this$0.llselectcard.setVisibility(View.GONE);
                }
                this.this$0.ivAutoPlay.setClickable(false);
                ViewUtils.setAlpha(this.this$0.ivAutoPlay, 0.5f);
                this.this$0.btnSTable.setClickable(false);
                ViewUtils.setAlpha(this.this$0.btnSTable, 0.5f);
                this.this$0.iBtnLoadCard.setClickable(true);
                this.this$0.setDefaultValuesToView(false);
                this.this$0.txtRepeat.setText("");
                this.this$0.txtRepeat.setVisibility(View.INVISIBLE);
                if (this.this$0.dlgViewPlayers != null && this.this$0.dlgViewPlayers.isShowing()) {
                    this.this$0.dlgViewPlayers.dismiss();
                }
                this.this$0.txtTimerMinutes.setVisibility(View.GONE);
                this.this$0.txtTimerSecond.setVisibility(View.GONE);
            }
            return false;
        // Marks a player's drop: the label goes on the seat view that matches the user index, then
        // the seat's points are applied.
        case 996:
            try {
                JSONObject dropObj = new JSONObject(msg.obj.toString());
                int userIdx = dropObj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                long dropPoints = dropObj.getJSONObject(IntentKeys.DATA).getLong("dchip");
                if (userIdx == this.this$0.userIndex) {
                    this.this$0.txtPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                } else if (userIdx == this.this$0.right_player_index) {
                    this.this$0.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                } else if (userIdx == this.this$0.top_player_index) {
                    this.this$0.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                } else if (userIdx == this.this$0.left_player_index) {
                    this.this$0.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                }
                this.this$0.setOtherLessAsting(userIdx, dropPoints, false);
                this.this$0.llstkpoints.setVisibility(View.VISIBLE);
                // The winner check runs before isDroped is set for this player.
                if (this.this$0.checkWinner()) {
                    this.this$0.winnerSuccess(userIdx);
                }
                // userIdx comes from the message and indexes isDroped directly; a value outside
                // the array throws and is caught below.
                this.this$0.isDroped[userIdx] = true;
                // A local drop turns off dropping while cards are held, then clears the selection
                // and hand.
                if (userIdx == this.this$0.userIndex) {
                    if (this.this$0.localGameCards.size() > 0) {
                        this.this$0.canDrop = false;
                    }
                    this.this$0.llshowcards.setVisibility(View.GONE);
                    this.this$0.lladdflycards.removeAllViews();
                    this.this$0.clearCardSelection();
                    if (this.this$0.localGameCards.size() > 0) {
                        this.this$0.localGameCards.clear();
                    }
                }
                Logger.i("guest" + " Drop Cards.");
                this.this$0.txtDrop.setVisibility(View.VISIBLE);
                this.this$0.txtDrop.setText("guest" + " Drop Cards.");
                if (this.this$0.isWatching) {
                    this.this$0.txtAddCards.setVisibility(View.VISIBLE);
                    this.this$0.txtAddCards.setText("Waiting for new Game");
                }
                Handler handler3 = new Handler();
                // The drop notice is hidden five seconds later.
                handler3.postDelayed(new PlayScreen$28$1(this), 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        // Invalid declare: strName stays empty, so the notice starts with a space.
        case 997:
            try {
                JSONObject decObj = new JSONObject(msg.obj.toString());
                int userIndex2 = decObj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                String strName = "";
                if (userIndex2 == this.this$0.userIndex) {
                    this.this$0.txtPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex2 == this.this$0.right_player_index) {
                    this.this$0.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex2 == this.this$0.top_player_index) {
                    this.this$0.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex2 == this.this$0.left_player_index) {
                    this.this$0.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
                this.this$0.isDecleared[userIndex2] = true;
                Logger.i(strName + " Declared Invalid.");
                this.this$0.shwToastDecInvalid.setVisibility(View.VISIBLE);
                this.this$0.shwToastDecInvalid.setText(strName + " Declared Invalid.");
                Handler handler2 = new Handler();
                // Three seconds later PlayScreen$28$2 hides the notice and, for the local player,
                // resets the hand.
                handler2.postDelayed(new PlayScreen$28$2(this, userIndex2), 3000);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return false;
        // Valid declare: shows the label and a three-second notice; on a win the cards and hukum
        // card are shown for this seat.
        case 998:
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int userdeccrd = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.DECLARED_CARD);
                int userIndex3 = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                if (userIndex3 == this.this$0.userIndex) {
                    this.this$0.txtPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == this.this$0.right_player_index) {
                    this.this$0.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == this.this$0.top_player_index) {
                    this.this$0.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == this.this$0.left_player_index) {
                    this.this$0.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
                this.this$0.shwToastDecInvalid.setVisibility(View.VISIBLE);
                this.this$0.shwToastDecInvalid.setText("ROBOT Declared..");
                Handler handler1 = new Handler();
                handler1.postDelayed(new PlayScreen$28$3(this), 3000);
                if (this.this$0.checkWinner()) {
                    this.this$0.dragImage(userIndex3);
                    this.this$0.rotateHukumCard(userdeccrd, userIndex3);
                }
                // After 1200 ms the cards are passed on to the next seat.
                PlayScreen.handler.postDelayed(new PlayScreen$28$4(this, userIndex3), 1200);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return false;
        // Exit: sets the exit flag and closes the screen; the interstitial is shown only when one
        // is loaded, at least 10 games were played and the screen is visible.
        case 40:
            GameState.exitRequested = true;
            if (this.this$0.admobWrapper.interstitial != null && this.this$0.admobWrapper.interstitial.isLoaded()) {
                if (PreferenceManager.getGamesPlayed() >= 10 && PlayScreen.getActivityState(this.this$0).getState().equals("visible")) {
                    this.this$0.admobWrapper.showInterstitial(this.this$0.getApplicationContext());
                }
            }
            this.this$0.finish();
            return false;
        // Ends the local turn: disables drop and buttons, hides timers, then sends 1098 with arg1
        // 1.
        case 8584:
            this.this$0.canDrop = false;
            this.this$0.isMyTurn = false;
            this.this$0.hideAllButtons();
            this.this$0.clearCardSelection();
            this.this$0.lldeadSequenceScreen.setVisibility(View.GONE);
            this.this$0.lldeadsingleshowcards.setVisibility(View.GONE);
            this.this$0.doubleline.setVisibility(View.GONE);
            this.this$0.ivBtnShow.setVisibility(View.INVISIBLE);
            this.this$0.setDefaultValuesToView(false);
            this.this$0.sendObjectWithMSGInfo(1086);
            if (this.this$0.txtTimerMinutes.getAnimation() != null) {
                this.this$0.txtTimerMinutes.clearAnimation();
            }
            if (this.this$0.txtTimerSecond.getAnimation() != null) {
                this.this$0.txtTimerSecond.clearAnimation();
            }
            this.this$0.txtTimerMinutes.setVisibility(View.INVISIBLE);
            this.this$0.txtTimerSecond.setVisibility(View.INVISIBLE);
            if (PlayScreen.handler != null) {
                Message thisOBJ = new Message();
                thisOBJ.what = 1098;
                thisOBJ.arg1 = 1;
                PlayScreen.handler.sendMessage(thisOBJ);
            }
            return false;
        // Round result: dismisses the spectator dialog and locks autoplay first, and stops early
        // if the game is finished.
        case 20075: {
            if (this.this$0.spectator_dialog != null) {
                if (this.this$0.spectator_dialog.isShowing()) {
                    this.this$0.spectator_dialog.dismiss();
                }
                this.this$0.spectator_dialog = null;
            }
            if (this.this$0.llselectcard.getAnimation() != null) {
                this.this$0.llselectcard.clearAnimation();
            }
            this.this$0.ivAutoPlay.setClickable(false);
            ViewUtils.setAlpha(this.this$0.ivAutoPlay, 0.5f);
            this.this$0.llselectcard.setVisibility(8);
            // The local timer is set before the finished check, so it is set on every result.
            this.this$0.localTimer = 5000;
            if (this.this$0.isGameFinished) {
                return false;
            }
            this.this$0.iBtnLoadCard.setClickable(true);
            this.this$0.admobWrapper.startDelay = 10;
            // A player who has not dropped gets their remaining hand laid out for the result view.
            if (this.this$0.localGameCards.size() > 0) {
                if (!this.this$0.isDroped[this.this$0.userIndex]) {
                    this.this$0.canDrop = false;
                    this.this$0.setCardSequence(this.this$0.localGameCards, "", true);
                }
            }
            JSONArray scroeDetails;
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                scroeDetails = obj.getJSONObject(IntentKeys.DATA).getJSONArray(IntentKeys.SCORE_ARRAY);
                // Defaults to the left seat when no score entry is flagged winner; with several
                // flagged, the last one wins.
                int winnerindex = this.this$0.left_player_index;
                int i6 = 0;
                while (i6 < scroeDetails.length()) {
                    if (scroeDetails.getJSONObject(i6).has(IntentKeys.IS_WINNER) && scroeDetails.getJSONObject(i6).getBoolean(IntentKeys.IS_WINNER)) {
                        winnerindex = scroeDetails.getJSONObject(i6).getInt(IntentKeys.USER_INDEX);
                    }
                    i6++;
                }
                // A local win resets ScoreCountCheck, adds to the match streak and bumps the quest
                // counter for this player count; a loss zeroes the streak.
                if (winnerindex == this.this$0.userIndex) {
                    this.this$0.ScoreCountCheck = 0;
                    GameState.localCountMatch++;
                    if (this.this$0.totalPlayers == 2) {
                        PreferenceManager.setQuestKnock(PreferenceManager.getQuestKnock() + 1);
                    } else if (this.this$0.totalPlayers == 3) {
                        PreferenceManager.setQuestKnock3Player(PreferenceManager.getQuestKnock3Player() + 1);
                    } else if (this.this$0.totalPlayers == 4) {
                        PreferenceManager.setQuestKnock4Player(PreferenceManager.getQuestKnock4Player() + 1);
                    }
                } else {
                    GameState.localCountMatch = 0;
                    this.this$0.ScoreCountCheck++;
                }
                if (winnerindex != -1) {
                    long tableChips = this.this$0.tChips;
                }
            } catch (JSONException e4) {
                this.this$0.showDrawer();
                e4.printStackTrace();
                return false;
            }
            try {
                // Result screen opens after 5000 ms with 1000 ms ticks.
                this.this$0.resultCounter = new PlayScreen$28$5(this, 5000, 1000, scroeDetails);
                this.this$0.resultCounter.start();
            } catch (Exception et) {
                Logger.i("Exception called 1 => " + et.getMessage());
                this.this$0.showDrawer();
                et.printStackTrace();
            }
            return false;
        }
        case 502:
            PlayScreen playScreen = this.this$0;
            playScreen.showDadSequenceInfo((JSONObject) msg.obj);
            return false;
        case 3478:
            try {
                new JSONObject(msg.obj.toString());
            } catch (JSONException e5) {
                e5.printStackTrace();
            }
            return false;
        // Applies declare points to a seat and shows its declare label, with no notice.
        case 30108:
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int userIndex4 = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                this.this$0.setOtherLessAsting(userIndex4, obj.getJSONObject(IntentKeys.DATA).getInt("dchip"), true);
                if (userIndex4 == this.this$0.userIndex) {
                    this.this$0.txtPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex4 == this.this$0.right_player_index) {
                    this.this$0.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex4 == this.this$0.top_player_index) {
                    this.this$0.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex4 == this.this$0.left_player_index) {
                    this.this$0.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
            } catch (JSONException e6) {
                e6.printStackTrace();
            }
            return false;
        // Declare with points: notice uses the local stored name or the seat's displayed name;
        // unmatched seats give an empty name.
        case 20076:
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int userIndex3 = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                this.this$0.setOtherLessAsting(userIndex3, obj.getJSONObject(IntentKeys.DATA).getInt("dchip"), true);

                String playerName = "";
                if (userIndex3 == this.this$0.userIndex) {
                    playerName = PreferenceManager.getPlayerName();
                    this.this$0.txtPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == this.this$0.right_player_index) {
                    playerName = this.this$0.txtRightPlayer.getText().toString();
                    this.this$0.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == this.this$0.top_player_index) {
                    playerName = this.this$0.txtLeftPlayer.getText().toString();
                    this.this$0.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == this.this$0.left_player_index) {
                    playerName = this.this$0.txtBottomPlayer.getText().toString();
                    this.this$0.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    this.this$0.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
                this.this$0.shwToastDecInvalid.setVisibility(View.VISIBLE);
                this.this$0.shwToastDecInvalid.setText(playerName + " Declared..");
                Handler handler5 = new Handler();
                handler5.postDelayed(new PlayScreen$28$6(this), 3000);
                if (this.this$0.checkWinner()) {
                    this.this$0.dragImage(userIndex3);
                }
            } catch (JSONException e7) {
                e7.printStackTrace();
            }
            return false;
        case 1012:
            PlayScreen playScreen2 = this.this$0;
            playScreen2.showSpecAllPlayersInfo(msg.obj.toString());
            return false;
        // Adds chips only when the message names the local player.
        case 147877:
            try {
                JSONObject aObj = new JSONObject(msg.obj.toString());
                long ChipsToAdd = aObj.getJSONObject(IntentKeys.DATA).getLong("ctchip");
                if (aObj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX) == this.this$0.userIndex) {
                    this.this$0.setAddChips(ChipsToAdd);
                }
            } catch (JSONException e8) {
                e8.printStackTrace();
            }
            return false;
        case 60: {
            // Minimum chips needed to keep playing at this table
            long minChips = GameState.pointValue * 130;
            if (this.this$0.spectator_dialog != null) {
                if (this.this$0.spectator_dialog.isShowing()) {
                    this.this$0.spectator_dialog.dismiss();
                }
                this.this$0.spectator_dialog = null;
            }
            // With too few chips the low-chips flag and exit flag are set and the screen closes
            // instead of starting a round.
            if (PreferenceManager.getChips() >= minChips) {
                this.this$0.startRound(0);
            } else {
                PlayScreen playScreen3 = this.this$0;
                playScreen3.admobWrapper.lowChips = true;
                GameState.exitRequested = true;
                playScreen3.finish();
            }
            // Autoplay and the players button are re-enabled on both paths, even as the screen finishes.
            this.this$0.ivAutoPlay.setClickable(true);
            ViewUtils.setAlpha(this.this$0.ivAutoPlay, 1.0f);
            this.this$0.btnSTable.setClickable(true);
            ViewUtils.setAlpha(this.this$0.btnSTable, 1.0f);
            return false;
        }
        default:
            return false;
        }
    }
}
