/*
 * Client screen for editing one gate. The constructor clamps the incoming weather and time indexes
 * and keeps the starting biome. init lays out a centred panel and loads the biome list once.
 * render draws the chips, the biome row and the APPLY button from the current fields, then draws
 * the biome picker over them while listOpen is set. While the picker is open, mouse, wheel, key
 * and char input go to it first and are consumed; otherwise clicks change weather or time, open
 * the picker, or call apply, which sends an ApplyEditPayload and closes the screen. Every
 * animation is computed from the time elapsed since openedAt.
 */
package com.brivilio.gates.client.screen;

import com.brivilio.gates.network.ApplyEditPayload;
import com.brivilio.gates.util.DimensionCodes;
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
 * ゲートの編集パネル。題字・パネルのグロー枠・背景の飛ぶ火花はすべて時間駆動（t）。
 * 変更は {@link ApplyEditPayload} を送って適用される。
 * <p>バイオームは全レジストリを <b>ソートされたスクロール＋検索ピッカー</b>で選択（変更すると島が
 * 作り直されるという警告を表示）。</p>
 */
@Environment(EnvType.CLIENT)
public class EditorScreen extends class_437 {

    /**
     * One picker row. searchKey is the lower-cased text that refilter matches against, and color
     * comes from BiomePalette for the swatch and accent strips.
     */
    @Environment(EnvType.CLIENT)
    private record BiomeOption(class_2960 id, String name, String searchKey, int color) {}

    /**
     * Preferred panel size; init shrinks it to fit small windows.
     */
    private static final int PW = 310, PH = 222;
    private static final int CYAN = 0x2BD9FE, VIOLET = 0xA259FF, PINK = 0xFF4DC4, GOLD = 0xFFC45C;
    private static final int INK = 0x0B0916, MUTED = 0x8C83B8, DIM = 0x6E6891;
    /**
     * Biome list row height in pixels. scroll is also in pixels, so a row index is (offset +
     * scroll) / ROW_H.
     */
    private static final int ROW_H = 16;
    /**
     * The array index is the value held in weather and sent by apply, so reordering these labels
     * changes the values sent.
     */
    private static final String[] WEATHER = {"\u2600 CLEAR", "\u2602 RAIN", "\u26A1 THUNDER"};
    /**
     * Indexes match the time field the same way; index 5 is drawn with the PINK accent.
     */
    private static final String[] TIME = {"MORN", "NOON", "DUSK", "NIGHT", "DAWN", "CYCLE"};

    private final class_2338 pos;
    private final int code;
    private int weather;   // 0クリア 1雨 2雷
    private int time;      // 0朝 1昼 2夕 3夜 4明け方 5サイクル
    /**
     * Biome the screen opened with. It decides whether apply sends a biome, whether the rebuild
     * warning shows, and which picker row is tagged "current".
     */
    private final class_2960 originalBiome;
    /**
     * biomeChanged and render both allow this to be null.
     */
    private class_2960 biome;

    /**
     * Every registry biome except the_void, loaded once and sorted. filtered is the subset that
     * matches query and is rebuilt by refilter.
     */
    private final List<BiomeOption> allBiomes = new ArrayList<>();
    private final List<BiomeOption> filtered = new ArrayList<>();
    private boolean listOpen;
    private class_342 search;
    private String query = "";
    /**
     * Pixel offset of the picker list, kept between 0 and maxScroll().
     */
    private double scroll;

    /**
     * Open time in milliseconds; each animation uses the seconds elapsed since this.
     */
    private final long openedAt = class_156.method_658();
    private int px, py, pw, ph;

    public EditorScreen(class_2338 pos, int code, int weather, int time, String biome) {
        super(class_2561.method_43470("DIMENSION EDITOR"));
        this.pos = pos;
        this.code = code;
        // Out-of-range indexes are clamped, e.g. weather 5 becomes 2 and time -1 becomes 0, so a
        // chip is always highlighted.
        this.weather = class_3532.method_15340(weather, 0, 2);
        this.time = class_3532.method_15340(time, 0, 5);
        this.originalBiome = class_2960.method_12829(biome);
        this.biome = this.originalBiome;
    }

