/*
 * Reads a text asset into one string and flattens a JSON object's top-level entries into a string
 * map, so a JSON config asset can be read and then parsed by chaining the two. Both catch their
 * checked exceptions and signal failure through the return value, not by throwing.
 */
package com.torvavex.ads.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Lines are joined with no separator, so newlines are dropped; JSON still parses because
     * whitespace between tokens is optional.
     */
    public static String readAssetFile(String fileName, Context context) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String line;
        StringBuilder sb = new StringBuilder("");
        try {
            inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // If the asset is missing or a read fails, whatever text was read so far is returned,
            // which is empty if open itself failed.
            Log.e("bugu", "JsonUtil getJsonFromFile error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Nested objects and arrays become their JSON text through String.valueOf, for example
     * {"a":1,"b":{"c":true}} maps a to "1" and b to "{"c":true}".
     */
    public static Map<String, String> parseJsonToMap(String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            Iterator iterator = object.keys();
            Map<String, String> resultMap  = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                String value = String.valueOf(object.get(name));
                resultMap.put(name, value);
            }
            return resultMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Malformed JSON, including the empty text readAssetFile returns when open fails, yields
        // null rather than an empty map, so callers must check for null.
        return null;
    }

}
