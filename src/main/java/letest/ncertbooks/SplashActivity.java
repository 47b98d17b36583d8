/*
 * Splash screen that starts the application's init, clears saved last-stats and notification
 * listeners, then after a delay forwards its launching intent to HomeDashboard and finishes every
 * activity in the task. With a custom splash, an image is loaded with Glide and the wait is 1500
 * ms instead of 500.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.config.statistics.LastStats;

import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

public class SplashActivity extends BaseNetworkActivity{

    /**
     * 500 ms by default; onCreate raises it to 1500 before any navigation is posted in the
     * custom-splash path.
     */
    private long delayMillis=500;
    private void navigateToHome(){

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The launching intent is reused, so its extras and data reach HomeDashboard.
                    Intent intent=getIntent();
                    intent.setClass(SplashActivity.this,HomeDashboard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Closes this activity and every activity under it in the task, so Back from
                    // the dashboard does not return here.
                    finishAffinity();
                } catch (Exception e) {
                    // A failed start is only logged; the splash stays open.
                    e.printStackTrace();
                }
            }
        },delayMillis);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(SupportUtil.isCustomSplash(this)) {
            setContentView(R.layout.activity_splash);
        }

        MyApplication.getAppInstance().init();

        LastStats.clear(this);
        MyApplication.getAppInstance().clearNotificationListeners();

        if(SupportUtil.isCustomSplash(this)){
            ImageView ivFullScreen = findViewById(R.id.iv_full_screen);
            // Must be set before navigateToHome posts the delayed task, which reads it then.
            delayMillis = 1500;
            Glide
                    .with(this)
                    .load(R.drawable.splash_in)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed image load still goes on to the dashboard.
                    navigateToHome();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // A GIF plays once, then navigation is posted; a non-GIF resource goes on
                    // without posting navigation from this listener.
                    if(resource instanceof GifDrawable){
                        ((GifDrawable)resource).setLoopCount(1);
                        navigateToHome();
                    }

                    // Returning false lets Glide still put the resource into the ImageView.
                    return false;
                }
            }).into(ivFullScreen);
        }else{
            navigateToHome();
        }
    }
}
