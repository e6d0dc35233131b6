package com.brinedor.wallpaper.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.brinedor.wallpaper.AutoSetWallpeperService;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    // 此函数在注册的广播接收者接收广播后运行
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("AlarmReceiver","AlarmReceiver-onReceive");


        // Each alarm starts AutoSetWallpeperService with auto_set_wallpaper set to true, holding a
        // wake lock until the service completes the intent.
        Intent i = new Intent(context, AutoSetWallpeperService.class);
        i.putExtra("auto_set_wallpaper", true);
        startWakefulService(context, i);
    }
}
