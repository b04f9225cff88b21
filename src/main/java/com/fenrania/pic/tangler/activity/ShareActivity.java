/*
 * Shows the saved collage and offers it to other apps. The file path arrives in the "ImageUri"
 * extra. The preview decodes the file directly, while sharing turns the same file into a content
 * URI from the app's FileProvider, so the receiving app reads it through this app rather than by
 * path.
 */
package com.fenrania.pic.tangler.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenrania.pic.tangler.R;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    // The saved collage; its absolute path comes in as "ImageUri".
    public File imageFile;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        this.imageFile = new File(getIntent().getStringExtra("ImageUri"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(this.imageFile.getAbsolutePath()));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the file to other apps through the FileProvider with read permission.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                // The authority is the package name plus ".provider"; FileProvider.getUriForFile
                // throws if no provider with that authority covers the file.
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", ShareActivity.this.imageFile));
                // Without this flag the receiving app could not open the content URI.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}
