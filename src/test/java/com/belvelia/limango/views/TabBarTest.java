/*
 * Tests TabBar directly and provides the tap and drawn helpers that ActWebTest also uses. A
 * two-member bar laid out 200 px wide must report the tapped member's id, not its position. It
 * must draw the inactive icon in grey and the active one with blue well above red.
 */
package com.belvelia.limango.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.belvelia.limango.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabBarTest {

    public static void tap(View bar, int x) {
        // A single ACTION_DOWN at height 10 is the whole tap; no ACTION_UP follows.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    public static Bitmap drawn(View bar) {
        // ARGB_8888 keeps full colour per pixel, so getPixel returns exact values to compare.
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tapReportsTheMemberIdAndTheActiveIconIsTinted() {
        TabBar bar = new TabBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        bar.addTabMember(new TabBar.TabMember(7, "Campaigns", R.drawable.kampanyalar, R.drawable.kampanyalarselected));
        bar.addTabMember(new TabBar.TabMember(9, "Account", R.drawable.hesabim, R.drawable.hesabimselected));
        // A one-element array lets the lambda store the id, since captured locals must be
        // effectively final.
        int[] clicked = {0};
        bar.setOnTabClickListener(id -> clicked[0] = id);
        bar.layout(0, 0, 200, 50);

        // x = 150 lies in the second half of the 200 px bar, the slot of the member with id 9.
        tap(bar, 150);
        assertEquals(9, clicked[0]);

        // Icons are 24 px, drawn 5 px below the top: the inactive one grey, the active one bluish.
        Bitmap drawn = drawn(bar);
        // y = 17 falls inside the icons' 5 to 29 px band, and 50 and 150 are the centres of the
        // two slots.
        int inactive = drawn.getPixel(50, 17);
        int active = drawn.getPixel(150, 17);
        assertTrue(Color.red(inactive) == Color.green(inactive) && Color.green(inactive) == Color.blue(inactive));
        assertTrue(Color.blue(active) > Color.red(active) + 40);
    }
}
