/*
 * Runs one real game window and drives it through Processing's event queue, as a player would.
 * start() launches it once for the whole class and waits until the title, scene 1, has finished
 * its opening transition. The tests then post key and mouse events and poll state with await,
 * which fails after 20 seconds. The window is shared and tests run in no fixed order, so play()
 * and toTitle() first return to the title, pressing R when scene 2 is showing.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/** The game as a player runs it: one window, driven through Processing's own event queue. */
public class SketchTest {

  /**
   * The animation thread writes this sketch's fields while the test thread reads them, so tests
   * poll for a state instead of reading it once.
   */
  static AvoidTheBeam sketch;

  @BeforeClass
  public static void start() throws InterruptedException {
    sketch = new AvoidTheBeam();
    // runSketch starts the sketch on its own thread, so the test waits for the title below.
    PApplet.runSketch(new String[] {"AvoidTheBeam"}, sketch);
    await(() -> inScene(1)); // after the opening transition
  }

  static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls every 5 ms and fails with "timed out" once 20 seconds pass while the condition is
    // still false.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(5);
    }
  }

  static void waitFrames(int n) throws InterruptedException {
    // Counts from the current frameCount, so n frames must pass from now.
    int until = sketch.frameCount + n;
    await(() -> sketch.frameCount >= until);
  }

  static void post(int action, char key, int keyCode) {
    // postEvent queues the event, and Processing hands it to the sketch on its animation thread.
    sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), action, 0, key, keyCode));
  }

  /** Holds each key down for a few frames, then lets it go. */
  static void press(char... keys) throws InterruptedException {
    for (char key : keys) {
      // Letters get their upper-case key code. Characters such as '\b', '\n' and digits keep their
      // own value.
      post(KeyEvent.PRESS, key, Character.toUpperCase(key));
      waitFrames(4);
      post(KeyEvent.RELEASE, key, Character.toUpperCase(key));
      waitFrames(3);
    }
  }

  static boolean inScene(int scene) {
    // Requiring effecting to be false as well keeps keys from being sent while a transition is
    // still running.
    return sketch.title != null && sketch.title.currentActiveScene == scene && !sketch.title.effecting;
  }

  static void toTitle() throws InterruptedException {
    // R is pressed only from scene 2; from any other scene this only waits for the title.
    if (inScene(2)) press('r');
    await(() -> inScene(1));
  }

  /** From the title, presses the keys and waits for the game they start. */
  static AvoidTheBeam.ObjectData play(char... keys) throws Exception {
    toTitle();
    // A new ObjectData is how the freshly started game is told apart from the previous one.
    AvoidTheBeam.ObjectData before = sketch.gameObj;
    press(keys);
    await(() -> inScene(2) && sketch.gameObj != before);
    return sketch.gameObj;
  }

  @Test
  public void startLoadsTheArtIntoAResizableWindow() {
    assertEquals(700, sketch.title.back.width);
    assertTrue(sketch.title.logo.width > 0);
    // The native object of the sketch's surface is an AWT component, and its window ancestor is
    // the frame that carries the title.
    Frame frame = (Frame) SwingUtilities.getWindowAncestor((Component) sketch.getSurface().getNative());
    assertEquals("Avoid The Beam", frame.getTitle());
    assertTrue(frame.isResizable());
  }

  @Test
  public void aDigitStartsItsPresetLevel() throws Exception {
    // Level 2 is mass 6, one bar, scoreBase 50 and three lives, while level 0 has mass 3.
    AvoidTheBeam.ObjectData g = play('2');
    assertEquals(6, g.massSize);
    assertEquals(1, g.oneBars);
    assertEquals(50, GameRulesTest.field(g, "scoreBase"));
    assertEquals(3, g.startPlayerLives);
    assertEquals(2, g.modeLevel - '0');

    g = play('0');
    assertEquals(3, g.massSize);
    assertEquals('0', g.modeLevel);
  }

  @Test
  public void customLevelTakesTheEnteredValuesAndZGoesBack() throws Exception {
    toTitle();
    // X enters custom input and Z leaves it.
    press('x', 'z');
    assertFalse(sketch.title.customInputMode);
    // Backspaces trim each shown value before digits are typed, and Enter confirms each field.
    AvoidTheBeam.ObjectData g = play('x', '\b', '\b', '5', '\n', // Mass
        '\b', '\b', '2', '\n', // Bars
        '\b', '0', '0', '\n', // ScoreBase 50 -> 5 -> 500
        '\b', '4', '\n'); // Lives
    assertEquals(5, g.massSize);
    assertEquals(2, g.oneBars);
    assertEquals(500, GameRulesTest.field(g, "scoreBase"));
    assertEquals(4, g.startPlayerLives);
    assertEquals('\n', g.modeLevel); // shown as "LEVEL: Custom"
  }

  @Test
  public void wasdMovesWithTheLatestKeyInsideTheField() throws Exception {
    AvoidTheBeam.Player p = play('1').player;
    post(KeyEvent.PRESS, 'd', 'D');
    // A is pressed while D is still held and still takes over, so the latest key moves the player:
    // to the right edge 625, then the left edge 250.
    await(() -> p.GetPosition(0) == 250 + 8 * 50 - 25);
    post(KeyEvent.PRESS, 'a', 'A');
    await(() -> p.GetPosition(0) == 250);
    // Both keys are released so that none stays held for the other tests, which share the sketch.
    post(KeyEvent.RELEASE, 'a', 'A');
    post(KeyEvent.RELEASE, 'd', 'D');
  }

  @Test
  public void rDuringAGameGoesBackToTheTitle() throws Exception {
    play('1');
    press('r');
    await(() -> inScene(1));
    assertFalse(sketch.title.customInputMode);
  }

  @Test
  public void aMousePressShowsTheKeyboardOnlyWarningFor60Frames() throws Exception {
    sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), MouseEvent.PRESS, 0, 10, 10, PApplet.LEFT, 1));
    await(() -> sketch.title.drawWarn);
    int shown = sketch.frameCount;
    await(() -> !sketch.title.drawWarn);
    // The tolerance of 5 frames covers the delay before polling sees the flag change.
    assertEquals(60, sketch.frameCount - shown, 5);
  }

  @Test
  public void resizingRescalesTheLayoutToTheWindow() throws Exception {
    sketch.getSurface().setSize(490, 350);
    await(() -> sketch.width == 490 && sketch.height == 350);
    // Two more frames give the sketch time to recompute the scales after the new size.
    waitFrames(2);
    // The scales are the window size over 700: 490 / 700 = 0.7 and 350 / 700 = 0.5.
    assertEquals(0.7f, sketch.title.ScaleW, 0.001);
    assertEquals(0.5f, sketch.title.ScaleH, 0.001);
  }
}
