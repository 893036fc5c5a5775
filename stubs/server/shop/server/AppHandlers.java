/*
 * Stand-in for the shop's servers (part of ShopServer): the native JSON API of app start, the main
 * tabs, the member, the drawer, wish list / alarms / coupons and voice order, and the web server's pages.
 */
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static shop.server.ShopServer.GSON;
import static shop.server.ShopServer.head;
import static shop.server.ShopServer.obj;
import static shop.server.ShopServer.ok;
import static shop.server.ShopServer.str;

/**
 * App start and the main tabs (main contents, GNB menu, per-menu pages, intro, version), the
 * member (login state, SSO, biometric device), the drawer, wish list / broadcast alarms /
 * encore / coupons, voice order, upload, and the web pages. Holds the state kept while the server
 * runs; every handler that reads or changes it is synchronized.
 */
final class AppHandlers {

    /**
     * The server whose shop data, menus, base URL and route table the handlers read; it is set
     * once here and never replaced.
     */
    private final ShopServer s;
    /**
     * The server's catalogue, taken once at construction; product lookups, queries, broadcast
     * slots and product beans all go through it.
     */
    private final Catalogue c;
    /**
     * The member object of the shop data: id, password, name, grade, points and flags are read
     * from it, and nothing in this class writes to it.
     */
    private final JsonObject member;

    /**
     * Login state of the single member: it starts from the data's loggedIn, the login page sets it
     * and logout clears it. It is volatile because some routes, for example loginInfoChk, read it
     * without taking the object's lock.
     */
    volatile boolean loggedIn;
    /**
     * When set, the GNB answer keeps code 0000 but carries the message WEBPM instead of success.
     */
    volatile boolean maintenance;
    /**
     * When set, the main contents add openNetFunnelYN = Y to their state codes.
     */
    volatile boolean netFunnel;
    /**
     * SSO token handed out while logged in: a fresh random UUID on each login and empty after
     * logout.
     */
    private String ssoToken = "";
    /**
     * Set by the first marketing answer and never cleared; once it is true, webPageOpen no longer
     * asks the app to open the consent page.
     */
    private boolean marketingAnswered;
    /**
     * Count of auto-login history inserts; it only grows while the server runs.
     */
    private int autoLoginHist;
    /**
     * The registered biometric device as bioMetric, then a bar, then the User-Agent; null until
     * the first registration. Logout leaves it in place.
     */
    private String bioDevice;
    /**
     * Wish list goods numbers in insertion order, seeded from the member data; readable from the
     * package.
     */
    final Set<String> wish = new LinkedHashSet<>();
    /**
     * Goods with an encore alarm requested; toggled like the wish list and starting empty.
     */
    private final Set<String> encore = new LinkedHashSet<>();
    /** bdctNtcSgtSeq -> {bdctNtcSgtSeq, classNm, goodsNo} */
    private final Map<String, JsonObject> alarms = new LinkedHashMap<>();
    /**
     * Last broadcast alarm sequence handed out; it is pre-incremented, so the first alarm gets
     * 1001.
     */
    private int alarmSeq = 1000;
    /**
     * Recently viewed goods, newest first, kept to ten by viewed().
     */
    final Deque<String> recent = new ArrayDeque<>();
    /**
     * Coupon numbers already issued; the set lets each coupon be issued once for the server's
     * lifetime, and a logout and a new login do not reset it.
     */
    private final Set<String> coupons = new LinkedHashSet<>();
    /**
     * The files of each upload as one list; an upload's id is its 1-based position, so ids only
     * grow and are never reused.
     */
    private final List<List<byte[]>> uploads = new ArrayList<>();
    /** Members already asked for an in-app review. */
    private final Set<String> reviewAsked = new LinkedHashSet<>();

    /**
     * Login state and wish list are copied from the shop data once, so later reads never go back
     * to the data for them.
     */
    AppHandlers(ShopServer s) {
        this.s = s;
        this.c = s.catalogue;
        this.member = s.shop.getAsJsonObject("member");
        loggedIn = member.get("loggedIn").getAsBoolean();
        for (JsonElement no : member.getAsJsonArray("wish")) {
            wish.add(no.getAsString());
        }
        // A member who starts logged in gets a token at once, as after a login.
        if (loggedIn) {
            ssoToken = UUID.randomUUID().toString();
        }
    }

