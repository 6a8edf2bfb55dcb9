// Stand-in for android-async-http's JsonHttpResponseHandler under its shortened name: a(JSONObject)
// receives a JSON object answer; a failure reaches a(int) with the status code (0 without an
// answer), then a(Throwable) with its cause.
package com.loopj.android.http;

import java.net.URI;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public abstract class f extends JsonHttpResponseHandler implements k {
    public abstract void a(JSONObject response);

    public abstract void a(int statusCode);

    public abstract void a(Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        a(statusCode);
        a(throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode);
        a(throwable);
    }

    @Override
    public boolean a() {
        return getUseSynchronousMode();
    }

    @Override
    public boolean b() {
        return getUsePoolThread();
    }

    @Override
    public void a(URI uri) {
        setRequestURI(uri);
    }

    @Override
    public void a(Header[] headers) {
        setRequestHeaders(headers);
    }
}
