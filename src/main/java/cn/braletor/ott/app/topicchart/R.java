package cn.braletor.ott.app.topicchart;

public final class R {

    public static final class attr {
        public static final int align = 0x57010000;
        public static final int punctuationConvert = 0x57010001;
    }

    public static final class color {

        public static final int home_all_btn_color = 0x57070007;
        public static final int home_block_title_color = 0x57070008;
        /* top button */
        public static final int home_top_button_focus_color = 0x57070009;
        public static final int home_top_button_unfocus_color = 0x5707000a;

        /* top button */
        public static final int topic_top_button_focus_color = 0x57070014;
        public static final int topic_top_button_unfocus_color = 0x57070015;
        public static final int topic_text_color1 = 0x57070012;
        public static final int topic_text_color4 = 0x57070013;

        public static final int topic_button_color_selector = 0x5707001e;
        public static final int topic_shadow_color = 0x5707000e;

        public static final int topic_tab_unfocus_color = 0x57070011;

        public static final int topic_button_40 = 0x5707000c;

        public static final int topic_tab_line = 0x5707000f;

        public static final int topic_button_60 = 0x5707000d;

        public static final int topic_tab_text = 0x57070010;

        public static final int topic_block_title_color = 0x5707000b;

        public static final int item_selector = 0x5707001d;
        public static final int item_radio_selector = 0x5707001c;

        public static final int black_00 = 0x57070000;
        public static final int black_60 = 0x57070001;
        public static final int white_15 = 0x57070017;

        public static final int black_66 = 0x57070002;
        public static final int white_60 = 0x57070019;
        public static final int white_80 = 0x5707001a;

        public static final int white_10 = 0x57070016;
        public static final int white_z_40 = 0x5707001b;
        public static final int white_40 = 0x57070018;
        public static final int grade = 0x57070006;

        public static final int colorAccent = 0x57070003;
        public static final int colorPrimary = 0x57070004;
        public static final int colorPrimaryDark = 0x57070005;
        public static final int background_black_b30 = 0x5707001f;
        public static final int black_0 = 0x57070020;
        public static final int black_20 = 0x57070021;
        public static final int black_opacity_60 = 0x57070022;
        public static final int chart_content_title = 0x57070023;
        public static final int focus_2 = 0x57070024;
        public static final int font_focus_bg = 0x57070025;
        public static final int gray_act = 0x57070026;
        public static final int gray_title = 0x57070027;
        public static final int home_character_text_color = 0x57070028;
        public static final int home_choose_two_bottom_color = 0x57070029;
        public static final int home_top_button_normal_color = 0x5707002a;
        public static final int lucency_10per = 0x5707002b;
        public static final int text_white_a50 = 0x5707002c;
        public static final int topic_list_selected = 0x5707002d;
        public static final int topic_list_transparent_bg = 0x5707002e;
        public static final int topic_list_unselected = 0x5707002f;
        public static final int topic_top_button_focused_color = 0x57070030;
        public static final int trans_focus_b = 0x57070031;
        public static final int translucence = 0x57070032;
        public static final int translucence_bt = 0x57070033;
        public static final int transparent = 0x57070034;
        public static final int white = 0x57070035;
        public static final int white_100 = 0x57070036;
        public static final int white_70 = 0x57070037;
        public static final int white_gray = 0x57070038;
        public static final int yenum_item_bt_bg_color = 0x57070039;
        public static final int yenum_text_color = 0x5707003a;
        public static final int yenum_text_color_bt = 0x5707003b;
    }

    public static final class string {
        public static final int hello_blank_fragment = 0x57050001;
        public static final int charts_no_data = 0x57050000;
        public static final int information_no_data = 0x57050002;
        public static final int information_no_lsit_data = 0x57050003;
        public static final int standard_no_data = 0x57050004;
    }

    public static final class dimen {
        public static final int activity_vertical_margin = 0x57040001;
        public static final int activity_horizontal_margin = 0x57040000;
    }

    public static final class drawable {
        public static final int fm_default = 0x5702000b;
        /* 焦点框 */
        public static final int focus_topic = 0x5702000c;

        public static final int all_btn_focus = 0x57020000;
        public static final int all_btn_unfocus = 0x57020001;

