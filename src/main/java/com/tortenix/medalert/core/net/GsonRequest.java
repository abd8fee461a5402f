/*
 * Volley request that decodes a JSON response into the type given by setType, sends a JSON body
 * and carries session tokens in cookies. parseNetworkResponse decodes the response text, then
 * saves any utoken or dtoken found in Set-Cookie into EaMobilePrefs. getHeaders reads those tokens
 * back from the same preferences for the next request. Subclasses supply body fields by overriding
 * getRequestParams. setType must be called before the response arrives, since parsing reads it.
 */
package com.tortenix.medalert.core.net;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.google.gson.JsonSyntaxException;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tortenix.medalert.prefs.EaMobilePrefs;
import com.tortenix.medalert.util.GsonUtils;
import com.tortenix.medalert.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    /**
     * Resolves to "application/json; charset=utf-8", matching the UTF-8 bytes produced by getBody.
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", new Object[]{"utf-8"});

    private final Listener<T> listener;

    /**
     * Log tag set through setTag; RequestQueueManager sets it before queuing.
     */
    private String tag;

    private Type type;

    public GsonRequest(String url, Listener<T> listener, ErrorListener errorListener) {
        // Requests made without a method default to POST.
        this(Method.POST, url, listener, errorListener);
    }

    public GsonRequest(int method, String url, Listener<T> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Only keeps the tag for logging; the request itself is returned unchanged.
     */
    @Override
    public Request<?> setTag(Object tagObject) {

        if (null == tagObject) {
            // A null tag falls back to a fixed name so Log.d always gets a non-null tag.
            tagObject = "easd";
        }
        this.tag = tagObject.toString();
        return this;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Object result;
        try {
            // The charset comes from the Content-Type header. HttpHeaderParser.parseCharset falls
            // back to ISO-8859-1 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Parsing happens before logging and token saving. A JsonSyntaxException therefore
            // skips both and yields a ParseError.
            Object parsed = GsonUtils.fromJsonType(json, this.type);

            Log.d(this.tag, json);

            //获取cookie
            String cookie = response.headers.get("Set-Cookie");

            // "utoken=abc; Path=/" splits into "utoken=abc" and " Path=/"; "utoken=abc" alone
            // is one part.
            if (!TextUtils.isEmpty(cookie)) {

                for (String part : cookie.split(";")) {//遍历

                    // This loose containment test only preselects parts; the exact key comparison
                    // below decides which token is saved.
                    if (part.indexOf("utoken") >= 0 || part.indexOf("dtoken") >= 0) {

                        // The value is the text between the first and second '=', so "utoken=a=b"
                        // stores "a", and an emptied "utoken=" stores "".
                        String[] keyvalue = part.split("=", -1);

                        if (StringUtils.isSame(keyvalue[0], "utoken")) {//用户令牌
                            EaMobilePrefs.getInstance().saveUtoken(keyvalue[1]);
                        } else if (StringUtils.isSame(keyvalue[0], "dtoken")) {//设备令牌
                            EaMobilePrefs.getInstance().saveDtoken(keyvalue[1]);
                        }
                    }
                }
            }
            // The cache entry for Volley is built from the response headers.
            result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }
        // Unchecked cast: the Type passed to setType must describe T.
        return (Response<T>) result;

    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs the success listener, which Volley calls on the main thread.
        this.listener.onResponse(response);
    }

    /**
     * Sends the stored user and device tokens as a cookie header.
     */
    @Override
    public Map<String, String> getHeaders() {
        // With both tokens the cookie is "utoken=U;dtoken=D;". With neither, an empty cookie
        // header is still sent.
        HashMap<String, String> headMap = new HashMap<String, String>();

        StringBuffer cookSb = new StringBuffer();
        if (!StringUtils.isBlank(EaMobilePrefs.getInstance().getUtoken())) {
            cookSb.append("utoken");
            cookSb.append("=");
            cookSb.append(EaMobilePrefs.getInstance().getUtoken());
            cookSb.append(";");
        }
        if (!StringUtils.isBlank(EaMobilePrefs.getInstance().getDtoken())) {
            cookSb.append("dtoken");
            cookSb.append("=");
            cookSb.append(EaMobilePrefs.getInstance().getDtoken());
            cookSb.append(";");
        }

        headMap.put("Accept-Encoding", "gzip");
        headMap.put("cookie", cookSb.toString());
        return headMap;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;

    }

    /**
     * Body parameters, overridden by POST requests; sent as JSON by getBody.
     */
    public Map<String, Object> getRequestParams() {
        return null;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Without parameters, Volley's own getBody is used. With parameters, the map is serialised
        // by GsonUtils and encoded as UTF-8.
        Map<String, Object> params = getRequestParams();
        if (params == null) {
            return super.getBody();
        }
        try {
            return GsonUtils.toJson(params).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this branch does not run in practice.
            return null;
        }
    }
}