    @Override
    protected void method_25426() {
        // The panel is capped to leave margins and then centred; a 400x300 window gives pw 310, ph
        // 222, px 45, py 39. Every layout helper reads these fields, so they are valid only after
        // init.
        pw = Math.min(PW, field_22789 - 16);
        ph = Math.min(PH, field_22790 - 12);
        px = (field_22789 - pw) / 2;
        py = (field_22790 - ph) / 2;

        // If no world was available, the list stays empty and the next init tries again.
        if (allBiomes.isEmpty()) loadBiomes();

        // The search widget is recreated on every init, so its text is restored from query and its
        // visibility from listOpen. Its change listener refilters and scrolls back to the top.
        search = new class_342(field_22793, px + 30, py + 35, pw - 60, 12, class_2561.method_43470("Search"));
        search.method_1858(false);
        search.method_1880(64);
        search.method_1868(0xFFFFFF);
        search.method_47404(class_2561.method_43470("search biome…").method_27692(class_124.field_1063));
        search.method_1852(query);
        search.method_1863(t -> { query = t; refilter(); scroll = 0; });
        search.field_22764 = listOpen;
        method_25429(search);
        // Rebuilds filtered from the kept query after a resize or the first load.
        refilter();
    }

    private void loadBiomes() {
        class_310 mc = field_22787 != null ? field_22787 : class_310.method_1551();
        // Without a world there is no registry to read, so nothing is added.
        if (mc.field_1687 == null) return;
        class_2378<class_1959> registry = mc.field_1687.method_30349().method_30530(class_7924.field_41236);
        for (class_2960 id : registry.method_10235()) {
            if (id.equals(class_2960.method_60655("minecraft", "the_void"))) continue;
            // The name is built from the id with Names.prettify of the path. searchKey appends the
            // id's string form, so a query can match either the name or the namespaced id.
            String name = class_2561.method_48321(class_156.method_646("biome", id), Names.prettify(id.method_12832())).getString();
            allBiomes.add(new BiomeOption(id, name, (name + " " + id).toLowerCase(Locale.ROOT), BiomePalette.colorOf(id)));
        }
        // Minecraft namespace first (false sorts before true), then other namespaces
        // alphabetically, then names ignoring case.
        allBiomes.sort(Comparator.comparing((BiomeOption o) -> !o.id().method_12836().equals("minecraft"))
                .thenComparing(o -> o.id().method_12836())
                .thenComparing(BiomeOption::name, String.CASE_INSENSITIVE_ORDER));
    }

    private void refilter() {
        filtered.clear();
        // An empty or all-space query keeps every biome. Otherwise a row stays on a substring
        // match, in allBiomes order, so the sort is preserved.
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (BiomeOption o : allBiomes) {
            if (!q.isEmpty() && !o.searchKey().contains(q)) continue;
            filtered.add(o);
        }
    }

    /**
     * Linear scan; returns null for an id that is not in the list, and render then shows MUTED
     * colour and the raw id.
     */
    private BiomeOption optionOf(class_2960 id) {
        for (BiomeOption o : allBiomes) if (o.id().equals(id)) return o;
        return null;
    }

    /**
     * A null biome counts as unchanged, so apply then sends an empty biome string.
     */
    private boolean biomeChanged() { return biome != null && !biome.equals(originalBiome); }

    @Override public boolean method_25421() { return false; }

    // ---- layout（絶対座標） ----

    private int chipsX() { return px + 14; }
    private int chipsW() { return pw - 28; }
    private int weatherY() { return py + 55; }
    private int timeY()    { return py + 91; }
    private int biomeY()   { return py + 127; }
    private int applyY()   { return py + 168; }

    /**
     * Splits chipsW into count equal chips with 4-pixel gaps; integer division leaves spare pixels
     * at the right. For example, chipsW 282 with 3 chips gives width 91 at offsets 0, 95 and 190.
     */
    private int chipX(int index, int count) { int gap = 4; int w = (chipsW() - gap * (count - 1)) / count; return chipsX() + index * (w + gap); }
    /**
     * Must use the same formula as the width inside chipX, or chips would overlap or be spaced
     * unevenly.
     */
    private int chipW(int count) { return (chipsW() - 4 * (count - 1)) / count; }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        float t = (class_156.method_658() - openedAt) / 1000.0f;
        method_25420(ctx, mx, my, delta); // 背景
        // リスト表示時は後ろのウィジェットへホバー効果を漏らさない
        int hmx = listOpen ? -9999 : mx, hmy = listOpen ? -9999 : my;

