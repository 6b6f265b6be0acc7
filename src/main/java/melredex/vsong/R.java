package melredex.vsong;

public final class R {
    private R() {}

    public static final class array {
        public static final int cat_array = 2130903040;
        public static final int font_size = 2130903041;
        public static final int lang_array = 2130903042;
        public static final int listArray = 2130903043;
        public static final int sel_list = 2130903044;

        private array() {}
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int chocolate_gray_color = 2131099697;
        public static final int colorAccent = 2131099698;
        public static final int colorPrimary = 2131099699;
        public static final int colorPrimaryDark = 2131099700;
        public static final int color_black_trans = 2131099701;
        public static final int color_cart_item = 2131099702;
        public static final int color_transparent = 2131099703;
        public static final int color_white_trans = 2131099704;
        public static final int darkorange = 2131099706;
        public static final int gray = 2131099755;
        public static final int hometextcolor = 2131099760;
        public static final int langback = 2131099763;
        public static final int langtextcolor = 2131099764;
        public static final int light_green = 2131099765;
        public static final int songtext = 2131100324;
        public static final int splashtext = 2131100325;
        public static final int statusbarcolor = 2131100326;
        public static final int theme_green = 2131100337;
        public static final int theme_red = 2131100338;
        public static final int titlebarcolor = 2131100341;
        public static final int toolbar_text_color = 2131100342;
        public static final int trans_color = 2131100345;
        public static final int transparent = 2131100347;
        public static final int white = 2131100349;

        private color() {}
    }

    public static final class drawable {
        public static final int allsongs = 2131230840;
        public static final int authors = 2131230841;
        public static final int background_cart = 2131230844;
        public static final int baseline_pause_circle_24 = 2131230845;
        public static final int baseline_play_circle_24 = 2131230846;
        public static final int baseline_stop_circle_24 = 2131230847;
        public static final int button1 = 2131230857;
        public static final int button2 = 2131230858;
        public static final int button3 = 2131230859;
        public static final int button4 = 2131230860;
        public static final int cancel = 2131230861;
        public static final int catbackground = 2131230862;
        public static final int circle_outline = 2131230863;
        public static final int circle_shape = 2131230864;
        public static final int clear_text_button = 2131230865;
        public static final int dailyartis = 2131230866;
        public static final int dot1 = 2131230874;
        public static final int dot2 = 2131230875;
        public static final int down_arrow = 2131230876;
        public static final int edit_box_border = 2131230877;
        public static final int edit_text_background = 2131230878;
        public static final int homelogo = 2131230883;
        public static final int ic_launcher_background = 2131230888;
        public static final int ic_launcher_foreground = 2131230889;
        public static final int krishna_trans = 2131230900;
        public static final int krishna_unblur_image = 2131230901;
        public static final int left = 2131230902;
        public static final int left_arrow = 2131230903;
        public static final int mail = 2131230915;
        public static final int menu_category_background = 2131230926;
        public static final int mybutton = 2131230964;
        public static final int mybutton1 = 2131230965;
        public static final int mybutton_selected = 2131230966;
        public static final int newsetting = 2131230968;
        public static final int pranamcircle = 2131230981;
        public static final int radio = 2131230982;
        public static final int radio_button = 2131230983;
        public static final int right_arrow = 2131230985;
        public static final int search = 2131230986;
        public static final int serial = 2131230987;
        public static final int settings = 2131230988;
        public static final int songbooklogo = 2131230989;
        public static final int spinner_background = 2131230990;
        public static final int splash_new = 2131230991;
        public static final int splash_screen_new = 2131230992;
        public static final int switch_line = 2131230995;
        public static final int switchthumb = 2131230996;
        public static final int temp_splash = 2131230997;
        public static final int ten = 2131230998;
        public static final int tranparentdark = 2131231002;

        private drawable() {}
    }

