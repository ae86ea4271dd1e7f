/*
 * Start screen: inflates the firstpage layout and, on a tap of the image with id camera, starts
 * MainActivity. This activity is not finished, so going back returns to it.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.TwinCameraMirrorphoto.TwinCamera.R;

public class FirstPageActivity extends android.support.v7.app.AppCompatActivity{


	ImageView cameraButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstpage);

		cameraButton=(ImageView)findViewById(R.id.camera);

		cameraButton.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) {

				Intent i=new Intent(FirstPageActivity.this, MainActivity.class);

				startActivity(i);

			}
		});
	}


}
