package boge.astronomy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int boge_development_100=0x7f020000;
        public static final int boge_development_110=0x7f020001;
        public static final int boge_development_120=0x7f020002;
        public static final int boge_development_130=0x7f020003;
        public static final int boge_development_140=0x7f020004;
        public static final int boge_development_150=0x7f020005;
        public static final int boge_development_160=0x7f020006;
        public static final int boge_development_30=0x7f020007;
        public static final int boge_development_40=0x7f020008;
        public static final int boge_development_50=0x7f020009;
        public static final int boge_development_60=0x7f02000a;
        public static final int boge_development_70=0x7f02000b;
        public static final int boge_development_80=0x7f02000c;
        public static final int boge_development_90=0x7f02000d;
        public static final int folder_closed=0x7f02000e;
        public static final int folder_open=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int main=0x7f020011;
        public static final int menu_button=0x7f020012;
        public static final int menu_button_clicked=0x7f020013;
        public static final int node=0x7f020014;
        public static final int slider=0x7f020015;
        public static final int sliding_message_blue=0x7f020016;
        public static final int sliding_message_green=0x7f020017;
        public static final int sliding_message_red=0x7f020018;
        public static final int sliding_message_white=0x7f020019;
        public static final int sliding_message_yellow=0x7f02001a;
        public static final int tab_activated_bottom=0x7f02001b;
        public static final int tab_activated_left=0x7f02001c;
        public static final int tab_activated_right=0x7f02001d;
        public static final int tab_activated_top=0x7f02001e;
        public static final int tab_deactivated_bottom=0x7f02001f;
        public static final int tab_deactivated_left=0x7f020020;
        public static final int tab_deactivated_right=0x7f020021;
        public static final int tab_deactivated_top=0x7f020022;
    }
    public static final class id {
        public static final int next_event=0x7f060001;
        public static final int refresh=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int menu=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
