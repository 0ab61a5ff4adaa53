/*
 * Robolectric tests for the usage-access gate: each test sets the usage-stats app-op for the test
 * process, starts PermissionActivity or PermissionInstructionsActivity, and then checks which
 * activity or intent was started next and whether the screen finished.
 */
package com.teldator.pubgbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Sets the GET_USAGE_STATS app-op for this process's uid and the app's package through the
     * Robolectric shadow, so any code reading that op sees the given mode; StartApp calls it too,
     * which is why it is static and package-visible.
     */
    static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), mode);
    }

    @Test
    public void withoutAccessTheGateStaysAndGuides() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // setupActivity runs create, start and resume, so the gate has already made its decision
        // when the assertions run.
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        assertTrue(!activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Accept pressed before the checkbox is ticked shows the error and starts nothing.
        activity.acceptButton.performClick();
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Ticking the checkbox hides the error, and the click itself starts the instructions
        // screen, since the queue was empty just before.
        activity.permissionCheckBox.performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(PermissionInstructionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The handler is called directly with a null view, as a layout onClick would call it, and
        // must still open a VIEW intent.
        activity.gotPrivacyPolicy(null);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    }

    @Test
    public void withAccessTheGateGoesOnToMain() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        // With access allowed, the gate forwards to MainActivity during setup and finishes itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueOpensUsageAccessSettings() {
        // No usage-access mode is set for this test.
        PermissionInstructionsActivity activity = Robolectric.setupActivity(PermissionInstructionsActivity.class);
        activity.continueButton.performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
