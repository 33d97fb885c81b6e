/*
 * Lets the user apply one of sixteen bundled background drawables, either as the system wallpaper
 * or as the app's own stored background choice, under a banner ad. showWallpaperDialog takes a
 * zero-based slot, and slots above 7 stay locked until the preference purchess becomes yes.
 * Unlocking works through sharing: shareApp opens a chooser with request code 101, and each return
 * with that code in onActivityResult lowers the stored sharecount by one. When the count reaches
 * zero it sets purchess and refreshes the grid. All of this state lives in the PhotoFrame shared
 * preferences opened in onCreate.
 */
package com.lorlarel.photoframelivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Background_Activity extends Activity {
    /**
     * Grid adapter, kept in a field so onActivityResult can tell it to redraw after the share
     * count changes.
     */
    private BackgroundAdapter adapter;
    private GridView gridView;
    final String adUnitId = "YOUR_BACKGROUND_BANNER_AD_UNIT_ID";
    private AdView adView;
    private RelativeLayout adContainer;
    /**
     * Store listing link appended to shareMessage in the shared text.
     */
    private String shareUrl = "https://play.google.com/store/apps/details?id="
            + "com.lorlarel.photoframelivewallpaper";
    /**
     * PhotoFrame preferences, opened in onCreate before any other method reads them; holds
     * purchess, sharecount and bg, all as strings.
     */
    private SharedPreferences prefs;
    private String shareMessage = "Hi friends,\n I am uses this Photo Frame Live wallpaper app \n You can download this app on : ";

    /**
     * Builds the banner in code and adds it to adContainer, so findViews must have run first or
     * the add meets a null container.
     */
    private void setupAd() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .addTestDevice("YOUR_TEST_DEVICE_ID_3").build();
        adView.loadAd(adRequest);
    }

    private void findViews() {
        adContainer = (RelativeLayout) this.findViewById(R.id.advertise);

    }

    /**
     * Sends the launcher icon as an android.resource URI, with the message and link, through a
     * chooser. The request code 101 is what onActivityResult matches to count a share, so the two
     * values must stay equal.
     */
    public void shareApp() {
        Uri imageUri = Uri
                .parse("android.resource://com.lorlarel.photoframelivewallpaper/"
                        + R.drawable.ic_launcher);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + shareUrl);
        startActivityForResult(
                Intent.createChooser(shareIntent, "Share link with..."), 101);
    }

    /**
     * Either asks the user to share in order to unlock, or offers the two ways to apply the chosen
     * slot. Slots 0 to 7 skip the lock; slot 8 or higher gets the unlock dialog while purchess is
     * no, and the default no keeps it locked when nothing is stored.
     */
    public void showWallpaperDialog(final int slot) {
        if (prefs.getString("purchess", "no").equals("no") && slot > 7) {
            // The message quotes the remaining sharecount, which is 10 when none is stored yet;
            // for example, after three counted shares it reads 7.
            new AlertDialog.Builder(this)
                    .setTitle("Unloack")
                    .setMessage(
                            "Share this application "
                                    + prefs.getString("sharecount", "10")
                                    + " times to unloak this Background")
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Only the positive button starts sharing; the share is
                                    // counted later, when the chooser returns to onActivityResult.
                                    shareApp();
                                }
                            })
                    .setNegativeButton(android.R.string.no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // Do nothing.
                                }
                            }).setIcon(R.drawable.ic_launcher).show();

        } else {
            // Custom dialog from the layout custom, with two text choices and a cancel button;
            // each of the three closes it.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.custom);
            dialog.setTitle("Set Wallaper...");
            final TextView txt_home, txt_bg;
            txt_home = (TextView) dialog.findViewById(R.id.txt_home_wallpaper);
            txt_bg = (TextView) dialog.findViewById(R.id.txt_background_wallpaper);
            txt_home.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // System wallpaper route: setResource applies the bundled drawable directly as
                    // the device wallpaper.
                    WallpaperManager myWallpaperManager = WallpaperManager
                            .getInstance(Background_Activity.this);
                    try {
                        // The slot is zero-based while the drawable names are one-based, so slot n
                        // picks back(n+1); for example, slot 8 sets back9.
                        switch (slot) {
                        case 0:
                            myWallpaperManager.setResource(R.drawable.back1);
                            break;
                        case 1:
                            myWallpaperManager.setResource(R.drawable.back2);
                            break;
                        case 2:
                            myWallpaperManager.setResource(R.drawable.back3);
                            break;
                        case 3:
                            myWallpaperManager.setResource(R.drawable.back4);
                            break;
                        case 4:
                            myWallpaperManager.setResource(R.drawable.back5);
                            break;
                        case 5:
                            myWallpaperManager.setResource(R.drawable.back6);
                            break;
                        case 6:
                            myWallpaperManager.setResource(R.drawable.back7);
                            break;
                        case 7:
                            myWallpaperManager.setResource(R.drawable.back8);
                            break;
                        case 8:
                            myWallpaperManager.setResource(R.drawable.back9);
                            break;
                        case 9:
                            myWallpaperManager.setResource(R.drawable.back10);
                            break;
                        case 10:
                            myWallpaperManager.setResource(R.drawable.back11);
                            break;
                        case 11:
                            myWallpaperManager.setResource(R.drawable.back12);
                            break;
                        case 12:
                            myWallpaperManager.setResource(R.drawable.back13);
                            break;
                        case 13:
                            myWallpaperManager.setResource(R.drawable.back14);
                            break;
                        case 14:
                            myWallpaperManager.setResource(R.drawable.back15);
                            break;
                        case 15:
                            myWallpaperManager.setResource(R.drawable.back16);
                            break;


                        }
                        // Reached only when setResource did not throw, since an exception jumps
                        // straight to the catch.
                        Toast.makeText(getApplicationContext(),
                                "Wallpaper is set",
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        // A failure to set the wallpaper is only logged, with no toast.
                        e.printStackTrace();
                    }
                    // Runs after both success and failure, so the dialog closes either way.
                    dialog.dismiss();
                }

            });
            txt_bg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // App background route: stores the choice under bg instead of touching the
                    // system wallpaper.
                    SharedPreferences.Editor editor = prefs.edit();
                    // bg keeps the one-based number as a string, slot plus one; for example, slot
                    // 0 stores 1 and slot 15 stores 16.
                    switch (slot) {
                    case 0:
                        editor.putString("bg", "1");
                        break;
                    case 1:
                        editor.putString("bg", "2");
                        break;
                    case 2:
                        editor.putString("bg", "3");
                        break;
                    case 3:
                        editor.putString("bg", "4");
                        break;
                    case 4:
                        editor.putString("bg", "5");
                        break;
                    case 5:
                        editor.putString("bg", "6");
                        break;
                    case 6:
                        editor.putString("bg", "7");
                        break;
                    case 7:
                        editor.putString("bg", "8");
                        break;
                    case 8:
                        editor.putString("bg", "9");
                        break;
                    case 9:
                        editor.putString("bg", "10");
                        break;
                    case 10:
                        editor.putString("bg", "11");
                        break;
                    case 11:
                        editor.putString("bg", "12");
                        break;
                    case 12:
                        editor.putString("bg", "13");
                        break;
                    case 13:
                        editor.putString("bg", "14");
                        break;
                    case 14:
                        editor.putString("bg", "15");
                        break;
                    case 15:
                        editor.putString("bg", "16");
                        break;
                    }
                    // apply writes asynchronously, and nothing in this class reads bg back.
                    editor.apply();
                    Toast.makeText(Background_Activity.this, "Background is set",
                            Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }

            });
            Button button = (Button) dialog.findViewById(R.id.btn_cancel);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            SharedPreferences.Editor editor = prefs.edit();
            // sharecount is stored as a string and defaults to 10; for example, the first counted
            // share parses 10, subtracts one and stores 9.
            int count = Integer.parseInt(prefs.getString("sharecount", "10")) - 1;
            // The lock lifts exactly at zero: the tenth share from the default turns 1 into 0 and
            // sets purchess to yes.
            if (count == 0) {
                editor.putString("purchess", "yes");
            }
            editor.putString("sharecount", "" + count);
            // commit writes synchronously, so the new values are stored before the grid redraws.
            editor.commit();

            // Makes the grid rebuild its cells now that the stored share state has changed.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_background_);
        // Prefs must be opened before anything reads them, including dialogs started from the
        // grid.
        prefs = getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
        // findViews has to come before setupAd, because setupAd adds the banner to the container
        // found here.
        findViews();
        setupAd();
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();  // deprecated
        int width = display.getWidth();
        gridView = (GridView) this.findViewById(R.id.grid_screen);
        // Two columns when the screen is taller than it is wide, three otherwise, including a
        // square screen; for example, 1080 wide by 1920 high gives 2 columns, and 1920 wide by
        // 1080 high gives 3.
        if (height > width) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }
        adapter = new BackgroundAdapter(this);
        gridView.setAdapter(adapter);

    }
}
