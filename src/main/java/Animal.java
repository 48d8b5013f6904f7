/*
 * Moves one elephant back and forth across the scenery and tests it against the player's aim. Its
 * three walk frames are held in static images shared by every instance, and the scoring and aim
 * checks add the canvas backSlide to posX to get screen coordinates.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Animal implements Runnable { // The elephant that walks the scenery

    static final int WIDTH = 48;
    static final int HEIGHT = 32;
    /**
     * Points for each quarter of the elephant's area that lies inside the viewfinder, indexed 0 to
     * 4.
     */
    static final int[] ZONE_POINTS = {10, 25, 50, 75, 100};
    BigGameSafari_N240_320 game;
    Random random = new Random();
    static Image animalImage1;
    static Image animalImage2;
    static Image animalImage3;
    static boolean loaded;
    int baseY;
    /**
     * Left edge in scenery coordinates; adding the canvas backSlide gives the screen x.
     */
    int posX;
    int frame;
    int walkTimer;
    int photoPoints;
    boolean flipped;
    boolean shot;

    Animal(BigGameSafari_N240_320 midlet, int baseY) {
        this.game = midlet;
        this.baseY = baseY;
    }

    public final void run() { // Load the walk frames
        try {
            // Set before the images are created, so it stays true even if a load throws.
            loaded = true;
            animalImage1 = Image.createImage("/elephant1.png");
            animalImage2 = Image.createImage("/elephant2.png");
            animalImage3 = Image.createImage("/elephant3.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void move(Graphics g, int step, int frameStep) { // Walk, turning at the edges of the scenery
        if (flipped) {
            posX += step;
            if (posX >= 465) {
                flipped = false;
            }
        } else {
            posX -= step;
            // posX can pass a bound by less than step before the direction turns.
            if (posX <= -412) {
                flipped = true;
            }
        }
        walkTimer++;
        // The frame changes only on every fourth call; with frameStep 1 it cycles 0, 1, 2, 0.
        if (walkTimer % 4 == 0) {
            frame = (frame + frameStep) % 3;
        }
    }

    public final void draw(Graphics g, int slide, boolean flip, int x, int frame) {
        // Uses the frame argument, not the field; any value other than 1 or 2 draws the first
        // image.
        Image image = animalImage1;
        if (frame == 1) {
            image = animalImage2;
        } else if (frame == 2) {
            image = animalImage3;
        }
        if (flip) {
            DirectUtils.getDirectGraphics(g).drawImage(image, x + slide, baseY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        } else {
            g.drawImage(image, x + slide, baseY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void scoreSnapshot(Graphics g) { // Score by the share of the elephant inside the viewfinder
        PhotoSafariCanvas canvas = game.gameCanvas;
        if (canvas.poacherInShot || canvas.blockedByTree) {
            return;
        }
        int viewX = canvas.w / 2 + canvas.sx - 30;
        int viewY = canvas.h / 2 + canvas.sy - 20;
        int x = posX + canvas.backSlide;
        // Overlap of the 60 by 40 viewfinder around the aim point with the elephant box, at most
        // 48 by 32.
        int seenWidth = Math.min(viewX + 60, x + WIDTH) - Math.max(viewX, x);
        int seenHeight = Math.min(viewY + 40, baseY + HEIGHT) - Math.max(viewY, baseY);
        if (seenWidth <= 0 || seenHeight <= 0) {
            return;
        }
        // Random adjustment of 0, 5 or 10, made negative half the time.
        int spread = Math.abs(random.nextInt() % 3) * 5;
        if (Math.abs(random.nextInt() % 2) == 0) {
            spread = -spread;
        }
        // Fully inside gives 4*1536/1536 = 4, so 100 points; half the width inside gives
        // 4*768/1536 = 2, so 50 points.
        photoPoints = ZONE_POINTS[4 * seenWidth * seenHeight / (WIDTH * HEIGHT)] + spread;
        // photoPoints is set either way, but the totals grow only when flashTimer is zero.
        if (canvas.flashTimer == 0) {
            canvas.photoScore += photoPoints;
            canvas.points += photoPoints;
        }
    }

    public final void checkShot(Graphics g) { // Check whether the crosshair lies on the elephant
        PhotoSafariCanvas canvas = game.gameCanvas;
        if (canvas.poacherInShot || canvas.blockedByTree) {
            return;
        }
        int x = posX + canvas.backSlide;
        int aimX = canvas.w / 2 + canvas.sx;
        int aimY = canvas.h / 2 + canvas.sy;
        // The bounds are half-open, so aim at exactly x + WIDTH misses.
        shot = aimX >= x && aimX < x + WIDTH && aimY >= baseY && aimY < baseY + HEIGHT;
    }
}
