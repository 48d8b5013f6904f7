/*
 * Renders and measures text with a bitmap font cut from one strip image. Each glyph is drawn by
 * clipping to its cell and shifting the whole image left by that glyph's offset. load must run
 * first, because it reads the image and sets the space width, line height and letter gap that
 * drawText and measureText both read; until then those values are all zero. Letters are
 * upper-cased and looked up by character code, digits and a fixed punctuation list map to slots 26
 * to 49, and any other character only advances by a space.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BlackCapsFont {

    public BlackCapsFont() {
    }

    /**
     * A failed image read is only printed: fontImage stays null, but the metrics above are still
     * set.
     */
    static final void load() {
        spaceWidth = 6;
        lineHeight = 7;
        letterGap = 1;
        try {
            fontImage = Image.createImage("/text/blackcaps.png");
            return;
        } catch (Exception exception) {
            System.out.println("Exception while loading font images...");
        }
    }

    /**
     * Glyphs come from the fontImage parameter, not the static field, and letterRow is the
     * vertical offset of the letter row inside that strip. Each glyph leaves the clip set to its
     * own cell, and the clip is not restored on return, so later drawing by the caller is clipped
     * until the caller resets it.
     */
    static final void drawText(Graphics g, String s, int x, int y, int anchor, int letterRow, Image fontImage) {
        try {
            // Anchor 20 centers the text on x by moving it left by half the measured width. For
            // "AB" at x 100 the width is 13, so drawing starts at 94. The anchor is also passed on
            // to drawImage.
            if (anchor == 20) {
                x -= measureText(s) / 2;
            }
            int glyph = 0;
            // Upper-casing makes lower-case letters use the capital glyphs.
            s = s.toUpperCase();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);

                if (c >= 'A' && c <= 'Z') {

                    // Example: 'C' is slot 2 with width 6 and offset 12, so the clip runs from x
                    // to x+6 and the image is drawn at x-12, exposing strip columns 12 to 17.
                    glyph = c - 65;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    // Only letter and digit draws have their own catch. A failed letter draw is
                    // printed and skipped, while a failed punctuation draw falls to the outer
                    // catch and ends the rest of the string.
                    try {
                        g.drawImage(fontImage, x - charOffsets[glyph], y - letterRow, anchor);
                    } catch (Exception ex) {
                        System.out.println("65-90 " + ex);
                    }
                    x += charWidths[glyph] + letterGap;
                    continue;
                }
                // Digits and punctuation sit on a second row 8 pixels down in the strip, with
                // offsets restarting at 0. '0' is slot 26 with width 5 and offset 0, and '1' is
                // slot 27 with width 1 and offset 5.
                if (c > 47 && c < 58) {
                    glyph = (c - 48) + 26;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    try {
                        g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    } catch (Exception ex) {
                        System.out.println("12" + ex);
                    }
                    x += charWidths[glyph] + letterGap;
                    // After any digit or punctuation glyph, letterRow is set to 0, so later
                    // letters in the same call are taken from row 0 instead of the caller's row.
                    letterRow = 0;
                    continue;
                }
                if (c == '.') {
                    glyph = 36;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == ',') {
                    glyph = 37;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == ';') {
                    glyph = 38;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '&') {
                    glyph = 39;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '-') {
                    glyph = 40;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '/') {
                    glyph = 41;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '(') {
                    glyph = 42;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == ')') {
                    glyph = 43;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '!') {
                    glyph = 44;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '®') {
                    glyph = 45;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '\'') {
                    glyph = 46;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '@') {
                    glyph = 47;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == '?') {
                    glyph = 48;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                if (c == ':') {
                    glyph = 49;
                    g.setClip(x, y, charWidths[glyph], lineHeight);
                    g.drawImage(fontImage, x - charOffsets[glyph], y - 8, anchor);
                    x += charWidths[glyph] + letterGap;
                    letterRow = 0;
                    continue;
                }
                // Any character not matched above, including space, only advances x by spaceWidth
                // plus the gap, which is 7 pixels after load.
                x += spaceWidth + letterGap;
            }

            return;
        } catch (Exception exception) {
            System.out.println("1" + exception);
        }
    }

    /**
     * Sums glyph widths using the same slot mapping as drawText, then adds one letterGap between
     * each neighbouring pair. Example after load: "A1" is 6 + 1 + 1 gap = 8. An empty string gives
     * -letterGap, because the gap term uses length minus one.
     */
    static final int measureText(String s) {
        int i = 0;
        s = s.toUpperCase();
        for (int k = 0; k < s.length(); k++) {
            char c = ' ';

            if ((c = s.charAt(k)) >= 'A' && c <= 'Z') {
                int j = s.charAt(k) - 65;
                i += charWidths[j];
                continue;
            }
            // A character's position in this string plus 26 is its slot, in the same order as
            // drawText's branches; '.' is at index 10, giving slot 36.
            int j = "0123456789.,;&-/()!®'@?:".indexOf(c);
            i += j != -1 ? charWidths[26 + j] : spaceWidth;
        }

        i += (s.length() - 1) * letterGap;
        return i;
    }
    static int spaceWidth;
    static int lineHeight;
    static int letterGap;
    public static Image fontImage;
    /**
     * Pixel width of each slot: 0 to 25 for A to Z, 26 to 35 for digits, and 36 to 49 for the
     * punctuation listed in measureText.
     */
    static final int charWidths[] = {
        6, 6, 6, 6, 6, 6, 6, 6, 5, 3,
        5, 5, 7, 5, 6, 6, 6, 6, 6, 5,
        6, 6, 7, 7, 7, 7, 5, 1, 5, 5,
        5, 5, 5, 5, 5, 5, 1, 1, 2, 6,
        3, 4, 2, 2, 1, 6, 1, 7, 4, 1
    };
    /**
     * Left edge of each slot within its row of the strip. Each offset is the previous offset plus
     * the previous width, for example B at 6 after A's width of 6.
     */
    static final int charOffsets[] = {
        0, 6, 12, 18, 24, 30, 36, 42, 48, 53,
        56, 61, 66, 73, 78, 84, 90, 96, 102, 108,
        113, 119, 125, 132, 139, 146, 0, 5, 6, 11,
        16, 21, 26, 31, 36, 41, 46, 47, 48, 50,
        56, 59, 63, 65, 67, 68, 74, 76, 83, 87
    };
}
