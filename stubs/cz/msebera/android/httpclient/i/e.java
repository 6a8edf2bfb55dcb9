// Stand-in for httpclient's HttpContext under its shortened name: a synchronized context over the
// async client's own.
package cz.msebera.android.httpclient.i;

import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.protocol.SyncBasicHttpContext;

public class e extends SyncBasicHttpContext {
    public e(HttpContext parent) {
        super(parent);
    }
}
