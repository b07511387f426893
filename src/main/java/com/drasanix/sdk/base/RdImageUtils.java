/*
 * Holds three independent image jobs. As an AsyncTask, an instance downloads one image URL, writes
 * it as a JPEG to the path given to its constructor, and reports completion through
 * IRdSdkCallback. The static donwloadImg and createQRImage paths save a downloaded picture or a
 * generated QR code under the external DCIM/Camera folder. They ask the media scanner to index the
 * file and report "success" or "failed" to a Lua callback id on the GL thread. The static path
 * passes its context, URL, callback id, bitmap and message through static fields, which every call
 * shares.
 */
package com.drasanix.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class RdImageUtils extends AsyncTask<String, Void, Drawable> {
	private String m_sSavePath = "";
	private String m_sUID = "";
	private IRdSdkCallback m_callback = null;

	public RdImageUtils(String strUID, String strSavePath, IRdSdkCallback listener) {
		m_sSavePath = strSavePath;
		m_sUID = strUID;
		m_callback = listener;
	}

	// doInBackground方法内部执行后台任务,不可在此方法内修改UI
	@Override
	protected Drawable doInBackground(String... params) {
		// Only the first execute argument is used, as the image URL; the result is whatever
		// loadImageFromNetwork decoded, or null.
		return loadImageFromNetwork(params[0]);
	}

	// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
	@Override
	protected void onPostExecute(Drawable result) {
		// Reports code 1 with the stored user id whatever result holds, including null; the
		// Drawable itself is not passed to the callback.
		if ( this.m_callback != null ){
			this.m_callback.onDownLoadCharHeadImgOK(1, this.m_sUID);
		}
	}

	private Drawable loadImageFromNetwork(String imageUrl) {
		Drawable drawable = null;
		try {
			// 可以在这里通过文件名来判断,是否本地有此图片
			HttpURLConnection conn = (HttpURLConnection)new URL(imageUrl).openConnection();
			// Timeouts are in milliseconds: 2 seconds to connect, 5 seconds per read.
			conn.setConnectTimeout(2000);
			conn.setReadTimeout(5000);
			drawable = Drawable.createFromStream(conn.getInputStream(), null);

			// The cast on the next line assumes the stream decoded to a BitmapDrawable; a null
			// drawable or another drawable type throws there and sends control to the second
			// attempt below.
			FileOutputStream fos = new FileOutputStream( this.m_sSavePath);
			((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Repeats the whole download and save once; if that throws too, the exception is
			// printed and drawable holds what the last completed createFromStream returned, or
			// null if none completed.
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection)new URL(imageUrl).openConnection();
				conn.setConnectTimeout(2000);
				conn.setReadTimeout(5000);
				drawable = Drawable.createFromStream(conn.getInputStream(), null);

				FileOutputStream fos = new FileOutputStream(this.m_sSavePath);
				((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
		return drawable;
	}

	private static final String TAG = "RdDownloadImgToPhoto";

	private static Context context;
	
	private static String filePath;
	
	private static int mCallbackFun;
	
	/**
	 * Initial message, replaced by "success" or "failed" on every run of saveFileRunnable.
	 */
	private static String mSaveMessage="图片保存失败！";
	
	private static Bitmap mBitmap;

	/**
	 * Stores its arguments in the static fields before starting the thread, because the runnable
	 * and the handler read them from there rather than taking parameters.
	 */
	public static void donwloadImg(Context contexts, String filePaths, int callbackFun) {
		context = contexts;
		filePath = filePaths;
		mCallbackFun = callbackFun;

		new Thread(saveFileRunnable).start();
	}
	
	/**
	 * 保存图片的线程
	 */
	private static Runnable saveFileRunnable = new Runnable(){
		@Override
		public void run() {
			try {
				// With an empty URL nothing is downloaded and mBitmap keeps the bitmap from an
				// earlier call, or null on the first, so saveFile may write an old picture or
				// throw.
				if (!TextUtils.isEmpty(filePath))
				{
					URL url = new URL(filePath);// 转为URL对象
				    InputStream in = url.openStream();// 转为输入流
					// decodeStream returns null on undecodable data, and saveFile then throws a
					// non-IO exception, reported as "failed".
					mBitmap = BitmapFactory.decodeStream(in);// 转为Bitmap对象
					
					in.close();// 关闭流
				}
				saveFile(mBitmap); // 保存图片到SD卡上
				mSaveMessage = "success";
			} catch (IOException e) {
				mSaveMessage = "failed";
				e.printStackTrace();
			}catch (Exception e) {
				mSaveMessage = "failed";
				e.printStackTrace();
			}
			// Both outcomes post one message, so the result reaches Lua through the handler rather
			// than from this worker thread.
			messageHandler.sendMessage(messageHandler.obtainMessage()); // 发送消息更新UI
		}
	};
	
	//定义一个Handler，用于处理下载线程与UI间通讯
    private static Handler messageHandler = new Handler() {
    	@Override
        public void handleMessage(Message msg) {
	    	Log.d(TAG, mSaveMessage);
	    	onCallback(mCallbackFun, mSaveMessage);
        }  
    };

    /**
     * 回调到lua
     */
    private static void onCallback(final int iCallbackID, final String retValue) {
    	// Hops onto the engine's GL thread before calling into Lua through the bridge.
    	RdSdkHelper.getAppActivity().runOnGLThread(new Runnable() {
    		@Override
    		public void run() {
    			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(iCallbackID, retValue);
    		}
    	});
    }


	/**
	 * 保存图片到手机
	 */
	public static void saveFile(Bitmap bm) throws IOException {

		// Creates the folder if missing; the file name is a random UUID, so each save gets a new
		// name.
		File dirFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/DCIM/Camera/");
		if (!dirFile.exists()) { // 判断文件是否存在
			dirFile.mkdirs();
		}
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/DCIM/Camera/" + UUID.randomUUID().toString()+".jpg"); // 保存后的图片名称
		BufferedOutputStream bos = new BufferedOutputStream(
		new FileOutputStream(file));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
		// Broadcasts a media scan of the new file through the static context set by donwloadImg,
		// so media apps can find it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));
		context.sendBroadcast(intent);

	}

	/**
	 * Generates a 512 by 512 QR code for the URL under a random UUID name and reports to
	 * callbackId; the returned path or "fail" is discarded here.
	 */
	public static void saveQRCodeImg(String url, int callbackId) {
		createQRImage(RdSdkHelper.getAppActivity(), url, 512, 512, UUID.randomUUID().toString(), callbackId);
	}

	/**
	 * 生成二维码并保存至本地 路径

	 * @param url
	 *            要生成的二维码包含的信息
	 * @param widthPix
	 *            要生成的二维码图片的宽度
	 * @param heightPix
	 *            要生成的二维码图片的高度
	 * @param imgName
	 *            图片保存的名字
	 */
	public static String createQRImage(Context context, String url, int widthPix,int heightPix, String imgName, int callbackId) {
		try {

			// A null or empty URL reports "failed" to Lua and returns "fail" without encoding
			// anything.
			if(url==null||"".equals(url)||url.length()<1){
				onCallback(callbackId, "failed");
				return "fail";
			}


			// The UTF-8 hint lets non-ASCII text in url be encoded.
			Hashtable<EncodeHintType, String> hst = new Hashtable();
			//图像数据转换，使用了矩阵转换
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix =new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix,
					heightPix, hst);
			// Row-major buffer: pixel (x, y) sits at y * widthPix + x, so (3, 2) in a 512-wide
			// image is index 2 * 512 + 3 = 1027.
			int[] pixels = new int[widthPix * heightPix];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * widthPix + x] = Color.BLACK;
					} else {
						pixels[y * widthPix + x] = Color.WHITE;
					}
				}
			}

			// 生成二维码图片的格式，使用RGB_565
			Bitmap bitmap = Bitmap.createBitmap(pixels, 0, widthPix, widthPix,
					heightPix, Bitmap.Config.RGB_565);
			File file = new File(Environment.getExternalStorageDirectory(),"/DCIM/Camera/");
			if (!file.exists())
				file.mkdirs();
			String fileName = imgName + ".png";
			Log.i(TAG, fileName+ "---"+file.getAbsolutePath());
			File myCaptureFile = new File(file, fileName);
			try {
				if (!myCaptureFile.exists())
					myCaptureFile.createNewFile();
				FileOutputStream out = new FileOutputStream(myCaptureFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				bitmap.recycle();
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				onCallback(callbackId, "failed");
				return "fail";
			} catch (IOException e) {
				e.printStackTrace();
				onCallback(callbackId, "failed");
				return "fail";
			}
			bitmap.recycle();
			// Records the saved path in the static filePath field, the same field donwloadImg uses
			// for its URL.
			filePath = myCaptureFile.getAbsolutePath();
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(myCaptureFile);
			intent.setData(uri);
			context.sendBroadcast(intent);
			// Success reaches Lua only after the media-scan broadcast; direct callers get the
			// absolute path as the return value.
			onCallback(callbackId, "success");
			return filePath;
		} catch (WriterException e) {
			e.printStackTrace();
			onCallback(callbackId, "failed");
			return "fail";
		}
	}
}
