package androidx.fragment;

/** @noinspection RedundantSuppression*/
public final class R {
  private R() {}

  public static final class anim {
    @SuppressWarnings("unused")
    public static int fragment_fast_out_extra_slow_in = 0x7f01001c;

    private anim() {}
  }

  public static final class animator {
    @SuppressWarnings("unused")
    public static int fragment_close_enter = 0x7f020003;

    @SuppressWarnings("unused")
    public static int fragment_close_exit = 0x7f020004;

    @SuppressWarnings("unused")
    public static int fragment_fade_enter = 0x7f020005;

    @SuppressWarnings("unused")
    public static int fragment_fade_exit = 0x7f020006;

    @SuppressWarnings("unused")
    public static int fragment_open_enter = 0x7f020007;

    @SuppressWarnings("unused")
    public static int fragment_open_exit = 0x7f020008;

    private animator() {}
  }

  public static final class attr {
    @SuppressWarnings("unused")
    public static int alpha = 0x7f03002e;

    @SuppressWarnings("unused")
    public static int font = 0x7f0301fb;

    @SuppressWarnings("unused")
    public static int fontProviderAuthority = 0x7f0301fd;

    @SuppressWarnings("unused")
    public static int fontProviderCerts = 0x7f0301fe;

    @SuppressWarnings("unused")
    public static int fontProviderFetchStrategy = 0x7f0301ff;

    @SuppressWarnings("unused")
    public static int fontProviderFetchTimeout = 0x7f030200;

    @SuppressWarnings("unused")
    public static int fontProviderPackage = 0x7f030201;

    @SuppressWarnings("unused")
    public static int fontProviderQuery = 0x7f030202;

    @SuppressWarnings("unused")
    public static int fontStyle = 0x7f030204;

    @SuppressWarnings("unused")
    public static int fontVariationSettings = 0x7f030205;

    @SuppressWarnings("unused")
    public static int fontWeight = 0x7f030206;

    @SuppressWarnings("unused")
    public static int ttcIndex = 0x7f0304b6;

    private attr() {}
  }

  public static final class color {
    @SuppressWarnings("unused")
    public static int notification_action_color_filter = 0x7f0502ef;

    @SuppressWarnings("unused")
    public static int notification_icon_bg_color = 0x7f0502f0;

    @SuppressWarnings("unused")
    public static int ripple_material_light = 0x7f0502fb;

    @SuppressWarnings("unused")
    public static int secondary_text_default_material_light = 0x7f0502fd;

    private color() {}
  }

  public static final class dimen {
    @SuppressWarnings("unused")
    public static int compat_button_inset_horizontal_material = 0x7f060056;

    @SuppressWarnings("unused")
    public static int compat_button_inset_vertical_material = 0x7f060057;

    @SuppressWarnings("unused")
    public static int compat_button_padding_horizontal_material = 0x7f060058;

    @SuppressWarnings("unused")
    public static int compat_button_padding_vertical_material = 0x7f060059;

    @SuppressWarnings("unused")
    public static int compat_control_corner_material = 0x7f06005a;

    @SuppressWarnings("unused")
    public static int compat_notification_large_icon_max_height = 0x7f06005b;

    @SuppressWarnings("unused")
    public static int compat_notification_large_icon_max_width = 0x7f06005c;

    @SuppressWarnings("unused")
    public static int notification_action_icon_size = 0x7f060305;

    @SuppressWarnings("unused")
    public static int notification_action_text_size = 0x7f060306;

    @SuppressWarnings("unused")
    public static int notification_big_circle_margin = 0x7f060307;

    @SuppressWarnings("unused")
    public static int notification_content_margin_start = 0x7f060308;

    @SuppressWarnings("unused")
    public static int notification_large_icon_height = 0x7f060309;

    @SuppressWarnings("unused")
    public static int notification_large_icon_width = 0x7f06030a;

    @SuppressWarnings("unused")
    public static int notification_main_column_padding_top = 0x7f06030b;

    @SuppressWarnings("unused")
    public static int notification_media_narrow_margin = 0x7f06030c;

    @SuppressWarnings("unused")
    public static int notification_right_icon_size = 0x7f06030d;

    @SuppressWarnings("unused")
    public static int notification_right_side_padding_top = 0x7f06030e;

    @SuppressWarnings("unused")
    public static int notification_small_icon_background_padding = 0x7f06030f;

    @SuppressWarnings("unused")
    public static int notification_small_icon_size_as_large = 0x7f060310;

    @SuppressWarnings("unused")
    public static int notification_subtext_size = 0x7f060311;

