// Stand-in for the Umeng share SDK's UMShareAPI (not served by any registry): shares go through the system chooser, so no platform result comes back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** No platform activity is started, so there is no result to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
