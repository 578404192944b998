package com.milera.familytracker;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;

import org.json.JSONObject;

/**
 * Full-screen alarm that wakes the device, shows over the lock screen, and plays the alarm tone at
 * maximum volume with looping vibration until it is dismissed.
 */
public class AlarmActivity extends Activity {

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private Config config;
    private String memberId;
    private int previousAlarmVolume = -1;
    private boolean dismissReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nyalakan layar dan lewati kunci layar secara paksa
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // From API 27 these activity methods take the place of the window flags below. The
            // null callback means the result of the keyguard dismissal is never observed.
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                km.requestDismissKeyguard(this, null);
            }
        } else {
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            );
        }

        setContentView(R.layout.activity_alarm);

        config = new Config(this);
        // A memberId passed in the intent takes precedence. The stored member id is only the
        // fallback.
        memberId = getIntent().getStringExtra("memberId");
        if (memberId == null) {
            memberId = config.getMemberId();
        }

        String senderName = getIntent().getStringExtra("senderName");
        if (senderName == null) {
            senderName = "Dashboard Keluarga";
        }

        TextView tvTitle = findViewById(R.id.tvAlarmTitle);
        TextView tvDesc = findViewById(R.id.tvAlarmDesc);
        Button btnDismiss = findViewById(R.id.btnDismissAlarm);

        tvTitle.setText("🚨 PANGGILAN DARURAT!");
        tvDesc.setText("Perangkat ini sedang dideringkan oleh " + senderName + ".");

        // Aksi tombol matikan alarm
        btnDismiss.setOnClickListener(v -> dismissAlarm());

        // Mulai memutar suara alarm bengkreng di Android bawaan (alarm / ringtone default)
        startLoudAlarm();
    }

    private void startLoudAlarm() {
        try {
            // Set System Alarm Volume ke maksimal
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                // Flags 0 change the level without showing the volume UI. This sets the
                // device-wide alarm stream, not just this player, so dismissAlarm restores the
                // level kept here.
                previousAlarmVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
                am.setStreamVolume(AudioManager.STREAM_ALARM, maxVol, 0);
            }

            // Ambil URI Nada Alarm standar / Ringtone Default
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, alarmUri);
            
            // Atur sebagai stream alarm agar tidak terpengaruh volume media
            AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
            // Audio attributes have to be set before prepare(), so this call must stay above it.
            mediaPlayer.setAudioAttributes(aa);
            
            // Ulang suara tanpa henti (loop)
            mediaPlayer.setLooping(true);
            // Synchronous prepare blocks the UI thread while the tone loads.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A missing tone or one that fails to prepare leaves no sound, but the vibration below
            // still runs.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // Pemicu getaran perangkat (vibrator) infinite
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // Values are alternating wait/vibrate times in ms: 0 wait, 800 on, 300 off, 800
                // on, 300 off, so each cycle is 2.2 s. Repeat index 0 restarts at the beginning,
                // so it runs until cancel().
                long[] pattern = {0, 800, 300, 800, 300}; // Getar lama-pendek berulang
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
                } else {
                    vibrator.vibrate(pattern, 0);
                }
            }
        } catch (Exception e) {
            // Abaikan jika gagal
        }
    }

    /**
     * Also reached from onDestroy, so it can run twice. Nulling mediaPlayer makes the second run
     * skip the player, and the dismissal is reported and the screen closed only once, never when
     * a configuration change such as a rotation recreates it.
     */
    private void dismissAlarm() {
        // Hentikan pemutar suara
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {}
            mediaPlayer = null;
        }

        // Hentikan getaran
        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (Exception e) {}
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null && previousAlarmVolume >= 0) {
            am.setStreamVolume(AudioManager.STREAM_ALARM, previousAlarmVolume, 0);
            previousAlarmVolume = -1;
        }
        if (dismissReported || isChangingConfigurations()) return;
        dismissReported = true;

        // Beritahu server bahwa alarm sudah dimatikan
        try {
            // A new socket is opened for each dismissal. It emits once on connect and then
            // disconnects. If it never connects, nothing is sent and there is no retry.
            URI uri = URI.create(config.getServerUrl());
            IO.Options opts = new IO.Options();
            opts.reconnection = false;
            Socket socket = IO.socket(uri, opts);
            socket.on(Socket.EVENT_CONNECT, args -> {
                try {
                    JSONObject data = new JSONObject();
                    data.put("memberId", memberId);
                    socket.emit("alarm_dismissed", data);
                    socket.disconnect();
                } catch(Exception e) {}
            });
            socket.connect();
        } catch(Exception e) {}

        finish();
    }

    @Override
    protected void onDestroy() {
        // Covers the activity being destroyed without the button being pressed.
        dismissAlarm(); // Membersihkan resource media
        super.onDestroy();
    }
}
