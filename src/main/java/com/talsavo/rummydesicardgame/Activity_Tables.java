/*
 * Shows a grid of rummy tables read from the bundled tutorial.json asset and lets the player pick
 * a table and a player count before starting PlayScreen. onCreate reads the intent flag, calls
 * loadTables to fill the grid, then sizes views against a 1280x720 design using the screen size
 * held by the GameState singleton. A grid tap in onItemClick checks the chip balance from
 * PreferenceManager, sets GameState.pointValue and tableIndex, stores the table's player point
 * under a key chosen by playerCount, and launches PlayScreen. A low balance instead opens the
 * dialog built by showOutOfChipsDialog. onResume refreshes the chip count on the chips button each
 * time the screen comes back.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.GameState;
import app.core.Logger;
import app.core.StringUtils;
import app.core.TableAdapter;
import app.core.TableInfo;

import utils.PreferenceManager;

public class Activity_Tables extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * List behind the grid; loadTables replaces it with a new list on each call, and onItemClick
     * indexes it by the tapped grid position.
     */
    public ArrayList<TableInfo> tables = new ArrayList<TableInfo>();
    public TableAdapter tableAdapter;
    /**
     * Shared singleton supplying screen size, typeface, number format and the per-table point
     * array read in loadTables.
     */
    public GameState settings = GameState.getInstance();
    public GridView tableList;

    public Dialog dialog;
    public Dialog enoughChipsDialog;
    public ImageView backButton;
    public RadioButton radioTwo, radioThree, radioFour;
    public TextView twoText, threeText, fourText, playerText;
    public RadioGroup radioGroup;
    /**
     * Set from the "isFromPointSelection" intent extra; when true the player-count row is hidden
     * and loadTables keeps only tables whose entry chips the balance covers.
     */
    public boolean fromPointSelection = false;
    /**
     * Elapsed-realtime of the last accepted grid tap, used by onItemClick to drop taps that arrive
     * within one second.
     */
    public long lastClickTime = 0;
    public TextView titleText;
    public Button chipsButton;
    /**
     * Starts at 2 and is changed by the radio group or by the "players" extra; onItemClick passes
     * it to PlayScreen and uses it to pick the preference key.
     */
    public int playerCount = 2;
    public int screenHeight;
    public int screenWidth;

    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tables);

        // Scale Dimensions
        screenHeight = settings.screenHeight;
        screenWidth = settings.screenWidth;
        typeface=settings.typeface;

        // For what 70 the callback parses msg.obj as JSON and reads its "message" field; for what
        // 1005 it reloads the table grid. Returning false lets the Handler's own handleMessage run
        // as well.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 70:
                        try {
                            String error = msg.obj.toString();
                            JSONObject errorJson = new JSONObject(error);
                            String errMsg = errorJson.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1005:
                        try {
                            loadTables();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                return false;
            }

        });

        tableList = (GridView) findViewById(R.id.activity_table_list);
        tableList.setOnItemClickListener(this);
        tableList.setVerticalSpacing(scaleHeight(20));
        tableList.setHorizontalSpacing(scaleWidth(20));

        backButton = (ImageView) findViewById(R.id.activity_table_backbtn);
        backButton.setOnClickListener(this);

        // Read before loadTables runs because the filter in loadTables depends on this flag.
        fromPointSelection = getIntent().getBooleanExtra("isFromPointSelection", false);
        if (fromPointSelection) {
            findViewById(R.id.check_linear).setVisibility(View.GONE);
            Bundle extras = getIntent().getExtras();
            // Bundle.getInt returns 0 when "players" is absent, and no case of the playerCount
            // switch in onItemClick matches 0, so no player point would be stored.
            playerCount = extras.getInt("players");
        }

        // Runs before the radio views are looked up; loadTables needs only tableList, which is
        // already bound above.
        loadTables();

        twoText = (TextView) findViewById(R.id.two_text);
        threeText = (TextView) findViewById(R.id.three_text);
        fourText = (TextView) findViewById(R.id.four_text);
        playerText = (TextView) findViewById(R.id.player_text);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup2);

        chipsButton = (Button) findViewById(R.id.ivChips);
        chipsButton = (Button) findViewById(R.id.ivChips);
        chipsButton.setTypeface(typeface);
        chipsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));

        titleText = (TextView) findViewById(R.id.activity_table_title);
        titleText.setTypeface(typeface);

        radioTwo = (RadioButton) findViewById(R.id.radio_tw0);
        radioThree = (RadioButton) findViewById(R.id.radio_three);
        radioFour = (RadioButton) findViewById(R.id.radio_four);
        playerText.setTypeface(settings.typeface);
        twoText.setTypeface(settings.typeface);
        threeText.setTypeface(settings.typeface);
        fourText.setTypeface(settings.typeface);
        playerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35, screenWidth));
        twoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35, screenWidth));
        threeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35, screenWidth));
        fourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(35, screenWidth));


        // Maps the checked radio to 2, 3 or 4 players; any other id leaves playerCount unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == radioTwo.getId()) {
                    playerCount = 2;
                } else if (checkedId == radioThree.getId()) {
                    playerCount = 3;
                } else if (checkedId == radioFour.getId()) {
                    playerCount = 4;
                } else {
                    return;
                }
            }
        });

        // Dynamically scale sizes

        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) findViewById(R.id.activity_table_list).getLayoutParams();
        // Margins use scaleHeight and widths use scaleWidth, so spacing follows a 1280x720 layout;
        // on a 1920x1080 screen scaleHeight(20) = 1080*20/720 = 30 px.
        listParams.topMargin = scaleHeight(20);

        LinearLayout.LayoutParams seperatorLineParams = (LinearLayout.LayoutParams) findViewById(R.id.ivSeperatorLine).getLayoutParams();
        seperatorLineParams.topMargin = scaleHeight(10);

        LinearLayout.LayoutParams choosePlayerParams = (LinearLayout.LayoutParams) findViewById(R.id.check_linear).getLayoutParams();
        choosePlayerParams.topMargin = scaleHeight(20);

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) findViewById(R.id.activity_table_title).getLayoutParams();
        // Height is derived from the scaled width to keep the 921:78 image ratio; on a 1920-wide
        // screen width = 1920*921/1280 = 1381 and height = 1381*78/921 = 116.
        titleParams.width = scaleWidth(921);
        titleParams.height = scaleWidth(921) * 78 / 921;
        titleParams.topMargin = scaleHeight(10);

        RelativeLayout.LayoutParams titlefirstBarParams = (RelativeLayout.LayoutParams) findViewById(R.id.table_firstbar).getLayoutParams();

        RelativeLayout.LayoutParams headLin = (RelativeLayout.LayoutParams) findViewById(R.id.table_lin).getLayoutParams();
        headLin.topMargin = scaleHeight(80, screenHeight);

        // Radio buttons are square, each side 40/1280 of the screen width (60 px on a 1920-wide
        // screen); the three and four buttons add a left gap to separate them.
        int textSize = scaleWidth(40, screenWidth);

        LinearLayout.LayoutParams txtRadiotwoParams = new LinearLayout.LayoutParams(textSize, textSize);
        LinearLayout.LayoutParams RadiotwoParams = new LinearLayout.LayoutParams(textSize, textSize);
        RadiotwoParams.rightMargin = scaleWidth(5, screenWidth);

        radioTwo.setLayoutParams(RadiotwoParams);

        LinearLayout.LayoutParams RadiothreeParams = new LinearLayout.LayoutParams(textSize, textSize);
        RadiothreeParams.rightMargin = scaleWidth(5, screenWidth);
        RadiothreeParams.leftMargin = scaleWidth(15, screenWidth);
        radioThree.setLayoutParams(RadiothreeParams);

        LinearLayout.LayoutParams RadiofourParams = new LinearLayout.LayoutParams(textSize, textSize);
        RadiofourParams.rightMargin = scaleWidth(5, screenWidth);
        RadiofourParams.leftMargin = scaleWidth(15, screenWidth);
        radioFour.setLayoutParams(RadiofourParams);

        FrameLayout.LayoutParams backBtnParams = (FrameLayout.LayoutParams) findViewById(R.id.activity_table_backbtn).getLayoutParams();

        backBtnParams.width = scaleWidth(84);
        // Keeps the back image's 84:78 ratio: 126 wide and 126*78/84 = 117 high on a 1920-wide
        // screen.
        backBtnParams.height = scaleWidth(84) * 78 / 84;
        backBtnParams.topMargin = scaleHeight(10);
        backBtnParams.rightMargin = scaleWidth(20);

        int width = scaleWidth(220, screenWidth);
        // The chips button keeps a 220:80 ratio; a 1920-wide screen gives 330 by 120.
        int height = width * 80 / 220;
        FrameLayout.LayoutParams ivChipsParams = (FrameLayout.LayoutParams) findViewById(R.id.ivChips).getLayoutParams();
        ivChipsParams.rightMargin = scaleWidth(10, screenWidth);
        ivChipsParams.topMargin = scaleHeight(10, screenHeight);

        ivChipsParams.width = width;
        ivChipsParams.height = height;

        RelativeLayout.LayoutParams ivLineSepParams = (RelativeLayout.LayoutParams) findViewById(R.id.ivLineSep).getLayoutParams();
        ivLineSepParams.width = scaleWidth(1200, screenWidth);

        ((TextView) findViewById(R.id.activity_table_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50, screenWidth));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Taps within 1000 ms of the last accepted tap return here without updating lastClickTime,
        // so a burst of taps yields one action.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Music_Manager.playButtonClick();

        int points = 0;

        // This first guard rejects any balance of 200 or less, and any balance below the tapped
        // table's minChips, before a point value is chosen.
        if (PreferenceManager.getChips() <= 200
                || PreferenceManager.getChips() < tables.get(position).minChips) {
            showOutOfChipsDialog("You don't have enough chips!\n Buy Now or Collect Free Chips Reward..!");
            return;
        }

        // The point value is chosen by grid position 0 to 11; a position outside that range leaves
        // points at 0.
        switch (position) {
            case 0:
                points = 10;
                break;
            case 1:
                points = 50;
                break;
            case 2:
                points = 100;
                break;
            case 3:
                points = 250;
                break;
            case 4:
                points = 500;
                break;
            case 5:
                points = 1000;
                break;
            case 6:
                points = 2500;
                break;
            case 7:
                points = 5000;
                break;
            case 8:
                points = 7500;
                break;
            case 9:
                points = 10000;
                break;
            case 10:
                points = 12500;
                break;
            case 11:
                points = 15000;
                break;
        }

        // These static GameState fields are set before the second check, so they change even when
        // the dialog is shown instead of a game starting.
        GameState.pointValue = points;
        GameState.tableIndex = position;
        // The second check requires 140 times the point value; position 3 gives 250 points and so
        // needs at least 35000 chips.
        if (PreferenceManager.getChips() >= points
                * 140) {// chips availavble

            // Stores the table's playerPoint under a key per player count and commits it; a count
            // other than 2, 3 or 4 stores nothing.
            switch (playerCount) {
                case 2:
                    PreferenceManager.editor.putLong("twoPlayerPoint", tables.get(position).playerPoint).commit();
                    break;
                case 3:
                    PreferenceManager.editor.putLong("threePlayerPoint", tables.get(position).playerPoint).commit();
                    break;
                case 4:
                    PreferenceManager.editor.putLong("fourPlayerPoint", tables.get(position).playerPoint).commit();
                    break;
                default:
                    break;
            }

            // PlayScreen receives the player count as the "player" extra; finish then removes this
            // activity from the back stack.
            Intent intent = new Intent(getApplicationContext(), PlayScreen.class);
            intent.putExtra("player", playerCount);
            startActivity(intent);
            finish();
        } else {

            showOutOfChipsDialog("You don't have enough chips!\n Buy Now or Collect Free Chips Reward..!");

        }

    }

    /**
     * Sets playerCount on the given activity and returns the same count.
     */
    public static int setPlayerCount(Activity_Tables tables, int count) {
        tables.playerCount = count;
        return count;
    }

    public static Dialog getDialog(Activity_Tables tables) {
        return tables.dialog;
    }

    /**
     * Listeners in showOutOfChipsDialog call this at click time, so they act on the dialog the
     * field holds then, which is the one most recently built.
     */
    public static Dialog getEnoughChipsDialog(Activity_Tables tables) {
        return tables.enoughChipsDialog;
    }

    public void loadTables() {

        // A fresh list on every call, so a reload drops the tables of the previous load instead of
        // appending to them.
        tables = new ArrayList<TableInfo>();

        try {

            String json = null;
            try {
                // Reads the whole asset in one read sized by available(); on IOException json
                // stays null and the outer catch handles what the parse then throws.
                InputStream is = getAssets().open("tutorial.json");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");


            } catch (IOException ex) {
                ex.printStackTrace();

            }

            JSONObject jsonObj = new JSONObject(json);
            JSONArray table = jsonObj.getJSONArray("data");

            Logger.i("<<<<< Loadt table list:" + table);
            // An empty "data" array skips adapter creation, so the grid keeps whatever adapter it
            // already had.
            if (table.length() > 0) {
                for (int i = 0; i < table.length(); i++) {
                    JSONObject object = table.getJSONObject(i);
                    TableInfo info = new TableInfo(object);
                    // tablePoints is indexed by position in the JSON, not in the filtered list,
                    // so it must be at least as long as "data".
                    info.playerPoint = settings.tablePoints[i];
                    if (!fromPointSelection) {
                        tables.add(info);
                    } else if (info.entryChips <= PreferenceManager.getChips()) {
                        tables.add(info);
                    }
                }
                tableAdapter = new TableAdapter(this, R.layout.adapter_table_grid,
                        tables);
                tableList.setAdapter(tableAdapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final int scaleHeight(int v) {

        // Maps a length on the 720-high design to pixels, truncating by integer division;
        // screenHeight 1080 and v 10 gives 15.
        return (screenHeight * v) / 720;
    }

    /**
     * Same as scaleHeight(int), but measured against the passed height rather than the field.
     */
    public int scaleHeight(int v, int hh) {

        return (hh * v) / 720;
    }

    public final int scaleWidth(int v) {
        // Maps a length on the 1280-wide design to pixels; screenWidth 1920 and v 28 gives 42.
        return (screenWidth * v) / 1280;
    }

    public int scaleWidth(int v, int ww) {
        return (ww * v) / 1280;
    }

    public final void showOutOfChipsDialog(String message) {
        // Any earlier dialog is dismissed and dropped, so the field and the static getter refer
        // only to the newly built one.
        if (enoughChipsDialog != null) {
            if (enoughChipsDialog.isShowing())
                enoughChipsDialog.dismiss();
            enoughChipsDialog = null;
        }
        enoughChipsDialog = new Dialog(Activity_Tables.this, R.style.Transparent);
        enoughChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enoughChipsDialog.setContentView(R.layout.enough_chipsdialog);
        // Not cancelable, so back or an outside tap does not close it; only the close and free
        // buttons dismiss it.
        enoughChipsDialog.setCancelable(false);

        FrameLayout rl = (FrameLayout) enoughChipsDialog
                .findViewById(R.id.chip_dialog_bk);
        LinearLayout ll = (LinearLayout) enoughChipsDialog
                .findViewById(R.id.chip_dialog_lin);
        TextView titleTxt = (TextView) enoughChipsDialog
                .findViewById(R.id.chip_dilog_title);
        ImageView line = (ImageView) enoughChipsDialog
                .findViewById(R.id.chip_dialog_line);
        ImageView close = (ImageView) enoughChipsDialog
                .findViewById(R.id.chip_dialog_close);

        TextView msg = (TextView) enoughChipsDialog
                .findViewById(R.id.chip_dialog_message);
        TextView buybtn = (TextView) enoughChipsDialog
                .findViewById(R.id.chip_dialog_buybtn);
        TextView freebtn = (TextView) enoughChipsDialog
                .findViewById(R.id.chip_dialog_freebtn);

        titleTxt.setText("Out Of Chips");
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        titleTxt.setTypeface(settings.typeface);

        msg.setText("" + message);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
        msg.setTypeface(settings.typeface);

        buybtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        freebtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        buybtn.setTypeface(settings.typeface);
        freebtn.setTypeface(settings.typeface);
        // The dialog body is 800/1280 of the screen width and half as tall; a 1920-wide screen
        // gives 1200 by 600.
        int w = (settings.screenWidth * 800) / 1280, h = (w * 400) / 800;
        rl.setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
        FrameLayout.LayoutParams linp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

        // The top margin uses 10/400 of the screen height, which is 27 px at 1080 high.
        linp.topMargin = (settings.screenHeight * 10) / 400;
        ll.setLayoutParams(linp);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (settings.screenHeight * 5) / 720));

        w = (settings.screenWidth * 80) / 1280;
        close.setLayoutParams(new FrameLayout.LayoutParams(w, w, Gravity.RIGHT
                | Gravity.TOP));

        // Buy and free share a 180:80 size, 270 by 120 on a 1920-wide screen, with a gap of
        // 30/1280 of the width before free.
        w = (settings.screenWidth * 180) / 1280;
        h = (w * 80) / 180;

        buybtn.setLayoutParams(new LinearLayout.LayoutParams(w, h));

        LinearLayout.LayoutParams freeLayout = new LinearLayout.LayoutParams(w,
                h);
        freeLayout.leftMargin = (settings.screenWidth * 30) / 1280;
        freebtn.setLayoutParams(freeLayout);

        buybtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Music_Manager.playButtonClick();
                // Opens Store on top of this screen without dismissing the dialog; returning runs
                // onResume, which refreshes the chip label.
                startActivity(new Intent(Activity_Tables.this, Store.class));
            }
        });

        freebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends message 37 to StartActivity's handler only when that handler exists, then
                // dismisses the dialog and closes this screen.
                if (StartActivity.uiHandler != null) {
                    Message msg = new Message();
                    msg.what = 37;
                    StartActivity.uiHandler.sendMessage(msg);
                }
                Music_Manager.playButtonClick();
                if (Activity_Tables.getEnoughChipsDialog(Activity_Tables.this).isShowing()) {
                    Activity_Tables.getEnoughChipsDialog(Activity_Tables.this).dismiss();
                }
                finish();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Music_Manager.playButtonClick();
                if (Activity_Tables.getEnoughChipsDialog(Activity_Tables.this).isShowing())
                    Activity_Tables.getEnoughChipsDialog(Activity_Tables.this).dismiss();
            }
        });

        // Skips showing when the activity is finishing, since a dialog shown for a finishing
        // activity can fail to attach its window.
        if (!isFinishing())
            enoughChipsDialog.show();

    }


    @Override
    public void onClick(View v) {
        // Only the back image is handled; overridePendingTransition right after finish applies the
        // close_from_right animation to this exit.
        if (v == backButton) {
            finish();
            overridePendingTransition(0, R.anim.close_from_right);
            Music_Manager.playButtonClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each dialog is cancelled in its own try, so a failure on the first does not skip the
        // second; a reference is cleared only when its dialog was showing.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (enoughChipsDialog != null && enoughChipsDialog.isShowing()) {
                enoughChipsDialog.cancel();
                enoughChipsDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Balances above 100000 use formatCompactNumber and others use numberFormat; a balance of 0 or less
        // shows only spaces.
        if (PreferenceManager.getChips() > 100000) {

            // Runs before super.onResume on every return, so a balance changed in Store or
            // elsewhere shows up here.
            chipsButton.setText(StringUtils.builder(" ")
                    .append(PreferenceManager.getChips() > 0 ? (PreferenceManager
                    .formatCompactNumber(PreferenceManager.getChips())) : " ")
                    .append(" ").toString());
        } else {

            chipsButton
                    .setText(StringUtils.builder(" ")
                            .append(PreferenceManager.getChips() > 0 ? (settings.numberFormat
                            .format(PreferenceManager.getChips())) : " ")
                            .append(" ").toString());
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
