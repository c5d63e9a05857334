/*
 * Hands each broadcast it receives to OneSignal's BootUpReceiver handling through super.onReceive,
 * and then writes the context and intent to the debug log.
 */
package com.velterex.app.kapanlaginew.one;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.onesignal.BootUpReceiver;

public class GcmOneReceiver extends com.onesignal.BootUpReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
    	super.onReceive(context, intent);
        
        Log.d("Susi-Merdeka", "context"+context+"intent"+intent);
        boolean isTester = false;
        if (isTester)
        	super.onReceive(context, intent);
    }
}
