/*
 * Runs an Android camera screen that recognizes image targets with Vuforia and gives the GL
 * renderer (renderArad) the textures and per-target helpers it needs. A single tap on a recognized
 * target triggers an action chosen by that target's type. onCreate builds the
 * SampleApplicationSession, a loading overlay, the texture list and one helperArad per target
 * index. The session's initialization result then arrives in onInitARDone, which creates the GL
 * view and renderer and starts the camera. The do*Trackers methods manage the single ObjectTracker
 * and its AradISPADataSet, and the lifecycle methods forward resume, pause and destroy to the
 * session. The renderer arrays, the helper array and the tap handler all share one index space, 0
 * to NUM_TARGETS-1.
 */
package com.lanvarel.ispaapp.VideoPlayback;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lanvarel.aradlibrary.Public.c_Alert;
import com.lanvarel.aradlibrary.Views.c_AppCompatActivity;
import com.lanvarel.ispaapp.R;
import com.lanvarel.ispaapp.SampleApplication.SampleApplicationControl;
import com.lanvarel.ispaapp.SampleApplication.SampleApplicationException;
import com.lanvarel.ispaapp.SampleApplication.SampleApplicationSession;
import com.lanvarel.ispaapp.ui.ActivityList.cMethod;
import com.lanvarel.ispaapp.ui.SampleAppMenu.SampleAppMenu;
import com.vuforia.CameraDevice;
import com.vuforia.DataSet;
import com.vuforia.HINT;
import com.vuforia.ObjectTracker;
import com.vuforia.STORAGE_TYPE;
import com.vuforia.State;
import com.vuforia.Tracker;
import com.vuforia.TrackerManager;
import com.vuforia.Vuforia;
import com.vuforia.ispaapp.SampleApplication.utils.LoadingDialogHandler;
import com.vuforia.ispaapp.SampleApplication.utils.SampleApplicationGLView;
import com.vuforia.ispaapp.SampleApplication.utils.Texture;

import java.util.Vector;

/**
 * The activity passes itself to SampleApplicationSession both in its constructor and in initAR, so
 * the session can call the SampleApplicationControl hooks below (tracker setup and teardown,
 * onInitARDone, onVuforiaStarted, onVuforiaResumed, onVuforiaUpdate).
 */
public class arArad extends c_AppCompatActivity implements SampleApplicationControl {

    // Log Tag
    private static final String LOGTAG = "Lens AR";

    // Button Command between two activities
    private static final int CMD_BACK = -1;

