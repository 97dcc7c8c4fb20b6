/*
 * Runs a Processing game in which a small square is steered over a grid of tiles while row and
 * column beams charge, fire once and are replaced. Each frame draw() scales the fixed 700 by 700
 * design space to the window and renders the scene in title.currentActiveScene (1 title, 2 game).
 * It then advances the SceneChange transition, whose fade moment is when ChangeSceneProcess
 * switches scenes and, for the game, builds a fresh ObjectData from the title's four settings.
 * ObjectData.Update and Draw drive the tiles, beams, player, camera, score and log, and the nested
 * classes reach one another through the outer gameObj field. Key state flows from keyPressed and
 * keyReleased into keys and title.isKeyReception, which the player and the title's number entry
 * read every frame.
 */
import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PSurface;

public class AvoidTheBeam extends PApplet {

 /**
  * Null until the first switch into the game scene; the Update and Draw methods of every game-side
  * class reach the player, camera, score and log through it, so they depend on ChangeSceneProcess
  * having built it.
  */
 ObjectData gameObj;
 Keys keys;
 TitleData title;
 

 /**
  * The window is square at two thirds of the smaller display side, e.g. a 1920x1080 display gives
  * 720x720; draw() then scales the 700-pixel design coordinates to fit.
  */
 public void settings() {
   if(displayWidth >= displayHeight)
	size(displayHeight*2/3, displayHeight*2/3);
   else
	size(displayWidth*2/3, displayWidth*2/3);
  }

 public void setup() {

	// initialize Value
	frameRate(60f);
	background(GameData.WHITE, GameData.WHITE, GameData.WHITE);

	// title must exist before ChangeScene below, which writes its fields.
	title = new TitleData();

	// window title and icon
	PSurface suf = this.getSurface();
	suf.setTitle("Avoid The Beam");
	suf.setResizable(true);
	suf.setIcon(loadImage("./data/icon.png"));

	title.logo = loadImage("./data/logo.png");
	title.back = loadImage("./data/bk.png");
	title.gameSetMass = 3;
	title.setBar = 1;
	title.setScore = 50;
	title.setLife = 3;

	//open the title scene
	ChangeScene(1, "Avoid The Beam");
	title.selectingScene = 1;
	title.change = false;
	title.drawWarn = false;

	// keys is read by Player.Update and written by keyPressed and keyReleased.
	keys = new Keys();
  }

 public void draw() {

	//Resized window control
	if(title.PWidth != width || title.PHeight != height) {
		title.ScaleW *= (float)width / title.PWidth;
		title.ScaleH *= (float)height / title.PHeight;
		title.PWidth = width;
		title.PHeight = height;
	}

	// Everything drawn after this uses 700x700 design coordinates.
	scale(title.ScaleW, title.ScaleH);
	background(GameData.WHITE, GameData.WHITE, GameData.WHITE);

	switch (title.currentActiveScene) {
	case 1: //title
	  image(title.back, 0, 0);
	  textSize(40);
	  textAlign(CENTER, BASELINE);

	  //banner
	  noStroke();
	  fill(color(33, 250, 206, 150));
	  // Cyan banners on the left and purple on the right; the bottom pair meet at x 350 in preset
	  // mode and shrink to corner stubs in custom mode to leave room for the input line.
	  rect(0, 60, 140, 40);
	  if(title.customInputMode == false)
		rect(0, 640, 350, 40);
	  else
		rect(0, 640, 140, 40);

	  fill(color(115, 25, 245, 150));
	  rect(560, 60, 140, 40);
	  if(title.customInputMode == false)
		rect(350, 640, 350, 40);
	  else
		rect(560, 640, 140, 40);

	  image(title.logo, 165 , 47, width / 2, height / 11);

	  //level
	  fill(220, 170, 170, 15);
	  title.t[3] += 0.04f;
	  textSize(25);
	  textAlign(LEFT, BOTTOM);
	  // Ten rows 50 px apart from y 130; rows 1 to 9 shift colour with i and take corner radii
	  // from 13 down to 5, while row 10 (key 0) gets a random red tint and sub-pixel text jitter
	  // on every frame, so it flickers.
	  for (int i = 0; i < 10; i++) {
		if(i != 9) {
		  DrawBox(250, 130 + 50 * i, color(245 - i * 10, 56 + i * 5, 100 + i * 15), 10 - i + 3);
		  fill(0);
		  text("LEVEL " + (i + 1), 300, 155 + 50 * i);
		}else {
		  DrawBox(250, 130 + 50 * i, color(245 - random(10, 100), 56, 100 + i * 15), -1);
		  fill(0);
		  text("LEVEL \u221e", 300 + random(0, 1), 155 + random(0, 1) + 50 * i);
		}
		if(i == 0 || i == 5 || i == 9) {
		  textSize(13);
		  text("RECOMMENDATION!", 400, 155 + 50 * i);
		  textSize(25);
		}

	  }


	  // The keyPressed flag stays true on every frame a key is held, so this block runs repeatedly
	  // during one press; it also puts score base and lives back to 50 and 3 each time, so other
	  // values reach the game only through custom entry.
	  if (keyPressed && title.customInputMode == false) {

		title.setScore = 50;
		title.setLife = 3;
		String s = "";

		// Preset table: gameSetMass is tiles per side and setBar the beams per axis (the HUD shows
		// twice this). E.g. '7' gives a 20x20 field with 10 row and 10 column beams, and '0' gives
		// the smallest, 3x3 with one of each.
		switch (key) {
		case '1':
		  title.change = true;
		  title.gameSetMass = 8;
		  title.setBar = 1;
		  s = "LEVEL 1";
		  break;
		case '2':
		  title.change = true;
		  title.gameSetMass = 6;
		  title.setBar = 1;
		  s = "LEVEL 2";
		  break;
		case '3':
		  title.change = true;
		  title.gameSetMass = 5;
		  title.setBar = 1;
		  s = "LEVEL 3";
		  break;
		case '4':
		  title.change = true;
		  title.gameSetMass = 5;
		  title.setBar = 2;
		  s = "LEVEL 4";
		  break;
		case '5':
		  title.change = true;
		  title.gameSetMass = 4;
		  title.setBar = 2;
		  s = "LEVEL 5";
		  break;
		case '6':
		  title.change = true;
		  title.gameSetMass = 12;
		  title.setBar = 6;
		  s = "LEVEL 6";
		  break;
		case '7':
		  title.change = true;
		  title.gameSetMass = 20;
		  title.setBar = 10;
		  s = "LEVEL 7";
		  break;
		case '8':
		  title.change = true;
		  title.gameSetMass = 40;
		  title.setBar = 25;
		  s = "LEVEL 8";
		  break;
		case '9':
		  title.change = true;
		  title.gameSetMass = 50;
		  title.setBar = 35;
		  s = "LEVEL 9";
		  break;
		case '0':
		  title.change = true;
		  title.gameSetMass = 3;
		  title.setBar = 1;
		  s = "LEVEL INFINITY";
		  break;
		// Starts number entry at step 1; the current gameSetMass and setBar are kept as starting
		// values that typed digits extend, e.g. Mass 3 followed by '5' becomes 35.
		case 'x':
		  title.change = false;
		  title.customInputMode = true;
		  title.customSelectedMode = 1;
		  break;
		default:
		  title.change = false;
		}

		// s becomes the banner text shown by the transition.
		if(title.change) {
		  ChangeScene(2, s);
		}
	  }

	  // Three translucent dots swing left and right through ±r (125 px) about x 350 at phases 0,
	  // 0.4 and 0.8 rad, each advancing 0.12 rad per frame.
	  if(title.customInputMode == false) {
		blendMode(SCREEN);
		fill(250, 75);
		noStroke();

		for (int i = 0; i < 3; i++) {
		  title.t[i] += 0.12f;
		  ellipse(350 + title.r * cos(title.t[i]), 660, 10, 10);
		}
		blendMode(BLEND);

	  }else {
		//Input
		if(title.customSelectedMode == 1) {
		  textSize(20);
		  fill(0);
		  textAlign(CENTER);
		  text("Mass : " + title.gameSetMass, 350, 670);
		  
		  // isKeyReception is cleared after every accepted key and set again only by keyReleased,
		  // so one press edits the value once even though keyPressed stays true for many frames.
		  if(keyPressed && title.isKeyReception) {
			if(key >= '0' && key <= '9') {
			  title.powCount++;
			  // Appends the digit: 12 followed by '5' gives 125. If the int wraps past its
			  // maximum, the negative result is flipped back to positive.
			  title.gameSetMass = title.gameSetMass * 10 + key - '0';
			  title.isKeyReception = false;
	  		  if(title.gameSetMass < 0) title.gameSetMass *= -1;
			}

			if(key == '\n' && title.isKeyReception) {
			  title.customSelectedMode = 2;
			  title.isKeyReception = false;
			}
			if(key == '\b' && title.isKeyReception) {
			  title.powCount--;
			  // Backspace drops the last digit by integer division: 125 becomes 12, and a single
			  // digit becomes 0.
			  title.gameSetMass /= 10;
			  title.isKeyReception = false;
			}
		  }
		}else if(title.customSelectedMode == 2) {
		  textSize(20);
		  fill(0);
		  textAlign(CENTER);
		  text("Bars : " + title.setBar, 350, 670);
		  
		  // Same digit, Enter and Backspace handling as Mass, applied to beams per axis.
		  if(keyPressed && title.isKeyReception) {
			if(key >= '0' && key <= '9') {
			  title.powCount++;
			  title.setBar = title.setBar * 10 + key - '0';
			  title.isKeyReception = false;
	  		  if(title.setBar < 0) title.setBar *= -1;
			}

			if(key == '\n' && title.isKeyReception) {
			  title.customSelectedMode = 3;
			  title.isKeyReception = false;
			}
			if(key == '\b' && title.isKeyReception) {
			  title.powCount--;
			  title.setBar /= 10;
			  title.isKeyReception = false;
			}
		  }
		}else if(title.customSelectedMode == 3) {
		  textSize(20);
		  fill(0);
		  textAlign(CENTER);
		  text("ScoreBase : " + title.setScore, 350, 670);
		  
		  // Same handling, applied to the points added for each dodged beam.
		  if(keyPressed && title.isKeyReception) {
			if(key >= '0' && key <= '9') {
			  title.powCount++;
			  title.setScore = title.setScore * 10 + key - '0';
			  title.isKeyReception = false;
	  		  if(title.setScore < 0) title.setScore *= -1;
			}

			if(key == '\n' && title.isKeyReception) {
			  title.customSelectedMode = 4;
			  title.isKeyReception = false;
			}
			if(key == '\b' && title.isKeyReception) {
			  title.powCount--;
			  title.setScore /= 10;
			  title.isKeyReception = false;
			}
		  }
		}else if(title.customSelectedMode == 4) {
		  textSize(20);
		  fill(0);
		  textAlign(CENTER);
		  text("Lives : " + title.setLife, 350, 670);
		  
		  // Same handling, applied to starting lives.
		  if(keyPressed && title.isKeyReception) {
			if(key >= '0' && key <= '9') {
			  title.powCount++;
			  title.setLife = title.setLife * 10 + key - '0';
			  title.isKeyReception = false;
	  		  if(title.setLife < 0) title.setLife *= -1;
			}

			if(key == '\n' && title.isKeyReception) {
			  // The level marker later taken from key is whatever key was pressed last, normally
			  // Enter here, which Score.Draw shows as Custom.
			  ChangeScene(2, "LEVEL CUSTOM");
			  title.isKeyReception = false;
			}
			if(key == '\b' && title.isKeyReception) {
			  title.powCount--;
			  title.setLife /= 10;
			  title.isKeyReception = false;
			}
		  }
		}

		// 'z' returns to preset selection and keeps the typed values; it acts only while a fresh
		// press is pending.
		if(key == 'z' && title.isKeyReception != false && keyPressed) {
		  title.customInputMode = false;
		}
	  }

	  textSize(15);
	  fill(0);
	  textAlign(CENTER);
	  if(title.customInputMode == false)
		text("[1]~[9] & [0]: Select Difficult , [x] : Custom", 350, 695);
	  else
		text("[0]~[9] : Input Value , [Enter] : Enter , [BS] : Delete , [z] Back To Select", 350, 695);


	  break;
	// Game state advances before it is drawn, and 'r' starts the transition back to the title.
	case 2: //game
	  textAlign(LEFT, BASELINE);
	  gameObj.Update();
	  gameObj.Draw();
	  if (keyPressed) {
      if(key=='r') {
        ChangeScene(1, "Avoid The Beam");
      }
		}
	  break;
	}
	// effecting stays true from ChangeScene until ChangeSceneProcess sees the fade, so the scene
	// is swapped on the first frame the transition reports it.
	if(title.effecting == true) {
	  ChangeSceneProcess(title.selectingScene);
	}

	///Warning
	if(title.drawWarn == true) {
	  title.warnFrame--;
	  if(title.warnFrame <= 0)
		title.drawWarn = false;
	  
	  fill(250,250,250,200);
	  stroke(121,11,97);
	  strokeWeight(2);
	  rect(-30, 600, 760, 100);
	  textSize(20);
	  fill(154,14,122);
	  noStroke();
	  textAlign(CENTER);
	  text("This game is For KEYBOARD ONLY", 350 , 650);
	  textAlign(LEFT);
	}

	// The transition is drawn last so its balls and banner cover the scene; once it has run, the
	// balls keep sliding downward and no further events fire.
	sc.Update();
	sc.Draw();
  }
 
