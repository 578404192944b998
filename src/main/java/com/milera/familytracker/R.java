package com.milera.familytracker;

public final class R {
    private R() {}

    public static final class color {
        public static int accent_cyan = 2131034137;
        public static int bg_dark = 2131034146;
        public static int card_dark = 2131034155;
        public static int card_stroke = 2131034156;
        public static int danger_rose = 2131034161;
        public static int emerald_dark = 2131034204;
        public static int emerald_glow = 2131034205;
        public static int primary_emerald = 2131034867;
        public static int text_light = 2131034886;
        public static int text_muted = 2131034887;
        public static int warning_amber = 2131034890;
        public static int white = 2131034891;

        private color() {}
    }

    public static final class drawable {
        public static int bg_button_start = 2131165305;
        public static int bg_button_stop = 2131165306;
        public static int bg_card = 2131165307;
        public static int ic_launcher_background = 2131165325;
        public static int ic_launcher_foreground = 2131165326;

        private drawable() {}
    }

    public static final class id {
        public static int btnDismissAlarm = 2131230818;
        public static int btnMasterTracking = 2131230819;
        public static int btnOpenWeb = 2131230820;
        public static int btnSos = 2131230821;
        public static int btnTestAlarm = 2131230822;
        public static int chipAdik = 2131230838;
        public static int chipAyah = 2131230839;
        public static int chipIbu = 2131230840;
        public static int chipKakak = 2131230841;
        public static int etMemberName = 2131230907;
        public static int fabRefreshMap = 2131230911;
        public static int layoutBottomNav = 2131230961;
        public static int layoutMapTab = 2131230962;
        public static int layoutTrackerTab = 2131230963;
        public static int progressBarMap = 2131231085;
        public static int switchAlwaysRealtime = 2131231160;
        public static int tabBtnMap = 2131231161;
        public static int tabBtnTracker = 2131231162;
        public static int tabIconMap = 2131231163;
        public static int tabIconTracker = 2131231164;
        public static int tabTextMap = 2131231166;
        public static int tabTextTracker = 2131231167;
        public static int tvAlarmDesc = 2131231213;
        public static int tvAlarmTitle = 2131231214;
        public static int tvBattery = 2131231215;
        public static int tvCoords = 2131231216;
        public static int tvModeDesc = 2131231217;
        public static int tvModeTitle = 2131231218;
        public static int tvNetwork = 2131231219;
        public static int tvPowerMode = 2131231220;
        public static int tvSpeed = 2131231221;
        public static int tvStatusBadge = 2131231222;
        public static int webViewMap = 2131231237;

        private id() {}
    }

    public static final class layout {
        public static int activity_alarm = 2131427356;
        public static int activity_main = 2131427357;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int default_family_pin = 2131689512;
        public static int default_server_url = 2131689513;
        public static int tracking_notification_desc = 2131689634;
        public static int tracking_notification_title = 2131689635;

        private string() {}
    }

    public static final class style {
        public static int Theme_SigerFamily = 2131755633;

        private style() {}
    }
}
