/*
 * Stand-in for the ResideMenu UI library's menu item (see ResideMenu.java): a clickable row with
 * its icon and its title.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a clickable horizontal row in code: the icon image, then a white 20sp title, padded by
 * 12dp.
 */
public class ResideMenuItem extends LinearLayout {

    public ResideMenuItem(Context context, int icon, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setClickable(true);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(icon);
        addView(imageView);

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(20);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }
}
