/*
 * Groups named int constants, one per view name, for code that needs an int identifier. Like
 * DrawableIds it has no methods or state. Its values are all distinct and rise in declaration
 * order.
 */
package app.pdfview;

/**
 * Reference of view's ids
 */

public final class ViewIds {
    /**
     * Every field is a compile-time constant. Callers get the literal compiled into their own
     * class files, so an edited value here reaches a caller only once that caller is rebuilt.
     */
    public static final int action_bar = 2131296264;
    public static final int action_bar_activity_content = 2131296265;
    public static final int action_bar_container = 2131296266;
    public static final int action_bar_root = 2131296267;
    public static final int action_bar_spinner = 2131296268;
    public static final int action_bar_subtitle = 2131296269;
    public static final int action_bar_title = 2131296270;
    public static final int action_container = 2131296271;
    public static final int action_context_bar = 2131296272;
    public static final int action_divider = 2131296273;
    public static final int action_image = 2131296274;
    public static final int action_menu_divider = 2131296275;
    public static final int action_menu_presenter = 2131296276;
    public static final int action_mode_bar = 2131296277;
    public static final int action_mode_bar_stub = 2131296278;
    public static final int action_mode_close_button = 2131296279;
    /**
     * The numbering skips 2131296280 between action_mode_close_button and this field, so a value
     * cannot be found by adding one to its predecessor.
     */
    public static final int action_text = 2131296281;
    public static final int actions = 2131296282;
    public static final int activity_chooser_view_content = 2131296283;
    public static final int add = 2131296284;
    public static final int alertTitle = 2131296287;
    public static final int async = 2131296292;
    public static final int blocking = 2131296299;
    public static final int bottom = 2131296300;
    public static final int buttonPanel = 2131296343;
    public static final int checkbox = 2131296378;
    public static final int chronometer = 2131296379;
    public static final int contentPanel = 2131296386;
    public static final int custom = 2131296394;
    public static final int customPanel = 2131296395;
    public static final int decor_content_parent = 2131296406;
    public static final int default_activity_button = 2131296407;
    public static final int edit_query = 2131296418;
    public static final int end = 2131296420;
    public static final int expand_activities_button = 2131296435;
    public static final int expanded_menu = 2131296436;
    /**
     * All values are constant expressions and pairwise distinct, so any of them can appear
     * together as case labels in a single switch on an int.
     */
    public static final int forever = 2131296445;
    public static final int home = 2131296457;
    public static final int icon = 2131296467;
    public static final int icon_group = 2131296468;
    public static final int image = 2131296473;
    public static final int imageView = 2131296479;
    public static final int imageViewZoom = 2131296483;
    public static final int info = 2131296495;
    public static final int italic = 2131296508;
    /**
     * Values run from 2131296264 to 2131297346, all above the largest DrawableIds value,
     * 2131231307, so no identifier here equals one there. The int type still lets either set be
     * passed where the other is expected.
     */
    public static final int left = 2131296639;
    public static final int line1 = 2131296649;
    public static final int line3 = 2131296650;
    public static final int listMode = 2131296661;
    public static final int list_item = 2131296665;
    public static final int message = 2131296765;
    public static final int multiply = 2131296785;
    public static final int none = 2131296790;
    public static final int normal = 2131296791;
    public static final int notification_background = 2131296792;
    public static final int notification_main_column = 2131296793;
    public static final int notification_main_column_container = 2131296794;
    public static final int parentPanel = 2131296800;
    public static final int pdf_page_container = 2131296810;
    public static final int progress_circular = 2131296821;
    public static final int progress_horizontal = 2131296822;
    public static final int radio = 2131296823;
    public static final int right = 2131296839;
    public static final int right_icon = 2131296840;
    public static final int right_side = 2131296841;
    public static final int screen = 2131296927;
    public static final int scrollIndicatorDown = 2131296929;
    public static final int scrollIndicatorUp = 2131296930;
    public static final int scrollView = 2131296931;
    public static final int search_badge = 2131296935;
    public static final int search_bar = 2131296936;
    public static final int search_button = 2131296937;
    public static final int search_close_btn = 2131296938;
    public static final int search_edit_frame = 2131296939;
    public static final int search_go_btn = 2131296940;
    public static final int search_mag_icon = 2131296941;
    public static final int search_plate = 2131296942;
    public static final int search_src_text = 2131296943;
    public static final int search_voice_btn = 2131296944;
    public static final int select_dialog_listview = 2131296946;
    public static final int shortcut = 2131296951;
    public static final int spacer = 2131296962;
    public static final int split_action_bar = 2131296968;
    public static final int src_atop = 2131296970;
    public static final int src_in = 2131296971;
    public static final int src_over = 2131296972;
    public static final int start = 2131296974;
    public static final int submenuarrow = 2131296977;
    public static final int submit_area = 2131296978;
    public static final int subsamplingImageView = 2131296979;
    public static final int tabMode = 2131296982;
    public static final int tag_transition_group = 2131296989;
    public static final int text = 2131296992;
    public static final int text2 = 2131296993;
    public static final int textSpacerNoButtons = 2131296994;
    public static final int textSpacerNoTitle = 2131296995;
    public static final int time = 2131297018;
    public static final int title = 2131297019;
    public static final int titleDividerNoCustom = 2131297020;
    public static final int title_template = 2131297022;
    public static final int top = 2131297023;
    public static final int topPanel = 2131297025;
    /**
     * The gap from topPanel (2131297025) to uniform (2131297304) is 279, the widest between
     * neighbours in this class. Constants must be looked up by name, never interpolated from
     * nearby values.
     */
    public static final int uniform = 2131297304;
    public static final int up = 2131297306;
    /**
     * The last and largest value, 2131297346, is still below Integer.MAX_VALUE (2147483647), so
     * each constant fits an int with no cast and no overflow.
     */
    public static final int wrap_content = 2131297346;
}
