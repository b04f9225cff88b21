/*
 * Builds a styled text label on screen and turns it into a sticker image. onCreate binds the
 * galleries, buttons and seek bars, then applies preset 4 as the starting look. Every control
 * changes one of a few shared targets: the static mainTextView and its Paint (typeface, shader,
 * mask filter, shadow), per-character colour spans, or the textContainer background. The int
 * editMode, set by the tab buttons in onClick, decides what a pick in the shared gallery listeners
 * means. On Done, saveLayout is drawn to a bitmap, written to tempImageFile, read back and passed
 * to MainActivity.addSticker; onDestroy deletes the file and clears the static view.
 */
package com.fenrania.pic.tangler.Text;

import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.text.widget.adapter.ColorAdapter;
import app.common.text.widget.adapter.DesignAdapter;
import app.common.text.widget.adapter.FontAdapter;
import app.common.text.widget.adapter.GradientAdapter;
import app.common.text.widget.adapter.MultiColorAdapter;
import app.common.text.widget.adapter.PatternAdapter;
import app.common.text.widget.adapter.ShaderAdapter;
import app.common.text.widget.helper.EffectsController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.pic.tangler.R;
import com.fenrania.pic.tangler.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Serves as the click listener for every button, including the two buttons inside the edit dialog,
 * and as the change listener for all six seek bars; both callbacks dispatch on the view id.
 */
