/*
 * Client screen where a player types a six-digit code on a drawn keypad or the keyboard, or rolls
 * a random one, and then sends it with the hand flag in a SetCodePayload. The digits buffer is the
 * shared state: input methods edit it through press, the draw path reads it, and updateRoll
 * rewrites it on each frame while a roll runs. While rollUntil is positive, all keys and clicks
 * are swallowed until the 700 ms roll lands on rollTarget. A partial code or a seventh digit
 * stamps flashError, which the code row shows as a 450 ms pink shake. The layout fields px, py, pw
 * and ph are set by method_25426 and must exist before any drawing or hit-testing, and the click
 * handler repeats the draw geometry, so the two must change together.
 */
package com.brivilio.gates.client.screen;

import com.brivilio.gates.network.SetCodePayload;
import com.brivilio.gates.util.DimensionCodes;

import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * The Dimension Maker: enter a 6-digit destination code (000000–999999) on a
 * keypad, roll a random one, or submit an empty code to clear it. Rainbow
 * shimmer, glowing frame, pixel particles, shake-on-deny and key clicks.
 */
@Environment(EnvType.CLIENT)
public class MakerScreen extends class_437 {

    // Palette.
    private static final int CYAN     = 0x2BD9FE;
    private static final int VIOLET   = 0xA259FF;
    private static final int PINK     = 0xFF4DC4;
    private static final int INK      = 0x0B0916;
    private static final int MUTED    = 0x8C83B8;
    private static final int DIM      = 0x6E6891;

    /**
     * Keys are laid out row by row in three columns; drawKeypad styles index 9 ("C") and 11 ("←")
     * in pink by position, so reordering this array breaks that.
     */
    private static final String[] KEYS = {
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "C", "0", "←"
    };
    /**
     * The keypad is 46*3 + 5*2 = 148 px wide and four rows of 25 px tall.
     */
    private static final int KEY_W = 46, KEY_H = 20, KEY_GAP = 5;

    /**
     * Passed unchanged into the payload on submit.
     */
    private final boolean mainHand;
    /**
     * Holds 0 to 6 digit characters; press never appends past six, and updateRoll always writes
     * exactly six.
     */
    private final StringBuilder digits = new StringBuilder();
    /**
     * A millisecond timestamp, as the /1000f conversions and the 450 and 700 offsets treat it; all
     * animation phases are measured from here.
     */
    private final long openedAt = class_156.method_658();
    /**
     * -1 means no error; a timestamp here starts the shake and pink borders in drawCode.
     */
    private long flashError = -1;
    /**
     * -1 means idle; any positive value both animates the code and locks input.
     */
    private long rollUntil = -1;   // roll-for-random end time (animation)
    private int rollTarget = -1;

    // Layout (computed in init).
    private int px, py, pw, ph;

    /**
     * Only a code that DimensionCodes.isValid accepts is prefilled, zero-padded so it fills all
     * six boxes, e.g. 4217 becomes "004217"; otherwise the screen opens empty.
     */
    public MakerScreen(boolean mainHand, int code) {
        super(class_2561.method_43470("DIMENSION MAKER"));
        this.mainHand = mainHand;
        if (DimensionCodes.isValid(code)) {
            digits.append(String.format("%06d", code));
        }
    }

    @Override
    protected void method_25426() {
        // The panel is at most 250x240 but keeps an 8 px side margin and a 6 px top and bottom
        // margin, e.g. a 200 px wide window gives pw=184 and px=8.
        pw = Math.min(250, this.field_22789 - 16);
        ph = Math.min(240, this.field_22790 - 12);
        px = (this.field_22789 - pw) / 2;
        py = (this.field_22790 - ph) / 2;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        long now = class_156.method_658();
        float t = (now - openedAt) / 1000f;
        // Runs before drawing so the boxes show this frame's rolled digits and the final code
        // appears on the same frame the timer expires.
        updateRoll(now);
        // Our own void background (no vanilla blur).
        this.method_25420(ctx, mx, my, delta);

        // Violet neon glow around the panel + its shimmering outline.
        for (int i = 8; i > 0; i--) {
            // Eight nested translucent rectangles overlap, so alpha builds up near the panel edge
            // (up to 8 layers of 7) and thins outward into a glow.
            ctx.method_25294(px - i, py - i, px + pw + i, py + ph + i, argb(7, VIOLET));
        }
        ctx.method_25296(px, py, px + pw, py + ph, 0xF2_140E28, 0xF2_07050F); // rgb(20,14,40) .. rgb(7,5,15)
        drawGlowBorder(ctx, px, py, pw, ph, t);

        // Title with per-letter rainbow shimmer.
        drawShimmer(ctx, "DIMENSION MAKER", this.field_22789 / 2f, py + 12, 1.6f, t);
        String sub = "C O D E   Y O U R   D E S T I N A T I O N";
        ctx.method_51433(this.field_22793, sub, this.field_22789 / 2 - this.field_22793.method_1727(sub) / 2, py + 30, MUTED, false);

        drawCode(ctx, t, now);
        drawKeypad(ctx, mx, my);
        drawBottomButtons(ctx, mx, my, t);

        // The hint changes when the buffer is empty because submitting nothing clears the stored
        // code rather than failing.
        String hint = digits.isEmpty()
                ? "空のままSET → コードを消去（ランダム）"
                : "0-9 · Backspace · Enter";
        ctx.method_51433(this.field_22793, hint, this.field_22789 / 2 - this.field_22793.method_1727(hint) / 2, py + ph - 13, 0x4A4568, false);
    }

