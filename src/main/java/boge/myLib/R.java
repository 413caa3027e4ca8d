package boge.myLib;

public final class R
{
    public static final class attr {
    }
    public static final class drawable {
        public static final int boge_development_100 = 2130837504;
        public static final int boge_development_110 = 2130837505;
        public static final int boge_development_120 = 2130837506;
        public static final int boge_development_130 = 2130837507;
        public static final int boge_development_140 = 2130837508;
        public static final int boge_development_150 = 2130837509;
        public static final int boge_development_160 = 2130837510;
        public static final int boge_development_30 = 2130837511;
        public static final int boge_development_40 = 2130837512;
        public static final int boge_development_50 = 2130837513;
        public static final int boge_development_60 = 2130837514;
        public static final int boge_development_70 = 2130837515;
        public static final int boge_development_80 = 2130837516;
        public static final int boge_development_90 = 2130837517;
        public static final int folder_closed = 2130837518;
        public static final int folder_open = 2130837519;
        public static final int icon = 2130837520;
        public static final int main = 2130837521;
        public static final int menu_button = 2130837522;
        public static final int menu_button_clicked = 2130837523;
        public static final int node = 2130837524;
        public static final int slider = 2130837525;
        public static final int sliding_message_blue = 2130837526;
        public static final int sliding_message_green = 2130837527;
        public static final int sliding_message_red = 2130837528;
        public static final int sliding_message_white = 2130837529;
        public static final int sliding_message_yellow = 2130837530;
        public static final int tab_activated_bottom = 2130837531;
        public static final int tab_activated_left = 2130837532;
        public static final int tab_activated_right = 2130837533;
        public static final int tab_activated_top = 2130837534;
        public static final int tab_deactivated_bottom = 2130837535;
        public static final int tab_deactivated_left = 2130837536;
        public static final int tab_deactivated_right = 2130837537;
        public static final int tab_deactivated_top = 2130837538;
    }
    public static final class string {
        public static final int app_name = 2130968577;
        public static final int hello = 2130968576;
    }
    public static final class id {
        public static final int next_event = 2131099649;
        public static final int refresh = 2131099648;
    }
    public static final class layout {
        public static final int main = 2130903040;
    }
    public static final class menu {
        public static final int menu = 2131034112;
    }
}
