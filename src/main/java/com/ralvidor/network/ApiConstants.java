package com.ralvidor.network;

import android.content.pm.PackageManager;

import com.ralvidor.AndroidCore;

/**
 * This class contains the constants used by the API
 * 
 *
 */
public class ApiConstants
{
    // Fields
    public final static String APP_BUILD_ID = "googleplay-BJKA-" + ApiConstants.getAppVersion();
    
    // API call URL definitions    
    /**
     * This is the URL used to access the chip list, where are defined the
     * packages available for the player to buy and their prices.
     */
    public final static String CHIP_LIST_URL =
        "https://gameserver.example/v3/sales/chip_list/googleplay" + "?build_id=" + ApiConstants.APP_BUILD_ID;

    /**
     * Gets the version code of the current app.
     * 
     * @return Returns the version code as String, or "0" if it can't be read
     */
    private final static String getAppVersion()
    {
      String result = "0";

      try
      {
          // Runs during class initialization through APP_BUILD_ID, so the app context must exist
          // before ApiConstants is first used.
          result = String.valueOf(AndroidCore.getAppContext().getPackageManager()
              .getPackageInfo(AndroidCore.getAppContext().getPackageName(), 0).versionCode);
      }
      catch(PackageManager.NameNotFoundException e)
      {
          // On failure the version stays "0" and the build id is still formed.
          e.printStackTrace();
      }
      
      return result;
    }
}
