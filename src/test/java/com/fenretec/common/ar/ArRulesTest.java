/*
 * Checks the AR helpers against worked numbers: Vec3F.toScreenPosition through a view and a
 * perspective matrix onto a laid-out surface, Segment2D.lineIntersection for crossing,
 * out-of-reach and parallel segments, category labels from category numbers, local file names
 * built from a Gson-parsed item, and URL encoding of Korean text. Matrices are plain 16-float
 * arrays in column-major order, built from identity() and changed one cell at a time.
 */
package com.fenretec.common.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.opengl.GLSurfaceView;

import com.fenretec.common.ar.ui.ArFaceCategoryNameData;
import com.fenretec.common.ar.ui.ArFaceDataInfo;
import com.fenretec.common.ar.utils.Segment2D;
import com.fenretec.common.ar.utils.StringUtils;
import com.fenretec.common.ar.utils.Vec2F;
import com.fenretec.common.ar.utils.Vec3F;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.host.ShopTestApp;

/** The rules the AR screens rest on: screen projection, segment crossing, labels, file names, URL encoding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class ArRulesTest {

    @Test
    public void pointProjectsThroughViewAndPerspectiveOntoTheSurface() {
        GLSurfaceView surface = new GLSurfaceView(RuntimeEnvironment.getApplication());
        // The surface needs a size before projecting, since the screen position is scaled by its
        // 200 by 100 bounds.
        surface.layout(0, 0, 200, 100);
        float[] view = identity();
        view[12] = 0.5f;                 // moves x by 0.5 (column-major)
        float[] perspective = identity();
        perspective[15] = 2f;            // w = 2: the divide halves x and y
        // Traced: the view matrix turns (1, 0.5, 0) into (1.5, 0.5, 0, 1) and the perspective into
        // (1.5, 0.5, 0, 2); then x = (0.75 + 1) / 2 * 200 = 175 and y = (1 - 0.25) / 2 * 100 =
        // 37.5.
        Vec2F p = new Vec3F(1f, 0.5f, 0f).toScreenPosition(view, perspective, surface);
        // NDC (0.75, 0.25): x from the left, y from the top
        assertEquals(175f, p.x(), 1e-3);
        assertEquals(37.5f, p.y(), 1e-3);
    }

    @Test
    public void segmentsMeetOnlyWithinBothEnds() {
        Segment2D diagonal = new Segment2D(new Vec2F(0, 0), new Vec2F(2, 2));
        // The two diagonals of the 2 by 2 square cross at their midpoint (1, 1).
        Vec2F cross = diagonal.lineIntersection(new Segment2D(new Vec2F(0, 2), new Vec2F(2, 0)));
        assertEquals(1f, cross.x(), 1e-6);
        assertEquals(1f, cross.y(), 1e-6);
        // The vertical line x = 3 would meet the diagonal's line at (3, 3), past its end at (2,
        // 2), so no point is returned.
        assertNull(diagonal.lineIntersection(new Segment2D(new Vec2F(3, 0), new Vec2F(3, 5))));
        // This segment has the same slope of 1 as the diagonal, so the two never meet.
        assertNull(diagonal.lineIntersection(new Segment2D(new Vec2F(0, 1), new Vec2F(2, 3))));
    }

    @Test
    public void categoryLabelsAndItemFileNamesAndKoreanUrls() throws Exception {
        ArFaceCategoryNameData sunglasses = new ArFaceCategoryNameData();
        sunglasses.mCategory_no = "RP001";
        sunglasses.setDisplayName();
        assertEquals("선글라스", sunglasses.mCategory_display);
        ArFaceCategoryNameData unknown = new ArFaceCategoryNameData();
        unknown.mCategory_no = "XX";
        unknown.setDisplayName();
        // A category number with no known label leaves the display name null rather than empty.
        assertNull(unknown.mCategory_display);

        ArFaceDataInfo item = new Gson().fromJson("{\"goods_no\":\"1017\",\"ar_no\":\"AR1017\","
                + "\"obj_file\":\"http://h/ar/1017.obj\",\"mtl_file\":\"http://h/ar/1017.mtl\","
                + "\"sub_list\":[{\"defuse_file\":\"http://h/ar/1017_d.png\",\"metal_file\":\"http://h/ar/1017_m.png\","
                + "\"roughness_file\":\"http://h/ar/1017_r.png\",\"normal_file\":\"http://h/ar/1017_n.png\"}]}", ArFaceDataInfo.class);
        // setFilePath replaces the URLs with local names: goods number, AR number, then the URL's
        // last path part; sub-list files also carry their index in the list, here 0.
        item.setFilePath();
        assertEquals("1017_AR1017_1017.obj", item.mObjFile);
        assertEquals("1017_AR1017_1017.mtl", item.mMtlFile);
        assertEquals("1017_AR1017_0_1017_d.png", item.mArrArSubDataInfo.get(0).mDefuseTxtFileName);

        // Each Korean character becomes its UTF-8 bytes in percent form and the space becomes %20,
        // while ASCII letters, digits, the slash and the dot stay as they are.
        assertEquals("ar/%EC%84%A0%EA%B8%80%EB%9D%BC%EC%8A%A4%20v2.obj", StringUtils.urlEncodeOnlyKor("ar/선글라스 v2.obj"));
    }

    /**
     * A 4 by 4 identity in a flat array: cells 0, 5, 10 and 15 are the diagonal whichever order is
     * used.
     */
    private static float[] identity() {
        float[] m = new float[16];
        m[0] = m[5] = m[10] = m[15] = 1f;
        return m;
    }
}
