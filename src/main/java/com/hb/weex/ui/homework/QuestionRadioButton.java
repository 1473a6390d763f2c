/*
 * A RadioButton whose label renders HTML, images included. setText(String) unescapes angle
 * brackets and parses the markup through Html.fromHtml with imageGetter. Before the view is
 * measured, it instead keeps the markup in htmlSource and posts textUpdater. Each image starts as
 * an HtmlImageDrawable placeholder at imageWidth by imageHeight while ImageLoader fetches the
 * source with a fixed suffix appended. On completion, the drawable takes the bitmap at its
 * density-scaled size and the label is set again so the new size is laid out.
 */
package com.hb.weex.ui.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import com.hb.common.android.image.BitmapUtils;
import com.hb.common.android.util.AppLog;
import com.hb.common.android.util.ImageOptions;
import com.hb.weex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class QuestionRadioButton extends RadioButton {

	
	public QuestionRadioButton(Context context) {
		super(context);
		setupTextView(context);
	}

	public QuestionRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupTextView(context);
	}

	public QuestionRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		setupTextView(context);
	}

	/**
	 * Each constructor runs this, so labels wrap across lines, scroll and are aligned left.
	 */
	private void setupTextView(Context context) {
		setSingleLine(false);

		setMovementMethod(ScrollingMovementMethod.getInstance());
        setGravity(Gravity.LEFT);
	}
	
	/**
	 * Looked up each time an image tag is parsed, so a change reaches only later setText calls.
	 */
	private int defaultImageRes = R.drawable.questionview_default;

	/**
	 * set default image(display when the image is loading)
	 */
	public void setDefaultImageRes(int resource){
		this.defaultImageRes = resource;
	}
	
	/**
	 * Placeholder size in pixels; a zero argument to setImageRect leaves the current value, e.g.
	 * setImageRect(0, 90) gives 150 by 90.
	 */
	private int imageWidth = 150;
	private int imageHeight = 150;
	
	/**
	 * set image rect
	 */
	public void setImageRect(int width, int height) {
		if(width != 0) {
			imageWidth = width;
		}
		if(height != 0) {
			imageHeight = height;
		}
	}

	private String htmlSource = "";
	/**
	 * Uses htmlSource as it stands when the runnable runs, so only the newest markup is parsed.
	 */
	private Runnable textUpdater = new Runnable(){
		@Override
		public void run() {
			QuestionRadioButton.super.setText(Html.fromHtml(htmlSource, imageGetter, null));
		}
	};
	
	/**
	 * setting html
	 */
	public void setText(String html){
		// Null or empty input shows a single space, keeps the previous htmlSource and drops a
		// pending update.
		if (html == null || html.equals("")) {
			removeCallbacks(textUpdater);
			html = " ";
			super.setText(html);
		} else {
			html = html.replace("&lt;", "<");
			html = html.replace("&gt;", ">");
			htmlSource = html;
			// Drops any queued parse before choosing between parsing now and queuing a new one.
			removeCallbacks(textUpdater);
            // An unmeasured view has a width of 0, so parsing waits for the message queue.
            if (getMeasuredWidth() == 0){
                post(textUpdater);
            } else {
            	super.setText(Html.fromHtml(html, imageGetter, null));
            }
		}
	}
	
	private ImageGetter imageGetter = new ImageGetter() {

		@SuppressLint("NewApi")
		@Override
		public Drawable getDrawable(String source) {
			
			final HtmlImageDrawable drawable = new HtmlImageDrawable(getContext());
			drawable.setDrawable(getResources().getDrawable(defaultImageRes));
			drawable.setBounds(0, 0, imageWidth, imageHeight);

	        drawable.anchorView = QuestionRadioButton.this;
	        // 显示图片
			ImageLoader.getInstance().loadImage(source + "&tbtId=0&type=Mobile", ImageOptions.getDisplayImageOptions(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					AppLog.d("", "onLoadingStarted()");
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// A failed or cancelled load keeps the placeholder.
					AppLog.d("", "onLoadingFailed()");
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					AppLog.d("", "onLoadingComplete()");
					drawable.setBitmap(loadedImage);
					// getText() returns a CharSequence, so the inherited CharSequence overload
					// runs and the existing spans are laid out again with the new bounds.
					QuestionRadioButton.this.setText(QuestionRadioButton.this.getText());

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					AppLog.d("", "onLoadingCancelled()");
				}
			});
			return drawable;
		}
	};

	
	/**
	 * The span drawable: it draws wrappedDrawable when present and mirrors its own bounds onto it.
	 */
	public class HtmlImageDrawable extends BitmapDrawable {
		private Context context;
        public Drawable wrappedDrawable; 
        public View anchorView;
        
        
        public HtmlImageDrawable(Context context){
        	this.context = context;
        }
        
        
        @SuppressLint("NewApi")
		@Override
        public void draw(Canvas canvas) {
            if(wrappedDrawable != null) {
            	wrappedDrawable.draw(canvas);
            } else {
            	super.draw(canvas);
            }
        }

        @Override
        public void setBitmap(Bitmap bitmap){
        	wrappedDrawable = BitmapUtils.bitmapToDrawable(context, bitmap);
        	Rect rect = getBounds();
        	int left = rect.left;
        	int top = rect.top;
			float density = getResources().getDisplayMetrics().density;
        	// The bitmap size is multiplied by density and truncated, e.g. 60 by 45 at density 2
        	// gives 120 by 90, placed at 0, 0.
        	int width = (int) (bitmap.getWidth() * density);
			int height = (int) (bitmap.getHeight() * density);
        	setBounds(0, 0,width,height);
        }
        
        @SuppressLint("NewApi")
		@Override
        public void setBounds(int left, int top, int right, int bottom){			
        	// Stores the bounds first, then copies them to the wrapped drawable so both draw in
        	// the same rectangle.
        	super.setBounds(left, top, right, bottom);

            if(wrappedDrawable != null) {
            	Rect rect = getBounds();
            	wrappedDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        
		/**
		 * Gives the new drawable the bounds already set, so swapping drawables keeps the size.
		 */
		public void setDrawable(Drawable drawable) {
			this.wrappedDrawable = drawable;
			Rect rect = getBounds();
        	setBounds(rect.left, rect.top, rect.right, rect.bottom);
		}
	}
}
