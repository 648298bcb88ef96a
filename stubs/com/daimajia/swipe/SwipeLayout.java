// Stand-in for the swipe library's SwipeLayout (com.daimajia.swipe), which no registry serves:
// a row whose surface slides aside to reveal the buttons lying under it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds two children: the first is the bottom view (the hidden buttons), the last the surface
 * drawn over it. A horizontal drag, or open(), slides the surface left by the bottom view's width
 * and shows the bottom view; the bottom view is invisible while the row is closed.
 */
public class SwipeLayout extends FrameLayout {
    private final int mTouchSlop;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX, mDownY, mStartTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Slides the surface aside so the bottom view shows.
     */
    public void open() {
        setOpen(true);
    }

    private void setOpen(boolean open) {
        mOpen = open;
        getBottomView().setVisibility(open ? VISIBLE : INVISIBLE);
        getSurfaceView().setTranslationX(open ? -getBottomView().getWidth() : 0);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOpen(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bottom view's width is known only now, so an open() before layout takes effect here.
        if (!mDragging) setOpen(mOpen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        // Touches that no child takes still have to reach here, or a drag could not start.
        return true;
    }

    private boolean handleTouch(MotionEvent ev) {
        View surface = getSurfaceView();
        int width = getBottomView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = surface.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // Keeps the list from taking the gesture over as a scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    getBottomView().setVisibility(VISIBLE);
                }
                if (mDragging) {
                    surface.setTranslationX(Math.max(-width, Math.min(0, mStartTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag let go past half the bottom view's width stays open, otherwise it closes.
                if (mDragging) {
                    mDragging = false;
                    setOpen(surface.getTranslationX() < -width / 2f);
                    return true;
                }
                break;
        }
        return mDragging;
    }
}
