/*
 * Handles messages for the tables screen. Code 1005 reloads the tables, and code 70 parses
 * message.obj as JSON and reads its "message" field.
 */
package com.talsavo.rummydesicardgame;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class TablesMessages implements Handler.Callback {
    public final Activity_Tables tables;

    public TablesMessages(Activity_Tables tables) {
        this.tables = tables;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Other codes are ignored. False is always returned, so the Handler's own handleMessage
        // still runs afterwards.
        switch (message.what) {
            case 70:
                try {
                    String error = message.obj.toString();
                    JSONObject errorJson = new JSONObject(error);
                    // A payload that is not JSON, or has no "message" key, only prints a stack
                    // trace.
                    String errMsg = errorJson
                            .getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1005:
                try {
                    // Any exception from reloading is caught and printed, so the handler keeps
                    // running.
                    tables.loadTables();

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return false;
    }
}
