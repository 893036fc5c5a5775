/*
 * Stand-in for the shop's servers (part of ShopServer): the native JSON API of search, category
 * pages, goods detail, the media panel and the AR lists.
 */
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shop.server.ShopServer.head;
import static shop.server.ShopServer.obj;
import static shop.server.ShopServer.ok;
import static shop.server.ShopServer.str;

/**
 * Search (auto-complete, popular, recommended, direct, result pages, filter), category pages,
 * goods detail, the media panel (live / one / mobile TV, linked goods, live talk) and the AR
 * lists, all worked out from the catalogue. Search counts and posted talks are kept while running.
 */
final class GoodsHandlers {

    private final ShopServer s;
    private final Catalogue c;
    private final AppHandlers app;
    private final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    private final List<String> seedRanking = new ArrayList<>();
    private final Map<String, JsonArray> talks = new HashMap<>();

    GoodsHandlers(ShopServer s) {
        this.s = s;
        this.c = s.catalogue;
        this.app = s.app;
        JsonObject seed = s.shop.getAsJsonObject("search").getAsJsonObject("popularSeed");
        for (String k : seed.keySet()) {
            searchCounts.put(k, seed.get(k).getAsInt());
        }
        seedRanking.addAll(ranking());
        JsonObject t = s.shop.getAsJsonObject("talks");
        for (String k : t.keySet()) {
            talks.put(k, t.getAsJsonArray(k).deepCopy());
        }
    }

    void register() {
        s.route("/search/arkTrans.lotte", this::auto);
        s.route("/search/arkTransPopularity.lotte", r -> popular());
        s.route("/search/recommendKeywordResult.lotte", this::recommended);
        s.route("/search/searchKeyDirectResult.lotte", this::direct);
        s.route("/search/searchMain.lotte", r -> resultPage(r, "search"));
        s.route("/search/searchBundleDelivery.lotte", r -> resultPage(r, "search"));
        s.route("/category/searchLcate.lotte", r -> resultPage(r, "lcate"));
        s.route("/category/searchMcate.lotte", r -> resultPage(r, "mcate"));
        s.route("/search/searchResultGoodsAjax.lotte", this::goodsPage);
        s.route("/search/searchResultDetailAjax.lotte", this::filter);
        s.route("/search/setSearchSatisfied.lotte", this::satisfied);
        s.route("/search/searchResultTabAjax.lotte", r -> {
            JsonArray body = new JsonArray();
            add(body, "search_result_tab_info", "1", tabs(filters(r)));
            return ok(body);
        });
        s.route("/category/searchCategoryPathAjax.lotte", r -> {
            JsonObject ctg = c.category(r.param("disp_no"));
            JsonArray body = new JsonArray();
            if (ctg != null) {
                add(body, "category_search_result_title_info", "1", obj("disp_no", str(ctg, "dispNo"), "disp_nm", str(ctg, "dispNm")));
            }
            return ok(body);
        });
        s.route("/search/searchSatisfiedPopup.lotte", this::satisfiedPopup);
        s.route("/goods/viewGoodsDetailApp.lotte", this::detail);
        s.route("/goods/viewGoodsBadgeApp.lotte", this::badge);
        s.route("/app/chkGoodsPossibleYn.lotte", r -> {
            JsonObject g = c.get(r.param("goods_no"));
            return ok(obj("chkGoodsPossibleYn", g != null && !Catalogue.flag(g, "soldout") ? "Y" : "N"));
        });
        s.route("/mediapan/ston_tvLiveMediaPan.lotte", r -> ok(obj("liveTvInfoObj", tvInfo("live", 0),
                "oneTvInfoObj", tvInfo("one", 0))));
        s.route("/mediapan/ston_mobileTvMediaPan.lotte", r -> {
            JsonArray list = new JsonArray();
            list.add(tvInfo("mobile", 0));
            list.add(tvInfo("mobile", -1));
            return ok(obj("mobileTvInfoObjList", list));
        });
        s.route("/mediapan/getNextBdctInfoList.lotte", r -> nextBroadcasts());
        s.route("/tvshop/liveLinkedGoodsInfoApp.lotte", r -> linkedGoods("Y".equals(r.param("oneTv")) ? "one" : "live"));
        s.route("/onetvLinkedGoodsInfo.lotte", r -> linkedGoods("one"));
        s.route("/mediapan/getLiveTalk.lotte", this::talk);
        s.route("/mediapan/setLiveTalk.lotte", this::talk);
        s.route("/goods/ar/getArFittingInfo.lotte", r -> arFitting(r, false));
        s.route("/goods/ar/getArFittingList.lotte", r -> arFitting(r, true));
        s.route("/goods/ar/getArGoodsList.lotte", this::arGoods);
    }

    // ---- search ----

