/*
 * Static utilities that the session uses for all of its HTTP work. sendRequest makes one
 * HttpURLConnection request and returns the body as text. encodeUrl and decodeUrl convert between
 * Bundles and query strings, parseUrl merges the redirect's query and fragment, and parseJson
 * turns a reply into a JSONObject or a FacebookError. Every call blocks the calling thread, and
 * nothing is kept between calls.
 */
package com.ralvidor.facebook;

import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for talking to the Graph API: plain HTTPS requests, reply parsing and the
 * decoding of the login dialog's redirect address.
 */
public final class FacebookGraph {
	/**
	 * Marks where each multipart part starts and where the body ends, so it must not appear inside
	 * any part's content.
	 */
	private static final String BOUNDARY = "----RalvidorGraphBoundary7MA4YWxkTrZu0gW";
	/**
	 * Multipart header and part lines end in CRLF.
	 */
	private static final String LINE_END = "\r\n";

	private FacebookGraph() {
	}

	/**
	 * Sends one request and returns the reply body, also for an error status, so that parseJson
	 * can report the Graph error. GET and DELETE put the parameters in the query string; POST
	 * sends them as multipart/form-data, byte[] values as file parts (e.g. "picture").
	 */
	public static String sendRequest(String url, String method, Bundle params) throws MalformedURLException, IOException {
		// A null bundle is treated as having no parameters.
		if (params == null) {
			params = new Bundle();
		}
		// Every method other than GET or DELETE is sent as POST with a body.
		boolean hasBody = !"GET".equals(method) && !"DELETE".equals(method);
		if (!hasBody) {
			String query = encodeUrl(params);
			if (query.length() > 0) {
				// For example, ".../me" with format=json becomes ".../me?format=json", while a URL
				// that already holds '?' gets "&format=json" instead.
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
		}
		log("Facebook-Graph", method + " URL: " + url);

		// No connection is made yet; the request goes out when the output stream or the response
		// code is first used.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestProperty("Accept", "application/json");
		try {
			if ("GET".equals(method)) {
				connection.setRequestMethod("GET");
			} else if ("DELETE".equals(method)) {
				connection.setRequestMethod("DELETE");
			} else {
				connection.setRequestMethod("POST");
				// Needed before getOutputStream can be called.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = connection.getOutputStream();
				try {
					writeMultipart(out, params);
				} finally {
					// The body is finished and closed before getResponseCode sends the request.
					out.close();
				}
			}

			InputStream in;
			// At status 400 and above, getInputStream would throw, so the error stream is read and
			// the Graph error JSON still comes back.
			if (connection.getResponseCode() >= 400) {
				in = connection.getErrorStream();
			} else {
				in = connection.getInputStream();
			}
			// getErrorStream can return null when there is no body, which gives "".
			return in == null ? "" : read(in);
		} finally {
			// Runs even when writing or reading throws.
			connection.disconnect();
		}
	}

	private static void writeMultipart(OutputStream out, Bundle params) throws IOException {
		// Parts follow the bundle's key order, and null values get no part.
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value == null) {
				continue;
			}
			out.write(("--" + BOUNDARY + LINE_END).getBytes("UTF-8"));
			if (value instanceof byte[]) {
				// A byte[] part is sent as a file named after its key, with a generic binary
				// content type.
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key + "\"" + LINE_END).getBytes("UTF-8"));
				out.write(("Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
				out.write((byte[]) value);
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END + LINE_END).getBytes("UTF-8"));
				// Other values are sent as their String.valueOf text, so an Integer 5 becomes "5".
				out.write(String.valueOf(value).getBytes("UTF-8"));
			}
			out.write(LINE_END.getBytes("UTF-8"));
		}
		// The closing boundary ends in "--" and is written even when there are no parts.
		out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
		out.flush();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		// The whole body is collected first, then decoded as UTF-8 in one step.
		return new String(bytes.toByteArray(), "UTF-8");
	}

	/**
	 * Query-string form of the String values of the bundle (other values are skipped).
	 */
	static String encodeUrl(Bundle params) {
		// For example, {format: "json", q: "a b"} gives "format=json&q=a+b", in the bundle's key
		// order.
		StringBuilder sb = new StringBuilder();
		try {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (!(value instanceof String)) {
					continue;
				}
				// '&' goes only between pairs, never at the start or end.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode((String) value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to run.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * Reverses encodeUrl for string values: "a=1&b" gives a="1" and b="". A key that appears again
	 * overwrites the earlier value.
	 */
	static Bundle decodeUrl(String s) {
		Bundle params = new Bundle();
		// A null or empty input gives an empty bundle.
		if (s == null || s.length() == 0) {
			return params;
		}
		for (String pair : s.split("&")) {
			// Empty pieces from "&&" or a trailing '&' are skipped.
			if (pair.length() == 0) {
				continue;
			}
			// The split is at the first '=', so "k=a=b" gives k="a=b".
			int eq = pair.indexOf('=');
			try {
				if (eq < 0) {
					params.putString(URLDecoder.decode(pair, "UTF-8"), "");
				} else {
					params.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return params;
	}

	/**
	 * Decodes the query and the fragment of a redirect address such as
	 * fbconnect://success#access_token=...&expires_in=... into one Bundle.
	 */
	public static Bundle parseUrl(String url) {
		// java.net.URL knows no fbconnect scheme.
		url = url.replace("fbconnect", "http");
		try {
			URL u = new URL(url);
			// A URL with no query gives null here, which decodeUrl turns into an empty bundle.
			Bundle b = decodeUrl(u.getQuery());
			// Fragment keys are added after the query's, so a key in both takes the fragment's
			// value.
			b.putAll(decodeUrl(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			// An address that cannot be parsed gives an empty bundle rather than an exception.
			return new Bundle();
		}
	}

	/**
	 * Parses a Graph reply. "false" and replies carrying an error become a FacebookError;
	 * "true" becomes {"value": true}.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		if (response == null) {
			throw new FacebookError("empty response");
		}
		// Surrounding whitespace is dropped, so " true\n" counts as "true".
		response = response.trim();
		if (response.equals("false")) {
			throw new FacebookError("request failed");
		}
		if (response.equals("true")) {
			// Wrapped so that callers always get an object back.
			response = "{\"value\": true}";
		}
		// Any other text that is not JSON throws JSONException.
		JSONObject json = new JSONObject(response);

		if (json.has("error")) {
			Object error = json.get("error");
			if (error instanceof JSONObject) {
				JSONObject e = (JSONObject) error;
				// {"error":{"message":"bad","type":"T","code":7}} becomes FacebookError("bad",
				// "T", 7); a missing code becomes 0.
				throw new FacebookError(e.optString("message", "unknown error"), e.optString("type", null), e.optInt("code", 0));
			}
			// A non-object error such as a plain string becomes the message.
			throw new FacebookError(String.valueOf(error));
		}
		return json;
	}

	public static void log(String tag, String message) {
		// Logged at debug level under the given tag.
		Log.d(tag, message);
	}
}
