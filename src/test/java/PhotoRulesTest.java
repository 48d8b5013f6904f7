/*
 * One MIDlet is started for the whole class, and the canvas's view and scoring methods are called
 * directly with an offscreen 240x320 Graphics, without key input. Before each test the canvas goes
 * back to level 1 with a reset view and zero points, so every test can assert on absolute totals.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The photo and view rules of PhotoSafariCanvas and its animals, called as the canvas calls them. */
public class PhotoRulesTest {

    static BigGameSafari_N240_320 game;
    static PhotoSafariCanvas canvas;
    /**
     * Each test instance makes its own offscreen Graphics, which the methods under test take as an
     * argument.
     */
    Graphics g = GameHarness.offscreen();

    @BeforeClass
    public static void startGame() {
        game = GameHarness.startAtMenu();
        canvas = game.gameCanvas;
    }

    @Before
    public void resetView() {
        canvas.level = 1;
        canvas.reset();
        canvas.points = 0;
    }

    @Test
    public void overlapsFindsContainedAndEdgeCrossingBoxesOnly() {
        // Against the 60x40 box: one rectangle sits inside, one crosses the left edge at -10, one
        // crosses the right edge from 50 to 70, and a tall one spans top and bottom. Boxes
        // starting at x 70 or y 50 lie wholly outside.
        assertTrue(canvas.overlaps(g, 0, 0, 60, 40, 10, 10, 20, 20));
        assertTrue(canvas.overlaps(g, 0, 0, 60, 40, -10, 10, 20, 20));
        assertTrue(canvas.overlaps(g, 0, 0, 60, 40, 50, 10, 20, 20));
        assertTrue(canvas.overlaps(g, 0, 0, 60, 40, 10, -10, 20, 80));
        assertFalse(canvas.overlaps(g, 0, 0, 60, 40, 70, 10, 20, 20));
        assertFalse(canvas.overlaps(g, 0, 0, 60, 40, 10, 50, 20, 20));
    }

    @Test
    public void aTreeInTheViewfinderBlocksThePhoto() {
        canvas.checkTreeBlocking(g);
        assertFalse(canvas.blockedByTree);
        // A backSlide of -150 brings a tree into the viewfinder, so a zebra that would be in view
        // adds nothing.
        canvas.backSlide = -150;
        canvas.checkTreeBlocking(g);
        assertTrue(canvas.blockedByTree);
        AnimalTarget zebra = new AnimalTarget(game, 155);
        zebra.baseX = 241;
        zebra.scoreHit(g, 0);
        assertEquals(0, canvas.photoScore);
    }

    @Test
    public void theViewStopsAtItsEdgesAndTheCursorMovesInstead() {
        // A hundred left steps stop the view at backSlide 352 and slide 440 with the cursor at
        // -75. The rifle lets the cursor go on to -100.
        canvas.direction = "left";
        for (int i = 0; i < 100; i++) {
            canvas.moveView();
        }
        assertEquals(352, canvas.backSlide);
        assertEquals(440, canvas.slide);
        assertEquals(-75, canvas.sx);
        canvas.gunMode = true;
        for (int i = 0; i < 10; i++) {
            canvas.moveView();
        }
        assertEquals(-100, canvas.sx);
        canvas.direction = "right";
        // Each right step moves sx by 5: -95 after one step, then 0 after 19 more. The next step
        // scrolls slide by 10, from 440 to 430.
        canvas.moveView();
        assertEquals(-95, canvas.sx);
        assertEquals(440, canvas.slide);
        for (int i = 0; i < 19; i++) {
            canvas.moveView();
        }
        assertEquals(0, canvas.sx);
        canvas.moveView();
        assertEquals(430, canvas.slide);
        canvas.direction = "up";
        // Thirty steps each way stop sy at -120 going up and at 24 going down.
        for (int i = 0; i < 30; i++) {
            canvas.moveView();
        }
        assertEquals(-120, canvas.sy);
        canvas.direction = "down";
        for (int i = 0; i < 30; i++) {
            canvas.moveView();
        }
        assertEquals(24, canvas.sy);
    }

