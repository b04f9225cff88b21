/*
 * Runs the main editing screen: a background picture or fill, stickers, and a toolbar whose
 * buttons open choice panels, pick images, transform or blur the background, and save the composed
 * layout as a JPEG. onCreate must run first, because it binds every view and button, sizes
 * maxImageSize from the screen height and creates the EffectsController, and onClick, resetToolbar
 * and the result handler all use these. The background passes through static fields.
 * onActivityResult decodes a picked image with loadBitmap into currentBitmap and originalBitmap,
 * transformImage replaces currentBitmap with a transformed copy, and BlurTask blurs a copy of it
 * off the UI thread before showing the result in bgImageView. Saving draws drawingContainer into
 * its drawing cache, writes that to a file, has the media scanner index it, and passes its path to
 * ShareActivity before finishing.
 */
package com.fenrania.pic.tangler.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.main.core.sticker.DeleteIconEvent;
import app.editor.main.core.sticker.FlipIconEvent;
import app.editor.main.core.sticker.ScaleIconEvent;
import app.editor.main.core.sticker.StickerAddRunnable;
import app.editor.main.core.sticker.StickerDrawable;
import app.editor.main.core.sticker.StickerIcon;
import app.editor.main.core.listener.ExitNoListener;
import app.editor.main.core.listener.ExitYesListener;
import app.editor.main.core.listener.MediaScanListener;
import app.editor.main.core.adapter.ColorAdapter;
import app.editor.main.core.adapter.FilterAdapter;
import app.editor.main.core.adapter.GradientAdapter;
import app.editor.main.core.adapter.PatternAdapter;
import app.editor.main.core.adapter.RatioAdapter;
import app.editor.main.core.adapter.StickerAdapter;
import app.editor.main.core.effect.EffectsController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.Sticker.StickerView;
import com.fenrania.pic.tangler.Text.TextActivity;
import com.fenrania.pic.tangler.utils.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * One onClick dispatches all toolbar buttons by view id. The SeekBar callbacks drive the blur:
 * progress changes only record a radius, and releasing the thumb starts a blur.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Only one exit dialog is kept; onBackPressed dismisses any earlier one before it builds a new
     * one.
     */
    public static Dialog exitDialog = null;
    /**
     * Set to a mutable copy of each newly picked background. transformImage and BlurTask do not
     * touch it, so it stays as decoded while currentBitmap changes.
     */
    public static Bitmap originalBitmap = null;
    /**
     * The background being edited. It is null until a picture arrives through request 3, and the
     * blur, rotation and image-filter buttons refuse to open their panels while it is null.
     */
    public static Bitmap currentBitmap = null;
    /**
     * The layout whose drawing cache is captured and written out on save, so whatever it shows at
     * that moment is what gets saved.
     */
    public static RelativeLayout drawingContainer = null;
    public static int screenWidth = 0;
    public static TouchImageView bgImageView = null;
    public static ImageView mainImageView = null;
    public static ImageView frameBgView = null;
    public static StickerView stickerView = null;
    /**
     * Target for the longer side in loadBitmap. The 720 only applies until onCreate replaces it
     * with the screen height.
     */
    public static int maxImageSize = 720;
    public static int unusedCounter = 0;

    public Animation zoomOutAnim = null;
    public Animation fadeAnim = null;
    /**
     * Assigned only in the save branch: a timestamped file under the external app folder, or a
     * fixed internal file when external storage is not mounted.
     */
    public File outputFile;
    public AppCompatImageButton colorButton, gradientButton, patternButton, ratioButton, fontButton, stickerButton, saveButton, bgImageButton, filterButton, addPhotoButton, flipLeftButton, flipRightButton, rotate90Button;
    public Display display = null;
    public Point screenSize = null;
    public int screenHeight = 0;
    /**
     * Blur radius in pixels, set to seek bar progress plus one. It stays 0 until the first
     * progress change, and BlurTask treats 0 as "no blur".
     */
    public int blurRadius = 0;
    public SeekBar blurSeekBar = null;
    /**
     * Created in onCreate before any listener is attached. Its refresh is called after a new
     * background is picked, after the image-filter button and after a save.
     */
    public EffectsController effectsController = null;
    public RecyclerView colorRecycler, gradientRecycler, patternRecycler, stickerRecycler, filterRecycler, ratioRecycler;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can resolve vector drawables from resources for every screen built afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public MainActivity() {
        outputFile = null;
    }

    /**
     * Wraps the drawable in a StickerDrawable and hands it to the shared stickerView with the
     * argument 1. It depends on onCreate having assigned stickerView.
     */
    public static void addSticker(Drawable drawable) {
        StickerView stickerView = MainActivity.stickerView;
        StickerDrawable stickerDrawable = new StickerDrawable(drawable);
        // Before its first layout the view has no size. The add is then queued as a
        // StickerAddRunnable on the view's message queue instead of being done immediately.
        if (ViewCompat.isLaidOut(stickerView)) {
            stickerView.addSticker(stickerDrawable, 1);
        } else {
            stickerView.post(new StickerAddRunnable(stickerView, stickerDrawable, 1));
        }
    }

    // 1/2: rotate by -5/+5 degrees, 3: rotate by 90 degrees, 4/5: mirror horizontally/vertically
    public final void transformImage(int transform) {
        // Any exception, including one from a null currentBitmap, is swallowed, and the image
        // stays as it was. On an identity matrix preRotate and postRotate give the same result,
        // and codes outside 1 to 5 leave the matrix at identity.
        try {
            Matrix matrix = new Matrix();
            if (transform == 1) {
                matrix.preRotate(-5.0f);
            } else if (transform == 2) {
                matrix.postRotate(5.0f);
            } else if (transform == 3) {
                matrix.postRotate(90.0f);
            } else if (transform == 4) {
                matrix.preScale(-1.0f, 1.0f);
            } else if (transform == 5) {
                matrix.preScale(1.0f, -1.0f);
            }
            // The new bitmap covers the transformed bounds with bilinear filtering. A 90° turn of
            // 800×600 gives 600×800. A 5° turn of 1000×1000 grows to about 1000×(cos5°+sin5°) ≈
            // 1083 px a side, so repeated small rotations keep enlarging the bitmap.
            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
            // Only currentBitmap and the view change; originalBitmap keeps the untransformed
            // image.
            bgImageView.setImageBitmap(currentBitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Puts every toolbar button back to its normal icon and hides all six choice recyclers and the
     * image-option, blur and rotation panels. Most onClick branches call this first and then
     * highlight one button and show one panel, so only one panel is open at a time. The flip and
     * rotate-90 buttons are not reset here because they only animate.
     */
    public final void resetToolbar() {
        this.colorButton.setImageResource(R.drawable.ic_colours_palette);
        this.gradientButton.setImageResource(R.drawable.ic_gradient);
        this.patternButton.setImageResource(R.drawable.ic_pattern);
        this.ratioButton.setImageResource(R.drawable.ic_ratio);
        this.filterButton.setImageResource(R.drawable.ic_filter);
        this.addPhotoButton.setImageResource(R.drawable.ic_add_photo);
        this.fontButton.setImageResource(R.drawable.ic_font);
        this.stickerButton.setImageResource(R.drawable.ic_sticker);
        this.saveButton.setImageResource(R.drawable.ic_save);
        this.bgImageButton.setImageResource(R.drawable.ic_bg);
        this.colorRecycler.setVisibility(View.GONE);
        this.gradientRecycler.setVisibility(View.GONE);
        this.patternRecycler.setVisibility(View.GONE);
        this.stickerRecycler.setVisibility(View.GONE);
        this.filterRecycler.setVisibility(View.GONE);
        this.ratioRecycler.setVisibility(View.GONE);
        findViewById(R.id.btn_image_option).setVisibility(View.GONE);
        findViewById(R.id.blur_layout).setVisibility(View.GONE);
        findViewById(R.id.roatationLayout).setVisibility(View.GONE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImageUri;
        // Requests other than 2 and 3 are not handled here, including request 1 from the font
        // button, which starts TextActivity.
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes from the add-photo button and hands the picked URI on to ShapeActivity
        // as a string. Request 3 comes from the background-image buttons and replaces the
        // background bitmap.
        if (requestCode == 2) {
            // A cancelled pick or a result without a URI does nothing.
            if (resultCode == RESULT_OK && data.getData() != null) {
                selectedImageUri = data.getData();
                Intent shapeIntent = new Intent(this, ShapeActivity.class);
                // The URI is passed in string form under the "ImageUri" key. The save branch uses
                // the same key for a file path.
                shapeIntent.putExtra("ImageUri", selectedImageUri.toString());
                startActivity(shapeIntent);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data.getData() != null) {
            selectedImageUri = data.getData();
            try {
                // loadBitmap returns null for content that is not an image; the last background
                // is then kept, as after an IOException.
                Bitmap picked = loadBitmap(selectedImageUri);
                if (picked == null) {
                    throw new IOException("Not an image: " + selectedImageUri);
                }
                currentBitmap = picked;
                // copy with true makes a separate mutable bitmap, so later changes to
                // currentBitmap cannot alter originalBitmap.
                originalBitmap = currentBitmap.copy(currentBitmap.getConfig(), true);
                this.effectsController.refresh();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This runs whether or not decoding succeeded. After a failure it shows the previous
            // currentBitmap again, and makes the view visible even if that is null.
            bgImageView.setImageBitmap(currentBitmap);
            bgImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Branches set panel only for the background-image, blur and rotation buttons; those fall
     * through to the single setVisibility at the end, and every other branch returns first. The
     * add-photo button is handled by the outer else.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btn_add_photo) {
            View panel;
            // With no background yet this opens the picker as request 3. Otherwise it just shows
            // the existing background. Either way the button is highlighted and the image-option
            // panel opens.
            if (id == R.id.btn_bg_image) {
                resetToolbar();
                if (currentBitmap != null) {
                    bgImageView.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 3);
                }
                this.bgImageButton.setImageResource(R.drawable.ic_bg_hover);
                this.bgImageButton.startAnimation(this.zoomOutAnim);
                panel = findViewById(R.id.btn_image_option);
            } else if (id == R.id.btn_blur) {
                // Blur needs a background. Without one only a toast appears, and the toolbar is
                // not reset.
                if (currentBitmap != null) {
                    resetToolbar();
                    panel = findViewById(R.id.blur_layout);
                } else {
                    Toast.makeText(this, "please select image first !", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (id == R.id.btn_change_image) {
                // Always opens the picker as request 3, even when a background exists, and leaves
                // the current panels as they are.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 3);
                return;
            } else if (id != R.id.btn_color) {
                // hoverIcon carries the pattern hover icon into the pattern branch. It is then
                // reassigned to the gradient hover icon for the gradient branch.
                int hoverIcon = R.drawable.ic_pattern_hover;
                // Flip-left maps to transform 4 and flip-right to 5. Neither calls resetToolbar,
                // so the open rotation panel stays visible.
                if (id == R.id.btn_flip_left) {
                    this.flipLeftButton.startAnimation(this.zoomOutAnim);
                    transformImage(4);
                    return;
                } else if (id == R.id.btn_flip_right) {
                    this.flipRightButton.startAnimation(this.zoomOutAnim);
                    transformImage(5);
                    return;
                } else if (id != R.id.btn_pattern) {
                    hoverIcon = R.drawable.ic_gradient_hover;
                    // Opens the filter list only when a background exists.
                    // effectsController.refresh runs in both cases, even after the toast.
                    if (id == R.id.btn_filter1) {
                        if (currentBitmap != null) {
                            resetToolbar();
                            this.filterRecycler.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(this, "please select image first !", Toast.LENGTH_SHORT).show();
                        }
                        this.effectsController.refresh();
                        return;
                    } else if (id == R.id.btn_filter) {
                        resetToolbar();
                        this.filterButton.setImageResource(R.drawable.ic_filter_hover);
                        this.filterButton.startAnimation(this.zoomOutAnim);
                        this.filterRecycler.setVisibility(View.VISIBLE);
                        return;
                    } else if (id == R.id.btn_font) {
                        resetToolbar();
                        this.fontButton.setImageResource(R.drawable.ic_font_hover);
                        this.fontButton.startAnimation(this.zoomOutAnim);
                        // Request code 1 has no case in onActivityResult, so nothing here reads
                        // TextActivity's result.
                        startActivityForResult(new Intent(this, TextActivity.class), 1);
                        return;
                    } else if (id == R.id.btn_gradient) {
                        // The gradient, pattern and colour branches hide the background photo view
                        // before showing their choices. The bg-image branch makes it visible
                        // again.
                        bgImageView.setVisibility(View.GONE);
                        resetToolbar();
                        this.gradientButton.setImageResource(hoverIcon);
                        this.gradientButton.startAnimation(this.zoomOutAnim);
                        this.gradientRecycler.setVisibility(View.VISIBLE);
                        return;
                    } else if (id == R.id.btn_ratio) {
                        resetToolbar();
                        this.ratioRecycler.setVisibility(View.VISIBLE);
                        this.ratioButton.setImageResource(R.drawable.ic_ratio_hover);
                        this.ratioButton.startAnimation(this.zoomOutAnim);
                        return;
                    } else if (id != R.id.btn_rotate_90) {
                        if (id == R.id.btn_rotation) {
                            // Like blur, the rotation panel needs a background; without one only a
                            // toast appears.
                            if (currentBitmap != null) {
                                resetToolbar();
                                panel = findViewById(R.id.roatationLayout);
                            } else {
                                Toast.makeText(this, "please select image first !", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (id == R.id.btn_save) {
                            resetToolbar();
                            // Sets locked and redraws the sticker view before the capture below,
                            // so the capture comes after this state change.
                            MainActivity.stickerView.locked = true;
                            MainActivity.stickerView.invalidate();
                            this.saveButton.setImageResource(R.drawable.ic_save_hover);
                            this.saveButton.startAnimation(this.zoomOutAnim);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy");
                            // The name is the app name followed by a time stamp in the pattern
                            // hours_minutes_seconds_day_month_year, plus ".jpg". Two saves in the
                            // same second produce the same name, and the second overwrites the
                            // first.
                            String fileName = getResources().getString(R.string.app_name) + simpleDateFormat.format(new Date()) + ".jpg";
                            String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
                            // The result of mkdir is ignored, and the folder is attempted before
                            // the storage state is checked.
                            new File(externalStorageDirectory + "/" + getString(R.string.app_name)).mkdir();
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                this.outputFile = new File(externalStorageDirectory + "/" + getString(R.string.app_name) + "/" + fileName);
                                try {
                                    // Opening and closing a FileOutputStream creates the file
                                    // empty, or truncates an existing one. A failure is only
                                    // logged and the save goes on.
                                    new FileOutputStream(this.outputFile).close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // When external storage is not mounted, every save goes to the
                                // same internal file name, replacing the previous one.
                                this.outputFile = new File(getFilesDir(), "File_");
                            }
                            drawingContainer.setDrawingCacheEnabled(true);
                            int measuredWidth = drawingContainer.getMeasuredWidth();
                            int measuredHeight = drawingContainer.getMeasuredHeight();
                            // Lays the container out at its measured size so the cache matches it;
                            // a container that has never been measured gives 0×0.
                            drawingContainer.layout(0, 0, measuredWidth, measuredHeight);
                            Bitmap drawingCache = drawingContainer.getDrawingCache(true);
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
                                // Quality 90 out of 100. JPEG stores no alpha, so any transparent
                                // areas of the capture lose their transparency in the file.
                                drawingCache.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                fileOutputStream.close();
                            } catch (IOException e) {
                                // Nothing was saved: the editor stays open and the stickers
                                // can be edited again.
                                e.printStackTrace();
                                // The cache is released and the sticker lock undone, so the editor
                                // stays usable after a failed write.
                                drawingContainer.setDrawingCacheEnabled(false);
                                MainActivity.stickerView.locked = false;
                                Toast.makeText(this, "Image not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Disabling the cache releases the captured bitmap, so this must stay
                            // after compress has finished.
                            drawingContainer.setDrawingCacheEnabled(false);
                            Toast.makeText(this, String.format("Image save at %s/%s.", externalStorageDirectory + "/" + getString(R.string.app_name), fileName), Toast.LENGTH_LONG).show();
                            try {
                                // Queues the new file for the media scanner, with a
                                // MediaScanListener built on this activity for the scan result.
                                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.outputFile.getAbsolutePath()}, null, new MediaScanListener(this));
                            } catch (Exception e2) {
                                Log.i("inCathc Block", "Hello welcome in catch blocke");
                                System.out.println("error is==" + e2);
                            }
                            // ShareActivity receives an absolute file path, not a content URI,
                            // under the same "ImageUri" key.
                            Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                            shareIntent.putExtra("ImageUri", this.outputFile.getAbsolutePath());
                            // The options-bundle form of startActivity needs API 16. From API 21
                            // it also runs a shared-element transition from drawingContainer under
                            // the name "profile"; on 16 to 20 it uses plain options.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                startActivity(shareIntent, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ActivityOptionsCompat.makeSceneTransitionAnimation(this, drawingContainer, "profile") : ActivityOptionsCompat.makeBasic()).toBundle());
                            } else {
                                startActivity(shareIntent);
                            }
                            // The editor closes once the share screen starts; refresh still runs
                            // on the finishing activity.
                            finish();
                            this.effectsController.refresh();
                            return;
                        } else if (id == R.id.btn_sticker) {
                            resetToolbar();
                            this.stickerButton.setImageResource(R.drawable.ic_sticker_hover);
                            this.stickerButton.startAnimation(this.zoomOutAnim);
                            this.stickerRecycler.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        this.rotate90Button.startAnimation(this.zoomOutAnim);
                        transformImage(3);
                        return;
                    }
                } else {
                    bgImageView.setVisibility(View.GONE);
                    resetToolbar();
                    this.patternButton.setImageResource(hoverIcon);
                    this.patternButton.startAnimation(this.zoomOutAnim);
                    this.patternRecycler.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                bgImageView.setVisibility(View.GONE);
                resetToolbar();
                this.colorButton.setImageResource(R.drawable.ic_colours_palette_hover);
                this.colorButton.startAnimation(this.zoomOutAnim);
                this.colorRecycler.setVisibility(View.VISIBLE);
                return;
            }
            panel.setVisibility(View.VISIBLE);
        } else {
            resetToolbar();
            this.addPhotoButton.setImageResource(R.drawable.ic_add_photo_hover);
            this.addPhotoButton.startAnimation(this.zoomOutAnim);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the screen size read below is the area the editor can use.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        // Must be created before any listener is attached, because several onClick branches and
        // onActivityResult call refresh on it.
        this.effectsController = new EffectsController(this);
        this.display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.screenSize = new Point();
        // getSize fills the Point with the display's width and height in pixels.
        this.display.getSize(this.screenSize);
        screenHeight = this.screenSize.y;
        screenWidth = this.screenSize.x;
        // The screen height becomes the decode target. On a 1080×1920 screen, pictures are decoded
        // so their longer side ends up near 1920 px.
        maxImageSize = screenHeight;
        bgImageView = (TouchImageView) findViewById(R.id.imageBg);
        mainImageView = (ImageView) findViewById(R.id.mainImageView);
        frameBgView = (ImageView) findViewById(R.id.frameBg);
        // The frame background view is disabled, so it takes no clicks or touches.
        frameBgView.setEnabled(false);
        drawingContainer = (RelativeLayout) findViewById(R.id.mainLayout);
        this.zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        this.colorButton = (AppCompatImageButton) findViewById(R.id.btn_color);
        this.colorButton.setOnClickListener(this);
        this.gradientButton = (AppCompatImageButton) findViewById(R.id.btn_gradient);
        this.gradientButton.setOnClickListener(this);
        this.patternButton = (AppCompatImageButton) findViewById(R.id.btn_pattern);
        this.patternButton.setOnClickListener(this);
        this.filterButton = (AppCompatImageButton) findViewById(R.id.btn_filter);
        this.filterButton.setOnClickListener(this);
        this.addPhotoButton = (AppCompatImageButton) findViewById(R.id.btn_add_photo);
        this.addPhotoButton.setOnClickListener(this);
        this.bgImageButton = (AppCompatImageButton) findViewById(R.id.btn_bg_image);
        this.bgImageButton.setOnClickListener(this);
        this.ratioButton = (AppCompatImageButton) findViewById(R.id.btn_ratio);
        this.ratioButton.setOnClickListener(this);
        this.fontButton = (AppCompatImageButton) findViewById(R.id.btn_font);
        this.fontButton.setOnClickListener(this);
        this.stickerButton = (AppCompatImageButton) findViewById(R.id.btn_sticker);
        this.stickerButton.setOnClickListener(this);
        this.saveButton = (AppCompatImageButton) findViewById(R.id.btn_save);
        this.saveButton.setOnClickListener(this);
        // These four buttons are not stored in fields; onClick recognises them by view id only.
        findViewById(R.id.btn_filter1).setOnClickListener(this);
        findViewById(R.id.btn_blur).setOnClickListener(this);
        findViewById(R.id.btn_rotation).setOnClickListener(this);
        findViewById(R.id.btn_change_image).setOnClickListener(this);
        this.blurSeekBar = (SeekBar) findViewById(R.id.seekbar_blur);
        this.blurSeekBar.setOnSeekBarChangeListener(this);
        this.rotate90Button = (AppCompatImageButton) findViewById(R.id.btn_rotate_90);
        this.rotate90Button.setOnClickListener(this);
        this.flipLeftButton = (AppCompatImageButton) findViewById(R.id.btn_flip_left);
        this.flipLeftButton.setOnClickListener(this);
        this.flipRightButton = (AppCompatImageButton) findViewById(R.id.btn_flip_right);
        this.flipRightButton.setOnClickListener(this);
        // All six choice lists scroll horizontally, and each adapter receives this activity.
        colorRecycler = findViewById(R.id.color_recycler);
        ColorAdapter colorAdapter = new ColorAdapter(this);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        this.gradientRecycler = (RecyclerView) findViewById(R.id.gradient_recycler);
        this.gradientRecycler.setAdapter(new GradientAdapter(this));
        this.gradientRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        this.patternRecycler = (RecyclerView) findViewById(R.id.pattern_recycler);
        this.patternRecycler.setAdapter(new PatternAdapter(this));
        this.patternRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        this.stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recycler);
        this.stickerRecycler.setAdapter(new StickerAdapter(this));
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        this.filterRecycler = (RecyclerView) findViewById(R.id.filter_recycler);
        this.filterRecycler.setAdapter(new FilterAdapter(this));
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        this.ratioRecycler = (RecyclerView) findViewById(R.id.radio_recycler);
        this.ratioRecycler.setAdapter(new RatioAdapter(this));
        this.ratioRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        // The help image fades in place and is hidden 1500 ms later. Handler() binds to the main
        // looper because onCreate runs on the UI thread.
        final ImageView imageView = (ImageView) findViewById(R.id.imageHelp1);
        this.fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        imageView.startAnimation(this.fadeAnim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.GONE);
            }
        }, 1500);
        // Assigns the static field, so addSticker and the save branch use this view.
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        Drawable closeDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_close_white_18dp);
        // Each sticker control pairs an icon drawable and an integer with an iconEvent object that
        // handles touches on it.
        StickerIcon deleteIcon = new StickerIcon(closeDrawable, 0);
        deleteIcon.iconEvent = new DeleteIconEvent();
        Drawable scaleDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_scale_white_18dp);
        StickerIcon scaleIcon = new StickerIcon(scaleDrawable, 3);
        scaleIcon.iconEvent = new ScaleIconEvent();
        Drawable flipDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_flip_white_18dp);
        StickerIcon flipIcon = new StickerIcon(flipDrawable, 1);
        flipIcon.iconEvent = new FlipIconEvent();
        // Delete, scale and flip controls are installed together, in that list order.
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        stickerView.locked = false;
        // Stickers start unlocked; the save branch locks them just before capture.
        MainActivity.stickerView.invalidate();
        // constrained is set to true, and postInvalidate schedules a redraw with the new setting.
        MainActivity.stickerView.constrained = true;
        MainActivity.stickerView.postInvalidate();
        // An anonymous class with an empty body compiles only if StickerListener declares no
        // abstract methods, so every callback keeps its default.
        stickerView.stickerListener = new StickerView.StickerListener() {};
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The +1 keeps the radius at 1 or more once the bar moves. Progress 0 gives radius 1, and
        // progress 9 gives radius 10, a 21 px window.
        this.blurRadius = progress + 1;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Blurs once when the thumb is released, not on every progress step. doInBackground reads
        // MediaStore-free static currentBitmap itself and ignores the argument passed here.
        new BlurTask().execute(currentBitmap);
    }

    // Decodes the image downsampled so that its longer side is close to maxImageSize.
    public final Bitmap loadBitmap(Uri uri) throws IOException {
        // Decodes in two passes: a bounds-only pass to read the size, then a sampled full decode.
        // Each pass opens its own stream because a decoded stream is used up. An IOException from
        // openInputStream reaches the caller; a null stream or an unreadable size gives null.
        int longerSide;
        InputStream boundsStream = getContentResolver().openInputStream(uri);
        if (boundsStream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // With inJustDecodeBounds set, only outWidth, outHeight and the MIME type are filled in;
        // no pixels are allocated.
        BitmapFactory.decodeStream(boundsStream, null, options);
        boundsStream.close();
        // BitmapFactory reports -1 when the data cannot be decoded as an image. Returning null
        // lets onActivityResult keep the previous background.
        if (options.outWidth == -1 || options.outHeight == -1) {
            return null;
        }
        if (options.outHeight > options.outWidth) {
            longerSide = options.outHeight;
        } else {
            longerSide = options.outWidth;
        }
        // The ratio is taken against the longer side. An image already within maxImageSize keeps
        // ratio = 1 and is decoded at full size.
        double ratio = 1.0d;
        if (longerSide > maxImageSize) {
            ratio = (double) longerSide / maxImageSize;
        }
        // A fresh Options object clears inJustDecodeBounds and the fields the bounds pass filled
        // in before the real decode.
        options = new BitmapFactory.Options();
        // The sample size is the power of two at or below the ratio, so the result can stay above
        // maxImageSize. A 4000 px side with maxImageSize 1920 gives ratio ≈ 2.08, sample 2, and a
        // 2000 px result.
        options.inSampleSize = Integer.highestOneBit((int) Math.floor(ratio));
        if (options.inSampleSize == 0) {
            options.inSampleSize = 1;
        }
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The second stream is needed because the bounds pass consumed the first.
        InputStream imageStream = getContentResolver().openInputStream(uri);
        if (imageStream == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        return bitmap;
    }

    /**
     * onPreExecute shows the wait dialog on the UI thread, doInBackground blurs on a worker
     * thread, and onPostExecute shows the result back on the UI thread. An AsyncTask instance can
     * run only once, so each seek-bar release creates a new one.
     */
    public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute of the same task.
         */
        public ProgressDialog progressDialog;

        // Stack blur of the RGB channels of a copy of the current image; alpha is kept.
        public Bitmap doInBackground(Bitmap... bitmapArr) {
            // Reads the static currentBitmap, not bitmapArr, and copies it so the source pixels
            // are never changed.
            Bitmap source = MainActivity.currentBitmap;
            int radius = blurRadius;
            Bitmap result = source;
            Bitmap bitmap = source.copy(source.getConfig(), true);
            // A radius below 1 skips the blur and returns the unblurred source. blurRadius stays 0
            // until the seek bar first reports progress.
            if (radius >= 1) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int pixelCount = width * height;
                int[] pixels = new int[pixelCount];
                Log.e("pix", width + " " + height + " " + pixelCount);
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // div is the window width 2r+1; for radius 2 it is 5.
                int widthMax = width - 1;
                int heightMax = height - 1;
                int div = radius + radius + 1;
                int[] red = new int[pixelCount];
                int[] green = new int[pixelCount];
                int[] blue = new int[pixelCount];
                int[] limits = new int[Math.max(width, height)];
                // divSum is (r+1)², the total of the triangular weights 1,2,…,r+1,…,2,1. For r=2
                // that is 1+2+3+2+1 = 9 = 3².
                int divSum = div + 1 >> 1;
                divSum *= divSum;
                int dvLength = divSum * 256;
                // dv turns a weighted channel sum into its average by table lookup. For r=1 the
                // weights 1,2,1 total 4, and pixels 10,20,30 give 10+40+30 = 80, so dv[80] = 20.
                // The table holds 256·divSum entries, enough for the largest sum 255·divSum.
                int[] dv = new int[dvLength];
                for (int i = 0; i < dvLength; i++) {
                    dv[i] = i / divSum;
                }
                // Circular buffer of the div RGB entries in the current window. stackPointer marks
                // the centre, and (stackPointer−r+div)%div is the oldest entry.
                int[][] stack = new int[div][3];
                int radiusPlusOne = radius + 1;
                int rowIndex = 0;
                int rowStart = 0;
                // Horizontal pass: each row is blurred from pixels into red, green and blue, which
                // the vertical pass then reads.
                for (int y = 0; y < height; y++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    // Fills the first window of the row. Indices below 0 or above widthMax clamp
                    // to the edge, so the left border pixel repeats. Each entry gets weight
                    // r+1−|i|. The out sums hold the centre and left half (i ≤ 0) and the in sums
                    // hold the right half.
                    for (int i = -radius; i <= radius; i++) {
                        int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + rowIndex];
                        int[] entry = stack[i + radius];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        int weight = radiusPlusOne - Math.abs(i);
                        rSum += entry[0] * weight;
                        gSum += entry[1] * weight;
                        bSum += entry[2] * weight;
                        if (i > 0) {
                            rInSum += entry[0];
                            gInSum += entry[1];
                            bInSum += entry[2];
                        } else {
                            rOutSum += entry[0];
                            gOutSum += entry[1];
                            bOutSum += entry[2];
                        }
                    }
                    int stackPointer = radius;
                    // Each step writes the averaged pixel, then slides the window right.
                    // Subtracting the out sum lowers every left-half weight by one, the oldest
                    // entry is replaced by the pixel at x+r+1, and adding the in sum raises every
                    // right-half weight by one. The new centre then moves from the in sum to the
                    // out sum.
                    for (int x = 0; x < width; x++) {
                        red[rowIndex] = dv[rSum];
                        green[rowIndex] = dv[gSum];
                        blue[rowIndex] = dv[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] entry = stack[(stackPointer - radius + div) % div];
                        rOutSum -= entry[0];
                        gOutSum -= entry[1];
                        bOutSum -= entry[2];
                        // The clamped right-edge column depends only on x, so it is computed on
                        // the first row and reused. limits is sized max(width, height) so the
                        // vertical pass can reuse it.
                        if (y == 0) {
                            limits[x] = Math.min(x + radius + 1, widthMax);
                        }
                        int pixel = pixels[rowStart + limits[x]];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer = (stackPointer + 1) % div;
                        entry = stack[stackPointer % div];
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                        rInSum -= entry[0];
                        gInSum -= entry[1];
                        bInSum -= entry[2];
                        rowIndex++;
                    }
                    rowStart += width;
                }
                // Vertical pass: the same sliding window runs down each column of the horizontal
                // result and writes back into pixels.
                for (int x = 0; x < width; x++) {
                    int i = -radius;
                    // offset starts r rows above the top, and Math.max clamps those rows to row 0.
                    // It stops growing at heightMax, so in an image shorter than the window the
                    // lower entries repeat the last row.
                    int offset = i * width;
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    for (; i <= radius; i++) {
                        int index = Math.max(0, offset) + x;
                        int[] entry = stack[i + radius];
                        entry[0] = red[index];
                        entry[1] = green[index];
                        entry[2] = blue[index];
                        int weight = radiusPlusOne - Math.abs(i);
                        rSum += red[index] * weight;
                        gSum += green[index] * weight;
                        bSum += blue[index] * weight;
                        if (i > 0) {
                            rInSum += entry[0];
                            gInSum += entry[1];
                            bInSum += entry[2];
                        } else {
                            rOutSum += entry[0];
                            gOutSum += entry[1];
                            bOutSum += entry[2];
                        }
                        if (i < heightMax) {
                            offset += width;
                        }
                    }
                    int columnIndex = x;
                    int stackPointer = radius;
                    for (int y = 0; y < height; y++) {
                        // ~0xffffff keeps the original alpha byte; only the three colour channels
                        // get the averaged values.
                        pixels[columnIndex] = (pixels[columnIndex] & ~0xffffff) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] entry = stack[(stackPointer - radius + div) % div];
                        rOutSum -= entry[0];
                        gOutSum -= entry[1];
                        bOutSum -= entry[2];
                        if (x == 0) {
                            // Holds the row offset of y+r+1, clamped to the last row; it is
                            // computed while blurring column 0 and reused for the other columns.
                            limits[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                        }
                        int index = limits[y] + x;
                        entry[0] = red[index];
                        entry[1] = green[index];
                        entry[2] = blue[index];
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer = (stackPointer + 1) % div;
                        entry = stack[stackPointer];
                        rOutSum += entry[0];
                        gOutSum += entry[1];
                        bOutSum += entry[2];
                        rInSum -= entry[0];
                        gInSum -= entry[1];
                        bInSum -= entry[2];
                        columnIndex += width;
                    }
                }
                Log.e("pix", width + " " + height + " " + pixelCount);
                // Writes the result into the mutable copy; the original currentBitmap is
                // untouched.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                result = bitmap;
            }
            // For a radius below 1 this is the unblurred source itself, not the copy.
            return result;
        }

        public void onPreExecute() {
            super.onPreExecute();
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                // Indeterminate and cancelable. Cancelling only closes the dialog; the task keeps
                // running and still shows its result.
                this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.cancel();
                    }
                });
            }
        }

        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread after the worker returns, so the dialog and the view can be
            // touched here.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                // Only the view gets the blurred bitmap, and currentBitmap is unchanged. Each blur
                // therefore starts again from the unblurred image, so blurs do not stack.
                bgImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back shows a confirmation dialog instead of calling super, so back alone does not close the
     * activity. The yes and no buttons receive this activity through ExitYesListener and
     * ExitNoListener. Any exception while building or showing the dialog is swallowed and back
     * then does nothing.
     */
    @Override
    public void onBackPressed() {

        try {
            final ViewGroup nullParent = null;
            // Inflating with no parent and attachToRoot false returns the dialog's root view,
            // which the Dialog adopts as its content below.
            View dialogView = LayoutInflater.from(this)
                    .inflate(R.layout.exit_dialog, nullParent, false);

            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            try {
                exitDialog = new Dialog(this);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(dialogView);
                // A transparent window background lets the inflated layout's own shape and
                // background show without the default dialog frame.
                exitDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
            } catch (Exception ee) {
                Toast.makeText(this, "Exception" + ee, Toast.LENGTH_SHORT).show();
            }
            // The listeners are attached to the inflated view, which is the same view set as the
            // dialog's content above.
            dialogView.findViewById(R.id.btn_no).setOnClickListener(
                    new ExitNoListener(this));

            dialogView.findViewById(R.id.btn_yes).setOnClickListener(
                    new ExitYesListener(this));

            exitDialog.show();
        } catch (Exception e) {
        }
    }

}
