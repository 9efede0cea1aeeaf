package com.selnodor.apstanbluetooth;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int _7f7c7c = 2131099648;
        public static int adColor = 2131099676;
        public static int backgroundColor = 2131099709;
        public static int black = 2131099714;
        public static int cardActive = 2131099729;
        public static int cardStrokeColor = 2131099730;
        public static int darkColor = 2131099746;
        public static int green = 2131099811;
        public static int grey_2 = 2131099812;
        public static int lightBg = 2131099815;
        public static int lightColor = 2131099816;
        public static int onBackgroundColor = 2131100560;
        public static int onPrimaryColor = 2131100561;
        public static int onSecondaryColor = 2131100562;
        public static int orange = 2131100563;
        public static int playInitColor = 2131100564;
        public static int primaryColor = 2131100565;
        public static int primaryLightColor = 2131100566;
        public static int purple_200 = 2131100575;
        public static int purple_500 = 2131100576;
        public static int purple_700 = 2131100577;
        public static int red = 2131100578;
        public static int secondaryColor = 2131100581;
        public static int strokeColor = 2131100586;
        public static int teal_200 = 2131100593;
        public static int teal_700 = 2131100594;
        public static int teel = 2131100595;
        public static int textGray = 2131100596;
        public static int textLightGray = 2131100597;
        public static int white = 2131100617;
        public static int white30 = 2131100618;
        public static int white8 = 2131100619;
        public static int yellow = 2131100620;
    }

    public static final class drawable {
        private drawable() {}

        public static int active_button = 2131230858;
        public static int clip_circle = 2131231004;
        public static int exit_ic = 2131231043;
        public static int flg_ar = 2131231044;
        public static int flg_de = 2131231045;
        public static int flg_en = 2131231046;
        public static int flg_hi = 2131231047;
        public static int flg_pt = 2131231048;
        public static int flg_ru = 2131231049;
        public static int flg_zh = 2131231050;
        public static int gradien_button = 2131231053;
        public static int ic_about_us = 2131231054;
        public static int ic_air_pods = 2131231055;
        public static int ic_back = 2131231057;
        public static int ic_bluetooth = 2131231058;
        public static int ic_bluetooth_strength = 2131231059;
        public static int ic_check_green = 2131231066;
        public static int ic_close = 2131231069;
        public static int ic_crown = 2131231070;
        public static int ic_device = 2131231071;
        public static int ic_device_info = 2131231072;
        public static int ic_diamond = 2131231073;
        public static int ic_done = 2131231074;
        public static int ic_head_phone = 2131231075;
        public static int ic_languages = 2131231077;
        public static int ic_launcher_background = 2131231078;
        public static int ic_launcher_foreground = 2131231079;
        public static int ic_paired_devices = 2131231088;
        public static int ic_populate = 2131231089;
        public static int ic_premium = 2131231090;
        public static int ic_privacy = 2131231091;
        public static int ic_scan_bluetooth = 2131231092;
        public static int ic_settings = 2131231094;
        public static int ic_share = 2131231095;
        public static int ic_splash_ = 2131231096;
        public static int img_eclips = 2131231097;
        public static int img_get_start = 2131231098;
        public static int img_intro_1 = 2131231099;
        public static int img_intro_2 = 2131231100;
        public static int img_intro_3 = 2131231101;
        public static int img_intro_4 = 2131231102;
        public static int img_intro_5 = 2131231103;
        public static int img_permission = 2131231104;
        public static int img_premium_ask = 2131231105;
        public static int inactive_button = 2131231106;
        public static int native_tag = 2131231414;
        public static int screen_bg = 2131231432;
        public static int shaded_bg = 2131231433;
    }

    public static final class font {
        private font() {}

        public static int poppins = 2131296265;
        public static int poppins_black = 2131296266;
        public static int poppins_bold = 2131296267;
        public static int poppins_extrabold = 2131296268;
        public static int poppins_light = 2131296269;
        public static int poppins_medium = 2131296270;
        public static int poppins_semibold = 2131296271;
    }

    public static final class id {
        private id() {}

        public static int ad_advertiser = 2131361863;
        public static int ad_app_icon = 2131361864;
        public static int ad_body = 2131361865;
        public static int ad_call_to_action_new = 2131361866;
        public static int ad_headline = 2131361869;
        public static int ad_image = 2131361870;
        public static int ad_media = 2131361871;
        public static int ad_notification_view = 2131361872;
        public static int ad_stars = 2131361875;
        public static int ad_title = 2131361876;
        public static int btn_cta = 2131361992;
        public static int iv_icon = 2131362211;
        public static int linearLayout3 = 2131362225;
        public static int linearLayout7 = 2131362226;
        public static int media_container = 2131362445;
        public static int media_view = 2131362446;
        public static int rating_bar = 2131362558;
        public static int secondary_container = 2131362603;
        public static int tv_body = 2131362716;
        public static int tv_primary = 2131362717;
        public static int tv_secondary = 2131362718;
        public static int unifiedNativeAdView = 2131362720;
        public static int y_ad_app_icon = 2131362756;
        public static int y_ad_call_to_action_new = 2131362757;
        public static int y_ad_media = 2131362758;
        public static int y_ad_title = 2131362759;
        public static int y_domain = 2131362760;
        public static int y_feedback = 2131362761;
        public static int y_price = 2131362762;
        public static int y_sponsor = 2131362763;
        public static int y_warning = 2131362764;
    }

    public static final class layout {
        private layout() {}

        public static int full_native = 2131558472;
        public static int full_native_shimmer = 2131558473;
        public static int inter_ad_loading_layout = 2131558476;
        public static int large_native = 2131558477;
        public static int large_native_shimmer = 2131558478;
        public static int medium_media_native = 2131558565;
        public static int medium_media_shimmer = 2131558566;
        public static int medium_native = 2131558567;
        public static int medium_shimmer = 2131558568;
        public static int native_banner = 2131558621;
        public static int native_banner_shimmer = 2131558622;
        public static int native_small = 2131558623;
        public static int native_small_shimmer = 2131558624;
        public static int openad_loading_layout = 2131558632;
        public static int yandex_native_ad_layout = 2131558639;
        public static int yandex_shimmer_native_ad_layout = 2131558640;
        public static int yandex_shimmer_small_native_ad_layout = 2131558641;
        public static int yandex_small_native_layout = 2131558642;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;
    }

    public static final class raw {
        private raw() {}

        public static int scan_purple = 2131886091;
    }

    public static final class string {
        private string() {}

        public static int about_us = 2131951643;
        public static int agreement = 2131951648;
        public static int already_subscribe_tap_here_to_restore = 2131951703;
        public static int and = 2131951704;
        public static int app_id = 2131951707;
        public static int app_name = 2131951708;
        public static int app_open = 2131951709;
        public static int app_open_splash = 2131951710;
        public static int asdhnap = 2131951726;
        public static int asdpa = 2131951727;
        public static int aspjd = 2131951728;
        public static int aspod = 2131951729;
        public static int auto_renewable_cancel_any_time = 2131951730;
        public static int banner_pair = 2131951731;
        public static int bluetooth_devices_finder = 2131951732;
        public static int bluetooth_devices_finder_asd = 2131951733;
        public static int bluetooth_scan_banner = 2131951734;
        public static int bluetooth_strength = 2131951735;
        public static int bluetooth_strength_native = 2131951736;
        public static int bluetooth_strength_new = 2131951737;
        public static int buy_now = 2131951744;
        public static int by_proceeding_you_confirm_you_accept_virus_cleaner_s = 2131951745;
        public static int change_language = 2131951756;
        public static int classic = 2131951760;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951764;
        public static int computer = 2131951784;
        public static int connectivity = 2131951785;
        public static int continue_with_ads = 2131951786;
        public static int default_web_client_id = 2131951792;
        public static int device_info = 2131951794;
        public static int discovering = 2131951796;
        public static int done = 2131951800;
        public static int dual = 2131951802;
        public static int dummyText = 2131951803;
        public static int earbud = 2131951821;
        public static int enable = 2131951822;
        public static int excellent = 2131951825;
        public static int fair = 2131951829;
        public static int fast_and_efficient = 2131951833;
        public static int find_all_nearby_turn_on_bluetooth_devices = 2131951836;
        public static int fullIntro_native = 2131951837;
        public static int full_version_now = 2131952182;
        public static int gcm_defaultSenderId = 2131951838;
        public static int get_premium = 2131951839;
        public static int get_the_distance_and_rssi_id_of_your_device_nearby = 2131951840;
        public static int good = 2131951841;
        public static int google_api_key = 2131951842;
        public static int google_app_id = 2131951843;
        public static int google_crash_reporting_api_key = 2131951844;
        public static int google_storage_bucket = 2131951845;
        public static int grant_permission = 2131951846;
        public static int headphones = 2131951849;
        public static int home_native = 2131951851;
        public static int inter_paired_device = 2131951857;
        public static int inters_bluetooth_strength = 2131951858;
        public static int inters_device_info = 2131951859;
        public static int inters_scan_bluetooth = 2131951860;
        public static int intro_native = 2131951861;
        public static int lang_banner = 2131951865;
        public static int lang_native = 2131951866;
        public static int le = 2131951867;
        public static int lets_start = 2131951868;
        public static int lifetime = 2131951869;
        public static int locate_earbuds_bluetooth_devices = 2131951870;
        public static int locationPermissionText = 2131951871;
        public static int mac_address = 2131951953;
        public static int monthly = 2131952031;
        public static int name = 2131952094;
        public static int next = 2131952099;
        public static int noSignal = 2131952101;
        public static int no_more_ads = 2131952102;
        public static int pair = 2131952118;
        public static int paired_devices = 2131952119;
        public static int paspid = 2131952120;
        public static int permission = 2131952126;
        public static int permission_native = 2131952127;
        public static int phone = 2131952128;
        public static int please_enable_bluetooth = 2131952129;
        public static int poor = 2131952130;
        public static int premiumCancel_inter = 2131952131;
        public static int premium_banner = 2131952132;
        public static int premium_text = 2131952133;
        public static int premium_upgrade = 2131952134;
        public static int privacyText = 2131952135;
        public static int privacy_policy = 2131952136;
        public static int project_id = 2131952137;
        public static int scan_and_find = 2131952148;
        public static int scan_bluetooth = 2131952149;
        public static int scan_mode = 2131952150;
        public static int setting_native = 2131952159;
        public static int settings = 2131952160;
        public static int share_app = 2131952161;
        public static int skip = 2131952164;
        public static int splash_inter = 2131952165;
        public static int state = 2131952166;
        public static int subscribe_now = 2131952171;
        public static int tap_to_disable_bluetooth = 2131952175;
        public static int tap_to_enable_bluetooth = 2131952176;
        public static int thank_you_for_installing = 2131952179;
        public static int this_action_may_contains_ads = 2131952180;
        public static int try_adfree_now = 2131952181;
        public static int type = 2131952306;
        public static int unknown = 2131952307;
        public static int unpair = 2131952308;
        public static int uuid_list = 2131952310;
        public static int weekly = 2131952312;
        public static int welcome_to = 2131952313;
        public static int welcome_to_bluetooth_devices_finder = 2131952314;
        public static int y_banner = 2131952315;
        public static int y_inter = 2131952316;
        public static int y_native = 2131952317;
        public static int y_open = 2131952318;
        public static int yearly = 2131952323;
    }

    public static final class style {
        private style() {}

        public static int CustomBottomSheetDialogTheme = 2132017477;
        public static int CustomBottomSheetStyle = 2132017478;
        public static int FullScreenDialog = 2132017498;
        public static int RatingBar = 2132017550;
        public static int RoundMedia = 2132017551;
        public static int RoundRipple = 2132017552;
        public static int RoundTopCorners = 2132017553;
        public static int SquareRipple = 2132017634;
        public static int Theme_ApstanBluetooth = 2132017777;
        public static int myAdTheme = 2132018392;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148226;
    }
}
