// Stand-in for httpclient's DefaultHttpClient under its shortened name: the client that the
// async client stand-in runs its requests on.
package cz.msebera.android.httpclient.impl.client;

public class k {
    public final AbstractHttpClient client;

    public k(AbstractHttpClient client) {
        this.client = client;
    }
}
