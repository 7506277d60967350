/*
 * Static helpers that pass session details and events to com.flurry.android.e and keep per-key
 * counters in SharedPreferences. The three logEvent overloads funnel into logEventInternal, which
 * picks a call on e by whether a string value, an int value or neither was given.
 */
package com.ralvidor.blackjackking.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.PlayerProfile;

import java.util.Hashtable;

public class AnalyticsTracker
{
    public static void	startSession(Context context)
    {
        try
        {
            // Sends the version code as a string, then the user id and device model joined by one
            // space, then the context with the key from AnalyticsEvents.
            int version = AndroidCore.getAppContext().getPackageManager().getPackageInfo(AndroidCore.getAppContext().getPackageName(), 0).versionCode; 
            com.flurry.android.e.a(String.valueOf(version));

            String userId = PlayerProfile.getInstance().getUserId();
            com.flurry.android.e.c(userId + " " + Build.MODEL);
            com.flurry.android.e.a(context, AnalyticsEvents.flurryApiKey);
        }
        catch (PackageManager.NameNotFoundException e1)
        {
            e1.printStackTrace();
            
            // If the package info lookup fails, only the app context and key are passed, so the
            // version and user strings are skipped.
            com.flurry.android.e.a(AndroidCore.getAppContext(), AnalyticsEvents.flurryApiKey);
        }        
    }
    
    public static void logEvent(String eventName)
    {
        logEventInternal(eventName, null, -1);
    }

    public static void logEvent(String eventName, int value)
    {
        logEventInternal(eventName, null, value);
    }
    public static void logEvent(String eventName, String value)
    {
        logEventInternal(eventName, value, -1);
    }
    
    private static void logEventInternal(String eventName, String eventStringValue, int eventIntValue)
    {
        Hashtable<String, Object> paramsTable = new Hashtable<String, Object>();
        // A string value wins over any int, and the event name is also the parameter key, so
        // logEvent("deal", 5) sends a table holding deal mapped to 5.
        if(eventStringValue != null)
        {
            paramsTable.put(eventName, eventStringValue);
        }
        else
        {
            // -1 marks no int value, so logEvent(name, -1) is sent the same way as logEvent(name),
            // with no parameters.
            if(eventIntValue == -1)
            {
                com.flurry.android.e.b(eventName);
                return;
            }
            paramsTable.put(eventName, eventIntValue);
        }
        com.flurry.android.e.a(eventName, paramsTable);
    }
    
    public static int incrementCounter(String key)
    {
        SharedPreferences sharedPreferences = AndroidCore.getAppContext().getSharedPreferences(
            AnalyticsEvents.flurryDataKey, Context.MODE_PRIVATE);
        // A missing key starts at 0, so the first call for a key stores and returns 1; commit
        // writes synchronously before the new value is returned.
        int value = sharedPreferences.getInt(key, 0);
        value++;
        sharedPreferences.edit().putInt(key, value).commit();
        
        return value;
    }

    public static void initAnalytics(Context context)
    {
        com.flurry.android.e.a(context);
    }
}