    // Constant Numbers
    public static final int STONES = 0;
    /**
     * The index constants run without gaps in declaration order, each one above the last: STONES
     * is 0, t1 to t6 are 1 to 6, o1 to o31 are 7 to 37, and _1 to _296 are 38 to 333.
     */
    public static final int t1 = 1;
    public static final int t2 = 2;
    public static final int t3 = 3;
    public static final int t4 = 4;
    public static final int t5 = 5;
    public static final int t6 = 6;
    public static final int o1 = 7;
    public static final int o2 = 8;
    public static final int o3 = 9;
    public static final int o4 = 10;
    public static final int o5 = 11;
    public static final int o6 = 12;
    public static final int o7 = 13;
    public static final int o8 = 14;
    public static final int o9 = 15;
    public static final int o10 = 16;
    public static final int o11 = 17;
    public static final int o12 = 18;
    public static final int o13 = 19;
    public static final int o14 = 20;
    public static final int o15 = 21;
    public static final int o16 = 22;
    public static final int o17 = 23;
    public static final int o18 = 24;
    public static final int o19 = 25;
    public static final int o20 = 26;
    public static final int o21 = 27;
    public static final int o22 = 28;
    public static final int o23 = 29;
    public static final int o24 = 30;
    public static final int o25 = 31;
    public static final int o26 = 32;
    public static final int o27 = 33;
    public static final int o28 = 34;
    public static final int o29 = 35;
    public static final int o30 = 36;
    public static final int o31 = 37;
    public static final int _1 = 38;
    public static final int _2 = 39;
    public static final int _3 = 40;
    public static final int _4 = 41;
    public static final int _5 = 42;
    public static final int _6 = 43;
    public static final int _7 = 44;
    public static final int _8 = 45;
    public static final int _9 = 46;
    public static final int _10 = 47;
    public static final int _11 = 48;
    public static final int _12 = 49;
    public static final int _13 = 50;
    public static final int _14 = 51;
    public static final int _15 = 52;
    public static final int _16 = 53;
    public static final int _17 = 54;
    public static final int _18 = 55;
    public static final int _19 = 56;
    public static final int _20 = 57;
    public static final int _21 = 58;
    public static final int _22 = 59;
    public static final int _23 = 60;
    public static final int _24 = 61;
    public static final int _25 = 62;
    public static final int _26 = 63;
    public static final int _27 = 64;
    public static final int _28 = 65;
    public static final int _29 = 66;
    public static final int _30 = 67;
    public static final int _31 = 68;
    public static final int _32 = 69;
    public static final int _33 = 70;
    public static final int _34 = 71;
    public static final int _35 = 72;
    public static final int _36 = 73;
    public static final int _37 = 74;
    public static final int _38 = 75;
    public static final int _39 = 76;
    public static final int _40 = 77;
    public static final int _41 = 78;
    public static final int _42 = 79;
    public static final int _43 = 80;
    public static final int _44 = 81;
    public static final int _45 = 82;
    public static final int _46 = 83;
    public static final int _47 = 84;
    public static final int _48 = 85;
    public static final int _49 = 86;
    public static final int _50 = 87;
    public static final int _51 = 88;
    public static final int _52 = 89;
    public static final int _53 = 90;
    public static final int _54 = 91;
    public static final int _55 = 92;
    public static final int _56 = 93;
    public static final int _57 = 94;
    public static final int _58 = 95;
    public static final int _59 = 96;
    public static final int _60 = 97;
    public static final int _61 = 98;
    public static final int _62 = 99;
    public static final int _63 = 100;
    public static final int _64 = 101;
    public static final int _65 = 102;
    public static final int _66 = 103;
    public static final int _67 = 104;
    public static final int _68 = 105;
    public static final int _69 = 106;
    public static final int _70 = 107;
    public static final int _71 = 108;
    public static final int _72 = 109;
    public static final int _73 = 110;
    public static final int _74 = 111;
    public static final int _75 = 112;
    public static final int _76 = 113;
    public static final int _77 = 114;
    public static final int _78 = 115;
    public static final int _79 = 116;
    public static final int _80 = 117;
    public static final int _81 = 118;
    public static final int _82 = 119;
    public static final int _83 = 120;
    public static final int _84 = 121;
    public static final int _85 = 122;
    public static final int _86 = 123;
    public static final int _87 = 124;
    public static final int _88 = 125;
    public static final int _89 = 126;
    public static final int _90 = 127;
    public static final int _91 = 128;
    public static final int _92 = 129;
    public static final int _93 = 130;
    public static final int _94 = 131;
    public static final int _95 = 132;
    public static final int _96 = 133;
    public static final int _97 = 134;
    public static final int _98 = 135;
    public static final int _99 = 136;
    public static final int _100 = 137;
    public static final int _101 = 138;
    public static final int _102 = 139;
    public static final int _103 = 140;
    public static final int _104 = 141;
    public static final int _105 = 142;
    public static final int _106 = 143;
    public static final int _107 = 144;
    public static final int _108 = 145;
    public static final int _109 = 146;
    public static final int _110 = 147;
    public static final int _111 = 148;
    public static final int _112 = 149;
    public static final int _113 = 150;
    public static final int _114 = 151;
    public static final int _115 = 152;
    public static final int _116 = 153;
    public static final int _117 = 154;
    public static final int _118 = 155;
    public static final int _119 = 156;
    public static final int _120 = 157;
    public static final int _121 = 158;
    public static final int _122 = 159;
    public static final int _123 = 160;
    public static final int _124 = 161;
    public static final int _125 = 162;
    public static final int _126 = 163;
    public static final int _127 = 164;
    public static final int _128 = 165;
    public static final int _129 = 166;
    public static final int _130 = 167;
    public static final int _131 = 168;
    public static final int _132 = 169;
    public static final int _133 = 170;
    public static final int _134 = 171;
    public static final int _135 = 172;
    public static final int _136 = 173;
    public static final int _137 = 174;
    public static final int _138 = 175;
    public static final int _139 = 176;
    public static final int _140 = 177;
    public static final int _141 = 178;
    public static final int _142 = 179;
    public static final int _143 = 180;
    public static final int _144 = 181;
    public static final int _145 = 182;
    public static final int _146 = 183;
    public static final int _147 = 184;
    public static final int _148 = 185;
    public static final int _149 = 186;
    public static final int _150 = 187;
    public static final int _151 = 188;
    public static final int _152 = 189;
    public static final int _153 = 190;
    public static final int _154 = 191;
    public static final int _155 = 192;
    public static final int _156 = 193;
    public static final int _157 = 194;
    public static final int _158 = 195;
    public static final int _159 = 196;
    public static final int _160 = 197;
    public static final int _161 = 198;
    public static final int _162 = 199;
    public static final int _163 = 200;
    public static final int _164 = 201;
    public static final int _165 = 202;
    public static final int _166 = 203;
    public static final int _167 = 204;
    public static final int _168 = 205;
    public static final int _169 = 206;
    public static final int _170 = 207;
    public static final int _171 = 208;
    public static final int _172 = 209;
    public static final int _173 = 210;
    public static final int _174 = 211;
    public static final int _175 = 212;
    public static final int _176 = 213;
    public static final int _177 = 214;
    public static final int _178 = 215;
    public static final int _179 = 216;
    public static final int _180 = 217;
    public static final int _181 = 218;
    public static final int _182 = 219;
    public static final int _183 = 220;
    public static final int _184 = 221;
    public static final int _185 = 222;
    public static final int _186 = 223;
    public static final int _187 = 224;
    public static final int _188 = 225;
    public static final int _189 = 226;
    public static final int _190 = 227;
    public static final int _191 = 228;
    public static final int _192 = 229;
    public static final int _193 = 230;
    public static final int _194 = 231;
    public static final int _195 = 232;
    public static final int _196 = 233;
    public static final int _197 = 234;
    public static final int _198 = 235;
    public static final int _199 = 236;
    public static final int _200 = 237;
    public static final int _201 = 238;
    public static final int _202 = 239;
    public static final int _203 = 240;
    public static final int _204 = 241;
    public static final int _205 = 242;
    public static final int _206 = 243;
    public static final int _207 = 244;
    public static final int _208 = 245;
    public static final int _209 = 246;
    public static final int _210 = 247;
    public static final int _211 = 248;
    public static final int _212 = 249;
    public static final int _213 = 250;
    public static final int _214 = 251;
    public static final int _215 = 252;
    public static final int _216 = 253;
    public static final int _217 = 254;
    public static final int _218 = 255;
    public static final int _219 = 256;
    public static final int _220 = 257;
    public static final int _221 = 258;
    public static final int _222 = 259;
    public static final int _223 = 260;
    public static final int _224 = 261;
    public static final int _225 = 262;
    public static final int _226 = 263;
    public static final int _227 = 264;
    public static final int _228 = 265;
    public static final int _229 = 266;
    public static final int _230 = 267;
    public static final int _231 = 268;
    public static final int _232 = 269;
    public static final int _233 = 270;
    public static final int _234 = 271;
    public static final int _235 = 272;
    public static final int _236 = 273;
    public static final int _237 = 274;
    public static final int _238 = 275;
    public static final int _239 = 276;
    public static final int _240 = 277;
    public static final int _241 = 278;
    public static final int _242 = 279;
    public static final int _243 = 280;
    public static final int _244 = 281;
    public static final int _245 = 282;
    public static final int _246 = 283;
    public static final int _247 = 284;
    public static final int _248 = 285;
    public static final int _249 = 286;
    public static final int _250 = 287;
    public static final int _251 = 288;
    public static final int _252 = 289;
    public static final int _253 = 290;
    public static final int _254 = 291;
    public static final int _255 = 292;
    public static final int _256 = 293;
    public static final int _257 = 294;
    public static final int _258 = 295;
    public static final int _259 = 296;
    public static final int _260 = 297;
    public static final int _261 = 298;
    public static final int _262 = 299;
    public static final int _263 = 300;
    public static final int _264 = 301;
    public static final int _265 = 302;
    public static final int _266 = 303;
    public static final int _267 = 304;
    public static final int _268 = 305;
    public static final int _269 = 306;
    public static final int _270 = 307;
    public static final int _271 = 308;
    public static final int _272 = 309;
    public static final int _273 = 310;
    public static final int _274 = 311;
    public static final int _275 = 312;
    public static final int _276 = 313;
    public static final int _277 = 314;
    public static final int _278 = 315;
    public static final int _279 = 316;
    public static final int _280 = 317;
    public static final int _281 = 318;
    public static final int _282 = 319;
    public static final int _283 = 320;
    public static final int _284 = 321;
    public static final int _285 = 322;
    public static final int _286 = 323;
    public static final int _287 = 324;
    public static final int _288 = 325;
    public static final int _289 = 326;
    public static final int _290 = 327;
    public static final int _291 = 328;
    public static final int _292 = 329;
    public static final int _293 = 330;
    public static final int _294 = 331;
    public static final int _295 = 332;
    public static final int _296 = 333;
    /**
     * NUM_TARGETS is one past the last index (333 + 1), so it counts all 334 slots. It sizes
     * a_HelperArad and bounds every per-target loop in this class, so the renderer's per-target
     * arrays must also hold at least this many entries.
     */
    public static final int NUM_TARGETS = 334;

