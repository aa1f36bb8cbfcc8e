package cn.braletor.ott.app.topicchart;

public final class R {
    public static final class styleable {
        public static final int AlignTextView_align = 0;
        public static final int AutoTextView_atv_empty_width = 0;
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int CBAlignTextView_punctuationConvert = 0;
        public static final int HorizontalScrollView_fillViewport = 0;
        public static final int LabelsView_label_background_res = 3;
        public static final int LabelsView_label_clickable = 4;
        public static final int LabelsView_label_padding = 6;
        public static final int LabelsView_max_labels = 0;
        public static final int LabelsView_show_cross = 5;
        public static final int LabelsView_text_color = 1;
        public static final int LabelsView_text_size = 2;
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 7;
        public static final int RoundedImageView_riv_border_width = 6;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        public static final int RoundedImageView_riv_mutate_background = 8;
        public static final int RoundedImageView_riv_oval = 9;
        public static final int RoundedImageView_riv_tile_mode = 10;
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int ScrollView_fillViewport = 0;
        public static final int SpringIndicator_siIndicatorColor = 4;
        public static final int SpringIndicator_siIndicatorColors = 5;
        public static final int SpringIndicator_siRadiusMax = 6;
        public static final int SpringIndicator_siRadiusMin = 7;
        public static final int SpringIndicator_siSelectedTextColor = 1;
        public static final int SpringIndicator_siTextBg = 2;
        public static final int SpringIndicator_siTextColor = 0;
        public static final int SpringIndicator_siTextSize = 3;
        public static final int TvRecyclerView_DividerItemDecoration_android_divider = 0;
        public static final int TvRecyclerView_DividerItemDecoration_tv_horizontalDivider = 2;
        public static final int TvRecyclerView_DividerItemDecoration_tv_verticalDivider = 1;
        public static final int TvRecyclerView_SpacingItemDecoration_android_horizontalSpacing = 0;
        public static final int TvRecyclerView_SpacingItemDecoration_android_verticalSpacing = 1;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = 0;
        public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = 1;
        public static final int TvRecyclerView_StaggeredGridViewChild_tv_span = 0;
        public static final int TvRecyclerView_android_orientation = 0;
        public static final int TvRecyclerView_tv_isInterceptKeyEvent = 7;
        public static final int TvRecyclerView_tv_isMenu = 8;
        public static final int TvRecyclerView_tv_isSelectFirstVisiblePosition = 9;
        public static final int TvRecyclerView_tv_layoutManager = 1;
        public static final int TvRecyclerView_tv_loadMoreBeforehandCount = 10;
        public static final int TvRecyclerView_tv_numColumns = 2;
        public static final int TvRecyclerView_tv_numRows = 3;
        public static final int TvRecyclerView_tv_selectedItemIsCentered = 6;
        public static final int TvRecyclerView_tv_selectedItemOffsetEnd = 5;
        public static final int TvRecyclerView_tv_selectedItemOffsetStart = 4;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
        public static final int[] AlignTextView = {1459683328};
        public static final int[] AutoTextView = {2130772127};
        public static final int[] ButtonBarContainerTheme = {2130772128, 2130772129};
        public static final int[] CBAlignTextView = {1459683329};
        public static final int[] HorizontalScrollView = {2130772191};
        public static final int[] LabelsView = {2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148,
                2130772149};
        public static final int[] RoundedImageView = {16843037, 2130772179, 2130772180, 2130772181, 2130772182,
                2130772183, 2130772184, 2130772185, 2130772186, 2130772187, 2130772188, 2130772189, 2130772190};
        public static final int[] ScrollView = {2130772191};
        public static final int[] SpringIndicator = {2130772205, 2130772206, 2130772207, 2130772208, 2130772209,
                2130772210, 2130772211, 2130772212};
        public static final int[] TvRecyclerView = {16842948, 2130772241, 2130772242, 2130772243, 2130772244,
                2130772245, 2130772246, 2130772247, 2130772248, 2130772249, 2130772250};
        public static final int[] TvRecyclerView_DividerItemDecoration = {16843049, 2130772251, 2130772252};
        public static final int[] TvRecyclerView_SpacingItemDecoration = {16843028, 16843029};
        public static final int[] TvRecyclerView_SpannableGridViewChild = {2130772253, 2130772254};
        public static final int[] TvRecyclerView_StaggeredGridViewChild = {2130772255};
        public static final int[] ViewPagerIndicator = {2130772261};
    }