        // Eight nested rectangles of alpha 7 overlap most near the panel, so the violet halo is
        // densest at the edge and fades outward.
        for (int i = 8; i > 0; i--) ctx.method_25294(px - i, py - i, px + pw + i, py + ph + i, argb(7, VIOLET));
        ctx.method_25296(px, py, px + pw, py + ph, 0xF2140E28, 0xF207050F);
        drawGlowBorder(ctx, px, py, pw, ph, t);

        // アニメーションする虹色の題字
        drawShimmer(ctx, "DIMENSION EDITOR", field_22789 / 2.0f, py + 10, 1.6f, t);
        String sub = "\u2726  " + DimensionCodes.format(code) + "  \u2726";
        ctx.method_51433(field_22793, sub, field_22789 / 2 - field_22793.method_1727(sub) / 2, py + 28, CYAN, false);

        // WEATHER
        ctx.method_51433(field_22793, "WEATHER", chipsX(), weatherY() - 11, DIM, false);
        // Chip index is compared with weather; the last chip, thunder, uses the GOLD accent.
        for (int i = 0; i < WEATHER.length; i++) drawChip(ctx, hmx, hmy, chipX(i, 3), weatherY(), chipW(3), WEATHER[i], i == weather, i == 2 ? GOLD : CYAN);

        // TIME
        ctx.method_51433(field_22793, "TIME", chipsX(), timeY() - 11, DIM, false);
        for (int i = 0; i < TIME.length; i++) drawChip(ctx, hmx, hmy, chipX(i, 6), timeY(), chipW(6), TIME[i], i == time, i == 5 ? PINK : CYAN);

        // BIOME（現在値＋変更で開く）
        ctx.method_51433(field_22793, "BIOME", chipsX(), biomeY() - 11, DIM, false);
        BiomeOption cur = optionOf(biome);
        int bcol = cur != null ? cur.color() : MUTED;
        // Hover uses hmx/hmy, which are moved far off-screen while the picker is open, so the
        // panel underneath shows no hover.
        boolean hovB = in(hmx, hmy, chipsX(), biomeY(), chipsW(), 22);
        ctx.method_25294(chipsX(), biomeY(), chipsX() + chipsW(), biomeY() + 22, argb(hovB ? 55 : 28, 0xFFFFFF));
        ctx.method_25294(chipsX(), biomeY(), chipsX() + 3, biomeY() + 22, argb(255, bcol));
        ctx.method_49601(chipsX(), biomeY(), chipsW(), 22, argb(hovB ? 255 : 120, hovB ? CYAN : VIOLET));
        String bname = cur != null ? cur.name() : (biome != null ? biome.toString() : "?");
        ctx.method_51433(field_22793, field_22793.method_27523("◆  " + bname, chipsW() - 40), chipsX() + 10, biomeY() + 7, 0xFFFFFF, true);
        ctx.method_51433(field_22793, "▼", chipsX() + chipsW() - 14, biomeY() + 7, hovB ? CYAN : MUTED, false);
        // The warning appears only when the chosen biome differs from the one the screen opened
        // with.
        if (biomeChanged()) {
            String warn = "⚠ バイオームを変えると島は作り直されます（建築は消えます）";
            ctx.method_51433(field_22793, field_22793.method_27523(warn, chipsW()), chipsX(), biomeY() + 27, PINK, false);
        }

        // APPLY ▶
        int ax = chipsX(), ay = applyY(), aw = chipsW(), ah = 28;
        boolean hovA = in(hmx, hmy, ax, ay, aw, ah);
        // pulse swings between 0 and 1 with a period of about 1.96 s. Halo alpha is 10 (22 when
        // hovered) times pulse, plus 3, so the halo never fully vanishes.
        float pulse = 0.5f + 0.5f * class_3532.method_15374(t * 3.2f);
        for (int i = 4; i > 0; i--) ctx.method_25294(ax - i, ay - i, ax + aw + i, ay + ah + i, argb((int) ((hovA ? 22 : 10) * pulse) + 3, CYAN));
        ctx.method_25296(ax, ay, ax + aw, ay + ah, argb(255, hovA ? 0x6BEEFF : CYAN), argb(255, hovA ? 0xC98BFF : VIOLET));
        ctx.method_49601(ax, ay, aw, ah, argb(hovA ? 255 : 170, 0xFFFFFF));
        drawScaledCentered(ctx, "APPLY  ▶", ax + aw / 2.0f, ay + 9, 1.25f, 0x140A2A);

