// Stand-in for the design TabLayout: a row of text tabs; a tap, or the first tab added, selects a
// tab and tells the listener.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    private final ArrayList<Tab> tabs = new ArrayList<Tab>();
    private OnTabSelectedListener listener;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (selected == null) {
            tab.select();
        }
    }

    public void removeAllTabs() {
        removeAllViews();
        tabs.clear();
        selected = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final TabLayout parent;
        private final TextView view;
        private int position;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 32, 0, 32);
            // Unselected tabs are only dimmed. The library also draws an indicator under the
            // selected tab.
            view.setAlpha(0.6f);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            Tab previous = parent.selected;
            parent.selected = this;
            if (previous != null) {
                previous.view.setAlpha(0.6f);
            }
            view.setAlpha(1f);
            if (parent.listener == null) {
                return;
            }
            if (previous == this) {
                parent.listener.onTabReselected(this);
            } else {
                if (previous != null) {
                    parent.listener.onTabUnselected(previous);
                }
                parent.listener.onTabSelected(this);
            }
        }
    }
}
