package com.lanvelin;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int bg_blue = 2131034144;
        public static final int bg_dialog = 2131034142;
        public static final int bg_green = 2131034143;
        public static final int black = 2131034134;
        public static final int contact_us_textcolor = 2131034131;
        public static final int divider_color = 2131034129;
        public static final int green_end = 2131034112;
        public static final int green_end_disable = 2131034135;
        public static final int green_end_trans = 2131034119;
        public static final int green_end_trans_disable = 2131034138;
        public static final int green_top = 2131034113;
        public static final int green_top_disable = 2131034136;
        public static final int green_top_trans = 2131034120;
        public static final int green_top_trans_disable = 2131034137;
        public static final int lan_green_end = 2131034117;
        public static final int lan_green_top = 2131034118;
        public static final int list_header_bottom_color = 2131034124;
        public static final int list_header_stroke_color = 2131034126;
        public static final int list_header_top_color = 2131034125;
        public static final int list_port_hdr_bold = 2131034127;
        public static final int list_port_txt_val = 2131034128;
        public static final int list_sel_color = 2131034130;
        public static final int list_txt_color = 2131034123;
        public static final int selector_black = 2131034145;
        public static final int selector_blue = 2131034146;
        public static final int text_color_black = 2131034139;
        public static final int text_color_black_h = 2131034140;
        public static final int text_color_blue = 2131034132;
        public static final int text_color_blue_h = 2131034133;
        public static final int text_color_green = 2131034141;
        public static final int white = 2131034116;
        public static final int white_end = 2131034115;
        public static final int white_end_trans = 2131034121;
        public static final int white_top = 2131034114;
        public static final int white_top_trans = 2131034122;
    }

    public static final class dimen {
        public static final int btn_more_radius = 2131165200;
        public static final int contact_txt_height = 2131165201;
        public static final int dimen_ten = 2131165193;
        public static final int dimen_thrty = 2131165195;
        public static final int dimen_twenty = 2131165194;
        public static final int dimen_vsmall = 2131165196;
        public static final int divider_height = 2131165198;
        public static final int padding_large = 2131165191;
        public static final int padding_medium = 2131165190;
        public static final int padding_small = 2131165189;
        public static final int padding_small_five = 2131165188;
        public static final int padding_small_three = 2131165187;
        public static final int padding_x_large = 2131165192;
        public static final int ratingbar_large_height = 2131165186;
        public static final int ratingbar_small_height = 2131165185;
        public static final int text_size_eighteen = 2131165205;
        public static final int text_size_forteen = 2131165203;
        public static final int text_size_sixteen = 2131165204;
        public static final int text_size_twelve = 2131165202;
        public static final int title_font_size = 2131165184;
        public static final int title_height = 2131165199;
        public static final int txt_small = 2131165197;
    }

    public static final class drawable {
        public static final int bg_bottom = 2130837504;
        public static final int bg_btn_login = 2130837505;
        public static final int bg_btn_login_nrl = 2130837506;
        public static final int bg_btn_login_nrl_disable = 2130837507;
        public static final int bg_btn_login_sel = 2130837508;
        public static final int bg_btn_more = 2130837509;
        public static final int bg_btn_more_nrl = 2130837510;
        public static final int bg_btn_more_sel = 2130837511;
        public static final int bg_edittext_bottom = 2130837512;
        public static final int bg_edittext_top = 2130837513;
        public static final int bg_edt_forgot_password = 2130837514;
        public static final int bg_green_sel = 2130837515;
        public static final int bg_launcher_bottom = 2130837516;
        public static final int bg_list_header = 2130837517;
        public static final int bg_list_header1 = 2130837518;
        public static final int bg_overlay_gif_top = 2130837519;
        public static final int bg_round_white = 2130837520;
        public static final int bg_roung_green_bar = 2130837521;
        public static final int bg_search = 2130837522;
        public static final int bg_serachbar = 2130837523;
        public static final int bg_title = 2130837524;
        public static final int bg_view = 2130837525;
        public static final int bg_view_overlay = 2130837526;
        public static final int bg_view_overlay_round = 2130837527;
        public static final int bg_view_overlay_round_all = 2130837528;
        public static final int bg_view_overlay_round_bottom = 2130837529;
        public static final int bg_view_sel = 2130837530;
        public static final int custom_ratingbar_big = 2130837531;
        public static final int custom_ratingbar_small = 2130837532;
        public static final int ic_about = 2130837533;
        public static final int ic_action_search = 2130837534;
        public static final int ic_arrow = 2130837535;
        public static final int ic_chat = 2130837536;
        public static final int ic_comment = 2130837537;
        public static final int ic_comment_h = 2130837538;
        public static final int ic_launcher = 2130837539;
        public static final int ic_logout = 2130837540;
        public static final int ic_logout_h = 2130837541;
        public static final int ic_mail = 2130837542;
        public static final int ic_mob = 2130837543;
        public static final int ic_phone = 2130837544;
        public static final int ic_star_gray = 2130837545;
        public static final int ic_star_gray_big = 2130837546;
        public static final int ic_star_gray_h = 2130837547;
        public static final int ic_star_gray_h_big = 2130837548;
        public static final int ic_tel = 2130837549;
        public static final int linkyfy_text_selector = 2130837550;
        public static final int list_selector = 2130837551;
        public static final int selector_comment = 2130837552;
        public static final int selector_logout = 2130837553;
        public static final int splash_new = 2130837554;
        public static final int splash_screen_bottom = 2130837555;
        public static final int splash_screen_bottom_green = 2130837556;
        public static final int splash_screen_top = 2130837557;
        public static final int text_selector = 2130837558;
        public static final int transperant_shape = 2130837559;
        public static final int view_selector = 2130837560;
    }

    public static final class id {
        public static final int bottmView = 2131361795;
        public static final int btnCancel = 2131361817;
        public static final int btnMore = 2131361819;
        public static final int edtDialogComment = 2131361815;
        public static final int edtEmailAddress = 2131361796;
        public static final int edtFirstName = 2131361802;
        public static final int edtLastName = 2131361803;
        public static final int edtPassword = 2131361797;
        public static final int edtPhoneNumber = 2131361804;
        public static final int edtSearch = 2131361871;
        public static final int edtSearchBox = 2131361812;
        public static final int emptyText = 2131361872;
        public static final int headPane = 2131361811;
        public static final int imageView = 2131361828;
        public static final int imageView1 = 2131361838;
        public static final int imgComment = 2131361873;
        public static final int imgContactUs = 2131361843;
        public static final int imgInfo = 2131361845;
        public static final int imgLogo = 2131361809;
        public static final int imgLogout = 2131361874;
        public static final int imgOverlay = 2131361805;
        public static final int linearButton = 2131361824;
        public static final int linearDelivered = 2131361825;
        public static final int linearSaved = 2131361826;
        public static final int listCounty = 2131361813;
        public static final int listPort = 2131361829;
        public static final int lstReview = 2131361840;
        public static final int mainPane = 2131361827;
        public static final int menu_settings = 2131361875;
        public static final int paneAboutUs = 2131361844;
        public static final int paneContactUs = 2131361842;
        public static final int paneWebPage = 2131361846;
        public static final int ptxtCountryName = 2131361850;
        public static final int ptxtEmail = 2131361870;
        public static final int ptxtFacilities = 2131361859;
        public static final int ptxtInternet = 2131361861;
        public static final int ptxtLabeT = 2131361856;
        public static final int ptxtLabelC = 2131361849;
        public static final int ptxtLabelEM = 2131361869;
        public static final int ptxtLabelF = 2131361858;
        public static final int ptxtLabelI = 2131361860;
        public static final int ptxtLabelL = 2131361854;
        public static final int ptxtLabelM = 2131361865;
        public static final int ptxtLabelOH = 2131361851;
        public static final int ptxtLabelP = 2131361852;
        public static final int ptxtLabelS = 2131361867;
        public static final int ptxtLabelTE = 2131361863;
        public static final int ptxtLocationName = 2131361855;
        public static final int ptxtMobile = 2131361866;
        public static final int ptxtOpeningHours = 2131361862;
        public static final int ptxtPortName = 2131361853;
        public static final int ptxtSkype = 2131361868;
        public static final int ptxtTelephone = 2131361864;
        public static final int ptxtTitle = 2131361847;
        public static final int ptxtTitle1 = 2131361848;
        public static final int ptxtTransport = 2131361857;
        public static final int ratingbar = 2131361821;
        public static final int ratingbarDialog = 2131361814;
        public static final int relativeComment = 2131361839;
        public static final int topView = 2131361793;
        public static final int txtAcccount = 2131361800;
        public static final int txtChat = 2131361794;
        public static final int txtComment = 2131361822;
        public static final int txtContent = 2131361831;
        public static final int txtCountryName = 2131361834;
        public static final int txtDetail = 2131361810;
        public static final int txtDialogPost = 2131361816;
        public static final int txtForgotPassword = 2131361798;
        public static final int txtHeader = 2131361830;
        public static final int txtLabelC = 2131361832;
        public static final int txtLabelL = 2131361835;
        public static final int txtLabelP = 2131361833;
        public static final int txtLocationName = 2131361837;
        public static final int txtLogin = 2131361799;
        public static final int txtMail = 2131361807;
        public static final int txtMob = 2131361806;
        public static final int txtNoReview = 2131361841;
        public static final int txtPortName = 2131361836;
        public static final int txtSignUp = 2131361801;
        public static final int txtTel = 2131361808;
        public static final int txtTime = 2131361823;
        public static final int txtTitle = 2131361818;
        public static final int txtUserName = 2131361820;
        public static final int webView = 2131361792;
    }

    public static final class layout {
        public static final int about_view = 2130903040;
        public static final int activity_forgot_password = 2130903041;
        public static final int activity_login = 2130903042;
        public static final int activity_sign_up = 2130903043;
        public static final int bg_view = 2130903044;
        public static final int contact_view = 2130903045;
        public static final int country_list_item = 2130903046;
        public static final int county_view = 2130903047;
        public static final int dialog_add_comment = 2130903048;
        public static final int header = 2130903049;
        public static final int item_review_list = 2130903050;
        public static final int launcher_view = 2130903051;
        public static final int list_port_detail = 2130903052;
        public static final int list_port_detail_item = 2130903053;
        public static final int list_port_item = 2130903054;
        public static final int list_review = 2130903055;
        public static final int lixt_country_item = 2130903056;
        public static final int more_view = 2130903057;
        public static final int port_detail_footer = 2130903058;
        public static final int port_drtail_view = 2130903059;
        public static final int port_view = 2130903060;
        public static final int title_bar = 2130903061;
    }

    public static final class menu {
        public static final int main = 2131296256;
    }

    public static final class raw {
        public static final int ocean_sound = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int are_you_sure_you_want_to_logout_ = 2131230770;
        public static final int btn_more = 2131230725;
        public static final int cancel = 2131230765;
        public static final int check_your_internet_connection = 2131230764;
        public static final int delivered = 2131230780;
        public static final int don_t_have_an_account_ = 2131230761;
        public static final int email_address = 2131230758;
        public static final int first_name = 2131230767;
        public static final int forgot_password_ = 2131230762;
        public static final int hello_world = 2131230721;
        public static final int hint_port_name = 2131230734;
        public static final int icsw_provided_all_the_data_for_this_application = 2131230755;
        public static final int internet_connection_is_not_available = 2131230756;
        public static final int last_name = 2131230768;
        public static final int lbl_about_itf_trust = 2131230731;
        public static final int lbl_contact_desx1 = 2131230737;
        public static final int lbl_contact_desx2 = 2131230738;
        public static final int lbl_contact_desx3 = 2131230739;
        public static final int lbl_contact_lanvelin_help = 2131230735;
        public static final int lbl_contact_us = 2131230732;
        public static final int lbl_contact_us1 = 2131230733;
        public static final int lbl_country = 2131230726;
        public static final int lbl_detail = 2131230752;
        public static final int lbl_email = 2131230751;
        public static final int lbl_facilities = 2131230745;
        public static final int lbl_internet = 2131230746;
        public static final int lbl_location = 2131230728;
        public static final int lbl_mobile = 2131230749;
        public static final int lbl_opening_hours = 2131230747;
        public static final int lbl_port = 2131230727;
        public static final int lbl_lanvelin_help = 2131230736;
        public static final int lbl_skype = 2131230750;
        public static final int lbl_telephone = 2131230748;
        public static final int lbl_transport = 2131230744;
        public static final int login = 2131230724;
        public static final int menu_settings = 2131230722;
        public static final int no = 2131230772;
        public static final int no_data_available_for_this_country_ = 2131230754;
        public static final int no_data_found = 2131230753;
        public static final int no_reviews_available_ = 2131230779;
        public static final int password = 2131230759;
        public static final int phone_number = 2131230769;
        public static final int please_enter_your_review = 2131230778;
        public static final int please_give_rating = 2131230777;
        public static final int please_wait_ = 2131230763;
        public static final int post = 2131230775;
        public static final int post_your_review_here = 2131230776;
        public static final int reviews = 2131230773;
        public static final int saved = 2131230781;
        public static final int search_for_title = 2131230730;
        public static final int search_result_title = 2131230729;
        public static final int sign_up = 2131230760;
        public static final int submit = 2131230766;
        public static final int title_activity_main = 2131230723;
        public static final int txt_chat = 2131230740;
        public static final int txt_mail = 2131230742;
        public static final int txt_mob = 2131230743;
        public static final int txt_tel = 2131230741;
        public static final int txt_visit = 2131230757;
        public static final int write_a_review_ = 2131230774;
        public static final int yes = 2131230771;
    }

    public static final class style {
        public static final int AppTheme = 2131099649;
        public static final int Transparent = 2131099655;
        public static final int WindowTitleBackground = 2131099648;
        public static final int contactus_contact_style = 2131099656;
        public static final int more_view_text_style = 2131099657;
        public static final int padding_left_right = 2131099659;
        public static final int port_lbl_text = 2131099651;
        public static final int port_txt_hdr = 2131099654;
        public static final int port_txt_val = 2131099652;
        public static final int port_txt_val_base = 2131099653;
        public static final int lanvelin_txt_style = 2131099658;
        public static final int shaddow_text = 2131099650;
        public static final int textview_review_item = 2131099660;
    }
}
