// Stand-in for android-async-http's RequestHandle under its shortened name.
package com.loopj.android.http;

public class j extends RequestHandle {
    public j(b request) {
        super(request);
    }
}
