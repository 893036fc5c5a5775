/*
 * Builds click-log events as GaEvent objects and passes each one to
 * WebManager.sharedManager().sendWiseLog, which does the delivery. Callers either pass a raw code
 * string, which send, sendMPLog and sendQlog wrap in a new GaEvent, or pass one of the public
 * static final GaEvent constants declared below, which are created once when the class is
 * initialized and shared by every caller. Each send path first rejects null or empty input with an
 * error log under the "Wise" tag, then forwards the event, and catches any Exception on the way so
 * that it is logged rather than thrown to the caller. Apart from the constants no state is kept,
 * and init and the constructor are empty, so no call order is required.
 */
package app.wise;

import android.content.Context;
import android.text.TextUtils;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.util.Logger2;

/**
 * 와이즈 클릭 로그
 * 
 */
public class WiseLogger {
	/**
	 * The constructor has an empty body, and every other member is static, so an instance carries
	 * no state and is not needed to send a log.
	 */
	public WiseLogger(){
		
	}

	/**
	 * The body is empty: the Context is neither read nor stored, and none of the send methods
	 * below depend on this having run, so calling it or skipping it changes nothing in this class.
	 */
	public static void init(Context mContext){
	}
	
	/**
	 * Wraps a raw code in a new GaEvent through the one-argument constructor, so each call builds
	 * a fresh object instead of touching any of the shared constants below.
	 */
	public static void send(String code){
		try{
			// TextUtils.isEmpty treats both null and a zero-length string as empty, so either is
			// logged and dropped; a string made only of spaces is not empty and is wrapped and
			// sent unchanged.
			if(TextUtils.isEmpty(code)){
				Logger2.e("Wise", "wise send() code is empty!");
			} else {
				GaEvent event = new GaEvent(code);
				// sharedManager() is called on every send rather than cached in this class, so the
				// event goes to whatever manager instance it returns at that moment.
				WebManager.sharedManager().sendWiseLog(event);
			} 
		} catch(Exception ex) {
			// Any Exception from building the event, from sharedManager() or from sendWiseLog ends
			// here. It is logged with its message under the "Wise" tag and the method returns
			// normally, so the caller gets no signal that the log was not delivered.
			Logger2.e("Wise",ex.getMessage());
		}
	}

	/**
	 * Forwards an already built event, such as one of the constants below, unchanged. Unlike
	 * send(String) there is no check on the event's content, only a null check on the reference
	 * itself.
	 */
	public static void send(GaEvent evt) {
		try{
			if (evt==null) {
				// The message speaks of a null code, but what is tested is the event reference;
				// any non-null event is forwarded whatever its fields hold.
				Logger2.e("Wise", "wise send() code is null!");
			} else {
				WebManager.sharedManager().sendWiseLog(evt);
			}
		}catch (Exception ex) {
			Logger2.e("Wise",ex.getMessage());
		}
	}

	/**
	 * Attaches an index to the event and then forwards it. setCodeIndex is called on the caller's
	 * object itself, not on a copy, so when that object is one of the shared static constants, any
	 * state the call changes belongs to the single instance that every caller of that constant
	 * uses.
	 */
	public static void send(GaEvent evt, int codeIndex) {
		try{
			// A null event is logged and skipped before setCodeIndex is reached, so this check
			// also keeps that call from throwing a NullPointerException.
			if (evt==null) {
				Logger2.e("Wise", "wise send() code is null!");
			} else {
				// The index has to be applied before the hand-off on the next step, because the
				// event is passed on at that point. The value is not range-checked here, so zero
				// or a negative number reaches the event exactly as given.
				evt.setCodeIndex(codeIndex);
				WebManager.sharedManager().sendWiseLog(evt);
			}
		}catch (Exception ex) {
			Logger2.e("Wise",ex.getMessage());
		}
	}

	/**
	 * 와이즈 모바일페이지 action_code 수집
	 * @param code
	 */
	public static void sendMPLog(String code){
		// Differs from send(String) only in the event it builds: the three-argument constructor
		// with the code as both first and third argument and 7 in the middle, the same middle
		// value the media_ GNB and MobileTV VOD constants pass. Example: sendMPLog("9_1_1") builds
		// new GaEvent("9_1_1", 7, "9_1_1").
		try{
			if(TextUtils.isEmpty(code)){
				// The logged text names send() here as well, so an entry with this message can
				// come from send(String), sendMPLog or sendQlog alike.
				Logger2.e("Wise", "wise send() code is empty!");
			} else {
				GaEvent event = new GaEvent(code,7,code);
				WebManager.sharedManager().sendWiseLog(event);
			}
		} catch(Exception ex) {
			Logger2.e("Wise",ex.getMessage());
		}
	}

	/**
	 * 와이즈 QLog action_code 수집
	 * @param code
	 */
	public static void sendQlog(String code){
		// Same shape as sendMPLog with 5 in place of 7, the middle value the GoodDetail_ constants
		// from GoodDetail_Share onward also pass. Example: sendQlog("abc") builds new
		// GaEvent("abc", 5, "abc"), whereas a constant such as GoodDetail_Share passes a name
		// first and the code third.
		try{
			if(TextUtils.isEmpty(code)){
				Logger2.e("Wise", "wise send() code is empty!");
			} else {
				GaEvent event = new GaEvent(code,5,code);
				WebManager.sharedManager().sendWiseLog(event);
			}
		} catch(Exception ex) {
			Logger2.e("Wise",ex.getMessage());
		}
	}

	/**
	 * The constants from here on are created once, in the order written, when the class is
	 * initialized; that happens before the body of the first static method call runs, so an
	 * exception from a GaEvent constructor here surfaces outside the try blocks of the send
	 * methods. final fixes only the reference: the object can still be changed through calls such
	 * as setCodeIndex. In most three-argument constants the first string repeats the field name.
	 */
	public static final GaEvent gnb_header_home = new GaEvent("gnb_header_home",1,"1T_1_1_1");				// 올레 GNB > 메인 홈 아이콘
	public static final GaEvent gnb_search_hint = new GaEvent("gnb_search_hint",1,"1T_1_1_2");				// 검색 키워드 클릭
	public static final GaEvent gnb_search = new GaEvent("gnb_search",1,"1T_1_1_3");							// 올레 GNB > 검색 아이콘
	public static final GaEvent gnb_image_search = new GaEvent("gnb_image_search",1,"1T_1_1_4");				// 이미지 검색 클릭
	public static final GaEvent gnb_cart = new GaEvent("gnb_cart",1,"1T_1_1_6");								// 올레 GNB > 장바구니 아이콘
	public static final GaEvent gnb_together_layer = new GaEvent("gnb_together_layer",1,"1T_1_1_7");			// 올레 GNB > 레이어 아이콘
	public static final GaEvent gnb_category = new GaEvent("gnb_category",1,"1A_2_2_1"); 					// 카테고리 버튼 => 실시간 특가 버튼 click

	/**
	 * The sub_ constants repeat the gnb_ header icons (back aside: home, search, cart, layer)
	 * under their own codes 1T_1_1_8 to 1T_1_1_12, so a click logged through one set can be told
	 * apart from the other by its code alone.
	 */
	public static final GaEvent sub_back = new GaEvent("sub_back",1,"1T_1_1_8");								// 올레 GNB > 뒤로가기 아이콘
	public static final GaEvent sub_home = new GaEvent("sub_home",1,"1T_1_1_9");								// 올레 GNB > 홈 아이콘
	public static final GaEvent sub_search = new GaEvent("sub_search",1,"1T_1_1_10");							// 올레 GNB > 검색 아이콘
	public static final GaEvent sub_cart = new GaEvent("sub_cart",1,"1T_1_1_11");								// 올레 GNB > 장바구니 아이콘
	public static final GaEvent sub_together_layer = new GaEvent("sub_together_layer",1,"1T_1_1_12");			// 올레 GNB > 레이어 아이콘

