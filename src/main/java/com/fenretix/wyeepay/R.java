package com.fenretix.wyeepay;

public final class R {
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
       <p>Includes the following attributes:</p>
       <table>
       <colgroup align="left" />
       <colgroup align="left" />
       <tr><th>Attribute</th><th>Description</th></tr>
       <tr><td><code>{@link #PullToRefresh_border_color border_color}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_border_width border_width}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground ptrAdapterViewBackground}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle ptrAnimationStyle}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawable ptrDrawable}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom ptrDrawableBottom}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd ptrDrawableEnd}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableStart ptrDrawableStart}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrDrawableTop ptrDrawableTop}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground ptrHeaderBackground}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor ptrHeaderSubTextColor}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance ptrHeaderTextAppearance}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor ptrHeaderTextColor}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled ptrListViewExtrasEnabled}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrMode ptrMode}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrOverScroll ptrOverScroll}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground ptrRefreshableViewBackground}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrShowIndicator ptrShowIndicator}</code></td><td></td></tr>
       <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance ptrSubHeaderTextAppearance}</code></td><td></td></tr>
       </table>
       @see #PullToRefresh_border_color
       @see #PullToRefresh_border_width
       @see #PullToRefresh_ptrAdapterViewBackground
       @see #PullToRefresh_ptrAnimationStyle
       @see #PullToRefresh_ptrDrawable
       @see #PullToRefresh_ptrDrawableBottom
       @see #PullToRefresh_ptrDrawableEnd
       @see #PullToRefresh_ptrDrawableStart
       @see #PullToRefresh_ptrDrawableTop
       @see #PullToRefresh_ptrHeaderBackground
       @see #PullToRefresh_ptrHeaderSubTextColor
       @see #PullToRefresh_ptrHeaderTextAppearance
       @see #PullToRefresh_ptrHeaderTextColor
       @see #PullToRefresh_ptrListViewExtrasEnabled
       @see #PullToRefresh_ptrMode
       @see #PullToRefresh_ptrOverScroll
       @see #PullToRefresh_ptrRefreshableViewBackground
       @see #PullToRefresh_ptrRotateDrawableWhilePulling
       @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
       @see #PullToRefresh_ptrShowIndicator
       @see #PullToRefresh_ptrSubHeaderTextAppearance
        */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#border_color}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_border_color = 20;
        /**
          <p>This symbol is the offset where the {@link R.attr#border_width}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_border_width = 19;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
    public static final class style {
        public static final int CustomDialog=0x7f0a0007;

        public static final int CustomProgressDialog=0x7f0a0006;

        public static final int Dialog=0x7f0a0002;

        public static final int Dialog_tran=0x7f0a0003;

        public static final int ModelDialog=0x7f0a0004;

        public static final int MyDialogStyle=0x7f0a0000;

        public static final int Theme_NoTitleBar=0x7f0a0001;

        public static final int mypopwindow_anim_style=0x7f0a0008;

        public static final int title=0x7f0a0005;
    }
    public static final class string {
        public static final int account_kicked=2131427357;

        public static final int action_settings=2131427359;

        public static final int add=2131427332;

        public static final int app_name=2131427328;

        public static final int arial=2131427848;

        public static final int authno=2131427875;

        public static final int base_low_power=2131427822;

        public static final int beizhu=2131427881;

        public static final int blue_base_connect_dis=2131427867;

        public static final int blue_base_connect_fail=2131427866;

        public static final int blue_base_connected=2131427865;

        public static final int blue_base_connected_to=2131427864;

        public static final int blutooth_base=2131427863;

        public static final int bt_not_enabled_leaving=2131427858;

        public static final int button_scan=2131427821;

        public static final int cancel=2131427330;

        public static final int card_info=2131427870;

        public static final int card_or_phone=2131427853;

        public static final int card_phone=2131427880;

        public static final int cardholder_copy=2131427844;

        public static final int certificate_information=2131427734;

        public static final int certificate_information_id_card=2131427738;

        public static final int certificate_information_id_card_hint=2131427739;

        public static final int certificate_information_id_card_prompt=2131427740;

        public static final int certificate_information_name=2131427735;

        public static final int certificate_information_name_hint=2131427736;

        public static final int certificate_information_name_prompt=2131427737;

        public static final int certificate_information_phone=2131427741;

        public static final int certificate_information_phone_hint=2131427742;

        public static final int certificate_information_phone_prompt=2131427743;

        public static final int city_select=2131427733;

        public static final int common_cancel=2131427795;

        public static final int common_cofirm=2131427792;

        public static final int common_hint=2131427796;

        public static final int common_return=2131427794;

        public static final int common_sure=2131427793;

        public static final int common_tishi=2131427798;

        public static final int confirm=2131427329;

        public static final int connect=2131427823;

        public static final int connecting=2131427862;

        public static final int consumption_number=2131427852;

        public static final int crash_data=2131427879;

        public static final int cycleno=2131427874;

        public static final int default_font_gray_scale=2131427868;

        public static final int dialog_Prompt=2131427338;

        public static final int disconnect=2131427824;

        public static final int divice_no=2131427889;

        public static final int edit=2131427336;

        public static final int f300_pos_title=2131427837;

        public static final int finish=2131427334;

        public static final int fontGrayscaleName=2131427869;

        public static final int foot_alert=2131427894;

        public static final int generic_error=2131427344;

        public static final int generic_server_down=2131427343;

        public static final int goods_details=2131427623;

        public static final int goods_details_describe=2131427626;

        public static final int goods_details_down=2131427627;

        public static final int goods_details_name=2131427624;

        public static final int goods_details_number=2131427625;

        public static final int goods_details_quick_prompt=2131427640;

        public static final int goods_details_stock=2131427629;

        public static final int goods_details_stock_input_prompt1=2131427630;

        public static final int goods_details_stock_input_prompt2=2131427631;

        public static final int goods_details_up=2131427628;

        public static final int goods_details_update_down=2131427639;

        public static final int goods_details_update_down_fail=2131427636;

        public static final int goods_details_update_down_succee=2131427637;

        public static final int goods_details_update_stock_fail=2131427632;

        public static final int goods_details_update_stock_succee=2131427633;

        public static final int goods_details_update_up=2131427638;

        public static final int goods_details_update_up_fail=2131427634;

        public static final int goods_details_update_up_succee=2131427635;

        public static final int goods_name=2131427887;

        public static final int goods_picture_tag_add=2131427340;

        public static final int goods_picture_tag_default=2131427341;

        public static final int goods_shelf=2131427502;

        public static final int group_money=2131427893;

        public static final int img_code_edit_hint=2131427414;

        public static final int intelligent_title=2131427841;

        public static final int login_edit_phone_hint=2131427365;

        public static final int login_edit_phone_prompt=2131427372;

        public static final int login_edit_pwd_hint=2131427366;

        public static final int login_edit_pwd_prompt1=2131427373;

        public static final int login_edit_pwd_prompt2=2131427374;

        public static final int login_edit_pwd_prompt3=2131427375;

        public static final int login_fail=2131427377;

        public static final int login_forgetPassword_text=2131427369;

        public static final int login_register_text=2131427368;

        public static final int login_submit_btn_text=2131427367;

        public static final int login_succee=2131427376;

        public static final int login_tel=2131427371;

        public static final int login_tel_prompt=2131427370;

        public static final int login_title=2131427364;

        public static final int logout_fail=2131427379;

        public static final int logout_succee=2131427378;

        public static final int main_buttom_menu1=2131427435;

        public static final int main_buttom_menu2=2131427436;

        public static final int main_buttom_menu3=2131427437;

        public static final int main_buttom_menu4=2131427438;

        public static final int main_center_menu1=2131427429;

        public static final int main_center_menu2=2131427430;

        public static final int main_center_menu3=2131427431;

        public static final int main_center_menu4=2131427432;

        public static final int main_center_menu5=2131427433;

        public static final int main_center_menu6=2131427434;

        public static final int main_money_text=2131427427;

        public static final int main_money_text_prompt=2131427428;

        public static final int main_user_manage=2131427424;

        public static final int main_user_right=2131427426;

        public static final int main_user_shop=2131427425;

        public static final int mall_address=2131427716;

        public static final int mall_address_back_prompt=2131427732;

        public static final int mall_address_city=2131427723;

        public static final int mall_address_city_hint=2131427724;

        public static final int mall_address_city_prompt=2131427725;

        public static final int mall_address_detail=2131427726;

        public static final int mall_address_detail_hint=2131427729;

        public static final int mall_address_detail_prompt=2131427730;

        public static final int mall_address_name=2131427717;

        public static final int mall_address_name_hint=2131427718;

        public static final int mall_address_name_prompt=2131427719;

        public static final int mall_address_phone=2131427720;

        public static final int mall_address_phone_hint=2131427721;

        public static final int mall_address_phone_prompt=2131427722;

        public static final int mall_address_postcode=2131427727;

        public static final int mall_address_postcode_hint=2131427728;

        public static final int mall_address_postcode_prompt=2131427731;

        public static final int mall_address_scan_code=2131427682;

        public static final int mall_address_scan_code_prompt=2131427683;

        public static final int merchant_copy=2131427843;

        public static final int merchant_name=2131427842;

        public static final int merchant_no=2131427846;

        public static final int money_info=2131427872;

        public static final int my_earnings=2131427546;

        public static final int my_earnings_account_balance=2131427547;

        public static final int my_earnings_accumulated=2131427548;

        public static final int my_earnings_today=2131427549;

        public static final int my_shop=2131427602;

        public static final int my_shop_add_time=2131427606;

        public static final int my_shop_all_sales_volume=2131427610;

        public static final int my_shop_delete_goods_fail=2131427611;

        public static final int my_shop_delete_prompt=2131427615;

        public static final int my_shop_down=2131427605;

        public static final int my_shop_get_goods_details_fail=2131427612;

        public static final int my_shop_get_goods_list_fail=2131427613;

        public static final int my_shop_offer=2131427604;

        public static final int my_shop_sales_volume=2131427607;

        public static final int my_shop_search_hint=2131427603;

        public static final int my_shop_stock=2131427608;

        public static final int my_shop_stock_s=2131427609;

        public static final int network_false=2131427813;

        public static final int network_not_connected=2131427797;

        public static final int next=2131427335;

        public static final int no_browser=2131427354;

        public static final int no_data_now=2131427814;

        public static final int no_internet=2131427342;

        public static final int none_found=2131427818;

        public static final int none_paired=2131427817;

        public static final int number_eight=2131427810;

        public static final int number_five=2131427807;

        public static final int number_four=2131427806;

        public static final int number_nine=2131427811;

        public static final int number_one=2131427803;

        public static final int number_seven=2131427809;

        public static final int number_six=2131427808;

        public static final int number_three=2131427805;

        public static final int number_two=2131427804;

        public static final int number_zero=2131427812;

        public static final int operator_number=2131427857;

        public static final int order_confirm_ship=2131427550;

        public static final int order_confirm_ship_back_prompt=2131427558;

        public static final int order_confirm_ship_express=2131427553;

        public static final int order_confirm_ship_express_hint=2131427555;

        public static final int order_confirm_ship_not=2131427552;

        public static final int order_confirm_ship_num_hint=2131427554;

        public static final int order_confirm_ship_num_prompt=2131427556;

        public static final int order_confirm_ship_num_prompt1=2131427557;

        public static final int order_confirm_ship_way=2131427551;

        public static final int order_details=2131427531;

        public static final int order_details_address=2131427542;

        public static final int order_details_agency_type1=2131427537;

        public static final int order_details_agency_type2=2131427538;

        public static final int order_details_buy_goods=2131427543;

        public static final int order_details_express_no=2131427535;

        public static final int order_details_freight=2131427544;

        public static final int order_details_money=2131427533;

        public static final int order_details_no=2131427534;

        public static final int order_details_num=2131427545;

        public static final int order_details_pay_type=2131427536;

        public static final int order_details_phone=2131427541;

        public static final int order_details_recipients=2131427540;

        public static final int order_details_status=2131427532;

        public static final int order_details_time=2131427539;

        public static final int order_manager=2131427503;

        public static final int order_manager_all=2131427511;

        public static final int order_manager_cancel=2131427509;

        public static final int order_manager_cancel_order=2131427523;

        public static final int order_manager_cancel_prompt=2131427529;

        public static final int order_manager_completed=2131427508;

        public static final int order_manager_confirm_delete=2131427521;

        public static final int order_manager_confirm_edit_address=2131427522;

        public static final int order_manager_confirm_receipt=2131427520;

        public static final int order_manager_confirm_send_goods=2131427519;

        public static final int order_manager_consignee=2131427512;

        public static final int order_manager_consignee_null=2131427513;

        public static final int order_manager_delete_prompt=2131427530;

        public static final int order_manager_delivery_address=2131427514;

        public static final int order_manager_id=2131427504;

        public static final int order_manager_merge_pay=2131427525;

        public static final int order_manager_merge_pay_prompt=2131427526;

        public static final int order_manager_merge_pay_prompt1=2131427527;

        public static final int order_manager_not_payment=2131427507;

        public static final int order_manager_not_send=2131427506;

        public static final int order_manager_num=2131427516;

        public static final int order_manager_other=2131427515;

        public static final int order_manager_pay=2131427524;

        public static final int order_manager_pay_create_fail=2131427528;

        public static final int order_manager_pay_money=2131427517;

        public static final int order_manager_pay_money1=2131427518;

        public static final int order_manager_search_hint=2131427505;

        public static final int order_manager_send=2131427510;

        public static final int order_no=2131427886;

        public static final int ordernumber_info=2131427873;

        public static final int other_pay_alipay=2131427670;

        public static final int other_pay_alipay_title=2131427671;

        public static final int other_pay_code_fail_prompt=2131427673;

        public static final int other_pay_prompt=2131427672;

        public static final int other_pay_wx=2131427668;

        public static final int other_pay_wx_title=2131427669;

        public static final int password=2131427839;

        public static final int pay_amount=2131427849;

        public static final int pay_gathering=2131427641;

        public static final int pay_gathering_alipay=2131427651;

        public static final int pay_gathering_code=2131427653;

        public static final int pay_gathering_delete_goods_fail=2131427659;

        public static final int pay_gathering_exceed_alipay_prompt=2131427660;

        public static final int pay_gathering_exceed_pos_prompt=2131427662;

        public static final int pay_gathering_exceed_wx_prompt=2131427661;

        public static final int pay_gathering_goods_null=2131427654;

        public static final int pay_gathering_no=2131427642;

        public static final int pay_gathering_order_coupon=2131427647;

        public static final int pay_gathering_order_create_fail=2131427658;

        public static final int pay_gathering_order_good_count=2131427648;

        public static final int pay_gathering_other_pracel_close=2131427645;

        public static final int pay_gathering_other_pracel_open=2131427644;

        public static final int pay_gathering_pracel=2131427646;

        public static final int pay_gathering_price=2131427643;

        public static final int pay_gathering_price_greater_zero=2131427656;

        public static final int pay_gathering_price_min_prompt=2131427657;

        public static final int pay_gathering_price_null=2131427655;

        public static final int pay_gathering_prompt=2131427649;

        public static final int pay_gathering_swiping_card=2131427650;

        public static final int pay_gathering_wx=2131427652;

        public static final int pay_succee=2131427674;

        public static final int pay_succee_buyer=2131427680;

        public static final int pay_succee_num=2131427679;

        public static final int pay_succee_order_id=2131427677;

        public static final int pay_succee_prompt1=2131427675;

        public static final int pay_succee_prompt2=2131427676;

        public static final int pay_succee_sale_goods=2131427678;

        public static final int pay_succee_seller=2131427681;

        public static final int pay_type_alipay=2131427664;

        public static final int pay_type_express=2131427667;

        public static final int pay_type_ls_pos=2131427665;

        public static final int pay_type_ts_pos=2131427666;

        public static final int pay_type_wx=2131427663;

        public static final int phone=2131427412;

        public static final int phone_edit_hint=2131427413;

        public static final int phone_edit_prompt1=2131427415;

        public static final int phone_edit_prompt2=2131427416;

        public static final int phone_edit_prompt3=2131427417;

        public static final int phone_verify_code=2131427418;

        public static final int phone_verify_code_code_prompt1=2131427423;

        public static final int phone_verify_code_get_code=2131427422;

        public static final int phone_verify_code_hint=2131427421;

        public static final int phone_verify_code_prompt=2131427420;

        public static final int phone_verify_code_title=2131427419;

        public static final int picture_select_prompt=2131427356;

        public static final int pos_bluetooth_connect_fail=2131427750;

        public static final int pos_bluetooth_connect_success=2131427749;

        public static final int pos_bluetooth_open=2131427751;

        public static final int pos_device_prompt=2131427745;

        public static final int pos_firmware_update=2131427755;

        public static final int pos_link_device=2131427744;

        public static final int pos_link_prompt=2131427746;

        public static final int pos_link_prompt1=2131427747;

        public static final int pos_link_prompt2=2131427748;

        public static final int pos_pay_fail=2131427752;

        public static final int pos_pay_sign_amount=2131427756;

        public static final int pos_pay_sign_amount_unit=2131427757;

        public static final int pos_pay_sign_confirm=2131427759;

        public static final int pos_pay_sign_prompt=2131427760;

        public static final int pos_pay_sign_reset=2131427758;

        public static final int pos_pay_success=2131427753;

        public static final int pos_pay_swiping=2131427754;

        public static final int pracel=2131427498;

        public static final int print_apply_err=2131427834;

        public static final int print_busy=2131427832;

        public static final int print_cardnumber=2131427855;

        public static final int print_connect_fail=2131427825;

        public static final int print_connect_success=2131427826;

        public static final int print_data=2131427851;

        public static final int print_disconnect=2131427827;

        public static final int print_fail=2131427861;

        public static final int print_finish=2131427836;

        public static final int print_list_text=2131427896;

        public static final int print_no_paper=2131427830;

        public static final int print_no_start=2131427829;

        public static final int print_open_err=2131427828;

        public static final int print_over_temp=2131427831;

        public static final int print_send_err=2131427833;

        public static final int print_send_over=2131427835;

        public static final int printing=2131427859;

        public static final int printing_again=2131427860;

        public static final int progressing_please_waiting=2131427801;

        public static final int publish=2131427333;

        public static final int publish_goods=2131427571;

        public static final int publish_goods_back_prompt=2131427600;

        public static final int publish_goods_code=2131427575;

        public static final int publish_goods_code_fail=2131427590;

        public static final int publish_goods_code_hint=2131427578;

        public static final int publish_goods_code_null=2131427589;

        public static final int publish_goods_describe=2131427585;

        public static final int publish_goods_describe_hint=2131427586;

        public static final int publish_goods_fail=2131427587;

        public static final int publish_goods_main=2131427574;

        public static final int publish_goods_name=2131427576;

        public static final int publish_goods_name_hint=2131427577;

        public static final int publish_goods_name_null=2131427591;

        public static final int publish_goods_num=2131427581;

        public static final int publish_goods_num_hint=2131427582;

        public static final int publish_goods_num_null=2131427595;

        public static final int publish_goods_photo_album=2131427599;

        public static final int publish_goods_photo_graph=2131427598;

        public static final int publish_goods_picture_first=2131427597;

        public static final int publish_goods_picture_null=2131427596;

        public static final int publish_goods_picture_prompt1=2131427572;

        public static final int publish_goods_picture_prompt2=2131427573;

        public static final int publish_goods_price=2131427579;

        public static final int publish_goods_price_hint=2131427580;

        public static final int publish_goods_price_max_prompt=2131427593;

        public static final int publish_goods_price_null=2131427592;

        public static final int publish_goods_price_type=2131427594;

        public static final int publish_goods_succee=2131427588;

        public static final int publish_goods_type=2131427583;

        public static final int publish_goods_type_hint=2131427584;

        public static final int publish_succee=2131427616;

        public static final int publish_succee_continue=2131427622;

        public static final int publish_succee_prompt1=2131427617;

        public static final int publish_succee_prompt2=2131427618;

        public static final int publish_succee_prompt3=2131427619;

        public static final int publish_succee_prompt4=2131427620;

        public static final int publish_succee_quick_pay=2131427621;

        public static final int pull_to_refresh_pull_label=2131427347;

        public static final int pull_to_refresh_refreshing_label=2131427349;

        public static final int pull_to_refresh_release_label=2131427348;

        public static final int qrcode_title_string=2131427898;

        public static final int quick_payment=2131427483;

        public static final int quick_payment_add=2131427488;

        public static final int quick_payment_back_prompt=2131427490;

        public static final int quick_payment_delete_prompt=2131427491;

        public static final int quick_payment_inventoryCount_prompt=2131427492;

        public static final int quick_payment_money=2131427484;

        public static final int quick_payment_money_hint=2131427485;

        public static final int quick_payment_name=2131427486;

        public static final int quick_payment_name_hint=2131427487;

        public static final int quick_payment_pracel_money=2131427497;

        public static final int quick_payment_publish_maxCount_prompt=2131427494;

        public static final int quick_payment_publish_maxsize_prompt=2131427493;

        public static final int quick_payment_select_maxCount_prompt=2131427496;

        public static final int quick_payment_select_maxsize_prompt=2131427495;

        public static final int quick_payment_submit=2131427489;

        public static final int reback=2131427884;

        public static final int receipt_again=2131427845;

        public static final int refno=2131427876;

        public static final int register=2131427380;

        public static final int register_first_area=2131427385;

        public static final int register_first_area_=2131427386;

        public static final int register_first_prompt=2131427384;

        public static final int register_phone_exist_1=2131427406;

        public static final int register_phone_exist_2=2131427407;

        public static final int register_phone_exist_3=2131427408;

        public static final int register_phone_exist_4=2131427409;

        public static final int register_phone_exist_button_text1=2131427410;

        public static final int register_phone_exist_button_text2=2131427411;

        public static final int register_success=2131427381;

        public static final int register_success_button_text=2131427405;

        public static final int register_success_prompt=2131427404;

        public static final int register_third_area=2131427390;

        public static final int register_third_area_hint=2131427391;

        public static final int register_third_area_prompt=2131427392;

        public static final int register_third_company=2131427387;

        public static final int register_third_company_hint=2131427388;

        public static final int register_third_company_primpt=2131427389;

        public static final int register_third_name=2131427393;

        public static final int register_third_name_hint=2131427394;

        public static final int register_third_name_prompt=2131427395;

        public static final int register_third_phone=2131427396;

        public static final int register_third_phone_hint=2131427397;

        public static final int register_third_phone_prompt=2131427398;

        public static final int register_third_phone_prompt1=2131427399;

        public static final int register_third_referee=2131427402;

        public static final int register_third_referee_hint=2131427403;

        public static final int register_third_url=2131427400;

        public static final int register_third_url_hint=2131427401;

        public static final int register_user=2131427383;

        public static final int register_user_info=2131427382;

        public static final int relogin=2131427840;

        public static final int remarks=2131427854;

        public static final int result_fail_prompt1=2131427351;

        public static final int result_fail_prompt2=2131427352;

        public static final int result_fail_refresh_btn_prompt=2131427353;

        public static final int result_null=2131427339;

        public static final int result_null_prompt=2131427350;

        public static final int rmb=2131427850;

        public static final int s600_pos_title=2131427838;

        public static final int safe_password_keyboard_text=2131427802;

        public static final int sale_manage=2131427559;

        public static final int sale_manage_all=2131427569;

        public static final int sale_manage_date=2131427564;

        public static final int sale_manage_dis=2131427570;

        public static final int sale_manage_money=2131427565;

        public static final int sale_manage_money_graph=2131427566;

        public static final int sale_manage_order=2131427567;

        public static final int sale_manage_order_graph=2131427568;

        public static final int sale_manage_today=2131427562;

        public static final int sale_manage_transaction_money=2131427561;

        public static final int sale_manage_transaction_order=2131427560;

        public static final int sale_manage_yesterday=2131427563;

        public static final int sales_slip=2131427761;

        public static final int sales_slip_amount=2131427781;

        public static final int sales_slip_amount_text=2131427782;

        public static final int sales_slip_auth_code=2131427777;

        public static final int sales_slip_batch_no=2131427774;

        public static final int sales_slip_card_no=2131427769;

        public static final int sales_slip_clear_btn=2131427764;

        public static final int sales_slip_confirm_btn=2131427765;

        public static final int sales_slip_date=2131427778;

        public static final int sales_slip_merchant_name=2131427766;

        public static final int sales_slip_merchant_no=2131427767;

        public static final int sales_slip_no_signature_btn=2131427785;

        public static final int sales_slip_piao_fail=2131427789;

        public static final int sales_slip_pos=2131427762;

        public static final int sales_slip_ref_no=2131427776;

        public static final int sales_slip_reset_btn=2131427763;

        public static final int sales_slip_save_fail=2131427788;

        public static final int sales_slip_save_succee=2131427787;

        public static final int sales_slip_signature=2131427783;

        public static final int sales_slip_signature_btn=2131427784;

        public static final int sales_slip_signature_fail=2131427786;

        public static final int sales_slip_status=2131427779;

        public static final int sales_slip_status_succee=2131427780;

        public static final int sales_slip_termainal_no=2131427768;

        public static final int sales_slip_trans_type=2131427770;

        public static final int sales_slip_trans_type_=2131427771;

        public static final int sales_slip_trans_type_common=2131427772;

        public static final int sales_slip_trans_type_rightnow=2131427773;

        public static final int sales_slip_upload_fail=2131427790;

        public static final int sales_slip_upload_success=2131427791;

        public static final int sales_slip_voucher_no=2131427775;

        public static final int save=2131427337;

        public static final int scan_code_fail_prompt=2131427686;

        public static final int scan_code_prompt=2131427685;

        public static final int scan_code_title=2131427684;

        public static final int scanning=2131427815;

        public static final int search=2131427331;

        public static final int select_device=2131427816;

        public static final int select_goods=2131427499;

        public static final int select_goods_search_hint=2131427500;

        public static final int select_goods_search_prompt=2131427501;

        public static final int select_picture=2131427601;

        public static final int send_qrcode_title=2131427899;

        public static final int service_error=2131427800;

        public static final int setting=2131427687;

        public static final int setting_about=2131427695;

        public static final int setting_clear_cache=2131427690;

        public static final int setting_clear_cache_fail=2131427694;

        public static final int setting_clear_cache_promot=2131427692;

        public static final int setting_clear_cache_succee=2131427693;

        public static final int setting_exit=2131427696;

        public static final int setting_sale_manager=2131427691;

        public static final int setting_shop_info=2131427689;

        public static final int setting_user_info=2131427688;

        public static final int settings_qrcode_string=2131427897;

        public static final int shop_info=2131427697;

        public static final int shop_info_address=2131427701;

        public static final int shop_info_address_hint=2131427702;

        public static final int shop_info_describe=2131427704;

        public static final int shop_info_describe_hint=2131427705;

        public static final int shop_info_edit_succee=2131427706;

        public static final int shop_info_logo=2131427698;

        public static final int shop_info_map=2131427708;

        public static final int shop_info_map_city=2131427709;

        public static final int shop_info_map_fail_prompt=2131427713;

        public static final int shop_info_map_prompt=2131427712;

        public static final int shop_info_map_search=2131427710;

        public static final int shop_info_map_search_null=2131427711;

        public static final int shop_info_map_search_other_city_prompt=2131427714;

        public static final int shop_info_map_searching=2131427715;

        public static final int shop_info_name=2131427699;

        public static final int shop_info_name_hint=2131427700;

        public static final int shop_info_name_null_prompt=2131427703;

        public static final int shop_info_not_net_prompt=2131427707;

        public static final int shop_not_dredge=2131427614;

        public static final int sign_person=2131427883;

        public static final int sim_prompt=2131427358;

        public static final int start_prompt1=2131427345;

        public static final int start_prompt2=2131427346;

        public static final int string_rmb_unit=2131427900;

        public static final int system_error=2131427799;

        public static final int tag1=2131427360;

        public static final int tag2=2131427361;

        public static final int tag3=2131427362;

        public static final int tag4=2131427363;

        public static final int terminal_number=2131427847;

        public static final int time=2131427885;

        public static final int title_other_devices=2131427820;

        public static final int title_paired_devices=2131427819;

        public static final int total_amount=2131427895;

        public static final int trade_success_space=2131427856;

        public static final int trading_status=2131427892;

        public static final int trans_ok=2131427882;

        public static final int trans_type=2131427891;

        public static final int type_info=2131427871;

        public static final int user_account=2131427439;

        public static final int user_forget_pwd=2131427463;

        public static final int user_forget_pwd_code_change=2131427467;

        public static final int user_forget_pwd_code_hint=2131427466;

        public static final int user_forget_pwd_code_prompt=2131427471;

        public static final int user_forget_pwd_code_request_fail=2131427472;

        public static final int user_forget_pwd_phone_hint=2131427465;

        public static final int user_forget_pwd_phone_prompt=2131427469;

        public static final int user_forget_pwd_phone_prompt1=2131427470;

        public static final int user_forget_pwd_prompt=2131427464;

        public static final int user_forget_pwd_send_mail_success=2131427474;

        public static final int user_forget_pwd_send_sms_fail=2131427473;

        public static final int user_forget_pwd_submit=2131427468;

        public static final int user_info=2131427440;

        public static final int user_info_birthday=2131427445;

        public static final int user_info_edit=2131427448;

        public static final int user_info_edit_pwd=2131427446;

        public static final int user_info_edit_pwd_default=2131427447;

        public static final int user_info_icard=2131427443;

        public static final int user_info_mail=2131427444;

        public static final int user_info_name=2131427441;

        public static final int user_info_phone=2131427442;

        public static final int user_info_pwd=2131427449;

        public static final int user_info_pwd_back_login=2131427457;

        public static final int user_info_pwd_new=2131427451;

        public static final int user_info_pwd_new_confirm=2131427454;

        public static final int user_info_pwd_new_confirm_hint=2131427455;

        public static final int user_info_pwd_new_hint=2131427453;

        public static final int user_info_pwd_old=2131427450;

        public static final int user_info_pwd_old_hint=2131427452;

        public static final int user_info_pwd_prompt1=2131427458;

        public static final int user_info_pwd_prompt2=2131427459;

        public static final int user_info_pwd_prompt3=2131427460;

        public static final int user_info_pwd_prompt4=2131427461;

        public static final int user_info_pwd_prompt5=2131427462;

        public static final int user_info_pwd_succee=2131427456;

        public static final int user_set_new_pwd=2131427475;

        public static final int user_set_new_pwd_code_prompt=2131427480;

        public static final int user_set_new_pwd_edit_code_hint=2131427477;

        public static final int user_set_new_pwd_prompt=2131427476;

        public static final int user_set_new_pwd_pwd_prompt2=2131427481;

        public static final int user_set_new_pwd_pwd_prompt3=2131427482;

        public static final int user_set_new_pwd_send=2131427478;

        public static final int user_set_new_pwd_submit=2131427479;

        public static final int version_not_update=2131427355;

        public static final int vipchongzhi_info=2131427877;

        public static final int vipcrash_info=2131427878;

        public static final int voucher_no=2131427890;

        public static final int zhekou=2131427888;
    }
    public static final class raw {
        public static final int yuntun_com=0x7f060000;
    }
    public static final class mipmap {
        public static final int icon=0x7f030000;
    }
    public static final class menu {
        public static final int sdkmain=0x7f0c0000;
    }
    public static final class layout {
        public static final int abcd_activity=0x7f040000;

        public static final int activity_back_card_info=0x7f040001;

        public static final int activity_balance_of_payment=0x7f040002;

        public static final int activity_main=0x7f040003;

        public static final int activity_operate=0x7f040004;

        public static final int activity_qianmingcanshu=0x7f040005;

        public static final int activity_sdkmain=0x7f040006;

        public static final int activity_send_qrcode=0x7f040007;

        public static final int activity_withdrawals=0x7f040008;

        public static final int bind_device_item=0x7f040009;

        public static final int blue_tooth_device_item=0x7f04000a;

        public static final int bluetooth_link_device_item=0x7f04000b;

        public static final int bluetooth_link_layout=0x7f04000c;

        public static final int call_from_app=0x7f04000d;

        public static final int certificate_information=0x7f04000e;

        public static final int choose_connect_type_activity=0x7f04000f;

        public static final int choose_picture_layout=0x7f040010;

        public static final int city_select_item=0x7f040011;

        public static final int city_select_layout=0x7f040012;

        public static final int common_read_card=0x7f040013;

        public static final int confirm_autograph=0x7f040014;

        public static final int device_connecting=0x7f040015;

        public static final int device_list=0x7f040016;

        public static final int device_name=0x7f040017;

        public static final int device_not_connected=0x7f040018;

        public static final int double_btn_text_dialog=0x7f040019;

        public static final int edit_password_layout=0x7f04001a;

        public static final int failure_activity=0x7f04001b;

        public static final int forget_password_layout=0x7f04001c;

        public static final int goods_details_layout=0x7f04001d;

        public static final int goods_details_viewpage_item=0x7f04001e;

        public static final int goods_shelf_fragment=0x7f04001f;

        public static final int income_input_autograph=0x7f040020;

        public static final int item_gride=0x7f040021;

        public static final int jpush_popwin_layout=0x7f040022;

        public static final int jpush_webview_layout=0x7f040023;

        public static final int link_activity=0x7f040024;

        public static final int list_dialog=0x7f040025;

        public static final int listview_device_item=0x7f040026;

        public static final int loading_dialog=0x7f040027;

        public static final int login=0x7f040028;

        public static final int login_layout=0x7f040029;

        public static final int main_earnings_fragment_layout=0x7f04002a;

        public static final int main_fragment_layout=0x7f04002b;

        public static final int main_layout=0x7f04002c;

        public static final int mall_address_layout=0x7f04002d;

        public static final int mall_address_scan_code_layout=0x7f04002e;

        public static final int my_earnings_layout=0x7f04002f;

        public static final int my_shop_search_fragment=0x7f040030;

        public static final int new_order_details_layout=0x7f040031;

        public static final int notifacation_view=0x7f040032;

        public static final int order_confirm_ship_layout=0x7f040033;

        public static final int order_details_item=0x7f040034;

        public static final int order_details_layout=0x7f040035;

        public static final int order_express_item=0x7f040036;

        public static final int order_manager_frame_layout=0x7f040037;

        public static final int order_manager_item=0x7f040038;

        public static final int order_manager_layout=0x7f040039;

        public static final int order_manager_viewpager_item_layout=0x7f04003a;

        public static final int order_manager_viewpager_layout=0x7f04003b;

        public static final int other_pay_layout=0x7f04003c;

        public static final int pay_gathering_layout=0x7f04003d;

        public static final int pay_gathering_order1_layout=0x7f04003e;

        public static final int pay_gathering_order_layout=0x7f04003f;

        public static final int pay_sign_layout=0x7f040040;

        public static final int pay_succee_goods_item=0x7f040041;

        public static final int pay_succee_item_layout=0x7f040042;

        public static final int pay_succee_layout=0x7f040043;

        public static final int personal_information=0x7f040044;

        public static final int picture_select_grid_item=0x7f040045;

        public static final int picture_select_layout=0x7f040046;

        public static final int popupwind_sign_in=0x7f040047;

        public static final int pos_activity=0x7f040048;

        public static final int progress_model=0x7f040049;

        public static final int publish_goods_grid_item=0x7f04004a;

        public static final int publish_goods_layout=0x7f04004b;

        public static final int publish_succee_layout=0x7f04004c;

        public static final int pull_to_refresh_header_horizontal=0x7f04004d;

        public static final int pull_to_refresh_header_vertical=0x7f04004e;

        public static final int qiangoudan_activity=0x7f04004f;

        public static final int qianming_success_activity=0x7f040050;

        public static final int quick_payment_item=0x7f040051;

        public static final int quick_payment_layout=0x7f040052;

        public static final int quick_payment_parcel_layout=0x7f040053;

        public static final int register_first_layout=0x7f040054;

        public static final int register_phone_exist_layout=0x7f040055;

        public static final int register_second_layout=0x7f040056;

        public static final int register_success_layout=0x7f040057;

        public static final int register_third_layout=0x7f040058;

        public static final int result_fail_layout=0x7f040059;

        public static final int result_null_layout=0x7f04005a;

        public static final int sale_manager_layout=0x7f04005b;

        public static final int sales_slip_layout=0x7f04005c;

        public static final int scan_code_layout=0x7f04005d;

        public static final int select_goods_fragment_layout=0x7f04005e;

        public static final int select_goods_item=0x7f04005f;

        public static final int select_goods_layout=0x7f040060;

        public static final int set_new_password_layout=0x7f040061;

        public static final int setting_fragment_layout=0x7f040062;

        public static final int shop_address_map_layout=0x7f040063;

        public static final int shop_info_layout=0x7f040064;

        public static final int shop_layout=0x7f040065;

        public static final int shop_offer_fragment_index_item=0x7f040066;

        public static final int shop_offer_fragment_item=0x7f040067;

        public static final int shop_offer_fragment_layout=0x7f040068;

        public static final int single_btn_text_dialog=0x7f040069;

        public static final int start_layout=0x7f04006a;

        public static final int success_activity=0x7f04006b;

        public static final int swiping_card_layout=0x7f04006c;

        public static final int time_consume_type=0x7f04006d;

        public static final int title_layout=0x7f04006e;

        public static final int ts_main_layout=0x7f04006f;

        public static final int user_info_layout=0x7f040070;

        public static final int view_input_pwd=0x7f040071;

        public static final int waiting_dialog_layout=0x7f040072;

        public static final int welcome=0x7f040073;
    }
    public static final class id {
        public static final int absoluteLayoutRoot=2131296360;

        public static final int absoluteLayoutWelcome=2131296992;

        public static final int abv=2131296309;

        public static final int action_settings=2131296993;

        public static final int actionbarLayoutId=2131296488;

        public static final int autoPaitgraphView=2131296484;

        public static final int auto_focus=2131296259;

        public static final int autographView=2131296416;

        public static final int back3=2131296431;

        public static final int back5=2131296703;

        public static final int bluetooth_link_device_list=2131296359;

        public static final int bluetooth_link_item_image=2131296355;

        public static final int bluetooth_link_item_name=2131296354;

        public static final int bluetooth_link_refresh_progress=2131296358;

        public static final int bluetooth_link_search_device=2131296356;

        public static final int both=2131296271;

        public static final int bt_back4=2131296434;

        public static final int bt_confirm=2131296707;

        public static final int btnClear=2131296481;

        public static final int btnConfirm=2131296414;

        public static final int btnPay=2131296332;

        public static final int btnReturn=2131296413;

        public static final int btnTransform=2131296482;

        public static final int btn_audio_connect=2131296327;

        public static final int btn_chongqian=2131296749;

        public static final int btn_execute=2131296342;

        public static final int btn_keys=2131296485;

        public static final int btn_queren=2131296750;

        public static final int btn_search_bluetooth=2131296326;

        public static final int btn_send=2131296335;

        public static final int btn_succes_shangchuan=2131296956;

        public static final int buttonSearch=2131296378;

        public static final int button_scan=2131296421;

        public static final int can_tv_pupup=2131296312;

        public static final int canshu_scrollview=2131296751;

        public static final int car_tv_pupup=2131296306;

        public static final int cb_title=2131296323;

        public static final int certificate_information_id_card=2131296362;

        public static final int certificate_information_name=2131296361;

        public static final int certificate_information_submit=2131296363;

        public static final int choose_picture_photo_album=2131296388;

        public static final int choose_picture_photo_cancel=2131296389;

        public static final int choose_picture_photo_graph=2131296387;

        public static final int choose_picture_photo_layout=2131296386;

        public static final int city_select_item_name=2131296390;

        public static final int city_select_listview=2131296394;

        public static final int city_select_province_image=2131296392;

        public static final int city_select_province_layout=2131296391;

        public static final int city_select_province_name=2131296393;

        public static final int confirmText=2131296415;

        public static final int decode=2131296260;

        public static final int decode_failed=2131296261;

        public static final int decode_succeeded=2131296262;

        public static final int device_tv_pupup=2131296290;

        public static final int disabled=2131296272;

        public static final int double_btn_text_dialog_cancel=2131296424;

        public static final int double_btn_text_dialog_content=2131296422;

        public static final int double_btn_text_dialog_submit=2131296423;

        public static final int earnings_fragment_accumulated=2131296517;

        public static final int earnings_fragment_balance=2131296515;

        public static final int earnings_fragment_today=2131296518;

        public static final int edit_password_new=2131296426;

        public static final int edit_password_new_confirm=2131296427;

        public static final int edit_password_old=2131296425;

        public static final int edit_password_submit=2131296428;

        public static final int encode_failed=2131296263;

        public static final int encode_succeeded=2131296264;

        public static final int et_amount=2131296339;

        public static final int et_identity_card=2131296705;

        public static final int et_name=2131296704;

        public static final int et_phone=2131296706;

        public static final int et_pwd_00=2131296982;

        public static final int et_pwd_01=2131296983;

        public static final int et_pwd_02=2131296984;

        public static final int et_pwd_03=2131296985;

        public static final int et_pwd_04=2131296986;

        public static final int et_pwd_05=2131296987;

        public static final int fl_inner=2131296742;

        public static final int fl_inner_layout=2131296745;

        public static final int flip=2131296278;

        public static final int forget_pwd_code_change=2131296438;

        public static final int forget_pwd_code_edit=2131296436;

        public static final int forget_pwd_code_image=2131296437;

        public static final int forget_pwd_phone_edit=2131296435;

        public static final int forget_pwd_submit=2131296439;

        public static final int frame_layout=2131296972;

        public static final int fullWebView=2131296493;

        public static final int goods_details_all_sales_volume=2131296449;

        public static final int goods_details_button_layout=2131296440;

        public static final int goods_details_dot_group=2131296446;

        public static final int goods_details_edit_layout=2131296459;

        public static final int goods_details_edit_stock=2131296460;

        public static final int goods_details_edit_submit=2131296461;

        public static final int goods_details_item_img=2131296462;

        public static final int goods_details_name=2131296447;

        public static final int goods_details_price=2131296448;

        public static final int goods_details_quick_pay=2131296441;

        public static final int goods_details_stock=2131296450;

        public static final int goods_details_up_down=2131296442;

        public static final int goods_details_viewpager=2131296445;

        public static final int goods_shelf_fragment_add_time_image=2131296469;

        public static final int goods_shelf_fragment_add_time_layout=2131296467;

        public static final int goods_shelf_fragment_add_time_text=2131296468;

        public static final int goods_shelf_fragment_edit=2131296464;

        public static final int goods_shelf_fragment_fail=2131296479;

        public static final int goods_shelf_fragment_listview=2131296477;

        public static final int goods_shelf_fragment_null=2131296478;

        public static final int goods_shelf_fragment_sales_volume_image=2131296472;

        public static final int goods_shelf_fragment_sales_volume_layout=2131296470;

        public static final int goods_shelf_fragment_sales_volume_text=2131296471;

        public static final int goods_shelf_fragment_scan=2131296465;

        public static final int goods_shelf_fragment_scrollview=2131296476;

        public static final int goods_shelf_fragment_search_layout=2131296463;

        public static final int goods_shelf_fragment_stock_image=2131296475;

        public static final int goods_shelf_fragment_stock_layout=2131296473;

        public static final int goods_shelf_fragment_stock_text=2131296474;

        public static final int goods_shelf_fragment_top_layout=2131296466;

        public static final int goods_shelf_search_fragment=2131296480;

        public static final int gridview=2131296256;

        public static final int gv_keybord=2131296989;

        public static final int head_rl_setting=2131296429;

        public static final int ibtn_back=2131296322;

        public static final int ibtn_cancel=2131296981;

        public static final int imageProgressIco0=2131296407;

        public static final int imageProgressIco1=2131296406;

        public static final int imageProgressIco2=2131296405;

        public static final int imageView1=2131296433;

        public static final int imageView2=2131296960;

        public static final int imageViewConfirmGoIco=2131296353;

        public static final int imageViewPlug=2131296402;

        public static final int imageViewSelectBlutoothConnectTypeIco=2131296377;

        public static final int imageViewSelectBoxConnectTypeIco=2131296375;

        public static final int imageViewSelectIco=2131296345;

        public static final int imgRichpushBtnBack=2131296490;

        public static final int imgView=2131296491;

        public static final int iv_balance_ico=2131296513;

        public static final int iv_cxjzk=2131296968;

        public static final int iv_hide=2131296519;

        public static final int iv_ic_card=2131296318;

        public static final int iv_qrcode=2131296334;

        public static final int iv_success=2131296777;

        public static final int launch_product_query=2131296265;

        public static final int layoutRoot=2131296364;

        public static final int layoutShowAmount=2131296395;

        public static final int layoutShowBindDevices=2131296384;

        public static final int layoutShowDevices=2131296381;

        public static final int layoutShowRealname=2131296398;

        public static final int layoutTips=2131296385;

        public static final int layoutTitleBarCenter=2131296372;

        public static final int layoutTitleBarLeft=2131296366;

        public static final int layoutTitleBarRight=2131296369;

        public static final int line=2131296714;

        public static final int linearLayout1=2131296401;

        public static final int linearLayoutBindDevice=2131296382;

        public static final int linearLayoutBlutoothBox=2131296379;

        public static final int linearLayoutCardReaderPlugIn=2131296404;

        public static final int linearlayout=2131296331;

        public static final int link_add=2131296495;

        public static final int linkbtTable=2131296494;

        public static final int list_dialog_list=2131296498;

        public static final int list_dialog_title=2131296497;

        public static final int ll_big_balance=2131296514;

        public static final int ll_main_content=2131296443;

        public static final int loading_dialog_image=2131296500;

        public static final int loading_dialog_progress=2131296501;

        public static final int login_edit=2131296511;

        public static final int login_forgetPassword=2131296508;

        public static final int login_password=2131296505;

        public static final int login_password_visible=2131296506;

        public static final int login_phone=2131296503;

        public static final int login_phone_delete=2131296504;

        public static final int login_register_btn=2131296502;

        public static final int login_submit=2131296507;

        public static final int login_tel_text=2131296512;

        public static final int login_title_layout=2131296510;

        public static final int lv_device_list=2131296325;

        public static final int lv_operate_list=2131296330;

        public static final int main_center_item1_layout=2131296521;

        public static final int main_center_item2_layout=2131296523;

        public static final int main_center_item4_layout=2131296522;

        public static final int main_center_layout=2131296533;

        public static final int main_center_scan_layout=2131296528;

        public static final int main_center_title=2131296520;

        public static final int main_menu_item1_image=2131296536;

        public static final int main_menu_item1_layout=2131296535;

        public static final int main_menu_item1_text=2131296537;

        public static final int main_menu_item2_image=2131296539;

        public static final int main_menu_item2_layout=2131296538;

        public static final int main_menu_item2_text=2131296540;

        public static final int main_menu_item3_image=2131296542;

        public static final int main_menu_item3_layout=2131296541;

        public static final int main_menu_item3_text=2131296543;

        public static final int main_menu_item4_image=2131296545;

        public static final int main_menu_item4_layout=2131296544;

        public static final int main_menu_item4_text=2131296546;

        public static final int main_menu_layout=2131296534;

        public static final int main_top_layout=2131296525;

        public static final int main_user_photo=2131296526;

        public static final int main_user_shop=2131296527;

        public static final int mall_address_city=2131296550;

        public static final int mall_address_detail=2131296551;

        public static final int mall_address_name=2131296547;

        public static final int mall_address_phone=2131296548;

        public static final int mall_address_postcode=2131296549;

        public static final int mall_address_scan_code_image=2131296552;

        public static final int manualOnly=2131296273;

        public static final int myView1=2131296712;

        public static final int my_earnings_account_balance=2131296553;

        public static final int my_earnings_accumulated=2131296554;

        public static final int my_earnings_today=2131296555;

        public static final int my_shop_down=2131296918;

        public static final int my_shop_down_image=2131296919;

        public static final int my_shop_down_line=2131296921;

        public static final int my_shop_down_text=2131296920;

        public static final int my_shop_fragment=2131296922;

        public static final int my_shop_info=2131296911;

        public static final int my_shop_name=2131296913;

        public static final int my_shop_offer=2131296914;

        public static final int my_shop_offer_image=2131296915;

        public static final int my_shop_offer_line=2131296917;

        public static final int my_shop_offer_text=2131296916;

        public static final int my_shop_photo=2131296912;

        public static final int my_shop_search_btn=2131296926;

        public static final int my_shop_search_child_layout=2131296924;

        public static final int my_shop_search_fragment=2131296928;

        public static final int my_shop_search_fragment_back=2131296556;

        public static final int my_shop_search_fragment_delete=2131296559;

        public static final int my_shop_search_fragment_edit=2131296558;

        public static final int my_shop_search_fragment_fail=2131296564;

        public static final int my_shop_search_fragment_listview=2131296562;

        public static final int my_shop_search_fragment_null=2131296563;

        public static final int my_shop_search_fragment_scan=2131296560;

        public static final int my_shop_search_fragment_scrollview=2131296561;

        public static final int my_shop_search_fragment_search=2131296557;

        public static final int my_shop_search_img=2131296925;

        public static final int my_shop_search_layout=2131296923;

        public static final int my_shop_search_scan=2131296927;

        public static final int mysign_in=2131296713;

        public static final int name_tv_pupup=2131296288;

        public static final int new_devices=2131296420;

        public static final int num_tv_pupup=2131296289;

        public static final int op_tv_pupup=2131296291;

        public static final int order_confirm_ship_express_expand=2131296583;

        public static final int order_confirm_ship_express_image=2131296582;

        public static final int order_confirm_ship_express_layout=2131296581;

        public static final int order_confirm_ship_express_list_layout=2131296587;

        public static final int order_confirm_ship_listview=2131296588;

        public static final int order_confirm_ship_not_image=2131296580;

        public static final int order_confirm_ship_not_layout=2131296579;

        public static final int order_confirm_ship_number_edit=2131296585;

        public static final int order_confirm_ship_number_layout=2131296584;

        public static final int order_confirm_ship_prompt=2131296578;

        public static final int order_confirm_ship_scan_code=2131296586;

        public static final int order_details_address_text=2131296602;

        public static final int order_details_agency_type=2131296596;

        public static final int order_details_all_money=2131296573;

        public static final int order_details_edit_btn=2131296600;

        public static final int order_details_express_text=2131296597;

        public static final int order_details_item_image=2131296589;

        public static final int order_details_item_image_=2131296590;

        public static final int order_details_item_money=2131296592;

        public static final int order_details_item_name=2131296591;

        public static final int order_details_item_num=2131296593;

        public static final int order_details_listview=2131296571;

        public static final int order_details_mall_info_layout=2131296598;

        public static final int order_details_money_reciever=2131296595;

        public static final int order_details_money_text=2131296569;

        public static final int order_details_num=2131296572;

        public static final int order_details_number_text=2131296568;

        public static final int order_details_pay_type=2131296594;

        public static final int order_details_phone_text=2131296601;

        public static final int order_details_recipients_text=2131296599;

        public static final int order_details_shipper_text=2131296570;

        public static final int order_details_status_btn=2131296566;

        public static final int order_details_status_text=2131296565;

        public static final int order_details_time_text=2131296567;

        public static final int order_express_item_image=2131296604;

        public static final int order_express_item_name=2131296603;

        public static final int order_manager_all_image=2131296640;

        public static final int order_manager_all_layout=2131296638;

        public static final int order_manager_all_text=2131296639;

        public static final int order_manager_frame_layout=2131296624;

        public static final int order_manager_frame_list=2131296605;

        public static final int order_manager_frame_result_fail_layout=2131296607;

        public static final int order_manager_frame_result_null_layout=2131296606;

        public static final int order_manager_frame_scrollview=2131296641;

        public static final int order_manager_item_all_money=2131296618;

        public static final int order_manager_item_bottom_line=2131296619;

        public static final int order_manager_item_btn1=2131296621;

        public static final int order_manager_item_btn2=2131296622;

        public static final int order_manager_item_btn_layout=2131296620;

        public static final int order_manager_item_consignee=2131296615;

        public static final int order_manager_item_goods_layout=2131296612;

        public static final int order_manager_item_id=2131296610;

        public static final int order_manager_item_image=2131296613;

        public static final int order_manager_item_image_=2131296614;

        public static final int order_manager_item_merge_layout=2131296642;

        public static final int order_manager_item_merge_money=2131296644;

        public static final int order_manager_item_merge_submit=2131296645;

        public static final int order_manager_item_merge_text=2131296643;

        public static final int order_manager_item_num=2131296617;

        public static final int order_manager_item_select_image=2131296609;

        public static final int order_manager_item_select_layout=2131296608;

        public static final int order_manager_item_time=2131296616;

        public static final int order_manager_item_type=2131296611;

        public static final int order_manager_not_payment_image=2131296631;

        public static final int order_manager_not_payment_layout=2131296629;

        public static final int order_manager_not_payment_text=2131296630;

        public static final int order_manager_not_send_orders_image=2131296634;

        public static final int order_manager_not_send_orders_layout=2131296632;

        public static final int order_manager_not_send_orders_text=2131296633;

        public static final int order_manager_pull_refresh_scrollview=2131296623;

        public static final int order_manager_search_delete=2131296627;

        public static final int order_manager_search_edit=2131296626;

        public static final int order_manager_search_scan=2131296628;

        public static final int order_manager_search_submit=2131296625;

        public static final int order_manager_send_image=2131296637;

        public static final int order_manager_send_layout=2131296635;

        public static final int order_manager_send_text=2131296636;

        public static final int order_manager_viewPager=2131296646;

        public static final int other_pay_image=2131296648;

        public static final int other_pay_price_text=2131296647;

        public static final int other_pay_prompt=2131296649;

        public static final int paired_devices=2131296418;

        public static final int password_phone_delete=2131296883;

        public static final int pay_gathering=2131296661;

        public static final int pay_gathering_alipay_layout=2131296659;

        public static final int pay_gathering_alipay_line=2131296658;

        public static final int pay_gathering_black_icon=2131296664;

        public static final int pay_gathering_coupon_layout=2131296666;

        public static final int pay_gathering_no_text=2131296665;

        public static final int pay_gathering_order_coupon_text1=2131296667;

        public static final int pay_gathering_order_coupon_text2=2131296668;

        public static final int pay_gathering_order_coupon_text3=2131296669;

        public static final int pay_gathering_order_good_count_text=2131296663;

        public static final int pay_gathering_order_image1=2131296671;

        public static final int pay_gathering_order_image1_=2131296672;

        public static final int pay_gathering_order_image2=2131296674;

        public static final int pay_gathering_order_image2_=2131296675;

        public static final int pay_gathering_order_image3=2131296677;

        public static final int pay_gathering_order_image3_=2131296678;

        public static final int pay_gathering_order_image_layout1=2131296670;

        public static final int pay_gathering_order_image_layout2=2131296673;

        public static final int pay_gathering_order_image_layout3=2131296676;

        public static final int pay_gathering_order_layout=2131296650;

        public static final int pay_gathering_order_pracel_name_text=2131296662;

        public static final int pay_gathering_order_price_text=2131296660;

        public static final int pay_gathering_other_pracel_text=2131296652;

        public static final int pay_gathering_price_text=2131296651;

        public static final int pay_gathering_qrcode_layout=2131296653;

        public static final int pay_gathering_swiping_card_layout=2131296655;

        public static final int pay_gathering_swiping_card_line=2131296654;

        public static final int pay_gathering_wx_layout=2131296657;

        public static final int pay_gathering_wx_line=2131296656;

        public static final int pay_sign_amount_text=2131296679;

        public static final int pay_sign_bank_name=2131296680;

        public static final int pay_sign_bottom_layout=2131296682;

        public static final int pay_sign_card_no=2131296681;

        public static final int pay_sign_confirm_btn=2131296684;

        public static final int pay_sign_prompt=2131296685;

        public static final int pay_sign_reset_btn=2131296683;

        public static final int pay_succee_button1=2131296696;

        public static final int pay_succee_button2=2131296698;

        public static final int pay_succee_button_layout=2131296694;

        public static final int pay_succee_button_layout1=2131296695;

        public static final int pay_succee_button_layout2=2131296697;

        public static final int pay_succee_goods_item_image=2131296687;

        public static final int pay_succee_goods_item_image_=2131296688;

        public static final int pay_succee_goods_item_money=2131296690;

        public static final int pay_succee_goods_item_name=2131296689;

        public static final int pay_succee_goods_item_num=2131296691;

        public static final int pay_succee_item_listview=2131296693;

        public static final int pay_succee_item_order_id=2131296692;

        public static final int pay_succee_orders_layout=2131296700;

        public static final int pay_succee_price=2131296699;

        public static final int pay_succee_result_fail_layout=2131296701;

        public static final int pb_loading_model=2131296721;

        public static final int pi_tv_pupup=2131296311;

        public static final int piao_tv_pupup=2131296310;

        public static final int picture_select_grid_item_image=2131296709;

        public static final int picture_select_grid_item_layout=2131296708;

        public static final int picture_select_gridview=2131296710;

        public static final int popLayoutId=2131296486;

        public static final int price_tv_pupup=2131296308;

        public static final int progressBar=2131296352;

        public static final int publish_goods_code=2131296729;

        public static final int publish_goods_describe=2131296735;

        public static final int publish_goods_draggridview=2131296728;

        public static final int publish_goods_grid_item_delete_image=2131296726;

        public static final int publish_goods_grid_item_first=2131296727;

        public static final int publish_goods_grid_item_image=2131296724;

        public static final int publish_goods_grid_item_layout=2131296723;

        public static final int publish_goods_grid_item_text=2131296725;

        public static final int publish_goods_name=2131296731;

        public static final int publish_goods_num=2131296733;

        public static final int publish_goods_price=2131296732;

        public static final int publish_goods_scan_code=2131296730;

        public static final int publish_goods_type=2131296734;

        public static final int publish_succee_continue=2131296741;

        public static final int publish_succee_image=2131296737;

        public static final int publish_succee_name=2131296738;

        public static final int publish_succee_price=2131296739;

        public static final int publish_succee_quick_pay=2131296740;

        public static final int publish_succee_shop=2131296736;

        public static final int pullDownFromTop=2131296274;

        public static final int pullFromEnd=2131296275;

        public static final int pullFromStart=2131296276;

        public static final int pullUpFromBottom=2131296277;

        public static final int pull_refresh_list=2131296880;

        public static final int pull_refresh_scrollview=2131296910;

        public static final int pull_to_refresh_image=2131296743;

        public static final int pull_to_refresh_progress=2131296744;

        public static final int pull_to_refresh_text=2131296746;

        public static final int quick_payment=2131296823;

        public static final int quick_payment_bottom_layout=2131296788;

        public static final int quick_payment_item_count=2131296783;

        public static final int quick_payment_item_count_increase=2131296784;

        public static final int quick_payment_item_count_layout=2131296781;

        public static final int quick_payment_item_count_reduce=2131296782;

        public static final int quick_payment_item_image=2131296778;

        public static final int quick_payment_item_image_=2131296779;

        public static final int quick_payment_item_money=2131296785;

        public static final int quick_payment_item_name=2131296780;

        public static final int quick_payment_money=2131296789;

        public static final int quick_payment_parcel_listview=2131296797;

        public static final int quick_payment_parcel_money=2131296796;

        public static final int quick_payment_parcel_name=2131296795;

        public static final int quick_payment_parcel_top_layout=2131296794;

        public static final int quick_payment_parcels_layout=2131296792;

        public static final int quick_payment_scroll=2131296791;

        public static final int quick_payment_search_fragment=2131296793;

        public static final int quick_payment_select_layout=2131296787;

        public static final int quick_payment_submit=2131296790;

        public static final int quick_payment_title=2131296786;

        public static final int quit=2131296266;

        public static final int register_first_code_edit=2131296800;

        public static final int register_first_img=2131296801;

        public static final int register_first_phone_delete=2131296799;

        public static final int register_first_phone_edit=2131296798;

        public static final int register_first_submit=2131296803;

        public static final int register_phone_exist_btn=2131296806;

        public static final int register_phone_exist_image=2131296804;

        public static final int register_phone_exist_text=2131296805;

        public static final int register_second_code=2131296808;

        public static final int register_second_code_send=2131296809;

        public static final int register_second_prompt=2131296807;

        public static final int register_second_submit=2131296810;

        public static final int register_success_btn=2131296813;

        public static final int register_success_image=2131296811;

        public static final int register_success_text=2131296812;

        public static final int register_third_area_layout=2131296815;

        public static final int register_third_area_text=2131296816;

        public static final int register_third_btn=2131296821;

        public static final int register_third_company_edit=2131296814;

        public static final int register_third_name_edit=2131296817;

        public static final int register_third_phone_edit=2131296818;

        public static final int register_third_referee_edit=2131296820;

        public static final int register_third_url_edit=2131296819;

        public static final int relati1=2131296965;

        public static final int relativeLayoutBlutoothConnect=2131296376;

        public static final int relativeLayoutBoxConnect=2131296374;

        public static final int relatuveLayoutConnectStatue=2131296351;

        public static final int relatuveLayoutSetDeviceVolume=2131296347;

        public static final int relatuveLayoutUnBindDevice=2131296349;

        public static final int restart_preview=2131296267;

        public static final int result_fail_refresh_btn=2131296822;

        public static final int return_scan_result=2131296268;

        public static final int rlRichpushTitleBar=2131296489;

        public static final int rl_bank_detail=2131296336;

        public static final int rl_img_content=2131296444;

        public static final int rl_iv_cxjzk=2131296966;

        public static final int rl_iv_ic_card=2131296967;

        public static final int rl_parent=2131296328;

        public static final int rootRelayout=2131296344;

        public static final int rotate=2131296279;

        public static final int sale_manage_money_today_text=2131296828;

        public static final int sale_manage_money_yesterday_text=2131296829;

        public static final int sale_manage_order_today_text=2131296825;

        public static final int sale_manage_order_yesterday_text=2131296826;

        public static final int sale_manager_money_graph=2131296827;

        public static final int sale_manager_order_graph=2131296824;

        public static final int sales_slip_button1=2131296831;

        public static final int sales_slip_button2=2131296832;

        public static final int sales_slip_button_layout=2131296830;

        public static final int sales_slip_data_amount=2131296858;

        public static final int sales_slip_data_amount_layout=2131296857;

        public static final int sales_slip_data_auth_code=2131296852;

        public static final int sales_slip_data_auth_code_layout=2131296851;

        public static final int sales_slip_data_batch_no=2131296846;

        public static final int sales_slip_data_batch_no_layout=2131296845;

        public static final int sales_slip_data_card_no=2131296842;

        public static final int sales_slip_data_card_no_layout=2131296841;

        public static final int sales_slip_data_date=2131296854;

        public static final int sales_slip_data_date_layout=2131296853;

        public static final int sales_slip_data_layout=2131296834;

        public static final int sales_slip_data_merchant_name=2131296836;

        public static final int sales_slip_data_merchant_name_layout=2131296835;

        public static final int sales_slip_data_merchant_no=2131296838;

        public static final int sales_slip_data_merchant_no_layout=2131296837;

        public static final int sales_slip_data_ref_no=2131296850;

        public static final int sales_slip_data_ref_no_layout=2131296849;

        public static final int sales_slip_data_signature_image=2131296860;

        public static final int sales_slip_data_signature_layout=2131296859;

        public static final int sales_slip_data_signature_verify_image=2131296862;

        public static final int sales_slip_data_signture_btn=2131296861;

        public static final int sales_slip_data_status=2131296856;

        public static final int sales_slip_data_status_layout=2131296855;

        public static final int sales_slip_data_termainal_no=2131296840;

        public static final int sales_slip_data_termainal_no_layout=2131296839;

        public static final int sales_slip_data_trans_type=2131296844;

        public static final int sales_slip_data_trans_type_layout=2131296843;

        public static final int sales_slip_data_voucher_no=2131296848;

        public static final int sales_slip_data_voucher_no_layout=2131296847;

        public static final int sales_slip_scrollview=2131296833;

        public static final int scan_code_preview_view=2131296863;

        public static final int scan_code_viewfinder_view=2131296864;

        public static final int scrollview=2131296258;

        public static final int search_book_contents_failed=2131296269;

        public static final int search_book_contents_succeeded=2131296270;

        public static final int select_goods_fragment_delete=2131296871;

        public static final int select_goods_fragment_edit=2131296870;

        public static final int select_goods_fragment_fail=2131296532;

        public static final int select_goods_fragment_index_scrollview=2131296529;

        public static final int select_goods_fragment_listview=2131296874;

        public static final int select_goods_fragment_null=2131296531;

        public static final int select_goods_fragment_scan=2131296872;

        public static final int select_goods_fragment_scrollview=2131296873;

        public static final int select_goods_fragment_search=2131296869;

        public static final int select_goods_item_image=2131296875;

        public static final int select_goods_item_image_=2131296876;

        public static final int select_goods_item_inventory=2131296879;

        public static final int select_goods_item_money=2131296878;

        public static final int select_goods_item_name=2131296877;

        public static final int select_goods_item_time=2131296937;

        public static final int select_index_goods_fragment_index_listview=2131296530;

        public static final int set_new_pwd_code=2131296882;

        public static final int set_new_pwd_code_send=2131296884;

        public static final int set_new_pwd_confirm=2131296886;

        public static final int set_new_pwd_new=2131296885;

        public static final int set_new_pwd_prompt=2131296881;

        public static final int set_new_pwd_submit=2131296887;

        public static final int setting_about_layout=2131296894;

        public static final int setting_about_text=2131296895;

        public static final int setting_cache_size=2131296893;

        public static final int setting_clear_cache_layout=2131296892;

        public static final int setting_exit_btn=2131296896;

        public static final int setting_qrcode_layout=2131296891;

        public static final int setting_sale_info_layout=2131296890;

        public static final int setting_shop_info_layout=2131296524;

        public static final int setting_title=2131296888;

        public static final int setting_user_info_layout=2131296889;

        public static final int shop_address_map_address=2131296904;

        public static final int shop_address_map_city=2131296897;

        public static final int shop_address_map_confirm=2131296902;

        public static final int shop_address_map_location_layout=2131296901;

        public static final int shop_address_map_mapview=2131296900;

        public static final int shop_address_map_name=2131296903;

        public static final int shop_address_map_prompt=2131296905;

        public static final int shop_address_map_search_btn=2131296899;

        public static final int shop_address_map_searchkey=2131296898;

        public static final int shop_info_address=2131296908;

        public static final int shop_info_describe=2131296909;

        public static final int shop_info_name=2131296907;

        public static final int shop_info_photo=2131296906;

        public static final int shop_offer_add_time_image=2131296941;

        public static final int shop_offer_add_time_layout=2131296939;

        public static final int shop_offer_add_time_text=2131296940;

        public static final int shop_offer_fragment_listview=2131296949;

        public static final int shop_offer_fragment_result_fail_layout=2131296951;

        public static final int shop_offer_fragment_result_null_layout=2131296950;

        public static final int shop_offer_item_all_sales_volume=2131296935;

        public static final int shop_offer_item_btn=2131296932;

        public static final int shop_offer_item_image=2131296929;

        public static final int shop_offer_item_image_=2131296930;

        public static final int shop_offer_item_name=2131296931;

        public static final int shop_offer_item_price=2131296934;

        public static final int shop_offer_item_price_lable=2131296933;

        public static final int shop_offer_item_stock=2131296936;

        public static final int shop_offer_sales_volume_image=2131296944;

        public static final int shop_offer_sales_volume_layout=2131296942;

        public static final int shop_offer_sales_volume_text=2131296943;

        public static final int shop_offer_stock_image=2131296947;

        public static final int shop_offer_stock_layout=2131296945;

        public static final int shop_offer_stock_text=2131296946;

        public static final int shop_offer_top_layout=2131296938;

        public static final int shop_offer_top_line=2131296948;

        public static final int sign_bottom=2131296412;

        public static final int sign_paint_layout=2131296686;

        public static final int signin_im_pupup=2131296317;

        public static final int signin_tv_success=2131296955;

        public static final int single_btn_text_dialog_content=2131296952;

        public static final int single_btn_text_dialog_submit=2131296953;

        public static final int start_pupup=2131296748;

        public static final int status_device=2131296496;

        public static final int sure_chongqian=2131296716;

        public static final int sure_sign_in=2131296715;

        public static final int swiping_card_bottom_layout=2131296962;

        public static final int swiping_card_title_layout=2131296957;

        public static final int swiping_card_top_layout=2131296958;

        public static final int swiping_card_top_layout2=2131296961;

        public static final int textResult=2131296333;

        public static final int textView1=2131296280;

        public static final int textView10=2131296293;

        public static final int textView11=2131296294;

        public static final int textView12=2131296295;

        public static final int textView13=2131296296;

        public static final int textView14=2131296297;

        public static final int textView16=2131296298;

        public static final int textView17=2131296300;

        public static final int textView18=2131296301;

        public static final int textView19=2131296302;

        public static final int textView2=2131296281;

        public static final int textView20=2131296303;

        public static final int textView21=2131296304;

        public static final int textView22=2131296305;

        public static final int textView23=2131296313;

        public static final int textView24=2131296314;

        public static final int textView25=2131296316;

        public static final int textView26=2131296315;

        public static final int textView3=2131296282;

        public static final int textView4=2131296283;

        public static final int textView5=2131296284;

        public static final int textView6=2131296285;

        public static final int textView7=2131296286;

        public static final int textView8=2131296287;

        public static final int textView9=2131296292;

        public static final int textViewAmount=2131296397;

        public static final int textViewAmountText=2131296396;

        public static final int textViewBindText=2131296383;

        public static final int textViewConnectStatue=2131296348;

        public static final int textViewMac=2131296350;

        public static final int textViewName=2131296346;

        public static final int textViewPlug=2131296403;

        public static final int textViewRealnameCardID=2131296400;

        public static final int textViewRealnameText=2131296399;

        public static final int textViewScanStatue=2131296380;

        public static final int textview1=2131296964;

        public static final int time_tv_pupup=2131296299;

        public static final int title=2131296711;

        public static final int title_left_btn=2131296865;

        public static final int title_new_devices=2131296419;

        public static final int title_paired_devices=2131296417;

        public static final int title_right_image=2131296867;

        public static final int title_right_image_layout=2131296866;

        public static final int title_right_text_layout=2131296969;

        public static final int title_right_text_layout_image=2131296970;

        public static final int title_right_text_layout_text=2131296971;

        public static final int title_text=2131296868;

        public static final int title_tv_device3=2131296430;

        public static final int title_tv_device5=2131296702;

        public static final int title_tv_device7=2131296717;

        public static final int title_tv_success=2131296747;

        public static final int topBar=2131296365;

        public static final int topBarLeftText=2131296368;

        public static final int topBar_left_bt=2131296367;

        public static final int topBar_right_img=2131296371;

        public static final int topBar_right_tv=2131296370;

        public static final int topBar_tv=2131296373;

        public static final int tvAmount=2131296410;

        public static final int tvAmount1=2131296408;

        public static final int tvAmount2=2131296409;

        public static final int tvCard=2131296411;

        public static final int tvConfirmText=2131296483;

        public static final int tvRichpushTitle=2131296492;

        public static final int tv_all_take=2131296341;

        public static final int tv_amount=2131296773;

        public static final int tv_amount1=2131296774;

        public static final int tv_amount_lable=2131296337;

        public static final int tv_bankname=2131296319;

        public static final int tv_bianhao=2131296755;

        public static final int tv_bianhao1=2131296756;

        public static final int tv_calculate=2131296718;

        public static final int tv_cankaohao=2131296765;

        public static final int tv_cankaohao1=2131296766;

        public static final int tv_card=2131296757;

        public static final int tv_card1=2131296758;

        public static final int tv_cardno=2131296321;

        public static final int tv_cardtype=2131296320;

        public static final int tv_change_img=2131296802;

        public static final int tv_code=2131296457;

        public static final int tv_code_lable=2131296454;

        public static final int tv_desc=2131296458;

        public static final int tv_desc_lable=2131296455;

        public static final int tv_desc_title=2131296451;

        public static final int tv_details=2131296452;

        public static final int tv_device=2131296329;

        public static final int tv_findpwd=2131296988;

        public static final int tv_listitem_devicename=2131296499;

        public static final int tv_loading_hint=2131296722;

        public static final int tv_miao=2131296719;

        public static final int tv_name=2131296456;

        public static final int tv_name1=2131296752;

        public static final int tv_name2=2131296776;

        public static final int tv_name_lable=2131296453;

        public static final int tv_pici=2131296761;

        public static final int tv_pici1=2131296762;

        public static final int tv_pingzheng=2131296763;

        public static final int tv_pingzheng1=2131296764;

        public static final int tv_price_lable=2131296338;

        public static final int tv_prompt=2131296432;

        public static final int tv_result=2131296954;

        public static final int tv_search_buletooth=2131296357;

        public static final int tv_shanghu_bianhao=2131296753;

        public static final int tv_shanghu_bianhao1=2131296754;

        public static final int tv_shouquanma=2131296767;

        public static final int tv_shouquanma1=2131296768;

        public static final int tv_shuaka=2131296963;

        public static final int tv_status=2131296771;

        public static final int tv_status1=2131296772;

        public static final int tv_takecard_name=2131296775;

        public static final int tv_time=2131296769;

        public static final int tv_time1=2131296770;

        public static final int tv_title_hint=2131296324;

        public static final int tv_type=2131296759;

        public static final int tv_type1=2131296760;

        public static final int tv_xian1=2131296959;

        public static final int type_tv_pupup=2131296307;

        public static final int update_server=2131296509;

        public static final int user_info_account=2131296975;

        public static final int user_info_edit_pwd_layout=2131296980;

        public static final int user_info_mail=2131296979;

        public static final int user_info_name=2131296977;

        public static final int user_info_phone=2131296978;

        public static final int user_info_photo=2131296974;

        public static final int user_info_shop=2131296976;

        public static final int user_info_title_layout=2131296973;

        public static final int v_bar=2131296343;

        public static final int v_line_input=2131296340;

        public static final int v_split_line=2131296516;

        public static final int waiting_dialog_progressbar=2131296990;

        public static final int waiting_dialog_textview=2131296991;

        public static final int webViewGif=2131296720;

        public static final int webview=2131296257;

        public static final int wvPopwin=2131296487;

        public static final int yeepay_push_content=2131296576;

        public static final int yeepay_push_icon=2131296574;

        public static final int yeepay_push_time=2131296577;

        public static final int yeepay_push_title=2131296575;
    }
    public static final class drawable {
        public static final int about_icon=2130837504;

        public static final int add=2130837505;

        public static final int add_goods_img=2130837506;

        public static final int add_photo=2130837507;

        public static final int back_img=2130837508;

        public static final int back_img1=2130837509;

        public static final int background=2130837732;

        public static final int balance_ico=2130837510;

        public static final int banck_card_bg=2130837511;

        public static final int bg_border=2130837512;

        public static final int bg_border_blue=2130837513;

        public static final int bg_earnings=2130837514;

        public static final int bg_info_bar=2130837515;

        public static final int bg_take_money=2130837516;

        public static final int black=2130837725;

        public static final int blue=2130837727;

        public static final int blue_bg=2130837517;

        public static final int bluetooth_loading_progress=2130837518;

        public static final int card_reader_progress_ico_flow=2130837519;

        public static final int card_reader_progress_ico_normal=2130837520;

        public static final int check=2130837521;

        public static final int check_select=2130837522;

        public static final int clear_cache_icon=2130837523;

        public static final int code_load_error=2130837524;

        public static final int color_cursor=2130837525;

        public static final int common_big_disselect_ico=2130837526;

        public static final int common_big_select_ico=2130837527;

        public static final int common_blue_bt=2130837528;

        public static final int common_blue_bt1=2130837529;

        public static final int common_blue_bt_selector=2130837530;

        public static final int common_blue_pt=2130837531;

        public static final int common_gray_button_selector=2130837532;

        public static final int common_grey_bt=2130837533;

        public static final int common_grey_pt=2130837534;

        public static final int common_next_button_selector=2130837535;

        public static final int common_title_back_button_normal=2130837536;

        public static final int common_title_back_button_pressed=2130837537;

        public static final int common_title_back_button_selector=2130837538;

        public static final int common_white_bt=2130837539;

        public static final int common_white_bt1=2130837540;

        public static final int common_white_bt_selector=2130837541;

        public static final int confirm_blue_go_ico=2130837542;

        public static final int ctk=2130837543;

        public static final int ctk_b=2130837544;

        public static final int cxjzk_btn=2130837545;

        public static final int deep_blue=2130837728;

        public static final int deepgray=2130837731;

        public static final int default_ptr_flip=2130837546;

        public static final int default_ptr_rotate=2130837547;

        public static final int delete_icon=2130837548;

        public static final int delete_text_icon=2130837549;

        public static final int delete_text_white_icon=2130837550;

        public static final int deliver_goods=2130837551;

        public static final int detail_desc_ico=2130837552;

        public static final int device_connecting=2130837553;

        public static final int device_not_connected=2130837554;

        public static final int dialog_grey_button_normal=2130837555;

        public static final int dialog_grey_button_pressed=2130837556;

        public static final int down=2130837557;

        public static final int ds_agency_icon=2130837558;

        public static final int ds_coupon_bg=2130837559;

        public static final int ds_dengdai=2130837560;

        public static final int ds_dl_icon_01=2130837561;

        public static final int ds_fahuo_icon=2130837562;

        public static final int ds_fanhui=2130837563;

        public static final int ds_forget_pwd=2130837564;

        public static final int ds_gongxigongxi=2130837565;

        public static final int ds_lianxishangwu=2130837566;

        public static final int ds_load_plane=2130837567;

        public static final int ds_logn_flash_plane01=2130837568;

        public static final int ds_logn_flash_plane02=2130837569;

        public static final int ds_logn_flash_plane03=2130837570;

        public static final int ds_logn_flash_plane04=2130837571;

        public static final int ds_logn_flash_plane05=2130837572;

        public static final int ds_logn_flash_plane06=2130837573;

        public static final int ds_logn_flash_plane07=2130837574;

        public static final int ds_scan_code_icon=2130837575;

        public static final int ds_shop_iocn_down=2130837576;

        public static final int ds_shop_iocn_down_select=2130837577;

        public static final int ds_shop_iocn_on=2130837578;

        public static final int ds_shop_iocn_on_select=2130837579;

        public static final int ds_shoping_backgroud=2130837580;

        public static final int ds_shuaka_icon=2130837581;

        public static final int ds_sousuokuang=2130837582;

        public static final int ds_sr_icon_money=2130837583;

        public static final int ds_success_buyer=2130837584;

        public static final int ds_success_seller=2130837585;

        public static final int ds_weixin_icon=2130837586;

        public static final int ds_xiaopiao_gaizhang_o2=2130837587;

        public static final int ds_xiaopiao_gaizhang_o2_2x=2130837588;

        public static final int ds_xiaopiao_sanjiao_end=2130837589;

        public static final int ds_xiaopiao_top_01=2130837590;

        public static final int ds_xiaopiao_yuandian_left=2130837591;

        public static final int ds_xiaopiao_yuandian_right=2130837592;

        public static final int ds_ydy_bj=2130837593;

        public static final int ds_ydy_c=2130837594;

        public static final int ds_yinlian_logo=2130837595;

        public static final int ds_zhifubao_icon=2130837596;

        public static final int ds_zhmm_icon=2130837597;

        public static final int edittext1=2130837598;

        public static final int edittext288=2130837599;

        public static final int forgetpassword_edit_bg=2130837600;

        public static final int gray=2130837729;

        public static final int gray_corners_background=2130837601;

        public static final int greatdeepgray=2130837734;

        public static final int green=2130837730;

        public static final int green_bg=2130837602;

        public static final int green_border_bg=2130837603;

        public static final int green_border_btn_bg=2130837604;

        public static final int green_btn_bg=2130837605;

        public static final int green_btn_corner_bg=2130837606;

        public static final int green_point=2130837607;

        public static final int head=2130837608;

        public static final int help_select_bg=2130837744;

        public static final int home_img=2130837609;

        public static final int home_line=2130837610;

        public static final int ic_card_btn=2130837611;

        public static final int icon_gcoding=2130837612;

        public static final int icon_pos_backgound=2130837613;

        public static final int increase_icon_=2130837614;

        public static final int increase_normal_icon_=2130837615;

        public static final int index_head=2130837616;

        public static final int indicator_arrow=2130837617;

        public static final int indicator_bg_bottom=2130837618;

        public static final int indicator_bg_top=2130837619;

        public static final int input_sign_bg=2130837620;

        public static final int k8sb=2130837621;

        public static final int lace_bg=2130837622;

        public static final int lightblue=2130837735;

        public static final int list_view_item_normal=2130837745;

        public static final int list_view_item_pressed=2130837746;

        public static final int little_yuan_ico=2130837623;

        public static final int load_progress=2130837624;

        public static final int loading_background=2130837625;

        public static final int login=2130837626;

        public static final int login_=2130837627;

        public static final int login_bg=2130837628;

        public static final int login_button_normal=2130837629;

        public static final int login_button_pressed=2130837630;

        public static final int login_forget_btn_bg=2130837631;

        public static final int login_shade=2130837632;

        public static final int login_submit_btn_bg=2130837633;

        public static final int login_tel_img=2130837634;

        public static final int login_title=2130837635;

        public static final int main_buttom_goods_img=2130837636;

        public static final int main_buttom_goods_light_img=2130837637;

        public static final int main_buttom_income_img=2130837638;

        public static final int main_buttom_income_light_img=2130837639;

        public static final int main_buttom_main_img=2130837640;

        public static final int main_buttom_main_light_img=2130837641;

        public static final int main_buttom_setting_img=2130837642;

        public static final int main_buttom_setting_light_img=2130837643;

        public static final int main_money_left_img=2130837644;

        public static final int main_myearnings_img=2130837645;

        public static final int main_myshop_img=2130837646;

        public static final int main_order_img=2130837647;

        public static final int main_post_trade_img=2130837648;

        public static final int main_quick_payment_img=2130837649;

        public static final int main_sales_img=2130837650;

        public static final int main_scan=2130837651;

        public static final int main_shop=2130837652;

        public static final int money_icon=2130837653;

        public static final int not_connected=2130837654;

        public static final int orange=2130837733;

        public static final int order_address_icon=2130837655;

        public static final int order_center_separate=2130837737;

        public static final int order_goods_icon=2130837656;

        public static final int order_normal=2130837743;

        public static final int order_pressed=2130837742;

        public static final int order_status_icon=2130837657;

        public static final int password_icon=2130837658;

        public static final int photo_bg=2130837659;

        public static final int pos_eliminate_icon=2130837660;

        public static final int pos_images=2130837661;

        public static final int pos_load_icon=2130837662;

        public static final int pos_pay_image=2130837663;

        public static final int pwd_invisible=2130837664;

        public static final int qrcode_ico=2130837665;

        public static final int quick_payment_item_count_bg=2130837666;

        public static final int read_card=2130837667;

        public static final int read_card_grey=2130837747;

        public static final int red=2130837726;

        public static final int red_bg=2130837668;

        public static final int red_black_border_bg=2130837669;

        public static final int red_border_bg=2130837670;

        public static final int red_border_btn_bg=2130837671;

        public static final int red_border_btn_index_bg=2130837672;

        public static final int red_btn_bg=2130837673;

        public static final int red_btn_corner_bg=2130837674;

        public static final int red_circle=2130837675;

        public static final int reduce_icon=2130837676;

        public static final int reduce_normal_icon=2130837677;

        public static final int reset_code_btn_bg=2130837678;

        public static final int result_fail_img=2130837679;

        public static final int result_null_img=2130837680;

        public static final int rotate_progress=2130837681;

        public static final int scan_green_icon=2130837682;

        public static final int scan_photo_icon=2130837683;

        public static final int scan_white_icon=2130837684;

        public static final int search_border_gray_bg=2130837685;

        public static final int search_icon=2130837686;

        public static final int search_white_icon=2130837687;

        public static final int select=2130837688;

        public static final int select_pos_icon=2130837689;

        public static final int selector_grid=2130837690;

        public static final int selector_key_del=2130837691;

        public static final int send_phone_code_img=2130837692;

        public static final int shop_add_goods=2130837693;

        public static final int shop_add_goods_icon=2130837694;

        public static final int shop_info_icon=2130837695;

        public static final int shop_modify=2130837696;

        public static final int shop_sorting_down=2130837697;

        public static final int shop_sorting_on=2130837698;

        public static final int show_black_icon=2130837699;

        public static final int show_grey_icon=2130837700;

        public static final int show_white_icon=2130837701;

        public static final int sign_autograph_bj=2130837702;

        public static final int sign_title_bg=2130837703;

        public static final int spxq_description=2130837704;

        public static final int success_ico=2130837705;

        public static final int swiping=2130837706;

        public static final int swiping_effect=2130837707;

        public static final int swipingo=2130837708;

        public static final int textDateGray=2130837741;

        public static final int textviewnormal=2130837740;

        public static final int textviewpressed=2130837739;

        public static final int title=2130837736;

        public static final int top_bg=2130837709;

        public static final int transparent=2130837738;

        public static final int tuitui_return_bt1=2130837748;

        public static final int user_default_photo=2130837710;

        public static final int user_icon=2130837711;

        public static final int user_info_icon=2130837712;

        public static final int warn_ico=2130837713;

        public static final int welcome_logo=2130837714;

        public static final int white=2130837724;

        public static final int white_border_bg=2130837715;

        public static final int white_border_gray_bg=2130837716;

        public static final int white_border_gray_tan_bg=2130837717;

        public static final int white_border_tan_btn_bg=2130837718;

        public static final int white_btn_border_gray_angle_bg=2130837719;

        public static final int white_btn_border_gray_bg=2130837720;

        public static final int white_point=2130837721;

        public static final int xpk=2130837722;

        public static final int xpk_b=2130837723;

        public static final int yellow_squal_bt=2130837749;

        public static final int yellow_squal_bt1=2130837750;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131230725;

        public static final int activity_vertical_margin=2131230726;

        public static final int header_footer_left_right_padding=2131230723;

        public static final int header_footer_top_bottom_padding=2131230724;

        public static final int indicator_corner_radius=2131230721;

        public static final int indicator_internal_padding=2131230722;

        public static final int indicator_right_padding=2131230720;
    }
    public static final class color {
        public static final int bg_gray=2131165201;

        public static final int bg_gray_tan60=2131165194;

        public static final int black=2131165190;

        public static final int black_push=2131165191;

        public static final int black_tan80=2131165193;

        public static final int black_tan98=2131165192;

        public static final int blue=2131165221;

        public static final int btn_disabled_color=2131165207;

        public static final int child_title_text=2131165209;

        public static final int content_text=2131165215;

        public static final int deep_blue=2131165227;

        public static final int default_text=2131165213;

        public static final int divide_line=2131165202;

        public static final int earning_background=2131165224;

        public static final int earning_text=2131165223;

        public static final int edit_hint=2131165211;

        public static final int edit_text=2131165212;

        public static final int good_detail_desc=2131165226;

        public static final int green=2131165204;

        public static final int green_btn_push_color=2131165206;

        public static final int green_push=2131165205;

        public static final int little_title_text=2131165210;

        public static final int loading_bg=2131165214;

        public static final int login_blackground=2131165220;

        public static final int main_bottom=2131165225;

        public static final int main_divide_line=2131165203;

        public static final int menu_text_color=2131165195;

        public static final int order_detail=2131165222;

        public static final int qiangoudan=2131165185;

        public static final int red=2131165197;

        public static final int red_btn_push_color=2131165199;

        public static final int red_price=2131165198;

        public static final int red_push=2131165200;

        public static final int splite_line=2131165216;

        public static final int tab_bg=2131165184;

        public static final int title_bg_color=2131165196;

        public static final int title_text=2131165208;

        public static final int transparent_color=2131165187;

        public static final int viewfinder_frame=2131165217;

        public static final int viewfinder_laser=2131165218;

        public static final int viewfinder_mask=2131165219;

        public static final int white=2131165188;

        public static final int white_tran=2131165189;

        public static final int ziduan=2131165186;
    }
    public static final class attr {
        public static final int border_color=0x7f010014;

        public static final int border_width=0x7f010013;

        public static final int ptrAdapterViewBackground=0x7f010010;

        public static final int ptrAnimationStyle=0x7f01000c;

        public static final int ptrDrawable=0x7f010006;

        public static final int ptrDrawableBottom=0x7f010012;

        public static final int ptrDrawableEnd=0x7f010008;

        public static final int ptrDrawableStart=0x7f010007;

        public static final int ptrDrawableTop=0x7f010011;

        public static final int ptrHeaderBackground=0x7f010001;

        public static final int ptrHeaderSubTextColor=0x7f010003;

        public static final int ptrHeaderTextAppearance=0x7f01000a;

        public static final int ptrHeaderTextColor=0x7f010002;

        public static final int ptrListViewExtrasEnabled=0x7f01000e;

        public static final int ptrMode=0x7f010004;

        public static final int ptrOverScroll=0x7f010009;

        public static final int ptrRefreshableViewBackground=0x7f010000;

        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;

        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;

        public static final int ptrShowIndicator=0x7f010005;

        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class anim {
        public static final int loading_dialog_progress=0x7f050000;

        public static final int pophidden_anim=0x7f050001;

        public static final int popshow_anim=0x7f050002;

        public static final int slide_in_from_bottom=0x7f050003;

        public static final int slide_in_from_top=0x7f050004;

        public static final int slide_out_to_bottom=0x7f050005;

        public static final int slide_out_to_top=0x7f050006;

        public static final int top_loading=0x7f050007;
    }
}
