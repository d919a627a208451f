/*
 * Swipe-to-reveal row: a FrameLayout holding a menu strip underneath a content strip that slides
 * left to uncover fixed-width menu buttons. onInterceptTouchEvent records where a press started
 * and, once the finger has moved far enough sideways, takes the gesture and locks the enclosing
 * SwipeParent. onTouchEvent then drags the content within its limits and on release snaps it open
 * or closed through open() and close(). The SwipeParent, found by walking up the ancestors after
 * layout, also tracks the active row so that opening one row closes the previous one. Menu buttons
 * are built by addMenuItem from a MenuItem2 record and its MenuItemView.
 */
package com.drasavan.islamvakti.infrastructure.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;

import java.util.ArrayList;

public class SwipeView extends FrameLayout {

    // controls
    private AttributeSet attrs;
    private LayoutInflater inflater;
    private SwipeView.LayoutContainer contentContainer;
    private SwipeView.LayoutContainer menuContainer;
    private View contentView;
    private SwipeView.MenuListener menuListener;

    // swipe
    private SwipeParent swipeParent;
    private ArrayList<MenuItem2> menuItems;
    /**
     * True from the moment a sideways move passes swipeThreshold until the finger lifts or the
     * gesture is cancelled; only while it is set does onTouchEvent move the content.
     */
    private boolean dragging;
    /**
     * Set as soon as open() or close() is called, before any animation finishes; it selects which
     * release rule onTouchEvent applies.
     */
    private boolean menuOpen;
    /**
     * X of the previous touch event in this view's coordinates; onTouchEvent moves the content by
     * the difference and then updates it.
     */
    private float lastTouchX;
    /**
     * Pixel width of one menu button, converted from itemWidthDp in init().
     */
    private float itemWidth;

    private int menuItemTextSize;
    private final int menuIconSize = 20;
    private final int unitType = TypedValue.COMPLEX_UNIT_DIP;
    private final int itemWidthDp = 70;
    /**
     * Compared directly against raw event X differences, so it is in pixels, not dp.
     */
    private final int swipeThreshold = 50;
    private int layoutResId;

    public SwipeView(Context context) {
        super(context);
        menuItemTextSize = 10;
        itemWidth = 0;
        lastTouchX = 0;
        layoutResId = 0;
        dragging = false;
        menuOpen = false;
        init();
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuItemTextSize = 10;
        itemWidth = 0;
        lastTouchX = 0;
        layoutResId = 0;
        dragging = false;
        menuOpen = false;
        this.attrs = attrs;
        init();
    }

    private void init() {

        // Example: at a display density of 2, 70dp gives an itemWidth of 140 pixels.
        itemWidth = TypedValue.applyDimension(unitType, this.itemWidthDp, getContext().getResources().getDisplayMetrics());
        this.menuItems = new ArrayList<MenuItem2>();
        this.inflater = LayoutInflater.from(getContext());

        if (attrs != null) {
            // Only the first attribute of the SwipeView styleable is read, as the layout resource
            // to inflate as content; 0 means there is no content layout.
            TypedArray appearance = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeView);
            layoutResId = appearance.getResourceId(0, 0);
            appearance.recycle();
        }

        if (layoutResId != 0) {
            // Inflating with this as parent but without attaching gives the root layout params
            // from this view, which the container sizing below reads.
            this.contentView = inflater.inflate(layoutResId, this, false);
        }

        // Init the container that stores the menu items on the content view's right side.
        menuContainer = new LayoutContainer(getContext());
        menuContainer.setBackgroundColor(Color.WHITE);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        menuContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuContainer.setGravity(Gravity.END);

        this.contentContainer = new SwipeView.LayoutContainer(getContext());
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Set the layout params as long as we got a view.
        if (this.contentView != null) {
            // The content container takes the inflated root's own width and height.
            LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(this.contentView.getLayoutParams().width, this.contentView.getLayoutParams().height);
            this.contentContainer.setLayoutParams(cLayoutParams);
        }

        // The content view is optional, we can add if using custom views.
        if (this.contentView != null) {
            contentContainer.addView(this.contentView);
        }

