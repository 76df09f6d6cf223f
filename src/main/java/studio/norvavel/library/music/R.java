package studio.norvavel.library.music;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int setup_label_sound = 2131821082;
        public static int menu_sound = 2131820969;
        public static int setup_label_music = 2131821081;
        public static int label_play_music_none = 2131820725;
        public static int label_play_music_default = 2131820717;
        public static int label_play_music_default12 = 2131820718;
        public static int label_play_music_default13 = 2131820719;
        public static int label_play_music_default2 = 2131820720;
        public static int label_play_music_default3 = 2131820721;
        public static int label_play_music_default4 = 2131820722;
        public static int label_play_music_default5 = 2131820723;
        public static int label_play_music_happy_random = 2131820724;
        public static int label_play_music_random = 2131820726;
        public static int title_change_music = 2131821089;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int music_off = 2131231001;
        public static int music_on = 2131231004;
        public static int music_on_press = 2131231006;
        public static int music_on_button = 2131231005;
        public static int music_off_press = 2131231003;
        public static int music_off_button = 2131231002;
        public static int menu_music = 2131230979;
    }

    public static final class raw {
        private raw() {
        }

        public static int first_steps = 2131755013;
        public static int get_outside = 2131755014;
        public static int wedding_invitation = 2131755019;
        public static int cataclysmic_molten_core = 2131755010;
        public static int chinese_new_year = 2131755011;
        public static int spring_in_my_step = 2131755016;
        public static int switch_option = 2131755018;
        public static int switch_activity = 2131755017;
        public static int button_click = 2131755008;
        public static int refresh_blackout_harp1 = 2131755015;
        public static int xmas = 2131755020;
    }
}
