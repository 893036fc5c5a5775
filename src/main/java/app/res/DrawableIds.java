/*
 * Maps each drawable name to an int id, held in public static final fields of a final class. Some
 * fields get their value in their declaration, so they are compile-time constants that the
 * compiler copies into each class reading them. The rest are blank finals set once in the static
 * initializer, so reads go through the field at run time. Declaration order and numeric order
 * agree: values rise from 0x7f080006 to 0x7f0804f2, and no value is used twice.
 */
package app.res;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {

	/**
	 * Blank final with no initializer. Java's definite-assignment rule forces the static block to
	 * assign it exactly once, here to 0x7f080006. Its value is not a constant expression, so it
	 * cannot serve as a switch case label or an annotation value, unlike the initialized fields
	 * beside it.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Initialized in place with a literal, so this is a constant variable. Classes compiled
	 * against it hold 0x7f080007 directly, and a new value here reaches them only when they are
	 * recompiled, whereas a blank final is read fresh each time.
	 */
	public final static int abc_action_bar_item_background_material = 0x7f080007;
	public final static int abc_btn_borderless_material;
	public final static int abc_btn_check_material;
	public final static int abc_btn_check_material_anim;
	/**
	 * Inline and static-block ids interleave into one unbroken run: 0x7f080007 inline, 0x7f080008
	 * to 0x7f08000a from the static block, then 0x7f08000b and 0x7f08000c on these two lines, then
	 * 0x7f08000d from the static block again.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;
	public final static int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;
	public final static int abc_btn_colored_material;
	public final static int abc_btn_default_mtrl_shape;
	public final static int abc_btn_radio_material;
	public final static int abc_btn_radio_material_anim;
	public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f080011;
	public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f080012;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080013;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080014;
	public final static int abc_cab_background_internal_bg;
	public final static int abc_cab_background_top_material;
	public final static int abc_cab_background_top_mtrl_alpha;
	public final static int abc_control_background_material = 0x7f080018;
	public final static int abc_dialog_material_background;
	public final static int abc_edit_text_material;
	public final static int abc_ic_ab_back_material;
	public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f08001c;
	public final static int abc_ic_clear_material = 0x7f08001d;
	public final static int abc_ic_commit_search_api_mtrl_alpha;
	public final static int abc_ic_go_search_api_material = 0x7f08001f;
	public final static int abc_ic_menu_copy_mtrl_am_alpha;
	public final static int abc_ic_menu_cut_mtrl_alpha;
	public final static int abc_ic_menu_overflow_material = 0x7f080022;
	public final static int abc_ic_menu_paste_mtrl_am_alpha;
	public final static int abc_ic_menu_selectall_mtrl_alpha;
	public final static int abc_ic_menu_share_mtrl_alpha;
	public final static int abc_ic_search_api_material = 0x7f080026;
	public final static int abc_ic_star_black_16dp = 0x7f080027;
	public final static int abc_ic_star_black_36dp = 0x7f080028;
	public final static int abc_ic_star_black_48dp = 0x7f080029;
	public final static int abc_ic_star_half_black_16dp = 0x7f08002a;
	public final static int abc_ic_star_half_black_36dp = 0x7f08002b;
	public final static int abc_ic_star_half_black_48dp = 0x7f08002c;
	public final static int abc_ic_voice_search_api_material = 0x7f08002d;
	public final static int abc_item_background_holo_dark = 0x7f08002e;
	public final static int abc_item_background_holo_light = 0x7f08002f;
	public final static int abc_list_divider_material = 0x7f080030;
	public final static int abc_list_divider_mtrl_alpha;
	public final static int abc_list_focused_holo = 0x7f080032;
	public final static int abc_list_longpressed_holo = 0x7f080033;
	public final static int abc_list_pressed_holo_dark = 0x7f080034;
	public final static int abc_list_pressed_holo_light = 0x7f080035;
	public final static int abc_list_selector_background_transition_holo_dark = 0x7f080036;
	public final static int abc_list_selector_background_transition_holo_light = 0x7f080037;
	public final static int abc_list_selector_disabled_holo_dark = 0x7f080038;
	public final static int abc_list_selector_disabled_holo_light = 0x7f080039;
	public final static int abc_list_selector_holo_dark = 0x7f08003a;
	public final static int abc_list_selector_holo_light = 0x7f08003b;
	public final static int abc_menu_hardkey_panel_mtrl_mult;
	public final static int abc_popup_background_mtrl_mult;
	public final static int abc_ratingbar_indicator_material;
	public final static int abc_ratingbar_material;
	public final static int abc_ratingbar_small_material;
	public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f080041;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080042;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080043;
	public final static int abc_scrubber_primary_mtrl_alpha = 0x7f080044;
	public final static int abc_scrubber_track_mtrl_alpha = 0x7f080045;
	public final static int abc_seekbar_thumb_material;
	public final static int abc_seekbar_tick_mark_material;
	public final static int abc_seekbar_track_material;
	public final static int abc_spinner_mtrl_am_alpha;
	public final static int abc_spinner_textfield_background_material;
	public final static int abc_switch_thumb_material;
	public final static int abc_switch_track_mtrl_alpha;
	public final static int abc_tab_indicator_material;
	public final static int abc_tab_indicator_mtrl_alpha = 0x7f08004e;
	public final static int abc_text_cursor_material;
	public final static int abc_text_select_handle_left_mtrl_dark;
	public final static int abc_text_select_handle_left_mtrl_light;
	public final static int abc_text_select_handle_middle_mtrl_dark;
	public final static int abc_text_select_handle_middle_mtrl_light;
	public final static int abc_text_select_handle_right_mtrl_dark;
	public final static int abc_text_select_handle_right_mtrl_light;
	public final static int abc_textfield_activated_mtrl_alpha;
	public final static int abc_textfield_default_mtrl_alpha;
	public final static int abc_textfield_search_activated_mtrl_alpha;
	public final static int abc_textfield_search_default_mtrl_alpha;
	public final static int abc_textfield_search_material;
	/**
	 * 0x7f08005b closes the unbroken run that began at 0x7f080006. The next field jumps to
	 * 0x7f08013c, so no field of this class holds any of the 224 values from 0x7f08005c through
	 * 0x7f08013b.
	 */
	public final static int abc_vector_test = 0x7f08005b;
	public final static int btn_checkbox_checked_mtrl = 0x7f08013c;
	public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08013d;
	public final static int btn_checkbox_unchecked_mtrl = 0x7f08013e;
	public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08013f;
	public final static int btn_radio_off_mtrl = 0x7f080165;
	public final static int btn_radio_off_to_on_mtrl_animation = 0x7f080166;
	public final static int btn_radio_on_mtrl = 0x7f080167;
	public final static int btn_radio_on_to_off_mtrl_animation = 0x7f080168;
	/**
	 * The twelve notification fields from here down hold the consecutive values 0x7f080458 through
	 * 0x7f080463, all set inline.
	 */
	public final static int notification_action_background = 0x7f080458;
	public final static int notification_bg = 0x7f080459;
	public final static int notification_bg_low = 0x7f08045a;
	public final static int notification_bg_low_normal = 0x7f08045b;
	public final static int notification_bg_low_pressed = 0x7f08045c;
	public final static int notification_bg_normal = 0x7f08045d;
	public final static int notification_bg_normal_pressed = 0x7f08045e;
	public final static int notification_icon_background = 0x7f08045f;
	public final static int notification_template_icon_bg = 0x7f080460;
	public final static int notification_template_icon_low_bg = 0x7f080461;
	public final static int notification_tile_bg = 0x7f080462;
	public final static int notify_panel_notification_icon_bg = 0x7f080463;
	/**
	 * These two are the largest ids in the class, 0x7f0804f1 and 0x7f0804f2, and they sit past a
	 * gap that follows 0x7f080463.
	 */
	public final static int tooltip_frame_dark = 0x7f0804f1;
	public final static int tooltip_frame_light = 0x7f0804f2;

	static {
		// Runs once, when the class is initialized, which the first read of any blank-final field
		// here triggers. Reading an inline-initialized field from another class does not trigger
		// it, because that value is compiled into the reader.
		abc_ab_share_pack_mtrl_alpha = 0x7f080006;
		abc_btn_borderless_material = 0x7f080008;
		abc_btn_check_material = 0x7f080009;
		abc_btn_check_material_anim = 0x7f08000a;
		abc_btn_colored_material = 0x7f08000d;
		abc_btn_default_mtrl_shape = 0x7f08000e;
		abc_btn_radio_material = 0x7f08000f;
		abc_btn_radio_material_anim = 0x7f080010;
		abc_cab_background_internal_bg = 0x7f080015;
		abc_cab_background_top_material = 0x7f080016;
		abc_cab_background_top_mtrl_alpha = 0x7f080017;
		abc_dialog_material_background = 0x7f080019;
		abc_edit_text_material = 0x7f08001a;
		abc_ic_ab_back_material = 0x7f08001b;
		abc_ic_commit_search_api_mtrl_alpha = 0x7f08001e;
		abc_ic_menu_copy_mtrl_am_alpha = 0x7f080020;
		abc_ic_menu_cut_mtrl_alpha = 0x7f080021;
		abc_ic_menu_paste_mtrl_am_alpha = 0x7f080023;
		abc_ic_menu_selectall_mtrl_alpha = 0x7f080024;
		abc_ic_menu_share_mtrl_alpha = 0x7f080025;
		abc_list_divider_mtrl_alpha = 0x7f080031;
		abc_menu_hardkey_panel_mtrl_mult = 0x7f08003c;
		abc_popup_background_mtrl_mult = 0x7f08003d;
		abc_ratingbar_indicator_material = 0x7f08003e;
		abc_ratingbar_material = 0x7f08003f;
		abc_ratingbar_small_material = 0x7f080040;
		abc_seekbar_thumb_material = 0x7f080046;
		abc_seekbar_tick_mark_material = 0x7f080047;
		abc_seekbar_track_material = 0x7f080048;
		abc_spinner_mtrl_am_alpha = 0x7f080049;
		abc_spinner_textfield_background_material = 0x7f08004a;
		abc_switch_thumb_material = 0x7f08004b;
		abc_switch_track_mtrl_alpha = 0x7f08004c;
		abc_tab_indicator_material = 0x7f08004d;
		abc_text_cursor_material = 0x7f08004f;
		abc_text_select_handle_left_mtrl_dark = 0x7f080050;
		abc_text_select_handle_left_mtrl_light = 0x7f080051;
		abc_text_select_handle_middle_mtrl_dark = 0x7f080052;
		abc_text_select_handle_middle_mtrl_light = 0x7f080053;
		abc_text_select_handle_right_mtrl_dark = 0x7f080054;
		abc_text_select_handle_right_mtrl_light = 0x7f080055;
		abc_textfield_activated_mtrl_alpha = 0x7f080056;
		abc_textfield_default_mtrl_alpha = 0x7f080057;
		abc_textfield_search_activated_mtrl_alpha = 0x7f080058;
		abc_textfield_search_default_mtrl_alpha = 0x7f080059;
		// Each of the 46 blank finals above is assigned exactly once in this block. Dropping an
		// assignment, or adding a second one for the same field, is a compile error.
		abc_textfield_search_material = 0x7f08005a;
	}
}
