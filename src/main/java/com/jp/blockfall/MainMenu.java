/*
 * Main menu activity that shows a Box2D sandbox behind XML buttons. The engine draws into a
 * surface view inside the layout, each touch on the scene drops a physics shape, and tilting the
 * phone steers gravity. onLoadEngine sizes the camera to the display, and onLoadResources packs
 * the textures and looks up the buttons. onLoadScene then builds zero-thickness walls plus static
 * boxes over each button and the ad, so shapes land on them. Clouds drift across the background
 * layer, and HandleButtons clears the spawned shapes on the update thread before opening the
 * chosen screen or action.
 */
package com.jp.blockfall;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * AndEngine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order, so
 * fields set in an earlier callback are ready in the later ones.
 */
public class MainMenu extends LayoutGameActivity implements IAccelerometerListener, IOnSceneTouchListener {

	/**
	 * Display size in pixels, read once in onLoadEngine and used later for walls and cloud
	 * placement.
	 */
	private float CAMERA_WIDTH;
	private float CAMERA_HEIGHT;

	/**
	 * Density 1, elasticity 0.5 and friction 0.5, shared by the spawned shapes and by the static
	 * button and ad boxes.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	// variables
	private int mFaceCount = 0;
	/**
	 * Holds every cloud sprite created. Each creation inserts three sprites at the front, so
	 * indices 0 to 2 are always the newest three.
	 */
	ArrayList<Sprite> clouds = new ArrayList<Sprite>();

	// textures
	private Texture mTexture;
	/**
	 * Two-frame strips (2 columns, 1 row) on the shared atlas, cycled by addFace.
	 */
	private TiledTextureRegion mFaceTextureRegion;
	private TiledTextureRegion mRedFaceTextureRegion;
	private TiledTextureRegion mCircleFaceTextureRegion;
	private TextureRegion spikeFaceTexture;

	private TextureRegion mCloud1;
	private TextureRegion mCloud2;
	private TextureRegion mCloud3;

	// clouds
	private Sprite cloud1;

	private Sprite cloud2;
	private Sprite cloud3;

	// buttons made in Xml
	Button startButton;
	Button levelsButton;

	Button deleteButton;
	Button customLevelsButton;

	Button builderButton;
	Button shareButton;

