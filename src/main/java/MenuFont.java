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

    public final void drawText(Graphics g, String s, int i, int j, int k, boolean flag) {
        if (k == 20) {
            i -= measureText(s) / 2;
        }
        if (k == 21) {
            i -= measureText(s);
        }
        int shade = charHeight;
        s = s.toUpperCase();
        for (int k1 = 0; k1 < s.length(); k1++) {
            char c = s.charAt(k1);
            int i2;
            if ((i2 = charSet.indexOf(c)) != -1) {
                g.setClip(i, j, charWidths[i2], shade);
                g.drawImage(fontImage, i - charOffsets[i2], j - 0, 20);
                i += charWidths[i2] + charGap;
                continue;
            }
            i += 5 + charGap;
        }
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
