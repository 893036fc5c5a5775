/*
 * Maps layout names to int ids, using the same two forms as the drawable ids: literal-initialized
 * constants that callers inline at compile time, and blank finals filled in by the static
 * initializer and read at run time. Values rise in declaration order from 0x7f0c0001 to
 * 0x7f0c0206.
 */
package app.res;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

	/**
	 * Set to 0x7f0c0001, the smallest id here, in the static block. It and 0x7f0c0002 on the next
	 * line start a run that stays unbroken through 0x7f0c001c.
	 */
	public final static int abc_action_bar_title_item;
	public final static int abc_action_bar_up_container = 0x7f0c0002;
	public final static int abc_action_menu_item_layout;
	public final static int abc_action_menu_layout;
	public final static int abc_action_mode_bar = 0x7f0c0005;
	public final static int abc_action_mode_close_item_material;
	public final static int abc_activity_chooser_view;
	public final static int abc_activity_chooser_view_list_item;
	public final static int abc_alert_dialog_button_bar_material = 0x7f0c0009;
	public final static int abc_alert_dialog_material = 0x7f0c000a;
	public final static int abc_alert_dialog_title_material = 0x7f0c000b;
	public final static int abc_cascading_menu_item_layout;
	public final static int abc_dialog_title_material;
	public final static int abc_expanded_menu_layout;
	public final static int abc_list_menu_item_checkbox;
	public final static int abc_list_menu_item_icon;
	public final static int abc_list_menu_item_layout;
	public final static int abc_list_menu_item_radio;
	public final static int abc_popup_menu_header_item_layout;
	public final static int abc_popup_menu_item_layout;
	public final static int abc_screen_content_include = 0x7f0c0015;
	public final static int abc_screen_simple;
	public final static int abc_screen_simple_overlay_action_mode;
	public final static int abc_screen_toolbar;
	public final static int abc_search_dropdown_item_icons_2line;
	public final static int abc_search_view;
	public final static int abc_select_dialog_material = 0x7f0c001b;
	public final static int abc_tooltip;
	/**
	 * After 0x7f0c001c the values jump to 0x7f0c00af. The remaining ids are spread out, for
	 * example 0x7f0c01a3 to 0x7f0c01aa and 0x7f0c01ab to 0x7f0c01af.
	 */
	public final static int custom_dialog = 0x7f0c00af;
	public final static int notification_action = 0x7f0c01a2;
	public final static int notification_action_tombstone = 0x7f0c01a3;
	public final static int notification_template_custom_big = 0x7f0c01aa;
	public final static int notification_template_icon_group = 0x7f0c01ab;
	public final static int notification_template_part_chronometer = 0x7f0c01af;
	public final static int notification_template_part_time = 0x7f0c01b0;
	public final static int select_dialog_item_material = 0x7f0c0201;
	public final static int select_dialog_multichoice_material = 0x7f0c0202;
	public final static int select_dialog_singlechoice_material = 0x7f0c0203;
	/**
	 * The last declared field holds the largest id, 0x7f0c0206, three past the 0x7f0c0203 before
	 * it. Because it is a blank final, it is not a compile-time constant.
	 */
	public final static int support_simple_spinner_dropdown_item;

	static {
		// All 22 assignments run together on first initialization of the class, and each blank
		// final above must be assigned here exactly once.
		abc_action_bar_title_item = 0x7f0c0001;
		abc_action_menu_item_layout = 0x7f0c0003;
		abc_action_menu_layout = 0x7f0c0004;
		abc_action_mode_close_item_material = 0x7f0c0006;
		abc_activity_chooser_view = 0x7f0c0007;
		abc_activity_chooser_view_list_item = 0x7f0c0008;
		abc_cascading_menu_item_layout = 0x7f0c000c;
		abc_dialog_title_material = 0x7f0c000d;
		abc_expanded_menu_layout = 0x7f0c000e;
		abc_list_menu_item_checkbox = 0x7f0c000f;
		abc_list_menu_item_icon = 0x7f0c0010;
		abc_list_menu_item_layout = 0x7f0c0011;
		abc_list_menu_item_radio = 0x7f0c0012;
		abc_popup_menu_header_item_layout = 0x7f0c0013;
		abc_popup_menu_item_layout = 0x7f0c0014;
		abc_screen_simple = 0x7f0c0016;
		abc_screen_simple_overlay_action_mode = 0x7f0c0017;
		abc_screen_toolbar = 0x7f0c0018;
		abc_search_dropdown_item_icons_2line = 0x7f0c0019;
		abc_search_view = 0x7f0c001a;
		abc_tooltip = 0x7f0c001c;
		support_simple_spinner_dropdown_item = 0x7f0c0206;
	}
}
