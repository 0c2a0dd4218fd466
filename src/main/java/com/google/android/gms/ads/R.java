package com.google.android.gms.ads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771999;
        public static final int adSizes = 2130772000;
        public static final int adUnitId = 2130772001;
        public static final int imageAspectRatioAdjust = 2130772014;
        public static final int imageAspectRatio = 2130772015;
        public static final int circleCrop = 2130772016;
        public static final int buttonSize = 2130772035;
        public static final int colorScheme = 2130772036;
        public static final int scopeUris = 2130772037;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131099679;
        public static final int common_google_signin_btn_text_dark = 2131099736;
        public static final int common_google_signin_btn_text_dark_default = 2131099680;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099681;
        public static final int common_google_signin_btn_text_dark_focused = 2131099682;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099683;
        public static final int common_google_signin_btn_text_light = 2131099737;
        public static final int common_google_signin_btn_text_light_default = 2131099684;
        public static final int common_google_signin_btn_text_light_disabled = 2131099685;
        public static final int common_google_signin_btn_text_light_focused = 2131099686;
        public static final int common_google_signin_btn_text_light_pressed = 2131099687;
        public static final int common_plus_signin_btn_text_dark = 2131099738;
        public static final int common_plus_signin_btn_text_dark_default = 2131099688;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131099689;
        public static final int common_plus_signin_btn_text_dark_focused = 2131099690;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131099691;
        public static final int common_plus_signin_btn_text_light = 2131099739;
        public static final int common_plus_signin_btn_text_light_default = 2131099692;
        public static final int common_plus_signin_btn_text_light_disabled = 2131099693;
        public static final int common_plus_signin_btn_text_light_focused = 2131099694;
        public static final int common_plus_signin_btn_text_light_pressed = 2131099695;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837577;
        public static final int common_google_signin_btn_icon_dark = 2130837578;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837579;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837580;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837581;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837582;
        public static final int common_google_signin_btn_icon_light = 2130837583;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837584;
        public static final int common_google_signin_btn_icon_light_focused = 2130837585;
        public static final int common_google_signin_btn_icon_light_normal = 2130837586;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837587;
        public static final int common_google_signin_btn_text_dark = 2130837588;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837589;
        public static final int common_google_signin_btn_text_dark_focused = 2130837590;
        public static final int common_google_signin_btn_text_dark_normal = 2130837591;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837592;
        public static final int common_google_signin_btn_text_light = 2130837593;
        public static final int common_google_signin_btn_text_light_disabled = 2130837594;
        public static final int common_google_signin_btn_text_light_focused = 2130837595;
        public static final int common_google_signin_btn_text_light_normal = 2130837596;
        public static final int common_google_signin_btn_text_light_pressed = 2130837597;
        public static final int common_ic_googleplayservices = 2130837598;
        public static final int common_plus_signin_btn_icon_dark = 2130837599;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837600;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837601;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837602;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837603;
        public static final int common_plus_signin_btn_icon_light = 2130837604;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837605;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837606;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837607;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837608;
        public static final int common_plus_signin_btn_text_dark = 2130837609;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837610;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837611;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837612;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837613;
        public static final int common_plus_signin_btn_text_light = 2130837614;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837615;
        public static final int common_plus_signin_btn_text_light_focused = 2130837616;
        public static final int common_plus_signin_btn_text_light_normal = 2130837617;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837618;
    }

    public static final class id {
        public static final int adjust_height = 2131230742;
        public static final int adjust_width = 2131230743;
        public static final int auto = 2131230752;
        public static final int dark = 2131230753;
        public static final int icon_only = 2131230749;
        public static final int light = 2131230754;
        public static final int none = 2131230734;
        public static final int normal = 2131230730;
        public static final int standard = 2131230750;
        public static final int wide = 2131230751;
        public static final int wrap_content = 2131230757;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296259;
    }

    public static final class layout {
    }

    public static final class raw {
    }

    public static final class dimen {
    }

    public static final class string {
        public static final int accept = 2131361808;
        public static final int auth_google_play_services_client_facebook_display_name = 2131361813;
        public static final int auth_google_play_services_client_google_display_name = 2131361814;
        public static final int common_google_play_services_api_unavailable_text = 2131361834;
        public static final int common_google_play_services_enable_button = 2131361835;
        public static final int common_google_play_services_enable_text = 2131361836;
        public static final int common_google_play_services_enable_title = 2131361837;
        public static final int common_google_play_services_install_button = 2131361838;
        public static final int common_google_play_services_install_text_phone = 2131361839;
        public static final int common_google_play_services_install_text_tablet = 2131361840;
        public static final int common_google_play_services_install_title = 2131361841;
        public static final int common_google_play_services_invalid_account_text = 2131361842;
        public static final int common_google_play_services_invalid_account_title = 2131361843;
        public static final int common_google_play_services_network_error_text = 2131361844;
        public static final int common_google_play_services_network_error_title = 2131361845;
        public static final int common_google_play_services_notification_ticker = 2131361846;
        public static final int common_google_play_services_restricted_profile_text = 2131361847;
        public static final int common_google_play_services_restricted_profile_title = 2131361848;
        public static final int common_google_play_services_sign_in_failed_text = 2131361849;
        public static final int common_google_play_services_sign_in_failed_title = 2131361850;
        public static final int common_google_play_services_unknown_issue = 2131361851;
        public static final int common_google_play_services_unsupported_text = 2131361852;
        public static final int common_google_play_services_unsupported_title = 2131361853;
        public static final int common_google_play_services_update_button = 2131361854;
        public static final int common_google_play_services_update_text = 2131361855;
        public static final int common_google_play_services_update_title = 2131361856;
        public static final int common_google_play_services_updating_text = 2131361857;
        public static final int common_google_play_services_updating_title = 2131361858;
        public static final int common_google_play_services_wear_update_text = 2131361859;
        public static final int common_open_on_phone = 2131361860;
        public static final int common_signin_button_text = 2131361861;
        public static final int common_signin_button_text_long = 2131361862;
        public static final int create_calendar_message = 2131361863;
        public static final int create_calendar_title = 2131361864;
        public static final int decline = 2131361865;
        public static final int store_picture_message = 2131361884;
        public static final int store_picture_title = 2131361885;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131427517;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130771999, 2130772000, 2130772001};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130772014, 2130772015, 2130772016};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772035, 2130772036, 2130772037};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
