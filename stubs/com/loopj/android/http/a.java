// Stand-in for android-async-http's AsyncHttpClient under its shortened name: the real client
// (android-async-http 1.4.9) with its parts exposed as the shortened fields.
package com.loopj.android.http;

import java.util.concurrent.ExecutorService;

import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.impl.client.k;

public class a extends AsyncHttpClient {
    /** httpClient */
    public final k b = new k((AbstractHttpClient) getHttpClient());
    /** httpContext */
    public final cz.msebera.android.httpclient.i.e c_3 = new cz.msebera.android.httpclient.i.e(getHttpContext());
    /** threadPool */
    public final ExecutorService d = getThreadPool();
    /** isUrlEncodingEnabled */
    public final boolean e_3 = true;

    /** getUrlWithQueryString, without parameters */
    public static String a(boolean shouldEncodeUrl, String url) {
        return getUrlWithQueryString(shouldEncodeUrl, url, null);
    }
}
