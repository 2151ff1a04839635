package com.huawei.ihuaweiframe;

public final class R {

	public static final class styleable {
		public static final int cityItem_type = 0;
		public static final int[] cityItem = { 2130772079 };

		public static final int[] CirclePageIndicator = { 16842948, 16842964,
				2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
				2130771980 };
		public static final int CirclePageIndicator_android_orientation = 0;
		public static final int CirclePageIndicator_android_background = 1;
		public static final int CirclePageIndicator_centered = 2;
		public static final int CirclePageIndicator_fillColor = 3;
		public static final int CirclePageIndicator_pageColor = 4;
		public static final int CirclePageIndicator_radius = 5;
		public static final int CirclePageIndicator_snap = 6;
		public static final int CirclePageIndicator_strokeColor = 7;
		public static final int CirclePageIndicator_strokeWidth = 8;

		public static final int[] ClipImageLayout = { 2130771981 };
		public static final int ClipImageLayout_radiuss = 0;

		public static final int[] CustomViewPagerTab = { 2130771982, 2130771983,
				2130771984, 2130771985, 2130771986,
				2130771987, 2130771988, 2130771989,
				2130771990, 2130771991, 2130771992 };
		public static final int CustomViewPagerTab_pstsDividerColor = 2;
		public static final int CustomViewPagerTab_pstsDividerPadding = 5;
		public static final int CustomViewPagerTab_pstsIndicatorColor = 0;
		public static final int CustomViewPagerTab_pstsIndicatorHeight = 3;
		public static final int CustomViewPagerTab_pstsScrollOffset = 7;
		public static final int CustomViewPagerTab_pstsShouldExpand = 9;
		public static final int CustomViewPagerTab_pstsTabBackground = 8;
		public static final int CustomViewPagerTab_pstsTabPaddingLeftRight = 6;
		public static final int CustomViewPagerTab_pstsTextAllCaps = 10;
		public static final int CustomViewPagerTab_pstsUnderlineColor = 1;
		public static final int CustomViewPagerTab_pstsUnderlineHeight = 4;

		public static final int[] drop_down_list_attr = { 2130772080, 2130772081,
				2130772082 };
		public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;
		public static final int drop_down_list_attr_isDropDownStyle = 0;
		public static final int drop_down_list_attr_isOnBottomStyle = 1;

		public static final int[] linecircle = { 2130772083 };
		public static final int linecircle_num = 0;

		public static final int[] LoginItem = { 2130771993, 2130771994, 2130771995, 2130771996,
				2130771997, 2130771998, 2130771999, 2130772000,
				2130772001, 2130772002, 2130772003, 2130772004,
				2130772005, 2130772006, 2130772007, 2130772008,
				2130772009, 2130772010 };
		public static final int LoginItem_dividerColor = 15;
		public static final int LoginItem_hint = 0;
		public static final int LoginItem_ivLeftDrawable = 5;
		public static final int LoginItem_ivLeftMarginRight = 16;
		public static final int LoginItem_ivRightDrawable = 6;
		public static final int LoginItem_leftDrawableLeft = 11;
		public static final int LoginItem_leftText = 10;
		public static final int LoginItem_midInputType = 3;
		public static final int LoginItem_midMaxlength = 2;
		public static final int LoginItem_midText = 1;
		public static final int LoginItem_midVisibility = 17;
		public static final int LoginItem_rightCheckBoxBG = 9;
		public static final int LoginItem_rightDrawableLeft = 14;
		public static final int LoginItem_rightText = 12;
		public static final int LoginItem_rightTextColor = 13;
		public static final int LoginItem_tvLeftDrawableLeft = 7;
		public static final int LoginItem_tvLeftText = 4;
		public static final int LoginItem_tvRightDrawableLeft = 8;

		public static final int[] ViewPagerIndicator = { 2130772078 };
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

