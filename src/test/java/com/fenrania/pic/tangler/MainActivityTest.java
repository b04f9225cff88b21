/*
 * Robolectric tests that drive the editor through its real buttons, list items and touch events,
 * then check the resulting bitmaps, matrices and started intents. Each test starts from a newly
 * launched MainActivity with its static bitmaps and exit dialog cleared. Small generated pictures
 * with known colours in known places let each check read only a few pixels. Helpers at the end
 * build those pictures, write them as PNG files, fake picker results and synthesise touch
 * gestures.
 */
package com.fenrania.pic.tangler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.main.core.sticker.StickerDrawable;
import app.editor.main.core.sticker.StickerIcon;

import com.fenrania.pic.tangler.Sticker.StickerView;
import com.fenrania.pic.tangler.activity.MainActivity;
import com.fenrania.pic.tangler.activity.ShapeActivity;
import com.fenrania.pic.tangler.activity.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes bitmaps, canvases and shaders really draw, so the pixel checks see
 * actual output. The qualifier fixes a 720x1280 px screen, which the pinch coordinates assume.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * OLIVE has mixed channels, so its inverse, (55,135,215), differs from every other quarter's
     * colour.
     */
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, OLIVE = Color.rgb(200, 120, 40);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void launch() {
        // MainActivity keeps these in static fields, which outlive one activity, so they are reset
        // before each launch.
        MainActivity.currentBitmap = null;
        MainActivity.originalBitmap = null;
        MainActivity.exitDialog = null;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenrania.pic.tangler", MainActivity.class.getName());
        // setup runs create, start and resume, so the views are laid out before the first check.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
    }

    @Test
    public void opensWithToolbarAndPanelsHidden() {
        int[] buttons = {R.id.btn_color, R.id.btn_gradient, R.id.btn_pattern, R.id.btn_bg_image, R.id.btn_filter,
                R.id.btn_add_photo, R.id.btn_ratio, R.id.btn_font, R.id.btn_sticker, R.id.btn_save};
        for (int id : buttons) {
            assertTrue(main.findViewById(id).isShown());
        }
        // Every child of the panels container stays hidden until its toolbar button opens it.
        ViewGroup panels = main.findViewById(R.id.panels);
        for (int i = 0; i < panels.getChildCount(); i++) {
            assertEquals(View.GONE, panels.getChildAt(i).getVisibility());
        }
        assertEquals(View.GONE, MainActivity.bgImageView.getVisibility());
    }

    @Test
    public void colourGradientAndPatternPaintTheBackground() {
        click(R.id.btn_color);
        clickItem(R.id.color_recycler, 8);
        // The expected colour comes from the same string array as the list, so the check follows
        // edits to that array.
        String colour = main.getResources().getStringArray(R.array.colorArray)[8];
        assertEquals(Color.parseColor(colour), ((ColorDrawable) MainActivity.mainImageView.getDrawable()).getColor());

        click(R.id.btn_gradient);
        // Opening one panel hides the other.
        assertFalse(visible(R.id.color_recycler));
        clickItem(R.id.gradient_recycler, 2);
        assertTrue(shownBitmap(MainActivity.mainImageView).sameAs(resource(R.drawable.color_gradient_3)));

        click(R.id.btn_pattern);
        clickItem(R.id.pattern_recycler, 4);
        BitmapDrawable tile = (BitmapDrawable) MainActivity.mainImageView.getDrawable();
        assertTrue(tile.getBitmap().sameAs(resource(R.drawable.pattern_bg_5)));
        // A pattern is tiled across the view rather than stretched.
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeY());
    }

    @Test
    public void pickedPhotoIsShownWithItsOptions() throws Exception {
        // At 40x20 each quarter is 20x10.
        Bitmap photo = quadrants(40, 20);
        pickBackground(photo);
        assertEquals(View.VISIBLE, MainActivity.bgImageView.getVisibility());
        // The view must show the very object held in currentBitmap, while originalBitmap only has
        // to match its pixels.
        assertSame(MainActivity.currentBitmap, shownBitmap(MainActivity.bgImageView));
        assertTrue(MainActivity.currentBitmap.sameAs(photo));
        assertTrue(MainActivity.originalBitmap.sameAs(photo));
        assertTrue(visible(R.id.btn_image_option));

        click(R.id.btn_change_image);
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Request code 3 is the background picker; the add-photo flow uses 2.
        assertEquals(3, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Content that is not an image keeps the photo.
        File text = tmp.newFile("note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        // Delivered as if the picker returned the text file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        idle();
        assertSame(MainActivity.currentBitmap, shownBitmap(MainActivity.bgImageView));
        assertTrue(MainActivity.currentBitmap.sameAs(photo));
    }

    @Test
    public void pickedPhotoIsDraggedAndPinchZoomedOnTheCanvas() throws Exception {
        pickBackground(quadrants(40, 20));
        View canvas = main.findViewById(R.id.mainLayout);
        // Nothing on the sticker view is hit, so the touches reach the photo under it.
        drag(canvas, 100, 100, 130, 80);
        float[] v = new float[9];
        MainActivity.bgImageView.getImageMatrix().getValues(v);
        // Read after a first drag, because the first touch switches the view to matrix mode from
        // its fitted state; the second drag must then add exactly its own (30, -20) step.
        float scale = v[Matrix.MSCALE_X], x = v[Matrix.MTRANS_X], y = v[Matrix.MTRANS_Y];
        drag(canvas, 400, 400, 430, 380);
        MainActivity.bgImageView.getImageMatrix().getValues(v);
        assertEquals(x + 30, v[Matrix.MTRANS_X], 0.5f);
        assertEquals(y - 20, v[Matrix.MTRANS_Y], 0.5f);
        // Two fingers 400 px apart: the first move to 500 px starts the pinch, the move to 1000
        // px doubles the scale.
        pinch(MainActivity.bgImageView, MotionEvent.ACTION_DOWN, 1, 400);
        // The second finger goes down as pointer index 1, carried in the action's upper bits next
        // to ACTION_POINTER_DOWN.
        pinch(MainActivity.bgImageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 400);
        pinch(MainActivity.bgImageView, MotionEvent.ACTION_MOVE, 2, 500);
        pinch(MainActivity.bgImageView, MotionEvent.ACTION_MOVE, 2, 1000);
        MainActivity.bgImageView.getImageMatrix().getValues(v);
        assertEquals(scale * 2, v[Matrix.MSCALE_X], scale * 0.05f);
    }

    @Test
    public void blurSeekBarBlursTheShownPhoto() throws Exception {
        // In a 40 px wide picture the black-white edge lies between columns 19 and 20, so column
        // 19 is black before the blur and grey after it.
        pickBackground(halves(40, 20));
        click(R.id.btn_blur);
        assertTrue(visible(R.id.blur_layout));
        idle();
        View seekBar = main.findViewById(R.id.seekbar_blur);
        // Down then up at a quarter of the bar's width, as a tap would send, sets a nonzero blur.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 4f, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() / 4f, seekBar.getHeight() / 2f);
        // The blurred bitmap arrives later, so the loop waits up to 10 seconds for the shown
        // bitmap to change, idling the main looper so the result can be delivered.
        long end = System.currentTimeMillis() + 10000;
        while (shownBitmap(MainActivity.bgImageView) == MainActivity.currentBitmap && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
        Bitmap blurred = shownBitmap(MainActivity.bgImageView);
        assertNotSame(MainActivity.currentBitmap, blurred);
        // Row 0 is fully opaque, so its red channel shows the blur alone.
        int edge = Color.red(blurred.getPixel(19, 0));
        assertTrue("edge " + edge, edge > 0 && edge < 255);
        // The blur is only shown: currentBitmap keeps its sharp edge.
        assertEquals(Color.BLACK, MainActivity.currentBitmap.getPixel(19, 0));
    }

    @Test
    public void rotateAndMirrorButtonsTurnThePhoto() throws Exception {
        pickBackground(quadrants(40, 20));
        click(R.id.btn_rotation);
        assertTrue(visible(R.id.roatationLayout));
        click(R.id.btn_rotate_90);
        // A quarter turn swaps width and height.
        assertSize(20, 40, MainActivity.currentBitmap);
        // clockwise: bottom-left goes to top-left, top-left to top-right
        assertArrayEquals(new int[]{BLUE, RED, OLIVE, GREEN}, quads(MainActivity.currentBitmap));
        // btn_flip_left mirrors left to right: the two quarters in each row swap.
        click(R.id.btn_flip_left);
        assertArrayEquals(new int[]{RED, BLUE, GREEN, OLIVE}, quads(MainActivity.currentBitmap));
        // btn_flip_right mirrors top to bottom: the two rows swap.
        click(R.id.btn_flip_right);
        assertArrayEquals(new int[]{GREEN, OLIVE, RED, BLUE}, quads(MainActivity.currentBitmap));
        assertSame(MainActivity.currentBitmap, shownBitmap(MainActivity.bgImageView));
    }

    @Test
    public void invertFilterInvertsThePhoto() throws Exception {
        pickBackground(quadrants(40, 20));
        click(R.id.btn_filter);
        assertTrue(visible(R.id.filter_recycler));
        // The label check pins which filter sits at position 3.
        assertEquals("Invert", text(clickItem(R.id.filter_recycler, 3)));
        // Each channel becomes 255 minus itself; OLIVE (200,120,40), for example, becomes
        // (55,135,215).
        int[] expected = {invert(RED), invert(GREEN), invert(BLUE), invert(OLIVE)};
        assertArrayEquals(expected, quads(MainActivity.currentBitmap));
        assertSame(MainActivity.currentBitmap, shownBitmap(MainActivity.bgImageView));
    }

    @Test
    public void ratioItemsResizeTheCanvasInsideItsRoom() {
        click(R.id.btn_ratio);
        // The room is the canvas's parent, the space the chosen ratio has to fit in.
        View canvas = MainActivity.drawingContainer, room = (View) canvas.getParent();
        assertEquals("16:9", text(clickItem(R.id.radio_recycler, 3)));
        assertEquals(room.getWidth(), canvas.getWidth());
        // A wide ratio fills the width: a 720 px wide room gives a 720x405 canvas for 16:9.
        assertEquals(room.getWidth() * 9 / 16, canvas.getHeight());
        assertEquals("9:16", text(clickItem(R.id.radio_recycler, 4)));
        // A tall ratio fills the height and is centred across the room.
        assertEquals(room.getHeight(), canvas.getHeight());
        assertEquals(room.getHeight() * 9 / 16, canvas.getWidth());
        assertEquals((room.getWidth() - canvas.getWidth()) / 2, canvas.getLeft());
    }

    @Test
    public void stickerIsAddedDraggedScaledFlippedAndDeleted() {
        click(R.id.btn_sticker);
        clickItem(R.id.sticker_recycler, 0);
        StickerView view = MainActivity.stickerView;
        assertEquals(1, view.stickers.size());
        StickerDrawable sticker = view.stickers.get(0);
        assertSame(sticker, view.currentSticker);
        PointF c = sticker.getCenter();
        // A new sticker starts centred on the view.
        assertEquals(view.getWidth() / 2f, c.x, 0.5f);
        assertEquals(view.getHeight() / 2f, c.y, 0.5f);

        // Starting on the centre hits the sticker itself, so the move drags it by the same (30,
        // 20).
        drag(view, c.x, c.y, c.x + 30, c.y + 20);
        PointF moved = sticker.getCenter();
        assertEquals(c.x + 30, moved.x, 0.5f);
        assertEquals(c.y + 20, moved.y, 0.5f);

        // Width along the top edge, from corner 0 to corner 1.
        float width = sticker.getCorners()[2] - sticker.getCorners()[0];
        StickerIcon scale = icon(view, 3);
        // The target mirrors the centre through the icon on corner 3; for example, centre 210 and
        // icon 260 give 310. The icon is expected to scale about the centre, so the width doubles
        // and the centre stays put.
        drag(view, scale.x, scale.y, 2 * scale.x - moved.x, 2 * scale.y - moved.y);
        float[] corners = sticker.getCorners();
        assertEquals(2 * width, corners[2] - corners[0], 1f);
        assertEquals(moved.x, sticker.getCenter().x, 0.5f);

        StickerIcon flip = icon(view, 1);
        // A zero-length drag acts as a tap; the icon on corner 1 is expected to flip, which swaps
        // the x values of the left and right corners.
        drag(view, flip.x, flip.y, flip.x, flip.y);
        float[] flipped = sticker.getCorners();
        assertEquals(corners[2], flipped[0], 0.5f);
        assertEquals(corners[0], flipped[2], 0.5f);
        assertEquals(1, view.stickers.size());

        StickerIcon close = icon(view, 0);
        // Tapping the icon on corner 0 is expected to delete the sticker and clear the selection.
        drag(view, close.x, close.y, close.x, close.y);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.currentSticker);
    }

    @Test
    public void addedPhotoBecomesASquareOrRoundSticker() throws Exception {
        // From 60x40 the round sticker's 40x40 square comes from the middle, columns 10 to 49.
        File png = png(quadrants(60, 40));
        click(R.id.btn_add_photo);
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent shape = shadowOf(main).getNextStartedActivity();
        assertEquals(ShapeActivity.class.getName(), shape.getComponent().getClassName());
        // The picked file's URI is passed on as a string.
        assertEquals(Uri.fromFile(png).toString(), shape.getStringExtra("ImageUri"));

        ShapeActivity round = Robolectric.buildActivity(ShapeActivity.class, shape).setup().get();
        round.findViewById(R.id.btn_shape_circle).performClick();
        round.findViewById(R.id.btn_shape_done).performClick();
        assertTrue(round.isFinishing());
        Bitmap circle = ((BitmapDrawable) MainActivity.stickerView.currentSticker.drawable).getBitmap();
        assertSize(40, 40, circle);
        // (1,1) lies outside the radius-20 circle centred at (20,20), so it stays transparent.
        // (12,12) and (28,12) lie inside; after the 10-column shift they land in the red and green
        // quarters.
        assertEquals(0, Color.alpha(circle.getPixel(1, 1)));
        assertEquals(RED, circle.getPixel(12, 12));
        assertEquals(GREEN, circle.getPixel(28, 12));

        ShapeActivity square = Robolectric.buildActivity(ShapeActivity.class, shape).setup().get();
        // With no shape chosen, the square shape is used: the whole photo, unchanged.
        square.findViewById(R.id.btn_shape_done).performClick();
        assertEquals(2, MainActivity.stickerView.stickers.size());
        Bitmap full = ((BitmapDrawable) MainActivity.stickerView.currentSticker.drawable).getBitmap();
        assertTrue(full.sameAs(quadrants(60, 40)));
    }

    @Test
    public void saveWritesTheCanvasAndShareSendsIt() throws Exception {
        click(R.id.btn_color);
        clickItem(R.id.color_recycler, 22);
        int colour = ((ColorDrawable) MainActivity.mainImageView.getDrawable()).getColor();
        click(R.id.btn_sticker);
        clickItem(R.id.sticker_recycler, 0);
        // Taken before saving; the check on the saved file expects the background colour at this
        // corner.
        float[] corner = MainActivity.stickerView.currentSticker.getCorners();
        // A file that can't be written leaves the editor open and tells so.
        File blocked = new File(main.getFilesDir(), "File_");
        // A directory at that name makes the write fail.
        assertTrue(blocked.mkdirs());
        click(R.id.btn_save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image not saved"));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // A failed save leaves the sticker view unlocked.
        assertFalse(MainActivity.stickerView.locked);
        assertTrue(blocked.delete());
        click(R.id.btn_save);
        // Locking hides the border and icons, so they stay out of the saved picture.
        assertTrue(MainActivity.stickerView.locked);
        assertTrue(main.isFinishing());

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File file = new File(share.getStringExtra("ImageUri"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        // The file is a JPEG, which is why colours are compared with assertNear.
        assertEquals("image/jpeg", options.outMimeType);
        View canvas = MainActivity.drawingContainer;
        assertSize(canvas.getWidth(), canvas.getHeight(), saved);
        // (10,10) lies in the background, away from the centred sticker.
        assertNear(colour, saved.getPixel(10, 10));
        assertNear(colour, saved.getPixel((int) corner[0], (int) corner[1]));
        Bitmap sticker = resource(R.drawable.sticker_1);
        // The canvas centre shows the sticker's centre, since the sticker was added centred.
        assertNear(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2),
                saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // The share screen decodes the same file.
        assertTrue(shownBitmap(screen.findViewById(R.id.share_image)).sameAs(saved));
        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The package name plus ".provider", as ShareActivity builds it.
        assertEquals("com.fenrania.pic.tangler.provider", stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the content URI back shows the provider serves the saved file.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(saved));
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        main.onBackPressed();
        assertTrue(MainActivity.exitDialog.isShowing());
        // No dismisses the dialog and stays; Yes dismisses it and finishes the activity.
        MainActivity.exitDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(MainActivity.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        MainActivity.exitDialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(MainActivity.exitDialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void loadBitmapSamplesLargePicturesAndRejectsNonImages() throws Exception {
        assertEquals(1280, MainActivity.maxImageSize);
        // A 3000 px long side exceeds 1280 and comes back as 1500x500; a 1200 px side stays whole.
        Bitmap large = main.loadBitmap(Uri.fromFile(png(Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888))));
        assertSize(1500, 500, large);
        Bitmap small = main.loadBitmap(Uri.fromFile(png(quadrants(1200, 30))));
        assertTrue(small.sameAs(quadrants(1200, 30)));
        File text = tmp.newFile("note.txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        // A file that can't be decoded gives null rather than throwing.
        assertNull(main.loadBitmap(Uri.fromFile(text)));
    }

    @Test
    public void blurTaskKeepsSizeAndAlphaAndSpreadsEdges() {
        Bitmap source = halves(20, 10);
        Bitmap before = source.copy(source.getConfig(), false);
        MainActivity.currentBitmap = source;
        main.blurRadius = 0;
        // Radius 0 returns the source object itself.
        assertSame(source, main.new BlurTask().doInBackground());
        main.blurRadius = 2;
        Bitmap blurred = main.new BlurTask().doInBackground();
        assertSize(20, 10, blurred);
        // extractAlpha keeps only the alpha channel, so this checks alpha apart from colour.
        assertTrue(blurred.extractAlpha().sameAs(source.extractAlpha()));
        // radius 2 weighs 1,2,3,2,1 over 9; the edge lies between columns 9 and 10
        int[] row = new int[8];
        for (int x = 6; x < 14; x++) {
            row[x - 6] = Color.red(blurred.getPixel(x, 0));
        }
        // Column 8 catches white column 10 at weight 1, so 255/9 gives 28. Column 9 catches
        // columns 10 and 11 at 2+1, giving 85. Column 10 gets 3+2+1 and column 11 gets 8, giving
        // 170 and 226. Column 12 is all white.
        assertArrayEquals(new int[]{0, 0, 28, 85, 170, 226, 255, 255}, row);
        // The blur writes a new bitmap and leaves the source untouched.
        assertTrue(source.sameAs(before));
    }

    @Test
    public void transformImageTurnsBySmallStepsAndIgnoresOtherCodes() {
        // With no photo, the turn and flip buttons create no bitmap and show nothing.
        click(R.id.btn_rotate_90);
        click(R.id.btn_flip_left);
        click(R.id.btn_flip_right);
        assertNull(MainActivity.currentBitmap);
        assertNull(MainActivity.bgImageView.getDrawable());

        Bitmap photo = quadrants(40, 20);
        MainActivity.currentBitmap = photo;
        main.transformImage(0);
        // Codes 0 and 6 change nothing.
        main.transformImage(6);
        assertTrue(MainActivity.currentBitmap.sameAs(photo));
        // Codes 1 and 2 each make the picture larger in both directions, as a picture turned by a
        // small angle needs a larger box.
        main.transformImage(1);
        Bitmap once = MainActivity.currentBitmap;
        assertTrue(once.getWidth() > 40 && once.getHeight() > 20);
        main.transformImage(2);
        assertTrue(MainActivity.currentBitmap.getWidth() > once.getWidth());
        assertTrue(MainActivity.currentBitmap.getHeight() > once.getHeight());
    }

    @Test
    public void imageOptionsWithoutPhotoAskForOne() {
        // Each of the three image options needs a photo first; without one a toast asks for it and
        // the panel stays hidden.
        int[][] optionAndPanel = {{R.id.btn_blur, R.id.blur_layout}, {R.id.btn_rotation, R.id.roatationLayout},
                {R.id.btn_filter1, R.id.filter_recycler}};
        for (int[] pair : optionAndPanel) {
            // Reset so the toast read belongs to this click.
            ShadowToast.reset();
            click(pair[0]);
            assertEquals("please select image first !", ShadowToast.getTextOfLatestToast());
            assertFalse(visible(pair[1]));
        }
    }

    private static void idle() {
        // Runs everything posted to the main looper, so clicks and layout passes finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean visible(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private View clickItem(int recyclerId, int position) {
        // A RecyclerView has view holders only for positions it has laid out, so the list scrolls
        // first, with idling between steps to let each layout pass run.
        RecyclerView recycler = main.findViewById(recyclerId);
        idle();
        recycler.scrollToPosition(position);
        idle();
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        idle();
        return item;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    // Picks the picture as the background photo through the image button and request 3.
    private void pickBackground(Bitmap picture) throws Exception {
        File png = png(picture);
        click(R.id.btn_bg_image);
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    private File png(Bitmap picture) throws Exception {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding the file gives back the same pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // Red, green, blue and olive quarters: top-left, top-right, bottom-left, bottom-right.
    private static Bitmap quadrants(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] colours = {RED, GREEN, BLUE, OLIVE};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Index 0 or 2 for the top or bottom half, plus 0 or 1 for left or right; in a
                // 40x20 picture, for example, pixel (25,15) gets index 3, olive.
                b.setPixel(x, y, colours[(y < h / 2 ? 0 : 2) + (x < w / 2 ? 0 : 1)]);
            }
        }
        return b;
    }

    // The colours at the centres of the four quarters.
    private static int[] quads(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        return new int[]{b.getPixel(w / 4, h / 4), b.getPixel(3 * w / 4, h / 4),
                b.getPixel(w / 4, 3 * h / 4), b.getPixel(3 * w / 4, 3 * h / 4)};
    }

    // Black left half, white right half; alpha falls by 20 a row from 255 in row 0 down to 75.
    private static Bitmap halves(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            // Row 3 gets alpha 195; row 9 reaches the floor of 75 exactly.
            int alpha = Math.max(75, 255 - 20 * y);
            for (int x = 0; x < w; x++) {
                b.setPixel(x, y, x < w / 2 ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255));
            }
        }
        return b;
    }

    private static int invert(int c) {
        // Alpha becomes 255, matching the fully opaque quarters.
        return Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c));
    }

    private Bitmap resource(int id) {
        return BitmapFactory.decodeResource(main.getResources(), id);
    }

    private static Bitmap shownBitmap(ImageView view) {
        // Throws if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static StickerIcon icon(StickerView view, int corner) {
        // Places the icons first, so their x and y follow the current sticker's corners.
        view.placeIcons();
        return view.icons.stream().filter(icon -> icon.corner == corner).findFirst().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the given view coordinates, dispatched through the normal
        // touch path.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pinch(View view, int action, int fingers, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetric about x=360, the middle of the 720 px wide screen, so the
            // focus stays fixed as the span grows.
            coords[i].x = 360 + (i == 0 ? -span : span) / 2;
            coords[i].y = 500;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Down, one move and up: the whole step happens in a single move, and a zero-length drag
        // acts as a tap.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing "WxH" strings reports both sizes in one failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    // JPEG keeps colours only roughly.
    private static void assertNear(int expected, int actual) {
        // Sums the channel differences; a limit of 24 allows about 8 per channel.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08x, was #%08x", expected, actual), diff < 24);
    }
}
