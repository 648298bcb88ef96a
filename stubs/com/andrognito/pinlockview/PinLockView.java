// Stand-in for the PIN pad library's PinLockView (com.andrognito.pinlockview), which no registry
// serves: a keypad of digit buttons and a delete button.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows 1 2 3 / 4 5 6 / 7 8 9 / _ 0 and delete. Each key is a Button whose text is its digit; the
 * delete key's text is DELETE_TEXT. Typing the PIN_LENGTH-th digit calls onComplete, and further
 * digits are ignored until a delete or resetPinLockView().
 */
public class PinLockView extends LinearLayout {
    static final int PIN_LENGTH = 4;
    static final String DELETE_TEXT = "\u2190";
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {null, "0", DELETE_TEXT}};

    private final List<Button> mKeys = new ArrayList<>();
    private String mPin = "";
    private PinLockListener mPinLockListener;
    private IndicatorDots mIndicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                View cell = new View(context);
                if (key != null) {
                    Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                    button.setText(key);
                    button.setTextSize(24);
                    button.setOnClickListener(v -> onKey(key));
                    mKeys.add(button);
                    cell = button;
                }
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        mPinLockListener = pinLockListener;
    }

    /**
     * The dots then fill as digits are typed.
     */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        mIndicatorDots = indicatorDots;
        mIndicatorDots.updateDots(mPin.length());
    }

    public void setTextColor(int color) {
        for (Button key : mKeys) key.setTextColor(color);
    }

    /**
     * Clears the digits typed so far, without telling the listener.
     */
    public void resetPinLockView() {
        mPin = "";
        if (mIndicatorDots != null) mIndicatorDots.updateDots(0);
    }

    private void onKey(String key) {
        if (key.equals(DELETE_TEXT)) {
            if (mPin.isEmpty()) return;
            mPin = mPin.substring(0, mPin.length() - 1);
        } else if (mPin.length() < PIN_LENGTH) {
            mPin += key;
        } else {
            return;
        }
        if (mIndicatorDots != null) mIndicatorDots.updateDots(mPin.length());
        if (mPinLockListener == null) return;
        if (mPin.isEmpty()) {
            mPinLockListener.onEmpty();
        } else if (mPin.length() == PIN_LENGTH) {
            mPinLockListener.onComplete(mPin);
        } else {
            mPinLockListener.onPinChange(mPin.length(), mPin);
        }
    }
}