public class TextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * A new dialog is built each time the input button is tapped; its done and cancel cases in
     * onClick can only be reached through that dialog, so it is set whenever they run.
     */
    public Dialog editDialog;
    /**
     * Created in onCreate with this activity; its onTextSaved is called once the sticker has been
     * handed over on Done.
     */
    public EffectsController adHelper;
    /**
     * Holds the colour string most recently put into a span by applyColorPreset or applyTextColor;
     * each character overwrites it.
     */
    public static String currentColor;
    /**
     * Solid text colour, or the top colour of the text gradient, picked in editMode 2; onCreate
     * starts it at colorArray[11].
     */
    public String primaryColor;
    /**
     * Bottom colour of the text gradient when useSingleColor is false; onCreate starts it at
     * colorArray[12].
     */
    public String secondaryColor;
    /**
     * Background colour, or the first gradient colour when useSingleBgColor is false; onCreate
     * starts it at colorArray[15], and preset 1 replaces it with colorArray[67].
     */
    public String bgColorStart;
    /**
     * Second background gradient colour used in editMode 4 when useSingleBgColor is false; starts
     * at colorArray[16].
     */
    public String bgColorEnd;
    /**
     * Passed to Color.parseColor on every shadow update, so it must stay a colour string that
     * parseColor accepts, or the seek bar and button handlers throw; starts at colorArray[0].
     */
    public String shadowColor;
    /**
     * Loaded from R.array.colorArray. Gallery positions index it directly and presets read fixed
     * indices up to 67, so the array needs at least 68 entries.
     */
    public String[] colorArray;
    /**
     * The colour list from the last applyColorPreset call; a preset number outside 1 to 35 leaves
     * the previous list in place.
     */
    public static String[] presetColors;

    /**
     * The last bitmap decoded for a tiled background or a text shader; each pick replaces it.
     */
    public Bitmap patternBitmap;
    /**
     * applyPresetStyle reads fixed indices up to 25, so the FontFamily array needs at least 26
     * entries.
     */
    public String[] fontFiles;      // array of font file names from assets
    /**
     * Bound to the dialog's field each time the dialog opens; read when its done button is tapped.
     */
    public EditText editText = null;
    public Typeface currentTypeface;
    /**
     * Selects what the shared listeners change: 1 typeface, 2 text colour, 3 shadow colour, 4
     * background colour. Any value other than 3 makes shadowColorClickListener apply patterns. The
     * design tab leaves it unchanged.
     */
    public int editMode = 1;
    /**
     * Static so the static helpers and other instance code share one view; onDestroy nulls it only
     * when it still belongs to the activity being destroyed.
     */
    public static TextView mainTextView;
    public AppCompatImageView designIcon;
    public AppCompatImageView fontIcon;
    public AppCompatImageView textColorIcon;
    public AppCompatImageView shadowIcon;
    public AppCompatImageView textBgIcon;
    /**
     * The textviewLayout container; its background, padding and alpha are edited here.
     * setBackgroundGradient looks the same id up again.
     */
    public RelativeLayout textContainer;
    /**
     * The layout that Done draws into the sticker bitmap.
     */
    public RelativeLayout saveLayout;
    /**
     * Compared with Build.VERSION_CODES.O to choose between an emboss mask filter (older releases)
     * and a plain shadow (API 26 and newer).
     */
    public int sdkVersion;
    /**
     * Plain-string copy of the current text taken before recolouring, so any earlier spans are
     * dropped.
     */
    public static String currentText;
    /**
     * Blur radius of the text shadow; the radius seek bar sets it to progress / 5.
     */
    public int shadowRadius = 2;
    /**
     * Used for both the x and the y shadow offset, so the shadow always moves diagonally; the
     * offset seek bar maps it into about -10 to 10.
     */
    public int shadowOffset = 2;
    public TextView designLabel;
    public TextView fontLabel;
    public TextView textColorLabel;
    public TextView shadowLabel;
    public TextView textBgLabel;
    /**
     * Mirrors typeface, size and text of mainTextView, but none of the colour, shader or shadow
     * changes.
     */
    public TextView demoText;
    /**
     * Set to this in onCreate before the first preset runs; applyColorPreset reads resources
     * through it.
     */
    public TextActivity activityRef;

    /**
     * Target of the Done snapshot; it lives under external storage when that is mounted, otherwise
     * in the app's private files directory.
     */
    public File tempImageFile = null;

    /**
     * One adapter instance backs the text-colour, background-colour and shadow-colour galleries,
     * so a position means the same colorArray entry in all three.
     */
    public ColorAdapter colorAdapter;
    /**
     * Chooses whether a colour pick in modes 2 and 4 replaces the first or the second colour of
     * the pair.
     */
    public boolean useFirstColor = true;
    /**
     * True gives solid text through per-character spans; false builds a two-colour vertical
     * gradient shader.
     */
    public boolean useSingleColor = true;
    /**
     * True makes the background a single colour by passing bgColorStart as both gradient ends.
     */
    public boolean useSingleBgColor = true;
    public BitmapShader textShader;
    /**
     * Seek bar value passed to TextView.setTextSize, which reads it as sp; it also sets the
     * gradient heights, textSize * 4 px for the text and * 3 px for the background.
     */
    public int textSize = 30;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be inflated through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Indexed by position in the pattern gallery and by presets. Index 0 is bg_pattern_transprant,
     * 1 to 14 are the thumb gradients, and 15 onward the color_gradient entries; color_gradient_14
     * is listed twice, so color_gradient_15 lands at 30 and pattern_bg_1 at 56. Example: index 16
     * is color_gradient_2, and index 70 is pattern_bg_15.
     */
    public Integer[] patternIds = {
            R.drawable.bg_pattern_transprant,

            R.drawable.thumb_mulit_color_gradient_1,
            R.drawable.thumb_mulit_color_gradient_2,
            R.drawable.thumb_mulit_color_gradient_3,
            R.drawable.thumb_mulit_color_gradient_4,
            R.drawable.thumb_mulit_color_gradient_5,
            R.drawable.thumb_mulit_color_gradient_6,
            R.drawable.thumb_mulit_color_gradient_7,
            R.drawable.thumb_mulit_color_gradient_8,
            R.drawable.thumb_mulit_color_gradient_9,
            R.drawable.thumb_mulit_color_gradient_10,
            R.drawable.thumb_mulit_color_gradient_11,
            R.drawable.thumb_mulit_color_gradient_12,
            R.drawable.thumb_mulit_color_gradient_13,
            R.drawable.thumb_mulit_color_gradient_14,

            R.drawable.color_gradient_1,
            R.drawable.color_gradient_2,
            R.drawable.color_gradient_3,
            R.drawable.color_gradient_4,
            R.drawable.color_gradient_5,
            R.drawable.color_gradient_6,
            R.drawable.color_gradient_7,
            R.drawable.color_gradient_8,
            R.drawable.color_gradient_9,
            R.drawable.color_gradient_10,
            R.drawable.color_gradient_11,
            R.drawable.color_gradient_12,
            R.drawable.color_gradient_13,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_15,
            R.drawable.color_gradient_16,
            R.drawable.color_gradient_17,
            R.drawable.color_gradient_18,
            R.drawable.color_gradient_19,
            R.drawable.color_gradient_20,
            R.drawable.color_gradient_21,
            R.drawable.color_gradient_22,
            R.drawable.color_gradient_23,
            R.drawable.color_gradient_24,
            R.drawable.color_gradient_25,
            R.drawable.color_gradient_26,
            R.drawable.color_gradient_27,
            R.drawable.color_gradient_28,
            R.drawable.color_gradient_29,
            R.drawable.color_gradient_30,
            R.drawable.color_gradient_31,
            R.drawable.color_gradient_32,
            R.drawable.color_gradient_33,
            R.drawable.color_gradient_34,
            R.drawable.color_gradient_35,
            R.drawable.color_gradient_36,
            R.drawable.color_gradient_37,
            R.drawable.color_gradient_38,
            R.drawable.color_gradient_39,
            R.drawable.color_gradient_40,

            R.drawable.pattern_bg_1,
            R.drawable.pattern_bg_2,
            R.drawable.pattern_bg_3,
            R.drawable.pattern_bg_4,
            R.drawable.pattern_bg_5,
            R.drawable.pattern_bg_6,
            R.drawable.pattern_bg_7,
            R.drawable.pattern_bg_8,
            R.drawable.pattern_bg_9,
            R.drawable.pattern_bg_10,
            R.drawable.pattern_bg_11,
            R.drawable.pattern_bg_12,
            R.drawable.pattern_bg_13,
            R.drawable.pattern_bg_14,
            R.drawable.pattern_bg_15,
            R.drawable.pattern_bg_16,
            R.drawable.pattern_bg_17,
            R.drawable.pattern_bg_18,
            R.drawable.pattern_bg_19,
            R.drawable.pattern_bg_20,
            R.drawable.pattern_bg_21,
            R.drawable.pattern_bg_22,
            R.drawable.pattern_bg_23,
            R.drawable.pattern_bg_24,
            R.drawable.pattern_bg_25,
            R.drawable.pattern_bg_26,
            R.drawable.pattern_bg_27,
            R.drawable.pattern_bg_28,
            R.drawable.pattern_bg_29,
            R.drawable.pattern_bg_30,
            R.drawable.pattern_bg_31,
            R.drawable.pattern_bg_32,
            R.drawable.pattern_bg_33,
            R.drawable.pattern_bg_34,
            R.drawable.pattern_bg_35,
            R.drawable.pattern_bg_36,
            R.drawable.pattern_bg_37,
            R.drawable.pattern_bg_38,
            R.drawable.pattern_bg_39,
            R.drawable.pattern_bg_40,
            R.drawable.pattern_bg_41,
            R.drawable.pattern_bg_42,
            R.drawable.pattern_bg_43,
            R.drawable.pattern_bg_44,
            R.drawable.pattern_bg_45,
            R.drawable.pattern_bg_46,
            R.drawable.pattern_bg_47,
            R.drawable.pattern_bg_48,
            R.drawable.pattern_bg_49,
            R.drawable.pattern_bg_50,
            R.drawable.pattern_bg_51,
            R.drawable.pattern_bg_52,
            R.drawable.pattern_bg_53,
            R.drawable.pattern_bg_54,
            R.drawable.pattern_bg_55,
            R.drawable.pattern_bg_56,
            R.drawable.pattern_bg_57,
            R.drawable.pattern_bg_58,
            R.drawable.pattern_bg_59,
            R.drawable.pattern_bg_60,
            R.drawable.pattern_bg_61,
            R.drawable.pattern_bg_62,
            R.drawable.pattern_bg_63,
            R.drawable.pattern_bg_64,
            R.drawable.pattern_bg_65,
            R.drawable.pattern_bg_66,
            R.drawable.pattern_bg_67,
            R.drawable.pattern_bg_68,
            R.drawable.pattern_bg_69,
            R.drawable.pattern_bg_70,
            R.drawable.pattern_bg_71,
            R.drawable.pattern_bg_72,
            R.drawable.pattern_bg_73,
            R.drawable.pattern_bg_74,
            R.drawable.pattern_bg_75,
            R.drawable.pattern_bg_76,
            R.drawable.pattern_bg_77,
            R.drawable.pattern_bg_78,
            R.drawable.pattern_bg_79,
            R.drawable.pattern_bg_80,
            R.drawable.pattern_bg_81,
            R.drawable.pattern_bg_82,
            R.drawable.pattern_bg_83,
            R.drawable.pattern_bg_84,
            R.drawable.pattern_bg_85,

    };

    /**
     * The same resources in a different order, indexed by the shader gallery position and by
     * presets: pattern_bg_1 to 85 at 0 to 84, then the thumb gradients, then the color_gradient
     * entries. Example: index 2 is pattern_bg_3 and index 50 is pattern_bg_51.
     */
    public Integer[] gradientDrawableIds = {
            R.drawable.pattern_bg_1,
            R.drawable.pattern_bg_2,
            R.drawable.pattern_bg_3,
            R.drawable.pattern_bg_4,
            R.drawable.pattern_bg_5,
            R.drawable.pattern_bg_6,
            R.drawable.pattern_bg_7,
            R.drawable.pattern_bg_8,
            R.drawable.pattern_bg_9,
            R.drawable.pattern_bg_10,
            R.drawable.pattern_bg_11,
            R.drawable.pattern_bg_12,
            R.drawable.pattern_bg_13,
            R.drawable.pattern_bg_14,
            R.drawable.pattern_bg_15,
            R.drawable.pattern_bg_16,
            R.drawable.pattern_bg_17,
            R.drawable.pattern_bg_18,
            R.drawable.pattern_bg_19,
            R.drawable.pattern_bg_20,
            R.drawable.pattern_bg_21,
            R.drawable.pattern_bg_22,
            R.drawable.pattern_bg_23,
            R.drawable.pattern_bg_24,
            R.drawable.pattern_bg_25,
            R.drawable.pattern_bg_26,
            R.drawable.pattern_bg_27,
            R.drawable.pattern_bg_28,
            R.drawable.pattern_bg_29,
            R.drawable.pattern_bg_30,
            R.drawable.pattern_bg_31,
            R.drawable.pattern_bg_32,
            R.drawable.pattern_bg_33,
            R.drawable.pattern_bg_34,
            R.drawable.pattern_bg_35,
            R.drawable.pattern_bg_36,
            R.drawable.pattern_bg_37,
            R.drawable.pattern_bg_38,
            R.drawable.pattern_bg_39,
            R.drawable.pattern_bg_40,
            R.drawable.pattern_bg_41,
            R.drawable.pattern_bg_42,
            R.drawable.pattern_bg_43,
            R.drawable.pattern_bg_44,
            R.drawable.pattern_bg_45,
            R.drawable.pattern_bg_46,
            R.drawable.pattern_bg_47,
            R.drawable.pattern_bg_48,
            R.drawable.pattern_bg_49,
            R.drawable.pattern_bg_50,
            R.drawable.pattern_bg_51,
            R.drawable.pattern_bg_52,
            R.drawable.pattern_bg_53,
            R.drawable.pattern_bg_54,
            R.drawable.pattern_bg_55,
            R.drawable.pattern_bg_56,
            R.drawable.pattern_bg_57,
            R.drawable.pattern_bg_58,
            R.drawable.pattern_bg_59,
            R.drawable.pattern_bg_60,
            R.drawable.pattern_bg_61,
            R.drawable.pattern_bg_62,
            R.drawable.pattern_bg_63,
            R.drawable.pattern_bg_64,
            R.drawable.pattern_bg_65,
            R.drawable.pattern_bg_66,
            R.drawable.pattern_bg_67,
            R.drawable.pattern_bg_68,
            R.drawable.pattern_bg_69,
            R.drawable.pattern_bg_70,
            R.drawable.pattern_bg_71,
            R.drawable.pattern_bg_72,
            R.drawable.pattern_bg_73,
            R.drawable.pattern_bg_74,
            R.drawable.pattern_bg_75,
            R.drawable.pattern_bg_76,
            R.drawable.pattern_bg_77,
            R.drawable.pattern_bg_78,
            R.drawable.pattern_bg_79,
            R.drawable.pattern_bg_80,
            R.drawable.pattern_bg_81,
            R.drawable.pattern_bg_82,
            R.drawable.pattern_bg_83,
            R.drawable.pattern_bg_84,
            R.drawable.pattern_bg_85,
            R.drawable.thumb_mulit_color_gradient_1,
            R.drawable.thumb_mulit_color_gradient_2,
            R.drawable.thumb_mulit_color_gradient_3,
            R.drawable.thumb_mulit_color_gradient_4,
            R.drawable.thumb_mulit_color_gradient_5,
            R.drawable.thumb_mulit_color_gradient_6,
            R.drawable.thumb_mulit_color_gradient_7,
            R.drawable.thumb_mulit_color_gradient_8,
            R.drawable.thumb_mulit_color_gradient_9,
            R.drawable.thumb_mulit_color_gradient_10,
            R.drawable.thumb_mulit_color_gradient_11,
            R.drawable.thumb_mulit_color_gradient_12,
            R.drawable.thumb_mulit_color_gradient_13,
            R.drawable.thumb_mulit_color_gradient_14,
            R.drawable.color_gradient_1,
            R.drawable.color_gradient_2,
            R.drawable.color_gradient_3,
            R.drawable.color_gradient_4,
            R.drawable.color_gradient_5,
            R.drawable.color_gradient_6,
            R.drawable.color_gradient_7,
            R.drawable.color_gradient_8,
            R.drawable.color_gradient_9,
            R.drawable.color_gradient_10,
            R.drawable.color_gradient_11,
            R.drawable.color_gradient_12,
            R.drawable.color_gradient_13,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_15,
            R.drawable.color_gradient_16,
            R.drawable.color_gradient_17,
            R.drawable.color_gradient_18,
            R.drawable.color_gradient_19,
            R.drawable.color_gradient_20,
            R.drawable.color_gradient_21,
            R.drawable.color_gradient_22,
            R.drawable.color_gradient_23,
            R.drawable.color_gradient_24,
            R.drawable.color_gradient_25,
            R.drawable.color_gradient_26,
            R.drawable.color_gradient_27,
            R.drawable.color_gradient_28,
            R.drawable.color_gradient_29,
            R.drawable.color_gradient_30,
            R.drawable.color_gradient_31,
            R.drawable.color_gradient_32,
            R.drawable.color_gradient_33,
            R.drawable.color_gradient_34,
            R.drawable.color_gradient_35,
            R.drawable.color_gradient_36,
            R.drawable.color_gradient_37,
            R.drawable.color_gradient_38,
            R.drawable.color_gradient_39,
            R.drawable.color_gradient_40,


    };
    /**
     * When true, the shadow seek bars and the style tab leave the shadow alone. Presets also set
     * it true on API 26 and newer, where they draw a shadow instead of the emboss.
     */
    public boolean embossEnabled = false;
    /**
     * Shared by the font gallery and both colour galleries, so a tapped position is read according
     * to editMode. In mode 3, or any other value, a tap does nothing.
     */
    public AdapterView.OnItemClickListener fontClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
            if (editMode == 1) {
                // A new Typeface is loaded from assets on every tap; the position must be within
                // fontFiles.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                mainTextView.setTypeface(currentTypeface);
                demoText.setTypeface(currentTypeface);
            } else if (editMode == 2) {
                // Only the slot chosen by useFirstColor changes; the other colour keeps its
                // previous value for the gradient.
                if (useFirstColor) {
                    primaryColor = colorArray[position];
                } else {
                    secondaryColor = colorArray[position];
                }
                if (useSingleColor) {
                    // applyTextColor clears any shader first, so a solid pick replaces an earlier
                    // gradient or pattern fill.
                    applyTextColor(primaryColor.toString());
                } else {
                    // A gradient pick keeps the existing spans; the shader set on the Paint is
                    // drawn in place of their colours.
                    setTextGradient(primaryColor, secondaryColor);
                }
            } else if (editMode == 4) {
                if (useFirstColor) {
                    bgColorStart = colorArray[position];
                } else {
                    bgColorEnd = colorArray[position];
                }
                if (useSingleBgColor) {
                    // Passing the same colour for both ends makes the LinearGradient a flat fill.
                    setBackgroundGradient(bgColorStart, bgColorStart);
                } else {
                    setBackgroundGradient(bgColorStart, bgColorEnd);
                }
            }

        }
    };

    /**
     * Shared by the shadow-colour gallery and the pattern gallery. editMode 3 treats the position
     * as a colour index; any other mode treats it as an index into patternIds.
     */
    public AdapterView.OnItemClickListener shadowColorClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (editMode == 3) {
                shadowColor = colorArray[position];
                // Removes an emboss mask filter so the new shadow is visible; embossEnabled keeps
                // its value.
                mainTextView.getPaint().setMaskFilter(null);

                // Drops the view's cached bitmap so the next draw reflects the new shadow.
                mainTextView.destroyDrawingCache();
                mainTextView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                mainTextView.invalidate();

            } else {
                // Positions from 70 up are decoded and tiled with REPEAT in both directions; lower
                // positions are set straight as the background resource. Example: position 70
                // (pattern_bg_15) is tiled, while 56 (pattern_bg_1) is not.
                if (position >= 70) {
                    patternBitmap = BitmapFactory.decodeResource(getResources(), patternIds[position]);
                    BitmapDrawable tiledPattern = new BitmapDrawable(patternBitmap);
                    tiledPattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textContainer.setBackgroundDrawable(tiledPattern);
                } else {
                    textContainer.setBackgroundResource(patternIds[position]);
                }
            }
        }
    };

    /**
     * Maps gallery positions 0 to 39 to fixed top and bottom colour pairs; a later position
     * matches no branch and changes nothing. Position 38 uses the same pair as 10.
     */
    public AdapterView.OnItemClickListener gradientClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (position == 0) {
                // Each branch passes the top colour first and the bottom colour second to the
                // vertical gradient.
                setTextGradient("#fbe089", "#ef8383");
            } else if (position == 1) {
                setTextGradient("#f5509d", "#ff7575");
            } else if (position == 2) {
                setTextGradient("#657597", "#5e2663");
            } else if (position == 3) {
                setTextGradient("#195168", "#91d8ac");
            } else if (position == 4) {
                setTextGradient("#19e5d9", "#5f7be9");
            } else if (position == 5) {
                setTextGradient("#662873", "#c53364");
            } else if (position == 6) {
                setTextGradient("#761be5", "#e76565");
            } else if (position == 7) {
                setTextGradient("#42e397", "#48aeb2");
            } else if (position == 8) {
                setTextGradient("#ec32c3", "#6292e7");
            } else if (position == 9) {
                setTextGradient("#5c2d7d", "#1cc7d9");
            } else if (position == 10) {
                setTextGradient("#115ede", "#f6ee19");
            } else if (position == 11) {
                setTextGradient("#17f7f9", "#2f3492");
            } else if (position == 12) {
                setTextGradient("#f7a539", "#d11758");
            } else if (position == 13) {
                setTextGradient("#ab90fb", "#08b9fd");
            } else if (position == 14) {
                setTextGradient("#e81b76", "#642c8d");
            } else if (position == 15) {
                setTextGradient("#f9e61e", "#eb201a");
            } else if (position == 16) {
                setTextGradient("#f4fa76", "#06a7b9");
            } else if (position == 17) {
                setTextGradient("#fae280", "#d74574");
            } else if (position == 18) {
                setTextGradient("#d9d825", "#ea883d");
            } else if (position == 19) {
                setTextGradient("#822c91", "#34296e");
            } else if (position == 20) {
                setTextGradient("#f4fa90", "#059c03");
            } else if (position == 21) {
                setTextGradient("#62dbfa", "#a06bed");
            } else if (position == 22) {
                setTextGradient("#e0e0e0", "#7e7e7e");
            } else if (position == 23) {
                setTextGradient("#06f9f7", "#07f59f");
            } else if (position == 24) {
                setTextGradient("#f87d78", "#8f76f8");
            } else if (position == 25) {
                setTextGradient("#3c9d7e", "#025685");
            } else if (position == 26) {
                setTextGradient("#b2f8f6", "#f7a7ee");
            } else if (position == 27) {
                setTextGradient("#05f7eb", "#cf85f8");
            } else if (position == 28) {
                setTextGradient("#e7bc85", "#ec4743");
            }else if (position == 29) {
                setTextGradient("#9a9bf8", "#363a9d");
            } else if (position == 30) {
                setTextGradient("#e75a00", "#421b50");
            } else if (position == 31) {
                setTextGradient("#aceadf", "#ffbbbc");
            } else if (position == 32) {
                setTextGradient("#d6b4fe", "#20ad9a");
            } else if (position == 33) {
                setTextGradient("#a3f0de", "#70d5ff");
            } else if (position == 34) {
                setTextGradient("#c4ec89", "#ff90b0");
            } else if (position == 35) {
                setTextGradient("#e78d96", "#a393ec");
            } else if (position == 36) {
                setTextGradient("#03b8ff", "#fefec8");
            } else if (position == 37) {
                setTextGradient("#ffa3f4", "#b8ffff");
            } else if (position == 38) {
                setTextGradient("#115ede", "#f6ee19");
            } else if (position == 39) {
                setTextGradient("#20ad9a", "#70d5ff");
            }
        }
    };

    /**
     * The gallery is 0-based but the preset numbers start at 1: position 0 loads preset_1, and
     * position 34 loads preset_35.
     */
    public AdapterView.OnItemClickListener multiColorClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            applyColorPreset(position + 1);
        }
    };

    /**
     * Fills the glyphs with a repeated bitmap from gradientDrawableIds instead of a colour. The
     * position must be within that array.
     */
    public AdapterView.OnItemClickListener shaderClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SuppressLint("NewApi")
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            patternBitmap = BitmapFactory.decodeResource(getResources(), gradientDrawableIds[position]);
            textShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Moves the view to a software layer; the view keeps that layer type afterwards.
            mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // A shader on the Paint is drawn in place of its colour, so colour spans stop showing
            // until applyTextColor or applyColorPreset clears it.
            mainTextView.getPaint().setShader(textShader);
            mainTextView.invalidate();
        }
    };

    /**
     * Sets up the window, ad, listeners, default colours, galleries and temp file, then applies
     * preset 4. The order matters: fontFiles, colorArray, activityRef and the views must all be
     * assigned before applyPresetStyle runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        // A banner request with default settings, loaded into the layout's AdView.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adHelper = new EffectsController(this);
        sdkVersion = Build.VERSION.SDK_INT;

        // Every listed button sends its clicks to onClick, which tells them apart by id.
        findViewById(R.id.btn_inputKet_layout).setOnClickListener(this);
        findViewById(R.id.btn_font_layout).setOnClickListener(this);
        findViewById(R.id.btn_normalfont).setOnClickListener(this);
        findViewById(R.id.btn_boldfont).setOnClickListener(this);
        findViewById(R.id.btn_italicfont).setOnClickListener(this);
        findViewById(R.id.btn_bolditalicfont).setOnClickListener(this);
        findViewById(R.id.btn_underlinefont).setOnClickListener(this);
        findViewById(R.id.btn_strikefont).setOnClickListener(this);
        findViewById(R.id.btn_emboss).setOnClickListener(this);
        findViewById(R.id.btn_shadow).setOnClickListener(this);
        findViewById(R.id.btn_none).setOnClickListener(this);

        findViewById(R.id.btn_color_advance).setOnClickListener(this);
        findViewById(R.id.btn_color_normal).setOnClickListener(this);

        findViewById(R.id.btn_preDesing_layout).setOnClickListener(this);

        findViewById(R.id.btn_textColor_layout).setOnClickListener(this);
        findViewById(R.id.btn_textStyle_layout).setOnClickListener(this);
        findViewById(R.id.btn_textBg_layout).setOnClickListener(this);

        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        Intent intent = getIntent();
        int from_activity = intent.getIntExtra("activityCode", 1);

        textContainer = (RelativeLayout) findViewById(R.id.textviewLayout);
        saveLayout = (RelativeLayout) findViewById(R.id.textSaveLayout);


        mainTextView = (TextView) findViewById(R.id.textView);
        demoText = (TextView) findViewById(R.id.textViewDemo);

        colorAdapter = new ColorAdapter(TextActivity.this);
        Resources res = this.getResources();
        // The five defaults below read fixed positions, so the array needs those indices.
        colorArray = res.getStringArray(R.array.colorArray);
        primaryColor = colorArray[11];
        secondaryColor = colorArray[12];

        bgColorStart = colorArray[15];
        bgColorEnd = colorArray[16];
        shadowColor = colorArray[0];

        Gallery fontGallery = (Gallery) findViewById(R.id.fontGallery);
        fontGallery.setAdapter(new FontAdapter(TextActivity.this));
        fontGallery.setOnItemClickListener(fontClickListener);

        Gallery shaderGallery = (Gallery) findViewById(R.id.shaderGallery);
        shaderGallery.setAdapter(new ShaderAdapter(TextActivity.this));
        shaderGallery.setOnItemClickListener(shaderClickListener);

        Gallery fontMultiColorGallery = (Gallery) findViewById(R.id.fontMultiColorGallery);
        fontMultiColorGallery.setAdapter(new MultiColorAdapter(TextActivity.this));
        fontMultiColorGallery.setOnItemClickListener(multiColorClickListener);

        Gallery fontGradientGallery = (Gallery) findViewById(R.id.fontGradientGallery);
        fontGradientGallery.setAdapter(new GradientAdapter(TextActivity.this));
        fontGradientGallery.setOnItemClickListener(gradientClickListener);

        // Both colour galleries share fontClickListener; editMode 2 (text colour tab) or 4
        // (background tab) decides which colour pair a tap changes.
        Gallery colorGallery = (Gallery) findViewById(R.id.colorGallery);
        colorGallery.setAdapter(colorAdapter);
        colorGallery.setOnItemClickListener(fontClickListener);

        Gallery colorGalleryBg = (Gallery) findViewById(R.id.colorGalleryBg);
        colorGalleryBg.setAdapter(colorAdapter);
        colorGalleryBg.setOnItemClickListener(fontClickListener);

        // The shadow-colour and pattern galleries share one listener; only editMode 3 makes a tap
        // set the shadow colour.
        Gallery shadowcolorGallery = (Gallery) findViewById(R.id.shadowcolorGallery);
        shadowcolorGallery.setAdapter(colorAdapter);
        shadowcolorGallery.setOnItemClickListener(shadowColorClickListener);

        Gallery patternGallery = (Gallery) findViewById(R.id.patternGallery);
        patternGallery.setAdapter(new PatternAdapter(TextActivity.this));
        patternGallery.setOnItemClickListener(shadowColorClickListener);


        // Tab icons and labels that hideAllPanels resets and the tab buttons highlight.
        designIcon = (AppCompatImageView) findViewById(R.id.btn_preDesing);
        fontIcon = (AppCompatImageView) findViewById(R.id.btn_font);
        textColorIcon = (AppCompatImageView) findViewById(R.id.btn_textColor);
        shadowIcon = (AppCompatImageView) findViewById(R.id.btn_textStyle);
        textBgIcon = (AppCompatImageView) findViewById(R.id.btn_textBg);
        designLabel = (TextView) findViewById(R.id.design_text);
        fontLabel = (TextView) findViewById(R.id.font_text);
        textColorLabel = (TextView) findViewById(R.id.text_color_text);
        shadowLabel = (TextView) findViewById(R.id.textstyle_text);
        textBgLabel = (TextView) findViewById(R.id.textbg_text);

        //----SeekBar-----------------//
        //text size
        ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        //text opacity
        ((SeekBar) findViewById(R.id.textOpacitySeekBar)).setOnSeekBarChangeListener(this);
        //padding
        ((SeekBar) findViewById(R.id.paddingSeekBar)).setOnSeekBarChangeListener(this);
        // bg opacity
        ((SeekBar) findViewById(R.id.bgOpacitySeekBar)).setOnSeekBarChangeListener(this);
        // shadowX shadowY
        ((SeekBar) findViewById(R.id.shadwoXYSeekBar)).setOnSeekBarChangeListener(this);
        // shadow radios
        ((SeekBar) findViewById(R.id.shadowRadiosSeekBar)).setOnSeekBarChangeListener(this);


        // Prepares the snapshot file: the directory under external storage is created first, and
        // the file is placed there only if storage reports mounted.
        String path = Environment.getExternalStorageDirectory().toString();
        OutputStream fOut = null;

        File file = new File(path + "/" + getString(R.string.app_name) + "/temp");
        file.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempImageFile = new File(path + "/" + getString(R.string.app_name) + "/temp/", "text_" + 1 + ".jpg"); // the File to save to
            try {
                // Opening and closing the stream creates an empty file, or truncates one left from
                // an earlier run.
                fOut = new FileOutputStream(tempImageFile);
                fOut.close();
            } catch (IOException e) {
                // On failure the path is still kept; Done opens it again and shows a toast if
                // writing fails.
                e.printStackTrace();
            }
        } else {
            // The fallback file sits in the app's own files directory and is created only when
            // Done writes to it.
            tempImageFile = new File(getFilesDir(), "text_" + 1 + ".jpg");
        }

        // Must be loaded before the preset below, which picks typefaces from it.
        fontFiles = getResources().getStringArray(R.array.FontFamily);
        // Must be set before applyColorPreset runs, since that method reads resources through it.
        activityRef = this;
        // Predesing Preset
        GridView gridviewPreDesignText = (GridView) findViewById(R.id.gridview_preDesignText);
        // presetClickListener is a field initializer, so it already exists here even though it is
        // declared further down.
        gridviewPreDesignText.setAdapter(new DesignAdapter(this));
        gridviewPreDesignText.setOnItemClickListener(presetClickListener);

        try {
            // Preset 4 gives the starting look. If it throws, only a log entry is written and the
            // view keeps its layout styling.
            applyPresetStyle(4);
        } catch (Exception e) {
            Log.i("Hello", "hello");
        }
    }

    /**
     * Static entry point that forwards to the instance's applyPresetStyle.
     */
    public static void applyPreset(TextActivity activity, int position) {
        activity.applyPresetStyle(position);
    }

    /*----- preDesign preset click -----------------*/

    public AdapterView.OnItemClickListener presetClickListener = new AdapterView.OnItemClickListener() {
        // Each grid position is passed unchanged as the preset number, so positions 0 to 12 have
        // an effect and later ones do nothing.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            applyPreset(TextActivity.this, position);

        }
    };

    /**
     * Puts all six style buttons back to their normal drawables; each style case then highlights
     * only the button that was tapped.
     */
    public final void resetStyleButtons() {
        findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_normal);
        findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_normal);
        findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_normal);
        findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_normal);
        findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_normal);
        findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_normal);
    }

    /**
     * One switch handles the screen's buttons and the edit dialog's buttons, since both register
     * this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_normalfont:
                // Resets every paint flag to zero, so each style button starts from no decoration;
                // underline and strike-through therefore never combine.
                mainTextView.setPaintFlags(0);
                mainTextView.invalidate();
                // Builds a regular-style variant from the current typeface's family, dropping a
                // bold or italic style chosen earlier.
                mainTextView.setTypeface(Typeface.create(mainTextView.getTypeface(), Typeface.NORMAL));
                mainTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_hover);
                break;
            case R.id.btn_boldfont:
                // Flags are cleared before setTypeface, because setTypeface may set fake-bold or
                // skew flags when the font has no real bold or italic face; clearing them
                // afterwards would undo that.
                mainTextView.setPaintFlags(0);
                mainTextView.setTypeface(mainTextView.getTypeface(), Typeface.BOLD);
                mainTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_hover);
                break;
            case R.id.btn_italicfont:
                mainTextView.setPaintFlags(0);
                mainTextView.setTypeface(mainTextView.getTypeface(), Typeface.ITALIC);
                mainTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_hover);
                break;
            case R.id.btn_bolditalicfont:
                mainTextView.setPaintFlags(0);
                mainTextView.setTypeface(mainTextView.getTypeface(), Typeface.BOLD_ITALIC);
                mainTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_hover);
                break;

            case R.id.btn_underlinefont:
                mainTextView.setPaintFlags(0);
                // getPaintFlags is 0 at this point, so the result is just the underline flag.
                mainTextView.setPaintFlags(mainTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                mainTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_hover);
                break;
            case R.id.btn_strikefont:
                mainTextView.setPaintFlags(0);
                mainTextView.setPaintFlags(mainTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mainTextView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_hover);
                break;
            // Highlights the emboss button and turns embossEnabled on. Below API 26 it also
            // applies the filter; on newer releases only the buttons and the flag change.
            case R.id.btn_emboss:
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_dark));
                embossEnabled = true;
                if (sdkVersion < Build.VERSION_CODES.O) {
                    // Any exception while building or applying the filter is swallowed, leaving
                    // embossEnabled true with no emboss drawn.
                    try {
                        // Removes the shadow from the Paint so it does not draw on top of the
                        // emboss.
                        mainTextView.getPaint().clearShadowLayer();
                        // EmbossMaskFilter takes a light direction (x, y, z), ambient light from 0
                        // to 1, a specular exponent and a blur radius in pixels.
                        float[] direction = new float[]{1, 5, 1};
                        float light = 0.5f;
                        float specular = 10;
                        float blur = 7.5f;

                        MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                        // Mask filters are not drawn by hardware-accelerated rendering, so the
                        // view is moved to a software layer first.
                        mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        mainTextView.getPaint().setMaskFilter(filter);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.btn_shadow:
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_dark));
                embossEnabled = false;
                // Removes any emboss before drawing the shadow with the current radius and offset.
                mainTextView.getPaint().setMaskFilter(null);

                mainTextView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                break;
            case R.id.btn_none:
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_dark));
                embossEnabled = false;
                mainTextView.getPaint().setMaskFilter(null);
                // A radius of 0 removes the shadow layer, so the offset and colour passed here
                // have no visible effect.
                mainTextView.setShadowLayer(0, shadowOffset, shadowOffset, Color.parseColor(shadowColor));

                break;
            case R.id.btn_font_layout:
                // From now on, fontClickListener applies typefaces.
                editMode = 1;
                hideAllPanels();
                findViewById(R.id.fontLayout).setVisibility(View.VISIBLE);
                fontIcon.setImageResource(R.drawable.ic_btn_text_font_hover);
                fontLabel.setTextColor(Color.parseColor("#8e82fd"));


                break;
            case R.id.btn_inputKet_layout:
                // The full-screen translucent theme lays the dialog over this screen; its buttons
                // report to this activity's onClick.
                editDialog = new Dialog(TextActivity.this,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                editDialog.setContentView(R.layout.edit_text_dialog);

                editDialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
                editDialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
                editText = (EditText) editDialog.findViewById(R.id.editText);
                editDialog.show();
                Window window = editDialog.getWindow();
                // Keeps the soft keyboard shown while the dialog is open.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
            // Shows the advanced colour panel, hides the normal one and swaps which toggle looks
            // selected.
            case R.id.btn_color_advance:
                findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_dark));
                findViewById(R.id.layout_color_advance).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_color_normal).setVisibility(View.GONE);
                break;
            case R.id.btn_color_normal:
                findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_dark));
                findViewById(R.id.layout_color_advance).setVisibility(View.GONE);
                findViewById(R.id.layout_color_normal).setVisibility(View.VISIBLE);
                break;
            // Shows the preset grid. editMode is not changed, so the colour galleries keep the
            // meaning from the previous tab.
            case R.id.btn_preDesing_layout:

                hideAllPanels();
                findViewById(R.id.gridview_preDesignText).setVisibility(View.VISIBLE);
                designIcon.setImageResource(R.drawable.ic_design_hover);
                designLabel.setTextColor(Color.parseColor("#8e82fd"));

                break;
            case R.id.btn_textColor_layout:
                // From now on, colour galleries change the text colour.
                editMode = 2;
                hideAllPanels();
                findViewById(R.id.colorLayout).setVisibility(View.VISIBLE);
                textColorIcon.setImageResource(R.drawable.ic_color_text_hover);
                textColorLabel.setTextColor(Color.parseColor("#8e82fd"));

                break;
            case R.id.btn_textStyle_layout:
                // From now on, the shadow gallery sets the shadow colour.
                editMode = 3;
                if (!embossEnabled) {
                    // Opening the style tab resets the shadow radius to 2.0 with the current
                    // offset and colour; the shadowRadius field keeps its value until the radius
                    // seek bar moves.
                    mainTextView.setShadowLayer(2.0f, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                }

                hideAllPanels();
                findViewById(R.id.textStyleLayout).setVisibility(View.VISIBLE);
                shadowIcon.setImageResource(R.drawable.ic_shadow_hover);
                shadowLabel.setTextColor(Color.parseColor("#8e82fd"));

                break;
            case R.id.btn_textBg_layout:
                // From now on, colour galleries change the background, and pattern picks apply
                // because editMode is not 3.
                editMode = 4;
                hideAllPanels();
                findViewById(R.id.TextbackgroundLayout).setVisibility(View.VISIBLE);
                textBgIcon.setImageResource(R.drawable.ic_text_background_hover);
                textBgLabel.setTextColor(Color.parseColor("#8e82fd"));

                break;
            // Closes the dialog without changing the text.
            case R.id.btn_edittext_cancel:
                editDialog.dismiss();
                break;
            case R.id.btn_done:
                //Enables the drawing cache to take a snapshot of the layout.
                saveLayout.setDrawingCacheEnabled(true);
                //Obtains the width of the RelativeLayout object.
                int w = saveLayout.getMeasuredWidth();
                //Obtains the height of the RelativeLayout object.
                int h = saveLayout.getMeasuredHeight();
                //Lays the layout out at its measured size.
                saveLayout.layout(0, 0, w, h);
                //Obtains the snapshot bitmap from the drawing cache.
                Bitmap bmap = saveLayout.getDrawingCache(true);
                // The file is overwritten on every Done; any earlier snapshot is replaced.
                OutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(tempImageFile);
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    bmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    fOut.close();
                } catch (IOException e1) {
                    // Nothing was saved, so no sticker is added and the screen stays open.
                    e1.printStackTrace();
                    Toast.makeText(this, "Text not saved: " + e1.getMessage(), Toast.LENGTH_LONG).show();
                    break;
                }
                // Reading the file back gives the sticker its own bitmap instead of the
                // drawing-cache bitmap owned by saveLayout. BitmapFactory detects the format from
                // the file's content, not its name.
                Bitmap bitmapTemp = BitmapFactory.decodeFile(tempImageFile.getAbsolutePath());
                BitmapDrawable bDrawable = new BitmapDrawable(bitmapTemp);
                // Hands the drawable to MainActivity through a static method.
                MainActivity.addSticker(bDrawable);
                // finish only schedules the activity to close; the call below still runs in this
                // same click.
                finish();

                adHelper.onTextSaved();
                break;

            case R.id.btn_edittext_done:
                // setText with a plain String drops the colour spans; a shader on the Paint stays,
                // so gradient and pattern fills survive an edit but per-character colours do not.
                editDialog.dismiss();
                mainTextView.setText(editText.getText().toString());
                demoText.setText(editText.getText().toString());
                break;
            case R.id.btn_cancel:
                // Closes without writing a file or adding a sticker.
                finish();
                break;
        }
    }

    /**
     * Deletes the snapshot file; any exception here, including a null file, is ignored so
     * super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (tempImageFile.exists()) tempImageFile.delete();
        } catch (Exception e) {
        }
        // The static view would otherwise keep this finished screen in memory.
        if (mainTextView != null && mainTextView.getContext() == this) {
            mainTextView = null;
        }
        super.onDestroy();
    }

    /**
     * Hides all five tool panels and returns every tab icon and label to its normal look; each tab
     * case then shows and highlights its own panel.
     */
    public final void hideAllPanels() {
        findViewById(R.id.colorLayout).setVisibility(View.GONE);
        findViewById(R.id.fontLayout).setVisibility(View.GONE);
        findViewById(R.id.TextbackgroundLayout).setVisibility(View.GONE);
        findViewById(R.id.textStyleLayout).setVisibility(View.GONE);
        findViewById(R.id.gridview_preDesignText).setVisibility(View.GONE);

        designIcon.setImageResource(R.drawable.ic_design);
        fontIcon.setImageResource(R.drawable.ic_btn_text_font);
        textColorIcon.setImageResource(R.drawable.ic_color_text);
        shadowIcon.setImageResource(R.drawable.ic_shadow);
        textBgIcon.setImageResource(R.drawable.ic_text_background);

        designLabel.setTextColor(Color.parseColor("#000000"));
        fontLabel.setTextColor(Color.parseColor("#000000"));
        textColorLabel.setTextColor(Color.parseColor("#000000"));
        shadowLabel.setTextColor(Color.parseColor("#000000"));
        textBgLabel.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Static forwarder to the instance's setTextGradient.
     */
    public static void applyGradientColors(TextActivity activity, String color1, String color2) {
        activity.setTextGradient(color1, color2);
    }


    /**
     * Colours the text one character at a time from the preset's list. presetNumber 1 to 35
     * selects preset_1 to preset_35; any other number keeps the previous list.
     */
    public void applyColorPreset(int presetNumber) {
        if (presetNumber == 1) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_1);
        } else if (presetNumber == 2) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_2);
        } else if (presetNumber == 3) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_3);
        } else if (presetNumber == 4) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_4);
        } else if (presetNumber == 5) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_5);
        } else if (presetNumber == 6) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_6);
        } else if (presetNumber == 7) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_7);
        } else if (presetNumber == 8) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_8);
        } else if (presetNumber == 9) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_9);
        } else if (presetNumber == 10) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_10);
        } else if (presetNumber == 11) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_11);
        } else if (presetNumber == 12) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_12);
        } else if (presetNumber == 13) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_13);
        } else if (presetNumber == 14) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_14);
        } else if (presetNumber == 15) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_15);
        } else if (presetNumber == 16) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_16);
        } else if (presetNumber == 17) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_17);
        } else if (presetNumber == 18) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_18);
        } else if (presetNumber == 19) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_19);
        } else if (presetNumber == 20) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_20);
        } else if (presetNumber == 21) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_21);
        } else if (presetNumber == 22) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_22);
        } else if (presetNumber == 23) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_23);
        } else if (presetNumber == 24) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_24);
        } else if (presetNumber == 25) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_25);
        } else if (presetNumber == 26) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_26);
        } else if (presetNumber == 27) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_27);
        } else if (presetNumber == 28) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_28);
        } else if (presetNumber == 29) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_29);
        } else if (presetNumber == 30) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_30);
        } else if (presetNumber == 31) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_31);
        } else if (presetNumber == 32) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_32);
        } else if (presetNumber == 33) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_33);
        } else if (presetNumber == 34) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_34);
        } else if (presetNumber == 35) {
            presetColors = activityRef.getResources().getStringArray(R.array.preset_35);
        }
        // A shader would be drawn in place of the span colours, so it is cleared first.
        mainTextView.getPaint().setShader(null);
        // Rebuilding from a plain string discards earlier spans before the new ones are added.
        currentText = String.valueOf(mainTextView.getText());
        int textLength = currentText.length();
        SpannableString s = new SpannableString(currentText);
        int currentcolorcount = -1;
        // The counter cycles 0, 1, 2, 3 and then starts again, so only the first four preset
        // colours are used. Example: "HELLO" gives H 0, E 1, L 2, L 3, O 0. Empty text adds no
        // spans.
        for (int i = 1; i <= textLength; i++) {
            currentcolorcount++;
            currentColor = presetColors[currentcolorcount];

            // Each span covers exactly one character, from i - 1 to i.
            s.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (currentcolorcount == 3) {
                currentcolorcount = -1;
            }
        }
        mainTextView.setText(s);
    }

    /**
     * Fires for user drags and for programmatic changes alike, since fromUser is not checked. Each
     * branch returns as soon as its change is applied.
     */
    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar:
                // The raw progress is used as the size in sp; a progress of 0 makes the text size
                // 0. Later gradients are sized from this value too.
                textSize = progress;
                mainTextView.setTextSize(textSize);
                demoText.setTextSize(textSize);
                return;
            case R.id.textOpacitySeekBar:
                try {
                    // Dividing by 100 gives a 0 to 1 alpha when the bar runs to 100; for example,
                    // 45 gives 0.45.
                    mainTextView.setAlpha((float) progress / 100.0f);
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.paddingSeekBar:
                // The same progress value is used as the pixel padding on all four sides.
                textContainer.setPadding(progress, progress, progress, progress);
                return;
            case R.id.bgOpacitySeekBar:
                try {
                    // Alpha on the container also fades everything it draws.
                    textContainer.setAlpha((float) progress / 100.0f);
                    return;
                } catch (Exception e) {
                    return;
                }
            // Ignored while embossEnabled is true, so the emboss look is not replaced by a shadow.
            case R.id.shadwoXYSeekBar:
                if (!embossEnabled) {
                    // Integer division then a shift of 10: progress 0 gives -10, 50 gives 0, 57
                    // gives 1 and 100 gives 10. The same value is used for x and y.
                    shadowOffset = (progress / 5) - 10;
                    mainTextView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                    return;
                }
                return;
            case R.id.shadowRadiosSeekBar:

                if (!embossEnabled) {
                    // Integer division: progress 25 gives radius 5, and anything below 5 gives 0,
                    // which removes the shadow.
                    shadowRadius = progress / 5;
                    mainTextView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; all work happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The default back behaviour closes the screen with no snapshot, like the cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fills the glyphs with a vertical two-colour gradient from y = 0 to textSize * 4 pixels;
     * CLAMP holds color2 below that. Example: textSize 30 gives 0 to 120 px. Both strings must
     * parse as colours.
     */
    public void setTextGradient(String color1, String color2) {

        LinearGradient grad = new LinearGradient(0, 0, 0, textSize * 4,
                new int[]{Color.parseColor(color1), Color.parseColor(color2)},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        // The shader replaces the colour of any existing spans until it is cleared.
        mainTextView.getPaint().setShader(grad);
        mainTextView.invalidate();
    }

    /**
     * Gives every character the same colour through one span each, after clearing any shader so
     * the colour shows. The counter follows applyColorPreset's loop but does not change the colour
     * used. Empty text adds no spans.
     */
    public void applyTextColor(String color) {
        mainTextView.getPaint().setShader(null);
        currentText = String.valueOf(mainTextView.getText());
        int textLength = currentText.length();
        SpannableString s = new SpannableString(currentText);
        int currentcolorcount = -1;
        for (int i = 1; i <= textLength; i++) {
            currentcolorcount++;
            currentColor = color;
            s.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (currentcolorcount == 3) {
                currentcolorcount = -1;
            }
        }
        mainTextView.setText(s);
    }

//----preset textStyle-------------------------------//



    @SuppressLint("NewApi")
    public final void applyPresetStyle(int presetNumber) {

        // Applies preset 0 to 12 as a set of typeface, text fill, emboss or shadow, and
        // background; any other number changes nothing. Each preset uses fixed indices into
        // fontFiles, colorArray, patternIds and gradientDrawableIds. Padding, alpha, style flags
        // and editMode are not reset.
        switch (presetNumber) {
            case 0:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[3]);
                mainTextView.setTypeface(currentTypeface);
                applyColorPreset(4);
                embossEnabled = true;
                mainTextView.getPaint().clearShadowLayer();

                // Emboss needs a software layer and is used only below API 26; newer releases get
                // a 2 px shadow in colorArray[15] instead, while embossEnabled stays true.
                if (sdkVersion < Build.VERSION_CODES.O) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.5f;
                    float specular = 10;
                    float blur = 7.5f;

                    MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                    mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mainTextView.getPaint().setMaskFilter(filter);
                } else {
                    shadowColor = colorArray[15];
                    mainTextView.getPaint().setMaskFilter(null);
                    mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                }
                // patternIds[0] is bg_pattern_transprant, which replaces any gradient set by
                // setBackgroundGradient.
                textContainer.setBackgroundResource(patternIds[0]);
                break;

            case 1:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[7]);
                mainTextView.setTypeface(currentTypeface);
                applyTextColor("#fee94e");
                embossEnabled = false;
                shadowColor = colorArray[15];
                mainTextView.getPaint().setMaskFilter(null);
                mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                mainTextView.invalidate();
                bgColorStart = colorArray[67];
                // The same colour at both ends gives the container a flat colorArray[67]
                // background.
                setBackgroundGradient(bgColorStart,bgColorStart);
                break;

            case 2:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[16]);
                mainTextView.setTypeface(currentTypeface);
                applyTextColor("#ff2f82");
                embossEnabled = true;
                mainTextView.getPaint().clearShadowLayer();

                if (sdkVersion < Build.VERSION_CODES.O) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.5f;
                    float specular = 10;
                    float blur = 7.5f;

                    MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                    mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mainTextView.getPaint().setMaskFilter(filter);
                } else {
                    shadowColor = colorArray[15];
                    mainTextView.getPaint().setMaskFilter(null);
                    mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                }
                textContainer.setBackgroundResource(patternIds[0]);
                break;
            case 3:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[0]);
                mainTextView.setTypeface(currentTypeface);
                applyTextColor("#ffffff");
                shadowColor = colorArray[0];
                mainTextView.getPaint().setMaskFilter(null);
                mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                // patternIds[16] is color_gradient_2.
                textContainer.setBackgroundResource(patternIds[16]);
                embossEnabled = false;
                mainTextView.invalidate();
                break;

            case 4:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[1]);
                mainTextView.setTypeface(currentTypeface);
                applyColorPreset(8);
                embossEnabled = false;
                shadowColor = colorArray[15];
                mainTextView.getPaint().setMaskFilter(null);
                mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                mainTextView.invalidate();
                textContainer.setBackgroundResource(patternIds[0]);
                break;

            case 5:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[12]);
                mainTextView.setTypeface(currentTypeface);
                applyColorPreset(1);
                embossEnabled = false;
                shadowColor = colorArray[15];
                mainTextView.getPaint().setMaskFilter(null);
                mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                mainTextView.invalidate();
                textContainer.setBackgroundResource(patternIds[0]);
                break;

            case 6:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[9]);
                mainTextView.setTypeface(currentTypeface);
                embossEnabled = false;
                // gradientDrawableIds[2] is pattern_bg_3, repeated across the glyphs as a bitmap
                // shader.
                patternBitmap = BitmapFactory.decodeResource(getResources(), gradientDrawableIds[2]);
                textShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mainTextView.getPaint().setShader(textShader);
                mainTextView.invalidate();
                textContainer.setBackgroundResource(patternIds[0]);
                break;
            case 7:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[25]);
                mainTextView.setTypeface(currentTypeface);
                applyColorPreset(8);
                embossEnabled = true;
                mainTextView.getPaint().clearShadowLayer();
                if (sdkVersion < Build.VERSION_CODES.O) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.5f;
                    float specular = 10;
                    float blur = 7.5f;

                    MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                    mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mainTextView.getPaint().setMaskFilter(filter);
                } else {
                    shadowColor = colorArray[0];
                    mainTextView.getPaint().setMaskFilter(null);
                    mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                }
                textContainer.setBackgroundResource(patternIds[0]);
                break;
            case 8:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[1]);
                mainTextView.setTypeface(currentTypeface);
                // The gradient shader stays on the Paint through the emboss or shadow steps below.
                setTextGradient("#75efe8", "#5c7ee9");
                embossEnabled = true;
                mainTextView.getPaint().clearShadowLayer();
                if (sdkVersion < Build.VERSION_CODES.O) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.5f;
                    float specular = 10;
                    float blur = 7.5f;

                    MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                    mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mainTextView.getPaint().setMaskFilter(filter);
                } else {
                    shadowColor = colorArray[0];
                    mainTextView.getPaint().setMaskFilter(null);
                    // A radius of 0 removes the shadow, so on API 26 and newer this preset has no
                    // emboss and no shadow.
                    mainTextView.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                }
                textContainer.setBackgroundResource(patternIds[0]);
                break;

            case 9:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[21]);
                mainTextView.setTypeface(currentTypeface);
                applyTextColor("#008080");
                embossEnabled = true;
                mainTextView.getPaint().clearShadowLayer();
                if (sdkVersion < Build.VERSION_CODES.O) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.5f;
                    float specular = 10;
                    float blur = 7.5f;

                    MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                    mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mainTextView.getPaint().setMaskFilter(filter);
                } else {

                    shadowColor = colorArray[0];
                    mainTextView.getPaint().setMaskFilter(null);
                    mainTextView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                }
                textContainer.setBackgroundResource(patternIds[0]);
                break;

            case 10:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[23]);
                mainTextView.setTypeface(currentTypeface);
                applyTextColor("#e82f68");
                shadowColor = colorArray[0];
                mainTextView.getPaint().setMaskFilter(null);
                mainTextView.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                embossEnabled = false;
                mainTextView.invalidate();
                textContainer.setBackgroundResource(patternIds[0]);
                break;

            case 11:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[20]);
                mainTextView.setTypeface(currentTypeface);
                setTextGradient("#761be5", "#e76565");
                embossEnabled = true;
                mainTextView.getPaint().clearShadowLayer();
                if (sdkVersion < Build.VERSION_CODES.O) {
                    float[] direction = new float[]{1, 5, 1};
                    float light = 0.5f;
                    float specular = 10;
                    float blur = 7.5f;

                    MaskFilter filter = new EmbossMaskFilter(direction, light, specular, blur);
                    mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    mainTextView.getPaint().setMaskFilter(filter);
                } else {
                    shadowColor = colorArray[0];
                    mainTextView.getPaint().setMaskFilter(null);
                    mainTextView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(shadowColor));
                    mainTextView.invalidate();
                }
                textContainer.setBackgroundResource(patternIds[0]);
                break;
            case 12:
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[2]);
                mainTextView.setTypeface(currentTypeface);
                embossEnabled = false;
                // gradientDrawableIds[50] is pattern_bg_51. The background below is a flat colour
                // rather than a pattern resource.
                patternBitmap = BitmapFactory.decodeResource(getResources(), gradientDrawableIds[50]);
                textShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                mainTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mainTextView.getPaint().setShader(textShader);
                mainTextView.invalidate();
                textContainer.setBackgroundColor(Color.parseColor("#424852"));
                break;

            default:
                break;
        }
    }

    //---------- set background gradient---------------//
    public void setBackgroundGradient(String color1, String color2) {

        // Draws a vertical gradient from color1 to color2 over textSize * 3 pixels and repeats it
        // down the container. Example: textSize 30 gives 90 px bands. An unparsable colour throws
        // before the background is replaced, and the exception is swallowed, so the old background
        // stays.
        try {
            ShapeDrawable background = new ShapeDrawable(new RectShape());
            Shader shader = new LinearGradient(0, 0, 0, (textSize * 3),
                    Color.parseColor(color1), Color.parseColor(color2), Shader.TileMode.REPEAT);
            background.getPaint().setShader(shader);

            // textviewLayout is the same view held in textContainer; it receives the new drawable
            // and is redrawn.
            findViewById(R.id.textviewLayout).setBackgroundDrawable(background);
            findViewById(R.id.textviewLayout).invalidate();
        } catch (Exception e) {
        }
    }
}
