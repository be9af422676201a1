// Stand-in for mm.purchasesdk.Purchase of the MM billing SDK. init answers onInitFinish and order
// answers onBillingFinish, each posted on the main looper after the call returns. An order is
// never paid (BILL_FAILED) unless a test has called setPaidForTest(true); then it answers ORDER_OK.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int AUTH_OK = 104;
	public static final int BILL_FAILED = 401;

	private static Purchase instance;
	private static volatile boolean paidForTest;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** Tests only: make later orders answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		final int code = paidForTest ? ORDER_OK : BILL_FAILED;
		final HashMap result = new HashMap();
		result.put("Paycode", paycode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, result);
			}
		});
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case AUTH_OK:
			return "已订购";
		case BILL_FAILED:
			return "计费失败：短信未能发出";
		default:
			return "未知错误(" + code + ")";
		}
	}
}