    @Test
    public void animalTargetZonesScoreByHowMuchOfTheAnimalIsInTheViewfinder() {
        AnimalTarget zebra = new AnimalTarget(game, 155);
        // Fully in view at x 91 the zebra gives 100. At baseY 170 it is partly in view and gives
        // 25, bringing photoScore to 125.
        zebra.baseX = 91;
        zebra.scoreHit(g, 0);
        assertEquals(100, zebra.points);
        assertEquals(100, canvas.photoScore);
        assertEquals(100, canvas.points);
        zebra.baseY = 170;
        zebra.scoreHit(g, 0);
        assertEquals(25, zebra.points);
        assertEquals(125, canvas.photoScore);
        // flashTimer 3 is past the flash's first frame, so points are recomputed but not added. A
        // poacher in shot also stops the addition.
        canvas.flashTimer = 3;
        zebra.baseY = 155;
        zebra.scoreHit(g, 0);
        assertEquals(100, zebra.points);
        assertEquals("only the flash's first frame adds", 125, canvas.photoScore);
        canvas.flashTimer = 0;
        canvas.poacherInShot = true;
        zebra.scoreHit(g, 0);
        assertEquals(125, canvas.photoScore);
    }

    @Test
    public void flamingoZonesScoreUnlessAMasaiIsInShotOrTheFlightIsEnding() {
        FlemingSprite flamingo = new FlemingSprite(game);
        // At 105,127 the flamingo scores about 100, and lower at y 155 about 50 more.
        flamingo.movingRight = true;
        flamingo.offsetX = 105;
        flamingo.offsetY = 127;
        flamingo.drawAndScore(g);
        assertEquals(100, flamingo.points, 10);
        assertEquals(flamingo.points, canvas.photoScore);
        int scored = canvas.photoScore;
        flamingo.offsetY = 155;
        flamingo.drawAndScore(g);
        assertEquals(50, flamingo.points, 10);
        assertEquals(scored + flamingo.points, canvas.photoScore);
        scored = canvas.photoScore;
        flamingo.offsetY = 127;
        // animFrame 10 and then a villager in shot each keep photoScore unchanged.
        flamingo.animFrame = 10;
        flamingo.drawAndScore(g);
        flamingo.animFrame = 0;
        canvas.villagerInShot = true;
        flamingo.drawAndScore(g);
        assertEquals(scored, canvas.photoScore);
    }

    @Test
    public void elephantScoresByItsShareOfTheViewfinderAndTheRifleHitsItOnlyUnderTheCrosshair() {
        Animal elephant = new Animal(game, 145);
        // At x 200 the elephant is out of view and scores 0. At 96 it scores about 100, and at 126
        // about 50 more.
        elephant.posX = 200;
        elephant.scoreSnapshot(g);
        assertEquals(0, elephant.photoPoints);
        assertEquals(0, canvas.photoScore);
        elephant.posX = 96;
        elephant.scoreSnapshot(g);
        assertEquals(100, elephant.photoPoints, 10);
        assertEquals(elephant.photoPoints, canvas.photoScore);
        int scored = canvas.photoScore;
        elephant.posX = 126;
        elephant.scoreSnapshot(g);
        assertEquals(50, elephant.photoPoints, 10);
        assertEquals(scored + elephant.photoPoints, canvas.points);
        assertEquals(canvas.points, canvas.photoScore);
        elephant.checkShot(g);
        assertFalse("the crosshair at x 120 is left of the elephant", elephant.shot);
        elephant.posX = 100;
        elephant.checkShot(g);
        assertTrue(elephant.shot);
        elephant.shot = false;
        // With a tree blocking, the rifle misses and the snapshot adds nothing, so photoScore
        // stays near scored + 50.
        canvas.blockedByTree = true;
        elephant.checkShot(g);
        elephant.scoreSnapshot(g);
        assertFalse(elephant.shot);
        assertEquals(scored + 50, canvas.photoScore, 10);
    }

    @Test
    public void thePointsLabelIsCentredOnTheWidthItsDigitsAreDrawnWith() {
        // A black 400x9 strip replaces the font, so every glyph pixel drawn is black. The real
        // font is restored in the finally block.
        Image font = MenuFont.fontImage;
        MenuFont.fontImage = Image.createImage(400, 9);
        Graphics strip = MenuFont.fontImage.getGraphics();
        strip.setColor(0);
        strip.fillRect(0, 0, 400, 9);
        Image label = Image.createImage(240, 9);
        try {
            MainCanvas.menuFont.drawText(label.getGraphics(), "" + 100, 120, 0, 20, false);
        } finally {
            MenuFont.fontImage = font;
        }
        int[] row = new int[240];
        // Row 4 is scanned from both ends to the first black pixel. A label centred on x 120
        // gives, for example, left 105 and right 135, which sum to 240.
        label.getRGB(row, 0, 240, 0, 4, 240, 1);
        int left = 0;
        while ((row[left] & 0xFFFFFF) != 0) {
            left++;
        }
        int right = 239;
        while ((row[right] & 0xFFFFFF) != 0) {
            right--;
        }
        assertEquals("the label's left and right edges sit either side of x 120", 240, left + right, 1);
    }
}