	/**
	 * The first string is not always the field name: play_btn_home_live and play_btn_home_one both
	 * pass "play_btn_home" and differ only in the third string.
	 */
	public static final GaEvent play_btn_home_live = new GaEvent("play_btn_home",1,"3B_1_1_1");				// 실시간 라이브 방송 > 전체보기 버튼
	public static final GaEvent play_btn_home_one = new GaEvent("play_btn_home",1,"3B_1_2_1");				// 원TV 기본탭 > 전체보기 버튼
	public static final GaEvent play_btn_live = new GaEvent("play_btn_live",1,"2B_2_1_1");					// 실시간 기본탭 > 전체보기 버튼
	public static final GaEvent play_btn_one = new GaEvent("play_btn_one",1,"7B_1_1_1");						// 원Tv기본탭 > 전체보기 버튼

	// 미디어판 GNB
	public static final GaEvent media_gnb_header_home = new GaEvent("media_gnb_header_home",7,"8_1_1");
	/**
	 * The media_ GNB constants pass 7 as the middle argument, the same value sendMPLog uses for
	 * the events it builds from a raw code.
	 */
	public static final GaEvent media_gnb_search = new GaEvent("media_gnb_search",7,"8_1_2");
	public static final GaEvent media_gnb_cart = new GaEvent("media_gnb_cart",7,"8_1_3");
	public static final GaEvent media_mc_open_click = new GaEvent("media_mc_open_click",7,"9_1_1");
	public static final GaEvent media_mc_open = new GaEvent("media_mc_open",7,"9_1_2");
	/**
	 * Here the first string, "media_mediapan_click", does not match the field name, while
	 * media_mediapan_open on the next line does match its own.
	 */
	public static final GaEvent media_mediapan_open_click = new GaEvent("media_mediapan_click",7,"9_2_1");
	public static final GaEvent media_mediapan_open = new GaEvent("media_mediapan_open",7,"9_2_2");

	/**
	 * review_photo_img is the only constant that passes 8 as the middle argument, and its code
	 * follows a different pattern from the 1T_ and 1A_ codes around it.
	 */
	public static final GaEvent review_photo_img = new GaEvent("review_photo_img",8,"2006_od_i03");
 
	/**
	 * The actionbar_, floating_ and GoodDetail_ actionbar constants share the 1T_1_2_ prefix; the
	 * final numbers already in use in this file are 1, 2, 4, 5 and 6 to 10, which is worth
	 * checking before a new one is added under that prefix.
	 */
	public static final GaEvent actionbar_category = new GaEvent("actionbar_category",1,"1T_1_2_6");			// ActionBar 미니장바구니 옆 카테고리 아이콘
	public static final GaEvent actionbar_my = new GaEvent("actionbar_my",1,"1T_1_2_7");						// ActionBar 미니장바구니 옆 마이페이지 아이콘
	public static final GaEvent actionbar_home = new GaEvent("actionbar_home",1,"1T_1_2_8");					// ActionBar 미니장바구니 옆 홈버튼 아이콘
	public static final GaEvent actionbar_order = new GaEvent("actionbar_order",1,"1T_1_2_9");				// ActionBar 미니장바구니 옆 주문 아이콘
	public static final GaEvent actionbar_recent = new GaEvent("actionbar_recent",1,"1T_1_2_10");				// ActionBar 미니장바구니 옆 최근본 아이콘

	public static final GaEvent floating_chatbot = new GaEvent("floating_chatbot",1,"1T_1_2_1");				// 우측 플로팅 실행 챗봇 아이콘
	public static final GaEvent floating_lpot = new GaEvent("floating_lpot",1,"1T_1_2_2");					// 우측 플로팅 실행 L-pot 플로팅 아이콘
	public static final GaEvent floating_top = new GaEvent("floating_top",1,"1T_1_2_5");						// 우측 플로팅 탑 버튼
	public static final GaEvent floating_return = new GaEvent("floating_return",1,"1A_3_5_1");				// 우측 플로팅 실행 반품신청 아이콘
	public static final GaEvent floating_barotv = new GaEvent("floating_barotv",1,"1A_3_6_3");				// 바로TV v 컬러 아이콘 클릭
	public static final GaEvent floating_ani_btn = new GaEvent("floating_ani_btn",1,"1A_3_6_2");				// 반백 플로팅 아이콘 클릭
	public static final GaEvent footer_customer_center = new GaEvent("footer_customer_center",1,"1A_5_1_1");	// 푸터 고객센터 버튼
	public static final GaEvent footer_whole_service = new GaEvent("footer_whole_service",1,"1A_5_1_2");		// 푸터 전체 서비스 버튼
	public static final GaEvent footer_pc_version = new GaEvent("footer_pc_version",1,"1A_5_1_3");			// 푸터 PC버전 보기 버튼
	public static final GaEvent footer_login = new GaEvent("footer_login",1,"1A_5_1_4");						// 푸터 로그인 버튼
	public static final GaEvent footer_service_guide = new GaEvent("footer_service_guide",1,"1A_5_1_5");		// 프로모션 이벤트: 푸터 서비스 가이드 버튼 클릭
	
	/**
	 * The category_ menu items take 1A_6_1_1 to 1A_6_1_8; the recent, liked-item, liked-brand,
	 * logout and setting items then move to the 1A_10_, 1A_12_ and 1A_13_ prefixes instead of
	 * continuing that sequence.
	 */
	public static final GaEvent category_grade = new GaEvent("category_grade",1,"1A_6_1_1");		// 등급확인
	public static final GaEvent category_alarm = new GaEvent("category_alarm",1,"1A_6_1_2");		// 알림내역
	public static final GaEvent category_coupone = new GaEvent("category_coupone",1,"1A_6_1_3");		// 쿠폰/할인
	public static final GaEvent category_save = new GaEvent("category_save",1,"1A_6_1_4");		// 적립금
	public static final GaEvent category_order = new GaEvent("category_order",1,"1A_6_1_5");		// 주문배송
	public static final GaEvent category_customer = new GaEvent("category_customer",1,"1A_6_1_6");		// 문의상담
	public static final GaEvent category_mypage = new GaEvent("category_mypage",1,"1A_6_1_7");		// 마이페이지
	public static final GaEvent category_inquery = new GaEvent("category_inquery",1,"1A_6_1_8");		// 1:1상담문의
	public static final GaEvent category_recent = new GaEvent("category_recent",1,"1A_10_1_1");		// 최근본 상품
	public static final GaEvent category_like_prod = new GaEvent("category_like_prod",1,"1A_10_2_1");		// 찜한상품
	public static final GaEvent category_like_brand = new GaEvent("category_like_brand",1,"1A_10_3_1");		// 좋아요 브랜드 알림 
	public static final GaEvent category_logout = new GaEvent("category_logout",1,"1A_12_1_1");		// 로그아웃  
	public static final GaEvent category_setting = new GaEvent("category_setting",1,"1A_13_1_1");		// 설정  

	public static final GaEvent voice_order_popup_ok = new GaEvent("voice_order_popup_ok",1,"1I_8_2");		// 음성주문하러가기  

	public static final GaEvent like_alarm_jjim = new GaEvent("like_alarm_jjim",1,"1G_1_15_1");		// 좋아요 알림 팝업 찜하기
	