 //game.Scene Manager
 SceneChange sc;
 /**
  * Timed transition: balls drop and bounce once, swell at the halfway point until they cover the
  * screen, then slide down out of view. FadeOutStart is what tells draw() when to swap scenes
  * underneath the cover.
  */
 class SceneChange {
   SceneChangeBall ball[];
   private int max = 5;
   private int time;
   private int timeMax;
   private float exTimeRate;
   private float fadeTimeRate;

   private boolean fading;

   private String str;

   SceneChange(int _time, String _str) {
	 // 5 to 7 balls, since (int)random(0, 3) is 0, 1 or 2.
	 max += (int)random(0, 3);
	 ball = new SceneChangeBall[max];
	 str = _str;

	 // The first ball sits near the left edge and the last between x 650 and 700, the rest
	 // anywhere, so both edges are covered once they swell; all start 0 to 800 px above the
	 // screen, which staggers their arrival.
	 for (int i = 0; i < max; i++) {
	   if (i == 0) {
		 ball[i] = new SceneChangeBall(random(0, 50), random(0, 800) - 800);
	   } else if (i == max - 1) {
		 ball[i] = new SceneChangeBall(650 + random(0, 50), random(0, 800) - 800);
	   } else {
		 ball[i] = new SceneChangeBall(random(0, GameData.WINDOW_SIZE_X), random(0, 800) - 800);
	   }
	 }

	 time = _time;
	 timeMax = time;
	 exTimeRate = 0.5f;
	 fadeTimeRate = 0.8f;
	 fading = false;
   }

   public void Update() {
	 // A transition built with zero time does nothing.
	 if(timeMax == 0) return;
	 time--;

	 for (int i = 0; i < max; i++) {
	   // With timeMax 120 the explosion fires when time reaches 60, and the fade when time reaches
	   // (int)(timeMax * (1 - fadeTimeRate)), about a fifth of timeMax; both use exact equality,
	   // so each fires once per ball.
	   if (time == (int)(timeMax * (1 - exTimeRate))) {
		 ball[i].Explode(12);
	   }

	   if (time == (int)(timeMax * (1 - fadeTimeRate))) {
		 fading = true;
		 // The remaining frame count becomes the length of each ball's slide.
		 ball[i].Fade(time);
	   }

	   ball[i].Update();

	 }
   }

   public boolean FadeOutStart() {
	 return fading;
   }

   public void Draw() {
	 if(timeMax == 0) return;
	 for (int i = 0; i < max; i++) {
	   ball[i].Draw();
	 }

	 // The banner shows only between the explosion and the fade, while the swollen balls form a
	 // backdrop.
	 if(time < timeMax * (1 - exTimeRate) && time > (int)(timeMax * (1 - fadeTimeRate))) {
	   textAlign(CENTER);
	   fill(255);
	   noStroke();
	   textSize(70);
	   text(str, 350, 350);
	   textAlign(LEFT); 
	 }
   }

 }

 class SceneChangeBall {
   private float vx;
   private float vy;
   private float x;
   private float y;
   private float fy;

   private int col;
   private int size;
   private int sizeAfter;

   private int boundNum;
   private int exFrame;
   private int exFrameMax;
   private int fadeFrame;
   private int fadeFrameMax;

   private float fadeDistance;

   private boolean falling;
   private boolean exploding;
   private boolean fading;

   /**
    * The ball starts with no speed and in free fall; Explode and Fade later take over its size and
    * position.
    */
   SceneChangeBall(float _x, float _y) {
	 x = _x;
	 y = _y;
	 col = color(53 + (int)random(0, 30), 223, 189 + (int)random(0, 20));
	 size = 20 + (int)random(0, 30);
	 sizeAfter = 2000;
	 vx = 0;
	 vy = 0;
	 fy = 1.21f;
	 falling = true;

	 exploding = false;
	 fading = false;

	 boundNum = 0;
   }

   public void Update() {
	 // Gravity adds 1.21 px/frame each frame; after the first bounce Fix freezes the ball as soon
	 // as it starts falling again, i.e. at the top of its single rebound.
	 if (falling) {
	   vy += fy;
	   if(boundNum > 0) {
		 if(vy > 0) {
		   Fix();
		 }
	   }
	   x += vx;
	   y += vy;

	   // The bounce keeps 60% of the speed, e.g. 20 px/frame down becomes 12 up.
	   if (y > GameData.WINDOW_SIZE_Y - size / 2) {
		 y = GameData.WINDOW_SIZE_Y - size / 2;
		 vy = -vy * 0.6f;
		 vx *= 0.9f;
		 boundNum++;
	   }
	 }

	 // Each frame adds (sizeAfter - size)/exFrameMax, an ease-out: a 30 px ball with 12 frames
	 // gains 164 to reach 194, then 150 to reach 344.
	 if(exploding) {
	   exFrame--;
	   if(exFrame >= 0)
		 size += (sizeAfter - size) / exFrameMax;
	 }

	 // Moves fadeDistance/fadeFrameMax per frame, so it covers fadeDistance in fadeFrameMax frames
	 // and then keeps going.
	 if(fading) {
	   fadeFrame--;
	   y += fadeDistance / fadeFrameMax;
	 }
   }

   public void Explode(int _frame) {
	 Fix();
	 exploding = true;
	 exFrame = _frame;
	 exFrameMax = exFrame;
   }

   public void Fade(int _frame) {
	 Fix();
	 fading = true;
	 fadeFrame = _frame;
	 fadeFrameMax = fadeFrame;
	 // Distance to the screen bottom plus sizeAfter, so even a fully swollen ball ends up below
	 // the screen.
	 fadeDistance = GameData.WINDOW_SIZE_Y - y + sizeAfter;
   }

