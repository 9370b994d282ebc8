/*
 * Holds a flat table of named int constants with no methods or state; other code refers to them
 * only by name. Values rise strictly from top to bottom, so no two constants share a value, and
 * the names run in character order with upper-case names first. Each is a static final int set
 * from a literal, so the compiler copies the value into every class that uses it, and changing a
 * value means rebuilding those classes too.
 */
package unnamed;

/**
 * final blocks subclassing, and since every member is static the constants are reached through the
 * class name.
 */
public final class ViewIdConstants {
    /**
     * Upper-case letters sort before lower-case ones, which is why these eight open the table:
     * BOTTOM_END is 2131361793, TOP_START is 2131361809, and the first lower-case name,
     * accelerate, follows at 2131361810. Being distinct constant expressions, any of these can
     * share one switch as case labels without a duplicate-label error.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int NO_DEBUG = 2131361802;
    public static final int SHOW_ALL = 2131361804;
    public static final int SHOW_PATH = 2131361805;
    public static final int SHOW_PROGRESS = 2131361806;
    public static final int TOP_END = 2131361808;
    public static final int TOP_START = 2131361809;
    public static final int accelerate = 2131361810;
    public static final int accessibility_action_clickable_span = 2131361811;
    /**
     * These 32 constants fill the consecutive values 2131361812 to 2131361843, but in name order
     * rather than number order: _1 is 2131361813, _10 is 2131361814 and _2 is 2131361824. A value
     * therefore can't be found by adding the suffix to the _0 value.
     */
    public static final int accessibility_custom_action_0 = 2131361812;
    public static final int accessibility_custom_action_1 = 2131361813;
    public static final int accessibility_custom_action_10 = 2131361814;
    public static final int accessibility_custom_action_11 = 2131361815;
    public static final int accessibility_custom_action_12 = 2131361816;
    public static final int accessibility_custom_action_13 = 2131361817;
    public static final int accessibility_custom_action_14 = 2131361818;
    public static final int accessibility_custom_action_15 = 2131361819;
    public static final int accessibility_custom_action_16 = 2131361820;
    public static final int accessibility_custom_action_17 = 2131361821;
    public static final int accessibility_custom_action_18 = 2131361822;
    public static final int accessibility_custom_action_19 = 2131361823;
    public static final int accessibility_custom_action_2 = 2131361824;
    public static final int accessibility_custom_action_20 = 2131361825;
    public static final int accessibility_custom_action_21 = 2131361826;
    public static final int accessibility_custom_action_22 = 2131361827;
    public static final int accessibility_custom_action_23 = 2131361828;
    public static final int accessibility_custom_action_24 = 2131361829;
    public static final int accessibility_custom_action_25 = 2131361830;
    public static final int accessibility_custom_action_26 = 2131361831;
    public static final int accessibility_custom_action_27 = 2131361832;
    public static final int accessibility_custom_action_28 = 2131361833;
    public static final int accessibility_custom_action_29 = 2131361834;
    public static final int accessibility_custom_action_3 = 2131361835;
    public static final int accessibility_custom_action_30 = 2131361836;
    public static final int accessibility_custom_action_31 = 2131361837;
    public static final int accessibility_custom_action_4 = 2131361838;
    public static final int accessibility_custom_action_5 = 2131361839;
    public static final int accessibility_custom_action_6 = 2131361840;
    public static final int accessibility_custom_action_7 = 2131361841;
    public static final int accessibility_custom_action_8 = 2131361842;
    public static final int accessibility_custom_action_9 = 2131361843;
    /**
     * After a gap of four unused values, the action_ names take 19 consecutive values, 2131361848
     * to 2131361866.
     */
    public static final int action_bar = 2131361848;
    public static final int action_bar_activity_content = 2131361849;
    public static final int action_bar_container = 2131361850;
    public static final int action_bar_root = 2131361851;
    public static final int action_bar_spinner = 2131361852;
    public static final int action_bar_subtitle = 2131361853;
    public static final int action_bar_title = 2131361854;
    public static final int action_container = 2131361855;
    public static final int action_context_bar = 2131361856;
    public static final int action_divider = 2131361857;
    public static final int action_image = 2131361858;
    public static final int action_menu_divider = 2131361859;
    public static final int action_menu_presenter = 2131361860;
    public static final int action_mode_bar = 2131361861;
    public static final int action_mode_bar_stub = 2131361862;
    public static final int action_mode_close_button = 2131361863;
    public static final int action_text = 2131361864;
    public static final int actions = 2131361865;
    public static final int activity_chooser_view_content = 2131361866;
    /**
     * From here the values skip ahead unevenly, for example 2131361866 to 2131361868 and
     * 2131361870 to 2131361874, so code must not assume that neighbouring names differ by one.
     */
    public static final int add = 2131361868;
    public static final int alertTitle = 2131361869;
    public static final int aligned = 2131361870;
    public static final int animateToEnd = 2131361874;
    public static final int animateToStart = 2131361875;
    public static final int asConfigured = 2131361880;
    public static final int async = 2131361881;
    public static final int auto = 2131361882;
    public static final int autoComplete = 2131361883;
    public static final int autoCompleteToEnd = 2131361884;
    public static final int autoCompleteToStart = 2131361885;
    public static final int barrier = 2131361889;
    public static final int baseline = 2131361891;
    public static final int blocking = 2131361895;
    /**
     * bottom, left, right, top, start, end and center are plain ints from this table, not the
     * platform's Gravity flags, and can't stand in for them.
     */
    public static final int bottom = 2131361896;
    public static final int bounce = 2131361898;
    public static final int buttonPanel = 2131361905;
    public static final int cancel_button = 2131361909;
    public static final int center = 2131361912;
    public static final int chain = 2131361917;
    public static final int checkbox = 2131361920;
    public static final int checked = 2131361921;
    public static final int chronometer = 2131361922;
    public static final int circle_center = 2131361923;
    public static final int clear_text = 2131361926;
    public static final int clockwise = 2131361929;
    public static final int confirm_button = 2131361936;
    public static final int container = 2131361938;
    public static final int content = 2131361939;
    public static final int contentPanel = 2131361940;
    public static final int contiguous = 2131361941;
    public static final int coordinator = 2131361943;
    /**
     * cos and sin are only names for ints here and have no link to the Math functions.
     */
    public static final int cos = 2131361944;
    public static final int counterclockwise = 2131361945;
    public static final int custom = 2131361948;
    public static final int customPanel = 2131361949;
    public static final int cut = 2131361950;
    public static final int date_picker_actions = 2131361952;
    public static final int decelerate = 2131361953;
    public static final int decelerateAndComplete = 2131361954;
    public static final int decor_content_parent = 2131361955;
    public static final int default_activity_button = 2131361956;
    public static final int deltaRelative = 2131361957;
    public static final int design_bottom_sheet = 2131361959;
    public static final int design_menu_item_action_area = 2131361960;
    public static final int design_menu_item_action_area_stub = 2131361961;
    public static final int design_menu_item_text = 2131361962;
    public static final int design_navigation_view = 2131361963;
    public static final int dialog_button = 2131361964;
    public static final int disjoint = 2131361971;
    public static final int dragDown = 2131361974;
    public static final int dragEnd = 2131361975;
    public static final int dragLeft = 2131361976;
    public static final int dragRight = 2131361977;
    public static final int dragStart = 2131361978;
    public static final int dragUp = 2131361979;
    public static final int dropdown_menu = 2131361980;
    /**
     * easeIn, easeInOut, easeOut, linear and the other motion-like names carry no interpolation
     * behaviour; they are only distinct int values.
     */
    public static final int easeIn = 2131361981;
    public static final int easeInOut = 2131361982;
    public static final int easeOut = 2131361983;
    public static final int edit_query = 2131361985;
    public static final int elastic = 2131361986;
    public static final int end = 2131361988;
    public static final int endToStart = 2131361989;
    /**
     * These five take 2131361993 to 2131361997, after which the next value,
     * expand_activities_button, jumps by 56 to 2131362053.
     */
    public static final int epoxy_model_group_child_container = 2131361993;
    public static final int epoxy_recycler_view_child_initial_size_id = 2131361994;
    public static final int epoxy_saved_view_style = 2131361995;
    public static final int epoxy_touch_helper_selection_status = 2131361996;
    public static final int epoxy_visibility_tracker = 2131361997;
    public static final int expand_activities_button = 2131362053;
    public static final int expanded_menu = 2131362054;
    public static final int fade = 2131362055;
    public static final int fill = 2131362057;
    public static final int filled = 2131362060;
    public static final int fixed = 2131362067;
    public static final int flip = 2131362090;
    public static final int floating = 2131362091;
    public static final int forever = 2131362092;
    public static final int fragment_container_view_tag = 2131362093;
    public static final int ghost_view = 2131362097;
    public static final int ghost_view_holder = 2131362098;
    /**
     * gone, invisible and visible are not the View visibility values (8, 4 and 0), so they must
     * not be passed to setVisibility or compared with getVisibility.
     */
    public static final int gone = 2131362102;
    public static final int group_divider = 2131362105;
    public static final int header_title = 2131362113;
    /**
     * home holds its own value, 2131362115, separate from the platform's android.R.id.home.
     */
    public static final int home = 2131362115;
    public static final int honorRequest = 2131362117;
    public static final int icon = 2131362122;
    public static final int icon_group = 2131362123;
    public static final int ignore = 2131362126;
    public static final int ignoreRequest = 2131362127;
    public static final int image = 2131362128;
    public static final int info = 2131362141;
    public static final int invisible = 2131362142;
    public static final int inward = 2131362143;
    /**
     * italic and normal are not Typeface style values and can't be passed where a style int is
     * expected.
     */
    public static final int italic = 2131362145;
    public static final int item_touch_helper_previous_elevation = 2131362146;
    public static final int jumpToEnd = 2131362187;
    public static final int jumpToStart = 2131362188;
    public static final int labeled = 2131362189;
    public static final int layout = 2131362192;
    public static final int left = 2131362193;
    public static final int leftToRight = 2131362194;
    public static final int line1 = 2131362197;
    public static final int line3 = 2131362198;
    public static final int linear = 2131362199;
    public static final int listMode = 2131362200;
    public static final int list_item = 2131362201;
    public static final int masked = 2131362230;
    public static final int material_clock_display = 2131362233;
    public static final int material_clock_face = 2131362235;
    public static final int material_clock_hand = 2131362236;
    /**
     * The material_ names from the AM button through material_value_index take 15 consecutive
     * values, 2131362238 to 2131362252, while material_clock_face at 2131362235 skips 2131362234.
     */
    public static final int material_clock_period_am_button = 2131362238;
    public static final int material_clock_period_pm_button = 2131362239;
    public static final int material_clock_period_toggle = 2131362240;
    public static final int material_hour_text_input = 2131362241;
    public static final int material_hour_tv = 2131362242;
    public static final int material_label = 2131362243;
    public static final int material_minute_text_input = 2131362244;
    public static final int material_minute_tv = 2131362245;
    public static final int material_textinput_timepicker = 2131362246;
    public static final int material_timepicker_cancel_button = 2131362247;
    public static final int material_timepicker_container = 2131362248;
    public static final int material_timepicker_mode_button = 2131362249;
    public static final int material_timepicker_ok_button = 2131362250;
    public static final int material_timepicker_view = 2131362251;
    public static final int material_value_index = 2131362252;
    /**
     * From message through multiply the values run without a gap for 34 names, 2131362256 to
     * 2131362289.
     */
    public static final int message = 2131362256;
    public static final int middle = 2131362257;
    public static final int mini = 2131362258;
    public static final int month_grid = 2131362259;
    public static final int month_navigation_bar = 2131362260;
    public static final int month_navigation_fragment_toggle = 2131362261;
    public static final int month_navigation_next = 2131362262;
    public static final int month_navigation_previous = 2131362263;
    public static final int month_title = 2131362264;
    public static final int motion_base = 2131362265;
    public static final int mtrl_anchor_parent = 2131362266;
    public static final int mtrl_calendar_day_selector_frame = 2131362267;
    public static final int mtrl_calendar_days_of_week = 2131362268;
    public static final int mtrl_calendar_frame = 2131362269;
    public static final int mtrl_calendar_main_pane = 2131362270;
    public static final int mtrl_calendar_months = 2131362271;
    public static final int mtrl_calendar_selection_frame = 2131362272;
    public static final int mtrl_calendar_text_input_frame = 2131362273;
    public static final int mtrl_calendar_year_selector_frame = 2131362274;
    public static final int mtrl_card_checked_layer_id = 2131362275;
    public static final int mtrl_child_content_container = 2131362276;
    public static final int mtrl_internal_children_alpha_tag = 2131362277;
    public static final int mtrl_motion_snapshot_view = 2131362278;
    public static final int mtrl_picker_fullscreen = 2131362279;
    public static final int mtrl_picker_header = 2131362280;
    public static final int mtrl_picker_header_selection_text = 2131362281;
    public static final int mtrl_picker_header_title_and_selection = 2131362282;
    public static final int mtrl_picker_header_toggle = 2131362283;
    public static final int mtrl_picker_text_input_date = 2131362284;
    public static final int mtrl_picker_text_input_range_end = 2131362285;
    public static final int mtrl_picker_text_input_range_start = 2131362286;
    public static final int mtrl_picker_title_text = 2131362287;
    public static final int mtrl_view_tag_bottom_padding = 2131362288;
    /**
     * multiply, screen, src_atop, src_in and src_over are ints here, not PorterDuff.Mode values,
     * and no blending follows from them.
     */
    public static final int multiply = 2131362289;
    public static final int navigation_header_container = 2131362296;
    public static final int none = 2131362302;
    public static final int normal = 2131362304;
    public static final int notification_background = 2131362306;
    public static final int notification_main_column = 2131362307;
    public static final int notification_main_column_container = 2131362308;
    /**
     * off and on are ints, not booleans: on is 2131362310 and off is one less.
     */
    public static final int off = 2131362309;
    public static final int on = 2131362310;
    public static final int outline = 2131362313;
    public static final int outward = 2131362314;
    /**
     * packed through pathRelative fill nine consecutive values, 2131362316 to 2131362324.
     */
    public static final int packed = 2131362316;
    public static final int parallax = 2131362317;
    public static final int parent = 2131362318;
    public static final int parentPanel = 2131362319;
    public static final int parentRelative = 2131362320;
    public static final int parent_matrix = 2131362321;
    public static final int password_toggle = 2131362322;
    public static final int path = 2131362323;
    public static final int pathRelative = 2131362324;
    public static final int percent = 2131362330;
    public static final int pin = 2131362331;
    public static final int position = 2131362333;
    public static final int postLayout = 2131362334;
    public static final int progress_circular = 2131362337;
    public static final int progress_horizontal = 2131362338;
    public static final int radio = 2131362340;
    public static final int rectangles = 2131362350;
    public static final int reverseSawtooth = 2131362353;
    public static final int right = 2131362358;
    public static final int rightToLeft = 2131362359;
    public static final int right_icon = 2131362360;
    public static final int right_side = 2131362361;
    public static final int rounded = 2131362364;
    public static final int row_index_key = 2131362365;
    public static final int save_non_transition_alpha = 2131362371;
    public static final int save_overlay_view = 2131362372;
    public static final int sawtooth = 2131362373;
    public static final int scale = 2131362375;
    public static final int screen = 2131362376;
    public static final int scrollIndicatorDown = 2131362378;
    public static final int scrollIndicatorUp = 2131362379;
    public static final int scrollView = 2131362380;
    public static final int scrollable = 2131362381;
    public static final int search_badge = 2131362383;
    public static final int search_bar = 2131362384;
    /**
     * search_button through search_src_text run consecutively to 2131362392, then search_voice_btn
     * jumps by 14 to 2131362406.
     */
    public static final int search_button = 2131362386;
    public static final int search_close_btn = 2131362387;
    public static final int search_edit_frame = 2131362388;
    public static final int search_go_btn = 2131362389;
    public static final int search_mag_icon = 2131362390;
    public static final int search_plate = 2131362391;
    public static final int search_src_text = 2131362392;
    public static final int search_voice_btn = 2131362406;
    public static final int select_dialog_listview = 2131362407;
    public static final int selected = 2131362408;
    public static final int selection_type = 2131362409;
    public static final int shortcut = 2131362413;
    public static final int sin = 2131362417;
    public static final int slide = 2131362422;
    public static final int snackbar_action = 2131362423;
    public static final int snackbar_text = 2131362424;
    public static final int spacer = 2131362429;
    public static final int special_effects_controller_view_tag = 2131362430;
    /**
     * This run is nearly contiguous, but square at 2131362437 skips 2131362436, so its members are
     * not a simple offset from spline.
     */
    public static final int spline = 2131362432;
    public static final int split_action_bar = 2131362433;
    public static final int spread = 2131362434;
    public static final int spread_inside = 2131362435;
    public static final int square = 2131362437;
    public static final int src_atop = 2131362438;
    public static final int src_in = 2131362439;
    public static final int src_over = 2131362440;
    public static final int standard = 2131362441;
    public static final int start = 2131362442;
    public static final int startHorizontal = 2131362443;
    public static final int startToEnd = 2131362444;
    public static final int startVertical = 2131362445;
    public static final int staticLayout = 2131362446;
    public static final int staticPostLayout = 2131362447;
    public static final int stop = 2131362449;
    public static final int stretch = 2131362450;
    public static final int submenuarrow = 2131362451;
    public static final int submit_area = 2131362452;
    public static final int tabMode = 2131362455;
    /**
     * The tag_ names start at 2131362456, and tag_on_apply_window_listener at 2131362461 skips
     * 2131362460.
     */
    public static final int tag_accessibility_actions = 2131362456;
    public static final int tag_accessibility_clickable_spans = 2131362457;
    public static final int tag_accessibility_heading = 2131362458;
    public static final int tag_accessibility_pane_title = 2131362459;
    public static final int tag_on_apply_window_listener = 2131362461;
    public static final int tag_on_receive_content_listener = 2131362462;
    public static final int tag_on_receive_content_mime_types = 2131362463;
    public static final int tag_screen_reader_focusable = 2131362464;
    public static final int tag_state_description = 2131362465;
    public static final int tag_transition_group = 2131362466;
    public static final int tag_unhandled_key_event_manager = 2131362467;
    public static final int tag_unhandled_key_listeners = 2131362468;
    public static final int tag_window_insets_animation_callback = 2131362469;
    /**
     * text and text2 are adjacent values, 2131362470 and 2131362471; line1 and line3 above are
     * also adjacent despite the missing 2 in their names.
     */
    public static final int text = 2131362470;
    public static final int text2 = 2131362471;
    public static final int textSpacerNoButtons = 2131362473;
    public static final int textSpacerNoTitle = 2131362474;
    public static final int text_input_end_icon = 2131362477;
    public static final int text_input_error_icon = 2131362478;
    public static final int text_input_start_icon = 2131362479;
    public static final int textinput_counter = 2131362480;
    public static final int textinput_error = 2131362481;
    public static final int textinput_helper_text = 2131362482;
    public static final int textinput_placeholder = 2131362483;
    public static final int textinput_prefix_text = 2131362484;
    public static final int textinput_suffix_text = 2131362485;
    public static final int time = 2131362487;
    public static final int title = 2131362488;
    public static final int titleDividerNoCustom = 2131362489;
    public static final int title_template = 2131362490;
    public static final int top = 2131362492;
    public static final int topPanel = 2131362493;
    public static final int touch_outside = 2131362495;
    public static final int transition_current_scene = 2131362498;
    public static final int transition_layout_save = 2131362499;
    public static final int transition_position = 2131362500;
    public static final int transition_scene_layoutid_cache = 2131362501;
    public static final int transition_transform = 2131362502;
    public static final int triangle = 2131362503;
    /**
     * unchecked at 2131362557 follows triangle at 2131362503, a jump of 54.
     */
    public static final int unchecked = 2131362557;
    public static final int uniform = 2131362558;
    public static final int unlabeled = 2131362559;
    public static final int up = 2131362560;
    /**
     * The four view_tree_ names take the consecutive values 2131362574 to 2131362577.
     */
    public static final int view_model_state_saving_id = 2131362571;
    public static final int view_offset_helper = 2131362572;
    public static final int view_tree_lifecycle_owner = 2131362574;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131362575;
    public static final int view_tree_saved_state_registry_owner = 2131362576;
    public static final int view_tree_view_model_store_owner = 2131362577;
    /**
     * visible is an int tag value here and unrelated to View.VISIBLE or to the visible field of
     * PagSurfaceView.
     */
    public static final int visible = 2131362578;
    public static final int visible_removing_fragment_view_tag = 2131362579;
    public static final int withinBounds = 2131362585;
    public static final int wrap = 2131362586;
    /**
     * Largest value in the table. The 358 constants span 2131361793 to 2131362587, a range of 795
     * values, so most numbers in that range are not used here.
     */
    public static final int wrap_content = 2131362587;
}
