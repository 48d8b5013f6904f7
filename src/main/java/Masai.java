/*
 * Draws one Masai villager at a near or far depth and times its status. run loads two images into
 * static fields that every instance shares. draw then picks the near image, offset by the canvas's
 * slide at y 142, or the far image, offset by backSlide at y 146. Either image is mirrored through
 * the Nokia DirectGraphics API when flipped is set. move counts frames and sets status back to 0
 * every 60 calls.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Masai implements Runnable {

    Masai(BigGameSafari_N240_320 bgs) {
        game = bgs;
    }

    public final void run() {
        try {
            loaded = true;
            masaiImage1 = Image.createImage("/masai1.png");
            masaiImage2 = Image.createImage("/masai2.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void draw(Graphics graphics) {
        DirectGraphics directGraphicsUtil = DirectUtils.getDirectGraphics(graphics);
        // Anchor 20 is TOP|LEFT (16 + 4). Near villagers scroll with slide and far ones with
        // backSlide, so each moves with its own layer.
        if (near) {
            if (flipped) {
                directGraphicsUtil.drawImage(masaiImage1, posX + game.gameCanvas.slide + 3, posY + 142, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                graphics.drawImage(masaiImage1, posX + game.gameCanvas.slide + 3, posY + 142, 20);
            }
        } else if (flipped) {
            directGraphicsUtil.drawImage(masaiImage2, posX + game.gameCanvas.backSlide + 3, posY + 146, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            graphics.drawImage(masaiImage2, posX + game.gameCanvas.backSlide + 3, posY + 146, 20);
        }
    }

    public final void move() {
        frameCount++;
        // For example, frameCount 59 becomes 60 on this call, so both it and status drop to 0.
        if (frameCount >= 60) {
            frameCount = 0;
            status = 0;
        }
    }

    BigGameSafari_N240_320 game;
    int status = 0;
    int posX;
    int posY;
    int scroll;
    int frameCount;
    boolean near;
    boolean flipped;
    /**
     * Static, so a single run call loads the images for every Masai.
     */
    static boolean loaded;
    static Image masaiImage1;
    static Image masaiImage2;
}
