package app.banner.testdata;

import com.fenretec.common.main.bean.ItemBaseBean;

import java.util.List;

/**
 * Unit test mode (StoreConfig.isUnitTestMode): hands the home list the units of the banner test
 * data in place of the server's answer.
 */
public class TestDataProvider {

    public static List<ItemBaseBean> getUnitList(String key) {
        return BannerTestData.getTestData();
    }
}
