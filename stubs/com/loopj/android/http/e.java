// Stand-in for httpclient's HttpGet under a shortened name.
package com.loopj.android.http;

import java.net.URI;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpGet;

public class e extends HttpGet {
    public e(String uri) {
        super(uri);
    }

    /** getURI */
    public URI e() {
        return getURI();
    }

    /** getAllHeaders */
    public Header[] j() {
        return getAllHeaders();
    }
}
