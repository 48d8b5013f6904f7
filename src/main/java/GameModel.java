/*
 * Shows a global scorecard form that fetches its text over HTTP on a background thread. The
 * constructor puts up a placeholder line and a Back command, then starts the thread. run reads the
 * whole response body, clears the form and appends the body decoded as UTF-8. Any exception
 * instead leaves a single "Connection Failed" line. Back sets the main canvas to its "menu" state
 * and shows it again.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class GameModel extends Form implements CommandListener, Runnable
{
    BigGameSafari_N240_320 game;
    Command backCommand;
    /**
     * Kept as a field so the finally block in run can close it, whichever step failed.
     */
    HttpConnection connection;

    GameModel(final BigGameSafari_N240_320 game) {
        super("Global Scorecard");
        this.game = game;
        backCommand = new Command("Back", Command.BACK, 1);
        this.append("\nretrieving the scorecard...");
        addCommand(backCommand);
        this.setCommandListener(this);
        // The thread starts last, after the placeholder is appended and the listener is set, so
        // the clearing loops in run always find the placeholder already in place.
        new Thread(this).start();
    }

    public final void commandAction(final Command command, final Displayable d) {
        if (command == backCommand) {
            // Back only switches screens. The fetch thread keeps running and may still change this
            // form after it is hidden.
            game.mainCanvas.screenState = "menu";
            this.game.display.setCurrent(game.mainCanvas);
        }
    }

    public final void run() {
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open("http://scores.example/backend/scorecard.asp?game=BigGameSafari&series=N4");
            in = connection.openInputStream();
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int c;
            // The whole body is buffered before decoding, so multi-byte UTF-8 sequences are never
            // split between reads.
            while ((c = in.read()) != -1) {
                bytes.write(c);
            }
            // Items are deleted from the last index down so each index stays valid. This removes
            // the placeholder before the body is appended as one string.
            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }
            this.append(new String(bytes.toByteArray(), "UTF-8"));
        }
        catch (Exception e) {
            System.out.println("Exception caught " + e);
            // Every exception, whether from opening, reading or decoding, replaces whatever the
            // form held with the failure line.
            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }
            this.append("Connection Failed\n");
        }
        finally {
            // Each close has its own catch, so a failing stream close cannot skip the connection
            // close.
            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception ex) {}
            }
            if (connection != null) {
                try {
                    connection.close();
                }
                catch (Exception ex) {}
            }
        }
    }
}
