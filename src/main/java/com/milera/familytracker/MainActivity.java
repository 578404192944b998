/*
 * Runs the main screen of a family location tracker: it shows tracking status pushed by
 * TrackingService, lets the user set the member name, toggle tracking and eco mode, send an SOS
 * and browse the server's web map in a WebView. User actions write settings to Config first and
 * then send intents to TrackingService. The service reports back through statusReceiver, which is
 * registered in onResume and unregistered in onPause, so status only updates while the screen is
 * in the foreground. The isTracking field mirrors what the start/stop button shows and decides
 * which action the next tap sends. The map loads lazily on the first switch to its tab, and the
 * family PIN is handed to the page only when the page's origin matches the configured server.
 */
package com.milera.familytracker;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Used for the foreground location and notification request; the background location request
     * uses this value plus one, and onRequestPermissionsResult does not tell the two apart.
     */
    private static final int PERMISSION_REQ_CODE = 2001;

    private Config config;

    private TextView tvStatusBadge, tvCoords, tvSpeed, tvBattery, tvNetwork, tvPowerMode;
    private EditText etMemberName;
    private MaterialButton btnMasterTracking;
    private SwitchCompat switchAlwaysRealtime;
    private TextView tvModeTitle, tvModeDesc;

    // Tracker & Map Tabs
    private View layoutTrackerTab, layoutMapTab;
    private WebView webViewMap;
    private android.widget.ProgressBar progressBarMap;
    private com.google.android.material.floatingactionbutton.FloatingActionButton fabRefreshMap;
    private View tabBtnTracker, tabBtnMap;
    private TextView tabTextTracker, tabTextMap;
    /**
     * Read by onBackPressed to decide whether Back navigates the map or leaves the activity.
     */
    private int currentTab = 0; // 0 = Tracker, 1 = Map
    /**
     * Makes the first switch to the map tab load the page once; later switches keep whatever page
     * is showing, and only the refresh button reloads it.
     */
    private boolean mapLoadedOnce = false;

    /**
     * Written only through updateTrackingUi; toggleTracking reads it to choose between sending
     * ACTION_STOP and ACTION_START.
     */
    private boolean isTracking = false;

    /**
     * Handles TrackingService.BROADCAST_STATUS; extras that are missing fall back to the defaults
     * below, so a sparse broadcast still repaints every badge.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean active = intent.getBooleanExtra("isTracking", false);
            boolean connected = intent.getBooleanExtra("isSocketConnected", false);
            // Defaults to true, so a broadcast without this extra shows the eco label whenever eco
            // mode is on.
            boolean isStationary = intent.getBooleanExtra("isStationary", true);
            
            int battery = intent.getIntExtra("battery", 100);
            boolean isCharging = intent.getBooleanExtra("isCharging", false);
            String netType = intent.getStringExtra("networkType");

            // Update Service status badge
            updateTrackingUi(active);
            // The badge has three states: Standby when tracking is off, and otherwise Realtime or
            // Offline depending on whether the service reports its socket as connected.
            if (!active) {
                tvStatusBadge.setText("Standby");
                tvStatusBadge.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.text_muted));
            } else {
                if (connected) {
                    tvStatusBadge.setText("🟢 Realtime");
                    tvStatusBadge.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.primary_emerald));
                } else {
                    tvStatusBadge.setText("🟡 Offline (Menyimpan)");
                    tvStatusBadge.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.warning_amber));
                }
            }

            // Sync GPS details if provided
            if (intent.hasExtra("latitude")) {
                double lat = intent.getDoubleExtra("latitude", 0.0);
                double lng = intent.getDoubleExtra("longitude", 0.0);
                float acc = intent.getFloatExtra("accuracy", 10.0f);
                tvCoords.setText(String.format("%.5f, %.5f (±%dm)", lat, lng, Math.round(acc)));
            }
            if (intent.hasExtra("speed")) {
                float speed = intent.getFloatExtra("speed", 0.0f);
                // Speed is shown as received and bucketed by thresholds: 5.0 shows the vehicle
                // label, 2.0 the walking label, and 0.5 shows a fixed "0 km/h".
                if (speed > 3.0f) {
                    tvSpeed.setText(String.format("🚗 %.1f km/h (Bergerak)", speed));
                } else if (speed > 0.8f) {
                    tvSpeed.setText(String.format("🚶 %.1f km/h (Jalan Kaki)", speed));
                } else {
                    tvSpeed.setText("🛑 0 km/h (Diam)");
                }
            }

            // Update battery / network status
            tvBattery.setText(String.format("🔋 %d%% %s", battery, isCharging ? "⚡" : ""));
            tvNetwork.setText(String.format("📶 Sinyal: %s", netType != null ? netType : "-"));

            // Dynamic update of power mode indicator
            if (!config.isEcoModeEnabled()) {
                tvPowerMode.setText("🟢 Realtime Non-Stop (Update 2s)");
                tvPowerMode.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.accent_cyan));
            } else if (isStationary) {
                tvPowerMode.setText("💤 Eco Mode (Hemat Daya 80%)");
                tvPowerMode.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.primary_emerald));
            } else {
                tvPowerMode.setText("🟢 High-Rate (Update Cepat 2s)");
                tvPowerMode.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.accent_cyan));
            }
            
            // Sync switch if changed dynamically
            if (switchAlwaysRealtime != null) {
                boolean shouldBeChecked = !config.isEcoModeEnabled();
                if (switchAlwaysRealtime.isChecked() != shouldBeChecked) {
                    switchAlwaysRealtime.setChecked(shouldBeChecked);
                    updateModeText(shouldBeChecked, tvModeTitle, tvModeDesc);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created before any view setup because the switch, name field and button state below all
        // read their first values from it.
        config = new Config(this);

        // Link Views
        tvStatusBadge = findViewById(R.id.tvStatusBadge);
        tvCoords = findViewById(R.id.tvCoords);
        tvSpeed = findViewById(R.id.tvSpeed);
        tvBattery = findViewById(R.id.tvBattery);
        tvNetwork = findViewById(R.id.tvNetwork);
        tvPowerMode = findViewById(R.id.tvPowerMode);
        etMemberName = findViewById(R.id.etMemberName);
        btnMasterTracking = findViewById(R.id.btnMasterTracking);
        switchAlwaysRealtime = findViewById(R.id.switchAlwaysRealtime);
        tvModeTitle = findViewById(R.id.tvModeTitle);
        tvModeDesc = findViewById(R.id.tvModeDesc);

        // Setup High-Frequency / Eco Mode Switch
        boolean currentIsRealtime = !config.isEcoModeEnabled();
        if (switchAlwaysRealtime != null) {
            // Checked before the listener is attached, so setting the initial state does not write
            // Config or send an intent to the service.
            switchAlwaysRealtime.setChecked(currentIsRealtime);
            updateModeText(currentIsRealtime, tvModeTitle, tvModeDesc);
            
            switchAlwaysRealtime.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // When ON -> EcoMode is OFF
                // When OFF -> EcoMode is ON
                config.setEcoModeEnabled(!isChecked);
                updateModeText(isChecked, tvModeTitle, tvModeDesc);
                
                // Update power mode text badge right away
                if (isChecked) {
                    tvPowerMode.setText("🟢 Realtime Non-Stop (Update 2s)");
                    tvPowerMode.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.accent_cyan));
                } else {
                    tvPowerMode.setText("💤 Eco Mode (Hemat Daya)");
                    tvPowerMode.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.primary_emerald));
                }
                
                // Send updated configuration to service
                Intent updateIntent = new Intent(MainActivity.this, TrackingService.class);
                updateIntent.setAction(TrackingService.ACTION_UPDATE_MODE);
                startService(updateIntent);
            });
        }

        // Set Initial Values
        etMemberName.setText(config.getMemberName());
        etMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int before) {
                // Blank or whitespace-only input is ignored, so Config keeps the last non-empty
                // name. The ID is lowercased and stripped of everything outside a-z, 0-9,
                // underscore and hyphen: "Budi Santoso" becomes "budisantoso", while a name of
                // only symbols gives an empty ID.
                String newName = s.toString().trim();
                if (!newName.isEmpty()) {
                    config.setMemberName(newName);
                    // Update Member ID automatically based on name
                    config.setMemberId(newName.toLowerCase().replaceAll("[^a-z0-9_-]", ""));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Profile Chips Tap selectors
        findViewById(R.id.chipAyah).setOnClickListener(v -> setProfile("Ayah"));
        findViewById(R.id.chipIbu).setOnClickListener(v -> setProfile("Ibu"));
        findViewById(R.id.chipKakak).setOnClickListener(v -> setProfile("Kakak"));
        findViewById(R.id.chipAdik).setOnClickListener(v -> setProfile("Adik"));

        // Master Toggle start/stop
        btnMasterTracking.setOnClickListener(v -> toggleTracking());

        // Preview Alarm button
        findViewById(R.id.btnTestAlarm).setOnClickListener(v -> {
            Intent alarmIntent = new Intent(MainActivity.this, AlarmActivity.class);
            alarmIntent.putExtra("senderName", "Uji Coba Alarm Mandiri");
            alarmIntent.putExtra("memberId", config.getMemberId());
            startActivity(alarmIntent);
        });

        // SOS button
        findViewById(R.id.btnSos).setOnClickListener(v -> {
            sendSosAlert();
        });

        // Tab Binding
        findViewById(R.id.btnOpenWeb).setOnClickListener(v -> {
            switchTab(1);
        });

        // Link Views Tab
        layoutTrackerTab = findViewById(R.id.layoutTrackerTab);
        layoutMapTab = findViewById(R.id.layoutMapTab);
        webViewMap = findViewById(R.id.webViewMap);
        progressBarMap = findViewById(R.id.progressBarMap);
        fabRefreshMap = findViewById(R.id.fabRefreshMap);

        tabBtnTracker = findViewById(R.id.tabBtnTracker);
        tabBtnMap = findViewById(R.id.tabBtnMap);
        tabTextTracker = findViewById(R.id.tabTextTracker);
        tabTextMap = findViewById(R.id.tabTextMap);

        // Tab Clicks
        if (tabBtnTracker != null) {
            tabBtnTracker.setOnClickListener(v -> switchTab(0));
        }
        if (tabBtnMap != null) {
            tabBtnMap.setOnClickListener(v -> switchTab(1));
        }
        
        if (fabRefreshMap != null) {
            fabRefreshMap.setOnClickListener(v -> reloadMap());
        }

        // Inisialisasi Web View Peta
        initMapWebView();


        // Permissions
        checkAndRequestPermissions();

        // Check Battery Saver Exemption (Ignore Battery Optimization)
        checkBatteryOptimization();

        // Set initial UI state based on saved preference
        updateTrackingUi(config.isTracking());
    }

    /**
     * Does nothing if either view is missing; callers pass the realtime state, which is the
     * inverse of the eco flag.
     */
    private void updateModeText(boolean isRealtime, TextView titleTv, TextView descTv) {
        if (titleTv == null || descTv == null) return;
        if (isRealtime) {
            titleTv.setText("⚡ Selalu Realtime (Non-Stop 2s)");
            titleTv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.accent_cyan));
            descTv.setText("GPS update terus-menerus tiap 2 detik tanpa jeda hemat daya");
        } else {
            titleTv.setText("🌱 Smart Eco Mode (Hemat Baterai)");
            titleTv.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.primary_emerald));
            descTv.setText("GPS melambat saat HP diam untuk menghemat daya baterai");
        }
    }

    /**
     * setText triggers the name watcher, which already stores the name and an ID; the explicit
     * writes that follow store the plain lowercase ID, so "Kakak" gives "kakak".
     */
    private void setProfile(String name) {
        etMemberName.setText(name);
        config.setMemberName(name);
        config.setMemberId(name.toLowerCase());
        Toast.makeText(this, "Identitas diubah: " + name, Toast.LENGTH_SHORT).show();
    }

    /**
     * Without both fine and coarse location it only requests them and returns, so the user has to
     * tap again after granting. On Android O and newer the start intent goes through
     * startForegroundService.
     */
    private void toggleTracking() {
        if (!hasRequiredPermissions()) {
            checkAndRequestPermissions();
            return;
        }

        if (isTracking) {
            // Stop tracking
            Intent stopIntent = new Intent(this, TrackingService.class);
            stopIntent.setAction(TrackingService.ACTION_STOP);
            startService(stopIntent);
            // The UI switches right away without waiting for the service; a later broadcast or
            // onResume resyncs it.
            updateTrackingUi(false);
            Toast.makeText(this, "Pelacakan dinonaktifkan", Toast.LENGTH_SHORT).show();
        } else {
            // Start tracking
            Intent startIntent = new Intent(this, TrackingService.class);
            startIntent.setAction(TrackingService.ACTION_START);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(startIntent);
            } else {
                startService(startIntent);
            }
            updateTrackingUi(true);
            Toast.makeText(this, "Pelacakan aktif di latar belakang!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single place that sets isTracking, so the button text, its background and the next toggle
     * action always agree.
     */
    private void updateTrackingUi(boolean active) {
        this.isTracking = active;
        if (active) {
            btnMasterTracking.setText("🛑  HENTIKAN PELACAKAN");
            btnMasterTracking.setBackgroundResource(R.drawable.bg_button_stop);
        } else {
            btnMasterTracking.setText("▶  MULAI PELACAKAN (AKTIFKAN)");
            btnMasterTracking.setBackgroundResource(R.drawable.bg_button_start);
        }
    }

    /**
     * The POST runs on a new thread because network calls are not allowed on the main thread, and
     * results return through runOnUiThread. Only HTTP 200 counts as success; a 201 or 500 shows
     * the failure toast with that code. A connect timeout of 6000 ms is set; any exception,
     * including JSON or I/O errors, shows its message instead.
     */
    private void sendSosAlert() {
        Toast.makeText(this, "Mengirim sinyal darurat SOS...", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            try {
                java.net.URL url = new java.net.URL(config.getServerUrl() + "/api/emergency");
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setDoOutput(true);
                conn.setConnectTimeout(6000);

                org.json.JSONObject payload = new org.json.JSONObject();
                payload.put("pin", config.getFamilyPin());
                payload.put("memberId", config.getMemberId());
                payload.put("message", "Membutuhkan bantuan darurat segera!");

                // Assigned exactly once inside the try so the UI lambda can capture it; disconnect
                // runs in finally even if writing or reading the response throws.
                int code;
                try {
                    try (java.io.OutputStream os = conn.getOutputStream()) {
                        os.write(payload.toString().getBytes("UTF-8"));
                        os.flush();
                    }

                    code = conn.getResponseCode();
                } finally {
                    conn.disconnect();
                }
                runOnUiThread(() -> {
                    if (code == 200) {
                        Toast.makeText(this, "🚨 Sinyal SOS terkirim ke dashboard keluarga!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Gagal mengirim SOS (" + code + ")", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Tracking needs both foreground location permissions; background location and notifications
     * are not checked here.
     */
    private boolean hasRequiredPermissions() {
        boolean fineLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        boolean coarseLoc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        return fineLoc && coarseLoc;
    }

    /**
     * Collects only the permissions still missing. If any are missing, the background location
     * request waits until onRequestPermissionsResult; if none are, it is asked for at once, since
     * background location must be requested separately once foreground location is held.
     */
    private void checkAndRequestPermissions() {
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
        }

        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), PERMISSION_REQ_CODE);
        } else {
            checkBackgroundLocationPermission();
        }
    }

    /**
     * Only applies on Android Q and newer, where background location is a separate permission.
     */
    private void checkBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, PERMISSION_REQ_CODE + 1);
            }
        }
    }

    /**
     * Opens the system prompt to exempt this package from battery optimization whenever it is not
     * exempt yet; if no activity handles the intent, the exception is swallowed and startup
     * continues.
     */
    private void checkBatteryOptimization() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } catch (Exception e) {
                // Ignore if system component is missing
            }
        }
    }

    /**
     * The request code is ignored; after any permission result, if foreground location is now
     * held, the background location check runs again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasRequiredPermissions()) {
            checkBackgroundLocationPermission();
        }
    }

    /**
     * Registered on each resume and paired with the unregister in onPause. On Android 13 and
     * newer, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(TrackingService.BROADCAST_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, filter);
        }
        
        // Sync button state with saved settings
        updateTrackingUi(config.isTracking());
    }

    /**
     * JavaScript and DOM storage are enabled because the map page keeps the PIN in localStorage,
     * and zoom controls are turned off at the WebView level.
     */
    private void initMapWebView() {
        if (webViewMap == null) return;

        WebSettings settings = webViewMap.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Compatibility mode lets the page load some insecure subresources even when the page
        // itself is HTTPS.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Izinkan akses lokasi dari Web View secara otomatis
        webViewMap.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
                // Geolocation is granted only to the configured server's origin, and the final
                // false means the decision is not remembered, so the prompt is handled again on
                // the next request.
                callback.invoke(origin, isServerOrigin(origin), false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Shown while loading and hidden at 100, matching the show and hide in the page
                // start and finish callbacks below.
                if (progressBarMap != null) {
                    if (newProgress < 100) {
                        progressBarMap.setVisibility(View.VISIBLE);
                    } else {
                        progressBarMap.setVisibility(View.GONE);
                    }
                }
            }
        });

        webViewMap.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (progressBarMap != null) {
                    progressBarMap.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBarMap != null) {
                    progressBarMap.setVisibility(View.GONE);
                }
                
                // Injeksi PIN keluarga ke localStorage halaman peta
                try {
                    String pin = config.getFamilyPin();
                    if (pin != null && !pin.isEmpty() && isServerOrigin(url)) {
                        String script = "try { localStorage.setItem('siger_family_pin', " + org.json.JSONObject.quote(pin) + "); } catch(e){}";
                        view.evaluateJavascript(script, null);
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
        });
    }

    private boolean isServerOrigin(String url) {
        if (url == null) return false;
        android.net.Uri target = android.net.Uri.parse(url);
        android.net.Uri server = android.net.Uri.parse(config.getServerUrl());
        String scheme = target.getScheme();
        String host = target.getHost();
        if (scheme == null || host == null) return false;
        return scheme.equalsIgnoreCase(server.getScheme())
                && host.equalsIgnoreCase(server.getHost())
                && effectivePort(target) == effectivePort(server);
    }

    /**
     * Uri.getPort returns -1 when no port is written; https then maps to 443 and every other
     * scheme to 80.
     */
    private int effectivePort(android.net.Uri uri) {
        int port = uri.getPort();
        if (port != -1) return port;
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    /**
     * Only the tab layouts and label styles change; the tracker tab's views and the WebView keep
     * their state while hidden.
     */
    private void switchTab(int tabIndex) {
        currentTab = tabIndex;
        if (tabIndex == 0) {
            if (layoutTrackerTab != null) layoutTrackerTab.setVisibility(View.VISIBLE);
            if (layoutMapTab != null) layoutMapTab.setVisibility(View.GONE);
            
            if (tabTextTracker != null) {
                tabTextTracker.setTextColor(ContextCompat.getColor(this, R.color.primary_emerald));
                tabTextTracker.setTypeface(null, android.graphics.Typeface.BOLD);
            }
            if (tabTextMap != null) {
                tabTextMap.setTextColor(ContextCompat.getColor(this, R.color.text_muted));
                tabTextMap.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
        } else {
            if (layoutTrackerTab != null) layoutTrackerTab.setVisibility(View.GONE);
            if (layoutMapTab != null) layoutMapTab.setVisibility(View.VISIBLE);
            
            if (tabTextMap != null) {
                tabTextMap.setTextColor(ContextCompat.getColor(this, R.color.accent_cyan));
                tabTextMap.setTypeface(null, android.graphics.Typeface.BOLD);
            }
            if (tabTextTracker != null) {
                tabTextTracker.setTextColor(ContextCompat.getColor(this, R.color.text_muted));
                tabTextTracker.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
            
            // Load map for the first time
            if (!mapLoadedOnce) {
                reloadMap();
                mapLoadedOnce = true;
            }
        }
    }

    /**
     * The PIN is form-encoded into the query, so "12 34" becomes "pin=12+34". If encoding throws,
     * the bare server URL is loaded instead. With an empty or null PIN the map loads without the
     * query.
     */
    private void reloadMap() {
        if (webViewMap == null) return;
        try {
            String url = config.getServerUrl();
            String pin = config.getFamilyPin();
            if (pin != null && !pin.isEmpty()) {
                // Tambahkan argumen pin
                url = url + "/?pin=" + java.net.URLEncoder.encode(pin, "UTF-8");
            }
            webViewMap.loadUrl(url);
        } catch (Exception e) {
            webViewMap.loadUrl(config.getServerUrl());
        }
    }

    /**
     * On the map tab, Back first steps through the WebView's history, then returns to the tracker
     * tab; only on the tracker tab does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentTab == 1) {
            if (webViewMap != null && webViewMap.canGoBack()) {
                webViewMap.goBack();
            } else {
                switchTab(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The WebView is destroyed before the activity finishes tearing down so it does not outlive
     * its window.
     */
    @Override
    protected void onDestroy() {
        if (webViewMap != null) {
            webViewMap.destroy();
        }
        super.onDestroy();
    }

    /**
     * Pairs with the registration in onResume; the exception is swallowed so a pause without a
     * prior registration does not crash.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            // Ignore if not registered
        }
    }
}
