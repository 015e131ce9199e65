/*
 * Runs one level of a brick-breaker game as an AndEngine activity. onLoadEngine sizes the camera
 * to the display. onLoadResources loads textures, two sound effects, the score font and the saved
 * life count. onLoadScene builds the paddle, ball, hearts and brick grid, plus a score timer and a
 * per-frame game handler that stay unregistered until the first touch. The game handler, the touch
 * listener and the timer coordinate through shared fields such as playing, GameOver, finished,
 * lifeCount, brickCount and Score, while the lifecycle overrides pause the GameHolder singleton
 * and control the looping music.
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
import com.solnezo.laser.bricks.breaker.models.Ball5;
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
 * Activity for level 5. It builds a 12x8 brick grid, and the first touch starts the ball. The
 * level ends on game over or when brickCount falls to 0, and the activity closes 100 update frames
 * later.
 */
public class Level5 extends BaseGameActivity implements Scene.IOnSceneTouchListener, Observer {

	/**
	 * Defaults only: onLoadEngine overwrites both with the display size, and because they are
	 * static the getters below return whatever the latest load set.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================
	Scene scene;
	private Camera mCamera;
	private Texture ballTexture;
	private TiledTextureRegion ballTextureRegion;
	Ball5 ball;
	private Texture paddleTexture;
	private TextureRegion paddleTextureRegion;
	private Texture brickTextureRed;
	private TextureRegion brickTextureRedRegion;
	private Texture brickTextureYellow;
	private TextureRegion brickTextureYellowRegion;
	private Texture bgTexture;
	private Texture brickTextureBomb;
	private Paddle paddle;
	private Sprite paddleSprite;
	private Sprite bgSprite;
	private TextureRegion bgTextureRegion;
	private GameHolder gameHolder;
	private Texture mFontTexture;
	private Font _font;
	private ChangeableText _text;
	/**
	 * Allows one life to be lost per fall; the game handler sets it back to true once the ball is
	 * in the band just above the paddle.
	 */
	boolean cantakeLife = true;
	Sprite heartSprite[];
	int lifeCount;
	private TextureRegion lifeRegion;
	private Texture lifeTexture;
	private Texture TapTexture;
	private TextureRegion TapRegion;
	private Sprite TapSprite;
	private Texture GameOverTexture;
	private TextureRegion GameOverRegion;
	private Sprite GameOverSprite;
	SharedPreferences preferences;
	private Texture LevelCompleteTexture;
	private TextureRegion LevelCompleteRegion;
	private Sprite LevelCompleteSprite;
	private Texture brickTextureGreen;
	private TextureRegion brickTextureGreenRegion;
	/**
	 * Hit counts indexed like the bricks grid, read only for rows 0, 2, 7, 8 and 10, whose bricks
	 * need three hits.
	 */
	int[][] doubleStrikeBrickCounter = new int[12][8];
	/**
	 * Incremented once for each brick placed in onLoadScene and decremented on each removal; when
	 * it reaches 0 the level is complete.
	 */
	int brickCount = 0;
	/**
	 * Counted down once per game-handler frame after GameOver or finished becomes true.
	 */
	int timeToShow = 100;
	boolean GameOver = false;
	boolean finished = false;
	/**
	 * Counts timer ticks rather than bricks: the timer adds 1 every 0.1 s while play continues, so
	 * about 10 points per second.
	 */
	int Score = 0;
	IUpdateHandler gameUpdate;
	Sound mSound=null;
	Sound mSound1=null;
	MediaPlayer mediaPlayer;
	/**
	 * Set in onLoadScene, where mediaPlayer is created; onResume touches the player only after
	 * this is true.
	 */
	boolean isGameLoaded;
	/**
	 * False until the first touch; that touch starts play, and later touches move the paddle.
	 */
	boolean playing=false;
	TimerHandler timerHandler;


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// Replaces the static defaults before the camera is built, so all later layout math scales
		// to the real screen, for example 480 by 800 in portrait.
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();

		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));

	}

	@Override
	public void onLoadResources() {

		// Registers with the GameHolder singleton; onDestroy removes the observer again.
		gameHolder = GameHolder.getInstance();
		gameHolder.addObserver(this);
		gameHolder.setGameActivity(this);

		ballTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		paddleTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureRed = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureYellow = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexture = new Texture(2048, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// A failed load is only printed, so the game still starts without that sound.
			mSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "breaked.mp3");
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			mSound1=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "break.mp3");
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mEngine.getSoundManager().add(mSound);
		mEngine.getSoundManager().add(mSound1);
		
		mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		_font = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 40, true, Color.WHITE);
		// The 20-character capacity leaves room for 12 digits after the 8-character "Score : "
		// prefix.
		_text = new ChangeableText(20, 20, _font, "Score : " + Score,
				20);
		mEngine.getFontManager().loadFont(_font);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		
		TapTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this, "tap.png", 0,0);
		mEngine.getTextureManager().loadTexture(TapTexture);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Lives come from the "Life" preference with a default of 0; with 0 lives, the first fall
		// below the paddle ends the game.
		lifeCount = preferences.getInt("Life", 0);
		
		GameOverTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture, this, "game_over.png", 0,0);
		mEngine.getTextureManager().loadTexture(GameOverTexture);
		

		
		
		lifeTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this, "icon_heart.png", 0,0);
		mEngine.getTextureManager().loadTexture(lifeTexture);
		
		LevelCompleteTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LevelCompleteRegion = TextureRegionFactory.createFromAsset(LevelCompleteTexture, this, "completed_level_05.png", 0,0);
		mEngine.getTextureManager().loadTexture(LevelCompleteTexture);
		
		// With a width of 480, x is 240 - 171.4 = 68.6, and the width set below is 480 - 120 =
		// 360.
		LevelCompleteSprite = new Sprite((float) (CAMERA_WIDTH/2-CAMERA_WIDTH/2.8), CAMERA_HEIGHT/2-CAMERA_HEIGHT/6, LevelCompleteRegion);

		
		
		
		
		ballTextureRegion = TextureRegionFactory.createTiledFromAsset(
				ballTexture, this, "ball.png", 0, 0, 1, 1);
		paddleTextureRegion = TextureRegionFactory.createFromAsset(
				paddleTexture, this, "paddle.png", 0, 0);
		brickTextureRedRegion = TextureRegionFactory.createFromAsset(
				brickTextureRed, this, "red_brick.png", 0, 0);
		brickTextureYellowRegion = TextureRegionFactory.createFromAsset(
				brickTextureYellow, this, "yellow_brick.png", 0, 0);
		bgTextureRegion = TextureRegionFactory.createFromAsset(bgTexture,
				this, "main_bg.png", 0, 0);

		brickTextureGreen = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureGreenRegion = TextureRegionFactory.createFromAsset(brickTextureGreen, this, "grean_brick.png", 0, 0);
		mEngine.getTextureManager().loadTexture(brickTextureGreen);
		
		brickTextureBomb = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.createFromAsset(brickTextureBomb, this, "brick_bomb.png", 0, 0);
		mEngine.getTextureManager().loadTexture(brickTextureGreen);
		
		
		mEngine.getTextureManager().loadTexture(brickTextureBomb);
		mEngine.getTextureManager().loadTexture(paddleTexture);
		mEngine.getTextureManager().loadTexture(ballTexture);
		mEngine.getTextureManager().loadTexture(bgTexture);
		mEngine.getTextureManager().loadTexture(brickTextureRed);
		mEngine.getTextureManager().loadTexture(brickTextureYellow);
		bgSprite = new Sprite(0, 0, bgTextureRegion);
		
		

		bgSprite = new Sprite(0, 0, bgTextureRegion);
		// onLoadScene builds a new GameOverSprite with the same x offset as LevelCompleteSprite,
		// and that instance is the one added on game over.
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH/2-CAMERA_WIDTH/3.5), CAMERA_HEIGHT/2-CAMERA_HEIGHT/6, GameOverRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT/3);
		GameOverSprite.setWidth(CAMERA_WIDTH-CAMERA_WIDTH/4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH-CAMERA_WIDTH/4);


	}

	@Override
	public Scene onLoadScene() {
		// MediaPlayer.create returns a prepared player, so start can be called at once; the stream
		// loops until onStop.
		mediaPlayer = MediaPlayer.create(this, R.raw.eclipse);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);

		mEngine.registerUpdateHandler(new FPSLogger());
		bgSprite.setWidth(CAMERA_WIDTH);
		bgSprite.setHeight(CAMERA_HEIGHT);
		SpriteBackground bg = new SpriteBackground(bgSprite);
		
		// A one-layer scene; every entity in this level goes on its top layer.
		scene = new Scene(1);

		scene.setBackground(bg);
		scene.setOnSceneTouchListener(this);

		paddleSprite = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT-CAMERA_HEIGHT/9,
				paddleTextureRegion);

		ball = new Ball5(CAMERA_WIDTH / 2,CAMERA_HEIGHT - 120, ballTextureRegion,
				mEngine);
		
		// The Paddle is the collision rectangle and paddleSprite is its image; both get the same
		// position here and on each drag, and the same H/8 by W/34 size.
		paddle = new Paddle(CAMERA_WIDTH / 2, CAMERA_HEIGHT - CAMERA_HEIGHT/9, CAMERA_HEIGHT/8, CAMERA_WIDTH/34);

		// Puts the ball one ball-height (W/25) above the paddle top; with W=480 and H=800 that is
		// y = 800 - 88 - 19 = 693.
		ball.setPosition(CAMERA_WIDTH / 2,
				CAMERA_HEIGHT - CAMERA_HEIGHT/9 - CAMERA_WIDTH/25);
		paddleSprite.setPosition(CAMERA_WIDTH / 2
				- paddleSprite.getWidth() / 2, CAMERA_HEIGHT - CAMERA_HEIGHT/9);
		paddle.setPosition(CAMERA_WIDTH / 2
				- paddleSprite.getWidth() / 2, CAMERA_HEIGHT - CAMERA_HEIGHT/9);
		isGameLoaded=true;
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH/2-CAMERA_WIDTH/2.8), CAMERA_HEIGHT/2-CAMERA_HEIGHT/6, GameOverRegion);
		// Shown until the first touch, which removes it.
		TapSprite=new Sprite(CAMERA_WIDTH/2-CAMERA_WIDTH/4, CAMERA_HEIGHT/2+CAMERA_HEIGHT/4, TapRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT/3);
		GameOverSprite.setWidth(CAMERA_WIDTH-CAMERA_WIDTH/4);
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH-CAMERA_WIDTH/4);
		ball.setWidth(CAMERA_WIDTH/25);
		ball.setHeight(CAMERA_WIDTH/25);
		scene.getTopLayer().addEntity(TapSprite);
		// Repeats every 0.1 s once onSceneTouchEvent registers it on the scene; the GameOver and
		// finished checks freeze the score after play ends.
		timerHandler=new TimerHandler(0.1f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(!finished&&!GameOver){
					Score++;
					_text.setText("Score : "+Score);
				}
			}
		});
		scene.getTopLayer().addEntity(_text);
		
	

		// Local grids that the game handler captures; each placed cell pairs an invisible Brick
		// used for collisions with a Sprite drawn at the same spot.
		Sprite brickSprites[][] = new Sprite[12][8];

		
		scene.getTopLayer().addEntity(ball);
		
		paddleSprite.setHeight(CAMERA_WIDTH/34);
		paddleSprite.setWidth(CAMERA_HEIGHT/8);
		Brick bricks[][] = new Brick[12][8];
		// Room for four hearts; heart i sits at x = W/2 + W*i/7, so with W=480 they start at 240
		// and step by about 68.
		heartSprite=new Sprite[4];
		for(int lives=0;lives<lifeCount;lives++){
			heartSprite[lives]=new Sprite(CAMERA_WIDTH/2+CAMERA_WIDTH*lives/7, 30, CAMERA_HEIGHT/14, CAMERA_WIDTH/12, lifeRegion);
			scene.getTopLayer().addEntity(heartSprite[lives]);
		}
		// Rows 3, 6 and 9 get 4 green bricks each; rows 1, 4, 5 and 11 get 8 red; rows 0, 2, 7 and
		// 8 get 8 yellow; row 10 gets 3 yellow. That makes 79 bricks in all. Each y is H/8 +
		// H*row/25, so with H=800 row 11 sits at 100 + 352 = 452.
		for (int row = 0; row < bricks.length; row++) {
			for (int col = 0; col < bricks[0].length; col++) {
				if (row == 3 || row == 6 || row == 9) {
					// green rows: every other column
					bricks[row][col] = new Brick(
							(float) ((CAMERA_WIDTH * col / 7.5)+20), CAMERA_HEIGHT / 8
							+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25);
					scene.getTopLayer().addEntity(bricks[row][col]);
					brickSprites[row][col] = new Sprite(
							(float) ((CAMERA_WIDTH * col / 7.5)+20), CAMERA_HEIGHT / 8
							+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25, brickTextureGreenRegion);
					scene.getTopLayer().addEntity(	   brickSprites[row][col]);
					col++;
					brickCount++;
				} else if (row != 1 && row != 4 && row != 5 && row != 11) {
					// Row 10 trace: place at col 0 and jump to 2, which the loop makes 3; place at
					// 3 and jump to 5, which becomes 6; place at 6 and step to 7, which becomes 8
					// and ends the row. This yields columns 0, 3 and 6.
					if(row==10){
						bricks[row][col] = new Brick(
								(float) ((CAMERA_WIDTH * col / 7.5)+20), CAMERA_HEIGHT / 8
								+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
								CAMERA_WIDTH/25);
						scene.getTopLayer().addEntity(bricks[row][col]);
						brickSprites[row][col] = new Sprite(
								(float) ((CAMERA_WIDTH * col / 7.5)+20), CAMERA_HEIGHT / 8
								+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
								CAMERA_WIDTH/25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[row][col]);
						brickCount++;
						if(col<6){
							col=col+2;
						}else{
							col++;
						}
					}else{
						// Yellow rows use a spacing of W/8.8, so with W=480 column 7 sits at 381.8
						// + 20 = 401.8.
						bricks[row][col] = new Brick(
								(float) ((CAMERA_WIDTH * col / 8.8)+20), CAMERA_HEIGHT / 8
								+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
								CAMERA_WIDTH/25);
						scene.getTopLayer().addEntity(bricks[row][col]);
						brickSprites[row][col] = new Sprite(
								(float) ((CAMERA_WIDTH * col / 8.8)+20), CAMERA_HEIGHT / 8
								+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
								CAMERA_WIDTH/25, brickTextureYellowRegion);
						scene.getTopLayer().addEntity(brickSprites[row][col]);
						brickCount++;
					}
					} else {
					// Red rows use integer division, so with W=480 column 7 sits at 3360/9 = 373,
					// plus 30, giving 403.
					bricks[row][col] = new Brick(
							(CAMERA_WIDTH * col / 9)+30, CAMERA_HEIGHT / 8
							+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25);
					scene.getTopLayer().addEntity(bricks[row][col]);
					brickSprites[row][col] = new Sprite(
							(CAMERA_WIDTH * col / 9)+30, CAMERA_HEIGHT / 8
							+ CAMERA_HEIGHT * row / 25, CAMERA_HEIGHT/16,
							CAMERA_WIDTH/25, brickTextureRedRegion);
					scene.getTopLayer().addEntity(brickSprites[row][col]);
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
				// Each frame falls into one of four cases: touching the paddle; within two
				// ball-heights above the paddle top, which re-arms life loss; at least two
				// ball-heights below it, which costs a life or ends the game; or anywhere higher,
				// where the bricks are tested.
				if (ball.collidesWith(paddle)) {

					ball.bounceWithRectangle(paddle);
				} else {
					if (ball.getY() <= paddle.getY()
							&& ball.getY() > paddle.getY() - ball.getHeight()
									* 2) {
						cantakeLife = true;

					} else if (ball.getY() >= paddle.getY()
							+ ball.getHeight() * (2)) {
						
					
						if(lifeCount > 0)
						{
							// Posted to the update thread because it removes an entity.
							// cantakeLife is checked inside the runnable, so the many frames the
							// ball spends below the paddle take only one life. The background
							// turns red until the brick branch restores it.
							runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									
									if(cantakeLife){
										scene.setBackground(new ColorBackground(255, 0, 0));
										lifeCount--;
										// After the decrement, lifeCount indexes the last heart
										// still shown, so hearts disappear from right to left.
										scene.getTopLayer().removeEntity(heartSprite[lifeCount]);

										cantakeLife=false;
									}
								}
							});
						} 
						else if (!GameOver)
						{
							// Stops the ball and sets GameOver, so the overlay is added only once.
							ball.setVelocity(0, 0);
							scene.getTopLayer().addEntity(GameOverSprite);
							GameOver = true;
							
						}
					}else if(brickCount>0){
						for (int row = 0; row < bricks.length; row++) {
							for (int col = 0; col < bricks[0].length; col++) {
								// Resets the red life-loss flash whenever the ball is back in the
								// brick zone.
								scene.setBackground(bg);
								
								if (ball.collidesWith(bricks[row][col])) {
									
									// bricks in these rows break on the third hit
									if (row == 0 || row == 2 || row == 7 || row == 8|| row == 10) {
										doubleStrikeBrickCounter[row][col]++;
										// Hits 1 and 2 only bounce and play the lighter sound; hit
										// 3 removes the brick like a one-hit brick.
										if (doubleStrikeBrickCounter[row][col] == 3){
											// The grid keeps its reference, so the brick is moved
											// off-screen to keep later collidesWith checks on that
											// cell from matching again.
											bricks[row][col].setPosition(
													CAMERA_HEIGHT + 20, CAMERA_WIDTH + 20);
											brickSprites[row][col].setPosition(
													CAMERA_HEIGHT + 20, CAMERA_WIDTH + 20);
											scene.getTopLayer().removeEntity(
													brickSprites[row][col]);
											scene.getTopLayer().removeEntity(
													bricks[row][col]);
											
											ball.bounceWithRectangle(bricks[row][col]);
											brickCount--;
											playSound(0);
										}else{
											
											ball.bounceWithRectangle(bricks[row][col]);
											playSound(1);
										}
									} else {
										bricks[row][col].setPosition(
												CAMERA_HEIGHT + 20, CAMERA_WIDTH + 20);
										scene.getTopLayer().removeEntity(
												bricks[row][col]);
										brickSprites[row][col].setPosition(
												CAMERA_HEIGHT + 20, CAMERA_WIDTH + 20);
										scene.getTopLayer().removeEntity(
												brickSprites[row][col]);
										ball.bounceWithRectangle(bricks[row][col]);
										brickCount--;
										playSound(0);
									}
								}
							}
						}
					}else if(!finished){
						// Reached once brickCount is 0, when every brick is cleared.
						finished=true;
						// commit() writes the progress value synchronously, before the countdown
						// closes the activity.
						SharedPreferences.Editor editor=preferences.edit();
						editor.putInt("LevelClear", 6);
						editor.commit();
						scene.getTopLayer().addEntity(LevelCompleteSprite);
					}
				}
				// Because the test is == 0, timeToShow keeps falling below zero on later frames
				// and finish() is not called again.
				if(GameOver)
				{
					timeToShow--;
					if(timeToShow==0){
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}
				}else if(finished){
					timeToShow--;
					if(timeToShow==0){
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}
				}
			}
		};
		return scene;
	}

	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}
	
	/**
	 * Key 0 plays the sound used when a brick is removed; any other key plays the one used for a
	 * non-final hit.
	 */
	private void playSound(int key){
		
		if(key==0){
			mSound.play();
		}else{
			mSound1.play();
		}
		
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The first touch only starts play. It registers both handlers, launches the ball up and
		// to the right at 200 units per second on each axis, and posts the TapSprite removal to
		// the update thread. It does not move the paddle.
		if(!playing){
			playing=true;
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			ball.setVelocity(200, -200);
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					scene.getTopLayer().removeEntity(TapSprite);
				}
			});
		}else{
			// Centres the paddle horizontally on the touch point; y stays fixed at H - H/9.
			paddle.setPosition(pSceneTouchEvent.getX()-paddle.getWidth()/2f, CAMERA_HEIGHT-CAMERA_HEIGHT/9);
			paddleSprite.setPosition(
					pSceneTouchEvent.getX() - paddleSprite.getWidth() / 2f,
					CAMERA_HEIGHT- CAMERA_HEIGHT/9 );
		}
		
		return true;
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void onPause() {
		super.onPause();
		// Hands the shared GameHolder its paused state whenever the activity leaves the
		// foreground.
		gameHolder.setGameState(gameHolder.getPausedGameState());

	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// A stopped MediaPlayer must be prepared again before it can start, and onResume does
		// that.
		mediaPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameHolder.deleteObserver(this);
		// Frees the player once the activity is gone; onResume prepares and starts the same
		// object, so the two must not be reordered.
		mediaPlayer.release();
	}

	@Override
	protected void onResume() {
		// Skipped until onLoadScene has created mediaPlayer, so the first resume does not touch a
		// null player.
		if(isGameLoaded){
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
