/*
 * Wraps FlurryAgent analytics for one activity. The constructor registers the instance with native
 * code, and nothing is sent to Flurry until startSession sets the flag, initializes the agent with
 * the API key and opens a session. The flag is static, so once any instance starts a session,
 * every instance forwards events, timers and session calls; before that, all of them do nothing.
 */
package com.selrorio.monsterroller.flurry;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class FlurryUtils {

    private static boolean mApiInitialized = false;
    private Activity mActivity;

    public FlurryUtils(Activity activity){
        mActivity = activity;
        flurryUtilsCreatedNative(this);
    }


    public void startSession(String apiKey){
        // The flag is set before init so that the onStart call at the end passes its guard.
        mApiInitialized = true;
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setLogLevel(Log.WARN);
        FlurryAgent.init(mActivity, apiKey);
        onStart();
    }

    public void registerEvent(String evnt){
        if (mApiInitialized){
            FlurryAgent.logEvent(evnt);
        }
    }

    public void registerEventParams(String evnt,EventParameter []params){
        if (mApiInitialized){
            FlurryAgent.logEvent(evnt, convertParameters(params));
        }
    }

    public void startTimer(String key){
        if (mApiInitialized) {
            // Passing true makes this a timed event, and endTimer with the same key closes it.
            FlurryAgent.logEvent(key, true);
        }
    }

    public void endTimer(String key){
        if (mApiInitialized) {
            FlurryAgent.endTimedEvent(key);
        }
    }

    public void onStart(){
        if (mApiInitialized) {
            FlurryAgent.onStartSession(mActivity);
        }
    }

    public void onStop(){
        if (mApiInitialized) {
            FlurryAgent.onEndSession(mActivity);
        }
    }


    /**
     * A null or empty array gives null, not an empty map. With duplicate keys the last one wins,
     * so [{a,1},{a,2}] becomes {a=2}.
     */
    public static HashMap<String,String> convertParameters(EventParameter []params){
        HashMap<String,String> result = null;
        if (params!=null && params.length>0){
            result = new HashMap<String,String>();
            for (int i=0;i<params.length;i++){
                result.put(params[i].key,params[i].value);
            }
        }
        return result;
    }

    public static native void flurryUtilsCreatedNative(FlurryUtils instance);





}
