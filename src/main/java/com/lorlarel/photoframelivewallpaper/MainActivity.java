/*
 * Runs the app's home screen. On launch it makes sure the photo frame images exist on external
 * storage and shows a banner and an interstitial ad, and its buttons lead to other screens,
 * sharing, rating and the live wallpaper picker. Asset installation flows from onCreate or
 * onRequestPermissionsResult into installAssets, which checks that storage is mounted and that the
 * MyApp folders and six box images exist; if anything is absent it starts CopyAssetsTask. The task
 * fills the shared folderPaths and filePaths lists, creates the folders, and copies each listed
 * asset to the same relative path under the external storage root. The interstitial is shown as
 * soon as it finishes loading.
 */
package com.lorlarel.photoframelivewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.zennomex.android.livewallpaper.LessonThreeWallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends Activity {
    private static final String logTag = MainActivity.class.getName();
    final String adUnitId = "YOUR_MAIN_BANNER_AD_UNIT_ID";
    private String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Set from getAssets just before CopyAssetsTask starts; doInBackground reads it on the worker
     * thread.
     */
    private AssetManager assets;
    private ProgressDialog progressDialog;
    AdView adView;
    private RelativeLayout adContainer;
    /**
     * Result of the latest mount check in installAssets.
     */
    private Boolean storageMounted = false;
    /**
     * Relative paths under the external storage root, filled by loadFolderPaths and loadFilePaths
     * and read by CopyAssetsTask.
     */
    private ArrayList<String> folderPaths = new ArrayList<String>();
    private ArrayList<String> filePaths = new ArrayList<String>();
    private PublisherInterstitialAd interstitial;
    private String shareUrl = "https://play.google.com/store/apps/details?id="
            + "com.lorlarel.photoframelivewallpaper";
    private String shareMessage = "Hi friends,\n I am uses this Photo Frame Live wallpaper app \n You can download this app on : ";


    /**
     * Copies the bundled assets off the UI thread while a progress dialog is up; it holds its own
     * dialog field, separate from the activity's.
     */
    public class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog
                    .setMessage("Please Wait \nPreparing Application for First Time...");
            progressDialog.setIndeterminate(false);
            // Being cancelable lets the user close the dialog, but the copy keeps running in the
            // background.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String folderPath, assetFilePath, targetFilePath;
            int i;


            // Folders come first so the copies below have their parent directories. mkdir creates
            // a single level, so the list puts each parent before its child, with MyApp/ ahead of
            // MyApp/Photo/.
            loadFolderPaths();
            for (i = 0; i < folderPaths.size(); i++) {
                folderPath = Environment.getExternalStorageDirectory() + "/"
                        + folderPaths.get(i);
                if (!new File(folderPath).exists()) {
                    new File(folderPath).mkdir();
                }
            }


            // Reloads filePaths, which now gains .nomedia as a seventh entry beyond the six that
            // installAssets checks.
            loadFilePaths();
            for (i = 0; i < filePaths.size(); i++) {
                assetFilePath = filePaths.get(i);
                targetFilePath = Environment.getExternalStorageDirectory() + "/"
                        + filePaths.get(i);
                Log.w(logTag, assetFilePath + " " + targetFilePath);
                // Each file has its own try, so a failed copy is logged and the loop moves on to
                // the next file.
                try {
                    InputStream in = assets.open(assetFilePath);
                    OutputStream out = new FileOutputStream(targetFilePath);
                    copyStream(in, out);
                    in.close();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Copies in chunks of up to 1024 bytes until read returns -1 at end of stream, then closes
         * both streams; for example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
         */
        public void copyStream(InputStream in, OutputStream out)
                throws IOException {
            final int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgress(result);
        }

        private void dismissProgress(Void result) {
            progressDialog.dismiss();
        }

    }

    /**
     * Opens the link with whatever app handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Starts the copy only when storage is mounted and at least one of the two folders or six
     * images is absent; otherwise nothing is copied. It is called from onCreate and again after
     * each permission result, so a copy that failed for lack of access runs once more after the
     * user answers.
     */
    private void installAssets() {
        folderPaths.clear();
        filePaths.clear();

        storageMounted = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (storageMounted) {
            String appsDir = Environment.getExternalStorageDirectory()
                    + "/MyApp/";
            String photoDir = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/";

            filePaths.add("MyApp/Photo/box1.jpg");
            filePaths.add("MyApp/Photo/box2.jpg");
            filePaths.add("MyApp/Photo/box3.jpg");
            filePaths.add("MyApp/Photo/box4.jpg");
            filePaths.add("MyApp/Photo/box5.jpg");
            filePaths.add("MyApp/Photo/box6.jpg");

            String boxPath1 = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/box1.jpg";
            String boxPath2 = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/box2.jpg";
            String boxPath3 = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/box3.jpg";
            String boxPath4 = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/box4.jpg";
            String boxPath5 = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/box5.jpg";
            String boxPath6 = Environment.getExternalStorageDirectory()
                    + "/MyApp/Photo/box6.jpg";


            File appFolder = new File(appsDir);
            File photoFolder = new File(photoDir);
            File boxFile1 = new File(boxPath1);
            File boxFile2 = new File(boxPath2);
            File boxFile3 = new File(boxPath3);
            File boxFile4 = new File(boxPath4);
            File boxFile5 = new File(boxPath5);
            File boxFile6 = new File(boxPath6);


            // All eight checks must pass to skip the copy; MyApp/back/ and .nomedia are not
            // checked, so their absence alone never starts one.
            if (!(appFolder.exists() && photoFolder.exists() && boxFile1.exists()
                    && boxFile2.exists() && boxFile3.exists()
                    && boxFile4.exists() && boxFile5.exists() && boxFile6
                    .exists())) {
                // assets must be set before execute, because doInBackground reads it on another
                // thread.
                assets = getAssets();
                new CopyAssetsTask().execute();
            }

        } else {
            // When storage is not mounted, only a toast appears and the path lists stay cleared.
            Toast.makeText(
                    getApplicationContext(),
                    "Please, Insert External Storage To Install This App.. \n Relaunch The App..",
                    3000).show();
        }
    }

    /**
     * Builds the banner in code and adds it to adContainer, which onCreate looks up just before
     * calling this.
     */
    private void setupBanner() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);
    }

    /**
     * Button handlers take a View, the signature a layout onClick attribute requires; this one
     * opens the background grid.
     */
    public void Background(View view) {
        Intent intent = new Intent(MainActivity.this, Background_Activity.class);
        startActivity(intent);
    }

    public void Photo(View view) {
        Intent intent = new Intent(MainActivity.this, Photo_Activity.class);
        startActivity(intent);
    }

    /**
     * Rating reuses the store link from the share text.
     */
    public void RateApp(View view) {
        openUrl(shareUrl);
    }

    /**
     * Tries three ways to reach a wallpaper picker, each only if the previous one has no activity
     * to handle it. First comes the live wallpaper preview for LessonThreeWallpaperService, then
     * the general live wallpaper chooser, then an app-defined action. If all three are missing,
     * nothing happens.
     */
    public void SetWallpaper(View view) {
        try {
            // Try for the preview intent.
            ComponentName componentName = new ComponentName(this,
                    LessonThreeWallpaperService.class);
            Intent intent = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    componentName);
            startActivityForResult(intent, 1);
        } catch (android.content.ActivityNotFoundException anfe) {
            // On failure, fall back to the wallpaper browser.
            try {
                startActivityForResult(new Intent(
                        WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 1);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.example.mydemo.Wallpaper_Activity");
                    startActivity(intent);
                } catch (ActivityNotFoundException e1) {

                }
            }
        }
    }

    /**
     * Sends the same share content as Background_Activity.shareApp, but through startActivity, so
     * no result comes back and no share is counted toward unlocking.
     */
    public void ShareApp(View view) {
        Uri imageUri = Uri
                .parse("android.resource://com.lorlarel.photoframelivewallpaper/"
                        + R.drawable.ic_launcher);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + shareUrl);
        startActivity(Intent.createChooser(shareIntent, "Share link with..."));
    }

    /**
     * Parents come before children, so each mkdir in CopyAssetsTask finds its parent already made.
     */
    public void loadFolderPaths() {
        folderPaths.clear();
        folderPaths.add("MyApp/");
        folderPaths.add("MyApp/back/");
        folderPaths.add("MyApp/Photo/");
    }

    /**
     * Seven entries: the six box images that installAssets checks, plus .nomedia.
     */
    public void loadFilePaths() {
        filePaths.clear();
        filePaths.add("MyApp/Photo/box1.jpg");
        filePaths.add("MyApp/Photo/box2.jpg");
        filePaths.add("MyApp/Photo/box3.jpg");
        filePaths.add("MyApp/Photo/box4.jpg");
        filePaths.add("MyApp/Photo/box5.jpg");
        filePaths.add("MyApp/Photo/box6.jpg");
        // A .nomedia file tells the Android media scanner to skip its folder, which keeps these
        // images out of gallery apps.
        filePaths.add("MyApp/Photo/.nomedia");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Runtime permission requests exist only from Android 6.0 on; on older versions the grants
        // come at install time and installAssets runs right away with storage access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Two separate requests, with codes 1 and 2; their answers arrive in
                // onRequestPermissionsResult, which reruns installAssets.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        2);

            }
        }
        // Runs right after the request without waiting for the answer; if access is not granted
        // yet, the rerun from onRequestPermissionsResult gets another chance.
        installAssets();
        // The container must be found before setupBanner adds the banner to it.
        adContainer = (RelativeLayout) findViewById(R.id.advertise);
        setupBanner();


        interstitial = new PublisherInterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(interstitialAdUnitId);
        interstitial.setAdListener(new InterstitialListener());
        // Begin loading your interstitial.
        PublisherAdRequest.Builder adRequest = new PublisherAdRequest.Builder();
        interstitial.loadAd(adRequest.build());


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        installAssets();
    }

    public void showOtherApps(View view) {
        Intent intent = new Intent(MainActivity.this, More_Activity.class);
        startActivity(intent);

    }

    /**
     * Shows the interstitial as soon as it loads, so it appears over the home screen shortly after
     * launch.
     */
    private class InterstitialListener extends AdListener {

        @Override
        public void onAdLoaded() {
            // When an interstitial is loaded, show it.
            if (interstitial.isLoaded()) {
                interstitial.show();

            }
        }
    }

}
