/*
 * Drives the maker's code screen through the same input calls the client makes, then checks both
 * what the screen shows and what ends up on the item. Each test starts a TestHost in its own
 * temporary save, puts a maker in one hand and uses it to open the screen. The click helpers
 * rebuild key and button centres from the screen's width and height with the same layout numbers
 * the screen uses. The displayed code is read back by rendering one frame and slicing the drawn
 * texts.
 */
package com.brivilio.gates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivilio.gates.client.screen.MakerScreen;
import com.brivilio.gates.registry.ModBlocks;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The maker's keypad, driven as the client drives it: keys, characters, clicks and frames. */
class MakerScreenTest {

    /**
     * Key codes sent through key(); the tests rely on the screen treating 259 as removing one
     * digit, 261 as clearing all six and 257 as confirming.
     */
    private static final int BACKSPACE = 259, DELETE = 261, ENTER = 257;
    /**
     * Keypad labels in row-major order, three per row, so a label's index i gives column i % 3 and
     * row i / 3; 'C' is index 9, which is row 3, column 0.
     */
    private static final String KEYS = "123456789C0←";

    /**
     * JUnit gives each test a fresh directory, so a code or island saved by one test never leaks
     * into another.
     */
    @TempDir
    Path save;

    /** Right-clicks the maker in the air and returns the screen the client opened. */
    private static class_437 open(TestHost host, class_1268 hand) {
        host.player.interactItem(hand);
        // Using the maker must have opened a MakerScreen; assertInstanceOf both checks this and
        // returns it typed, so a wrong screen fails here rather than in a later click.
        return assertInstanceOf(MakerScreen.class, host.client.getCurrentScreen());
    }

    /** The digits the six boxes show in a new frame: what is drawn between the subtitle and the twelve keypad labels. */
    private static String shown(class_437 screen) {
        // A fresh context per call means the list holds only this frame's texts.
        class_332 ctx = new class_332();
        screen.method_25394(ctx, 0, 0, 0.0F);
        List<String> texts = ctx.getDrawnTexts();
        // The digits follow the subtitle, so slicing starts one past it; empty boxes draw nothing,
        // which is why a cleared code reads as "".
        int from = texts.indexOf("C O D E   Y O U R   D E S T I N A T I O N") + 1;
        // The twelve keypad labels sit just before "✦ RANDOM", so stopping 12 entries earlier
        // leaves only the box contents.
        return String.join("", texts.subList(from, texts.indexOf("✦ RANDOM") - 12));
    }

    private static void type(class_437 screen, String chars) {
        for (char c : chars.toCharArray()) {
            // Every character is sent, including letters and spaces, so callers can check that the
            // screen drops anything that is not a digit.
            screen.method_25400(c, 0);
        }
    }

    private static void key(class_437 screen, int keyCode) {
        // Sends a key press with scan code and modifiers both zero; only the key code matters to
        // these tests.
        screen.method_25404(keyCode, 0, 0);
    }

    /** Clicks the middle of a keypad key, placed as MakerScreen lays it out. */
    private static void click(class_437 screen, char label) {
        int w = screen.field_22789, h = screen.field_22790;
        int i = KEYS.indexOf(label);
        // The panel is min(240, h - 12) tall and centred, and the keypad starts 90 below its top;
        // with h = 240 the panel is 228 tall, its top is at 6 and keypadY is 96.
        int keypadY = (h - Math.min(240, h - 12)) / 2 + 46 + 44;
        // Three 46-wide keys with two 5-wide gaps make a 148-wide block centred on w / 2.
        int keypadX = w / 2 - (46 * 3 + 5 * 2) / 2;
        // Columns are 51 apart (46 + 5) and rows 25 apart, and +23 / +10 aim inside the key; for
        // '7' (index 6) with h = 240 this clicks keypadX + 23, 156.
        screen.method_25402(keypadX + i % 3 * 51 + 23, keypadY + i / 3 * 25 + 10, 0);
    }

    /** Clicks RANDOM (left) or SET (right), the two buttons under the keypad. */
    private static void clickButton(class_437 screen, boolean set) {
        int w = screen.field_22789, h = screen.field_22790;
        // The panel is at most 250 wide and keeps 8 pixels from each edge; the two buttons share
        // its width after 14-pixel margins on both sides and an 8-pixel gap, so w = 427 gives pw
        // 250, px 88 and bw 107.
        int pw = Math.min(250, w - 16), px = (w - pw) / 2, bw = (pw - 14 * 2 - 8) / 2;
        // Button row starts 4 below the four 25-tall keypad rows; with h = 240 that is 96 + 100 +
        // 4 = 200.
        int bottomY = (h - Math.min(240, h - 12)) / 2 + 46 + 44 + 4 * 25 + 4;
        // With w = 427 and h = 240, RANDOM is clicked at 155, 213 and SET at 270, 213.
        screen.method_25402(px + 14 + (set ? bw + 8 : 0) + bw / 2, bottomY + 13, 0);
    }

    private static Integer code(class_1799 stack) {
        // Returns null when the stack carries no code component, which is how the tests see a
        // cleared maker.
        return stack.method_57824(ModBlocks.DIMENSION_CODE);
    }

