/*
 * The single test repeats the launch steps of AppTestSupport.startToLogin inline so it can take a
 * picture between them, and it stores two direct devices in the app database first so the last tab
 * has rows. shoot() settles the looper, then paints each window's view tree into a scaled
 * BufferedImage: draw() recurses through the views with clipped, translated graphics and hands
 * backgrounds and images to drawable() and labels to text(). drawable() unwraps state, layer and
 * wrapper drawables down to colours or to files that picture() finds under src/main/res. The
 * MeasuredPaint shadows make Android's own layout measure text with the cached java.awt font that
 * text() and wrap() draw with, so measured and drawn widths agree. The framework's static text
 * caches are emptied before and after each test because their paints carry shadows from the test
 * that made them.
 */
package com.ml.yunmonitord;

import static com.ml.yunmonitord.AppTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.Pools;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ml.yunmonitord.sql.DB;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.activity.StratActivity;
import com.ml.yunmonitord.ui.fragment.DeviceListFragment2;
import com.ml.yunmonitord.ui.fragment.HomePageFragment;
import com.ml.yunmonitord.ui.fragment.I8HDeviceFragment;
import com.ml.yunmonitord.ui.fragment.LoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import devicesim.SimulatedDevice;

/**
 * README's start: the stand-ins seeded, the launcher activity under Robolectric (MyApplication as the application),
 * then as a user: consent, the login screen, a login with the seeded account, the home page with its cloud devices,
 * the direct-device tab. Each screen goes to target/screens/NN-name.png and its visible texts to the output.
 * Robolectric's own pictures need its native graphics, which has no Linux Arm build, so the view tree is drawn
 * here with java.awt: backgrounds, pictures (from src/main/res), texts and hints; texts are measured with the same
 * font (MeasuredPaint), so that the screens are laid out as they are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StartWalkthrough.MeasuredPaint.class, StartWalkthrough.MeasuredTextPaint.class})
public class StartWalkthrough {
    // A relative path, so the pictures land under the working directory the tests run in.
    private static final File DIR = new File("target/screens");
    // Pixels per view pixel: a 400x800 window gives an 800x1600 PNG, and g.scale lets all drawing
    // code keep working in view pixels.
    private static final int SCALE = 2;
    // JUnit makes a new instance for each test, so the numbering starts at 01 in every test.
    private int shots;

    // Runs both before and after, so neither an earlier test's cached paints reach this one nor
    // this one's reach the next.
    @Before
    @After
    public void dropTextCaches() throws Exception {
        // the framework's text caches keep paints with the shadow of the test that made them: none cross this one
        Field lines = Class.forName("android.text.TextLine").getDeclaredField("sCached");
        Field measured = Class.forName("android.text.MeasuredParagraph").getDeclaredField("sPool");
        lines.setAccessible(true);
        measured.setAccessible(true);
        // TextLine.sCached is a static array, so nulling every slot empties it in place.
        Arrays.fill((Object[]) lines.get(null), null);
        // The MeasuredParagraph pool is replaced with a new pool of one, which drops every object
        // the old pool held.
        measured.set(null, new Pools.SynchronizedPool<>(1));
    }

    @Test
    public void walkFromLauncherToHomeAndDirectDevices() throws Exception {
        seed();
        // The direct devices are stored under the account's userId, the only way they get into the
        // direct-device tab; "Garage" and "Shop" are the names checked at the end.
        DB.getInstance().insterOrUpdataI8HDeviceInfo(account.userId, LAN_IPC_SN, LAN_IPC_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, "Garage", SimulatedDevice.IPC);
        DB.getInstance().insterOrUpdataI8HDeviceInfo(account.userId, LAN_NVR_SN, LAN_NVR_IP, LAN_PORT, LAN_USER, LAN_PASSWORD, "Shop", SimulatedDevice.NVR);
        // The same screen size and permissions as startToLogin, so both paths lay out the app
        // alike.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        StratActivity start = Robolectric.buildActivity(StratActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The activity window goes first and the dialog second, so the dialog is drawn centred
        // over the dimmed launch screen.
        shoot("consent", start.getWindow().getDecorView(), privacy.getWindow().getDecorView());
        click(privacy.getWindow().getDecorView(), R.id.dialog_protection_guidelines_sure);

        Intent[] next = new Intent[1];
        // waitFor keeps moving looper time until the launch activity starts HomeAcitivty, which
        // covers the launch screen's delay without a separate settle.
        waitFor(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        HomeAcitivty home = Robolectric.buildActivity(HomeAcitivty.class, next[0]).setup().get();
        waitFor(() -> top(home) instanceof LoginFragment);
        View login = top(home).getView();
        shoot("login", home.getWindow().getDecorView());

        ((EditText) login.findViewById(R.id.login_layout_username)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.login_layout_password)).setText(PASSWORD);
        // The password field is drawn through its transformation method, so the picture shows
        // bullets, not the password.
        shoot("login-filled", home.getWindow().getDecorView());
        click(login, R.id.login_layout_login);
        // The home page appears before its device list is filled, so the wait also requires the
        // NVR's name among the visible texts.
        waitFor(() -> top(home) instanceof HomePageFragment && texts(top(home).getView()).contains(NVR_NAME));
        // Lets remaining layout and images settle so the picture is not taken mid-update.
        settle(500);
        List<String> shown = shoot("home", home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(IPC_NAME) && shown.contains(NVR_NAME));

        // The group tag in DeviceListFragment2 switches to the direct-device list, which appears
        // as an I8HDeviceFragment.
        click(fragment(home, DeviceListFragment2.class).getView(), R.id.devicelist_layout_group_tag);
        waitFor(() -> fragment(home, I8HDeviceFragment.class) != null && texts(top(home).getView()).contains("Shop"));
        settle(500);
        shown = shoot("direct-devices", home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Garage") && shown.contains("Shop"));
    }

    /** Writes NN-name.png of the windows (the first the activity's, the others dialogs over it, dimmed) and prints their texts. */
    private List<String> shoot(String name, View... windows) throws Exception {
        // Lets 100 ms of looper time run first, so the picture and the texts reflect the latest
        // layout.
        settle(100);
        // The first window sets the picture's size; later windows are placed within it.
        int w = windows[0].getWidth(), h = windows[0].getHeight();
        // TYPE_INT_RGB has no alpha, which is why the whole picture is first filled with white.
        BufferedImage image = new BufferedImage(w * SCALE, h * SCALE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.scale(SCALE, SCALE);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < windows.length; i++) {
            View v = windows[i];
            if (i > 0) { // a dialog: centred over the dimmed screen
                // Alpha 128 of 255 darkens everything drawn so far by half; a second dialog would
                // also dim the first.
                g.setColor(new Color(0, 0, 0, 128));
                g.fillRect(0, 0, w, h);
            }
            // The activity window is drawn at the top edge and each dialog is centred vertically:
            // in an 800-high window a 300-high dialog starts at (800 - 300) / 2 = 250.
            draw((Graphics2D) g.create((w - v.getWidth()) / 2, i == 0 ? 0 : (h - v.getHeight()) / 2, v.getWidth(), v.getHeight()), v);
            texts.addAll(texts(v));
        }
        g.dispose();
        DIR.mkdirs();
        // shots goes up before formatting, so the first picture is "01-consent.png" and the third
        // "03-login-filled.png".
        File file = new File(DIR, String.format("%02d-%s.png", ++shots, name));
        ImageIO.write(image, "png", file);
        System.out.println("== screen " + file + "\n   " + String.join(" | ", texts));
        // A screen whose visible texts came out empty fails the test, since that means nothing was
        // laid out or shown.
        assertTrue("nothing shown on " + name, !texts.isEmpty());
        return texts;
    }

    private static void draw(Graphics2D g, View v) {
        // Views that are invisible, gone or without size are skipped together with their children.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() <= 0 || v.getHeight() <= 0) return;
        drawable(g, v.getBackground(), 0, 0, v.getWidth(), v.getHeight());
        if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            int pw = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight(), ph = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
            int iw = d == null ? 0 : d.getIntrinsicWidth(), ih = d == null ? 0 : d.getIntrinsicHeight();
            // Every scale type except FIT_XY is drawn as fit and centred. For 100x50 of content
            // and a 40x40 image, f = min(2.5, 1.25) = 1.25, so it is drawn at 50x50, 25 px in from
            // the left padding.
            if (iw > 0 && ih > 0 && ((ImageView) v).getScaleType() != ImageView.ScaleType.FIT_XY) { // fit, centred
                float f = Math.min(1f * pw / iw, 1f * ph / ih);
                int dw = Math.round(iw * f), dh = Math.round(ih * f);
                drawable(g, d, v.getPaddingLeft() + (pw - dw) / 2, v.getPaddingTop() + (ph - dh) / 2, dw, dh);
            } else {
                // FIT_XY, or a drawable without an intrinsic size such as a colour, is stretched
                // over the whole padded area.
                drawable(g, d, v.getPaddingLeft(), v.getPaddingTop(), pw, ph);
            }
        }
        // Text is drawn after the background and the image, so it lies on top of both.
        if (v instanceof TextView) text(g, (TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View c = group.getChildAt(i);
                // Each child's origin is its left and top minus the parent's scroll, plus its
                // translation rounded to whole pixels. The created graphics clips to the child's
                // size, so anything past its bounds is cut off.
                Graphics2D cg = (Graphics2D) g.create(c.getLeft() - v.getScrollX() + Math.round(c.getTranslationX()),
                        c.getTop() - v.getScrollY() + Math.round(c.getTranslationY()), c.getWidth(), c.getHeight());
                draw(cg, c);
                cg.dispose();
            }
        }
    }

    private static void drawable(Graphics2D g, Drawable d, int x, int y, int w, int h) {
        if (d == null || w <= 0 || h <= 0) return;
        // State-list and similar drawables show another drawable through getCurrent, so the one
        // actually shown is drawn.
        if (d.getCurrent() != d) {
            drawable(g, d.getCurrent(), x, y, w, h);
        } else if (d instanceof ColorDrawable) {
            fill(g, ((ColorDrawable) d).getColor(), x, y, w, h, 0);
        } else if (d instanceof GradientDrawable) {
            ColorStateList c = ((GradientDrawable) d).getColor();
            // Only the fill's default colour and corner radius are drawn; a shape without a fill
            // colour draws nothing.
            if (c != null) fill(g, c.getDefaultColor(), x, y, w, h, ((GradientDrawable) d).getCornerRadius());
        } else if (d instanceof LayerDrawable) {
            // Every layer is drawn over the full bounds in order, so later layers cover earlier
            // ones.
            for (int i = 0; i < ((LayerDrawable) d).getNumberOfLayers(); i++) drawable(g, ((LayerDrawable) d).getDrawable(i), x, y, w, h);
        } else if (d instanceof DrawableWrapper) {
            drawable(g, ((DrawableWrapper) d).getDrawable(), x, y, w, h);
        } else {
            // Anything else must come from a picture file; a drawable with no file draws nothing.
            BufferedImage picture = picture(d);
            if (picture != null) g.drawImage(picture, x, y, w, h, null);
        }
    }

    private static void fill(Graphics2D g, int argb, int x, int y, int w, int h, float radius) {
        g.setColor(new Color(argb, true));
        // fillRoundRect takes arc diameters, so the radius is doubled: a radius of 8 gives 16, and
        // a radius of 0 gives a plain rectangle.
        g.fillRoundRect(x, y, w, h, Math.round(radius * 2), Math.round(radius * 2));
    }

    /** The picture a drawable was made from: its resource file under src/main/res. */
    private static BufferedImage picture(Drawable d) {
        // Robolectric records which resource id a drawable or bitmap was made from; 0 means no
        // resource is known.
        int id = ((ShadowDrawable) Shadow.extract(d)).getCreatedFromResId();
        if (id == 0 && d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            id = shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId();
        }
        if (id == 0) return null;
        try {
            Resources r = RuntimeEnvironment.getApplication().getResources();
            String type = r.getResourceTypeName(id), name = r.getResourceEntryName(id);
            // Folders are matched by type alone or type plus qualifiers, such as "drawable" and
            // "drawable-xhdpi". The first folder in listing order that holds the name wins.
            File[] dirs = new File("src/main/res").listFiles((f, n) -> n.equals(type) || n.startsWith(type + "-"));
            for (File dir : dirs == null ? new File[0] : dirs) {
                // Names are tried with ".png" first, then ".jpg", then ".9.png"; a resource with
                // none of these files, such as an XML drawable, gives null.
                for (String ext : new String[]{".png", ".jpg", ".9.png"}) {
                    File f = new File(dir, name + ext);
                    if (f.isFile()) return ImageIO.read(f);
                }
            }
        } catch (Exception e) {
            // a framework or generated drawable: nothing to show
        }
        return null;
    }

    private static void text(Graphics2D g, TextView t) {
        int w = t.getWidth(), h = t.getHeight();
        Drawable[] side = t.getCompoundDrawables();
        // The compound paddings include the side drawables and their gaps, so the text area below
        // never overlaps an icon.
        int pl = t.getCompoundPaddingLeft(), pr = t.getCompoundPaddingRight(), pt = t.getExtendedPaddingTop(), pb = t.getExtendedPaddingBottom();
        // Left and right icons are centred vertically and the top icon horizontally, each at its
        // own bounds' size; the bottom one is not drawn.
        if (side[0] != null) drawable(g, side[0], t.getPaddingLeft(), (h - side[0].getBounds().height()) / 2, side[0].getBounds().width(), side[0].getBounds().height());
        if (side[1] != null) drawable(g, side[1], (w - side[1].getBounds().width()) / 2, t.getPaddingTop(), side[1].getBounds().width(), side[1].getBounds().height());
        if (side[2] != null) drawable(g, side[2], w - t.getPaddingRight() - side[2].getBounds().width(), (h - side[2].getBounds().height()) / 2, side[2].getBounds().width(), side[2].getBounds().height());
        String s = t.getText().toString();
        int color = t.getCurrentTextColor();
        // An empty field shows its hint in the hint colour; only real text is masked for password
        // fields.
        if (s.isEmpty() && t.getHint() != null) {
            s = t.getHint().toString();
            color = t.getCurrentHintTextColor();
        } else if (t.getTransformationMethod() instanceof PasswordTransformationMethod) {
            // "." does not match a line break, so each character becomes a bullet while line
            // breaks stay in place.
            s = s.replaceAll(".", "\u2022");
        }
        if (s.isEmpty()) return;
        Typeface tf = t.getTypeface();
        // The view's text size in pixels is used as the font size directly, because the graphics
        // already maps one unit to one view pixel.
        g.setFont(font(tf != null && tf.isBold()).deriveFont(t.getTextSize()));
        g.setColor(new Color(color, true));
        FontMetrics m = g.getFontMetrics();
        // The width is kept at least 1 px, and a max line count below 1 means no limit.
        List<String> lines = wrap(s, m, Math.max(1, w - pl - pr), t.getMaxLines() < 1 ? Integer.MAX_VALUE : t.getMaxLines());
        int lh = m.getHeight(), gravity = Gravity.getAbsoluteGravity(t.getGravity(), View.LAYOUT_DIRECTION_LTR);
        int y = pt;
        // Vertical centring, for example: h 48, paddings 8 and one 16 px line give y = 8 + (48 - 8
        // - 8 - 16) / 2 = 16.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) y = pt + (h - pt - pb - lh * lines.size()) / 2;
        else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) y = h - pb - lh * lines.size();
        for (String line : lines) {
            // Text starts at the left padding unless the gravity centres it or puts it on the
            // right.
            int lw = m.stringWidth(line), x = pl;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) x = pl + (w - pl - pr - lw) / 2;
            else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) x = w - pr - lw;
            // drawString places the baseline, so the ascent is added to the line's top.
            g.drawString(line, x, y + m.getAscent());
            y += lh;
        }
    }

    /** Lines of s that fit width (words kept whole where they fit), at most max. */
    private static List<String> wrap(String s, FontMetrics m, int width, int max) {
        List<String> out = new ArrayList<>();
        for (String para : s.split("\n")) {
            StringBuilder line = new StringBuilder();
            // The lookbehind splits after each space and keeps it on the word before: "a b c"
            // becomes "a ", "b ", "c".
            for (String word : para.split("(?<= )")) {
                // A new line starts only when the current one already has text, so a word wider
                // than the width stays whole on a line of its own. The +1 allows for rounding in
                // measured widths.
                if (line.length() > 0 && m.stringWidth(line + word.trim()) > width + 1) {
                    out.add(line.toString().trim());
                    line.setLength(0);
                }
                line.append(word);
            }
            // Every paragraph adds at least one line, so an empty paragraph still takes a line's
            // height.
            out.add(line.toString().trim());
        }
        // Lines past max are dropped without an ellipsis.
        return out.size() > max ? out.subList(0, max) : out;
    }

    // Slot 0 holds the regular font and slot 1 the bold one. The array is static, so the drawing
    // code and the Paint shadows share the same two fonts.
    private static final Font[] FONTS = new Font[2];

    /** Android's own Droid Sans from Robolectric's runtime assets, else the JDK's sans-serif. */
    private static Font font(boolean bold) {
        if (FONTS[bold ? 1 : 0] == null) {
            Font f;
            // The font files are read through Robolectric's class loader. A missing file or a
            // failed read falls to the catch and uses the JDK font instead.
            try (InputStream in = Robolectric.class.getClassLoader().getResourceAsStream(bold ? "fonts/DroidSans-Bold.ttf" : "fonts/DroidSans.ttf")) {
                f = Font.createFont(Font.TRUETYPE_FONT, in);
            } catch (Exception e) {
                // The size 12 is only a placeholder, since every caller uses deriveFont with the
                // real text size.
                f = new Font(Font.SANS_SERIF, bold ? Font.BOLD : Font.PLAIN, 12);
            }
            FONTS[bold ? 1 : 0] = f;
        }
        return FONTS[bold ? 1 : 0];
    }

    /** Legacy graphics measure a character as 1 px: here text is measured with the font the screens are drawn in. */
    @Implements(Paint.class)
    public static class MeasuredPaint extends ShadowPaint {
        /**
         * Antialiasing and fractional metrics are both on, matching the rendering hints shoot()
         * draws with, so measured widths match the drawn ones.
         */
        private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
        @RealObject
        private Paint real;

        /**
         * Chooses the font the same way text() does, from the typeface's boldness and the paint's
         * text size, then measures the characters from start up to end.
         */
        private float width(CharSequence text, int start, int end) {
            Typeface tf = real.getTypeface();
            Font f = font(tf != null && tf.isBold()).deriveFont(real.getTextSize());
            return (float) f.getStringBounds(text.subSequence(start, end).toString(), FRC).getWidth();
        }

        /** Copies what measuring reads (legacy graphics keep it in the shadow, which the real set() leaves out). */
        @Implementation
        protected void set(Paint src) {
            // Calls Paint.set straight on the real object, past this shadow, then copies the text
            // size and typeface again so the shadow's state matches what width() reads.
            reflector(PaintSet.class, real).set(src);
            real.setTextSize(src.getTextSize());
            real.setTypeface(src.getTypeface());
        }

        @ForType(Paint.class)
        interface PaintSet {
            @Direct
            void set(Paint src);
        }

        @Implementation
        protected float measureText(String text) {
            // All four measureText overloads go through width(), so every way the framework
            // measures text gives the same answer.
            return width(text, 0, text.length());
        }

        @Implementation
        protected float measureText(CharSequence text, int start, int end) {
            return width(text, start, end);
        }

        @Implementation
        protected float measureText(String text, int start, int end) {
            return width(text, start, end);
        }

        @Implementation
        protected float measureText(char[] text, int index, int count) {
            // The whole array becomes a string and then count characters from index are measured,
            // so the range must lie inside the array.
            return width(new String(text), index, index + count);
        }

        @Implementation
        protected float getRunCharacterAdvance(char[] text, int start, int end, int contextStart, int contextEnd, boolean isRtl,
                                               int offset, float[] advances, int advancesIndex, RectF drawBounds, Paint.RunInfo runInfo) {
            String s = new String(text);
            // Each character's advance is measured on its own, so the per-character values may not
            // add up exactly to the width of the whole run.
            if (advances != null) for (int i = start; i < end; i++) advances[advancesIndex + i - start] = width(s, i, i + 1);
            return width(s, start, end); // as legacy graphics: the run's whole advance
        }
    }

    /** TextPaint's own entry, so that its instances get the shadow above even where Robolectric cached an older one. */
    @Implements(TextPaint.class)
    public static class MeasuredTextPaint extends MeasuredPaint {
    }
}
