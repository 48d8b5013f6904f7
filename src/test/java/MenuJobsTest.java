/*
 * Tests of the front screens, each on a new MIDlet: loading, the sound prompt, menu wrapping, the
 * sound toggle, scrolling instructions, About, the top-score table read from RMS, and Exit ending
 * the MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class MenuJobsTest {

    @Test
    public void startGoesFromLoadingThroughTheSoundPromptAndIntroToTheMenu() {
        BigGameSafari_N240_320 game = GameHarness.start();
        GameHarness.waitUntil("the menu canvas shows", () -> GameHarness.current() == game.mainCanvas);
        // The size comes from the resizableDevice arguments that GameHarness.start passes.
        assertEquals(240, game.mainCanvas.screenWidth);
        assertEquals(320, game.mainCanvas.screenHeight);
        GameHarness.waitState("soundreq");
        // LEFT_SOFT answers the prompt with sound on, and menu item 2 shows that state.
        GameHarness.key(GameHarness.LEFT_SOFT);
        GameHarness.waitState("intro");
        assertTrue(game.gameCanvas.soundOn);
        assertEquals("Sound On", game.mainCanvas.menuItems[2]);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("menu");
    }

    @Test
    public void menuHighlightWrapsAndSoundToggles() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        assertFalse(game.gameCanvas.soundOn);
        // With seven items, UP from 0 wraps to 6 (Exit) and DOWN from 6 wraps back to 0.
        GameHarness.key(GameHarness.UP);
        GameHarness.waitUntil("the highlight wraps to Exit", () -> game.mainCanvas.menuIndex == 6);
        GameHarness.key(GameHarness.DOWN);
        GameHarness.waitUntil("the highlight wraps to Start Game", () -> game.mainCanvas.menuIndex == 0);
        // Two DOWNs reach index 2, the sound item, and each FIRE on it flips the sound.
        GameHarness.key(GameHarness.DOWN);
        GameHarness.key(GameHarness.DOWN);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("sound on", () -> game.gameCanvas.soundOn);
        assertEquals("Sound On", game.mainCanvas.menuItems[2]);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitUntil("sound off", () -> !game.gameCanvas.soundOn);
        assertEquals("Sound Off", game.mainCanvas.menuItems[2]);
    }

    @Test
    public void instructionsScrollAndFireGoesBack() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.key(GameHarness.DOWN);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("instruction");
        // Hold DOWN until scrollOffset reaches -30, then hold UP until it returns to 0 at the top.
        GameHarness.hold(GameHarness.DOWN, () -> game.mainCanvas.scrollOffset <= -30);
        GameHarness.hold(GameHarness.UP, () -> game.mainCanvas.scrollOffset == 0);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("menu");
    }

    @Test
    public void aboutShowsAndRightSoftGoesBack() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        // The highlight is set straight to 5, About, instead of stepping there with keys.
        game.mainCanvas.menuIndex = 5;
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("about");
        GameHarness.key(GameHarness.RIGHT_SOFT);
        GameHarness.waitState("menu");
    }

    @Test
    public void topScoreShowsTheScoresKeptInRms() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        // The scores are saved unsorted. Sorted high to low gives bob 60, di 50, fay 40, cy 30, so
        // cy lands at index 3.
        ScoreStore.saveScores(new String[] {"ann", "bob", "cy", "di", "ed", "fay"}, new int[] {10, 60, 30, 50, 20, 40});
        // The statics are blanked so any names shown must come from RMS.
        ScoreStore.names = new String[] {"", "", "", "", "", ""};
        ScoreStore.scores = new int[6];
        game.mainCanvas.menuIndex = 3;
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("topscore");
        GameHarness.waitUntil("the table is read from RMS", () -> "bob".equals(ScoreStore.names[0]));
        assertEquals(60, ScoreStore.scores[0]);
        assertEquals("cy", ScoreStore.names[3]);
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("menu");
    }

    @Test
    public void exitFromTheMenuEndsTheMidlet() {
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        GameHarness.key(GameHarness.UP);
        GameHarness.waitUntil("Exit highlighted", () -> game.mainCanvas.menuIndex == 6);
        GameHarness.key(GameHarness.FIRE);
        // The current MIDlet changes once Exit has destroyed this one.
        GameHarness.waitUntil("the MIDlet is destroyed", () -> MIDletBridge.getCurrentMIDlet() != game);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