    public static final class color {
        public static final int black_00 = 1460076544;
        public static final int black_60 = 1460076545;
        public static final int black_66 = 1460076546;
        public static final int colorAccent = 1460076547;
        public static final int colorPrimary = 1460076548;
        public static final int colorPrimaryDark = 1460076549;
        public static final int grade = 1460076550;
        public static final int home_block_title_color = 1460076551;
        public static final int home_button_color_selector = 1460076566;
        public static final int home_shadow_color = 1460076552;
        public static final int home_text_color1 = 1460076553;
        public static final int home_text_color4 = 1460076554;
        public static final int home_top_button_focus_color = 1460076555;
        public static final int home_top_button_unfocus_color = 1460076556;
        public static final int item_radio_selector = 1460076567;
        public static final int item_selector = 1460076568;
        public static final int topic_button_40 = 1460076557;
        public static final int topic_button_60 = 1460076558;
        public static final int topic_tab_line = 1460076559;
        public static final int topic_tab_text = 1460076560;
        public static final int topic_tab_unfocus_color = 1460076561;
        public static final int white_10 = 1460076562;
        public static final int white_15 = 1460076563;
        public static final int white_40 = 1460076564;
        public static final int white_60 = 1460076565;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 1459945472;
        public static final int activity_vertical_margin = 1459945473;
    }

    public static final class drawable {
        public static final int charts_grade_bg = 1459748864;
        public static final int charts_menu_bg = 1459748865;
        public static final int custom_tab_topic_indicator = 1459748866;
        public static final int exit_btn_selector = 1459748867;
        public static final int exit_unfocus = 1459748868;
        public static final int fm_default = 1459748869;
        public static final int focus_topic = 1459748870;
        public static final int home_top_button_selector = 1459748871;
        public static final int ic_launcher = 1459748872;
        public static final int item_radio_bg_selector = 1459748873;
        public static final int loading_progressbar = 1459748874;
        public static final int loading_style = 1459748875;
        public static final int no_data = 1459748876;
        public static final int placeholder_319_421 = 1459748877;
        public static final int placeholder_bordzone = 1459748878;
        public static final int play = 1459748879;
        public static final int player_live_bg = 1459748880;
        public static final int player_up_click_bg = 1459748881;
        public static final int rank_nmeu_bg = 1459748882;
        public static final int rankings_number_0 = 1459748883;
        public static final int rankings_number_1 = 1459748884;
        public static final int shape_taopic_bg = 1459748885;
        public static final int tag_bg_selector = 1459748886;
        public static final int tag_focus = 1459748887;
        public static final int tag_normal = 1459748888;
        public static final int top_button_focus = 1459748889;
        public static final int topic_button_unfocus = 1459748890;
        public static final int topic_collection1 = 1459748891;
        public static final int topic_collection2 = 1459748892;
        public static final int topic_collection_se1 = 1459748893;
        public static final int topic_collection_se2 = 1459748894;
        public static final int topic_diretor_header = 1459748895;
        public static final int topic_left_selector = 1459748896;
        public static final int topic_left_selector_se = 1459748897;
        public static final int topic_play_bg = 1459748898;
        public static final int topic_progressbar_style = 1459748899;
        public static final int topic_tab_selector_no = 1459748900;
        public static final int topic_tab_selector_se = 1459748901;
        public static final int topic_video_ts_bg = 1459748902;
        public static final int user_messssage_focus = 1459748903;
    }