	public static final GaEvent lcast_favorite_refresh = new GaEvent("lcast_favorite_refresh",1,"3C_3_2_1");		// 브랜드 라이브 > 새로고침 버튼
	public static final GaEvent lcast_show_pgm_list_more = new GaEvent("lcast_show_pgm_list_more",1,"3C_9_11_1");		// 방송예정 페이지 > 더보기 클릭
	public static final GaEvent thkdeal_search = new GaEvent("thkdeal_search",1,"5B_7_1_1");

	public static final GaEvent tvshop_barotv_best = new GaEvent("tvshop_barotv_best",1,"2B_1_3_10");		// TVSHOP 탭 > 바로TV > BEST
	public static final GaEvent tvshop_onetv_best = new GaEvent("tvshop_onetv_best",1,"2B_2_3_1");		// TVSHOP 탭 > 원Tv > BEST > + 클릭
	
	public static final GaEvent today_toggle_livetv =	new GaEvent("today_toggle_livetv",1,"3B_1_3_2");		// 추천  > LiveTv 상품 버튼 클릭
	public static final GaEvent today_toggle_onetv =	new GaEvent("today_toggle_onetv",1,"3B_1_3_1");		// 추천  > oneTv 상품 버튼 클릭

	public static final GaEvent pet_left_arrow = new GaEvent("pet_left_arrow",1,"2D_14_2_1");		// 펫장보기 - 펫장 왼쪽 버튼
	public static final GaEvent pet_right_arrow = new GaEvent("pet_right_arrow",1,"2D_14_2_2");		// 펫장보기 > 펫장 오른쪽 버튼 
	public static final GaEvent pet_best_cart_info = new GaEvent("pet_best_cart_info",1,"2D_15_2_1");			// 펫장보기 BEST > 장바구니 정보
	public static final GaEvent pet_ingi_refresh_btn = new GaEvent("pet_ingi_refresh_btn",1,"2D_16_4_2");		// 펫장보기 > 펫추천상품 카테고리 인기 상품 새로고침 
	public static final GaEvent pet_concern_refresh_btn = new GaEvent("pet_concern_refresh_btn",1,"2D_16_3_2");		// 펫장보기 > 펫추천상품 카테고리 말랑한 반려생활 새로고침
	public static final GaEvent pet_weight_refresh_btn = new GaEvent("pet_weight_refresh_btn",1,"2D_16_2_2");			// 펫장보기 > 펫추천상품 카테고리 무게 새로고침 
	public static final GaEvent pet_age_refresh_btn = new GaEvent("pet_age_refresh_btn",1,"2D_16_1_2");			// 펫장보기 > 펫추천상품 카테고리 나이 새로고침 
	public static final GaEvent pet_popular_info = new GaEvent("pet_popular_info",1,"2D_16_5_1"); 		// 펫장보기 > 펫추천상품 카테고리 인기 정보
	public static final GaEvent pet_replace_goods_btn = new GaEvent("pet_replace_goods_btn",1,"2D_14_4_1"); 		// 펫장보기 > 펫장 새상품 보기
	
	public static final GaEvent lcast_popular_content = new GaEvent("lcast_popular_content",1,"3C_3_4_1");			// 브랜드 라이브 탭 하단 인기 콘텐츠
	
	/**
	 * The zero-based position in the field name maps to a one-based final number in the code:
	 * best_popular_list_0 sends "1C_20_1_1" and best_popular_list_9 sends "1C_20_1_10". They are
	 * ten fixed constants, not built from a position, so a position above 9 has no constant.
	 */
	public static final GaEvent best_popular_list_0 = new GaEvent("best_popular_list_0",1,"1C_20_1_1");			// BEST 실시간 인기리스트 1번 
	public static final GaEvent best_popular_list_1 = new GaEvent("best_popular_list_1",1,"1C_20_1_2");			// BEST 실시간 인기리스트 2번 
	public static final GaEvent best_popular_list_2 = new GaEvent("best_popular_list_2",1,"1C_20_1_3");			// BEST 실시간 인기리스트 3번 
	public static final GaEvent best_popular_list_3 = new GaEvent("best_popular_list_3",1,"1C_20_1_4");			// BEST 실시간 인기리스트 4번 
	public static final GaEvent best_popular_list_4 = new GaEvent("best_popular_list_4",1,"1C_20_1_5");			// BEST 실시간 인기리스트 5번 
	public static final GaEvent best_popular_list_5 = new GaEvent("best_popular_list_5",1,"1C_20_1_6");			// BEST 실시간 인기리스트 6번 
	public static final GaEvent best_popular_list_6 = new GaEvent("best_popular_list_6",1,"1C_20_1_7");			// BEST 실시간 인기리스트 7번 
	public static final GaEvent best_popular_list_7 = new GaEvent("best_popular_list_7",1,"1C_20_1_8");			// BEST 실시간 인기리스트 8번 
	public static final GaEvent best_popular_list_8 = new GaEvent("best_popular_list_8",1,"1C_20_1_9");			// BEST 실시간 인기리스트 9번 
	public static final GaEvent best_popular_list_9 = new GaEvent("best_popular_list_9",1,"1C_20_1_10");			// BEST 실시간 인기리스트 10번 

	public static final GaEvent swipe_refresh = new GaEvent("swipe_refresh",1,"1A_10_A_1");		// 당겨서 새로고침
	/**
	 * Unlike swipe_refresh just above, this uses the six-argument constructor: five strings
	 * followed by an int, with the code as the fifth string and 1 as the trailing int.
	 */
	public static final GaEvent swipe_mc_refresh = new GaEvent("순이벤트", "공통",
			"상품판_새로고침", "새로고침", "T03_1",1);		// 당겨서 새로고침


	/**
	 * Each _LOGIN and _NOT_LOGIN pair differs only in the last part of its code, 2 against 3;
	 * nothing in this class checks login state, so the caller picks which constant of the pair to
	 * send.
	 */
	public static final GaEvent MAIN_VOICE_ORDER_BTN_LOGIN = new GaEvent("MAIN_VOICE_ORDER_BTN_LOGIN",1,"3B_20_2"); // 메인 > 실시간
	public static final GaEvent MAIN_VOICE_ORDER_BTN_NOT_LOGIN = new GaEvent("MAIN_VOICE_ORDER_BTN_NOT_LOGIN",1,"3B_20_3"); // 메인 > 실시간 > 미로그인
	public static final GaEvent TVSHOP_VOICE_ORDER_BTN_LOGIN = new GaEvent("TVSHOP_VOICE_ORDER_BTN_LOGIN",1,"2B_20_2"); // TV쇼핑 탭 > 바로TV/ONETV
	public static final GaEvent TVSHOP_VOICE_ORDER_BTN_NOT_LOGIN = new GaEvent("TVSHOP_VOICE_ORDER_BTN_NOT_LOGIN",1,"2B_20_3"); // TV쇼핑 탭 > 바로TV/ONETV
	/**
	 * CHATBOT_OPEN_VOICE_ORDER is the only constant that passes 4 as the middle argument.
	 */
	public static final GaEvent CHATBOT_OPEN_VOICE_ORDER = new GaEvent("CHATBOT_OPEN_VOICE_ORDER",4,"CB_1_1_5"); // 챗봇 버튼 클릭
	public static final GaEvent SHAKE_VOICE_ORDER_BTN_LOGIN = new GaEvent("SHAKE_VOICE_ORDER_BTN_LOGIN",1,"1I_13_1"); // 흔들기 > 실행
	public static final GaEvent SHAKE_VOICE_ORDER_BTN_NOT_LOGIN = new GaEvent("SHAKE_VOICE_ORDER_BTN_NOT_LOGIN",1,"1I_13_2"); // 흔들기 > 미로그인
	public static final GaEvent SHAKE_VOICE_ORDER_POPUP = new GaEvent("SHAKE_VOICE_ORDER_POPUP",1,"1I_13_3"); // 흔들기 안내 팝업