		public static final int[] me_item = { 2130772084, 2130772085, 2130772086,
				2130772087, 2130772088, 2130772089,
				2130772090, 2130772091, 2130772092,
				2130772093, 2130772094 };
		public static final int me_item_leftCircleColor = 6;
		public static final int me_item_leftImageSrc = 7;
		public static final int me_item_leftTextValue = 8;
		public static final int me_item_rightImageSrc = 9;
		public static final int me_item_rightTextValue = 10;
		public static final int me_item_showLeftCircle = 0;
		public static final int me_item_showLeftImage = 2;
		public static final int me_item_showLeftRightIv = 1;
		public static final int me_item_showLeftText = 3;
		public static final int me_item_showRightImage = 4;
		public static final int me_item_showRightText = 5;

		public static final int[] me_set_switch = { 2130772095, 2130772096,
				2130772097, 2130772098, 2130772099, 2130772100,
				2130772101, 2130772102 };
		public static final int me_set_switch_setColor = 6;
		public static final int me_set_switch_setImageSrc = 2;
		public static final int me_set_switch_setIsShowArrow = 0;
		public static final int me_set_switch_setIsShowImage = 3;
		public static final int me_set_switch_setIsShowValue = 1;
		public static final int me_set_switch_setStage = 7;
		public static final int me_set_switch_setTitle = 4;
		public static final int me_set_switch_setValue = 5;

		public static final int[] me_style = { 2130772103, 2130772104, 2130772105,
				2130772106, 2130772107, 2130772108, 2130772109,
				2130772110 };
		public static final int me_style_color = 6;
		public static final int me_style_imageSrc = 2;
		public static final int me_style_isShowArrow = 0;
		public static final int me_style_isShowImage = 3;
		public static final int me_style_isShowValue = 1;
		public static final int me_style_stage = 7;
		public static final int me_style_title = 4;
		public static final int me_style_value = 5;

		public static final int[] meinfo_style = { 2130772111, 2130772112, 2130772113 };
		public static final int meinfo_style_center_text = 1;
		public static final int meinfo_style_left_text = 0;
		public static final int meinfo_style_right_img = 2;

		public static final int[] RoundedImageView = { 16843037, 2130772033,
				2130772034, 2130772035,
				2130772036, 2130772037,
				2130772038, 2130772039,
				2130772040, 2130772041, 2130772042,
				2130772043, 2130772044 };
		public static final int[] PullToRefresh = { 2130772014,
				2130772015, 2130772016,
				2130772017, 2130772018, 2130772019, 2130772020,
				2130772021, 2130772022, 2130772023,
				2130772024, 2130772025,
				2130772026, 2130772027,
				2130772028, 2130772029,
				2130772030, 2130772031, 2130772032 };
		public static final int[] ShaderImageView = { 2130771970, 2130771971,
				2130771972, 2130771973, 2130772045, 2130772046,
				2130772047, 2130772048, 2130772049,
				2130772050, 2130772051, 2130772052, 2130772053 };
		public static final int[] SlidingMenu = { 2130771969 };
		public static final int SlidingMenu_rightPadding = 0;

		public static final int[] SwipeBackLayout = { 2130772054, 2130772055, 2130772056,
				2130772057, 2130772058 };
		public static final int SwipeBackLayout_edge_flag = 1;
		public static final int SwipeBackLayout_edge_size = 0;
		public static final int SwipeBackLayout_shadow_bottom = 4;
		public static final int SwipeBackLayout_shadow_left = 2;
		public static final int SwipeBackLayout_shadow_right = 3;

		public static final int[] SwitchButton = { 2130772059, 2130772060, 2130772061,
				2130772062, 2130772063, 2130772064,
				2130772065, 2130772066 };

		public static final int SwitchButton_switchMinWidth = 6;
		public static final int SwitchButton_switchPadding = 7;
		public static final int SwitchButton_switchTextAppearance = 5;
		public static final int SwitchButton_textOff = 3;
		public static final int SwitchButton_textOn = 2;
		public static final int SwitchButton_thumb = 0;
		public static final int SwitchButton_thumbTextPadding = 4;
		public static final int SwitchButton_track = 1;

		public static final int[] Switch_Style = { 2130772067 };
		public static final int Switch_Style_switchStyle = 0;

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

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

