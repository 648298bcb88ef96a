// Stand-in for the ParallaxViewPager library (com.andraskindler.parallaxviewpager), which no
// registry serves: a ViewPager; the callers use no parallax background, so it has none.
package com.andraskindler.parallaxviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
