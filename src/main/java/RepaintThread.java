/**
 * Runs forever and repaints whichever of the main and game canvases is currently shown, about
 * every 50 ms; other screens are not repainted. An exception is printed and the loop starts again,
 * so the thread never ends.
 */
final class RepaintThread extends Thread
{
    BigGameSafari_N240_320 game;
    
    RepaintThread(final BigGameSafari_N240_320 game) {
        this.game = game;
    }
    
    public final void run() {
        while (true) {
            try {
                while (true) {
                    if (game.display.getCurrent() == game.mainCanvas) {
                        game.mainCanvas.repaint();
                    }
                    else if (game.display.getCurrent() == game.gameCanvas) {
                        game.gameCanvas.repaint();
                    }
                    Thread.sleep(50L);
                }
            }
            catch (Exception e) {
                System.out.println("Exception caught " + e);
            }
        }
    }
}