        // The menu is added first so the FrameLayout draws the content container on top of it;
        // sliding the content left uncovers the menu.
        this.addView(menuContainer);
        this.addView(contentContainer);

    }

    /**
     * Both animation callbacks move the content container to the animated X; only the interpolator
     * chosen in close() or open() differs.
     */
    private void updateCloseAnimation(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        contentContainer.setX(value);
    }

    private void updateOpenAnimation(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        contentContainer.setX(value);
    }

    /**
     * Arguments are reordered into the MenuItem2 constructor: color becomes the background color
     * and bgResId the background resource.
     */
    public void addMenuItem(String id, String title, int resId, int color, int bgResId, int textColor, MenuAction action) {
        SwipeView.MenuItem2 menuItem = new MenuItem2(title, resId, action, bgResId, color, textColor);
        menuItem.id = id;
        menuItems.add(menuItem);
        MenuItemView item = new MenuItemView(getContext());
        item.setMenuItem(menuItem);
        menuItem.view = item;

        if (menuItems.size() > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            // Adds a 1dp right margin after the button; the params are the LinearLayout ones set
            // in MenuItemView.setup().
            params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics()), 0);
        }

        // Inserting at index 0 with END gravity puts the newest item leftmost, so the first item
        // added stays against the right edge.
        menuContainer.addView(item, 0);
    }

    public void close(boolean animate) {
        if (animate) {
            // Create the animation
            ValueAnimator animation = ValueAnimator.ofFloat(contentContainer.getX(), 0);
            animation.setDuration(500); // Set the duration of the animation in milliseconds
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.addUpdateListener(animation1 -> updateCloseAnimation(animation1));
            // Start the animation
            animation.start();
        } else {
            contentContainer.setX(0f);
        }
        menuOpen = false;
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    /**
     * Same upward walk as in the list view: the first SwipeParent ancestor is kept, and the field
     * stays unchanged if none is found.
     */
    void findSwipeParent(ViewParent parent) {
        if (parent == null) {
            return;
        } else if (parent instanceof SwipeView.SwipeParent) {
            swipeParent = (SwipeView.SwipeParent) parent;
        } else {
            findSwipeParent(parent.getParent());
        }
    }

    public View getContentView() {
        return contentView;
    }

    public MenuItem2 findMenuItem(String id) {
        for (MenuItem2 item : menuItems) {
            // Linear search returning the first item with this id, or null; id itself must not be
            // null because equals is called on it.
            if (id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    public void open(boolean animate) {

        if (swipeParent != null) {
            // Closes whichever other row the parent last marked active, using the same animate
            // choice, so opening this row replaces it.
            if (swipeParent.getActiveSwipeView() != null && swipeParent.getActiveSwipeView() != this) {
                swipeParent.getActiveSwipeView().close(animate);
            }

            swipeParent.setActiveSwipeView(this);
        }
        // The fully open offset is one itemWidth per item and ignores the 1dp margins; with 3
        // items of 140 pixels the content ends at -420.
        float totalMenuWidth = itemWidth * menuItems.size();
        if (animate) {
            // Create the animation
            ValueAnimator animation = ValueAnimator.ofFloat(contentContainer.getX(), -totalMenuWidth);
            animation.setDuration(500); // Set the duration of the animation in milliseconds
            // OvershootInterpolator lets the content slide slightly past the target before
            // settling.
            animation.setInterpolator(new OvershootInterpolator());
            animation.addUpdateListener(animation1 -> updateOpenAnimation(animation1));
            // Start the animation
            animation.start();
        } else {
            contentContainer.setX(-totalMenuWidth);
        }

        menuOpen = true;
        if (menuListener != null) {
            menuListener.onMenuOpened();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The press position is stored but false is returned, so the children, including the
        // content container, still receive the press.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastTouchX;
            // Once the move exceeds 50 pixels sideways, the gesture is taken from the children and
            // later events go to onTouchEvent; locking the parent stops the list from scrolling.
            if (Math.abs(dx) > swipeThreshold) {
                dragging = true;
                if (swipeParent != null) {
                    swipeParent.setSwipeState(true);
                }
                return true;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Releases the parent lock when a gesture ends without having been taken.
            dragging = false;
            if (swipeParent != null) {
                swipeParent.setSwipeState(false);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (swipeParent != null) {
                swipeParent.setSwipeState(false);
            }
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if (newWidth > 0 ) {
            findSwipeParent(this.getParent());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float dpLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        // Drag limit: itemWidth per item plus one dp per item, less one pixel. At density 2 with 3
        // items this gives 3*140 + (2*3 - 1) = 425 pixels.
        float maxWidth = itemWidth * menuItems.size() + (dpLine * menuItems.size() - 1);

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // The new X is the current offset plus this move's delta; it is applied only while
                // it stays within [-maxWidth, 0], so the content never moves right of its resting
                // place.
                float dx = event.getX() - lastTouchX + contentContainer.getX();
                if (!menuOpen){
                    if (dx <= 0 && dx >= -maxWidth) {
                        contentContainer.setX(dx);
                    }
                } else {
                    if (dx >= -maxWidth && dx <= 0){
                        contentContainer.setX(dx);
                    }
                }
                // Updated even when the move was rejected, so an out-of-range move is dropped
                // rather than accumulated.
                lastTouchX = event.getX();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                dragging = false;

                if (!menuOpen) {
                    // A closed row opens if it was dragged more than half a button; with 140-pixel
                    // buttons that means beyond 70 pixels.
                    if (Math.abs(contentContainer.getX()) > itemWidth / 2) {
                        open(true);
                    } else {
                        close(true);
                    }
                } else {
                    // An open row stays open only if it is released within half a button of the
                    // drag limit; with maxWidth 425 and itemWidth 140, X must lie between -425 and
                    // -355, otherwise it closes.
                    if (contentContainer.getX() >= -maxWidth && contentContainer.getX() <= -maxWidth + (itemWidth / 2)) {
                        open(true);
                    } else {
                        close(true);
                    }
                }

                if (swipeParent != null) {
                    swipeParent.setSwipeState(false);
                }
            }
        }
        // Only moves during a drag return true directly; the end of a drag and every other event
        // still go to the default FrameLayout handling.
        return super.onTouchEvent(event);
    }

    public void setMenuListener(SwipeView.MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Read when a MenuItemView is built, so only items added after this call use the new size.
     */
    public void setMenuItemTexSize(int sp) {
        menuItemTextSize = sp;
    }

    public void setLayout(View contentView) {
        contentContainer.removeAllViews();
        // contentView must already have layout params; the container takes their height and fills
        // the width, and the previous content is discarded.
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentView.getLayoutParams().height));
        this.contentView = contentView;
        contentContainer.addView(this.contentView);
    }

    public interface SwipeParent {
        void setSwipeState(boolean locked);
        void setActiveSwipeView(SwipeView view);
        SwipeView getActiveSwipeView();
    }

    public interface MenuListener {
        void onMenuOpened();
        void onMenuClosed();
    }

    public interface MenuAction {
        void onAction();
    }

    /**
     * Wrapper for the content and menu strips that never intercepts and claims ACTION_DOWN. This
     * keeps the gesture targeted here, so SwipeView's onInterceptTouchEvent keeps seeing the moves
     * that follow.
     */
    public class LayoutContainer extends LinearLayout {
        public LayoutContainer(Context context) {
            super(context);

        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            return super.onTouchEvent(event);
        }

    }

    public class MenuItemView extends LinearLayout {

        private TextView title;
        private ImageView icon;

        public MenuItemView(Context context) {
            super(context);
            setup();
        }

        private void setup() {
            setOrientation(LinearLayout.VERTICAL);
            // A fixed width of itemWidth makes each button match the per-item offset used by
            // open().
            setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, LayoutParams.MATCH_PARENT));
            setGravity(Gravity.CENTER);
            title = new TextView(getContext());
            title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Title and icon start hidden; setMenuItem shows each one only when it has content.
            title.setVisibility(View.GONE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuItemTextSize);
            title.setSingleLine(true);
            // Selection is required for the marquee ellipsize to scroll a title that is too long.
            title.setSelected(true);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            icon = new ImageView(getContext());
            int iconSizeInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuIconSize, getResources().getDisplayMetrics());
            LayoutParams params = new LinearLayout.LayoutParams(iconSizeInPixels, iconSizeInPixels);

            // Set a dp-based bottom margin of 5dp
            int bottomMarginInDp = 5;
            int bottomMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomMarginInDp, getContext().getResources().getDisplayMetrics());
            params.setMargins(0, 0, 0, bottomMarginInPx);

            icon.setLayoutParams(params);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setVisibility(View.GONE);
            addView(icon);
            addView(title);
        }

        /**
         * Closes the menu before running the item's action.
         */
        private void onItemClick(SwipeView.MenuItem2 menuItem, View view) {
            close(true);
            menuItem.action.onAction();
        }

        private void onDefaultClick(View view) {
            close(true);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }

        void setMenuItem(SwipeView.MenuItem2 menuItem) {
            title.setText(menuItem.title);

            // Click Event
            if (menuItem.action != null) {
                setOnClickListener(view -> onItemClick(menuItem, view));
            } else {
                setOnClickListener(view -> onDefaultClick(view));
            }

            // Set Colors
            if (menuItem.backgroundColor != 0) {
                setBackgroundColor(menuItem.backgroundColor);
            } else if (menuItem.backgroundRes != 0) {
                setBackgroundResource(menuItem.backgroundRes);
            }

            if (menuItem.iconRes != 0) {
                icon.setImageResource(menuItem.iconRes);
                icon.setVisibility(View.VISIBLE);
            }

            if (menuItem.title != null && menuItem.title.length() > 0) {
                title.setVisibility(View.VISIBLE);
            }

            if (menuItem.textColor != 0) {
                title.setTextColor(menuItem.textColor);
            }
        }

        public void setText(String text) {
            title.setText(text);
        }
    }

    public class MenuItem2 {

        int iconRes;
        String title;
        String id;
        int backgroundColor;
        int backgroundRes;
        int textColor;
        View view;
        SwipeView.MenuAction action;

        private MenuItem2(String title, int iconRes, SwipeView.MenuAction action, int backgroundRes, int backgroundColor, int textColor) {
            this.iconRes = iconRes;
            this.action = action;
            this.title = title;
            this.backgroundRes = backgroundRes;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            // When both a background resource and a color are set, the color is dropped so that
            // setMenuItem applies the resource.
            if (backgroundRes != 0 && backgroundColor != 0) {
                this.backgroundColor = 0;
            }
        }

        private void invokeAction(SwipeView.MenuAction action, View view) {
            close(true);
            action.onAction();
        }

        /**
         * Must follow addMenuItem, which sets view; replaces the click listener with one that
         * closes the menu and runs the new action.
         */
        public void setAction(SwipeView.MenuAction action) {
            this.action = action;
            this.view.setOnClickListener(view -> invokeAction(action, view));
        }
    }

}