    private Map<String, Integer> termCounts() {
        Map<String, Integer> terms = new LinkedHashMap<>();
        for (JsonObject g : c.goods.values()) {
            terms.merge(str(g, "brandNm"), 1, Integer::sum);
            for (JsonElement k : g.getAsJsonArray("keywords")) {
                terms.merge(k.getAsString(), 1, Integer::sum);
            }
        }
        return terms;
    }

    /** Terms (brands, keywords, categories) containing the input; prefix matches first. */
    private JsonObject auto(ShopServer.Req r) {
        String input = r.param("headerQuery");
        String low = input.toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        if (!low.isEmpty()) {
            for (Map.Entry<String, Integer> t : termCounts().entrySet()) {
                boolean hit = t.getKey().toLowerCase(Locale.ROOT).contains(low) || initials(t.getKey()).contains(low);
                if (hit && c.categoryNamed(t.getKey()) == null) {
                    items.add(obj("keyword", t.getKey(), "hkeyword", t.getKey(), "type", "keyword",
                            "count", String.valueOf(c.query(Map.of("headerQuery", t.getKey())).size())));
                }
            }
            for (JsonElement top : c.categories) {
                addCategory(items, top.getAsJsonObject(), "/category/searchLcate.lotte?disp_no=", low);
                for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("sub")) {
                    addCategory(items, sub.getAsJsonObject(), "/category/searchMcate.lotte?disp_no=", low);
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> !str(o, "keyword").toLowerCase(Locale.ROOT).startsWith(low))
                .thenComparing(o -> -Catalogue.parse(str(o, "count"), 0)));
        JsonArray list = new JsonArray();
        items.stream().limit(10).forEach(list::add);
        JsonArray result = new JsonArray();
        result.add(obj("totalcount", String.valueOf(list.size()), "items", list));
        return ok(obj("responsestatus", "0", "inputkeyword", input, "result", result));
    }

    private static final String CHOSEONG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    /** The initial consonants of a word's Hangul syllables ("홍삼" gives "ㅎㅅ"); other characters stay. */
    static String initials(String word) {
        StringBuilder sb = new StringBuilder();
        for (char ch : word.toCharArray()) {
            sb.append(ch >= 0xAC00 && ch <= 0xD7A3 ? CHOSEONG.charAt((ch - 0xAC00) / 588) : ch);
        }
        return sb.toString();
    }

    private void addCategory(List<JsonObject> items, JsonObject ctg, String path, String low) {
        if (str(ctg, "dispNm").toLowerCase(Locale.ROOT).contains(low)) {
            items.add(obj("linkname", str(ctg, "dispNm"), "linkurl", path + str(ctg, "dispNo"), "type", "category",
                    "count", String.valueOf(c.query(Map.of("disp_no", str(ctg, "dispNo"))).size())));
        }
    }

    private synchronized List<String> ranking() {
        List<String> words = new ArrayList<>(searchCounts.keySet());
        words.sort(Comparator.comparingInt((String w) -> searchCounts.get(w)).reversed());
        return words.subList(0, Math.min(10, words.size()));
    }

    private JsonObject popular() {
        JsonArray query = new JsonArray();
        List<String> rank = ranking();
        for (int i = 0; i < rank.size(); i++) {
            int before = seedRanking.indexOf(rank.get(i));
            query.add(obj("id", String.valueOf(i + 1), "content", rank.get(i), "count", String.valueOf(searchCounts.get(rank.get(i))),
                    "updown", before < 0 ? "new" : String.valueOf(before - i)));
        }
        String made = new SimpleDateFormat("yyyy.MM.dd HH:mm 기준", Locale.KOREA).format(new Date());
        return ok(obj("arktranspop", obj("Data", obj("MakeTime", made, "Query", query)),
                "style", s.shop.getAsJsonObject("search").get("style"), "ga", new JsonObject()));
    }