        /* 榜单 */
        public static final int charts_grade_bg = 0x57020002;
        public static final int charts_menu_bg = 0x57020003;

        public static final int custom_tab_topic_indicator = 0x57020004;
        /* loading  */
        public static final int loading_progressbar = 0x57020018;
        public static final int loading_style = 0x57020019;

        public static final int no_data = 0x5702001a;
        public static final int player_live_bg = 0x5702001c;
        public static final int player_up_click_bg = 0x5702001d;

        public static final int detail_play_skyworth_bg = 0x57020006;
        public static final int detail_player_focuse_bg_new = 0x57020008;
        public static final int detail_player_bg_new = 0x57020007;
        public static final int cycle_placeholder = 0x57020005;
        public static final int exit_btn_selector = 0x57020009;
        public static final int exit_unfocus = 0x5702000a;

        /* TOP按钮 */
        public static final int top_button_focus = 0x57020025;
        public static final int topic_button_unfocus = 0x57020026;
        public static final int topic_left_selector = 0x5702002c;
        public static final int topic_left_selector_se = 0x5702002d;

        public static final int item_radio_bg_selector = 0x57020017;
        public static final int topic_collection1 = 0x57020027;
        public static final int topic_collection2 = 0x57020028;
        public static final int topic_collection_se1 = 0x57020029;
        public static final int topic_collection_se2 = 0x5702002a;
        public static final int topic_diretor_header = 0x5702002b;
        public static final int topic_progressbar_style = 0x5702002f;
        public static final int topic_play_bg = 0x5702002e;
        public static final int topic_tab_selector_no = 0x57020030;
        public static final int topic_tab_selector_se = 0x57020031;
        public static final int topic_top_button_selector = 0x57020032;
        public static final int topic_video_ts_bg = 0x57020033;
        public static final int tag_bg_selector = 0x57020022;
        public static final int tag_focus = 0x57020023;
        public static final int tag_normal = 0x57020024;

        public static final int user_messssage_focus = 0x57020034;

        public static final int ic_launcher = 0x5702000d;
        public static final int information_animation = 0x5702000e;
        public static final int information_bg = 0x5702000f;
        public static final int information_logo = 0x57020011;
        public static final int information_menue_itembg = 0x57020012;
        public static final int information_playing_01 = 0x57020013;
        public static final int information_playing_02 = 0x57020014;
        public static final int information_playing_03 = 0x57020015;
        public static final int information_zegai = 0x57020016;

        public static final int information_item_selector = 0x57020010;
        public static final int play = 0x5702001b;

        public static final int rank_nmeu_bg = 0x5702001e;

        public static final int rankings_number_0 = 0x5702001f;
        public static final int rankings_number_1 = 0x57020020;

        public static final int shape_taopic_bg = 0x57020021;

        public static final int browse_default_thumbnail = 0x57020035;
        public static final int home_divider_bck = 0x57020036;
        public static final int placeholder_1920_1080 = 0x57020037;
        public static final int placeholder_206_173 = 0x57020038;
        public static final int placeholder_260_346 = 0x57020039;
        public static final int placeholder_319_421 = 0x5702003a;
        public static final int placeholder_402_221 = 0x5702003b;
        public static final int placeholder_544_306 = 0x5702003c;
        public static final int placeholder_828_466 = 0x5702003d;
        public static final int placeholder_default = 0x5702003e;
        public static final int player_video_thumbnail = 0x5702003f;
        public static final int topic_default = 0x57020040;
    }

    public static final class id {
        public static final int commonTextView = 0x57080033;
        public static final int ctv_no_data = 0x57080036;
        public static final int center = 0x57080000;
        public static final int left = 0x57080001;
        public static final int right = 0x57080002;
        public static final int ctv_title = 0x5708000c;
        public static final int ll_no_data = 0x5708000b;
        public static final int iv_bg = 0x57080004;
        public static final int loading = 0x57080006;
        public static final int v_menu = 0x57080008;
        public static final int view_line = 0x57080007;
        public static final int viewpager = 0x57080005;
        public static final int ctv_menu = 0x5708002d;
        public static final int indicator = 0x5708002e;
        public static final int vpager = 0x5708002f;
        public static final int topic_standard_fragment_rv = 0x57080030;
        public static final int tv_video_content = 0x57080031;
        public static final int focus_zone1 = 0x57080010;
        public static final int img_zone1 = 0x57080011;

