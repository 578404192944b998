/*
 * Robolectric tests for the alarm screen. The first test takes the ringing intent from
 * MainActivity's test-alarm button and runs AlarmActivity against a local StubServer. It checks
 * that the alarm tone plays and the phone vibrates, that dismissing stops both and closes the
 * screen, and that the dismissal reaches the server exactly once, even after a recreate and a
 * destroy. The second test checks that the alarm still vibrates when the tone cannot be loaded.
 */
package com.milera.familytracker;

import static com.milera.familytracker.StubServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void testAlarmRingsUntilDismissedAndTellsTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Config config = new Config(app);
        config.setMemberId("ibu");
        int port = StubServer.freePort();
        config.setServerUrl("http://127.0.0.1:" + port);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity starts the battery-optimisation settings screen during setup, so that
        // intent has to be consumed first. Otherwise the next read would return it instead of the
        // alarm intent.
        shadowOf(main).getNextStartedActivity(); // the battery-optimisation request
        main.findViewById(R.id.btnTestAlarm).performClick();
        Intent ring = shadowOf(main).getNextStartedActivity();

        // The keyguard is locked before the alarm screen is built, so the screen is tested as it
        // would appear over a locked device.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Gives the shadow player media info for the default alarm URI, with a length of 3000 ms
        // and no preparation delay, so the player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Records the player the activity creates, since the test has no other way to reach it. A
        // one-element array is used so the lambda can write to it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

        try (StubServer server = new StubServer(port)) {
            ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class, ring).setup();
            // The single dismissal report asserted at the end also proves that this recreate sent
            // no extra report.
            controller.recreate(); // a rotation rings on and reports nothing
            AlarmActivity alarm = controller.get();
            assertEquals("Perangkat ini sedang dideringkan oleh Uji Coba Alarm Mandiri.", MainActivityTest.text(alarm, R.id.tvAlarmDesc));
            AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
            // The alarm stream must have been raised to its maximum volume.
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
            ShadowMediaPlayer shadowPlayer = shadowOf(player[0]);
            assertEquals(tone, shadowPlayer.getSourceUri());
            assertEquals(AudioAttributes.USAGE_ALARM, shadowPlayer.getAudioAttributes().getUsage());
            assertTrue(player[0].isLooping());
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer.getState());
            ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
            assertTrue(vibrator.isVibrating());
            // The pattern waits 0 ms, then vibrates 800, pauses 300, vibrates 800 and pauses 300.
            // A repeat index of 0 loops the whole pattern until it is cancelled.
            assertArrayEquals(new long[]{0, 800, 300, 800, 300}, vibrator.getPattern());
            assertEquals(0, vibrator.getRepeat());

            alarm.findViewById(R.id.btnDismissAlarm).performClick();
            // END means the player was released, not just paused.
            assertEquals(ShadowMediaPlayer.State.END, shadowPlayer.getState());
            assertFalse(vibrator.isVibrating());
            assertTrue(alarm.isFinishing());
            // The report is sent off the main thread, so await keeps idling the looper until the
            // server has recorded it.
            await(() -> server.events("alarm_dismissed").length() > 0);
            assertEquals("ibu", server.events("alarm_dismissed").getJSONObject(0).getString("memberId"));
            controller.destroy();
            // Waits a second after destroy, so that any late second report would already be
            // recorded when the count is checked.
            Thread.sleep(1000);
            assertEquals(1, server.events("alarm_dismissed").length());
        }
    }

    @Test
    public void vibratesWhenTheAlarmToneFails() {
        Application app = RuntimeEnvironment.getApplication();
        Uri tone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Makes loading the default alarm tone throw an IOException, so only the vibration path is
        // left.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, tone), new IOException("no tone"));
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Robolectric.buildActivity(AlarmActivity.class).setup();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
