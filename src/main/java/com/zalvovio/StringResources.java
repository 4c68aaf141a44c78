/*
 * Declares int identifiers for string resources. LoadGiftApp passes trymore to the action bar
 * title and connect to a Toast, and both calls look up the text by id at run time. Each member is
 * a static final int set from a literal, so it is a compile-time constant inlined into its
 * callers. The final class holds nothing else.
 */
package com.zalvovio;

public final class StringResources
{
    /**
     * A separate constant from IdResources.app_name despite the shared name. Both are ints, so
     * using one where the other is meant compiles but looks up the wrong kind of resource.
     */
    public static final int app_name = 2131427371;
    public static final int abc_action_bar_home_description = 2131427328;
    public static final int abc_action_bar_up_description = 2131427329;
    public static final int abc_action_menu_overflow_description = 2131427330;
    public static final int abc_action_mode_done = 2131427331;
    public static final int abc_activity_chooser_view_see_all = 2131427332;
    public static final int abc_activitychooserview_choose_application = 2131427333;
    public static final int abc_capital_off = 2131427334;
    public static final int abc_capital_on = 2131427335;
    public static final int abc_font_family_body_1_material = 2131427336;
    public static final int abc_font_family_body_2_material = 2131427337;
    public static final int abc_font_family_button_material = 2131427338;
    public static final int abc_font_family_caption_material = 2131427339;
    public static final int abc_font_family_display_1_material = 2131427340;
    public static final int abc_font_family_display_2_material = 2131427341;
    public static final int abc_font_family_display_3_material = 2131427342;
    public static final int abc_font_family_display_4_material = 2131427343;
    public static final int abc_font_family_headline_material = 2131427344;
    public static final int abc_font_family_menu_material = 2131427345;
    public static final int abc_font_family_subhead_material = 2131427346;
    public static final int abc_font_family_title_material = 2131427347;
    public static final int abc_search_hint = 2131427358;
    public static final int abc_searchview_description_clear = 2131427359;
    public static final int abc_searchview_description_query = 2131427360;
    public static final int abc_searchview_description_search = 2131427361;
    public static final int abc_searchview_description_submit = 2131427362;
    public static final int abc_searchview_description_voice = 2131427363;
    public static final int abc_shareactionprovider_share_with = 2131427364;
    public static final int abc_shareactionprovider_share_with_application = 2131427365;
    public static final int abc_toolbar_collapse_description = 2131427366;
    public static final int search_menu_title = 2131427437;
    public static final int status_bar_notification_info_overflow = 2131427439;
    /**
     * Shown as a long toast by LoadGiftApp.onCreate when isNetworkAvailable returns false, in
     * which case no loader is started. Toast.makeText resolves the text by this id and throws
     * Resources.NotFoundException if no string has it.
     */
    public static final int connect= 2131427394;
    /**
     * Set as the action bar's title in onCreate on every start, before the network check, so it is
     * applied whether or not the list is requested.
     */
    public static final int trymore= 2131427450;
}
