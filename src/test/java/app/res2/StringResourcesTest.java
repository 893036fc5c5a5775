/*
 * Checks that the fixed ids in StringResources match the ids the app's built resource table gives
 * its strings, by reading two strings through those ids and by looking one of them up by name.
 */
package app.res2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenretec.common.lottewebview.CommonApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource pipeline: the fixed numbers of StringResources find their strings in the built table. */
@RunWith(RobolectricTestRunner.class)
public class StringResourcesTest {
    @Test
    public void fixedStringIdsResolveToTheirText() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof CommonApplication);
        assertEquals("확인", context.getString(StringResources.popup_ok01));
        assertEquals("다시 시도", context.getString(StringResources.error_retry));
        // getIdentifier finds the id by name at run time, so this equality ties the fixed number
        // itself to the table, not only to the text it happens to resolve to.
        assertEquals(StringResources.popup_ok01, context.getResources()
                .getIdentifier("popup_ok01", "string", context.getPackageName()));
    }
}
