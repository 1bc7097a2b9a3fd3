/*
 * Shows a client-side biome destination picker for one gate position and, after a warp animation,
 * sends a GoPayload to the server carrying that position and the chosen biome id, or
 * GoPayload.RANDOM when none is chosen. method_25426 lays out the panel, loads the biome registry
 * once and rebuilds the search field. Typing refilters allBiomes into filtered, which feeds the
 * scrollable list. Each draw call in method_25394 eases selectorAnim and scroll toward their
 * targets before painting. Starting a warp records warpStart, which freezes input, and
 * method_25393 sends the payload and closes the screen once WARP_MS has passed.
 */
package com.brivilio.gates.client.screen;

import com.brivilio.gates.network.GoPayload;
import com.brivilio.gates.util.Names;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_7924;
import org.lwjgl.glfw.GLFW;

/**
 * The biome destination picker. Clean panel + fancy overlays. Typing filters
 * live — no query syntax memorization needed. When closed (ESC) no warp happens.
 */
@Environment(EnvType.CLIENT)
public class GateScreen extends class_437 {

    // palette
    private static final int CYAN = 0x2BD9FE;
    private static final int VIOLET = 0xA259FF;
    private static final int PINK = 0xFF4DC4;
    private static final int INK = 0x0B0916;
    private static final int MUTED = 0x8C83B8;
    private static final int DIM = 0x6E6891;
    /**
     * Row height in pixels, shared by row drawing, click-to-index mapping, wheel steps and
     * maxScroll, so all four stay aligned.
     */
    private static final int ROW_H = 16;
    /**
     * Warp length in milliseconds; drawWarp uses it to scale the animation and method_25393 uses
     * it to decide when to send.
     */
    private static final long WARP_MS = 900;

    /**
     * Held only to be echoed back in the GoPayload.
     */
    private final class_2338 gatePos;
    /**
     * Filled once by loadBiomes and kept sorted; filtered is a subset in the same order, and list
     * row i (for i ≥ 1) shows filtered.get(i - 1), because row 0 is the random entry.
     */
    private final List<BiomeOption> allBiomes = new ArrayList<>();
    private final List<BiomeOption> filtered = new ArrayList<>();

    private BiomeOption selected; // null = random
    private boolean selectorOpen;
    private float selectorAnim; // 0 closed → 1 open
    private class_342 search;
    private String query = "";
    /**
     * scroll is the drawn offset, eased toward scrollTarget each frame; input handlers only move
     * scrollTarget, apart from openSelector, which sets both.
     */
    private double scroll;
    private double scrollTarget;
    /**
     * Time base for every animation phase t, counted in seconds from here.
     */
    private final long openedAt = class_156.method_658();
    private long lastFrame = openedAt;
    /**
     * Negative means no warp is running; once set, clicks and keys are swallowed and startWarp
     * refuses to restart.
     */
    private long warpStart = -1;
    /**
     * Ensures the payload goes out at most once, even if more ticks run before the screen has
     * closed.
     */
    private boolean sent;
    // main panel geometry
    private int px, py, pw, ph;

    public GateScreen(class_2338 gatePos) {
        super(class_2561.method_43470("BRIVILIO GATES"));
        this.gatePos = gatePos;
    }

    /**
     * Panel size is capped at 320×212 and keeps 8px margins on small windows; e.g. width 300 gives
     * pw 284 and px 8.
     */
    @Override
    protected void method_25426() {
        pw = Math.min(320, field_22789 - 16);
        ph = Math.min(212, field_22790 - 16);
        px = (field_22789 - pw) / 2;
        py = (field_22790 - ph) / 2;
        // Loading is skipped once the list holds entries; if no world was present it stays empty
        // and is retried on the next run.
        if (allBiomes.isEmpty()) loadBiomes();
        // The field is rebuilt on each run, so the stored query is written back into it and
        // visibility and focus are restored from selectorOpen.
        search = new class_342(field_22793, px + 30, py + 35, pw - 60, 12, class_2561.method_43470("Search"));
        search.method_1858(false);
        search.method_1880(64);
        search.method_1868(0xFFFFFF);
        search.method_47404(class_2561.method_43470("search biome…").method_27692(class_124.field_1063));
        search.method_1852(query);
        // Any change in the text alters the list length, so the view jumps back to the top.
        search.method_1863(t -> {
            query = t;
            refilter();
            scrollTarget = 0;
        });
        search.field_22764 = selectorOpen;
        method_25429(search);
        if (selectorOpen) method_25395(search);
        // Needed here as well because allBiomes may have only just been loaded.
        refilter();
    }

