/* Stand-in for the DU ad network's more-games screen: a plain activity. */
package com.duapps.ad.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreGamesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("More games");
        setContentView(text);
    }
}