	// 통합검색 메인 전용
	public static final GaEvent search_voice = new GaEvent("search_voice", 2, "71000_1");  						// 음성검색
	/**
	 * Every constant in the search, image search and image search result groups passes 2 as the
	 * middle argument, and no other group in this file uses that value.
	 */
	public static final GaEvent search_qr = new GaEvent("search_qr", 2, "71001_1");  								// QR검색
	public static final GaEvent search_image = new GaEvent("search_image", 2, "71002_1");  						// 이미지검색
	public static final GaEvent search_style = new GaEvent("search_style", 2, "71003_1");  						// 스타일 검색
	/**
	 * search_recent, search_recommended and search_popular end their code in an underscore with
	 * nothing after it, where their comments call for an index number; send(GaEvent, int) is the
	 * method in this class that attaches an index to an event, and it applies that index to the
	 * shared instance itself.
	 */
	public static final GaEvent search_recent = new GaEvent("search_recent", 2, "77401_");  					// & 인덱스 번호(최근)
	public static final GaEvent search_recommended = new GaEvent("search_recommended", 2, "77402_");  		// & 인덱스 번호(추천)
	public static final GaEvent search_popular = new GaEvent("search_popular", 2, "77403_");  					// & 인덱스 번호(인기)
	public static final GaEvent search_feel1 = new GaEvent("search_feel1", 2, "71006_1");  							// Top 연관검색어 클릭. (&순번)
	public static final GaEvent search_feel2 = new GaEvent("search_feel2", 2, "71007_1");  							// Today 브랜드검색어 클릭. (&순번)
	public static final GaEvent search_autofill = new GaEvent("search_autofill", 2, "70002_1");  					// 자동완성 클릭.(&순번)
	public static final GaEvent search_go = new GaEvent("search_go", 2, "70060_1");  								// 검색 GO 버튼 클릭
	/**
	 * search_category and search_brand share the same open-ended form as the three above: the code
	 * stops at an underscore and the comment calls for a sequence number.
	 */
	public static final GaEvent search_category = new GaEvent("search_category", 2, "70063_");  					// &순번(대, 중, 소 분류)
	public static final GaEvent search_brand = new GaEvent("search_brand", 2, "71008_");  							// &순번
	public static final GaEvent search_go_native = new GaEvent("search_go_native", 2, "71009_1");  						// 검색바 Search Box Click (&키워드&순번)
	public static final GaEvent search_free_dlv = new GaEvent("search_free_dlv", 2, "77094_1");  				// 무료배송  버튼
	public static final GaEvent search_inst_cpn = new GaEvent("search_inst_cpn", 2, "77094_2");  					// 즉시할인쿠폰  버튼
	public static final GaEvent department_search = new GaEvent("department_search", 2, "71012_1");  				// 통합 백화점 검색 GO 버튼,입점 백화점명
	
	// 이미지 검색 전용
	public static final GaEvent search_image_info = new GaEvent("search_image_info", 2, "77080_1"); 	 		// 이미지검색진입->i버튼 클릭
	public static final GaEvent search_image_flash_on = new GaEvent("search_image_flash_on", 2, "77080_2");		// 이미지검색진입->플래시켜기
	public static final GaEvent search_image_flash_off = new GaEvent("search_image_flash_off", 2, "77080_3");		// 이미지검색진입->플래시끄기
	public static final GaEvent search_image_close = new GaEvent("search_image_close", 2, "77080_4");		// 이미지검색진입->닫기  버튼
	public static final GaEvent search_image_album = new GaEvent("search_image_album", 2, "77080_5");			// 이미지검색진입->사진앨범  버튼
	public static final GaEvent search_image_capture = new GaEvent("search_image_capture", 2, "77080_6");		// 이미지검색진입->사진촬영  버튼
	public static final GaEvent search_image_help = new GaEvent("search_image_help", 2, "77080_7");	// 이미지검색 도움말 아이콘 버튼 클릭
	
	// 이미지 검색 결과 전용
	public static final GaEvent searched_image_camera = new GaEvent("searched_image_camera", 2, "77081_1"); 	// 이미지 검색결과->재검색  버튼
	public static final GaEvent searched_image_close = new GaEvent("searched_image_close", 2, "77081_2"); 		// 이미지 검색결과->닫기  버튼

	// 공유하기
	public static final GaEvent share_kakaotalk = new GaEvent("share_kakaotalk",3,"2A_1_1_1");		// 공유하기 -카카오톡
	/**
	 * All share constants pass 3 as the middle argument, and no other constant does; the share
	 * targets are told apart only by the code, 2A_1_1_1 for the first and 2A_1_2_1 to 2A_1_2_7 for
	 * the rest.
	 */
	public static final GaEvent share_sms = new GaEvent("share_sms",3,"2A_1_2_1");		// 공유하기 -문자메세지
	public static final GaEvent share_kakaostory = new GaEvent("share_kakaostory",3,"2A_1_2_2");		// 공유하기 -카카오스토리
	public static final GaEvent share_band = new GaEvent("share_band",3,"2A_1_2_3");		// 공유하기 -밴드
	public static final GaEvent share_facebook = new GaEvent("share_facebook",3,"2A_1_2_4");		// 공유하기 -페이스북
	public static final GaEvent share_twiter = new GaEvent("share_twiter",3,"2A_1_2_5");		// 공유하기 -트위터 
	public static final GaEvent share_line = new GaEvent("share_line",3,"2A_1_2_6");		// 공유하기 -라인
	public static final GaEvent share_urlcopy = new GaEvent("share_urlcopy",3,"2A_1_2_7");		// 공유하기-URL 복사
	
	// BOT 전용  
	public static final GaEvent barotv_close_popup_execute_mc = new GaEvent("barotv_close_popup_execute_mc",1,"3A_1_1"); 		// 방송종료 alert 팝업(분류없음)->MC공간 이동 버튼
	public static final GaEvent barotv_close_popup_close_btn = new GaEvent("barotv_close_popup_close_btn",1,"3A_1_2"); 		// 방송종료 alert 팝업(분류없음)->닫기 버튼
	public static final GaEvent barotv_close_popup_top_close_btn = new GaEvent("barotv_close_popup_top_close_btn",1,"3A_1_3"); 			// 방송종료 alert 팝업(분류없음)->닫기(상단) 버튼
	public static final GaEvent barotv_close_popup_top_icon_btn = new GaEvent("barotv_close_popup_top_icon_btn",1,"3A_1_4"); 			// 방송종료 alert 팝업(분류없음)->최소화(상단) 버튼
	
	// Bot QLOG 
	public static final GaEvent search_detail_result_reset_search = new GaEvent("slog", "77076_23");
	/**
	 * These use the two-string constructor with "slog" as the first string in every case, so only
	 * the code separates them; each _search constant uses a 77076_ code and each _category
	 * constant a 77093_ code, for reset, apply and close alike.
	 */
	public static final GaEvent search_detail_result_reset_category = new GaEvent("slog", "77093_21");
	public static final GaEvent search_detail_result_apply_search = new GaEvent("slog", "77076_24");
	public static final GaEvent search_detail_result_apply_category = new GaEvent("slog", "77093_22");
	public static final GaEvent search_detail_result_close_search = new GaEvent("slog", "77076_2");
	public static final GaEvent search_detail_result_close_category = new GaEvent("slog", "77093_2");
	
	
	// GoodDetail QLOG	