    /**
     * Binds each API path to its handler. The routes answer only after this has been called.
     */
    void register() {
        s.route("/main/ston_getMainContsInfo.lotte", this::mainConts);
        s.route("/main/ston_getGnbMenuInfo.lotte", r -> gnb(false));
        s.route("/main/ston_getGnbMultiMenuInfo.lotte", r -> gnb(true));
        // The same marketing-consent flag that the GNB answer carries as webPageOpen.
        s.route("/main/getDeviceMrkInfoRcvYn.lotte", r -> ok(obj("webPageOpen", webPageOpen())));
        s.route("/main/ston_getMainList.lotte", this::mainList);
        s.route("/main/getMainAppPopupInfo.lotte", this::mainPopup);
        s.route("/main/getRedirectUrlInfo.lotte", this::redirect);
        s.route("/app/getMobileIntroImgToJson.lotte", this::intro);
        s.route("/app/getMobileVerToJson.lotte", this::version);
        s.route("/app/loginInfoChk.lotte", r -> ok(obj("isLogin", loggedIn)));
        // adultCertYn is true only for a logged-in member whose data says so.
        s.route("/app/getLoginYn.lotte", r -> ok(obj("loginYn", loggedIn,
                "adultCertYn", loggedIn && member.get("adultCert").getAsBoolean())));
        s.route("/app/getSsoUserInfo.lotte", this::ssoInfo);
        s.route("/app/getMbrName.lotte", r -> ok(obj("mbrName", loggedIn ? str(member, "mbrNm") : "")));
        s.route("/app/setLogout.lotte", r -> {
            logout();
            return ok(obj("logoutYn", true));
        });
        s.route("/member/setAutoLoginHistInsert.lotte", this::autoLoginHist);
        s.route("/member/login/forward.LCLoginMem.lotte", this::loginPage);
        s.route("/member/goLogout.lotte", r -> {
            logout();
            return html("로그아웃", "<p>로그아웃되었습니다.</p><a href=\"/main/viewMain.lotte?dpml_no=1\">홈으로</a>");
        });
        s.route("/app/setMrkInfoRcvYn.lotte", this::marketingAnswer);
        s.route("/main/ston_getDrawerMenuInfo.lotte", r -> drawer());
        s.route("/main/getDrawerPsnInfo.lotte", r -> drawerPsn());
        s.route("/app/wishListReq.lotte", this::wishToggle);
        s.route("/main/getMyWishList.lotte", r -> wishList());
        s.route("/app/crdfundEcrReq.lotte", this::encoreToggle);
        s.route("/tvshop/bdAlarmPopup.lotte", this::alarmPopup);
        s.route("/tvshop/deleteBdAlarmServiceList.lotte", this::alarmDelete);
        s.route("/event/downCoupon.lotte", this::bannerCoupon);
        s.route("/goods/downGoodsCoupon.lotte", this::goodsCoupon);
        s.route("/goods/getGdasSumrInfo.lotte", this::reviewSummary);
        s.route("/member/downMbshCoupon.lotte", this::membershipCoupon);
        s.route("/member/getLpointAmt.lotte", this::lpoint);
        s.route("/display/getSauceLiveMemEncoder.lotte", this::sauceLive);
        s.route("/display/getGroobeePopupResult.lotte", this::groobee);
        s.route("/app/getVoiceOrderAvailCheckInfo.lotte", this::voiceOrder);
        s.route("/member/getMbrNoByApp.lotte", this::mbrNo);
        s.route("/member/chkUseTerminalBioVal.lotte", this::bioRegister);
        s.route("/member/CustAdtnInfoValue.lotte", this::reviewAsk);
        // This route always answers resultCode -1, without the ok() head, so token verification
        // never succeeds here.
        s.route("/member/samsungPassAuthTokenVerify.lotte", r -> obj("resultCode", "-1"));
        s.route("/common/uploadJson.lotte", this::upload);
        s.route("/common/viewUpload.lotte", this::viewUpload);
        s.route("/", this::root);
    }

    // ---- app start and main tabs ----

    private static String today(String pattern) {
        // A new formatter on every call: SimpleDateFormat instances are not thread-safe, so none
        // is shared.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.KOREA);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Seoul")); // the shop's dates and hours are Korean time
        return format.format(new Date());
    }

