/*
 * Runs a 13-card rummy table with the local player at seat 0 and one to three robot seats, all
 * driven through handler on the main looper. onCreate builds the card codes, images, seats and
 * views, then queues 1063 and 60. deal shuffles two 53-card decks, turns up the hukum card whose
 * rank becomes wild, and starts turns that rotate through the seats still in the round. Robots
 * pick and discard by pairing cards and win when leastPoints finds a zero-point declare; the local
 * player acts through onClick. finishRound charges each loser countPoints times
 * GameState.pointValue and sends the scores as messages before signalling the result screen.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import app.core.ActivityCallbacks;
import app.core.GameState;
import app.core.IntentKeys;
import utils.PreferenceManager;

/**
 * The game table: 13-card rummy against robot players. Every table event, the local player's and
 * the robots', goes through handler, whose callback is PlayScreenMessages; the engine's own steps
 * (1098, the next turn) reach handleMessage after it.
 */
public class PlayScreen extends Activity implements View.OnClickListener {

    /**
     * Static so other classes can reach the live table. It is set in onCreate and nulled in
     * onDestroy, so anyone holding it must check for null.
     */
    public static Handler handler;

    public GameState gameState = GameState.getInstance();
    /** Shuffles the decks; one source for every table. */
    public static Random random = new Random();

    /** Card codes (suit letter and rank 1..13, then the printed joker) and their images. */
    public String[] kGameCards = new String[53];
    /**
     * cardList[i] is the drawable id for kGameCards[i]; getIdentifier gives 0 when no drawable has
     * that name.
     */
    public int[] cardList = new int[53];

    /** Each seat's hand; the local hand is localGameCards. Cards are "code:deck". */
    public List<ArrayList<String>> hands = new ArrayList<ArrayList<String>>();
    /**
     * This is the same list object as hands.get(userIndex), so a change through either is seen by
     * both.
     */
    public ArrayList<String> localGameCards = new ArrayList<String>();
    /**
     * The closed deck draws from index 0, and the open pile's top is its last element.
     */
    public List<String> closedDeck = new ArrayList<String>();
    public List<String> openDeck = new ArrayList<String>();
    public List<String> selectedCards = new ArrayList<String>();
    /**
     * Card names left in the local hand after an invalid declare, counted by showDeadSequenceInfo.
     */
    public List<String> localunwanted = new ArrayList<String>();
    public String[] playerNames = new String[4];
    /**
     * Round points per seat: 20 or 40 for a drop, 80 for an invalid declare, and countPoints for
     * seats still in at the end. The arrays are sized for four seats.
     */
    public int[] seatPoints = new int[4];
    public boolean[] hasPicked = new boolean[4];
    public boolean[] isDropped = new boolean[4];
    public boolean[] isDeclared = new boolean[4];

    public int totalPlayers = 2;
    public int userIndex = 0;
    /**
     * Screen positions by seat count: with 2 players seat 1 sits left; with 3, seat 1 is right and
     * seat 2 left; with 4, seat 1 right, seat 2 top and seat 3 left. Unused positions stay -1.
     */
    public int right_player_index = -1;
    public int top_player_index = -1;
    public int left_player_index = -1;
    /**
     * currentSeat is -1 between rounds, and nextTurn does nothing while it is.
     */
    public int currentSeat = -1;
    /**
     * winnerSeat is 0 or more once a winner is known; startTurn, robotTurn and nextTurn then stop
     * advancing play.
     */
    public int winnerSeat = -1;
    public int hukumCard;
    /**
     * Cards of this rank count as jokers for the round; it becomes 1, so aces are wild, when the
     * turned card is a printed joker.
     */
    public int hukumRank;
    public int deckCount;
    public int counterValue;
    public int remainingSeconds;
    public int remainingMillis;
    public int localTimer;
    public int lossCount;
    public long tChips;

    public boolean gameStarted, roundStarted, isGameFinished, first_time;
    public boolean isMyTurn, hasPickedCard, canDrop, isWatching, controlsEnabled, autoPlay;

    public Timer turnTimer;
    public CountDownTimer totalCounter, resultCounter, hintTimer;
    public Dialog exitDialog, confirmDialog, dlgViewPlayers, spectator_dialog;
    public Typeface gameTypeface;

    public ImageView[] playerHandCards = new ImageView[14];
    public TextView txtChips, txtDrop, shwToastDecInvalid, txtAddCards, txtRepeat, hintText, txtTimerMinutes,
            txtTimerSecond, timerText, deckCountText, txtLeftPlayer, txtRightPlayer, txtBottomPlayer, txtPoints,
            txtDeadSequence, txtDeadCards;
    public View txtPlayerDrop, txtLeftPlayerDrop, txtRightPlayerDrop, txtBottomPlayerDrop, closedDeckView,
            dealCardFirst, dealCardSecond, dealCardThird, closedDeckButton, openDeckButton, discardButton, ivBtnShow,
            iBtnSort, iBtnLoadCard, dropButton, confirmButton, ivAutoPlay, btnSTable, llselectcard, llshowcards,
            llstkpoints, lldeadSequenceScreen, lldeadsingleshowcards, doubleline, blurLayout, timerLayout, drawer,
            mySeatIcon, secondSeatIcon, thirdSeatIcon, fourthSeatIcon;
    public ImageView openCardView, hukumCardView, finishCardView;
    public ViewGroup lladdflycards;
    public CompoundButton controlsSwitch, vibrateSwitch, soundSwitch;

