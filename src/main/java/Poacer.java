/*
 * Models one poacher enemy: the game creates it at a horizontal position and then calls it each
 * frame to draw its body, muzzle flash and attack timer. Its images are static and are loaded by
 * running an instance as a Runnable. Screen x is xPos plus the game canvas's slide for near
 * poachers, or backSlide for far ones. range must hold the literal "near" or "far", because it is
 * compared by reference. frameCount drives the 30-frame shooting cycle, attackCounter the
 * countdown to an attack, and anim the death fall, after which the poacher resets itself and the
 * canvas's score and spawn counters go up.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Poacer implements Runnable {

    Poacer(BigGameSafari_N240_320 bgs, int x) {
        game = bgs;
        xPos = x;
    }

    public final void run() {
        try {
            // The flag is set before any image loads, so it is true even when a load fails and the
            // remaining images are skipped.
            imageLoadStatus = true;
            poacerImage = Image.createImage("/poacernew.png");
            shooteraim = Image.createImage("/poacer3.png");
            poacerHit = Image.createImage("/poacernewhit.png");
            shootImage = Image.createImage("/shoot.png");
            bloodSplash = Image.createImage("/bloodsplash.png");
            poacerAttack = Image.createImage("/a9.png");
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Draws a countdown bar that empties as attackCounter grows, then starts the attack. The near
     * bar is 30 minus level times counter over 10, and the far bar is 20 minus level times counter
     * over 15. So at level 1 both bars reach 0 at count 300, and at level 2 at count 150, which
     * are the same counts that trigger the attack.
     */
    public final void updateAttack(Graphics graphics) {
        if (range == "near") {
            if (!attack) {
                graphics.setColor(255, 255, 255);
                graphics.drawRect(xPos + game.gameCanvas.slide - 1, 154, 32, 4);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(xPos + game.gameCanvas.slide, 155, 30 - (game.gameCanvas.level * attackCounter) / 10, 3);
            } else if (attack) {
                // While attacking, the bar is drawn only on even counts, so it blinks.
                if (attackCounter % 2 == 0) {
                    graphics.setColor(255, 255, 255);
                    graphics.drawRect(xPos + game.gameCanvas.slide - 1, 154, 32, 4);
                    graphics.setColor(255, 0, 0);
                    graphics.fillRect(xPos + game.gameCanvas.slide, 155, 30 - (game.gameCanvas.level * attackCounter) / 10, 3);
                }
            }
            // Stored so that drawBody can tell when the poacher is off screen.
            attackPosition = game.gameCanvas.slide;
        } else {
            if (!attack) {
                graphics.setColor(255, 255, 255);
                graphics.drawRect(xPos + game.gameCanvas.backSlide - 1, 134, 22, 3);
                graphics.setColor(255, 0, 0);
                graphics.fillRect(xPos + game.gameCanvas.backSlide, 135, 20 - (game.gameCanvas.level * attackCounter) / 15, 2);
            } else if (attack) {
                if (attackCounter % 2 == 0) {
                    graphics.setColor(255, 255, 255);
                    graphics.drawRect(xPos + game.gameCanvas.backSlide - 1, 134, 22, 3);
                    graphics.setColor(255, 0, 0);
                    graphics.fillRect(xPos + game.gameCanvas.backSlide, 135, 20 - (game.gameCanvas.level * attackCounter) / 15, 2);
                }
            }
            attackPosition = game.gameCanvas.backSlide;
        }
        attackCounter++;
        if (game.gameCanvas.level == 1 && attackCounter >= 300 || game.gameCanvas.level == 2 && attackCounter >= 150) {
            attack = true;
            // An attacking poacher at screen x 105 or more scrolls both layers left, and one at 70
            // or less scrolls them right, by 10 pixels for the near layer and 8 for the far layer
            // each frame. Only inside that window does a frame count as a hit on the player.
            if (xPos + attackPosition >= 105) {
                game.gameCanvas.slide -= 10;
                game.gameCanvas.backSlide -= 8;
            } else if (xPos + attackPosition <= 70) {
                game.gameCanvas.slide += 10;
                game.gameCanvas.backSlide += 8;
            } else {
                playerAttacked++;
                // After 20 hit frames the game ends: the photo and poacher scores are added to
                // points, and the main canvas is shown on its game-over screen.
                if (playerAttacked >= 20) {
                    game.gameCanvas.points += game.gameCanvas.photoScore + game.gameCanvas.poacherScore;
                    game.mainCanvas.screenState = "gameover";
                    game.display.setCurrent(game.mainCanvas);
                }
            }
            if (range == "near") {
                graphics.drawImage(poacerAttack, xPos + game.gameCanvas.slide + 10, 135, 20);
            } else {
                graphics.drawImage(poacerAttack, xPos + game.gameCanvas.backSlide + 5, 115, 20);
            }
        }
    }

    public final void drawBody(Graphics graphics) {
        DirectGraphics directGraphicsUtil = DirectUtils.getDirectGraphics(graphics);
        if (!death) {
            // When the poacher lies left of the view or past x 240, an arrow and a help board are
            // drawn at that edge; the arrow is mirrored on the right.
            if (xPos + attackPosition + game.gameCanvas.sx < 0) {
                graphics.drawImage(game.gameCanvas.arrow, 11, 33, 20);
                graphics.drawImage(game.gameCanvas.helpBoard, 27, 34, 20);
            } else if (xPos + attackPosition + game.gameCanvas.sx > 240) {
                directGraphicsUtil.drawImage(game.gameCanvas.arrow, game.gameCanvas.w - 28, 33, 20, DirectGraphics.FLIP_HORIZONTAL);
                graphics.drawImage(game.gameCanvas.helpBoard, game.gameCanvas.w - 58, 34, 20);
            }
        }
        if (!flipped) {
            if (!death) {
                // Frames 1 and 3 of each 30-frame cycle offset the sprite by 3 pixels, and every
                // other frame resets the offset, giving two one-frame jolts just after the muzzle
                // flash at frame 0.
                if (frameCount % 30 == 1 || frameCount % 30 == 3) {
                    shake += 3;
                } else {
                    shake = 0;
                }
            }
            if (range == "near") {
                if (!death) {
                    graphics.drawImage(poacerImage, xPos + game.gameCanvas.slide + shake, 162, 20);
                } else {
                    graphics.drawImage(poacerHit, xPos + game.gameCanvas.slide + shake, 150 + fall, 20);
                    graphics.drawImage(bloodSplash, (xPos + bloodX) + game.gameCanvas.slide, 150 + bloodY + fall, 3);
                }
            } else if (!death) {
                graphics.drawImage(shooteraim, xPos + game.gameCanvas.backSlide, 140, 20);
            }
        } else {
            if (!death) {
                if (frameCount % 30 == 1 || frameCount % 30 == 3) {
                    // Mirrored sprites jolt in the opposite direction.
                    shake -= 3;
                } else {
                    shake = 0;
                }
            }
            if (range == "near") {
                if (!death) {
                    directGraphicsUtil.drawImage(poacerImage, xPos + game.gameCanvas.slide + shake, 162, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    directGraphicsUtil.drawImage(poacerHit, xPos + game.gameCanvas.slide + shake, 150 + fall, 20, DirectGraphics.FLIP_HORIZONTAL);
                    directGraphicsUtil.drawImage(bloodSplash, (xPos + bloodX) + game.gameCanvas.slide, 150 + bloodY + fall, 3, DirectGraphics.FLIP_HORIZONTAL);
                }
            } else if (!death) {
                directGraphicsUtil.drawImage(shooteraim, xPos + game.gameCanvas.backSlide, 140, 20, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        // Each frame drawn during a death advances anim and keeps the canvas's fire flag off.
        if (death) {
            anim++;
            game.gameCanvas.fire = false;
        }
        // Fall trace: anim 10 adds 15, anims 11 and 12 add 30 each, so the hit sprite drops 75
        // pixels. At anim 13 the poacher resets, adds 100 to both poacherScore and points, and
        // increments spawnCounter.
        if (anim >= 10 && anim < 11 && anim % 5 == 0) {
            fall += 15;
        } else if (anim >= 11 && anim < 13) {
            fall += 30;
        } else if (anim > 12) {
            state = 0;
            anim = 0;
            death = false;
            game.gameCanvas.poacherHit = false;
            game.gameCanvas.spawnCounter++;
            game.gameCanvas.poacherScore += 100;
            game.gameCanvas.points += 100;
            attackCounter = 0;
            fall = 0;
        }
    }

    public final void drawMuzzle(Graphics graphics) {
        // The flash appears on frame 0 of each 30-frame cycle, to the left of the sprite, or past
        // its right edge when flipped, with different offsets for the near and far sprites.
        if (frameCount % 30 == 0) {
            if (range == "near") {
                if (!flipped) {
                    graphics.drawImage(shootImage, xPos - 3 + game.gameCanvas.slide, 160, 20);
                } else {
                    graphics.drawImage(shootImage, xPos + 34 + game.gameCanvas.slide, 160, 20);
                }
            } else if (range == "far") {
                if (!flipped) {
                    graphics.drawImage(shootImage, xPos - 3 + game.gameCanvas.backSlide, 140, 20);
                } else {
                    graphics.drawImage(shootImage, xPos + 22 + game.gameCanvas.backSlide, 140, 20);
                }
            }
        }
        // frameCount stops advancing while the poacher is dead and wraps from 30 back to 0.
        if (!death) {
            frameCount++;
        }
        if (frameCount >= 30) {
            frameCount = 0;
        }
    }

    /**
     * True only when the second rectangle lies wholly inside the first, edges included; graphics
     * is not read. Example: inside 0,0,10,10 a 2,2,8,8 rectangle fits, since 2+8 is 10, but
     * 3,2,8,8 does not.
     */
    public final boolean isInside(Graphics graphics, int x, int y, int width, int height, int xRec, int yRec, int widthRec, int heightRec) {
        boolean isInside = false;
        if (xRec >= x && xRec + widthRec <= x + width) {
            if (yRec >= y && yRec + heightRec <= y + height) {
                isInside = true;
            }

        }
        return isInside;

    }

    BigGameSafari_N240_320 game;
    int state = 0;
    int xPos;
    int anim;
    int shake;
    int frameCount;
    int attackCounter;
    /**
     * Offset of the blood splash from the hit sprite's position.
     */
    int bloodX = 15;
    int bloodY = 23;
    /**
     * Vertical drop added to the hit sprite and splash during the death animation.
     */
    int fall;
    int attackPosition;
    /**
     * Number of attack frames spent inside the hit window.
     */
    int playerAttacked;
    boolean flipped = false;
    boolean death;
    static boolean imageLoadStatus;
    static Image poacerImage;
    static Image shooteraim;
    static Image poacerHit;
    static Image shootImage;
    static Image bloodSplash;
    static Image poacerAttack;
    boolean attack;
    String range;
}
