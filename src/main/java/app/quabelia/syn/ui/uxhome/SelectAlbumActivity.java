/*
 * Lets the user save a media item, given by the "mediaID" extra, into a favorites album, creating
 * a new album first if needed. The spinner starts from SynApp's cached album names. Creating an
 * album POSTs the typed name, and on success getAlbums reloads the list, stores it in SynApp and
 * rebuilds the spinner. Saving POSTs the item id with the spinner's selected album and closes the
 * screen on success. All three requests go through DataService and return to this activity's
 * receiver, matched by request id.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quabelia.syn.LoginActivity;
import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

import com.google.zxing.WriterException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAlbumActivity extends AppCompatActivity implements DataResultReceiver.Receiver {
    Spinner spAlbums;
    Button createButton;
    Button saveButton;
    protected Intent intent;
    protected DataResultReceiver mReceiver;
    final int REQUEST_CREATE_ALBUM = 101;
    final int REQUEST_SAVE_FAVORITE = 102;
    final int REQUEST_ALBUMS = 103;
    EditText albumName;
    protected String contentID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any request is built; saveFavorite puts it straight into the URL path.
        contentID = getIntent().getStringExtra("mediaID");
        setContentView(R.layout.activity_select_album);
        createButton = findViewById(R.id.btnCreate);
        saveButton = findViewById(R.id.btnSave);
        albumName = findViewById(R.id.newAlbum);
        spAlbums = findViewById(R.id.spinnerAlbums);

        mReceiver = new DataResultReceiver(new Handler());
        mReceiver.setReceiver(this);


        // Shows whatever album names SynApp already holds, so the spinner is usable before any
        // reply arrives.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SynApp.getAlbums());

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spAlbums.setAdapter(dataAdapter);
        createButton.setOnClickListener(view ->  {
            createAlbum();
        });

        saveButton.setOnClickListener(view -> {
            saveFavorite();
        });

    }

    private void saveFavorite() {
        String album = String.valueOf(albumName.getText());
        // With no albums in the spinner there is no selection, so saving stops here with a toast.
        if (spAlbums.getSelectedItem() == null) {
            Toast.makeText(this, "Select an album", Toast.LENGTH_SHORT).show();
            return;
        }
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        // The album comes from the spinner selection, not the text field. It is URL-encoded so
        // names with spaces or slashes stay in one path segment.
        intent.putExtra("url", SynApp.getUploadSvcURL() + "addContentToFavorites/" + SynApp.getUser_2().get_id() + "/" + contentID + "/" + Uri.encode(String.valueOf(spAlbums.getSelectedItem())));
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_SAVE_FAVORITE);
        SynApp.getContext().startService(intent);
    }

    private void createAlbum() {
        String album = String.valueOf(albumName.getText());
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "POST");
        intent.putExtra("body", "");
        // The typed name is encoded the same way; the reply's message decides whether the album
        // list is fetched again.
        intent.putExtra("url", SynApp.getUploadSvcURL() + "createNewAlbum/" + SynApp.getUser_2().get_id() + "/" + Uri.encode(album));
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_CREATE_ALBUM);
        SynApp.getContext().startService(intent);
    }

    private void getAlbums() {
        intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", SynApp.getGetSvcURL() + "getAlbums/" + SynApp.getUser_2().get_id());
        intent.putExtra("receiver", mReceiver);
        intent.putExtra("requestId", REQUEST_ALBUMS);
        SynApp.getContext().startService(intent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) throws WriterException {
        switch (resultCode) {
            case 1:
                final int requestID = resultData.getInt("requestID");
                final String result = resultData.getString("result");
                // Only a "success" message moves on and other messages are ignored without notice.
                // JSON that cannot be parsed is rethrown as a RuntimeException.
                if (requestID == REQUEST_CREATE_ALBUM) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("message").equals("success")) {
                            getAlbums();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (requestID == REQUEST_SAVE_FAVORITE) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("message").equals("success")) {
                            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
                            // The screen closes only after the server confirms the save.
                            finish();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else if (requestID == REQUEST_ALBUMS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        // An empty list triggers createAlbum again with the current text field;
                        // that call, on success, fetches the list once more.
                        if (jsonArray.length() == 0) {
                            createAlbum();
                        } else {

                            String[] result_array = new String[jsonArray.length()];
                            for (int i =0; i < jsonArray.length(); i++)
                            {
                                result_array[i] = jsonArray.getString(i);
                            }
                            // Stored on SynApp first, so the rebuilt adapter and the next
                            // SelectAlbumActivity's onCreate both see this list.
                            SynApp.setAlbums(result_array);
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SynApp.getAlbums());
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spAlbums.setAdapter(dataAdapter);
                            spAlbums.requestFocus();
                            // getAlbums is only called after a successful create, which is why
                            // this branch reports the album as created.
                            Toast.makeText(this, "Album Created", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                break;
            case 2:
                String error = resultData.getString(Intent.EXTRA_TEXT);
                if (error.contains("No Wallet")) {
                    SynApp.setWallet(null);
                } else if (error.contains("authorized")) {
                    Intent intent_login = new Intent(SynApp.getContext(), LoginActivity.class);
                    intent_login.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity((intent_login));
                    finish();
                } else {
                    Toast.makeText(SynApp.getContext(), error, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
