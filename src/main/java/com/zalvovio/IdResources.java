/*
 * Declares int identifiers for views. GiftAdapter passes them to findViewById to find the name,
 * description and icon views inside an inflated row. Each member is a static final int set from a
 * literal, so it is a compile-time constant copied into every class that uses it. A changed value
 * therefore takes effect only after those classes are recompiled. The final class holds no state
 * and no methods.
 */
package com.zalvovio;

public final class IdResources
{
	public static final int action0 = 2131165190;
	public static final int action_bar = 2131165191;
	public static final int action_bar_activity_content = 2131165192;
	public static final int action_bar_container = 2131165193;
	public static final int action_bar_root = 2131165194;
	public static final int action_bar_spinner = 2131165195;
	public static final int action_bar_subtitle = 2131165196;
	public static final int action_bar_title = 2131165197;
	public static final int action_container = 2131165198;
	public static final int action_context_bar = 2131165199;
	public static final int action_divider = 2131165200;
	public static final int action_image = 2131165201;
	public static final int action_menu_divider = 2131165202;
	public static final int action_menu_presenter = 2131165203;
	public static final int action_mode_bar = 2131165204;
	public static final int action_mode_bar_stub = 2131165205;
	public static final int action_mode_close_button = 2131165206;
	public static final int action_text = 2131165207;
	public static final int actions = 2131165208;
	public static final int activity_chooser_view_content = 2131165209;
	public static final int add = 2131165211;
	public static final int alertTitle = 2131165214;
	/**
	 * GiftAdapter uses this id to find the row's name TextView. It is a different constant from
	 * StringResources.app_name even though the names match, and both are plain ints, so mixing
	 * them up still compiles. If no view in the inflated row has this id, findViewById returns
	 * null and holder.name.setText throws a NullPointerException.
	 */
	public static final int app_name = 2131165218;
	public static final int always = 2131165216;
	public static final int beginning = 2131165221;
	public static final int bottom = 2131165223;
	public static final int buttonPanel = 2131165232;
	public static final int cancel_action = 2131165234;
	public static final int checkbox = 2131165238;
	public static final int chronometer = 2131165239;
	public static final int collapseActionView = 2131165242;
	public static final int contentPanel = 2131165244;
	public static final int custom = 2131165245;
	public static final int customPanel = 2131165246;
	public static final int decor_content_parent = 2131165248;
	public static final int default_activity_button = 2131165249;
	public static final int disableHome = 2131165250;
	public static final int edit_query = 2131165252;
	public static final int end = 2131165254;
	public static final int end_padder = 2131165255;
	public static final int expand_activities_button = 2131165256;
	public static final int expanded_menu = 2131165257;
	public static final int home = 2131165267;
	public static final int homeAsUp = 2131165268;
	public static final int icon = 2131165269;
	/**
	 * Used for the row's icon, which is cast to ImageView. If the row has no view with this id,
	 * holder.icon is null when it reaches imageLoader.displayImage; if the view is of another
	 * type, the cast throws a ClassCastException.
	 */
	public static final int image = 2131165273;
	public static final int icon_group = 2131165270;
	public static final int ifRoom = 2131165272;
	public static final int info = 2131165299;
	public static final int line1 = 2131165303;
	public static final int line3 = 2131165304;
	public static final int listMode = 2131165305;
	/**
	 * Shares its name with LayoutResources.list_item but is a separate constant. GiftAdapter
	 * inflates with the LayoutResources one, because inflate expects a layout id, not a view id.
	 */
	public static final int list_item = 2131165306;
	public static final int media_actions = 2131165308;
	public static final int middle = 2131165310;
	public static final int multiply = 2131165311;
	public static final int never = 2131165312;
	public static final int none = 2131165313;
	public static final int normal = 2131165314;
	public static final int notification_background = 2131165315;
	public static final int notification_main_column = 2131165316;
	public static final int notification_main_column_container = 2131165317;
	public static final int parentPanel = 2131165323;
	public static final int progress_circular = 2131165324;
	public static final int progress_horizontal = 2131165325;
	public static final int radio = 2131165326;
	public static final int right_icon = 2131165329;
	public static final int right_side = 2131165330;
	public static final int screen = 2131165332;
	public static final int scrollIndicatorDown = 2131165333;
	public static final int scrollIndicatorUp = 2131165334;
	public static final int scrollView = 2131165335;
	public static final int search_badge = 2131165336;
	public static final int search_bar = 2131165337;
	public static final int search_button = 2131165338;
	public static final int search_close_btn = 2131165339;
	public static final int search_edit_frame = 2131165340;
	public static final int search_go_btn = 2131165341;
	public static final int search_mag_icon = 2131165342;
	public static final int search_plate = 2131165343;
	public static final int search_src_text = 2131165344;
	public static final int search_voice_btn = 2131165345;
	public static final int select_dialog_listview = 2131165346;
	public static final int shortcut = 2131165347;
	public static final int showCustom = 2131165348;
	public static final int showHome = 2131165349;
	public static final int showTitle = 2131165350;
	public static final int spacer = 2131165351;
	public static final int split_action_bar = 2131165352;
	public static final int src_atop = 2131165353;
	public static final int src_in = 2131165354;
	public static final int src_over = 2131165355;
	public static final int status_bar_latest_event_content = 2131165358;
	public static final int submenuarrow = 2131165359;
	public static final int submit_area = 2131165360;
	public static final int tabMode = 2131165361;
	public static final int text = 2131165365;
	public static final int text2 = 2131165366;
	public static final int textSpacerNoButtons = 2131165367;
	public static final int textSpacerNoTitle = 2131165368;
	public static final int time = 2131165374;
	public static final int title = 2131165375;
	public static final int titleDividerNoCustom = 2131165376;
	public static final int title_template = 2131165377;
	public static final int top = 2131165378;
	public static final int topPanel = 2131165379;
	public static final int up = 2131165383;
	public static final int useLogo = 2131165384;
	public static final int withText = 2131165388;
	public static final int wrap_content = 2131165389;
	/**
	 * GiftAdapter uses this id for the row's description TextView. Like app_name and image, it
	 * must name a view inside the list_item layout, because findViewById searches only the
	 * inflated row and its children.
	 */
	public static final int app_desc= 2131165217;
}
