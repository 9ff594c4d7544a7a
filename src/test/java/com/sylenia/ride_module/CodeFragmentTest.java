/*
 * Tests the ride code tab: the panel each user state gets, the QR code's signed payload, refresh
 * by tap and offline with a limited count, the timed refresh and the pay-channel sheet. qrBytes
 * decodes the iv_code bitmap with ZXing. newCode waits for a drawable other than the last one.
 * nextStarted names the next unread started Intent. Each test opens MainActivity on the code tab
 * through RideHost.
 */
package com.sylenia.ride_module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.WeytechSecurity.WeytechSecurity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.HybridBinarizer;
import com.sylenia.base_libary.nfc.Util;
import com.sylenia.base_libary.utils.BusHelper;
import com.sylenia.home_module.ui.activity.MainActivity;
import com.sylenia.ride_module.dialog.ChooseChannelDialog;
import com.sylenia.ride_module.dialog.OffLineRefreshDialog;
import com.sylenia.ride_module.ui.BusRecordActivity;
import com.sylenia.ride_module.ui.OpenCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CodeFragmentTest {

    @After
    public void leaveApp() {
        RideHost.closeAll();
    }

    /** The bytes the QR code on screen carries (its byte segment, as a reader gets it). */
    @SuppressWarnings("unchecked")
    static byte[] qrBytes(ImageView iv) throws Exception {
        // The casts throw unless the drawable is a BitmapDrawable. Pixels are copied row by row
        // into one array of width times height, so 300 by 300 gives 90000 ints.
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Returns the raw bytes of the first byte segment rather than decoded text. decode throws
        // NotFoundException when no code is found, and a code without byte segments makes get(0)
        // fail on null.
        return ((List<byte[]>) new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getResultMetadata()
                .get(ResultMetadataType.BYTE_SEGMENTS)).get(0);
    }

    static Drawable newCode(ImageView iv, Drawable old) {
        // Passing null for old accepts the first bitmap; otherwise the drawable must be a
        // different object from old.
        Host.waitUntil(() -> iv.getDrawable() instanceof BitmapDrawable && iv.getDrawable() != old && iv.isShown());
        return iv.getDrawable();
    }

    @Test
    public void boundUserSeesSignedQrCodeAndTapRefreshesIt() throws Exception {
        RideHost.freshDevice();
        Host.loginAs("13677000101", "pass1234");
        RideHost.payUnpaidOrders();
        MainActivity main = RideHost.codeTab();
        ImageView iv = main.findViewById(R.id.iv_code);
        Drawable first = newCode(iv, null);

        // auth code of qrcode/genAuthCode + time (s, hex) + "15" + signature of both with the WeytechSecurity key
        byte[] qr = qrBytes(iv);
        // From here the payload is hex text with two characters per byte, so every offset counts
        // characters: 8 for the time and 2 for the marker.
        String hex = Util.toHexString(qr, 0, qr.length);
        String auth = BusHelper.getAuthData().toUpperCase();
        assertTrue(hex, hex.startsWith(auth));
        String pub = new WeytechSecurity(main).weytechGetPublicKey(BusHelper.getDnPassWord());
        byte[] keyHash = MessageDigest.getInstance("SHA-256").digest(pub.getBytes(StandardCharsets.UTF_8));
        // Eight bytes of SHA-256 over the public key string are 16 hex characters, compared with
        // auth characters 18 to 33 (the end index 34 is exclusive).
        assertEquals(Util.toHexString(keyHash, 0, 8), auth.substring(18, 34));   // issued for this public key
        String time = hex.substring(auth.length(), auth.length() + 8);
        // The time is whole seconds in hex, so 0000003C is 60 s, and it must lie within 120 s of
        // the test clock.
        assertTrue(Math.abs(Long.parseLong(time, 16) - System.currentTimeMillis() / 1000) < 120);
        assertEquals("15", hex.substring(auth.length() + 8, auth.length() + 10));
        Signature v = Signature.getInstance("SHA256withECDSA");
        v.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pub))));
        // Only auth plus time is signed; the signature is everything after the two-character
        // marker.
        v.update(Util.toByteArray(auth + time));
        assertTrue(v.verify(Util.toByteArray(hex.substring(auth.length() + 10))));

        // The tap must yield a new drawable object, not a redraw of the old one.
        main.findViewById(R.id.iv_code).performClick();
        newCode(iv, first);
    }

    private static MainActivity mainOnCodeTab() {
        // Each call builds a new explicit MainActivity, so each state below is read from a fresh
        // screen.
        return RideHost.codeTab(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static String nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the class name plus "#" and INDEX when that extra is present, so
        // BusRecordActivity with INDEX 1 ends in #1. Returns null when nothing was started.
        return i == null ? null : i.getComponent().getClassName() + (i.hasExtra("INDEX") ? "#" + i.getIntExtra("INDEX", 0) : "");
    }

    @Test
    public void eachUserStateShowsItsPanel() throws Exception {
        // No login precedes the first MainActivity, so it shows the no-login text.
        Host.server();
        Host.reset();
        MainActivity main = mainOnCodeTab();
        TextView state = main.findViewById(R.id.tv_state);
        Host.waitUntil(() -> RideHost.shown(main, R.id.ll_code_un_open));
        assertEquals(main.getString(R.string.module_ride_code_no_login), state.getText().toString());
        main.findViewById(R.id.tv_confirm).performClick();
        String login = nextStarted();
        // Checks only that the started class belongs to login_module, not which class it is.
        assertTrue(login, login.contains("login_module"));

        Host.loginAs("13677000102", "pass1234");   // 2 unpaid orders: black list
        MainActivity black = mainOnCodeTab();
        Host.waitUntil(() -> RideHost.shown(black, R.id.ll_black));
        assertEquals("发现您累计有2笔订单未完成\n请您立即处理", ((TextView) black.findViewById(R.id.tv_black_num)).getText().toString());
        black.findViewById(R.id.tv_confirm_black).performClick();
        // INDEX 1 is the pager item the record tests use for the unfinished tab.
        assertEquals(BusRecordActivity.class.getName() + "#1", nextStarted());

        RideHost.payUnpaidOrders();
        RideHost.unbindChannels();                // opened, no pay channel
        MainActivity unbound = mainOnCodeTab();
        TextView unboundState = unbound.findViewById(R.id.tv_state);
        Host.waitUntil(() -> unbound.getString(R.string.module_ride_code_un_bind).equals(unboundState.getText().toString())
                && RideHost.shown(unbound, R.id.ll_code_un_open));
        unbound.findViewById(R.id.tv_confirm).performClick();
        String channels = nextStarted();
        assertTrue(channels, channels.endsWith("PayManagerListActivity"));

        RideHost.registerNew("13677000103");      // not opened
        MainActivity unopened = mainOnCodeTab();
        TextView unopenedState = unopened.findViewById(R.id.tv_state);
        Host.waitUntil(() -> unopened.getString(R.string.module_ride_code_un_open).equals(unopenedState.getText().toString())
                && RideHost.shown(unopened, R.id.ll_code_un_open));
        unopened.findViewById(R.id.tv_confirm).performClick();
        // A user who has not opened the code goes straight to OpenCodeActivity, with no INDEX
        // suffix.
        assertEquals(OpenCodeActivity.class.getName(), nextStarted());
    }

    @Test
    public void offlineRefreshStopsAfterItsCount() {
        Host.loginAs("13677000104", "pass1234");
        RideHost.payUnpaidOrders();
        MainActivity main = RideHost.codeTab();
        ImageView iv = main.findViewById(R.id.iv_code);
        Drawable code = newCode(iv, null);
        // A null active network makes the device report no connection, so the taps below take the
        // offline path.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        iv.performClick();                        // 2 left: drawn at once
        code = newCode(iv, code);
        iv.performClick();                        // 1 left: the dialog asks first
        // The offline dialog is a child fragment of CodeFragment, so it is looked up in the child
        // manager, not the activity's.
        Fragment codeFragment = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CodeFragment).findFirst().get();
        Host.waitUntil(() -> codeFragment.getChildFragmentManager().getFragments().size() > 0);
        // Index 0 assumes the dialog is the only child, and the instanceof check below confirms
        // its type.
        DialogFragment dialog = (DialogFragment) codeFragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof OffLineRefreshDialog);
        TextView count = dialog.getDialog().findViewById(R.id.tv_count);
        assertEquals("乘车码当前剩余1个", count.getText().toString());
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        newCode(iv, code);

        iv.performClick();                        // none left
        Host.waitUntil(() -> RideHost.shown(main, R.id.tv_refresh));
        // Once the refresh view shows, the toast and the code state text both report that no code
        // is left.
        assertEquals("离线生码次数已用完,请连接网络重新生码", Host.toast());
        assertEquals(main.getString(R.string.module_ride_no_code), ((TextView) main.findViewById(R.id.tv_code_state)).getText().toString());
    }

    @Test
    public void panelOnScreenRefreshesEveryThirtySeconds() throws Exception {
        Host.loginAs("13677000105", "pass1234");  // black list until the orders are paid elsewhere
        MainActivity main = RideHost.codeTab();
        Host.waitUntil(() -> RideHost.shown(main, R.id.ll_black));
        RideHost.payUnpaidOrders();
        // The deadline is wall-clock time: 45 s covers one 30 s period with 15 s to spare.
        long end = System.currentTimeMillis() + 45_000;
        ImageView iv = main.findViewById(R.id.iv_code);
        // The loop ends once a bitmap shows and ll_code_state is hidden; each turn sleeps 200 ms
        // so real time passes between checks.
        while (!(iv.getDrawable() instanceof BitmapDrawable && !RideHost.shown(main, R.id.ll_code_state))) {
            assertTrue("no refresh within 45 s", System.currentTimeMillis() < end);
            Host.waitUntil(() -> true);
            Thread.sleep(200);
        }
    }

    @Test
    public void payRowOpensChannelSheetThatOnlyCloses() {
        Host.loginAs("13677000106", "pass1234");
        RideHost.payUnpaidOrders();
        MainActivity main = RideHost.codeTab();
        newCode(main.findViewById(R.id.iv_code), null);
        main.findViewById(R.id.rl_pay).performClick();
        Host.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChooseChannelDialog));
        ChooseChannelDialog sheet = (ChooseChannelDialog) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChooseChannelDialog).findFirst().get();
        sheet.getDialog().findViewById(R.id.iv_close).performClick();
        // isAdded turns false once the sheet is removed, and the next checks confirm it left the
        // manager while the code stays on screen.
        Host.waitUntil(() -> !sheet.isAdded());
        assertFalse(main.getSupportFragmentManager().getFragments().contains(sheet));
        assertTrue(RideHost.shown(main, R.id.iv_code));
    }
}