	public static final GaEvent GoodDetail_History_Back = new GaEvent("GoodDetail_History_Back",1,"1T_1_2_4");		// 우 Actionbar > 최근본 아이콘
	public static final GaEvent GoodDetail_ChatBot = new GaEvent("GoodDetail_ChatBot",1,"1T_1_2_1");		// 우 Actionbar > ChatBot 아이콘

	/**
	 * From GoodDetail_Share onward the goods detail constants pass 5 as the middle argument, the
	 * value sendQlog uses, while GoodDetail_History_Back and GoodDetail_ChatBot above still pass
	 * 1.
	 */
	public static final GaEvent GoodDetail_Share = new GaEvent("GoodDetail_Share",5,"1804_a015");		// 우 Actionbar > 공유하기 아이콘
	public static final GaEvent GoodDetail_Imageview = new GaEvent("GoodDetail_Imageview",5,"1804_a001");		// 상품이미지  터치
	public static final GaEvent GoodDetail_Videoplay1 = new GaEvent("GoodDetail_Videoplay1",5,"1804_a002");		// 상품이미지  영역 터치 
	public static final GaEvent GoodDetail_Videoplay2 = new GaEvent("GoodDetail_Videoplay2",5,"1804_a003");		// led img영역  터치
	public static final GaEvent GoodDetail_Videoplay3 = new GaEvent("GoodDetail_Videoplay3",5,"1804_a004");		// Video 아이콘 터치
	/**
	 * GoodDetail_Arview_Visible uses the three-argument form, while GoodDetail_Arview below uses
	 * the six-argument form with "event" as the first string and 5 as the trailing int; the two
	 * carry different codes.
	 */
	public static final GaEvent GoodDetail_Arview_Visible = new GaEvent("GoodDetail_Arview_Visible",5,"2003_ar001");	// AR뷰 버튼 터치
	public static final GaEvent GoodDetail_GoGdas = new GaEvent("GoodDetail_GoGdas",5,"2105_rvw01");	// 후기 제목 터치
	public static final GaEvent GoodDetail_RequestWish = new GaEvent("GoodDetail_RequestWish",5,"1804_a012");		// 찜하기  버튼 터치
	public static final GaEvent GoodDetail_GoodsNm_Expand_Collapsed = new GaEvent("GoodDetail_GoodsNm_Expand_Collapsed",5,"1804_a010");		// 상품명  펼쳐보기/접기
	
	// AR VIEW
	public static final GaEvent GoodDetail_Arview = new GaEvent("event","일반상품상세","상품이미지영역","상품단이미지 영역_AR_VIEW","21000_10",5); // AR (Augmented Reality - 증강현실)  버튼

	// 방송 예정
	public static final GaEvent GoodDetail_BaroTv_Alarm = new GaEvent("GoodDetail_BaroTv_Alarm",1,"2B_10_4_1"); //  방송알림 받기 

	//자동영상영역
	public static final GaEvent Media_Volume_On = new GaEvent("순이벤트", "공통",
			"자동영상영역","음소거해제","14_1_1");
	// 상품상세 하단 버튼
	public static final GaEvent GoodDetail_Buy_Btn = new GaEvent("GoodDetail_Buy_Btn",5,"2012_checkout_btn01");
	/**
	 * The goods detail bottom-button constants all pass 5 and differ from GoodDetail_Buy_Btn above
	 * only in their first string and code.
	 */
	public static final GaEvent GoodDetail_Gift_Btn = new GaEvent("GoodDetail_Gift_Btn",5,"2012_checkout_btn02");
	public static final GaEvent GoodDetail_Restock_Btn = new GaEvent("GoodDetail_Restock_Btn",5,"2012_notify_btn");
	public static final GaEvent GoodDetail_Layer_Buy_Btn = new GaEvent("GoodDetail_Layer_Buy_Btn",5,"2012_layer_btn01");

	// MC > 채널 이동
	public static final GaEvent Mediacommerce_LiveTv_Click = new GaEvent("순이벤트", "미디어판_채널(GNB)",
			"채널이동(클릭+스와이프)", "LiveTV","1_1_1");	
	/**
	 * Each channel has a _Click and a _Move constant that share the second and fourth strings and
	 * differ in the third string and the code, 1_1_n against 1_2_n, where n is 1 for LiveTV, 2 for
	 * OneTV and 3 for MobileTV. These use the five-string form with no trailing int.
	 */
	public static final GaEvent Mediacommerce_LiveTv_Move = new GaEvent("순이벤트", "미디어판_채널(GNB)",
			"채널이동(스와이프)", "LiveTV","1_2_1");
	public static final GaEvent Mediacommerce_OneTv_Click = new GaEvent("순이벤트", "미디어판_채널(GNB)",
			"채널이동(클릭+스와이프)", "OneTV","1_1_2");
	public static final GaEvent Mediacommerce_OneTv_Move = new GaEvent("순이벤트", "미디어판_채널(GNB)",
			"채널이동(스와이프)", "OneTV","1_2_2");
	public static final GaEvent Mediacommerce_MobileTv_Click = new GaEvent("순이벤트", "미디어판_채널(GNB)",
			"채널이동(클릭+스와이프)", "MobileTV","1_1_3");
	public static final GaEvent Mediacommerce_MobileTv_Move = new GaEvent("순이벤트", "미디어판_채널(GNB)",
			"채널이동(스와이프)", "MobileTV","1_2_3");
	// MC > LiveTV > 일반상품판
	public static final GaEvent Mediacommerce_LiveTv_Detail_Move = new GaEvent("제품이벤트", "미디어판_LiveTV",
			"상품영역_상세이동", "상품명","3_1_1");	//상품상세 이동
	/**
	 * The three channel groups repeat one layout, with codes 3_x_y for LiveTV, 4_x_y for OneTV and
	 * 5_x_y for MobileTV, where x is 1 for the product area, 2 for the middle video area and 3 for
	 * the full view; for example, the MobileTV full-view close is 5_3_1.
	 */
	public static final GaEvent Mediacommerce_LiveTv_VideoPlay = new GaEvent("순이벤트", "미디어판_LiveTV",
			"상품영역_재생", "상품명","3_1_2");	// 재생
	public static final GaEvent Mediacommerce_LiveTv_BuyNow = new GaEvent("제품이벤트", "미디어판_LiveTV",
			"상품영역_바로구매하기", "상품명","3_1_3");	// 바로구매하기
	public static final GaEvent Mediacommerce_LiveTv_Schedule = new GaEvent("순이벤트", "미디어판_LiveTV",
			"상품영역_편성표", "편성표","3_1_4");	// 편성표
	public static final GaEvent Mediacommerce_LiveTv_Alram = new GaEvent("순이벤트", "미디어판_LiveTV",
			"상품영역_방송알림", "상품명","3_1_5");	// 방송알림
	public static final GaEvent Mediacommerce_LiveTv_TvTolk = new GaEvent("제품이벤트", "미디어판_LiveTV",
			"상품영역_바로TV톡", "상품명","3_1_6");	// 바로TV톡
	public static final GaEvent Mediacommerce_LiveTv_VideoNum = new GaEvent("제품이벤트", "미디어판_LiveTV",
			"상품영역_영상재생수", "상품명","3_1_7");	// 영상재생수

