// Stand-in for 7moor's KfStartHelper: there is no customer-service service to reach, so no chat opens.
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;

public class KfStartHelper {
    public KfStartHelper(Activity activity) {
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Log.i("KfStartHelper", "no customer-service chat in this build (user " + userId + ")");
    }
}
