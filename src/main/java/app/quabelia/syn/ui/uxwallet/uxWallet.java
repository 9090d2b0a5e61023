/*
 * Shows the signed-in user's wallet and a bar chart of recent rewards, with buttons that open the
 * transfer, send, share, transactions, rewards and go-live screens. Work runs in a fixed order:
 * onCreate asks DataService for the wallet, and DataService replies through a DataResultReceiver
 * bound to the main thread. Only after a successful wallet reply does the activity store the
 * wallet in SynApp, show its address and balance, and then ask for the last seven days of rewards.
 * The rewards reply is sorted by time and turned into one bar per transaction, with two-line
 * labels drawn by a custom axis renderer.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Transaction;
import app.quabelia.syn.models.TransactionResponse;
import app.quabelia.syn.models.Wallet;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.SynMenu;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class uxWallet extends  AppCompatActivity implements DataResultReceiver.Receiver {
    /**
     * Request ids sent with each DataService call; the reply handler compares the id it gets back
     * against these to tell wallet replies from rewards replies.
     */
    private static final int REQUEST_WALLET = 401;
    private static final int CREATE_WALLET = 502;
    private static final int REQUEST_REWARDS = 801;
    private ImageButton btnCopy, goLive;
    private Button btnTransfer, btnSend, btnShare;
    private TextView walletAddress, walletBalance,tvTransactions,tvRewards;
    private LinearLayout noWalletLayout;
    private RelativeLayout walletLayout;
    private DataResultReceiver mReceiver;
    private SynMenu synMenu;
    private BarChart barChart;
    /**
     * Replaced on each successful rewards reply with a list backed by the parsed array, so it has
     * a fixed size.
     */
    private List<Transaction> transactions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black));
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ux_wallet);
        initializeViews();
        configureBarChart();
        setupListeners();


        // With no cached wallet the no-wallet layout shows at first, but the wallet is still
        // fetched below, and a successful reply switches the view back.
        if (SynApp.getWallet() == null) {
            toggleWalletVisibility(false);
        }
        synMenu.toggleMenu();
        synMenu.setActiveModule(4);
        getWallet(SynApp.getUserID());
    }

    @Override
    protected void onDestroy() {
        // Detaching the callback stops service replies that arrive after the activity is gone from
        // touching its destroyed views.
        mReceiver.setReceiver(null);
        super.onDestroy();
    }

    private void initializeViews() {
        btnCopy = findViewById(R.id.ibCopy);
        btnTransfer = findViewById(R.id.btnTransfer);
        btnSend = findViewById(R.id.btnSend);
        btnShare = findViewById(R.id.btnShare);
        walletAddress = findViewById(R.id.wallet_address);
        walletBalance = findViewById(R.id.wallet_balance);
        tvTransactions = findViewById(R.id.tvTransactions);
        tvRewards = findViewById(R.id.tvRewards);
        walletLayout = findViewById(R.id.layoutToHide);
        noWalletLayout = findViewById(R.id.no_wallet);
        barChart = findViewById(R.id.bar_chart);
        goLive = findViewById(R.id.goLive);
        synMenu = findViewById(R.id.synMenu);

        // The Handler is created on the UI thread, so onReceiveResult runs there and can update
        // views directly.
        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);
    }

    /**
     * Base chart styling. updateChartData later overrides the x-axis settings (label rotation,
     * text size, colour) each time data arrives.
     */
    private void configureBarChart() {
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDescription(null);
        barChart.setExtraOffsets(10f, 10f, 10f, 10f);
        barChart.setDragEnabled(true);
        // Dragging stays on while zoom is off, so a long series can be scrolled but never
        // rescaled.
        barChart.setScaleEnabled(false);
        barChart.animateY(500);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.WHITE); // Change the color here
        xAxis.setLabelRotationAngle(-45f); // Set tilt angle

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setEnabled(false); // Hide y-axis completely
        barChart.getAxisRight().setEnabled(false); // Hide right y-axis

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextColor(Color.WHITE); // Change the color here
        legend.setTextSize(14f);
        legend.setEnabled(false);
    }


    private void setupListeners() {
        btnCopy.setOnClickListener(v -> copyWalletAddress());
        btnTransfer.setOnClickListener(v -> navigateToActivity(WalletTransferActivity.class));
        btnSend.setOnClickListener(v -> navigateToActivity(WalletSendActivity.class));
        btnShare.setOnClickListener(v -> navigateToActivity(WalletShareActivity.class));
        tvTransactions.setOnClickListener(v -> navigateToActivity(TransactionsActivity.class));
        tvRewards.setOnClickListener(v -> navigateToActivity(RewardsActivity.class));
        goLive.setOnClickListener(v -> navigateToGoLive());
    }

    private void copyWalletAddress() {
        ClipboardManager clipboard = getSystemService(ClipboardManager.class);
        // Copies whatever the address view shows at the moment of the click, which is empty text
        // if no wallet has loaded yet.
        ClipData clip = ClipData.newPlainText("Key", walletAddress.getText());
        clipboard.setPrimaryClip(clip);
        // The toast echoes the copied text back so the user can see what went to the clipboard.
        Toast.makeText(this, clip.getItemAt(0).getText(), Toast.LENGTH_SHORT).show();
    }

    private void navigateToActivity(Class<?> activityClass) {
        startActivity(new Intent(SynApp.getContext(), activityClass));
    }

    private void navigateToGoLive() {
        Intent intent =  new Intent(SynApp.getContext(), AddGoLiveActivity.class);
        // The "GoLive" extra is set to true so AddGoLiveActivity can tell it was opened from this
        // screen's go-live button.
        intent.putExtra("GoLive", true);
        startActivity(intent);
    }

    private void toggleWalletVisibility(boolean isWalletAvailable) {
        noWalletLayout.setVisibility(isWalletAvailable ? View.GONE : View.VISIBLE);
        // The wallet layout is made INVISIBLE rather than GONE, so it keeps its space and the
        // surrounding layout does not shift when the wallet appears.
        walletLayout.setVisibility(isWalletAvailable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Needs SynApp to already hold a wallet; it is only called right after the wallet reply has
     * been stored.
     */
    private void updateWalletInfo() {
        toggleWalletVisibility(true);
        walletAddress.setText(SynApp.getWallet().getAddress());
        // Rounds the balance to a whole number with grouping separators for the default locale,
        // e.g. 1234567.6 shows as "1,234,568" in an English locale.
        walletBalance.setText(String.format("%,.0f", SynApp.getWallet().getBalance()));
    }

    private void getWallet(String userID) {
        // DataService takes the HTTP method, URL, receiver and request id as extras and later
        // reports back to mReceiver.
        Intent walletIntent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        walletIntent.putExtra("method", "GET");
        walletIntent.putExtra("url", SynApp.getWalletSvcURL() + "getwallet/" + userID);
        walletIntent.putExtra("receiver", mReceiver);
        walletIntent.putExtra("requestId", REQUEST_WALLET);
        SynApp.getContext().startService(walletIntent);
    }

    /**
     * Builds a half-open window of seven calendar days: if today is day D, start is D-6 at
     * 00:00:00 and end is D+1 at 00:00:00, so all of today is covered.
     */
    private void getTransactions() {
        LocalDate today = LocalDate.now();
        LocalDate sixDaysBeforeToday = today.minusDays(6);
        LocalDate tomorrow = today.plusDays(1);

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        String startDate = sixDaysBeforeToday.format(formatter);
        startDate = startDate + " 00:00:00";

        String endDate = tomorrow.format(formatter);
        endDate = endDate + " 00:00:00";

        Intent walletIntent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        walletIntent.putExtra("method", "GET");
        // The two timestamps go into the URL path as they are, with their space and colons, after
        // the user id.
        walletIntent.putExtra("url", SynApp.getWalletSvcURL() + "getrewards/" + SynApp.getUserID() + "/" + startDate + "/" + endDate);
        walletIntent.putExtra("receiver", mReceiver);
        walletIntent.putExtra("requestId", REQUEST_REWARDS);
        SynApp.getContext().startService(walletIntent);
    }

    /**
     * Sorts in place, oldest first. A list from Arrays.asList cannot grow but does support set, so
     * Collections.sort works on it. A transaction with a null time would throw here.
     */
    public static void sortByTransactionTime(List<Transaction> transactions) {
        Collections.sort(transactions, new Comparator<Transaction>() {
            @Override
            public int compare(Transaction t1, Transaction t2) {
                return t1.getTransaction_time().compareTo(t2.getTransaction_time());
            }
        });
    }

    /**
     * Sorting must come before the entries and the label formatter are built, because both use
     * list position as the x value. Bar i is the i-th oldest transaction and its label is looked
     * up by the same index.
     */
    private void updateChartData(List<Transaction> transactions) {
        sortByTransactionTime(transactions);

        SimpleDateFormat originalFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH); // Adjust format to match original string
        SimpleDateFormat desiredFormat = new SimpleDateFormat("MMM dd", Locale.ENGLISH); // New format without time and timezone
        // Parse transaction dates
        List<Date> dat = new ArrayList<>();
        for (Transaction transaction : transactions) {
            try {
                Date date2 = originalFormat.parse(transaction.getTransaction_time().toString());
                dat.add(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // The formatter gets the same sorted list as the bars, so the label for x index i belongs
        // to the bar at index i.
        TransactionDateFormatter formatter2 = new TransactionDateFormatter(transactions);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(formatter2);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f); // No need to rotate labels since we use multiline
        xAxis.setTextSize(10f);
        xAxis.setYOffset(6f);
        xAxis.setTextColor(getResources().getColor(R.color.fis_text_highlight)); // Change the color here
        xAxis.setAxisLineColor(getResources().getColor(R.color.transparent));
        // Set custom renderer for multiline labels
        barChart.setXAxisRenderer(new CustomXAxisRenderer(barChart.getViewPortHandler(),
                barChart.getXAxis(), barChart.getTransformer(YAxis.AxisDependency.LEFT)));

        List<BarEntry> chartEntries = new ArrayList<>();
        // One bar per transaction, not per day: three rewards on one day give three bars at x 0, 1
        // and 2.
        for (int i = 0; i < transactions.size(); i++) {
            chartEntries.add(new BarEntry(i, transactions.get(i).getAmount()));
        }

        BarDataSet dataSet = new BarDataSet(chartEntries, "Rewards");
        dataSet.setValueTextSize(11f); // Set value text size
        dataSet.setColor(getResources().getColor(R.color.fis_text_highlight)); // Change the bar color
        dataSet.setValueTextColor(getResources().getColor(R.color.off_white)); // Change the value text color
        BarData barData = new BarData(dataSet);
        barChart.setData(barData);
        // invalidate forces a redraw so the new data shows at once.
        barChart.invalidate();

    }


    /**
     * Draws each x-axis label as two stacked lines split at the first newline. Every label from
     * the formatter must contain a newline, because lines[1] is read without a check.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String[] lines = formattedLabel.split("\n");

            // The paints are copies of the axis paint, so the larger sizes and bold setting do not
            // leak into the shared mAxisLabelPaint.
            TextPaint dayPaint = new TextPaint(mAxisLabelPaint);
            dayPaint.setTextSize(32f); // Set size for the day text
            dayPaint.setFakeBoldText(true); // Set bold

            // Draw the day part
            Utils.drawXAxisValue(c, lines[0], x, y - 18, dayPaint, anchor, angleDegrees);

            // The second line's baseline starts from this raised position and then moves down by
            // the axis paint's text size, not the 42px date paint size. The two lines therefore
            // sit one axis-label height apart, measured from 18px above the default label
            // position.
            y = y - 18;

            TextPaint datePaint = new TextPaint(mAxisLabelPaint);
            datePaint.setTextSize(42f); // Set size for the month and day text
            datePaint.setFakeBoldText(true); // Set bold

            // Draw the month and day part
            y = y + mAxisLabelPaint.getTextSize();
            Utils.drawXAxisValue(c, lines[1], x, y, datePaint, anchor, angleDegrees);
        }
    }



    /**
     * Result code 1 carries a payload and 2 an error message; any other code is ignored.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case 1:
                handleServiceResponse(resultData);
                break;
            case 2:
                handleServiceError(resultData);
                break;
        }
    }

    private void handleServiceResponse(Bundle resultData) {
        // The request id is read back from the result bundle under the key "requestID".
        int requestId = resultData.getInt("requestID");
        String result = resultData.getString("result");
        if (requestId == REQUEST_WALLET) {
            Gson gson = new Gson();
            Response response = gson.fromJson(result, Response.class);
            // Data is used only when the server message is exactly "success"; any other reply is
            // dropped silently, and the screen keeps its current state.
            if (response != null && "success".equals(response.getMessage())) {
                SynApp.setWallet(response.getData().getResult());
                updateWalletInfo();
                // Rewards are requested only after the wallet reply succeeds, so the chart never
                // loads without a wallet.
                getTransactions(); // Fetch rewards after wallet details
            }
        } else if (requestId == REQUEST_REWARDS){
            Gson gson = new Gson();
            TransactionResponse response = gson.fromJson(result, TransactionResponse.class);
            if (response != null && "success".equals(response.getMessage())) {
                // The result array is wrapped, not copied, and sorting it in updateChartData
                // reorders that array as well.
                transactions = Arrays.asList(response.getData().getResult());
                updateChartData(transactions); // Update chart data
            }
        }
    }

    private void handleServiceError(Bundle resultData) {
        String error = resultData.getString(Intent.EXTRA_TEXT);
        // A "No Wallet" error anywhere in the message switches to the no-wallet layout instead of
        // showing a toast; a null message also falls through to the toast.
        if (error != null && error.contains("No Wallet")) {
            toggleWalletVisibility(false);
        } else {
            Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gson maps the wallet reply onto this shape by field name: status, message, and data holding
     * the wallet under result.
     */
    public static class Response{
        private int status;
        private String message;
        private Data data;

        public int getStatus(){
            return this.status;
        }

        public void setStatus(int status){
            this.status = status;
        }

        public String getMessage(){
            return this.message;
        }

        public void setMessage(String message){
            this.message = message;
        }

        public Data getData(){
            return this.data;
        }
        public void setData(Data data){
            this.data = data;
        }

    }

    /**
     * Wrapper matching the reply's data object, whose result field holds the wallet that
     * handleServiceResponse stores in SynApp.
     */
    public static class Data{
        private Wallet result;

        public Wallet getResult(){
            return this.result;
        }

        public void setResult(Wallet result){
            this.result = result;
        }

    }

}
