// Stand-in for the picker library's OnItemSelectedListener (com.contrarywind.listener), which no
// registry serves: told the index of the item picked on a WheelView.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
