/*
 * Animates a flying sprite and scores shots of it. run loads three frame images shared by all
 * instances, update moves the sprite and steps its animation counters, and drawFrame draws one of
 * the three images, mirrored when the sprite faces left. drawAndScore builds a hit box for the
 * sprite from the current tick and direction and asks checkHit how it lies against a 60 by 40
 * target rectangle centred on the screen centre, shifted by the canvas's sx and sy. checkHit
 * reports a grade through five quality flags, which drawAndScore turns into points and then
 * clears, so checkHit's flags are only meaningful inside a drawAndScore call.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The frame images are static, so run has to have completed once before any instance draws;
 * Graphics.drawImage throws on a null image.
 */
public final class FlemingSprite implements Runnable
{
    BigGameSafari_N240_320 game;
    /**
     * Used only to vary the points awarded for a hit.
     */
    Random random = new Random();
    /**
     * Steers update horizontally, picks the hit-box shift in drawAndScore and selects which of
     * checkHit's two partial-overlap branch sets is tried.
     */
    boolean movingRight;
    boolean movingUp;
    /**
     * Result of the last checkHit; it is not reset, so it keeps its old value on calls where
     * drawAndScore runs no check.
     */
    boolean hit;
    /**
     * Quality flags: a checkHit call sets at most one of them, drawAndScore reads them from best
     * to worst and then clears all five.
     */
    boolean perfectHit;
    boolean goodHit;
    boolean okHit;
    boolean weakHit;
    boolean edgeHit;
    /**
     * Set as soon as run starts, before any image is created, so it marks that loading began
     * rather than that it succeeded.
     */
    static boolean loaded;
    static Image frame1;
    static Image frame2;
    static Image frame3;
    /**
     * Points computed for the latest hit: a base of 100, 75, 50, 25 or 10, plus or minus 0, 5 or
     * 10.
     */
    int points;
    /**
     * jitter is 0 to 2 and direction is +1 or -1; together they give the plus or minus part of
     * points.
     */
    int jitter;
    int direction;
    /**
     * Sprite position in pixels, changed only by update; offsetX is combined with the canvas's
     * backSlide before hit testing.
     */
    int offsetX;
    int offsetY;
    /**
     * Animation step from 0 to 11, advanced once every six update calls.
     */
    int animFrame;
    /**
     * Counts update calls from 0 to 5; drawAndScore also uses it to choose the hit-box shape.
     */
    int tick = 0;

    FlemingSprite(final BigGameSafari_N240_320 game) {
        this.game = game;
    }

    public final void run() {
        // Set first, so even a failed load leaves the flag true.
        FlemingSprite.loaded = true;

        try {
            FlemingSprite.frame1 = Image.createImage("/fleming1.png");
            FlemingSprite.frame2 = Image.createImage("/fleming2.png");
            FlemingSprite.frame3 = Image.createImage("/fleming3.png");
        }
        catch (Exception ignored) {
            // Any exception ends loading: images created before the failure stay set and the rest
            // stay null.
            return;
        }
    }

    public final void update() {
        if (movingRight) {
            // Each call moves 5 pixels sideways and 3 vertically, so the path is always a fixed
            // diagonal.
            offsetX += 5;
        }
        else {
            offsetX -= 5;
        }

        if (movingUp) {
            // Screen y grows downward, so moving up subtracts.
            offsetY -= 3;
        }
        else {
            offsetY += 3;
        }
        tick++;
        // Example: from tick 5 and animFrame 11, one call makes tick 0 and animFrame 0, so a full
        // cycle of the twelve steps takes 72 calls.
        if (tick >= 6) {
            tick = 0;
            animFrame++;
            if (animFrame >= 12) {
                animFrame = 0;
            }
        }
    }

