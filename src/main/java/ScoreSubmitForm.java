/*
 * A form that collects a nickname, an optional e-mail and a country, then sends them with the game
 * canvas's current points as an HTTP GET query. OK checks the two starred fields, showing a
 * one-second error alert if either is empty; otherwise it starts run on a new thread and removes
 * itself. Cancel returns to the main canvas menu. run shows a summary, sends the request, waits
 * for the reply and goes back to the menu. On failure it shows "Connection Failed" instead, and
 * the connection is closed in either case.
 */
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class ScoreSubmitForm extends Form implements CommandListener, Runnable
{
    BigGameSafari_N240_320 game;
    TextField nickField;
    TextField emailField;
    TextField countryField;
    Command okCommand;
    Command cancelCommand;
    Thread submitThread;
    HttpConnection connection;
    Alert alert;

    ScoreSubmitForm(final BigGameSafari_N240_320 game) {
        super("Global Scorecard");
        this.game = game;
        alert = new Alert("Global Scorecard");
        alert.setString("Please enter mandatory fields marked with '*'.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);
        nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
        emailField = new TextField("Enter your e-mail address:", "", 50, TextField.EMAILADDR);
        countryField = new TextField("* Enter your Country:", "", 30, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        append(nickField);
        append(emailField);
        append(countryField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(final Command command, final Displayable d) {
        if (command == okCommand) {
            // Only an empty string is refused; a field holding just spaces counts as filled.
            if (nickField.getString().equals("") || countryField.getString().equals("")) {
                this.game.display.setCurrent(alert, this);
            }
            else {
                // The request runs on its own thread so commandAction returns to the UI event
                // thread without blocking on the network.
                submitThread = new Thread(this);
                submitThread.start();
                this.removeCommand(okCommand);
            }
        }
        else if (command == cancelCommand) {
            // The references are nulled, so nothing on this instance may read them afterwards.
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            countryField = null;
            game.mainCanvas.screenState = "menu";
            game.mainCanvas.menuIndex = 0;
            this.game.display.setCurrent(game.mainCanvas);
        }
    }

    // percent-encodes a value for use in a query string
    private static String urlEncode(final String value) throws UnsupportedEncodingException {
        final byte[] bytes = value.getBytes("UTF-8");
        final StringBuffer sb = new StringBuffer();
        for (int k = 0; k < bytes.length; k++) {
            // Masking turns the signed byte into 0–255, so a byte of -61 becomes 195 (0xC3).
            final int c = bytes[k] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append((char) c);
            }
            else {
                sb.append('%');
                // Adding 0x100 forces three hex digits, so dropping the first leaves a zero-padded
                // pair: 0x0A gives "10a", then "0a", then "0A". For example, a space becomes
                // "%20".
                sb.append(Integer.toHexString(0x100 | c).substring(1).toUpperCase());
            }
        }
        return sb.toString();
    }

    public final void run() {
        try {
            System.out.println(this.size());
            // Clears the input fields from the form before listing the submitted values.
            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }
            this.append("\nsubmitting your score...");
            this.append("\nNick " + nickField.getString() + "\nScore " + game.gameCanvas.points + "\ne-mail Address " + emailField.getString() + "\nCountry " + countryField.getString() + "\n");
            // Spaces in the nick become underscores before encoding; the score is sent as a plain
            // int.
            connection = (HttpConnection) Connector.open("http://scores.example/backend/scoresubmission.asp?game=BigGameSafari" + "&name=" + urlEncode(nickField.getString().replace(' ', '_')) + "&score=" + game.gameCanvas.points + "&series=" + "N4" + "&email=" + urlEncode(emailField.getString()) + "&country=" + urlEncode(countryField.getString()));
            System.out.println("Connection accepted " + connection);
            // Sends the request and blocks until the reply arrives; the status code is not
            // checked, so any reply leads back to the menu.
            connection.getResponseCode();
            while (this.size() > 0) {
                this.delete(this.size() - 1);
            }
            this.removeCommand(okCommand);
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            countryField = null;
            game.mainCanvas.screenState = "menu";
            this.game.display.setCurrent(game.mainCanvas);
        }
        catch (Exception e) {
            System.out.println("Exception caught " + e);
            e.printStackTrace();
            // On failure the form keeps showing, now with only the message and its Cancel command.
            while (this.size() >= 1) {
                this.delete(this.size() - 1);
            }
            this.append("Connection Failed\n");
        }
        finally {
            // Runs on success and failure alike; an error while closing is ignored.
            if (connection != null) {
                try {
                    connection.close();
                }
                catch (Exception ex) {}
            }
        }
    }
}