   /**
    * Stops free fall so Explode and Fade control the ball from here on.
    */
   private void Fix() {
	 falling = false;
	 vx = 0;
	 vy = 0;
   }

   public void Draw() {
	 fill(col);
	 strokeWeight(2);
	 stroke(250);
	 // The outline is dropped while swelling.
	 if(exploding) noStroke();
	 ellipse(x, y, size, size);
	 blendMode(BLEND);
   }
 }

 //Object Control
 class ObjectData {
 //grobal
 public Camera camera;
 public Player player;
 public Score score;
 public LeftBeam[] leftBeam;
 public TopBeam[] topBeam;
 public Announce[] announce;
 /**
  * massTile[i][j] is column i, row j, with its top-left at (250 + 50i, 250 + 50j).
  */
 public Mass[][] massTile;

 public int massSize; //mass : 50*50px

static final int MAX_ANNOUNCE = 20;

 public int oneBars = 1;
 /**
  * Kept so BarCheck can add level-based beams on top of the starting count.
  */
 public int startBars; //defualt is One...


 private int barsIncreasingInterval = 5; //Lv5 = 1bars Increase

 //TOPIC POSITION
 private int gameTopicLeftEnd = 450;
 private int gameTopicTopEnd = 50;
 
 //BaseScore
 private int scoreBase;

 //heartFrame
 private int oneHeartFrame;
 /**
  * oneHeartFrame cycles 0 to 59 only while exactly one life is left; LifeDraw uses it to blink.
  */
 private int oneHeartFrameMax = 60;

 public int modeLevel; //key char that selected the level
 public int startPlayerLives;

 /**
  * Drives the BarWave outline for increasingBarFrameMax (30) frames.
  */
 private boolean isBarIncreasing = false;
 private int increasingBarFrame = 30;
 private int increasingBarFrameMax = increasingBarFrame;

 private boolean gameover = false;

 /**
  * Counts only frames in which the player still has life, so it freezes at game over.
  */
 private int gameTime; // second = time / 60
 
 /**
  * While dying, Update does work only on every second background frame, and on every fourth once
  * no lives remain, which gives slow motion.
  */
 private int dyingSlowSpeed = 2;
 private int dyingZeroLifeSlowSpeed = dyingSlowSpeed * 2; //down to 1/4
 private int backGroundTime;

 /**
  * Game state for one run. Camera, player and score come first, then tiles and beams; beam 0 of
  * each axis must exist before the others, because their lifetimes are derived from leftBeam[0].
  */
 ObjectData(int _massSize, int _oneBars, int _level, int _scoreBase, int _lives) {
 camera = new Camera(_massSize);
 player = new Player(_massSize, _lives);
 score = new Score();

 massSize = _massSize;

 //bars
 oneBars = _oneBars;
 startBars = oneBars;

 //basicHeart Frame
 oneHeartFrame = 0;

 modeLevel = _level;
 startPlayerLives = _lives;

 //Score Ratio
 scoreBase = _scoreBase;

  //mass Tile
  activeTileColumn = new int[4];
  // Up to four tiles the player overlaps, -1 marking an empty slot; a 25 px player on 50 px tiles
  // touches at most four.
  activeTileRow = new int[4];
  for(int i = 0 ; i < 4 ; i++) {
	activeTileColumn[i] = -1;
	activeTileRow[i] = -1;
  }
  massTile = new Mass[_massSize][_massSize];

  //Tile Create
  for(int i = 0 ; i < _massSize ; i++) {
	for(int j = 0 ; j < _massSize ; j++) {
	  massTile[i][j] = new Mass(250 + i*50, 250 + j*50);
	}
  }

  //Object Initialize
  leftBeam = new LeftBeam[oneBars];
  for (int i = 0; i < oneBars; i++) {
	RechargeLeftBeam(i);
  }

  topBeam = new TopBeam[oneBars];
  for (int i = 0; i < oneBars; i++) {
	RechargeTopBeam(i);
  }

  announce = new Announce[MAX_ANNOUNCE];
  for (int i = 0; i < MAX_ANNOUNCE; i++) {
	announce[i] = null;
  }

  gameTime = 0;
  backGroundTime = 0; //Slow Game
 }

 public void RechargeLeftBeam(int index) {
	if (index == 0) {
	// Base Laser
	leftBeam[0] = new LeftBeam(massSize, scoreBase, 0);
	} else {
	  // Extra beams charge for massSize + default life (100) * 8 / massSize * random(0.4, 1.3)
	  // frames; for massSize 5 that is 160 * 0.4..1.3 = 64..208, plus 5, so 69..213 frames,
	  // putting them out of step with beam 0.
	  leftBeam[index] = new LeftBeam(massSize, scoreBase, (int)(massSize + leftBeam[0].GetDefaultLife() * 8 / massSize * random(0.4f, 1.3f)));
	}
 }

 public void RechargeTopBeam(int index) {
	if (index == 0) {
	topBeam[0] = new TopBeam(massSize, scoreBase, 0);
	} else {
	  topBeam[index] = new TopBeam(massSize, scoreBase, (int)(massSize + leftBeam[0].GetDefaultLife() * 8 / massSize * random(0.4f, 1.3f)));
	}
 }

 /**
  * Beams per axis become startBars + level/5 from level 5 on, e.g. startBars 1 at level 12 gives
  * 3. When the count changes, the log shows " BARS n! " one character per line and both arrays are
  * rebuilt, so every current beam is replaced by a fresh one.
  */
 private void BarCheck() {
  if(score.GetLevel()/barsIncreasingInterval >= 1
  	&& oneBars != startBars + score.GetLevel()/barsIncreasingInterval) {
		/* For Every barsIncreasingInterval */
		oneBars = startBars + score.GetLevel()/barsIncreasingInterval;

		//Exellent Effect
		isBarIncreasing = true;
		increasingBarFrame = increasingBarFrameMax;

		String s = " BARS " + oneBars*2 + "! ";
		for(int i = 0 ; i < s.length() ; i++) {
		  AddAnnounce(s.substring(i, i+1));
		}

	  	//new Bars
  		leftBeam = new LeftBeam[oneBars];
  		topBeam = new TopBeam[oneBars];

  		for (int i = 0; i < oneBars; i++) {
			RechargeLeftBeam(i);
  		}
  		for (int i = 0; i < oneBars; i++) {
			RechargeTopBeam(i);
  		}
	  }
  }

	/**
	 * Expired entries are compacted away, then the first empty slot is filled with row slot+1 (y =
	 * 300 + 20 * slot). When all 20 are in use, slot 0 is dropped, the rest move up and the new
	 * line takes row 20.
	 */
	public void AddAnnounce(String s) {
		AnnounceSort();
		for (int i = 0; i < MAX_ANNOUNCE; i++) {
	 	 if (announce[i] == null) {
		  	announce[i] = new Announce(i + 1, s);
		  	return;
		}
	  }

	  AnnouncePush(0);
	  announce[MAX_ANNOUNCE - 1] = new Announce(MAX_ANNOUNCE, s);
	}

	/**
	 * Moves each later entry into the slot before it and renumbers its row, then clears the last
	 * slot.
	 */
	private void AnnouncePush(int start) {
		for (int i = start; i < MAX_ANNOUNCE - 1; i++) {
		  if (announce[i] != null) {
			announce[i] = announce[i + 1];
			if(announce[i] != null)
			announce[i].RowChange(i + 1);
		  }
		}
		announce[MAX_ANNOUNCE - 1] = null;
	}

	/**
	 * Removes entries whose life has gone below 0 by pulling later entries down over them.
	 */
	private void AnnounceSort() {
		for (int i = 0; i < MAX_ANNOUNCE - 1; i++) {
		  if (announce[i] == null) {
			AnnouncePush(i);
		  } else if (announce[i].GetLife() < 0) {
			AnnouncePush(i);
			i--; // the next entry moved into slot i: check it too
		  }
		}
	}

	public void Update() {

			// Counts every call, including skipped ones, so the modulo tests below decide which
			// frames do work.
			backGroundTime++;

			//dying slow
			if(player.isDying == true && backGroundTime%dyingSlowSpeed != 0) {
				return;
			}
			if(player.isDying == true && player.GetLives() <= 0 && backGroundTime%dyingZeroLifeSlowSpeed != 0) { //Game Over
				return;
			}

		//invalid custom settings
		if(massSize <= 0 || oneBars <= 0 || startPlayerLives <= 0) {
			if (gameTime % 180 == 0)
				AddAnnounce("OOPS");
			if(gameTime % 180 == 0) {
				if(massSize <= 0 && oneBars > 0 && scoreBase > 0)
					AddAnnounce("This SoftWare Will Crash!");
			
				AddAnnounce("Want To Return?");
				AddAnnounce("Press [R]");
			}
		}

			// Each tile the player overlaps this frame is put in the first free of the four slots;
			// Draw empties them.
			for(int i = 0 ; i < massSize ; i++) {
		for(int j = 0 ; j < massSize ; j++) {
			massTile[i][j].Update();

			//recoard Tile
			if(massTile[i][j].GetPlayerStamping() == true) {
				for(int k = 0 ; k < 4 ; k++) {
					if(activeTileColumn[k] == -1) {
					activeTileColumn[k] = i;
					activeTileRow[k] = j;
					break;
					}
				}
			}

		}
			}
			// A beam whose life has reached -1 is replaced by a new random one in the same slot
			// instead of being updated.
			for (int i = 0; i < oneBars; i++) {
			if (leftBeam[i].GetLife() >= 0) {
			leftBeam[i].Update();
			} else {
			RechargeLeftBeam(i);
			}

			if(topBeam[i].GetLife() >= 0) {
			topBeam[i].Update();
			} else {
			RechargeTopBeam(i);
			}
	  }

	  player.Update();
	  // The camera is updated after player.Update, so the view uses the position from this frame.
	  camera.Update(); // after the move, so the view follows this frame's position

	  // Game time advances only while the player has life.
	  if(player.CheckHavingLife() == true) {
		gameTime++;
	  }

	  // On the first counted frame the player gets 300 frames (5 s at 60 fps) of invincibility,
	  // during which beams neither hit nor score.
	  if(gameTime == 1) {
		//Start Invincible Buffer
		player.OnInvincible(300);
	  }

	  if(gameTime == 180) { //3sec
		AddAnnounce("Avoid The Beam!");
		AddAnnounce("After Invincible,");
		AddAnnounce("GAME START");
	  }

	  // 1800 frames is 30 seconds at 60 fps.
	  if(gameTime%1800 == 0) { //every 30 sec
		AddAnnounce(gameTime/60 + " Seconds!");
	  }

	  //drop expired announces
	  AnnounceSort();

	  //more bars every barsIncreasingInterval levels
	  BarCheck();

	  for (int i = 0; i < MAX_ANNOUNCE; i++) {
		if (announce[i] != null)
		  announce[i].Update();
	  }

	  // BarCheck runs before this, so a level reached here changes the beam count on the next
	  // frame.
	  score.Update();

	  // Latched once life is gone; GameOverDraw reads it.
	  if(player.CheckHavingLife() == false && gameover == false) {
			gameover = true;
		}
	  
	  if(player.GetLives() == 1) {
		oneHeartFrame++;
		if(oneHeartFrame >= oneHeartFrameMax)
		  oneHeartFrame = 0;
		}
	  
	  if(isBarIncreasing) {
		increasingBarFrame--;
		if(increasingBarFrame <= 0)
		  isBarIncreasing = false;
	  }
	}

