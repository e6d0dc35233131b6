/*
 * Mirrors the phone call state into LockScreenReceiver.inCall: idle clears it, and ringing or
 * off-hook sets it, so a pending lock screen launch is skipped during a call.
 */
package com.brinedor.wallpaper;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class PhoneCallListener extends PhoneStateListener {

    final LockScreenReceiver receiver;

    PhoneCallListener(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // In the idle case the log records the current thread's name instead of the state.
                Log.e("phone_state_listen", Thread.currentThread().getName());
                receiver.inCall = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.e("phone_state_listen", "CALL_STATE_OFFHOOK");
                receiver.inCall = true;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.e("phone_state_listen", "CALL_STATE_RINGING");
                receiver.inCall = true;
        }
    }
}