    public static final class id {
        public static final int activity_broadcast = 1460142083;
        public static final int center = 1460142080;
        public static final int ctv_menu = 1460142127;
        public static final int ctv_no_data = 1460142153;
        public static final int ctv_title = 1460142093;
        public static final int detail_bg3 = 1460142180;
        public static final int focus1 = 1460142171;
        public static final int focus2 = 1460142128;
        public static final int focus3 = 1460142160;
        public static final int focus4 = 1460142148;
        public static final int focus_zone1 = 1460142097;
        public static final int focus_zone2 = 1460142100;
        public static final int focus_zone3 = 1460142103;
        public static final int focus_zone4 = 1460142106;
        public static final int focus_zone5 = 1460142109;
        public static final int focus_zone6 = 1460142112;
        public static final int focus_zone7 = 1460142115;
        public static final int focus_zone8 = 1460142118;
        public static final int icon1 = 1460142140;
        public static final int icon2 = 1460142141;
        public static final int icon3 = 1460142142;
        public static final int icon4 = 1460142143;
        public static final int img = 1460142121;
        public static final int img2 = 1460142172;
        public static final int imgLayout = 1460142133;
        public static final int img_play = 1460142174;
        public static final int img_rl = 1460142170;
        public static final int img_zone1 = 1460142098;
        public static final int img_zone2 = 1460142101;
        public static final int img_zone3 = 1460142104;
        public static final int img_zone4 = 1460142107;
        public static final int img_zone5 = 1460142110;
        public static final int img_zone6 = 1460142113;
        public static final int img_zone7 = 1460142116;
        public static final int img_zone8 = 1460142119;
        public static final int indicator = 1460142129;
        public static final int indicator_line = 1460142173;
        public static final int iv_bg = 1460142084;
        public static final int iv_logo = 1460142085;
        public static final int iv_pic = 1460142135;
        public static final int iv_play = 1460142136;
        public static final int kandian = 1460142145;
        public static final int left = 1460142081;
        public static final int live_msg_tv = 1460142189;
        public static final int ll = 1460142126;
        public static final int ll_no_data = 1460142092;
        public static final int ll_sub_charts_content = 1460142094;
        public static final int ll_title = 1460142137;
        public static final int loading = 1460142087;
        public static final int name = 1460142147;
        public static final int player_msg_tv = 1460142184;
        public static final int recyclerview = 1460142193;
        public static final int reflectionImg = 1460142146;
        public static final int right = 1460142082;
        public static final int rl_bg = 1460142134;
        public static final int rl_img = 1460142120;
        public static final int rl_zone1 = 1460142096;
        public static final int rl_zone2 = 1460142099;
        public static final int rl_zone3 = 1460142102;
        public static final int rl_zone4 = 1460142105;
        public static final int rl_zone5 = 1460142108;
        public static final int rl_zone6 = 1460142111;
        public static final int rl_zone7 = 1460142114;
        public static final int rl_zone8 = 1460142117;
        public static final int rv_charts_content = 1460142091;
        public static final int rv_charts_list_content = 1460142125;
        public static final int shadow = 1460142144;
        public static final int text_line = 1460142161;
        public static final int topic_bottom_view = 1460142182;
        public static final int topic_diretor_head = 1460142149;
        public static final int topic_diretor_name1 = 1460142150;
        public static final int topic_diretor_name2 = 1460142151;
        public static final int topic_diretor_name3 = 1460142152;
        public static final int topic_father_title = 1460142164;
        public static final int topic_father_view = 1460142163;
        public static final int topic_list_bottom = 1460142159;
        public static final int topic_list_h_line = 1460142156;
        public static final int topic_list_menu = 1460142155;
        public static final int topic_list_rv = 1460142158;
        public static final int topic_list_rv_menu = 1460142157;
        public static final int topic_list_tv = 1460142154;
        public static final int topic_progressBar = 1460142186;
        public static final int topic_standard_collection = 1460142165;
        public static final int topic_standard_fragment_rv = 1460142131;
        public static final int topic_standard_text1 = 1460142166;
        public static final int topic_standard_text2 = 1460142167;
        public static final int topic_standard_title1 = 1460142168;
        public static final int topic_standard_title2 = 1460142169;
        public static final int topic_video_fragment_rv = 1460142175;
        public static final int topic_video_name1 = 1460142177;
        public static final int topic_video_view = 1460142181;
        public static final int topic_video_view_rl = 1460142179;
        public static final int topic_video_view_rl2 = 1460142190;
        public static final int topic_view = 1460142162;
        public static final int topic_zh_rl_f = 1460142188;
        public static final int topic_zh_tv1 = 1460142191;
        public static final int topic_zh_tv2 = 1460142192;
        public static final int tv_block_title = 1460142124;
        public static final int tv_fm = 1460142139;
        public static final int tv_grade_number = 1460142122;
        public static final int tv_line = 1460142090;
        public static final int tv_name = 1460142138;
        public static final int tv_ranking_number = 1460142123;
        public static final int tv_video_content = 1460142132;
        public static final int txt_zone = 1460142095;
        public static final int v_menu = 1460142089;
        public static final int video_bottom_view = 1460142176;
        public static final int video_next_text = 1460142185;
        public static final int video_next_text_rl = 1460142183;
        public static final int video_top_view = 1460142178;
        public static final int view_line = 1460142088;
        public static final int viewpager = 1460142086;
        public static final int vpager = 1460142130;
        public static final int zh_top_view = 1460142187;
    }

