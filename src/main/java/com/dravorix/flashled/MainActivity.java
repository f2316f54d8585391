/*
 * A full-screen Android torch screen that switches the camera flash between torch and off with one
 * button, swaps the button and bulb images, and plays a sound on each tap. onCreate sets
 * everything up: it registers a battery receiver that writes the charge level into batteryTxt,
 * opens the camera, and installs the click listener that reads and flips isLighOn. The camera, the
 * sound player and the receiver are fields shared with the teardown in onDestroy and
 * onBackPressed. The resume and back-press handlers also drive the ad object.
 */
package com.dravorix.flashled;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
	
	
	/**
	 * Bulb image, set to led1 while the torch is on and led3 while it is off.
	 */
	private ImageView Ampul;
	
	// Shows the current battery level in the text view
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		  
		
		
        public void onReceive(Context context, Intent intent) {
                  
                // If the intent has no level extra, 0 is shown, giving " 0%".
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
  
                	batteryTxt.setText(" " + level + "%");
        }
    };
    
    private TextView batteryTxt;
	private Button button;
	private Camera camera;
	private StartAppAd startAppAd=new StartAppAd(this);
	/**
	 * True only while torch mode is set; onCreate resets it to false so the first tap turns the
	 * light on.
	 */
	private boolean isLighOn;
	private MediaPlayer ses;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isLighOn=false;
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN ); 
        StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", true);
        setContentView(R.layout.main);
        StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", true);
        StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", false);
        StartAppAd.showSlider(this); 
        // It plays on both on and off taps.
        ses = MediaPlayer.create(this, R.raw.ledwav);
        
        
batteryTxt = findViewById(R.id.batteryTxt);
		
	       // The receiver is registered before either early return below, so onDestroy can always
	       // unregister it.
	       registerReceiver(mBatInfoReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
		
		
		button=findViewById(R.id.on_off);
		Ampul=findViewById(R.id.imageView1);
		
		Ampul.setBackgroundResource(R.drawable.led3);
		
		// Returning here leaves the button with no listener, so taps do nothing, and camera stays
		// null, so teardown skips releasing it.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Log.e("err", "Device has no camera!");
			
			return;
		}
		// The camera opened here is held until onBackPressed or onDestroy releases it.
		try {
			camera=Camera.open();
		} catch (RuntimeException e) {
			Log.e("err", "Camera is not available!");
		}
		if (camera == null) {
			return;
		}
		// One parameter object is captured and reused by every tap, so each tap changes only its
		// flash mode.
		final Parameters p=camera.getParameters();
		
		
		
		
		button.setOnClickListener(new View.OnClickListener() {
		

				public void onClick(View v) {
					
					// For example, from the start state (false) a tap sets torch, starts the
					// preview, shows on_key and led1 and sets true; the next tap reverses each
					// step.
					if(isLighOn){
						 ses.start();
						Log.i("info", "torch is turn off!");
						p.setFlashMode(Parameters.FLASH_MODE_OFF);
                        
						camera.setParameters(p);
						camera.stopPreview();
						isLighOn=false;
						button.setBackgroundResource(R.drawable.off_key);
						Ampul.setBackgroundResource(R.drawable.led3);
                         

						
					}
					else {
						Log.i("info", "torch is turn on!");
						p.setFlashMode(Parameters.FLASH_MODE_TORCH);
                         
						
						camera.setParameters(p);
						camera.startPreview();
						button.setBackgroundResource(R.drawable.on_key);
						Ampul.setBackgroundResource(R.drawable.led1);
						isLighOn=true;
						ses.start();
						
					}
					
					
						
					
					
					
					
				}
		});
	  
	
	}
	@Override
	public void onStart() {
		
		super.onStart();
		Log.i("info", "torch is turn on!");
		
	}
  @Override
	public void onRestart()
	{
		super.onRestart();
		Log.i("info", "torch is turn on!");
	}
	@Override
	public void onResume(){
		super.onResume();
		Log.i("info", "torch is turn on!");
		startAppAd.onResume();
		startAppAd.showAd();
		
	}
	public void onPause(){
		super.onPause();
		Log.i("info", "torch is turn on!");
		
	}
	
	public void onStop(){
		if(camera!=null)
		{
		super.onStop();
		
		}
		
		else{
			super.onStop();
			
			
			
		}
	}
	
	public void onDestroy(){
		super.onDestroy();
		Log.i("info", "torch is turn on!");
		unregisterReceiver(mBatInfoReceiver);
		ses.release();
		// Camera is null when the device lacks one or Camera.open threw.
		if (camera != null) {
			camera.release();
		}
		
	}
	
	public void onBackPressed(){
		
		
		// The ad object sees the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
         super.onBackPressed();
        startAppAd.showAd();
         if (camera != null) {
             camera.release();
         }
		
		
	}
}
