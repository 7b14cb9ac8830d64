/*
 * Runs one level of a physics puzzle in which the player drags from a launch ball and releases to
 * fire it into stacks of blocks. Android calls onLoadEngine, then onLoadResources and onLoadScene.
 * Level XML is parsed into blocks, platforms, spinners and launchers, and each one gets a sprite
 * on a three-layer scene and usually a Box2D body. A timer turns blocks that fell past the bottom
 * edge into a score. When the score passes the level's win threshold, a delayed check stops the
 * engine, stores the best score in SQLite and shows a dialog. CleanUp returns pooled sprites and
 * destroys all bodies and handlers, so it must run before every loadLevel except the first.
 */
package com.jp.blockfall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * AndEngine runs the engine hooks in this order: onLoadEngine sets the camera, onLoadResources
 * builds textures, pools, the dialog and the level parsers, and onLoadScene creates the scene and
 * physics world before the first loadLevel. The same scene and physics world are reused for every
 * later level.
 */
public class Game extends LayoutGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	/**
	 * The level tag must carry both integer thresholds, because their parser uses the throwing
	 * getters.
	 */
	private static final String TAG_LEVEL = "level";
	private static final String TAG_LEVEL_ATTRIBUTE_WINSCORE = "win";
	private static final String TAG_LEVEL_ATTRIBUTE_GOLDSCORE = "gold";

	private static final String TAG_BOXFACE = "boxface";

	private static final String TAG_PLATFORM = "platform";
	
	private static final String TAG_SPINNER = "spinner";
	private static final String TAG_SPINNER_ATTRIBUTE_X = "x";
	private static final String TAG_SPINNER_ATTRIBUTE_Y = "y";
	private static final String TAG_SPINNER_ATTRIBUTE_DIRECTION = "direction";

	private static final String TAG_LAUNCHOBJECT = "launchObject";
	private static final String TAG_LAUNCHOBJECT_ATTRIBUTE_X = "x";
	private static final String TAG_LAUNCHOBJECT_ATTRIBUTE_Y = "y";
	private static final String TAG_LAUNCHOBJECT_ATTRIBUTE_SIZE = "size";
	private static final String TAG_LAUNCHOBJECT_ATTRIBUTE_NUMBER = "number";

	/**
	 * Entity positions and sizes in a level file are fractions of the camera size, which the
	 * parsers multiply out to pixels.
	 */
	private static final String TAG_ENTITY_ATTRIBUTE_X = "x";
	private static final String TAG_ENTITY_ATTRIBUTE_Y = "y";
	private static final String TAG_ENTITY_ATTRIBUTE_WIDTH = "width";
	private static final String TAG_ENTITY_ATTRIBUTE_HEIGHT = "height";
	private static final String TAG_ENTITY_ATTRIBUTE_COLOR = "color";
	private static final String TAG_ENTITY_ATTRIBUTE_ROTATION = "rotation";

	// ===========================================================
	// Fields
	// ===========================================================

	private int CAMERA_WIDTH;
	/**
	 * Both camera sizes are fixed in onLoadEngine at 800 by 480 before any level is parsed, and
	 * every parser scales by them.
	 */
	private int CAMERA_HEIGHT;

	/**
	 * Each region is a two-frame tiled strip. CleanUp and the score timer tell a block's kind by
	 * comparing its region by identity, so each pool must keep receiving its own region.
	 */
	public TiledTextureRegion mFaceTextureRegion05;
	public TiledTextureRegion mFaceTextureRegion025;
	public TiledTextureRegion mFaceTextureRegion04;
	public TiledTextureRegion mFaceTextureRegion033;
	public TiledTextureRegion mFaceTextureRegion07;
	public TiledTextureRegion mRedFaceTextureRegion033;
	public TiledTextureRegion mRedFaceTextureRegion2;
	public TiledTextureRegion mRedFaceTextureRegion025;
	public TiledTextureRegion mRedFaceTextureRegion;
	private TiledTextureRegion mCircleFaceTextureRegion;
	private TextureRegion mCloud1;
	private TextureRegion mCloud2;
	private TextureRegion mCloud3;
	private TextureRegion resetTexture;
	private TextureRegion spikeFaceTexture;

	private Scene scene;
	private Camera mCamera;
	/**
	 * Holds one entry per platform, added in the same order as platformBodies.
	 */
	private ArrayList<Shape> platform = new ArrayList<Shape>();

	/**
	 * The launch bodies exist only after the player releases the matching launcher; until then the
	 * launch sprites have no body and hang still.
	 */
	Body cBody, cBody2;
	/**
	 * Scratch vector reused for each launch velocity.
	 */
	private final Vector2 cVelocity = new Vector2();
	private MaxStepPhysicsWorld mPhysicsWorld;

	/**
	 * Newest clouds sit at the front, because the cloud methods insert at indices 0 to 2.
	 */
	ArrayList<Sprite> clouds = new ArrayList<Sprite>();
	Sprite cloud1, cloud2, cloud3;
	/**
	 * True on levels that contain red blocks, which switches the win check to the delayed re-check
	 * in checkWin.
	 */
	private boolean hasRed=false;
	/**
	 * Level tips are only shown while this is true. Reset clears it and the Next button sets it
	 * again.
	 */
	private boolean firstLoad = true;

	private Texture mTexture, mFontTexture, bigRedFace;
	private Font mFont;

	/**
	 * faces, faceBodies and facesOffScreen are filled together in addBoxFace, so one index refers
	 * to the same block in all three lists.
	 */
	ArrayList<AnimatedSprite> faces = new ArrayList<AnimatedSprite>();
	ArrayList<Sprite> spikes = new ArrayList<Sprite>();
	ArrayList<Body> faceBodies = new ArrayList<Body>();
	ArrayList<Boolean> clearToReset = new ArrayList<Boolean>();
	ArrayList<Boolean> facesOffScreen = new ArrayList<Boolean>();
	/**
	 * score counts blocks that fell off the bottom, minus one for each red block. winScore and
	 * goldScore come from the level tag.
	 */
	private int score = 0, winScore, goldScore;
	/**
	 * Tracks whether the score text currently shows the gold tint, so that the color changes only
	 * when the score crosses the threshold.
	 */
	private boolean scoreColorUpdated = false;
	Sprite reset, resetTouch;

	private AnimatedSprite blankTouchSprite, blankTouchSprite2;
	private AnimatedSprite circleFace;
	private AnimatedSprite circleFace2;

	private ChangeableText scoreText;
	/**
	 * Zero-based level index: level files and the level shown to the player use currentLevel + 1.
	 */
	private int currentLevel = 0;

	final LevelLoader levelLoader = new LevelLoader();

	private ArrayList<Body> platformBodies = new ArrayList<Body>();

	/**
	 * Static pools keyed by texture region. They are rebuilt in onLoadResources and refilled by
	 * CleanUp.
	 */
	private static BlockPool BlockPool05;
	private static BlockPool BlockPool025;
	private static BlockPool BlockPool04;
	private static BlockPool BlockPool033;
	private static BlockPool BlockPool07;
	private static BlockPool RedBlockPool033;
	private static BlockPool RedBlockPool2;
	private static BlockPool RedBlockPool025;

	private static SpritePool SpikeBallPool;
	private static SpritePool Cloud1Pool;
	private static SpritePool Cloud2Pool;
	private static SpritePool Cloud3Pool;

	/**
	 * Set when a win sequence starts, so the 0.25 s timer does not start it again on every later
	 * tick.
	 */
	private boolean winDetect = false;

	private Line arrowLineMain;
	private Line arrowLineMain2;
	private AdView ad;
	private AlertDialog winDialog;

	/**
	 * Opened and closed inside WinDialog for each win.
	 */
	private SQLiteDatabase db = null;
	private Cursor cursor;
	/**
	 * Name of a custom level file on external storage. When it is null, levels come from the
	 * built-in assets.
	 */
	private String title=null;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// A built-in level starts from the zero-based buttonNumber extra. A custom level passes
		// bCustom true and the file title instead. With no extras, play starts at the first
		// built-in level.
		final Intent myIntent = getIntent();
		final Bundle myBundle = myIntent.getExtras();
		if(myBundle!=null){
			final boolean bCustom=myBundle.getBoolean("bCustom");
			if(!bCustom){
				currentLevel = myBundle.getInt("buttonNumber");
			}else{
				title=myBundle.getString("title");
			}			
		}else{
			title=null;
			currentLevel = 0;
		}
		// Every level coordinate is scaled by these two values, so changing them rescales all
		// levels.
		this.CAMERA_WIDTH = 800;
		this.CAMERA_HEIGHT = 480;
		this.mCamera = new Camera(0, 0, this.CAMERA_WIDTH, this.CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(this.CAMERA_WIDTH, this.CAMERA_HEIGHT), this.mCamera).setNeedsSound(true));
	}

	/**
	 * SetupTextures must run before the pools are built, since each pool is created from a region
	 * that it fills in.
	 */
	@Override
	public void onLoadResources() {
		mEngine.enableVibrator(this);
		SetupTextures();
		BlockPool05 = new BlockPool(mFaceTextureRegion05);
		BlockPool025 = new BlockPool(mFaceTextureRegion025);
		BlockPool04 = new BlockPool(mFaceTextureRegion04);
		BlockPool033 = new BlockPool(mFaceTextureRegion033);
		BlockPool07 = new BlockPool(mFaceTextureRegion07);
		RedBlockPool033 = new BlockPool(mRedFaceTextureRegion033);
		RedBlockPool2 = new BlockPool(mRedFaceTextureRegion2);
		RedBlockPool025 = new BlockPool(mRedFaceTextureRegion025);
		SpikeBallPool = new SpritePool(spikeFaceTexture);
		Cloud1Pool = new SpritePool(mCloud1);
		Cloud2Pool = new SpritePool(mCloud2);
		Cloud3Pool = new SpritePool(mCloud3);
		
		// The bold 32-pixel white font is packed into its own 256 by 256 texture. The score text
		// later tints it.
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.WHITE);
		
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);

		this.mEngine.getFontManager().loadFont(this.mFont);
		
	    // The ad view becomes the content of the win dialog, so it only appears when a level is
	    // won.
	    this.ad = new AdView(this);
	    ad.setEnabled(true);

		// One dialog is built once and reused. WinDialog only changes its title and shows it.
		winDialog = new AlertDialog.Builder(this).create();
		winDialog.setTitle("Great Job!");
		winDialog.setView(ad);

		// Click listener for the first button.
		winDialog.setButton2("Next", new OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// Setting firstLoad lets the next level show its tip. CleanUp must run before
				// loadLevel, because loadLevel adds a new set of bodies and handlers on top of
				// whatever is left.
				firstLoad=true;
				dialog.dismiss();
				CleanUp();
				currentLevel++;
				loadLevel();
			}
		});

		// Click listener for the second button.
		winDialog.setButton("Retry", new OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// Reloads the same currentLevel after clearing it. firstLoad is left as it is, so
				// a tip shows again only if it was still enabled.
				dialog.dismiss();
				CleanUp();
				loadLevel();
			}
		});

		// Click listener for the third button.
		winDialog.setButton3("Menu", new OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
				CleanUp();
				Intent myIntent = new Intent();
				// CLEAR_TOP returns to an existing menu activity instead of stacking a new one
				// above this game.
				myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myIntent.setClassName(Game.this, "com.jp.blockfall.MainMenu");
				startActivity(myIntent);
			}
		});

		// Built-in levels are read as assets under level/, named by level number, for example
		// 1.lvl.
		this.levelLoader.setAssetBasePath("level/");

		this.levelLoader.registerEntityLoader(TAG_LEVEL, new IEntityLoader() {

			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				// The win test is score > winScore, so a win needs winScore + 1 blocks. gold works
				// the same way for the gold tint.
				Game.this.winScore = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_LEVEL_ATTRIBUTE_WINSCORE);
				Game.this.goldScore = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_LEVEL_ATTRIBUTE_GOLDSCORE);
			}

		});

		this.levelLoader.registerEntityLoader(TAG_BOXFACE, new IEntityLoader() {

			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				// x and y are fractions of the screen. For example, x 0.5 and y 0.25 give pixel
				// position 400, 120.
				float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_X);
				x*=CAMERA_WIDTH;
				float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_Y);
				y*=CAMERA_HEIGHT;
				float width = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_WIDTH);
				// Width is stored in thousandths, so 0.05 becomes 50, which addBoxFace maps to
				// BlockPool05. The height is read but addBoxFace receives only the width, so
				// blocks are always square.
				width*=1000;
				float height = SAXUtils.getFloatAttribute(pAttributes, TAG_ENTITY_ATTRIBUTE_HEIGHT, 0);
				height*=CAMERA_HEIGHT;
				// Only the value "red" changes anything. Any other color, or a missing one, gives
				// a blue block.
				String color = SAXUtils.getAttribute(pAttributes, TAG_ENTITY_ATTRIBUTE_COLOR, "blue");
				addBoxFace(x, y, width, color);
			}
		});

		this.levelLoader.registerEntityLoader(TAG_PLATFORM, new IEntityLoader() {

			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_X);
				x*=CAMERA_WIDTH;
				float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_Y);
				y*=CAMERA_HEIGHT;
				float width = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_WIDTH);
				// Platform width and height are fractions of the camera width and height, unlike
				// block widths.
				width*=CAMERA_WIDTH;
				float height = SAXUtils.getFloatAttribute(pAttributes, TAG_ENTITY_ATTRIBUTE_HEIGHT, 0);
				height*=CAMERA_HEIGHT;
				// Rotation is passed through unscaled and applied to the rectangle with
				// setRotation.
				float rotation = SAXUtils.getFloatAttribute(pAttributes, TAG_ENTITY_ATTRIBUTE_ROTATION, 0);
				addPlatform(x, y, width, height,rotation);
			}
		});

		this.levelLoader.registerEntityLoader(TAG_SPINNER, new IEntityLoader() {

			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_SPINNER_ATTRIBUTE_X);
				x*=CAMERA_WIDTH;
				float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_SPINNER_ATTRIBUTE_Y);
				y*=CAMERA_HEIGHT;
				// "c" gives a positive motor speed in addSpinner, and any other value gives a
				// negative one.
				String direction = SAXUtils.getAttribute(pAttributes, TAG_SPINNER_ATTRIBUTE_DIRECTION, "c");
				addSpinner(x, y, direction);
			}
		});

		this.levelLoader.registerEntityLoader(TAG_LAUNCHOBJECT, new IEntityLoader() {

			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_LAUNCHOBJECT_ATTRIBUTE_X);
				x*=CAMERA_WIDTH;
				float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_LAUNCHOBJECT_ATTRIBUTE_Y);
				y*=CAMERA_HEIGHT;
				float size = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_LAUNCHOBJECT_ATTRIBUTE_SIZE);
				// number selects which of the two launchers to build. Values other than 0 and 1
				// add nothing.
				int number = SAXUtils.getIntAttribute(pAttributes, TAG_LAUNCHOBJECT_ATTRIBUTE_NUMBER, 0);

				AddLaunchObject(x, y, size, number);
			}
		});
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Three layers: 0 holds clouds, 1 holds the score text and reset icon, and 2 holds every
		// game entity. CleanUp relies on this split when it empties layers 0 and 2 but keeps the
		// score text.
		this.scene = new Scene(3);
		this.scene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));
		// Gravity is positive y, which points down the screen in AndEngine scene coordinates.
		mPhysicsWorld = new MaxStepPhysicsWorld(MaxStepPhysicsWorld.STEPSPERSECOND_DEFAULT, new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// The text sits 90 pixels left of the right edge, and its buffer holds seven characters,
		// enough for a score like "-12/15".
		scoreText = new ChangeableText(CAMERA_WIDTH-90, 5, this.mFont, "0", "XXXXXXX".length());
		scoreText.setColor(0, 0, 0);

		this.scene.getChild(1).attachChild(scoreText);

		// The first level loads here, after the physics world and score text exist, because the
		// level parsers and the score timer use both.
		loadLevel();

		return this.scene;
	}

	@Override
	public void onLoadComplete() {}

	// ===========================================================
	// Methods
	// ===========================================================

	private void addBoxFace(final float pX, final float pY, final float pWidth, final String pColor) {
		// Known widths reuse a pooled sprite that already has the right texture and size. Pools
		// are positioned with setXY before obtainPoolItem, so the item comes out at the block's
		// spot. Any other width falls through to a new sprite that is resized below.
		boolean bSetSize = false;
		if (pColor.equals("red")) {
			if (pWidth == 33) {
				RedBlockPool033.setXY(pX, pY);
				faces.add(RedBlockPool033.obtainPoolItem());
			} else if (pWidth==200){
				RedBlockPool2.setXY(pX, pY);
				faces.add(RedBlockPool2.obtainPoolItem());
			}else if (pWidth==25){
				RedBlockPool025.setXY(pX, pY);
				faces.add(RedBlockPool025.obtainPoolItem());
			}else{
				// A red block of unlisted width uses the generic red region. CleanUp does not
				// match that region, so this sprite is never recycled.
				faces.add(new AnimatedSprite(pX, pY, pWidth, pWidth, mRedFaceTextureRegion));
				bSetSize = true;
			}			
		} else {
			// Blue widths 50, 25, 40, 33 and 70 each have their own pool. Red blocks have pools
			// only for 33, 200 and 25.
			if (pWidth == 50) {
				BlockPool05.setXY(pX, pY);
				faces.add(BlockPool05.obtainPoolItem());
			} else if (pWidth == 25) {
				BlockPool025.setXY(pX, pY);
				faces.add(BlockPool025.obtainPoolItem());
			} else if (pWidth == 40) {
				BlockPool04.setXY(pX, pY);
				faces.add(BlockPool04.obtainPoolItem());
			} else if (pWidth == 33) {
				BlockPool033.setXY(pX, pY);
				faces.add(BlockPool033.obtainPoolItem());
			} else if (pWidth == 70) {
				BlockPool07.setXY(pX, pY);
				faces.add(BlockPool07.obtainPoolItem());
			} else{
				faces.add(new AnimatedSprite(pX, pY, pWidth, pWidth, mFaceTextureRegion05));
				bSetSize = true;
			}
		}

		// Each block starts on-screen. The score timer flips this entry once, so a fallen block is
		// counted only once.
		facesOffScreen.add(false);

		int lastSpot = faces.size() - 1;

		if (bSetSize){
			// Width in thousandths becomes pixels of camera width. For example, 60 gives 0.06 ×
			// 800 = 48, so the block is 48 by 48.
			faces.get(lastSpot).setSize((pWidth/1000)*CAMERA_WIDTH, (pWidth/1000)*CAMERA_WIDTH);
		}

		// The two frames alternate every 200 ms.
		faces.get(lastSpot).animate(200);
		scene.getChild(2).attachChild(faces.get(lastSpot));

		// The body is built from the sprite's current size and position, so it must be created
		// after the resize above.
		faceBodies.add(PhysicsFactory.createBoxBody(mPhysicsWorld, faces.get(lastSpot), BodyType.DynamicBody,
				FIXTURE_DEF));
		// The connector copies the body's position and rotation onto the sprite on each physics
		// step.
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(faces.get(lastSpot), faceBodies.get(lastSpot),
				true, true));
	}

	private void addPlatform(final float pX, final float pY, final float pWidth, final float pHeight,float pRotation) {

		// Platforms are plain rectangles with static bodies. They never move and carry no texture.
		platform.add(new Rectangle(pX, pY, pWidth, pHeight));

		int lastPlatform = platform.size() - 1;
		// The rotation is applied before the body is built from the shape.
		platform.get(lastPlatform).setRotation(pRotation);
		
		platformBodies.add(PhysicsFactory.createBoxBody(mPhysicsWorld, platform.get(lastPlatform),
				BodyType.StaticBody, FIXTURE_DEF));

		scene.getChild(2).attachChild(platform.get(lastPlatform));

	}
	
	public void AddLaunchObject(final float pX, final float pY, final float pSize, final float pNumber) {

		//if pNumber is 0, add first launch object
		if (pNumber == 0) {

			// A zero-length line that onTouch later stretches into the aiming arrow.
			arrowLineMain = new Line(0, 0, 0, 0, 3);
			arrowLineMain.setColor(1, 0, 0);

			scene.getChild(2).attachChild(arrowLineMain);

			// An invisible copy of the launch sprite serves only as a touch target. Its handler
			// forwards every touch event, down, move and up alike, to onTouch.
			blankTouchSprite = new AnimatedSprite(pX, pY, mCircleFaceTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// onTouch creates bodies and sets velocities, so it is posted to the engine's
					// update thread instead of running on the touch thread.
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							onTouch(pSceneTouchEvent, Game.this.scene, 0);
						}
					});
					return true;
				}
			};

			circleFace = new AnimatedSprite(pX, pY, mCircleFaceTextureRegion);

			/* Each pair of animationframes are held for 200 ms each. */

			blankTouchSprite.setScale(pSize+2);
			// Scaled two units larger than the visible ball, so the touch area is wider than what
			// the player sees.
			blankTouchSprite.setVisible(false);
			circleFace.setScale(pSize);
			this.scene.registerTouchArea(blankTouchSprite);
			// With binding on, once a drag starts on the area, later move and up events keep going
			// to it even after the finger leaves it.
			this.scene.setTouchAreaBindingEnabled(true);

			circleFace.animate(200);
			scene.getChild(2).attachChild(circleFace);
			scene.getChild(2).attachChild(blankTouchSprite);
		} else if (pNumber == 1){ //else add launch object in another spot

			arrowLineMain2 = new Line(0, 0, 0, 0, 3);
			arrowLineMain2.setColor(1, 0, 0);

			scene.getChild(2).attachChild(arrowLineMain2);

			blankTouchSprite2 = new AnimatedSprite(pX, pY, mCircleFaceTextureRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							onTouch(pSceneTouchEvent, Game.this.scene, 1);
						}
					});
					return true;
				}
			};

			circleFace2 = new AnimatedSprite(pX, pY, mCircleFaceTextureRegion);

			/* Each pair of animationframes are held for 200 ms each. */

			blankTouchSprite2.setScale(pSize+2);
			// Same setup as launcher 0, but drawn and wired to its own arrow, sprite, touch area
			// and body fields.
			blankTouchSprite2.setVisible(false);
			circleFace2.setScale(pSize);
			this.scene.registerTouchArea(blankTouchSprite2);
			this.scene.setTouchAreaBindingEnabled(true);

			circleFace2.animate(200);
			scene.getChild(2).attachChild(circleFace2);
			scene.getChild(2).attachChild(blankTouchSprite2);
		}
	}

	/**
	 * Makes the launch ball dynamic only at release, so it stays in place while the player aims.
	 */
	private void addBody(final int pNumber) {
		if (pNumber == 0) {

			cBody = PhysicsFactory.createCircleBody(mPhysicsWorld, circleFace, BodyType.DynamicBody,
					FIXTURE_DEF);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(circleFace, cBody, true, true));

		} else if (pNumber == 1) {
			cBody2 = PhysicsFactory.createCircleBody(mPhysicsWorld, circleFace2, BodyType.DynamicBody,
					FIXTURE_DEF);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(circleFace2, cBody2, true, true));

		}
	}

	/**
	 * Called for each touch event on a launcher. It draws an aiming arrow from the ball toward the
	 * finger, limited to 200 pixels, and on release fires the ball toward the arrow's end. pNumber
	 * picks which launcher's sprite, line and body are used.
	 */
	private void onTouch(final TouchEvent pSceneTouchEvent, final Scene pScene, final int pNumber) {

		AnimatedSprite launchPlaceHolder = null;
		Line arrowPlaceHolder = null;
		if (pNumber == 0) {
			launchPlaceHolder = circleFace;
			arrowPlaceHolder = arrowLineMain;
		} else if(pNumber==1){
			launchPlaceHolder = circleFace2;
			arrowPlaceHolder = arrowLineMain2;
		}

		float objectX, objectY, ySpot, ySpotBottom, xSpot, xSpotLeft;
		double angle;

		float[] objectCoords;
		// Aim point is 15 by 15 units into the launch sprite, converted to scene coordinates.
		objectCoords = launchPlaceHolder.convertLocalToSceneCoordinates(15, 15);

		objectX = objectCoords[0];
		objectY = objectCoords[1];

		// Distance from the aim point to the finger. It decides both whether the arrow is clamped
		// and the launch power.
		double lineLength = Math.sqrt(
				Math.pow(objectX-(pSceneTouchEvent.getX()),2)+
				Math.pow(objectY-(pSceneTouchEvent.getY()),2));

		// Because |dy| / length lies in 0 to 1, asin(sin(r)) returns r, so ySpot sits 200 × |dy| /
		// length above the aim point. For example, dx 300 and dy -400 give length 500 and ratio
		// 0.8, so the vertical offset is 160.
		angle = Math.sin(Math.abs(objectY-pSceneTouchEvent.getY()) / lineLength);

		ySpot = objectY - (float) Math.asin(angle) * 200;
		ySpotBottom = objectY + (float) Math.asin(angle) * 200;
		// The horizontal offset completes a 200-pixel radius: with a vertical offset of 160 it is
		// sqrt(40000 - 25600) = 120. So the four corners around the aim point lie on a 200-pixel
		// circle in the direction of the touch.
		xSpot = objectX + (float) Math.sqrt(200 * 200 - (Math.pow(Math.abs(objectY - ySpot), 2)));
		xSpotLeft = objectX - (float) Math.sqrt(200 * 200 - (Math.pow(Math.abs(objectY - ySpot), 2)));

		// Under 200 pixels the arrow ends at the finger. Otherwise the arrow's end is the circle
		// point in the touch's quadrant. A touch exactly level with or directly above or below the
		// aim point matches no quadrant, so the arrow keeps its last position.
		if ((lineLength) < 200) {
			arrowPlaceHolder.setPosition(objectX, objectY, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		} else if (pSceneTouchEvent.getX() > objectX && pSceneTouchEvent.getY() < objectY) {
			arrowPlaceHolder.setPosition(objectX, objectY, xSpot, ySpot);
		} else if (pSceneTouchEvent.getX() < objectX && pSceneTouchEvent.getY() < objectY) {
			arrowPlaceHolder.setPosition(objectX, objectY, xSpotLeft, ySpot);
		} else if (pSceneTouchEvent.getX() > objectX && pSceneTouchEvent.getY() > objectY) {
			arrowPlaceHolder.setPosition(objectX, objectY, xSpot, ySpotBottom);
		} else if (pSceneTouchEvent.getX() < objectX && pSceneTouchEvent.getY() > objectY) {
			arrowPlaceHolder.setPosition(objectX, objectY, xSpotLeft, ySpotBottom);
		}

		// On release the body is created, the arrow hidden, the velocity set and the launcher's
		// touch area removed, so each launcher fires only once per level load.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			addBody(pNumber);
			Body bodyPlaceHolder = null;
			if(pNumber==0){
				bodyPlaceHolder = cBody;
			}else if (pNumber==1){
				bodyPlaceHolder = cBody2;
			}

			arrowPlaceHolder.setVisible(false);

			float xVelocity, yVelocity;
			// Velocity comes from the 200-pixel circle point, not the finger. In the example
			// above, the offsets 120 and 160 give 17.1 and 22.9, and the quadrant branches below
			// set their signs so the ball moves toward the finger.
			xVelocity = (objectX - xSpot) / 7;
			yVelocity = (objectY - ySpot) / 7;
			float power;

			// Power grows with drag length up to 2. A 100-pixel drag gives 1, and any drag of 200
			// pixels or more gives 2, so the example shot flies at about (34.3, -45.7).
			if ((lineLength) < 200) {
				power = (float) (lineLength) / 100;
			} else {
				power = 2;
			}

			if (pSceneTouchEvent.getX() > objectX && pSceneTouchEvent.getY() < objectY) {
				bodyPlaceHolder.setLinearVelocity(cVelocity.set(-(xVelocity * power), -(yVelocity * power)));
			} else if (pSceneTouchEvent.getX() < objectX && pSceneTouchEvent.getY() < objectY) {
				bodyPlaceHolder.setLinearVelocity(cVelocity.set((xVelocity * power), -(yVelocity * power)));
			} else if (pSceneTouchEvent.getX() > objectX && pSceneTouchEvent.getY() > objectY) {
				bodyPlaceHolder.setLinearVelocity(cVelocity.set(-(xVelocity * power), (yVelocity * power)));
			} else if (pSceneTouchEvent.getX() < objectX && pSceneTouchEvent.getY() > objectY) {
				bodyPlaceHolder.setLinearVelocity(cVelocity.set((xVelocity * power), (yVelocity * power)));
			}

			// Removing the touch area keeps further drags from calling addBody again on the same
			// launcher.
			if (pNumber==0) {
				this.scene.unregisterTouchArea(blankTouchSprite);
			} else if (pNumber ==1){
				this.scene.unregisterTouchArea(blankTouchSprite2);				
			}

			// A short 25 ms vibration confirms the shot. The vibrator was enabled in
			// onLoadResources.
			mEngine.vibrate(25);

		}
	}

	/**
	 * With onStart, it scatters a random number of pooled clouds across the screen. Otherwise it
	 * sends one new cloud in from past the right edge. Both kinds drift left at 15 pixels per
	 * second.
	 */
	public void generateCloud(final boolean onStart) {
		if (onStart) {
			// random() is below 1, so the count is 0 to 4, and 0 takes the default branch and adds
			// none.
			final int amountOfClouds = (int) Math.floor(Math.random() * 5);
			switch (amountOfClouds) {
			case 1:
				generateSingleCloud();
				break;
			case 2:
				generateSingleCloud();
				generateSingleCloud();
				break;
			case 3:
				generateSingleCloud();
				generateSingleCloud();
				generateSingleCloud();
				break;
			case 4:
				generateSingleCloud();
				generateSingleCloud();
				generateSingleCloud();
				generateSingleCloud();
				break;
			default:
				break;
			}
		}else {

			// Three candidate sprites are made each time, but only the one picked below is
			// positioned and attached.
			cloud1 =  new Sprite(CAMERA_WIDTH+100,0,mCloud1);
			cloud2 =  new Sprite(CAMERA_WIDTH+100,0,mCloud2);
			cloud3 =  new Sprite(CAMERA_WIDTH+100,0,mCloud3);

			// Inserting at the front keeps indices 0 to 2 pointing at the three just created,
			// whatever the list already holds.
			clouds.add(0, cloud1);
			clouds.add(1, cloud2);
			clouds.add(2, cloud3);

			float cloudSpot = (float) Math.random() * CAMERA_HEIGHT;
			// Scale is a whole number from 1 to 3, and the vertical position is anywhere from 0 up
			// to the camera height.
			int cloudSize = (int) Math.floor(Math.random() * 3+1);
			int cloudSelect = (int) Math.floor(Math.random() * 3);

			clouds.get(cloudSelect).setPosition(CAMERA_WIDTH+50, cloudSpot);
			clouds.get(cloudSelect).setScale(cloudSize);
			// A PhysicsHandler moves the sprite by its velocity on each update without a Box2D
			// body, so clouds never collide with anything.
			PhysicsHandler ph = new PhysicsHandler(clouds.get(cloudSelect));
			clouds.get(cloudSelect).registerUpdateHandler(ph);
			ph.setVelocityX(-15);
			scene.getChild(0).attachChild(clouds.get(cloudSelect));
		}
	}

	/**
	 * Same as the timed cloud, but taken from the pools and placed at a random x inside the
	 * screen.
	 */
	public void generateSingleCloud() {
		cloud1 = Cloud1Pool.obtainPoolItem();
		cloud2 = Cloud2Pool.obtainPoolItem();
		cloud3 = Cloud3Pool.obtainPoolItem();

		clouds.add(0, cloud1);
		clouds.add(1, cloud2);
		clouds.add(2, cloud3);

		final int cloudSelect = (int) Math.floor(Math.random() * 3);
		final int cloudSize = (int) Math.floor(Math.random() * 3+1);
		float cloudSpot = (float) Math.random() * CAMERA_HEIGHT;
		float cloudSpotX = (float) Math.random() * CAMERA_WIDTH;

		clouds.get(cloudSelect).setPosition(cloudSpotX, cloudSpot);
		clouds.get(cloudSelect).setScale(cloudSize);
		PhysicsHandler ph = new PhysicsHandler(clouds.get(cloudSelect));
		clouds.get(cloudSelect).registerUpdateHandler(ph);
		ph.setVelocityX(-15);
		scene.getChild(0).attachChild(clouds.get(cloudSelect));
	}

	/**
	 * Builds the current level into the scene that CleanUp emptied. The score timer and the
	 * physics world are registered again here because CleanUp clears every update handler.
	 */
	public void loadLevel() {
		this.mEngine.getTextureManager().loadTextures(this.mTexture);
		RegisterUpdater();
		this.scene.registerUpdateHandler(this.mPhysicsWorld);

		// After the 40th level, the thanks screen starts.
		if (currentLevel + 1 >= 41) {
			Intent myIntent = new Intent();
			myIntent.setClassName(Game.this, "com.jp.blockfall.Thanks");
			myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myIntent);
		}

		try {
			// A null title reads the numbered built-in asset. Otherwise it reads the title's XML
			// file from the blockfall folder on external storage.
			if(title==null){
				levelLoader.loadLevelFromAsset(this, (currentLevel+1)+".lvl");
			}else{
				final File f = new File(Environment.getExternalStorageDirectory()+"/blockfall/"+title+".xml");
				final FileInputStream fileIS = new FileInputStream(f);
				levelLoader.loadLevelFromStream(fileIS);
			}
		} catch (final IOException e) {
			// Any read failure, including a missing custom file, is logged.
			Debug.e(e);
			// No level to play, so the screen closes instead of showing an empty level.
			finish();
		}

		// The reset button is rebuilt on every load, because CleanUp detaches the old icon and
		// clears all touch areas.
		SetupResetButton();
		TempDisableReset();

		generateCloud(true);
		// A new cloud arrives every 13 seconds, repeating until CleanUp clears the handler.
		scene.registerUpdateHandler(new TimerHandler(13f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				generateCloud(false);
			}
		}));

		// The win check follows this list of levels with red blocks. A custom level is treated by
		// its currentLevel number, whatever its file holds.
		final int lvl = currentLevel + 1;
		//If level has red, set hasRed boolean to true; else, false
		if(lvl==9||lvl==11||lvl==12||lvl==15||lvl==18||lvl==24||lvl==25||lvl==29||lvl==30||lvl==38){
			hasRed=true;
		}else{
			hasRed=false;
		}



		// Tips appear only for these levels, and only when firstLoad is set, so pressing reset
		// does not repeat them.
		if(lvl==1||lvl==2||lvl==3||lvl==7||lvl==9||lvl==14||
		    lvl==33||lvl==34||lvl==35||lvl==36||lvl==37||lvl==38){
		// Toasts must be shown from the UI thread, and loadLevel may run on the update thread.
		if(firstLoad)runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final int lvl=currentLevel+1;
				String toastText="";
				int toastLength=0;
				if(lvl==1){
					toastText="Touch and drag to shoot the ball. If you don't win, hit the reset button in the top left.";
					toastLength=Toast.LENGTH_LONG;
				}else if(lvl==2){
					toastText="You need to knock off the number of blocks displayed in the top right in order to pass a level.";
					toastLength=Toast.LENGTH_LONG;
				}else if(lvl==3){
					toastText="Your score turns gold when you get a good score.";
					toastLength=Toast.LENGTH_LONG;
				}else if(lvl==7){
					toastText="Try releasing with your finger closer to the face for less power.";
					toastLength=Toast.LENGTH_LONG;
				}else if(lvl==9){
					toastText="Red blocks subtract 1 from your score!";
					toastLength=Toast.LENGTH_LONG;
				}else if(lvl==14){
					toastText="Timing is very important!";
					toastLength=Toast.LENGTH_LONG;
				}else if(lvl==33||lvl==34||lvl==35||lvl==36||lvl==37||lvl==38){
					toastText="Level created by quillfox.";
					toastLength=Toast.LENGTH_SHORT;
				}
				Toast.makeText(Game.this, toastText,toastLength).show();
			}
		});

	}
	}

	/**
	 * Blocks the reset button for half a second. It is used after each load and when a win starts,
	 * so a tap cannot clear the level during those moments.
	 */
	public void TempDisableReset() {
		this.scene.unregisterTouchArea(resetTouch);
		this.scene.registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				scene.registerTouchArea(resetTouch);
			}
		}));
	}
	
	/**
	 * On red levels, a red block can still fall and lower the score. The win is confirmed only if
	 * the score is still above the threshold after 5 seconds.
	 */
	public void checkWin() {
		this.scene.registerUpdateHandler(new TimerHandler(5f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Uses the same score > winScore test as the timer.
				if(score>winScore){
					WinDialog();
				}else{
					// The score fell back, so a later crossing must be detected again.
					winDetect = false;
				}
			}
		}));
	}

	/**
	 * Stops the engine so the level freezes behind the dialog. It then saves the score as the
	 * level's best if it is higher, resets the score and shows the dialog.
	 */
	public void WinDialog() {
		mEngine.stop();
		final int level=currentLevel+1;
		// DataHandler supplies the database. The query expects the levelScores table to already
		// hold a row for this level.
		db = new DataHandler(Game.this).getWritableDatabase();
		cursor = db.rawQuery("SELECT SCORE FROM levelScores where LEVEL = "+level+"", null);
		cursor.moveToFirst();
		// For example, a stored 6 and a new score of 8 write 8, while a new score of 5 leaves 6.
		if(cursor.getInt(0)<score){
			db.execSQL("UPDATE levelScores SET SCORE = '"+score+"' WHERE LEVEL = "+level+"");
		}
		cursor.close();
		db.close();
		// Cleared here so the next level or retry starts counting from zero.
		score=0;
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				winDialog.setTitle("Great Job! | Level: "+level);
				winDialog.show();
			}
		});
	}

	/**
	 * Undoes everything a level load built: it returns pooled sprites, empties the entity layers
	 * and the bookkeeping lists, destroys every body and connector, and drops all update handlers
	 * and touch areas. loadLevel depends on this to start from an empty scene.
	 */
	public void CleanUp() {

		int nLoopCount = 0;
		int i;
		// A sprite is matched to its pool by texture region identity. Regions with no branch here
		// are dropped when the lists are cleared.
		for (final AnimatedSprite as : faces) { 
			if (as.getTextureRegion() == mFaceTextureRegion05) {
				BlockPool05.recyclePoolItem(faces.get(nLoopCount));
			} else if (as.getTextureRegion() == mFaceTextureRegion025) {
				BlockPool025.recyclePoolItem(faces.get(nLoopCount));
			}else if (as.getTextureRegion() == mFaceTextureRegion04) {
				BlockPool04.recyclePoolItem(faces.get(nLoopCount));
			}else if (as.getTextureRegion() == mFaceTextureRegion033) {
				BlockPool033.recyclePoolItem(faces.get(nLoopCount));
			}else if (as.getTextureRegion() == mFaceTextureRegion07) {
				BlockPool07.recyclePoolItem(faces.get(nLoopCount));
			}else if (as.getTextureRegion() == mRedFaceTextureRegion033) {
				RedBlockPool033.recyclePoolItem(faces.get(nLoopCount));
			}else if (as.getTextureRegion() == mRedFaceTextureRegion2) {
				RedBlockPool2.recyclePoolItem(faces.get(nLoopCount));
			}
			nLoopCount ++;
		}

		// Spike balls and clouds return to their pools by index.
		if (spikes.size() > 0) {
			for (i=0;i<spikes.size()-1;i++) {
				SpikeBallPool.recyclePoolItem(spikes.get(i));
			}
		}

		if (clouds.size() > 0) {
			for (i=0;i<clouds.size()-1;i++) {
				if (clouds.get(i).getTextureRegion() == mCloud1) {
					Cloud1Pool.recyclePoolItem(clouds.get(i));
				}else if (clouds.get(i).getTextureRegion() == mCloud2) {
					Cloud2Pool.recyclePoolItem(clouds.get(i));
				}else if (clouds.get(i).getTextureRegion() == mCloud3) {
					Cloud3Pool.recyclePoolItem(clouds.get(i));
				}
			}
		}

		// Clearing both flags lets the next level start its own win sequence and gold tint.
		winDetect =false;
		scoreColorUpdated = false;
		scoreText.setColor(0, 0, 0);

		facesOffScreen.clear();
		clearToReset.clear();
		clouds.clear();
		spikes.clear();

		// Layer 1 keeps the score text. Only the reset icon is detached from it, since
		// SetupResetButton adds a new one.
		this.scene.getChild(0).detachChildren();
		this.scene.getChild(2).detachChildren();
		this.scene.getChild(1).detachChild(reset);

		// Every body in the world is destroyed, including spinner anchors and launch balls, which
		// no list here tracks.
		final Iterable<Body> bodies = mPhysicsWorld.getBodies();
		for(final Body b : bodies) {
			mPhysicsWorld.destroyBody(b);
		}

		mPhysicsWorld.clearPhysicsConnectors();

		faceBodies.clear();
		faces.clear();
		platformBodies.clear();
		platform.clear();

		// Clearing the engine's handlers also removes the FPS logger registered in onLoadScene.
		// Clearing the scene's handlers removes the score timer, the cloud timer and the physics
		// world, and loadLevel registers them again.
		this.mEngine.clearUpdateHandlers();
		this.scene.clearUpdateHandlers();

		// Removes the launcher and reset touch areas. SetupResetButton and the launch-object
		// parser add them back.
		this.scene.clearTouchAreas();
	}

	/**
	 * Builds a spike ball that swings around a fixed anchor. A motorized revolute joint drives the
	 * ball, and a drawn line joins the anchor to the ball each step.
	 */
	public void addSpinner(final float pX, final float pY,final String pDirection) {


		//Shape Bodies
		Shape anchor  = new Rectangle(pX, pY, 4, 5);
		// Spike balls come from a pool and are recycled in CleanUp through the spikes list.
		final Sprite spikeFace = SpikeBallPool.obtainPoolItem();
		spikeFace.setPosition(pX, pY+30);
		spikeFace.setScale(0.75f);

		//connection line between circle and rect
		final Line connectionLine = new Line(pX+2, pY+2.5f, pX, pY+30);

		//attach children
		scene.getChild(2).attachChild(connectionLine);
		// The anchor is a tiny 4 by 5 rectangle, used as the static pivot.
		scene.getChild(2).attachChild(anchor);
		scene.getChild(2).attachChild(spikeFace);

		//fixture def
		final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(10, .2f, .5f);

		//bodies
		final Body anchorBody = PhysicsFactory.createBoxBody(mPhysicsWorld, anchor,
				BodyType.StaticBody, objectFixtureDef);
		// Both bodies use density 10 instead of the shared fixture, making the ball heavy enough
		// to knock blocks aside.
		Body spikeFaceBody = PhysicsFactory.createCircleBody(mPhysicsWorld, spikeFace, BodyType.DynamicBody,
				objectFixtureDef);

		//register physics connectors
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(anchor, anchorBody, false, false){
			// The anchor is static, so this connector is used only for its per-step callback: it
			// redraws the line from the anchor's center to a point 40 units into the ball sprite.
			@Override
			public void onUpdate(final float pSecondsElapsed){
				connectionLine.setPosition(pX+2, pY+2.5f, spikeFace.getX()+40, spikeFace.getY()+40);
			}
		});

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(spikeFace, spikeFaceBody, true, true));

		//revolutejointdef
		final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The pivot is the anchor's world center, so the ball, set 30 pixels lower, orbits at
		// about that radius.
		revoluteJointDef.initialize(anchorBody, spikeFaceBody, anchorBody.getWorldCenter());
		//enable motor to spin it
		revoluteJointDef.enableMotor = true;
		//counterclockwise=positive
		if(pDirection.equals("c")){
			// Speed magnitude is 7 either way. Only the "c" value flips the sign.
			revoluteJointDef.motorSpeed = 7f;
		}else{
			revoluteJointDef.motorSpeed = -7f;
		}
		//max motor toque
		revoluteJointDef.maxMotorTorque = 9900;
		//create joint
		mPhysicsWorld.createJoint(revoluteJointDef);
		// Only the ball is tracked. The anchor, the line and the joint are removed by CleanUp's
		// layer detach and its destroy-all-bodies step.
		spikes.add(spikeFace);

	}

	/**
	 * The visible icon goes on the HUD layer. A second, unattached sprite at the same spot, scaled
	 * 2x, is registered as the touch area, so the tap target is larger than the icon.
	 */
	public void SetupResetButton() {

		reset = new Sprite(15, 15, resetTexture);
		this.scene.getChild(1).attachChild(reset);

		resetTouch = new Sprite(15, 15, resetTexture) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Acts only on release, so one tap triggers one reset.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					firstLoad=false;
					score=0;
					// CleanUp and loadLevel change bodies and handlers, so they run on the update
					// thread, while score and firstLoad are set at once.
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							CleanUp();
							loadLevel();
						}
					});
				}
				return true;
			}
		};
		this.resetTouch.setScale(2);
		this.scene.registerTouchArea(resetTouch);

	}

	public void SetupTextures() {
		// Everything except the large red block shares one 512 by 256 atlas. The large red block
		// gets its own 512 by 512 texture.
		mTexture = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bigRedFace = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		TextureRegionFactory.setAssetBasePath("gfx/");
		// The two numbers after each file name are that image's pixel offset in the atlas. Images
		// must not overlap, so moving or resizing one means checking its neighbors.
		mFaceTextureRegion05 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled05.png", 260, 0, 2, 1);
		mFaceTextureRegion025 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled025.png", 450, 0, 2, 1);
		mFaceTextureRegion04 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled04.png", 0, 75, 2, 1);
		mFaceTextureRegion033 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled033.png", 80, 75, 2, 1);
		mFaceTextureRegion07 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled07.png", 200, 75, 2, 1);
		mRedFaceTextureRegion033 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled_red033.png", 145, 75, 2, 1);
		mRedFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled_red.png", 0, 150, 2, 1);
		mRedFaceTextureRegion2 = TextureRegionFactory.createTiledFromAsset(bigRedFace, this, "face_box_tiled_red2.png", 0, 0, 2, 1);
		mRedFaceTextureRegion025 = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_box_tiled_red025.png", 260, 200, 2, 1);
		mCircleFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(mTexture, this, "face_circle_tiled.png", 0, 0, 2, 1);
		mCloud1 = TextureRegionFactory.createFromAsset(mTexture, this, "cloud1.png", 75, 0);
		mCloud2 = TextureRegionFactory.createFromAsset(mTexture, this, "cloud2.png", 125, 0);
		mCloud3 = TextureRegionFactory.createFromAsset(mTexture, this, "cloud3.png", 175, 0);
		resetTexture = TextureRegionFactory.createFromAsset(mTexture, this, "reset.png", 225, 0);
		spikeFaceTexture = TextureRegionFactory.createFromAsset(mTexture, this, "spikeface.png", 350, 0);

		// Both atlases are loaded once here. loadLevel loads the main one again on every level.
		mEngine.getTextureManager().loadTexture(mTexture);
		mEngine.getTextureManager().loadTexture(bigRedFace);
	}

	/**
	 * Every quarter second, this scores fallen blocks, refreshes the score text and its tint, and
	 * starts the win sequence when the score first passes winScore.
	 */
	public void RegisterUpdater() {
		this.scene.registerUpdateHandler(new TimerHandler(0.25f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				for (int i = 0; i < faces.size(); i++) {

					// A block counts once, when its top edge passes the bottom of the screen. Red
					// blocks subtract and all others add.
					if (faces.get(i).getY() > CAMERA_HEIGHT && !facesOffScreen.get(i)) {
						TiledTextureRegion t =faces.get(i).getTextureRegion();

						if (t == mRedFaceTextureRegion033 || t == mRedFaceTextureRegion || t == mRedFaceTextureRegion2||t==mRedFaceTextureRegion025) {
							score-=1;
						} else {
							score+=1;
						}
						facesOffScreen.set(i, true);
					}
				}

				// Shows the blocks still needed as winScore + 1. For example, with win 4, a score
				// of 3 reads 3/5 and a score of 5 wins.
				scoreText.setText(score + "/" + (winScore+1));

				// The tint turns gold above goldScore and back to black only below it. A score
				// equal to goldScore keeps whichever color it had.
				if (score > goldScore && !scoreColorUpdated) {
					scoreColorUpdated = true;
					scoreText.setColor(0.7568f, 0.6274f, 0.0156f);
				}
				if (score < goldScore && scoreColorUpdated ) {
					scoreText.setColor(0,0,0);
					scoreColorUpdated = false;
				}

				// winDetect makes the win sequence start once. CleanUp resets it, and so does a failed
				// check on a red level.
				if (score > winScore && !winDetect) {
					winDetect = true;

					// Red levels go through checkWin's 5-second re-check. Other levels cannot lose
					// points, so they show the dialog after a 3-second pause.
					if(hasRed){
						checkWin();
					}else{
						// Blocking reset for the next half second keeps a tap from clearing a
						// level that has just been won.
						TempDisableReset();

						scene.registerUpdateHandler(new TimerHandler(3f, false, new ITimerCallback() {
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								WinDialog();
							}
						}));
					}
				}
			}
		}));
	}

	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this layout and renders into the surface view chosen below.
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.surfaceview;
	}

}