    @SuppressWarnings("unused")
    public static int notification_top_pad = 0x7f060312;

    @SuppressWarnings("unused")
    public static int notification_top_pad_large_text = 0x7f060313;

    private dimen() {}
  }

  public static final class drawable {
    @SuppressWarnings("unused")
    public static int notification_action_background = 0x7f0700d2;

    @SuppressWarnings("unused")
    public static int notification_bg = 0x7f0700d3;

    @SuppressWarnings("unused")
    public static int notification_bg_low = 0x7f0700d4;

    @SuppressWarnings("unused")
    public static int notification_bg_low_normal = 0x7f0700d5;

    @SuppressWarnings("unused")
    public static int notification_bg_low_pressed = 0x7f0700d6;

    @SuppressWarnings("unused")
    public static int notification_bg_normal = 0x7f0700d7;

    @SuppressWarnings("unused")
    public static int notification_bg_normal_pressed = 0x7f0700d8;

    @SuppressWarnings("unused")
    public static int notification_icon_background = 0x7f0700d9;

    @SuppressWarnings("unused")
    public static int notification_template_icon_bg = 0x7f0700da;

    @SuppressWarnings("unused")
    public static int notification_template_icon_low_bg = 0x7f0700db;

    @SuppressWarnings("unused")
    public static int notification_tile_bg = 0x7f0700dc;

    @SuppressWarnings("unused")
    public static int notify_panel_notification_icon_bg = 0x7f0700dd;

    private drawable() {}
  }

  public static final class id {
    @SuppressWarnings("unused")
    public static int accessibility_action_clickable_span = 0x7f08000f;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_0 = 0x7f080010;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_1 = 0x7f080011;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_10 = 0x7f080012;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_11 = 0x7f080013;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_12 = 0x7f080014;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_13 = 0x7f080015;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_14 = 0x7f080016;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_15 = 0x7f080017;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_16 = 0x7f080018;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_17 = 0x7f080019;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_18 = 0x7f08001a;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_19 = 0x7f08001b;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_2 = 0x7f08001c;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_20 = 0x7f08001d;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_21 = 0x7f08001e;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_22 = 0x7f08001f;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_23 = 0x7f080020;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_24 = 0x7f080021;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_25 = 0x7f080022;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_26 = 0x7f080023;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_27 = 0x7f080024;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_28 = 0x7f080025;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_29 = 0x7f080026;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_3 = 0x7f080027;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_30 = 0x7f080028;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_31 = 0x7f080029;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_4 = 0x7f08002a;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_5 = 0x7f08002b;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_6 = 0x7f08002c;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_7 = 0x7f08002d;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_8 = 0x7f08002e;

    @SuppressWarnings("unused")
    public static int accessibility_custom_action_9 = 0x7f08002f;

    @SuppressWarnings("unused")
    public static int action_container = 0x7f08003a;

    @SuppressWarnings("unused")
    public static int action_divider = 0x7f08003c;

    @SuppressWarnings("unused")
    public static int action_image = 0x7f08003d;

    @SuppressWarnings("unused")
    public static int action_text = 0x7f080043;

    @SuppressWarnings("unused")
    public static int actions = 0x7f080044;

    @SuppressWarnings("unused")
    public static int async = 0x7f080052;

    @SuppressWarnings("unused")
    public static int blocking = 0x7f08005c;

    @SuppressWarnings("unused")
    public static int chronometer = 0x7f08007a;

    @SuppressWarnings("unused")
    public static int dialog_button = 0x7f08009e;

    @SuppressWarnings("unused")
    public static int forever = 0x7f0800cd;

    @SuppressWarnings("unused")
    public static int fragment_container_view_tag = 0x7f0800ce;

    @SuppressWarnings("unused")
    public static int icon = 0x7f0800df;

    @SuppressWarnings("unused")
    public static int icon_group = 0x7f0800e0;

    @SuppressWarnings("unused")
    public static int info = 0x7f0800e8;

    @SuppressWarnings("unused")
    public static int italic = 0x7f0800eb;

    @SuppressWarnings("unused")
    public static int line1 = 0x7f0800f7;

    @SuppressWarnings("unused")
    public static int line3 = 0x7f0800f8;

    @SuppressWarnings("unused")
    public static int normal = 0x7f080145;

    @SuppressWarnings("unused")
    public static int notification_background = 0x7f080147;

    @SuppressWarnings("unused")
    public static int notification_main_column = 0x7f080148;

    @SuppressWarnings("unused")
    public static int notification_main_column_container = 0x7f080149;

