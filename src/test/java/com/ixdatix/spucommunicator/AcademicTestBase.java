package com.ixdatix.spucommunicator;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.testutil.AppTest;

import org.junit.Before;

/** Helpers of the academic, StudyTube and personal-module tests. */
public abstract class AcademicTestBase extends AppTest {

    @Before
    public void signIn() {
        signInStudent();
    }

    /** The list, once it shows n rows. */
    public static RecyclerView list(Activity a, int id, int n) {
        RecyclerView rv = a.findViewById(id);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }
}