		public static final int ShaderImageView_siArrowPosition = 0;
		public static final int ShaderImageView_siBorderAlpha = 7;
		public static final int ShaderImageView_siBorderColor = 5;
		public static final int ShaderImageView_siBorderType = 1;
		public static final int ShaderImageView_siBorderWidth = 6;
		public static final int ShaderImageView_siForeground = 8;
		public static final int ShaderImageView_siRadius = 9;
		public static final int ShaderImageView_siShape = 11;
		public static final int ShaderImageView_siSquare = 4;
		public static final int ShaderImageView_siStrokeCap = 2;
		public static final int ShaderImageView_siStrokeJoin = 3;
		public static final int ShaderImageView_siStrokeMiter = 12;
		public static final int ShaderImageView_siTriangleHeight = 10;

		public static final int[] tagView = { 2130772114, 2130772115,
				2130772116, 2130772117, 2130772118, 2130772119,
				2130772120, 2130772121, 2130772122, 2130772123,
				2130772124 };
		public static final int tagView_drawable = 8;
		public static final int tagView_paning_bottom = 4;
		public static final int tagView_paning_left = 5;
		public static final int tagView_paning_right = 6;
		public static final int tagView_paning_top = 3;
		public static final int tagView_tagBorderHor = 1;
		public static final int tagView_tagBorderVer = 2;
		public static final int tagView_text_size = 7;
		public static final int tagView_textcolor = 9;
		public static final int tagView_textmax = 10;
		public static final int tagView_viewBorder = 0;

		public static final int[] TopBarView = { 2130772076, 2130772077 };
		public static final int TopBarView_centerViewText = 1;
		public static final int TopBarView_isLeftViewShow = 0;
		public static final int[] TextAppearance = { 2130772068, 2130772069, 2130772070, 2130772071,
				2130772072, 2130772073, 2130772074, 2130772075 };

		public static final int TextAppearance_textAllCaps = 7;
		public static final int TextAppearance_textColor = 0;
		public static final int TextAppearance_textColorHighlight = 4;
		public static final int TextAppearance_textColorHint = 5;
		public static final int TextAppearance_textColorLink = 6;
		public static final int TextAppearance_textSize = 1;
		public static final int TextAppearance_textStyle = 2;
		public static final int TextAppearance_typeface = 3;

		public static final int[] LoginTopBar = {
				2130772011, 2130772012,
				2130772013 };
		public static final int LoginTopBar_tip = 0;
		public static final int LoginTopBar_midContent = 1;
		public static final int LoginTopBar_tvRightText = 2;
	};

	public static final class style {
		public static final int ActivityTransitions = 2131623936;
		public static final int AppBaseTheme = 2131623937;
		public static final int AppTheme = 2131623938;
		public static final int ContentOverlay = 2131623939;
		public static final int ContentOverlay1 = 2131623940;
		public static final int ContentOverlay2 = 2131623941;
		public static final int CustomLight = 2131623942;
		public static final int ItemCustomCheckboxTheme = 2131623943;
		public static final int MyDialogStyle = 2131623944;
		public static final int SlideAppTheme = 2131623945;
		public static final int SwipeBackLayout = 2131623946;
		public static final int Switch = 2131623947;
		public static final int activityAnimation = 2131623948;
		public static final int anim_menu_bottombar_style = 2131623949;
		public static final int back_view = 2131623950;
		public static final int baseDialog = 2131623951;
		public static final int chat_content_style = 2131623952;
		public static final int chat_dialog = 2131623953;
		public static final int chat_display_name_style = 2131623954;
		public static final int chat_item_receive_layout = 2131623955;
		public static final int chat_item_receiver_avatar_style = 2131623956;
		public static final int chat_item_send_layout = 2131623957;
		public static final int chat_item_sender_avatar_style = 2131623958;
		public static final int chat_text_date_style = 2131623959;
		public static final int chat_text_name_style = 2131623960;
		public static final int commentSuccess_dialog = 2131623961;
		public static final int common_button = 2131623962;
		public static final int default_check_box_style = 2131623963;
		public static final int dialog = 2131623964;
		public static final int dialog_back_style = 2131623965;
		public static final int dialog_msg_alert_txt_style = 2131623966;
		public static final int like_toast_dialog_style = 2131623967;
		public static final int load = 2131623968;
		public static final int loading_dialog = 2131623969;
		public static final int login_dialog = 2131623970;
		public static final int me_Dialog = 2131623971;
		public static final int mjet_baseDialog = 2131623972;
		public static final int mjet_loginTextStyle = 2131623973;
		public static final int mjet_progressDialog = 2131623974;
		public static final int msg_text_style = 2131623975;
		public static final int record_voice_dialog = 2131623976;
		public static final int round_check_box_style = 2131623977;
		public static final int send_dialog = 2131623978;
		public static final int share_dialog = 2131623979;
		public static final int style0 = 2131623980;
		public static final int style1 = 2131623981;
		public static final int style_chat_text = 2131623982;
		public static final int style_chat_text1 = 2131623983;
		public static final int style_text = 2131623984;
		public static final int style_text1 = 2131623985;
		public static final int subscribe_more_tip_text = 2131623986;
		public static final int subscribe_my_tip_text = 2131623987;
		public static final int subscribe_seperate_line = 2131623988;
		public static final int textBold = 2131623989;
		public static final int text_on_button = 2131623990;
		public static final int title_bar_button = 2131623991;
		public static final int title_bar_style = 2131623992;
		public static final int title_text_style = 2131623993;
	};

