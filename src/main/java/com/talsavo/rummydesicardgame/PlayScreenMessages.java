/*
 * Dispatches the play screen's UI messages: msg.what picks a case, which reads msg.obj (mostly a
 * JSON string whose data object holds a user index and values) and updates the shared PlayScreen
 * fields and views. Every case returns false, so the Handler still runs its own handleMessage
 * after this callback. Seat cases compare the payload's user index with userIndex, then the right,
 * top and left player indices, to pick that seat's label. Notices are hidden later by Runnables
 * from this package that are posted with this instance and reach the screen through its screen
 * field.
 */
package com.talsavo.rummydesicardgame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.GameState;
import app.core.IntentKeys;
import app.core.Logger;
import app.core.StringUtils;
import core.ViewUtils;

import utils.PreferenceManager;

public class PlayScreenMessages implements Handler.Callback {
    /**
     * Screen that every case reads and writes; the delayed Runnables reach it through this field
     * too.
     */
    public final PlayScreen screen;
    
    public PlayScreenMessages(PlayScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Codes without a case fall to default and change nothing.
        switch (msg.what) {
        // Codes 1086, 1085 and 1084 pass the payload's string form to a screen dialog or message
        // method, so obj must not be null.
        case 1086:
            screen.showCardRemainDialog(msg.obj.toString());
            return false;
        case 1085:
            screen.showCDClickInfoMessage(msg.obj.toString());
            return false;
        case 1084:
            screen.showCDAlertMessage(msg.obj.toString());
            return false;
        // Refreshes the chips label from gameState.chips.
        case 1063: {
            // Example: 2500 chips go through numberFormat, 250000 through formatCompactNumber, and
            // 0 becomes a single space; the text is then padded with a space on each side, so 0
            // chips displays as three spaces.
            long chips = screen.gameState.chips;
            String chipsText;
            // Up to 100000 chips are shown with the plain number format, above that through
            // formatCompactNumber; zero or negative shows a blank.
            if (chips <= 100000L) {
                chipsText = chips > 0L ? screen.gameState.numberFormat.format(chips) : " ";
            } else {
                chipsText = PreferenceManager.formatCompactNumber(chips);
            }
            screen.txtChips.setText(StringUtils.builder(" ").append(chipsText).append(" ").toString());
            return false;
        }
        // Starts a new round: saves null cards for this gameKey, marks roundStarted and hides the
        // timer texts before the hand is emptied and startRound runs with gameState.startDelay,
        // which the result case sets to 10.
        case 1013:
            PreferenceManager.saveGameCards(null, screen.gameState.gameKey);
            if (!screen.roundStarted) {
                screen.roundStarted = true;
            }
            // Attached animations are cleared before the timer texts are hidden.
            if (screen.txtTimerSecond.getAnimation() != null) {
                screen.txtTimerSecond.clearAnimation();
            }
            if (screen.txtTimerMinutes.getAnimation() != null) {
                screen.txtTimerMinutes.clearAnimation();
            }
            screen.txtTimerMinutes.setVisibility(View.GONE);
            screen.txtTimerSecond.setVisibility(View.GONE);
            try {
                // The hand is emptied before startRound is called; an exception here is only
                // logged, and the winner check below still runs.
                if (screen.localGameCards.size() > 0) {
                    screen.localGameCards.clear();
                }
                screen.startRound(screen.gameState.startDelay);
                screen.txtAddCards.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new-round notice shows only when checkWinner reports no winner.
            if (!screen.checkWinner()) {
                screen.showMessage("New round started..");
            }
            return false;
        // Acts only for a spectator (isWatching): autoplay and the players button are disabled and
        // dimmed to half alpha, card loading is enabled, views reset, the repeat text cleared, the
        // players dialog closed and the timer hidden.
        case 1011:
            if (screen.isWatching) {
                if (screen.llselectcard.getVisibility() == View.VISIBLE) {
                    screen.llselectcard.setVisibility(View.GONE);
                }
                screen.ivAutoPlay.setClickable(false);
                ViewUtils.setAlpha(screen.ivAutoPlay, 0.5f);
                screen.btnSTable.setClickable(false);
                ViewUtils.setAlpha(screen.btnSTable, 0.5f);
                screen.iBtnLoadCard.setClickable(true);
                screen.setDefaultValuesToView(false);
                screen.txtRepeat.setText("");
                screen.txtRepeat.setVisibility(View.INVISIBLE);
                if (screen.dlgViewPlayers != null && screen.dlgViewPlayers.isShowing()) {
                    screen.dlgViewPlayers.dismiss();
                }
                screen.txtTimerMinutes.setVisibility(View.GONE);
                screen.txtTimerSecond.setVisibility(View.GONE);
            }
            return false;
        // A player dropped: payload data holds the user index and dchip, the points recorded for
        // that seat.
        case 996:
            try {
                JSONObject dropObj = new JSONObject(msg.obj.toString());
                int userIdx = dropObj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                long dropPoints = dropObj.getJSONObject(IntentKeys.DATA).getLong("dchip");
                if (userIdx == screen.userIndex) {
                    screen.txtPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                } else if (userIdx == screen.right_player_index) {
                    screen.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                } else if (userIdx == screen.top_player_index) {
                    screen.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                } else if (userIdx == screen.left_player_index) {
                    screen.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldrop);
                }
                // Points are set here with flag false, while the declare cases use true;
                // llstkpoints is then made visible.
                screen.setSeatPoints(userIdx, dropPoints, false);
                screen.llstkpoints.setVisibility(View.VISIBLE);
                // The winner check runs before isDropped is set for this player.
                if (screen.checkWinner()) {
                    screen.winnerSuccess(userIdx);
                }
                // userIdx comes from the message and indexes isDropped directly; a value outside
                // the array throws and is caught below.
                screen.isDropped[userIdx] = true;
                // For the local player canDrop is cleared only if cards remain, then the show
                // layout is hidden, flying cards removed, the selection cleared and the hand
                // emptied.
                if (userIdx == screen.userIndex) {
                    if (screen.localGameCards.size() > 0) {
                        screen.canDrop = false;
                    }
                    screen.llshowcards.setVisibility(View.GONE);
                    screen.lladdflycards.removeAllViews();
                    screen.clearCardSelection();
                    if (screen.localGameCards.size() > 0) {
                        screen.localGameCards.clear();
                    }
                }
                // The log and on-screen notice use the fixed text "guest Drop Cards." whoever
                // dropped.
                Logger.i("guest" + " Drop Cards.");
                screen.txtDrop.setVisibility(View.VISIBLE);
                screen.txtDrop.setText("guest" + " Drop Cards.");
                // A spectator also sees the waiting text for the next game.
                if (screen.isWatching) {
                    screen.txtAddCards.setVisibility(View.VISIBLE);
                    screen.txtAddCards.setText("Waiting for new Game");
                }
                // The notice is hidden five seconds later by PlayScreenHideDropNotice on a Handler
                // bound to this thread's looper.
                new Handler().postDelayed(new PlayScreenHideDropNotice(this), 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        // Invalid declaration: the declarer's seat label shows the declare image and isDeclared is
        // set; strName stays empty, so the notice reads " Declared Invalid.".
        case 997:
            try {
                JSONObject decObj = new JSONObject(msg.obj.toString());
                int userIndex2 = decObj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                String strName = "";
                if (userIndex2 == screen.userIndex) {
                    screen.txtPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex2 == screen.right_player_index) {
                    screen.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex2 == screen.top_player_index) {
                    screen.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex2 == screen.left_player_index) {
                    screen.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
                screen.isDeclared[userIndex2] = true;
                Logger.i(strName + " Declared Invalid.");
                screen.shwToastDecInvalid.setVisibility(View.VISIBLE);
                screen.shwToastDecInvalid.setText(strName + " Declared Invalid.");
                // Three seconds later PlayScreenInvalidDeclareDone hides the notice and, for the
                // local player, resets the hand.
                new Handler().postDelayed(new PlayScreenInvalidDeclareDone(this, userIndex2), 3000);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return false;
        // Robot declaration: payload data also carries the declared card. The label and the "ROBOT
        // Declared.." notice show at once; if checkWinner holds, dragImage and rotateHukumCard run
        // with that card.
        case 998:
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int userdeccrd = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.DECLARED_CARD);
                int userIndex3 = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                if (userIndex3 == screen.userIndex) {
                    screen.txtPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == screen.right_player_index) {
                    screen.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == screen.top_player_index) {
                    screen.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == screen.left_player_index) {
                    screen.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
                screen.shwToastDecInvalid.setVisibility(View.VISIBLE);
                screen.shwToastDecInvalid.setText("ROBOT Declared..");
                new Handler().postDelayed(new PlayScreenHideRobotDeclareNotice(this), 3000);
                if (screen.checkWinner()) {
                    screen.dragImage(userIndex3);
                    screen.rotateHukumCard(userdeccrd, userIndex3);
                }
                // Whether or not a winner is found, the declared cards are passed on 1200 ms later
                // through the static PlayScreen.handler rather than a new Handler.
                PlayScreen.handler.postDelayed(new PlayScreenPassDeclaredCardsOnUiThread(this, userIndex3), 1200);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return false;
        // Exit: sets the exit flag and closes the screen; the interstitial is shown only when one
        // is loaded, at least 10 games were played and the screen is visible.
        case 40:
            GameState.exitRequested = true;
            if (screen.gameState.interstitial != null && screen.gameState.interstitial.isLoaded()) {
                // The activity state must equal the string "visible"; with 9 games played no
                // interstitial shows, but the screen still finishes.
                if (PreferenceManager.getGamesPlayed() >= 10 && PlayScreen.getActivityState(screen).getState().equals("visible")) {
                    screen.gameState.showInterstitial(screen.getApplicationContext());
                }
            }
            screen.finish();
            return false;
        // Ends the local turn: turn and drop flags are cleared, buttons, selection, dead-sequence
        // views and the show button hidden, views reset, and sendObjectWithMSGInfo is called with
        // 1086.
        case 8584:
            screen.canDrop = false;
            screen.isMyTurn = false;
            screen.hideAllButtons();
            screen.clearCardSelection();
            screen.lldeadSequenceScreen.setVisibility(View.GONE);
            screen.lldeadsingleshowcards.setVisibility(View.GONE);
            screen.doubleline.setVisibility(View.GONE);
            screen.ivBtnShow.setVisibility(View.INVISIBLE);
            screen.setDefaultValuesToView(false);
            screen.sendObjectWithMSGInfo(1086);
            if (screen.txtTimerMinutes.getAnimation() != null) {
                screen.txtTimerMinutes.clearAnimation();
            }
            if (screen.txtTimerSecond.getAnimation() != null) {
                screen.txtTimerSecond.clearAnimation();
            }
            screen.txtTimerMinutes.setVisibility(View.INVISIBLE);
            screen.txtTimerSecond.setVisibility(View.INVISIBLE);
            // When the static handler exists, a 1098 message with arg1 = 1 is sent to it; with no
            // handler this step is skipped.
            if (PlayScreen.handler != null) {
                Message message = new Message();
                message.what = 1098;
                message.arg1 = 1;
                PlayScreen.handler.sendMessage(message);
            }
            return false;
        // Round result: closes and drops any spectator dialog, stops card selection, disables
        // autoplay and sets localTimer to 5000 before anything else.
        case 20075: {
            if (screen.spectator_dialog != null) {
                if (screen.spectator_dialog.isShowing()) {
                    screen.spectator_dialog.dismiss();
                }
                screen.spectator_dialog = null;
            }
            if (screen.llselectcard.getAnimation() != null) {
                screen.llselectcard.clearAnimation();
            }
            screen.ivAutoPlay.setClickable(false);
            ViewUtils.setAlpha(screen.ivAutoPlay, 0.5f);
            screen.llselectcard.setVisibility(View.GONE);
            screen.localTimer = 5000;
            // A finished game stops here, so no score is read and no countdown starts.
            if (screen.isGameFinished) {
                return false;
            }
            screen.iBtnLoadCard.setClickable(true);
            // startDelay 10 is what the new-round case 1013 later passes to startRound.
            screen.gameState.startDelay = 10;
            // A player who still holds cards and has not dropped can no longer drop, and the hand
            // is laid out again by setCardSequence.
            if (screen.localGameCards.size() > 0) {
                if (!screen.isDropped[screen.userIndex]) {
                    screen.canDrop = false;
                    screen.setCardSequence(screen.localGameCards, "", true);
                }
            }
            JSONArray scoreDetails;
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                scoreDetails = obj.getJSONObject(IntentKeys.DATA).getJSONArray(IntentKeys.SCORE_ARRAY);
                // Defaults to the left seat when no score entry is flagged isWinner; if several
                // are flagged the last one wins. Example: entries for seats 0 and 2 with only seat
                // 2 flagged give 2.
                int winnerindex = screen.left_player_index;
                int i = 0;
                while (i < scoreDetails.length()) {
                    if (scoreDetails.getJSONObject(i).has(IntentKeys.IS_WINNER) && scoreDetails.getJSONObject(i).getBoolean(IntentKeys.IS_WINNER)) {
                        winnerindex = scoreDetails.getJSONObject(i).getInt(IntentKeys.USER_INDEX);
                    }
                    i++;
                }
                // A local win resets lossCount, adds to the match streak and bumps the quest
                // counter for this player count; a loss zeroes the streak.
                if (winnerindex == screen.userIndex) {
                    screen.lossCount = 0;
                    GameState.localCountMatch++;
                    if (screen.totalPlayers == 2) {
                        PreferenceManager.setQuestKnock(PreferenceManager.getQuestKnock() + 1);
                    } else if (screen.totalPlayers == 3) {
                        PreferenceManager.setQuestKnock3Player(PreferenceManager.getQuestKnock3Player() + 1);
                    } else if (screen.totalPlayers == 4) {
                        PreferenceManager.setQuestKnock4Player(PreferenceManager.getQuestKnock4Player() + 1);
                    }
                } else {
                    GameState.localCountMatch = 0;
                    screen.lossCount++;
                }
            } catch (JSONException e4) {
                screen.showDrawer();
                e4.printStackTrace();
                return false;
            }
            try {
                // The countdown runs 5000 ms in 1000 ms steps over the parsed scores and is kept
                // in resultCounter; if creating or starting it throws, the drawer is shown
                // instead.
                screen.resultCounter = new PlayScreenResultCountdown(this, 5000, 1000, scoreDetails);
                screen.resultCounter.start();
            } catch (Exception et) {
                Logger.i("Exception called 1 => " + et.getMessage());
                screen.showDrawer();
                et.printStackTrace();
            }
            return false;
        }
        // Here obj is cast straight to JSONObject rather than parsed from its string.
        case 502:
            screen.showDeadSequenceInfo((JSONObject) msg.obj);
            return false;
        // Only parses the payload and discards the result; a parse failure is logged.
        case 3478:
            try {
                new JSONObject(msg.obj.toString());
            } catch (JSONException e5) {
                e5.printStackTrace();
            }
            return false;
        // Records the seat's dchip points through setSeatPoints with flag true and shows its
        // declare label, with no notice and no winner check.
        case 30108:
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int userIndex4 = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                screen.setSeatPoints(userIndex4, obj.getJSONObject(IntentKeys.DATA).getInt("dchip"), true);
                if (userIndex4 == screen.userIndex) {
                    screen.txtPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex4 == screen.right_player_index) {
                    screen.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex4 == screen.top_player_index) {
                    screen.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex4 == screen.left_player_index) {
                    screen.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
            } catch (JSONException e6) {
                e6.printStackTrace();
            }
            return false;
        // Player declaration: records dchip points with flag true; the name comes from preferences
        // for the local player and from the seat's name text otherwise, and stays empty when no
        // seat matches.
        case 20076:
            try {
                JSONObject obj = new JSONObject(msg.obj.toString());
                int userIndex3 = obj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX);
                screen.setSeatPoints(userIndex3, obj.getJSONObject(IntentKeys.DATA).getInt("dchip"), true);

                String playerName = "";
                if (userIndex3 == screen.userIndex) {
                    playerName = PreferenceManager.getPlayerName();
                    screen.txtPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == screen.right_player_index) {
                    playerName = screen.txtRightPlayer.getText().toString();
                    screen.txtRightPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtRightPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == screen.top_player_index) {
                    playerName = screen.txtLeftPlayer.getText().toString();
                    screen.txtLeftPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtLeftPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                } else if (userIndex3 == screen.left_player_index) {
                    playerName = screen.txtBottomPlayer.getText().toString();
                    screen.txtBottomPlayerDrop.setVisibility(View.VISIBLE);
                    screen.txtBottomPlayerDrop.setBackgroundResource(R.drawable.lbldeclare);
                }
                screen.shwToastDecInvalid.setVisibility(View.VISIBLE);
                screen.shwToastDecInvalid.setText(playerName + " Declared..");
                // The "<name> Declared.." notice is hidden three seconds later; if checkWinner
                // holds, dragImage runs for that seat.
                new Handler().postDelayed(new PlayScreenHideDeclareNotice(this), 3000);
                if (screen.checkWinner()) {
                    screen.dragImage(userIndex3);
                }
            } catch (JSONException e7) {
                e7.printStackTrace();
            }
            return false;
        // Passes the payload string to showSpecAllPlayersInfo.
        case 1012:
            screen.showSpecAllPlayersInfo(msg.obj.toString());
            return false;
        // Adds data.ctchip through setAddChips only when data.userIndex is the local player; other
        // seats are ignored.
        case 147877:
            try {
                JSONObject aObj = new JSONObject(msg.obj.toString());
                long ChipsToAdd = aObj.getJSONObject(IntentKeys.DATA).getLong("ctchip");
                if (aObj.getJSONObject(IntentKeys.DATA).getInt(IntentKeys.USER_INDEX) == screen.userIndex) {
                    screen.setAddChips(ChipsToAdd);
                }
            } catch (JSONException e8) {
                e8.printStackTrace();
            }
            return false;
        case 60: {
            // Minimum chips needed to keep playing at this table
            long minChips = GameState.pointValue * 130;
            // Any spectator dialog is closed and dropped first.
            if (screen.spectator_dialog != null) {
                if (screen.spectator_dialog.isShowing()) {
                    screen.spectator_dialog.dismiss();
                }
                screen.spectator_dialog = null;
            }
            // Example: with pointValue 2 the minimum is 260, so 260 chips start a round at once
            // with startRound(0), while 259 sets lowChips and the exit flag and finishes the
            // screen.
            if (PreferenceManager.getChips() >= minChips) {
                screen.startRound(0);
            } else {
                screen.gameState.lowChips = true;
                GameState.exitRequested = true;
                screen.finish();
            }
            // Autoplay and the players button are re-enabled on both paths, even as the screen finishes.
            screen.ivAutoPlay.setClickable(true);
            ViewUtils.setAlpha(screen.ivAutoPlay, 1.0f);
            screen.btnSTable.setClickable(true);
            ViewUtils.setAlpha(screen.btnSTable, 1.0f);
            return false;
        }
        default:
            return false;
        }
    }
}
