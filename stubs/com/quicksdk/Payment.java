package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Billing stand-in: each order gets its own order id and is answered unpaid. Only a test's own call
 * to setAnswerPaid makes it answer paid.
 */
public class Payment {
    private static final Payment instance = new Payment();
    private boolean answerPaid = false;

    public static Payment getInstance() {
        return instance;
    }

    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        String orderID = UUID.randomUUID().toString();
        Log.d(Sdk.TAG, "pay " + orderID + " " + orderInfo + " " + roleInfo);
        // Answers inside this call, without any payment screen, unlike QuickSDK, which first opens
        // the channel's payment.
        if (answerPaid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getExtrasParams(), orderInfo.toString());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderID, orderInfo.getExtrasParams(), "unpaid");
        }
    }
}
