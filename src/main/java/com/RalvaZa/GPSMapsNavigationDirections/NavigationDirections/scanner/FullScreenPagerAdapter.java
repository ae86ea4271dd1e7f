/*
 * Pager adapter that builds one page per file path. Each page decodes its file at full size into a
 * TouchImageView and wires a rotate button on that page. The pager calls instantiateItem and
 * destroyItem as pages come and go, and setPrimaryItem hands the visible page's image to
 * FullScreenActivity through its static field. currentBitmap and rotationStep are shared by all
 * pages, so each holds only what the last page decoded or the last tap computed.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.util.ArrayList;

public final class FullScreenPagerAdapter extends PagerAdapter 
{
	private Activity activity;
	private ArrayList<String> imagePaths;
	private LayoutInflater inflater;
	/**
	 * Read from the tapped page's angle before each step. Each tap steps it 0→1→2→3→0 and sets the
	 * rotation to 90, 180, 270, then 0.
	 */
	int rotationStep=0;
	
	Bitmap currentBitmap;

	public FullScreenPagerAdapter(Activity activity, ArrayList<String> imagePaths) 
	{ 
		System.out.println(">>>>>>>> Pager Adaper Object Call >>>>>>>>>>>>11111");
		this.activity = activity;
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() 
	{
		return this.imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		// The key that instantiateItem returns is the page layout itself, so identity matches. The
		// cast expects the layout root to be a RelativeLayout.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final  int position) 
	{
			this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,	false);

			final TouchImageView touchImage = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
			
			final ImageView rotateButton = (ImageView) viewLayout.findViewById(R.id.btnClose);

			BitmapFactory.Options options = new BitmapFactory.Options();

			// No sample size is set, so the whole file is decoded at 4 bytes a pixel: a 4000×3000
			// photo takes 48 MB.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			System.out.println(">>>>>>>>>>>-------"+ imagePaths.get(position));

			currentBitmap = BitmapFactory.decodeFile(imagePaths.get(position), options);

			// decodeFile returns null for a missing or undecodable file; the page is still added,
			// just with no picture.
			if (currentBitmap!=null)
			{
				System.out.println(">>>>>>>>Bitmap Null >>>>>>>>>>>>11111");

				touchImage.setImageBitmap(currentBitmap);
				
			}
			else
			{
				System.out.println(">>>>>>>>Bitmap Null >>>>>>>>>>>>22222");
			}
			
			
			rotateButton.setOnClickListener(new View.OnClickListener() 
			{
				// The step comes from the view's current angle, so turns made elsewhere are
				// counted: 270 gives 3 and resets to 0, and 450 gives 1. A negative angle gives a
				// negative step that no branch matches, so the tap does nothing.
				@Override
				public void onClick(View v) 
				{

					// rotate = 90 ........ step=1

					// rotate = 180....... step=2
					
					// rotate=270......	   step=3
					
					// rotate =0............. step=0

					rotationStep = (int) (touchImage.getRotation() / 90) % 4;

					if (rotationStep==0) 
					{
						try
						{
							touchImage.setRotation(90);
						}
						catch (Exception e)
						{

						}

						rotationStep++;

					}
					else if (rotationStep==1)
					{
						
						touchImage.setRotation(180);
						rotationStep++;

					}
					
					else if (rotationStep==2)
					{
						touchImage.setRotation(270);
						rotationStep++;
						
					}	
					
					else if (rotationStep==3)
					{
						touchImage.setRotation(0);	
						rotationStep=0;
					}
				}
			});

			((ViewPager) container).addView(viewLayout);

			// The same layout is attached to the pager and returned as this page's key, so
			// isViewFromObject and destroyItem both work on that one view.
			return viewLayout;
	}

	/**
	 * The page the pager shows becomes FullScreenActivity.displayImage, which the rotation button
	 * and a tap on the picture turn.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) 
	{
		FullScreenActivity.displayImage = (TouchImageView) ((View) object).findViewById(R.id.imgDisplay);
		FullScreenActivity.displayImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				((FullScreenActivity) activity).rotateImage();
			}
		});
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		((ViewPager) container).removeView((RelativeLayout) object);
	}
	
	

}
