/*
 * Tracks the latest battery temperature, health and level from battery-changed broadcasts. It
 * re-broadcasts them as string extras on a custom batteryValue intent. The public fields keep the
 * last values between broadcasts, so code holding the receiver can also read them directly.
 */
package app.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
    
    public int batteryTemp = 0;
    public int batteryHealth = 1;
    public String healthText = "Unknown";
    public int batteryLevel = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored and leaves the fields unchanged.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            
            // The platform reports tenths of a degree Celsius; integer division truncates, so 345
            // becomes 34.
            batteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1);
            // The raw level, not divided by the battery scale extra.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            Intent batteryIntent = new Intent("batteryValue");
            batteryIntent.putExtra("temp_value", batteryTemp + "");
            batteryIntent.putExtra("level_value", batteryLevel + "");

            
            // A code outside the listed cases leaves healthText at its previous value.
            switch (batteryHealth) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthText = "Cold";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthText = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthText = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthText = "Over Heat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthText = "Over Voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthText = "Unspecified Failure";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    healthText = "Unknown";
                    break;
            }
            
            batteryIntent.putExtra("health_value", healthText + "");
            context.sendBroadcast(batteryIntent);
        }

    }
}
