/*
 * Runs one brick-breaker level as an AndEngine activity: it loads textures, sounds and a font,
 * then builds a scene with a paddle, a ball, life hearts and a 14x8 grid of bricks in a fixed
 * pattern. Nothing moves until the first touch, which registers the score timer and the per-frame
 * update handler and launches the ball; later touches slide the paddle sideways. Each update
 * checks for a paddle bounce, a life lost when the ball drops below the paddle, brick hits with
 * per-row hit rules, and level completion, which stores "LevelClear" in shared preferences. After
 * game over or completion, a frame countdown finishes the activity, while background music follows
 * the activity lifecycle callbacks.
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
import com.solnezo.laser.bricks.breaker.models.Ball8;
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
 * Acts as the scene touch listener, which starts play and steers the paddle, and as an Observer so
 * it can register with GameHolder; its update callback does nothing.
 */
public class Level8 extends BaseGameActivity implements Scene.IOnSceneTouchListener, Observer {	

	/**
	 * Per-cell hit counts, indexed like the bricks array; only rows 0, 1 and 8 to 13 use them, and
	 * there a brick is removed when its count reaches 3.
	 */
	int doubleStrikeBrickCounter[][] = new int[14][8];

	private GameHolder gameHolder;

	/**
	 * Default camera size; onLoadEngine overwrites both values with the display size, and every
	 * layout value below is computed as a fraction of them.
	 */
	private static int CAMERA_WIDTH = 800;
	private static int CAMERA_HEIGHT = 480;

	private Sprite bgSprite;
	private Texture bgTexture;
	private Texture paddleTexture;
	private Texture ballTexture;
	private Texture brickTextureRed;
	private Texture brickTextureYellow;
	private Texture brickTextureGreen;
	private Texture brickTextureHeart ;
	private Texture brickTextureBomb;
	private Texture GameOverTexture;
	private Texture LevelCompleteTexture;
	private Texture TapTexture;
	private Texture lifeTexture;

	private TiledTextureRegion ballTextureRegion;
	private TextureRegion paddleTextureRegion;
	private TextureRegion brickTextureRedRegion;
	private TextureRegion brickTextureYellowRegion;
	private TextureRegion bgTextureRegion;
	private TextureRegion brickTextureGreenRegion;
	private TextureRegion brickTextureHeartRegion;
	private TextureRegion GameOverRegion;
	private TextureRegion LevelCompleteRegion;
	private TextureRegion TapRegion;
	private TextureRegion lifeRegion;

	private Sprite GameOverSprite;
	private Sprite LevelCompleteSprite;
	private Sprite paddleSprite;
	private Sprite TapSprite;
	Sprite[] heartSprite;

	private Camera mCamera;

	Scene scene;
	private Paddle paddle;
	Ball8 ball;
	/**
	 * Lives left; it also indexes heartSprite, which has three slots, both when a heart is removed
	 * and when one is added back.
	 */
	int lifeCount;
	SharedPreferences preferences;
	TimerHandler timerHandler;

	private Texture mFontTexture;
	private Font mFont;
	private ChangeableText mChangeableText;

	IUpdateHandler gameUpdate;
	/**
	 * Set while the ball is in the band just above the paddle top; a life is only taken if this is
	 * set, and it is cleared once the life is taken, so one fall costs one life rather than one
	 * per frame.
	 */
	boolean cantakeLife = false;
	/**
	 * Becomes true once, when no bricks remain; it stops the score ticks and starts the closing
	 * countdown.
	 */
	boolean finished = false;
	/**
	 * Incremented once for each brick placed in onLoadScene and decremented for each one removed;
	 * zero means the level is cleared.
	 */
	int brickCount = 0;
	/**
	 * Number of update calls that the game over or level complete image stays up before finish()
	 * is called.
	 */
	int timeToShow = 100;
	boolean GameOver = false;
	Sound mSound = null;
	Sound mSound1 = null;
	/**
	 * False until the first touch; that touch starts play instead of moving the paddle.
	 */
	boolean playing = false;
	int Score = 0;


