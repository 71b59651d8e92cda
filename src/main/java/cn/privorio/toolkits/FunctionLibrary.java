/*
 * Static bridge of platform helpers for a Cocos2d-x game: initData stores the AppActivity in
 * m_targetView, and most methods use it to reach system services or start activities. Each method
 * that posts work to the UI thread with runOnUiThread first returns early if initData has not run.
 * The file helpers copy images into DCIM/Screenshots or the external cache, then hand them to the
 * media scanner or to a share chooser.
 */
package cn.privorio.toolkits;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.cocos2dx.cpp.AppActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.cocos2dx.cpp.WakeupAlarmManager;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FunctionLibrary {

	/**
	 * Set only by initData; copyToPhoto (once a source file is found), addNoticfy and
	 * getPackageInfo need it set beforehand.
	 */
	private static AppActivity m_targetView;

	// 加入到本地的相册中
	public static boolean copyToPhoto( String filename,String shareFile) {
		// 相册目录
		String sdDir = null;
		// Returns false unless external storage is mounted; the destination is the external
		// storage root plus /DCIM/Screenshots/ plus shareFile.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (sdDir == null) { // 内存卡不存在
				return false;
			}
			sdDir += "/DCIM/Screenshots/";
		}
		if (sdDir == null) { // 没有内存卡
			return false;
		}

		File photo = new File(sdDir);
		if (!photo.exists()) {
			// If the directory cannot be made, opening the output stream below throws, and the
			// catch leads to a false return.
			photo.mkdirs();
		}
		try {
			File originalImage = new File(filename);
			if (originalImage.exists()) {
				try (FileInputStream fi = new FileInputStream(filename);
					 FileOutputStream outStream = new FileOutputStream(sdDir + shareFile)) {
					// The whole file is read in one call into a buffer sized by available(), and
					// only the byte count that read reports is written.
					byte[] buffer = new byte[fi.available()];
					outStream.write(buffer, 0, fi.read(buffer));
				}
				// Before KitKat (API 19) the scan is requested by broadcast; later versions call
				// MediaScannerConnection so the gallery picks up the new file.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					m_targetView.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
							sdDir + shareFile))));
				} else {
					//告诉媒体库更新文件
					MediaScannerConnection.scanFile(m_targetView, new String[]{sdDir + shareFile}, null, null);
				}
				//删除源文件
				originalImage.delete();
				// Reached only after the copy, the scan request and the deletion attempt on the
				// source; a missing source or any exception returns false instead.
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	public static void doRate() {
		if (m_targetView == null)
			return;

		m_targetView.runOnUiThread(new Runnable() {
			public void run() {
				/* Get Google Play Store Url by package name */
				final String appPackageName = m_targetView.getPackageName();
				try {
					// The market: scheme targets the Play Store app; if no activity handles it,
					// ActivityNotFoundException falls back to the web URL for the same package.
					final String url = "market://details?id=" + appPackageName;
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					m_targetView.startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					m_targetView.startActivity(intent);
				} catch (Exception ex) {

				}
			}
		});
	}

	public static void doOpenStoreUrl(final String packageName) {
		if (m_targetView == null)
			return;
		m_targetView.runOnUiThread(new Runnable() {
			public void run() {
				PackageManager pm = m_targetView.getPackageManager();
				boolean isInstalled = false;
				// Linear scan of installed packages decides between launching the app, when the
				// name is found, and opening its market: store page otherwise.
				List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
				for (int i = 0; i < packageInfos.size(); i++) {
					PackageInfo pi = packageInfos.get(i);
					if (pi != null) {
						String str = pi.packageName;
						if (str.equals(packageName)) {
							isInstalled = true;
							break;
						}
					}
				}

				try {
					if (!isInstalled){
						final String url = "market://details?id=" + packageName;
						final Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						m_targetView.startActivity(intent);
					}
					else {
						// Any exception from getting or starting the launch intent is caught and
						// printed below.
						Intent intent = m_targetView.getPackageManager().getLaunchIntentForPackage(packageName);
						m_targetView.startActivity(intent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	public static void doShareImage(final String filepath, final String text,
			final String subject) {
		if (m_targetView == null)
			return;

		m_targetView.runOnUiThread(new Runnable() {
			public void run() {

				String path = null;
				// A value containing "/" is a full path and is copied to share.png in the external
				// cache dir; if the copy fails, nothing is shared. A bare name is resolved under
				// DCIM/Screenshots.
				if (filepath != null && filepath.contains("/")) {
					File pictureDir = Cocos2dxActivity.getContext().getExternalCacheDir();
					File shareFile = new File(pictureDir, "share.png");
					Log.d("share file type is", shareFile.getAbsolutePath());
					try (FileInputStream in = new FileInputStream(filepath);
						 FileOutputStream out = new FileOutputStream(shareFile)) {
						// Streams in 1024-byte chunks until read returns -1, overwriting any
						// earlier share.png.
						byte[] b = new byte[1024];
						int count = 0;
						while ((count = in.read(b, 0, b.length)) != -1) {
							out.write(b, 0, count);
						}
						out.flush();
					} catch (Exception e) {
						Log.e("ERROR", String.valueOf(e.getMessage()));
						return;
					}
					path = shareFile.getPath();

				} else {
					String sdDir = null;
					boolean sdCardExist = Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
					if (sdCardExist) {

						sdDir	= Environment.getExternalStorageDirectory().getAbsolutePath();
						if (sdDir.isEmpty()) {
							return;
						}
						sdDir=sdDir+"/DCIM/Screenshots/";
						sdDir=sdDir+filepath;
						path=sdDir;
					}
				}
				// A null path is reached in the bare-name branch when storage is unmounted;
				// nothing is shared then.
				if (path == null || path.isEmpty())
					return;
				try {

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// The file Uri goes in EXTRA_STREAM with the read-grant flag, and the chooser
					// titled Share lets the user pick the target app.
					Uri screenshotUri = Uri.fromFile(new File(path));
					sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri).addFlags(
							Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					sharingIntent.setType("image/*");
					m_targetView.startActivity(Intent.createChooser(sharingIntent, "Share"));

				} catch (Exception e) {
					Log.e("ERROR", String.valueOf(e.getMessage()));
				}
			}
		});
	}

	public static void alert(final String message) {
		final Activity a = m_targetView;
		if (a != null)
			a.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(m_targetView, message, Toast.LENGTH_SHORT).show();
				}
			});
	}

	public static void openWebUrl(final String url) {
		if (m_targetView == null)
			return;
		m_targetView.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					m_targetView.startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	public static String getCurVersionName() {
		try {
			return Cocos2dxHelper.getVersion();
		} catch (Exception e) {
		}
		// Returned when the Cocos2d-x helper throws.
		return "1.0";
	}

	public static String getCurrentCountry() {
		return "";
	}
	
	public static String GetReleaseVersion() {
		try {
			return Build.VERSION.RELEASE;
		} catch (Exception e) {
		}
		return "0";
	}

	/**
	 * True only when an active network exists and reports itself available; no activity, no active
	 * network or an exception all give false.
	 */
	public static boolean isNetworkConnected() {
		if (m_targetView == null)
			return false;
		try {
			ConnectivityManager cm = (ConnectivityManager) m_targetView
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public static boolean isGooglePlayServiceAvailable()
	{
		return false;
	}

	public static void initData(AppActivity activity) {
		m_targetView = activity;
	}
	public static void addNoticfy(final int secondsTime){
		// Hands the activity and the delay in seconds to WakeupAlarmManager.sendRemind; initData
		// must have run first.
		WakeupAlarmManager.sendRemind(m_targetView, secondsTime);
	}
	public static void doShake(final int time){
		final Activity a = m_targetView;
		if (a == null)
			return;
		a.runOnUiThread(new Runnable() {
			public void run() {
				Vibrator vibrator = (Vibrator)m_targetView.getSystemService(Service.VIBRATOR_SERVICE);
				// The int time is widened to long and used as the vibration length in
				// milliseconds.
				vibrator.vibrate(time);
			}
		});


	}

	public static  String getPackageInfo(){
		// initData must have run first; the name is also logged at error level before being
		// returned.
		String pkname = m_targetView.getPackageName();
		Log.e("123", "pkName" +  pkname);
		return pkname;
	}


}
