/*
 * Stand-in for the shop's goods database (part of ShopServer): the goods, categories and broadcast
 * schedule of stubs/server/data, which the stand-in's API answers are worked out from.
 */
package shop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shop.server.ShopServer.obj;
import static shop.server.ShopServer.str;

/**
 * The goods catalogue (goods.json), the category tree and the broadcast schedule: look-ups,
 * keyword search, filters, sorting, and the product_info_bean JSON every list unit shows.
 */
final class Catalogue {

    /** lst_sort_cd of the search / category option bar. */
    static final String[][] SORTS = {{"1", "추천순"}, {"2", "판매많은순"}, {"3", "낮은가격순"},
            {"4", "높은가격순"}, {"5", "신상품순"}, {"6", "상품평많은순"}};
    static final int PAGE_SIZE = 6;
    /** dpml_no of the result tabs: goods shown on TV (with a VOD), and the others. */
    static final String TAB_TV = "2", TAB_STORE = "3";

    final String base;
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final JsonArray categories;
    private final JsonObject broadcasts;

    Catalogue(String base, JsonArray goodsList, JsonArray categories, JsonObject broadcasts) {
        this.base = base;
        for (JsonElement e : goodsList) {
            goods.put(str(e.getAsJsonObject(), "goodsNo"), e.getAsJsonObject());
        }
        this.categories = categories;
        this.broadcasts = broadcasts;
    }

    JsonObject get(String goodsNo) {
        return goods.get(goodsNo);
    }

    static int num(JsonObject g, String key) {
        return g.has(key) ? g.get(key).getAsInt() : 0;
    }

    static boolean flag(JsonObject g, String key) {
        return g.has(key) && g.get(key).getAsBoolean();
    }

    static String price(int won) {
        return String.format(Locale.US, "%,d", won);
    }

    static String percent(JsonObject g) {
        int normal = num(g, "normalPrice"), sale = num(g, "price");
        return normal > sale ? (100 * (normal - sale) / normal) + "%" : "";
    }

    String imageUrl(JsonObject g) {
        return base + "/img/goods/" + str(g, "goodsNo") + ".png";
    }

    static String detailPath(String goodsNo) {
        return "/goods/viewGoodsDetail.lotte?goods_no=" + goodsNo;
    }

    // ---- categories ----

    /** The category (top level or sub) with this dispNo, or null. */
    JsonObject category(String dispNo) {
        for (JsonElement top : categories) {
            JsonObject t = top.getAsJsonObject();
            if (str(t, "dispNo").equals(dispNo)) {
                return t;
            }
            for (JsonElement sub : t.getAsJsonArray("sub")) {
                if (str(sub.getAsJsonObject(), "dispNo").equals(dispNo)) {
                    return sub.getAsJsonObject();
                }
            }
        }
        return null;
    }

