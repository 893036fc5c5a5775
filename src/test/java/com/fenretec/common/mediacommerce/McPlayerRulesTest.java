/*
 * Builds an McExoVideoPlayerView on a bare Activity, inside a container that holds a TextureView
 * under IdRes.texture. It gives the view a live VodInfo whose end time is two hours, two minutes
 * and thirty seconds away, and checks the remaining-time text once the player reports it is ready.
 */
package com.fenretec.common.mediacommerce;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.TextureView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretec.common.mediacommerce.mcplayer.McExoVideoPlayerView;
import com.fenretec.common.mediacommerce.mcplayer.VodInfo;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.host.ShopTestApp;
import app.res2.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class McPlayerRulesTest {

    /** A live broadcast ending in more than two hours: the remaining time keeps minutes under an hour. */
    @Test
    public void remainingLiveTimePastTwoHours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        TextureView texture = new TextureView(activity);
        texture.setId(IdRes.texture);
        container.addView(texture);
        McExoVideoPlayerView player = new McExoVideoPlayerView(activity, container);
        // (2 * 60 + 2) * 60 + 30 is 7350 seconds, and times 1000 gives the milliseconds added to
        // now; the end time is passed to VodInfo as a string of epoch milliseconds.
        long end = System.currentTimeMillis() + ((2 * 60 + 2) * 60 + 30) * 1000L;
        player.setData(new VodInfo("BL", "http://h/live.m3u8", String.valueOf(end), "", "00", "W", "N",
                "1014", "goods", "00", 0, "", "TV"));

        player.onPlayerStateChanged(true, Player.STATE_READY);

        String remain = ((TextView) player.findViewById(IdRes.videoTimetxt)).getText().toString();
        // Only the first five characters are compared: 7350 s is 2 h 2 min 30 s, so the text
        // starts with "02:02", and seconds ticking by during the run do not matter.
        assertEquals("02:02", remain.substring(0, 5));
    }
}
