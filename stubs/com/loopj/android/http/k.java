// Stand-in for android-async-http's ResponseHandlerInterface under its shortened name.
package com.loopj.android.http;

import java.net.URI;

import cz.msebera.android.httpclient.Header;

public interface k extends ResponseHandlerInterface {
    /** getUseSynchronousMode */
    boolean a();

    /** getUsePoolThread */
    boolean b();

    /** setRequestURI */
    void a(URI uri);

    /** setRequestHeaders */
    void a(Header[] headers);
}
