// Stand-in for Umeng social's WBShareCallBackActivity, which Maven Central doesn't serve: the
// callback screen a Weibo share returns to. This build shares nothing, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
