/*
 * Lays out the scanned images in a fixed three-column grid whose column width is the screen width
 * minus four 8dp gaps. The "firstpage" extra records where the grid was reached from and picks the
 * back target: FirstPageActivity when true, MainActivity otherwise.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.GridView;

import com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.commonclasses.AdHolder;
import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.util.ArrayList;

public class GridViewActivity extends Activity {
	
	private ImageGridAdapter gridAdapter;
	private GridView gridView;
	private int columnWidth;
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private ImageScanner imageScanner;
    /**
     * Read from the "firstpage" extra; FullScreenActivity passes false after a delete.
     */
    boolean firstPage;
    static boolean returnFlag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_view);
		Bundle b = getIntent().getExtras();
		firstPage = b.getBoolean("firstpage");

		gridView = (GridView)findViewById(R.id.grid_view);
		gridView.setFastScrollEnabled(true);
		imageScanner = new ImageScanner(GridViewActivity.this);
		Resources resources = getResources();
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, resources
				.getDisplayMetrics());
		// Three columns need four gaps, two at the edges and two between. On a 1080 px wide screen
		// at 3x density the padding is 24 px, so each column is (1080 - 96) / 3 = 328 px.
		columnWidth = (int)((imageScanner.getScreenWidth() - ((4 * padding) )) / 3);
		gridView.setNumColumns(3);
		gridView.setColumnWidth(columnWidth);
		// NO_STRETCH keeps the columns at the computed width, so the padding and spacing use the
		// same value and the row fills the width.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setPadding((int)padding, (int)padding, (int)padding,
				(int)padding);
		gridView.setHorizontalSpacing((int)padding);
		gridView.setVerticalSpacing((int)padding);
		imagePaths = imageScanner.getImagePaths();
		gridAdapter=new ImageGridAdapter(GridViewActivity.this, imagePaths,columnWidth);
		gridView.setAdapter(gridAdapter);

		if(AdHolder.interstitialAd!=null){
			if(AdHolder.interstitialAd.isLoaded()){
				AdHolder.interstitialAd.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity, and the branches below then start the
		// next screen.
		super.onBackPressed();
		returnFlag = false;
		// From the first page a back press returns there; any failure to start it is ignored.
		if(firstPage){
			try {
			Intent intent= new Intent(getApplicationContext(),FirstPageActivity.class);
			startActivity(intent);
            returnFlag = false;
            firstPage = true;
			finish();
			}
			catch(Exception w){}
		}else if (firstPage) {
			startActivity(new Intent(getApplicationContext(),MainActivity.class));

		}
		else {
			try {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(intent);
				firstPage = false;
				finish();
			} catch (Exception e) {

			}
		}
	}
}
