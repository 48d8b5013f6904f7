/*
 * Draws and measures text in a proportional menu font taken from one strip image, using the same
 * clip-and-shift method for each glyph. charSet gives each character's slot, and charWidths and
 * charOffsets give that slot's width and left edge in the strip. The constructor must run before
 * drawing, because it loads the image and sets the glyph height and gap. Load errors are silently
 * ignored, which leaves fontImage null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuFont {

    public MenuFont() {
        charHeight = 9;
        charGap = 0;
        try {
            fontImage = Image.createImage("/MenuFont.png");
            Image.createImage("/descrFont.png");
        } catch (Exception exception) {
        }
    }

    /**
     * Letters and digits are indexed directly, and the five punctuation marks go through charSet,
     * so the result matches drawText's lookup; unknown characters count as 5. No gap is added,
     * which agrees with drawText only while charGap is 0. Example: "OK!" is 10 + 9 + 5 = 24.
     */
    public static final int measureText(String s) {
        int i = 0;
        s = s.toUpperCase();
        for (int k = 0; k < s.length(); k++) {
            char c = ' ';
            if ((c = s.charAt(k)) < 58 && c > 47) {
                int j = 26 + s.charAt(k) - 48;
                i += charWidths[j];
                continue;
            }
            if (c >= 'A' && c <= 'Z') {
                int j = s.charAt(k) - 65;
                i += charWidths[j];
                continue;
            }
            int j = charSet.indexOf(c);
            i += j != -1 ? charWidths[j] : 5;
        }

        return i;
    }

    public final void drawText(Graphics g, String s, int x, int y, int anchor, boolean flag) {
        // Anchor 20 centers the text on x and anchor 21 right-aligns it to x; either way,
        // drawImage itself is always called with anchor 20.
        if (anchor == 20) {
            x -= measureText(s) / 2;
        }
        if (anchor == 21) {
            x -= measureText(s);
        }
        s = s.toUpperCase();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int glyph;
            if ((glyph = charSet.indexOf(c)) != -1) {
                g.setClip(x, y, charWidths[glyph], charHeight);
                g.drawImage(fontImage, x - charOffsets[glyph], y, 20);
                x += charWidths[glyph] + charGap;
                continue;
            }
            x += 5 + charGap;
        }
        // Replaces the clip left by the last glyph with a fixed 176 by 208 area.
        g.setClip(0, 0, 176, 208);
    }
    public static int charHeight,  charGap;
    public static Image fontImage;
    public static String charSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!'.?";
    private static int charOffsets[] = {
        0, 10, 20, 29, 39, 49, 58, 68, 78, 83,
        92, 101, 110, 123, 133, 143, 153, 163, 173, 183,
        192, 202, 212, 225, 236, 246, 257, 269, 273, 284,
        296, 307, 317, 329, 339, 350, 362, 368, 373, 379,
        384
    };
    private static int charWidths[] = {
        10, 10, 9, 10, 10, 9, 10, 10, 5, 9,
        9, 9, 13, 10, 10, 10, 10, 10, 10, 9,
        10, 10, 13, 11, 10, 10, 12, 5, 12, 12,
        12, 11, 12, 10, 12, 12, 6, 5, 6, 5,
        9
    };
}
