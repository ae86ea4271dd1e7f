/*
 * ImageView that lets the user pan and pinch-zoom its picture through its own matrix. onMeasure
 * fits the drawable inside the view, centres it and records the fitted size as contentWidth and
 * contentHeight. Drags from TouchListener and scale steps from ScaleListener then change that one
 * matrix. After each change, fixTranslation pulls the image back into the bounds
 * computeTranslation allows. currentScale is zoom relative to the fitted size, held between
 * minScale and maxScale, and a touch ending within 3 pixels of its start counts as a click.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

	Matrix matrix;

	/**
	 * Set to drag on each press and to zoom when a pinch starts; moves pan the image only in drag
	 * mode.
	 */
	int touchMode = 0;

	final int MODE_NONE = 0;
	final int MODE_DRAG = 1;
	final int MODE_ZOOM = 2;

	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();

	float minScale = 1f;
	float maxScale = 3f;
	float[] matrixValues;

	int viewWidth;
	int viewHeight;

	/**
	 * Fitted image size in view pixels at zoom 1. onMeasure sets these only while currentScale is
	 * 1.
	 */
	protected float contentWidth;
	protected float contentHeight;

	float currentScale = 1f;

	ScaleGestureDetector scaleDetector;

	Context context;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) 
	{
		super.setClickable(true);
		this.context = context;
		scaleDetector = new ScaleGestureDetector(context,	new ScaleListener(this));

		matrix = new Matrix();
		matrixValues = new float[9];
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);

		setOnTouchListener(new TouchListener(this));
	}

	  public void setMaxZoom(float maxZoom)
	  {
	    this.maxScale = maxZoom;
	  }

	final void fixTranslation() 
	{
		matrix.getValues(matrixValues);
		float transX = matrixValues[Matrix.MTRANS_X];
		float transY = matrixValues[Matrix.MTRANS_Y];

		float fixTransX = computeTranslation(transX, viewWidth, contentWidth * currentScale);
		float fixTransY = computeTranslation(transY, viewHeight, contentHeight * currentScale);

		if (fixTransX != 0 || fixTransY != 0)
			matrix.postTranslate(fixTransX, fixTransY);
	}

	/**
	 * Returns the shift that brings trans back into the allowed range. In a 1000-wide view, 1500
	 * of content allows -500 to 0, so -600 yields 100. 800 of content allows 0 to 200, so 250
	 * yields -50.
	 */
	private static float computeTranslation(float trans, float viewSize,	float contentSize) 
	{
		float minTrans, maxTrans;

		if (contentSize <= viewSize) 
		{
			minTrans = 0;
			maxTrans = viewSize - contentSize;
		} 
		else 
		{

			minTrans = viewSize - contentSize;
			maxTrans = 0;
		}

		if (trans < minTrans)
			return -trans + minTrans;
		if (trans > maxTrans)
			return -trans + maxTrans;
		else
			return 0;
	}

	/**
	 * An axis on which the zoomed content fits gets no drag, and fixTranslation holds it in place.
	 */
	static float limitDrag(float delta, float viewSize, float contentSize) 
	{
		if (contentSize <= viewSize)
			return 0;
		else
			return delta;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Fitting runs only when the size changes to a nonzero one; prevWidth and prevHeight both
		// start at 0.
		if (prevWidth != viewWidth || prevHeight != viewHeight)
		{
			if (viewWidth != 0 && viewHeight != 0) 
			{
				prevHeight = viewHeight;
				prevWidth = viewWidth;
				if (currentScale == 1f) 
				{
					Drawable d = getDrawable();
					if (d == null || d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0)
						return;
					int bmWidth = d.getIntrinsicWidth();
					int bmHeight = d.getIntrinsicHeight();
					float scaleX = (float) viewWidth / bmWidth;
					float scaleY = (float) viewHeight / bmHeight;
					// The smaller ratio keeps the whole image visible. For example, 2000×1000 in a
					// 1000×800 view gives 0.5, which makes a 1000×500 image with 150 pixels above
					// and below.
					float startScale = Math.min(scaleX, scaleY);
					matrix.setScale(startScale, startScale);

					float redundantYSpace = viewHeight	- (startScale * bmHeight);
					float redundantXSpace = viewWidth	- (startScale * bmWidth);
					redundantYSpace /= 2;
					redundantXSpace /= 2;

					matrix.postTranslate(redundantXSpace, redundantYSpace);

					contentWidth = viewWidth - (2 * redundantXSpace);
					contentHeight = viewHeight - (2 * redundantYSpace);
					setImageMatrix(matrix);
				}
				fixTranslation();
			}
		}
	}

	int prevWidth;
	int prevHeight;

	final class TouchListener implements OnTouchListener 
	{
		final TouchImageView touchView;

		TouchListener(TouchImageView view) 
		{
			touchView = view;
		}

		@Override
		public final boolean onTouch(View v, MotionEvent event) 
		{

			// The detector sees every event first, so a pinch switches to zoom mode before the
			// move is handled below.
			scaleDetector.onTouchEvent(event);
			PointF curr = new PointF(event.getX(), event.getY());

			switch (event.getActionMasked()) 
			{
			case MotionEvent.ACTION_DOWN:
				lastPoint.set(curr);
				startPoint.set(lastPoint);
				touchMode = MODE_DRAG;
				
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == MODE_DRAG) 
				{
					float deltaX = curr.x - lastPoint.x;
					float deltaY = curr.y - lastPoint.y;
					float scaleWidth = contentWidth * currentScale;
					float scaleHeight = contentHeight * currentScale;
					matrix.postTranslate(limitDrag(deltaX, viewWidth, scaleWidth),	limitDrag(deltaY, viewHeight, scaleHeight));

					fixTranslation();
					lastPoint.set(curr.x, curr.y);
				}
				break;

			case MotionEvent.ACTION_UP:
				touchMode = MODE_NONE;
				// The cast truncates, so a finger that moves less than 3 pixels on each axis
				// counts as a tap.
				int xDiff = (int) Math.abs(curr.x - startPoint.x);
				int yDiff = (int) Math.abs(curr.y - startPoint.y);
				if (xDiff < 3 && yDiff < 3)
					performClick();
				break;

			case MotionEvent.ACTION_POINTER_UP:
				touchMode = MODE_NONE;
				break;
			}
			// The matrix is handed to the view after every event, including any scale step the
			// detector made above.
			touchView.setImageMatrix(matrix);
			touchView.invalidate();
			return true; 
		}
	}

	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener 
	{
		final TouchImageView touchView;
		private ScaleListener(TouchImageView view) 
		{
			touchView = view;
		}

		@Override
		public final boolean onScaleBegin(ScaleGestureDetector detector) 
		{
			touchView.touchMode = MODE_ZOOM;
			return true;
		}

		@Override
		public final boolean onScale(ScaleGestureDetector detector) 
		{
			float scaleFactor =detector.getScaleFactor();

			float previousScale =touchView.currentScale;

			touchView.currentScale *= scaleFactor;

			if (touchView.currentScale > touchView.maxScale) 
			{
				touchView.currentScale = touchView.maxScale;
				// Clamping recomputes the step. At 2.5, a factor of 1.5 would reach 3.75, so zoom
				// stops at 3 and the factor becomes 3 / 2.5 = 1.2.
				scaleFactor = touchView.maxScale / previousScale;
			} 
			else if (touchView.currentScale < touchView.minScale) 
			{
				touchView.currentScale = touchView.minScale;
				scaleFactor = touchView.minScale / previousScale;
			}

			// While the scaled image still fits on either axis, the pivot is the view centre;
			// otherwise it is the fingers' focus point.
			if (touchView.contentWidth * touchView.currentScale <= touchView.viewWidth	|| touchView.contentHeight * touchView.currentScale <= touchView.viewHeight)
				touchView.matrix.postScale(scaleFactor, scaleFactor, touchView.viewWidth / 2, touchView.viewHeight / 2);
			else
				touchView.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

			touchView.fixTranslation();
			return true;

		}

	}

}
