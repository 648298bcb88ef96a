// Stand-in for the PIN pad library's IndicatorDots (com.andrognito.pinlockview), which no registry
// serves: a row of dots showing how many PIN digits are typed.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per PIN digit; a typed digit's dot is selected (filled). Type 0 shows every dot at all
 * times; any other type shows only the dots of typed digits.
 */
public class IndicatorDots extends LinearLayout {
    private int mIndicatorType;
    private int mFilled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedValue value = new TypedValue();
        int color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.GRAY;
        int size = dp(14);
        int margin = dp(6);
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++) {
            View dot = new View(context);
            dot.setBackground(dotDrawable(color));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
    }

    public void setIndicatorType(int type) {
        mIndicatorType = type;
        updateDots(mFilled);
    }

    void updateDots(int filled) {
        mFilled = filled;
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setSelected(i < filled);
            dot.setVisibility(mIndicatorType == 0 || i < filled ? VISIBLE : GONE);
        }
    }

    private StateListDrawable dotDrawable(int color) {
        GradientDrawable full = new GradientDrawable();
        full.setShape(GradientDrawable.OVAL);
        full.setColor(color);
        GradientDrawable empty = new GradientDrawable();
        empty.setShape(GradientDrawable.OVAL);
        empty.setStroke(dp(1), color);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, full);
        drawable.addState(new int[]{}, empty);
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