    /**
     * The display name is built from a key made of "biome" and the id, with the prettified id path
     * as second argument. The search key joins the lowercased name and full id, so a name such as
     * "Plains" yields "plains minecraft:plains" and matches either form.
     */
    private void loadBiomes() {
        // Falls back to the global client instance if the screen's client is not set.
        class_310 mc = field_22787 != null ? field_22787 : class_310.method_1551();
        if (mc.field_1687 == null) return;
        class_2378<class_1959> reg = mc.field_1687.method_30349().method_30530(class_7924.field_41236);
        for (class_2960 id : reg.method_10235()) {
            String name = class_2561.method_48321(class_156.method_646("biome", id),
                Names.prettify(id.method_12832())).getString();
            allBiomes.add(new BiomeOption(id, name, (name + " " + id).toLowerCase(Locale.ROOT), BiomePalette.colorOf(id)));
        }
        // false sorts before true, so the "minecraft" namespace comes first, then the other
        // namespaces alphabetically, then names case-insensitively.
        allBiomes.sort(Comparator
            .comparing((BiomeOption o) -> !o.id().method_12836().equals("minecraft"))
            .thenComparing(o -> o.id().method_12836())
            .thenComparing(BiomeOption::name, String.CASE_INSENSITIVE_ORDER));
    }

    /**
     * Plain substring test on searchKey after trimming and lowercasing; e.g. " DESERT " becomes
     * "desert". A blank query keeps every entry.
     */
    private void refilter() {
        filtered.clear();
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (BiomeOption o : allBiomes) {
            if (q.isEmpty() || o.searchKey().contains(q)) filtered.add(o);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * dt is capped at 100ms, so a stall cannot push the easing past its target. At dt 16 the
     * selector closes 22.4% of its remaining gap per frame, and from dt ≈ 71ms on it snaps
     * straight to the target; scroll snaps from dt 50.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        long now = class_156.method_658();
        float dt = Math.min(100, now - lastFrame);
        lastFrame = now;
        float t = (now - openedAt) / 1000f;
        // smooth animations — framerate independent
        selectorAnim += ((selectorOpen ? 1f : 0f) - selectorAnim) * Math.min(1f, dt * 0.014f);
        scroll += (scrollTarget - scroll) * Math.min(1f, dt * 0.02f);

        method_25420(ctx, mouseX, mouseY, delta);
        // Passing -9999 as the pointer makes every hover test in the main panel fail while the
        // selector is open or a warp runs.
        boolean mainInteractive = !selectorOpen && warpStart < 0;
        drawMainPanel(ctx, mainInteractive ? mouseX : -9999, mainInteractive ? mouseY : -9999, t);
        if (selectorAnim > 0.02f) drawSelector(ctx, mouseX, mouseY, delta, t);
        if (warpStart >= 0) drawWarp(ctx, now);
    }

    /**
     * Stars and ring are placed from hash and t alone, so the scene holds no state and looks the
     * same on every call at the same moment.
     */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        float t = (class_156.method_658() - openedAt) / 1000f;
        ctx.method_25296(0, 0, field_22789, field_22790, 0xE6050310, 0xF2120630);
        int cx = field_22789 / 2, cy = field_22790 / 2;
        float maxR = (float) Math.hypot(field_22789, field_22790) * 0.55f;
        // parallax star field streaming from center
        for (int i = 0; i < 110; i++) {
            float angle = hash(i * 3 + 1) * 6.2831855f;
            float speed = 0.06f + hash(i * 3 + 2) * 0.16f;
            // d loops from 0 to 1 per star; squaring it for the radius makes stars speed up
            // outward, e.g. d 0.5 sits at a quarter of maxR. Alpha grows with d and size doubles
            // past 0.75.
            float d = (hash(i * 3 + 3) + t * speed) % 1f;
            float r = d * d * maxR;
            int x = cx + (int) (class_3532.method_15362(angle) * r);
            int y = cy + (int) (class_3532.method_15374(angle) * r * 0.75f);
            int size = d > 0.75f ? 2 : 1;
            int col = (i % 3 == 0) ? CYAN : (i % 3 == 1) ? 0xFFFFFF : VIOLET;
            ctx.method_25294(x, y, x + size, y + size, argb((int) (d * 230), col));
        }
        // rotating dotted ring behind the panel
        float ringR = Math.max(pw, ph) * 0.64f + class_3532.method_15374(t * 1.3f) * 4f;
        for (int j = 0; j < 56; j++) {
            double a = j * Math.PI * 2 / 56 + t * 0.35;
            int x = cx + (int) (Math.cos(a) * ringR);
            int y = cy + (int) (Math.sin(a) * ringR * 0.62f);
            float pulse = 0.5f + 0.5f * class_3532.method_15374(t * 3f + j * 0.6f);
            ctx.method_25294(x - 1, y - 1, x + 2, y + 2, argb((int) (50 + pulse * 130), lerpColor(j / 56f, CYAN, PINK)));
        }
    }