    /**
     * Draws the image for frame at x plus offset and y; anchor 20 is Graphics.TOP | Graphics.LEFT.
     * Frames 0–1, 2–3 and 4–5 map to the three images, and any other frame draws nothing.
     */
    public final void drawFrame(final Graphics g, final int offset, final boolean facingRight, final int x, final int y, final int frame) {
        // DirectGraphics supplies the horizontally mirrored draw that plain Graphics.drawImage
        // does not offer; it is fetched even when only the unmirrored path is used.
        final DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        switch (frame)
        {
        case 0:
        case 1:
            if (facingRight) {
                g.drawImage(FlemingSprite.frame1, x + offset, y, 20);
            }
            else {
                dg.drawImage(FlemingSprite.frame1, x + offset, y, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
            break;
        case 2:
        case 3:
            if (facingRight) {
                g.drawImage(FlemingSprite.frame2, x + offset, y, 20);
            }
            else {
                dg.drawImage(FlemingSprite.frame2, x + offset, y, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
            break;
        case 4:
        case 5:
            if (facingRight) {
                g.drawImage(FlemingSprite.frame3, x + offset, y, 20);
            }
            else {
                dg.drawImage(FlemingSprite.frame3, x + offset, y, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
            break;
        }
    }

    /**
     * Graphics is only passed through to checkHit. No check runs while the canvas reports a
     * villager in shot, or while animFrame is 10 or 11.
     */
    public final void drawAndScore(final Graphics g) {
        if (!this.game.gameCanvas.villagerInShot && animFrame < 10) {
            // The hit box follows tick: ticks 0–1 use a 35 by 17 box 15 pixels below offsetY,
            // ticks 2–3 a 35 by 10 box there, and ticks 4–5 a 40 by 22 box 2 pixels below.
            if (tick == 0 || tick == 1) {
                if (movingRight) {
                    // Facing left moves the box 10 pixels right, so it stays over the mirrored
                    // image.
                    hit = this.checkHit(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, offsetX + game.gameCanvas.backSlide, offsetY + 15, 35, 17);
                }
                else {
                    hit = this.checkHit(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, offsetX + game.gameCanvas.backSlide + 10, offsetY + 15, 35, 17);
                }
            }
            else if (tick == 2 || tick == 3) {
                if (movingRight) {
                    hit = this.checkHit(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, offsetX + game.gameCanvas.backSlide, offsetY + 15, 35, 10);
                }
                else {
                    hit = this.checkHit(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, offsetX + game.gameCanvas.backSlide + 10, offsetY + 15, 35, 10);
                }
            }
            else if (tick == 4 || tick == 5) {
                if (movingRight) {
                    this.hit = this.checkHit(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, offsetX + game.gameCanvas.backSlide, offsetY + 2, 40, 22);
                }
                else {
                    // For ticks 4–5 the left-facing shift is 5 pixels instead of 10.
                    this.hit = this.checkHit(g, game.gameCanvas.w / 2 + game.gameCanvas.sx - 30, game.gameCanvas.h / 2 + game.gameCanvas.sy - 20, 60, 40, offsetX + game.gameCanvas.backSlide + 5, offsetY + 2, 40, 22);
                }
            }
            if (hit) {
                // Math.abs is needed because Java's % keeps the sign of a negative nextInt, giving
                // -2 to 2 before the abs.
                jitter = Math.abs(random.nextInt() % 3);
                if (Math.abs(random.nextInt() % 2) == 0) {
                    direction = 1;
                }
                else {
                    direction = -1;
                }
                // The flags are tested best first; since checkHit sets at most one, only one
                // branch can apply.
                if (perfectHit) {
                    // Example: jitter 2 and direction -1 give 100 + 2 * -1 * 5 = 90.
                    points = 100 + jitter * direction * 5;
                    // Points are always computed for a hit but only added to photoScore and the
                    // canvas total while flashTimer is zero.
                    if (game.gameCanvas.flashTimer == 0) {
                        game.gameCanvas.photoScore += points;
                        game.gameCanvas.points += points;
                    }
                }
                else if (goodHit) {
                    points = 75 + jitter * direction * 5;
                    if (game.gameCanvas.flashTimer == 0) {
                        game.gameCanvas.photoScore += points;
                        game.gameCanvas.points += points;
                    }
                }
                else if (okHit) {
                    points = 50 + jitter * direction * 5;
                    if (game.gameCanvas.flashTimer == 0) {
                        game.gameCanvas.photoScore += points;
                        game.gameCanvas.points += points;
                    }
                }
                else if (weakHit) {
                    points = 25 + jitter * direction * 5;
                    if (game.gameCanvas.flashTimer == 0) {
                        game.gameCanvas.photoScore += points;
                        game.gameCanvas.points += points;
                    }
                }
                else if (edgeHit) {
                    points = 10 + jitter * direction * 5;
                    if (game.gameCanvas.flashTimer == 0) {
                        game.gameCanvas.photoScore += points;
                        game.gameCanvas.points += points;
                    }
                }
            }

        }
        // checkHit only ever sets flags to true, so clearing them here keeps the next call's grade
        // from mixing with this one.
        perfectHit = false;
        goodHit = false;
        okHit = false;
        weakHit = false;
        edgeHit = false;
    }

    /**
     * Grades how the sprite box (s_x, s_y, s_w, s_h) lies against the target box (t_x, t_y, t_w,
     * t_h). The first matching branch wins; quarters use integer division and all bounds are
     * inclusive, so a value on a quarter line falls to the earlier branch. The first nine tests
     * require the sprite to fit horizontally inside the target. After that, movingRight picks
     * which mirrored set of partial overlaps is tried. Returns false and sets no flag when nothing
     * matches; g is not used.
     */
    public final boolean checkHit(final Graphics g, final int t_x, final int t_y, final int t_w, final int t_h, final int s_x, final int s_y, final int s_w, final int s_h) {
        boolean hit = false;
        // checking perfect shot
        if (s_x >= t_x && s_x + s_w <= t_x + t_w && s_y >= t_y && s_y + s_h <= t_y + t_h) {
            hit = true;
            perfectHit = true;
        }
        // checking good hit
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && s_y + s_h >= t_y + t_h && s_y + 3 * s_h / 4 <= t_y + t_h) {
            hit = true;
            goodHit = true;
        }
        // checking ok hit
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && s_y + 3 * s_h / 4 >= t_y + t_h && s_y + s_h / 2 <= t_y + t_h) {
            hit = true;
            okHit = true;
        }
        // checking weak hit
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && s_y + s_h / 2 >= t_y + t_h && s_y + s_h / 4 <= t_y + t_h) {
            hit = true;
            weakHit = true;
        }
        // checking edge hit
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && s_y + s_h / 4 >= t_y + t_h && s_y <= t_y + t_h) {
            hit = true;
            edgeHit = true;
        }
        // if not it is a hit from one of the sides
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && t_y >= s_y && t_y <= s_y + s_h / 4) {
            hit = true;
            goodHit = true;
        }
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && t_y >= s_y + s_h / 4 && t_y <= s_y + s_h / 2) {
            hit = true;
            okHit = true;
        }
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && t_y >= s_y + s_h / 2 && t_y <= s_y + 3 * s_h / 4) {
            hit = true;
            weakHit = true;
        }
        else if (s_x >= t_x && s_x + s_w <= t_x + t_w && t_y >= s_y + 3 * s_h / 4 && t_y <= s_y + s_h) {
            hit = true;
            edgeHit = true;
        }
        // checking moving right
        else if (movingRight) {
            if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                goodHit = true;
            }
            else if (t_x >= s_x + s_w / 4 && t_x <= s_x + s_w / 2 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x + s_w / 2 && t_x <= s_x + 3 * s_w / 4 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x >= s_x + 3 * s_w / 4 && t_x <= s_x + s_w && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x + t_w <= s_x + s_w && t_x + t_w >= s_x + 3 * s_w / 4 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                goodHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y >= t_y + 3 * t_h / 4 && s_y <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x + s_w / 4 && t_x <= s_x + s_w / 2 && s_y >= t_y + 3 * t_h / 4 && s_y <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x + s_w / 4 && t_x <= s_x + s_w / 2 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                weakHit = true;
            }
            else if (t_x >= s_x + s_w / 2 && t_x <= s_x + 3 * s_w / 4 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x + t_w <= s_x + s_w && t_x + t_w >= s_x + 3 * s_w / 4 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x + s_w / 4 && t_x <= s_x + s_w / 2 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x >= s_x + s_w / 2 && t_x <= s_x + 3 * s_w / 4 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x + t_w <= s_x + s_w && t_x + t_w >= s_x + 3 * s_w / 4 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                okHit = true;
            }
            else if (t_x >= s_x + s_w / 4 && t_x <= s_x + s_w / 2 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                weakHit = true;
            }
            else if (t_x >= s_x + s_w / 2 && t_x <= s_x + 3 * s_w / 4 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x + t_w <= s_x + s_w && t_x + t_w >= s_x + 3 * s_w / 4 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                weakHit = true;
            }
        }
        else if (!movingRight) {
            if (t_x + t_w >= s_x + 3 * s_w / 4 && t_x + t_w <= s_x + s_w && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                goodHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 2 && t_x + t_w <= s_x + 3 * s_w / 4 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 4 && t_x + t_w <= s_x + s_w / 2 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x && t_x + t_w <= s_x + s_w / 4 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y >= t_y && s_y + s_h <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x + t_w >= s_x + 3 * s_w / 4 && t_x + t_w <= s_x + s_w && s_y >= t_y + 3 * t_h / 4 && s_y <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 2 && t_x + t_w <= s_x + 3 * s_w / 4 && s_y >= t_y + 3 * t_h / 4 && s_y <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x + 3 * s_w / 4 && t_x + t_w <= s_x + s_w && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                okHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 2 && t_x + t_w <= s_x + 3 * s_w / 4 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 4 && t_x + t_w <= s_x + s_w / 2 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y + s_h / 4 <= t_y + t_h / 4 && s_y + s_h / 4 >= t_y) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x + 3 * s_w / 4 && t_x + t_w <= s_x + s_w && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                okHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 2 && t_x + t_w <= s_x + 3 * s_w / 4 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 4 && t_x + t_w <= s_x + s_w / 2 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y + 3 * s_h / 4 >= t_y + 3 * t_h / 4 && s_y + 3 * s_h / 4 <= t_y + t_h) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x + 3 * s_w / 4 && t_x + t_w <= s_x + s_w && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                okHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 2 && t_x + t_w <= s_x + 3 * s_w / 4 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                weakHit = true;
            }
            else if (t_x + t_w >= s_x + s_w / 4 && t_x + t_w <= s_x + s_w / 2 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                edgeHit = true;
            }
            else if (t_x >= s_x && t_x <= s_x + s_w / 4 && s_y >= t_y + t_h / 2 && s_y <= t_y + 3 * t_h / 4) {
                hit = true;
                okHit = true;
            }
        }
        else {
            hit = false;
        }

        // True exactly when one of the flags above was set by this call.
        return hit;
    }
}
