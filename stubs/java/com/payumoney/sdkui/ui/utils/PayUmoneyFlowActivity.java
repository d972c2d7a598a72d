// Stand-in for the PayUmoney SDK's payment screen (billing): shows nothing and finishes at once with RESULT_OK and a
// FAILED TransactionResponse (unpaid), or SUCCESSFUL only when a test set PayUmoneyFlowManager.answerPaidForTests.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUmoneyFlowActivity extends Activity {

    static final String EXTRA_TXNID = "txnid";
    static final String EXTRA_AMOUNT = "amount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = PayUmoneyFlowManager.answerPaidForTests;
        String txnid = getIntent().getStringExtra(EXTRA_TXNID);
        String amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        // In a paid answer, the payment id, bank reference and PayUmoney id are all this clock
        // value in milliseconds, not ids issued by a gateway, and the card number is a fixed mask.
        String paymentId = String.valueOf(System.currentTimeMillis());
        String payuResponse;
        try {
            JSONObject result = new JSONObject()
                    .put("paymentId", paid ? paymentId : "")
                    .put("txnid", txnid == null ? "" : txnid)
                    .put("mode", paid ? "CC" : "")
                    .put("amount", amount == null ? "" : amount)
                    .put("additionalCharges", "0.0")
                    .put("addedon", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                            .format(new java.util.Date()))
                    .put("error_Message", paid ? "No Error" : "Transaction not completed")
                    .put("bank_ref_num", paid ? paymentId : "")
                    .put("bankcode", paid ? "CC" : "")
                    .put("cardnum", paid ? "XXXXXXXXXXXX0000" : "")
                    .put("card_type", paid ? "CC" : "")
                    .put("payuMoneyId", paid ? paymentId : "")
                    .put("status", paid ? "success" : "failure");
            payuResponse = new JSONObject().put("status", paid ? 0 : -1).put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TransactionResponse response = new TransactionResponse(
                paid ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                payuResponse);
        setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response));
        finish();
    }
}
