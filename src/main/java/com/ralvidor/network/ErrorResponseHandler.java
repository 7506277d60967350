/*
 * Turns the reply to a failover report into a dialog in every case: the no-connection texts from
 * resources when the request fails, the server's title and message when the reply is JSON holding
 * both, and a fixed text otherwise.
 */
package com.ralvidor.network;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.connection.ResponseHandler;

import org.json.JSONObject;

class ErrorResponseHandler implements ResponseHandler
{
  @Override
  public void onError(Exception e)
  {
    ErrorDialogs.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.no_connection_title), 
        AndroidCore.getAppContext().getResources().getString(R.string.no_connection_description));
  }

  @Override
  public void onResponse(byte[] result)
  {
    // Decoded with the platform's default charset.
    String stringResult = new String(result);
    try
    {
      JSONObject response = new JSONObject(stringResult);

      ErrorDialogs.showErrorDialog(response.getString("title"), response.getString("message"));
    }
    catch(Exception e)
    {
      ErrorDialogs.showErrorDialog("Connection error", "An error occured while communicating with the server. Try again later.");
    }
  }
}