        public static final int rv_charts_content = 0x5708000a;
        public static final int ll_sub_charts_content = 0x5708000d;
        public static final int txt_zone = 0x5708000e;
        public static final int rl_zone1 = 0x5708000f;
        public static final int rl_zone2 = 0x57080012;
        public static final int img_zone2 = 0x57080014;
        public static final int rl_zone3 = 0x57080015;
        public static final int img_zone3 = 0x57080017;
        public static final int rl_zone4 = 0x57080018;
        public static final int img_zone4 = 0x5708001a;
        public static final int rl_zone5 = 0x5708001b;
        public static final int img_zone5 = 0x5708001d;
        public static final int rl_zone6 = 0x5708001e;
        public static final int img_zone6 = 0x57080020;
        public static final int rl_zone7 = 0x57080021;
        public static final int img_zone7 = 0x57080023;
        public static final int rl_zone8 = 0x57080024;
        public static final int img_zone8 = 0x57080026;
        public static final int rl_img = 0x57080027;
        public static final int focus_zone2 = 0x57080013;
        public static final int focus_zone3 = 0x57080016;
        public static final int focus_zone4 = 0x57080019;
        public static final int focus_zone5 = 0x5708001c;
        public static final int focus_zone6 = 0x5708001f;
        public static final int focus_zone7 = 0x57080022;
        public static final int focus_zone8 = 0x57080025;
        public static final int tv_grade_number = 0x57080028;
        public static final int tv_ranking_number = 0x57080029;
        public static final int tv_block_title = 0x5708002a;
        public static final int indicator_line = 0x57080078;
        public static final int ll = 0x5708002c;
        public static final int rv_charts_list_content = 0x5708002b;
        public static final int activity_broadcast = 0x57080003;
        public static final int img_icon = 0x5708004c;
        public static final int img_rl = 0x5708004b;
        public static final int detail_bg3 = 0x5708004a;
        public static final int layout = 0x5708004d;
        public static final int textLayout = 0x5708004f;
        public static final int layer_fore = 0x5708004e;
        public static final int shadow = 0x57080050;
        public static final int kandian = 0x57080051;
        public static final int imgLayout = 0x57080052;
        public static final int rl_bg = 0x57080053;
        public static final int iv_pic = 0x57080054;
        public static final int iv_play = 0x57080055;
        public static final int ll_title = 0x57080056;
        public static final int tv_fm = 0x57080057;
        public static final int icon1 = 0x57080058;
        public static final int icon2 = 0x57080059;
        public static final int icon3 = 0x5708005a;
        public static final int icon4 = 0x5708005b;
        public static final int head_img = 0x5708005c;
        public static final int head_sc = 0x5708005d;
        public static final int head_tv = 0x5708005e;
        public static final int reflectionImg = 0x5708005f;
        public static final int scrollHorizontal = 0x57080060;
        public static final int name = 0x57080061;
        public static final int topic_diretor_head = 0x57080063;
        public static final int topic_diretor_name1 = 0x57080064;
        public static final int topic_diretor_name2 = 0x57080065;
        public static final int topic_diretor_name3 = 0x57080066;
        public static final int topic_list_tv = 0x57080067;
        public static final int topic_list_menu = 0x57080068;
        public static final int topic_list_h_line = 0x57080069;
        public static final int topic_list_rv_menu = 0x5708006a;
        public static final int topic_list_rv = 0x5708006b;
        public static final int topic_list_bottom = 0x5708006c;
        public static final int topic_view = 0x5708006f;
        public static final int topic_father_view = 0x57080070;
        public static final int topic_father_title = 0x57080071;
        public static final int topic_standard_collection = 0x57080072;
        public static final int topic_standard_text1 = 0x57080073;
        public static final int topic_standard_text2 = 0x57080074;
        public static final int topic_standard_title1 = 0x57080075;
        public static final int topic_standard_title2 = 0x57080076;
        public static final int topic_video_view = 0x57080044;

        public static final int focus1 = 0x57080077;

