/*
 * Stand-in for the app store's billing, which is not rebuilt here: every purchase answers
 * unpaid (onFailed, naming the item) unless a test's own call to setPaid says otherwise.
 */
package com.torvefen.engine.android.pay.store;

import android.util.Log;

import com.torvefen.engine.android.pay.ChargeBase;

public class ChargeStore extends ChargeBase {
    private static boolean sPaid = false;

    /** For a test's own call only. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    @Override
    public void payment(String itemID, ChargeListener listener) {
        Log.i("ChargeStore", "payment " + itemID + (sPaid ? ": paid" : ": unpaid"));
        if (sPaid) {
            listener.onSuccess(itemID);
        } else {
            listener.onFailed("unpaid: " + itemID);
        }
    }
}
