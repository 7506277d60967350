/*
 * Fetches the news feed in the device's language. getUrl maps the default locale's language code
 * onto one of the server's language folders, falling back to English. parseResponse converts the
 * "news" array into SocialItem objects through SocialItem.parseList.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.SocialItem;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsRequest extends ApiRequest {

    private SocialItem[] news;

    public NewsRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        // A list-format error returns false, while a missing "news" key throws JSONException out
        // of parseResponse.
        try {
            this.news = SocialItem.parseList(response.getJSONArray("news"), 2);
        } catch (SocialItem.InvalidListFormatException e) {
            return false;
        }
        return true;
    }

    @Override
    public String getUrl() {
        String languageCode = "EN/";                            // English is the default language
        // Only the language part is used, so "pt_BR" and "pt_PT" both give "PT/", and an unlisted
        // language such as "ru" keeps "EN/".
        String language = Locale.getDefault().getLanguage();    // get the language code for the device

        // map the device language to the news language code
        if (language.equals("fr")) {             // French
            languageCode = "FR/";
        } else if (language.equals("de")) {      // German
            languageCode = "DE/";
        } else if (language.equals("es")) {      // Spanish
            languageCode = "ES/";
        } else if (language.equals("id") || language.equals("in")) {      // Indonesian (both are used...)
            languageCode = "ID/";
        } else if (language.equals("it")) {      // Italian
            languageCode = "IT/";
        } else if (language.equals("ja")) {      // Japanese
            languageCode = "JA/";
        } else if (language.equals("pt")) {      // Portuguese
            languageCode = "PT/";
        } else if (language.equals("zh")) {      // Chinese
            languageCode = "ZH/";
        }

        return "https://api.example/v3/news/" + languageCode + "googleplay";
    }

    public SocialItem[] getNews() {
        return news;
    }
}
