// Stand-in for Universal Image Loader's QueueProcessingType under the shortened name, as an index:
// a is FIFO.
package com.a.a.b.a;

public final class g {
    public static final int a = 0;
}
