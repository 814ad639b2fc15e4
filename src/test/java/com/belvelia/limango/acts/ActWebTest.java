/*
 * Checks the web screen under Robolectric with native graphics: the WebView's first URL, the URL
 * each tapped tab loads, and icon pixels before and after a tab is selected. Taps and drawing use
 * TabBarTest's helpers, and the bar is treated as four equal slots.
 */
package com.belvelia.limango.acts;

import static com.belvelia.limango.views.TabBarTest.drawn;
import static com.belvelia.limango.views.TabBarTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.belvelia.limango.R;
import com.belvelia.limango.views.BottomTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActWebTest {

    /**
     * Fields initialise per test instance, so each test gets a freshly set-up activity.
     */
    private final ActWeb act = Robolectric.buildActivity(ActWeb.class).setup().get();
    private final WebView webView = act.findViewById(R.id.webView);
    private final BottomTabBar tabBar = act.findViewById(R.id.tabBar);

    @Test
    public void opensOnTheCampaignsPage() {
        assertEquals("https://m.shop.example/home/index.php", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void eachTabLoadsItsPage() {
        // With four slots, slot + slot / 2 is the centre of the second tab and 3 * slot + slot / 2
        // that of the fourth; for a 400 px bar that gives 150 and 350.
        int slot = tabBar.getWidth() / 4;
        tap(tabBar, slot + slot / 2);
        assertEquals("https://m.shop.example/home/account/edit_personals/index.php", shadowOf(webView).getLastLoadedUrl());
        tap(tabBar, 3 * slot + slot / 2);
        assertEquals("https://m.shop.example/home/help", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void activeTabIsDrawnWithItsSelectedIcon() {
        int slot = tabBar.getWidth() / 4;
        // Icons are 24 px, drawn 8 px below the top and centred in their slot.
        Bitmap bar = drawn(tabBar);
        // y = 20 lies within the 8 to 32 px icon band; after the tap, the expected colours of both
        // the first and the second slot change.
        assertEquals(0xffffe040, bar.getPixel(slot / 2, 20));
        assertEquals(0xff3070e0, bar.getPixel(slot + slot / 2, 20));
        tap(tabBar, slot + slot / 2);
        bar = drawn(tabBar);
        assertEquals(0xffe06020, bar.getPixel(slot / 2, 20));
        assertEquals(0xff60e0ff, bar.getPixel(slot + slot / 2, 20));
    }
}
