/*
 * Bridges Android to the MIDP-style Display. onCreate installs hooks: a finished frame invalidates
 * the view, the MIDlet's destroy finishes the activity, and the paint thread gets a Looper. It
 * then polls until the splash is done before creating M. Android keys are mapped to MIDP codes and
 * touches are scaled to game coordinates, then both are handed to Display. The dialogs are posted
 * to the main handler, so game threads may call them, and their buttons call back into M and Util.
 */
package com.cylazo.mmiap.pscq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

/**
 * The start: hosts the J2ME runtime stand-in on Android. It shows the 480x320 frame scaled to
 * the screen, delivers touches and keys to the current canvas, shows splashCanvas and, once the
 * splash has ended, builds the MIDlet M. It also holds the purchase and exit dialogs the game
 * asks for.
 */
public class MeteoroidActivity extends Activity {
	public static MeteoroidActivity instance;

	private Handler handler;
	private FrameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		view = new FrameView(this);
		setContentView(view);
		// The record store folder is set before any game code runs, so saves go to the app's
		// internal files directory.
		RecordStore.setFolder(getFilesDir());
		// destroyHook may run on a game thread, so finish() is posted to the UI thread.
		MIDlet.destroyHook = new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		};
		Display.frameHook = new Runnable() {
			public void run() {
				view.postInvalidate();
			}
		};
		// Toast needs a Looper on the thread that paints.
		Display.paintThreadHook = new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
			}
		};
		Display.getDisplay(null).setCurrent(new splashCanvas());
		handler.postDelayed(waitSplash, 100);
	}

	/** Polls until the splash has asked about sound and played its logo, then starts M. */
	private final Runnable waitSplash = new Runnable() {
		public void run() {
			if (splashCanvas.showSoundAsk || splashCanvas.showLogoEffect) {
				handler.postDelayed(this, 100);
				return;
			}
			// After starting M the runnable does not re-post itself, so M is created once per
			// onCreate.
			new M();
			M.instance.startApp();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		Display.deliverHideNotify();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Display.deliverShowNotify();
	}

	/** The MIDP key code for an Android key, or 0. */
	private static int midpKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return -7;
		case KeyEvent.KEYCODE_MENU:
			return -6;
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return -5;
		case KeyEvent.KEYCODE_STAR:
			return Canvas.KEY_STAR;
		case KeyEvent.KEYCODE_POUND:
			return Canvas.KEY_POUND;
		default:
			// Digits map linearly: KEYCODE_5 gives Canvas.KEY_NUM0 + 5, the code for '5'. Unmapped
			// keys give 0, and the handlers then pass the event on to Android.
			if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
				return Canvas.KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
			}
			return 0;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int k = midpKey(keyCode);
		if (k == 0) {
			return super.onKeyDown(keyCode, event);
		}
		// Auto-repeat events are dropped, so holding a key gives one press and one release; the
		// repeats are still consumed.
		if (event.getRepeatCount() == 0) {
			Display.deliverKeyPressed(k);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int k = midpKey(keyCode);
		if (k == 0) {
			return super.onKeyUp(keyCode, event);
		}
		Display.deliverKeyReleased(k);
		return true;
	}

	/** Called by M.buy on its own Looper thread: asks whether to buy item Util.smsID. */
	public void showSMS(final String title, final String text) {
		// Posted to the main handler because the AlertDialog must be built on the UI thread, while
		// the caller runs on another thread.
		handler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MeteoroidActivity.this)
						.setTitle(title)
						.setMessage(text)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Util.smsID is read when the button is pressed, not when the
								// dialog was built.
								M.instance.smsBuy(Util.smsID);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The negative button and a cancel, for example by BACK, both call
								// sb with the same id, so every way out of the dialog other than
								// buying reports back.
								M.Ucanvas.sb(Util.smsID);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								M.Ucanvas.sb(Util.smsID);
							}
						})
						.show();
			}
		});
	}

	/** Called from the title's right soft key: asks whether to leave the game. */
	public void showExit() {
		handler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MeteoroidActivity.this)
						.setTitle("退出")
						.setMessage("确定退出游戏？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								M.Ucanvas.closeMusic();
								M.instance.Quit();
							}
						})
						.setNegativeButton("否", null)
						.show();
			}
		});
	}

	/** Shows the frame scaled to the view and sends touches back in 480x320 coordinates. */
	static class FrameView extends View {
		private final Bitmap frame = Bitmap.createBitmap(Display.WIDTH, Display.HEIGHT, Bitmap.Config.ARGB_8888);
		private final Rect src = new Rect(0, 0, Display.WIDTH, Display.HEIGHT);
		private final Rect dst = new Rect();
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		FrameView(Context context) {
			super(context);
			setFocusable(true);
		}

		@Override
		protected void onDraw(android.graphics.Canvas c) {
			frame.setPixels(Display.getFramePixels(), 0, Display.WIDTH, 0, 0, Display.WIDTH, Display.HEIGHT);
			// dst covers the whole view, so the picture is stretched to fill it without keeping
			// the aspect ratio; FILTER_BITMAP_FLAG smooths the scaling.
			dst.set(0, 0, getWidth(), getHeight());
			c.drawBitmap(frame, src, dst, paint);
		}

		private int gameX(MotionEvent e, int i) {
			// Math.max with 1 avoids dividing by zero before layout. Example: on a view 960 wide,
			// a touch at x 300 gives 300*480/960 = 150.
			return Math.round(e.getX(i) * Display.WIDTH / Math.max(getWidth(), 1));
		}

		private int gameY(MotionEvent e, int i) {
			return Math.round(e.getY(i) * Display.HEIGHT / Math.max(getHeight(), 1));
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int i = e.getActionIndex();
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// pointerID is written just before each delivery, so it always matches the event
				// being delivered.
				DefaultVirtualDevice.pointerID = e.getPointerId(i);
				Display.deliverPointerPressed(gameX(e, i), gameY(e, i));
				break;
			case MotionEvent.ACTION_MOVE:
				// A move event carries every finger, so each finger is delivered as a drag in
				// turn.
				for (int p = 0; p < e.getPointerCount(); p++) {
					DefaultVirtualDevice.pointerID = e.getPointerId(p);
					Display.deliverPointerDragged(gameX(e, p), gameY(e, p));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			// CANCEL is treated as a release, so a press does not stay stuck when the gesture is
			// taken away.
			case MotionEvent.ACTION_CANCEL:
				DefaultVirtualDevice.pointerID = e.getPointerId(i);
				Display.deliverPointerReleased(gameX(e, i), gameY(e, i));
				break;
			}
			return true;
		}
	}
}
