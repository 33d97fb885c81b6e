/*
 * Lets the user fill six photo slots and keeps them on external storage. onCreate decodes box1.jpg
 * to box6.jpg from a fixed folder into six ImageViews. Tapping a change button stores the slot
 * number in selectedSlot and launches an image picker that asks for a cropped square.
 * onActivityResult reads selectedSlot to decide which file saveBitmap overwrites and which view to
 * refresh, then sets "boxchange" to "true" in the shared "PhotoFrame" preferences; selectedSlot is
 * the only link between the tap and the later result.
 */
package com.lorlarel.photoframelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Photo_Activity extends Activity implements OnClickListener {
	final String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Same folder as photoDir, kept as a string with a trailing slash so file names can be
	 * appended directly.
	 */
	private String photoPath;
	private File photoDir;
	/**
	 * Reassigned on every save and used only inside saveBitmap.
	 */
	private OutputStream outputStream;
	private SharedPreferences prefs;

	private ImageView backImage1,backImage2,backImage3,backImage4,backImage5,backImage6;
	private ImageView changeButton1,changeButton2,changeButton3,changeButton4,
						changeButton5,changeButton6;
	private RelativeLayout adContainer;
	AdView adView;
	/**
	 * 0 until a change button is tapped; 1 to 6 select box1.jpg to box6.jpg, and any other value
	 * makes onActivityResult save nothing.
	 */
	private int selectedSlot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photo_);
		
		//preference
		prefs = getSharedPreferences("PhotoFrame", MODE_PRIVATE);
		
		// Must run before the decoding below, which writes into the backImage fields, and before
		// loadAd, which needs adContainer.
		bindViews();
		
		//File Path
		photoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
														+ "/MyApp/Photo/");
		photoPath  = Environment.getExternalStorageDirectory()
									.getAbsolutePath()+"/MyApp/Photo/";
		
		String filePath1 = photoPath+"box1.jpg";
		String filePath2 = photoPath+"box2.jpg";
		String filePath3 = photoPath+"box3.jpg";
		String filePath4 = photoPath+"box4.jpg";
		String filePath5 = photoPath+"box5.jpg";
		String filePath6 = photoPath+"box6.jpg";
		
		// decodeFile returns null for a missing or unreadable file, so a slot that was never
		// filled gets setImageBitmap(null) and stays empty.
		Bitmap image1 = BitmapFactory.decodeFile(filePath1);
		Bitmap image2 = BitmapFactory.decodeFile(filePath2);
		Bitmap image3 = BitmapFactory.decodeFile(filePath3);
		Bitmap image4 = BitmapFactory.decodeFile(filePath4);
		Bitmap image5 = BitmapFactory.decodeFile(filePath5);
		Bitmap image6 = BitmapFactory.decodeFile(filePath6);
			
		backImage1.setImageBitmap(image1);
		backImage2.setImageBitmap(image2);
		backImage3.setImageBitmap(image3);
		backImage4.setImageBitmap(image4);
		backImage5.setImageBitmap(image5);
		backImage6.setImageBitmap(image6);
		
		//Ad
		loadAd();
	}

	/**
	 * Looks up the six preview views and six change buttons and routes every button's clicks to
	 * this activity's onClick.
	 */
	private void bindViews() {
		backImage1 = (ImageView) findViewById(R.id.img_back1);
		backImage2 = (ImageView) findViewById(R.id.img_back2);
		backImage3 = (ImageView) findViewById(R.id.img_back3);
		backImage4 = (ImageView) findViewById(R.id.img_back4);
		backImage5 = (ImageView) findViewById(R.id.img_back5);
		backImage6 = (ImageView) findViewById(R.id.img_back6);
		
		changeButton1 = (ImageView) findViewById(R.id.btn_change1);
		changeButton1.setOnClickListener(this);
		
		changeButton2 = (ImageView) findViewById(R.id.btn_change2);
		changeButton2.setOnClickListener(this);
		
		changeButton3 = (ImageView) findViewById(R.id.btn_change3);
		changeButton3.setOnClickListener(this);
		
		changeButton4 = (ImageView) findViewById(R.id.btn_change4);
		changeButton4.setOnClickListener(this);
		
		changeButton5 = (ImageView) findViewById(R.id.btn_change5);
		changeButton5.setOnClickListener(this);
		
		changeButton6 = (ImageView) findViewById(R.id.btn_change6);
		changeButton6.setOnClickListener(this);
		
		changeButton1.setOnClickListener(this);
		adContainer = (RelativeLayout) findViewById(R.id.advertise);
	}
	private void loadAd() {
	    // Create an ad.
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(adUnitId);

	    // Add the AdView to the view hierarchy.
	    adContainer.addView(adView);

	    // Create an ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();

	    // Start loading the ad.
	    adView.loadAd(adRequest);

	  }
	/**
	 * Writes JPEG at quality 100 and replaces any file with the same name, making the photo folder
	 * first when it is missing. Failures are only logged, so the caller still shows the bitmap.
	 */
	public void saveBitmap(Bitmap bitmap,String name) {
		File file = new File(photoDir, name);
		try {
			photoDir.mkdirs();
			outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Before KitKat the generic GET_CONTENT action is used; from KitKat on, ACTION_PICK targets
	 * the MediaStore images collection directly.
	 */
	private void pickImage() {
		Intent photoPickerIntent = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			photoPickerIntent = new Intent();
			photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
		} else {
			photoPickerIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		photoPickerIntent.setType("image/*");
		// These extras ask the picker for a 1:1 crop scaled to 200 by 200 and for the bitmap to
		// come back inline under "data", which onActivityResult reads; a picker that ignores them
		// returns no such bitmap.
		photoPickerIntent.putExtra("crop", "true");
		photoPickerIntent.putExtra("outputX", 200);
		photoPickerIntent.putExtra("outputY", 200);
		photoPickerIntent.putExtra("aspectX", 1);
		photoPickerIntent.putExtra("aspectY", 1);
		photoPickerIntent.putExtra("scale", true);
		photoPickerIntent.putExtra("return-data", true);
		Intent intent = Intent.createChooser(photoPickerIntent,
				"Complete action using");
		// Request code 3 is the only one onActivityResult acts on.
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
		// resultCode is not checked; the work runs only for request code 3 with a non-null Intent.
		if (requestCode == 3) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// If the picker sent no inline bitmap this is null: saveBitmap's compress then
					// throws inside its own catch, and the slot's view is cleared.
					Bitmap photo = extras.getParcelable("data");
					switch (selectedSlot) {
					case 1:
							saveBitmap(photo,"box1.jpg");
							backImage1.setImageBitmap(photo);
						break;
					case 2:
						saveBitmap(photo,"box2.jpg");
						backImage2.setImageBitmap(photo);
						break;
					case 3:
						saveBitmap(photo,"box3.jpg");
						backImage3.setImageBitmap(photo);
						break;
					case 4:
						saveBitmap(photo,"box4.jpg");
						backImage4.setImageBitmap(photo);
						break;
					case 5:
						saveBitmap(photo,"box5.jpg");
						backImage5.setImageBitmap(photo);
						break;
					case 6:
						saveBitmap(photo,"box6.jpg");
						backImage6.setImageBitmap(photo);
						break;
					default:
						break;
					}
				}
				// Written whenever data is non-null, even if extras were null or no slot matched.
				Editor ed = prefs.edit();
				ed.putString("boxchange", "true");
				ed.commit();
			}

		}
		} catch (Exception e) {
			Toast.makeText(Photo_Activity.this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change1:
			selectedSlot = 1;
			break;
		case R.id.btn_change2:
			selectedSlot = 2;
			break;
		case R.id.btn_change3:
			selectedSlot = 3;
			break;
		case R.id.btn_change4:
			selectedSlot = 4;
			break;
		case R.id.btn_change5:
			selectedSlot = 5;
			break;
		case R.id.btn_change6:
			selectedSlot = 6;
			break;
		default:
			break;
		}
		
		pickImage();
	}
	

}
