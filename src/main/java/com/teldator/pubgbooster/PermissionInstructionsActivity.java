/*
 * Shows usage-access instructions and, on continue, opens the system Usage Access settings screen
 * and finishes, so back from settings returns to the screen that opened these instructions.
 */
package com.teldator.pubgbooster;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import b.b.k.n;

public class PermissionInstructionsActivity extends n {

    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_instructions);
        // Only API 26 exactly leaves the orientation unlocked; every other level is fixed to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //Allow automatic screen rotation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        continueButton = findViewById(R.id.contin);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open usage access settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
    }
}
