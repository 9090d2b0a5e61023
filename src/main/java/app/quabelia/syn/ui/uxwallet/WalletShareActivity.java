/*
 * Shows the current wallet address as text and as a QR code, and lets the user copy it to the
 * clipboard or send it through the system share sheet. onCreate encodes the address with ZXing
 * into a 400 by 400 bit matrix. It then turns the matrix into an ARGB bitmap pixel by pixel and
 * sets it on the image view. copyWalletAddress reads the address back from the text view, while
 * shareSheet builds its message from the wallet address and the user's first and last name.
 */
package app.quabelia.syn.ui.uxwallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ActivityWalletShareBinding;
import app.quabelia.syn.ui.SynMenu;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class WalletShareActivity extends AppCompatActivity {


    ActivityWalletShareBinding binding;

    SynMenu synMenu;
    TextView tvAddress;
    Button btnShare;

    ImageView qrCode;

    TextView notificationCount = new TextView((SynApp.getContext()));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize view binding
        binding = ActivityWalletShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        qrCode = binding.idQrcode;
        tvAddress = binding.walletAddress;
        btnShare = binding.btnShare;

        btnShare.setOnClickListener(v -> shareSheet());

        synMenu = binding.synMenu;
        synMenu.toggleMenu();
        synMenu.setActiveModule(-1);

        tvAddress.setText(SynApp.getWallet().getAddress());

        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            // An encoding failure is rethrown as an unchecked exception, so onCreate stops there
            // instead of showing the screen without a code.
            bitMatrix = writer.encode(SynApp.getWallet().getAddress(), BarcodeFormat.QR_CODE, 400, 400);
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are stored row by row at index y*width+x, the layout setPixels reads with a
        // stride of width. Set modules become white and unset ones black.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = bitMatrix.get(x, y) ? Color.WHITE : Color.BLACK;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        qrCode.setImageBitmap(bitmap);

        ImageButton ibCopy = findViewById(R.id.ibCopy);
        ibCopy.setOnClickListener((v)->{

            copyWalletAddress();

        });


    }

    private void copyWalletAddress() {

        ClipboardManager clipboard = getSystemService(ClipboardManager.class);
        // Copies the text shown in tvAddress under the label Key, then echoes the copied text back
        // in a short toast.
        ClipData clip = ClipData.newPlainText("Key",  tvAddress.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, clip.getItemAt(0).getText(), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        int flag = SynApp.getNotifications().size();

    }

    private void shareSheet() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, SynApp.getUser_2().getFirstName()+" "+SynApp.getUser_2().getLastName()+ " wallet address is: " + SynApp.getWallet().getAddress());
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share with");
        // Verify that the intent will resolve to an activity
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }

    }
}
