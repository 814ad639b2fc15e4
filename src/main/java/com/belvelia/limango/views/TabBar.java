/*
 * Draws a row of equally wide tabs over a black background with a darkening top band, filling each
 * icon's silhouette with a gradient and writing its label beneath it. The gradient colors depend
 * on whether a tab is the active one. TabMember carries a tab's id, label and icon resources.
 * OnTabClickListener receives the id of a touched tab. A touch selects the tab under its x
 * coordinate, notifies the listener and triggers a redraw. Tabs must be added before the first
 * draw or touch, because both divide by the tab count.
 */
package com.belvelia.limango.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class TabBar extends ImageView {

    private int currentActiveTab;

    private OnTabClickListener onTabClickListener;

    private ArrayList<TabMember> tabMembers = new ArrayList<TabMember>();
    private Paint paint = new Paint();
    private Paint paintText;

    /**
     * The id is what the click listener receives. This view reads only iconResourceId, while
     * BottomTabBar uses both icon ids.
     */
    public static class TabMember {
        protected int id;
        protected String text;
        protected int iconResourceId;
        protected int iconSelectedResourceId;

        public TabMember(int id, String text, int iconResourceId, int iconSelectedResourceId) {
            this.id = id;
            this.text = text;
            this.iconResourceId = iconResourceId;
            this.iconSelectedResourceId = iconSelectedResourceId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getIconResourceId() {
            return iconResourceId;
        }

        public void setIconResourceId(int iconResourceId) {
            this.iconResourceId = iconResourceId;
        }

        public int getIconSelectedResourceId() {
            return iconSelectedResourceId;
        }

        public void setIconSelectedResourceId(int iconSelectedResourceId) {
            this.iconSelectedResourceId = iconSelectedResourceId;
        }
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);

        paintText = new Paint();
        paintText.setTextAlign(Paint.Align.CENTER);
        // The size is in raw pixels, not scaled by display density.
        paintText.setTextSize(10);
        paintText.setColor(Color.WHITE);
        paintText.setFakeBoldText(true);

        currentActiveTab = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The black fill drawn below paints over whatever the ImageView drew here.
        super.onDraw(canvas);

        Rect drawingRect = new Rect();
        this.getDrawingRect(drawingRect);

        // Integer division, so any leftover pixels at the right edge belong to no tab.
        int singleTabWidth = drawingRect.right / tabMembers.size();

        canvas.drawColor(Color.BLACK);

        paint.setColor(0xff434343);
        canvas.drawLine(drawingRect.left, drawingRect.top + 1,
                drawingRect.right, drawingRect.top + 1, paint);
        // 24 one-pixel rows step the gray level from 46 down to 23.
        int bright = 46;
        for (int i = 0; i < 24; i++) {
            paint.setARGB(255, bright, bright, bright);
            canvas.drawRect(drawingRect.left, drawingRect.top + i + 1
                    , drawingRect.right, drawingRect.top + i + 2, paint);
            bright--;
        }

        for (int i = 0; i < tabMembers.size(); i++) {
            TabMember tabMember = tabMembers.get(i);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), tabMember.getIconResourceId());
            // Tinting builds a new ARGB bitmap the size of the icon, fills it with a diagonal
            // gradient, then clears pixels, leaving the icon's shape in gradient colors.
            Bitmap bitmapTinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Canvas c = new Canvas();
            c.setBitmap(bitmapTinted);
            if (currentActiveTab == i) {
                // The gradient runs diagonally from the top-left to the bottom-right corner. CLAMP
                // holds the end colors beyond that span.
                p.setShader(new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), 0xffffffff, 0xff54c7e1, Shader.TileMode.CLAMP));
            } else {
                p.setShader(new LinearGradient(0, 0, bitmap.getWidth(), bitmap.getHeight(), 0xffa2a2a2, 0xff5f5f5f, Shader.TileMode.CLAMP));
            }
            c.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), p);
            // keep the gradient only where the icon is not fully transparent
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    if ((bitmap.getPixel(x, y) & 0xff000000) == 0) {
                        bitmapTinted.setPixel(x, y, Color.TRANSPARENT);
                    }
                }
            }

            // Centers the icon in its tab: with 120 px tabs, a 40 px icon and i = 1, left is 120 +
            // 40 = 160.
            int left = singleTabWidth * i + ((singleTabWidth - bitmap.getWidth()) >> 1);
            if (currentActiveTab == i) {

                // The highlight is white at alpha 37 of 255, inset 3 px on each side and rounded
                // by 5 px.
                paint.setARGB(37, 255, 255, 255);
                canvas.drawRoundRect(new RectF(
                        drawingRect.left + singleTabWidth * i + 3,
                        drawingRect.top + 3,
                        drawingRect.left + (i + 1) * singleTabWidth - 3,
                        drawingRect.bottom - 2)
                        , 5, 5, paint);

                canvas.drawBitmap(bitmapTinted, left, drawingRect.top + 5, null);
                // The label stays white whether or not its tab is active; only the icon gradient
                // and the highlight change.
                canvas.drawText(tabMember.getText(), singleTabWidth * i + singleTabWidth / 2
                        , drawingRect.bottom - 2, paintText);
            } else {
                canvas.drawBitmap(bitmapTinted, left, drawingRect.top + 5, null);
                canvas.drawText(tabMember.getText(), singleTabWidth * i + singleTabWidth / 2
                        , drawingRect.bottom - 2, paintText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect drawingRect = new Rect();
        this.getDrawingRect(drawingRect);
        // index of the tab under the touch point
        float delta = ((float) drawingRect.right) / tabMembers.size();
        // Subtracting the fractional part floors the quotient: with 400 px and 4 tabs, delta is
        // 100, and x = 250 gives tab 2.
        float dec = (event.getX() / delta) % 1;
        int pressedTab = (int) ((event.getX() / delta) - dec);
        // The stored index takes effect on the redraw that invalidate requests.
        currentActiveTab = pressedTab;

        if(onTabClickListener != null) {
            onTabClickListener.onTabClick(tabMembers.get(pressedTab).getId());
        }
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Tabs appear from left to right in the order they are added.
     */
    public void addTabMember(TabMember tabMember) {
        tabMembers.add(tabMember);
    }

    /**
     * Implementations receive the TabMember id of the touched tab.
     */
    public static interface OnTabClickListener {
        public void onTabClick(int id);
    }

    public void setOnTabClickListener(TabBar.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}
