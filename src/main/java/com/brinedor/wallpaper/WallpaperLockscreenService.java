/*
 * Keeps a list of wallpapers for the lock screen and opens LockScreenActivity with it when
 * LockScreenReceiver asks. The receiver is registered at runtime for screen on/off, system-dialog
 * close and two app actions. onCreate builds a CategoryDetailServer for page 1 with a callback
 * that holds this service. launchLockScreen asks that server again whenever the list is empty. The
 * helper receiver, handler callback and preload target all get this service and share its
 * package-private list and position fields. onDestroy starts the service again.
 */
package com.brinedor.wallpaper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpaper.server.CategoryDetailServer;
import com.brinedor.wallpaper.util.NetworkUtils;
import com.brinedor.wallpaper.util.ScreenUtils;

import java.util.ArrayList;

public class WallpaperLockscreenService extends Service{

	private boolean receiverRegistered = false;

	CategoryDetailServer categoryServer;
	private LockScreenReceiver receiver;

	ArrayList<Wallpaper> wallpapers;
	int defaultPosition = 0;
	boolean isSecondLock = false;
	boolean loading = false;
	boolean lockScreenEnabled;
	private Handler handler = new Handler(new LockscreenHandlerCallback(this));

	public WallpaperLockscreenService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		wallpapers = new ArrayList<>();
		String url = NetworkUtils.buildWallpaperListUrl(1, 0, 0);
		categoryServer = new CategoryDetailServer(url, new LockscreenDataCallback
				(this));
		loading = true;
		registerScreenReceiver();
	}

	// Moves the first defaultPosition wallpapers to the end of the list
	final void rotateWallpapers() {
		if (wallpapers.size() > 0) {
			ArrayList<Wallpaper> wallpaperList = new ArrayList<>();
			for (int i = 0; i < defaultPosition; i++) {
				wallpaperList.add(wallpapers.remove(0));
			}
			wallpapers.addAll(wallpaperList);
		}

	}

	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("com.brinedor.wallpaper.CLEAR_WALLPAPER");
		filter.addAction("Broadcast_autoSetWallpaper");
		// Screen on/off broadcasts reach only receivers registered at runtime. The priority orders
		// this receiver among ordered broadcast receivers.
		filter.setPriority(999);
		if (receiver == null) {
			receiver = new LockScreenReceiver(this);
		}
		registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("WallpaperService", "onStartCommand");

		if (intent != null) {
			if (intent.getBooleanExtra("after_boot_finish", false)) {
				Log.e("WallpaperService", "AFTER_BOOT_FINISH");
				// Message 1 goes to LockscreenHandlerCallback after 400 ms.
				handler.sendEmptyMessageDelayed(1,400);
			}
		}

		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		// The flag prevents unregistering a receiver that is not registered, which throws
		// IllegalArgumentException.
		if (receiver != null && receiverRegistered) {
			unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		handler.removeCallbacksAndMessages(null);
		// Starts itself again right after tearing down.
		startService(new Intent(this, WallpaperLockscreenService.class));
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void launchLockScreen(Context context) {

		if (wallpapers.size() > 0) {
			try {
				Intent intent = new Intent(context, LockScreenActivity.class);
				intent.setExtrasClassLoader(Wallpaper.class.getClassLoader());
				intent.putParcelableArrayListExtra("intentWallpaper", wallpapers);
				intent.setExtrasClassLoader(Wallpaper.class.getClassLoader());
				preloadNextWallpaper();
				intent.putExtra("defaultPosition", defaultPosition);
				intent.putExtra("isSecondLock", isSecondLock);
				// Required because the context may not be an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setExtrasClassLoader(getClass().getClassLoader());
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			wallpapers.clear();
			categoryServer.request();
		}

	}

	final void preloadNextWallpaper() {
		// Runs only when the list holds at least defaultPosition + 2 entries and the position is
		// not negative; for example, a list of 5 allows positions 0 to 3. The loaded URL is for
		// 1.5 times the screen width.
		if (defaultPosition > wallpapers.size() - 2 || defaultPosition < 0) {
			return;
		}
		Wallpaper nextWallpaper = wallpapers.get(0);
		if (wallpapers.get(0) == null || nextWallpaper instanceof Wallpaper) {
				String url = NetworkUtils.buildScaledUrl(
						wallpapers.get(0).getUrl(), (int) (ScreenUtils.getScreenWidth(this) * 1.5),
						ScreenUtils.getScreenHeight(this));
			Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(
							new LockscreenPreloadTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE));
		}
	}

}
