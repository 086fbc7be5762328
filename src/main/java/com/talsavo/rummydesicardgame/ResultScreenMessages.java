/*
 * Serves ResultScreen's handler: codes 41, 1013, 1009 and 20072 drive the next-round countdown or
 * close the screen. Every message except 70 is then copied on to PlayScreen's handler while it
 * exists.
 */
package com.talsavo.rummydesicardgame;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.IntentKeys;
import app.core.Logger;
import app.core.StringUtils;

import utils.PreferenceManager;

public class ResultScreenMessages
    implements Handler.Callback
{

	public final ResultScreen resultScreen;

    
    public ResultScreenMessages(ResultScreen resultscreen)
    {
    	resultScreen = resultscreen;
    }

    public boolean handleMessage(Message message)
    {
    	 
    	// Code 41 shows a countdown given in arg1 and closes the screen when it reaches 1.
    	if(message.what == 41)
        {
            int nCount = message.arg1;
            resultScreen.countdownText.setVisibility(View.VISIBLE);
            resultScreen.secondsText.setVisibility(View.VISIBLE);
            resultScreen.secondsText.setVisibility(View.VISIBLE);
            resultScreen.countdownLabel.setText("New Game begins in ");
            resultScreen.secondsText.setText(" Seconds.");
            resultScreen.countdownText.setText("" + nCount);
            if(nCount == 1)
                resultScreen.finish();
        }
        if(message.what == 1013)
        {
            resultScreen.countdownText.setVisibility(View.VISIBLE);
            resultScreen.secondsText.setVisibility(View.VISIBLE);
            resultScreen.countdownLabel.setText("New Game begins in ");
            resultScreen.secondsText.setText(" Seconds.");
            // Code 1013 counts the round locally: roundTime seconds in one-second ticks, closing
            // the screen at the end. A roundTime of 10 gives 10000 ms.
            resultScreen.roundTimer = new CountDownTimer(resultScreen.gameState.roundTime * 1000, 1000L) {

                public void onFinish()
                {
                    resultScreen.finish();
                }

                public void onTick(long l)
                {
                    StringBuilder stringbuilder = StringUtils.builder("Round Timer result : ");
                    // Integer division drops the part second, so 9800 ms left shows 9.
                    int nSeconds = (int)(l / 1000L);
                    Logger.i(stringbuilder.append(nSeconds).toString());
                    resultScreen.countdownText.setText("" + nSeconds);
                }
	            }
	;
            resultScreen.roundTimer.start();
        } else
        if(message.what == 1009)
            try
            {
                // Code 1009 closes the screen only when the message's data names the stored user
                // ID.
                JSONObject jsonobject = (new JSONObject(message.obj.toString())).getJSONObject(IntentKeys.DATA);
                if(jsonobject.has(IntentKeys.USER_ID) && jsonobject.getString(IntentKeys.USER_ID).equals(PreferenceManager.getUserID()))
                    resultScreen.finish();
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        else
        	 if(message.what == 20072)
        	    {
        	        // Code 20072 cancels any running round timer before closing, so its onFinish
        	        // cannot run later.
        	        if(resultScreen.roundTimer != null)
        	            resultScreen.roundTimer.cancel();
        	        resultScreen.finish();
        	    }
        if(message.what == 70)
            try
            {
                JSONObject jsonobject1 = new JSONObject(message.obj.toString());
                jsonobject1.getString("message");
            }
            catch(JSONException jsonexception1)
            {
                jsonexception1.printStackTrace();
            }
        else
        if(PlayScreen.handler != null)
        {
            // A copy is sent because the message being handled is still in use by its own
            // dispatch.
            Message message1 = new Message();
            message1.copyFrom(message);
            PlayScreen.handler.sendMessage(message1);
        }
        // Returning false lets the handler's own handleMessage run as well.
        return false;
    }
}
