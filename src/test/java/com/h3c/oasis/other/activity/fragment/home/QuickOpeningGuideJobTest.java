package com.h3c.oasis.other.activity.fragment.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.VideoView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quick-opening guide video (QuickOpeningGuideFragment). Before playing, the screen checks
 * the network (an active network and a ping of a fixed outside host); without a network it does
 * not start the video, stops the spinner and says so; with one it plays the video from the
 * platform's fixed address.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickOpeningGuideJobTest {

    /** The reachability check pings this machine (the setting); the video comes from the platform. */
    @Test
    public void withNetworkTheVideoPlaysFromThePlatform() throws Exception {
        System.setProperty("network.check.host", "127.0.0.1");
        CloudServer cloud = CloudStandIn.startOfficial();
        try {
            OtherStacksActivity a = AppDriver.openInStacks(QuickOpeningGuideFragment.class, null).get();
            VideoView video = (VideoView) AppDriver.find(a, "id:video_view");
            AppDriver.waitUntil(video::isPlaying, 10000);
            // a real MP4 (ftyp box first) of H.264 video, a second long (the movie header's
            // duration over its time scale)
            byte[] mp4;
            try (InputStream in = new URL(shadowOf(video).getVideoURIString()).openStream()) {
                mp4 = in.readAllBytes();
            }
            String boxes = new String(mp4, StandardCharsets.ISO_8859_1);
            assertEquals("ftyp", boxes.substring(4, 8));
            assertTrue(boxes.contains("avc1"));
            int mvhd = boxes.indexOf("mvhd");
            ByteBuffer bytes = ByteBuffer.wrap(mp4);
            assertEquals(1.0, (double) bytes.getInt(mvhd + 20) / bytes.getInt(mvhd + 16), 0.1);
        } finally {
            cloud.stop();
            System.clearProperty("network.check.host");
        }
    }

    @Test
    public void withoutNetworkTheVideoDoesNotStart() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OtherStacksActivity a = AppDriver.openInStacks(QuickOpeningGuideFragment.class, null).get();
        String expected = a.getString(R.string.oasis_network_error);
        AppDriver.waitUntil(() -> expected.equals(ToastText.latest()), 10000);
        assertEquals(View.GONE, AppDriver.find(a, "id:progress_bar").getVisibility());
        assertFalse(((VideoView) AppDriver.find(a, "id:video_view")).isPlaying());
    }
}