    @Test
    void keypadEditsTheStoredCodeAndSetSavesItOnTheMaker() {
        try (TestHost host = TestHost.start(save)) {
            class_1799 maker = new class_1799(ModBlocks.DIMENSION_MAKER);
            // Seeding the stack's code first shows that the screen opens with the stored digits
            // already in the boxes.
            maker.method_57379(ModBlocks.DIMENSION_CODE, 123456);
            host.player.setStackInHand(class_1268.field_5808, maker);
            class_437 screen = open(host, class_1268.field_5808);
            assertEquals("123456", shown(screen));

            key(screen, DELETE);
            assertEquals("", shown(screen));
            // Only 4, 5 and 6 land in the boxes; 'x' and the space are dropped, and the clicked 7
            // then makes "4567".
            type(screen, "4x5 6");
            click(screen, '7');
            assertEquals("4567", shown(screen));
            key(screen, BACKSPACE);
            // Backspace and the ← key each drop the last digit, so "4567" becomes "45".
            click(screen, '←');
            assertEquals("45", shown(screen));
            click(screen, 'C');
            assertEquals("", shown(screen));
            type(screen, "12003");
            click(screen, '4');
            // SET sends the six digits 120034 and closes the screen.
            clickButton(screen, true);

            assertNull(host.client.getCurrentScreen());
            // The very same stack object is still in the hand, so the code was written onto it in
            // place.
            assertSame(maker, host.player.method_6047());
            assertEquals(120034, code(maker));
            // The tooltip splits the six digits into two groups of three.
            assertEquals("CODE  120-034", maker.getTooltip().get(0).getString());
        }
    }

    @Test
    void keypadRefusesASeventhDigitAndAPartialCodeAndClearsWhenEmpty() {
        try (TestHost host = TestHost.start(save)) {
            class_1799 maker = new class_1799(ModBlocks.DIMENSION_MAKER);
            maker.method_57379(ModBlocks.DIMENSION_CODE, 111111);
            host.player.setStackInHand(class_1268.field_5810, maker);
            class_437 screen = open(host, class_1268.field_5810);

            // With six digits already shown, a seventh is ignored rather than pushing one out.
            type(screen, "7");
            assertEquals("111111", shown(screen));
            key(screen, BACKSPACE);
            key(screen, BACKSPACE);
            // Four digits are not a full code, so Enter neither closes the screen nor changes the
            // stored 111111.
            key(screen, ENTER);
            assertSame(screen, host.client.getCurrentScreen());
            assertEquals("1111", shown(screen));
            assertEquals(111111, code(maker));

            key(screen, DELETE);
            key(screen, ENTER);
            // An empty code confirmed with Enter is accepted: the screen closes and the code
            // component is removed, not set to zero.
            assertNull(host.client.getCurrentScreen());
            assertNull(code(maker));
            assertEquals("CODE  ___-___", maker.getTooltip().get(0).getString());
        }
    }

    @Test
    void randomSettlesAfter700MillisecondsAndIsWhatSetSends() {
        try (TestHost host = TestHost.start(save)) {
            class_1799 maker = new class_1799(ModBlocks.DIMENSION_MAKER);
            host.player.setStackInHand(class_1268.field_5808, maker);
            class_437 screen = open(host, class_1268.field_5808);

            // RANDOM fills all six boxes at once, but the digits keep changing while it rolls.
            clickButton(screen, false);
            assertEquals(6, shown(screen).length());
            TestHost.advanceClock(699);
            // This frame only lets the screen see the new clock time; the digits are not checked
            // while they are rolling.
            shown(screen);
            // Still rolling: keys and digits are locked.
            type(screen, "5");
            key(screen, ENTER);
            assertSame(screen, host.client.getCurrentScreen());

            // At exactly 700 ms the roll settles, so two frames in a row show the same digits.
            TestHost.advanceClock(1);
            String rolled = shown(screen);
            assertEquals(rolled, shown(screen));
            key(screen, ENTER);
            assertNull(host.client.getCurrentScreen());
            // Enter sends the settled digits, so the stored code equals what was last shown.
            assertEquals(Integer.parseInt(rolled), code(maker));
        }
    }

    @Test
    void setCodeChangesNothingWhenThatHandNoLongerHoldsAMaker() {
        try (TestHost host = TestHost.start(save)) {
            class_1799 maker = new class_1799(ModBlocks.DIMENSION_MAKER);
            host.player.setStackInHand(class_1268.field_5808, maker);
            class_437 screen = open(host, class_1268.field_5808);

            class_1799 saver = new class_1799(ModBlocks.DIMENSION_SAVER);
            // Swapping stacks after opening leaves the screen tied to the main hand, which now
            // holds a saver.
            host.player.setStackInHand(class_1268.field_5808, saver);
            host.player.setStackInHand(class_1268.field_5810, maker);
            type(screen, "555555");
            // All three checks below must hold: the saver gets no code and no glint, and the maker
            // now in the off hand is untouched too.
            key(screen, ENTER);

            assertNull(code(saver));
            assertFalse(saver.hasGlint());
            assertNull(code(maker));
        }
    }
}
