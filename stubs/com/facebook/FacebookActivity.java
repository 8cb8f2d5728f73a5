/*
 * Stand-in for the Facebook SDK's login screen. No Facebook service can be reached here, so it
 * ends at once with an error; closed without a result, the login is cancelled.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_ERROR = "error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "no Facebook service can be reached"));
        finish();
    }
}