    /** Keywords of the goods the input finds, most frequent first, the input itself left out. */
    private JsonObject recommended(ShopServer.Req r) {
        String input = r.param("keyword");
        Map<String, Integer> words = new LinkedHashMap<>();
        for (JsonObject g : c.query(Map.of("headerQuery", input))) {
            for (JsonElement k : g.getAsJsonArray("keywords")) {
                if (!k.getAsString().equalsIgnoreCase(input.trim())) {
                    words.merge(k.getAsString(), 1, Integer::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        words.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(8)
                .forEach(e -> list.add(e.getKey()));
        return ok(obj("inputTxt", input, "data", obj("totalcount", String.valueOf(list.size()), "resultcode", "0", "word", list)));
    }

    /** A keyword naming a category or a page of shop.json search.direct goes straight there. */
    private JsonObject direct(ShopServer.Req r) {
        String kw = r.param("headerQuery");
        String url = "";
        JsonObject direct = s.shop.getAsJsonObject("search").getAsJsonObject("direct");
        if (direct.has(kw)) {
            url = str(direct, kw);
        }
        JsonObject ctg = c.categoryNamed(kw);
        if (ctg != null) {
            String no = str(ctg, "dispNo");
            url = (c.topOf(no) == ctg ? "/category/searchLcate.lotte?disp_no=" : "/category/searchMcate.lotte?disp_no=") + no;
        }
        return ok(obj("result_cd", !url.isEmpty(), "redirectURL_App", url, "redirectURL_Web", url));
    }

    private static Map<String, String> filters(ShopServer.Req r) {
        Map<String, String> q = new HashMap<>(r.params);
        q.putIfAbsent("lst_sort_cd", "1");
        return q;
    }

    private JsonObject optionInfo(Map<String, String> q, int total) {
        JsonArray sorts = new JsonArray();
        for (String[] sort : Catalogue.SORTS) {
            sorts.add(obj("lst_sort_cd", sort[0], "lst_sort_txt", sort[1], "default_yn", sort[0].equals(q.get("lst_sort_cd")) ? "Y" : "N"));
        }
        return obj("totCount", String.valueOf(total), "sortList", sorts,
                "searchDetailBtnUrl", "/search/searchResultDetailAjax.lotte",
                "benefitsFilter", obj("dlvMap", obj("dlv_free_txt", "무료배송", "dlv_free_yn", q.getOrDefault("dlv_free_yn", "N")),
                        "cpnMap", obj("inst_cpn_txt", "즉시할인", "inst_cpn_yn", q.getOrDefault("inst_cpn_yn", "N"))));
    }

    private JsonArray productPage(List<JsonObject> found, Map<String, String> q) {
        JsonArray products = new JsonArray();
        for (JsonObject g : Catalogue.page(found, Catalogue.parse(q.get("page"), 1), Catalogue.PAGE_SIZE)) {
            products.add(c.product(g, app.wish));
        }
        return products;
    }

    /** A section whose uid is its sid: the result page finds the goods and page units by it. */
    private static void add(JsonArray body, String sid, String colCnt, JsonElement data) {
        JsonObject meta = AppHandlers.meta(body.size() + 1, sid, colCnt, data.isJsonArray() ? "ARRAY" : "OBJECT");
        meta.addProperty("uid", sid);
        body.add(obj("meta", meta, "data", data));
    }

    /** Search result or category page: title section, option bar, first page of goods. */
    private JsonObject resultPage(ShopServer.Req r, String kind) {
        Map<String, String> q = filters(r);
        JsonArray body = new JsonArray();
        JsonObject ctg = null;
        String keyword = q.getOrDefault("headerQuery", "").trim();
        if ("search".equals(kind)) {
            add(body, "search_result_header_info", "1", obj("headerQuery", keyword));
            if (!keyword.isEmpty() && "1".equals(q.getOrDefault("page", "1"))) {
                synchronized (this) {
                    searchCounts.merge(keyword, 1, Integer::sum);
                }
            }
        } else {
            ctg = c.category(q.getOrDefault("disp_no", ""));
        }
        List<JsonObject> found = "search".equals(kind) || ctg != null ? c.query(q) : new ArrayList<>();
        if (found.isEmpty()) {
            String what = "search".equals(kind) ? keyword : q.getOrDefault("disp_no", "");
            add(body, "search_no_result_title_info", "1", obj("title", "'" + what + "'에 대한 검색결과가 없습니다.",
                    "highlight", what, "btn_yn", "N"));
            add(body, "search_no_result_area_info", "1", obj("headerQuery", keyword, "mainTxt", "검색결과가 없습니다.",
                    "subTxt", "단어의 철자가 정확한지 확인해 보세요.", "resetBtn", "N"));
            return ok(body);
        }
        if ("lcate".equals(kind)) {
            add(body, "l_category_title_info", "1", obj("dispNo", str(ctg, "dispNo"), "dispNm", str(ctg, "dispNm")));
            JsonArray subs = new JsonArray();
            JsonObject top = c.topOf(str(ctg, "dispNo"));
            for (JsonElement sub : top.getAsJsonArray("sub")) {
                String no = str(sub.getAsJsonObject(), "dispNo");
                subs.add(obj("dispNo", no, "dispNm", str(sub.getAsJsonObject(), "dispNm"), "linkUrl", "/category/searchMcate.lotte?disp_no=" + no));
            }
            add(body, "l_category_sub_cate_list", "1", obj("list", subs));
        } else if ("mcate".equals(kind)) {
            add(body, "category_search_result_title_info", "1", obj("disp_no", str(ctg, "dispNo"), "disp_nm", str(ctg, "dispNm")));
        }
        if ("search".equals(kind)) {
            add(body, "search_result_tab_info", "1", tabs(q));
        }
        add(body, "search_result_main_option_info", "1", optionInfo(q, found.size()));
        add(body, "c_prd_1row", "2", productPage(found, q));
        addPageAnchor(body, found.size(), q);
        if ("search".equals(kind)) {
            String answer = "/search/setSearchSatisfied.lotte?headerQuery=" + AppHandlers.enc(keyword) + "&satisfied_code=";
            JsonArray choices = new JsonArray();
            choices.add(obj("satisfied_txt", "아쉬워요", "satisfied_code", "N", "satisfied_url", answer + "N"));
            choices.add(obj("satisfied_txt", "만족해요", "satisfied_code", "Y", "satisfied_url", answer + "Y"));
            add(body, "search_result_satisfied_info", "1", obj("satisfied_popup_url", "/search/searchSatisfiedPopup.lotte",
                    "headerQuery", keyword, "satisfiedList", choices));
        }
        return ok(body);
    }

    /** Answers of the satisfaction row and survey, per keyword, kept while running. */
    private final Map<String, String> satisfaction = new java.util.concurrent.ConcurrentHashMap<>();

    private JsonObject satisfied(ShopServer.Req r) {
        satisfaction.put(r.param("headerQuery"), r.param("satisfied_code") + " " + r.param("reason"));
        return ok(obj("result", "Y"));
    }

    /** The survey page: its form posts the answer (url), then tells the app lotteunityapp://surveySuccess. */
    private Object satisfiedPopup(ShopServer.Req r) {
        if ("POST".equals(r.method)) {
            Map<String, String> q = new HashMap<>();
            String url = r.param("url");
            ShopServer.parseForm(url.contains("?") ? url.substring(url.indexOf('?') + 1) : "", q);
            satisfaction.put(q.getOrDefault("headerQuery", ""), q.getOrDefault("satisfied_code", "") + " " + r.param("reason"));
            return AppHandlers.html("검색 만족도", "<p>의견을 보내 주셔서 감사합니다.</p>"
                    + "<script>location.href='lotteunityapp://surveySuccess';</script>");
        }
        return AppHandlers.html("검색 만족도", "<form method=\"post\"><input type=\"hidden\" name=\"url\" value=\""
                + AppHandlers.esc(r.param("url")) + "\"><textarea name=\"reason\"></textarea><button>보내기</button></form>"
                + "<a href=\"lotteunityapp://closePopup\">닫기</a>");
    }

    /** The result tabs (all, TV, store) with the count each would show under the other filters. */
    private JsonObject tabs(Map<String, String> q) {
        JsonArray list = new JsonArray();
        String[][] tabs = {{"", "전체"}, {Catalogue.TAB_TV, "TV쇼핑"}, {Catalogue.TAB_STORE, "백화점"}};
        for (String[] tab : tabs) {
            Map<String, String> t = new HashMap<>(q);
            t.put("dpml_no", tab[0]);
            list.add(obj("dpml_no", tab[0], "dpml_nm", tab[1], "dpml_cnt", String.valueOf(c.query(t).size())));
        }
        return obj("tabList", list);
    }

    /** The page numbers under the goods: the end of what a goods request replaces. */
    private static void addPageAnchor(JsonArray body, int total, Map<String, String> q) {
        int pages = (total + Catalogue.PAGE_SIZE - 1) / Catalogue.PAGE_SIZE;
        if (pages > 0) {
            JsonArray list = new JsonArray();
            for (int p = 1; p <= pages; p++) {
                list.add(obj("page", String.valueOf(p), "pageUrl", ""));
            }
            add(body, "search_result_page_anchor_info", "1", obj("pageList", list, "prevPageList", new JsonArray(), "nextPageList", new JsonArray()));
        }
    }

    private JsonObject goodsPage(ShopServer.Req r) {
        Map<String, String> q = filters(r);
        JsonArray body = new JsonArray();
        List<JsonObject> found = c.query(q);
        add(body, "c_prd_1row", "2", productPage(found, q));
        addPageAnchor(body, found.size(), q);
        return ok(body);
    }

    /** Filter drawer: total count and the brands of the goods found without a brand filter. */
    private JsonObject filter(ShopServer.Req r) {
        Map<String, String> q = filters(r);
        int total = c.query(q).size();
        q.remove("brand_no");
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject g : c.query(q)) {
            JsonObject b = brands.computeIfAbsent(str(g, "brandNo"), k -> obj("brand_no", k, "brand_nm", str(g, "brandNm"), "brand_cnt", "0"));
            b.addProperty("brand_cnt", String.valueOf(Catalogue.parse(str(b, "brand_cnt"), 0) + 1));
        }
        JsonArray list = new JsonArray();
        brands.values().forEach(list::add);
        JsonArray body = new JsonArray();
        add(body, "search_detail_result_total_count_info", "1", obj("totCount", String.valueOf(total)));
        add(body, "search_detail_result_brand_info", "1", obj("title", "브랜드", "brandList", list));
        JsonArray dlv = new JsonArray();
        dlv.add(obj("dlv_free_yn", q.getOrDefault("dlv_free_yn", "N"), "dlv_free_txt", "무료배송"));
        JsonArray cpn = new JsonArray();
        cpn.add(obj("inst_cpn_yn", q.getOrDefault("inst_cpn_yn", "N"), "inst_cpn_txt", "즉시할인"));
        add(body, "search_detail_result_condition_info", "1", obj("title", "혜택/배송", "dlvList", dlv, "cpnList", cpn));
        return ok(body);
    }

    // ---- goods detail ----

    private static JsonObject headOk() {
        return obj("resultCode", "0000", "resultMsg", "success", "trName", "goodsDetail",
                "resTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date()));
    }

    /** GoodsDetailResponse: {"head":..,"body":..}; unknown goods answer a head with forwardUrl. */
    private JsonObject detail(ShopServer.Req r) {
        String no = r.param("goods_no");
        JsonObject g = c.get(no);
        if (g == null) {
            // 0001: the app shows the message and closes the detail (0002/0003 would forward)
            return obj("head", obj("resultCode", "0001", "resultMsg", "판매하지 않는 상품입니다.",
                    "forwardUrl", "/main/viewMain.lotte?dpml_no=1"));
        }
        app.viewed(no);
        boolean soldout = Catalogue.flag(g, "soldout");
        JsonObject gdas = obj("gdasCnt", String.valueOf(Catalogue.num(g, "gdasCnt")),
                // the app reads the star point on a 100 scale
                "gdasStarPoint", String.valueOf(Math.round(g.get("gdasStar").getAsDouble() * 20)), "goGdasFnc", "goods.gdas.move()");
        JsonArray conts = new JsonArray();
        if (g.has("vod")) {
            conts.add(obj("vodType", "VOD", "imgDsType", "VOD", "imgUrl", c.imageUrl(g), "playInfo", c.playInfo(g),
                    "vodPlayTime", str(g.getAsJsonObject("vod"), "playTime"), "vodsubTitle", str(g.getAsJsonObject("vod"), "title")));
        }
        // pictures carry a playInfo without playUrl: the app counts and previews only those
        conts.add(obj("imgUrl", c.imageUrl(g), "imgDsType", "IMG", "playInfo", obj()));
        conts.add(obj("imgUrl", s.baseUrl() + "/img/goods/" + no + "_2.png", "imgDsType", "IMG", "playInfo", obj()));
        JsonArray relVods = new JsonArray();
        for (JsonObject other : c.query(Map.of("disp_no", str(c.topOf(str(g, "dispNo")), "dispNo"), "vod", "Y"))) {
            if (!str(other, "goodsNo").equals(no)) {
                relVods.add(obj("title", str(other.getAsJsonObject("vod"), "title"), "vodImgUrl", s.baseUrl() + "/img/vod/" + str(other, "goodsNo") + ".png",
                        "vodLinkUrl", Catalogue.detailPath(str(other, "goodsNo")), "mblSctCdNm", "VOD"));
            }
        }
        JsonArray buttons = new JsonArray();
        // buyBtnType "00" opens the quick-order sheet, "01" the restock alarm (GoodDetailActivity.handleButtonClick)
        buttons.add(obj("buyBtnTxt", soldout ? "재입고 알림" : "구매하기", "buyBtnType", soldout ? "01" : "00", "buyBtnEnableYn", "Y",
                "buyBtnLinkUrl", soldout ? "/goods/restockAlarm.lotte?goods_no=" + no : "/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=" + no));
        JsonArray gift = new JsonArray();
        if (Catalogue.flag(g, "gift") && !soldout) {
            // a second "00" button: the quick-order sheet on the gift order of the goods
            gift.add(obj("buyBtnTxt", "선물하기", "buyBtnType", "00", "buyBtnEnableYn", "Y",
                    "buyBtnLinkUrl", "/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=" + no + "&gift_yn=Y"));
        }
        JsonArray delivery = new JsonArray();
        delivery.add(obj("contsType", "00", "contsTxt", Catalogue.flag(g, "dlvFree") ? "무료배송" : "배송비 3,000원"));
        JsonObject body = obj("goodsNameObj", obj("goodsNm", str(g, "goodsNm"), "brandNm", str(g, "brandNm"),
                        "brandShopUrl", "/search/searchMain.lotte?headerQuery=" + AppHandlers.enc(str(g, "brandNm")),
                        "goodsOriginTxt", str(g, "origin")),
                "priceInfoObj", obj("priceInfoType", "00", "salePrice", Catalogue.price(Catalogue.num(g, "price")),
                        "originalPrice", Catalogue.num(g, "normalPrice") > Catalogue.num(g, "price") ? Catalogue.price(Catalogue.num(g, "normalPrice")) : "",
                        "discountPercent", Catalogue.percent(g)),
                "goodsTypeObj", obj("goodsType", "01"), "gdasInfoObj", gdas, "goodsMainObj", obj("gdasInfoObj", gdas),
                "goodsContsArray", conts, "goodsRelVodArray", relVods, "goodsBuyActionBtnArray", buttons, "goodsBuyActionGiftBtnArray", gift,
                "goodsBenefitInfoObj", obj("deliveryObj", obj("labelTxt", "배송", "deliveryContsArray", delivery)),
                "wishGoodsObj", obj("wishYn", app.loggedIn && app.wish.contains(no) ? "Y" : "N"),
                "snsSharerObj", obj("title", str(g, "goodsNm"), "goodsDetailUrl", s.baseUrl() + Catalogue.detailPath(no),
                        "goodsDetailShortUrl", s.baseUrl() + "/g/" + no, "snsSharerImgUrl", c.imageUrl(g)),
                "promotionCouponObj", obj("linkUrl", "/goods/downGoodsCoupon.lotte?goods_no=" + no, "btnEnableYn", "Y"));
        if ("place".equals(str(g, "ar"))) {
            body.add("arObj", obj("arGoodsNo", no));
        }
        Catalogue.Slot onAir = c.onAir(no, System.currentTimeMillis());
        if (onAir != null) {
            String classNm = str(onAir.program, "classNm");
            // bdctType: 01 on air (counts down to the end), 02 last, 03 expected, 04 a status message
            body.add("bdctInfoObj", obj("bdctType", "01", "bdctStatusMsg", "방송중", "classNm", classNm,
                    "bdctScheduleUrl", "/tvshop/tvschedule.lotte", "bdctAlramTxt", "방송알림",
                    "bdctTime", Catalogue.hhmm(onAir.start) + " ~ " + Catalogue.hhmm(onAir.end),
                    "bdctStartDtTime", String.valueOf(onAir.start), "bdctBdEndDtTime", String.valueOf(onAir.end),
                    "bdAlarmPopUrl", "/tvshop/bdAlarmPopup.lotte?goods_no=" + no + "&classNm=" + classNm));
        }
        return obj("head", headOk(), "body", body);
    }

    private JsonObject badge(ShopServer.Req r) {
        JsonObject g = c.get(r.param("goods_no"));
        String ar = g != null && g.has("ar") ? str(g, "ar") : "";
        String no = r.param("goods_no");
        // arObj opens the ground-plane viewer, arFittingObj the face try-on, arBodyFittingObj the hand one
        return obj("head", headOk(), "body", obj("arObj", obj("arGoodsNo", "place".equals(ar) ? no : ""),
                "arFittingObj", obj("arGoodsNo", "face".equals(ar) ? no : ""),
                "arBodyFittingObj", obj("arGoodsNo", "hand".equals(ar) ? no : "")));
    }

    // ---- media panel ----

    private static final Map<String, String[]> CHANNELS = Map.of("live", new String[]{"1", "TV"},
            "one", new String[]{"2", "ONETV"}, "mobile", new String[]{"3", "MOBILE"});

    /** McMobileTvInfo: the first goods of the program in that slot, with its broadcast times. */
    private JsonObject tvInfo(String channel, int offset) {
        Catalogue.Slot slot = c.slot(channel, System.currentTimeMillis(), offset);
        JsonObject g = slot.firstGoods(c);
        String no = str(g, "goodsNo"), classNm = str(slot.program, "classNm");
        JsonObject info = c.product(g, app.wish);
        String[] ch = CHANNELS.get(channel);
        for (Object[] kv : new Object[][]{{"mediapanPrio", ch[0]}, {"bdSvcType", ch[1]}, {"infoPrgmYn", "N"},
                {"bdStartDt", String.valueOf(slot.start)}, {"bdEndDt", String.valueOf(slot.end)},
                {"bdOnairTxt", offset == 0 ? "ON AIR" : Catalogue.hhmm(slot.start)}, {"bdCommentTxt", str(slot.program, "pgmNm")},
                {"pgmNm", str(slot.program, "pgmNm")}, {"classNm", classNm},
                {"onAirUrl", s.baseUrl() + "/live/" + channel + ".m3u8"}, {"scheduleUrl", "/tvshop/tvschedule.lotte"},
                {"mtvAlarmUrl", "/tvshop/bdAlarmPopup.lotte?goods_no=" + no + "&classNm=" + classNm},
                {"bdAlarmPopUrl", "/tvshop/bdAlarmPopup.lotte?goods_no=" + no + "&classNm=" + classNm},
                {"videoShape", "W"}, {"salePercent", Catalogue.percent(g)}, {"buyBtnTxt", "구매하기"},
                {"videoBuyBtnTxt", "구매하기"}, {"buyBtnType", "01"}, {"buyBtnEnable", Catalogue.flag(g, "soldout") ? "N" : "Y"},
                // the TV channels buy from their linked-goods list, mobile TV straight from the order bar
                {"buyBtnUrl", "live".equals(channel) ? "/tvshop/liveLinkedGoodsInfo.lotte?classNm=" + classNm
                        : "one".equals(channel) ? "/onetvLinkedGoodsInfo.lotte?oneTv=Y&classNm=" + classNm
                        : "/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=" + no}, {"mediapanTalkYn", "Y"},
                {"mobileTalkGetUrl", "/mediapan/getLiveTalk.lotte?classNm=" + classNm},
                {"linkUrl", Catalogue.detailPath(no) + "&bdctYn=Y"}}) {
            info.addProperty((String) kv[0], (String) kv[1]);
        }
        info.addProperty("vodPlayTime", slot.end - slot.start);
        // on air: the channel's live stream; an earlier mobile broadcast: its VOD
        info.addProperty("vodType", offset < 0 ? "MTV" : "live".equals(channel) ? "BL" : "one".equals(channel) ? "OL" : "MTL");
        if (offset < 0) {
            info.addProperty("onAirUrl", s.baseUrl() + "/vod/" + no + ".mp4");
            info.addProperty("bdOnairTxt", "VOD");
        }
        return info;
    }

    private JsonObject nextBroadcasts() {
        long now = System.currentTimeMillis();
        Catalogue.Slot live = c.slot("live", now, 1), one = c.slot("one", now, 1), mobile = c.slot("mobile", now, 1);
        JsonObject g = mobile.firstGoods(c);
        return ok(obj("nextLiveTvInfo", obj("bd_start_dt", String.valueOf(live.start)),
                "nextOneTvInfo", obj("otv_start_dt", String.valueOf(one.start)),
                "nextMobileTvInfo", obj("mtv_prgm_id", str(mobile.program, "classNm"), "mtv_prgm_nm", str(mobile.program, "pgmNm"),
                        "mtv_link_url", Catalogue.detailPath(str(g, "goodsNo")), "mtv_goods_title", str(g, "goodsNm"),
                        "mtv_goods_img_url", c.imageUrl(g), "mtv_start_dt", String.valueOf(mobile.start),
                        "mtv_front_dt", String.valueOf(mobile.start), "mtv_end_dt", String.valueOf(mobile.end))));
    }

    private JsonObject goodsItem(JsonObject g, int pos, String bdAlarmPopUrl) {
        JsonArray benefits = new JsonArray();
        for (JsonElement b : c.product(g, app.wish).getAsJsonArray("benefitList")) {
            benefits.add(str(b.getAsJsonObject(), "benefitTxt"));
        }
        String no = str(g, "goodsNo");
        boolean soldout = Catalogue.flag(g, "soldout");
        JsonObject item = obj("goodsNm", str(g, "goodsNm"), "goodsImgUrl", c.imageUrl(g), "linkUrl", Catalogue.detailPath(no),
                "salePrice", Catalogue.price(Catalogue.num(g, "price")), "originalPrice", Catalogue.price(Catalogue.num(g, "normalPrice")),
                "benefitArray", benefits, "soldOutTxt", soldout ? "일시품절" : "", "buyType", soldout ? "02" : "01", // 01 buy, 02 broadcast alarm
                "buyBtnTxt", soldout ? "일시품절" : "구매하기", "buyBtnUrl", "/goods/getGoodsBuyActionBarAppAjax.lotte?goods_no=" + no,
                "bdAlarmPopUrl", bdAlarmPopUrl, "ga_prId", no, "ga_prName", str(g, "goodsNm"),
                "ga_prPr", String.valueOf(Catalogue.num(g, "price")), "ga_prPs", pos, "ga_eventCategory", "live");
        item.add("goodsDtlCmnAttr", obj("discountPercent", Catalogue.percent(g), "brandNm", str(g, "brandNm"), "goodsImgUrl", c.imageUrl(g)));
        return item;
    }

    /** Goods of the program on air (main + linked) and goods of the same categories (together). */
    private JsonObject linkedGoods(String channel) {
        Catalogue.Slot slot = c.slot(channel, System.currentTimeMillis(), 0);
        String classNm = str(slot.program, "classNm");
        JsonArray programGoods = slot.program.getAsJsonArray("goods");
        String alarmUrl = "/tvshop/bdAlarmPopup.lotte?goods_no=" + programGoods.get(0).getAsString() + "&classNm=" + classNm;
        JsonArray linked = new JsonArray(), together = new JsonArray();
        List<String> inProgram = new ArrayList<>();
        for (int i = 0; i < programGoods.size(); i++) {
            inProgram.add(programGoods.get(i).getAsString());
            if (i > 0) {
                linked.add(goodsItem(c.get(inProgram.get(i)), i + 1, alarmUrl));
            }
        }
        JsonObject main = c.get(inProgram.get(0));
        for (JsonObject g : c.query(Map.of("disp_no", str(c.topOf(str(main, "dispNo")), "dispNo")))) {
            if (!inProgram.contains(str(g, "goodsNo")) && together.size() < 4) {
                together.add(goodsItem(g, together.size() + 1, ""));
            }
        }
        return ok(obj("mainGoodsInfoObj", goodsItem(main, 1, alarmUrl),
                "bdctInfoObj", obj("bdAlarmPopUrl", alarmUrl, "bdctAlramLinkUrl", alarmUrl, "bdctAlramTxt", "방송알림",
                        "bdctStatusMsg", "방송중", "bdctStartDt", String.valueOf(slot.start), "bdctEndDt", String.valueOf(slot.end)),
                "onairLinkedItemsObj", obj("title", "방송 연관 상품", "onairLinkedItemsArray", linked),
                "onairTogetherItemsObj", obj("title", "함께 보면 좋은 상품", "onairTogetherItemsArray", together)));
    }

    /** Live talk of a program: shop.json talks plus what was posted (talkUserId, talkUserConts). */
    private synchronized JsonObject talk(ShopServer.Req r) {
        JsonArray list = talks.computeIfAbsent(r.param("classNm"), k -> new JsonArray());
        if (r.path.endsWith("setLiveTalk.lotte")) {
            if (r.param("talkUserConts").isEmpty()) {
                return head("9004", "empty talk", null);
            }
            list.add(obj("talkUserId", r.param("talkUserId").isEmpty() ? "guest" : r.param("talkUserId"),
                    "talkUserConts", r.param("talkUserConts")));
        }
        return ok(obj("talkList", list));
    }

    // ---- AR ----

    private JsonObject arItem(JsonObject g, boolean face) {
        String no = str(g, "goodsNo"), b = s.baseUrl() + "/ar/" + no;
        JsonObject item = obj("goods_no", no, "ar_no", "AR" + no, "ar_nm", str(g, "goodsNm"), "ar_recomm_yn", "N",
                "price", Catalogue.price(Catalogue.num(g, "price")), "mda_tp", "base", "mast_img", c.imageUrl(g),
                "obj_file", b + ".obj", "mtl_file", b + ".mtl", "ar_cat_sct_cd", str(g, "arCat"),
                "share_nm", str(g, "goodsNm"), "share_url", s.baseUrl() + Catalogue.detailPath(no), "share_img", c.imageUrl(g));
        JsonArray subs = new JsonArray();
        if (face) {
            subs.add(obj("defuse_file", b + "_d.png", "metal_file", b + "_m.png", "roughness_file", b + "_r.png", "normal_file", b + "_n.png"));
        } else {
            subs.add(obj("clor", str(g, "color")));
        }
        item.add("sub_list", subs);
        return item;
    }

    /**
     * Face / hand AR: the AR categories (arCat, the app names the RP codes) of the goods of the same
     * AR kind, and (list) the goods of one category, from start_no, limit at most.
     */
    private JsonObject arFitting(ShopServer.Req r, boolean list) {
        JsonObject entry = c.get(r.param("goods_no"));
        if (entry == null || !entry.has("ar") || "place".equals(str(entry, "ar"))) {
            return obj("succeed", false);
        }
        String kind = str(entry, "ar");
        JsonArray categories = new JsonArray(), items = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject g : c.goods.values()) {
            if (!kind.equals(str(g, "ar"))) {
                continue;
            }
            String cat = str(g, "arCat");
            if (!seen.contains(cat)) {
                seen.add(cat);
                categories.add(obj("category_no", cat));
            }
            if (cat.equals(r.param("category_no")) && g != entry) { // the entry goods comes with goodsInfo
                items.add(arItem(g, true));
            }
        }
        JsonObject answer = obj("succeed", true, "categoryList", categories, "goodsInfo", arItem(entry, true));
        if (list) {
            JsonArray page = new JsonArray();
            int start = Math.max(1, Catalogue.parse(r.param("start_no"), 1)), limit = Catalogue.parse(r.param("limit"), 100);
            for (int i = start - 1; i < items.size() && page.size() < limit; i++) {
                page.add(items.get(i));
            }
            answer.add("arList", page);
        }
        return answer;
    }

    /** Ground-plane AR: every goods of the same AR kind as the given one, it first. */
    private JsonObject arGoods(ShopServer.Req r) {
        JsonObject entry = c.get(r.param("goods_no"));
        JsonArray list = new JsonArray();
        if (entry != null && entry.has("ar")) {
            list.add(arItem(entry, false));
            for (JsonObject g : c.goods.values()) {
                if (g != entry && str(entry, "ar").equals(str(g, "ar"))) {
                    list.add(arItem(g, false));
                }
            }
        }
        return obj("arList", list);
    }
}
