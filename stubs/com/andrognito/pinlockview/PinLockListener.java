// Stand-in for the PIN pad library's PinLockListener (com.andrognito.pinlockview), which no
// registry serves: what a PinLockView tells about the PIN being typed.
package com.andrognito.pinlockview;

public interface PinLockListener {
    /**
     * The last digit of the PIN was typed; pin holds all of them.
     */
    void onComplete(String pin);

    /**
     * Every digit was deleted.
     */
    void onEmpty();

    /**
     * A digit was typed or deleted and the PIN is not complete.
     */
    void onPinChange(int pinLength, String intermediatePin);
}
