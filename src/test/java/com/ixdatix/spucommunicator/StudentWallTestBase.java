package com.ixdatix.spucommunicator;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixdatix.action.Webservice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.lang.reflect.Field;

/** Helpers of the student wall tests: the wall tab (6) of the main screen and its cards. */
public abstract class StudentWallTestBase extends PostsTestBase {

    /** The wall's post list once it shows at least the given number of posts. */
    static RecyclerView wall(AllMainActivity a, int posts) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(6);
        idle();
        RecyclerView rv = tab(a, 6).getView().findViewById(R.id.rvVideos);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= posts);
        return rv;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Pulls the wall down and waits for the reloaded list. */
    static void refresh(AllMainActivity a, RecyclerView rv) throws Exception {
        RecyclerView.Adapter<?> before = rv.getAdapter();
        SwipeRefreshLayout swipe = tab(a, 6).getView().findViewById(R.id.swipe_container);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        waitUntil(() -> rv.getAdapter() != before);
    }

    /** The wall of the signed-in student (class of college 1, Science, sem 5) as the server now gives it. */
    static JSONArray serverWall() throws Exception {
        SoapObject r = new SoapObject(Webservice.NAMESPACE, "studentDisplayPost");
        String[] kv = {"token", Webservice.Token, "last_post_id", "0", "user_id", "1", "college_id", "1",
                "streem_id", "1", "sem", "5", "user_type", "s"};
        for (int i = 0; i < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        SoapSerializationEnvelope e = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        e.dotNet = true;
        e.setOutputSoapObject(r);
        new HttpTransportSE(Webservice.STUDENTURL).call(Webservice.NAMESPACE + "studentDisplayPost", e);
        return new JSONObject(e.getResponse().toString()).getJSONArray("result");
    }
}
