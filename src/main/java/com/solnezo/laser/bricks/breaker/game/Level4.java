/*
 * Runs one brick-breaker level as an AndEngine activity. It sizes the camera to the display, loads
 * textures, sounds and a score font, then builds a scene with a paddle, a ball, life hearts and a
 * fixed 11-by-8 brick grid. Nothing moves until the first touch, which registers the score timer
 * and the per-frame handler and launches the ball; later touches slide the paddle. The per-frame
 * handler bounces the ball, takes lives, removes bricks and ends the level on game over or when
 * brickCount reaches zero, closing the activity after a countdown. Lives come from, and progress
 * goes to, the default shared preferences.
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
import com.solnezo.laser.bricks.breaker.models.Ball4;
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

public class Level4 extends BaseGameActivity implements Scene.IOnSceneTouchListener, Observer
{

	// game holder intance
	private GameHolder gameHolder;
	/**
	 * Defaults only; onLoadEngine overwrites both sizes with the display size, and every later
	 * layout value is computed from them, so the static getters give the device size once the
	 * engine has loaded.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;
	private Camera mCamera;
	Scene scene;

	/** used to keep track how many life is left */
	int lifeCount;

	/** This is the texture which will hold hart */
	private Texture lifeTexture;

	/** It is used as texture for sprite of life object */
	private TextureRegion lifeRegion;

	/** allows only one life to be taken each time the ball falls */
	boolean cantakeLife = true;

	/** hit counter of the bricks that need two strikes */
	int doubleStrikeBrickCounter[][] = new int[11][8];

	/** paddle sprite which is shown on scene */
	private Paddle paddle;
	private Sprite paddleSprite;

	/** differnt texture of differnt brick sprite */
	private Texture brickTextureRed, brickTextureHeart, brickTextureBomb,
	brickTextureGreen, brickTextureYellow;

	/** dimentatoin of brick sprite texture */
	private TextureRegion brickTextureRedRegion, brickTextureGreenRegion,
	brickTextureHeartRegion, brickTextureYellowRegion;

	/** Tap to start prompt */
	private Sprite TapSprite;

	/**
	 * to controlling ball motion
	 */
	Ball4 ball;

	/** paddle run-time texture */
	private Texture paddleTexture;

	/** height  and with of paddle sprite */
	private TextureRegion paddleTextureRegion;

	/** true once all bricks are broken */
	boolean finished;

	private Texture LevelCompleteTexture;
	private TextureRegion LevelCompleteRegion;
	private Sprite LevelCompleteSprite;
	private TextureRegion TapRegion;
	/**
	 * Starts at 0, is raised once per brick placed in onLoadScene (61 for this layout) and lowered
	 * once per brick removed, so reaching 0 means the grid is cleared.
	 */
	int brickCount;
	private Texture TapTexture;

	/** updates left before the level closes after it ended */
	int timeToShow = 100;

	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	private Texture ballTexture;
	private TiledTextureRegion ballTextureRegion;
	private Texture bgTexture;
	private TextureRegion bgTextureRegion;

	//Game Over Icon
	private Texture GameOverTexture;
	private TextureRegion GameOverRegion;
	private Sprite GameOverSprite;
	private Sprite bgSprite;
	boolean GameOver = false;
	private ChangeableText _text;
	private Font _font;
	private Texture mFontTexture;
	int Score = 0;
	Sound mSound = null , mSound1 =null;
	MediaPlayer mediaPlayer;
	/**
	 * Flips to true on the first scene touch; it separates the tap that starts play from the
	 * touches that move the paddle.
	 */
	boolean playing = false;
	/**
	 * Built in onLoadScene but registered only by the first touch, so the ball logic does not run
	 * while the tap prompt is shown.
	 */
	IUpdateHandler gameUpdate;
	/**
	 * Set at the end of scene setup; onResume checks it so that the music is only re-prepared once
	 * a player exists.
	 */
	boolean isGameLoaded;
	TimerHandler timerHandler;
	Sprite[] heartSprite;
	SharedPreferences preferences;
	@Override
	public Engine onLoadEngine() {
		// The display size is read here rather than fixed, so the camera, the ratio resolution
		// policy and all sprite sizes follow the device; the orientation is locked to portrait.
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
				.setNeedsSound(true));
	}

	/**
	 * Loads the textures, texture regions, sounds and font of the level
	 */
	@Override
	public void onLoadResources() {

		// Registers this activity with the shared GameHolder as an observer; onDestroy removes it
		// again, so the two calls must stay paired.
		gameHolder = GameHolder.getInstance();
		gameHolder.addObserver(this);
		gameHolder.setGameActivity(this);

		ballTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		paddleTexture = new Texture(1024,
				1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureRed = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureYellow = new Texture(1024,
				1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexture = new Texture(2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/"); // and for textures we use gfx/
		SoundFactory.setAssetBasePath("mfx/"); // and for sounds we use mfx/

		// Each sound load is wrapped separately, so a failure of the first still lets the second
		// load; a failure only prints a stack trace and leaves the field null.
		try {
			this.mSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"breaked.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		try {
			this.mSound1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"break.mp3");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		this.mEngine.getSoundManager().add(this.mSound);
		this.mEngine.getSoundManager().add(this.mSound1);
		//initialize all the components(pos and dimention)
		mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold default typeface at size 40 in white; the score text allows up to 20 characters, so
		// "Score : " plus a score of up to 12 digits fits.
		_font = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT,
				Typeface.BOLD), 40, true, Color.WHITE);
		_text = new ChangeableText(20, 20, _font, "Score : " + Score, 20);
		mEngine.getFontManager().loadFont(_font);

		mEngine.getTextureManager().loadTexture(mFontTexture);
		TapTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this,
				"tap.png", 0, 0);
		mEngine.getTextureManager().loadTexture(TapTexture);
		preferences =  PreferenceManager.getDefaultSharedPreferences(this);
		// Lives carry over through the "Life" preference and default to 3 when none is stored; the
		// heart sprite array in onLoadScene is sized for that maximum.
		lifeCount = preferences.getInt("Life", 3);

		//GameOver Texture
		GameOverTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture, this,
				"game_over.png", 0, 0);
		mEngine.getTextureManager().loadTexture(GameOverTexture);

		//LiveHeart Texture
		lifeTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this,
				"icon_heart.png", 0, 0);
		mEngine.getTextureManager().loadTexture(lifeTexture);

		//LevelCompleteTexutre
		LevelCompleteTexture =  new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LevelCompleteRegion = TextureRegionFactory.createFromAsset(LevelCompleteTexture, this,
				"completed_level_04.png", 0, 0);
		mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
		// Places the level-complete banner left of centre by W/2.8; with a width of 480 its x is
		// 240 − 171.4 = 68.6, and its width is later set to three quarters of the screen (360).
		LevelCompleteSprite = new Sprite((float)(CAMERA_WIDTH/2 - CAMERA_WIDTH/2.8),  CAMERA_HEIGHT/2 - CAMERA_HEIGHT/6, LevelCompleteRegion);

		//Ball Texture
		ballTextureRegion = TextureRegionFactory.createTiledFromAsset(ballTexture, this,
				"ball.png", 0, 0, 1, 1);

		//Paddle texture
		paddleTextureRegion = TextureRegionFactory.createFromAsset(paddleTexture, this,
				"paddle.png", 0, 0);

		//Red Brick Texture
		brickTextureRedRegion = TextureRegionFactory.createFromAsset(brickTextureRed, this,
				"red_brick.png", 0, 0);

		//Brick yellow texture
		brickTextureYellowRegion = TextureRegionFactory.createFromAsset(brickTextureYellow, this,
				"yellow_brick.png", 0, 0);

		//BG Texture
		bgTextureRegion =  TextureRegionFactory.createFromAsset(bgTexture, this,
				"main_bg.png", 0, 0);

		//Brick Green Texture
		brickTextureGreen = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureGreenRegion = TextureRegionFactory.createFromAsset(brickTextureGreen, this,
				"grean_brick.png", 0, 0);
		mEngine.getTextureManager().loadTexture(brickTextureGreen);

		brickTextureBomb = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Only the bomb texture is filled here; no region field keeps the result, so no brick in
		// this level is drawn with it.
		TextureRegionFactory.createFromAsset(brickTextureBomb, this,
				"brick_bomb.png", 0, 0);
		mEngine.getTextureManager().loadTexture(brickTextureGreen);
		mEngine.getTextureManager().loadTexture(brickTextureBomb);
		mEngine.getTextureManager().loadTexture(paddleTexture);
		mEngine.getTextureManager().loadTexture(ballTexture);
		mEngine.getTextureManager().loadTexture(bgTexture);
		mEngine.getTextureManager().loadTexture(brickTextureRed);
		mEngine.getTextureManager().loadTexture(brickTextureYellow);
		bgSprite = new Sprite(0, 0, bgTextureRegion);
		brickTextureHeart = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureHeartRegion = TextureRegionFactory.createFromAsset(brickTextureHeart, this,
				"heart_brick.png", 0, 0);
		mEngine.getTextureManager().loadTexture(brickTextureHeart);
		bgSprite = new Sprite(0, 0, bgTextureRegion);

		//Game over sprite
		GameOverSprite = new Sprite((float)(CAMERA_WIDTH/2 - CAMERA_WIDTH/3.5), CAMERA_HEIGHT/2 - CAMERA_HEIGHT/6, GameOverRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT/3);
		GameOverSprite.setWidth(CAMERA_WIDTH- (CAMERA_WIDTH/4));
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH- (CAMERA_WIDTH/4));
	}

	@SuppressWarnings("deprecation")
	@Override
	public Scene onLoadScene() {

		// Background music starts looping as soon as the scene is built, before the player taps.
		mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);
		mEngine.registerUpdateHandler(new FPSLogger());
		bgSprite.setWidth(CAMERA_WIDTH);
		bgSprite.setHeight(CAMERA_HEIGHT);
		SpriteBackground bg = new SpriteBackground(bgSprite);
		// A scene with a single layer; every entity below goes onto that top layer.
		scene = new Scene(1);
		scene.setBackground(bg);
		scene.setOnSceneTouchListener(this);

		// allocating the memory to our obstacles
		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 150,
				paddleTextureRegion);
		Sprite[][] brickSprites = new Sprite[11][8];
		Brick[][] bricks = new Brick[11][8];

		ball = new Ball4(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 120,
				ballTextureRegion, mEngine);
		scene.getTopLayer().addEntity(ball);

		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), paddleTextureRegion);

		paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), CAMERA_HEIGHT / 8, CAMERA_WIDTH / 34);

		// Puts the ball one ball width (W/25) above the paddle's top edge, centred horizontally,
		// so it starts resting on the paddle.
		ball.setPosition(CAMERA_WIDTH / 2, CAMERA_HEIGHT - (CAMERA_HEIGHT / 9)
				- CAMERA_WIDTH / 25);
		paddleSprite.setPosition(CAMERA_WIDTH / 2 - paddleSprite.getWidth()
				/ 2, CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		paddle.setPosition(CAMERA_WIDTH / 2 - paddleSprite.getWidth() / 2,
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		GameOverSprite = new Sprite((float)(CAMERA_WIDTH/2 - CAMERA_WIDTH/2.8), CAMERA_HEIGHT/2 - CAMERA_HEIGHT/6, GameOverRegion);
		// Tap prompt, removed by the first touch.
		TapSprite = new Sprite(CAMERA_WIDTH/2 - CAMERA_WIDTH/4 , CAMERA_HEIGHT/2 + CAMERA_HEIGHT/4 , TapRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT/3);
		GameOverSprite.setWidth(CAMERA_WIDTH- (CAMERA_WIDTH/4));
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH- (CAMERA_WIDTH/4));
		ball.setWidth(CAMERA_WIDTH / 25);
		ball.setHeight(CAMERA_WIDTH / 25);
		scene.getTopLayer().addEntity(TapSprite);
		// score grows every tenth of a second while the game runs
		timerHandler = new TimerHandler(0.1f, true,
				new ITimerCallback() {

			public void onTimePassed(TimerHandler pTimerHandler) {

				if(!finished && !GameOver)
				{
					Score++;
					_text.setText("Score : " + Score);
				}
			}
		});
		isGameLoaded = true;
		scene.getTopLayer().addEntity(_text);
		// Gives the drawn paddle the same two values passed to the Paddle collision box (W/34 and
		// H/8), so what the player sees matches what the ball bounces off.
		paddleSprite.setHeight(CAMERA_WIDTH / 34);
		paddleSprite.setWidth(CAMERA_HEIGHT / 8);

		// life icons
		heartSprite = new Sprite[3];
		for(int i = 0; i < lifeCount; i++)
		{
			// Hearts start at mid-screen and step right by W/7; with a width of 480 they sit at x
			// = 240, 308.6 and 377.1, sized H/14 by W/12.
			heartSprite[i] = new Sprite( CAMERA_WIDTH/2 + ((CAMERA_WIDTH*i)/7), 30, CAMERA_HEIGHT/14, CAMERA_WIDTH/12, lifeRegion);
			scene.getTopLayer().addEntity(heartSprite[i]);
		}

		// Builds the grid row by row; some branches advance j inside the body, so only certain
		// columns get a brick and the rest of the array stays null.
		for (int i = 0; i < bricks.length; i++) {
			for (int j = 0; j < bricks[0].length; j++) {
				// Rows 3, 6 and 9: the extra j++ plus the loop's j++ step by two, giving columns
				// 0, 2, 4 and 6, with green at 2 and 4 and red at 0 and 6.
				if (i == 3 || i == 6 || i == 9) {
					if (j == 2 || j == 4) {
						// green normal bricks
						bricks[i][j] = new Brick(
								(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite(
								(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
								brickTextureGreenRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					} else {
						bricks[i][j] = new Brick(
								(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite(
								(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
								CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
								CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
								brickTextureRedRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
					// leave a gap after every brick
					j++;

				} else if (i == 1 || i == 5 || i == 4) {
					if (i == 1) {
						// The centre brick of row 1 is the heart brick that restores a life when
						// hit.
						if (j == 3) {
							bricks[i][j] = new Brick(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureHeartRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						} else {
							bricks[i][j] = new Brick(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}

					} else {
						if (j == 3) {
							bricks[i][j] = new Brick(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureGreenRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						} else {
							bricks[i][j] = new Brick(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite(
									(float) (20 + ((CAMERA_WIDTH * j) / 7.5)),
									CAMERA_HEIGHT / 8 + (CAMERA_HEIGHT * i) / 20,
									CAMERA_HEIGHT / 16, CAMERA_WIDTH / 25,
									brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}


					}
					if (j < 6) {
						j = j+2;
					} else {
						j = j+1;
					}

				} else if (i == 10) {
					// Row 10 fills all 8 columns with yellow bricks spaced W/9 apart from x = 30;
					// like rows 0, 2, 7 and 8 it needs two hits.
					bricks[i][j] = new Brick( (CAMERA_WIDTH*j)/9 + 30,  CAMERA_HEIGHT/8 + (CAMERA_HEIGHT*i)/20 , CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
					scene.getTopLayer().addEntity(bricks[i][j]);
					brickSprites[i][j] = new Sprite((CAMERA_WIDTH*j)/9 + 30,  CAMERA_HEIGHT/8 + (CAMERA_HEIGHT*i)/20 , CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureYellowRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					brickCount++;
				} else {
						// Rows 0, 2, 7 and 8 fill all 8 columns with yellow bricks spaced W/8.8
						// apart; these are the double-strike rows checked in the game handler.
						bricks[i][j] = new Brick(((float) (20 + ((CAMERA_WIDTH * j) / 8.8))), CAMERA_HEIGHT/8 + (CAMERA_HEIGHT*i)/20 , CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
					scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20 + ((CAMERA_WIDTH*j)/8.8)), CAMERA_HEIGHT/8 + (CAMERA_HEIGHT*i)/20 , CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureYellowRegion);
					scene.getTopLayer().addEntity(brickSprites[i][j]);
					brickCount++;
				}
			}
		}

		// add ball and paddle
		scene.getTopLayer().addEntity(paddle);
		scene.getTopLayer().addEntity(ball);
		scene.getTopLayer().addEntity(paddleSprite);
		// Lets the Paddle entity receive touch-area events in addition to the scene touch
		// listener.
		scene.registerTouchArea(paddle);
		gameUpdate = new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {

				// collision of ball with paddle
				if (ball.collidesWith(paddle)) {
					ball.bounceWithRectangle(paddle);
				}
				else if(ball.getY() <= paddle.getY() && ball.getY() > paddle.getY() - ball.getHeight()*2)
				{
					cantakeLife = true;
				}
				else if(ball.getY() >= paddle.getY()+ball.getHeight()*2 ) {

					if(lifeCount>0)
					{
						// This branch runs on every frame while the ball stays low, so a runnable
						// is queued each time; only the first one sees cantakeLife true, and it
						// clears the flag so exactly one life is taken until the ball is back in
						// the band.
						runOnUpdateThread(new Runnable() {

							@Override
							public void run() {

								if(cantakeLife)
								{
									// The background is turned red as a hit signal; it stays red
									// until the brick loop runs again and restores the sprite
									// background.
									scene.setBackground(new ColorBackground(255, 0, 0));
									lifeCount--;
									// The decrement happens first, so with 3 lives the heart at
									// index 2, the rightmost one, is removed; the heart brick
									// re-adds the same index before incrementing.
									scene.getTopLayer().removeEntity(heartSprite[lifeCount]);
									cantakeLife = false;
								}
							}
						});
					}
					else if (!GameOver)
					{
						// GameOver guards this block so the game-over sprite is added only once
						// even though the ball stays below the paddle.
						ball.setVelocity(0, 0);
						scene.getTopLayer().addEntity(GameOverSprite);
						GameOver = true;
					}

				} else if (brickCount > 0) {

					for (int i = 0; i < bricks.length; i++)
						for (int j = 0; j < bricks[0].length; j++) {
							// Reset on every iteration; this restores the background after the red
							// life-loss flash.
							scene.setBackground(bg);
							if (ball.collidesWith(bricks[i][j])) {
								// The double-strike rows: the first hit only bounces the ball and
								// plays sound 1, and the second hit removes the brick.
								if (i == 0 || i == 2|| i == 7 || i == 8 || i == 10) {
									// double Strike brick
									doubleStrikeBrickCounter[i][j]++;
									if (doubleStrikeBrickCounter[i][j] == 2) {
										// move the brick off screen before removing it from the scene
										bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(
												brickSprites[i][j]);
										scene.getTopLayer().removeEntity(
												bricks[i][j]);
										// The bounce uses the brick's new position, since
										// setPosition has already run.
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
									} else {

										ball.bounceWithRectangle(bricks[i][j]);
										playSound(1);
									}

								} else if (i == 1) {

									if (j == 3) {
										bricks[i][j].setPosition(CAMERA_HEIGHT + 20, CAMERA_WIDTH +20);
										scene.getTopLayer().removeEntity(
												bricks[i][j]);
										brickSprites[i][j].setPosition(CAMERA_HEIGHT + 20, CAMERA_WIDTH +20);
										scene.getTopLayer().removeEntity(
												brickSprites[i][j]);
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
										// The heart brick restores one life, up to a maximum of 3,
										// by putting the heart at the current index back and then
										// counting it.
										if(lifeCount < 3)
										{
											// it will give the extra life to user if it does not have 3
											scene.getTopLayer().addEntity(heartSprite[lifeCount]);
											lifeCount++;
										}
									} else {
										bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(
												bricks[i][j]);
										brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(
												brickSprites[i][j]);
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
									}

								} else // red or green brick
								{
									bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
									scene.getTopLayer().removeEntity(
											bricks[i][j]);
									brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
									scene.getTopLayer().removeEntity(
											brickSprites[i][j]);
									ball.bounceWithRectangle(bricks[i][j]);
									brickCount--;
									playSound(0);

								}
							}

						}
				}
				else if(!finished){
					// This branch is taken once, when brickCount reaches 0. It stores 5 under
					// "LevelClear".
					finished = true;
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("LevelClear", 5);
					editor.commit();
					scene.getTopLayer().addEntity(LevelCompleteSprite);

				}

				// Both end states run the same countdown; once timeToShow reaches 0 the activity
				// closes and the score timer is unregistered.
				if(GameOver)
				{
					timeToShow--;

					if(timeToShow == 0)
					{
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}
				}
				else if(finished)
				{
					timeToShow--;

					if(timeToShow == 0)
					{
						finish();
						scene.unregisterUpdateHandler(timerHandler);


					}

				}
			}
		};



		return scene;
	}

	// 0 plays the break sound, anything else the hit sound

	private void playSound(int key) {
		// Key 0 is passed when a brick is removed and 1 on the first hit of a double-strike brick.
		if(key == 0)
			this.mSound.play();
		else
			this.mSound1.play();
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// The first touch only starts the game: it registers the score timer and the game handler
		// and launches the ball at (200, -200), which is up and to the right.
		if(playing==false){
			playing=true;
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			ball.setVelocity(200, -200); // start game
			// The touch arrives on the UI thread, so removing the prompt entity is queued to the
			// engine's update thread.
			runOnUpdateThread(new Runnable() {

				@Override
				public void run() {

					scene.getTopLayer().removeEntity(TapSprite);
				}
			});

		}
		else
		{

			// Later touches centre the paddle and its sprite on the finger's x, keeping y fixed at
			// H − H/9, the paddle line that the life-loss checks use.
			paddle.setPosition(pSceneTouchEvent.getX() - paddle.getWidth() / 2,
					CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
			paddleSprite.setPosition(pSceneTouchEvent.getX()
					- paddleSprite.getWidth() / 2, CAMERA_HEIGHT
					- (CAMERA_HEIGHT / 9));

		}

		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the activity also moves the shared GameHolder into the state returned by its
		// paused-state getter.
		gameHolder.setGameState(gameHolder.getPausedGameState());
	}

	@Override
	public void update(Observable observable, Object data) {
	}
	@Override
	protected void onStop() {

		super.onStop();
		// A stopped MediaPlayer must be prepared again before it can start, which onResume does.
		mediaPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameHolder.deleteObserver(this);
		mediaPlayer.release();
	}
	@Override
	protected void onResume() {

		// On the first resume the scene has not been built yet, so this is skipped; later it
		// re-prepares the music stopped in onStop and starts it again before the engine resumes.
		if(isGameLoaded)
		{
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
