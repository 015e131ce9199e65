/*
 * Runs one brick-breaker level as an AndEngine activity. onLoadEngine sizes the camera to the
 * device display, onLoadResources loads textures, sounds and the saved lives, and onLoadScene lays
 * out a 16 by 8 brick grid, the paddle, the ball, the score text and the heart icons, each sized
 * as a fraction of the display. Nothing moves until the first touch, which registers the score
 * timer and the per-frame game handler and launches the ball; later touches slide the paddle. The
 * per-frame handler bounces the ball off the paddle, charges a life when the ball falls past it,
 * and otherwise scans every cell for a brick hit, counting brickCount down. Remaining lives come
 * from the shared preference "Life" and are written back when the level is cleared, and 100 update
 * passes after a loss or a clear the activity finishes.
 */
package com.solnezo.laser.bricks.breaker.game;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.Display;

import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.R;
import com.solnezo.laser.bricks.breaker.models.Ball9;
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

public class Level9 extends BaseGameActivity implements Scene.IOnSceneTouchListener,
		Observer {

	/**
	 * Defaults only: onLoadEngine replaces both with the display's size, and every layout value in
	 * this class is a fraction of them.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;

	private Camera mCamera;
	private Texture ballTexture;
	private TiledTextureRegion ballTextureRegion;
	private Texture paddleTexture;
	private TextureRegion paddleTextureRegion;
	private TextureRegion brickTextureRedRegion;
	private TextureRegion brickTextureYellowRegion;
	private TextureRegion brickTextureGreenRegion;
	private TextureRegion brickTexturePinkRegion;
	private TextureRegion brickTextureBombRegion;
	private TextureRegion bgTextureRegion;
	private Texture bgTexture;
	private Texture brickTextureRed;
	private Texture brickTextureGreen;
	private Texture brickTextureYellow;
	private Texture brickTexturePink;
	private Texture brickTextureBomb;
	private Texture brickTextureHeart;

	Ball9 ball;
	private Paddle paddle;
	private Sprite paddleSprite;
	/**
	 * One icon per remaining life, indexed 0 to lifeCount - 1, in an array of four slots.
	 */
	Sprite heartSprite[];
	private Sprite bgSprite;
	private Sprite GameOverSprite;
	private Sprite TapSprite;
	private Sprite LevelCompleteSprite;

	private Texture TapTexture;
	private TextureRegion TapRegion;

	
	private Texture LevelCompleteTexture;
	private TextureRegion LevelCompleteRegion;

	
	private Texture GameOverTexture;
	private TextureRegion GameOverRegion;

	private Texture lifeTexture;
	private TextureRegion lifeRegion;

	private Texture mFontTexture;
	private Font _font;
	private ChangeableText _text;

	SharedPreferences preferences;

	/**
	 * Lives left, read from the "Life" preference (0 if absent) and saved back only when the level
	 * is cleared.
	 */
	int lifeCount;
	Scene scene;
	IUpdateHandler gameUpdate;
	TimerHandler timerHandler;
	/**
	 * Hits taken per grid cell, in the same 16 by 8 shape as the brick grid; only cells in the
	 * multi-hit rows use it.
	 */
	int doubleStrikeBrickCounter[][] = new int[16][8];
	/**
	 * Set once when brickCount reaches zero; it stops score ticks and starts the exit countdown.
	 */
	boolean finished = false;
	/**
	 * Bricks still standing: 77 after the layout loop, and the level is cleared when it reaches
	 * zero.
	 */
	int brickCount = 0;
	/**
	 * Update passes left before the activity closes after a loss or a clear; each onUpdate call
	 * takes one.
	 */
	int timeToShow = 100;
	boolean GameOver = false;
	/**
	 * Rises by one per 0.1 s timer tick, so it counts tenths of a second of play; 30 s of play
	 * gives 300.
	 */
	int Score = 0;
	Sound mSound = null;
	Sound mSound1 = null;
	/**
	 * False until the first touch; that touch starts play instead of moving the paddle.
	 */
	boolean playing = false;
	/**
	 * Set in onLoadScene; onResume restarts the music only after that, because mediaPlayer is null
	 * before it.
	 */
	boolean isGameLoaded;

	/**
	 * Sizes the camera to the current display in pixels and asks for a portrait engine with sound,
	 * scaled to that ratio by RatioResolutionPolicy.
	 */
	@Override
	public Engine onLoadEngine() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera).setNeedsSound(true));
	}

	private GameHolder gameHolder;
	/**
	 * Makes one fall cost one life: it is cleared after a life is taken and re-armed only when the
	 * ball is next seen in the band just above the paddle.
	 */
	boolean cantakeLife = true;

	@Override
	public void onLoadResources() {
		// Joins the shared GameHolder as observer and game activity; onDestroy removes the
		// observer again.
		gameHolder = GameHolder.getInstance();
		gameHolder.addObserver(this);
		gameHolder.setGameActivity(this);
		this.ballTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.paddleTexture = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.brickTextureRed = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.brickTextureYellow = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.bgTexture = new Texture(2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Image assets are read from gfx/ and sound assets from mfx/ under the assets folder.
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		{
			// Played for key 0 in playSound, when a brick breaks; if loading throws, the field
			// stays null.
			try {
				this.mSound = SoundFactory.createSoundFromAsset(
						mEngine.getSoundManager(), this, "breaked.mp3");

			} catch (final IllegalStateException e) {

				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			// Played for key 1, on a hit that does not yet break a multi-hit brick.
			try {
				this.mSound1 = SoundFactory.createSoundFromAsset(
						mEngine.getSoundManager(), this, "break.mp3");
			} catch (final IllegalStateException e) {

				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			this.mEngine.getSoundManager().add(this.mSound);
			this.mEngine.getSoundManager().add(this.mSound1);

		}
		mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		_font = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 40, true, Color.WHITE);
		// The 20-character buffer fits "Score : " (8 characters) plus any int value.
		_text = new ChangeableText(20, 20, _font, "Score : " + Score, 20);
		this.mEngine.getFontManager().loadFont(_font);
		this.mEngine.getTextureManager().loadTexture(mFontTexture);

		TapTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this,
				"tap.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(TapTexture);

		preferences = PreferenceManager.getDefaultSharedPreferences(Level9.this);
		lifeCount = preferences.getInt("Life", 0);

		lifeTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this,
				"icon_heart.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(lifeTexture);

		LevelCompleteTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LevelCompleteRegion = TextureRegionFactory.createFromAsset(
				LevelCompleteTexture, this, "completed_level_09.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
		// Left edge at W/2 - W/2.8 with width 3W/4 set below; for W = 480 that is x about 68.6 and
		// width 360. y = H/2 - H/6 with height H/3 covers the middle third of the screen.
		LevelCompleteSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 2.8),
				CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, LevelCompleteRegion);

		GameOverTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture,
				this, "game_over.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(GameOverTexture);

		this.ballTextureRegion = TextureRegionFactory.createTiledFromAsset(
				this.ballTexture, this, "ball.png", 0, 0, 1, 1);
		this.paddleTextureRegion = TextureRegionFactory.createFromAsset(
				this.paddleTexture, this, "paddle.png", 0, 0);
		brickTextureRedRegion = TextureRegionFactory.createFromAsset(
				brickTextureRed, this, "red_brick.png", 0, 0);
		brickTextureYellowRegion = TextureRegionFactory.createFromAsset(
				brickTextureYellow, this, "yellow_brick.png", 0, 0);
		bgTextureRegion = TextureRegionFactory.createFromAsset(bgTexture, this,
				"main_bg.png", 0, 0);

		brickTextureGreen = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureGreenRegion = TextureRegionFactory.createFromAsset(
				brickTextureGreen, this, "grean_brick.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(brickTextureGreen);

		brickTexturePink = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTexturePinkRegion = TextureRegionFactory.createFromAsset(
				brickTexturePink, this, "pink_brick.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(brickTexturePink);

		brickTextureBomb = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureBombRegion = TextureRegionFactory.createFromAsset(
				brickTextureBomb, this, "brick_bomb.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(brickTextureGreen);

		this.mEngine.getTextureManager().loadTexture(brickTextureBomb);
		this.mEngine.getTextureManager().loadTexture(paddleTexture);
		this.mEngine.getTextureManager().loadTexture(ballTexture);
		this.mEngine.getTextureManager().loadTexture(bgTexture);
		this.mEngine.getTextureManager().loadTexture(brickTextureRed);
		this.mEngine.getTextureManager().loadTexture(brickTextureYellow);
		bgSprite = new Sprite(0, 0, this.bgTextureRegion);

		brickTextureHeart = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.createFromAsset(brickTextureHeart, this,
				"heart_brick.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(brickTextureHeart);

		bgSprite = new Sprite(0, 0, this.bgTextureRegion);

		// onLoadScene replaces this instance with one of the same size placed at the W/2.8 offset.
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 3.5),
				CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
	}

	@Override
	public Scene onLoadScene() {
		// Starts looping background music; MediaPlayer.create returns an already prepared player,
		// so start() can follow directly.
		mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);
		isGameLoaded = true;

		this.mEngine.registerUpdateHandler(new FPSLogger());
		bgSprite.setWidth(CAMERA_WIDTH);
		bgSprite.setHeight(CAMERA_HEIGHT);
		final SpriteBackground bg = new SpriteBackground(bgSprite);
		// A one-layer scene, so every entity below goes onto getTopLayer().
		scene = new Scene(1);
		scene.setBackground(bg);
		scene.setOnSceneTouchListener(this);

		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), this.paddleTextureRegion);
		ball = new Ball9(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 120,
				this.ballTextureRegion, this.mEngine);
		// The same two numbers, H/8 and W/34, later give paddleSprite its width and height; the
		// ball collides with paddle, while paddleSprite draws it.
		paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), CAMERA_HEIGHT / 8, CAMERA_WIDTH / 34);

		// Rests the ball one ball-size (W/25, set below) above the paddle row at H - H/9.
		ball.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9) - CAMERA_WIDTH / 25);
		// Centres the paddle on the row H - H/9 from the top; paddleSprite's width here is still
		// its texture width, because it is resized only further down.
		paddleSprite.setPosition(
				(CAMERA_WIDTH / 2) - (paddleSprite.getWidth() / 2),
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		paddle.setPosition((CAMERA_WIDTH / 2) - (paddleSprite.getWidth() / 2),
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 2.8),
				CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
		TapSprite = new Sprite(CAMERA_WIDTH / 2 - CAMERA_WIDTH / 4,
				CAMERA_HEIGHT / 2 + CAMERA_HEIGHT / 4, TapRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);

		ball.setWidth(CAMERA_WIDTH / 25);
		ball.setHeight(CAMERA_WIDTH / 25);

		scene.getTopLayer().addEntity(TapSprite);

		// Fires every 0.1 s and repeats; it is registered on the first touch and unregistered when
		// the activity finishes.
		timerHandler = new TimerHandler(0.1f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						if (!finished && !GameOver) {
							Score++;
							_text.setText("Score : " + Score);
						}

					}
				});

		scene.getTopLayer().addEntity(_text);

		scene.getTopLayer().addEntity(ball);

		paddleSprite.setHeight(CAMERA_WIDTH / 34);
		paddleSprite.setWidth(CAMERA_HEIGHT / 8);

		// Collision rectangles and their drawn sprites live in parallel 16 by 8 arrays; empty
		// cells stay null.
		final Brick bricks[][] = new Brick[16][8];

		heartSprite = new Sprite[4];
		// Hearts run right from the middle, W/7 apart, each H/14 by W/12: with W = 480 the icons
		// sit at x = 240, 308, 377 and 445.
		for (int i = 0; i < lifeCount; i++) {
			heartSprite[i] = new Sprite(CAMERA_WIDTH / 2 + (CAMERA_WIDTH * i)
					/ 7, 30, CAMERA_HEIGHT / 14, CAMERA_WIDTH / 12, lifeRegion);
			scene.getTopLayer().addEntity(heartSprite[i]);
		}

		final Sprite brickSprites[][] = new Sprite[16][8];
		// Row i sits at y = H/8 + H*i/25 in integer maths, so with H = 800 row 0 is at 100 and row
		// 15 at 580. Rows 0, 9 and 13 are full red rows and rows 10 to 12 full green rows, spaced
		// W/8.8 apart. The other rows hold a few pink or yellow bricks spaced W/7.5 apart, 77
		// bricks in total.
		for (int i = 0; i < bricks.length; i++) {
			for (int j = 0; j < bricks[0].length; j++) {
				// Rows 1 and 14 get yellow bricks in columns 2 and 4; row 4 gets pink ones there.
				if (i == 4 || i == 1 || i == 14) {
					if (i == 4) {

						if (j == 2 || j == 4) {
							// Columns step by W/7.5, so for W = 480 column 2 is at x = 148 and
							// column 4 at 276; each sprite is H/16 by W/25.
							bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
									+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20.0 + ((CAMERA_WIDTH * j) / 7.5)),
											CAMERA_HEIGHT / 8
													+ (CAMERA_HEIGHT * i) / 25,
											CAMERA_HEIGHT / 16,
											CAMERA_WIDTH / 25,
											brickTexturePinkRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;

						}

					}

					else {
						if (j == 2 || j == 4) {
							bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
									+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
											CAMERA_HEIGHT / 8
													+ (CAMERA_HEIGHT * i) / 25,
											CAMERA_HEIGHT / 16,
											CAMERA_WIDTH / 25,
											brickTextureYellowRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;

						}
					}
				}

				else if (i == 3 || i == 15) {
					// Rows 3 and 15: a pink brick in the middle column 3 and yellow ones in
					// columns 1 and 5.
					if (j == 1 || j == 3 || j == 5) {
						if (j == 3) {
							bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
									+ (CAMERA_HEIGHT * i) / 25,
									CAMERA_HEIGHT / 16,
									CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8
											+ (CAMERA_HEIGHT * i) / 25,
									CAMERA_HEIGHT / 16,
									CAMERA_WIDTH / 25,
									brickTexturePinkRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}

						else {
							bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
									+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8
											+ (CAMERA_HEIGHT * i) / 25,
									CAMERA_HEIGHT / 16,
									CAMERA_WIDTH / 25,
									brickTextureYellowRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}

					}

				}

				else if (i == 5 || i == 8 || i == 2) {
					// Rows 2, 5 and 8: pink bricks in every even column from 0 to 6.
					if (j == 0 || j == 2 || j == 4 || j == 6) {
						bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
								+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 25,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
								brickTexturePinkRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				}

				else if (i == 7) {
					// Row 7: yellow bricks in the odd columns 1, 3 and 5.
					if (j == 1 || j == 3 || j == 5) {
						bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
								+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 25,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
								brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				}

				else if (i == 6) {
					// Row 6: yellow bricks in columns 2 and 4.
					if (j == 2 || j == 4) {
						bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
								+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 25,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
								brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				}

				else if (i == 5) {
					if (j == 3) {
						bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 7.5)), CAMERA_HEIGHT / 8
								+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 25,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
								brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				}

				else if (i == 10 || i == 11 || i == 12) {

					// A full green row of eight; column 7 starts at x = 20 + 7W/8.8, about 402 for
					// W = 480.
					bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 8.8)), CAMERA_HEIGHT / 8
							+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 8.8)),
							CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 25,
							CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
							brickTextureGreenRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					brickCount++;

				}

				else {
					// Rows 0, 9 and 13 fall through to a full red row.
					bricks[i][j] = new Brick((float) (20 + ((CAMERA_WIDTH * j) / 8.8)), CAMERA_HEIGHT / 8
							+ (CAMERA_HEIGHT * i) / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH * j) / 8.8)),
							CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 25,
							CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
							brickTextureRedRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					brickCount++;
				}

			}
		}

		scene.getTopLayer().addEntity(paddle);
		scene.getTopLayer().addEntity(ball);
		scene.getTopLayer().addEntity(paddleSprite);
		scene.registerTouchArea(paddle);

		// Runs once per engine frame after the first touch. The branches are tried top to bottom,
		// so bricks are scanned only when the ball is higher than the band above the paddle, or
		// between the paddle's top and two ball heights below it.
		gameUpdate = new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				if (ball.collidesWith(paddle)) {
					ball.bounceWithRectangle(paddle);

				} else if ((ball.getY() <= paddle.getY() && ball.getY() > paddle
						.getY() - ball.getHeight() * 2)) {
					// The ball is within two ball heights above the paddle's top, so one life
					// charge is armed for the next fall. With ball height 19 and the paddle at y
					// 711, the band runs from 673 to 711.
					cantakeLife = true;

				} else if ((ball.getY() >= paddle.getY() + ball.getHeight() * 2)) {

					// The ball has fallen two ball heights below the paddle's top and lives
					// remain.
					if (lifeCount > 0) {
						// The charge runs on the update thread because it removes a scene entity.
						// cantakeLife is checked inside the runnable, so frames that queue several
						// runnables still cost only one life.
						runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								if (cantakeLife) {
									// Switches to a solid red background until the brick-scan
									// branch restores bg.
									scene.setBackground(new ColorBackground(
											255.0f, 0.0f, 0.0f));
									// Decrementing first makes the index name the last icon still
									// shown: with 3 lives, heartSprite[2] is removed.
									lifeCount--;
									scene.getTopLayer().removeEntity(
											heartSprite[lifeCount]);
									cantakeLife = false;
								}
							}
						});
					}

					else if (!GameOver) {
						// No lives left: the ball stops and the game-over image is shown once.
						// GameOver also freezes the score and starts the exit countdown.
						ball.setVelocity(0, 0);
						scene.getTopLayer().addEntity(GameOverSprite);
						GameOver = true;
					}

				} else {

					if (brickCount > 0) {
						for (int k = 0; k < bricks.length; k++) {
							for (int h = 0; h < bricks[0].length; h++) {
								// Resetting the background on every cell is what ends the red
								// flash after a lost life.
								scene.setBackground(bg);
								if (ball.collidesWith(bricks[k][h])) {
									if (k == 1 || k == 4 || k == 14 || k == 3
											|| k == 15 || k == 5 || k == 8
											|| k == 2 || k == 7 || k == 6) {
										// bricks in these rows break only on the third hit
										doubleStrikeBrickCounter[k][h]++;
										// The third hit in a multi-hit cell removes both the brick
										// and its sprite and plays the break clip; hits one and
										// two only bounce and play the lighter clip.
										if (doubleStrikeBrickCounter[k][h] == 3) {
											// Moving the rectangle to (H + 20, W + 20) shifts this
											// still-referenced brick away. In portrait H exceeds
											// W, so that x lies past the right edge and later
											// scans no longer meet it.
											bricks[k][h]
													.setPosition(
															CAMERA_HEIGHT + 20,
															CAMERA_WIDTH + 20);
											brickSprites[k][h]
													.setPosition(
															CAMERA_HEIGHT + 20,
															CAMERA_WIDTH + 20);
											scene.getTopLayer().removeEntity(
													brickSprites[k][h]);
											scene.getTopLayer().removeEntity(
													bricks[k][h]);
											ball.bounceWithRectangle(bricks[k][h]);
											brickCount--;
											playSound(0);
										} else {
											ball.bounceWithRectangle(bricks[k][h]);
											playSound(1);
										}
									} else {
										// Bricks in rows 0 and 9 to 13 break on the first hit.
										bricks[k][h].setPosition(
												CAMERA_HEIGHT + 20,
												CAMERA_WIDTH + 20);
										scene.getTopLayer().removeEntity(
												bricks[k][h]);
										brickSprites[k][h].setPosition(
												CAMERA_HEIGHT + 20,
												CAMERA_WIDTH + 20);
										scene.getTopLayer().removeEntity(
												brickSprites[k][h]);
										ball.bounceWithRectangle(bricks[k][h]);
										brickCount--;
										playSound(0);
									}

								}

							}

						}
					}

					else if (!finished) {
						// Level cleared: the remaining lives are saved under "Life" and the
						// completion image is shown. finished keeps this from repeating.
						finished = true;
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("Life", lifeCount);
						editor.commit();
						scene.getTopLayer().addEntity(LevelCompleteSprite);
					}
				}

				// Both end states wait 100 update passes, so the result image stays up before
				// finish() closes the activity; the score timer is unregistered at the same time.
				if (GameOver) {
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

		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Returns the display size once onLoadEngine has run, and 800 by 480 before that.
	 */
	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	/**
	 * The first touch starts play: both handlers are registered, the ball gets velocity (200,
	 * -200), up and to the right since y grows downward, and the tap prompt is removed on the
	 * update thread. Every later touch, drags included, centres the paddle and its sprite on the
	 * touch x on the fixed paddle row.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (!playing) {
			playing = true;
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			ball.setVelocity(200, -200);
			runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					scene.getTopLayer().removeEntity(TapSprite);
				}
			});

		} else {
			paddle.setPosition(
					pSceneTouchEvent.getX() - (paddle.getWidth() / 2),
					CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
			paddleSprite
					.setPosition(pSceneTouchEvent.getX()
							- (paddleSprite.getWidth() / 2), CAMERA_HEIGHT
							- (CAMERA_HEIGHT / 9));

		}
		// Returning true marks every touch as handled.
		return true;
	}

	/**
	 * Key 0 plays the brick-break clip; any other key plays the hit clip.
	 */
	private void playSound(int key) {
		if (key == 0) {
			this.mSound.play();
		} else {
			this.mSound1.play();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Moves the shared GameHolder into its paused state whenever the activity leaves the
		// foreground.
		gameHolder.setGameState(gameHolder.getPausedGameState());
	}

	/**
	 * Observer callback from GameHolder; it does nothing here.
	 */
	public void update(Observable observable, Object data) {

	}

	/**
	 * Created in onLoadScene and null until then.
	 */
	MediaPlayer mediaPlayer;

	@Override
	protected void onStop() {
		super.onStop();
		// After stop() the player must be prepared again, which onResume does before start().
		mediaPlayer.stop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameHolder.deleteObserver(this);
		// Frees the player's native resources; nothing uses it afterwards.
		mediaPlayer.release();
	}

	@Override
	protected void onResume() {
		// Skipped until onLoadScene has created the player.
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
