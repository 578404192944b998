package com.milera.familytracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTrackerScreenFromSavedSettings() {
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.setMemberName("Ibu");
        config.setEcoModeEnabled(true);
        config.setTracking(true);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Ibu", ((EditText) activity.findViewById(R.id.etMemberName)).getText().toString());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchAlwaysRealtime)).isChecked());
        assertEquals("🌱 Smart Eco Mode (Hemat Baterai)", text(activity, R.id.tvModeTitle));
        assertEquals("🛑  HENTIKAN PELACAKAN", text(activity, R.id.btnMasterTracking));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTrackerTab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMapTab).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS},
                shadow.getLastRequestedPermission().requestedPermissions);
        Intent battery = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.milera.familytracker", battery.getDataString());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
