// Stand-in for the picker library's WheelView (com.contrarywind.view), which no registry serves:
// a list of the adapter's items of which the user picks one.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A single-choice ListView: tapping an item checks it and reports its index. Takes an
 * ArrayWheelAdapter through ListView.setAdapter.
 */
public class WheelView extends ListView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /**
     * A list never wraps around from its last item to its first, which is what false asks for.
     */
    public void setCyclic(boolean cyclic) {
    }

    // Named in full: inside a ListView the simple name is AdapterView's own listener type.
    public void setOnItemSelectedListener(com.contrarywind.listener.OnItemSelectedListener listener) {
        setOnItemClickListener((parent, view, position, id) -> listener.onItemSelected(position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a scrolling parent a ListView would show one row; this shows every item.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
