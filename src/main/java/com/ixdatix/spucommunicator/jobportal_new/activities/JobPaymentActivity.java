/*
 * Runs a PayUmoney payment from an instructions screen. Once the terms box is ticked, Pay Now
 * fills the SDK's payment parameters from the stored login profile and a fixed amount, adds a
 * SHA-512 hash computed on the device, and starts the SDK flow. The SDK hands its result back
 * through onActivityResult. For a successful transaction, invokeApi parses the response JSON into
 * fields, and insertPayment then sends those fields to the SOAP service. When the service answers
 * "Success" "1", the screen opens ThankYouActivity and closes itself.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.ixdatix.action.ConnectionDetector;
import com.ixdatix.action.InternetDialog;
import com.ixdatix.action.Webservice;
import com.ixdatix.preference.LoginPreference;
import com.ixdatix.spucommunicator.R;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class JobPaymentActivity extends AppCompatActivity {

    /**
     * Kept as a field so the anonymous listeners and inner AsyncTask can use the activity as a
     * context.
     */
    private Activity activity = JobPaymentActivity.this;
    private static final String TAG = "job pay";

    private ImageView ivBack;
    private TextView tvToolbarTitle, tvPayNow;

    private LoginPreference loginPreference;
    /**
     * Must be ticked before a payment can start; it is read only when Pay Now is tapped.
     */
    protected CheckBox chkAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_job_payment);
        initVariable();
        initView();
        setListners();
        // The profile values are read once, after the views exist. Later changes to the stored
        // preferences are not seen until the activity is created again.
        email_payu = loginPreference.getEmail();
        phone_payu = loginPreference.getMobile();
        user_name = loginPreference.getFull_name();
    }

    public void initVariable() {
        loginPreference = new LoginPreference(activity);
    }

    public void setListners() {

        tvToolbarTitle.setText("Instructions");

        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the box is unticked, only a toast appears and no payment parameters are
                // built.
                if (chkAgree.isChecked()) {
                    launchPayUMoneyFlow();
                } else {
                    Toast.makeText(activity, "Please Agree with Terms and Conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {

        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvPayNow = (TextView) findViewById(R.id.tvPayNow);

        chkAgree = (CheckBox) findViewById(R.id.chkAgree);
    }

    //PayUmoney Start ---------------------------------------------------------------------------------------------------------------------------

    PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
    /**
     * Replaced on each launch: first with the built parameters, then with the same object after
     * the hash is attached.
     */
    PayUmoneySdkInitializer.PaymentParam mPaymentParams = null;

    /**
     * The key goes into the builder and also starts the hash string; the salt appears only at the
     * end of the hash string. The two places must use the same key.
     */
    String M_key_test = "YOUR_MERCHANT_KEY";
    String m_test_salt = "YOUR_MERCHANT_SALT";
    String merchant_id = "YOUR_MERCHANT_ID";

    private String email_payu = "";
    private String phone_payu = "";
    private String user_name = "";
    /**
     * Used both as a Double in the builder and as text in the hash. String concatenation writes it
     * as "30.0", so the hash segment is "30.0|".
     */
    private Double Amount = 30.0;
    /**
     * Set once when the activity instance is created, so every Pay Now tap on the same screen
     * sends the same transaction id. A new id appears only when the activity is recreated.
     */
    String txnId = "" + System.currentTimeMillis();

    private void launchPayUMoneyFlow() {

        // PayUmoneyConfig is a shared singleton, so these settings apply to any later flow in the
        // app as well.
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        payUmoneyConfig.setDoneButtonText("Go To APP");
        payUmoneyConfig.setPayUmoneyActivityTitle(getResources().getString(R.string.app_name));
        payUmoneyConfig.disableExitConfirmation(false);

        // The builder is a field reused across taps; each launch calls the same setters again and
        // overwrites the previous values.
        builder.setAmount(Amount)
                .setTxnId(txnId)
                .setPhone(phone_payu)
                .setProductName("vsu")
                .setFirstName(user_name)
                .setEmail(email_payu)
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(false)
                .setKey(M_key_test)
                .setMerchantId(merchant_id);

        // Failures while building, hashing or starting the flow are only logged. The user sees no
        // message and no flow opens.
        try {

            mPaymentParams = builder.build();

            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);

            Log.d("payment",mPaymentParams.toString());
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, JobPaymentActivity.this, R.style.PayUAppTheme, false);
        } catch (Exception e) {
            Log.e("logd", " error s " + e.toString());
        }
    }

    /**
     * Builds the pipe-separated string in a fixed order: key, txnid, amount, product info, first
     * name, email, ten udf fields, then the salt. It hashes that string and stores the hash on the
     * parameters. Each value must match what the builder was given; the product name "vsu" and the
     * empty udf fields, for example, appear in both.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(M_key_test + "|");   //key here
        stringBuilder.append(txnId + "|");    //transaction id here
        stringBuilder.append(Amount + "|"); // pass dynamic amount here
        stringBuilder.append("vsu" + "|");//product info here
        stringBuilder.append(user_name + "|");   //first name
        stringBuilder.append(email_payu + "|");  //email
        // Each empty udf adds only "|", so the ten of them leave a run of ten pipes between the
        // email segment and the salt.
        stringBuilder.append("" + "|");    //udf1
        stringBuilder.append("" + "|");    //udf2
        stringBuilder.append("" + "|");    //udf3
        stringBuilder.append("" + "|");    //udf4
        stringBuilder.append("" + "|");    //udf5
        stringBuilder.append("" + "|");    //udf6
        stringBuilder.append("" + "|");    //udf7
        stringBuilder.append("" + "|");    //udf8
        stringBuilder.append("" + "|");    //udf9
        stringBuilder.append("" + "|");    //udf10
        stringBuilder.append(m_test_salt);        //Your salt here

        String hash_string = stringBuilder.toString();

        // hashCal never returns null. For an unknown algorithm name it returns an empty string.
        String hash = hashCal("SHA-512", hash_string);
        paymentParam.setMerchantHash(hash);
        Log.e("hash_key",hash);

        // Even when the hash is empty, it is still set and the parameters are still returned, so
        // the flow continues after the toast.
        if (hash.isEmpty() || hash.equals("")) {
            Toast.makeText(activity, "Could not generate hash", Toast.LENGTH_SHORT).show();
        }
        return paymentParam;
    }

    /**
     * Digests the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits. Adding 0x100 forces a three-digit hex number whose leading "1" is then
     * dropped; for byte 0x0A, 10+256=266 gives "10a", which becomes "0a". SHA-512 produces 64
     * bytes, so the result has 128 characters.
     */
    public static String hashCal(String type, String str) {
        byte hashValue[] = null;
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance(type);
            algorithm.update(str.getBytes());
            hashValue = algorithm.digest();
            for (byte element : hashValue) {
                hexString.append(Integer.toString((element & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hexString.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Only the payment request code, with RESULT_OK and non-null data, is handled.
        // Cancellations and other results are only logged.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");
            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only a SUCCESSFUL status reaches invokeApi. A failed transaction shows a toast
                // and nothing is sent to the service.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    Log.e("success_response", transactionResponse.getPayuResponse());
                    Toast.makeText(this, "Transaction success", Toast.LENGTH_SHORT).show();

                    invokeApi(transactionResponse.getPayuResponse());

                } else {
                    Log.e("fail_response", transactionResponse.getPayuResponse());
                    //Failure Transaction
                    Toast.makeText(this, "Transaction Fail", Toast.LENGTH_SHORT).show();

                }

                Log.e("response", transactionResponse.getPayuResponse());

            } else if (resultModel != null && resultModel.getError() != null) {
                Log.d("errro", "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d("errro", "Both objects are null!");
            }
        }
    }

    /**
     * These fields carry the parsed response from invokeApi, which runs on the UI thread, to
     * insertPayment's background request. They are assigned before execute() is called.
     */
    String payment_id, res_txnid, mode, amount, additionlCharges, addedon, error_Message, bank_ref_num, bankcode;
    String cardnum, card_type, payuMoneyId, status;

    /**
     * Expects a "result" object with all thirteen keys read below. A missing key throws
     * JSONException at that point: the keys read before it stay assigned, and insertPayment is not
     * started.
     */
    public void invokeApi(String s) {
        JSONObject j = null;
        try {
            j = new JSONObject(s);
            JSONObject j1 = j.getJSONObject("result");

            payment_id = j1.getString("paymentId");
            res_txnid = j1.getString("txnid");
            mode = j1.getString("mode");
            amount = j1.getString("amount");
            additionlCharges = j1.getString("additionalCharges");
            addedon = j1.getString("addedon");
            error_Message = j1.getString("error_Message");
            bank_ref_num = j1.getString("bank_ref_num");
            bankcode = j1.getString("bankcode");
            cardnum = j1.getString("cardnum");
            card_type = j1.getString("card_type");
            payuMoneyId = j1.getString("payuMoneyId");
            status = j1.getString("status");

            Log.e("payment_id", payment_id);
            Log.e("txnid", res_txnid);
            Log.e("mode", mode);
            Log.e("amount", amount);
            Log.e("additionlCharges", additionlCharges);
            Log.e("addedon", addedon);
            Log.e("error_Message", error_Message);
            Log.e("bank_ref_num", bank_ref_num);
            Log.e("bankcode", bankcode);
            Log.e("cardnum", cardnum);
            Log.e("card_type", card_type);
            Log.e("payuMoneyId", payuMoneyId);
            Log.e("status", status);

            // If the device is offline at this moment, only the internet dialog appears and the
            // payment details are not sent.
            if (new ConnectionDetector(activity).isConnectingToInternet()) {
                new insertPayment().execute();
            } else {
                new InternetDialog(activity).internetConnection();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
//    PayUmoney End ---------------------------------------------------------------------------------------------------------------------------

    //Insert Payment
    private class insertPayment extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Request property names differ from the response keys they take their values from;
            // for example, additionalCharges is sent as add_charge and addedon as tran_date.
            SoapObject soapObject = new SoapObject(Webservice.NAMESPACE, Webservice.INSERT_PAYMENT);
            soapObject.addProperty("token", Webservice.Token);
            // The user id is read from preferences on the background thread, at the moment the
            // request is built.
            soapObject.addProperty("user_id", loginPreference.getId());
            soapObject.addProperty("txn_id", res_txnid);
            soapObject.addProperty("payment_id", payment_id);
            soapObject.addProperty("mode", mode);
            soapObject.addProperty("amount", amount);
            soapObject.addProperty("add_charge", additionlCharges);
            soapObject.addProperty("tran_date", addedon);
            soapObject.addProperty("fail_msg", error_Message);
            soapObject.addProperty("bank_ref_no", bank_ref_num);
            soapObject.addProperty("bank_code", bankcode);
            soapObject.addProperty("card_no", cardnum);
            soapObject.addProperty("card_type", card_type);
            soapObject.addProperty("payumoney_id", payuMoneyId);
            soapObject.addProperty("payment_status", status);
            Log.e("req_payment", soapObject.toString());

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE httpTransportSE = new HttpTransportSE(Webservice.URL);
            try {
                // Transport and parse errors are only printed. The reply then cannot be read, res
                // stays null, and onPostExecute shows "No data found".
                httpTransportSE.call(Webservice.NAMESPACE + Webservice.INSERT_PAYMENT, envelope,
                        Webservice.CLOSE_CONNECTION);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            SoapPrimitive response = null;
            String res = null;
            try {
                response = (SoapPrimitive) envelope.getResponse();
            } catch (SoapFault e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                res = response.toString();
            }

            // The transport is reset and disconnected whether or not the call succeeded.
            httpTransportSE.reset();
            try {
                httpTransportSE.getServiceConnection().disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String s) {

            Log.e(TAG, "onPostExecute" + s);
            // A null reply, an empty array and a "Success" value other than "1" all show the same
            // toast. Only "1" moves on to the thank-you screen.
            if (s != null) {
                if (!s.equals("[]")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String success = jsonObject.getString("Success");
                        if (success.equals("1")) {

                            startActivity(new Intent(activity, ThankYouActivity.class));
                            // Closing this screen takes it off the back stack, so pressing back on
                            // the thank-you screen does not return to the payment screen.
                            finish();

                        } else {
                            Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "No data found", Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(s);

        }
    }
}