    // Our OpenGL view:
    private SampleApplicationGLView mGlView;

    // Our renderer:
    private renderArad mRenderer;

    // The textures we will use for rendering:
    private Vector<Texture> mTextures;

    // Activity reference
    Activity mActivity;

    // Gesture Detector
    private GestureDetector mGestureDetector = null;
    /**
     * This is a plain SimpleOnGestureListener with no overrides, so it only satisfies the
     * GestureDetector constructor; taps are handled by the double-tap listener installed in
     * onCreate.
     */
    private GestureDetector.SimpleOnGestureListener mSimpleListener = null;

    // Flash Button Variable
    ImageButton a_btnFlash;
    /**
     * Mirrors the torch state. It flips only after CameraDevice confirms the change, so it stays
     * in step with the hardware when a request fails.
     */
    private boolean a_FlashON = false;

    /**
     * One helper per target index, created in onCreate, handed to the renderer in
     * initApplicationAR, and released and set to null in onDestroy.
     */
    private helperArad[] a_HelperArad = null;

    // Alert Dialog For Error
    private AlertDialog mErrorDialog;

    // menu
    private SampleAppMenu mSampleAppMenu;

    // Vuforia
    SampleApplicationSession vuforiaAppSession;
    /**
     * Holds the data set from its creation in doLoadTrackersData until doUnloadTrackersData sets
     * it back to null. It is also kept when loading or activation fails after creation, so the
     * unload step still destroys it.
     */
    DataSet AradISPADataSet = null;