	// MC > LiveTV > 영상 중간영역
	public static final GaEvent Mediacommerce_LiveTv_Video_Close = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상중간영역_닫기", "상품명","3_2_1");
	public static final GaEvent Mediacommerce_LiveTv_Video_Pause = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상중간영역_일시정지", "상품명","3_2_2");
	public static final GaEvent Mediacommerce_LiveTv_Video_Start = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상중간영역_재생", "상품명","3_2_2");
	public static final GaEvent Mediacommerce_LiveTv_Video_Buy = new GaEvent("제품이벤트", "미디어판_LiveTV",
			"영상중간영역_바로구매", "상품명","3_2_3");
	public static final GaEvent Mediacommerce_LiveTv_Video_Volume = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상중간영역_볼륨", "상품명","3_2_4");
	public static final GaEvent Mediacommerce_LiveTv_Video_Full = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상중간영역_화면크기", "상품명","3_2_5");
	public static final GaEvent Mediacommerce_LiveTv_Video_Alram = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상중간영역_방송알림", "상품명","3_2_6");

	// MC > LiveTV > 영상 전체보기
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Close = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상 전체보기_닫기", "상품명","3_3_1");
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Pause = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상 전체보기_일시정지", "상품명","3_3_2");
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Start = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상 전체보기_재생", "상품명","3_3_2");
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Buy = new GaEvent("제품이벤트", "미디어판_LiveTV",
			"영상 전체보기_상품보기", "상품명","3_3_3");
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Alram = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상 전체보기_방송알림", "상품명","3_3_4");
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Volume = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상 전체보기_볼륨", "상품명","3_3_5");
	public static final GaEvent Mediacommerce_LiveTv_Full_Video_Full = new GaEvent("순이벤트", "미디어판_LiveTV",
			"영상 전체보기_화면크기", "상품명","3_3_6");

	// MC > OneTV > 일반상품판
	public static final GaEvent Mediacommerce_OneTv_Detail_Move = new GaEvent("제품이벤트", "미디어판_OneTV",
			"상품영역_상세이동", "상품명","4_1_1");	//상품상세 이동
	public static final GaEvent Mediacommerce_OneTv_VideoPlay = new GaEvent("순이벤트", "미디어판_OneTV",
			"상품영역_재생", "상품명","4_1_2");	// 재생
	public static final GaEvent Mediacommerce_OneTv_BuyNow = new GaEvent("제품이벤트", "미디어판_OneTV",
			"상품영역_바로구매하기", "상품명","4_1_3");	// 바로구매하기
	public static final GaEvent Mediacommerce_OneTv_Schedule = new GaEvent("순이벤트", "미디어판_OneTV",
			"상품영역_편성표", "편성표","4_1_4");	// 편성표
	/**
	 * The first string is set per constant and is not the same across channels for every action:
	 * the product-area broadcast alert passes 순이벤트 for LiveTV and MobileTV but 제품이벤트 here for
	 * OneTV, so copy it from the matching constant rather than from another channel.
	 */
	public static final GaEvent Mediacommerce_OneTv_Alram = new GaEvent("제품이벤트", "미디어판_OneTV",
			"상품영역_방송알림", "상품명","4_1_5");	// 방송알림
	public static final GaEvent Mediacommerce_OneTv_TvTolk = new GaEvent("제품이벤트", "미디어판_OneTV",
			"상품영역_바로TV톡", "상품명","4_1_6");	// 바로TV톡
	public static final GaEvent Mediacommerce_OneTv_VideoNum = new GaEvent("제품이벤트", "미디어판_OneTV",
			"상품영역_영상재생수", "상품명","4_1_7");	// 영상재생수

	// MC > OneTV > 영상 중간영역
	public static final GaEvent Mediacommerce_OneTv_Video_Close = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상중간영역_닫기", "상품명","4_2_1");
	public static final GaEvent Mediacommerce_OneTv_Video_Pause = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상중간영역_일시정지", "상품명","4_2_2");
	public static final GaEvent Mediacommerce_OneTv_Video_Start = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상중간영역_재생", "상품명","4_2_2");
	public static final GaEvent Mediacommerce_OneTv_Video_Buy = new GaEvent("제품이벤트", "미디어판_OneTV",
			"영상중간영역_바로구매", "상품명","4_2_3");
	public static final GaEvent Mediacommerce_OneTv_Video_Volume = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상중간영역_볼륨", "상품명","4_2_4");
	public static final GaEvent Mediacommerce_OneTv_Video_Full = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상중간영역_화면크기", "상품명","4_2_5");
	public static final GaEvent Mediacommerce_OneTv_Video_Alram = new GaEvent("제품이벤트", "미디어판_OneTV",
			"영상중간영역_방송알림", "상품명","4_2_6");

	// MC > oneTV > 영상 전체보기
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Close = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상 전체보기_닫기", "상품명","4_3_1");
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Pause = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상 전체보기_일시정지", "상품명","4_3_2");
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Start = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상 전체보기_재생", "상품명","4_3_2");
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Buy = new GaEvent("제품이벤트", "미디어판_OneTV",
			"영상 전체보기_상품보기", "상품명","4_3_3");
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Alram = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상 전체보기_방송알림", "상품명","4_3_4");
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Volume = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상 전체보기_볼륨", "상품명","4_3_5");
	public static final GaEvent Mediacommerce_OneTv_Full_Video_Full = new GaEvent("순이벤트", "미디어판_OneTV",
			"영상 전체보기_화면크기", "상품명","4_3_6");

	// MC > MobileTV > 일반상품판
	public static final GaEvent Mediacommerce_MobileTv_Detail_Move = new GaEvent("제품이벤트", "미디어판_MobileTV",
			"상품영역_상세이동", "상품명","5_1_1");	//상품상세 이동
	public static final GaEvent Mediacommerce_MobileTv_VideoPlay = new GaEvent("순이벤트", "미디어판_MobileTV",
			"상품영역_재생", "상품명","5_1_2");	// 재생
	public static final GaEvent Mediacommerce_MobileTv_BuyNow = new GaEvent("제품이벤트", "미디어판_MobileTV",
			"상품영역_바로구매하기", "상품명","5_1_3");	// 바로구매하기
	public static final GaEvent Mediacommerce_MobileTv_Schedule = new GaEvent("순이벤트", "미디어판_MobileTV",
			"상품영역_편성표", "편성표","5_1_4");	// 편성표
	public static final GaEvent Mediacommerce_MobileTv_Alram = new GaEvent("순이벤트", "미디어판_MobileTV",
			"상품영역_방송알림", "상품명","5_1_5");	// 방송알림
	public static final GaEvent Mediacommerce_MobileTv_TvTolk = new GaEvent("제품이벤트", "미디어판_MobileTV",
			"상품영역_바로TV톡", "상품명","5_1_6");	// 바로TV톡
	public static final GaEvent Mediacommerce_MobileTv_VideoNum = new GaEvent("제품이벤트", "미디어판_MobileTV",
			"상품영역_영상재생수", "상품명","5_1_7");	// 영상재생수

	// MC > MobileTV > 영상 중간영역
	public static final GaEvent Mediacommerce_MobileTv_Video_Close = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_닫기", "상품명","5_2_1");
	public static final GaEvent Mediacommerce_MobileTv_Video_Pause = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_일시정지", "상품명","5_2_2");
	public static final GaEvent Mediacommerce_MobileTv_Video_Start = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_재생", "상품명","5_2_2");
	public static final GaEvent Mediacommerce_MobileTv_Video_Buy = new GaEvent("제품이벤트", "미디어판_MobileTV",
			"영상중간영역_바로구매", "상품명","5_2_3");
	public static final GaEvent Mediacommerce_MobileTv_Video_Volume = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_볼륨", "상품명","5_2_4");
	public static final GaEvent Mediacommerce_MobileTv_Video_Full = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_화면크기", "상품명","5_2_5");
	/**
	 * The MobileTV middle video area has reload, previous and next at 5_2_6 to 5_2_8 and no alert
	 * constant, whereas the LiveTV and OneTV middle areas use their _2_6 code for the alert.
	 */
	public static final GaEvent Mediacommerce_MobileTv_Video_Reload = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_새로고침", "상품명","5_2_6");
	public static final GaEvent Mediacommerce_MobileTv_Video_Pre = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_이전", "상품명","5_2_7");
	public static final GaEvent Mediacommerce_MobileTv_Video_Next = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상중간영역_다음", "상품명","5_2_8");