    JsonObject categoryNamed(String dispNm) {
        for (JsonElement top : categories) {
            if (str(top.getAsJsonObject(), "dispNm").equals(dispNm)) {
                return top.getAsJsonObject();
            }
            for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("sub")) {
                if (str(sub.getAsJsonObject(), "dispNm").equals(dispNm)) {
                    return sub.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The top-level category holding a sub category (or itself). */
    JsonObject topOf(String dispNo) {
        for (JsonElement top : categories) {
            JsonObject t = top.getAsJsonObject();
            if (str(t, "dispNo").equals(dispNo) || hasSub(t.getAsJsonArray("sub"), dispNo)) {
                return t;
            }
        }
        return null;
    }

    private static boolean hasSub(JsonArray subs, String dispNo) {
        for (JsonElement s : subs) {
            if (str(s.getAsJsonObject(), "dispNo").equals(dispNo)) {
                return true;
            }
        }
        return false;
    }

    private String haystack(JsonObject g) {
        StringBuilder sb = new StringBuilder(str(g, "goodsNm")).append(' ').append(str(g, "brandNm"));
        for (JsonElement k : g.getAsJsonArray("keywords")) {
            sb.append(' ').append(k.getAsString());
        }
        JsonObject sub = category(str(g, "dispNo"));
        JsonObject top = topOf(str(g, "dispNo"));
        sb.append(' ').append(str(sub, "dispNm")).append(' ').append(str(top, "dispNm"));
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Every word of the keyword appears in the goods name, brand, keywords or category names. */
    boolean matches(JsonObject g, String keyword) {
        String hay = haystack(g);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && !hay.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Goods for a search or category list. Keys (all optional): headerQuery, requery (words joined
     * by ","), disp_no (a category and its sub categories), brand_no ("," or "|"), min_price, max_price,
     * dlv_free_yn=Y, vod=Y, lst_sort_cd (SORTS).
     */
    List<JsonObject> query(Map<String, String> q) {
        List<JsonObject> out = new ArrayList<>();
        String keyword = q.getOrDefault("headerQuery", "") + " " + q.getOrDefault("requery", "").replace(',', ' ');
        String dispNo = q.getOrDefault("disp_no", "");
        String brands = "," + q.getOrDefault("brand_no", "").replace('|', ',') + ",";
        int min = parse(q.get("min_price"), 0), max = parse(q.get("max_price"), Integer.MAX_VALUE);
        for (JsonObject g : goods.values()) {
            int prc = num(g, "price");
            JsonObject top = topOf(str(g, "dispNo"));
            if (!matches(g, keyword)
                    || (!dispNo.isEmpty() && !dispNo.equals(str(g, "dispNo")) && !dispNo.equals(str(top, "dispNo")))
                    || (brands.length() > 2 && !brands.contains("," + str(g, "brandNo") + ","))
                    || prc < min || prc > max
                    || ("Y".equals(q.get("dlv_free_yn")) && !flag(g, "dlvFree"))
                    || ("Y".equals(q.get("vod")) && !g.has("vod"))
                    || (TAB_TV.equals(q.get("dpml_no")) && !g.has("vod"))
                    || (TAB_STORE.equals(q.get("dpml_no")) && g.has("vod"))) {
                continue;
            }
            out.add(g);
        }
        out.sort(sorter(q.getOrDefault("lst_sort_cd", "1")));
        return out;
    }

    static Comparator<JsonObject> sorter(String sort) {
        switch (sort) {
            case "2":
                return Comparator.comparingInt((JsonObject g) -> num(g, "saleCnt")).reversed();
            case "3":
                return Comparator.comparingInt(g -> num(g, "price"));
            case "4":
                return Comparator.comparingInt((JsonObject g) -> num(g, "price")).reversed();
            case "5":
                return Comparator.comparing((JsonObject g) -> str(g, "regDt")).reversed();
            case "6":
                return Comparator.comparingInt((JsonObject g) -> num(g, "gdasCnt")).reversed();
            default:
                // recommended: sales weighted by the review score, sold-out goods last
                return Comparator.comparingDouble((JsonObject g) -> (flag(g, "soldout") ? 0 : 1)
                        * num(g, "saleCnt") * g.get("gdasStar").getAsDouble()).reversed();
        }
    }

    static int parse(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // ---- the product bean ----

    /** product_info_bean (and the bean of every product unit built on it). */
    JsonObject product(JsonObject g, Collection<String> wish) {
        String no = str(g, "goodsNo");
        boolean soldout = flag(g, "soldout");
        JsonObject p = obj("goodsNo", no, "goodsNm", str(g, "goodsNm"), "brandNm", str(g, "brandNm"),
                "goodsImgUrl", imageUrl(g), "benefitPrc", price(num(g, "price")),
                "normalPrc", price(num(g, "normalPrice")), "goodsPrc", price(num(g, "price")),
                "prcSwungDash", "", "isSoldout", soldout ? "Y" : "N",
                "linkUrl", detailPath(no), "goodsUrl", detailPath(no),
                "gdasCnt", String.valueOf(num(g, "gdasCnt")), "gdasVal", String.valueOf(Math.round(g.get("gdasStar").getAsDouble() * 20)),
                "ordCnt", price(num(g, "saleCnt")), "zzimYn", wish.contains(no) ? "Y" : "N",
                "flag", onTv(no) ? "t" : "", "goodsType", "00", "ctgNo", str(g, "dispNo"),
                "gaStr", "goods_" + no);
        p.add("goodsDtlCmnAttr", obj("discountPercent", percent(g), "brandNm", str(g, "brandNm"),
                "goodsImgUrl", imageUrl(g)));
        JsonArray benefits = new JsonArray();
        if (flag(g, "dlvFree")) {
            benefits.add(obj("benefitType", "DLV", "benefitTxt", "무료배송"));
        }
        if (!percent(g).isEmpty()) {
            benefits.add(obj("benefitType", "DC", "benefitTxt", percent(g) + " 할인"));
        }
        p.add("benefitList", benefits);
        if (g.has("vod")) {
            JsonObject vod = g.getAsJsonObject("vod");
            p.addProperty("vodNm", str(vod, "title"));
            p.addProperty("vodDate", str(g, "regDt"));
            p.addProperty("vodDesc", str(g, "goodsNm"));
            p.add("playerInfo", playInfo(g));
        }
        return p;
    }

    JsonObject playInfo(JsonObject g) {
        String no = str(g, "goodsNo");
        JsonObject vod = g.getAsJsonObject("vod");
        return obj("playType", "VOD", "playUrl", base + "/vod/" + no + ".mp4", "playTime", str(vod, "playTime"),
                "url", detailPath(no), "imgUrl", imageUrl(g), "wideImgUrl", base + "/img/vod/" + no + ".png",
                "goodsNo", no, "subTitle", str(vod, "title"));
    }

    // ---- broadcast schedule ----

    /** One slot of a channel's day: the program, when it starts and ends (ms). */
    static final class Slot {
        final JsonObject program;
        final long start;
        final long end;

        Slot(JsonObject program, long start, long end) {
            this.program = program;
            this.start = start;
            this.end = end;
        }

        JsonObject firstGoods(Catalogue c) {
            return c.get(program.getAsJsonArray("goods").get(0).getAsString());
        }
    }

    /**
     * The channel's programs follow each other in slots of slotMinutes from midnight, in the order
     * of the list, over and over. offset 0 is the slot on air at "now", -1 the one before, 1 next.
     */
    Slot slot(String channel, long now, int offset) {
        JsonObject ch = broadcasts.getAsJsonObject(channel);
        long slotMs = ch.get("slotMinutes").getAsLong() * 60000L;
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long index = (now - midnight.getTimeInMillis()) / slotMs + offset;
        JsonArray programs = ch.getAsJsonArray("programs");
        JsonObject program = programs.get((int) Math.floorMod(index, (long) programs.size())).getAsJsonObject();
        long start = midnight.getTimeInMillis() + index * slotMs;
        return new Slot(program, start, start + slotMs);
    }

    /** Sold on one of the broadcast channels (the "TV" flag of the product cells). */
    boolean onTv(String goodsNo) {
        for (String channel : broadcasts.keySet()) {
            for (JsonElement p : broadcasts.getAsJsonObject(channel).getAsJsonArray("programs")) {
                for (JsonElement no : p.getAsJsonObject().getAsJsonArray("goods")) {
                    if (no.getAsString().equals(goodsNo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The slot of any channel whose program sells this goods and is on air now, or null. */
    Slot onAir(String goodsNo, long now) {
        for (String channel : broadcasts.keySet()) {
            Slot s = slot(channel, now, 0);
            for (JsonElement no : s.program.getAsJsonArray("goods")) {
                if (no.getAsString().equals(goodsNo)) {
                    return s;
                }
            }
        }
        return null;
    }

    static String hhmm(long ms) {
        return new SimpleDateFormat("HH:mm", Locale.KOREA).format(new Date(ms));
    }
}
