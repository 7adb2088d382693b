// Stand-in for Bottomify's com.volcaniccoder.bottomify.BottomifyNavigationView: a horizontal bar of
// items. The items are the view's children in the layout, or one TextView per entry of
// android:entries (a string array). A tap on an item makes it active and reports it to the
// OnNavigationItemChangeListener as a NavigationItem carrying its index (getPosition()).
package com.volcaniccoder.bottomify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomifyNavigationView extends LinearLayout {

    /** A navigation item: its index in the bar. */
    public static class NavigationItem {
        private final int index;

        public NavigationItem(int index) {
            this.index = index;
        }

        public int getPosition() {
            return index;
        }
    }

    private OnNavigationItemChangeListener listener;

    public BottomifyNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomifyNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int entries = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries != 0) {
            for (CharSequence title : context.getResources().getTextArray(entries)) {
                TextView item = new TextView(context);
                item.setText(title);
                item.setGravity(Gravity.CENTER);
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setClickable(true);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            setActiveNavigationIndex(index);
            if (listener != null) listener.onNavigationItemChanged(new NavigationItem(index));
        });
    }

    public void setActiveNavigationIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnNavigationItemChangedListener(OnNavigationItemChangeListener listener) {
        this.listener = listener;
    }
}
