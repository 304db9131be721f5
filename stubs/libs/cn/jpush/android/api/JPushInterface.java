// Stand-in for JPush's client JPushInterface, which Maven Central doesn't serve: this build has no
// push service, so init only lets the caller go on.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Does nothing: no push service is connected. */
    public static void init(Context context) {
    }
}
