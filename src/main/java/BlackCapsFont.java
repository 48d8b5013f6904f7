import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BlackCapsFont {

    public BlackCapsFont() {
    }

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

    static final void drawText(Graphics g, String s, int i, int j, int k, int l, Image fontImage) {
        try {
            if (k == 20) {
                i -= measureText(s) / 2;
            }
            int spaceWidth2 = spaceWidth;
            int lineHeight2 = lineHeight;
            int i2 = 0;
            s = s.toUpperCase();
            for (int k1 = 0; k1 < s.length(); k1++) {
                char c = s.charAt(k1);

                char c2 = s.charAt(k1);

                if (c >= 'A' && c <= 'Z') {

                    i2 = c - 65;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    try {
                        g.drawImage(fontImage, i - charOffsets[i2], j - l, k);
                    } catch (Exception ex) {
                        System.out.println("65-90 " + ex);
                    }
                    i += charWidths[i2] + letterGap;
                    continue;
                }
                if (c > 47 && c < 58) {
                    i2 = (c - 48) + 26;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    try {
                        g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    } catch (Exception ex) {
                        System.out.println("12" + ex);
                    }
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '.') {
                    i2 = 36;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == ',') {
                    i2 = 37;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == ';') {
                    i2 = 38;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '&') {
                    i2 = 39;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '-') {
                    i2 = 40;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '/') {
                    i2 = 41;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '(') {
                    i2 = 42;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == ')') {
                    i2 = 43;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '!') {
                    i2 = 44;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '®') {
                    i2 = 45;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c2 == '\'') {
                    i2 = 46;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '@') {
                    i2 = 47;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == '?') {
                    i2 = 48;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                if (c == ':') {
                    i2 = 49;
                    g.setClip(i, j, charWidths[i2], lineHeight2);
                    g.drawImage(fontImage, i - charOffsets[i2], j - 8, k);
                    i += charWidths[i2] + letterGap;
                    l = 0;
                    continue;
                }
                s.indexOf(c);
                i += spaceWidth2 + letterGap;
            }

            return;
        } catch (Exception exception) {
            System.out.println("1" + exception);
        }
    }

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
    static final int charWidths[] = {
        6, 6, 6, 6, 6, 6, 6, 6, 5, 3,
        5, 5, 7, 5, 6, 6, 6, 6, 6, 5,
        6, 6, 7, 7, 7, 7, 5, 1, 5, 5,
        5, 5, 5, 5, 5, 5, 1, 1, 2, 6,
        3, 4, 2, 2, 1, 6, 1, 7, 4, 1
    };
    static final int charOffsets[] = {
        0, 6, 12, 18, 24, 30, 36, 42, 48, 53,
        56, 61, 66, 73, 78, 84, 90, 96, 102, 108,
        113, 119, 125, 132, 139, 146, 0, 5, 6, 11,
        16, 21, 26, 31, 36, 41, 46, 47, 48, 50,
        56, 59, 63, 65, 67, 68, 74, 76, 83, 87
    };
}