	/**
	 * Draws in layers: field border, unstamped tiles, stamped tiles (last, so neighbours don't
	 * overdraw their thicker borders), beams, player, log, then HUD panels.
	 */
	public void Draw() {
      
      //Mass
      OutsideMassDraw();

	  for(int i = 0 ; i < massSize ; i++) {
		for(int j = 0 ; j < massSize ; j++) {
			//Normal Mass
			if(massTile[i][j].GetPlayerStamping() == false) {
				massTile[i][j].Draw();
			}
		}
	  }
		  // After drawing, the slots are cleared unless the player is dying, so during the dying
		  // effect the touched tiles stay recorded.
		  for (int i = 0; i < 4; i++) {
			if (activeTileColumn[i] == -1)
			  continue;

			//stamped tiles on the top layer
			massTile[activeTileColumn[i]][activeTileRow[i]].Draw();

			//dying reset
			if(player.isDying == false) {
			  activeTileColumn[i] = -1;
			  activeTileRow[i] = -1;
			}

		  }

		  for (int i = 0; i < oneBars; i++) {
			leftBeam[i].Draw();
			topBeam[i].Draw();
		  }
		  player.Draw();

		  for (int i = 0; i < MAX_ANNOUNCE; i++) {
			if (announce[i] != null)
			  announce[i].Draw();
		  }

		  //TOPIC
		  TopicDraw();

		  LifeDraw();

		  GameOverDraw();
      
      //controls
      HelpControlDraw();

		  score.Draw();

		}

        /**
         * Legend panel 230x150 around swatches at (450, 50); the colours match the tile and player
         * fill, Unit's primary fill and the LeftBeam and TopBeam base colours, and MULTIPLY lets
         * overlapping swatches mix.
         */
        public void TopicDraw() {
          noStroke();
          blendMode(BLEND);
          fill(color(GameData.WHITE, GameData.WHITE, GameData.WHITE, GameData.DEF_ALPHA));
          rect(gameTopicLeftEnd - 15, gameTopicTopEnd - 15, 100 + 100 + 15*2, 2*50 + 2*10 + 15*2, 5);

          fill(color(247, 188, 136, 170)); //Player and Field Color
          blendMode(MULTIPLY);
          rect(gameTopicLeftEnd, gameTopicTopEnd, 100, 20);
          fill(color(228, 9, 247, 170)); //Stump Effect Color
          rect(gameTopicLeftEnd, gameTopicTopEnd, 35, 20);
          fill(color(33, 250, 206, 170)); //Attack Preview Line Color
          rect(gameTopicLeftEnd, gameTopicTopEnd+50, 100, 20);
          fill(color(115, 25, 245, 170)); //Actual Attack Color
          rect(gameTopicLeftEnd, gameTopicTopEnd+100, 100, 20);
          
          //text
          fill(0);
          textSize(12);
		  text("Prediction Line", gameTopicLeftEnd + 110, gameTopicTopEnd + 15);
		  text("AoE Tips", gameTopicLeftEnd + 150, gameTopicTopEnd + 80);
		  text("Attack Line", gameTopicLeftEnd + 110, gameTopicTopEnd + 90);
          blendMode(BLEND);
        }

        /**
         * Fixed panel at the lower right listing the controls.
         */
        public void HelpControlDraw() {
          //Help
          noStroke();
          blendMode(BLEND);
          fill(color(GameData.WHITE, GameData.WHITE, GameData.WHITE, GameData.DEF_ALPHA));
          rect(515, 600, 170, 90, 5);
          
          fill(0);
          textSize(15);
          text("[SHIFT] : DASH(x2)", 530, 620);
          text("[W][A][S][D] : MOVE", 530, 650);
          text("[R] : TITLE", 530, 680);
        
        }

        /**
         * Up to five lives show as red squares 35 px apart; exactly one life blinks, with alpha
         * rising over the first 30 frames of the 60-frame cycle (255/60 is 4 in integer math, so 4
         * * 2 * 30 = 240 at peak) and then falling; more than five show one square and an "x N"
         * count.
         */
        public void LifeDraw() {

		  if(player.GetLives() <= 0) return; //gameover

		  if(player.GetLives() <= 5) {
		  	//One Heart
		  	if(oneHeartFrame <= oneHeartFrameMax/2) {
				if(player.GetLives() != 1 ) { //<= 5 life
					for(int i = 0 ; i < player.GetLives() ; i++) {
						stroke(color(245, 245, 245));
			  			fill(color(245, 56, 56));
			  			strokeWeight(2);
						rect(25 + i*35, 230, 25, 25, 3);
					}
		  		} else {
					stroke(color(245, 245, 245, 255/oneHeartFrameMax*2*oneHeartFrame));
			  		fill(color(245, 56, 56, 255/oneHeartFrameMax*2*oneHeartFrame));
			  		strokeWeight(2);
			  		rect(25, 230, 25, 25, 3);
		  		}
			} else {
				stroke(color(245, 245, 245, 255/oneHeartFrameMax*2*(oneHeartFrameMax - oneHeartFrame)));
				fill(color(245, 56, 56, 255/oneHeartFrameMax*2*(oneHeartFrameMax - oneHeartFrame)));
				strokeWeight(2);
				rect(25, 230, 25, 25, 3);
			}

		  } else {
			stroke(color(245, 245, 245));
			fill(color(245, 56, 56));
			strokeWeight(2);
			rect(25, 230, 25, 25, 3);

			fill(color(GameData.WHITE, GameData.WHITE, GameData.WHITE, GameData.DEF_ALPHA));
			noStroke();
			rect(60, 233, textWidth("x "+player.GetLives()) + 15, 18, 3);
		  
			fill(0);
			textSize(15);
			text("x "+player.GetLives(), 65, 250);
		  }
		}

		/**
		 * Whitens the whole screen and centres the message once gameover is set.
		 */
		public void GameOverDraw() {
		  if(gameover == false) return;

		  noStroke();
		  blendMode(BLEND);
		  fill(color(GameData.WHITE, GameData.WHITE, GameData.WHITE, GameData.DEF_ALPHA));
		  rect(0, 0, GameData.WINDOW_SIZE_X, GameData.WINDOW_SIZE_Y);

		  fill(0);
		  textAlign(CENTER);
		  textSize(35);
		  text("GAME OVER", GameData.WINDOW_SIZE_X/2, GameData.WINDOW_SIZE_Y/2);
		  textAlign(LEFT);
		}

		/**
		 * Field border at its camera-shifted position, 50 * massSize px square, drawn thicker in
		 * magenta while dying.
		 */
		public void OutsideMassDraw() {
		  stroke(0);
		  noFill();
		  strokeWeight(2);

		  if(player.isDying)
		  {
			stroke(color(234, 21, 143));
			strokeWeight(4);
		  }

		  //Out Side Mass Tile
		  rect(GameData.LEFT_WALL - camera.x, GameData.TOP_WALL - camera.y, GameData.BASE_SIZE * massSize, GameData.BASE_SIZE * massSize);
		  
		  //bars increase effect
		  if(isBarIncreasing) {
			BarWave(GameData.LEFT_WALL - camera.x, GameData.TOP_WALL - camera.y);
		  }
		}

		//bars increase effect
		public void BarWave(float x, float y) {
		  noFill();
		  strokeWeight(5);
		  stroke(color(150, 150, 150, 255/increasingBarFrameMax*increasingBarFrame));
		  rect(
			  x - GameData.BASE_SIZE * massSize / 4 / increasingBarFrameMax * (increasingBarFrameMax - increasingBarFrame),
			  y - GameData.BASE_SIZE * massSize / 4 / increasingBarFrameMax * (increasingBarFrameMax - increasingBarFrame),
			  GameData.BASE_SIZE * massSize + GameData.BASE_SIZE * massSize / 2 / increasingBarFrameMax * (increasingBarFrameMax - increasingBarFrame),
			  GameData.BASE_SIZE * massSize + GameData.BASE_SIZE * massSize / 2 / increasingBarFrameMax * (increasingBarFrameMax - increasingBarFrame));
		}

