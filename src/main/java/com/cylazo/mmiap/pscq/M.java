/*
 * A MIDlet wires in-app billing to the game. The first construction registers it as the shared
 * instance, shows the Util canvas, and initialises the Purchase singleton with itself as the
 * listener. smsBuy maps a product id to a pay code and places the order. The SDK then calls back
 * onInitFinish, which forwards the result text to IAPHandler, and onBillingFinish, which tells
 * Ucanvas whether the purchase went through. buy starts a short-lived looper thread that asks
 * MeteoroidActivity to show a purchase prompt.
 */
package com.cylazo.mmiap.pscq;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class M extends MIDlet implements OnPurchaseListener {
	private IAPHandler iapHandler;

	private ProgressDialog mProgressDialog;
	// 可用资源
	public static Display display;// 显示器
	// 主画布
	public static Util Ucanvas;
	// 计费应用的 AppID，AppKEY
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	/**
	 * Set only by the first constructor; every later construction sees it non-null and skips all
	 * setup.
	 */
	public static M instance; // 实例
	/**
	 * Reset to false on setup and set true by onInitFinish or onQueryFinish.
	 */
	public static boolean initOK;
	// 计费实例
	public static Purchase purchase;
	/**
	 * Records the id most recently passed to smsBuy, including ids that place no order.
	 */
	public static int smsID; // 短信计费的id
	public static String result;
	public M() {
		if (instance == null) {
			instance = this;
			display = Display.getDisplay(this);
			System.out.println("0000000000000");
			Ucanvas = new Util();
			System.out.println("99999999999");
			display.setCurrent(Ucanvas);// Util 第一屏
			initOK = false;
			purchase = Purchase.getInstance();
			try {
				// A failure here is swallowed, so init is still attempted afterwards.
				purchase.setAppInfo(APPID, APPKEY);
			} catch (Exception e) {
			}
			// 初始化
			try {
				// Passing this makes the instance the OnPurchaseListener for the callbacks below;
				// iapHandler is created only if init returns without throwing.
				purchase.init(MeteoroidActivity.instance, this);
				// 用 IAPHandler 接收初始化结果
				iapHandler = new IAPHandler(MeteoroidActivity.instance);
			} catch (Exception e) {
			}
		}
	}

	public void startApp() {

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {

	}

	public void exit() {

	}
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	// 计费结果回调
	public void onBillingFinish(int code, HashMap arg1) {
		// 102 与 104 视为购买成功
		if (code == 102
				|| code == 104) {
			// 成功购买，加入相关逻辑，如购买成功后道具和金钱的相关变化
			Ucanvas.cg(Util.smsID);
		} else {
			// 否则购买失败了
			Ucanvas.sb(Util.smsID);
		}
	}

	public void onInitFinish(int code) {
		try {

			initOK = true;// 初始化标志
			// Code 10000 carries the reason text for the init result code as msg.obj to
			// IAPHandler.
			Message msg = iapHandler.obtainMessage(10000);
			System.out.println("result = " + result);
			String message = "初始化结果：" + Purchase.getReason(code);
			msg.obj = message;
			msg.sendToTarget();
		} catch (Exception e) {

		}
	}
	// 查询计费完成
	public void onQueryFinish(int code, HashMap arg1) {
		initOK = true;
	}
	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	
	}
	/**
	 * The dialog is built once on first use, then reused; show is skipped while it is already
	 * visible.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(MeteoroidActivity.instance);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	String s1;
	String s2;
	/**
	 * The arguments are kept in fields because the worker thread reads them back through
	 * M.instance rather than capturing them.
	 */
	public void buy(String s1,String s2){
		this.s1=s1;
		this.s2=s2;
    	    new Thread(new Runnable() {
    			
    			@Override
    			public void run() {				
    				// A Handler needs a Looper on its own thread, so one is prepared here; loop
    				// blocks until that looper quits, and only then do the clean-up lines after it
    				// run.
    				Looper.prepare();
    				handler = new Handler() {

    					@Override
    					public void handleMessage(Message msg) {
    						super.handleMessage(msg);
    						MeteoroidActivity.instance.showSMS(M.instance.s1,M.instance.s2);
    					}

    				};
    				handler.sendEmptyMessage(0);
    				Looper.loop();
    				handler.getLooper().quit();
    				handler = null;
    				notifyAll();
    			}
    		}).start();  	
    }
    Handler handler;
	/**
	 * Ids 0 to 5 each order one pay code, not in numeric order, for example 2 orders the _04 code.
	 * Any other id only updates smsID. The result comes back through onBillingFinish on instance.
	 */
	public void smsBuy(int id) {
		smsID = id;
		// 启动计费消息
		switch (id) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			if (smsID == 0) {
				purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_01", instance);
			} else if (smsID == 1) {
				purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_02", instance);
			}else if (smsID == 2) {
				purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_04", instance);
			}else if (smsID == 3) {
				purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_03", instance);
			}else if (smsID == 4) {
				purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_06", instance);
			}else if (smsID == 5) {
				purchase.order(MeteoroidActivity.instance, "YOUR_PAYCODE_05", instance);
			}
			break;
		}


	}

	public void Quit() {
		this.notifyDestroyed();
	}

	@Override
	public void onBeforeDownload() {
		
	}
	

}
