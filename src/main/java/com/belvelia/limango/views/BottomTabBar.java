/*
 * Draws a row of equally wide tabs, each with an icon and a centered label, over a black
 * background with a band that darkens toward the top. Tabs are appended through addTabMember and
 * reuse TabBar's TabMember and OnTabClickListener types. A touch turns its x coordinate into a tab
 * index, stores it as the active tab, passes that member's id to the listener and calls
 * invalidate, so onDraw repaints the highlight and the selected icon. At least one tab must be
 * added before the view is drawn or touched, because both methods divide by the tab count.
 */
package com.belvelia.limango.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belvelia.limango.R;

import java.util.ArrayList;

public class BottomTabBar extends ImageView {

    /**
     * Position in tabMembers, not a TabMember id; it starts at the first tab.
     */
    private int currentActiveTab;

    private TabBar.OnTabClickListener onTabClickListener;

    private ArrayList<TabBar.TabMember> tabMembers = new ArrayList<TabBar.TabMember>();
    private Paint paint = new Paint();
    private Paint paintText;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);

        // The 11 is in density-independent units, so at density 2 the label is 22 px high.
        float factor = getContext().getResources().getDisplayMetrics().density;
        paintText = new Paint();
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(11*factor);
        paintText.setColor(Color.WHITE);
        paintText.setAntiAlias(true);
        paintText.setFakeBoldText(true);

        currentActiveTab = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect drawingRect = new Rect();
        this.getDrawingRect(drawingRect);

        // Integer division leaves any remainder unused at the right edge, so 481 px across 4 tabs
        // gives 120 px each.
        int singleTabWidth = drawingRect.right / tabMembers.size();

        canvas.drawColor(Color.BLACK);

        paint.setColor(0xff434343);
        canvas.drawLine(drawingRect.left, drawingRect.top + 1,
                drawingRect.right, drawingRect.top + 1, paint);
        // Draws 24 one-pixel rows with gray levels from 46 down to 23; the first row covers the
        // line drawn just above it.
        int bright = 46;
        for (int i = 0; i < 24; i++) {
            paint.setARGB(255, bright, bright, bright);
            canvas.drawRect(drawingRect.left, drawingRect.top + i + 1
                    , drawingRect.right, drawingRect.top + i + 2, paint);
            bright--;
        }

        for (int i = 0; i < tabMembers.size(); i++) {
            TabBar.TabMember tabMember = tabMembers.get(i);
            // Both icons are decoded again on every draw.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), tabMember.getIconResourceId());
            Bitmap bitmapSelected = BitmapFactory.decodeResource(getResources(), tabMember.getIconSelectedResourceId());
            // The unselected icon's width is used to center both icons, so with a 120 px tab, a 48
            // px icon and i = 2, left is 240 + 36 = 276.
            int left = singleTabWidth * i + ((singleTabWidth - bitmap.getWidth()) >> 1);
            if (currentActiveTab == i) {

                // Translucent white rounded box, inset 2 px on each side, marks the active tab.
                paint.setARGB(37, 255, 255, 255);
                canvas.drawRoundRect(new RectF(
                        drawingRect.left + singleTabWidth * i + 2,
                        drawingRect.top + 3,
                        drawingRect.left + (i + 1) * singleTabWidth - 2,
                        drawingRect.bottom - 2)
                        , 5, 5, paint);

                // paintText is shared by all tabs, so each branch sets its color before drawing.
                paintText.setColor(getResources().getColor(R.color.link_selected));

                canvas.drawBitmap(bitmapSelected, left, drawingRect.top + 8, null);
                // The x value is the tab's center, because the paint uses center alignment.
                canvas.drawText(tabMember.getText(), singleTabWidth * i + singleTabWidth / 2
                        , drawingRect.bottom - 5, paintText);
            } else {
                paintText.setColor(Color.WHITE);
                canvas.drawBitmap(bitmap, left, drawingRect.top + 8, null);
                canvas.drawText(tabMember.getText(), singleTabWidth * i + singleTabWidth / 2
                        , drawingRect.bottom - 5, paintText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect drawingRect = new Rect();
        this.getDrawingRect(drawingRect);
        // index of the tab under the touch point
        float delta = ((float) drawingRect.right) / tabMembers.size();
        // dec is the fractional part, so subtracting it truncates; at 480 px with 4 tabs, delta is
        // 120 and x = 300 gives 2.5, which becomes tab 2.
        float dec = (event.getX() / delta) % 1;
        int pressedTab = (int) ((event.getX() / delta) - dec);
        currentActiveTab = pressedTab;

        if(onTabClickListener != null) {
            // The listener receives the member's id, not its index.
            onTabClickListener.onTabClick(tabMembers.get(pressedTab).getId());
        }

        Log.i("ShopApp", "pressedTab=" + pressedTab);
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * The order of calls sets the tabs' order from left to right.
     */
    public void addTabMember(TabBar.TabMember tabMember) {
        tabMembers.add(tabMember);
    }

    public static interface OnTabClickListener {
        public void onTabClick(int id);
    }

    public void setOnTabClickListener(TabBar.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}