    private boolean mPlayFullscreenVideo = false;

    // ui
    private RelativeLayout mUILayout;
    private boolean mReturningFromFullScreen = false;

    // Load and Error Dialog Handler
    private LoadingDialogHandler loadingDialogHandler = new LoadingDialogHandler(
            this);

    /**
     * Set only on the success branch of onInitARDone, after the camera start has been requested;
     * it stays false if initialization reports an error.
     */
    boolean mIsInitialized = false;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Logs the lifecycle step under the shared "Lens AR" tag, as the other lifecycle methods
        // do.
        Log.d(LOGTAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The session gets the activity here and again in initAR, so the same object acts as both
        // the host activity and the control callback.
        vuforiaAppSession = new SampleApplicationSession(this);

        mActivity = this;
        // Inflates the overlay with a black background and a visible loading indicator before AR
        // initialization starts, so the screen is covered while the camera is not yet running.
        startLoadingAnimation();
        // Starts AR initialization in portrait orientation; the result is reported through
        // onInitARDone. initApplicationAR reads mTextures and a_HelperArad, which are filled
        // below, so that callback has to arrive after these steps have run.
        vuforiaAppSession.initAR(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mTextures = new Vector<>();
        // Fills mTextures before any renderer exists; initApplicationAR later passes this same
        // Vector to renderArad.
        loadTextures();

        mSimpleListener = new GestureDetector.SimpleOnGestureListener();
        // The detector receives events only through onTouchEvent, and the double-tap listener
        // below is where single taps are acted on.
        mGestureDetector = new GestureDetector(getApplicationContext(),
                mSimpleListener);

        // Allocates all 334 helpers up front, whether or not a target is ever seen, so the
        // renderer and the tap handler can index any slot without null checks until onDestroy.
        a_HelperArad = new helperArad[NUM_TARGETS];
        for (int i = 0; i < NUM_TARGETS; i++) {
            a_HelperArad[i] = new helperArad();
            // Each helper is initialized and then given this activity, before the renderer
            // receives it in initApplicationAR.
            a_HelperArad[i].init();
            a_HelperArad[i].setActivity(this);
        }

        // Listener for taps on the tracked targets
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            // GestureDetector reports a single tap here only after the double-tap timeout passes
            // without a second tap, so single taps are never confused with double taps.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                //ask renderArad classify the place of On Touch Event
                for (int i = 0; i < NUM_TARGETS; i++) {
                    // Scans indices in ascending order and acts on the first target the renderer
                    // says contains the tap point. If target boxes overlap, the lower index wins.
                    // The mRenderer null check covers taps made before onInitARDone has built the
                    // renderer.
                    if (mRenderer != null && mRenderer.isTapOnScreenInsideTarget(i, e.getX(), e.getY()))
                    {

                        // The action depends on cMethod.a_getTargetType(i): type 1 calls
                        // a_OtherTarget, type 2 calls a_OpenCompanyList and type 3 calls
                        // a_OpenCompanyDetail on that target's helper. Any other value, for
                        // example 0, shows a toast instead.
                        if (cMethod.a_getTargetType(i) == 1) {
                            // The target index is passed both as the array position and as the
                            // argument, so each helper is told which target it serves.
                            a_HelperArad[i].a_OtherTarget(i);
                        } else if (cMethod.a_getTargetType(i) == 2) {
                            a_HelperArad[i].a_OpenCompanyList(i);
                        } else if (cMethod.a_getTargetType(i) == 3) {

                            a_HelperArad[i].a_OpenCompanyDetail(i);
                        } else {
                            // The toast text is stored as Unicode escapes; the final true argument
                            // is passed on to c_Alert.a_ShowToast.
                            c_Alert.a_ShowToast(mActivity, "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062f\u0631 \u062d\u0627\u0644 \u062a\u06a9\u0645\u06cc\u0644 \u0648 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f", true);
                        }
                        // Returning right after the first hit means at most one target acts on a
                        // single tap.
                        return true;
                    }
                }


                // The tap is reported as consumed even when no target was hit.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returning false leaves double taps unhandled by this listener.
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // The flash button comes from the activity's content view. The overlay added later by
        // startLoadingAnimation sits in that same window.
        a_btnFlash = findViewById(R.id.btnFlash);
        a_btnFlash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current torch state; the returned boolean tells
                // whether the camera accepted the request.
                boolean isTorchModeSet = CameraDevice.getInstance().setFlashTorchMode(
                        !a_FlashON);

                // View.findViewById checks the view itself first, so this returns the clicked
                // button.
                ImageButton btnFlash = v.findViewById(R.id.btnFlash);
                // Icons are chosen from the state before the toggle. If the torch was on and is
                // now switched off, it shows ic_flash; if it was off and is now on, it shows
                // ic_flash_c. A failed request changes neither the icon nor a_FlashON.
                if (isTorchModeSet && a_FlashON)
                    btnFlash.setImageResource(R.drawable.ic_flash);
                else if (isTorchModeSet)
                    btnFlash.setImageResource(R.drawable.ic_flash_c);

                if (isTorchModeSet) {
                    // The state is toggled only after a successful torch change, so the next tap
                    // asks for the opposite again.
                    a_FlashON = !a_FlashON;
                }

            }
        });

    }

    // load textures to objects
    private void loadTextures() {

        // Textures are appended in a fixed order, and the renderer receives the Vector in that
        // order. This one is position 0, o1 to o31 fill positions 1 to 31, tx_hand is 32 and
        // tx_null is 33, giving 34 entries. Inserting or reordering files shifts every later
        // position.
        mTextures.add(Texture.loadTextureFromApk("Region/tx_c.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o1.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o2.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o3.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o4.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o5.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o6.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o7.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o8.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o9.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o10.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o11.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o12.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o13.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o14.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o15.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o16.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o17.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o18.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o19.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o20.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o21.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o22.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o23.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o24.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o25.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o26.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o27.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o28.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o29.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o30.png",
                getAssets()));
        mTextures.add(Texture.loadTextureFromApk("Region/o31.png",
                getAssets()));
        // tx_hand goes in right after the 31 "o" textures, at position 32.
        mTextures.add(Texture.loadTextureFromApk("Region/tx_hand.png",
                getAssets()));
        // tx_null is the last entry, at position 33.
        mTextures.add(Texture.loadTextureFromApk("Region/tx_null.png",
                getAssets()));

    }

    // Called when the activity will start interacting with the user.
    @Override
    protected void onResume() {

        Log.d(LOGTAG, "onResume");
        super.onResume();

        // Shows the loading indicator again on every resume; onVuforiaStarted hides it once the
        // camera is running.
        showProgressIndicator(true);

        // The session resumes AR; once resumed, onVuforiaResumed makes the GL view visible again.
        vuforiaAppSession.onResume();

        mReturningFromFullScreen = false;

    }

    // It be Called when the activity is returning from the full screen mode
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Returning from request code 1 puts the screen back into portrait, the
                // orientation the session was started with.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (resultCode == CMD_BACK) {
                    // The result intent's "movieName" extra is read only when the result code
                    // equals CMD_BACK.
                    String movieBeingPlayed = data.getStringExtra("movieName");
                    mReturningFromFullScreen = true;
                    for (int i = 0; i < NUM_TARGETS; i++) {
                    }
                }
                break;
        }
    }

    // Configuration Changed
    @Override
    public void onConfigurationChanged(Configuration config) {
        Log.d(LOGTAG, "onConfigurationChanged");
        super.onConfigurationChanged(config);

        // Lets the session react to the new configuration after the framework has applied it.
        vuforiaAppSession.onConfigurationChanged();
    }

    // Called when the system is about to start resuming a previous activity.
    @Override
    protected void onPause() {
        Log.d(LOGTAG, "onPause");
        super.onPause();

        // mGlView stays null until onInitARDone succeeds, so a pause before that skips the GL
        // steps.
        if (mGlView != null) {
            // The GL view is hidden and paused before AR is paused; onVuforiaResumed reverses both
            // steps.
            mGlView.setVisibility(View.INVISIBLE);
            mGlView.onPause();
        }

        mReturningFromFullScreen = false;

        try {
            // A failure to pause is only logged, so onPause always completes and the activity
            // keeps moving through its lifecycle.
            vuforiaAppSession.pauseAR();
        } catch (SampleApplicationException e) {
            Log.e(LOGTAG, e.getString());
        }
    }

    // The final call you receive before your activity is destroyed.
    @Override
    protected void onDestroy() {
        Log.d(LOGTAG, "onDestroy");
        super.onDestroy();

        // Each helper is deinitialized once and its slot set to null, so nothing reaches a
        // released helper through this array afterwards.
        for (int i = 0; i < NUM_TARGETS; i++) {
            if (a_HelperArad[i] != null)
                a_HelperArad[i].deinit();
            a_HelperArad[i] = null;
        }

        try {
            // Stopping AR failures are logged, not rethrown, so texture cleanup below still runs.
            vuforiaAppSession.stopAR();
        } catch (SampleApplicationException e) {
            Log.e(LOGTAG, e.getString());
        }

        // Unload texture:
        mTextures.clear();
        // After this the texture list is gone; loadTextures and the renderer's textures all go
        // through this field.
        mTextures = null;

        // Only asks the VM to collect garbage; the runtime decides whether and when that happens.
        System.gc();
    }

    // call when back button press
    @Override
    public void onBackPressed() {
        pauseAll(-1);

        super.onBackPressed();
    }

    // start animation of loading
    private void startLoadingAnimation() {
        // The overlay is inflated with no parent and attached with addContentView, so it sits
        // above the activity's existing content and later above the GL view.
        mUILayout = (RelativeLayout) View.inflate(this, R.layout.camera_overlay,
                null);

        mUILayout.setVisibility(View.VISIBLE);
        // Black here hides the camera area while loading; onInitARDone switches it to transparent
        // once the camera starts.
        mUILayout.setBackgroundColor(Color.BLACK);
        // Gets a reference to the loading dialog
        loadingDialogHandler.mLoadingDialogContainer = mUILayout
                .findViewById(R.id.loading_indicator);

        // Shows the loading indicator at start
        loadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.SHOW_LOADING_DIALOG);

        // Adds the inflated layout to the view
        addContentView(mUILayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    // Initializes AR application components.
    private void initApplicationAR() {
        // Do application initialization
        final boolean translucent = Vuforia.requiresAlpha();

        // Create OpenGL ES view:
        final int depthSize = 16;
        // Depth 16 and stencil 0 are the buffer sizes passed to the GL view together with the
        // translucency flag from Vuforia.requiresAlpha.
        final int stencilSize = 0;

        mGlView = new SampleApplicationGLView(this);
        mGlView.init(translucent, depthSize, stencilSize);

        // The renderer is built only after AR initialization succeeds; before that, mRenderer is
        // null, which the tap handler checks.
        mRenderer = new renderArad(this, vuforiaAppSession);
        mRenderer.setTextures(mTextures);
        // Each renderer slot gets the helper at the same index, so the renderer and the tap
        // handler refer to the same helper for a target.
        for (int i = 0; i < NUM_TARGETS; i++)
            mRenderer.setVideoPlayerHelper(i, a_HelperArad[i]);

        // The renderer is attached only after it has its textures and helpers.
        mGlView.setRenderer(mRenderer);

        for (int i = 0; i < NUM_TARGETS; i++) {
            // Every target starts with zero dimensions and texture id -1. For example, slot 5
            // begins as (0, 0, 0) with id -1 until the renderer updates it.
            mRenderer.targetPositiveDimensions[i].setData(new float[]{0.0f,
                    0.0f, 0.0f});
            mRenderer.videoPlaybackTextureID[i] = -1;
        }

    }

    // listen to the touch event in the UI layout level
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Process the Gestures
        mGestureDetector.onTouchEvent(event);

        // Events are passed to the gesture detector, but false is always returned, so the activity
        // does not claim the event.
        return false;
    }

    // init tracker
    @Override
    public boolean doInitTrackers() {
        // Indicate if the trackers were initialized correctly
        boolean result = true;

        TrackerManager tManager = TrackerManager.getInstance();
        // Only the ObjectTracker is initialized; a null result makes this method report failure.
        Tracker tracker = tManager.initTracker(ObjectTracker.getClassType());
        if (tracker == null) {
            Log.d(LOGTAG,
                    "Failed to initialize ObjectTracker.");
            result = false;
        }

        return result;
    }

    // load tracker data
    @Override
    public boolean doLoadTrackersData() {

        TrackerManager tManager = TrackerManager.getInstance();
        // The tracker must already exist from doInitTrackers. Without it no data set is created
        // and false is returned.
        ObjectTracker objectTracker = (ObjectTracker) tManager
                .getTracker(ObjectTracker.getClassType());
        if (objectTracker == null) {
            Log.d(LOGTAG, "Failed to load tracking data set because the ObjectTracker has not"
                    + " been initialized.");
            return false;
        }

        // Create the data sets:
        AradISPADataSet = objectTracker.createDataSet();
        // Each step below returns false on its first failure, so a true result means the data set
        // was created, loaded and activated.
        if (AradISPADataSet == null) {
            Log.d(LOGTAG, "Failed to create a new tracking data.");
            return false;
        }

        // The target database is read from the app's bundled resources under this file name.
        if (!AradISPADataSet
                .load(
                        "AradISPAAppDB.xml",
                        STORAGE_TYPE.STORAGE_APPRESOURCE)) {
            Log.d(LOGTAG, "Failed to load data set.");
            return false;
        }
        // Activation is what makes the loaded targets trackable; a loaded but inactive set
        // produces no detections.
        if (!objectTracker.activateDataSet(AradISPADataSet)) {
            Log.d(LOGTAG, "Failed to activate data set.");
            return false;
        }

        Log.d(LOGTAG, "Successfully loaded and activated data set.");
        return true;

    }

    // start tracker
    @Override
    public boolean doStartTrackers() {
        // Indicate if the trackers were started correctly
        boolean result = true;

        Tracker objectTracker = TrackerManager.getInstance().getTracker(
                ObjectTracker.getClassType());
        // Returns false when no ObjectTracker exists; in that case nothing is started and no hint
        // is set.
        if (objectTracker != null) {
            objectTracker.start();

            //Number of images it would like to track at once
            Vuforia.setHint(HINT.HINT_MAX_SIMULTANEOUS_IMAGE_TARGETS,
                    20);

        } else
            result = false;

        return result;
    }

    // stop tracker
    @Override
    public boolean doStopTrackers() {
        // Indicate if the trackers were stopped correctly
        boolean result = true;

        Tracker objectTracker = TrackerManager.getInstance().getTracker(
                ObjectTracker.getClassType());
        // Stopping reports failure only when the ObjectTracker is missing.
        if (objectTracker != null)
            objectTracker.stop();
        else
            result = false;

        return result;
    }

    // unload trackers data
    @Override
    public boolean doUnloadTrackersData() {
        // Indicate if the trackers were unloaded correctly
        boolean result = true;

        // Get the object tracker:
        TrackerManager tManager = TrackerManager.getInstance();
        ObjectTracker objectTracker = (ObjectTracker) tManager
                .getTracker(ObjectTracker.getClassType());
        // Without a tracker the data set field is left untouched, since there is nothing to
        // deactivate or destroy it through.
        if (objectTracker == null) {
            Log.d(LOGTAG,
                    "Failed to destroy the tracking data set because the ObjectTracker has not"
                            + " been initialized.");

            return false;
        }

        if (AradISPADataSet != null) {
            // Only the first active data set is compared. If it is ours and deactivation fails,
            // destruction is skipped. If it is not active, deactivation is skipped and destruction
            // is attempted directly.
            if (objectTracker.getActiveDataSet(0) == AradISPADataSet
                    && !objectTracker.deactivateDataSet(AradISPADataSet)) {
                Log.d(
                        LOGTAG,
                        "Failed to destroy the tracking data set StonesAndChips because the data set "
                                + "could not be deactivated.");
                result = false;
            } else if (!objectTracker.destroyDataSet(AradISPADataSet)) {
                Log.d(LOGTAG,
                        "Failed to destroy the tracking data set StonesAndChips.");
                result = false;
            }

            // The field is cleared on every path through this block, even when deactivation or
            // destruction failed.
            AradISPADataSet = null;
        }

        return result;

    }

    // deinit tracker
    @Override
    public boolean doDeinitTrackers() {
        // de-Init Trackers
        TrackerManager tManager = TrackerManager.getInstance();
        // Deinitializes the ObjectTracker; this method always reports success.
        tManager.deinitTracker(ObjectTracker.getClassType());

        return true;
    }

    // called when the AR initialization has finished
    @Override
    public void onInitARDone(SampleApplicationException e) {

        if (e == null) {

            // On success the GL view and renderer are created before the renderer is activated and
            // the view is added.
            initApplicationAR();

            mRenderer.setActive(true);

            // Now add the GL surface view. It is important
            // that the OpenGL ES surface view gets added
            // BEFORE the camera is started and video
            // background is configured.
            addContentView(mGlView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


            // Sets the UILayout to be drawn in front of the camera
            mUILayout.bringToFront();

            // Hides the Loading Dialog
            loadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.HIDE_LOADING_DIALOG);

            // Sets the layout background to transparent
            mUILayout.setBackgroundColor(Color.TRANSPARENT);

            // Starts the camera
            vuforiaAppSession.startAR(0);


            mIsInitialized = true;

        } else {
            // On failure the error text is logged, a toast is shown and camera permission is
            // requested with request code 1. None of the GL or renderer setup above runs.
            Log.e(LOGTAG, e.getString());
            c_Alert.a_ShowToast(mActivity, "\u062c\u0647\u062a \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0642\u0627\u0628\u0644\u06cc\u062a \u0648\u0627\u0642\u0639\u06cc\u062a \u0627\u0641\u0632\u0648\u062f\u0647 \u0645\u06cc\u0628\u0627\u06cc\u0633\u062a \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062f\u0648\u0631\u0628\u06cc\u0646 \u0641\u0639\u0627\u0644 \u06af\u0631\u062f\u062f", true);
            // a_CheckAndRequestPermission comes from c_AppCompatActivity and takes the permission
            // array and request code 1.
            a_CheckAndRequestPermission(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    // update after rendering each frame
    @Override
    public void onVuforiaUpdate(State state) {
    }

    // activate the view after initialize
    @Override
    public void onVuforiaResumed() {
        // Before onInitARDone succeeds, mGlView is null and a resume has nothing to show.
        if (mGlView != null) {
            mGlView.setVisibility(View.VISIBLE);
            mGlView.onResume();
        }

    }

    // first start from vuforia
    @Override
    public void onVuforiaStarted() {
        // The renderer updates its rendering primitives before the focus mode is set and the
        // loading indicator is hidden.
        mRenderer.updateRenderingPrimitives();

        // Set camera focus mode
        if (!CameraDevice.getInstance().setFocusMode(
                CameraDevice.FOCUS_MODE.FOCUS_MODE_CONTINUOUSAUTO)) {
            if (!CameraDevice.getInstance().setFocusMode(
                    CameraDevice.FOCUS_MODE.FOCUS_MODE_TRIGGERAUTO)) {
                CameraDevice.getInstance().setFocusMode(
                        CameraDevice.FOCUS_MODE.FOCUS_MODE_NORMAL);
            }
        }


        // Hides the indicator shown in onResume, now that the camera has started.
        showProgressIndicator(false);
    }

    // update the progress
    public void showProgressIndicator(boolean show) {
        // The indicator is changed by sending a message to the handler rather than by touching the
        // view here.
        if (loadingDialogHandler != null) {
            if (show) {
                loadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.SHOW_LOADING_DIALOG);
            } else {
                loadingDialogHandler.sendEmptyMessage(LoadingDialogHandler.HIDE_LOADING_DIALOG);
            }
        }
    }

    // show message for error
    public void showInitializationErrorMessage(String message) {
        final String errorMessage = message;
        // The dialog is built and shown on the UI thread, so this method can be called from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier error dialog is dismissed first, so only one error dialog is on
                // screen at a time.
                if (mErrorDialog != null) {
                    mErrorDialog.dismiss();
                }

                // Generates an Alert Dialog to show the error message
                AlertDialog.Builder builder = new AlertDialog.Builder(arArad.this);
                // The dialog cannot be cancelled, so pressing OK is the only way out, and OK
                // finishes the activity.
                builder
                        .setMessage(errorMessage)
                        .setTitle(getString(R.string.INIT_ERROR))
                        .setCancelable(false)
                        .setIcon(0)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();
                                    }
                                });

                // The new dialog is kept in mErrorDialog so the next call can dismiss it.
                mErrorDialog = builder.create();
                mErrorDialog.show();
            }
        });
    }

    //tools
    private void pauseAll(int cmd) {
    }
}