    private void drawMainPanel(class_332 ctx, int mx, int my, float t) {
        // soft glow + panel
        for (int i = 8; i > 0; i--) ctx.method_25294(px - i, py - i, px + pw + i, py + ph + i, argb(7, VIOLET));
        ctx.method_25296(px, py, px + pw, py + ph, 0xF2140E28, 0xF207050F);
        drawGlowBorder(ctx, px, py, pw, ph, t, 0xFF);

        // shimmering title with a bobbing wave
        drawShimmer(ctx, "BRIVILIO GATES", field_22789 / 2f, py + 12, 2f, t);
        String sub = "D I M E N S I O N   T E L E P O R T E R";
        ctx.method_51433(field_22793, sub, field_22789 / 2 - field_22793.method_1727(sub) / 2, py + 34, MUTED, false);
        hGradient(ctx, px + 24, py + 47, field_22789 / 2, py + 48, 200, INK, VIOLET);
        hGradient(ctx, field_22789 / 2, py + 47, px + pw - 24, py + 48, 200, VIOLET, INK);

        // --- destination preview card ---
        int cx0 = px + 14, cy0 = py + 56, cw = pw - 28, chh = 60;
        int col = selected != null ? selected.color() : rainbow(t);
        ctx.method_25294(cx0, cy0, cx0 + cw, cy0 + chh, argb(110, 0x000000));
        hGradient(ctx, cx0, cy0, cx0 + cw, cy0 + chh, 40, col, INK);
        ctx.method_49601(cx0, cy0, cw, chh, argb(70, col));
        ctx.method_25294(cx0, cy0, cx0 + 3, cy0 + chh, argb(255, col));
        ctx.method_51433(field_22793, "DESTINATION", cx0 + 12, cy0 + 8, DIM, false);
        // The name is drawn at scale 1.5, so its width limit is divided by 1.5; e.g. cw 292 gives
        // (292 - 66) / 1.5 = 150.
        int textMax = (int) ((cw - 66) / 1.5f);
        if (selected == null) {
            drawScaled(ctx, "RANDOM WORLD", cx0 + 12, cy0 + 21, 1.5f, 0xFFFFFF, true);
            ctx.method_51433(field_22793, "maybe… ", cx0 + 12, cy0 + 43, DIM, false);
            if (!allBiomes.isEmpty()) {
                // Steps through allBiomes five entries per second, wrapping by modulo; the isEmpty
                // guard avoids a division by zero.
                BiomeOption peek = allBiomes.get((int) (t * 5) % allBiomes.size());
                int mw = field_22793.method_1727("maybe… ");
                ctx.method_51433(field_22793, field_22793.method_27523(peek.name(), cw - 70 - mw), cx0 + 12 + mw, cy0 + 43, peek.color(), false);
            }
        } else {
            drawScaled(ctx, field_22793.method_27523(selected.name(), textMax), cx0 + 12, cy0 + 21, 1.5f, 0xFFFFFF, true);
            ctx.method_51433(field_22793, field_22793.method_27523(selected.id().toString(), cw - 70), cx0 + 12, cy0 + 43, DIM, false);
        }
        drawOrb(ctx, cx0 + cw - 30, cy0 + chh / 2, 15, col, t);

        // --- biome selecter button ---
        int bx = px + 14, by = py + 124, bw = pw - 28, bh = 22;
        boolean hovSel = in(mx, my, bx, by, bw, bh);
        ctx.method_25294(bx, by, bx + bw, by + bh, argb(hovSel ? 55 : 28, 0xFFFFFF));
        if (hovSel) hGradient(ctx, bx, by, bx + bw, by + bh, 60, VIOLET, INK);
        ctx.method_49601(bx, by, bw, bh, argb(hovSel ? 255 : 120, hovSel ? CYAN : VIOLET));
        ctx.method_51433(field_22793, "◆  BIOME SELECTER", bx + 10, by + 7, hovSel ? 0xFFFFFF : 0xDAD4FF, true);
        String right = (selected == null ? "RANDOM" : selected.id().method_12836().toUpperCase(Locale.ROOT)) + "  ▼";
        ctx.method_51433(field_22793, right, bx + bw - 10 - field_22793.method_1727(right), by + 7, hovSel ? CYAN : MUTED, false);

        // --- GO button (pulsing cyan→violet) ---
        int gx = px + 14, gy = py + 154, gw = pw - 28, gh = 36;
        boolean hovGo = in(mx, my, gx, gy, gw, gh);
        float pulse = 0.5f + 0.5f * class_3532.method_15374(t * 3.2f);
        for (int i = 5; i > 0; i--) ctx.method_25294(gx - i, gy - i, gx + gw + i, gy + gh + i, argb((int) ((hovGo ? 24 : 12) * pulse) + 4, CYAN));
        ctx.method_25296(gx, gy, gx + gw, gy + gh, argb(255, hovGo ? 0x6BEEFF : CYAN), argb(255, hovGo ? 0xC98BFF : VIOLET));
        // The sweep offset runs from -0.3 to 1.3 of the button width, so it enters and leaves
        // outside the button; columns outside are skipped and a sine curve gives a peak alpha of
        // 70 in its middle.
        int sweep = gx + (int) (((t * 0.55f % 1.6f) - 0.3f) * gw); // glossy sweep
        for (int i = 0; i < 22; i++) {
            int x = sweep + i;
            if (x >= gx && x < gx + gw) ctx.method_25294(x, gy, x + 1, gy + gh, argb((int) (70 * Math.sin(Math.PI * i / 22)), 0xFFFFFF));
        }
        ctx.method_49601(gx, gy, gw, gh, argb(hovGo ? 255 : 170, 0xFFFFFF));
        drawScaledCentered(ctx, "G O   ▶", gx + gw / 2f, gy + (gh - 13) / 2f, 1.5f, 0x140A2A);

        String hint = "ENTER · go      ESC · close";
        ctx.method_51433(field_22793, hint, field_22789 / 2 - field_22793.method_1727(hint) / 2, py + ph - 14, 0x4A4568, false);
    }

