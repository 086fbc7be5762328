package app.core;

/**
 * Keys shared by preferences, intents and the JSON the screens exchange, and the quest ids. The
 * quest code relies on the id order: gameplay quests up to QUEST_SHARE, then ad removal, then the
 * packs.
 */
public final class IntentKeys {
    /**
     * Also the outer key of the JSON messages the game table sends.
     */
    public static final String DATA = "data";
    public static final String USER_INDEX = "user_index";
    public static final String USER_ID = "user_id";
    public static final String SEAT = "seat";
    public static final String DECLARED_CARD = "declared_card";
    public static final String SCORE_ARRAY = "score_array";
    public static final String IS_WINNER = "is_winner";
    public static final String IS_QUEST = "is_quest";
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String PLAYER_NAME = "player_name";
    public static final String SOUND_ENABLED = "sound_enabled";
    public static final String START_AMOUNT = "start_amount";

    /**
     * Keys inside each quest's JSON object.
     */
    public static final String QUEST_TYPE = "type";
    public static final String QUEST_TITLE = "title";
    public static final String QUEST_SUBTITLE = "subtitle";
    public static final String QUEST_DESC = "desc";
    public static final String QUEST_TARGETS = "targets";
    public static final String QUEST_REWARDS = "rewards";

    /**
     * The ids run from 1 to 11 with no gaps; the order rule above applies to these numbers.
     */
    public static final int QUEST_KNOCK = 1;
    public static final int QUEST_KNOCK_3 = 2;
    public static final int QUEST_KNOCK_4 = 3;
    public static final int QUEST_OFFERWALL = 4;
    public static final int QUEST_WATCHVIDEO = 5;
    public static final int QUEST_SHARE = 6;
    public static final int QUEST_REMOVEADS = 7;
    public static final int PACK_099 = 8;
    public static final int PACK_299 = 9;
    public static final int PACK_499 = 10;
    public static final int PACK_999 = 11;

    private IntentKeys() {
    }
}
