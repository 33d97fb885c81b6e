/*
 * Supplies the rows of a list of sixteen background choices, each a title paired with a drawable,
 * all built in the constructor. getView inflates one row per position and dims the later entries
 * when the shared "PhotoFrame" preferences hold no purchase flag. A tapped row hands its position
 * to the hosting Background_Activity through showWallpaperDialog.
 */
package com.lorlarel.photoframelivewallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BackgroundAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Parallel to resourceIds: index i holds the title shown beside drawable i, so both lists must
	 * keep the same length and order; getCount counts only this list.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<Integer> resourceIds = new ArrayList<Integer>();
	private SharedPreferences prefs;

	public BackgroundAdapter(Activity activity) {
		// Same preferences file that Photo_Activity writes to; getView reads the "purchess" key
		// from it for every row.
		prefs = activity.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
		
		titles.add("Back 1");
		titles.add("Back 2");
		titles.add("Back 3");
		titles.add("Back 4");
		titles.add("Back 5");
		titles.add("Back 6");
		titles.add("Back 7");
		titles.add("Back 8");
		titles.add("Back 9");
		titles.add("Back 10");
		titles.add("Back 11");
		titles.add("Back 12");
		titles.add("Back 13");
		titles.add("Back 14");
		titles.add("Back 15");
		titles.add("Back 16");

		resourceIds.add(R.drawable.back1);
		resourceIds.add(R.drawable.back2);
		resourceIds.add(R.drawable.back3);
		resourceIds.add(R.drawable.back4);
		resourceIds.add(R.drawable.back5);
		resourceIds.add(R.drawable.back6);
		resourceIds.add(R.drawable.back7);
		resourceIds.add(R.drawable.back8);
		resourceIds.add(R.drawable.back9);
		resourceIds.add(R.drawable.back10);
		resourceIds.add(R.drawable.back11);
		resourceIds.add(R.drawable.back12);
		resourceIds.add(R.drawable.back13);
		resourceIds.add(R.drawable.back14);
		resourceIds.add(R.drawable.back15);
		resourceIds.add(R.drawable.back16);

		this.activity = activity;

	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids run 0 to 15.
		return position;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated on each call, so the alpha or animation set for one position
		// never carries over to another.
		View rowView = inflater.inflate(R.layout.select_dialog_item, null);

		TextView titleTextView = (TextView) rowView.findViewById(R.id.listTV);

		ImageView imageView = (ImageView) rowView.findViewById(R.id.img_list);
		titleTextView.setText(titles.get(position));
		imageView.setImageResource(resourceIds.get(position));
		// Backgrounds past the eighth are dimmed until purchased
		if (position > 7) {
			// Only the exact value "no", or a missing key (which defaults to "no"), dims the row;
			// any other stored string leaves it at full opacity. Positions 8 to 15, "Back 9" to
			// "Back 16", are the ones affected.
			if (prefs.getString("purchess", "no").equals("no")) {
				// View.setAlpha(float) exists only from Honeycomb on, so older devices get an
				// animation from 0.2 to 0.2 that setFillAfter holds in place.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					final AlphaAnimation dimAnimation = new AlphaAnimation(0.2F, 0.2F);
					dimAnimation.setDuration(100);
					dimAnimation.setFillAfter(true);
					imageView.startAnimation(dimAnimation);
				} else {
					imageView.setAlpha(0.2F);
				}
			}
		}

		// The cast requires the adapter to be built with a Background_Activity; any other host
		// throws ClassCastException on tap.
		rowView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				((Background_Activity) activity).showWallpaperDialog(position);
			}
		});

		return rowView;
	}

}