    @SuppressWarnings("unused")
    public static int right_icon = 0x7f080177;

    @SuppressWarnings("unused")
    public static int right_side = 0x7f080178;

    @SuppressWarnings("unused")
    public static int special_effects_controller_view_tag = 0x7f0801a2;

    @SuppressWarnings("unused")
    public static int tag_accessibility_actions = 0x7f0801c0;

    @SuppressWarnings("unused")
    public static int tag_accessibility_clickable_spans = 0x7f0801c1;

    @SuppressWarnings("unused")
    public static int tag_accessibility_heading = 0x7f0801c2;

    @SuppressWarnings("unused")
    public static int tag_accessibility_pane_title = 0x7f0801c3;

    @SuppressWarnings("unused")
    public static int tag_screen_reader_focusable = 0x7f0801c7;

    @SuppressWarnings("unused")
    public static int tag_transition_group = 0x7f0801c9;

    @SuppressWarnings("unused")
    public static int tag_unhandled_key_event_manager = 0x7f0801ca;

    @SuppressWarnings("unused")
    public static int tag_unhandled_key_listeners = 0x7f0801cb;

    @SuppressWarnings("unused")
    public static int text = 0x7f0801cd;

    @SuppressWarnings("unused")
    public static int text2 = 0x7f0801ce;

    @SuppressWarnings("unused")
    public static int time = 0x7f0801dd;

    @SuppressWarnings("unused")
    public static int title = 0x7f0801de;

    @SuppressWarnings("unused")
    public static int view_tree_lifecycle_owner = 0x7f0801ff;

    @SuppressWarnings("unused")
    public static int view_tree_saved_state_registry_owner = 0x7f080201;

    @SuppressWarnings("unused")
    public static int view_tree_view_model_store_owner = 0x7f080202;

    @SuppressWarnings("unused")
    public static int visible_removing_fragment_view_tag = 0x7f080204;

    private id() {}
  }

  public static final class integer {
    @SuppressWarnings("unused")
    public static int status_bar_notification_info_maxnum = 0x7f090043;

    private integer() {}
  }

  public static final class layout {
    @SuppressWarnings("unused")
    public static int custom_dialog = 0x7f0b001e;

    @SuppressWarnings("unused")
    public static int notification_action = 0x7f0b0061;

    @SuppressWarnings("unused")
    public static int notification_action_tombstone = 0x7f0b0062;

    @SuppressWarnings("unused")
    public static int notification_template_custom_big = 0x7f0b0063;

    @SuppressWarnings("unused")
    public static int notification_template_icon_group = 0x7f0b0064;

    @SuppressWarnings("unused")
    public static int notification_template_part_chronometer = 0x7f0b0065;

    @SuppressWarnings("unused")
    public static int notification_template_part_time = 0x7f0b0066;

    private layout() {}
  }

  public static final class string {
    @SuppressWarnings("unused")
    public static int status_bar_notification_info_overflow = 0x7f0f00a1;

    private string() {}
  }

  public static final class style {
    @SuppressWarnings("unused")
    public static int TextAppearance_Compat_Notification = 0x7f1001c3;

    @SuppressWarnings("unused")
    public static int TextAppearance_Compat_Notification_Info = 0x7f1001c4;

    @SuppressWarnings("unused")
    public static int TextAppearance_Compat_Notification_Line2 = 0x7f1001c5;

    @SuppressWarnings("unused")
    public static int TextAppearance_Compat_Notification_Time = 0x7f1001c6;

    @SuppressWarnings("unused")
    public static int TextAppearance_Compat_Notification_Title = 0x7f1001c7;

    @SuppressWarnings("unused")
    public static int Widget_Compat_NotificationActionContainer = 0x7f10032d;

    @SuppressWarnings("unused")
    public static int Widget_Compat_NotificationActionText = 0x7f10032e;

    private style() {}
  }

  public static final class styleable {
    @SuppressWarnings("unused")
    public static int ColorStateListItem_alpha = 0x00000003;

    @SuppressWarnings("unused")
    public static int ColorStateListItem_android_alpha = 0x00000001;

    @SuppressWarnings("unused")
    public static int ColorStateListItem_android_color = 0x00000000;

    @SuppressWarnings("unused")
    public static int ColorStateListItem_android_lStar = 0x00000002;

    @SuppressWarnings("unused")
    public static int ColorStateListItem_lStar = 0x00000004;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_android_font = 0x00000000;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_android_fontStyle = 0x00000002;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_android_fontWeight = 0x00000001;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_android_ttcIndex = 0x00000003;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_font = 0x00000005;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_fontStyle = 0x00000006;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_fontVariationSettings = 0x00000007;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_fontWeight = 0x00000008;