	public static final class string {
		public static final int about_name = 2131165435;
		public static final int about_title_name = 2131165436;
		public static final int about_version = 2131165437;
		public static final int add_education_fragment_degree_title = 2131165438;
		public static final int add_education_fragment_record_title = 2131165439;
		public static final int add_education_fragment_time_title = 2131165440;
		public static final int afternoon = 2131165441;
		public static final int app_name = 2131165184;
		public static final int auto_message = 2131165442;
		public static final int back = 2131165185;
		public static final int before_dawn = 2131165443;
		public static final int camera = 2131165186;
		public static final int cancel = 2131165187;
		public static final int cancel_record_voice_hint = 2131165444;
		public static final int chance_main = 2131165188;
		public static final int change_str_address = 2131165189;
		public static final int change_str_ask = 2131165190;
		public static final int change_str_chat = 2131165191;
		public static final int change_str_county = 2131165445;
		public static final int change_str_duty = 2131165192;
		public static final int change_str_exit = 2131165446;
		public static final int change_str_job_ssk = 2131165447;
		public static final int change_str_material = 2131165193;
		public static final int change_str_qualification = 2131165194;
		public static final int change_str_search = 2131165448;
		public static final int change_str_search_comment = 2131165449;
		public static final int change_str_search_word_num = 2131165450;
		public static final int change_str_send = 2131165195;
		public static final int change_str_study = 2131165196;
		public static final int change_str_work = 2131165197;
		public static final int change_str_year_count = 2131165198;
		public static final int china = 2131165451;
		public static final int choose = 2131165452;
		public static final int combine_title = 2131165453;
		public static final int comment_content = 2131165199;
		public static final int community = 2131165200;
		public static final int community_main = 2131165201;
		public static final int confirm = 2131165202;
		public static final int copy = 2131165454;
		public static final int copy_toast = 2131165455;
		public static final int create_file_failed = 2131165456;
		public static final int day = 2131165457;
		public static final int delete = 2131165458;
		public static final int delete_conv = 2131165459;
		public static final int depart_string = 2131165203;
		public static final int dialog_delete = 2131165430;
		public static final int doc_content_length_error = 2131165460;
		public static final int doc_content_send = 2131165431;
		public static final int doc_query_send = 2131165204;
		public static final int draft = 2131165461;
		public static final int drawer_btn_rss = 2131165205;
		public static final int drop_down_list_footer_default_text = 2131165462;
		public static final int experience_jybx = 2131165463;
		public static final int experience_yjs = 2131165464;
		public static final int face_message = 2131165465;
		public static final int failed_cancel = 2131165466;
		public static final int failed_submit = 2131165467;
		public static final int file_not_found_toast = 2131165468;
		public static final int file_open_error = 2131165469;
		public static final int forward_msg = 2131165470;
		public static final int friday = 2131165471;
		public static final int from = 2131165206;
		public static final int group = 2131165472;
		public static final int group_notification = 2131165473;
		public static final int hello_blank_fragment = 2131165207;
		public static final int hw_company = 2131165474;
		public static final int identifying_code_info = 2131165475;
		public static final int information_title_text = 2131165476;
		public static final int invite_dialog = 2131165477;
		public static final int invite_message = 2131165478;
		public static final int job_string = 2131165208;
		public static final int language_english = 2131165479;
		public static final int language_name_other = 2131165480;
		public static final int load_origin_image = 2131165481;
		public static final int loading = 2131165482;
		public static final int loading_exception = 2131165483;
		public static final int loading_no_comment = 2131165484;
		public static final int loading_no_comment_click = 2131165485;
		public static final int loading_no_data = 2131165486;
		public static final int loading_no_limits = 2131165487;
		public static final int loading_not_exists = 2131165488;
		public static final int loading_server_exception = 2131165489;
		public static final int loading_server_exception2 = 2131165490;
		public static final int loading_tryagin = 2131165491;
		public static final int local_picture_not_found_toast = 2131165492;
		public static final int max_img_limit_reached = 2131165209;
		public static final int me_fragment_add_user_info_card = 2131165493;
		public static final int me_fragment_add_user_info_card_number_hint = 2131165494;
		public static final int me_fragment_add_user_info_card_type = 2131165495;
		public static final int me_fragment_add_user_info_card_type_tv = 2131165496;
		public static final int me_fragment_add_user_info_cardnum_value = 2131165497;
		public static final int me_fragment_add_user_info_cardtype_value = 2131165498;
		public static final int me_fragment_add_user_info_hint = 2131165499;
		public static final int me_fragment_add_user_info_huzhao = 2131165500;
		public static final int me_fragment_add_user_info_location = 2131165501;
		public static final int me_fragment_add_user_info_mail = 2131165502;
		public static final int me_fragment_add_user_info_mail_value = 2131165503;
		public static final int me_fragment_add_user_info_name = 2131165504;
		public static final int me_fragment_add_user_info_name_value = 2131165505;
		public static final int me_fragment_add_user_info_phone = 2131165506;
		public static final int me_fragment_add_user_info_phone_value = 2131165507;
		public static final int me_fragment_add_user_info_place_value = 2131165508;
		public static final int me_fragment_add_user_info_record = 2131165509;
		public static final int me_fragment_add_user_info_record_value = 2131165510;
		public static final int me_fragment_add_user_info_shebao = 2131165511;
		public static final int me_fragment_add_user_info_title = 2131165512;
		public static final int me_fragment_add_user_info_workyear = 2131165513;
		public static final int me_fragment_add_user_info_workyears_value = 2131165514;
		public static final int me_fragment_add_work_content_hint = 2131165515;
		public static final int me_fragment_add_work_content_tv = 2131165516;
		public static final int me_fragment_add_work_department_tv = 2131165517;
		public static final int me_fragment_add_work_dismiss_hint = 2131165518;
		public static final int me_fragment_add_work_dismiss_tv = 2131165519;
		public static final int me_fragment_add_work_endTime_tv = 2131165520;
		public static final int me_fragment_add_work_jobName_tv = 2131165521;
		public static final int me_fragment_add_work_name_tv = 2131165522;
		public static final int me_fragment_add_work_place_tv = 2131165523;
		public static final int me_fragment_add_work_startTime_tv = 2131165524;
		public static final int me_fragment_add_work_subNum_tv = 2131165525;
		public static final int me_fragment_add_work_time_tv = 2131165526;
		public static final int me_fragment_add_work_title = 2131165527;
		public static final int me_fragment_edit_education_courtyard = 2131165528;
		public static final int me_fragment_edit_education_degree = 2131165529;
		public static final int me_fragment_edit_education_endTime = 2131165530;
		public static final int me_fragment_edit_education_major = 2131165531;
		public static final int me_fragment_edit_education_name = 2131165532;
		public static final int me_fragment_edit_education_place = 2131165533;
		public static final int me_fragment_edit_education_record = 2131165534;
		public static final int me_fragment_edit_education_startTime = 2131165535;
		public static final int me_fragment_edit_education_teacher = 2131165536;
		public static final int me_fragment_edit_education_time = 2131165537;
		public static final int me_fragment_edit_education_title = 2131165538;
		public static final int me_fragment_edit_language_certificate = 2131165539;
	};
}
