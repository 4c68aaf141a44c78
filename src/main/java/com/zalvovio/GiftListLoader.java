/*
 * Downloads a JSON array from a URL on a background thread and turns each object whose status is
 * true into a GiftItem. loadInBackground reads the whole response as UTF-8 text and hands it to
 * parseItems, which appends to the items list that is then returned. Any failure in downloading or
 * parsing makes the result null, which LoadGiftApp treats as nothing to show.
 */
package com.zalvovio;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.io.BufferedInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListLoader extends AsyncTaskLoader<List<GiftItem>> {
    private String url = null;
    private String response = null;
    private List<GiftItem> items;

    public GiftListLoader(Context context, String urlStr) {
        super(context);
        this.url =  urlStr;
        items = new ArrayList<GiftItem>();
    }

    /**
     * Each element must be an object with a boolean status and, when enabled, the string keys
     * app_name, app_url, short_desc and image_url. A missing key throws JSONException, which
     * loadInBackground catches, so one bad entry turns the whole result into null.
     */
    private void parseItems(String response) throws JSONException {
        JSONArray jArray = new JSONArray(response);
        for (int i = 0; i < jArray.length(); i++)
        {
            GiftItem item = new GiftItem();
            JSONObject oneObject = jArray.getJSONObject(i);
            // Only entries whose status is true are listed
            boolean enabled = oneObject.getBoolean("status");
            if (enabled)
            {
                item.setName(oneObject.getString("app_name"));
                item.setUrl(oneObject.getString("app_url"));
                item.setDescription(oneObject.getString("short_desc"));
                item.setImageUrl(oneObject.getString("image_url"));
                items.add(item);
            }
        }
    }

    @Override
    public List<GiftItem> loadInBackground() {
        HttpURLConnection urlConnection = null;
        try {
            URL urladdress = new URL(url);
            StringBuilder stringBuilder = new StringBuilder();
            urlConnection = (HttpURLConnection) urladdress.openConnection();
            // If a read waits sixty seconds without data, it throws, and the catch below handles
            // it like any other failure.
            urlConnection.setReadTimeout(60000);
            InputStreamReader in = new InputStreamReader(new BufferedInputStream(urlConnection.getInputStream()), "UTF-8");
            int ch;
            // Reads one char at a time from the buffered decoder until read returns -1 at the end
            // of the stream.
            while ((ch = in.read()) != -1) {
                stringBuilder.append((char) ch);
            }
            response = stringBuilder.toString();
            parseItems(response);
        } catch (Exception e) {
            e.printStackTrace();
            items = null;
        } finally {
            urlConnection.disconnect();
        }
        return items;
    }
}
