package app.banner.testdata;

import app.config.UrlUtils;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.unit.bean.etc.f_etc_blank_gray_bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Building blocks of the sample banner feed (BannerTestData): feed entries, sample texts, image
 * and link URLs on the configured web server, and the gray divider between units.
 */
public class TestDataHelper {

    private static final String DIVIDER_SID = "f_etc_blank_gray";

    private static int titleCount = 0;

    /**
     * A feed entry as the menu API would send it: meta with the given uid, colCnt, sid and type
     * ("ARRAY" or "OBJECT"), sidInt set for the view factory, and an empty data list to add the
     * unit beans to.
     */
    public static ItemBaseBean makeMeta(String uid, String colCnt, String sid, String type) {
        ItemBaseBean itemBaseBean = new ItemBaseBean();
        itemBaseBean.meta = new MetaBean();
        itemBaseBean.meta.uid = uid;
        itemBaseBean.meta.unitNm = uid;
        itemBaseBean.meta.sid = sid;
        itemBaseBean.meta.sidInt = sid.hashCode();
        itemBaseBean.meta.colCnt = colCnt;
        itemBaseBean.meta.type = type;
        itemBaseBean.data = new ArrayList<>();
        return itemBaseBean;
    }

    /**
     * Sample image of the unit, served by the web server under /testdata/banner/.
     */
    public static String makeImageUrl(String sid) {
        return UrlUtils.getWebServerUrl() + "/testdata/banner/" + sid + ".jpg";
    }

    /**
     * A numbered sample text, a new number on every call.
     */
    public static String makeTitle() {
        titleCount++;
        return "테스트 문구 " + titleCount;
    }

    public static String getLinkUrl() {
        return UrlUtils.UrlPath.WEB_MAIN.getUrl();
    }

    /**
     * Appends the gray blank unit that separates two units.
     */
    public static void addDivider(List<ItemBaseBean> items) {
        ItemBaseBean divider = makeMeta(DIVIDER_SID, "1", DIVIDER_SID, MetaBean.Obj);
        divider.data.add(new f_etc_blank_gray_bean());
        items.add(divider);
    }
}
