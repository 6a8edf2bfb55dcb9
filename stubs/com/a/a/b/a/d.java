// Stand-in for Universal Image Loader's ImageScaleType constants under the shortened name: a is NONE.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {
    public static final ImageScaleType a = ImageScaleType.NONE;
}
