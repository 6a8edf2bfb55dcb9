// Stand-in for android-async-http's AsyncHttpRequest under its shortened name.
package com.loopj.android.http;

public class b extends AsyncHttpRequest {
    public b(cz.msebera.android.httpclient.impl.client.k client, cz.msebera.android.httpclient.i.e context,
             e request, k responseHandler) {
        super(client.client, context, request, responseHandler);
    }
}