    /**
     * Dark gradient + ambient particle starfield, drawn as *our* background so
     * vanilla's blur is skipped.
     */
    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        // No blur ever; just a tinted wash under the panel.
        float t = (class_156.method_658() - openedAt) / 1000f;
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, 0xE6_050310, 0xF2_120630);
        // Ambient particles in the back layer only.
        int cx = this.field_22789 / 2, cy = this.field_22790 / 2;
        // The radius reaches 0.55 of the window diagonal, so particles pass beyond the corners
        // before wrapping.
        float maxR = (float) Math.hypot(this.field_22789, this.field_22790) * 0.55f;
        for (int i = 0; i < 90; i++) {
            // Particle i takes its angle, speed and starting phase from hash(3i+1..3i+3), so
            // positions are stable from frame to frame and only t moves them.
            float angle = hash(i * 3 + 1) * (float) (Math.PI * 2);
            float speed = 0.05f + hash(i * 3 + 2) * 0.14f;
            // d wraps in 0..1 and the particle jumps back to the centre; r = d² * maxR speeds it
            // up outward, e.g. d=0.5 sits at a quarter of maxR.
            float d = (hash(i * 3 + 3) + t * speed) % 1f;
            float r  = d * d * maxR;
            int x = cx + (int) (class_3532.method_15362(angle) * r);
            // Vertical offsets are scaled by 0.75, so the field spreads as a flattened ellipse.
            int y = cy + (int) (class_3532.method_15374(angle) * r * 0.75f);
            // Particles grow to 2 px past 75% of their path and brighten with d up to alpha 220.
            int size = d > 0.75f ? 2 : 1;
            int a = (int) (d * 220);
            ctx.method_25294(x, y, x + size, y + size, argb(a, i % 2 == 0 ? CYAN : 0xFFFFFF));
        }
    }

    // --- code display ---------------------------------------------------------

    private int codeY() {
        return py + 46;
    }

    private void drawCode(class_332 ctx, float t, long now) {
        // Width is 24*6 + 5*4 + 14 = 178: four gaps inside the two groups of three, and the dash
        // slot takes the place of the middle gap.
        final int boxW = 24, boxH = 32, gap = 5, dashW = 14;
        int total = boxW * 6 + gap * 4 + dashW;
        int x = this.field_22789 / 2 - total / 2;
        int y = codeY();

        boolean error = flashError > 0 && now - flashError < 450;
        // Sine offset of up to ±3 px, with a period of about 2π*18 ≈ 113 ms, for the length of the
        // 450 ms error window.
        float shake = error ? class_3532.method_15374((now - flashError) / 18f) * 3f : 0f;
        boolean rolling = rollUntil > 0;

        for (int i = 0; i < 6; i++) {
            // Boxes 3 to 5 move right by dashW - gap = 9 extra px, e.g. box 3 starts at x + 3*29 +
            // 9 = x+96.
            int bx = x + (int) shake + i * (boxW + gap) + (i >= 3 ? dashW - gap : 0);
            boolean filled = i < digits.length();
            // The active box is the next one to fill; there is none when all six are filled (i
            // never reaches 6) or while rolling.
            boolean active = (i == digits.length()) && !rolling;
            int border = error ? PINK : (active ? CYAN : (filled ? VIOLET : 0x3A3358));

            ctx.method_25294(bx, y, bx + boxW, y + boxH, argb(170, 0x000000)); // dark backing
            if (filled) {
                ctx.method_25296(bx, y, bx + boxW, y + boxH, argb(60, VIOLET), argb(10, CYAN));
            }
            ctx.method_49601(bx, y, boxW, boxH, argb(0xFF, border));
            // Blinking cursor line at the 'active' box.
            if (active && (int) (t * 2.5f) % 2 == 0) {
                ctx.method_25294(bx + 7, y + boxH - 7, bx + boxW - 7, y + boxH - 5, argb(0xFF, CYAN));
            }
            if (filled) {
                String ch = String.valueOf(digits.charAt(i));
                drawScaledCentered(ctx, ch, bx + boxW / 2f, y + 8, 2f, 0xFFFFFF, true);
            }
        }
        // dash between the 3rd and 4th box
        int dashX = x + (int) shake + 3 * (boxW + gap) - gap + (dashW - 6) / 2 + 1;
        ctx.method_25294(dashX, y + boxH / 2 - 1, dashX + 6, y + boxH / 2 + 1, argb(0xFF, MUTED));
    }

    // --- keypad ----------------------------------------------------------------

    private int keypadX() { return this.field_22789 / 2 - (KEY_W * 3 + KEY_GAP * 2) / 2; }
    /**
     * Leaves 12 px below the 32 px code boxes.
     */
    private int keypadY() { return codeY() + 44; }

    private void drawKeypad(class_332 ctx, int mx, int my) {
        for (int i = 0; i < KEYS.length; i++) {
            int col = i % 3, row = i / 3;
            int kx = keypadX() + col * (KEY_W + KEY_GAP);
            int ky = keypadY() + row * (KEY_H + KEY_GAP);
            // Hover is suppressed during a roll to match the input lock.
            boolean hov = in(mx, my, kx, ky, KEY_W, KEY_H) && rollUntil < 0;
            boolean special = i == 9 || i == 11;
            ctx.method_25294(kx, ky, kx + KEY_W, ky + KEY_H, argb(hov ? 70 : 30, special ? PINK : 0xFFFFFF));
            if (hov) ctx.method_25296(kx, ky, kx + KEY_W, ky + KEY_H, argb(90, CYAN), argb(40, VIOLET));
            ctx.method_49601(kx, ky, KEY_W, KEY_H, argb(hov ? 0xFF : 0x5A, hov ? CYAN : (special ? PINK : VIOLET)));
            ctx.method_25300(this.field_22793, KEYS[i], kx + KEY_W / 2, ky + 6, hov ? 0xFFFFFF : 0xDAD4FF);
        }
    }

    // --- bottom actions ---------------------------------------------------------

    private int bottomY() {
        // Sits 4 px below the fourth keypad row: 4 * (20 + 5) + 4.
        return keypadY() + 4 * (KEY_H + KEY_GAP) + 4;
    }

    private void drawBottomButtons(class_332 ctx, int mx, int my, float t) {
        // Two buttons share the panel width less 14 px margins on both sides and an 8 px gap;
        // pw=250 gives bw=107.
        int bw = (pw - 14 * 2 - 8) / 2, bh = 26, y = bottomY();
        int rx = px + 14, sx = px + 14 + bw + 8;

        // RANDOM — a secondary button (outlined).
        boolean hovR = in(mx, my, rx, y, bw, bh) && rollUntil < 0;
        ctx.method_25294(rx, y, rx + bw, y + bh, argb(hovR ? 60 : 30, 0xFFFFFF));
        ctx.method_49601(rx, y, bw, bh, argb(hovR ? 0xFF : 0x82, hovR ? PINK : VIOLET));
        ctx.method_25300(this.field_22793, "✦ RANDOM", rx + bw / 2, y + 9, hovR ? 0xFFFFFF : 0xDAD4FF);

        // SET — the hero button: cyan→violet glow.
        boolean hovS = in(mx, my, sx, y, bw, bh) && rollUntil < 0;
        float pulse = 0.5f + 0.5f * class_3532.method_15374(t * 3.2f);
        for (int i = 4; i > 0; i--) {
            // Glow alpha swings with pulse between 3 and 13 (25 when hovered).
            ctx.method_25294(sx - i, y - i, sx + bw + i, y + bh + i, argb((int) ((hovS ? 22 : 10) * pulse) + 3, CYAN));
        }
        ctx.method_25296(sx, y, sx + bw, y + bh, argb(0xFF, hovS ? 0x6BEEFF : CYAN), argb(0xFF, hovS ? 0xC98BFF : VIOLET));
        ctx.method_49601(sx, y, bw, bh, argb(hovS ? 0xFF : 0xAA, 0xFFFFFF));
        // The label mirrors submit: an empty buffer sends NONE.
        String label = digits.isEmpty() ? "CLEAR ▶" : "SET  ▶";
        drawScaledCentered(ctx, label, sx + bw / 2f, y + 8, 1.25f, 0x140A2A, false);
    }

    // --- input --------------------------------------------------------------------

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Clicks are consumed during a roll so they never reach the superclass.
        if (rollUntil > 0) return true; // rolling: lock input
        // Hit-tests repeat the drawKeypad geometry so clicks match the drawn keys.
        for (int i = 0; i < KEYS.length; i++) {
            int col = i % 3, row = i / 3;
            int kx = keypadX() + col * (KEY_W + KEY_GAP);
            int ky = keypadY() + row * (KEY_H + KEY_GAP);
            if (in(mx, my, kx, ky, KEY_W, KEY_H)) {
                press(KEYS[i]);
                return true;
            }
        }
        int bw = (pw - 14 * 2 - 8) / 2;
        int y = bottomY();
        // The left button rolls and the right one submits, using the same 14/8/26 numbers as
        // drawBottomButtons.
        if (in(mx, my, px + 14, y, bw, 26)) { startRoll(); return true; }
        if (in(mx, my, px + 14 + bw + 8, y, bw, 26)) { submit(); return true; }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (rollUntil > 0) return true;
        // Backspace and Delete are routed through press so they share its state change and click
        // sound.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) { press("←"); return true; }
        if (keyCode == GLFW.GLFW_KEY_DELETE)    { press("C"); return true; }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            submit();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed digits go through press too, so a seventh digit flashes the error just like a
        // keypad press.
        if (rollUntil < 0 && chr >= '0' && chr <= '9') {
            press(String.valueOf(chr));
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    private void press(String key) {
        switch (key) {
            case "C" -> digits.setLength(0);
            case "←" -> { if (!digits.isEmpty()) digits.setLength(digits.length() - 1); }
            default -> {
                // Overflow changes no digits and only restarts the error shake.
                if (digits.length() < 6) digits.append(key);
                else flashError = class_156.method_658();
            }
        }
        // Pitch is read after the edit and rises with length, e.g. after the third digit 1.0 +
        // 3*0.06 = 1.18; clear and backspace use 0.8.
        click(key.equals("C") || key.equals("←") ? 0.8f : 1.0f + digits.length() * 0.06f);
    }

    private void startRoll() {
        // The final value is chosen up front in 0..999999, so every roll ends with a full
        // six-digit code.
        rollTarget = ThreadLocalRandom.current().nextInt(1_000_000);
        rollUntil = class_156.method_658() + 700;
        click(1.4f);
    }

    private void updateRoll(long now) {
        if (rollUntil < 0) return;
        // The buffer is replaced on each frame of the roll, discarding what the player had typed.
        digits.setLength(0);
        if (now >= rollUntil) {
            digits.append(String.format("%06d", rollTarget));
            rollUntil = -1;
            // Resetting rollUntil both stops the animation and releases the input lock.
            click(1.8f);
        } else {
            digits.append(String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000)));
        }
    }

    private void submit() {
        // Only an empty or six-digit buffer is accepted; a partial code flashes the error with a
        // low click and keeps the screen open.
        if (!digits.isEmpty() && digits.length() < 6) {
            flashError = class_156.method_658();
            click(0.6f);
            return;
        }
        // Empty maps to DimensionCodes.NONE; otherwise leading zeros drop in parsing, e.g.
        // "004217" is sent as 4217. The buffer holds only digits, so parseInt gets only digit
        // strings.
        int code = digits.isEmpty() ? DimensionCodes.NONE : Integer.parseInt(digits.toString());
        ClientPlayNetworking.send(new SetCodePayload(mainHand, code));
        if (this.field_22787 != null) this.field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_14891, 1.6f));
        this.method_25419();
    }

    private void click(float pitch) {
        // The sound is skipped when field_22787 is null.
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, pitch));
        }
    }

    // --- drawing helpers ------------------------------------------------------------

    /** Each letter gets its own shifting hue, gently bobbing. */
    private void drawShimmer(class_332 ctx, String text, float centerX, float y, float scale, float t) {
        float x = centerX - this.field_22793.method_1727(text) * scale / 2f;
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            // Hue stays in 0.5..0.92; each letter lags 0.45 rad behind the one before, so the
            // colour wave travels along the title.
            float hue = 0.5f + 0.42f * (0.5f + 0.5f * class_3532.method_15374(t * 1.6f - i * 0.45f)); // cyan→violet→pink
            int color = class_3532.method_15369(hue % 1f, 0.55f, 1f);
            float bob = class_3532.method_15374(t * 2.4f - i * 0.5f) * 0.8f;
            drawScaled(ctx, ch, x, y + bob, scale, color, true);
            x += this.field_22793.method_1727(ch) * scale;
        }
    }

    private void drawScaled(class_332 ctx, String text, float x, float y, float scale, int color, boolean shadow) {
        // Text is drawn at the origin, so its place and size come from the (x, y) offset and the
        // scale factor set between the first and last calls on method_51448.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(x, y, 0f);
        ctx.method_51448().method_22905(scale, scale, 1f);
        ctx.method_51433(this.field_22793, text, 0, 0, color, shadow);
        ctx.method_51448().method_22909();
    }

    private void drawScaledCentered(class_332 ctx, String text, float cx, float y, float scale, int color, boolean shadow) {
        float x = cx - this.field_22793.method_1727(text) * scale / 2f;
        drawScaled(ctx, text, x, y, scale, color, shadow);
    }

    /** Animated gradient outline with a bright travelling pixel. */
    private void drawGlowBorder(class_332 ctx, int x, int y, int w, int h, float t) {
        // Static gradient frame.
        hGradient(ctx, x, y, x + w, y + 1, CYAN, PINK);
        hGradient(ctx, x, y + h - 1, x + w, y + h, PINK, CYAN);
        ctx.method_25296(x, y, x + 1, y + h, argb(0xFF, CYAN), argb(0xFF, PINK));
        ctx.method_25296(x + w - 1, y, x + w, y + h, argb(0xFF, PINK), argb(0xFF, CYAN));

        // Travelling highlight: a short bright dash orbiting the perimeter.
        int perimeter = 2 * (w + h);
        // The head moves 140 px per second around the perimeter and wraps at its length.
        int head = (int) (t * 140) % perimeter;
        for (int i = 0; i < 28; i++) {
            // 28 trail pixels spaced 2 px behind the head; floorMod keeps positions non-negative
            // when the trail crosses the wrap point.
            int p = Math.floorMod(head - i * 2, perimeter);
            int px0, py0;
            // p runs clockwise: top edge, right edge downward, bottom edge right to left, then
            // left edge upward; e.g. with w=250, p=300 is 50 px down the right edge.
            if (p < w)            { px0 = x + p;            py0 = y; }
            else if (p < w + h)   { px0 = x + w - 1;        py0 = y + (p - w); }
            else if (p < 2*w + h) { px0 = x + w - 1 - (p - w - h); py0 = y + h - 1; }
            else                  { px0 = x;                py0 = y + h - 1 - (p - 2 * w - h); }
            float fade = 1f - i / 28f;
            ctx.method_25294(px0 - 1, py0 - 1, px0 + 1, py0 + 1, argb((int) (255 * fade), 0xFFFFFF));
        }
    }

    private static void hGradient(class_332 ctx, int x1, int y1, int x2, int y2, int c1, int c2) {
        // Horizontal gradient drawn as 2px slices.
        int w = x2 - x1;
        for (int x = x1; x < x2; x += 2) {
            // f is measured at each slice's left edge, so the last slice stays just short of c2.
            float f = (x - x1) / (float) w;
            ctx.method_25294(x, y1, Math.min(x + 2, x2), y2, argb(0xFF, lerpColor(f, c1, c2)));
        }
    }

    private static int argb(int alpha, int rgb) {
        // Alpha is clamped to 0..255 and rgb masked to 24 bits, so values such as 300 give 255
        // instead of spilling into other bits.
        return (class_3532.method_15340(alpha, 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    private static int lerpColor(float f, int a, int b) {
        // Each channel is blended linearly, and out-of-range f is clamped first.
        f = class_3532.method_15363(f, 0f, 1f);
        int r = (int) (((a >> 16) & 0xFF) * (1 - f) + ((b >> 16) & 0xFF) * f);
        int g = (int) (((a >> 8) & 0xFF) * (1 - f) + ((b >> 8) & 0xFF) * f);
        int bl = (int) ((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
        return (r << 16) | (g << 8) | bl;
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        // Right and bottom edges are exclusive, so adjacent keys never both match one point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** Cheap 0..1 hash for stable particle positions. */
    private static float hash(int n) {
        // Int arithmetic wraps; masking to 31 bits and dividing by 2^31 maps the result into [0,
        // 1).
        n = (n << 13) ^ n;
        return ((n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff) / 2147483648f;
    }
}