	// MC > MobileTV > 영상 전체보기
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Close = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상 전체보기_닫기", "상품명","5_3_1");
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Pause = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상 전체보기_일시정지", "상품명","5_3_2");
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Start = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상 전체보기_재생", "상품명","5_3_2");
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Buy = new GaEvent("제품이벤트", "미디어판_MobileTV",
			"영상 전체보기_상품보기", "상품명","5_3_3");
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Alram = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상 전체보기_방송알림", "상품명","5_3_4");
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Volume = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상 전체보기_볼륨", "상품명","5_3_5");
	public static final GaEvent Mediacommerce_MobileTv_Full_Video_Full = new GaEvent("순이벤트", "미디어판_MobileTV",
			"영상 전체보기_화면크기", "상품명","5_3_6");


	// 프로모션 이벤트
	public static final GaEvent Mediacommerce_MainBanner_Today = new GaEvent("프로모션이벤트", "미디어판_메인팝업",
			"메인배너_오늘 그만 보기", "이벤트명","10_1_1");
	/**
	 * The media main popup constants pass 프로모션이벤트 as the first string, while the Good_MainBanner
	 * set below passes 순이벤트 and uses codes of a different pattern.
	 */
	public static final GaEvent Mediacommerce_MainBanner_Close = new GaEvent("프로모션이벤트", "미디어판_메인팝업",
			"메인배너_닫기", "이벤트명","10_1_2");
	public static final GaEvent Mediacommerce_MainBanner_Image = new GaEvent("프로모션이벤트", "미디어판_메인팝업",
			"메인배너_배너이미지", "이벤트명","10_1_3");

	// 메인영역 > 메인 팝업
	public static final GaEvent Good_MainBanner_Today = new GaEvent("순이벤트", "메인영역_메인팝업",
			"상품쇼핑팝업_오늘 그만 보기", "이벤트명","5176098_1a_3");
	public static final GaEvent Good_MainBanner_Close = new GaEvent("순이벤트", "메인영역_메인팝업",
			"상품쇼핑팝업_닫기", "이벤트명","5176098_1a_1");
	public static final GaEvent Good_MainBanner_Image = new GaEvent("순이벤트", "메인영역_메인팝업",
			"상품쇼핑팝업_배너이미지", "이벤트명","5176098_1a_2");