    public static final class layout {
        public static final int activity_broadcast = 1459814400;
        public static final int activity_charts = 1459814401;
        public static final int activity_charts_sub = 1459814402;
        public static final int activity_zone = 1459814403;
        public static final int charts_content_adapter_item = 1459814404;
        public static final int charts_content_list_adapter_item = 1459814405;
        public static final int charts_menu_adapter_item = 1459814406;
        public static final int charts_sub_adapter_item = 1459814407;
        public static final int charts_sub_fragment_layout = 1459814408;
        public static final int charts_sub_item_fragment = 1459814409;
        public static final int common_list_item = 1459814410;
        public static final int fragment_blank = 1459814411;
        public static final int fragment_topic_four = 1459814412;
        public static final int item = 1459814413;
        public static final int list_bottom_layout = 1459814414;
        public static final int list_top_layout = 1459814415;
        public static final int ly_item_broadcase = 1459814416;
        public static final int merge_icons = 1459814417;
        public static final int recyclerview_horizontal_item = 1459814418;
        public static final int space_layout = 1459814419;
        public static final int tag_item = 1459814420;
        public static final int title_item = 1459814421;
        public static final int topic_director_adapter_item = 1459814422;
        public static final int topic_director_fragment = 1459814423;
        public static final int topic_list_activity_layout = 1459814424;
        public static final int topic_list_adapter_item = 1459814425;
        public static final int topic_list_menu_adapter_item = 1459814426;
        public static final int topic_standard_activity_layout = 1459814427;
        public static final int topic_standard_adapter_item = 1459814428;
        public static final int topic_standard_fragment_layout = 1459814429;
        public static final int topic_standard_item_fragment = 1459814430;
        public static final int topic_video_adapter_item = 1459814431;
        public static final int topic_video_fragment_layout = 1459814432;
        public static final int topic_zh_fragment_layout = 1459814433;
    }

    public static final class string {
        public static final int charts_no_data = 1459879936;
        public static final int hello_blank_fragment = 1459879937;
        public static final int standard_no_data = 1459879938;
    }

    public static final class style {
        public static final int AppTheme = 1460011008;
        public static final int CustomTabPageTopicIndicator = 1460011009;
        public static final int CustomTabPageTopicIndicator_Text = 1460011010;
        public static final int StyledTopicIndicators = 1460011011;
        public static final int TopicFullscreenTheme = 1460011012;
        public static final int Widget_TabPageTopicIndicator = 1460011013;
        public static final int topicWayView = 1460011014;
        public static final int topicWayViewBase = 1460011015;
    }

    public static final class attr {
        public static final int align = 1459683328;
        public static final int punctuationConvert = 1459683329;
    }
}
