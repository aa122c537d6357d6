/*
 * Stand-in for the ResideMenu UI library (com.special.ResideMenu), which no registry here serves.
 * A small working menu written from MainActivity's calls: it lies behind the activity's content,
 * and opening it shrinks the content to show one side's items.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final LinearLayout mLayoutLeftMenu;
    private final LinearLayout mLayoutRightMenu;
    private View mContent;
    private OnMenuListener mMenuListener;
    private float mScaleValue = 0.5f;

    public ResideMenu(Context context) {
        super(context);
        mLayoutLeftMenu = onCreateSide(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLayoutRightMenu = onCreateSide(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
    }

    private LinearLayout onCreateSide(int gravity) {
        LinearLayout side = new LinearLayout(getContext());
        side.setOrientation(LinearLayout.VERTICAL);
        side.setVisibility(GONE);
        addView(side, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return side;
    }

    public void setBackground(int imageResource) {
        setBackgroundResource(imageResource);
    }

    /**
     * Puts the menu into the window's decor view, behind the activity's content.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mContent = decorView.getChildAt(0);
        decorView.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener menuListener) {
        mMenuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        mScaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        (direction == DIRECTION_LEFT ? mLayoutLeftMenu : mLayoutRightMenu).addView(menuItem);
    }

    /**
     * Nothing to do: the menu opens through openMenu, not by swipes.
     */
    public void setSwipeDirectionDisable(int direction) {
    }

    public void openMenu(int direction) {
        mLayoutLeftMenu.setVisibility(direction == DIRECTION_LEFT ? VISIBLE : GONE);
        mLayoutRightMenu.setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        // The content shrinks towards the side away from the menu, uncovering the items.
        mContent.setPivotX(direction == DIRECTION_LEFT ? mContent.getWidth() : 0);
        mContent.setPivotY(mContent.getHeight() / 2f);
        mContent.setScaleX(mScaleValue);
        mContent.setScaleY(mScaleValue);
        if (mMenuListener != null) mMenuListener.openMenu();
    }

    public void closeMenu() {
        mContent.setScaleX(1f);
        mContent.setScaleY(1f);
        setVisibility(GONE);
        if (mMenuListener != null) mMenuListener.closeMenu();
    }
}
