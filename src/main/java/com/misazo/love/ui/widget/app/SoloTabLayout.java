/*
 * A TabLayout that restyles the tab_text TextView inside each tab's custom view whenever the
 * selection changes. A newly selected tab gets the selected colour with fake bold turned off, and
 * an unselected tab gets the grey colour. Tabs without a custom view are skipped. Every
 * constructor calls init, so the listener is registered whichever constructor inflation uses.
 */
package com.misazo.love.ui.widget.app;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.misazo.love.R;

import java.util.ArrayList;
import java.util.List;

public class SoloTabLayout extends TabLayout {

    private List<String> titles;

    public SoloTabLayout(Context context) {
        super(context);
        init();
    }

    public SoloTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoloTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        titles = new ArrayList<>();
        this.addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if(tab != null){
                    View view = tab.getCustomView();
                    if(view != null){
                        // A custom view must contain a view with id tab_text. Without one,
                        // findViewById returns null and the next call throws.
                        TextView textView = view.findViewById(R.id.tab_text);
                        textView.setTextColor(Color.parseColor("#957AD1"));
                        textView.getPaint().setFakeBoldText(false);
                    }
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if(tab != null){
                    View view = tab.getCustomView();
                    if(view != null){
                        TextView textView = view.findViewById(R.id.tab_text);
                        // Only the colour changes here. Fake bold is left as it was, and selection
                        // sets it to false again anyway.
                        textView.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }
}