		//effecting rect area beam tips
		private int[] activeTileColumn;
		private int[] activeTileRow;

		}

 /**
  * Offset subtracted from world coordinates when tiles, beams and the border are drawn.
  */
 class Camera {
   public float x;
   public float y;

   private int massSize;

   private boolean isMotionBluring = false;
   private int motionBlurFrame = 16;
   private int motionBlurFrameMax = motionBlurFrame;
   private int blurSize = 25;

   Camera(int _massSize) {
	 x = 0f;
	 y = 0f;

	 massSize = _massSize;
   }

   public void Update() {

	 // Fields up to SCROLL_MASS tiles fit on screen, so the camera stays at 0; for larger ones
	 // LEFT_WALL + SCROLL_SHIFT is 350, the screen centre where Player.Draw places the square, so
	 // the player's world x appears at screen x 350.
	 if(massSize <= GameData.SCROLL_MASS) {
	   x = 0;
	   y = 0;
	 } else {
	   x = gameObj.player.x - GameData.LEFT_WALL - GameData.SCROLL_SHIFT;
	   y = gameObj.player.y - GameData.TOP_WALL - GameData.SCROLL_SHIFT;
	 }

	 // Shake lasts 16 frames of diagonal offsets plus 0 to 2 px jitter (blurSize/10 is 2); it is
	 // added after the base position is recomputed each frame, so offsets never accumulate.
	 if(isMotionBluring == true) {
	   motionBlurFrame--;
	   if(motionBlurFrame >= motionBlurFrameMax/2) {
		 x += blurSize / (motionBlurFrameMax/2) * (motionBlurFrameMax - motionBlurFrame) + random(0, blurSize/10);
		 y += blurSize / (motionBlurFrameMax/2) * (motionBlurFrameMax - motionBlurFrame) + random(0, blurSize/10);
	   }
	   else if(motionBlurFrame >= 0){
		 x += blurSize - blurSize / (motionBlurFrameMax/2) * (motionBlurFrameMax - motionBlurFrame) + random(0, blurSize/10);
		 y += blurSize - blurSize / (motionBlurFrameMax/2) * (motionBlurFrameMax - motionBlurFrame) + random(0, blurSize/10);
	   }
	   else {
		 isMotionBluring = false;
	   }
	 }
   }

   /**
    * Restarts the shake from its first frame.
    */
   public void OnMotionBlur() {
	 isMotionBluring = true;
	 motionBlurFrame = motionBlurFrameMax;
   }

 }

 /**
  * Position is the square's top-left in world coordinates; its edges are what beams and tiles test
  * against.
  */
 public class Player {
   //position
   private float x;
   private float y;
   private float sizeX;
   private float sizeY;
   private float sx;
   private float sy;
   private float finalSpeed = 0f;

   //Effect
   private int mainFillColor;
   
   public boolean isHavingLife = true;
   public boolean isDying = false;
   private int dyingEffectFrame = -1;
   private int dyingEffectFrameMax = 20;

   private int massSize;
   
   //level
   private boolean leveling = false;
   private int levelingEffectFrame = 30;
   private int levelingEffectFrameMax = levelingEffectFrame;

   public boolean isInvincible;
   private int invincibleTime;
   private int deathInvincibleTime = 120;
  
   private int lives = 3;

   Player(int _massSize, int maxLives) {
	 // Starts at a random spot inside the field.
	 x = random(GameData.LEFT_WALL, GameData.LEFT_WALL + GameData.BASE_SIZE * _massSize - sizeX);
	 y = random(GameData.TOP_WALL, GameData.TOP_WALL + GameData.BASE_SIZE * _massSize - sizeX);
	 sizeX = GameData.BASE_SIZE/2;
	 sizeY = sizeX;
	 // 6 px per frame on each axis, 12 with shift.
	 sx = 6;
	 sy = sx;
	 mainFillColor = color(0, 0, 0);
	 massSize = _massSize;
	 isHavingLife = true;
	 isInvincible = false;
	 invincibleTime = 60;
	 lives = maxLives;
   }
   
   public boolean CheckHavingLife() {
	 return isHavingLife;
   }

   public void OnInvincible(int time) {
	 isInvincible = true;
	 invincibleTime = time;

	gameObj.AddAnnounce("");
	gameObj.AddAnnounce("Invincible");
	gameObj.AddAnnounce("For " + invincibleTime + " Frame");
	gameObj.AddAnnounce("");
   }

   public void SetLevelWave() {
	 leveling = true;
	 levelingEffectFrame = levelingEffectFrameMax;
   }

   public void Update() {
     // While dying, movement stops for 20 frames; then 120 frames of invincibility begin, and at
     // zero lives isHavingLife is also cleared, which freezes gameTime and sets game over.
     if(isDying) { //dying effect, then invincible
       dyingEffectFrame--;
       if(dyingEffectFrame <= 0) {
		 isDying = false;
		 OnInvincible(deathInvincibleTime);

		 if(lives <= 0) {
		   isHavingLife = false;
		   gameObj.AddAnnounce("");
		   gameObj.AddAnnounce("YOU DIED");
		   gameObj.AddAnnounce("");
		 }
       }
       return;
     }
     
     if(isInvincible == true) {
       invincibleTime--;
       if(invincibleTime <= 0) {
		 isInvincible = false;
		 
		 gameObj.AddAnnounce("");
		 gameObj.AddAnnounce("END Invincible");
		 gameObj.AddAnnounce("");
       }
     }

	 if(leveling == true) {
	   levelingEffectFrame--;
	   if(levelingEffectFrame <= 0)
		 leveling = false;
	 }
     
     // Opposite keys cancel, and clamping keeps the square inside the field: on a 5x5 field x
     // stays between 250 and 250 + 250 - 25 = 475.
     finalSpeed = sx;
     if(keys.shift) finalSpeed *= 2; //dash

	 if (keys.up) {
	   y -= finalSpeed;
	 }
	 if (keys.down) {
	   y += finalSpeed;
	 }
	 if (keys.left) {
	   x -= finalSpeed;
	 }
	 if (keys.right) {
	   x += finalSpeed;
	 }

	 if (x <= GameData.LEFT_WALL) {
	   x = GameData.LEFT_WALL;
	 }
	 if (x >= GameData.LEFT_WALL + GameData.BASE_SIZE * massSize - sizeX) {
	   x = GameData.LEFT_WALL + GameData.BASE_SIZE * massSize - sizeX;
	 }

	 if (y <= GameData.TOP_WALL) {
	   y = GameData.TOP_WALL;
	 }
	 if (y >= GameData.TOP_WALL + GameData.BASE_SIZE * massSize - sizeY) {
	   y = GameData.TOP_WALL + GameData.BASE_SIZE * massSize - sizeY;
	 }
   }

   /**
    * 0 left, 1 top, 2 right, 3 bottom; any other value gives -1.
    */
   public float GetPosition(int pos)
   {
	 switch(pos)
	 {
	 case 0: //Left
	   return x;
	 case 1: //Top
	   return y;
	 case 2: //Right
	   return x + sizeX;
	 case 3://Bottom
	   return y + sizeY;
	 default:
	   return -1;
	 }
   }

   /**
    * Called on a beam hit: a life is taken at once, and beam tests stop (isDying) until the effect
    * and the invincibility after it end.
    */
   public void Died()
   {
	 isDying = true;
	 lives--;

	 gameObj.AddAnnounce("");
	 gameObj.AddAnnounce("-1 Life");

	 gameObj.AddAnnounce(lives+" Life Remaining");
	 gameObj.AddAnnounce("");

	 //motion blur
	 gameObj.camera.OnMotionBlur();

	 dyingEffectFrame = dyingEffectFrameMax;
   }

   public int GetLives()
   {
	 return lives;
   }


