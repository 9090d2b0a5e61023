package app.quabelia.syn.ui.uxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

/** The wallet jobs from SynMenu's wallet button, started logged in as ann with a second user, bob. */
public class WalletTest extends Device {

    private String ann, bob;

    @Before
    public void twoUsers() {
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        bob = host.server.register("bob@example.com", "secret2", "bob", "Bob", "Ray");
    }

    @Test
    public void walletShowsAddressBalanceAndTheWeeksRewards() throws Exception {
        String post = call("POST", "uploadmicro/v1/postText/" + ann + "/True/False/0/False/Music/everyone",
                "{\"title\":\"t\",\"description\":\"d\",\"posting\":\"hello\"}", null);
        String postId = post.replaceAll(".*\"insertedID\":\"([^\"]+)\".*", "$1");
        call("POST", "api-token/v1/viewstart/" + postId + "/" + ann + "/" + bob + "/2026-01-01 10:00:00/TEXT/" + ann, "", null);
        call("POST", "api-token/v1/viewstart/" + postId + "/" + ann + "/" + bob + "/2026-01-01 10:00:01/TEXT/" + ann, "", null);

        startAs(ann);
        openWallet();
        assertEquals(host.server.walletAddress(ann), text(R.id.wallet_address));
        assertEquals("2", text(R.id.wallet_balance));

        BarChart chart = (BarChart) host.find(R.id.bar_chart);
        String today = new SimpleDateFormat("EEE\nMMM dd", Locale.ENGLISH).format(new Date());
        assertEquals(today, chart.getXAxis().getValueFormatter().getFormattedValue(0f));
        assertEquals(" \n ", chart.getXAxis().getValueFormatter().getFormattedValue(2f));
        assertTrue("bars drawn", countPixels(chart, host.app().getColor(R.color.fis_text_highlight)) > 100);

        host.click(R.id.ibCopy);
        ClipboardManager clipboard = host.app().getSystemService(ClipboardManager.class);
        assertEquals(host.server.walletAddress(ann), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.click(R.id.goLive);
        assertNotNull(host.waitForActivity(AddGoLiveActivity.class, 5000));
    }

    @Test
    public void transferByAddressShowsOnBothWallets() {
        host.server.credit(ann, 100);
        startAs(ann);
        openWallet();
        host.click(R.id.btnTransfer);
        host.type(R.id.txtWallet, host.server.walletAddress(bob));
        host.type(R.id.txtAmount, "30");
        host.type(R.id.txtComment, "lunch");
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transaction Executed", host.latestToast());
        assertTrue(host.waitFor(() -> "70.00".equals(text(R.id.balance)), 5000));
        assertEquals(100f - 30f, host.server.balance(ann), 0f);
        assertEquals(30f, host.server.balance(bob), 0f);

        host.back();
        host.click(R.id.tvTransactions);
        assertTrue(host.waitFor(() -> host.texts().contains("-30.00"), 5000));
        assertTrue(host.texts().containsAll(List.of("bob", "lunch", dayName(new Date()))));

        logInAs("bob@example.com", "secret2");
        openWallet();
        assertEquals("30", text(R.id.wallet_balance));
        host.click(R.id.tvTransactions);
        assertTrue(host.waitFor(() -> host.texts().contains("+30.00"), 5000));
        assertTrue(host.texts().containsAll(List.of("ann", "lunch")));
    }

    @Test
    public void transferByEmailLooksUpTheWallet() {
        host.server.credit(ann, 50);
        startAs(ann);
        openWallet();
        host.click(R.id.btnTransfer);
        host.type(R.id.txtWallet, "bob@example.com");
        host.type(R.id.txtAmount, "12.5");
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transaction Executed", host.latestToast());
        assertTrue(host.waitFor(() -> "37.50".equals(text(R.id.balance)), 5000));
        assertEquals(12.5f, host.server.balance(bob), 0f);
    }

    @Test
    public void transferByScannedCodeWithTheSeekBar() {
        // A phone set to German writes its balance with a decimal comma.
        Locale.setDefault(Locale.GERMANY);
        host.server.credit(ann, 1500);
        startAs(ann);
        openWallet();
        host.click(R.id.btnTransfer);
        host.showToCamera(host.server.walletAddress(bob));
        host.click(R.id.btnScan);
        assertEquals(host.server.walletAddress(bob), text(R.id.txtWallet));
        host.seek(R.id.seekBar, 100);
        assertEquals("1500.00", text(R.id.txtAmount));
        assertEquals("100%", text(R.id.seekbarValue));
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transaction Executed", host.latestToast());
        assertTrue(host.waitFor(() -> "0,00".equals(text(R.id.balance)), 5000));
        assertEquals(1500f, host.server.balance(bob), 0f);
    }

    @Test
    public void transferRefusesOverBalanceEmptyAndUnknownDestinations() {
        host.server.credit(ann, 10);
        startAs(ann);
        openWallet();
        host.click(R.id.btnTransfer);

        host.type(R.id.txtWallet, host.server.walletAddress(bob));
        host.type(R.id.txtAmount, "10.01");
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transfer amount exceeds balance", host.latestToast());

        host.type(R.id.txtWallet, "");
        host.type(R.id.txtAmount, "5");
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transaction Failed", host.latestToast());

        host.type(R.id.txtWallet, "0x00000000000000000000000000000000000000ff");
        host.type(R.id.txtAmount, "5");
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transaction Failed", host.latestToast());

        host.type(R.id.txtWallet, "nobody@example.com");
        host.type(R.id.txtAmount, "5");
        host.click(R.id.btnSend);
        assertEquals("Failed to get address", host.latestToast());

        assertEquals(10f, host.server.balance(ann), 0f);
        assertEquals(0f, host.server.balance(bob), 0f);
    }

    @Test
    public void sendToAContactFromTheFollowLists() throws Exception {
        String cat = host.server.register("cat@example.com", "secret3", "cat", "Cat", "Moss");
        call("POST", "sec/usermicro/v2/followUser/" + ann + "/" + bob, "", host.server.token(ann));
        call("POST", "sec/usermicro/v2/followUser/" + cat + "/" + ann, "", host.server.token(cat));
        host.server.credit(ann, 40);
        startAs(ann);
        openWallet();
        host.click(R.id.btnSend);
        RecyclerView contacts = (RecyclerView) host.find(R.id.rvContacts);
        assertTrue(host.texts().containsAll(List.of("bob", "I Follow", "cat", "Follows Me")));

        ((androidx.appcompat.widget.SearchView) host.find(R.id.search_users)).setQuery("moss", false);
        host.settle();
        assertEquals(1, contacts.getAdapter().getItemCount());
        assertFalse(host.texts().contains("bob"));

        ((androidx.appcompat.widget.SearchView) host.find(R.id.search_users)).setQuery("", false);
        host.settle();
        View bobRow = contacts.getChildAt(0);
        bobRow.findViewById(R.id.btnSend).performClick();
        host.settle();
        assertEquals("bob@example.com", text(R.id.txtWallet));
        host.type(R.id.txtAmount, "15");
        host.click(R.id.btnSend);
        host.authenticate();
        assertEquals("Transaction Executed", host.latestToast());
        assertEquals(15f, host.server.balance(bob), 0f);
    }

    @Test
    public void shareShowsTheAddressAsQrCodeAndSharesIt() throws Exception {
        List<Intent> shared = new ArrayList<>();
        host.answer(i -> {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) shared.add(i);
            return null;
        });
        startAs(ann);
        openWallet();
        host.click(R.id.btnShare);
        String address = host.server.walletAddress(ann);
        assertEquals(address, text(R.id.wallet_address));

        Bitmap qr = ((BitmapDrawable) ((ImageView) host.find(R.id.idQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.ALSO_INVERTED, Boolean.TRUE)).getText();
        assertEquals(address, read);

        host.click(R.id.btnShare);
        assertEquals(1, shared.size());
        Intent send = shared.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Ann Lee wallet address is: " + address, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void transactionsAndRewardsBetweenTypedDates() throws Exception {
        String post = call("POST", "uploadmicro/v1/postText/" + ann + "/True/False/0/False/Music/everyone",
                "{\"title\":\"t\",\"description\":\"d\",\"posting\":\"hello\"}", null);
        String postId = post.replaceAll(".*\"insertedID\":\"([^\"]+)\".*", "$1");
        call("POST", "api-token/v1/viewstart/" + postId + "/" + ann + "/" + bob + "/2026-01-01 10:00:00/TEXT/" + ann, "", null);
        host.server.credit(bob, 5);
        call("POST", "api-token/v1/createtransactionmessage/" + host.server.walletAddress(bob) + "/"
                + host.server.walletAddress(ann) + "/4/thanks/Transfer/" + bob, "", null);
        startAs(ann);
        openWallet();

        host.click(R.id.tvTransactions);
        assertTrue(host.waitFor(() -> host.texts().contains("+4.00"), 5000));
        assertTrue(host.texts().containsAll(List.of("+1.00", "bob", "sYn Rewards", dayName(new Date()))));
        host.type(R.id.from, "01012020");
        host.type(R.id.until, "31122020");
        host.click(R.id.btnGetTransactions);
        assertFalse(host.texts().contains("+4.00"));
        host.click(R.id.btnLastWeek);
        assertTrue(host.texts().contains("+4.00"));

        host.back();
        host.click(R.id.tvRewards);
        assertTrue(host.waitFor(() -> host.texts().contains("+1.00"), 5000));
        assertFalse(host.texts().contains("+4.00"));
        host.type(R.id.from, "01-01-2020");
        host.type(R.id.until, "31-12-2020");
        host.click(R.id.btnGetTransactions);
        assertFalse(host.texts().contains("+1.00"));
        host.click(R.id.btnLastMonth);
        assertTrue(host.texts().contains("+1.00"));
    }

    @Test
    public void olderWalletAndOtpSetUpRunWhenStarted() {
        host.server.credit(ann, 7);
        startAs(ann);
        host.app().startActivity(new Intent(host.app(), WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNotNull(host.waitForActivity(WalletActivity.class, 5000));
        host.settle();
        assertTrue(host.texts().containsAll(List.of(host.server.walletAddress(ann), "7.00")));
        host.click(R.id.btnSend);
        assertNotNull(host.waitForActivity(WalletOTPActivity.class, 5000));
        host.click(R.id.btnEnableOTP);
        assertTrue(text(R.id.tvauthKey).matches("[A-Z2-7]{32}"));
        host.click(R.id.btnOTPDone);
        assertNotNull(host.waitForActivity(WalletActivity.class, 5000));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** Starts the app with a stored token, as LoadingActivity reads it, and waits for the home feed. */
    private void startAs(String userId) {
        host.app().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).edit()
                .putString("token", host.server.token(userId)).commit();
        host.launch();
        assertNotNull(host.waitForActivity(HomeActivity.class, 10000));
    }

    /** SynMenu's wallet button. */
    private void openWallet() {
        host.menu(4);
        assertNotNull(host.waitForActivity(uxWallet.class, 5000));
        host.settle();
    }

    /** Logs out from the profile screen and logs in again through LoginActivity. */
    private void logInAs(String email, String password) {
        host.menu(3);
        host.click(R.id.log_out);
        host.type(R.id.et_email, email);
        host.type(R.id.et_password, password);
        host.click(R.id.btn_sign_in);
        assertNotNull(host.waitForActivity(HomeActivity.class, 10000));
    }

    private String text(int id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    private static String dayName(Date d) {
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d);
    }

    private static int countPixels(View v, int color) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) == color) n++;
        }
        return n;
    }

    /** Sets up data as another device would: one request to the server, the reply as text. */
    private String call(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + path.replace(" ", "%20")).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null && !body.isEmpty()) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try {
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
