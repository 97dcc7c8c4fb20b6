/*
 * Checks the game rules without opening a window. Each test builds a game through game() and
 * drives it by calling Update on the player, a beam or the whole game, then checks position,
 * lives, score, level, camera or the announce log. Key input goes through the sketch's own
 * keyPressed after keyCode is set. field() reads private state by reflection, and fire() forces a
 * beam to strike on its next update, either over the player or clear of it.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Game rules stepped frame by frame on an ObjectData built the way ChangeSceneProcess builds it. */
public class GameRulesTest {

  /**
   * JUnit 4 makes a new test instance for each test method, so each test gets its own sketch. The
   * sketch is never run here; it only serves as the outer instance for the inner classes.
   */
  final AvoidTheBeam sketch = new AvoidTheBeam();

  /**
   * Replaces both the key state and gameObj, so calling this again inside a test starts over.
   * fire() reads the player from the stored gameObj.
   */
  AvoidTheBeam.ObjectData game(int mass, int bars, char level, int scoreBase, int lives) {
    sketch.keys = sketch.new Keys();
    sketch.gameObj = sketch.new ObjectData(mass, bars, level, scoreBase, lives);
    return sketch.gameObj;
  }

  /**
   * getDeclaredField searches only the runtime class, so the field must be declared on that class
   * itself and not on a superclass.
   */
  static Object field(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * Null slots are skipped, so the list holds only live lines, in slot order.
   */
  static List<String> log(AvoidTheBeam.ObjectData g) throws Exception {
    List<String> lines = new ArrayList<>();
    for (AvoidTheBeam.Announce a : g.announce)
      if (a != null) lines.add((String) field(a, "str"));
    return lines;
  }

  /**
   * keyPressed reads the key from the sketch's keyCode field, so the field is set first, the same
   * way Processing sets it before it calls the handler.
   */
  void press(int keyCode) {
    sketch.keyCode = keyCode;
    sketch.keyPressed();
  }

  /**
   * Updates only the player, so beams and the camera stay as they are.
   */
  void updates(AvoidTheBeam.Player p, int n) {
    for (int i = 0; i < n; i++) p.Update();
  }

  /** Lets the beam fire on its next update, over the player or clear of it. */
  void fire(AvoidTheBeam.Unit beam, boolean overPlayer) {
    AvoidTheBeam.Player p = sketch.gameObj.player;
    // With a shift of 0 the area is the player's box grown by 10 on each side; a shift of 100
    // moves that area 100 pixels to the right.
    float shift = overPlayer ? 0 : 100;
    beam.attackingArea = new float[] {p.GetPosition(0) - 10 + shift, p.GetPosition(1) - 10,
        p.GetPosition(2) + 10 + shift, p.GetPosition(3) + 10};
    // Setting laserLife one past laserFiringLifeMax is what lets the single Update below fire the
    // beam.
    beam.laserLife = beam.laserFiringLifeMax + 1;
    beam.Update();
  }

  @Test
  public void movingIsSixPixelsTwelveWithShiftLatestKeyOnlyAndInsideTheField() {
    AvoidTheBeam.Player p = game(8, 1, '1', 50, 3).player;
    // 100 steps of 6 pixels carry the player to the left edge, so x stops at 250.
    press('A');
    updates(p, 100);
    assertEquals(250, p.GetPosition(0), 0);
    press('D');
    updates(p, 1);
    assertEquals(256, p.GetPosition(0), 0);
    // Shift doubles the step while D stays the moving key, so x goes from 256 to 268.
    press(AvoidTheBeam.SHIFT);
    updates(p, 1);
    assertEquals(268, p.GetPosition(0), 0);
    // S replaces D as the moving key, so x stays at 268 while y runs to the lower edge, 250 + 8 *
    // 50 - 25 = 625.
    press('S');
    updates(p, 100);
    assertEquals(268, p.GetPosition(0), 0);
    assertEquals(250 + 8 * 50 - 25, p.GetPosition(1), 0);
  }

  @Test
  public void beamsHitOrScoreAndNothingCountsWhileDyingOrInvincible() {
    AvoidTheBeam.ObjectData g = game(8, 1, '1', 50, 3);
    AvoidTheBeam.Player p = g.player;
    // A miss adds scoreBase, here 50, to the score.
    fire(g.topBeam[0], false);
    assertEquals(50, g.score.GetScore(), 0);
    fire(g.leftBeam[0], true);
    assertEquals(2, p.GetLives());
    assertTrue(p.isDying);

    // A hit during the dying phase costs no life. The phase lasts 20 player updates: after 19 it
    // is still on, and the 20th ends it.
    fire(g.topBeam[0], true);
    updates(p, 19);
    assertTrue(p.isDying);
    updates(p, 1);
    assertFalse(p.isDying);
    assertTrue(p.isInvincible);
    // During the 120 updates of invincibility, neither a hit nor a miss counts, so lives stay at 2
    // and the score at 50.
    fire(g.topBeam[0], true);
    fire(g.leftBeam[0], false);
    updates(p, 119);
    assertTrue(p.isInvincible);
    updates(p, 1);
    assertFalse(p.isInvincible);
    assertEquals(2, p.GetLives());
    assertEquals(50, g.score.GetScore(), 0);

    fire(g.topBeam[0], true);
    assertEquals(1, p.GetLives());
  }

  /**
   * The game update after Score.Update is the step where the bar count catches up with the new
   * level.
   */
  int levelAfter(AvoidTheBeam.ObjectData g, int points) {
    g.score.ScoreAdd(points);
    g.score.Update();
    g.Update(); // checks the bars
    return g.score.GetLevel();
  }

  @Test
  public void levelsRiseWithScoreAndBarsGrowEveryFiveLevels() {
    AvoidTheBeam.ObjectData g = game(8, 1, '1', 50, 3);
    // With scoreBase 50, a total of 164 stays at level 1 and 165 reaches level 2. The later
    // thresholds, 345, 550 and 790, are 180, 205 and 240 apart.
    assertEquals(1, levelAfter(g, 164));
    assertEquals(2, levelAfter(g, 1)); // 165
    assertEquals(3, levelAfter(g, 180)); // 345
    assertEquals(4, levelAfter(g, 205)); // 550
    assertEquals(1, g.oneBars);
    // Level 5 raises oneBars from 1 to 2 and gives each beam array a second beam.
    assertEquals(5, levelAfter(g, 240)); // 790
    assertEquals(2, g.oneBars);
    assertEquals(2, g.leftBeam.length);
    assertEquals(2, g.topBeam.length);
    // Crossing several thresholds at once is applied in a single update, and level 10 gives a
    // third bar.
    assertEquals(10, levelAfter(g, 2075)); // 2865: levels 6 to 10 at once
    assertEquals(3, g.oneBars);
  }

  @Test
  public void losingTheLastLifeEndsPlayAndStopsTheGameTime() throws Exception {
    AvoidTheBeam.ObjectData g = game(8, 1, '1', 50, 1);
    fire(g.leftBeam[0], true);
    // The loop stops as soon as the life is gone, and the cap of 200 updates keeps it finite if
    // that never happens.
    for (int i = 0; i < 200 && g.player.CheckHavingLife(); i++) g.Update();
    assertFalse(g.player.CheckHavingLife());
    assertTrue((Boolean) field(g, "gameover"));
    // After game over, 50 further updates leave the boxed gameTime equal to this value.
    Object time = field(g, "gameTime");
    for (int i = 0; i < 50; i++) g.Update();
    assertEquals(time, field(g, "gameTime"));
  }

  @Test
  public void invalidCustomValuesKeepTheGameRunningAndAskToReturn() throws Exception {
    // Each row sets one of mass, bars and lives to zero. The level character '\n' selects the
    // custom mode.
    int[][] settings = {{0, 1, 3}, {8, 0, 3}, {8, 1, 0}};
    for (int[] set : settings) {
      AvoidTheBeam.ObjectData g = game(set[0], set[1], '\n', 50, set[2]);
      for (int i = 0; i < 200; i++) g.Update();
      List<String> lines = log(g);
      assertTrue(lines.toString(), lines.containsAll(List.of("OOPS", "Want To Return?", "Press [R]")));
      // Only the row with zero mass adds the crash line.
      assertEquals(set[0] == 0, lines.contains("This SoftWare Will Crash!"));
    }
  }

  @Test
  public void largeFieldsScrollWithThePlayerAtScreenPosition350() {
    // With mass 12 the camera follows the player, keeping it 350 pixels from the view's left and
    // top after moves in both directions.
    AvoidTheBeam.ObjectData g = game(12, 1, '\n', 50, 3);
    press('A');
    for (int i = 0; i < 100; i++) g.Update();
    press('D');
    g.Update();
    assertEquals(350, g.player.GetPosition(0) - g.camera.x, 0.001);
    assertEquals(350, g.player.GetPosition(1) - g.camera.y, 0.001);
    g = game(8, 1, '1', 50, 3);
    g.Update();
    // With mass 8 the camera stays at x 0.
    assertEquals(0, g.camera.x, 0);
  }

  @Test
  public void announceLogKeepsTwentyRowsDropsTheOldestAndExpiredLines() throws Exception {
    AvoidTheBeam.ObjectData g = game(8, 1, '1', 50, 3);
    for (int i = 0; i <= 20; i++) g.AddAnnounce("line " + i);
    List<String> lines = log(g);
    assertEquals(20, lines.size());
    assertEquals("line 1", lines.get(0));
    assertEquals("line 20", lines.get(19));
    assertEquals(680, g.announce[19].y);

    for (AvoidTheBeam.Announce a : g.announce)
      for (int i = 0; i <= 180; i++) a.Update();
    g.AddAnnounce("fresh");
    assertEquals(List.of("fresh"), log(g));
    assertEquals(300, g.announce[0].y);
  }
}
