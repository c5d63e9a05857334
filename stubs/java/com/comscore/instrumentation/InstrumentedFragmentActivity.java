/*
 * Stand-in for comScore's instrumented activity (the served comScore library lacks it): a plain
 * FragmentActivity; this stand-in measures nothing.
 */
package com.comscore.instrumentation;

import android.support.v4.app.FragmentActivity;

public class InstrumentedFragmentActivity extends FragmentActivity {
}