    /** Items of a list whose [fromKey, toKey] period (same date format) holds now. */
    private static JsonArray current(JsonArray items, String fromKey, String toKey, String pattern) {
        // This needs fixed-width patterns: with yyyyMMdd, string order is the same as date order,
        // so a plain compareTo tests the period. Both ends are inclusive, so an item whose end
        // equals today's value still shows for the whole day.
        String now = today(pattern);
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, fromKey).compareTo(now) <= 0 && now.compareTo(str(o, toKey)) <= 0) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject mainConts(ShopServer.Req r) {
        // Deep copy, so the added deep link and flags never change the shared shop data from one
        // call to the next.
        JsonObject body = s.shop.getAsJsonObject("mainConts").deepCopy();
        JsonArray deepLinks = new JsonArray();
        // The server's base URL goes first, ahead of the data's own deep links.
        deepLinks.add(s.baseUrl());
        deepLinks.addAll(body.getAsJsonObject("stateCodeConts").getAsJsonArray("deepLinkList"));
        body.getAsJsonObject("stateCodeConts").add("deepLinkList", deepLinks);
        if (netFunnel) {
            body.getAsJsonObject("stateCodeConts").addProperty("openNetFunnelYN", "Y");
        }
        JsonArray popups = current(s.shop.getAsJsonArray("popups"), "from", "to", "yyyyMMdd");
        // isShowPopup is Y when at least one popup's date period holds today.
        body.add("popupContsInfo", obj("isShowPopup", popups.size() > 0 ? "Y" : "N", "popupList", popups));
        return ok(body);
    }

    private JsonObject mainPopup(ShopServer.Req r) {
        JsonArray popups = current(s.shop.getAsJsonArray("popups"), "from", "to", "yyyyMMdd");
        // Only the first current popup is shown; with none, isShowPopup is N.
        JsonObject first = popups.size() > 0 ? popups.get(0).getAsJsonObject() : null;
        return ok(obj("popImgConts", obj("isShowPopup", first != null ? "Y" : "N",
                "popConrImgUrl", str(first, "popupImgUrl"), "popConrLnk", str(first, "popLinkUrl"),
                "popConrImgTxt", str(first, "popupAltCont"))));
    }

    private JsonObject webPageOpen() {
        // Y only for a logged-in member who has not answered yet; guests and members who have
        // answered get N.
        return obj("openFlag", loggedIn && !marketingAnswered ? "Y" : "N", "url", "/app/mrkInfoRcvAgree.lotte");
    }

    private synchronized JsonObject gnb(boolean multi) {
        // Deep copy, so removing subMenuList for the single-menu variant leaves the menus intact
        // for the multi-menu call.
        JsonArray menuList = s.menus.getAsJsonArray("menuList").deepCopy();
        if (!multi) {
            for (JsonElement m : menuList) {
                m.getAsJsonObject().remove("subMenuList");
            }
        }
        // Every server URL in the answer is the base URL; goods images are served under /img/goods
        // on it.
        String b = s.baseUrl();
        return head("0000", maintenance ? "WEBPM" : "success", obj("ga_flag", obj("ga_enabled", str(s.shop, "ga_enabled")), "menuList", menuList,
                "serverUrl", obj("webUrl", b, "webSecureUrl", b, "uccUploadUrl", b,
                        "goodsImgUrl", b + "/img/goods", "goodsSecureImgUrl", b + "/img/goods"),
                "footer_201812", s.menus.get("footer"), "mediapanMenuList", s.menus.get("mediapanMenuList"),
                "webPageOpen", webPageOpen()));
    }

    /** The section list of one menu page: menus.json "pages"[dispNo]. */
    private synchronized JsonObject mainList(ShopServer.Req r) {
        JsonObject pages = s.menus.getAsJsonObject("pages");
        String dispNo = r.param("dispNo");
        // A dispNo missing from pages, including an absent one, gives head 1000 with no body.
        if (!pages.has(dispNo)) {
            return head("1000", "no page for dispNo " + dispNo, null);
        }
        JsonArray body = new JsonArray();
        for (JsonElement unit : pages.getAsJsonArray(dispNo)) {
            // Units are numbered by position: body.size() + 1 is read before the add, so the seq
            // values run 1, 2, 3 in spec order.
            body.add(section(body.size() + 1, unit.getAsJsonObject()));
        }
        return ok(body);
    }

    static JsonObject meta(int seq, String sid, String colCnt, String type) {
        // The uid joins sid and seq, so sid "main_bnr" at seq 3 gives "main_bnr_3"; btmlineYn is
        // always N.
        return obj("seq", String.valueOf(seq), "sid", sid, "uid", sid + "_" + seq, "colCnt", colCnt,
                "type", type, "btmlineYn", "N");
    }

    /**
     * One unit of a page spec: {sid, colCnt?, data?} as it is, or "goods" (a Catalogue.query plus
     * limit, rank) giving product beans as the ARRAY (or into data.<into>), or "broadcast" (a
     * channel) giving the f_prd_bdct day list around the program on air.
     */
    private JsonObject section(int seq, JsonObject spec) {
        String sid = str(spec, "sid");
        // colCnt defaults to "1" when the spec has none.
        String colCnt = spec.has("colCnt") ? str(spec, "colCnt") : "1";
        // Deep copy, so the goods and extra fields added below stay out of menus.
        JsonElement data = spec.has("data") ? spec.get("data").deepCopy() : new JsonObject();
        if (spec.has("goods")) {
            JsonObject q = spec.getAsJsonObject("goods");
            Map<String, String> params = new HashMap<>();
            // Every field of the goods spec becomes a string parameter, so limit and rank travel
            // to c.query along with the filters.
            for (String k : q.keySet()) {
                params.put(k, q.get(k).getAsString());
            }
            // Only the first page of matches is used, with limit items, and 10 passed to parse as
            // its fallback.
            List<JsonObject> found = Catalogue.page(c.query(params), 1, Catalogue.parse(params.get("limit"), 10));
            JsonArray products = new JsonArray();
            for (JsonObject g : found) {
                JsonObject p = c.product(g, wish);
                if ("Y".equals(params.get("rank"))) {
                    // rank is the 1-based position in the list: the third product gets "3".
                    p.addProperty("rank", String.valueOf(products.size() + 1));
                }
                products.add(p);
            }
            if (spec.has("into")) {
                // With into, the products go under that key of data, which must then be an object;
                // without it, the products replace data.
                data.getAsJsonObject().add(str(spec, "into"), products);
            } else {
                data = products;
            }
        } else if (spec.has("broadcast")) {
            data = broadcastList(str(spec, "broadcast"));
        } else if (spec.has("membership")) {
            // A membership unit passes its data object to membership() as the texts to fill in.
            data = membership(data.getAsJsonObject());
        }
        // extra is applied only when data ended up as an array of products.
        if (data.isJsonArray() && spec.has("extra")) {
            // per-product fields of the unit (review summary, funding state): {{goodsNo}} is the product's
            for (JsonElement p : data.getAsJsonArray()) {
                String no = str(p.getAsJsonObject(), "goodsNo");
                // Templating works on the JSON text. For goods 1234, an extra of
                // {"url":"/x?no={{goodsNo}}"} becomes {"url":"/x?no=1234"}. It is parsed again for
                // each product, so each product gets its own objects, and its keys overwrite
                // product fields of the same name.
                JsonObject extra = GSON.fromJson(spec.get("extra").toString().replace("{{goodsNo}}", no), JsonObject.class);
                for (String k : extra.keySet()) {
                    p.getAsJsonObject().add(k, extra.get(k));
                }
            }
        }
        // type follows data's shape: ARRAY for product lists, OBJECT otherwise.
        JsonObject meta = meta(seq, sid, colCnt, data.isJsonArray() ? "ARRAY" : "OBJECT");
        meta.addProperty("unitNm", str(spec, "unitNm"));
        if (spec.has("uid")) {
            // a unit reloaded from a link keeps its uid, so the next reload replaces it again
            meta.addProperty("uid", str(spec, "uid"));
        }
        if (spec.has("refVer")) {
            // older sids the app may know instead of a new one
            meta.add("refVer", spec.get("refVer"));
        }
        return obj("meta", meta, "data", data);
    }

    /** f_prd_bdct_bean: two programs before the one on air, it, and three after. */
    private JsonObject broadcastList(String channel) {
        // A single now is taken, so all six slots are worked out against the same instant.
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        int onAirPosition = 0;
        // i runs from -2 to 3, giving six entries: two past programs (onair -1), the one on air
        // (0) and three upcoming (1).
        for (int i = -2; i <= 3; i++) {
            Catalogue.Slot slot = c.slot(channel, now, i);
            JsonObject p = c.product(slot.firstGoods(c), wish);
            String classNm = str(slot.program, "classNm");
            p.addProperty("pgmNm", str(slot.program, "pgmNm"));
            p.addProperty("bdTime", Catalogue.hhmm(slot.start) + " ~ " + Catalogue.hhmm(slot.end));
            p.addProperty("onair", i < 0 ? "-1" : i == 0 ? "0" : "1");
            p.addProperty("classNm", classNm);
            // The alarm URL carries the goods number and class name, the two parameters alarmPopup
            // reads.
            p.addProperty("bdAlarmPopUrl", "/tvshop/bdAlarmPopup.lotte?goods_no=" + str(p, "goodsNo") + "&classNm=" + classNm);
            // Y when any alarm exists for the program's class, whichever goods it was set from.
            p.addProperty("bdAlarmSetYn", alarmFor(classNm) != null ? "Y" : "N");
            if (i == 0) {
                // onAirPosition is the index of the i == 0 entry, which is always 2 because two
                // entries precede it.
                onAirPosition = list.size();
            }
            list.add(p);
        }
        // The headline asks for the on-air slot again with the same now, so it names the program
        // at index 2.
        Catalogue.Slot live = c.slot(channel, now, 0);
        return obj("list", list, "onAirPosition", onAirPosition, "strong1Txt", "지금 방송중",
                "strong2Txt", str(live.program, "pgmNm"), "linkUrl", "/tvshop/tvschedule.lotte");
    }

    private JsonObject redirect(ShopServer.Req r) {
        Map<String, String> q = new HashMap<>();
        // The dispNo or menu value comes from the query part of the url parameter.
        String url = r.param("url");
        int at = url.indexOf('?');
        // A url without '?' parses an empty string, so the key becomes "" and only the
        // selected-menu rule can set a target.
        ShopServer.parseForm(at < 0 ? "" : url.substring(at + 1), q);
        String key = q.containsKey("dispNo") ? q.get("dispNo") : q.getOrDefault("menu", "");
        String target = "";
        for (JsonElement m : s.menus.getAsJsonArray("menuList")) {
            JsonObject menu = m.getAsJsonObject();
            boolean match = !key.isEmpty() && (key.equals(str(menu, "shcut_lnk_nm")) || key.equals(str(menu, "dispNo")));
            // && binds tighter than ||, so this reads as match || (selected && target empty). A
            // selected menu sets the target only if none is set yet, while a key match overwrites
            // it. Because sub-menus can overwrite too, the last match in list order wins, and with
            // no match and no selected menu the url is "".
            if (match || "Y".equals(str(menu, "selected")) && target.isEmpty()) {
                target = str(menu, "linkUrl");
            }
            for (JsonElement sub : menu.getAsJsonArray("subMenuList")) {
                if (!key.isEmpty() && key.equals(str(sub.getAsJsonObject(), "dispNo"))) {
                    target = str(sub.getAsJsonObject(), "linkUrl");
                }
            }
        }
        return ok(obj("url", target));
    }

    private JsonObject intro(ShopServer.Req r) {
        JsonObject intro = s.shop.getAsJsonObject("intro");
        JsonArray images = new JsonArray();
        // Intro images are filtered by their yyyyMMddHHmm period and then by matching mdmCd and
        // osCd. Each one is copied before IMGPATH is added.
        for (JsonElement e : current(intro.getAsJsonArray("images"), "STARTDATE", "ENDDATE", "yyyyMMddHHmm")) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            if (str(img, "MDMCD").equals(r.param("mdmCd")) && str(img, "OSCD").equals(r.param("osCd"))) {
                img.addProperty("IMGPATH", s.baseUrl() + "/img/intro/" + str(img, "IMGNM"));
                images.add(img);
            }
        }
        // The same image list is given for all three resolutions.
        return ok(obj("DURATION", str(intro, "DURATION"), "RES960", images, "RES1136", images, "RES1280", images));
    }

    private JsonObject version(ShopServer.Req r) {
        JsonObject versions = s.shop.getAsJsonObject("versions");
        // An unknown or missing store falls back to google.
        String store = versions.has(r.param("store")) ? r.param("store") : "google";
        return ok(obj("web_url", s.baseUrl() + "/main/viewMain.lotte?dpml_no=1", "latest_version", versions.get(store)));
    }

    // ---- member ----

    private synchronized JsonObject ssoInfo(ShopServer.Req r) {
        // Guests get N flags and an empty token, whatever the member data says.
        return ok(obj("loginYn", loggedIn ? "Y" : "N", "lpointRegularYn", loggedIn ? str(member, "lpointRegularYn") : "N",
                "autoLoginYn", loggedIn ? str(member, "autoLoginYn") : "N", "ssoTkn", loggedIn ? ssoToken : ""));
    }

    /**
     * Only the login state and token are reset; the wish list, alarms, encore, coupons and
     * biometric device stay, and the answers hide them from guests.
     */
    private synchronized void logout() {
        loggedIn = false;
        ssoToken = "";
    }

    private synchronized JsonObject autoLoginHist(ShopServer.Req r) {
        if (!loggedIn) {
            return head("9001", "not logged in", null);
        }
        // Pre-increment: the first logged-in call answers 1.
        return ok(obj("histCnt", ++autoLoginHist));
    }

    private synchronized Object loginPage(ShopServer.Req r) {
        String form = "<form method=\"post\"><input name=\"id\"><input name=\"pw\" type=\"password\">"
                + "<button>로그인</button></form>";
        // Any method other than POST shows the form to guests and a greeting to the member.
        if (!"POST".equals(r.method)) {
            return html("로그인", loggedIn ? "<p>" + esc(str(member, "mbrNm")) + "님 로그인 중</p>" : form);
        }
        // The id and pw parameters must both equal the member data; otherwise the error is shown
        // above the form again.
        if (!r.param("id").equals(str(member, "id")) || !r.param("pw").equals(str(member, "pw"))) {
            return html("로그인", "<p class=\"error\">아이디 또는 비밀번호가 맞지 않습니다.</p>" + form);
        }
        loggedIn = true;
        // Each successful login issues a new token, even when the member was already logged in.
        ssoToken = UUID.randomUUID().toString();
        return html("로그인", "<p>" + esc(str(member, "mbrNm")) + "님 환영합니다.</p><a href=\"/main/viewMain.lotte?dpml_no=1\">홈으로</a>");
    }

    private synchronized Object marketingAnswer(ShopServer.Req r) {
        // Only the fact of an answer is stored; the rcvYn value changes nothing but the message.
        marketingAnswered = true;
        return html("마케팅 수신 동의", "<p>수신 " + ("Y".equals(r.param("rcvYn")) ? "동의" : "거부") + "가 저장되었습니다.</p>");
    }

    private synchronized JsonObject mbrNo(ShopServer.Req r) {
        // Guests get empty ids and flag N; biometric is Y once any device has been registered.
        return loggedIn ? obj("mbrno", str(member, "mbrNo"), "loginid", str(member, "id"), "biometric", bioDevice != null ? "Y" : "N", "flag", "Y")
                : obj("mbrno", "", "loginid", "", "biometric", "N", "flag", "N");
    }

    /** One biometric device per member: a new device replaces the old one ("RE"). */
    private synchronized JsonObject bioRegister(ShopServer.Req r) {
        if (!loggedIn) {
            return head("9001", "not logged in", obj("result_yn", "N", "result_msg", "로그인이 필요합니다."));
        }
        // The device key is the bioMetric parameter plus the User-Agent; String.valueOf turns a
        // missing header into "null".
        String device = r.param("bioMetric") + "|" + String.valueOf(r.header("User-Agent"));
        String previous = bioDevice;
        bioDevice = device;
        // The same device again answers Y. A different one answers RE with the part of the old key
        // before its first bar: old "FP|UA1" and new "FP|UA2" give pre_device "FP".
        if (previous != null && !previous.equals(device)) {
            return ok(obj("result_yn", "RE", "pre_device", previous.substring(0, previous.indexOf('|')),
                    "result_msg", "다른 기기에 등록된 생체 인증이 해제되고 이 기기로 등록되었습니다."));
        }
        return ok(obj("result_yn", "Y", "result_msg", ""));
    }

    /** In-app review (CustAdtnInfoValue): "Y" the first time a member is asked, then "N". */
    private synchronized JsonObject reviewAsk(ShopServer.Req r) {
        // Set.add returns false for a number already asked, so the second call answers N.
        // Short-circuiting means guests are never recorded.
        boolean first = loggedIn && reviewAsked.add(str(member, "mbrNo"));
        return obj("result", first ? "Y" : "N", "isLogin", loggedIn ? "Y" : "N");
    }

    /**
     * The Groobee popup of a goods (type G, goods_no) or of a search (type S, keyword): the first of
     * those goods with a Groobee page in the data shows it ("nostate" for a guest); else none.
     */
    private synchronized JsonObject groobee(ShopServer.Req r) {
        JsonObject g = c.get(r.param("goods_no"));
        // Type G needs a known goods, and type S needs a non-empty keyword, searched as
        // headerQuery; anything else gives an empty list.
        List<JsonObject> found = "G".equals(r.param("type")) && g != null ? List.of(g)
                : "S".equals(r.param("type")) && !r.param("keyword").isEmpty() ? c.query(Map.of("headerQuery", r.param("keyword")))
                : new ArrayList<>();
        for (JsonObject e : found) {
            if (e.has("groobee")) {
                // The first goods in the found order that has a groobee field wins; imageType is
                // null for a logged-in member.
                return ok(obj("result", obj("showFlag", "Y", "linkUrl", str(e, "groobee"), "imageType", loggedIn ? null : "nostate")));
            }
        }
        return ok(obj("result", obj("showFlag", "N")));
    }

    private synchronized JsonObject sauceLive(ShopServer.Req r) {
        // The member number and token are joined by a colon and Base64-encoded, so the value
        // changes with each login; guests get "".
        String token = loggedIn ? Base64.getEncoder().encodeToString((str(member, "mbrNo") + ":" + ssoToken)
                .getBytes(StandardCharsets.UTF_8)) : "";
        return obj("sauceLiveMemEncoder", token);
    }

    private synchronized JsonObject voiceOrder(ShopServer.Req r) {
        JsonObject v = s.shop.getAsJsonObject("voiceOrder");
        JsonObject body = obj("vOrderTp", "01", "inLnkUrl", "/voice/voiceOrderIntro.lotte",
                "onepassYn", str(member, "onepassYn"), "authYn", loggedIn ? "Y" : "N",
                "authLnkUrl", "/member/login/forward.LCLoginMem.lotte?voiceOrderYn=Y");
        // HH:mm is zero-padded 24-hour time, so string comparison orders times correctly.
        String now = today("HH:mm");
        // Naming this local ok does not hide the static ok() used at the end: Java keeps variable
        // and method names apart.
        JsonArray ok = new JsonArray();
        ok.add(obj("btnTxt", "확인", "btnBColor", "#333333", "btnLnkUrl", ""));
        // The close time is exclusive. With open 09:00 and close 21:00, 08:59 and 21:00 both get
        // the hours popup. Within hours, a member without onepass gets the onepass popup;
        // otherwise neither popup is added.
        if (now.compareTo(str(v, "open")) < 0 || now.compareTo(str(v, "close")) >= 0) {
            body.add("alimPopInfo", obj("title", "음성주문 안내", "alimTxt1", "음성주문은 " + str(v, "open") + " ~ "
                    + str(v, "close") + "에 이용할 수 있습니다.", "alimTxt2", "", "btnInfoList", ok));
        } else if (!"Y".equals(str(member, "onepassYn"))) {
            JsonArray btns = new JsonArray();
            btns.add(obj("btnTxt", "다음에", "btnBColor", "#999999", "btnLnkUrl", ""));
            btns.add(obj("btnTxt", "원패스 가입", "btnBColor", "#e60012", "btnLnkUrl", "/member/onepass/regist.lotte"));
            body.add("onePassPopInfo", obj("title", "원패스 안내", "alimTxt1", "음성주문은 원패스 가입 후 이용할 수 있습니다.",
                    "alimTxt2", "", "btnInfoList", btns));
        }
        return ok(body);
    }

    // ---- drawer ----

    private static JsonObject section(int seq, String sid, JsonElement data) {
        // Drawer sections always use colCnt 1, with the type taken from data's shape.
        return obj("meta", meta(seq, sid, "1", data.isJsonArray() ? "ARRAY" : "OBJECT"), "data", data);
    }

    /**
     * The drawer answer is the same for everyone: placeholder login info and empty recent and wish
     * lists. drawerPsn supplies the personal parts.
     */
    private synchronized JsonObject drawer() {
        JsonObject d = s.shop.getAsJsonObject("drawer");
        JsonArray cats = new JsonArray();
        for (JsonElement e : c.categories) {
            JsonObject t = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            // Each category's list opens with an entry for the whole top category, with a
            // large-category link, followed by its sub-categories with medium-category links.
            subs.add(obj("dispNo", str(t, "dispNo"), "dispNm", str(t, "dispNm") + " 전체",
                    "linkUrl", "/category/searchLcate.lotte?disp_no=" + str(t, "dispNo")));
            for (JsonElement sub : t.getAsJsonArray("sub")) {
                String no = str(sub.getAsJsonObject(), "dispNo");
                subs.add(obj("dispNo", no, "dispNm", str(sub.getAsJsonObject(), "dispNm"),
                        "linkUrl", "/category/searchMcate.lotte?disp_no=" + no));
            }
            cats.add(obj("dispGrpNo", str(t, "dispNo"), "dispGrpNm", str(t, "dispNm"),
                    "ctgImgUrl", s.baseUrl() + "/img/ctg/", "ctgImgNm", str(t, "dispNo"), "subCategoryList", subs));
        }
        JsonArray body = new JsonArray();
        body.add(section(1, "drawer_top_login_info", loginInfo(false)));
        body.add(section(2, "drawer_recent_goods_title_info", obj("title", "최근 본 상품")));
        body.add(section(3, "drawer_recent_goods_list", new JsonArray()));
        body.add(section(4, "drawer_wish_goods_title_info", obj("title", "찜한 상품")));
        body.add(section(5, "drawer_wish_goods_list", new JsonArray()));
        // The category section is built directly because it needs colCnt 2.
        body.add(obj("meta", meta(6, "drawer_category_info", "2", "ARRAY"), "data", cats));
        body.add(section(7, "drawer_spc_store_title_info", obj("title", "전문관")));
        body.add(section(8, "drawer_spc_store", d.get("spcStores")));
        body.add(section(9, "drawer_mkt_banner", d.get("mktBanner")));
        body.add(section(10, "drawer_bottom_banner", d.get("bottomBanner")));
        body.add(section(11, "drawer_bottom_setting", obj("space", "")));
        return ok(body);
    }

    private JsonObject loginInfo(boolean real) {
        // real = false forces the guest texts even for a logged-in member; for a member, pushCnt
        // is the number of broadcast alarms.
        if (!real || !loggedIn) {
            return obj("loginYn", "N", "staffYn", "N", "mbrNm", "로그인해 주세요", "mbrGradeNm", "", "pushCnt", "0", "pushYn", "N");
        }
        return obj("loginYn", "Y", "staffYn", "N", "mbrNm", str(member, "mbrNm"), "mbrGradeCd", str(member, "gradeCd"),
                "mbrGradeNm", str(member, "gradeNm"), "mbrSpGradeYn", "N", "pushCnt", String.valueOf(alarms.size()), "pushYn", "Y");
    }

    private JsonArray drawerGoods(Iterable<String> goodsNos) {
        JsonArray list = new JsonArray();
        for (String no : goodsNos) {
            JsonObject g = c.get(no);
            // Goods numbers unknown to the catalogue are skipped, so the list can be shorter than
            // its input.
            if (g != null) {
                list.add(obj("goodsNo", no, "goodsNm", str(g, "goodsNm"), "goodsImgUrl", c.imageUrl(g),
                        "benefitPrc", Catalogue.price(Catalogue.num(g, "price")), "prcSwungDash", "N",
                        "isSoldout", Catalogue.flag(g, "soldout") ? "Y" : "N", "recommYn", "N",
                        "goodsUrl", Catalogue.detailPath(no)));
            }
        }
        return list;
    }

    private synchronized JsonObject drawerPsn() {
        JsonArray body = new JsonArray();
        body.add(section(1, "drawer_top_login_info", loginInfo(true)));
        body.add(section(2, "drawer_recent_goods_list", drawerGoods(recent)));
        // Recent goods show for anyone, and wished goods only when logged in.
        body.add(section(3, "drawer_wish_goods_list", drawerGoods(loggedIn ? wish : new ArrayList<>())));
        return ok(body);
    }

    /** Called by the goods detail API: newest first, ten at most. */
    synchronized void viewed(String goodsNo) {
        // Removing first and then adding at the front moves a goods viewed again to the top with
        // no duplicate: [A, B, C] plus a view of B gives [B, A, C]. The loop then trims the deque
        // to ten.
        recent.remove(goodsNo);
        recent.addFirst(goodsNo);
        while (recent.size() > 10) {
            recent.removeLast();
        }
    }

    // ---- wish list, encore, broadcast alarms, coupons ----

    private synchronized JsonObject wishToggle(ShopServer.Req r) {
        String no = r.param("goods_no");
        if (!loggedIn) {
            return ok(obj("result_cd", "90", "toast_msg", "로그인이 필요합니다."));
        }
        if (c.get(no) == null) {
            return ok(obj("result_cd", "99", "toast_msg", "판매하지 않는 상품입니다."));
        }
        // A failed add means the goods was already wished, so it is removed: 00 means added, 10
        // means removed, 90 means guest, 99 means an unknown goods.
        boolean added = wish.add(no);
        if (!added) {
            wish.remove(no);
        }
        return ok(obj("result_cd", added ? "00" : "10", "toast_msg", added ? "찜한 상품에 담았습니다." : "찜한 상품에서 삭제했습니다.",
                "button_title", "찜 목록", "link", "/mypage/searchWishListList.lotte"));
    }

    private synchronized JsonObject encoreToggle(ShopServer.Req r) {
        String no = r.param("goods_no");
        if (!loggedIn) {
            return ok(obj("result_cd", "90", "result_msg", "로그인이 필요합니다."));
        }
        if (c.get(no) == null) {
            return ok(obj("result_cd", "99", "result_msg", "판매하지 않는 상품입니다."));
        }
        // The same toggle as the wish list, with the result in toast_msg and an empty result_msg.
        boolean added = encore.add(no);
        if (!added) {
            encore.remove(no);
        }
        return ok(obj("result_cd", added ? "00" : "10", "result_msg", "", "button_title", "",
                "toast_msg", added ? "앵콜 알림을 신청했습니다." : "앵콜 알림을 취소했습니다."));
    }

    private synchronized JsonObject wishList() {
        JsonArray alarmList = new JsonArray();
        // Alarms are listed in registration order, which the LinkedHashMap keeps.
        for (JsonObject a : alarms.values()) {
            alarmList.add(obj("resultCd", "00", "bdctNtcSgtSeq", str(a, "bdctNtcSgtSeq"), "classNm", str(a, "classNm")));
        }
        // Guests get empty lists, although the sets themselves are kept.
        return ok(obj("wish_goods", GSON.toJsonTree(loggedIn ? wish : new ArrayList<>()),
                "searchBdAlarmList", loggedIn ? alarmList : new JsonArray(),
                "wish_crdFundgoods", GSON.toJsonTree(loggedIn ? encore : new ArrayList<>())));
    }

    /**
     * A linear search for the first alarm of the class; alarmPopup refuses a second alarm for the
     * same class, so there is at most one.
     */
    private JsonObject alarmFor(String classNm) {
        for (JsonObject a : alarms.values()) {
            if (str(a, "classNm").equals(classNm)) {
                return a;
            }
        }
        return null;
    }

    /**
     * The alarm popup page: registers the alarm for the program (classNm) and hands the result to
     * the app through lotteunityapp://callBdAlarmPopup (BdAlarmPopupActivity).
     */
    private synchronized Object alarmPopup(ShopServer.Req r) {
        String classNm = r.param("classNm");
        String icon, message, seq = "";
        // Result codes: 90 for a guest, 20 when the class already has an alarm (its seq is
        // returned), and 00 for a new alarm with the next seq.
        if (!loggedIn) {
            icon = "90";
            message = "로그인이 필요합니다.";
        } else if (alarmFor(classNm) != null) {
            icon = "20";
            message = "이미 방송알림을 신청했습니다.";
            seq = str(alarmFor(classNm), "bdctNtcSgtSeq");
        } else {
            seq = String.valueOf(++alarmSeq);
            alarms.put(seq, obj("bdctNtcSgtSeq", seq, "classNm", classNm, "goodsNo", r.param("goods_no")));
            icon = "00";
            message = "방송알림을 신청했습니다.";
        }
        // Message, button text, link and class name are URL-encoded with %20 for spaces, so the
        // app reads them back as query parameters.
        String callback = "lotteunityapp://callBdAlarmPopup?icon=" + icon + "&message=" + enc(message)
                + "&btnTxt=" + enc("알림 목록") + "&linkUrl=" + enc("/app/getAppPushList.lotte")
                + "&bdctNtcSgtSeq=" + seq + "&classNm=" + enc(classNm);
        // The script follows the link at once, so the app receives the callback without a tap.
        return html("방송알림", "<p>" + esc(message) + "</p><a id=\"done\" href=\"" + esc(callback) + "\">확인</a>"
                + "<script>location.href=document.getElementById('done').href;</script>");
    }

    private synchronized JsonObject alarmDelete(ShopServer.Req r) {
        if (!loggedIn) {
            return obj("resultCd", "90", "resultMsg", "로그인이 필요합니다.");
        }
        // The alarm is found by the seq parameter; an unknown seq answers 99, and success answers
        // code "s".
        JsonObject a = alarms.remove(r.param("bdct_ntc_sgt_seq"));
        if (a == null) {
            return obj("resultCd", "99", "resultMsg", "신청한 방송알림이 없습니다.");
        }
        return obj("resultCd", "s", "resultMsg", "", "toastMsg", "방송알림을 해제했습니다.",
                "bdctNtcSgtSeq", str(a, "bdctNtcSgtSeq"), "classNm", str(a, "classNm"));
    }

    private JsonObject coupon(String key, String value) {
        // Returns the first coupon whose given field equals the value, or null.
        for (JsonElement e : s.shop.getAsJsonArray("coupons")) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "" when issued now, else why not. */
    private String issue(JsonObject cpn) {
        if (cpn == null) {
            return "존재하지 않는 쿠폰입니다.";
        }
        // add returns false when the coupon was issued before.
        if (!coupons.add(str(cpn, "cpnNo"))) {
            return "이미 발급받은 쿠폰입니다.";
        }
        return "";
    }

    private synchronized JsonObject bannerCoupon(ShopServer.Req r) {
        if (!loggedIn) {
            return head("9001", "not logged in", null);
        }
        JsonObject cpn = coupon("cpnNo", r.param("cpn_issu_no"));
        String why = issue(cpn);
        // The ok() head with no body, with ret_msg then added next to it.
        JsonObject answer = ok(null);
        answer.addProperty("ret_msg", why.isEmpty() ? str(cpn, "cpnNm") + " 쿠폰이 발급되었습니다." : why);
        return answer;
    }

    private synchronized JsonObject goodsCoupon(ShopServer.Req r) {
        if (!loggedIn) {
            return obj("resultMsg", "로그인이 필요합니다.");
        }
        // The coupon is looked up by goods number, so the first coupon listed for that goods is
        // issued.
        String why = issue(coupon("goodsNo", r.param("goods_no")));
        return obj("resultMsg", why.isEmpty() ? "쿠폰이 발급되었습니다." : why);
    }

    /** f_etc_mbsh_bean: the page's texts and links, with the member's grade and points when logged in. */
    private synchronized JsonObject membership(JsonObject texts) {
        // Guests get the texts unchanged; a member gets a copy with grade, points and cpnCnt, the
        // number of coupons issued so far.
        if (!loggedIn) {
            return texts;
        }
        JsonObject m = texts.deepCopy();
        m.addProperty("mbrNm", str(member, "mbrNm"));
        m.addProperty("mbrTxt", "님의 등급");
        m.addProperty("mbrGradeCd", str(member, "gradeCd"));
        m.addProperty("mbrGradeNm", str(member, "gradeNm"));
        m.addProperty("gradeOpenYn", "N");
        m.addProperty("lpointAmt", "조회");
        m.addProperty("saveAmt", Catalogue.price(member.get("saveAmt").getAsInt()));
        m.addProperty("cpnCnt", String.valueOf(coupons.size()));
        return m;
    }

    /** The review summary of a product (gdas_info_bean): attribute ratings and the latest reviews. */
    private JsonObject reviewSummary(ShopServer.Req r) {
        String no = r.param("goods_no");
        JsonObject reviews = s.shop.getAsJsonObject("reviews");
        // Both the catalogue and the review data must know the goods; otherwise head 1000 is
        // returned.
        if (c.get(no) == null || !reviews.has(no)) {
            return head("1000", "no reviews for goods_no " + no, null);
        }
        JsonObject g = reviews.getAsJsonObject(no);
        return ok(obj("goodsGdasAttrInfo", g.get("attrs"), "goodsGdasContsInfo", g.get("reviews"),
                "btnTxt", "구매평 전체보기", "goodsGdasUrl", "/goods/viewGoodsDetail.lotte?goods_no=" + no + "&tab=gdas",
                "gaStr", "gdas_close_" + no));
    }

    /** The membership coupon pack: issued once per member. */
    private synchronized JsonObject membershipCoupon(ShopServer.Req r) {
        if (!loggedIn) {
            return ok(obj("resultCd", "90", "resultMsg", "로그인이 필요합니다."));
        }
        // The membership pack is the coupon with the fixed number used here, so issue() allows it
        // once.
        String why = issue(coupon("cpnNo", "M300"));
        return ok(obj("resultCd", why.isEmpty() ? "00" : "10", "resultMsg", why.isEmpty() ? "등급 쿠폰이 발급되었습니다." : why));
    }

    private synchronized JsonObject lpoint(ShopServer.Req r) {
        if (!loggedIn) {
            return ok(obj("resultCd", "90", "realAmt", "-", "resultMsg", "로그인이 필요합니다."));
        }
        // Points use the catalogue's price formatting with P after them.
        return ok(obj("resultCd", "00", "realAmt", Catalogue.price(member.get("lpoint").getAsInt()) + "P", "resultMsg", ""));
    }

    // ---- upload ----

    /** multipart/form-data: every part with a file name is kept; returnUrl shows them. */
    private synchronized JsonObject upload(ShopServer.Req r) {
        // String.valueOf turns a missing header into "null", which has no boundary= and so answers
        // 9002.
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!"POST".equals(r.method) || b < 0) {
            return head("9002", "multipart/form-data expected", null);
        }
        // The delimiter is "--" plus the text after "boundary=" (9 characters), with quotes
        // removed: a header ending in "boundary=XyZ" gives "--XyZ". ISO-8859-1 maps each character
        // to one byte.
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> files = new ArrayList<>();
        int pos = indexOf(r.body, boundary, 0);
        while (pos >= 0) {
            // A part's headers end at the first blank line after its delimiter; the content runs
            // up to two bytes before the next delimiter, dropping the CRLF in front of it.
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = indexOf(r.body, boundary, pos + boundary.length);
            // The closing delimiter has no later one, so the loop ends there.
            if (headEnd < 0 || next < 0) {
                break;
            }
            String partHead = new String(r.body, pos, headEnd - pos, StandardCharsets.UTF_8);
            if (partHead.contains("filename=")) {
                // For example, headEnd 100 and next 150 keep bytes 104 to 147.
                files.add(java.util.Arrays.copyOfRange(r.body, headEnd + 4, next - 2));
            }
            pos = next;
        }
        if (files.isEmpty()) {
            return head("9003", "no file", null);
        }
        // Uploaded files stay in memory for the life of the server.
        uploads.add(files);
        // a path on the web server: the app puts the web server address in front of it
        return ok(obj("returnUrl", "/common/viewUpload.lotte?id=" + uploads.size(), "fileCnt", files.size()));
    }

    /**
     * A plain byte search; -1 when there is no match, including when what is longer than data and
     * the loop never runs.
     */
    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private synchronized Object viewUpload(ShopServer.Req r) {
        // A missing or unreadable id parses to 0 and answers 404.
        int id = Catalogue.parse(r.param("id"), 0);
        if (id < 1 || id > uploads.size()) {
            return new ShopServer.Reply(404, "text/plain", "no such upload".getBytes(StandardCharsets.UTF_8));
        }
        List<byte[]> files = uploads.get(id - 1);
        int k = Catalogue.parse(r.param("file"), 0);
        // file=k (1-based) returns that file's raw bytes, always labelled image/jpeg; otherwise a
        // page with one img per file is shown.
        if (k > 0 && k <= files.size()) {
            return new ShopServer.Reply(200, "image/jpeg", files.get(k - 1));
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= files.size(); i++) {
            sb.append("<img src=\"/common/viewUpload.lotte?id=").append(id).append("&file=").append(i).append("\">");
        }
        return html("업로드한 사진", sb.toString());
    }

    // ---- web pages ----

    /** The web server's root sends the browser on to the main page, as the shop's does. */
    private Object root(ShopServer.Req r) {
        String main = s.baseUrl() + "/main/viewMain.lotte?dpml_no=1";
        // The Location header is set on the exchange before the 302 reply is returned.
        r.exchange.getResponseHeaders().set("Location", main);
        return new ShopServer.Reply(302, "text/html; charset=UTF-8", ("<a href=\"" + main + "\">" + main + "</a>").getBytes(StandardCharsets.UTF_8));
    }

    /** Any other GET: a small page titled from shop.json "webPages" (else the path). */
    Object webPage(ShopServer.Req r) {
        JsonObject titles = s.shop.getAsJsonObject("webPages");
        // A path without a title in the data is used as the title itself.
        String title = titles.has(r.path) ? str(titles, r.path) : r.path;
        return html(title, "<p class=\"url\">" + esc(r.path + r.query()) + "</p>");
    }

    static ShopServer.Reply html(String title, String body) {
        // The title is escaped here, but body is inserted as given, so callers escape their own
        // parts.
        return ShopServer.Reply.text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String esc(String s) {
        // & is replaced first so that the entities made by the later replacements are not escaped
        // again: "<a&b>" gives "&lt;a&amp;b&gt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String enc(String s) {
        // URLEncoder writes a space as +, which is turned into %20: "a b" gives "a%20b". A literal
        // plus is already %2B, so only spaces change.
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
