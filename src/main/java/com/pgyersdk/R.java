package com.pgyersdk;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968616;
        public static final int coordinatorLayoutStyle = 2130968736;
        public static final int font = 2130968805;
        public static final int fontProviderAuthority = 2130968807;
        public static final int fontProviderCerts = 2130968808;
        public static final int fontProviderFetchStrategy = 2130968809;
        public static final int fontProviderFetchTimeout = 2130968810;
        public static final int fontProviderPackage = 2130968811;
        public static final int fontProviderQuery = 2130968812;
        public static final int fontStyle = 2130968813;
        public static final int fontWeight = 2130968814;
        public static final int keylines = 2130968849;
        public static final int layout_anchor = 2130968875;
        public static final int layout_anchorGravity = 2130968876;
        public static final int layout_behavior = 2130968877;
        public static final int layout_dodgeInsetEdges = 2130968924;
        public static final int layout_insetEdge = 2130968934;
        public static final int layout_keyline = 2130968935;
        public static final int statusBarBackground = 2130969095;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099841;
        public static final int notification_icon_bg_color = 2131099842;
        public static final int notification_material_background_media_default_color = 2131099843;
        public static final int primary_text_default_material_dark = 2131099858;
        public static final int ripple_material_light = 2131099864;
        public static final int secondary_text_default_material_dark = 2131099866;
        public static final int secondary_text_default_material_light = 2131099867;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165270;
        public static final int compat_button_inset_vertical_material = 2131165271;
        public static final int compat_button_padding_horizontal_material = 2131165272;
        public static final int compat_button_padding_vertical_material = 2131165273;
        public static final int compat_control_corner_material = 2131165274;
        public static final int notification_action_icon_size = 2131166003;
        public static final int notification_action_text_size = 2131166004;
        public static final int notification_big_circle_margin = 2131166005;
        public static final int notification_content_margin_start = 2131166006;
        public static final int notification_large_icon_height = 2131166007;
        public static final int notification_large_icon_width = 2131166008;
        public static final int notification_main_column_padding_top = 2131166009;
        public static final int notification_media_narrow_margin = 2131166010;
        public static final int notification_right_icon_size = 2131166011;
        public static final int notification_right_side_padding_top = 2131166012;
        public static final int notification_small_icon_background_padding = 2131166013;
        public static final int notification_small_icon_size_as_large = 2131166014;
        public static final int notification_subtext_size = 2131166015;
        public static final int notification_top_pad = 2131166016;
        public static final int notification_top_pad_large_text = 2131166017;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230944;
        public static final int notification_bg = 2131230945;
        public static final int notification_bg_low = 2131230946;
        public static final int notification_bg_low_normal = 2131230947;
        public static final int notification_bg_low_pressed = 2131230948;
        public static final int notification_bg_normal = 2131230949;
        public static final int notification_bg_normal_pressed = 2131230950;
        public static final int notification_icon_background = 2131230951;
        public static final int notification_template_icon_bg = 2131230952;
        public static final int notification_template_icon_low_bg = 2131230953;
        public static final int notification_tile_bg = 2131230954;
        public static final int notify_panel_notification_icon_bg = 2131230955;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296276;
        public static final int action_container = 2131296285;
        public static final int action_divider = 2131296290;
        public static final int action_image = 2131296291;
        public static final int action_text = 2131296301;
        public static final int actions = 2131296302;
        public static final int async = 2131296312;
        public static final int blocking = 2131296321;
        public static final int bottom = 2131296333;
        public static final int cancel_action = 2131296412;
        public static final int chronometer = 2131296438;
        public static final int end = 2131296480;
        public static final int end_padder = 2131296481;
        public static final int forever = 2131296512;
        public static final int icon = 2131296532;
        public static final int icon_group = 2131296534;
        public static final int info = 2131296641;
        public static final int italic = 2131296643;
        public static final int left = 2131296652;
        public static final int line1 = 2131296654;
        public static final int line3 = 2131296655;
        public static final int media_actions = 2131296708;
        public static final int none = 2131296728;
        public static final int normal = 2131296729;
        public static final int notification_background = 2131296730;
        public static final int notification_main_column = 2131296731;
        public static final int notification_main_column_container = 2131296732;
        public static final int right = 2131296768;
        public static final int right_icon = 2131296769;
        public static final int right_side = 2131296770;
        public static final int start = 2131296953;
        public static final int status_bar_latest_event_content = 2131296955;
        public static final int tag_transition_group = 2131296964;
        public static final int text = 2131296965;
        public static final int text2 = 2131296966;
        public static final int time = 2131297017;
        public static final int title = 2131297019;
        public static final int top = 2131297026;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361802;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427556;
        public static final int notification_action_tombstone = 2131427557;
        public static final int notification_media_action = 2131427558;
        public static final int notification_media_cancel_action = 2131427559;
        public static final int notification_template_big_media = 2131427560;
        public static final int notification_template_big_media_custom = 2131427561;
        public static final int notification_template_big_media_narrow = 2131427562;
        public static final int notification_template_big_media_narrow_custom = 2131427563;
        public static final int notification_template_custom_big = 2131427564;
        public static final int notification_template_icon_group = 2131427565;
        public static final int notification_template_lines_media = 2131427566;
        public static final int notification_template_media = 2131427567;
        public static final int notification_template_media_custom = 2131427568;
        public static final int notification_template_part_chronometer = 2131427569;
        public static final int notification_template_part_time = 2131427570;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689579;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755267;
        public static final int TextAppearance_Compat_Notification_Info = 2131755268;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755269;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755270;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755271;
        public static final int TextAppearance_Compat_Notification_Media = 2131755272;
        public static final int TextAppearance_Compat_Notification_Time = 2131755273;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755274;
        public static final int TextAppearance_Compat_Notification_Title = 2131755275;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755276;
        public static final int Widget_Compat_NotificationActionContainer = 2131755394;
        public static final int Widget_Compat_NotificationActionText = 2131755395;
        public static final int Widget_Support_CoordinatorLayout = 2131755408;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] ColorStateListItem = {
                16843173,
                16843551,
                2130968616
        };
        public static final int[] CoordinatorLayout = {
                2130968849,
                2130969095
        };
        public static final int[] CoordinatorLayout_Layout = {
                16842931,
                2130968875,
                2130968876,
                2130968877,
                2130968924,
                2130968934,
                2130968935
        };
        public static final int[] FontFamily = {
                2130968807,
                2130968808,
                2130968809,
                2130968810,
                2130968811,
                2130968812
        };
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                2130968805,
                2130968813,
                2130968814
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int pgyer_network_security_config = 2131886081;
        public static final int provider_paths = 2131886082;

        private xml() {
        }
    }
}
