/*
 * Robolectric tests of the main screen. Each test saves settings through a Config on the same
 * application, opens MainActivity, then drives its views and reads the results back from the
 * views, the saved Config, toasts and started intents. Together they cover identity entry,
 * starting and stopping the tracking service, permission requests, the live status shown from
 * broadcasts, the eco-mode switch, the map WebView's origin checks and back navigation, and SOS
 * replies from a local StubServer.
 */
package com.milera.familytracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.milera.familytracker.StubServer.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTrackerScreenFromSavedSettings() {
        // Settings are saved before the activity exists, which shows that the screen reads them at
        // launch.
        config.setMemberName("Ibu");
        config.setEcoModeEnabled(true);
        config.setTracking(true);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("Ibu", ((EditText) activity.findViewById(R.id.etMemberName)).getText().toString());
        // When eco mode is enabled, the always-realtime switch starts unchecked.
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switchAlwaysRealtime)).isChecked());
        assertEquals("🌱 Smart Eco Mode (Hemat Baterai)", text(activity, R.id.tvModeTitle));
        assertEquals("🛑  HENTIKAN PELACAKAN", text(activity, R.id.btnMasterTracking));
        assertEquals(R.drawable.bg_button_stop,
                shadowOf(activity.findViewById(R.id.btnMasterTracking).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTrackerTab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMapTab).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        // No permissions are granted in this test, so launch asks for both location permissions
        // and notifications together.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS},
                shadow.getLastRequestedPermission().requestedPermissions);
        Intent battery = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The battery request targets this app through a package: data URI.
        assertEquals("package:com.milera.familytracker", battery.getDataString());
    }

    /**
     * These fields sit after the first test but are still set up before every test. Config is
     * built on the same application as the activity, so reads here see what the activity saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Config config = new Config(app);

    /**
     * Permissions are granted before setup, so that onCreate already sees them.
     */
    private MainActivity open(String... granted) {
        shadowOf(app).grantPermissions(granted);
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void typedNameSetsMemberAndBlankKeepsIt() {
        EditText name = open().findViewById(R.id.etMemberName);
        // Typing saves the name at once and derives the member id from it. For example, "Budi
        // Santoso!" gives "budisantoso": lower case, with the space and the '!' dropped.
        name.setText("Budi Santoso!");
        assertEquals("Budi Santoso!", config.getMemberName());
        assertEquals("budisantoso", config.getMemberId());
        // Input that is only whitespace is ignored, so the previous name and id remain.
        name.setText("   ");
        assertEquals("Budi Santoso!", config.getMemberName());
        assertEquals("budisantoso", config.getMemberId());
    }

    @Test
    public void profileChipSetsIdentity() {
        open().findViewById(R.id.chipKakak).performClick();
        assertEquals("Kakak", config.getMemberName());
        assertEquals("kakak", config.getMemberId());
        assertEquals("Identitas diubah: Kakak", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void masterButtonStartsAndStopsTheService() {
        // Both location permissions are granted, so the click starts the service instead of asking
        // for permissions.
        MainActivity activity = open(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.findViewById(R.id.btnMasterTracking).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TrackingService.ACTION_START, start.getAction());
        assertEquals(TrackingService.class.getName(), start.getComponent().getClassName());
        assertEquals("🛑  HENTIKAN PELACAKAN", text(activity, R.id.btnMasterTracking));
        assertEquals("Pelacakan aktif di latar belakang!", ShadowToast.getTextOfLatestToast());
        // Points the service at a port where nothing is expected to listen, so starting it does
        // not depend on a real server.
        config.setServerUrl("http://127.0.0.1:1");
        // No name is saved in this test, so the notification title shows the default member, Ayah.
        TrackingService service = Robolectric.buildService(TrackingService.class, start).create().startCommand(0, 1).get();
        assertEquals("📍 SigerFamily: Ayah", shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));

        activity.findViewById(R.id.btnMasterTracking).performClick();
        assertEquals(TrackingService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
        assertEquals("▶  MULAI PELACAKAN (AKTIFKAN)", text(activity, R.id.btnMasterTracking));
    }

    @Test
    public void masterButtonWithoutPermissionAsksAgain() {
        MainActivity activity = open();
        // Only fine location is granted, so the click asks again for just the permissions that are
        // still missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.findViewById(R.id.btnMasterTracking).performClick();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("▶  MULAI PELACAKAN (AKTIFKAN)", text(activity, R.id.btnMasterTracking));
    }

    /**
     * Sends a status broadcast with fixed battery, network and location values and the given
     * flags. It then idles the main looper so the receiver has updated the views before anything
     * is asserted.
     */
    private void status(MainActivity activity, boolean tracking, boolean connected, boolean still, float speed) {
        activity.sendBroadcast(new Intent(TrackingService.BROADCAST_STATUS).setPackage(app.getPackageName())
                .putExtra("isTracking", tracking).putExtra("isSocketConnected", connected)
                .putExtra("isStationary", still).putExtra("battery", 76).putExtra("isCharging", true)
                .putExtra("networkType", "WiFi").putExtra("latitude", -6.2).putExtra("longitude", 106.8166667)
                .putExtra("accuracy", 12.6f).putExtra("speed", speed));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusBroadcastShowsLiveStatus() {
        config.setEcoModeEnabled(true);
        MainActivity activity = open();
        // A stationary status shows 0 km/h even though 0.8 is sent. Coordinates are rounded to
        // five decimals, and the accuracy of 12.6 m is rounded to 13.
        status(activity, false, false, true, 0.8f);
        assertEquals("Standby", text(activity, R.id.tvStatusBadge));
        assertEquals("🛑 0 km/h (Diam)", text(activity, R.id.tvSpeed));
        assertEquals("-6.20000, 106.81667 (±13m)", text(activity, R.id.tvCoords));
        assertEquals("🔋 76% ⚡", text(activity, R.id.tvBattery));
        assertEquals("📶 Sinyal: WiFi", text(activity, R.id.tvNetwork));
        assertEquals("💤 Eco Mode (Hemat Daya 80%)", text(activity, R.id.tvPowerMode));
        // Tracking and connected shows Realtime. 3.0 km/h is labelled as walking, and eco mode
        // while moving is labelled High-Rate.
        status(activity, true, true, false, 3.0f);
        assertEquals("🟢 Realtime", text(activity, R.id.tvStatusBadge));
        assertEquals("🚶 3.0 km/h (Jalan Kaki)", text(activity, R.id.tvSpeed));
        assertEquals("🟢 High-Rate (Update Cepat 2s)", text(activity, R.id.tvPowerMode));
        config.setEcoModeEnabled(false);
        // Eco mode is switched off after the screen opened. The broadcast then re-reads the
        // setting, so both the power-mode text and the switch follow it. Tracking without a
        // connection shows Offline.
        status(activity, true, false, true, 42.5f);
        assertEquals("🟡 Offline (Menyimpan)", text(activity, R.id.tvStatusBadge));
        assertEquals("🚗 42.5 km/h (Bergerak)", text(activity, R.id.tvSpeed));
        assertEquals("🟢 Realtime Non-Stop (Update 2s)", text(activity, R.id.tvPowerMode));
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switchAlwaysRealtime)).isChecked());
    }

    @Test
    public void realtimeSwitchSavesEcoModeAndTellsTheService() {
        MainActivity activity = open();
        assertEquals("⚡ Selalu Realtime (Non-Stop 2s)", text(activity, R.id.tvModeTitle));
        ((SwitchCompat) activity.findViewById(R.id.switchAlwaysRealtime)).setChecked(false);
        assertTrue(config.isEcoModeEnabled());
        assertEquals("🌱 Smart Eco Mode (Hemat Baterai)", text(activity, R.id.tvModeTitle));
        assertEquals("💤 Eco Mode (Hemat Daya)", text(activity, R.id.tvPowerMode));
        assertEquals(TrackingService.ACTION_UPDATE_MODE, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void mapTabLoadsServerPageAndGuardsItsOrigin() {
        config.setServerUrl("http://localhost");
        // The space in the PIN is encoded as '+' in the query string.
        config.setFamilyPin("12 34");
        MainActivity activity = open();
        WebView web = activity.findViewById(R.id.webViewMap);
        ShadowWebView shadowWeb = shadowOf(web);
        activity.findViewById(R.id.tabBtnMap).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMapTab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutTrackerTab).getVisibility());
        assertEquals(activity.getColor(R.color.accent_cyan), ((TextView) activity.findViewById(R.id.tabTextMap)).getCurrentTextColor());
        assertEquals("http://localhost/?pin=12+34", shadowWeb.getLastLoadedUrl());

        activity.findViewById(R.id.tabBtnTracker).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTrackerTab).getVisibility());
        config.setFamilyPin("5678");
        // Reopening the map from the tracker tab keeps the page it already loaded, even though the
        // PIN has changed. Only the refresh button rebuilds the URL with the current PIN.
        activity.findViewById(R.id.btnOpenWeb).performClick();
        assertEquals("http://localhost/?pin=12+34", shadowWeb.getLastLoadedUrl());
        activity.findViewById(R.id.fabRefreshMap).performClick();
        assertEquals("http://localhost/?pin=5678", shadowWeb.getLastLoadedUrl());

        boolean[] granted = new boolean[1];
        // Each of these origins differs from the configured server in scheme, port or host. For
        // each one, no script may be injected and the geolocation prompt must be denied.
        for (String other : new String[]{"https://localhost/", "http://localhost:8080/", "http://example.org/"}) {
            shadowWeb.getWebViewClient().onPageFinished(web, other);
            shadowWeb.getWebChromeClient().onGeolocationPermissionsShowPrompt(other, (o, allow, keep) -> granted[0] = allow);
            assertNull(shadowWeb.getLastEvaluatedJavascript());
            assertFalse(granted[0]);
        }
        // Host case is ignored and the explicit port 80 matches the default http port. The
        // injected script stores the current PIN in localStorage, and geolocation is granted.
        shadowWeb.getWebViewClient().onPageFinished(web, "http://LOCALHOST:80/peta");
        shadowWeb.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost", (o, allow, keep) -> granted[0] = allow);
        assertTrue(shadowWeb.getLastEvaluatedJavascript().contains("localStorage.setItem('siger_family_pin', \"5678\")"));
        assertTrue(granted[0]);

        // Back first goes back in the web history. With no history left it returns from the map to
        // the tracker tab, and only a further back finishes the activity.
        shadowWeb.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowWeb.getGoBackInvocations());
        shadowWeb.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTrackerTab).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sosReportsTheServersAnswer() throws Exception {
        int port = StubServer.freePort();
        config.setServerUrl("http://127.0.0.1:" + port);
        config.setMemberId("ibu");
        View sos = open().findViewById(R.id.btnSos);
        // No server is listening yet, so the request fails and the toast shows an error.
        sos.performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error: "));
        try (StubServer server = new StubServer(port)) {
            // With the server's PIN the SOS is accepted. With a wrong PIN the server answers 403,
            // and that status code is shown in the toast.
            config.setFamilyPin(StubServer.PIN);
            sos.performClick();
            await(() -> "🚨 Sinyal SOS terkirim ke dashboard keluarga!".equals(ShadowToast.getTextOfLatestToast()));
            JSONObject request = server.events("emergency").getJSONObject(0);
            assertEquals("ibu", request.getString("memberId"));
            assertEquals("Membutuhkan bantuan darurat segera!", request.getString("message"));
            config.setFamilyPin("0000");
            sos.performClick();
            await(() -> "Gagal mengirim SOS (403)".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * Also used by AlarmActivityTest to read a TextView's text.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
