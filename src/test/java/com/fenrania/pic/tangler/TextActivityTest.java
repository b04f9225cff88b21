/*
 * Tests the text-editing screen end to end. open() launches MainActivity, clicks its text button
 * and builds TextActivity from the intent that click started, which it keeps in a. Each test then
 * acts only through views: click, pick, bar and type each perform the action and drain the main
 * looper before the asserts read the TextView, its spans, its paint and the box behind it. The
 * tests grouped as jobs check what each control does. The tests grouped as rules pin exact numbers
 * and edge cases.
 */
package com.fenrania.pic.tangler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrania.pic.tangler.Text.TextActivity;
import com.fenrania.pic.tangler.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// The text screen, opened the way the app opens it and driven through its tabs, buttons,
// galleries and bars.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextActivityTest {

    /**
     * Set by open(). Every test must call open() first, because all helpers look up views in this
     * activity.
     */
    private TextActivity a;

    // ---- jobs ----

    @Test
    public void editDialogSetsTextOnDoneAndKeepsItOnCancel() {
        open();
        // type() returns the dialog after the button was clicked. Done must close it and copy the
        // text into both the main text and the demo text.
        Dialog d = type("Tangle", R.id.btn_edittext_done);
        assertFalse(d.isShowing());
        assertEquals("Tangle", text().getText().toString());
        assertEquals("Tangle", ((TextView) view(R.id.textViewDemo)).getText().toString());
        // Cancel also closes the dialog, but both texts keep the earlier "Tangle".
        d = type("Other", R.id.btn_edittext_cancel);
        assertFalse(d.isShowing());
        assertEquals("Tangle", text().getText().toString());
        assertEquals("Tangle", ((TextView) view(R.id.textViewDemo)).getText().toString());
    }

    @Test
    public void fontTabGalleryItemSetsTypefaceOnTextAndDemo() {
        open();
        Typeface before = text().getTypeface();
        // Switching to another tab and back proves the font button makes the font panel visible
        // again, rather than it just staying open.
        click(R.id.btn_textColor_layout);
        click(R.id.btn_font_layout);
        assertEquals(View.VISIBLE, view(R.id.fontLayout).getVisibility());
        pick(R.id.fontGallery, 3);
        // The expected typeface is built from entry 3 of FontFamily. This holds only while gallery
        // position 3 maps to that same array entry.
        Typeface mono = Typeface.createFromAsset(a.getAssets(), fonts()[3]);
        // Guards that position 3 differs from the opening font, which is fonts()[1], so the pick
        // really changed something.
        assertNotEquals(before, text().getTypeface());
        assertEquals(mono, text().getTypeface());
        assertEquals(mono, ((TextView) view(R.id.textViewDemo)).getTypeface());
    }

    @Test
    public void styleButtonsSetStyleOrFlagAndHighlightOnlyThemselves() {
        open();
        // button, hover and normal background, typeface style, underline/strike flag
        int[][] steps = {
                {R.id.btn_underlinefont, R.drawable.btn_text_style_underline_hover,
                        R.drawable.btn_text_style_underline_normal, Typeface.NORMAL, Paint.UNDERLINE_TEXT_FLAG},
                {R.id.btn_strikefont, R.drawable.btn_text_style_stike_hover,
                        R.drawable.btn_text_style_stike_normal, Typeface.NORMAL, Paint.STRIKE_THRU_TEXT_FLAG},
                {R.id.btn_boldfont, R.drawable.btn_text_style_bold_hover,
                        R.drawable.btn_text_style_bold_normal, Typeface.BOLD, 0},
                {R.id.btn_italicfont, R.drawable.btn_text_style_italic_hover,
                        R.drawable.btn_text_style_italic_normal, Typeface.ITALIC, 0},
                {R.id.btn_bolditalicfont, R.drawable.btn_text_style_italic_bold_hover,
                        R.drawable.btn_text_style_italic_bold_normal, Typeface.BOLD_ITALIC, 0},
                {R.id.btn_normalfont, R.drawable.btn_text_style_regular_hover,
                        R.drawable.btn_text_style_regular_normal, Typeface.NORMAL, 0},
        };
        // Each click must leave exactly its own style and flag. Bold after strike, for example,
        // expects no underline or strike flag. The last step, regular, resets the style to NORMAL
        // and the flags to 0.
        for (int i = 0; i < steps.length; i++) {
            int[] s = steps[i];
            click(s[0]);
            assertEquals(s[3], text().getTypeface().getStyle());
            // Only the underline and strike bits are compared. Other paint flags, such as
            // anti-alias, are masked off.
            int flags = text().getPaintFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            assertEquals(s[4], flags);
            assertEquals(s[1], resId(view(s[0]).getBackground()));
            // The button clicked one step earlier must be back on its normal drawable, so only one
            // style button is highlighted at a time.
            if (i > 0) assertEquals(steps[i - 1][2], resId(view(steps[i - 1][0]).getBackground()));
        }
    }

    @Test
    public void sizeAndOpacityBarsSetTextSizeAndAlpha() {
        open();
        bar(R.id.seekBar, 48);
        // The size bar's progress is read as sp. On this xhdpi screen the scale is 2, so 48 sp
        // becomes 96 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48, a.getResources().getDisplayMetrics());
        assertEquals(px, text().getTextSize(), 0.01);
        assertEquals(px, ((TextView) view(R.id.textViewDemo)).getTextSize(), 0.01);
        bar(R.id.textOpacitySeekBar, 40);
        // Opacity progress is a percentage: 40 gives an alpha of 0.4 on the text view.
        assertEquals(0.4f, text().getAlpha(), 0.001);
    }

    @Test
    public void colourTabPaintsEveryCharAndReplacesAShader() {
        open();
        click(R.id.btn_textColor_layout);
        assertEquals(View.VISIBLE, view(R.id.colorLayout).getVisibility());
        click(R.id.btn_color_advance);
        assertEquals(View.VISIBLE, view(R.id.layout_color_advance).getVisibility());
        assertEquals(View.GONE, view(R.id.layout_color_normal).getVisibility());
        // A shader pick puts a BitmapShader on the paint, so the later solid colour must remove
        // it.
        pick(R.id.shaderGallery, 5);
        assertTrue(text().getPaint().getShader() instanceof BitmapShader);
        click(R.id.btn_color_normal);
        assertEquals(View.GONE, view(R.id.layout_color_advance).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_color_normal).getVisibility());
        pick(R.id.colorGallery, 5);
        assertNull(text().getPaint().getShader());
        // spanColors() also checks that each character has exactly one ForegroundColorSpan, all
        // set to colorArray[5].
        for (int c : spanColors()) assertEquals(Color.parseColor(a.colorArray[5]), c);
    }

    @Test
    public void advancedColoursApplyPresetCycleAndGradient() {
        open();
        click(R.id.btn_textColor_layout);
        click(R.id.btn_color_advance);
        // Gallery position 9 is checked against preset_10, so the preset number is the position
        // plus one.
        pick(R.id.fontMultiColorGallery, 9);
        String[] p = a.getResources().getStringArray(R.array.preset_10);
        int[] got = spanColors();
        // The preset's four colours repeat along the text: character i gets p[i % 4], so character
        // 5 gets p[1].
        for (int i = 0; i < got.length; i++) assertEquals(Color.parseColor(p[i % 4]), got[i]);
        pick(R.id.fontGradientGallery, 1);
        Shader g = text().getPaint().getShader();
        assertTrue(g instanceof LinearGradient);
        // Reads LinearGradient's private mColorLongs by reflection, so this depends on Android's
        // internal field name. The first two entries are the gradient's start and end colours.
        long[] colors = ReflectionHelpers.getField(g, "mColorLongs");
        assertEquals(Color.parseColor("#f5509d"), Color.toArgb(colors[0]));
        assertEquals(Color.parseColor("#ff7575"), Color.toArgb(colors[1]));
    }

    @Test
    public void styleTabShadowNoneAndShadowColour() {
        open();
        click(R.id.btn_textStyle_layout);
        assertEquals(View.VISIBLE, view(R.id.textStyleLayout).getVisibility());
        // The screen opens with a shadow radius of 2. The bar is then moved to 20, so None must
        // clear whatever radius was set.
        assertEquals(2, text().getShadowRadius(), 0);
        bar(R.id.shadowRadiosSeekBar, 20);
        click(R.id.btn_none);
        assertEquals(0, text().getShadowRadius(), 0);
        // Shadow sets fixed values whatever the bar showed before: radius 4, offset 2,2 and
        // colorArray[15].
        click(R.id.btn_shadow);
        assertEquals(4, text().getShadowRadius(), 0);
        assertEquals(2, text().getShadowDx(), 0);
        assertEquals(2, text().getShadowDy(), 0);
        assertEquals(Color.parseColor(a.colorArray[15]), text().getShadowColor());
        pick(R.id.shadowcolorGallery, 7);
        assertEquals(Color.parseColor(a.colorArray[7]), text().getShadowColor());
        // Changing the shadow colour keeps the radius that Shadow set.
        assertEquals(4, text().getShadowRadius(), 0);
    }

    @Test
    public void embossSetsNoMaskFilterOnSdk35AndFreezesShadowBars() {
        open();
        click(R.id.btn_textStyle_layout);
        click(R.id.btn_emboss);
        assertTrue(a.embossEnabled);
        assertNull(text().getPaint().getMaskFilter());
        // Both bars are then pushed to other values. With emboss on, the radius and offset must
        // not change.
        float radius = text().getShadowRadius(), dx = text().getShadowDx();
        bar(R.id.shadowRadiosSeekBar, 50);
        bar(R.id.shadwoXYSeekBar, 0);
        assertEquals(radius, text().getShadowRadius(), 0);
        assertEquals(dx, text().getShadowDx(), 0);
    }

    @Test
    public void backgroundTabColourOpacityAndPadding() {
        open();
        click(R.id.btn_textBg_layout);
        assertEquals(View.VISIBLE, view(R.id.TextbackgroundLayout).getVisibility());
        pick(R.id.colorGalleryBg, 5);
        View box = view(R.id.textviewLayout);
        Drawable bg = box.getBackground();
        // The box background is a ShapeDrawable whose paint holds a LinearGradient, even for a
        // plain colour pick.
        assertTrue(((ShapeDrawable) bg).getPaint().getShader() instanceof LinearGradient);
        Bitmap drawn = draw(box);
        int red = Color.parseColor(a.colorArray[5]);
        // Pixels one in from the top and from the bottom both equal the picked colour, so the
        // gradient fills the box with one solid colour.
        assertEquals(red, drawn.getPixel(1, 1));
        assertEquals(red, drawn.getPixel(1, drawn.getHeight() - 2));
        bar(R.id.bgOpacitySeekBar, 60);
        // Background opacity acts on the box, not on the text: 60 gives 0.6.
        assertEquals(0.6f, box.getAlpha(), 0.001);
        bar(R.id.paddingSeekBar, 25);
        // Padding progress is used as raw pixels on all four sides: 25 gives 25 px, with no dp
        // scaling.
        assertEquals(25, box.getPaddingLeft());
        assertEquals(25, box.getPaddingTop());
        assertEquals(25, box.getPaddingRight());
        assertEquals(25, box.getPaddingBottom());
    }

    @Test
    public void patternGalleryUsesResourceBelow70AndTilesFrom70() {
        open();
        click(R.id.btn_textBg_layout);
        // Position 69 is the last one that uses its thumbnail's drawable resource directly.
        // thumbRes() reads the resource that thumbnail was made from.
        pick(R.id.patternGallery, 69);
        View box = view(R.id.textviewLayout);
        assertEquals(thumbRes(R.id.patternGallery, 69), resId(box.getBackground()));
        pick(R.id.patternGallery, 70);
        // From position 70 on, the background is a BitmapDrawable tiled with REPEAT on both axes.
        BitmapDrawable tiled = (BitmapDrawable) box.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tiled.getTileModeY());
    }

    @Test
    public void designTabShowsThirteenDesignsAndAppliesThem() {
        open();
        click(R.id.btn_preDesing_layout);
        AdapterView<?> grid = view(R.id.gridview_preDesignText);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(13, grid.getAdapter().getCount());
        View box = view(R.id.textviewLayout);
        // Design 12 sets a BitmapShader on the text and a flat #424852 ColorDrawable on the box.
        pick(R.id.gridview_preDesignText, 12);
        assertTrue(text().getPaint().getShader() instanceof BitmapShader);
        assertEquals(Color.parseColor("#424852"), ((ColorDrawable) box.getBackground()).getColor());
        // Design 3, applied after design 12, must drop the shader and set white spans,
        // colorArray[0] shadow, fonts()[0] and the color_gradient_2 background.
        pick(R.id.gridview_preDesignText, 3);
        assertNull(text().getPaint().getShader());
        for (int c : spanColors()) assertEquals(Color.WHITE, c);
        assertEquals(Color.parseColor(a.colorArray[0]), text().getShadowColor());
        assertEquals(Typeface.createFromAsset(a.getAssets(), fonts()[0]), text().getTypeface());
        assertEquals(R.drawable.color_gradient_2, resId(box.getBackground()));
    }

    @Test
    public void screenOpensWithDesign4() {
        open();
        assertEquals("Hello", text().getText().toString());
        // The opening state uses preset_8 colours cycling every four characters, fonts()[1] and
        // the colorArray[15] shadow.
        String[] p = a.getResources().getStringArray(R.array.preset_8);
        int[] got = spanColors();
        for (int i = 0; i < got.length; i++) assertEquals(Color.parseColor(p[i % 4]), got[i]);
        assertEquals(Typeface.createFromAsset(a.getAssets(), fonts()[1]), text().getTypeface());
        assertEquals(Color.parseColor(a.colorArray[15]), text().getShadowColor());
    }

    @Test
    public void doneAddsTheTextLayoutAsStickerAndFinishes() {
        open();
        type("Sticker", R.id.btn_edittext_done);
        // stickerView is static on MainActivity and outlives the activity, so the count is taken
        // before acting.
        int before = MainActivity.stickerView.stickers.size();
        // A temp file that can't be written adds nothing and keeps the screen open.
        assertTrue(a.tempImageFile.mkdirs());
        click(R.id.btn_done);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Text not saved"));
        assertFalse(a.isFinishing());
        assertEquals(before, MainActivity.stickerView.stickers.size());
        // Removing the directory lets the second Done write the file.
        assertTrue(a.tempImageFile.delete());
        click(R.id.btn_done);
        assertTrue(a.isFinishing());
        assertEquals(before + 1, MainActivity.stickerView.stickers.size());
        View save = view(R.id.textSaveLayout);
        Drawable sticker = MainActivity.stickerView.stickers.get(before).drawable;
        Bitmap bitmap = ((BitmapDrawable) sticker).getBitmap();
        // The sticker bitmap has the measured size of textSaveLayout. sameAs then compares it
        // pixel by pixel with a fresh drawing of that layout.
        assertEquals(save.getMeasuredWidth(), bitmap.getWidth());
        assertEquals(save.getMeasuredHeight(), bitmap.getHeight());
        assertTrue(bitmap.sameAs(draw(save)));
    }

    @Test
    public void cancelFinishesWithoutSticker() {
        open();
        int before = MainActivity.stickerView.stickers.size();
        click(R.id.btn_cancel);
        assertTrue(a.isFinishing());
        assertEquals(before, MainActivity.stickerView.stickers.size());
    }

    // ---- rules ----

    @Test
    public void shadowBarsMapProgressWithIntegerDivision() {
        open();
        click(R.id.btn_textStyle_layout);
        // Pairs of progress and expected offset. They fit progress / 5 - 10 in integer steps: 0
        // gives -10, 100 gives 10, and 52 gives 0, not 0.4.
        int[][] offsets = {{0, -10}, {50, 0}, {100, 10}, {52, 0}};
        for (int[] o : offsets) {
            bar(R.id.shadwoXYSeekBar, o[0]);
            assertEquals(o[1], text().getShadowDx(), 0);
            assertEquals(o[1], text().getShadowDy(), 0);
        }
        // Radius is progress / 5 in whole numbers: 37 gives 7 and 4 gives 0.
        bar(R.id.shadowRadiosSeekBar, 37);
        assertEquals(7, text().getShadowRadius(), 0);
        bar(R.id.shadowRadiosSeekBar, 4);
        assertEquals(0, text().getShadowRadius(), 0);
    }

    @Test
    public void colorPresetCyclesFourColoursKeepsLastOnUnknownAndClearsShader() {
        open();
        // Five characters make the four-colour cycle wrap, so the fifth character gets p[0] again.
        type("HELLO", R.id.btn_edittext_done);
        click(R.id.btn_textColor_layout);
        click(R.id.btn_color_advance);
        // The gradient is picked first, so the preset pick must be the step that clears it.
        pick(R.id.fontGradientGallery, 0);
        pick(R.id.fontMultiColorGallery, 0);
        assertNull(text().getPaint().getShader());
        String[] p = a.getResources().getStringArray(R.array.preset_1);
        int[] want = {Color.parseColor(p[0]), Color.parseColor(p[1]), Color.parseColor(p[2]),
                Color.parseColor(p[3]), Color.parseColor(p[0])};
        assertArrayEquals(want, spanColors());
        // Direct calls with 36 and with 0 leave the spans as they were. Neither number selects a
        // preset, while gallery position 0 maps to preset_1.
        a.applyColorPreset(36);
        assertArrayEquals(want, spanColors());
        a.applyColorPreset(0);
        assertArrayEquals(want, spanColors());
    }

    @Test
    public void paddingAndBgOpacityBarsLeaveGradientHeight() {
        open();
        // 40 sp is 80 px at xhdpi.
        bar(R.id.seekBar, 40);
        click(R.id.btn_textBg_layout);
        bar(R.id.paddingSeekBar, 25);
        bar(R.id.bgOpacitySeekBar, 60);
        click(R.id.btn_textColor_layout);
        click(R.id.btn_color_advance);
        pick(R.id.fontGradientGallery, 0);
        float y1 = ReflectionHelpers.getField(text().getPaint().getShader(), "mY1");
        // The gradient's end y of 160 equals 2 × 80 px. The padding and background opacity set
        // before must not change it.
        assertEquals(160f, y1, 0);
    }

    // ---- helpers ----

    // As the app does: MainActivity's text button starts the text screen for result 1.
    private void open() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenrania.pic.tangler", MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.btn_font).performClick();
        // Consumes the intent recorded by the click. The text screen is then built from it,
        // because Robolectric does not start it.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        a = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
        // Drains the work that the screen posted while starting, so tests see its opening design.
        idle();
    }

    // Opens the edit dialog, types the text and closes it with the given button.
    private Dialog type(String s, int button) {
        // This button opens the edit dialog. getLatestDialog returns the last dialog shown, which
        // is the one just opened.
        click(R.id.btn_inputKet_layout);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.editText)).setText(s);
        d.findViewById(button).performClick();
        idle();
        return d;
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void pick(int id, int pos) {
        AdapterView<?> g = view(id);
        // Fails with a plain assertion when a position is out of range, rather than with an
        // adapter exception.
        assertTrue(pos < g.getAdapter().getCount());
        // The item view is built fresh from the adapter and is not the one on screen. The click
        // listener receives that view together with its position and id.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, g.getAdapter().getItemId(pos));
        idle();
    }

    private void bar(int id, int progress) {
        ((SeekBar) view(id)).setProgress(progress);
        idle();
    }

    private <T extends View> T view(int id) {
        // Unchecked generic cast: a wrong view type fails with ClassCastException at the caller.
        return a.findViewById(id);
    }

    private TextView text() {
        return view(R.id.textView);
    }

    private String[] fonts() {
        return a.getResources().getStringArray(R.array.FontFamily);
    }

    private int[] spanColors() {
        // Fails with ClassCastException if the text was set as a plain string without spans.
        Spanned s = (Spanned) text().getText();
        int[] out = new int[s.length()];
        for (int i = 0; i < out.length; i++) {
            // Asks for the spans over one character at a time. A missing or overlapping span fails
            // the count check.
            ForegroundColorSpan[] spans = s.getSpans(i, i + 1, ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            out[i] = spans[0].getForegroundColor();
        }
        return out;
    }

    private int thumbRes(int galleryId, int pos) {
        AdapterView<?> g = view(galleryId);
        // The gallery's item view must be an ImageView. Its drawable's resource id is the one the
        // test compares against.
        return resId(((ImageView) g.getAdapter().getView(pos, null, g)).getDrawable());
    }

    private static int resId(Drawable d) {
        // Robolectric's shadow records the resource a drawable was loaded from. Drawables built in
        // code, such as ShapeDrawable, carry no such resource.
        return shadowOf(d).getCreatedFromResId();
    }

    private static Bitmap draw(View v) {
        // The view must be laid out, or createBitmap throws on a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static void idle() {
        // Runs every task queued on the paused main looper that is due now, so posted UI work
        // finishes before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
