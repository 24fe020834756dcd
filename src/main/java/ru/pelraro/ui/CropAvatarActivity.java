/*
 * Decodes the picture that the intent's wrapper opens, keeps the centred square of it and shows
 * it. Done writes that square as a JPEG into the cache folder and returns its path with RESULT_OK.
 * If the picture cannot be read, a toast is shown and the screen closes with the default
 * RESULT_CANCELED.
 */
package ru.pelraro.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import park.outlook.sign.in.client.R;
import ru.pelraro.utils.resize.InputStreamWrapper;

/**
 * Crops a picture (extra_input_stream_wrapper) to the square of its middle, which it shows; Done
 * saves the square and returns its file as extra_file_path.
 */
public class CropAvatarActivity extends AppCompatActivity {

    /**
     * This is set in onCreate before the Done listener exists, so save always has it.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_avatar_activity);
        InputStreamWrapper source = (InputStreamWrapper) getIntent().getSerializableExtra("extra_input_stream_wrapper");
        Bitmap picture = null;
        try (InputStream stream = source.openInputStream(this)) {
            picture = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // told below
        }
        // decodeStream gives null for data it cannot decode, and an IOException leaves null too;
        // both cases end here.
        if (picture == null) {
            Toast.makeText(this, R.string.registration_error_avatar, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // For a 4000×3000 picture the side is 3000 and the offsets are 500 and 0.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        cropped = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        findViewById(R.id.crop_done).setOnClickListener(v -> save());
    }

    private void save() {
        // The name is fixed, so each save overwrites the previous file.
        File file = new File(getCacheDir(), "avatar/cropped.jpg");
        // If the folder cannot be made, opening the stream throws an IOException, which is handled
        // below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The screen stays open on a failed write, so Done can be tapped again.
            Toast.makeText(this, R.string.registration_error_avatar, Toast.LENGTH_LONG).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("extra_file_path", file.getPath()));
        finish();
    }
}