	@Override
	public Engine onLoadEngine() {
		// Camera and resolution policy use the device display's pixel size, so the static
		// dimensions are replaced before resources or scene use them.
		final Display display = getWindow().getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, 
				new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT), 
				mCamera).setNeedsSound(true));
	}

	@Override
	public void onLoadResources() {

		// Registers with the shared GameHolder and hands it this activity; onDestroy removes the
		// observer again.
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
		// A failed sound load is only logged, and the field stays null.
		try {
			mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "breaked.mp3");
		} catch (final  IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} 
		try {
			mSound1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "break.mp3");
		} catch (final  IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} 
		mEngine.getSoundManager().add(mSound);
		mEngine.getSoundManager().add(mSound1);
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 40, true, Color.WHITE);
		// Max length 20: "Score : " takes 8 characters, which leaves 12 for the digits.
		mChangeableText = new ChangeableText(20, 20, this.mFont, "Score : " +Score, 20);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);

		TapTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TapRegion = TextureRegionFactory.createFromAsset(TapTexture, this, "tap.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.TapTexture);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Starting lives come from the "Life" preference, or 3 if it was never stored.
		lifeCount = preferences.getInt("Life", 3);
		lifeTexture = new Texture (128,128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		lifeRegion = TextureRegionFactory.createFromAsset(lifeTexture, this, "icon_heart.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.lifeTexture);

		LevelCompleteTexture = new Texture (512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		LevelCompleteRegion = TextureRegionFactory.createFromAsset(LevelCompleteTexture, this, "completed_level_08.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.LevelCompleteTexture);
		LevelCompleteSprite = new Sprite((float) (CAMERA_WIDTH/2-(CAMERA_WIDTH/2.8)),CAMERA_HEIGHT/2-(CAMERA_HEIGHT/6), LevelCompleteRegion);

		GameOverTexture = new Texture (512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		GameOverRegion = TextureRegionFactory.createFromAsset(GameOverTexture, this, "game_over.png", 0, 0);
		mEngine.getTextureManager().loadTexture(this.GameOverTexture);

		ballTextureRegion = TextureRegionFactory.createTiledFromAsset(ballTexture,this, "ball.png", 0, 0, 1, 1); 
		paddleTextureRegion = TextureRegionFactory.createFromAsset(paddleTexture,this, "paddle.png", 0, 0); 
		brickTextureRedRegion = TextureRegionFactory.createFromAsset(brickTextureRed,this, "red_brick.png", 0, 0);
		brickTextureYellowRegion = TextureRegionFactory.createFromAsset(brickTextureYellow,this, "yellow_brick.png", 0, 0);
		bgTextureRegion=TextureRegionFactory.createFromAsset(bgTexture, this, "main_bg.png", 0, 0);
		brickTextureGreen= new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureGreenRegion= TextureRegionFactory.createFromAsset(brickTextureGreen,this,"grean_brick.png",0,0);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureGreen);
		brickTextureBomb= new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.createFromAsset(brickTextureBomb,this,"brick_bomb.png",0,0);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureGreen);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureBomb);

		this.mEngine.getTextureManager().loadTexture(this.paddleTexture);
		this.mEngine.getTextureManager().loadTexture(this.ballTexture);
		this.mEngine.getTextureManager().loadTexture(this.bgTexture);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureRed);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureYellow);
		this.bgSprite = new Sprite(0, 0, this.bgTextureRegion);

		brickTextureHeart= new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brickTextureHeartRegion= TextureRegionFactory.createFromAsset(brickTextureHeart,this,"heart_brick.png",0,0);
		this.mEngine.getTextureManager().loadTexture(this.brickTextureHeart);

		this.bgSprite = new Sprite(0, 0, this.bgTextureRegion);


		// Sized to three quarters of the width and a third of the height; onLoadScene builds it
		// again with the same x offset as the level complete image.
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH/2-(CAMERA_WIDTH/3.5)),CAMERA_HEIGHT/2-(CAMERA_HEIGHT/6), GameOverRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT/3);
		GameOverSprite.setWidth(CAMERA_WIDTH-(CAMERA_WIDTH/4));
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH-(CAMERA_WIDTH/4));
	}

	@Override
	public Scene onLoadScene() {

		// Music starts looping as soon as the scene loads, before the first touch; onStop,
		// onResume and onDestroy then stop, restart and release it.
		mediaPlayer=MediaPlayer.create(this,R.raw.eclipse);
		mediaPlayer.start();
		mediaPlayer.setLooping(true);

		mEngine.registerUpdateHandler(new FPSLogger());
		this.bgSprite.setWidth(CAMERA_WIDTH);
		this.bgSprite.setHeight(CAMERA_HEIGHT);
		final SpriteBackground bg = new SpriteBackground(this.bgSprite);
		// One layer; every entity goes on its top layer, so things added later draw over things
		// added earlier.
		scene = new Scene(1);
		scene.setBackground(bg);
		scene.setOnSceneTouchListener(this);
		this.paddleSprite = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT-150, this.paddleTextureRegion);
		final Sprite[][] brickSprites = new Sprite[14][8];
		paddleSprite = new Sprite(CAMERA_WIDTH/2, CAMERA_HEIGHT- (CAMERA_HEIGHT/9), this.paddleTextureRegion);
		ball = new Ball8((CAMERA_WIDTH/2), CAMERA_HEIGHT-120, this.ballTextureRegion,this.mEngine);
		// paddle is the object the ball collides with and a registered touch area; paddleSprite is
		// the drawn image, and both are moved together.
		paddle = new Paddle((CAMERA_WIDTH/2), CAMERA_HEIGHT- (CAMERA_HEIGHT/9), CAMERA_HEIGHT/8, CAMERA_WIDTH/34);
		ball.setPosition((CAMERA_WIDTH/2), CAMERA_HEIGHT-(CAMERA_HEIGHT/9)-(CAMERA_WIDTH/25));
		this.paddleSprite.setPosition(((CAMERA_WIDTH/2-(paddleSprite.getWidth()/2))), CAMERA_HEIGHT-(CAMERA_HEIGHT/9));
		paddle.setPosition((CAMERA_WIDTH/2-(paddleSprite.getWidth()/2)), CAMERA_HEIGHT-(CAMERA_HEIGHT/9));
		scene.getTopLayer().addEntity(mChangeableText);
		GameOverSprite = new Sprite((float) (CAMERA_WIDTH/2-(CAMERA_WIDTH/2.8)),CAMERA_HEIGHT/2-(CAMERA_HEIGHT/6), GameOverRegion);
		TapSprite=new Sprite(CAMERA_WIDTH/2-(CAMERA_WIDTH/4), CAMERA_HEIGHT/2+(CAMERA_HEIGHT/4), TapRegion);
		GameOverSprite.setHeight(CAMERA_HEIGHT/3);
		GameOverSprite.setWidth(CAMERA_WIDTH-(CAMERA_WIDTH/4));
		LevelCompleteSprite.setHeight(CAMERA_HEIGHT/3);
		LevelCompleteSprite.setWidth(CAMERA_WIDTH-(CAMERA_WIDTH/4));

		ball.setWidth(CAMERA_WIDTH/25);
		ball.setHeight(CAMERA_WIDTH/25);
		scene.getTopLayer().addEntity(TapSprite);
		// Repeats every 0.1 s once the first touch registers it, adding one point per tick while
		// neither finished nor GameOver is set, about 10 points a second.
		timerHandler = new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(finished == false && GameOver == false){
					Score=Score+1;
					mChangeableText.setText("Score : " +Score);
				}
			}
		});
		scene.getTopLayer().addEntity(ball);
		paddleSprite.setHeight(CAMERA_WIDTH/34);
		paddleSprite.setWidth(CAMERA_HEIGHT/8);
		// Three heart slots, but only lifeCount of them are created and shown, spaced
		// CAMERA_WIDTH/7 apart from the centre: at 800 wide, x = 400, 514 and 628.
		heartSprite = new Sprite[3];
		// Lets onResume prepare and restart the music only after this method has created the
		// player.
		isGameLoaded = true;

		for (int i = 0; i < lifeCount; i++) {
			heartSprite[i] = new Sprite(CAMERA_WIDTH / 2 + (CAMERA_WIDTH * i / 7), 30, CAMERA_HEIGHT/14, CAMERA_WIDTH/12, this.lifeRegion);
			scene.getTopLayer().addEntity(heartSprite[i]);

		}

		// bricks[i][j] is the collision object and brickSprites[i][j] the image drawn at the same
		// place. Row i sits at y = H/8 + H*i/25. Rows 2 to 8 place only chosen columns at x = 20 +
		// W*j/7.5, and the other rows fill all 8 columns at x = 20 + W*j/8.8. Cells not chosen
		// stay null. This layout gives 67 bricks (48 yellow plus 19 in rows 2 to 8).
		final Brick[][] bricks = new Brick[14][8];
		for(int i=0; i<bricks.length; i++) {
			for(int j=0; j<bricks[0].length; j++) {

				// Row 2 holds one heart brick at column 3; hitting it can give a life back.
				if(i==2) {
					if (j==3) {
						bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureHeartRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}
				}
				else if (i==4) {
					// Row 4: green bricks at columns 2 and 4.
					if (j==2 || j==4) {
						bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureGreenRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}}
				else if(i==3) {
					// Rows 3 and 7: red at columns 1 and 5, green at column 3.
					if (j==1 || j==3 || j==5) {
						if (j==3) {
							bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureGreenRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++; }

						else {
							bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}
					}}
				else if(i==5 || i==8) {
					// Rows 5 and 8: green at columns 2 and 4, red at columns 0 and 6.
					if (j==0 || j==2 || j==4 || j==6) {
						if (j==2 || j==4) {
							bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureGreenRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++; }

						else {
							bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}
					}}
				else if(i==6) {
					// Row 6: red at columns 2 and 4.
					if (j==2 || j==4) {
						bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureRedRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]);
						brickCount++;
					}}
				else if(i==5) {
					if (j==3) {
						bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
						scene.getTopLayer().addEntity(bricks[i][j]);
						brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureRedRegion);
						scene.getTopLayer().addEntity(brickSprites[i][j]); 
						brickCount++;
					}}
				else if(i==7) {
					if (j==1 || j==3 || j==5) {
						if (j==3) {
							bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureGreenRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++; }

						else {
							bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
							scene.getTopLayer().addEntity(bricks[i][j]);
							brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 7.5), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureRedRegion);
							scene.getTopLayer().addEntity(brickSprites[i][j]);
							brickCount++;
						}
					}}

				else {bricks[i][j]= new Brick((float) (20+ CAMERA_WIDTH * j / 8.8), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25);
				scene.getTopLayer().addEntity(bricks[i][j]);
				brickSprites[i][j] = new Sprite((float) (20+ CAMERA_WIDTH * j / 8.8), CAMERA_HEIGHT / 8+CAMERA_HEIGHT * i / 25,CAMERA_HEIGHT/16, CAMERA_WIDTH/25, brickTextureYellowRegion);
				scene.getTopLayer().addEntity(brickSprites[i][j]);
				brickCount++;}


			}}

		scene.getTopLayer().addEntity(paddle);
		scene.getTopLayer().addEntity(ball);
		scene.getTopLayer().addEntity(paddleSprite);
		// The paddle is a registered touch area, but paddle movement itself comes from
		// onSceneTouchEvent.
		scene.registerTouchArea(paddle);
		// Runs every frame once the first touch registers it. Only one branch of the first chain
		// runs per frame: paddle bounce, arming a life loss, falling below the paddle, brick
		// checks, or completion. So bricks are not tested in a frame where the ball touches the
		// paddle or is in the band above it.
		gameUpdate = new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(ball.collidesWith(paddle)) {
					ball.bounceWithRectangle(paddle);
				} else if(ball.getY()<=paddle.getY() && ball.getY()>paddle.getY()-ball.getHeight()*2 ) {
					cantakeLife = true;
				}  else if(ball.getY()>=paddle.getY()+ball.getHeight()*2) {
					if(lifeCount > 0) {
						// Posted to the update thread so the heart is removed outside this update
						// pass; this can be posted every frame, but the cantakeLife check lets
						// only one deduction through. Example: 3 lives become 2, and
						// heartSprite[2], the rightmost, is removed.
						runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								if(cantakeLife) {
									scene.setBackground(new ColorBackground(255,0, 0));
									lifeCount --;
									scene.getTopLayer().removeEntity(heartSprite[lifeCount]);
									cantakeLife = false;
								}

							}
						});

					} else if (!GameOver) {
						ball.setVelocity(0, 0);
						scene.getTopLayer().addEntity(GameOverSprite);
						GameOver=true;
					}
				}
				else if(brickCount>0) {
					for (int i=0; i<bricks.length; i++) {
						for(int j=0; j<bricks[0].length; j++) {
							// Every cell is tested each frame; a removed brick is moved off the
							// visible area to (H+20, W+20) and detached along with its image.
							scene.setBackground(bg);
							if(ball.collidesWith(bricks[i][j])) {


								// bricks in these rows break only on the third hit
								if(i==0 || i==1||i==8||i==9||i==10||i==11||i==12||i==13){
									// The ball bounces on every hit: hits one and two play sound
									// 1, and the third removes the brick, plays sound 0 and lowers
									// brickCount. Counter trace: 0→1 bounce, 1→2 bounce, 2→3
									// removed.
									doubleStrikeBrickCounter[i][j]++;
									if (doubleStrikeBrickCounter[i][j]==3) {
										bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(brickSprites[i][j]);
										scene.getTopLayer().removeEntity(bricks[i][j]);
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
										}
									else {
										ball.bounceWithRectangle(bricks[i][j]); 
										playSound(1);}
								}
								else if(i==2){
									// Heart brick: before lifeCount is incremented, the heart at
									// index lifeCount is added back, so with 2 lives
									// heartSprite[2] reappears and lifeCount becomes 3; at 3 lives
									// nothing is added.
									if (j==3) {
										bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(bricks[i][j]);
										brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(brickSprites[i][j]);
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0);
										if(lifeCount < 3){
											scene.getTopLayer().addEntity(heartSprite[lifeCount]);
											lifeCount ++; }

									} else {
										bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(bricks[i][j]);
										brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
										scene.getTopLayer().removeEntity(brickSprites[i][j]);
										ball.bounceWithRectangle(bricks[i][j]);
										brickCount--;
										playSound(0); } }


								else {
									bricks[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
									scene.getTopLayer().removeEntity(bricks[i][j]);
									brickSprites[i][j].setPosition(CAMERA_HEIGHT+20, CAMERA_WIDTH+20);
									scene.getTopLayer().removeEntity(brickSprites[i][j]);
									ball.bounceWithRectangle(bricks[i][j]);
									brickCount--;
									playSound(0);
								}}             
						}}}

				else if(!finished){
					finished = true; 
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("LevelClear", 9);
					editor.commit();
					scene.getTopLayer().addEntity(LevelCompleteSprite);
				}
				// After game over or completion, each update lowers timeToShow; at zero, after 100
				// updates, the activity finishes and the score timer is unregistered.
				if(GameOver){
					timeToShow--;
					if(timeToShow == 0){
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}
				} else if(finished){
					timeToShow--;
					if(timeToShow == 0){
						finish();
						scene.unregisterUpdateHandler(timerHandler);
					}
				}
			}
		};
		return scene;

	}

	/**
	 * Return the sizes set by the latest onLoadEngine.
	 */
	public static int getCAMERA_HEIGHT() {
		return CAMERA_HEIGHT;
	}

	public static int getCAMERA_WIDTH() {
		return CAMERA_WIDTH;
	}

	/**
	 * Key 0 plays the sound for a removed brick; any other key plays the sound for a hit that
	 * leaves the brick standing.
	 */
	private void playSound(int key) {
		if(key == 0) {
			mSound.play();
		}
		else {
			mSound1.play();
		}
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The first touch of any kind starts play: it registers the score timer and gameUpdate,
		// then sends the ball up and to the right, since negative y points up. The tap prompt is
		// removed on the update thread.
		if(playing == false) {
			playing = true;
			scene.registerUpdateHandler(timerHandler);
			scene.registerUpdateHandler(gameUpdate);
			ball.setVelocity(200,-200);
			runOnUpdateThread(new Runnable() {

				@Override
				public void run() {
					scene.getTopLayer().removeEntity(TapSprite);
				}
			});
		} else {
			// Later touches centre the paddle and its image on the finger's x, keeping y fixed at
			// H - H/9.
			paddle.setPosition(pSceneTouchEvent.getX()-paddle.getWidth()/2, CAMERA_HEIGHT- (CAMERA_HEIGHT/9));
			paddleSprite.setPosition(pSceneTouchEvent.getX()-paddleSprite.getWidth()/2, CAMERA_HEIGHT- (CAMERA_HEIGHT/9));
		}

		// Returning true marks every touch as handled.
		return true;
	}

  @Override
  protected void onPause() {
    super.onPause();
    // Moves the shared GameHolder into its paused state.
    gameHolder.setGameState(gameHolder.getPausedGameState());
  }

  
  
//=====================Music & Sounds Control==============================//  

MediaPlayer mediaPlayer;
boolean isGameLoaded;
/**
 * Observer callback; notifications from GameHolder are ignored here.
 */
@Override
public void update(Observable observable, Object data) {

}
@Override
protected void onStop(){
	super.onStop();
	// A MediaPlayer that has been stopped must be prepared again before start, which onResume
	// does.
	mediaPlayer.stop();
}

@Override
protected void onDestroy(){
	super.onDestroy();
	// Unregisters from the GameHolder singleton and releases the music player.
	gameHolder.deleteObserver(this);
	mediaPlayer.release();
}

@Override
protected void onResume(){
	// Skipped until onLoadScene has created the player and set isGameLoaded; a failure to prepare
	// is only logged before start() is called.
	if(isGameLoaded){
		try {
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.start();}
	super.onResume();

}

}