	/* 함께방송상품  */
	// 공통
	public static final GaEvent Mediacommerce_ShopLinked_Alram = new GaEvent("순이벤트", "미디어판_함께방송상품",
			"함께 방송상품 공통_방송알림", "상품명","6_1_1");	// 방송알림
	public static final GaEvent Mediacommerce_ShopLinked_Close = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"함께 방송상품 공통_닫기", "닫기","6_1_2");	// 닫기

	// OnAir(라이브 방송 중)
	public static final GaEvent Mediacommerce_ShopLinked_OnAir_Detail_Move = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"On-Air 상품_상세이동", "상품명","6_2_1");	//상품상세
	public static final GaEvent Mediacommerce_ShopLinked_OnAir_Buy = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"On-Air 상품_바로구매", "상품명","6_2_2");	// 바로구매하기
	public static final GaEvent Mediacommerce_ShopLinked_OnAir_Alram = new GaEvent("순이벤트", "미디어판_함께방송상품",
			"On-Air 상품_방송알림", "상품명","6_2_3");	// 방송 알림

	// 함께 방송상품
	public static final GaEvent Mediacommerce_ShopLinked_1_Detail_Move = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"함께 방송상품_상세이동_", "상품명","12_1_");	//상품상세
	/**
	 * For the ShopLinked_1 and ShopLinked_2 groups both the third string and the code end in an
	 * underscore, for example 함께 방송상품_상세이동_ with 12_1_, the same open-ended form as the search
	 * codes that take an index.
	 */
	public static final GaEvent Mediacommerce_ShopLinked_1_Buy = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"함께 방송상품_바로구매_", "상품명","12_2_");	// 바로구매하기
	public static final GaEvent Mediacommerce_ShopLinked_1_Alram = new GaEvent("순이벤트", "미디어판_함께방송상품",
			"함께 방송상품_방송알림_", "상품명","12_3_");	// 방송 알림
	// 함께 사면 좋은 상품
	public static final GaEvent Mediacommerce_ShopLinked_2_Detail_Move = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"함께 사면 좋은 상품_상세이동_", "상품명","13_1_");	//상품상세
	public static final GaEvent Mediacommerce_ShopLinked_2_Buy = new GaEvent("제품이벤트", "미디어판_함께방송상품",
			"함께 사면 좋은 상품_바로구매_", "상품명","13_2_");	// 바로구매하기
	public static final GaEvent Mediacommerce_ShopLinked_2_Alram = new GaEvent("순이벤트", "미디어판_함께방송상품",
			"함께 사면 좋은 상품_방송알림_", "상품명","13_3_");	// 방송 알림

	// 메인영역 > TV쇼핑 > 함께방송상품
	public static final GaEvent MC_ShopLinked_Alram = new GaEvent("순이벤트", "메인영역_TV쇼핑",
			"함께 방송상품 공통_방송알림", "상품명","6T_1_1",1);

	/**
	 * The MC_ShopLinked constants mirror the Mediacommerce_ShopLinked set with a T inserted after
	 * the first number (6_1_2 becomes 6T_1_2, 12_1_ becomes 12T_1_) and use the six-argument
	 * constructor with 1 as the trailing int.
	 */
	public static final GaEvent MC_ShopLinked_Close = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"함께 방송상품 공통_닫기", "닫기","6T_1_2",1);

	public static final GaEvent MC_ShopLinked_OnAir_Detail_Move = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"On-Air 상품_상세이동", "상품명","6T_2_1",1);

	public static final GaEvent MC_ShopLinked_OnAir_Buy = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"On-Air 상품_바로구매", "상품명","6T_2_2",1);

	public static final GaEvent MC_ShopLinked_OnAir_Alram = new GaEvent("순이벤트", "메인영역_TV쇼핑",
			"On-Air 상품_방송알림", "상품명","6T_2_3",1);
	// 함께 방송상품
	public static final GaEvent MC_ShopLinked_1_Detail_Move = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"함께 방송상품_상세이동_", "상품명","12T_1_",1);	//상품상세
	public static final GaEvent MC_ShopLinked_1_Detail_Buy = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"함께 방송상품_바로구매_", "상품명","12T_2_",1);	// 바로구매하기
	public static final GaEvent MC_ShopLinked_1_Detail_Alarm = new GaEvent("순이벤트", "메인영역_TV쇼핑",
			"함께 방송상품_방송알림_", "상품명","12T_3_",1);	// 방송 알림
	// 함께 사면 좋은 상품
	public static final GaEvent MC_ShopLinked_2_Detail_Move = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"함께 사면 좋은 상품_상세이동_", "상품명","13T_1_",1);	//상품상세
	public static final GaEvent MC_ShopLinked_2_Detail_Buy = new GaEvent("제품이벤트", "메인영역_TV쇼핑",
			"함께 사면 좋은 상품_바로구매_", "상품명","13T_2_",1);	// 바로구매하기
	public static final GaEvent MC_ShopLinked_2_Detail_Alarm = new GaEvent("순이벤트", "메인영역_TV쇼핑",
			"함께 사면 좋은 상품_방송알림_", "상품명","13T_3_",1);	// 방송 알림

	// 디폴트 설정 팝업 클릭
	public static final GaEvent PAN_SET_DEFAULT_MEDIA = new GaEvent("순이벤트", "디폴트설정팝업",
			"디폴트선택", "미디어쇼핑","clog 20200925_1",1);

	/**
	 * The two default-selection constants differ only in the fourth string and the final digit of
	 * their codes, and those code strings contain a space, unlike the other codes in this file.
	 */
	public static final GaEvent PAN_SET_DEFAULT_MC = new GaEvent("순이벤트", "디폴트설정팝업",
			"디폴트선택", "상품쇼핑","clog 20200925_2",1);

	// APP LINK
	public static final GaEvent APP_LINK_SEARCH = new GaEvent("APP_LINK_SEARCH",1,"16000_1");		// 검색
	public static final GaEvent APP_LINK_CART = new GaEvent("APP_LINK_CART",1,"16000_2");			// 장바구니 
	public static final GaEvent APP_LINK_ORDER = new GaEvent("APP_LINK_ORDER",1,"16000_3");		// 주문조회
	
	// AR fitting
	public static final GaEvent AR_FITTING_CLICK = new GaEvent("event","일반상품상세","상품이미지영역_리얼피팅_전면","상품명","2007_rf001",5);		// 리얼 피팅 화면
	/**
	 * Both fitting constants use the same six-argument form as GoodDetail_Arview, with "event" as
	 * the first string and 5 as the trailing int, and differ only in the third string and the
	 * code.
	 */
	public static final GaEvent AR_FITTING_HAND_CLICK = new GaEvent("event","일반상품상세","상품이미지영역_리얼피팅_후면","상품명","2011_rf_detail_001",5);		// 리얼 피팅 손
	
	// 토스트팝업 띄우기
	public static final GaEvent Main_Toast_Good_Live_Confirm = new GaEvent("프로모션 이벤트", "공통","토스트팝업", "방송제작명","T03_1");		// 토스트팝업 띄우기
	/**
	 * The toast popup constants use the five-string form with no trailing int and codes numbered
	 * T03_1 to T03_3 across the three of them.
	 */
	public static final GaEvent Main_Toast_Good_Live_Close = new GaEvent("순이벤트", "공통","토스트팝업", "닫기","T03_2");		// 토스트팝업 닫기
	public static final GaEvent Main_Toast_Good_Live_Auto_Close = new GaEvent("순이벤트", "공통","토스트팝업", "자동닫힘","T03_3");		// 토스트팝업 닫기
	// 일반상품 상세 미니플레이어
	public static final GaEvent GOODDETAIL_MINIPLAYER_START = new GaEvent(5,"1804_c700");	// 일반 상품상세 영상 시작
	/**
	 * The (int, String) form passes no leading string, only the middle value and the code; the
	 * three mini-player constants all pass 5, with codes 1804_c700 to 1804_c702.
	 */
	public static final GaEvent GOODDETAIL_MINIPLAYER_CLOSE = new GaEvent(5,"1804_c701");	// 일반 상품상세 영상 닫기
	public static final GaEvent GOODDETAIL_MINIPLAYER_PROGRESS = new GaEvent(5,"1804_c702");	// 일반 상품상세 영상 진행

	// 재생 목록 새로고침
	public static final GaEvent MEDIAPAN_REFRESH = new GaEvent(1,"1A_10_A_2");	// 재생목록 새로고침

	// MC > MobileTV > VOD
	public static final GaEvent MC_MOBILETV_VOD_MALL_GODETAIL = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_몰리브TV일반 상품영역_상세이동",
		"상품명",
			"8B_4_4_8",
			7
	);
	
	/**
	 * The MobileTV VOD constants use the six-argument form ending in 7, the value sendMPLog
	 * passes, with the arguments spread over several lines; the code is always the fifth argument.
	 */
	public static final GaEvent MC_MOBILETV_VOD_MALL_BAROBUY = new GaEvent(
		"제품이벤트",
		"미디어판_MobileTV",
			"VOD_몰리브TV일반 상품영역_바로구매",
		"상품명",
			"8B_4_4_11",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_MALL_NOTICE = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_몰리브TV일반 상품영역_프로그램알림",
		"상품명",
			"8B_4_4_12",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_MALL_PLAY = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_몰리브TV일반 상품영역_재생",
		"상품명",
			"8B_4_4_13",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_MALL_ELSE_PLAY = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_몰리브TV일반 상품영역_재생",
		"상품명",
			"8B_4_4_21",
			7
	);
	
	/**
	 * The play-count constants pass codes without the 8B_ prefix that the other VOD constants in
	 * this group use: 4_4_22, 4_4_24 and 4_4_23.
	 */
	public static final GaEvent MC_MOBILETV_VOD_MALL_PLAYCOUNT = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_몰리브TV일반 상품영역_영상재생수",
		"상품명",
			"4_4_22",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_MALL_ELSE_PLAYCOUNT = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_그외 상품_영상재생수",
		"상품명",
			"4_4_24",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_LIVE_LCAST_GODETAIL = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_라이브 원 엘케스트상품_상세이동",
		"상품명",
			"8B_4_4_14",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_LIVE_LCAST_BAROBUY = new GaEvent(
		"제품이벤트",
		"미디어판_MobileTV",
			"VOD_라이브 원 엘케스트상품_바로구매",
		"상품명",
			"8B_4_4_16",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_LIVE_LCAST_PLAY = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_라이브 원 엘케스트상품_재생",
		"상품명",
			"8B_4_4_17",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_LIVE_LCAST_PLAYCOUNT = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_라이브 원 엘케스트상품_영상재생수",
		"상품명",
			"4_4_23",
			7
	);
	
	/**
	 * The two ETC constants pass 동영상타이틀 as the fourth string, where the other VOD constants pass
	 * 상품명.
	 */
	public static final GaEvent MC_MOBILETV_VOD_ETC_GODETAIL = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_그외 상품_상세이동",
		"동영상타이틀",
			"8B_4_4_18",
			7
	);
	
	public static final GaEvent MC_MOBILETV_VOD_ETC_BARO = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"VOD_그외 상품_바로가기",
		"동영상타이틀",
			"8B_4_4_20",
			7
	);
	
	/**
	 * The portrait constants go back to the five-string form with no trailing int, with codes
	 * running from 14_1_1 to 14_1_5.
	 */
	public static final GaEvent MC_PORTRAIT_VOD_BASE = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"세로영상 중간영역_화면크기",
		"상품명",
			"14_1_1"
	);
	
	public static final GaEvent MC_PORTRAIT_VOD_PAUSE = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"세로영상 전체보기_일시정지",
		"상품명",
			"14_1_2"
	);
	
	public static final GaEvent MC_PORTRAIT_VOD_START = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"세로영상 전체보기_재생",
		"상품명",
			"14_1_2"
	);

	public static final GaEvent MC_PORTRAIT_VOD_VOLUME = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"세로영상 전체보기_볼륨",
		"상품명",
			"14_1_3"
	);
	
	public static final GaEvent MC_PORTRAIT_VOD_FULL = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"세로영상 전체보기_화면크기",
		"상품명",
			"14_1_4"
	);
	
	/**
	 * MC_PORTRAIT_VOD_CLOSE is the last constant built during class initialization, and like the
	 * rest it is a single shared instance for every caller that sends it.
	 */
	public static final GaEvent MC_PORTRAIT_VOD_CLOSE = new GaEvent(
		"순이벤트",
		"미디어판_MobileTV",
			"세로영상 전체보기_닫기",
		"상품명",
			"14_1_5"
	);
}