        public static final int bottom_text = 0x57080040;
        public static final int img_play = 0x57080079;
        public static final int bottom_text_year = 0x57080041;
        public static final int focus4 = 0x57080062;
        public static final int focus3 = 0x5708006d;
        public static final int text_line = 0x5708006e;
        public static final int focus2 = 0x5708007a;
        public static final int topic_video_fragment_rv = 0x5708007b;
        public static final int topic_video_name1 = 0x5708007d;
        public static final int video_bottom_view = 0x5708007c;
        public static final int video_next_text_rl = 0x57080046;
        public static final int video_next_text = 0x57080048;
        public static final int player_msg_tv = 0x57080047;
        public static final int topic_progressBar = 0x57080049;
        public static final int detail_player_bg = 0x57080035;
        public static final int information_img_bg = 0x57080034;
        public static final int topic_information_title = 0x57080037;
        public static final int topic_left_img = 0x57080038;
        public static final int zhong_rl = 0x57080039;
        public static final int information_menue_rv = 0x5708003b;
        public static final int menu_list_rl = 0x5708003a;
        public static final int information_list_rv = 0x5708003e;
        public static final int loading_list = 0x5708003c;
        public static final int list_no_data = 0x5708003d;
        public static final int information_zgbg = 0x5708003f;
        public static final int recyclerview_rl = 0x57080084;
        public static final int recyclerview = 0x57080085;
        public static final int video_top_view = 0x57080042;
        public static final int topic_video_view_rl = 0x57080043;
        public static final int topic_bottom_view = 0x57080045;
        public static final int topic_video_view_rl2 = 0x57080081;
        public static final int topic_zh_rl_f = 0x5708007f;
        public static final int zh_top_view = 0x5708007e;
        public static final int topic_zh_tv1 = 0x57080082;
        public static final int topic_zh_tv2 = 0x57080083;
        /* live */
        public static final int live_msg_tv = 0x57080080;
        public static final int focusLayout = 0x57080032;
        public static final int tv_line = 0x57080009;
        public static final int absolutelyFullScreenFlag = 0x57080086;
        public static final int bottom_info_bar = 0x57080087;
        public static final int circleTextView = 0x57080088;
        public static final int focus = 0x57080089;
        public static final int grid_item_title = 0x5708008a;
        public static final int id_movie_frame = 0x5708008b;
        public static final int id_order_icon = 0x5708008c;
        public static final int img = 0x5708008d;
        public static final int iv_border = 0x5708008f;
        public static final int iv_fm = 0x57080090;
        public static final int iv_poster = 0x57080091;
        public static final int performer = 0x57080093;
        public static final int poster = 0x57080094;
        public static final int poster_duration = 0x57080095;
        public static final int poster_title = 0x57080096;
        public static final int real_focus = 0x57080097;
        public static final int recyclerview2 = 0x57080098;
        public static final int second_holder = 0x57080099;
        public static final int second_holder2 = 0x5708009a;
        public static final int text = 0x5708009c;
        public static final int title = 0x5708009d;
        public static final int topic_focuse_bg = 0x5708009e;
        public static final int topic_standard_background = 0x5708009f;
        public static final int tv = 0x570800a0;
        public static final int tv_name = 0x570800a1;
        public static final int tv_title = 0x570800a3;
        public static final int zhbindtagid = 0x570800a4;
    }

    public static final class layout {
        public static final int recyclerview_horizontal_item = 0x57030021;
        public static final int activity_broadcast = 0x57030000;
        public static final int topic_director_adapter_item = 0x57030027;
        public static final int topic_director_fragment = 0x57030028;
        public static final int topic_list_activity_layout = 0x57030029;
        public static final int topic_list_adapter_item = 0x5703002a;
        public static final int topic_list_menu_adapter_item = 0x5703002c;

        public static final int activity_charts_sub = 0x57030002;
        public static final int topic_standard_activity_layout = 0x5703002d;
        public static final int topic_standard_adapter_item = 0x5703002e;
        public static final int charts_sub_adapter_item = 0x57030008;
        public static final int charts_sub_fragment_layout = 0x57030009;
        public static final int charts_sub_item_fragment = 0x5703000a;
        public static final int space_layout = 0x57030024;
        public static final int topic_video_adapter_item = 0x57030031;
        public static final int topic_video_fragment_layout = 0x57030032;
        public static final int topic_zh_fragment_layout = 0x57030033;
        public static final int bottom_layout = 0x57030004;
        public static final int image_focus_item = 0x57030012;

