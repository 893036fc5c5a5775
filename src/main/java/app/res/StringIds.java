/*
 * Maps string names to int ids, mixing literal-initialized constants with blank finals set in the
 * static initializer. Values rise with declaration order from 0x7f100026 to 0x7f100204.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringIds {

	public final static int abc_action_bar_home_description = 0x7f100026;
	/**
	 * Gets 0x7f100027 in the static block, filling the slot between the inline 0x7f100026 and
	 * 0x7f100028. As a blank final, it cannot be a switch case label.
	 */
	public final static int abc_action_bar_up_description;
	public final static int abc_action_menu_overflow_description = 0x7f100028;
	public final static int abc_action_mode_done = 0x7f100029;
	public final static int abc_activity_chooser_view_see_all;
	public final static int abc_activitychooserview_choose_application;
	public final static int abc_capital_off = 0x7f10002c;
	public final static int abc_capital_on = 0x7f10002d;
	public final static int abc_menu_alt_shortcut_label;
	public final static int abc_menu_ctrl_shortcut_label;
	public final static int abc_menu_delete_shortcut_label;
	public final static int abc_menu_enter_shortcut_label;
	public final static int abc_menu_function_shortcut_label;
	public final static int abc_menu_meta_shortcut_label;
	public final static int abc_menu_shift_shortcut_label;
	public final static int abc_menu_space_shortcut_label;
	public final static int abc_menu_sym_shortcut_label;
	public final static int abc_prepend_shortcut_label;
	public final static int abc_search_hint = 0x7f100038;
	public final static int abc_searchview_description_clear = 0x7f100039;
	public final static int abc_searchview_description_query = 0x7f10003a;
	public final static int abc_searchview_description_search;
	public final static int abc_searchview_description_submit = 0x7f10003c;
	public final static int abc_searchview_description_voice = 0x7f10003d;
	public final static int abc_shareactionprovider_share_with = 0x7f10003e;
	public final static int abc_shareactionprovider_share_with_application = 0x7f10003f;
	public final static int abc_toolbar_collapse_description = 0x7f100040;
	/**
	 * The run from 0x7f100026 to 0x7f100040 ends on the line above. These last two ids stand alone
	 * at 0x7f1001eb and 0x7f100204.
	 */
	public final static int search_menu_title = 0x7f1001eb;
	public final static int status_bar_notification_info_overflow = 0x7f100204;

	static {
		// Fourteen assignments, one per blank final above. A read of any of these fields from
		// another class first runs this block.
		abc_action_bar_up_description = 0x7f100027;
		abc_activity_chooser_view_see_all = 0x7f10002a;
		abc_activitychooserview_choose_application = 0x7f10002b;
		abc_menu_alt_shortcut_label = 0x7f10002e;
		abc_menu_ctrl_shortcut_label = 0x7f10002f;
		abc_menu_delete_shortcut_label = 0x7f100030;
		abc_menu_enter_shortcut_label = 0x7f100031;
		abc_menu_function_shortcut_label = 0x7f100032;
		abc_menu_meta_shortcut_label = 0x7f100033;
		abc_menu_shift_shortcut_label = 0x7f100034;
		abc_menu_space_shortcut_label = 0x7f100035;
		abc_menu_sym_shortcut_label = 0x7f100036;
		abc_prepend_shortcut_label = 0x7f100037;
		abc_searchview_description_search = 0x7f10003b;
	}
}