    /**
     * off slides the sheet up to 14px downward while it opens or closes; below 35% openness only
     * the backdrop and frame are drawn.
     */
    private void drawSelector(class_332 ctx, int mx, int my, float delta, float t) {
        float a = selectorAnim;
        int off = (int) ((1f - a) * 14);
        int sx = px, sy = py + off, sw = pw, sh = ph;
        boolean live = a > 0.9f; // interactions only once fully open

        ctx.method_25294(0, 0, field_22789, field_22790, argb((int) (140 * a), 0x000000));
        ctx.method_25296(sx, sy, sx + sw, sy + sh, argb((int) (250 * a), 0x16102E), argb((int) (250 * a), 0x07050F));
        drawGlowBorder(ctx, sx, sy, sw, sh, t, (int) (255 * a));
        if (a < 0.35f) return;

        ctx.method_51433(field_22793, "◆ BIOME SELECTER", sx + 12, sy + 12, 0xFFFFFF, true);
        String count = filtered.size() + " / " + allBiomes.size() + " biomes";
        ctx.method_51433(field_22793, count, sx + sw - 30 - field_22793.method_1727(count), sy + 12, DIM, false);
        boolean hovClose = live && in(mx, my, sx + sw - 22, sy + 8, 14, 14);
        ctx.method_51433(field_22793, "✕", sx + sw - 18, sy + 11, hovClose ? PINK : MUTED, false);

        // search box: glowing rounded box
        int fx = sx + 12, fy = py + 30 + off, fw = sw - 24, fh = 18;
        ctx.method_25294(fx, fy, fx + fw, fy + fh, argb(170, 0x000000));
        ctx.method_49601(fx, fy, fw, fh, argb(search.method_25370() ? 255 : 110, search.method_25370() ? CYAN : VIOLET));
        ctx.method_51433(field_22793, "»", fx + 6, fy + 5, search.method_25370() ? CYAN : MUTED, false);
        // The field is drawn only when fully open, matching the gate on clicks.
        if (live) search.method_25394(ctx, mx, my, delta);

        // biome list
        int lx = listX(), ly = listY() + off, lw = listW(), lh = listH();
        // One extra row for the random entry at index 0.
        int total = filtered.size() + 1;
        // Opens a region matching the list rectangle, closed by method_44380 once the rows and the
        // empty message are drawn.
        ctx.method_44379(lx, ly, lx + lw, ly + lh);
        // Starts at the first row touched by the scroll offset; e.g. scroll 40 begins at row 2.
        int first = Math.max(0, (int) (scroll / ROW_H));
        for (int i = first; i < total; i++) {
            int ry = ly + (int) Math.round(i * ROW_H - scroll);
            if (ry > ly + lh) break;
            BiomeOption option = i == 0 ? null : filtered.get(i - 1);
            // Identity comparison, so the random row counts as selected when selected is null.
            boolean isSel = option == selected;
            // The pointer must be inside the list as well, so a row partly past the list edge is
            // not highlighted from outside.
            boolean hov = live && in(mx, my, lx, ly, lw, lh) && in(mx, my, lx, ry, lw, ROW_H);
            int col = option == null ? rainbow(t) : option.color();
            if (isSel) {
                hGradient(ctx, lx, ry, lx + lw, ry + ROW_H, 110, col, INK);
                ctx.method_25294(lx, ry, lx + 2, ry + ROW_H, argb(255, col));
            } else if (hov) {
                ctx.method_25294(lx, ry, lx + lw, ry + ROW_H, argb(36, 0xFFFFFF));
            }
            ctx.method_25294(lx + 8, ry + 5, lx + 14, ry + 11, argb(255, col)); // color chip
            ctx.method_25294(lx + 9, ry + 6, lx + 11, ry + 8, argb(140, 0xFFFFFF));
            String ns = option == null ? "" : option.id().method_12836();
            int nsW = field_22793.method_1727(ns);
            String name = option == null ? "✦ RANDOM — どこへ行くかは運次第" : option.name();
            // Room is held back for the namespace tag on the right; namespaces other than
            // "minecraft" are drawn in orange.
            name = field_22793.method_27523(name, lw - 34 - nsW);
            ctx.method_51433(field_22793, name, lx + 20, ry + 4, (isSel || hov) ? 0xFFFFFF : 0xC9C3E6, false);
            if (!ns.isEmpty()) ctx.method_51433(field_22793, ns, lx + lw - 10 - nsW, ry + 4, ns.equals("minecraft") ? 0x5E5880 : 0xFFB86B, false);
        }
        if (filtered.isEmpty()) {
            // Placed where the second row would be, moving with the scroll offset.
            String none = "No biome matches “" + query + "”";
            ctx.method_51433(field_22793, field_22793.method_27523(none, lw - 20), lx + 20, ly + ROW_H + 8 - (int) scroll, DIM, false);
        }
        ctx.method_44380();
        // fade edges
        ctx.method_25296(lx, ly, lx + lw, ly + 6, 0xC8120C26, 0x00120C26);
        ctx.method_25296(lx, ly + lh - 6, lx + lw, ly + lh, 0x0007050F, 0xDC07050F);
        // minimal scrollbar
        int content = total * ROW_H;
        if (content > lh) {
            int trackX = lx + lw + 3;
            ctx.method_25294(trackX, ly, trackX + 2, ly + lh, argb(50, 0xFFFFFF));
            // Thumb length follows the visible fraction with a 14px minimum; e.g. lh 148 over
            // 320px of rows gives 68. Its position uses scroll / maxScroll, which is above zero
            // whenever this branch runs.
            int thumbH = Math.max(14, (int) ((float) lh * lh / content));
            int thumbY = ly + (int) ((lh - thumbH) * (scroll / maxScroll()));
            ctx.method_25296(trackX, thumbY, trackX + 2, thumbY + thumbH, argb(255, CYAN), argb(255, PINK));
        }
    }

