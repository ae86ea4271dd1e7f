/*
 * Grid adapter that shows one centre-cropped thumbnail per file path and, on a tap, opens
 * FullScreenActivity with that index. getView reuses row views through a ViewHolder kept in the
 * view's tag. It then decodes the thumbnail on the calling thread with decodeSampledBitmap, which
 * reads each file twice. The list passed in is kept by reference, so later changes to it show on
 * the next getCount or getView.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {

  private Activity activity;

  private ArrayList<String> imagePaths = new ArrayList<String>();

  private int thumbnailSize;

  /**
   * Constructor.
   * 
   * @param activity  The parent activity.
   * @param imagePaths  List of image file paths.
   * @param thumbnailSize  The size the thumbnails are decoded for.
   */
  public ImageGridAdapter(Activity activity, ArrayList<String> imagePaths,int thumbnailSize) 
  {
    this.activity = activity;
    this.imagePaths = imagePaths;
    this.thumbnailSize = thumbnailSize;

  }

  @Override
  public int getCount() 
  {
    return imagePaths.size();
  }

  @Override
  public Object getItem(int i) 
  {
    return imagePaths.get(i);
  }

  @Override
  public long getItemId(int position) 
  {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {

	    ViewHolder holder;
	    
	    if (convertView==null) 
	    {
	      holder= new ViewHolder();

	      convertView = ((LayoutInflater) activity
	          .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
	          R.layout.iamgevi, parent, false);

	      holder.imageView = (ImageView)convertView.findViewById(R.id.iamges);
	      
	      convertView.setTag(holder);
	    }
	    else
	    {
	      holder= (ViewHolder)convertView.getTag();
	    }
	    
		 // The file is decoded again on every call, recycled views included. A failed read yields
		 // null, which leaves the cell empty.
		 Bitmap bitmap = decodeSampledBitmap(imagePaths.get(position),thumbnailSize, thumbnailSize);
		 
		 holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		 
		 holder.imageView.setImageBitmap(bitmap);
			
		 // The listener is replaced on each call, so a recycled view opens its current position
		 // rather than the one it was first built for.
		 holder.imageView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk" +position);
					Intent i = new Intent(activity, FullScreenActivity.class);
					i.putExtra("position", position);
					activity.startActivity(i);
				}
			});

	  return convertView;

  }

  private static Bitmap decodeSampledBitmap(String pathName,int reqWidth, int reqHeight) 
    { 
  	  Bitmap bitmap = null;
  	  
		try
		{
			File file = new File(pathName);
			
			BitmapFactory.Options options = new BitmapFactory.Options();

			// This first pass fills only outWidth and outHeight, without decoding pixels.
			options.inJustDecodeBounds = true;

			FileInputStream boundsStream = new FileInputStream(file);
			BitmapFactory.decodeStream(boundsStream, null, options);
			boundsStream.close();

			int inSampleSize = 1;
			
			// The factor doubles while both sides would still be at least the requested size after
			// halving. For 4000×3000 with 200, it goes 2, 4, 8, then stops because 3000/8/2 = 187,
			// so the file decodes at 500×375.
			while (options.outWidth / inSampleSize / 2 >= reqWidth	&& options.outHeight / inSampleSize / 2 >= reqHeight) 
			{
				inSampleSize = inSampleSize * 2;
			}

			// Fresh options drop inJustDecodeBounds. A second stream is opened because the first
			// was read and closed.
			options = new BitmapFactory.Options();

			options.inSampleSize = inSampleSize;

			FileInputStream fis = new FileInputStream(file);

			bitmap =BitmapFactory.decodeStream(fis, null, options);
			fis.close();

			return bitmap;

		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
    }
  
  public final class ViewHolder
  {
  	 ImageView imageView;
  }

}
