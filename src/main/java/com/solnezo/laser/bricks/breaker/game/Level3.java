/*
 * Runs one brick-breaker level as an AndEngine activity. It sizes the camera to the display and
 * loads textures, two sounds and a font, then builds a scene with a ball, a paddle, heart icons
 * for lives and a 10-by-8 grid of bricks. The first touch registers a score timer and a per-frame
 * update handler and launches the ball, and later touches slide the paddle. Each frame the handler
 * bounces the ball, takes or restores lives, removes bricks, and shows a game-over or
 * level-complete image; a countdown then finishes the activity. Background music follows the
 * activity lifecycle.
 */
package com.solnezo.laser.bricks.breaker.game;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.Display;

import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.R;
import com.solnezo.laser.bricks.breaker.models.Ball3;
import com.solnezo.laser.bricks.breaker.models.Brick;
import com.solnezo.laser.bricks.breaker.models.Paddle;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Registered as an observer of the shared GameHolder in onLoadResources and removed again in
 * onDestroy; its update callback does nothing.
 */
public class Level3 extends BaseGameActivity implements Scene.IOnSceneTouchListener,
		Observer {
	private GameHolder gameHolder;

	/**
	 * Static and overwritten with the display size in onLoadEngine, so 800 and 480 only hold
	 * before the engine is created, and the values carry over to later instances.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;

	private Texture ballTexture;
	private Texture paddleTexture;
	private Texture brickTextureRed;
	private Texture brickTextureYellow;
	private Texture brickTextureGreen;
	private Texture brickTextureBomb;
	private Texture bgTexture;

	private Texture brickTextureHeart;

	// textureRegions for loading
	private TextureRegion bgTextureRegion;
	private TiledTextureRegion ballTextureRegion;
	private TextureRegion paddleTextureRegion;
	private TextureRegion brickTextureRedRegion;
	private TextureRegion brickTextureGreenRegion;
	private TextureRegion brickTextureYellowRegion;
	private TextureRegion brickTextureHeartRegion;
	// sprites for drawing
	private Sprite bgSprite;
	Ball3 ball;
	private Sprite paddleSprite;
	private Camera mCamera;
	private Paddle paddle;

	/**
	 * Limits a fall below the paddle to one lost life; it is set again only when the ball returns
	 * to the band just above the paddle.
	 */
	boolean cantakeLife = true;
	private ChangeableText _text;
	private Texture mFontTexture;
	private Font _font;

	Scene scene;

	/**
	 * Hit counts per grid cell; only rows 1, 2 and 6 use them, and a brick there is removed on its
	 * second hit.
	 */
	int[][] doubleStrikeBrickCounter = new int[10][8];

	/**
	 * Matches the layout built in onLoadScene: rows 1, 2 and 6 hold 4 bricks each (12), rows 3 and
	 * 9 hold 3 each (6), rows 4 and 5 hold 8 each (16), and rows 0, 7 and 8 hold 8 each (24),
	 * giving 58. The level is complete when this reaches zero, so it must change with the layout.
	 */
	int brickCount = 58;

	private Texture lifeTexture;

	private TextureRegion lifeRegion;
	Sprite[] heartSprite;
	int lifeCount;

	/**
	 * Frames counted down after game over or level completion before finish() is called.
	 */
	int timeToShow = 100;

	// GAME OVER
	private Texture GameOverTexture;
	private TextureRegion GameOverRegion;
	private Sprite GameOverSprite;

	boolean GameOver = false;

	boolean finished = false;
	int Score = 0;

	private Texture TapTexture;
	private TextureRegion TapRegion;
	private Sprite TapSprite;

	Sound mSound = null;
	Sound mSound1 = null;

	private Texture LevelCompleteTexture;
	private TextureRegion LevelCompleteRegion;
	private Sprite LevelCompleteSprite;

	MediaPlayer mediaPlayer;

	SharedPreferences preferences;

	IUpdateHandler gameUpdate;
	TimerHandler timerHandler;
	/**
	 * False until the first touch, which starts the timer, the update handler and the ball.
	 */
	boolean playing = false;

	@Override
	public Engine onLoadEngine() {
		// The camera covers the whole display, and RatioResolutionPolicy keeps the display's
		// aspect ratio when the surface is scaled.
		Display display = this.getWindow().getWindowManager()
				.getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera).setNeedsSound(true));
	}

	/* Load the images we want to draw */
	@Override
	public void onLoadResources() {
		gameHolder = GameHolder.getInstance();
		// The GameHolder singleton keeps this activity as an observer and as its game activity;
		// onPause sets its state through it.
		gameHolder.addObserver(this);
		gameHolder.setGameActivity(this);

		// init the textures
		ballTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		paddleTexture = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureRed = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureYellow = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexture = new Texture(2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// define a path where the engine should look for gfx files
		TextureRegionFactory.setAssetBasePath("gfx/");
		// define a path where the engine should look for sound files
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// If loading fails, the exception is only printed and mSound stays null.
			mSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "breaked.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			mSound1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "break.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.mEngine.getSoundManager().add(mSound);
		this.mEngine.getSoundManager().add(mSound1);

		mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold white 40-pixel font; the ChangeableText below can hold at most 20 characters, so
		// "Score : " leaves 12 for the digits.
		_font = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 40, true, android.graphics.Color.WHITE);
		_text = new ChangeableText(20, 20, _font, "Score : " + Score, 20);
		this.mEngine.getFontManager().loadFont(_font);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);

		TapTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this,
				"tap.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.TapTexture);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Lives come from the "Life" preference and default to 3; onLoadScene draws one heart per
		// life.
		lifeCount = preferences.getInt("Life", 3);
		GameOverTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.GameOverRegion = TextureRegionFactory.createFromAsset(
				GameOverTexture, this, "game_over.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.GameOverTexture);

		// life Initialisation
		lifeTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture,
				this, "icon_heart.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.lifeTexture);

		LevelCompleteTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.LevelCompleteRegion = TextureRegionFactory.createFromAsset(
				LevelCompleteTexture, this, "completed_level_03.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.LevelCompleteTexture);

		// LevelCompleteTexture
		LevelCompleteSprite = new Sprite(CAMERA_WIDTH / 2
				- (float) ((CAMERA_WIDTH / 2.8)), CAMERA_HEIGHT / 2
				- CAMERA_HEIGHT / 6, LevelCompleteRegion);
		// load textures
		this.ballTextureRegion = TextureRegionFactory.createTiledFromAsset(
				ballTexture, this, "ball.png", 0, 0, 1, 1);
		this.paddleTextureRegion = TextureRegionFactory.createFromAsset(
				paddleTexture, this, "paddle.png", 0, 0);
		this.brickTextureRedRegion = TextureRegionFactory.createFromAsset(
				brickTextureRed, this, "red_brick.png", 0, 0);
		this.brickTextureYellowRegion = TextureRegionFactory.createFromAsset(
				brickTextureYellow, this, "yellow_brick.png", 0, 0);
		this.bgTextureRegion = TextureRegionFactory.createFromAsset(bgTexture,
				this, "main_bg.png", 0, 0);
		// green brick Initialsation
		brickTextureGreen = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.brickTextureGreenRegion = TextureRegionFactory.createFromAsset(
				brickTextureGreen, this, "grean_brick.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureGreen);

		// heart brick initialisation
		brickTextureHeart = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.brickTextureHeartRegion = TextureRegionFactory.createFromAsset(
				brickTextureHeart, this, "heart_brick.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureHeart);

		// Bomb Brick Initialisation
		brickTextureBomb = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.createFromAsset(brickTextureBomb, this,
				"brick_bomb.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureGreen);

		this.mEngine.getTextureManager().loadTexture(this.brickTextureBomb);
		this.mEngine.getTextureManager().loadTexture(this.paddleTexture);
		this.mEngine.getTextureManager().loadTexture(this.ballTexture);
		this.mEngine.getTextureManager().loadTexture(this.bgTexture);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureRed);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureYellow);

		this.bgSprite = new Sprite(0, 0, this.bgTextureRegion);
		this.bgSprite = new Sprite(0, 0, this.bgTextureRegion);

		// This sprite is replaced in onLoadScene with a horizontal offset of W/2.8 instead of
		// W/3.5, so that later sprite is the one shown.
		GameOverSprite = new Sprite((CAMERA_WIDTH / 2 - (float) (CAMERA_WIDTH / 3.5)),
				CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);

		// Height is a third of the screen and width three quarters, in integer math: for a width
		// of 480 that is 480 - 120 = 360.
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - (CAMERA_WIDTH / 4));
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - (CAMERA_WIDTH / 4));

	}

	/*
	 * Build the scene: background, ball, paddle, lives and the brick layout
	 */
	@Override
	public Scene onLoadScene() {
		// background music
		mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
		// MediaPlayer.create returns an already prepared player, so start can be called at once.
		mediaPlayer.start();
		mediaPlayer.setLooping(true);
		// onResume touches the player only after this point, because before onLoadScene the player
		// field is still null.
		isGameLoaded = true;

		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.bgSprite.setWidth(CAMERA_WIDTH);
		this.bgSprite.setHeight(CAMERA_HEIGHT);
		SpriteBackground bg = new SpriteBackground(bgSprite);
		// create the scene object and an array to hold our bricks
		this.scene = new Scene(1);
		scene.setBackground(bg);

		// enable touch input on this scene
		scene.setOnSceneTouchListener(this);

		// creating the ball and paddle
		this.paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (float) (CAMERA_HEIGHT / 9), this.paddleTextureRegion);
		ball = new Ball3(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 120,
				ballTextureRegion, mEngine);
		// Given the same size numbers (H/8 and W/34) that paddleSprite receives further down; this
		// Paddle is the entity used for collisions and touch, while paddleSprite is only drawn.
		paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (float) (CAMERA_HEIGHT / 9), CAMERA_HEIGHT / 8,
				CAMERA_WIDTH / 34);
		// The ball is W/25 tall, so subtracting W/25 from the paddle's top sets it on the paddle:
		// for a width of 480, y is 712 - 19 = 693.
		ball.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (float) (CAMERA_HEIGHT / 9) - CAMERA_WIDTH / 25);
		this.paddleSprite.setPosition(CAMERA_WIDTH / 2
				- this.paddleSprite.getWidth() / 2, CAMERA_HEIGHT
				- (float) (CAMERA_HEIGHT / 9));
		this.paddle.setPosition(CAMERA_WIDTH / 2 - this.paddleSprite.getWidth()
				/ 2, CAMERA_HEIGHT - (float) (CAMERA_HEIGHT / 9));

		scene.getTopLayer().addEntity(_text);

		// Each grid cell gets a Brick used for collision tests and a Sprite for its image; both
		// are added and removed together.
		Sprite[][] brickSprites = new Sprite[10][8];

		scene.getTopLayer().addEntity(ball);

		// LIFE INITIALISATION
		heartSprite = new Sprite[3];
		for (int i = 0; i < lifeCount; i++) {
			heartSprite[i] = new Sprite(CAMERA_WIDTH / 2 + (CAMERA_WIDTH) * i
					/ 7, 30, CAMERA_HEIGHT / 14, CAMERA_WIDTH / 12, lifeRegion);

			scene.getTopLayer().addEntity(heartSprite[i]);
		}

		GameOverSprite = new Sprite((CAMERA_WIDTH / 2 - (float) (CAMERA_WIDTH / 2.8)),
				CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
		// The tap prompt appears below center and is removed by the first touch.
		TapSprite = new Sprite(CAMERA_WIDTH / 2 - CAMERA_WIDTH / 4,
				CAMERA_HEIGHT / 2 + CAMERA_HEIGHT / 4, TapRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - (CAMERA_WIDTH / 4));
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - (CAMERA_WIDTH / 4));

		ball.setWidth(CAMERA_WIDTH / 25);
		ball.setHeight(CAMERA_WIDTH / 25);

		scene.getTopLayer().addEntity(TapSprite);

		// Repeats every 0.1 seconds, adding one point per tick, about ten per second of play,
		// until the game ends. It runs only after the first touch registers it.
		timerHandler = new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (!finished && !GameOver) {
							Score++;
							_text.setText("Score : " + Score);
						}

					}
				});

		// The paddle image gets its final size here, after its earlier centering used the texture
		// region's width.
		this.paddleSprite.setHeight(CAMERA_WIDTH / 34);
		this.paddleSprite.setWidth(CAMERA_HEIGHT / 8);
		Brick[][] bricks = new Brick[10][8];

		// rows 1, 2 and 6: yellow bricks on every other column that need two
		// hits; rows 3 and 9: sparse red bricks (row 3 holds a heart brick);
		// rows 4 and 5: green bricks; the rest: red bricks
		for (int i = 0; i < bricks.length; i++) {
			// Bricks are spaced by W/7.5 in the sparse rows and W/8.8 in the full rows, starting
			// 20 pixels in. Rows are placed at H/8 + H*i/20 and each brick is H/16 wide and W/25
			// tall. For a 480 by 800 display, cell (1, 2) lands at x = 20 + 960/7.5 = 148 and y =
			// 100 + 40 = 140.
			for (int j = 0; j < bricks[0].length; j++) {
				if (i == 1 || i == 2 || i == 6) {
					bricks[i][j] = new Brick((float) ((float) 20 + (CAMERA_WIDTH
							* j / 7.5)), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i
							/ 20, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					// creates the sprite and add it to the scene
					brickSprites[i][j] = new Sprite((float) ((float) 20 + (CAMERA_WIDTH
							* j / 7.5)), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i
							/ 20, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
							brickTextureYellowRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					// Together with the loop's own increment this steps j by two, so these rows
					// fill columns 0, 2, 4 and 6 and leave the other cells null.
					j++;
				} else if (i == 3 || i == 9) {
					if (i == 3) {
						if (j == 3) {
							bricks[i][j] = new Brick((float) ((float) 20 + (CAMERA_WIDTH
									* j / 7.5)), CAMERA_HEIGHT / 8
									+ CAMERA_HEIGHT * i / 20, CAMERA_HEIGHT
									/ 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							// creates the sprite and add it to the scene
							brickSprites[i][j] = new Sprite(
									(float) ((float) 20 + (CAMERA_WIDTH * j / 7.5)),
									CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureHeartRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
						} else {
							bricks[i][j] = new Brick((float) ((float) 20 + (CAMERA_WIDTH
									* j / 7.5)), CAMERA_HEIGHT / 8
									+ CAMERA_HEIGHT * i / 20, CAMERA_HEIGHT
									/ 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							// creates the sprite and add it to the scene
							brickSprites[i][j] = new Sprite(
									(float) ((float) 20 + (CAMERA_WIDTH * j / 7.5)),
									CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
						}
					} else // i == 9
					{
						if (j == 3) {
							bricks[i][j] = new Brick((float) ((float) 20 + (CAMERA_WIDTH
									* j / 7.5)), CAMERA_HEIGHT / 8
									+ CAMERA_HEIGHT * i / 20, CAMERA_HEIGHT
									/ 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							// creates the sprite and add it to the scene
							brickSprites[i][j] = new Sprite((float) ((float) 20 + (CAMERA_WIDTH * j / 7.5)),
									CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
						} else {
							bricks[i][j] = new Brick((float) ((float) 20 + (CAMERA_WIDTH * j / 7.5)),
									CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							// creates the sprite and add it to the scene
							brickSprites[i][j] = new Sprite((float) ((float) 20 + (CAMERA_WIDTH * j / 7.5)),
									CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
						}

					}
					// Combined with the loop increment, j goes 0, 3, 6 and then 8, which ends the
					// row, so these rows hold three bricks.
					if (j < 6) {
						j = j + 2;
					} else {
						j++;
					}
				} else if (i == 4 || i == 5) {
					// Green Bricks

					bricks[i][j] = new Brick((float) ((float) 20 + (CAMERA_WIDTH
							* j / 8.8)), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i
							/ 20, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					// creates the sprite and add it to the scene
					brickSprites[i][j] = new Sprite((float) ((float) 20 + (CAMERA_WIDTH
							* j / 8.8)), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i
							/ 20, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
							brickTextureGreenRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
				} else {
					// creates our brick and add it to the scene
					bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j / 8.8),
							CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
							CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					// creates the sprite and add it to the scene
					brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j
							/ 8.8), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 20,
							CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
							brickTextureRedRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
				}
			}
		}

		// The paddle is registered as a touch area, but movement is handled by the scene touch
		// listener.
		scene.getTopLayer().addEntity(paddle);
		scene.getTopLayer().addEntity(ball);
		scene.getTopLayer().addEntity(paddleSprite);
		scene.registerTouchArea(paddle);

		// Registered only on the first touch. Each frame it handles one of three cases: the ball
		// hits the paddle, the ball is around or below the paddle, or the ball is elsewhere and
		// bricks are checked.
		gameUpdate = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// A paddle hit takes the whole frame, so no life or brick checks run in that
				// frame.
				if (ball.collidesWith(paddle)) {
					ball.bounceWithRectangle(paddle);
				} else {

					/* Player loses a life And shows game Over Screen */
					// If Ball falls down below Ball Collision area

					if (ball.getY() <= paddle.getY()
							&& ball.getY() > (paddle.getY() - ball.getHeight()
									* 2)) {
						// The ball is within two ball heights above the paddle top; for a paddle
						// at 712 and a ball of 19, that is 674 < y <= 712. This arms the next life
						// loss.
						cantakeLife = true;

					} else if (ball.getY() >= paddle.getY()
							+ ball.getHeight() * 2) {
						// The ball is at least two ball heights below the paddle top (y >= 750 in
						// the example above).
						if (lifeCount > 0) {
							// The heart is removed on the update thread. Runnables may queue on
							// several frames while the ball stays low, but the cantakeLife check
							// inside means only the first takes a life.
							runOnUpdateThread(new Runnable() {

								@Override
								public void run() {
									if (cantakeLife) {
										// The red background flashes the loss; the brick branch
										// sets the normal background again on a later frame.
										scene.setBackground(new ColorBackground(
												255, 0, 0));
										lifeCount--;
										scene.getTopLayer().removeEntity(
												heartSprite[lifeCount]);
										cantakeLife = false;
									}

								}
							});
						} else if (!GameOver) {

							// With no lives left, the ball stops and the game-over image is added
							// once, because GameOver guards this branch.
							ball.setVelocity(0, 0);
							scene.getTopLayer().addEntity(GameOverSprite);
							GameOver = true;
						}

					} else {
						// CHECKS FOR BRICK COLLISIONS
						if (brickCount > 0) {
							for (int i = 0; i < bricks.length; i++) {
								for (int j = 0; j < bricks[0].length; j++) {
									// Sets the normal background on every pass, which ends the red
									// flash shown after a lost life.
									scene.setBackground(bg);

									if (ball.collidesWith(bricks[i][j])) {
										if (i == 1 || i == 2 || i == 6) {
											doubleStrikeBrickCounter[i][j]++;
											if (doubleStrikeBrickCounter[i][j] == 2) {
												// The bricks array still holds the brick after its
												// entity is removed. The brick is therefore also
												// moved to (H + 20, W + 20), which lies right of the
												// camera when the display is taller than it is wide.
												bricks[i][j].setPosition(
														CAMERA_HEIGHT + 20,
														CAMERA_WIDTH + 20);
												brickSprites[i][j]
														.setPosition(
																CAMERA_HEIGHT + 20,
																CAMERA_WIDTH + 20);
												scene.getTopLayer()
														.removeEntity(
																brickSprites[i][j]);
												scene.getTopLayer()
														.removeEntity(
																bricks[i][j]);
												ball.bounceWithRectangle(bricks[i][j]);
												brickCount--;
												// Sound 0 plays when a brick is destroyed; sound 1
												// plays for the first hit on a two-hit brick.
												playSound(0);
											} else {
												ball.bounceWithRectangle(bricks[i][j]);
												playSound(1);
											}
										} else if (i == 3) {
											// Cell (3, 3) is the heart brick: it breaks like the
											// others and, with fewer than 3 lives, adds back the
											// heart at index lifeCount. This reverses the removal
											// done when a life was lost.
											if (j == 3) {

												bricks[i][j].setPosition(
														CAMERA_HEIGHT + 20,
														CAMERA_WIDTH + 20);
												scene.getTopLayer()
														.removeEntity(
																bricks[i][j]);
												brickSprites[i][j]
														.setPosition(
																CAMERA_HEIGHT + 20,
																CAMERA_WIDTH + 20);
												scene.getTopLayer()
														.removeEntity(
																brickSprites[i][j]);
												ball.bounceWithRectangle(bricks[i][j]);
												brickCount--;
												playSound(0);
												if (lifeCount < 3) {
													scene.getTopLayer()
															.addEntity(
																	heartSprite[lifeCount]);
													lifeCount++;
												}
											} else {
												bricks[i][j].setPosition(
														CAMERA_HEIGHT + 20,
														CAMERA_WIDTH + 20);
												scene.getTopLayer()
														.removeEntity(
																bricks[i][j]);
												brickSprites[i][j]
														.setPosition(
																CAMERA_HEIGHT + 20,
																CAMERA_WIDTH + 20);
												scene.getTopLayer()
														.removeEntity(
																brickSprites[i][j]);
												ball.bounceWithRectangle(bricks[i][j]);
												brickCount--;
												playSound(0);
											}

										} else {
											bricks[i][j].setPosition(
													CAMERA_HEIGHT + 20,
													CAMERA_WIDTH + 20);
											scene.getTopLayer().removeEntity(
													bricks[i][j]);
											brickSprites[i][j].setPosition(
													CAMERA_HEIGHT + 20,
													CAMERA_WIDTH + 20);
											scene.getTopLayer().removeEntity(
													brickSprites[i][j]);
											ball.bounceWithRectangle(bricks[i][j]);
											brickCount--;
											playSound(0);
										}

									}

								}
							}
						}

						/* ALL BRICKS ARE DESTROYED */
						else if (!finished) {

							// The finished flag makes this branch run once: it stores 4 under
							// "LevelClear" with a synchronous commit and shows the level-complete
							// image.
							finished = true;
							SharedPreferences.Editor editor = preferences.edit();
							editor.putInt("LevelClear", 4);
							editor.commit();

							scene.getTopLayer()
									.addEntity(LevelCompleteSprite);
						}

					}

				}

				// leaves the level after a delay once the game is over or finished
				if (GameOver) {
					// After 100 frames, finish() ends the activity. Only equality with zero
					// triggers, so later frames count below zero without calling finish again.
					timeToShow--;
					if (timeToShow == 0) {
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}
				} else if (finished) {
					timeToShow--;
					if (timeToShow == 0) {
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}

				}

			}
		};

		return this.scene;
	}

	/**
	 * Key 0 plays the sound loaded from "breaked.mp3", and any other key plays the one from
	 * "break.mp3".
	 */
	private void playSound(int key) {
		if (key == 0)
			this.mSound.play();
		else
			this.mSound1.play();
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Both getters return the display size once onLoadEngine has run, and the field defaults
	 * before that.
	 */
	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The first touch of any kind starts play. The ball is launched with a negative y
		// velocity, which is upward because y grows toward the bottom. Removing the tap prompt is
		// deferred to the update thread.
		if (playing == false) {
			playing = true;
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			// launch the ball
			ball.setVelocity(200, -200);
			runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					scene.getTopLayer().removeEntity(TapSprite);

				}
			});
		} else {
			// Every later touch event, including moves, centers the paddle and its image under the
			// finger's x, while y stays fixed at the paddle row.
			paddle.setPosition(pSceneTouchEvent.getX() - paddle.getWidth() / 2,
					CAMERA_HEIGHT - (float) (CAMERA_HEIGHT / 9));
			paddleSprite.setPosition(
					pSceneTouchEvent.getX() - paddleSprite.getWidth() / 2,
					CAMERA_HEIGHT - (float) (CAMERA_HEIGHT / 9));
		}

		// Returning true marks every touch as handled by this listener.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Moves the shared GameHolder into its paused state whenever the activity leaves the
		// foreground.
		gameHolder.setGameState(gameHolder.getPausedGameState());

	}

	@Override
	public void update(Observable observable, Object data) {

	}

	boolean isGameLoaded;

	@Override
	protected void onStop() {
		super.onStop();
		// A stopped MediaPlayer must be prepared before it can start again, which onResume does.
		mediaPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameHolder.deleteObserver(this);
		// Releases the player's resources; it cannot be used after this.
		mediaPlayer.release();
	}

	@Override
	protected void onResume() {
		// Music resumes only after onLoadScene has created the player; prepare is needed after
		// onStop, and a failure is printed before start is tried.
		if (isGameLoaded) {
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();
		}
		super.onResume();
	}
}
