/*
 * Reads the app's manifest meta-data and performs blocking form-encoded HTTP POSTs.
 */
package com.eltator.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class TWHttpUtils {

    /** The app's manifest meta-data; empty when it has none. */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Both a missing meta-data block and an unknown package give an empty Bundle, so
            // callers never receive null.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** 0 when the key is absent. */
    public static int getIntFromMateData(Context context, String key) {
        return getMetaData(context).getInt(key);
    }

    public static String getStringFromMateData(Context context, String key) {
        // Null when the key is absent or holds a non-string value.
        return getMetaData(context).getString(key);
    }

    /**
     * Posts the params form-encoded and returns the answer's body, or null when the server can't
     * be reached or doesn't answer 200. Blocks: call it off the UI thread.
     */
    public static String httpPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            // Pairs follow the map's own iteration order. URLEncoder turns {"a": "x y"} into
            // "a=x+y".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect waits up to 5 s and read up to 10 s. A timeout is an IOException, so the
            // method returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, is treated as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream, then decodes the whole body as UTF-8.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            Log.e("eltator", "post " + url + " failed: " + e);
            return null;
        } finally {
            // The connection is released on every path, including early returns and failures.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
