/*
 * CheckBox whose text is rendered from HTML, with each img tag shown first as a placeholder and
 * swapped for the network image once it loads. setText(String) stores the markup and renders it
 * through Html.fromHtml with imageGetter, deferring the render with post while the view is
 * unmeasured. imageGetter returns one ImageGetterDrawable per image and starts an ImageLoader
 * request for it. On completion the drawable takes the bitmap, and the text is reapplied so the
 * layout picks up the new size.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.hb.common.android.image.BitmapUtils;
import com.hb.common.android.util.AppLog;
import com.hb.common.android.util.ImageOptions;
import com.hb.weex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * CheckBox that shows html text and loads the images it contains.
 */
public class QuestionCheckBox extends CheckBox {
    /**
     * Placeholder resource and size are read by imageGetter each time it runs, so changing them
     * affects only images requested afterwards.
     */
    private int defaultImageRes = R.drawable.questionview_default;
    private int imageWidth = 150;
    private int imageHeight = 150;
    /**
     * Latest unescaped markup; the deferred runnable reads it when it runs, so the newest string
     * wins over an earlier post.
     */
    private String htmlText = "";

    public QuestionCheckBox(Context context) {
        super(context);
        init(context);
    }

    public QuestionCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public QuestionCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setSingleLine(false);
        setMovementMethod(ScrollingMovementMethod.getInstance());
        setGravity(Gravity.LEFT);
    }

    /**
     * Sets the default image used when loading one of the network supplied images.
     */
    public void setDefaultImageRes(int resid) {
        defaultImageRes = resid;
    }

    /**
     * Stores the image dimensions; a value of 0 leaves the current one unchanged.
     */
    public void setImageRect(int width, int height) {
        if (width != 0)
            imageWidth = width;
        if (height != 0)
            imageHeight = height;
    }

    /**
     * Renders whatever htmlText holds at run time, calling the inherited CharSequence setText
     * explicitly.
     */
    private Runnable updateTextRunnable = new Runnable() {
        public void run() {
            QuestionCheckBox.super.setText(Html.fromHtml(htmlText, imageGetter, null));
        }
    };

    /**
     * Displays the html string, loading the images it contains from their urls.
     */
    public void setText(String html) {
        if (html != null && !html.equals("")) {
            // Escaped angle brackets are turned back into tags, so markup delivered escaped, such
            // as an escaped img tag, renders as a real tag.
            htmlText = html.replace("&lt;", "<").replace("&gt;", ">");
            // Cancelling any pending render first keeps at most one deferred render queued.
            removeCallbacks(updateTextRunnable);
            // A zero measured width means layout has not happened yet, so the render is posted to
            // the view's message queue; otherwise it renders at once.
            if (getMeasuredWidth() == 0) {
                post(updateTextRunnable);
            } else {
                super.setText(Html.fromHtml(htmlText, imageGetter, null));
            }
        } else {
            // Null or empty input shows a single space and drops a pending update.
            removeCallbacks(updateTextRunnable);
            super.setText(" ");
        }
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(final String source) {
            // The placeholder is set before the bounds, and the setBounds override then gives it
            // the 150 x 150 default size or the setImageRect values as well.
            final ImageGetterDrawable imgdrawable = new ImageGetterDrawable(getContext());
            imgdrawable.setDrawable(getResources().getDrawable(defaultImageRes));
            imgdrawable.setBounds(0, 0, imageWidth, imageHeight);
            imgdrawable.view = QuestionCheckBox.this;
            // The request url is the img source with a fixed query suffix appended; every callback
            // except completion only logs.
            ImageLoader.getInstance().loadImage(source + "&tbtId=0&type=Mobile", ImageOptions.getDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    AppLog.d("", "onLoadingStarted()");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    AppLog.d("", "onLoadingFailed()");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AppLog.d("", "onLoadingComplete()");
                    imgdrawable.setBitmap(loadedImage);
                    // getText() returns a CharSequence, so this picks the inherited setText, which
                    // reapplies the existing spanned text with the resized drawable. The HTML is
                    // not parsed again and no new loads start.
                    setText(getText());
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    AppLog.d("", "onLoadingCancelled()");
                }
            });
            return imgdrawable;
        }
    };

    public class ImageGetterDrawable extends BitmapDrawable {
        private Context context;
        public Drawable drawable;
        public View view;

        public ImageGetterDrawable(Context context) {
            this.context = context;
        }

        public void setBitmap(Bitmap bitmap) {
            drawable = BitmapUtils.bitmapToDrawable(context, bitmap);
            float density = QuestionCheckBox.this.getResources().getDisplayMetrics().density;
            // The loaded bitmap replaces the placeholder. Bounds scale the bitmap's pixel size by
            // screen density: 100 x 50 at density 2.0 gives 200 x 100.
            setBounds(0, 0, (int) (bitmap.getWidth() * density), (int) (density * bitmap.getHeight()));
        }

        /**
         * Draws the inner drawable, placeholder or loaded bitmap, and falls back to
         * BitmapDrawable's own drawing only when none is set.
         */
        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            } else {
                super.draw(canvas);
            }
        }

        /**
         * Reapplying the current bounds pushes them onto the new inner drawable through the
         * override below.
         */
        public void setDrawable(Drawable defaultDrawable) {
            drawable = defaultDrawable;
            Rect bounds = getBounds();
            setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }

        /**
         * Keeps the inner drawable's bounds equal to this wrapper's, since the text layout sizes
         * and positions only the wrapper.
         */
        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            if (drawable != null) {
                Rect bounds = getBounds();
                drawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

}
