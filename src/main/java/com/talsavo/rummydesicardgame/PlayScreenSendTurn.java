/*
 * Sends the turn message: a JSON object whose data part holds this screen's userIndex as the seat
 * and a timer of 30, passed to sendJson as text. Any error is printed and nothing is sent.
 */
package com.talsavo.rummydesicardgame;

import org.json.JSONObject;

import app.core.IntentKeys;

public class PlayScreenSendTurn
    implements Runnable
{

	public final PlayScreen playScreen;
    
    public PlayScreenSendTurn(PlayScreen playscreen)
    {
       playScreen = playscreen;
    }

    public void run()
    {
        try
        {
            JSONObject data = new JSONObject();
            JSONObject message = new JSONObject();
            data.put(IntentKeys.SEAT, playScreen.userIndex);
            data.put("timer", 30);
            message.put(IntentKeys.DATA, data);
            playScreen.sendJson(message.toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
