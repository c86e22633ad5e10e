// Plain stand-in for the Unity Ads SDK's full-screen ad: a screen with a close button.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public final class AdScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button close = new Button(this);
        close.setText("Close ad");
        close.setOnClickListener(v -> finish());
        setContentView(close);
    }
}
