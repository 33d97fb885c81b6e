/*
 * Shows a fullscreen page of eight promotional images that pulse without stopping, a banner ad,
 * and click handlers that each open a fixed web store listing. onCreate binds the views and adds
 * the ad. It then starts a loop in which the end of zoomIn starts zoomOut on all eight images, and
 * the end of zoomOut starts zoomIn again.
 */
package com.lorlarel.photoframelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class More_Activity extends Activity{
    /**
     * Banner ad unit handed to the AdView built in loadAd.
     */
    final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Each carries a listener that starts the other when it ends, which gives the endless pulse;
	 * one Animation object is shared by all eight images.
	 */
	Animation zoomIn,zoomOut;
	AdView	adView;
	private RelativeLayout adContainer;
	private ImageView 	photoImage,flowerImage,fruitImage,snowImage,
						birthdayImage,crackedImage,mehandiImage,messageImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//Ad
	     adContainer = (RelativeLayout) findViewById(R.id.advertise);
	     photoImage = (ImageView) findViewById(R.id.img_photo);
	     flowerImage = (ImageView) findViewById(R.id.img_flower);
	     fruitImage = (ImageView) findViewById(R.id.img_fruit);
	     messageImage = (ImageView) findViewById(R.id.img_message);
	     snowImage = (ImageView) findViewById(R.id.img_snow);
	     birthdayImage = (ImageView) findViewById(R.id.img_birthday);
	     crackedImage = (ImageView) findViewById(R.id.img_cracked);
	     mehandiImage = (ImageView) findViewById(R.id.img_mehandi);
	     // Must run after adContainer is found, since loadAd adds the banner into it.
	     loadAd();
		//Animation 
		 zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		 zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		 
		 zoomIn.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				startAnimations(zoomOut);
			}
		});
		 zoomOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				startAnimations(zoomIn);
			}
		});
		 // Starting zoomIn here kicks off the alternating loop; both listeners are set first so
		 // the first end is not missed.
		 startAnimations(zoomIn);
	}
	
	/**
	 * Applies one animation to all eight images; the image fields must already be bound, which
	 * onCreate does before the first call.
	 */
	private void startAnimations(Animation zoom){
		photoImage.startAnimation(zoom);
		flowerImage.startAnimation(zoom);
		fruitImage.startAnimation(zoom);
		messageImage.startAnimation(zoom);
		snowImage.startAnimation(zoom);
		birthdayImage.startAnimation(zoom);
		mehandiImage.startAnimation(zoom);
		crackedImage.startAnimation(zoom);
	}
	
	/**
	 * Builds a standard banner AdView in code, attaches it to the advertise container and requests
	 * an ad with no extra request options.
	 */
	private void loadAd() {
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(adUnitId);

	    adContainer.addView(adView);

	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	  }
	/**
	 * None of these handlers is called from this code; their single View parameter fits layout
	 * click attributes. Each fires ACTION_VIEW on an https listing, and startActivity throws
	 * ActivityNotFoundException when nothing can open it.
	 */
	public void photo(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.parachutelivewallpaper"));
		startActivity(intent);
	}
	public void snowwallpaper(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.snowlivewallpaper&hl=en"));
		startActivity(intent);
	}
	public void Animal(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.vegitablefruitcolorshape&hl=en"));
		startActivity(intent);
	}
	public void birthday_party(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.wishbirthdayparty"));
		startActivity(intent);
	}
	public void bestmessage(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.bestmessagecollection&hl=en"));
		startActivity(intent);
	}
	public void crecked(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.crackedscreenprank"));
		startActivity(intent);
	}
	public void fruit(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.animalsflowersbirdsvehicle"));
		startActivity(intent);
	}
	public void mehandi(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW, 
		Uri.parse("https://play.google.com/store/apps/details?id=com.example.mehndidesign2016"));
		startActivity(intent);
	}
}
