/*
 * Asks for a player name, stores the current points and that name in index 5 of ScoreStore's
 * arrays and saves them, then returns to the main canvas on its top-score screen. Cancel returns
 * to the main canvas's "wannacompete" screen instead. Both paths reset the menu index to 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form implements CommandListener {

    TopScoreForm(BigGameSafari_N240_320 game) {
        super("Top Score");
        this.game = game;
        alert = new Alert("Top Score");
        alert.setString("Please enter your name.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);
        // Names are limited to 8 characters, with no input constraint.
        nameField = new TextField("Enter your name", "", 8, 0);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        append(nameField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable disp) {
        if (command == okCommand) {
            // An empty name shows the error alert for one second, then returns to this form
            // without saving.
            if (nameField.getString().equals("")) {
                game.display.setCurrent(alert, this);
                return;
            }
            // Index 5 is the slot that receives the new entry before both arrays are passed to
            // saveScores.
            ScoreStore.scores[5] = game.gameCanvas.points;
            ScoreStore.names[5] = nameField.getString();
            // saved is static, so it stays set across later instances of this form.
            saved = true;
            ScoreStore.saveScores(ScoreStore.names, ScoreStore.scores);
            nameField = null;
            okCommand = null;
            game.display.setCurrent(game.mainCanvas);
            game.mainCanvas.screenState = "topscore";
            game.mainCanvas.menuIndex = 0;
        } else if (command == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            nameField = null;
            game.mainCanvas.screenState = "wannacompete";
            game.mainCanvas.menuIndex = 0;
            game.display.setCurrent(game.mainCanvas);
        }
    }

    BigGameSafari_N240_320 game;
    TextField nameField;
    Command okCommand;
    Command cancelCommand;
    Alert alert;
    static boolean saved;
}
