/*
 * Drives the online score features through GameHarness against a local ScoreServer: sending a
 * score from the submit form, the alert when a field is empty, listing the global scorecard, and
 * the "Connection Failed" text when nothing listens. The game's HTTP reaches the server through
 * the JVM's http.proxyHost and http.proxyPort properties, so a test that needs the server calls
 * startServer first. The After hook stops the server and clears both properties. Screen changes
 * and server results are awaited with GameHarness.waitUntil rather than checked at once.
 */
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScorecardJobsTest {

    /**
     * Stays null in a test that never calls startServer, which is why stopServer checks it.
     */
    ScoreServer server;

    /** Points the emulator's HTTP at the score server stand-in, as the README's start command does. */
    void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and port() then reports the one actually bound.
        server = new ScoreServer(0);
        server.start();
        // With these standard java.net properties, plain http URLs go through this host and port.
        // The game's requests therefore land on the local server, whose handlers are matched by
        // path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Cleared even when no server was started, because unreachableServerSaysConnectionFailed
        // sets the properties itself.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static ScoreSubmitForm openSubmitForm(BigGameSafari_N240_320 game) {
        // Sets the state directly instead of playing a round. The left soft key in "wannacompete"
        // then opens the submit form.
        game.mainCanvas.screenState = "wannacompete";
        GameHarness.key(GameHarness.LEFT_SOFT);
        GameHarness.waitUntil("the submit form opens", () -> GameHarness.current() instanceof ScoreSubmitForm);
        return game.scoreForm;
    }

    @Test
    public void submitSendsTheScoreToTheServerAndReturnsToTheMenu() throws Exception {
        startServer();
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        game.gameCanvas.points = 735;
        ScoreSubmitForm form = openSubmitForm(game);
        // The space matters: the assert below expects "Jo_Ann" at the server, whose stub stores
        // the decoded name unchanged. So the game sends an underscore in place of the space.
        form.nickField.setString("Jo Ann");
        form.countryField.setString("Kenya");
        GameHarness.command(form, "OK");
        GameHarness.waitUntil("the score reaches the server", () -> server.scorecard().size() == 1);
        assertEquals("Jo_Ann", server.scorecard().get(0).name);
        assertEquals(735, server.scorecard().get(0).score);
        assertEquals("Kenya", server.scorecard().get(0).country);
        GameHarness.waitUntil("back at the menu", () -> GameHarness.current() == game.mainCanvas);
        assertEquals("menu", game.mainCanvas.screenState);
    }

    @Test
    public void submitNeedsNickAndCountryAndCancelReturnsToTheMenu() throws Exception {
        startServer();
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        ScoreSubmitForm form = openSubmitForm(game);
        // Only the nick is filled. OK must show an Alert, fall back to the form and send nothing.
        form.nickField.setString("zed");
        GameHarness.command(form, "OK");
        GameHarness.waitUntil("the alert asks for the fields", () -> GameHarness.current() instanceof Alert);
        GameHarness.waitUntil("the form is back", () -> GameHarness.current() == form);
        assertTrue(server.scorecard().isEmpty());
        GameHarness.command(form, "Cancel");
        GameHarness.waitUntil("back at the menu", () -> GameHarness.current() == game.mainCanvas);
        assertEquals("menu", game.mainCanvas.screenState);
    }

    @Test
    public void globalScorecardListsTheServersScoresBestFirstAndBackReturns() throws Exception {
        startServer();
        // Seeds the server directly on its own port, not through the game. "low" goes first so the
        // listed order proves the best-first sort.
        for (String query : new String[] {"name=low&score=5&country=Peru", "name=high&score=900&country=Chad"}) {
            InputStream in = new URL("http://127.0.0.1:" + server.port() + "/backend/scoresubmission.asp?" + query).openStream();
            in.close();
        }
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        // Menu entry 4 with FIRE leads to the "HOF" state. The left soft key there opens the
        // scorecard screen, a GameModel.
        game.mainCanvas.menuIndex = 4;
        GameHarness.key(GameHarness.FIRE);
        GameHarness.waitState("HOF");
        GameHarness.key(GameHarness.LEFT_SOFT);
        GameHarness.waitUntil("the scorecard screen opens", () -> GameHarness.current() instanceof GameModel);
        GameModel scorecard = game.hofScreen;
        GameHarness.waitUntil("the scorecard is listed", () -> GameHarness.text(scorecard).contains("high"));
        // One "name score country" line per entry, best first, exactly as the server's scorecard
        // body lists them.
        assertEquals("high 900 Chad\nlow 5 Peru\n", GameHarness.text(scorecard));
        GameHarness.command(scorecard, "Back");
        GameHarness.waitUntil("back at the menu", () -> GameHarness.current() == game.mainCanvas);
        assertEquals("menu", game.mainCanvas.screenState);
    }

    @Test
    public void unreachableServerSaysConnectionFailed() throws Exception {
        // Binds a free port and closes it, so the proxy points at a port nothing listens on.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        closed.close();
        BigGameSafari_N240_320 game = GameHarness.startAtMenu();
        game.mainCanvas.screenState = "HOF";
        GameHarness.key(GameHarness.LEFT_SOFT);
        GameHarness.waitUntil("the scorecard screen opens", () -> GameHarness.current() instanceof GameModel);
        GameHarness.waitUntil("the failure is shown", () -> GameHarness.text(game.hofScreen).contains("Connection Failed"));
        GameHarness.command(game.hofScreen, "Back");
        GameHarness.waitUntil("back at the menu", () -> GameHarness.current() == game.mainCanvas);
        // The same game is reused after Back to show that a failed submit keeps the form current
        // and writes the failure into it.
        ScoreSubmitForm form = openSubmitForm(game);
        form.nickField.setString("zed");
        form.countryField.setString("Mali");
        GameHarness.command(form, "OK");
        GameHarness.waitUntil("the failure is shown", () -> GameHarness.text(form).contains("Connection Failed"));
        assertSame(form, GameHarness.current());
    }
}
