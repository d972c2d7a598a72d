/*
 * Drives the job portal's entry screens under Robolectric: the landing screen's banner and its
 * link to payment, the payment screen's terms check, and both answers of the PayUmoney flow. The
 * flow's screen is built from the intent the payment screen started, and its result is fed back by
 * hand. The static answerPaidForTests flag is set before the payment screen starts and decides
 * whether that answer counts as paid. It is cleared after every test.
 */
package com.ixdatix.spucommunicator.jobportal_new.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.jobportal_new.JobTest;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way into the job portal: landing screen, the payment gate and the thank-you screen. */
public class JobGateTest extends JobTest {

    @After
    public void unpaid() {
        // The flag is static, so without this reset it would carry into whichever test runs next.
        PayUmoneyFlowManager.answerPaidForTests = false;
    }

    @Test
    public void landingShowsBannerAndLeadsToPayment() {
        JobNavigationActivity a = start(JobNavigationActivity.class);
        ImageView banner = a.findViewById(R.id.ivImage);
        // the seeded banner is 16 px wide, the placeholder 48 px
        waitUntil(() -> banner.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 16);
        tap(a, R.id.tvGotoJob);
        next(JobPaymentActivity.class);
    }

    @Test
    public void paymentNeedsTermsAndUnpaidStaysOnScreen() {
        JobPaymentActivity a = start(JobPaymentActivity.class);
        tap(a, R.id.tvPayNow);
        assertEquals("Please Agree with Terms and Conditions", toast());
        // With the box unticked, Pay Now must not start the payment flow at all.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        tap(a, R.id.chkAgree);
        pay(a);
        assertEquals("Transaction Fail", toast());
        // A failed payment keeps the user on this screen and opens nothing else.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void paidPaymentIsRecordedAndOpensTheJobList() {
        PayUmoneyFlowManager.answerPaidForTests = true;
        JobPaymentActivity a = start(JobPaymentActivity.class);
        tap(a, R.id.chkAgree);
        pay(a);
        // ThankYou opens only once INSERT_PAYMENT answered Success 1
        waitUntil(a::isFinishing);
        ThankYouActivity t = follow(ThankYouActivity.class);
        tap(t, R.id.tvGo);
        next(JobListActivity.class);
        assertTrue(t.isFinishing());
    }

    /** Taps Pay Now, runs the PayUmoney stand-in's screen and hands its answer back. */
    private static void pay(JobPaymentActivity a) {
        tap(a, R.id.tvPayNow);
        Intent flow = shadowOf(a).getNextStartedActivityForResult().intent;
        // startActivityForResult is also recorded as a plain start, so consuming it here keeps
        // later next-activity checks from seeing this intent.
        assertEquals(flow, shadowOf(a).getNextStartedActivity());
        Activity payu = Robolectric.buildActivity(PayUmoneyFlowActivity.class, flow).create().get();
        // The flow screen's result code and data reach the payment screen as its activity result.
        shadowOf(a).receiveResult(flow, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        settle();
    }
}
