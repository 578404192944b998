/*
 * Robolectric tests of the tracking service, which run on a fake clock and a shadow GPS provider.
 * They feed it simulated fixes, check its location request rates, and use a StubServer to check
 * that locations queued while offline are flushed and streamed. setUp has to run before start,
 * because the service reads the granted permissions, the identity and the server URL that it
 * saves. fix moves the fake clock forward and delivers a location, so the timing in the eco-mode
 * test adds up from those steps.
 */
package com.milera.familytracker;

import static com.milera.familytracker.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.milera.familytracker") // the app reads the fake clock
public class TrackingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Config config = new Config(app);
    private ShadowLocationManager locations;
    /**
     * Each fix adds 0.01, so the first fix is at -6.19, then -6.18, and so on.
     */
    private double latitude = -6.2;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        config.setMemberName("Ibu");
        config.setMemberId("ibu");
        config.setFamilyPin(StubServer.PIN);
        // The port is free but no server is started yet, so early fixes have to be queued offline.
        config.setServerUrl("http://127.0.0.1:" + StubServer.freePort());
    }

    private ServiceController<TrackingService> start() {
        return command(Robolectric.buildService(TrackingService.class).create(), TrackingService.ACTION_START);
    }

    private static ServiceController<TrackingService> command(ServiceController<TrackingService> service, String action) {
        // Sends the action as a start command with flags 0 and start id 1.
        return service.withIntent(new Intent(action)).startCommand(0, 1);
    }

    /** A fix 0.01° further north, 10 s after the last one, moving at the given speed. */
    private void fix(float speedMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        latitude += 0.01;
        loc.setLatitude(latitude);
        loc.setLongitude(106.8);
        loc.setAccuracy(8f);
        loc.setSpeed(speedMs);
        // The fix is stamped with the fake clock's elapsed time, which matches the 10 s advance
        // just made.
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(loc);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LocationRequest gpsRequest() {
        List<LocationRequest> requests = locations.getLocationRequests(LocationManager.GPS_PROVIDER);
        // Exactly one GPS request must exist, so a change of rate has to replace the old request
        // rather than add a second one.
        assertEquals(1, requests.size());
        return requests.get(0);
    }

    private void assertRate(long intervalMs, float distanceM) {
        assertEquals(intervalMs, gpsRequest().getIntervalMillis());
        assertEquals(distanceM, gpsRequest().getMinUpdateDistanceMeters(), 0f);
    }

    @Test
    public void tracksQueuesOfflineAndStreamsToTheServer() throws Exception {
        ServiceController<TrackingService> service = start();
        assertTrue(shadowOf(service.get()).getLastForegroundNotification() != null);
        // Two still fixes arrive while the server is down, so both are held in the database queue.
        fix(0f);
        fix(0f);
        assertEquals(2, new LocationDbHelper(app).dequeueBatch(50).size());

        // The port is taken from the text after the last colon of the saved URL, so the server
        // starts where the service is already trying to connect.
        try (StubServer server = new StubServer(Integer.parseInt(config.getServerUrl().replaceAll(".*:", "")))) {
            // Once connected, the two queued fixes are sent in order and the queue is emptied.
            await(() -> server.events("location_stream").length() == 2);
            JSONObject register = server.events("client_register").getJSONObject(0);
            assertEquals("ibu", register.getString("memberId"));
            assertEquals(StubServer.PIN, register.getString("pin"));
            JSONArray queued = server.events("location_stream");
            assertEquals(-6.19, queued.getJSONObject(0).getDouble("latitude"), 1e-9);
            assertEquals(-6.18, queued.getJSONObject(1).getDouble("latitude"), 1e-9);
            assertTrue(new LocationDbHelper(app).dequeueBatch(50).isEmpty());

            fix(1.5f);
            await(() -> server.events("location_stream").length() == 3);
            JSONObject live = server.events("location_stream").getJSONObject(2);
            assertEquals(-6.17, live.getDouble("latitude"), 1e-9);
            // 1.5 m/s times 3.6 gives 5.4 km/h, and the accuracy of 8 m is sent as a whole number.
            assertEquals(5.4, live.getDouble("speed"), 1e-9);
            assertEquals(8, live.getInt("accuracy"));
            assertEquals("Satelit Presisi", live.getString("gpsPrecision"));
            assertTrue(live.getBoolean("isMoving"));
            for (String key : new String[]{"pin", "memberId", "name", "longitude", "battery", "isCharging",
                    "networkType", "ecoMode", "timestamp"}) {
                assertTrue(key, live.has(key));
            }

            // Stopping clears the saved tracking flag, leaves the foreground, removes the GPS
            // request, stops the service and releases its wake lock.
            command(service, TrackingService.ACTION_STOP);
            assertFalse(config.isTracking());
            assertTrue(shadowOf(service.get()).isForegroundStopped());
            assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }

    @Test
    public void ecoModeSlowsDownWhenStillAndSpeedsUpWhenMoving() {
        config.setEcoModeEnabled(true);
        ServiceController<TrackingService> service = start();
        // Eco mode starts at the fast rate, 2500 ms and 2 m.
        assertRate(2500, 2f);
        fix(5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // A still fix 60 s after the moving one keeps the fast rate.
        fix(0f);
        assertRate(2500, 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Another still fix 70 s later drops the rate to 40000 ms and 15 m.
        fix(0f);
        assertRate(40000, 15f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // A moving fix brings back the fast rate right away.
        fix(5f);
        assertRate(2500, 2f);

        config.setEcoModeEnabled(false);
        // With eco mode off, UPDATE_MODE sets 2500 ms with no minimum distance, and five still
        // minutes do not slow it down.
        command(service, TrackingService.ACTION_UPDATE_MODE);
        assertRate(2500, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        fix(0f);
        assertRate(2500, 0f);
    }

    @Test
    public void obeysTheDashboardForThisMemberOnly() throws Exception {
        try (StubServer server = new StubServer(Integer.parseInt(config.getServerUrl().replaceAll(".*:", "")))) {
            start();
            await(() -> server.events("client_register").length() == 1);

            // A ring and a mode change addressed to another member are ignored. A ring for "IBU"
            // still matches the id "ibu".
            server.post("/api/ring", new JSONObject().put("targetMemberId", "ayah").put("senderName", "Ibu"));
            server.post("/api/mode", new JSONObject().put("memberId", "ayah").put("ecoMode", true));
            server.post("/api/ring", new JSONObject().put("targetMemberId", "IBU").put("senderName", "Ayah"));
            Intent[] alarm = new Intent[1];
            await(() -> (alarm[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(AlarmActivity.class.getName(), alarm[0].getComponent().getClassName());
            assertEquals("Ayah", alarm[0].getStringExtra("senderName"));
            // Only one alarm screen is started, and the mode change meant for the other member did
            // not turn eco mode on.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(config.isEcoModeEnabled());

            // An empty memberId applies the mode to every member, including this one.
            server.post("/api/mode", new JSONObject().put("memberId", "").put("ecoMode", true));
            await(config::isEcoModeEnabled);
            // The name "Ibu" also matches this member. The change shows a toast and restores the
            // realtime rate.
            server.post("/api/mode", new JSONObject().put("memberId", "Ibu").put("ecoMode", false));
            await(() -> "⚡ Mode pelacakan diubah dari Web: Selalu Realtime (2s)".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(config.isEcoModeEnabled());
            assertRate(2500, 0f);
        }
    }
}