        String hint = "ENTER · apply      ESC · close";
        ctx.method_51433(field_22793, hint, field_22789 / 2 - field_22793.method_1727(hint) / 2, py + ph - 13, 0x4A4568, false);

        // The picker is drawn last, with the real mouse position, so it covers the whole panel and
        // gets hover.
        if (listOpen) drawBiomeList(ctx, mx, my, delta, t);
    }

    /**
     * Selected chips get an accent-to-violet gradient and dark text; unselected chips get a faint
     * fill that brightens on hover. The label is trimmed to w - 4 and centred.
     */
    private void drawChip(class_332 ctx, int mx, int my, int x, int y, int w, String label, boolean sel, int accent) {
        boolean hov = in(mx, my, x, y, w, 18);
        if (sel) ctx.method_25296(x, y, x + w, y + 18, argb(230, accent), argb(230, VIOLET));
        else ctx.method_25294(x, y, x + w, y + 18, argb(hov ? 55 : 25, 0xFFFFFF));
        ctx.method_49601(x, y, w, 18, argb(sel || hov ? 255 : 90, sel ? 0xFFFFFF : (hov ? accent : VIOLET)));
        String s = field_22793.method_27523(label, w - 4);
        ctx.method_51433(field_22793, s, x + w / 2 - field_22793.method_1727(s) / 2, y + 5, sel ? 0x140A2A : (hov ? 0xFFFFFF : 0xC9C3E6), false);
    }

    private void drawBiomeList(class_332 ctx, int mx, int my, float delta, float t) {
        // Dims the whole screen before repainting the panel, so the editor underneath is hidden.
        ctx.method_25294(0, 0, field_22789, field_22790, argb(140, 0));
        ctx.method_25296(px, py, px + pw, py + ph, 0xFA16102E, 0xFA07050F);
        drawGlowBorder(ctx, px, py, pw, ph, t);
        ctx.method_51433(field_22793, "◆ SELECT BIOME", px + 12, py + 12, 0xFFFFFF, true);
        String count = filtered.size() + " / " + allBiomes.size();
        ctx.method_51433(field_22793, count, px + pw - 30 - field_22793.method_1727(count), py + 12, DIM, false);
        // The same close box is hit-tested in method_25402.
        boolean hovClose = in(mx, my, px + pw - 22, py + 8, 14, 14);
        ctx.method_51433(field_22793, "✕", px + pw - 18, py + 11, hovClose ? PINK : MUTED, false);

        int fx = px + 12, fy = py + 30, fw = pw - 24;
        ctx.method_25294(fx, fy, fx + fw, fy + 18, argb(170, 0));
        ctx.method_49601(fx, fy, fw, 18, argb(255, search.method_25370() ? CYAN : VIOLET));
        ctx.method_51433(field_22793, "»", fx + 6, fy + 5, CYAN, false);
        search.method_25394(ctx, mx, my, delta);

        // method_25402 and maxScroll use the same list rectangle, with height ph - 64, so a change
        // here must be made in all three places.
        int lx = px + 12, ly = py + 54, lw = pw - 30, lh = ph - 64;
        ctx.method_44379(lx, ly, lx + lw, ly + lh);
        // Starts at the first row the scroll offset reaches and stops once a row begins below the
        // list; scroll 40 starts at row 2, drawn at ly - 8.
        for (int i = Math.max(0, (int) (scroll / ROW_H)); i < filtered.size(); i++) {
            int ry = ly + (int) (i * ROW_H - scroll);
            if (ry > ly + lh) break;
            BiomeOption o = filtered.get(i);
            boolean sel = o.id().equals(biome), orig = o.id().equals(originalBiome);
            // Hover also requires the mouse to be inside the list, because the top row can sit
            // partly above ly.
            boolean hov = in(mx, my, lx, ly, lw, lh) && in(mx, my, lx, ry, lw, ROW_H);
            if (sel) { ctx.method_25296(lx, ry, lx + lw, ry + ROW_H, argb(110, o.color()), argb(40, INK)); ctx.method_25294(lx, ry, lx + 2, ry + ROW_H, argb(255, o.color())); }
            else if (hov) ctx.method_25294(lx, ry, lx + lw, ry + ROW_H, argb(36, 0xFFFFFF));
            ctx.method_25294(lx + 8, ry + 5, lx + 14, ry + 11, argb(255, o.color()));
            // The original biome is tagged "current" in CYAN. Other rows show their namespace,
            // orange when it is not minecraft, and the name is trimmed to leave room for it.
            String ns = orig ? "current" : o.id().method_12836();
            int nsW = field_22793.method_1727(ns), nameMax = lw - 34 - nsW;
            ctx.method_51433(field_22793, field_22793.method_27523(o.name(), nameMax), lx + 20, ry + 4, sel ? 0xFFFFFF : (hov ? 0xFFFFFF : 0xC9C3E6), false);
            ctx.method_51433(field_22793, ns, lx + lw - 10 - nsW, ry + 4, orig ? CYAN : (ns.equals("minecraft") ? 0x5E5880 : 0xFFB86B), false);
        }
        ctx.method_44380();

        int content = filtered.size() * ROW_H;
        // A scrollbar appears only when the rows are taller than the list, which also keeps
        // maxScroll() above zero for the division below.
        if (content > lh) {
            int trackX = lx + lw + 3;
            ctx.method_25294(trackX, ly, trackX + 2, ly + lh, argb(50, 0xFFFFFF));
            // Thumb height is proportional to visible over total height, with a minimum of 14.
            // With lh 158 and 50 rows (800 px) it is 31, and it travels the remaining 127 px as
            // scroll goes from 0 to maxScroll.
            int thumbH = Math.max(14, (int) ((float) lh * lh / content));
            int thumbY = ly + (int) ((lh - thumbH) * (scroll / maxScroll()));
            ctx.method_25296(trackX, thumbY, trackX + 2, thumbY + thumbH, argb(255, CYAN), argb(255, PINK));
        }
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // 暗幕 ＋ 背景の飛ぶ火花
        float t = (class_156.method_658() - openedAt) / 1000.0f;
        ctx.method_25296(0, 0, field_22789, field_22790, 0xE6050310, 0xF2120630);
        int cx = field_22789 / 2, cy = field_22790 / 2;
        // Sparks travel out to 55% of the screen diagonal, so they leave past the corners.
        float maxR = (float) Math.hypot(field_22789, field_22790) * 0.55f;
        // Each of the 90 sparks takes its angle, speed and start phase from hash of fixed seeds,
        // so only t changes between frames.
        for (int i = 0; i < 90; i++) {
            float angle = hash(i * 3 + 1) * 6.2831855f;
            float speed = 0.05f + hash(i * 3 + 2) * 0.14f;
            // d cycles from 0 to 1 at the spark's speed. Radius grows with d squared, so a spark
            // starts slowly at the centre and speeds up outward, fading in (alpha d × 220) and
            // becoming 2 px once d passes 0.75.
            float d = (hash(i * 3 + 3) + t * speed) % 1.0f;
            float r = d * d * maxR;
            int x = cx + (int) (class_3532.method_15362(angle) * r);
            // Vertical distance is scaled by 0.75, which gives an elliptical burst.
            int y = cy + (int) (class_3532.method_15374(angle) * r * 0.75f);
            int size = d > 0.75f ? 2 : 1;
            ctx.method_25294(x, y, x + size, y + size, argb((int) (d * 220.0f), i % 2 == 0 ? CYAN : 0xFFFFFF));
        }
    }

    // ---- input ----

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // While the picker is open, the search box, then the close box, then the list get the
        // click, in that order.
        if (listOpen) {
            if (search.method_25402(mx, my, button)) { method_25395(search); return true; }
            if (in(mx, my, px + pw - 22, py + 8, 14, 14)) { closeList(); return true; }
            int lx = px + 12, ly = py + 54;
            if (in(mx, my, lx, ly, pw - 30, ph - 64)) {
                // The row index comes from the click offset plus scroll: a click 40 px below ly at
                // scroll 20 gives (40 + 20) / 16 = row 3. Clicks below the last row select nothing
                // but are still consumed.
                int index = (int) ((my - ly + scroll) / ROW_H);
                if (index >= 0 && index < filtered.size()) { biome = filtered.get(index).id(); click(1.2f); closeList(); }
                return true;
            }
            // A click outside the panel closes the picker; every click is consumed while it is
            // open.
            if (!in(mx, my, px, py, pw, ph)) closeList();
            return true; // 飲み込む
        }

        // Pitch rises with the chip index, so each option sounds slightly different.
        for (int i = 0; i < WEATHER.length; i++) if (in(mx, my, chipX(i, 3), weatherY(), chipW(3), 18)) { weather = i; click(1.0f + i * 0.1f); return true; }
        for (int i = 0; i < TIME.length; i++) if (in(mx, my, chipX(i, 6), timeY(), chipW(6), 18)) { time = i; click(1.0f + i * 0.08f); return true; }
        if (in(mx, my, chipsX(), biomeY(), chipsW(), 22)) { openList(); return true; }
        if (in(mx, my, chipsX(), applyY(), chipsW(), 28)) { apply(); return true; }

        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double vertical) {
        // One wheel notch moves two rows (32 px), clamped to the range 0 to maxScroll.
        if (listOpen) { scroll = class_3532.method_15350(scroll - vertical * ROW_H * 2, 0, maxScroll()); return true; }
        return super.method_25401(mx, my, horizontal, vertical);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        if (listOpen) {
            if (key == GLFW.GLFW_KEY_ESCAPE) { closeList(); return true; } // esc → リストだけ閉じる
            // Enter picks the first filtered row, which is the best-sorted match. With no matches,
            // Enter falls through to the search widget.
            if ((key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) && !filtered.isEmpty()) { biome = filtered.get(0).id(); closeList(); return true; }
            // Other keys go to the search widget and are consumed, so the screen's own Enter and
            // Escape handling does not run.
            search.method_25404(key, scan, mods);
            return true;
        }
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { apply(); return true; }
        return super.method_25404(key, scan, mods);
    }

    @Override
    public boolean method_25400(char chr, int mods) {
        // Typed characters reach the search widget only while the picker is open.
        if (listOpen) return search.method_25400(chr, mods);
        return super.method_25400(chr, mods);
    }

    private void openList() {
        listOpen = true;
        search.field_22764 = true;
        // Focuses the search widget so the user can type at once.
        method_25395(search);
        click(1.0f);
        // 現在のバイオームが見えるようにスクロール
        int index = -1;
        // Finds the current biome in filtered, where the last match wins and the index stays -1 if
        // it is filtered out, then centres it. Index 10 gives 160 - 79 = 81 px; -1 clamps to 0.
        for (int i = 0; i < filtered.size(); i++) if (filtered.get(i).id().equals(biome)) index = i;
        scroll = class_3532.method_15350(index * ROW_H - (ph - 64) / 2.0, 0, maxScroll());
    }

    private void closeList() {
        listOpen = false;
        search.field_22764 = false;
        method_25395(null);
    }

    /**
     * Content height minus list height (ph - 64), never negative; 50 rows with ph 222 give 800 -
     * 158 = 642.
     */
    private double maxScroll() { return Math.max(0, filtered.size() * ROW_H - (ph - 64)); }

    private void apply() {
        // Weather and time are always sent. The biome is sent only when it changed; otherwise the
        // payload carries an empty string.
        String biomeId = biomeChanged() ? biome.toString() : "";
        ClientPlayNetworking.send(new ApplyEditPayload(pos, weather, time, biomeId));
        if (field_22787 != null) field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_14891, 1.4f));
        method_25419();
    }

    private void click(float pitch) {
        // Skipped when there is no client instance, so no sound plays before the screen is set up.
        if (field_22787 != null) field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, pitch));
    }

    // ---- effects ----

    /**
     * 虹色波と上下の揺れを各文字に適用した題字を描画（時間駆動）。
     */
    private void drawShimmer(class_332 ctx, String s, float centerX, float y, float scale, float t) {
        // The start x centres the scaled width of the whole string.
        float x = centerX - field_22793.method_1727(s) * scale / 2.0f;
        for (int i = 0; i < s.length(); i++) {
            String ch = String.valueOf(s.charAt(i));
            // Hue ranges from 0.50 to 0.92 and is phase-shifted 0.45 rad per character, so a
            // colour wave runs along the title; each letter also bobs by up to 0.8 px.
            float hue = 0.50f + 0.42f * (0.5f + 0.5f * class_3532.method_15374(t * 1.6f - i * 0.45f));
            drawScaled(ctx, ch, x, y + class_3532.method_15374(t * 2.4f - i * 0.5f) * 0.8f, scale, class_3532.method_15369(hue % 1.0f, 0.55f, 1.0f), true);
            // Advances by each character's own scaled width, matching the width used for centring.
            x += field_22793.method_1727(ch) * scale;
        }
    }

    private void drawScaled(class_332 ctx, String s, float x, float y, float scale, int color, boolean shadow) {
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(x, y, 0.0f);
        ctx.method_51448().method_22905(scale, scale, 1.0f);
        ctx.method_51433(field_22793, s, 0, 0, color, shadow);
        ctx.method_51448().method_22909();
    }

    private void drawScaledCentered(class_332 ctx, String s, float cx, float y, float scale, int color) {
        // Centres using the scaled width, so the scale factor changes the left edge as well as the
        // size.
        drawScaled(ctx, s, cx - field_22793.method_1727(s) * scale / 2.0f, y, scale, color, false);
    }

    /** パネル外枠：シアン→ピンクのグラデーション枠＋尾を引いて周回する光の粒。 */
    private void drawGlowBorder(class_332 ctx, int x, int y, int w, int h, float t) {
        hGradient(ctx, x, y, x + w, y + 1, CYAN, PINK);
        hGradient(ctx, x, y + h - 1, x + w, y + h, PINK, CYAN);
        ctx.method_25296(x, y, x + 1, y + h, argb(255, CYAN), argb(255, PINK));
        ctx.method_25296(x + w - 1, y, x + w, y + h, argb(255, PINK), argb(255, CYAN));

        int perimeter = 2 * (w + h);
        int trail = 28;
        for (int i = 0; i < trail; i++) {
            // The head moves 140 px per second around the perimeter, and each of the 28 trail dots
            // sits 2 px further back. With pw 310 and ph 222 the perimeter is 1064, and p 320
            // lands on the right edge at y + 10.
            int p = Math.floorMod((int) (t * 140) - i * 2, perimeter);
            int ex, ey;
            // Maps p clockwise: top edge to the right, right edge down, bottom edge to the left,
            // left edge up.
            if (p < w) { ex = x + p; ey = y; }
            else if (p < w + h) { ex = x + w - 1; ey = y + (p - w); }
            else if (p < 2 * w + h) { ex = x + w - 1 - (p - w - h); ey = y + h - 1; }
            else { ex = x; ey = y + h - 1 - (p - 2 * w - h); }
            // Alpha fades from 255 at the head to 9 at the last dot.
            int a = (int) (255 * (1.0f - i / (float) trail));
            ctx.method_25294(ex - 1, ey - 1, ex + 1, ey + 1, argb(a, 0xFFFFFF));
        }
    }

    private static void hGradient(class_332 ctx, int x1, int y1, int x2, int y2, int c1, int c2) {
        int w = x2 - x1;
        // Steps 2 px at a time, clamping the last step to x2 so the edge is not overrun.
        for (int x = x1; x < x2; x += 2) {
            ctx.method_25294(x, y1, Math.min(x + 2, x2), y2, argb(255, lerpColor((float) (x - x1) / w, c1, c2)));
        }
    }

    private static int argb(int a, int rgb) {
        // Alpha is clamped, so 300 becomes 255 and negatives become 0; any top byte in rgb is
        // discarded.
        return (class_3532.method_15340(a, 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    private static int lerpColor(float f, int c1, int c2) {
        // f is clamped to 0..1. Halfway from CYAN to PINK gives r (43 + 255) / 2 = 149, g 147, b
        // 225.
        f = class_3532.method_15363(f, 0, 1);
        int r = (int) (((c1 >> 16) & 0xFF) * (1 - f) + ((c2 >> 16) & 0xFF) * f);
        int g = (int) (((c1 >> 8) & 0xFF) * (1 - f) + ((c2 >> 8) & 0xFF) * f);
        int b = (int) ((c1 & 0xFF) * (1 - f) + (c2 & 0xFF) * f);
        return (r << 16) | (g << 8) | b;
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: the right and bottom edges are outside, so adjacent rectangles never
        // both match.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static float hash(int seed) {
        seed = (seed << 13) ^ seed;
        // Shifts, xor and multiplications wrap on int overflow, and masking off the sign bit
        // before dividing by 2^31 gives a value in [0, 1).
        return ((seed * (seed * seed * 15731 + 789221) + 1376312589) & 0x7fffffff) / 2147483648.0f;
    }
}