    @SuppressWarnings("unused")
    public static int FontFamilyFont_ttcIndex = 0x00000009;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderAuthority = 0x00000000;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderCerts = 0x00000001;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderFetchStrategy = 0x00000002;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderFetchTimeout = 0x00000003;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderPackage = 0x00000004;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderQuery = 0x00000005;

    @SuppressWarnings("unused")
    public static int FontFamily_fontProviderSystemFontFamily = 0x00000006;

    @SuppressWarnings("unused")
    public static int FragmentContainerView_android_name = 0x00000000;

    @SuppressWarnings("unused")
    public static int FragmentContainerView_android_tag = 0x00000001;

    @SuppressWarnings("unused")
    public static int Fragment_android_id = 0x00000001;

    @SuppressWarnings("unused")
    public static int Fragment_android_name = 0x00000000;

    @SuppressWarnings("unused")
    public static int Fragment_android_tag = 0x00000002;

    @SuppressWarnings("unused")
    public static int GradientColorItem_android_color = 0x00000000;

    @SuppressWarnings("unused")
    public static int GradientColorItem_android_offset = 0x00000001;

    @SuppressWarnings("unused")
    public static int GradientColor_android_centerColor = 0x00000007;

    @SuppressWarnings("unused")
    public static int GradientColor_android_centerX = 0x00000003;

    @SuppressWarnings("unused")
    public static int GradientColor_android_centerY = 0x00000004;

    @SuppressWarnings("unused")
    public static int GradientColor_android_endColor = 0x00000001;

    @SuppressWarnings("unused")
    public static int GradientColor_android_endX = 0x0000000a;

    @SuppressWarnings("unused")
    public static int GradientColor_android_endY = 0x0000000b;

    @SuppressWarnings("unused")
    public static int GradientColor_android_gradientRadius = 0x00000005;

    @SuppressWarnings("unused")
    public static int GradientColor_android_startColor = 0x00000000;

    @SuppressWarnings("unused")
    public static int GradientColor_android_startX = 0x00000008;

    @SuppressWarnings("unused")
    public static int GradientColor_android_startY = 0x00000009;

    @SuppressWarnings("unused")
    public static int GradientColor_android_tileMode = 0x00000006;

    @SuppressWarnings("unused")
    public static int GradientColor_android_type = 0x00000002;

    @SuppressWarnings("unused")
    public static int[] ColorStateListItem = new int[] {
      android.R.attr.color,
      android.R.attr.alpha,
      android.R.attr.lStar,
      R.attr.alpha,
      0x7f030263
    };

    @SuppressWarnings("unused")
    public static int[] FontFamily = new int[] {
      R.attr.fontProviderAuthority,
      R.attr.fontProviderCerts,
      R.attr.fontProviderFetchStrategy,
      R.attr.fontProviderFetchTimeout,
      R.attr.fontProviderPackage,
      R.attr.fontProviderQuery,
      0x7f030203
    };

    @SuppressWarnings("unused")
    public static int[] FontFamilyFont = new int[] {
      android.R.attr.font,
      android.R.attr.fontWeight,
      android.R.attr.fontStyle,
      android.R.attr.ttcIndex,
      android.R.attr.fontVariationSettings,
      R.attr.font,
      R.attr.fontStyle,
      R.attr.fontVariationSettings,
      R.attr.fontWeight,
      R.attr.ttcIndex
    };

    @SuppressWarnings("unused")
    public static int[] Fragment = new int[] {
      android.R.attr.name,
      android.R.attr.id,
      android.R.attr.tag
    };

    @SuppressWarnings("unused")
    public static int[] FragmentContainerView = new int[] {
      android.R.attr.name,
      android.R.attr.tag
    };

    @SuppressWarnings("unused")
    public static int[] GradientColor = new int[] {
      android.R.attr.startColor,
      android.R.attr.endColor,
      android.R.attr.type,
      android.R.attr.centerX,
      android.R.attr.centerY,
      android.R.attr.gradientRadius,
      android.R.attr.tileMode,
      android.R.attr.centerColor,
      android.R.attr.startX,
      android.R.attr.startY,
      android.R.attr.endX,
      android.R.attr.endY
    };

    @SuppressWarnings("unused")
    public static int[] GradientColorItem = new int[] {
      android.R.attr.color,
      android.R.attr.offset
    };

    private styleable() {}
  }
}
