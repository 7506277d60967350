package com.ralvidor.network;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.views.MyDialog;
import com.ralvidor.connection.RequestSender;
import com.ralvidor.network.request.ApiRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDialogs
{
  /**
   * Sends a report about a failed request to the failover server.
   * 
   * @param request
   */
  public static void sendFailoverReport(ApiRequest request){
    // Sent over HTTPS with the report in a form body, so no token shows in the URL. If the version
    // lookup fails, the body begins with "&device=".
    String url = "https://failover.example/";
    String body = "";
    String version = "0";

    try
    {
      version = String.valueOf(AndroidCore.getAppContext().getPackageManager()
          .getPackageInfo(AndroidCore.getAppContext().getPackageName(), 0).versionCode);
      body += "buildid=" + version;
    }
    catch(PackageManager.NameNotFoundException e)
    {
      Log.d("NetworkError", "Client version name went wrong in Network Error.");
      e.printStackTrace();
    }

    body += "&device=" + Build.DEVICE;
    body += "&api=" + Build.VERSION.SDK_INT;
    body += "&request_url=" + URLEncoder.encode(request.getUrl());
    body += "&request_parameters=" + URLEncoder.encode(String.valueOf(request.buildBody()));
    // Sent as a POST because the body is set; the handler shows a dialog on success and on
    // failure.
    RequestSender.sendAsync(body, url, new ErrorResponseHandler());
  }

  public static void showError(String text){
    ErrorDialogs.showErrorDialog("JSON error", text);
  }

  /**
   * Shows nothing while a dialog with this tag is already open, so only one network error dialog
   * appears at a time.
   */
  public static void showErrorDialog(String title, String description){
    // Check to see the app doesn't have another dialog
    if(((AndroidCore)AndroidCore.getAppContext()).getCurrentActivity().getSupportFragmentManager().findFragmentByTag("NET_ERROR_DIALOG") == null)
    {
        // Create and show dialog
        Bundle args = new Bundle();
        args.putString("NET_ERROR_TITLE", title);
        args.putString("NET_ERROR_DESCRIPTION", description);
        MyDialog.newInstance("NET_ERROR_DIALOG", args).show(((AndroidCore)AndroidCore.getAppContext()).getCurrentActivity()
            .getSupportFragmentManager(), "NET_ERROR_DIALOG");
    }
  }

  public static void showServerError(JSONObject jResponse){
    try
    {
      // Expects error_detail.error with title and message; any missing key shows a generic message
      // instead.
      JSONObject jError = jResponse.getJSONObject("error_detail").getJSONObject("error");
      ErrorDialogs.showErrorDialog(jError.getString("title"), jError.getString("message"));
    }
    catch(JSONException e)
    {
      ErrorDialogs.showError("Received an error from the server.");
    }
  }
}
