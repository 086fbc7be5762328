package com.talsavo.rummydesicardgame;

import org.json.JSONObject;

import app.core.IntentKeys;

public class PlayScreen$51
    implements Runnable
{

	public final PlayScreen playScreen;
    
    public PlayScreen$51(PlayScreen playscreen)
    {
       playScreen = playscreen;
    }

    /**
     * Sends this player's seat with a timer of 30 inside a DATA wrapper. Any JSON failure is
     * printed and nothing is sent.
     */
    public void run()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();
            JSONObject jsonobject1 = new JSONObject();
            jsonobject.put(IntentKeys.SEAT, playScreen.userIndex);
            jsonobject.put("timer", 30);
            jsonobject1.put(IntentKeys.DATA, jsonobject);
            playScreen.sendJson(jsonobject1.toString());
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
