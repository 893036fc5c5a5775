package com.fenretec.common.subnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.search.SearchActivityTest;
import com.fenretec.common.util.EventUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.UrlUtils;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, qualifiers = "w360dp-h1600dp-xhdpi")
public class SubNativeActivityTest {

    private MainActivity main;

    @Before
    public void home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RunApp.idleUntil(() -> !UrlUtils.getWebServerUrl().isEmpty(), 8000));
    }

    /** The page the app opens for this URL, once its list shows the given text. */
    private SubNativeActivity open(String url, String shows) throws Exception {
        EventUtil.openUrl(main, url);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubNativeActivity.class.getName(), intent.getComponent().getClassName());
        SubNativeActivity page = Robolectric.buildActivity(SubNativeActivity.class, intent).setup().get();
        assertTrue(shows, RunApp.idleUntil(() -> list(page).contains(shows), 8000));
        return page;
    }

    private static String list(SubNativeActivity page) {
        return SearchActivityTest.texts(page.findViewById(IdRes.sub_native_contents));
    }

    @Test
    public void searchResultShowsTheKeywordsGoods() throws Exception {
        SubNativeActivity cool = open("/search/searchMain.lotte?headerQuery=%EC%BF%A8%ED%95%8F", "쿨핏 슬림 치노 팬츠");
        String goods = list(cool);
        assertTrue(goods.contains("쿨핏 남성 쿨링 티셔츠 3종") && goods.contains("쿨핏 스포츠 스마트 워치"));
        assertFalse(goods.contains("아쿠아벨"));

        SubNativeActivity aqua = open("/search/searchMain.lotte?headerQuery=%EC%95%84%EC%BF%A0%EC%95%84%EB%B2%A8", "아쿠아벨 수분 크림 대용량");
        assertTrue(list(aqua).contains("아쿠아벨 비타민 세럼"));
        assertFalse(list(aqua).contains("쿨핏"));
    }

    @Test
    public void categoryPagesShowTheirGoods() throws Exception {
        SubNativeActivity makeup = open("/category/searchMcate.lotte?disp_no=3001", "루미에르 롱래쉬 마스카라");
        assertFalse(list(makeup).contains("아쿠아벨"));

        SubNativeActivity beauty = open("/category/searchLcate.lotte?disp_no=3000", "아쿠아벨 비타민 세럼");
        assertTrue(list(beauty).contains("루미에르 벨벳 립스틱 세트"));
        assertFalse(list(beauty).contains("쿨핏"));
    }
}
