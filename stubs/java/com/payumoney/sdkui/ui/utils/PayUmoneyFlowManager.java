// Stand-in for the PayUmoney SDK's PayUmoneyFlowManager (billing): starts the payment flow, which answers UNPAID
// (a failed transaction) to the calling activity's onActivityResult. No payment is ever taken.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    /**
     * When true the flow answers PAID (a successful transaction). ONLY TESTS (code under src/test) MAY SET THIS;
     * app code must never set it.
     */
    public static boolean answerPaidForTests = false;

    private PayUmoneyFlowManager() {
    }

    /** Starts PayUmoneyFlowActivity for REQUEST_CODE_PAYMENT; it returns the transaction response at once. */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam paymentParam, Activity activity,
                                          int style, boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PayUmoneyFlowActivity.class);
        intent.putExtra(PayUmoneyFlowActivity.EXTRA_TXNID, paymentParam.getParams().get("txnid"));
        intent.putExtra(PayUmoneyFlowActivity.EXTRA_AMOUNT, paymentParam.getParams().get("amount"));
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
