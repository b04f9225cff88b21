/*
 * Lets the user choose whether a picked photo becomes a square or a round sticker. The photo named
 * by the "ImageUri" extra is decoded once at a reduced size, and the preview shows the current
 * choice. Done passes the shaped bitmap to MainActivity.addSticker and closes; Cancel closes
 * without adding anything. The square choice reuses the decoded bitmap itself, while the circle
 * choice draws a new one from it.
 */
package com.fenrania.pic.tangler.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrania.pic.tangler.R;

import java.io.IOException;
import java.io.InputStream;

public class ShapeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Decoded once in onCreate; every shape is cut from this bitmap, so switching back and forth
     * loses no pixels.
     */
    public Bitmap photo;
    // The photo in the chosen shape; starts as the square (unchanged) photo.
    public Bitmap shaped;
    public ImageView preview;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shape);
        this.preview = (ImageView) findViewById(R.id.shape_image);
        try {
            this.photo = loadPhoto(Uri.parse(getIntent().getStringExtra("ImageUri")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.shaped = this.photo;
        this.preview.setImageBitmap(this.shaped);
        findViewById(R.id.btn_shape_square).setOnClickListener(this);
        findViewById(R.id.btn_shape_circle).setOnClickListener(this);
        findViewById(R.id.btn_shape_done).setOnClickListener(this);
        findViewById(R.id.btn_shape_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shape_square) {
            this.shaped = this.photo;
            this.preview.setImageBitmap(this.shaped);
        } else if (id == R.id.btn_shape_circle) {
            this.shaped = cutCircle(this.photo);
            this.preview.setImageBitmap(this.shaped);
        } else if (id == R.id.btn_shape_done) {
            // The shaped photo goes onto the canvas as a sticker.
            MainActivity.addSticker(new BitmapDrawable(getResources(), this.shaped));
            finish();
        } else if (id == R.id.btn_shape_cancel) {
            finish();
        }
    }

    // Decodes the photo, halving it until its longer side is within MainActivity.maxImageSize.
    public Bitmap loadPhoto(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels. That pass uses up the
        // stream, so the second decode opens a new one.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int longer = Math.max(options.outWidth, options.outHeight);
        // New options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example with a limit of 1280: a 3000 px side gives 3000 > 1280, then 1500 > 1280, then
        // 750, which stops at inSampleSize 4. A 1200 px side keeps 1.
        while (longer / options.inSampleSize > MainActivity.maxImageSize) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    // The centred square of the photo, cut round; outside the circle stays transparent.
    public Bitmap cutCircle(Bitmap source) {
        // The square's side is the shorter side, for example 40 for a 60x40 photo.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the photo so its centre lands on the square's centre: for 60x40 the shift is
        // (-10, 0), which keeps columns 10 to 49.
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // Only pixels inside the circle are painted; the rest keep the transparent start of a new
        // ARGB_8888 bitmap, and anti-aliasing softens the rim.
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