	// physics
	private PhysicsWorld mPhysicsWorld;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public Engine onLoadEngine() {

		// The camera spans the display in pixels, so scene coordinates match screen pixels. This
		// lets onLoadScene use view positions from getLocationOnScreen directly as scene
		// positions.
		Display display = getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), camera));
	}

	@Override
	public void onLoadResources() {
		// One 256x256 atlas holds every image: face strips at y 0, 50 and 100, the spike face at y
		// 150, and the three clouds along the top row at x 75, 125 and 175. Moving or enlarging an
		// image means rechecking that these regions do not overlap.
		this.mTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this,
				"face_box_tiled.png", 0, 0, 2, 1);

		this.mRedFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this,
				"face_box_tiled_red.png", 0, 50, 2, 1);

		this.mCircleFaceTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTexture, this,
				"face_circle_tiled.png", 0, 100, 2, 1);

		this.spikeFaceTexture = TextureRegionFactory.createFromAsset(this.mTexture, this, "spikeface.png", 0, 150);

		this.mCloud1 = TextureRegionFactory.createFromAsset(this.mTexture, this, "cloud1.png", 75, 0);
		this.mCloud2 = TextureRegionFactory.createFromAsset(this.mTexture, this, "cloud2.png", 125, 0);
		this.mCloud3 = TextureRegionFactory.createFromAsset(this.mTexture, this, "cloud3.png", 175, 0);	

		// Loaded only after all regions are placed, so the uploaded atlas contains every image.
		this.mEngine.getTextureManager().loadTexture(this.mTexture);

		
		
		// From here on, onAccelerometerChanged receives tilt readings and turns them into gravity.
		enableAccelerometerSensor(this);
		//START BUTTON referance to build collider box
		startButton = (Button) findViewById(R.id.startButton);

		// The buttons are looked up here so that onLoadScene, which runs next, can read their
		// sizes and screen positions.
		levelsButton = (Button) findViewById(R.id.levelsButton);
		deleteButton = (Button) findViewById(R.id.deleteButton);

		customLevelsButton = (Button) findViewById(R.id.customLevelsButton);
		builderButton = (Button) findViewById(R.id.BuilderButton);

		shareButton = (Button) findViewById(R.id.shareButton);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Layer 0 holds the walls and clouds, and layer 1 holds the touch-spawned shapes.
		// HandleButtons empties both.
		this.scene = new Scene(2);
		this.scene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));
		this.scene.setOnSceneTouchListener(this);

		// Positive y points down the screen, so shapes fall toward the bottom until the
		// accelerometer replaces this gravity.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		//===============Make Colison Boxes====
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT, CAMERA_WIDTH, 0);
		// The walls have zero thickness: ground and roof are zero-height strips along the bottom
		// and top edges, and left and right are zero-width strips along the sides.
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 0);
		final Shape left = new Rectangle(0, 0, 0, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH, 0, 0, CAMERA_HEIGHT);

		// BUTTON STUFF
		int[] location = new int[2];
		// Inset in pixels. The first two button boxes shrink by 2*skin, so a 200x60 button gives a
		// 190x50 box placed 5 right and 2 down from the button's top-left corner.
		int skin = 5;

		//==============
		//Start Menu Button
		startButton.getLocationOnScreen(location);

		int startButtonWidth = startButton.getWidth();
		int startButtonHieght = startButton.getHeight();

		final Shape startButtonShape = new Rectangle(location[0] + 5, location[1] + 2, startButtonWidth - (skin *2), startButtonHieght- (skin*2));

		//===================
		//Levels Menu Button

		levelsButton.getLocationOnScreen(location);

		int levelsButtonWidth = levelsButton.getWidth();
		int levelsButtonHieght = levelsButton.getHeight();

		final Shape levelsButtonShape = new Rectangle(location[0] + 5, location[1] + 2, levelsButtonWidth - (skin * 2), levelsButtonHieght - (skin * 2));

		//===================
		//Delete Button

		deleteButton.getLocationOnScreen(location);

		// From here on, boxes are widened by 2*skin instead and shifted 5 px left. The button view
		// itself is also made 15 px wider before its width is read.
		deleteButton.setWidth(deleteButton.getWidth() + 15);
		int deleteButtonWidth = deleteButton.getWidth();
		int deleteButtonHeight = deleteButton.getHeight();

		final Shape deleteButtonShape = new Rectangle(location[0] - 5, location[1] + 2 , deleteButtonWidth + (skin * 2), deleteButtonHeight - (skin * 2));

		//===================
		//Custom Levels Button

		customLevelsButton.getLocationOnScreen(location);
		customLevelsButton.setWidth(customLevelsButton.getWidth() + 15);
		int customLevelsButtonWidth = customLevelsButton.getWidth();

		int customLevelsButtonHeight = customLevelsButton.getHeight();

		// The custom levels, builder and share boxes keep the full button height, while the start,
		// levels and delete boxes subtract 2*skin.
		final Shape customLevelsButtonShape = new Rectangle(location[0] - 5, location[1] + 2, customLevelsButtonWidth + (skin * 2), customLevelsButtonHeight);

		//===================
		//Builder Button

		builderButton.getLocationOnScreen(location);
		builderButton.setWidth(builderButton.getWidth() + 15);
		int builderButtonWidth = builderButton.getWidth();

		int builderButtonHeight = builderButton.getHeight();

		final Shape builderButtonShape = new Rectangle(location[0] - 5, location[1] + 2, builderButtonWidth + (skin * 2), builderButtonHeight);
		//Share Button

		shareButton.getLocationOnScreen(location);
		shareButton.setWidth(shareButton.getWidth() + 15);

		int shareButtonWidth = shareButton.getWidth();

		int shareButtonHeight = shareButton.getHeight();

		// The share box is shifted 15 px left rather than 5.
		final Shape shareButtonShape = new Rectangle(location[0] - 15, location[1] + 2, shareButtonWidth + (skin * 2), shareButtonHeight);

		AdView ad = (AdView)findViewById(R.id.ad);
		ad.requestFreshAd();

		// Fixed ad size in pixels. The box is placed adHeight above the ad view's reported top, so
		// it covers the strip just above that point rather than the view's own rectangle.
		int adHeight = 70;
		int adWidth = 478;
		ad.getLocationOnScreen(location);

		final Shape adShape = new Rectangle(location[0], location[1] - adHeight, adWidth, adHeight);

		//=================
		//===============End BUTTON Stuff===========

		//Make wall body
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		// Walls use density 0. Static bodies stay in place whatever their mass.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);	

		//==============
		//Create Buttons body
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, startButtonShape, BodyType.StaticBody,FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, levelsButtonShape, BodyType.StaticBody,FIXTURE_DEF);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, deleteButtonShape, BodyType.StaticBody,FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, customLevelsButtonShape, BodyType.StaticBody,FIXTURE_DEF);

		PhysicsFactory.createBoxBody(this.mPhysicsWorld, builderButtonShape, BodyType.StaticBody, FIXTURE_DEF);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, shareButtonShape, BodyType.StaticBody, FIXTURE_DEF);

		// None of the button or ad rectangles is attached to the scene, so they collide with
		// shapes but are never drawn.
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, adShape, BodyType.StaticBody, FIXTURE_DEF);
		//==============

		//Setup scene
		scene.getChild(0).attachChild(ground);
		scene.getChild(0).attachChild(roof);
		scene.getChild(0).attachChild(left);
		scene.getChild(0).attachChild(right);

		// Registering the world as an update handler is what steps the simulation each frame.
		// Without it, spawned shapes would hang in place.
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// Generate Clouds on the non UI layer
		generateCloud(true);
		
		//Generate cloud as the game plays

		scene.registerUpdateHandler(new TimerHandler(13, true, new ITimerCallback() {
			// Fires every 13 seconds for the life of the scene, and each time sends one cloud in
			// from past the right edge.
			@Override
		public void onTimePassed(final TimerHandler pTimerHandler) 
         {
        	generateCloud(false);
         }
      })); 
		
		


		return this.scene;
	}

	/**
	 * Shared with generateCloud and HandleButtons, which attach sprites to its layers and clear
	 * them.
	 */
	private Scene scene;

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if(this.mPhysicsWorld != null) {
			// Only the initial press spawns a shape. Moves and releases fall through and return
			// false.
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {

				//Adding box called whenever the screen is touched

				this.runOnUpdateThread(new Runnable() {
					// Body creation is queued onto the update thread so the world is not changed
					// in the middle of a physics step.
					@Override
					public void run() {
						MainMenu.this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					}
				});

				return true;
			}
		}
		return false;
	}

	/*
	 * This sets gravity based off realworld status of the phone.
	 * 
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// X and Y are passed swapped, in line with the landscape orientation set in onLoadEngine,
		// so tilting the device sideways drives horizontal gravity at the raw reading's magnitude.
		this.mPhysicsWorld.setGravity(new Vector2(pAccelerometerData.getY(), pAccelerometerData.getX()));
	}

	/*
	 * Adds box to the phisics world
	 * 
	 */
	private void addFace(final float pX, final float pY) {
		Scene scene = this.mEngine.getScene();

		// The counter increments before the test, so the cycle starts at 1: the first touch gives
		// a red box, the second a circle, the third a spike face, the fourth the plain box, and
		// then it repeats.
		this.mFaceCount++;

		if(this.mFaceCount%4==0)
		{

			final AnimatedSprite face = new AnimatedSprite(pX, pY, this.mFaceTextureRegion);
			// The box fixture is sized from the sprite. The connector registered below copies the
			// body's position and rotation back to the sprite after each step.
			final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
			// Switches between the two frames every 200 ms.
			face.animate(200);

			scene.getChild(1).attachChild(face);

			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		}
		else if(this.mFaceCount%4==1)
		{
			final AnimatedSprite face = new AnimatedSprite(pX, pY, this.mRedFaceTextureRegion);
			final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
			face.animate(200);

			scene.getChild(1).attachChild(face);

			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
		}
		else if(this.mFaceCount%4==2)
		{
			final AnimatedSprite face = new AnimatedSprite(pX, pY, this.mCircleFaceTextureRegion);
			// A circle body lets the round face roll instead of slide.
			final Body circleBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody, FIXTURE_DEF);
			face.animate(200);

			scene.getChild(1).attachChild(face);

			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, circleBody, true, true));

		}
		else
		{
			// The spike face is a single still image, so it uses a plain Sprite with no animation,
			// but it still gets a circle body.
			Sprite spikeface = new Sprite(pX, pY, this.spikeFaceTexture);
			final Body spikeBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spikeface, BodyType.DynamicBody, FIXTURE_DEF);
			scene.getChild(1).attachChild(spikeface);


			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(spikeface, spikeBody, true, true));
		}
	}

	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this layout and renders the engine into the view returned by
		// getRenderSurfaceViewID, which is how the XML buttons sit over the scene.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.surfaceview;
	}

	/*
	 * 
	 * Handle all the menu buttons, starts games ect.
	 */

	public void HandleButtons(View v)
	{  
		// Detaching and the body loop are queued on the update thread, so the physics world is
		// not changed while it steps.
		this.runOnUpdateThread(new Runnable() {
			// Only dynamic bodies are destroyed, so the static walls, button boxes and ad box stay
			// in the world.
			public void run() {
				// Destroy stuff here ...
				scene.getChild(0).detachChildren();
				scene.getChild(1).detachChildren();
				Iterable< Body > bodies = mPhysicsWorld.getBodies();

				for (Body b : bodies) 
				{
					if(b.getType() == BodyType.DynamicBody) {
						mPhysicsWorld.destroyBody(b);
					}
				}
				// Every connector belongs to a spawned face, so none is left on a destroyed body.
				mPhysicsWorld.clearPhysicsConnectors();
			}
		});
		// Runs at once on the calling thread, before the queued cleanup. The cloud sprites
		// themselves are detached later by that cleanup.
		clouds.clear();

		Intent intent = new Intent();

		// With CLEAR_TOP, any activities above an existing instance of the target in the task are
		// closed, and that instance is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Views are matched by identity against findViewById, so v must be the exact button from
		// this layout. The share branch matches by id instead.
		if (v == findViewById(R.id.startButton)) {

			intent.setClassName(this, "com.jp.blockfall.Game");
			startActivity(intent);

		} else if (v == findViewById(R.id.levelsButton)) {
			// go to level select screen
			intent.setClassName(this, "com.jp.blockfall.menu");
			startActivity(intent);

		} else if( v == findViewById(R.id.deleteButton)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the back key does not dismiss the dialog; only Yes or No closes
			// it.
			builder.setMessage("Are you sure you want delete all scores and start fresh?")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Removes the app's private database named "db".
					deleteDatabase("db");
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();

				}
			});

			AlertDialog alert = builder.create();

			alert.show();

		} else if( v == findViewById(R.id.customLevelsButton)) {
			intent.setClassName(this, "com.jp.blockfall.Levels");
			startActivity(intent);

		} else if (v == findViewById(R.id.BuilderButton)) {
			try {
				Intent myIntent = new Intent(Intent.ACTION_MAIN);
				// Explicit component in another package. If that app is not installed,
				// startActivity throws ActivityNotFoundException, which the catch below handles.
				myIntent.setComponent(new ComponentName("com.jp.blockfallbuilder", "com.jp.blockfallbuilder.MainMenu"));
				startActivity(myIntent);
				// Reached only when the launch succeeds, so the menu closes only in that case.
				finish();
			} catch (Exception e){
				Toast.makeText(MainMenu.this, "Please install BlockFall Builder to use this function.", Toast.LENGTH_SHORT).show();
				// On failure the user sees a toast and is sent to the app store listing for the
				// builder.
				Intent viewInMarketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.jp.blockfallbuilder"));
				try {
					startActivity(viewInMarketIntent);
				} catch (ActivityNotFoundException anfe) {
					// No app store is installed, so the menu stays as it is.
				}
			}
		} else if (v.getId() == R.id.shareButton) {
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(android.content.Intent.EXTRA_TEXT, "I just played this great Android Game called BlockFall! Check it out! https://market.android.com/details?id=com.jp.blockfall");
			// Wraps the share intent in a chooser titled "Share Using:".
			startActivity(Intent.createChooser(share, "Share Using:"));
		}
	}

	/**
	 * Generates The Floating Clouds for MainMenu
	 * @param onStart Add all the clouds to start then add more randomly
	 */

	public void generateCloud(boolean onStart)
	{
		if(onStart)
		{
			// Picks 0 to 4 starting clouds. A value of 0 matches no case, so the menu can open
			// with no clouds at all.
			int amountOfClouds = (int) Math.floor(Math.random() * 5);
			switch(amountOfClouds)
			{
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
			}
		}

		else
		{
		
		// Three sprites are built and inserted at the front of the list, but only the one chosen
		// below is attached to the scene.
		cloud1 = new Sprite(this.CAMERA_WIDTH + 100 , 0, mCloud1 );
		cloud2 = new Sprite(this.CAMERA_WIDTH + 100 , 0, mCloud2 );
		cloud3 = new Sprite(this.CAMERA_WIDTH + 100 , 0, mCloud3 );

		clouds.add(0, cloud1);
		clouds.add(1, cloud2);
		clouds.add(2, cloud3);

		float cloudSpot = (float) Math.random() * this.CAMERA_HEIGHT;
		// floor(random*3 + 1) gives a scale of 1, 2 or 3.
		int cloudSize = (int) Math.floor(Math.random() * (4-1)+1);
		//Get a random sprite
		int sprite = (int) Math.floor(Math.random() * 3);	

		// Starts just past the right edge. On an 800 px wide display x is 850, and at -15 px/s the
		// cloud reaches x 0 after about 57 seconds.
		clouds.get(sprite).setPosition(this.CAMERA_WIDTH +50, cloudSpot);
		clouds.get(sprite).setScale(cloudSize);

		// PhysicsHandler moves the sprite by its velocity each frame without a Box2D body, so
		// clouds never collide with the falling shapes.
		final PhysicsHandler ph = new PhysicsHandler(clouds.get(sprite));
		clouds.get(sprite).registerUpdateHandler(ph);

		// drift to the left
		ph.setVelocityX(-15);

		// Layer 0 is drawn before layer 1, so clouds pass behind the spawned shapes.
		scene.getChild(0).attachChild(clouds.get(sprite));
		}
	}
	/**
	 * Places one cloud anywhere on screen, at random x and y. Used to fill the menu at start,
	 * whereas timed clouds enter from the right.
	 */
	public void generateSingleCloud()
	{
		cloud1 = new Sprite(this.CAMERA_WIDTH + 100 , 0, mCloud1 );
		cloud2 = new Sprite(this.CAMERA_WIDTH + 100 , 0, mCloud2 );
		cloud3 = new Sprite(this.CAMERA_WIDTH + 100 , 0, mCloud3 );

		clouds.add(0, cloud1);
		clouds.add(1, cloud2);
		clouds.add(2, cloud3);


		//Get a random sprite
		int sprite = (int) Math.floor(Math.random() * 3);
		
		int cloudSize = (int) Math.floor(Math.random() * (4-1)+1);

		//Random y place
		float cloudSpot = (float) Math.random() * this.CAMERA_HEIGHT;

		//Random x place
		float CloudX = (float) Math.random() * this.CAMERA_WIDTH;

		// x falls in [0, width) and y in [0, height), measured from the sprite's top-left corner,
		// so a start cloud can reach past the right or bottom edge.
		clouds.get(sprite).setPosition( CloudX, cloudSpot);
		clouds.get(sprite).setScale(cloudSize);

		final PhysicsHandler ph = new PhysicsHandler(clouds.get(sprite));
		clouds.get(sprite).registerUpdateHandler(ph);

		// drift to the left
		ph.setVelocityX(-15);
		
		scene.getChild(0).attachChild(clouds.get(sprite));
	}
}