    /**
     * Looks up, or creates on first use, this screen's lifecycle entry kept by ActivityCallbacks.
     */
    public static ActivityCallbacks.ActivityState getActivityState(PlayScreen screen) {
        return ActivityCallbacks.of(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playscreen);
        gameTypeface = gameState.typeface;
        for (int i = 0; i < 53; i++) {
            // Index i maps to suit "SHDC"[i / 13] and rank i % 13 + 1, so 14 gives "H2" and 52
            // gives "JK".
            kGameCards[i] = i == 52 ? "JK" : "" + "SHDC".charAt(i / 13) + (i % 13 + 1);
            cardList[i] = cardImage(this, i);
        }

        // Seat count comes from the "player" extra, 2 when it is absent.
        totalPlayers = getIntent().getIntExtra("player", 2);
        if (totalPlayers == 2) {
            left_player_index = 1;
        } else {
            right_player_index = 1;
            left_player_index = totalPlayers - 1;
            if (totalPlayers == 4) {
                top_player_index = 2;
            }
        }
        playerNames[0] = PreferenceManager.getPlayerName();
        for (int s = 1; s < totalPlayers; s++) {
            playerNames[s] = "Robot " + s;
        }
        for (int s = 0; s < totalPlayers; s++) {
            // hands is indexed by seat, and the local seat reuses localGameCards so the view code
            // and the engine share one list.
            hands.add(s == userIndex ? localGameCards : new ArrayList<String>());
        }

        txtChips = text(R.id.txtChips);
        txtDrop = text(R.id.txtDrop);
        shwToastDecInvalid = text(R.id.shwToastDecInvalid);
        txtAddCards = text(R.id.txtAddCards);
        txtRepeat = text(R.id.txtRepeat);
        hintText = text(R.id.hintText);
        txtTimerMinutes = text(R.id.txtTimerMinutes);
        txtTimerSecond = text(R.id.txtTimerSecond);
        timerText = text(R.id.timerText);
        deckCountText = text(R.id.txtDeckCount);
        txtLeftPlayer = text(R.id.txtLeftPlayer);
        txtRightPlayer = text(R.id.txtRightPlayer);
        txtBottomPlayer = text(R.id.txtBottomPlayer);
        txtPoints = text(R.id.txtPoints);
        txtDeadSequence = text(R.id.txtDeadSequence);
        txtDeadCards = text(R.id.txtDeadCards);
        txtPlayerDrop = findViewById(R.id.txtPlayerDrop);
        txtLeftPlayerDrop = findViewById(R.id.txtLeftPlayerDrop);
        txtRightPlayerDrop = findViewById(R.id.txtRightPlayerDrop);
        txtBottomPlayerDrop = findViewById(R.id.txtBottomPlayerDrop);
        closedDeckView = findViewById(R.id.ivClosedDeck);
        dealCardFirst = findViewById(R.id.ivDealCard1);
        dealCardSecond = findViewById(R.id.ivDealCard2);
        dealCardThird = findViewById(R.id.ivDealCard3);
        openCardView = (ImageView) findViewById(R.id.ivOpenCard);
        hukumCardView = (ImageView) findViewById(R.id.ivHukumCard);
        finishCardView = (ImageView) findViewById(R.id.ivFinishCard);
        closedDeckButton = clickable(R.id.btnClosedDeck);
        openDeckButton = clickable(R.id.btnOpenDeck);
        discardButton = clickable(R.id.btnDiscard);
        ivBtnShow = clickable(R.id.ivBtnShow);
        iBtnSort = clickable(R.id.iBtnSort);
        iBtnLoadCard = clickable(R.id.iBtnLoadCard);
        dropButton = clickable(R.id.btnDrop);
        confirmButton = clickable(R.id.btnConfirmDrop);
        ivAutoPlay = clickable(R.id.ivAutoPlay);
        btnSTable = clickable(R.id.btnSTable);
        clickable(R.id.btnSettings);
        clickable(R.id.btnCloseDrawer);
        clickable(R.id.btnExit);
        closedDeckView.setOnClickListener(this);
        openCardView.setOnClickListener(this);
        llselectcard = findViewById(R.id.llselectcard);
        llshowcards = findViewById(R.id.llshowcards);
        lladdflycards = (ViewGroup) findViewById(R.id.lladdflycards);
        llstkpoints = findViewById(R.id.llstkpoints);
        lldeadSequenceScreen = findViewById(R.id.lldeadSequenceScreen);
        lldeadsingleshowcards = findViewById(R.id.lldeadsingleshowcards);
        doubleline = findViewById(R.id.doubleline);
        blurLayout = findViewById(R.id.blurLayout);
        timerLayout = findViewById(R.id.timerLayout);
        drawer = findViewById(R.id.llDrawer);
        mySeatIcon = findViewById(R.id.mySeatIcon);
        secondSeatIcon = findViewById(R.id.secondSeatIcon);
        thirdSeatIcon = findViewById(R.id.thirdSeatIcon);
        fourthSeatIcon = findViewById(R.id.fourthSeatIcon);
        int[] handIds = {R.id.ivHandCard1, R.id.ivHandCard2, R.id.ivHandCard3, R.id.ivHandCard4, R.id.ivHandCard5,
                R.id.ivHandCard6, R.id.ivHandCard7, R.id.ivHandCard8, R.id.ivHandCard9, R.id.ivHandCard10,
                R.id.ivHandCard11, R.id.ivHandCard12, R.id.ivHandCard13, R.id.ivHandCard14};
        for (int i = 0; i < handIds.length; i++) {
            playerHandCards[i] = (ImageView) findViewById(handIds[i]);
            playerHandCards[i].setOnClickListener(this);
        }
        // txtLeftPlayer carries the top seat's name and txtBottomPlayer the left seat's;
        // left_player_index is set for every seat count, so that lookup always has a seat.
        txtRightPlayer.setText(right_player_index < 0 ? "" : playerNames[right_player_index]);
        txtLeftPlayer.setText(top_player_index < 0 ? "" : playerNames[top_player_index]);
        txtBottomPlayer.setText(playerNames[left_player_index]);
        secondSeatIcon.setVisibility(right_player_index < 0 ? View.INVISIBLE : View.VISIBLE);
        thirdSeatIcon.setVisibility(top_player_index < 0 ? View.INVISIBLE : View.VISIBLE);

        controlsSwitch = (CompoundButton) findViewById(R.id.swControls);
        vibrateSwitch = (CompoundButton) findViewById(R.id.swVibrate);
        soundSwitch = (CompoundButton) findViewById(R.id.swSound);
        controlsEnabled = PreferenceManager.isControlsEnabled();
        controlsSwitch.setChecked(controlsEnabled);
        vibrateSwitch.setChecked(PreferenceManager.isVibrateOn());
        soundSwitch.setChecked(!PreferenceManager.isMute());
        controlsSwitch.setOnCheckedChangeListener(new PlayScreenControlsSwitch(this));
        vibrateSwitch.setOnCheckedChangeListener(new PlayScreenVibrateSwitch(this));
        soundSwitch.setOnCheckedChangeListener(new PlayScreenSoundSwitch(this));

        // The PlayScreenMessages callback sees each message first; this handleMessage runs only
        // when it returns false, and it reacts only to 1098, by passing the turn on.
        handler = new Handler(Looper.getMainLooper(), new PlayScreenMessages(this)) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1098) {
                    nextTurn();
                }
            }
        };
        // 1063 and then 60 are queued, so both run after onCreate returns, in that order.
        saveChips();
        handler.sendEmptyMessage(60);
    }

    private TextView text(int id) {
        TextView view = (TextView) findViewById(id);
        view.setTypeface(gameTypeface);
        return view;
    }

    private View clickable(int id) {
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    // ---------------------------------------------------------------- cards and rules

    public String cardName(String card) {
        // Drops the ":deck" suffix; a bare code comes back unchanged.
        return card.split(":")[0];
    }

    /** The card's position in kGameCards, and so in cardList. */
    public int cardIndex(String card) {
        // Linear search over the 53 codes; gives -1 for a name that is not in kGameCards.
        return Arrays.asList(kGameCards).indexOf(cardName(card));
    }

    /** The image of the card at a kGameCards position. */
    public static int cardImage(Context context, int index) {
        // Drawable names mirror the codes in lower case, so index 25 gives "c_h13" and 52 gives
        // "c_joker".
        String name = index == 52 ? "c_joker" : "c_" + "shdc".charAt(index / 13) + (index % 13 + 1);
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public ArrayList<String> toCardNames(ArrayList<String> hand) {
        ArrayList<String> names = new ArrayList<String>();
        for (String card : hand) {
            names.add(cardName(card));
        }
        return names;
    }

    public static int rankOf(String card) {
        // Parses the digits after the suit letter and ignores any ":deck" part, so "D12:1" gives
        // 12; printed jokers are tested first and get 0.
        return card.startsWith("JK") ? 0 : Integer.parseInt(card.split(":")[0].substring(1));
    }

    /** Groups cards by suit in rank order, the jokers last. */
    public final Comparator<String> cardOrder = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            // Jokers, printed or of the hukum rank, sort after every other card. Other cards sort
            // by suit letter, which orders C, D, H, S, then by rank with the ace low; two jokers
            // fall through to the same comparison.
            if (isJoker(a) != isJoker(b)) {
                return isJoker(a) ? 1 : -1;
            }
            return a.charAt(0) != b.charAt(0) ? a.charAt(0) - b.charAt(0) : rankOf(a) - rankOf(b);
        }
    };

    public boolean isJoker(String card) {
        // Works on bare names and on full "code:deck" strings alike.
        return card.startsWith("JK") || rankOf(card) == hukumRank;
    }

    /**
     * J, Q, K and A count 10, number cards their value, jokers 0. A hand with a pure sequence and a
     * second sequence pays only for the cards outside its groups, any other hand for all its cards;
     * a hand counts at most 80.
     */
    public int countPoints(ArrayList<String> names) {
        // With leftOver true, leastPoints gives the cheapest left-over total inside a valid
        // structure, or -1 when none exists. On -1 every card is summed instead; for example K, 5
        // and 9 give 10 + 5 + 9 = 24.
        int points = leastPoints(names, true);
        if (points < 0) {
            points = 0;
            for (String name : names) {
                points += cardValue(name);
            }
        }
        return Math.min(points, 80);
    }

    public int cardValue(String card) {
        int rank = rankOf(card);
        // Ranks 1 and 11..13 count 10; a printed joker's rank is 0, but it is a joker and so
        // counts 0 anyway.
        return isJoker(card) ? 0 : rank == 1 || rank > 10 ? 10 : rank;
    }

    /**
     * True when the 13 cards form sequences and sets with at least two sequences, one of them pure.
     */
    public boolean isValidDeclare(List<String> cards) {
        // Exactly 13 cards, with every card placed (leftOver false) and nothing left over.
        return cards.size() == 13 && leastPoints(cards, false) == 0;
    }

    /**
     * The least points of the cards left outside groups that hold at least two sequences, one of
     * them pure; -1 when there are no such groups, or when not every card is placed and leftOver
     * is false. Each card of the hukum rank is tried as itself as well as a joker.
     */
    private int leastPoints(List<String> cards, boolean leftOver) {
        // Printed jokers are only counted; hukum-rank cards go to wild so each can be tried both
        // as itself and as a joker.
        List<String> naturals = new ArrayList<String>();
        List<String> wild = new ArrayList<String>();
        int printed = 0;
        for (String card : cards) {
            String name = cardName(card);
            if (name.startsWith("JK")) {
                printed++;
            } else {
                (isJoker(name) ? wild : naturals).add(name);
            }
        }
        int best = -1;
        java.util.Map<String, Integer> known = new java.util.HashMap<String, Integer>();
        // A set bit in mask keeps wild card i as its natural self, and a clear bit adds it to the
        // joker count. Three wild cards give 8 splits, and the loop stops as soon as one scores 0.
        for (int mask = 0; mask < 1 << wild.size() && best != 0; mask++) {
            List<String> rest = new ArrayList<String>(naturals);
            int jokers = printed;
            for (int i = 0; i < wild.size(); i++) {
                if ((mask & 1 << i) != 0) {
                    rest.add(wild.get(i));
                } else {
                    jokers++;
                }
            }
            // Sorting makes the first card the lowest of its suit, so any lower slot in a run
            // through it must be a joker. It also gives every state one canonical memo key.
            Collections.sort(rest, cardOrder);
            // known is shared by all splits; keys include the joker count, so an entry stays valid
            // from one split to the next.
            best = least(best, arrange(rest, jokers, 0, 0, 0, leftOver, known), 0);
        }
        return best;
    }

    /** The lesser of best and points plus cost, where -1 stands for no arrangement. */
    private static int least(int best, int points, int cost) {
        // For example, least(-1, 5, 10) is 15, least(12, 5, 10) is 12 and least(12, -1, 0) is 12.
        return points < 0 ? best : best < 0 || points + cost < best ? points + cost : best;
    }

    /**
     * Tries every group that holds the first card (and, with leftOver, leaving it out), then
     * arranges the rest; each state's result is remembered. impure counts the groups a left-over
     * joker may still join.
     */
    private int arrange(List<String> rest, int jokers, int sequences, int pure, int impure, boolean leftOver,
                        java.util.Map<String, Integer> known) {
        if (rest.isEmpty()) {
            // Spare jokers count as placed in these cases: leftovers are allowed, none remain,
            // three or more can form a group, an impure group can take them, or two pure runs
            // leave one free to take them. The result is 0 only with two sequences, at least one
            // of them pure.
            boolean placed = leftOver || jokers == 0 || jokers >= 3 || impure > 0 || pure >= 2;
            return placed && sequences >= 2 && pure >= 1 ? 0 : -1;
        }
        // The key holds the remaining cards and the jokers left, with the counts capped where a
        // higher value no longer changes the outcome: sequences and pure at 2, impure at 1.
        String key = rest + "|" + jokers + "|" + Math.min(sequences, 2) + Math.min(pure, 2) + Math.min(impure, 1);
        if (known.containsKey(key)) {
            return known.get(key);
        }
        String first = rest.get(0);
        char suit = first.charAt(0);
        int rank = rankOf(first);
        int best = -1;
        // Leaving the first card out of every group costs its cardValue, so an unplaced K adds 10.
        if (leftOver) {
            best = least(best, arrange(rest.subList(1, rest.size()), jokers, sequences, pure, impure, true, known),
                    cardValue(first));
        }
        // Sequences of the first card's suit; an ace may also close one above the king.
        for (int pos : rank == 1 ? new int[]{1, 14} : new int[]{rank}) {
            // An ace is tried at position 1 (A-2-3) and at 14 (Q-K-A), with 14 mapped back to rank
            // 1 when cards are removed. start reaches down only as far as the jokers can fill,
            // never below 1.
            for (int start = pos == 14 ? 2 : Math.max(1, pos - jokers); start <= pos && best != 0; start++) {
                // end is at least start + 2, so every run has three or more cards, and at most 14,
                // a run ending on the ace.
                for (int end = Math.max(pos, start + 2); end <= 14 && best != 0; end++) {
                    List<String> left = new ArrayList<String>(rest);
                    left.remove(0);
                    int used = 0;
                    for (int p = start; p <= end; p++) {
                        // Each rank in start..end that is missing from the suit costs one joker;
                        // for example H5 with H6 and H8 makes run 5..8 using one joker for the 7.
                        if (p != pos && !left.remove("" + suit + (p == 14 ? 1 : p))) {
                            used++;
                        }
                    }
                    // Extending end can only add missing ranks, so once the jokers run short no
                    // longer run can fit.
                    if (used > jokers) {
                        break;
                    }
                    // A run with no joker counts as pure; a run with any joker counts as impure
                    // and may take spare jokers later.
                    best = least(best, arrange(left, jokers - used, sequences + 1, pure + (used == 0 ? 1 : 0),
                            impure + (used > 0 ? 1 : 0), leftOver, known), 0);
                }
            }
        }
        // Sets: the first card with other suits of its rank, and jokers, three or four cards.
        List<String> others = new ArrayList<String>();
        // Each other suit of the first card's rank may join it once; a second copy of the same
        // code from the other deck never joins the same set.
        for (char s : "SHDC".toCharArray()) {
            if (s != suit && rest.contains("" + s + rank)) {
                others.add("" + s + rank);
            }
        }
        // Every subset of the other suits is tried, and jokers bring the set to 3 or 4 cards; for
        // example S7 with only H7 (size 2) takes one or two jokers.
        for (int mask = 0; mask < (1 << others.size()) && best != 0; mask++) {
            List<String> left = new ArrayList<String>(rest);
            left.remove(0);
            int size = 1;
            for (int i = 0; i < others.size(); i++) {
                if ((mask & (1 << i)) != 0) {
                    left.remove(others.get(i));
                    size++;
                }
            }
            for (int j = Math.max(0, 3 - size); j <= Math.min(jokers, 4 - size) && best != 0; j++) {
                // Sets add no sequence but count as groups that can absorb a spare joker.
                best = least(best, arrange(left, jokers - j, sequences, pure, impure + 1, leftOver, known), 0);
            }
        }
        // The result is cached even when it is -1, so a failed state is not searched again.
        known.put(key, best);
        return best;
    }

    /** A robot takes the open card when it joins a pair of its hand in a set or sequence. */
    public boolean fitsMeld(List<String> hand, String card) {
        // A joker on the open pile is always taken.
        if (isJoker(card)) {
            return true;
        }
        int near = 0;
        for (String other : hand) {
            // A two-card match is needed; for example an open H7 with H6 and S7 in hand gives near
            // = 2.
            if (!isJoker(other) && other != card && related(card, other)) {
                near++;
            }
        }
        return near >= 2;
    }

    private boolean related(String a, String b) {
        int gap = Math.abs(rankOf(a) - rankOf(b));
        // Same suit within two ranks (H5 relates to H6 and H7), or the same rank in another suit.
        // A same-suit copy from the other deck has a gap of 0 and does not count.
        return a.charAt(0) == b.charAt(0) ? gap == 1 || gap == 2 : gap == 0;
    }

    /** The card with the fewest partners in the hand, the one of most points among those; never a joker while another card is left. */
    public String leastUseful(List<String> hand) {
        // Starts from the last card, so a hand made only of jokers still yields a card to discard.
        String worst = hand.get(hand.size() - 1);
        int worstNear = Integer.MAX_VALUE;
        for (String card : hand) {
            if (isJoker(card)) {
                continue;
            }
            int near = 0;
            for (String other : hand) {
                if (other != card && !isJoker(other) && related(card, other)) {
                    near++;
                }
            }
            // A tie on partner count goes to the higher cardValue, so between a lone H2 and a lone
            // SK the SK is shed.
            if (near < worstNear || near == worstNear && cardValue(card) > cardValue(worst)) {
                worst = card;
                worstNear = near;
            }
        }
        return worst;
    }

    // ---------------------------------------------------------------- the round

    public void startRound(int delay) {
        // Cancelling the old countdown keeps two of them from both posting 60.
        if (totalCounter != null) {
            totalCounter.cancel();
        }
        gameStarted = false;
        winnerSeat = -1;
        currentSeat = -1;
        isWatching = false;
        // Clearing the per-seat flags starts every seat back in play.
        Arrays.fill(isDropped, false);
        Arrays.fill(isDeclared, false);
        Arrays.fill(hasPicked, false);
        Arrays.fill(seatPoints, 0);
        hideAllButtons();
        setDefaultValuesToView(false);
        llshowcards.setVisibility(View.GONE);
        lladdflycards.removeAllViews();
        llstkpoints.setVisibility(View.GONE);
        finishCardView.setVisibility(View.INVISIBLE);
        for (View seatLabel : new View[]{txtPlayerDrop, txtRightPlayerDrop, txtLeftPlayerDrop, txtBottomPlayerDrop}) {
            seatLabel.setVisibility(View.GONE);
        }
        // With a delay of 0 or less the deal happens at once. Otherwise a countdown shows the
        // seconds left and posts 60 when it ends.
        if (delay <= 0) {
            deal();
            return;
        }
        txtTimerMinutes.setVisibility(View.VISIBLE);
        txtTimerSecond.setVisibility(View.VISIBLE);
        totalCounter = new CountDownTimer(delay * 1000L, 1000) {
            @Override
            public void onTick(long millis) {
                txtTimerMinutes.setText("Next round in ");
                // (millis + 999) / 1000 rounds up, so 9,400 ms shows "10 s".
                txtTimerSecond.setText((millis + 999) / 1000 + " s");
            }

            @Override
            public void onFinish() {
                txtTimerMinutes.setVisibility(View.GONE);
                txtTimerSecond.setVisibility(View.GONE);
                handler.sendEmptyMessage(60);
            }
        };
        totalCounter.start();
    }

    /** Shuffles two decks and two printed jokers, turns up the hukum card and deals 13 cards each. */
    public void deal() {
        closedDeck.clear();
        openDeck.clear();
        for (int deck = 0; deck < 2; deck++) {
            for (String code : kGameCards) {
                // The ":0" or ":1" suffix keeps the two copies of a code as distinct strings, 106
                // cards in all.
                closedDeck.add(code + ":" + deck);
            }
        }
        Collections.shuffle(closedDeck, random);
        // The hukum card stays out of play for the round.
        String hukum = closedDeck.remove(0);
        hukumCard = cardIndex(hukum);
        // A printed joker turned up makes the aces wild.
        hukumRank = hukum.startsWith("JK") ? 1 : rankOf(hukum);
        hukumCardView.setImageResource(cardList[hukumCard]);
        for (ArrayList<String> hand : hands) {
            hand.clear();
        }
        // Cards go round the seats one at a time for 13 rounds. With four seats that takes 52 of
        // the 105 left, and the next card starts the open pile.
        for (int i = 0; i < 13; i++) {
            for (ArrayList<String> hand : hands) {
                hand.add(closedDeck.remove(0));
            }
        }
        openDeck.add(closedDeck.remove(0));
        showOpenCard();
        deckCount = closedDeck.size();
        gameStarted = true;
        mySeatIcon.setVisibility(View.VISIBLE);
        secondSeatIcon.setVisibility(right_player_index < 0 ? View.INVISIBLE : View.VISIBLE);
        thirdSeatIcon.setVisibility(top_player_index < 0 ? View.INVISIBLE : View.VISIBLE);
        fourthSeatIcon.setVisibility(View.VISIBLE);
        for (ImageView card : playerHandCards) {
            // The hand views stay hidden until the queued deal steps show them.
            card.setVisibility(View.INVISIBLE);
        }
        Music_Manager.playCardDeal();
        View[] dealt = {dealCardFirst, dealCardSecond, dealCardThird};
        for (int i = 0; i < dealt.length; i++) {
            TranslateAnimation move = new TranslateAnimation(0, 0, 0, 200);
            move.setDuration(300 + 100 * i);
            if (i == 0) {
                move.setAnimationListener(new PlayScreenDealAnimationEnd(this));
            }
            dealt[i].setVisibility(View.VISIBLE);
            dealt[i].startAnimation(move);
        }
        // counterValue starts at 0 before the 13 PlayScreenDealCard runs, queued 100 to 1300 ms
        // ahead.
        counterValue = 0;
        for (int i = 0; i < 13; i++) {
            handler.postDelayed(new PlayScreenDealCard(this), 100L * (i + 1));
        }
        handler.postDelayed(new PlayScreenDealDone(this), 1500);
        // At 1600 ms, after PlayScreenDealDone at 1500 ms, the closed deck shows and seat 0 always
        // takes the first turn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closedDeckView.setVisibility(View.VISIBLE);
                deckCountText.setVisibility(View.VISIBLE);
                startTurn(userIndex);
            }
        }, 1600);
    }

    public void startTurn(int seat) {
        if (winnerSeat >= 0) {
            return;
        }
        currentSeat = seat;
        // Robot turns run 800 ms later and read currentSeat again; robotTurn ignores a seat that
        // is no longer current.
        if (seat != userIndex) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    robotTurn(currentSeat);
                }
            }, 800);
            return;
        }
        isMyTurn = true;
        hasPickedCard = false;
        canDrop = true;
        Music_Manager.playButtonClick();
        if (PreferenceManager.isVibrateOn()) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        setDefaultValuesToView(true);
        showTurnButtons();
        handler.post(new PlayScreenSendTurn(this));
        // With autoPlay on, the turn plays itself after one second through onTurnTimeout.
        if (autoPlay) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTurnTimeout();
                }
            }, 1000);
        }
    }

    /** The next seat still in the round takes its turn. */
    public void nextTurn() {
        if (winnerSeat >= 0 || currentSeat < 0) {
            return;
        }
        int seat = currentSeat;
        // The do-while always moves at least one seat, so the current seat comes last. At least
        // one seat must still be in play for the search to end.
        do {
            seat = (seat + 1) % totalPlayers;
        } while (isDropped[seat] || isDeclared[seat]);
        startTurn(seat);
    }

    public int activeCount() {
        int active = 0;
        for (int s = 0; s < totalPlayers; s++) {
            if (!isDropped[s] && !isDeclared[s]) {
                active++;
            }
        }
        return active;
    }

    /** True once a valid declare ended the round or only one player is left in it. */
    public boolean checkWinner() {
        return winnerSeat >= 0 || activeCount() <= 1;
    }

    /** Draws from the closed deck; an empty deck first takes the open pile but its top card. */
    public String drawClosed() {
        // When the closed deck is empty, all of the open pile but its top goes back into it; for
        // example an open pile of 30 leaves 1 face up and shuffles 29 in.
        if (closedDeck.isEmpty()) {
            String top = openDeck.remove(openDeck.size() - 1);
            closedDeck.addAll(openDeck);
            openDeck.clear();
            openDeck.add(top);
            Collections.shuffle(closedDeck, random);
            handler.obtainMessage(1084, "The closed deck ran out: the open pile has been shuffled into it.").sendToTarget();
        }
        String card = closedDeck.remove(0);
        deckCount = closedDeck.size();
        // The counter view changes only here and is not touched by deal.
        deckCountText.setText("" + deckCount);
        return card;
    }

    public void robotTurn(int seat) {
        if (winnerSeat >= 0 || seat != currentSeat) {
            return;
        }
        ArrayList<String> hand = hands.get(seat);
        String top = openDeck.isEmpty() ? null : openDeck.get(openDeck.size() - 1);
        // The open top is taken only when fitsMeld accepts it; otherwise the robot draws from the
        // closed deck.
        if (top != null && fitsMeld(hand, top)) {
            hand.add(openDeck.remove(openDeck.size() - 1));
        } else {
            hand.add(drawClosed());
        }
        hasPicked[seat] = true;
        // After the pick the robot holds 14 cards. Each card is tried as the one put down, and the
        // robot wins at once when the other 13 form a valid declare. The loop walks a copy because
        // the hand changes inside it.
        for (String card : new ArrayList<String>(hand)) {
            List<String> rest = new ArrayList<String>(hand);
            rest.remove(card);
            if (isValidDeclare(rest)) {
                hand.remove(card);
                declareWinner(seat, card);
                return;
            }
        }
        // With no winning card, the robot sheds its least useful card and passes the turn.
        String discard = leastUseful(hand);
        hand.remove(discard);
        openDeck.add(discard);
        showOpenCard();
        Music_Manager.playCardPick();
        nextTurn();
    }

    public void showOpenCard() {
        if (openDeck.isEmpty()) {
            openCardView.setImageDrawable(null);
        } else {
            String top = openDeck.get(openDeck.size() - 1);
            openCardView.setImageResource(cardList[cardIndex(top)]);
        }
    }

    public void pickCard(boolean fromOpen) {
        // Only one pick per turn; a second try, or one made out of turn, posts 1085 with the
        // reason.
        if (!isMyTurn || hasPickedCard) {
            handler.obtainMessage(1085, isMyTurn ? "You have already picked a card." : "Please wait for your turn.").sendToTarget();
            return;
        }
        // Picking from an empty open pile is ignored without a message.
        if (fromOpen && openDeck.isEmpty()) {
            return;
        }
        String card = fromOpen ? openDeck.remove(openDeck.size() - 1) : drawClosed();
        showOpenCard();
        localGameCards.add(card);
        hasPickedCard = true;
        hasPicked[userIndex] = true;
        Music_Manager.playCardPick();
        closedDeckButton.setVisibility(View.GONE);
        openDeckButton.setVisibility(View.GONE);
        // setCardSequence lifts the new card 8 px; the 5-second hint countdown that starts next is
        // cancelled by stopTurnTimer.
        setCardSequence(localGameCards, card, false);
        hintTimer = new PlayScreenHintTimer(this, 5000, 1000);
        hintTimer.start();
    }

    /** The local player discards the card; it goes on the open pile and the turn ends. */
    public void discard(String card) {
        // The turn ends through message 8584; isMyTurn is not cleared here.
        localGameCards.remove(card);
        openDeck.add(card);
        showOpenCard();
        Music_Manager.playCardPick();
        stopTurnTimer();
        hintText.setVisibility(View.GONE);
        handler.sendEmptyMessage(8584);
    }

    /** Declares with the card as the one put down: valid hands win the round, others cost 80 points. */
    public void declare(int seat, String finishCard) {
        // The finishing card leaves the hand before the check, so the remaining 13 are tested.
        ArrayList<String> hand = hands.get(seat);
        hand.remove(finishCard);
        if (isValidDeclare(hand)) {
            if (seat == userIndex) {
                stopTurnTimer();
                isMyTurn = false;
            }
            declareWinner(seat, finishCard);
            return;
        }
        // An invalid declare puts the card on the open pile, marks the seat out at 80 points and
        // posts 997 with them.
        openDeck.add(finishCard);
        showOpenCard();
        isDeclared[seat] = true;
        seatPoints[seat] = 80;
        hideSeatIcon(seat);
        handler.obtainMessage(997, seatJson(seat, 80)).sendToTarget();
        if (seat == userIndex) {
            localunwanted.clear();
            localunwanted.addAll(toCardNames(hand));
            isWatching = true;
            handler.sendEmptyMessage(8584);
            try {
                handler.obtainMessage(502, new JSONObject().put("cards", "Not valid: " + localunwanted)).sendToTarget();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1011);
        }
        // Posting this lets the messages above be handled first. The round then ends if one seat
        // or none is left, or play moves on when the current seat is a robot.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (checkWinner()) {
                    winnerSuccess(currentSeat);
                } else if (currentSeat != userIndex) {
                    nextTurn();
                }
            }
        });
    }

    /** The seat leaves the round: 20 points before its first pick, 40 after it. */
    public void drop(int seat) {
        // For example, a drop before the seat's first pick costs 20; hasPicked is per seat and
        // cleared each round.
        int cost = hasPicked[seat] ? 40 : 20;
        isDropped[seat] = true;
        seatPoints[seat] = cost;
        hideSeatIcon(seat);
        handler.obtainMessage(996, seatJson(seat, cost)).sendToTarget();
        if (seat == userIndex) {
            stopTurnTimer();
            isWatching = true;
            handler.sendEmptyMessage(8584);
            handler.sendEmptyMessage(1011);
            // The waiting dialog opens only while two or more seats are still in play.
            if (!checkWinner()) {
                spectator_dialog = new AlertDialog.Builder(this).setMessage("You dropped. Waiting for the round to end.").create();
                spectator_dialog.show();
            }
        }
    }

    public void winnerSuccess(int userIndex) {
        // The first seat still in play wins; finishRound sets winnerSeat, so no later seat is
        // scored.
        for (int s = 0; s < totalPlayers; s++) {
            if (!isDropped[s] && !isDeclared[s] && winnerSeat < 0) {
                finishRound(s);
            }
        }
    }

    public void declareWinner(int seat, String finishCard) {
        winnerSeat = seat;
        // 998 carries the finishing card's index, and 20076 follows before the scoring.
        handler.obtainMessage(998, seatJson(seat, 0, IntentKeys.DECLARED_CARD,
                cardIndex(finishCard))).sendToTarget();
        handler.obtainMessage(20076, seatJson(seat, 0)).sendToTarget();
        finishRound(seat);
    }

    /** Scores the round: each loser pays points times the point value and the winner takes the sum. */
    public void finishRound(int winner) {
        winnerSeat = winner;
        gameStarted = false;
        isMyTurn = false;
        stopTurnTimer();
        hideAllButtons();
        long pot = 0;
        for (int s = 0; s < totalPlayers; s++) {
            // Only seats still in play are counted now; dropped and declared seats keep their
            // fixed points, and the winner pays nothing.
            if (s != winner && !isDropped[s] && !isDeclared[s]) {
                seatPoints[s] = countPoints(toCardNames(hands.get(s)));
                handler.obtainMessage(30108, seatJson(s, seatPoints[s])).sendToTarget();
            }
            if (s != winner) {
                // For example, at a point value of 10, losers with 24 and 40 points make a pot of
                // 640; the long cast avoids int overflow in the product.
                pot += (long) seatPoints[s] * GameState.pointValue;
            }
        }
        tChips = pot;
        // The local player gains the whole pot on a win, or otherwise loses their points times the
        // value, such as -240 for 24 points at 10.
        long change = winner == userIndex ? pot : -(long) seatPoints[userIndex] * GameState.pointValue;
        try {
            handler.obtainMessage(147877, new JSONObject().put(IntentKeys.DATA,
                    new JSONObject().put(IntentKeys.USER_INDEX, userIndex).put("ctchip", change))).sendToTarget();
            JSONArray scores = new JSONArray();
            for (int s = 0; s < totalPlayers; s++) {
                ArrayList<String> grouped = toCardNames(hands.get(s));
                Collections.sort(grouped, cardOrder);
                // Each seat's row lists its cards sorted by cardOrder, or "Dropped" for a seat
                // that left.
                scores.put(new JSONObject().put(IntentKeys.USER_INDEX, s).put("name", playerNames[s])
                        .put("points", seatPoints[s])
                        .put("chips", s == winner ? pot : -(long) seatPoints[s] * GameState.pointValue)
                        .put(IntentKeys.IS_WINNER, s == winner)
                        .put("cards", isDropped[s] ? "Dropped" : android.text.TextUtils.join(" ", grouped)));
            }
            handler.obtainMessage(20075, new JSONObject().put(IntentKeys.DATA,
                    new JSONObject().put(IntentKeys.SCORE_ARRAY, scores)).toString()).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        txtRepeat.setText("Round over! The result follows...");
        txtRepeat.setVisibility(View.VISIBLE);
        Music_Manager.playWinner();
        // The result screen opens 5 s after 20075; 1013 starts the next round's countdown there,
        // or here when it has not opened within two more seconds.
        handler.postDelayed(new Runnable() {
            // Counts polls on the runnable itself, so the count persists across reposts.
            int waited;

            @Override
            public void run() {
                // It polls every 100 ms up to 20 times, about 2 s, and then falls back to this
                // table's own handler.
                if (ResultScreen.handler == null && waited++ < 20) {
                    handler.postDelayed(this, 100);
                } else {
                    (ResultScreen.handler != null ? ResultScreen.handler : handler).sendEmptyMessage(1013);
                }
            }
        }, 5000);
    }

    private String seatJson(int seat, int points) {
        return seatJson(seat, points, null, 0);
    }

    /**
     * For example seatJson(2, 80) gives {"data":{"user_index":2,"dchip":80}}, and key adds one
     * more int field inside "data".
     */
    private String seatJson(int seat, int points, String key, int value) {
        try {
            JSONObject data = new JSONObject().put(IntentKeys.USER_INDEX, seat).put("dchip", points);
            if (key != null) {
                data.put(key, value);
            }
            return new JSONObject().put(IntentKeys.DATA, data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void hideSeatIcon(int seat) {
        // Any seat that is not local, right or top falls to fourthSeatIcon, which covers the left
        // seat.
        View icon = seat == userIndex ? mySeatIcon : seat == right_player_index ? secondSeatIcon
                : seat == top_player_index ? thirdSeatIcon : fourthSeatIcon;
        AlphaAnimation fade = new AlphaAnimation(1, 0);
        fade.setDuration(500);
        fade.setAnimationListener(new PlayScreenSeatFadeEnd(this, seat));
        icon.startAnimation(fade);
    }

    // ---------------------------------------------------------------- the local player's controls

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int i = 0; i < playerHandCards.length; i++) {
            // Hand-card taps toggle the card at that view's position; views past the hand's size
            // are ignored.
            if (v == playerHandCards[i] && i < localGameCards.size()) {
                String card = localGameCards.get(i);
                // remove returns false when the card is not selected, so the tap adds it instead.
                if (!selectedCards.remove(card)) {
                    selectedCards.add(card);
                }
                setCardSequence(localGameCards, "", false);
                showTurnButtons();
                return;
            }
        }
        // With the controls off, the open pile takes the discard as the decks give the pick.
        if ((v == discardButton || v == openCardView && !controlsEnabled && isMyTurn && hasPickedCard)
                && selectedCards.size() == 1) {
            // && binds tighter than ||, so the turn and pick checks apply only to the open-card
            // tap; both routes need exactly one selected card.
            discard(selectedCards.get(0));
        } else if (v == closedDeckButton || v == closedDeckView) {
            pickCard(false);
        } else if (v == openDeckButton || v == openCardView) {
            pickCard(true);
        } else if (v == ivBtnShow && isMyTurn && hasPickedCard && selectedCards.size() == 1) {
            String card = selectedCards.get(0);
            clearCardSelection();
            declare(userIndex, card);
        } else if (v == iBtnSort) {
            setCardSequence(localGameCards, "", true);
        } else if (v == iBtnLoadCard) {
            // Moves the selected cards to the end of the hand in selection order;
            // clearCardSelection then redraws the hand.
            localGameCards.removeAll(selectedCards);
            localGameCards.addAll(selectedCards);
            clearCardSelection();
        } else if (v == dropButton && isMyTurn && canDrop) {
            PlayScreenConfirmYes yes = new PlayScreenConfirmYes();
            yes.playScreen = this;
            PlayScreenConfirmNo no = new PlayScreenConfirmNo();
            no.playScreen = this;
            // The cost shown matches drop's: 40 once this seat has picked, 20 before.
            confirmDialog = confirm("Drop for " + (hasPicked[userIndex] ? 40 : 20) + " points?", yes, no);
        } else if (v == confirmButton) {
            // This button drops without asking first.
            drop(userIndex);
        } else if (v == ivAutoPlay) {
            autoPlay = !autoPlay;
            ivAutoPlay.setAlpha(autoPlay ? 1f : 0.7f);
        } else if (v == btnSTable) {
            StringBuilder info = new StringBuilder();
            for (int s = 0; s < totalPlayers; s++) {
                info.append(playerNames[s]).append(isDropped[s] ? " - dropped" : isDeclared[s] ? " - invalid declare" : " - playing").append('\n');
            }
            handler.obtainMessage(1012, info.toString().trim()).sendToTarget();
        } else if (id == R.id.btnSettings) {
            showDrawer();
        } else if (id == R.id.btnCloseDrawer) {
            drawer.setVisibility(View.GONE);
        } else if (id == R.id.btnExit) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Outside a round, 40 is posted. During one, the turn timer stops and a confirm dialog
        // opens.
        if (!gameStarted) {
            handler.sendEmptyMessage(40);
            return;
        }
        stopTurnTimer();
        exitDialog = confirm("Leave the table? Your hand's points are charged.", new PlayScreenLeaveTable(this), new PlayScreenStayAtTable(this));
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons respond; nothing here dismisses it
     * on a click.
     */
    private Dialog confirm(String message, View.OnClickListener yes, View.OnClickListener no) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText("Confirm");
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        Button ok = (Button) dialog.findViewById(R.id.button1);
        ok.setText("Yes");
        ok.setOnClickListener(yes);
        Button cancel = (Button) dialog.findViewById(R.id.button2);
        cancel.setText("No");
        cancel.setOnClickListener(no);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Lays the hand out in the card views; sorts it by suit and rank first when asked. */
    public void setCardSequence(ArrayList<String> cards, String newCard, boolean sort) {
        if (sort) {
            Collections.sort(cards, cardOrder);
        }
        // Views past the hand size are hidden. A selected card rises 20 px and the new card 8 px;
        // a card that is both rises 20.
        for (int i = 0; i < playerHandCards.length; i++) {
            ImageView view = playerHandCards[i];
            if (i < cards.size()) {
                String card = cards.get(i);
                view.setBackgroundResource(R.drawable.card);
                showCardImage(view, view, cardList[cardIndex(card)]);
                view.setContentDescription(cardName(card));
                view.setTranslationY(selectedCards.contains(card) ? -20 : card.equals(newCard) ? -8 : 0);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showCardImage(ImageView view, ImageView target, int resId) {
        target.setImageResource(resId);
        view.setVisibility(View.VISIBLE);
    }

    public void clearCardSelection() {
        selectedCards.clear();
        setCardSequence(localGameCards, "", false);
    }

    private void showTurnButtons() {
        // The deck and discard buttons need controls on. The show button needs only the turn, a
        // picked card and one selected card.
        boolean picking = isMyTurn && !hasPickedCard;
        boolean discarding = isMyTurn && hasPickedCard && selectedCards.size() == 1;
        closedDeckButton.setVisibility(controlsEnabled && picking ? View.VISIBLE : View.GONE);
        openDeckButton.setVisibility(controlsEnabled && picking ? View.VISIBLE : View.GONE);
        discardButton.setVisibility(controlsEnabled && discarding ? View.VISIBLE : View.GONE);
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        ivBtnShow.setVisibility(discarding ? View.VISIBLE : View.INVISIBLE);
    }

    public void hideAllButtons() {
        closedDeckButton.setVisibility(View.GONE);
        openDeckButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        ivBtnShow.setVisibility(View.INVISIBLE);
    }

    /** Shows or hides the local player's card tools and clears the hint and the turn timer. */
    public void setDefaultValuesToView(boolean show) {
        llselectcard.setVisibility(show ? View.VISIBLE : View.GONE);
        hintText.setVisibility(View.GONE);
        timerLayout.setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------- the turn timer

    /** Starts the turn with the seat and its 30 seconds, as PlayScreenSendTurn sends them. */
    public void sendJson(String json) {
        try {
            // Expects {"data":{"seat":..,"timer":..}} and does nothing unless it is the local
            // seat's turn; a parse error is only printed.
            JSONObject data = new JSONObject(json).getJSONObject(IntentKeys.DATA);
            if (data.getInt(IntentKeys.SEAT) == userIndex && isMyTurn) {
                startTurnTimer(data.getInt("timer"), -1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startTurnTimer(int seconds, int mode) {
        stopTurnTimer();
        remainingSeconds = seconds;
        // remainingMillis holds the same span in milliseconds for the 100 ms ticks.
        remainingMillis = seconds * 1000;
        timerText.setText("" + seconds);
        timerLayout.setVisibility(View.VISIBLE);
        turnTimer = new Timer();
        // Ticks run on the Timer's own thread every 100 ms after a first 100 ms wait; sendJson
        // passes mode -1.
        turnTimer.scheduleAtFixedRate(new PlayScreenTurnTick(this, mode), 100, 100);
    }

    public void stopTurnTimer() {
        // The hint countdown is cancelled too. turnTimer is nulled so a second call does nothing.
        if (hintTimer != null) {
            hintTimer.cancel();
        }
        if (turnTimer != null) {
            turnTimer.cancel();
            turnTimer = null;
        }
    }

    /** Plays the turn when time runs out: picks from the closed deck and discards the selected or picked card. */
    public void onTurnTimeout() {
        if (!isMyTurn || winnerSeat >= 0) {
            return;
        }
        if (!hasPickedCard) {
            pickCard(false);
        }
        // Without exactly one selected card, the hand's last card goes, which right after pickCard
        // is the card just drawn, since pickCard appends.
        String card = selectedCards.size() == 1 ? selectedCards.get(0) : localGameCards.get(localGameCards.size() - 1);
        clearCardSelection();
        discard(card);
    }

    // ---------------------------------------------------------------- what PlayScreenMessages shows

    public void sendObjectWithMSGInfo(int what) {
        handler.obtainMessage(what, "Closed deck: " + closedDeck.size() + " cards, open pile: " + openDeck.size() + " cards").sendToTarget();
    }

    public void showCardRemainDialog(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void showCDClickInfoMessage(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public void showCDAlertMessage(String s) {
        new AlertDialog.Builder(this).setTitle("Closed Deck").setMessage(s).setPositiveButton("Ok", null).show();
    }

    public void showSpecAllPlayersInfo(String s) {
        // Any open players dialog is dismissed first, so only one shows at a time.
        if (dlgViewPlayers != null && dlgViewPlayers.isShowing()) {
            dlgViewPlayers.dismiss();
        }
        dlgViewPlayers = new AlertDialog.Builder(this).setTitle("Players").setMessage(s).setPositiveButton("Ok", null).create();
        dlgViewPlayers.show();
    }

    public void showDeadSequenceInfo(JSONObject obj) {
        txtDeadSequence.setText(obj.optString("cards"));
        txtDeadCards.setText(localunwanted.size() + " cards not in valid groups");
        blurLayout.setVisibility(View.VISIBLE);
        lldeadSequenceScreen.setVisibility(View.VISIBLE);
        lldeadsingleshowcards.setVisibility(View.VISIBLE);
        doubleline.setVisibility(View.VISIBLE);
    }

    public void showDrawer() {
        drawer.setVisibility(View.VISIBLE);
    }

    /** Records a seat's points for the round, from a drop or a show, and lists every seat's points. */
    public void setSeatPoints(int seat, long points, boolean declared) {
        seatPoints[seat] = (int) points;
        // Rebuilds one line per seat, such as "Robot 1: 40".
        StringBuilder list = new StringBuilder();
        for (int s = 0; s < totalPlayers; s++) {
            list.append(playerNames[s]).append(": ").append(seatPoints[s]).append('\n');
        }
        txtPoints.setText(list.toString().trim());
        llstkpoints.setVisibility(View.VISIBLE);
    }

    /** Lays out the seat's cards in the show area. */
    public void dragImage(int seat) {
        // Seats outside the hands list are ignored.
        if (seat < 0 || seat >= hands.size()) {
            return;
        }
        lladdflycards.removeAllViews();
        for (String card : hands.get(seat)) {
            ImageView view = new ImageView(this);
            view.setImageResource(cardList[cardIndex(card)]);
            view.setContentDescription(cardName(card));
            lladdflycards.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        llshowcards.setVisibility(View.VISIBLE);
    }

    /** Puts the declarer's finishing card face up, turned across the hukum card. */
    public void rotateHukumCard(int card, int seat) {
        // card indexes cardList, in the same numbering cardIndex gives.
        finishCardView.setImageResource(cardList[card]);
        finishCardView.setRotation(90);
        finishCardView.setVisibility(View.VISIBLE);
    }

    public void setAddChips(long chips) {
        // Adds the amount to the stored balance, so a negative amount lowers it, then refreshes
        // through saveChips.
        PreferenceManager.setChips(PreferenceManager.getChips() + chips);
        saveChips();
    }

    /** Takes the stored balance for the table and shows it. */
    public void saveChips() {
        // Posts 1063 through handler, so handler must already exist, as it does when onCreate
        // calls this.
        gameState.chips = PreferenceManager.getChips();
        handler.sendEmptyMessage(1063);
    }

    public void applySettings() {
        // The sound switch drives both the in-memory mute flag and the stored preference.
        Music_Manager.muted = !soundSwitch.isChecked();
        PreferenceManager.setMute(Music_Manager.muted);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All timers and queued work stop before the static handler is nulled, so nothing queued
        // for this table runs through it afterwards.
        isGameFinished = true;
        stopTurnTimer();
        if (totalCounter != null) {
            totalCounter.cancel();
        }
        if (resultCounter != null) {
            resultCounter.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
