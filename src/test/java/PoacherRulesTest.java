/*
 * Level 1 poacher tests run through the real key flow. The helper moves every animal and target1
 * off-view, so only the poacher placed by each test matters. isInside is also checked directly.
 */
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Poachers in level 1: in the photo, under the rifle, and left alone. */
public class PoacherRulesTest {

    /**
     * Pauses level 1 with animal1 and animal2 at x -400, and animal3 and target1 at x 400.
     */
    static BigGameSafari_N240_320 levelOneWithoutAnimalsInView() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.enterLevel(1);
        GameHarness.pause();
        game.animal1.posX = -400;
        game.animal2.posX = -400;
        game.animal3.posX = 400;
        game.target1.baseX = 400;
        return game;
    }

    /** Fires the rifle: the shot is taken on the frame painted while the key is down. */
    static void shoot(BigGameSafari_N240_320 game) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // FIRE stays held across the resume so the frame painted with the trigger down takes the
        // shot, and it is released only after that.
        display.keyPressed(GameHarness.FIRE);
        GameHarness.waitUntil("the trigger is pulled", () -> game.gameCanvas.fire);
        GameHarness.resume();
        GameHarness.waitUntil("the shot is taken", () -> !game.gameCanvas.fire);
        display.keyReleased(GameHarness.FIRE);
    }

    @Test
    public void isInsideNeedsTheWholeRectangleInside() {
        // Built with a null game and given a null Graphics, so the assertions rest on the numeric
        // arguments alone.
        Poacer poacher = new Poacer(null, 0);
        Graphics g = null;
        // The outer box spans x 110 to 130 and y 162 to 192. A point at x 130 or at y 192 counts
        // as outside, and so does a box starting at 105 that crosses the left edge.
        assertTrue(poacher.isInside(g, 110, 162, 20, 30, 120, 176, 1, 1));
        assertFalse(poacher.isInside(g, 110, 162, 20, 30, 130, 176, 1, 1));
        assertFalse(poacher.isInside(g, 110, 162, 20, 30, 120, 192, 1, 1));
        assertFalse(poacher.isInside(g, 110, 162, 20, 30, 105, 170, 10, 10));
    }

    @Test
    public void aPoacherInThePhotoVoidsItAndTheRifleScoresPoachersButWarnsOnAnimals() {
        BigGameSafari_N240_320 game = levelOneWithoutAnimalsInView();
        PhotoSafariCanvas canvas = game.gameCanvas;
        // A near poacher at x 95 with sy 16 falls inside the photo, which voids it to 0.
        canvas.sy = 16;
        game.poacer1.state = 1;
        game.poacer1.range = "near";
        game.poacer1.xPos = 95;
        LevelJobsTest.takePhoto(game);
        assertEquals(0, canvas.photoScore);
        assertTrue("the Use the gun sign shows", canvas.popupTimer != 0);
        GameHarness.waitUntil("the sign goes", () -> canvas.popupTimer == 0);

        // The 0 key brings out the rifle. A hit poacher earns 100 and goes back to state 0.
        GameHarness.key(GameHarness.KEY_NUM0);
        GameHarness.waitUntil("the rifle is out", () -> canvas.gunMode);
        GameHarness.pause();
        game.poacer1.xPos = 95;
        shoot(game);
        GameHarness.waitUntil("the poacher falls", () -> canvas.poacherScore == 100);
        assertEquals(100, canvas.points);
        assertEquals(0, game.poacer1.state);

        GameHarness.pause();
        // At sy -16 the elephant at x 100 sits under the crosshair. It is hit and the warning
        // shows, while poacherScore stays at 100.
        canvas.sy = -16;
        game.animal1.posX = 100;
        shoot(game);
        assertTrue(game.animal1.shot);
        assertTrue("the Careful sign shows", canvas.warnTimer != 0);
        assertEquals(100, canvas.poacherScore);
    }

    @Test
    public void aPoacherLeftAloneAttacksAndEndsTheGame() {
        BigGameSafari_N240_320 game = levelOneWithoutAnimalsInView();
        game.poacer2.state = 1;
        game.poacer2.range = "near";
        game.poacer2.xPos = 80;
        // attackCounter at 299 lets the attack start soon after resume, and the game must reach
        // gameover.
        game.poacer2.attackCounter = 299;
        GameHarness.resume();
        GameHarness.waitState("gameover");
        assertTrue(game.poacer2.playerAttacked >= 20);
        GameHarness.waitUntil("the result screen shows", () -> GameHarness.current() == game.mainCanvas);
        assertSame(game.mainCanvas, GameHarness.current());
    }
}