    public static final class id {
        public static final int aarti = 2131296285;
        public static final int adt = 2131296344;
        public static final int adt1 = 2131296345;
        public static final int allsong = 2131296350;
        public static final int author = 2131296359;
        public static final int authorname = 2131296360;
        public static final int authors = 2131296361;
        public static final int backimg = 2131296366;
        public static final int backlightcontrol = 2131296367;
        public static final int card = 2131296385;
        public static final int catSpinner = 2131296387;
        public static final int cc1 = 2131296388;
        public static final int cc2 = 2131296389;
        public static final int frame_container = 2131296490;
        public static final int fullsong = 2131296493;
        public static final int gotoindex = 2131296497;
        public static final int gotoprevious = 2131296498;
        public static final int ibb1 = 2131296510;
        public static final int ibb11 = 2131296511;
        public static final int ibb2 = 2131296512;
        public static final int ibb22 = 2131296513;
        public static final int image = 2131296519;
        public static final int img1 = 2131296520;
        public static final int img2 = 2131296521;
        public static final int img4 = 2131296522;
        public static final int img5 = 2131296523;
        public static final int img6 = 2131296524;
        public static final int imgLogo = 2131296525;
        public static final int langSpinner = 2131296541;
        public static final int linear1 = 2131296549;
        public static final int linear2 = 2131296550;
        public static final int linear3 = 2131296551;
        public static final int linearlay = 2131296552;
        public static final int linearscreen1 = 2131296553;
        public static final int list = 2131296554;
        public static final int ll1 = 2131296557;
        public static final int ll2 = 2131296558;
        public static final int lnt = 2131296559;
        public static final int lnt1 = 2131296560;
        public static final int lnt2 = 2131296561;
        public static final int mail = 2131296564;
        public static final int mantraLayout = 2131296565;
        public static final int menu_cart = 2131296594;
        public static final int menu_group = 2131296595;
        public static final int menu_group_set = 2131296596;
        public static final int message = 2131296597;
        public static final int my_toolbar = 2131296632;
        public static final int network_search = 2131296640;
        public static final int openmail = 2131296656;
        public static final int pagenext = 2131296662;
        public static final int playBtn = 2131296674;
        public static final int pranammantra = 2131296678;
        public static final int primary = 2131296680;
        public static final int progress = 2131296681;
        public static final int recycler = 2131296691;
        public static final int rel = 2131296692;
        public static final int relativescreen2 = 2131296693;
        public static final int rellay = 2131296694;
        public static final int rl1 = 2131296700;
        public static final int sanskritLayout = 2131296705;
        public static final int savechanges = 2131296708;
        public static final int sc1 = 2131296710;
        public static final int searchview = 2131296742;
        public static final int settings = 2131296747;
        public static final int settingscreen = 2131296748;
        public static final int songname = 2131296763;
        public static final int tap = 2131296805;
        public static final int temple = 2131296806;
        public static final int textcontrol = 2131296817;
        public static final int tx1 = 2131296841;
        public static final int tx33 = 2131296842;
        public static final int tx333 = 2131296843;
        public static final int txt1 = 2131296844;
        public static final int txt2 = 2131296845;
        public static final int txt4 = 2131296846;
        public static final int txt5 = 2131296847;
        public static final int txt7 = 2131296848;
        public static final int view1 = 2131296855;
        public static final int view2 = 2131296856;
        public static final int viewPager = 2131296857;
        public static final int zoomll = 2131296880;

        private id() {}
    }

    public static final class layout {
        public static final int activity_index_page = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int activity_splash = 2131492894;
        public static final int activity_start = 2131492895;
        public static final int author_row = 2131492897;
        public static final int frag_first = 2131492914;
        public static final int fragment_blank = 2131492915;
        public static final int fragment_category = 2131492916;
        public static final int fragment_home_page = 2131492917;
        public static final int fragment_index_page = 2131492918;
        public static final int fragment_language = 2131492919;
        public static final int fragment_list_songs = 2131492920;
        public static final int fragment_settings = 2131492921;
        public static final int fragment_song_detail = 2131492922;
        public static final int fragment_splash = 2131492923;
        public static final int layout_progress_bar = 2131492925;
        public static final int songs_row = 2131492995;
        public static final int spinner_style = 2131492996;
        public static final int spinner_style_other = 2131492997;

        private layout() {}
    }

    public static final class menu {
        public static final int main_menu = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static final int app_icon = 2131689472;
        public static final int ic_launcher = 2131689473;
        public static final int ic_launcher_round = 2131689474;
        public static final int iskconnewicon = 2131689475;
        public static final int orangelogo = 2131689476;
        public static final int orangelogochange = 2131689477;
        public static final int orangelogonew = 2131689478;
        public static final int serial = 2131689479;

        private mipmap() {}
    }

    public static final class raw {
        public static final int author = 2131820544;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131886109;
        public static final int appbar_scrolling_view_behavior = 2131886110;
        public static final int bhasha = 2131886111;
        public static final int blue = 2131886112;
        public static final int fullsong = 2131886132;
        public static final int fullsongEng = 2131886133;
        public static final int fullsongHindi = 2131886134;
        public static final int hello_blank_fragment = 2131886135;
        public static final int hindi = 2131886137;
        public static final int hindipranam = 2131886138;
        public static final int hinditext = 2131886139;
        public static final int hinditextonsplash = 2131886140;
        public static final int red = 2131886243;
        public static final int sanskrit_songs = 2131886244;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131951625;
        public static final int AppThemeFullScreen = 2131951626;
        public static final int MyMenu = 2131951922;
        public static final int SCBSwitch = 2131951954;
        public static final int SwitchCompatTheme = 2131952056;
        public static final int spinnerTheme = 2131952770;
        public static final int style_dialog_fragment_menu_category = 2131952771;
        public static final int toolbar_style = 2131952772;

        private style() {}
    }

    public static final class xml {
        public static final int file_paths = 2132082688;
        public static final int network_security_configuration = 2132082689;

        private xml() {}
    }
}