        public static final int information_activity_layout = 0x57030013;
        public static final int topic_standard_fragment_layout = 0x5703002f;
        public static final int information_list_dapter = 0x57030014;
        public static final int information_menue_dapter = 0x57030015;
        public static final int list_top_layout = 0x5703001b;
        public static final int merge_icons = 0x5703001e;
        public static final int topic_standard_item_fragment = 0x57030030;
        public static final int activity_charts = 0x57030001;
        public static final int list_bottom_layout = 0x57030018;

        public static final int person_item = 0x57030020;
        public static final int scroll_horizontal = 0x57030022;
        public static final int scroll_horizontal_new = 0x57030023;
        public static final int topic_list_item2 = 0x5703002b;

        public static final int ly_item_broadcase = 0x5703001d;
        public static final int fragment_topic_four = 0x5703000f;

        public static final int activity_zone = 0x57030003;
        public static final int list_bottom_layout2 = 0x57030019;
        public static final int title_item = 0x57030026;
        public static final int home_list_item2 = 0x57030011;

        public static final int list_focus2 = 0x5703001a;

        public static final int list_top_layout2 = 0x5703001c;
        public static final int item = 0x57030016;
        public static final int home_list_item = 0x57030010;
        public static final int music_list_activity_layout = 0x5703001f;

        public static final int charts_content_adapter_item = 0x57030005;
        public static final int charts_menu_adapter_item = 0x57030007;
        public static final int common_list_item = 0x5703000c;
        public static final int tag_item = 0x57030025;

        public static final int common_textview_holder = 0x5703000d;
        public static final int circle_text_item = 0x5703000b;
        public static final int fragment_blank = 0x5703000e;
        public static final int charts_content_list_adapter_item = 0x57030006;
        public static final int layer_item = 0x57030017;
        public static final int rebound_spring_tag = 0x57030034;
    }

    public static final class mipmap {
        public static final int orz_default_bg = 0x57090000;
    }

    public static final class style {
        /* Base application theme. */
        public static final int AppTheme = 0x57060000;

        public static final int CustomTabPageTopicIndicator = 0x57060001;
        public static final int CustomTabPageTopicIndicator_Text = 0x57060002;
        public static final int StyledTopicIndicators = 0x57060003;
        public static final int TopicFullscreenTheme = 0x57060004;
        public static final int Widget_TabPageTopicIndicator = 0x57060005;
        public static final int topicWayView = 0x57060006;
        public static final int topicWayViewBase = 0x57060007;
    }

    public static final class styleable {
        public static final int[] AlignTextView = { 0x57010000 };

        public static final int AlignTextView_align = 0;
        public static final int[] AutoTextView = { 0x7f0100ab };

        public static final int AutoTextView_atv_empty_width = 0;
        public static final int[] ButtonBarContainerTheme = { 0x7f0100ac,
                0x7f0100ad };

        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] CBAlignTextView = { 0x57010001 };

        public static final int CBAlignTextView_punctuationConvert = 0;
        public static final int[] CircleImageView = { 0x7f0100b0, 0x7f0100b1,
                0x7f0100b2 };

        public static final int CircleImageView_vca_library_border_color = 1;
        public static final int CircleImageView_vca_library_border_overlay = 2;
        public static final int CircleImageView_vca_library_border_width = 0;
        public static final int[] HorizontalScrollView = { 0x7f010110 };

        public static final int HorizontalScrollView_fillViewport = 0;

        public static final int[] LabelsView = { 0x7f0100c7, 0x7f0100c8,
                0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd };

