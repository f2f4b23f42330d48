package f.e.a.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for an event logger that no served package provides under this name: it logs each
 * event it is given.
 */
public class l {
    public static final String TAG = "EventLogger";

    public static l r(Context context) {
        return new l();
    }

    public void n(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void o(String name, Bundle params) {
        Log.d(TAG, "event (padded) " + name + " " + params);
    }

    public void l(String name, double value) {
        Log.d(TAG, "event " + name + " value " + value);
    }

    public void p(BigDecimal amount, Currency currency) {
        Log.d(TAG, "purchase " + amount + " " + currency);
    }
}