    /**
     * p is warp progress from 0 to 1. Six rings start 0.14 apart and grow with the square of their
     * own progress, fading as it nears 1. Over the last 35% a white overlay rises to full; e.g. p
     * 0.825 gives alpha 127.
     */
    private void drawWarp(class_332 ctx, long now) {
        float p = class_3532.method_15363((now - warpStart) / (float) WARP_MS, 0f, 1f);
        int cx = field_22789 / 2, cy = field_22790 / 2;
        ctx.method_25294(0, 0, field_22789, field_22790, argb((int) (p * 210), 0x05020C));
        float maxR = Math.max(field_22789, field_22790);
        for (int ring = 0; ring < 6; ring++) {
            float rp = p * 1.7f - ring * 0.14f;
            if (rp <= 0) continue;
            float r = rp * rp * maxR * 0.8f;
            int alpha = (int) (255 * (1 - Math.min(1f, rp)));
            int col = lerpColor(ring / 5f, CYAN, PINK);
            for (int j = 0; j < 64; j++) {
                double a = j * Math.PI * 2 / 64 + ring * 0.35 + p * 5.0;
                int x = cx + (int) (Math.cos(a) * r), y = cy + (int) (Math.sin(a) * r * 0.80);
                ctx.method_25294(x - 1, y - 1, x + 2, y + 2, argb(alpha, col));
            }
        }
        if (p > 0.65f) ctx.method_25294(0, 0, field_22789, field_22790, argb((int) ((p - 0.65f) / 0.35f * 255), 0xFFFFFF));
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Polled every tick: the payload is sent once WARP_MS has elapsed and before the screen
        // closes, so the full animation plays first.
        if (warpStart >= 0 && !sent && class_156.method_658() - warpStart >= WARP_MS) {
            sent = true;
            String biome = selected == null ? GoPayload.RANDOM : selected.id().toString();
            ClientPlayNetworking.send(new GoPayload(gatePos, biome));
            method_25419();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // While warping, clicks are consumed and ignored.
        if (warpStart >= 0) return true;
        if (selectorOpen) {
            // Clicks are ignored until the sheet is at least 90% open, matching the live flag used
            // when drawing.
            if (selectorAnim < 0.9f) return true;
            if (search.method_25402(mouseX, mouseY, button)) {
                method_25395(search);
                return true;
            }
            // Hit box of the ✕ drawn in the selector header.
            if (in(mouseX, mouseY, px + pw - 22, py + 8, 14, 14)) {
                click(0.8f);
                closeSelector();
                return true;
            }
            int lx = listX(), ly = listY();
            if (in(mouseX, mouseY, lx, ly, listW(), listH())) {
                // Converts the pointer to a row including scroll; e.g. 20px into the list with
                // scroll 32 gives (20 + 32) / 16 = 3, which is filtered.get(2).
                int index = (int) ((mouseY - ly + scroll) / ROW_H);
                if (index == 0) select(null);
                else if (index - 1 < filtered.size()) select(filtered.get(index - 1));
                else return true;
                closeSelector();
                return true;
            }
            // A click inside the panel that hits no control keeps the selector open.
            if (!in(mouseX, mouseY, px, py, pw, ph)) closeSelector(); // click outside closes
            return true;
        }
        if (in(mouseX, mouseY, px + 14, py + 124, pw - 28, 22)) {
            click(1.0f);
            openSelector();
            return true;
        }
        if (in(mouseX, mouseY, px + 14, py + 154, pw - 28, 36)) {
            startWarp();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (selectorOpen) {
            // Each wheel notch moves two rows (32px), clamped to the scroll range.
            scrollTarget = class_3532.method_15350(scrollTarget - verticalAmount * ROW_H * 2, 0, maxScroll());
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (warpStart >= 0) return true;
        if (selectorOpen) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) { // ESC closes selector first, then the screen
                closeSelector();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { // enter picks the top result
                // With no matches, Enter picks the random entry.
                select(filtered.isEmpty() ? null : filtered.get(0));
                closeSelector();
                return true;
            }
            // Every other key goes to the search field and is consumed, so Enter on the main panel
            // cannot fire while the selector is open.
            search.method_25404(keyCode, scanCode, modifiers);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            startWarp();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (selectorOpen) return search.method_25400(chr, modifiers);
        return super.method_25400(chr, modifiers);
    }

    /**
     * Scrolls so the selected row sits mid-list and sets scroll directly, so the list opens
     * without a scrolling jump. If selected is filtered out, indexOf gives -1 and the list opens
     * at the top.
     */
    private void openSelector() {
        selectorOpen = true;
        search.field_22764 = true;
        method_25395(search);
        int index = selected == null ? 0 : filtered.indexOf(selected) + 1;
        scrollTarget = class_3532.method_15350(index * ROW_H - listH() / 2.0 + ROW_H / 2.0, 0, maxScroll());
        scroll = scrollTarget;
    }

    /**
     * Focus is cleared so later keys stop going to the hidden field.
     */
    private void closeSelector() {
        selectorOpen = false;
        search.field_22764 = false;
        method_25395(null);
    }

    private void select(BiomeOption option) {
        selected = option;
        click(option == null ? 1.4f : 1.2f);
    }

    private void startWarp() {
        if (warpStart >= 0) return; // guard double-fire
        warpStart = class_156.method_658();
        if (field_22787 != null) field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_14703, 1.6f));
    }

    private void click(float pitch) {
        if (field_22787 != null) field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, pitch));
    }

    /**
     * List geometry is shared by drawing and click mapping; drawing adds the slide offset on top.
     */
    private int listX() {
        return px + 12;
    }

    private int listY() {
        return py + 54;
    }

    private int listW() {
        return pw - 30;
    }

    private int listH() {
        return ph - 64;
    }

    /**
     * Height of all rows, random entry included, minus the visible height, floored at 0; with ph
     * 212 the list is 148px, so up to 8 biomes (144px) need no scrolling.
     */
    private double maxScroll() {
        return Math.max(0, (filtered.size() + 1) * ROW_H - listH());
    }

    /** Each glyph a different hue + a bobbing wave — title shimmer. */
    private void drawShimmer(class_332 ctx, String text, float centerX, float y, float scale, float t) {
        // Starts left of center by half the scaled width. Hue moves between 0.5 and 0.92 with a
        // per-glyph phase, so colour and bob ripple along the text.
        float x = centerX - field_22793.method_1727(text) * scale / 2f;
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            float hue = 0.5f + 0.42f * (0.5f + 0.5f * class_3532.method_15374(t * 1.6f - i * 0.45f));
            int color = class_3532.method_15369(hue % 1f, 0.55f, 1f);
            float bob = class_3532.method_15374(t * 2.4f - i * 0.5f) * 0.8f;
            drawScaled(ctx, ch, x, y + bob, scale, color, true);
            x += field_22793.method_1727(ch) * scale;
        }
    }

    private void drawScaled(class_332 ctx, String text, float x, float y, float scale, int color, boolean shadow) {
        // x and y are applied before the scale, so callers pass unscaled screen coordinates; the
        // surrounding pair restores the earlier state.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(x, y, 0f);
        ctx.method_51448().method_22905(scale, scale, 1f);
        ctx.method_51433(field_22793, text, 0, 0, color, shadow);
        ctx.method_51448().method_22909();
    }

    private void drawScaledCentered(class_332 ctx, String text, float centerX, float y, float scale, int color) {
        drawScaled(ctx, text, centerX - field_22793.method_1727(text) * scale / 2f, y, scale, color, false);
    }

    /** Twin-colored border with a light that chases the perimeter. */
    private void drawGlowBorder(class_332 ctx, int x, int y, int w, int h, float t, int alpha) {
        hGradient(ctx, x, y, x + w, y + 1, alpha, CYAN, PINK);
        hGradient(ctx, x, y + h - 1, x + w, y + h, alpha, PINK, CYAN);
        ctx.method_25296(x, y, x + 1, y + h, argb(alpha, CYAN), argb(alpha, PINK));
        ctx.method_25296(x + w - 1, y, x + w, y + h, argb(alpha, PINK), argb(alpha, CYAN));
        // The head moves 140px per second around the perimeter, with 28 dots trailing 2px apart
        // and fading; floorMod keeps positions non-negative when trailing behind zero.
        int perimeter = 2 * (w + h);
        for (int i = 0; i < 28; i++) {
            int p = Math.floorMod((int) (t * 140) - i * 2, perimeter);
            int[] pt = perimeterPoint(x, y, w, h, p);
            ctx.method_25294(pt[0] - 1, pt[1] - 1, pt[0] + 1, pt[1] + 1, argb((int) (alpha * (1f - i / 28f)), 0xFFFFFF));
        }
    }

    /**
     * Walks clockwise from the top-left corner: top edge, right edge downward, bottom edge
     * leftward, left edge upward. E.g. w 10, h 4, p 12 lands on the right edge at y + 2.
     */
    private static int[] perimeterPoint(int x, int y, int w, int h, int p) {
        if (p < w) return new int[]{x + p, y};
        p -= w;
        if (p < h) return new int[]{x + w - 1, y + p};
        p -= h;
        if (p < w) return new int[]{x + w - 1 - p, y + h - 1};
        p -= w;
        return new int[]{x, y + h - 1 - p};
    }

    private static void drawOrb(class_332 ctx, int cx, int cy, int r, int col, float t) {
        // glow halo
        for (int ring = 3; ring >= 1; ring--) disk(ctx, cx, cy, r + ring * 3, argb(16, col));
        disk(ctx, cx, cy, r, argb(255, lerpColor(0.6f, col, INK)));
        disk(ctx, cx - 2, cy - 2, r - 4, argb(150, col));
        disk(ctx, cx - 5, cy - 6, 3, argb(170, 0xFFFFFF)); // specular highlight
        // orbiting specks
        for (int k = 0; k < 3; k++) {
            // 2.094 rad is about a third of a turn, so the three specks stay evenly spaced on a
            // flattened orbit.
            double a = t * 2.0 + k * 2.094;
            int x = cx + (int) (Math.cos(a) * (r + 6)), y = cy + (int) (Math.sin(a) * (r + 6) * 0.45);
            ctx.method_25294(x - 1, y - 1, x + 1, y + 1, argb(230, k == 0 ? CYAN : k == 1 ? PINK : 0xFFFFFF));
        }
    }

    private static void disk(class_332 ctx, int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            // Half-width of each row from the circle equation; e.g. r 3, dy 2 gives √5 ≈ 2.24,
            // rounded to 2.
            int w = (int) Math.round(Math.sqrt(r * r - dy * dy));
            ctx.method_25294(cx - w, cy + dy, cx + w, cy + dy + 1, color);
        }
    }

    /** Honest 2-color horizontal gradient (fillGradient is vertical-only). */
    private static void hGradient(class_332 ctx, int x1, int y1, int x2, int y2, int alpha, int c1, int c2) {
        // Fills 2px strips with colour taken at each strip's left edge, so the last strip stops
        // short of c2; Math.min trims it on odd widths.
        int w = x2 - x1;
        if (w <= 0) return;
        for (int x = x1; x < x2; x += 2) { // 2px steps are fine
            float f = (float) (x - x1) / w;
            ctx.method_25294(x, y1, Math.min(x + 2, x2), y2, argb(alpha, lerpColor(f, c1, c2)));
        }
    }

    private static int rainbow(float t) {
        // Swings between CYAN and PINK with a period of π seconds.
        return lerpColor(0.5f + 0.5f * class_3532.method_15374(t * 2f), CYAN, PINK);
    }

    private static int argb(int alpha, int rgb) {
        // Alpha is clamped, so argb(300, c) gets alpha 255 and negatives get 0; any high byte in
        // rgb is dropped.
        return (class_3532.method_15340(alpha, 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    private static int lerpColor(float f, int a, int b) {
        // Blends each channel and truncates; e.g. halfway between CYAN and PINK, red is (43 + 255)
        // / 2 = 149.
        f = class_3532.method_15363(f, 0f, 1f);
        int r = (int) ((a >> 16 & 0xFF) * (1 - f) + (b >> 16 & 0xFF) * f);
        int g = (int) ((a >> 8 & 0xFF) * (1 - f) + (b >> 8 & 0xFF) * f);
        int bl = (int) ((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
        return r << 16 | g << 8 | bl;
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: the right and bottom edges fall outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static float hash(int n) {
        // Integer bit mixing that relies on int wraparound; the 0x7fffffff mask clears the sign,
        // giving a deterministic value in [0, 1) for each n.
        n = (n << 13) ^ n;
        return ((n * (n * n * 15731 + 789221) + 1376312589) & 0x7fffffff) / 2147483648f;
    }

    /**
     * searchKey is stored already lowercased, so refilter only lowercases the query.
     */
    @Environment(EnvType.CLIENT)
    private record BiomeOption(class_2960 id, String name, String searchKey, int color) { }
}