        public static final int LabelsView_max_labels = 0;
        public static final int LabelsView_text_color = 1;
        public static final int LabelsView_text_size = 2;
        public static final int LabelsView_label_background_res = 3;
        public static final int LabelsView_label_clickable = 4;
        public static final int LabelsView_show_cross = 5;
        public static final int LabelsView_label_padding = 6;
        public static final int[] PercentLayout_Layout = { 0x7f0100e9,
                0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee,
                0x7f0100ef, 0x7f0100f0, 0x7f0100f1, 0x7f0100f2, 0x7f0100f3,
                0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7, 0x7f0100f8,
                0x7f0100f9, 0x7f0100fa, 0x7f0100fb };

        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_textSizePercent = 9;
        public static final int PercentLayout_Layout_layout_maxWidthPercent = 10;
        public static final int PercentLayout_Layout_layout_maxHeightPercent = 11;
        public static final int PercentLayout_Layout_layout_minWidthPercent = 12;
        public static final int PercentLayout_Layout_layout_minHeightPercent = 13;
        public static final int PercentLayout_Layout_layout_paddingPercent = 14;
        public static final int PercentLayout_Layout_layout_paddingTopPercent = 15;
        public static final int PercentLayout_Layout_layout_paddingBottomPercent = 16;
        public static final int PercentLayout_Layout_layout_paddingLeftPercent = 17;
        public static final int PercentLayout_Layout_layout_paddingRightPercent = 18;
        public static final int[] RoundedImageView = { 0x0101011d, 0x7f010104,
                0x7f010105, 0x7f010106, 0x7f010107, 0x7f010108, 0x7f010109,
                0x7f01010a, 0x7f01010b, 0x7f01010c, 0x7f01010d, 0x7f01010e,
                0x7f01010f };

        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] ScrollView = { 0x7f010110 };

        public static final int ScrollView_fillViewport = 0;
        public static final int[] SpringIndicator = { 0x7f01011e, 0x7f01011f,
                0x7f010120, 0x7f010121, 0x7f010122, 0x7f010123, 0x7f010124,
                0x7f010125 };

        public static final int SpringIndicator_siTextColor = 0;
        public static final int SpringIndicator_siSelectedTextColor = 1;
        public static final int SpringIndicator_siTextBg = 2;
        public static final int SpringIndicator_siTextSize = 3;
        public static final int SpringIndicator_siIndicatorColor = 4;
        public static final int SpringIndicator_siIndicatorColors = 5;
        public static final int SpringIndicator_siRadiusMax = 6;
        public static final int SpringIndicator_siRadiusMin = 7;
        public static final int[] TvRecyclerView = { 0x010100c4, 0x7f010142,
                0x7f010143, 0x7f010144, 0x7f010145, 0x7f010146, 0x7f010147,
                0x7f010148, 0x7f010149, 0x7f01014a, 0x7f01014b };

        public static final int TvRecyclerView_android_orientation = 0;

        public static final int TvRecyclerView_tv_layoutManager = 1;
        public static final int TvRecyclerView_tv_numColumns = 2;
        public static final int TvRecyclerView_tv_numRows = 3;
        public static final int TvRecyclerView_tv_selectedItemOffsetStart = 4;
        public static final int TvRecyclerView_tv_selectedItemOffsetEnd = 5;

        public static final int TvRecyclerView_tv_selectedItemIsCentered = 6;

        public static final int TvRecyclerView_tv_isInterceptKeyEvent = 7;
        public static final int TvRecyclerView_tv_isMenu = 8;
        public static final int TvRecyclerView_tv_isSelectFirstVisiblePosition = 9;
        public static final int TvRecyclerView_tv_loadMoreBeforehandCount = 10;
        public static final int[] TvRecyclerView_DividerItemDecoration = {
                0x01010129, 0x7f01014c, 0x7f01014d };

        public static final int TvRecyclerView_DividerItemDecoration_android_divider = 0;
        public static final int TvRecyclerView_DividerItemDecoration_tv_verticalDivider = 1;
        public static final int TvRecyclerView_DividerItemDecoration_tv_horizontalDivider = 2;
        public static final int[] TvRecyclerView_SpacingItemDecoration = {
                0x01010114, 0x01010115 };

        public static final int TvRecyclerView_SpacingItemDecoration_android_horizontalSpacing = 0;
        public static final int TvRecyclerView_SpacingItemDecoration_android_verticalSpacing = 1;
        public static final int[] TvRecyclerView_SpannableGridViewChild = {
                0x7f01014e, 0x7f01014f };

        public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = 0;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = 1;
        public static final int[] TvRecyclerView_StaggeredGridViewChild = { 0x7f010150 };

        public static final int TvRecyclerView_StaggeredGridViewChild_tv_span = 0;
        public static final int[] ViewPagerIndicator = { 0x7f010156 };

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
    }
}
