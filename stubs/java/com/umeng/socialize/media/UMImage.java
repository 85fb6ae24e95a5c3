// Stand-in for the Umeng share SDK's UMImage (not served by any registry): the system chooser gets text only, so the image is not kept or fetched.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
