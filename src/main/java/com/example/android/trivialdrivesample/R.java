package com.example.android.trivialdrivesample;

public final class R {
    public static final class drawable {
        public static final int buy_gas = 0x7f02004a;
        public static final int drive = 0x7f02006d;
        public static final int free = 0x7f02007a;
        public static final int gas0 = 0x7f02007c;
        public static final int gas1 = 0x7f02007d;
        public static final int gas2 = 0x7f02007e;
        public static final int gas3 = 0x7f02007f;
        public static final int gas4 = 0x7f020080;
        public static final int gas_inf = 0x7f020081;
        public static final int ic_action_search = 0x7f020085;
        public static final int ic_launcher = 0x7f020086;
        public static final int infinite_gas = 0x7f020099;
        public static final int premium = 0x7f0200a8;
        public static final int title = 0x7f0200b9;
        public static final int upgrade_app = 0x7f0200c9;
        public static final int wait = 0x7f0200ca;
    }

    public static final class id {
        public static final int menu_settings = 0x7f0901bc;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030000;
    }

    public static final class menu {
        public static final int activity_main = 0x7f0b0000;
    }

    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int hello_world = 0x7f050001;
        public static final int menu_settings = 0x7f050002;
        public static final int title_activity_main = 0x7f050003;
    }

    public static final class style {
        public static final int AppTheme = 0x7f060000;
    }
}
