/*
 * Abstract Application base that stores the application context in a static field during onCreate
 * for getAppContext, and holds an active flag and the current MyActivity that callers set and
 * read.
 */
package com.ralvidor;

import android.app.Application;
import android.content.Context;

import com.ralvidor.view.MyActivity;

public abstract class AndroidCore extends Application
{
	/**
	 * Static and set only in onCreate, so getAppContext returns null until that has run.
	 */
	private static Context appContext;
	
	private boolean active = true;
	private MyActivity currentActivity;

	public abstract void startApp(Context context);
	public static Context getAppContext()
	{
		return appContext;
	}
	
	public void setCurrentActivity(MyActivity act)
	{
		currentActivity = act;
	}
	
	public MyActivity getCurrentActivity()
	{
		return currentActivity;
	}
	
	public void activate() { active = true; }
	public void deactivate() { active = false; }
	public boolean isActive() { return active; }
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		appContext = getApplicationContext();
	}
}
