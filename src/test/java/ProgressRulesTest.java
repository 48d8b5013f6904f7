/*
 * Checks ScoreStore's score sorting and RMS save and load, and the level advance on mainCanvas,
 * all against one game started at the menu. Every test sets the ScoreStore and gameCanvas fields
 * it relies on before acting, because the game and ScoreStore's static fields are shared and carry
 * over between tests.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Scores and level progress kept in RMS, and the level advance that unlocks the next level. */
public class ProgressRulesTest {

    /**
     * Started once for the whole class, so its state outlives each test; no test may count on a
     * fresh game.
     */
    static BigGameSafari_N240_320 game;

    @BeforeClass
    public static void startGame() {
        game = GameHarness.startAtMenu();
    }

    @Test
    public void sortScoresPutsTheBestFirstAndKeepsEachNameWithItsScore() {
        String[] names = {"a", "b", "c", "d"};
        // The two 20s tie, and the expected "b" before "d" means tied entries keep their input
        // order.
        int[] scores = {5, 20, 10, 20};
        ScoreStore.sortScores(names, scores);
        assertArrayEquals(new int[] {20, 20, 10, 5}, scores);
        assertArrayEquals(new String[] {"b", "d", "c", "a"}, names);
    }

    @Test
    public void scoresAndLevelSurviveSaveAndLoadAndASecondSaveReplacesTheFirst() {
        ScoreStore.saveScores(new String[] {"ann", "bob", "cy", "di", "ed", "fay"}, new int[] {1, 2, 3, 4, 5, 6});
        // The second save is unsorted and load returns it best first (60 hal, 50 jo, 40 lu, 30
        // ivy, 20 kim, 10 gus), with nothing left from the first save.
        ScoreStore.saveScores(new String[] {"gus", "hal", "ivy", "jo", "kim", "lu"}, new int[] {10, 60, 30, 50, 20, 40});
        String[] names = new String[6];
        int[] scores = new int[6];
        ScoreStore.loadScores(names, scores);
        assertArrayEquals(new String[] {"hal", "jo", "lu", "ivy", "kim", "gus"}, names);
        assertArrayEquals(new int[] {60, 50, 40, 30, 20, 10}, scores);

        ScoreStore.level = 2;
        ScoreStore.saveLevel();
        ScoreStore.level = 3;
        ScoreStore.saveLevel();
        ScoreStore.level = 1;
        ScoreStore.loadLevel();
        assertEquals(3, ScoreStore.level);
    }

    @Test
    public void advanceLevelUnlocksAndSavesTheNextLevelButNeverLowersItAndEndsAfterTheFourth() {
        ScoreStore.level = 1;
        game.gameCanvas.level = 1;
        game.mainCanvas.advanceLevel();
        assertEquals(2, game.gameCanvas.level);
        assertTrue(game.mainCanvas.fireRequested);
        // Zeroed first so that the 2 read back can only come from what advanceLevel saved.
        ScoreStore.level = 0;
        ScoreStore.loadLevel();
        assertEquals(2, ScoreStore.level);

        // The stored level 3 is above the next game level 2, so the advance must not lower it.
        ScoreStore.level = 3;
        game.gameCanvas.level = 1;
        game.mainCanvas.advanceLevel();
        assertEquals(2, game.gameCanvas.level);
        assertEquals(3, ScoreStore.level);

        game.mainCanvas.fireRequested = false;
        // At level 4 there is no fifth level: the level stays 4, finished becomes 1 and the screen
        // returns to "menu".
        game.gameCanvas.level = 4;
        game.gameCanvas.points = 0;
        game.mainCanvas.advanceLevel();
        assertEquals(4, game.gameCanvas.level);
        assertEquals(1, game.gameCanvas.finished);
        assertEquals("menu", game.mainCanvas.screenState);
    }
}
