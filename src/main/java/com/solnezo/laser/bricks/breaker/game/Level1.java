/*
 * Runs one brick-breaker level as an AndEngine activity. At load it builds a scene with a 5x5
 * brick grid, a paddle, a ball, a score text and one heart per stored life, then waits for a
 * touch. The first touch registers a 0.1-second score timer and a per-frame update handler and
 * launches the ball; later touches slide the paddle. The update handler bounces the ball off the
 * paddle and bricks, takes a life or shows game over when the ball drops below the paddle, and
 * after the last brick stores "LevelClear" = 2 in the default shared preferences. Once game over
 * or completion is set, a countdown of update calls closes the activity.
 */
package com.solnezo.laser.bricks.breaker.game;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.solnezo.laser.bricks.breaker.GameHolder;
import com.solnezo.laser.bricks.breaker.R;
import com.solnezo.laser.bricks.breaker.models.Ball;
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
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Level1 extends BaseGameActivity implements
		Scene.IOnSceneTouchListener, Observer {
	/**
	 * Both sizes are overwritten with the real display size in onLoadEngine, so the static getters
	 * return the screen size from then on.
	 */
	private static int CAMERA_WIDTH = 800;// width of mobile
	private static int CAMERA_HEIGHT = 480;// height of mobile

	private Camera mCamera;// to get camera image
	/**
	 * Hit counts per grid cell, used only for rows 1 and 3, where a brick is removed on its third
	 * hit.
	 */
	private int[][] doubleStrikeBrickCounter=new int[5][5];
	private Texture ballTexture;// ball texture
	private TiledTextureRegion ballTextureRegion;// ball texture region
	Ball ball;
	boolean finished = false;
	GameHolder gameHolder;
	int Score = 0;

	private Font _font;
	/** Text that holds the score of the game */
	private ChangeableText _text;
	/** Texture for the score font */
	private Texture mFontTexture;

	Sound mSound = null;
	Sound mSound1 = null;
	boolean playing = false;
	private Texture paddleTexture;// paddle texture
	private TextureRegion paddleTextureRegion;// paddel texture region
	private Sprite paddleSprite;// paddle sprite

	private Paddle paddle;

	private TextureRegion brickTextureRedRegion;
	private TextureRegion brickTextureYellowRegion;
	private TextureRegion brickTextureGreenRegion;

	private TextureRegion bgTextureRegion;
	Sprite[] heartSprite;

	private Texture brickTextureRed;
	private Texture brickTextureYellow;
	private Texture brickTextureGreen;
	private Texture TapTexture;
	private Texture bgTexture;
	private Texture lifeTexture;
	private TextureRegion lifeRegion;
	private TextureRegion TapRegion;
	private Sprite bgSprite;// background Texture
	private Sprite TapSprite;
	/**
	 * Starts at the 25 cells of the 5x5 grid and drops by one per removed brick.
	 */
	int brickCount = 25;

	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	private Scene scene;
	private SharedPreferences preferences;
	/**
	 * Read from the "Life" preference with a default of 0. It is also the number of hearts drawn,
	 * so it must be 0 to 4 to fit heartSprite.
	 */
	int lifeCount;
	@Override
	public Engine onLoadEngine() {
		// The camera covers the whole display, e.g. a 480x800 portrait screen gives CAMERA_WIDTH
		// 480 and CAMERA_HEIGHT 800. Those values are used in the layout examples below.
		DisplayMetrics metrics = new DisplayMetrics();// get metrics
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		CAMERA_WIDTH = metrics.widthPixels;
		CAMERA_HEIGHT = metrics.heightPixels;// initialise play screen width and
												// height
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);// get camera to
																// show our game
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {
		// Registers with the shared GameHolder; onDestroy unregisters, and update() ignores
		// notifications.
		gameHolder = GameHolder.getInstance();
		gameHolder.addObserver(this);// start observing game
		gameHolder.setGameActivity(this);// get current activity

		ballTexture = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// initialise texture
															// for ball
		paddleTexture = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// initialise texture
															// for paddle
		brickTextureRed = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureYellow = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexture = new Texture(2048, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		
		TextureRegionFactory.setAssetBasePath("gfx/");// set path for loading
														// assets

		SoundFactory.setAssetBasePath("mfx/");

		// Sound 0 (breaked.mp3) plays when a brick is removed or the level is done. Sound 1
		// (break.mp3) plays on a hit that does not yet remove a row 1 or 3 brick. A load failure
		// is only printed.
		try {
			mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"breaked.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		try {
			mSound1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"break.mp3");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		mEngine.getSoundManager().add(mSound);
		mEngine.getSoundManager().add(mSound1);
		
		// loading the font
		this.mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this._font = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 40, true, Color.WHITE);

		// The text is capped at 20 characters; "Score : " uses 8, leaving 12 for the digits.
		this._text = new ChangeableText(20, 20, this._font, "Score : " + Score,
				20);

		mEngine.getFontManager().loadFont(_font);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		TapTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this,
				"tap.png", 0, 0);

		mEngine.getTextureManager().loadTexture(TapTexture);

		// The same preferences object is written with "LevelClear" when the level is completed.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Get life from sharedPreference, default 0
		lifeCount = preferences.getInt("Life", 0);

		GameOverTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture,
				this, "game_over.png", 0, 0);
		mEngine.getTextureManager().loadTexture(GameOverTexture);

		lifeTexture = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this,
				"icon_heart.png", 0, 0);
		mEngine.getTextureManager().loadTexture(lifeTexture);

		// Level Completed
		LevelCompleteTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LevelCompleteRegion = TextureRegionFactory.createFromAsset(
				LevelCompleteTexture, this, "completed_level_01.png", 0, 0);
		mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
		// Position for W=480, H=800: x = 240 - 171.4 = 68.6 and y = 400 - 133 = 267. The size is
		// set in onLoadScene.
		LevelCompleteSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 2.8), CAMERA_HEIGHT / 2
				- CAMERA_HEIGHT / 6, LevelCompleteRegion);
		ballTextureRegion = TextureRegionFactory.createTiledFromAsset(
				ballTexture, this, "ball.png", 0, 0, 1, 1);// load ball texture
															// region into ball
															// texture
		paddleTextureRegion = TextureRegionFactory.createFromAsset(
				paddleTexture, this, "paddle.png", 0, 0);// load paddle texture
															// region into
															// paddle texture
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
		mEngine.getTextureManager().loadTexture(brickTextureGreen);

		// load all texture
		mEngine.getTextureManager().loadTexture(brickTextureGreen);
		mEngine.getTextureManager().loadTexture(paddleTexture);
		mEngine.getTextureManager().loadTexture(ballTexture);
		mEngine.getTextureManager().loadTexture(bgTexture);
		mEngine.getTextureManager().loadTexture(brickTextureRed);
		mEngine.getTextureManager().loadTexture(brickTextureYellow);

		// The sprite is stretched to the camera size in onLoadScene before it becomes the
		// background.
		bgSprite = new Sprite(0, 0, bgTextureRegion);

	}
	@Override
	public Scene onLoadScene() {
		// Music loops from scene load. onStop stops it and onResume prepares and restarts it.
		mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
		mediaPlayer.start();// start music when game load
		mediaPlayer.setLooping(true);
		// if you want to play song again and again
		bgSprite.setWidth(CAMERA_WIDTH);// set width
		bgSprite.setHeight(CAMERA_HEIGHT);// set height
		final SpriteBackground bg = new SpriteBackground(bgSprite);
		// A single layer; every entity goes on its top layer.
		scene = new Scene(1);// initialise scene
		scene.setBackground(bg);// set background
		scene.setOnSceneTouchListener(this);// add touchlistener
		// The paddle sits at y = H - H/9, 712 for H=800. Paddle is the collision rectangle (H/8 by
		// W/34, 100 by 14) and paddleSprite is its image, sized to match further down. Both must
		// stay at the same position.
		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), paddleTextureRegion);// make new paddle
															// sprite and set
															// position
		ball = new Ball(CAMERA_WIDTH / 2, CAMERA_HEIGHT - 120, ballTextureRegion, mEngine);// make
																			// new
																			// ball
																			// sprite
		paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT
				- (CAMERA_HEIGHT / 9), CAMERA_HEIGHT / 8, CAMERA_WIDTH / 34);
		// The ball starts just above the paddle: y = 712 - 480/25 = 693. Its size is W/25, here
		// 19, on both sides.
		ball.setPosition(CAMERA_WIDTH / 2,
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9) - CAMERA_WIDTH / 25);
		// set initial position
		paddleSprite.setPosition(
				(CAMERA_WIDTH / 2) - (paddleSprite.getWidth() / 2),
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		paddle.setPosition(
				(CAMERA_WIDTH / 2) - (paddleSprite.getWidth() / 2),
				CAMERA_HEIGHT - (CAMERA_HEIGHT / 9));
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH / 2 - CAMERA_WIDTH / 2.8), CAMERA_HEIGHT / 2
				- CAMERA_HEIGHT / 6, GameOverRegion);
		TapSprite = new Sprite(CAMERA_WIDTH / 2 - CAMERA_WIDTH / 4,
				CAMERA_HEIGHT / 2, TapRegion);

		// set dimensions
		GameOverSprite.setHeight(CAMERA_HEIGHT / 3);
		GameOverSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT / 3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH - CAMERA_WIDTH / 4);
		ball.setWidth(CAMERA_WIDTH / 25);
		ball.setHeight(CAMERA_WIDTH / 25);

		scene.getTopLayer().addEntity(TapSprite);
		isGameLoaded = true;
		// Repeats every 0.1 s and adds one point per tick, about 10 per second, until GameOver or
		// finished is set. It is registered only on the first touch.
		timerHandler = new TimerHandler(.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!finished) {
					if (!GameOver) {
						Score++;
						
						_text.setText("Score : " + Score);
					}
				}

			}
			});
		scene.getTopLayer().addEntity(_text);
		scene.getTopLayer().addEntity(ball);
		final Sprite brickSprites[][] = new Sprite[5][5];
		paddleSprite.setHeight(CAMERA_WIDTH/34);
		paddleSprite.setWidth(CAMERA_HEIGHT/8);
		// make counter for Game Heart
		final Brick bricks[][] = new Brick[5][5];
		// Hearts go at x = W/2 + i*W/7, giving 240, 308, 377 and 445 for W=480.
		// heartSprite[lifeCount - 1] is the rightmost heart, which is removed first.
		heartSprite = new Sprite[4];

		for (int i = 0; i < lifeCount; i++) {
			heartSprite[i] = new Sprite(CAMERA_WIDTH/2+(i*CAMERA_WIDTH)/7, 30, CAMERA_HEIGHT/14, CAMERA_WIDTH/12, lifeRegion);
            scene.getTopLayer().addEntity(heartSprite[i]);
		}

		for (int i = 0; i < bricks.length; i++) {
			for (int j = 0; j < bricks[0].length; j++) {

				// Cell (i, j) is at x = j*W/5 + 20 and y = H/8 + i*H/15. For 480x800 the columns
				// are 20, 116, 212, 308, 404 and the rows 100, 153, 206, 260, 313. Each Brick is
				// the collision rectangle and a sprite with the same bounds draws it. Rows 1 and 3
				// are yellow three-hit bricks, row 4 is red, and rows 0 and 2 are green.
				bricks[i][j] = new Brick((j * CAMERA_WIDTH) / 5 + 20,
						CAMERA_HEIGHT / 8 + (i * CAMERA_HEIGHT) / 15, CAMERA_HEIGHT/16,
						CAMERA_WIDTH/25);
				if (i == 3 || i == 1) {
					brickSprites[i][j] = new Sprite((j * CAMERA_WIDTH) / 5 + 20,
							CAMERA_HEIGHT / 8 + (i * CAMERA_HEIGHT) / 15, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25, brickTextureYellowRegion);
				} else if (i == 4) {
					brickSprites[i][j] = new Sprite((j * CAMERA_WIDTH) / 5 + 20,
							CAMERA_HEIGHT / 8 + (i * CAMERA_HEIGHT) / 15, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25, brickTextureRedRegion);

				} else {

					brickSprites[i][j] = new Sprite((j * CAMERA_WIDTH) / 5 + 20,
							CAMERA_HEIGHT / 8 + (i * CAMERA_HEIGHT) / 15, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25, brickTextureGreenRegion);
				}

				scene.getTopLayer().addEntity(bricks[i][j]);
				scene.getTopLayer().addEntity(brickSprites[i][j]);// add texture
																	// of brick
			}
		}
		scene.getTopLayer().addEntity(paddle);
		scene.getTopLayer().addEntity(ball);

		scene.getTopLayer().addEntity(paddleSprite);

		// Paddle movement itself comes through onSceneTouchEvent, which this activity handles for
		// the whole scene.
		scene.registerTouchArea(paddle);
		// Checked each frame in this order: paddle hit, ball in the band up to two ball heights
		// above the paddle top, ball two ball heights or more below it, otherwise brick hits.
		// Bricks are tested only when the ball is in none of the first three cases.
		gameUpdate = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {

				if (ball.collidesWith(paddle)) {// check collision with paddle
					ball.bounceWithRectangle(paddle);
				} else if (ball.getY() <= paddle.getY()
						&& ball.getY() > paddle.getY() - ball.getHeight() * 2) {
					// Re-arms life loss each time the ball passes just above the paddle, so one
					// fall costs one life.
					cantakeLife = true;
				} else if (ball.getY() >= paddle.getY() + ball.getHeight() * 2) {

					if (lifeCount > 0) {
						// Every frame below the paddle posts this Runnable. cantakeLife lets only
						// the first one take a life, flash the background red and remove the last
						// heart, e.g. lifeCount 3 becomes 2 and heartSprite[2] goes. The brick
						// loop restores the normal background.
						runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								if (cantakeLife) {

									scene.setBackground(new ColorBackground(255f, 0f,
											0f));
									
									lifeCount--;
									scene.getTopLayer().removeEntity(heartSprite[lifeCount]);

									cantakeLife = false;

								}
							}
						});
					} else if (!GameOver) {
						// With no lives left, the ball stops and the game-over image is added
						// once. GameOver halts scoring and starts the close countdown.
						ball.setVelocity(0, 0);
						scene.getTopLayer().addEntity(GameOverSprite);
						GameOver = true;
					}
				} else {
					// brickCount starts at 25, and the level counts as complete once it has
					// dropped to 0.
					if (brickCount > 0) {

						for (int i = 0; i < bricks.length; i++) {
							for (int j = 0; j < bricks[0].length; j++) {
								scene.setBackground(bg);
								if (ball.collidesWith(bricks[i][j])) {// check
																		// collision
																		// with
																		// brick

									if (i == 3 || i == 1) {
										// On the first and second hit the ball only bounces and
										// sound 1 plays; the third hit removes the brick.
										doubleStrikeBrickCounter[i][j]++;
										

										if (doubleStrikeBrickCounter[i][j] == 3) {
											// The bricks array still holds the removed brick and
											// collidesWith is checked on every cell. Moving it
											// outside the camera keeps it from being hit again.
											bricks[i][j].setPosition(
													CAMERA_HEIGHT + 20,
													CAMERA_WIDTH + 20);//move brick to outer world
											brickSprites[i][j].setPosition(
													CAMERA_HEIGHT + 20,
													CAMERA_WIDTH + 20);//move sprite to outer world
											//Remove the entity from the layer
											scene.getTopLayer().removeEntity(brickSprites[i][j]);
											scene.getTopLayer().removeEntity(bricks[i][j]);

											ball.bounceWithRectangle(bricks[i][j]);
											
											brickCount--;
											playSound(0);

										} else {
											if (i == 4 && j == 3) {
												for (int k = 0; k < 5; k++) {
													
													scene.getTopLayer()
															.removeEntity(
																	bricks[4][k]);
												
												playSound(0);
												}
											}

											ball.bounceWithRectangle(bricks[i][j]);
											playSound(1);
										}
									} else {
										// Green and red bricks are removed on their first hit, the
										// same way as third-hit yellow ones.
										bricks[i][j].setPosition(
												CAMERA_HEIGHT + 20,
												CAMERA_WIDTH + 20);
										// Make disactiveBricks
										scene.getTopLayer().removeEntity(bricks[i][j]);
										brickSprites[i][j].setPosition(
												CAMERA_HEIGHT + 20,
												CAMERA_WIDTH + 20);
										// Make blank disactiveBricksSprite
										scene.getTopLayer().removeEntity(brickSprites[i][j]);
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
									}
								}
							}
						}
					} else if (!finished) {
						// level 2 available now...
						finished = true;
						// finished is set first so this runs once. commit() writes "LevelClear" =
						// 2 before the completion image is shown.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("LevelClear", 2);// set value in
														// sharedPreference
						editor.commit();
						scene.getTopLayer().addEntity(LevelCompleteSprite);
						playSound(0);

					}
				}
				// timeToShow starts at 100 and drops by one per update call after game over or
				// completion. At 0 the activity finishes.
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

			@Override
			public void reset() {

			}
		};

		if (playing) {
		}

		return scene;
	}
	/**
	 * Key 0 plays mSound; any other key plays mSound1.
	 */
	private void playSound(int key){
		if (key == 0)
			mSound.play();
		else
			mSound1.play();
		
	}
	private TextureRegion LevelCompleteRegion;
	private Sprite LevelCompleteSprite;
	private Texture LevelCompleteTexture;
	int timeToShow = 100;
	boolean GameOver = false;
	boolean cantakeLife = true;

	@Override
	public void onLoadComplete() {

	}

	boolean isGameLoaded;
	TimerHandler timerHandler;
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The first touch starts play instead of moving the paddle. It registers both handlers and
		// sends the ball up and right at (H/4, -H/4), e.g. (200, -200) for H=800. The tap prompt
		// is removed on the update thread.
		if (!playing) {

			playing = true;
			
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			ball.setVelocity(CAMERA_HEIGHT / 4, -CAMERA_HEIGHT / 4);
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					scene.getTopLayer().removeEntity(TapSprite);
					
					
				}
			});
			
		} else {
			// Later touches center the paddle and its sprite on the touch x at the fixed paddle
			// height, e.g. touch x 300 with width 100 gives x 250.
			paddle.setPosition(pSceneTouchEvent.getX()
					- (paddle.getWidth() / 2), CAMERA_HEIGHT
					- (CAMERA_HEIGHT / 9));
			paddleSprite.setPosition(pSceneTouchEvent.getX()
					- (paddleSprite.getWidth() / 2), CAMERA_HEIGHT
					- (CAMERA_HEIGHT / 9));

		}
		return true;
	}

	IUpdateHandler gameUpdate;

	@Override
	public void update(Observable observable, Object data) {

	}

	MediaPlayer mediaPlayer;
	private TextureRegion GameOverRegion;
	private Sprite GameOverSprite;
	private Texture GameOverTexture;

	@Override
	protected void onPause() {
		super.onPause();
		// Puts the shared GameHolder into its paused state.
		gameHolder.setGameState(gameHolder.getPausedGameState());

	}


	@Override
	protected void onStop() {
		super.onStop();
		// After stop() the player must be prepared again before start(), which onResume does.
		mediaPlayer.stop();
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameHolder.deleteObserver(this);
		// The player is released last, after the observer is removed.
		mediaPlayer.release();
	}

	@Override
	protected void onResume() {
		// mediaPlayer exists only after onLoadScene, which also sets isGameLoaded.
		if (isGameLoaded) {
			try {
				mediaPlayer.prepare();
		
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mediaPlayer.start();// restart music after stop

		}

		super.onResume();
	}


}
