/*
 * Gates entry to MainActivity on usage access. If access is already granted at creation, it
 * forwards at once; otherwise ticking the checkbox opens PermissionInstructionsActivity, and the
 * accept button proceeds only while the box is ticked. onStart and onResume reset the box from
 * AppUtils.hasUsagePermission, so after returning from settings it shows the real grant state.
 */
package com.teldator.pubgbooster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.booster.core.util.apps.AppUtils;
import b.b.k.n;

public class PermissionActivity extends n {

    public Button acceptButton;
    public AppCompatCheckBox permissionCheckBox;
    public TextView errorView;
    public RelativeLayout enableContainer;
    /**
     * Holds this activity so the click listeners can pass it to hasUsagePermission.
     */
    public Context context;

    public void gotPrivacyPolicy(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://sites.google.com/view/sample-privacy-page/home")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        setTheme(R.style.AppTheme_NoActionBar_Boost);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        this.context = this;
        permissionCheckBox = findViewById(R.id.PermissionCheckBox);
        acceptButton = findViewById(R.id.btnAccept);
        errorView = findViewById(R.id.errorMessage);
        enableContainer = findViewById(R.id.enableContainer);

        // finish() does not return from onCreate, so the listeners below are still attached while
        // this activity closes.
        if (AppUtils.hasUsagePermission(this)) {
            //Go to the main activity
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }

        permissionCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unticking only hides the error; it neither revokes access nor opens anything.
                errorView.setVisibility(View.GONE);
                boolean checked = ((AppCompatCheckBox) view).isChecked();
                //don't open instructions activity if already granted
                if (checked && !AppUtils.hasUsagePermission(context)) {
                    Intent i = new Intent(getApplicationContext(), PermissionInstructionsActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                }
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tick that opened the instructions is replaced by the real grant state when
                // this activity resumes, so reaching MainActivity here normally means access was
                // granted.
                boolean checked = permissionCheckBox.isChecked();
                if (checked) {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    //Shake the container and display error message
                    Animation shake_error = AnimationUtils.loadAnimation(PermissionActivity.this, R.anim.shake_error);
                    enableContainer.startAnimation(shake_error);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //sync checkbox with the current permission state
        permissionCheckBox.setChecked(AppUtils.hasUsagePermission(context));
    }

    @Override
    public void onStart() {
        // Repeats the onResume sync; both run on every return to this screen.
        super.onStart();
        permissionCheckBox.setChecked(AppUtils.hasUsagePermission(context));
    }

}