   public void Draw()
   {
	 // The leveling ring centres on the screen position of the square: the screen centre when
	 // scrolling, the world position otherwise.
	 if(leveling == true) {
	   if(gameObj.massSize > GameData.SCROLL_MASS)
		 WaveLeveling(GameData.WINDOW_SIZE_X/2 + sizeX/2,GameData.WINDOW_SIZE_Y/2 + sizeY/2);
	   else
		WaveLeveling(x + sizeX/2, y + sizeY/2);
	 }

	 // Later checks override earlier ones: invincible yellow wins over the white no-lives fill,
	 // and the dash outline colour over black.
	 noStroke();
	 if(isDying == false)
	 {
	   fill(mainFillColor);

	   if(lives <= 0) {
		 fill(GameData.WHITE,GameData.WHITE,GameData.WHITE);
		 stroke(0);
		 strokeWeight(2);
	   }

	   if(isInvincible) {
		 fill(239,206,52);
		 stroke(0);
		 strokeWeight(2);
	   }

	   if(keys.shift) {
		 stroke(color(29,158,159));
		 strokeWeight(2);
	   }
	   // When scrolling, the square stays at the screen centre and the camera moves the world;
	   // otherwise the camera is 0 and world coordinates are screen coordinates.
	   if(gameObj.massSize > GameData.SCROLL_MASS)
		 rect(GameData.WINDOW_SIZE_X/2, GameData.WINDOW_SIZE_Y/2, sizeX, sizeY);
	   else
		 rect(x, y, sizeX, sizeY);
	 } else {
	   //Dying Effect
	   noStroke();
	   // Dying: the square shrinks to nothing as dyingEffectFrame counts down from 20, with a
	   // WaveDying ring around it.
	   fill(184,60,225);
	   if(gameObj.massSize > GameData.SCROLL_MASS) {
		 rect(
			 GameData.WINDOW_SIZE_X/2 + (sizeX/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2,
			 GameData.WINDOW_SIZE_Y/2 + (sizeY/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2,
			 sizeX/dyingEffectFrameMax*dyingEffectFrame,
			 sizeY/dyingEffectFrameMax*dyingEffectFrame
			 );

		 WaveDying(GameData.WINDOW_SIZE_X/2 + (sizeX/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2 + sizeX/2,
			 GameData.WINDOW_SIZE_Y/2 + (sizeY/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2 + sizeY/2);
	   } else { //normal mass
		 rect(
			 x + (sizeX/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2 - gameObj.camera.x,
			 y + (sizeY/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2 - gameObj.camera.y,
			 sizeX/dyingEffectFrameMax*dyingEffectFrame,
			 sizeY/dyingEffectFrameMax*dyingEffectFrame
			 );

		 WaveDying(x + (sizeX/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2 + sizeX/2,
			 y + (sizeY/dyingEffectFrameMax*dyingEffectFrameMax - dyingEffectFrame)/2 + sizeY/2);
	   }
	 }
   }
   
   //wave
   public void WaveDying(float x, float y) {
     // The square ring grows 25 px per frame (500/20) to 500 px as the dying frames run out,
     // fading with them; the fill set next replaces noFill.
     noFill();
     fill(color(237, 37, 63, 180/dyingEffectFrameMax*dyingEffectFrame));
     strokeWeight(3);
     stroke(color(237,37,63,255/dyingEffectFrameMax*dyingEffectFrame));
     rect(
       x - 250/dyingEffectFrameMax*(dyingEffectFrameMax - dyingEffectFrame),
       y - 250/dyingEffectFrameMax*(dyingEffectFrameMax - dyingEffectFrame),
       500/dyingEffectFrameMax*(dyingEffectFrameMax - dyingEffectFrame),
       500/dyingEffectFrameMax*(dyingEffectFrameMax - dyingEffectFrame)
       );
   }

   /**
    * Grows 8 px per frame (250/30 in integer math) to 240 px over 30 frames, with alpha 8 per
    * frame left.
    */
   public void WaveLeveling(float x, float y) {
	 noFill();
	 strokeWeight(2);
	 stroke(color(23,232,164,255/levelingEffectFrameMax*levelingEffectFrame));
	 rect(
	x - 125/levelingEffectFrameMax*(levelingEffectFrameMax - levelingEffectFrame),
	y - 125/levelingEffectFrameMax*(levelingEffectFrameMax - levelingEffectFrame),
	250/levelingEffectFrameMax*(levelingEffectFrameMax - levelingEffectFrame),
	250/levelingEffectFrameMax*(levelingEffectFrameMax - levelingEffectFrame)
		);
   }
   
 }

 /**
  * Base of both beam types. laserLife starts at laserLifeMax + 30 and counts down: at 30 or more
  * the beam is charging, on the frame it equals 30 it fires, over the next 30 frames the firing
  * animation plays, and at -1 ObjectData replaces it. By default that is 100 frames of charge and
  * 130 in all.
  */
 public class Unit {
   //Draw param
   protected float x;
   protected float y;
   protected float sizeX;
   protected float sizeY;
   protected int laserFiringLifeMax = 30; //0.5sec
   protected int laserLife = 100 + laserFiringLifeMax;
   protected int laserLifeMax = laserLife - laserFiringLifeMax;
   protected int mainLaserFillColor;
   protected int primaryLaserFillColor;
   protected int baseFillColor;
   protected int hitPlayerColor;
   /**
    * Tiles per side of the field, not pixels.
    */
   protected int maxWidth;
   private int scoreBase;
   protected boolean hitPlayer;
  
   protected int laserLeftEnd;
   protected int laserRightEnd;
   protected int laserTopEnd;
   protected int laserBottomEnd;

   //collide
   protected float[] attackingArea;

   Unit(int _maxWidth, int _scoreBase) {
	 primaryLaserFillColor = color(228,9,247);
	 baseFillColor = color(247, 188, 136);
	 hitPlayerColor = color(0, 0, 0);
	 hitPlayer = false;

	 attackingArea = new float[]{0, 0, 0, 0};

	 scoreBase = _scoreBase;
	 maxWidth = _maxWidth;

	 // Field end pixels are set only for scrolling fields; otherwise they stay 0 and the
	 // subclasses use screen-wide sizes instead.
	 if(maxWidth > GameData.SCROLL_MASS) {
	   laserLeftEnd = 250;
	   laserTopEnd = 250;
	   laserRightEnd = 250 + 50 * maxWidth;
	   laserBottomEnd = 250 + 50 * maxWidth;
	 }
   }

   public int GetDefaultLife()
   {
	 return laserLifeMax;
   }
   
   public void Update()
   {
	 laserLife--;

	 if(laserLife < 0)
	 {
	   // Clamped so ObjectData's replacement test sees -1 rather than an ever-falling count.
	   laserLife = -1;
	 }

	 // GetFiring is true on exactly one frame, so each beam tests the player once in its lifetime.
	 if(GetFiring()) //is Firing?
	 {
	   CollideOfPlayer();
	 }    
   }
   
   public float GetAttackingArea(int num) {
     return attackingArea[num];
   }
   
   /**
    * True when the rectangle, shifted by the camera, lies wholly outside the 700x700 screen; Draw
    * skips such beams.
    */
   protected boolean GetWhetherOuterDrawArea()
	{
		if(x - gameObj.camera.x + sizeX > 0 && y - gameObj.camera.y + sizeY > 0
			&& x - gameObj.camera.x < GameData.WINDOW_SIZE_X
			&& y - gameObj.camera.y < GameData.WINDOW_SIZE_Y)
			return false;
		else
			return true;
	}

	private void CollideOfPlayer()
   {
    // No hit test and no score while the player is dead, dying or invincible.
    if(gameObj.player.isHavingLife == false
       || gameObj.player.isDying
       || gameObj.player.isInvincible) return;
	 
	 //Player In Area
	 if(attackingArea[0] < gameObj.player.GetPosition(2)
	   && attackingArea[1] < gameObj.player.GetPosition(3)
	   && attackingArea[2] > gameObj.player.GetPosition(0)
	   && attackingArea[3] > gameObj.player.GetPosition(1))
	 {
	    // Strict overlap, so touching edges don't count; a miss adds scoreBase, which also logs
	    // "+n".
	    gameObj.player.Died();
	    hitPlayer = true;
	 } else { //Normal
	   //Score
	   gameObj.score.ScoreAdd(scoreBase);
	 }
   }

	//called once from the constructor
	protected void SetAttackingArea() {
		attackingArea[0] = x;
		attackingArea[1] = y;
		attackingArea[2] = x + sizeX;
		attackingArea[3] = y + sizeY;
	}
   
   public boolean GetFiring()
   {
	if(laserLife == laserFiringLifeMax) //Firing
	{
	  return true;
	}
	return false;		
   }
   
   /**
    * Draws the base strip, then leaves fill set to the primary colour for the caller's next rect,
    * the charging bar.
    */
   public void BaseDraw() {
	 fill(baseFillColor);
	 rect(x - gameObj.camera.x,
		 y - gameObj.camera.y,
		 sizeX,
		 sizeY);
	 
	 fill(primaryLaserFillColor);
   }

   public void Draw() {

     
   }
   
   public int GetLife() {
     return laserLife;
   }

   //wave
   public void Wave(float x, float y) {
    // During firing, an outline grows from the beam's area to 1.5 times it while fading as
    // laserLife falls from 30 to 0: a 50x700 column ends 75x1050.
    noFill();
    strokeWeight(2);
    stroke(color(180,180,180,255/laserFiringLifeMax*laserLife));
    rect(
      x - (attackingArea[2] - attackingArea[0])/4/laserFiringLifeMax*(laserFiringLifeMax - laserLife),
      y - (attackingArea[3] - attackingArea[1])/4/laserFiringLifeMax*(laserFiringLifeMax - laserLife),
   (attackingArea[2] - attackingArea[0]) + (attackingArea[2] - attackingArea[0])/2/laserFiringLifeMax*(laserFiringLifeMax - laserLife),
   (attackingArea[3] - attackingArea[1]) + (attackingArea[3] - attackingArea[1])/2/laserFiringLifeMax*(laserFiringLifeMax - laserLife));
   }
   
 }
 
 /**
  * One column beam, spanning the field top to bottom.
  */
 public class TopBeam extends Unit {
   public float sx;
   public float sy;
   
   TopBeam(int _maxWidth, int _scoreBase, int customLife) {
	 super(_maxWidth, _scoreBase);
	 // (int)random(0, maxWidth) picks column 0 to maxWidth-1, so x = 250 + 50 * column.
	 x = GameData.SCROLL_LEFT_X  + GameData.LEFT_WALL + (int)random(0, maxWidth) * GameData.BASE_SIZE;
	 // Scrolling fields start the beam at the field top (250); otherwise it runs from the screen
	 // top over the full 700 px.
	 if(maxWidth > GameData.SCROLL_MASS) {
	   y = laserTopEnd;
	 } else {
	   y = GameData.SCROLL_LEFT_Y;
	 }

	 //custom life
	 if(customLife != 0) {
	   laserLifeMax = customLife;
	   laserLife = laserLifeMax + laserFiringLifeMax;
	 }

	 sizeX = GameData.BASE_SIZE;
	 
	 //Field Map
	 if(maxWidth > GameData.SCROLL_MASS) {
	   sizeY = laserBottomEnd - laserTopEnd;
	 } else {
	   sizeY = GameData.WINDOW_SIZE_Y;
	 }
	 
	 mainLaserFillColor = color(115 + (int)random(-30, 30), 25 + (int)random(0, 30), 245 + (int)random(-30, 10));

	 SetAttackingArea();
   }
   
   public void Draw() {
	 if(GetWhetherOuterDrawArea()) return;

	 noStroke();
     blendMode(MULTIPLY);
	 // Charging: the bar grows downward from 0 to sizeY as laserLife goes from laserLifeMax + 30
	 // to 30; with the default 100, laserLife 80 gives (100 - 80 + 30)/100, half of sizeY.
	 if(laserLife >= laserFiringLifeMax) {
	   BaseDraw();
	   rect(x - gameObj.camera.x,
		 y - gameObj.camera.y,
		 sizeX, sizeY/laserLifeMax*(laserLifeMax - laserLife + laserFiringLifeMax));
	 } else {
	   //when Excute
	   if(hitPlayer) {
		stroke(hitPlayerColor);
		strokeWeight(3);
	   }

	   fill(mainLaserFillColor);
	   // Firing: width shrinks from 50 px to 0 while staying centred on the column.
	   rect(x - gameObj.camera.x + (sizeX - sizeX/laserFiringLifeMax*laserLife)/2,
		 y - gameObj.camera.y,
		 sizeX/laserFiringLifeMax*laserLife, sizeY);
     Wave(x - gameObj.camera.x, y - gameObj.camera.y);
	 }

	blendMode(BLEND);
   }
  
   
 }
 
 /**
  * The TopBeam scheme turned ninety degrees: a row beam whose charging bar grows rightward and
  * whose thickness shrinks while firing.
  */
 public class LeftBeam extends Unit {
   public float sx;
   public float sy;
   
   LeftBeam(int _maxWidth, int _scoreBase, int customLife) {
	 super(_maxWidth, _scoreBase);
	 if(maxWidth > GameData.SCROLL_MASS) {
	   x = laserLeftEnd;
	 } else {
	   x = GameData.LASER_LEFT_X;
	 }
	 // Row 0 to maxWidth-1, so y = 250 + 50 * row.
	 y = GameData.SCROLL_LEFT_Y + GameData.TOP_WALL + (int)random(0, maxWidth) * GameData.BASE_SIZE;

	 //custom life
	 if(customLife != 0) {
	   laserLifeMax = customLife;
	   laserLife = laserLifeMax + laserFiringLifeMax;
	 }

	 if(maxWidth > GameData.SCROLL_MASS) {
	   sizeX = laserRightEnd - laserLeftEnd;
	 } else {
	   sizeX = GameData.WINDOW_SIZE_X;
	 }
	 sizeY = GameData.BASE_SIZE;
	 
	 mainLaserFillColor = color(33 + (int)random(0, 30), 250 + (int)random(-30, 30),206 + (int)random(-30,30));
	 
	 SetAttackingArea();
	}

  
  public void Draw() {
  if(GetWhetherOuterDrawArea()) return;
  noStroke();
    blendMode(MULTIPLY);
	  if(laserLife >= laserFiringLifeMax) {
	  BaseDraw();
		rect(x - gameObj.camera.x,
		  y - gameObj.camera.y,
		sizeX/laserLifeMax*(laserLifeMax - laserLife + laserFiringLifeMax),
		sizeY);

	} else {
    //when excute
	 fill(mainLaserFillColor);
     if(hitPlayer) {
		stroke(hitPlayerColor);
		strokeWeight(3);
	 }

	 rect(
	x - gameObj.camera.x,
	y - gameObj.camera.y + (sizeY - sizeY/laserFiringLifeMax*laserLife)/2,
	sizeX,
	sizeY/laserFiringLifeMax*laserLife);

    Wave(x - gameObj.camera.x, y - gameObj.camera.y);
   }

	blendMode(BLEND);
  }
  
 }
 

 /**
  * Score is held as a double; Draw prints it as an int only while it fits.
  */
 class Score {
   private double score;
   private double scoreBefore;
   private int level;

   /**
    * Level L moves to L+1 once score reaches totalScoreDiv + 160 + 5*L²: 165 for level 2, then 180
    * more (345) for level 3.
    */
   static final int baseDivide = 160;
   static final int divideInterval = 5;

   private boolean scoreUp = false;
   private int scoreUpTime = -1;

   private double totalScoreDiv;

   Score() {
	 score = 0;
	 level = 1;
	 totalScoreDiv = 0;
   }

   public void ScoreAdd(int add) {
	 score += add;
	 gameObj.AddAnnounce("+"+add);
   }
   
   public double GetScore() {
	   return score;
   }

   public int GetLevel() {
	 return level;
   }

   private void LevelUp() {
	 // A loop, so one large gain can raise several levels in a frame; each one logs " LEVEL UP! "
	 // a letter per line and starts the player's wave.
	 while(totalScoreDiv + baseDivide + (divideInterval*level*level) - score <= 0) {
	   //Level UP! [LEVEL 1~]
	   if(totalScoreDiv + baseDivide + (divideInterval*level*level) - score <= 0) {
		 totalScoreDiv += baseDivide + (divideInterval * level * level);
		 level++;

		 String s = " LEVEL UP! ";
		 for(int i = 0 ; i < s.length() ; i++) {
		   gameObj.AddAnnounce(s.substring(i, i+1));
		 }

		 //wave
		gameObj.player.SetLevelWave();
	   }
	 }
   }

   public void Update() {
	LevelUp();

	// Any score change lights the HUD border for 20 frames.
	if(score != scoreBefore) {
	  scoreUp = true;
	  scoreUpTime = 20;
	} else {
	  if(scoreUp == true) {
		scoreUpTime--;
		if(scoreUpTime < 0) {
		  scoreUp = false;
		}
	  }
	}

	scoreBefore = score;
   }
   
   public void Draw() {
     if(scoreUpTime > 0)
       stroke(226,104,58);
     else
       stroke(0,0,0);
     strokeWeight(3);
     fill(GameData.WHITE, GameData.WHITE, GameData.WHITE, GameData.DEF_ALPHA);
     rect(25, 35, 200, 190);
     noStroke();
     blendMode(BLEND);

	 fill(0);
	 String pasteText;
	 if(gameObj.score.GetScore() <= Integer.MAX_VALUE) {
	   pasteText = "SCORE: \t"+(int)gameObj.score.GetScore();
	   SetTextSize(pasteText, 25, 180);
	   text(pasteText, 35,80);
	 } else {
	   pasteText = "SCORE: \t"+gameObj.score.GetScore();
	   SetTextSize(pasteText, 25, 180);
	   text(pasteText, 35,80);
	 }

	 pasteText = "LEVEL:  \t"+gameObj.score.GetLevel();
	 SetTextSize(pasteText, 25, 180);
	 text(pasteText, 35,130);

	 //Next Level
	 textSize(12);
	 
	 //overflow
	 if(totalScoreDiv + baseDivide + (divideInterval*level*level) - score <= Integer.MAX_VALUE) {
	   // Points still needed for the next level.
	   pasteText = (int)(totalScoreDiv + baseDivide + (divideInterval*level*level) - score) + " Scores To The Next Level";
	   SetTextSize(pasteText, 12, 180);
	   text(pasteText, 35,140);
	 } else {
	   pasteText = (totalScoreDiv + baseDivide + (divideInterval*level*level) - score) + " Scores To The Next Level";
	   SetTextSize(pasteText, 12, 180);
	   text(pasteText, 35,140);
	 }

	 //Bars
	 pasteText = "BARS:   \t"+(gameObj.oneBars*2);
	 SetTextSize(pasteText, 25, 180);
	 text(pasteText, 35,180);
   
	 textSize(11);
	 text("2 Increase For Every "+gameObj.barsIncreasingInterval+" Levels", 35,190);

	 //LEVEL
   if(gameObj.modeLevel >= '1' && gameObj.modeLevel <= '9')
     text("LEVEL: "+(gameObj.modeLevel - '0'), 28,50);
   else if(gameObj.modeLevel == '0')
     text("LEVEL: \u221e", 28 + random(0,1),50 + random(0,1));
   else
     text("LEVEL: Custom", 28,50);

   //field size
   pasteText = gameObj.massSize+" x "+gameObj.massSize;
   SetTextSize(pasteText, 11, 50);
   text(pasteText, 160,220);

   //Game Time
   pasteText = "GameTime: "+ gameObj.gameTime;
   SetTextSize(pasteText, 11, 100);
   text(pasteText, 30,220);

   //GameMode
   pasteText = "From "+(gameObj.startBars*2)+" Bars..., Base Score: "+gameObj.scoreBase+", Lives: "+gameObj.startPlayerLives;
   SetTextSize(pasteText, 11, 190);
   text(pasteText, 30,205);

   }
 }
 
 /**
  * One 50 px tile at world position (x, y), highlighted while the player overlaps it and fading
  * out after.
  */
 class Mass {
   private int x;
   private int y;
   private int size;

   private int col;
   private int activeCol;
   private int drawCol;

   private int fadeoutTime = 45;
   private int fadeoutTimeMax = fadeoutTime;
	 private boolean isFadeouting = false;

   private boolean isPlayerStamping = false;
   
	 Mass(int _x, int _y) {
      x = _x;
	 	  y = _y;
      col = 0;
      size = 50;
      
      activeCol = color(154, 173, 237);
      drawCol = col;
    }
    
    public void Update() {
	  // An overlapping tile is highlighted and its fade reset; on the first frame without overlap
	  // drawCol still holds the highlight, which starts a 45-frame fade before drawCol returns to
	  // col.
	  if(x < gameObj.player.GetPosition(2) && y < gameObj.player.GetPosition(3) 
	  && x+size > gameObj.player.GetPosition(0) && y+size > gameObj.player.GetPosition(1)) {
			drawCol = activeCol;
	 	  isPlayerStamping = true;
			isFadeouting = false;
			fadeoutTime = fadeoutTimeMax;
	  } else {
		//Fading Flag
    	if(drawCol != col && isFadeouting == false) {
      	  isFadeouting = true;
    	}
	    isPlayerStamping = false;

   	    drawCol = col;
    	if(isFadeouting) {
      	  fadeoutTime--;
      	  if(fadeoutTime < 0) {
	    	isFadeouting = false;
	    	fadeoutTime = fadeoutTimeMax;
      	  }
    	}
	  }
    }
    
    public boolean GetPlayerStamping() {
      return isPlayerStamping;
    }
    
    public void Draw() {
	  if(GetWhetherOuterDrawArea()) return;

	  blendMode(BLEND);
      strokeWeight(1);
      stroke(0);

      if(isPlayerStamping) {
		stroke(color(51, 90, 219));
		strokeWeight(2);
      }
      
      if(gameObj.player.isDying) {
	 	stroke(color(234, 21, 143));
	 	strokeWeight(2);
      }

      // col is 0 while color() of an opaque colour is nonzero, so 0 marks an uncoloured tile drawn
      // as an outline only; dying turns coloured tiles magenta.
      if(drawCol != 0) {
	 	if(gameObj.player.isDying == false)
	   	  fill(drawCol);
	 	else
	   	  fill(color(234, 21, 143));
      } else {
	 	noFill();
      }

      if(isFadeouting) {
		// Fade alpha is 255/45 = 5 in integer math times the frames left, 225 at start.
		fill(color(154, 173, 237, 255/fadeoutTimeMax*fadeoutTime));
      }

      rect(x - gameObj.camera.x,
				   y - gameObj.camera.y, size, size);
    }
	
	protected boolean GetWhetherOuterDrawArea()
	{
		if(x - gameObj.camera.x + size > 0 && y - gameObj.camera.y + size > 0
			&& x - gameObj.camera.x < GameData.WINDOW_SIZE_X
			&& y - gameObj.camera.y < GameData.WINDOW_SIZE_Y)
			return false;
		else
			return true;
	}

  }

  /**
   * One log line; its slot row sets y, row 1 at 300 and each next row 20 px lower.
   */
  class Announce {
   public int x = 100;
   public int y;

   private int fontSize = 20;
   private String str;
   private int life;

   private int defY = 300;

   private int logTime;

    Announce(int row, String s) {
      y = defY + (row - 1) * fontSize;
      str = s;
      // 180 frames, 3 s at 60 fps.
      life = 180;
      logTime = gameObj.gameTime;
    }

    public void RowChange(int row) {
      y = defY + (row - 1) * fontSize;
    }

    public void Update() {
      life--;
    }

    public void Draw() {
      //frame
      noStroke();
      blendMode(BLEND);
      fill(color(GameData.WHITE, GameData.WHITE, GameData.WHITE, 150));
      // The last 20 frames fade with alpha 12 * life, from 240 to 0.
      if(life <= 20) {
		fill(GameData.WHITE, 12*life);
      }
      textSize(fontSize);
      SetTextSize(str, fontSize, 150);
      // The strip covers the bracketed time column (2.2 font sizes wide) plus the text.
      rect(x - fontSize*2.2f - 5, y - fontSize + 2, fontSize*2.2f + textWidth(str) + 10, fontSize, 3);
      
      noStroke();
      blendMode(BLEND);
      fill(0);
      if(life <= 20) {
        fill(0, 12*life);
      }
      //log time
      SetTextSize("["+logTime+"]", fontSize/2, fontSize*2);
      text("["+logTime+"]",x - fontSize*2.2f,y);

      SetTextSize(str, fontSize, 150);
      text(str,x, y);
    }

    public int GetLife() {
      return life;
    }


  }

    /**
     * keyCode for letters is the uppercase code regardless of shift, so 'W' matches both cases.
     * Pressing a direction clears the others first, so only the latest direction moves the player,
     * and releasing it stops movement even if an earlier key is still held.
     */
    public void keyPressed()
    {
      if(keyCode == 'W' || keyCode == 'A' || keyCode == 'S' || keyCode == 'D')
      {
        keys.ChangeBool(false);
        if(keyCode == 'A')
        keys.left = true;
        if(keyCode == 'D')
          keys.right = true;
        if(keyCode == 'W')
          keys.up = true;
        if(keyCode == 'S')
          keys.down = true;
      }

      if(keyCode == SHIFT) {
	keys.shift = true; //DASH
      }
    }

    class Keys{
      public boolean left = false;
      public boolean right = false;
      public boolean up = false;
      public boolean down = false;
      
      public boolean shift = false;
      
      /**
       * Sets all four directions at once.
       */
      public void ChangeBool(boolean tf) {
        left = tf;
        right = tf;
        up = tf;
        down = tf;
      }
      
    }

    public void keyReleased() {
      if(keyCode == 'A')
        keys.left = false;
      if(keyCode == 'D')
        keys.right = false;
      if(keyCode == 'W')
        keys.up = false;
      if(keyCode == 'S')
        keys.down = false;
      
      if(keyCode == SHIFT) {
		keys.shift = false;
      }

	  // Any release re-arms title number entry for the next press.
	  title.isKeyReception = true;
    }


    /**
     * Any click shows the keyboard-only warning.
     */
    public void mousePressed() {

	  title.warnFrame = title.warnFrameMax;
	  title.drawWarn = true;
    }


	class TitleData {
      
      /**
       * 0 until the first transition completes; then 1 for the title and 2 for the game.
       */
      int currentActiveScene;

	  int gameSetMass, setBar, setScore, setLife;
      boolean change;

      boolean customInputMode;
      int customSelectedMode;
	  int powCount;

	  boolean isKeyReception;

      //Scene base source
      boolean effecting;
      int selectingScene;

      /**
       * r is the swing radius of the three title dots; t holds their phases.
       */
      float r = 125;
      float bigR = GameData.WINDOW_SIZE_X;
      
      float[] t = {0, 0.4f, 0.8f, 0};

	  PImage logo;
	  PImage back;
	  PImage cir;

	  //Warning!
	  int warnFrame = 60;
	  int warnFrameMax = warnFrame;
	  boolean drawWarn;

	  //currentWindowSize
	  int PWidth = GameData.WINDOW_SIZE_X, PHeight = GameData.WINDOW_SIZE_Y;

	  //rate of dx, dy -> x,y
	  float ScaleW = 1, ScaleH = 1;
      
	}

	/**
	 * Replaces any running transition with a new 120-frame one; the scene itself changes later, at
	 * its fade.
	 */
	public void ChangeScene(int num, String str) {
	  title.selectingScene = num;
	  title.effecting = true;
	  sc = new SceneChange(120, str);
	}

	/**
	 * Runs each frame while effecting and acts on the first one where FadeOutStart is true. Scene
	 * 1 resets number entry; scene 2 builds a fresh ObjectData from the title settings, passing
	 * the last key pressed as the level marker Score shows.
	 */
	public void ChangeSceneProcess(int num) {
	  if(sc.FadeOutStart() == true) {
		title.currentActiveScene = num;
		title.effecting = false;
		switch(title.currentActiveScene) {
		  case 1: //title
			title.powCount = 1;
			title.customInputMode = false;
			title.customSelectedMode = 1;
			title.isKeyReception = true;
			break;
		  case 2: //game
			textAlign(LEFT, BASELINE);
			gameObj = new ObjectData(title.gameSetMass, title.setBar, key, title.setScore, title.setLife);
			break;
		}
	  }
	}

  /**
   * rad -1 draws alternating corners of 3 and 13 instead of one radius.
   */
  public void DrawBox(int x, int y, int col, int rad) {
    stroke(color(0, 0, 0));
    fill(col);
    strokeWeight(2);
    if(rad != -1)
      rect(x, y, 25, 25, rad);
    else
      rect(x, y, 25, 25, 3, 13, 3, 13);
  }

	/**
	 * Lowers the size one step at a time from maxTextSize until the width is under maxWidth: text
	 * 200 px wide at size 25 ends near 22 for a 180 px limit, since width scales with size.
	 */
	public void SetTextSize(String drawText, int maxTextSize, int maxWidth) {
      int smallSize = 0;
      while(true) {
		textSize(maxTextSize - smallSize);
		if(textWidth(drawText) < maxWidth)
	  	break;
		smallSize++;
      }
    }

  /**
   * Design-space constants: the field's top-left is at (250, 250) with 50 px tiles, and up to
   * SCROLL_MASS tiles fit, since 250 + 8 * 50 = 650 stays inside 700.
   */
  static public class GameData {
    //GLOBAL
    static final int WINDOW_SIZE_X = 700;
    static final int WINDOW_SIZE_Y = 700;	

    static final float SCROLL_LEFT_X = 0f;
    static final float SCROLL_LEFT_Y = 0f;

    static final float LASER_LEFT_X = 0f;
    static final float LASER_LEFT_Y = 0f;

    //left and top
    static final float LEFT_WALL = 250f; 
    static final float TOP_WALL = 250f;

    static final float BASE_SIZE = 50f;  //Mass 50*50px

    static final int SCROLL_MASS = 8; //larger fields scroll with the player
    static final int SCROLL_SHIFT = 100;

    static final int DEF_ALPHA = 150;

	static final int WHITE = 245;

  }

  /**
   * Launches the sketch by class name, appending any passed arguments.
   */
  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "AvoidTheBeam" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
