/*
 * An Android AndEngine activity runs one brick-breaker level: it sizes the camera to the display,
 * loads textures, sounds and the stored life count, then builds a scene with a diamond of yellow
 * bricks around one heart brick, framed by full green and red rows. Nothing moves until the first
 * touch, which registers the score timer and the per-frame game handler and launches the ball;
 * later touches slide the paddle. Each frame the handler bounces the ball off the paddle, takes a
 * life when the ball falls below it, and breaks bricks on contact. When the lives or the bricks
 * run out, it shows a game-over or level-complete sprite and closes the activity a fixed number of
 * frames later.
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
import com.solnezo.laser.bricks.breaker.models.Ball6;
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
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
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

public class Level6 extends BaseGameActivity implements IOnSceneTouchListener,
		Observer {
	/**
	 * Landscape defaults that onLoadEngine overwrites with the real display size before any layout
	 * code reads them.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;
	private GameHolder gameHolder;
	private Camera mCamera;
	Ball6 ball;
	private Paddle paddle;
	Scene scene;
	private Texture ballTexture;
	private TiledTextureRegion ballTextureRegion;
	private Texture paddleTexture;
	private TextureRegion paddleTextureRegion;
	Sprite[] heartSprite;
	private Texture brickTextureGreen;
	private Texture brickTextureRed;
	private TextureRegion lifeRegion;
	private Texture lifeTexture;

	private TextureRegion brickTextureGreenRegion;
	private Texture brickTextureBomb;
	private TextureRegion brickTextureRedRegion;
	private Texture brickTextureYellow;
	private TextureRegion brickTextureYellowRegion;

	private Texture bgTexture;
	private TextureRegion bgTextureRegion;
	private Sprite bgSprite;
	private Sprite paddleSprite;
	private Font _font;
	private ChangeableText _text;
	private Texture mFontTexture;
	private Texture brickTextureHeart;
	private TextureRegion brickTextureHeartRegion;
	IUpdateHandler gameUpdate;
	int lifeCount;

	private Sprite GameOverSprite;
	private Sprite TapSprite;
	private Texture GameOverTexture;
	private TextureRegion GameOverRegion;
	private Texture TapTexture;
	private TextureRegion TapRegion;

	private Texture LevelCompleteTexture;
	private TextureRegion LevelCompleteRegion;
	private Sprite LevelCompleteSprite;

	TimerHandler timerHandler;
	SharedPreferences preferences;
	/**
	 * Hit count per grid cell, used only for rows 0 to 7, where a brick breaks on its third hit.
	 */
	int doubleStrikeBrickCounter[][] = new int[12][8];
	/**
	 * Lets at most one life be taken per fall below the paddle; it is cleared when a life is taken
	 * and set again when the ball passes through the band just above the paddle.
	 */
	boolean cantakeLife = true;
	boolean finished = false;
	/**
	 * Number of bricks still in play; it is incremented once per brick built and reaching zero
	 * ends the level as cleared.
	 */
	int brickCount = 0;
	MediaPlayer mediaPlayer;
	boolean isGameLoaded;
	/**
	 * Frames left before finish() once the game is over or cleared; it counts down from 100 once
	 * per update.
	 */
	int timeToShow = 100;
	boolean GameOver = false;
	/**
	 * Time-based score: the timer adds one every 0.1 s of play, so it grows by about ten per
	 * second until the level ends.
	 */
	int Score = 0;
	Sound mSound = null;
	Sound mSound1 = null;
	/**
	 * Becomes true on the first touch, which starts the game instead of moving the paddle.
	 */
	boolean playing = false;
	@Override
	public Engine onLoadEngine() {
		final Display display = getWindow().getWindowManager()
				.getDefaultDisplay();
		// Every later position and size is a fraction of these values, so the layout scales to the
		// screen.
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		return new Engine(new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera)
				.setNeedsSound(true));

	}

	@Override
	public void onLoadResources() {
		gameHolder = GameHolder.getInstance();
		gameHolder.addObserver(this);
		gameHolder.setGameActivity(this);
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

		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// The sound from breaked.mp3 is played by playSound(0) when a brick breaks, and the
			// one from break.mp3 by playSound(1) on a hit that leaves the brick standing.
			mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "breaked.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mSound1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "break.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mEngine.getSoundManager().add(mSound);
		mEngine.getSoundManager().add(mSound1);
		mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		_font = new Font(mFontTexture,		               
                Typeface.create(Typeface.DEFAULT, Typeface.BOLD),		 
                40, true, Color.WHITE);
		// The score label sits at (20, 20) and holds up to 20 characters, so the prefix plus the
		// number must fit in that.
		_text = new ChangeableText(20, 20, _font, "Score : " + Score, 20);
		this.mEngine.getFontManager().loadFont(_font);
		this.mEngine.getTextureManager().loadTexture(mFontTexture);
		TapTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this, "tap.png", 0, 0);
		mEngine.getTextureManager().loadTexture(TapTexture);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Lives carry over between levels through the "Life" preference, with three when nothing
		// is stored.
		lifeCount = preferences.getInt("Life", 3);
		lifeTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this, "icon_heart.png", 0, 0);
		mEngine.getTextureManager().loadTexture(lifeTexture);
		LevelCompleteTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LevelCompleteRegion = TextureRegionFactory.createFromAsset(LevelCompleteTexture, this, "completed_level_06.png", 0, 0);
		mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
		// Sized later to three quarters of the width and a third of the height, starting at y =
		// H/3, so it covers the middle third vertically; for example, with W = 480 and H = 800, x
		// = 240 - 171.4 = 68.6, y = 267, and the size is 360 by 266.
		LevelCompleteSprite = new Sprite((float) (CAMERA_WIDTH / 2 - (CAMERA_WIDTH / 2.8)), CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, LevelCompleteRegion);
		GameOverTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture, this, "game_over.png", 0, 0);
		mEngine.getTextureManager().loadTexture(GameOverTexture);
		ballTextureRegion = TextureRegionFactory.createTiledFromAsset(
				ballTexture, this, "ball.png", 0, 0, 1, 1);
		paddleTextureRegion = TextureRegionFactory.createFromAsset(
				paddleTexture, this, "paddle.png", 0, 0);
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
		brickTextureBomb = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.createFromAsset(brickTextureBomb, this,
				"brick_bomb.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(brickTextureGreen);
		this.mEngine.getTextureManager().loadTexture(brickTextureBomb);
		this.mEngine.getTextureManager().loadTexture(paddleTexture);
		this.mEngine.getTextureManager().loadTexture(ballTexture);
		this.mEngine.getTextureManager().loadTexture(bgTexture);
		this.mEngine.getTextureManager().loadTexture(brickTextureRed);
		this.mEngine.getTextureManager().loadTexture(brickTextureYellow);
		bgSprite = new Sprite(0, 0, bgTextureRegion);
		brickTextureHeart = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureHeartRegion = TextureRegionFactory.createFromAsset(
				brickTextureHeart, this, "heart_brick.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(brickTextureHeart);
		bgSprite = new Sprite(0, 0, bgTextureRegion);
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - (CAMERA_WIDTH / 3.5)), CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public Scene onLoadScene() {
		// Background music loops for the life of the activity and is stopped in onStop and
		// restarted in onResume.
		mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);
		isGameLoaded = true;
		this.mEngine.registerUpdateHandler(new FPSLogger());
		bgSprite.setWidth(CAMERA_WIDTH);
		bgSprite.setHeight(CAMERA_HEIGHT);
		SpriteBackground bg = new SpriteBackground(bgSprite);
		scene = new Scene(1);
		scene.setBackground(bg);
		scene.setOnSceneTouchListener(this);
		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 150,
				paddleTextureRegion);
		Sprite[][] brickSprites = new Sprite[12][8];
		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), paddleTextureRegion);
		// The ball is W/25 square and sits just above the paddle top at H - H/9; for example, with
		// 480x800, the paddle top is at 712 and the ball at y = 693 with size 19.
		ball = new Ball6(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 120,
				ballTextureRegion, mEngine);
		paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), CAMERA_HEIGHT / 8, CAMERA_WIDTH / 34);
		ball.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9) - CAMERA_WIDTH / 25);
		paddleSprite.setPosition(CAMERA_WIDTH / 2 - paddleSprite.getWidth()
				/ 2, CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		paddle.setPosition(CAMERA_WIDTH / 2 - paddleSprite.getWidth() / 2,
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - (CAMERA_WIDTH / 2.8)), CAMERA_HEIGHT / 2 - CAMERA_HEIGHT / 6, GameOverRegion);
		TapSprite = new Sprite(CAMERA_WIDTH / 2 - (CAMERA_WIDTH / 4), CAMERA_HEIGHT / 2 + CAMERA_HEIGHT / 4, TapRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		ball.setWidth(CAMERA_WIDTH / 25);
		ball.setHeight(CAMERA_WIDTH / 25);
		scene.getTopLayer().addEntity(TapSprite);
		// This repeating 0.1 s timer is registered only on the first touch, and it stops adding
		// once finished or GameOver is set.
		timerHandler = new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
			      if(!finished && !GameOver){
			        Score++;
			     _text.setText("Score : "+ Score);
			      }
			}
		});
		scene.getTopLayer().addEntity(_text);
		scene.getTopLayer().addEntity(ball);
		// The paddle sprite is H/8 wide and W/34 tall, which matches the size given to the Paddle
		// model, so the drawn image and the collision shape line up.
		paddleSprite.setHeight(CAMERA_WIDTH / 34);
		paddleSprite.setWidth(CAMERA_HEIGHT / 8);
		Brick[][] bricks = new Brick[12][8];
		// Three slots, one heart per stored life, each spaced W/7 apart from the screen centre
		// (for example, x = 240, 308 and 377 at width 480).
		heartSprite = new Sprite[3];
		for (int i = 0; i < lifeCount; i++) {
			heartSprite[i] = new Sprite((CAMERA_WIDTH / 2 + CAMERA_WIDTH * i / 7),30, CAMERA_HEIGHT / 14, CAMERA_WIDTH / 12, lifeRegion);
			scene.getTopLayer().addEntity(heartSprite[i]);
		}
		// Row y is H/8 + H*i/25 (100 + 32i at height 800); rows 1 to 7 form a diamond with column
		// step W/7.5 and a heart brick at (4, 3), giving 17 bricks. Full rows use step W/8.8,
		// which adds 40 more, for 57 in total.
		for (int i = 0; i < bricks.length; i++) {
			for (int j = 0; j < bricks[0].length; j++) {
				if (i == 1) {
					if (j == 3) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 2) {
					if (j == 2 || j == 4) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 3) {
					if (j == 1 || j == 3 || j == 5) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 4) {
					if (j == 0 || j == 2 || j == 4 || j == 6) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					} else if (j == 3) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureHeartRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 5) {
					if (j == 1 || j == 3 || j == 5) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 6) {
					if (j == 2 || j == 4) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 7) {
					if (j == 3) {
						bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				} else if (i == 0 || i == 10 || i == 9) {
					// Rows 0, 9 and 10 are full green rows; only row 0 lies in the three-hit range
					// checked later.
					bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 8.8), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 8.8), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureGreenRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					brickCount++;
				} else {
					// Rows 8 and 11 are full red rows that break on the first hit.
					bricks[i][j] = new Brick((float) (20 + CAMERA_WIDTH * j	/ 8.8), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					brickSprites[i][j] = new Sprite((float) (20 + CAMERA_WIDTH * j / 8.8), CAMERA_HEIGHT / 8 + CAMERA_HEIGHT * i / 25, CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25, brickTextureRedRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					brickCount++;
				}
			}
		}
		scene.getTopLayer().addEntity(paddle);
		scene.getTopLayer().addEntity(ball);
		scene.getTopLayer().addEntity(paddleSprite);
		scene.registerTouchArea(paddle);

		gameUpdate = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The branches are tested in order: a paddle hit first; then the band up to two
				// ball heights above the paddle top, which re-arms life loss; then two ball
				// heights or more below it, which takes a life; otherwise the ball is in play and
				// bricks are checked.
				if (ball.collidesWith(paddle)) {
					ball.bounceWithRectangle(paddle);

				} else if (ball.getY() <= paddle.getY()
						&& ball.getY() > paddle.getY() - ball.getHeight() * 2) {
					cantakeLife = true;
				} else if (ball.getY() >= paddle.getY() + ball.getHeight() * 2) {

					if (lifeCount > 0) {
						// The loss is posted to the update thread because it removes a scene
						// entity, and cantakeLife inside it keeps the frames that follow from
						// taking more lives before the ball returns.
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								if (cantakeLife) {
									// The red background flashes the loss and stays until the
									// brick-checking branch restores bg.
									scene.setBackground(new ColorBackground(255,0,0));
									lifeCount--;
									scene.getTopLayer().removeEntity(heartSprite[lifeCount]);
									cantakeLife = false;
								}
							}
						});

					} else if (!GameOver) {
						// With no lives left the ball is stopped; the GameOver flag makes this run
						// once and starts the countdown below.
						ball.setVelocity(0, 0);
						scene.getTopLayer().addEntity(GameOverSprite);
						GameOver = true;
					}
				} else {
					if (brickCount > 0) {
						for (int i = 0; i < bricks.length; i++) {
							for (int j = 0; j < bricks[0].length; j++) {
								// This puts back the normal background after a life-loss flash,
								// since the red ColorBackground stays until this point.
								scene.setBackground(bg);
								if (ball.collidesWith(bricks[i][j])) {
									if (i == 4 && j == 3) {
										// The heart brick breaks on its first hit and gives back one
										// life, up to three.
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
										// The ball bounces off the brick even though the brick has
										// already been moved away, so the bounce uses its new
										// position.
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
										// Lives are capped at three, and heartSprite[lifeCount] is
										// the slot last removed, so re-adding it restores that
										// heart before the count rises.
										if (lifeCount < 3) {
											scene.getTopLayer().addEntity(
													heartSprite[lifeCount]);
											lifeCount++;
										}
									} else if (i == 0 || i == 1 || i == 2 || i == 3
											|| i == 4 || i == 5 || i == 6
											|| i == 7) {
										// Rows 0 to 7 take three hits; for example, hits one and
										// two only bounce the ball and play the softer sound, and
										// hit three removes the brick.
										doubleStrikeBrickCounter[i][j]++;
										if (doubleStrikeBrickCounter[i][j] == 3) {
											// The Brick stays in the bricks array and is still
											// tested every frame, so moving it to (H + 20, W +
											// 20), past the right edge in portrait, is what stops
											// further collisions after it leaves the scene.
											bricks[i][j].setPosition(
													CAMERA_HEIGHT + 20,
													CAMERA_WIDTH + 20);
											brickSprites[i][j].setPosition(
													CAMERA_HEIGHT + 20,
													CAMERA_WIDTH + 20);
											scene.getTopLayer().removeEntity(
													brickSprites[i][j]);
											scene.getTopLayer().removeEntity(
													bricks[i][j]);
											ball.bounceWithRectangle(bricks[i][j]);
											brickCount--;
											playSound(0);
										} else {
										    ball.bounceWithRectangle(bricks[i][j]);
										    playSound(1);
										}
									} else {
										// Rows 8 to 11 break on their first hit.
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
					} else if (!finished) {
						// Clearing the level stores 7 under "LevelClear" and uses commit() so the
						// value is written before the activity closes.
						finished = true;
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("LevelClear", 7);
						editor.commit();
						scene.getTopLayer().addEntity(LevelCompleteSprite);
					}
				}
				// The countdown calls finish() exactly once, since timeToShow passes zero and
				// never equals it again; with 100 frames, the delay depends on the frame rate.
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
			}};
		return scene;
	}

	/**
	 * These return the size set in onLoadEngine, or the 800x480 defaults if read earlier.
	 */
	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}
	
	  /**
	   * A key of 0 plays the breaking sound, and any other key plays the hit sound.
	   */
	  private void playSound(int key){
	    if(key == 0)
	      mSound.play();
	    else  
	      mSound1.play();
	  }

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The first touch only starts the game and does not move the paddle; the update handlers
		// are registered here, so no scoring or collision happens before it.
		if(!playing){
			playing = true;
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			// Velocity starts up and to the right, since y grows downward in scene coordinates.
			ball.setVelocity(200, -200);
			// The tap prompt is removed on the update thread so the scene is not changed while the
			// engine is updating it.
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					scene.getTopLayer().removeEntity(TapSprite);
				}
			});
		}else{
			// The paddle and its sprite are centred on the touch x and kept at the fixed paddle
			// row H - H/9, so both stay aligned.
			paddle.setPosition((pSceneTouchEvent.getX() - paddle.getWidth()
					/ 2), CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));  
            paddleSprite.setPosition((pSceneTouchEvent.getX() - paddleSprite.getWidth()
                    / 2), CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		}
		// Returning true marks every scene touch as handled.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the shared GameHolder state changes; the engine's own pause comes from the
		// superclass call.
		gameHolder.setGameState(gameHolder.getPausedGameState());
	}

	/**
	 * GameHolder notifications are received but ignored.
	 */
	@Override
	public void update(Observable observable, Object data) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Once stopped, the player must be prepared again before start, which onResume does.
		mediaPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer registered in onLoadResources is removed here, so the singleton does not
		// keep a reference to the finished activity.
		gameHolder.deleteObserver(this);
		mediaPlayer.release();
	}

	@Override
	protected void onResume() {

		// This is skipped until onLoadScene has created and started the player, so the first
		// resume does not touch a null player.
		if (isGameLoaded == true) {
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
