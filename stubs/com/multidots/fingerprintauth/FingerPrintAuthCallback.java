// Stand-in for the fingerprint library's FingerPrintAuthCallback (com.multidots.fingerprintauth),
// which no registry serves: what a FingerPrintAuthHelper tells about a scan.
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {
    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /**
     * A finger was not recognised, or the sensor asked for help or gave up. errorCode is the
     * platform's help or error code, or FingerPrintAuthHelper.NOT_RECOGNIZED.
     */
    void onAuthFailed(int errorCode, String errorMessage);
}
