package com.ralvidor.network;

import com.ralvidor.connection.RequestSender;
import com.ralvidor.network.request.ApiRequest;

import java.util.Hashtable;

public class ApiClient
{
  /**
   * The single instance of this class
   */
  private static ApiClient _self = null;
  
  /**
   * Returns the singleton ApiClient
   * 
   * @return the single instance of this object
   */
  public static ApiClient getInstance()
  {
      // Create the object
      if(_self == null)
      {
          _self = new ApiClient();
      }
      
      return _self;
  }
  
  /**
   * Generates a base Hashtable with the standard headers
   * 
   * @return Default Hashtable with the standard header parameters
   */
  private static Hashtable defaultHeaders()
  {
      Hashtable<String, String> headers = new Hashtable<String, String>();
      
      // Because these headers are always passed, the form-encoded defaults in RequestSender never
      // apply to API requests.
      headers.put("Accept", "application/json");
      headers.put("Content-Type", "application/json");
      
      return headers;
  }
  
  /**
   * Sends the request asynchronously with the default headers.
   * 
   * @param request
   */
  public void send(ApiRequest request)
  {
    // The request supplies its URL, body and callback; a non-null body is sent as POST, a null one
    // as GET.
    RequestSender.sendAsyncWithHeaders(request.buildBody(), request.getUrl(), defaultHeaders(), request.createCallback());
  }
}
