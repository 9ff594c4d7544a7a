/*
 * Drives the personal screens from Robolectric tests the way a user would. open launches the app,
 * taps bottom bar child 3 and returns the visible MineFragment. postFeedback sends feedback
 * through the shared ApiNormal client and blocks on each call. dialog and tap find views in a live
 * activity and click them, and each wait goes through Host.waitUntil with a condition.
 */
package com.sylenia.personal_module;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylenia.base_libary.base.TwoButtonDialog;
import com.sylenia.base_libary.http.api.Api;
import com.sylenia.base_libary.http.api.ApiNormal;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.personal_module.ui.MineFragment;


import java.util.List;

import okhttp3.MultipartBody;

import standin.Host;

/** The mine tab as a user reaches it: the app started from the launcher, then bottom bar position 3. */
final class Mine {
    private Mine() {
    }

    static MineFragment open() {
        Host.launch();
        MainActivity main = Host.next();
        // Index 3 is the fourth child of the bottom bar; with fewer children getChildAt returns
        // null and performClick throws.
        tap(main.findViewById(R.id.bottomBarLayout), 3);
        // A one-element array lets the lambda store what it finds, since a lambda captures only
        // effectively final locals.
        MineFragment[] mine = new MineFragment[1];
        Host.waitUntil(() -> {
            // The loop keeps the last visible MineFragment, so a hidden instance left in the
            // manager is not returned.
            for (Object f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MineFragment && ((MineFragment) f).isVisible()) mine[0] = (MineFragment) f;
            return mine[0] != null;
        });
        return mine[0];
    }

    /** Feedback the logged-in user sent earlier, posted through the app's API; answers the thread id. */
    static String postFeedback(String text) {
        ApiNormal api = Api.getInstance().mApiNormal;
        api.addFeedback(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", text)
                .addFormDataPart("mobile", BusHelper.getMobile()).addFormDataPart("code", "0").build()).blockingFirst();
        // The post above blocks, so the list is read after the feedback is stored; the answer is
        // element 0's id, and an empty list throws IndexOutOfBoundsException.
        return api.getFeedBackList(BusHelper.getMobile()).blockingFirst().Data.get(0).id;
    }

    /** The shown TwoButtonDialog's texts; taps its confirm button when asked to. */
    static List<String> dialog(FragmentActivity activity, boolean confirm) {
        Host.waitUntil(() -> shown(activity) != null);
        TwoButtonDialog dialog = shown(activity);
        // Texts are read before the confirm click, which may dismiss the dialog and drop its view.
        List<String> texts = Host.texts(dialog.getView());
        if (confirm) dialog.getView().findViewById(R.id.tv_confirm).performClick();
        return texts;
    }

    /**
     * Returns the first TwoButtonDialog in manager order that already has a view, or null, so
     * dialog() never reads a missing view.
     */
    private static TwoButtonDialog shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof TwoButtonDialog && f.getView() != null) return (TwoButtonDialog) f;
        return null;
    }


    /** Taps the shown view that reads this text. */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
    }

    private static View find(View v, String text) {
        // A hidden view skips its whole subtree, so text under a GONE or INVISIBLE parent never
        // matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, searched depth first in child order, and the first hit
        // wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row views a RecyclerView shows, laid out. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Exact 1080 by 1920 specs followed by layout at those bounds give the list a fixed size
        // so its rows get laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps the child at a position of a view group. */
    static void tap(View group, int position) {
        ((ViewGroup) group).getChildAt(position).performClick();
    }
}
