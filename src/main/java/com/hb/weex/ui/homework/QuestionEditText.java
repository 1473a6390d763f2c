/*
 * An EditText that renders HTML markup, img tags included, as its text. setText(String) unescapes
 * angle brackets and parses the markup through Html.fromHtml with imageGetter. Before the view has
 * been measured, it instead stores the markup in htmlSource and posts textUpdater to parse it
 * later. For each image, imageGetter returns an HtmlImageDrawable that shows a placeholder at
 * imageWidth by imageHeight and starts an asynchronous ImageLoader request. When the bitmap
 * arrives, the drawable takes it at its density-scaled size, and the text is set again so the
 * layout uses the new bounds.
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
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.hb.common.android.image.BitmapUtils;
import com.hb.common.android.util.AppLog;
import com.hb.common.android.util.ImageOptions;
import com.hb.weex.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * @说明 支持Html格式数据的EditText
 */
public class QuestionEditText extends EditText {

    public QuestionEditText(Context context) {
        super(context);
        setupTextView(context);
    }

    public QuestionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextView(context);
    }

    public QuestionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupTextView(context);
    }

    /**
     * Every constructor runs this, so the text wraps across lines, scrolls inside the view and is
     * aligned left.
     */
    private void setupTextView(Context context) {
        setSingleLine(false);

        setMovementMethod(ScrollingMovementMethod.getInstance());
        setGravity(Gravity.LEFT);
    }

    /**
     * imageGetter reads this each time it runs, so a change affects only markup parsed afterwards.
     */
    private int defaultImageRes = R.drawable.questionview_default;

    /**
     * set default image(display when the image is loading)
     */
    public void setDefaultImageRes(int resource) {
        this.defaultImageRes = resource;
    }

    /**
     * Placeholder bounds in pixels, used until the real bitmap replaces them.
     */
    private int imageWidth = 120;
    private int imageHeight = 120;

    /**
     * set image rect
     */
    public void setImageRect(int width, int height) {
        // Zero keeps the current value, e.g. setImageRect(200, 0) gives 200 by 120.
        if (width != 0) {
            imageWidth = width;
        }
        if (height != 0) {
            imageHeight = height;
        }
    }

    private String htmlSource = "";
    /**
     * Reads htmlSource when it runs rather than when it was posted, so the markup from the latest
     * setText call is the one rendered.
     */
    private Runnable textUpdater = new Runnable() {
        @Override
        public void run() {
            QuestionEditText.super.setText(Html.fromHtml(htmlSource, imageGetter, null));
        }
    };

    /**
     * setting html
     */
    public void setText(String html) {
        // Null or empty input shows a single space, leaves htmlSource unchanged and drops a
        // pending update.
        if (html != null && !html.equals("")) {
            // Escaped angle brackets become markup again before parsing, e.g.
            // "&lt;b&gt;1&lt;/b&gt;" renders as a bold "1".
            html = html.replace("&lt;", "<");
            html = html.replace("&gt;", ">");
            htmlSource = html;
            // Cancels any earlier posted parse, so at most one stays queued.
            removeCallbacks(textUpdater);
            // A width of 0 means the view is not yet measured, so the parse goes onto the view's
            // message queue instead of running now.
            if (getMeasuredWidth() == 0) {
                post(textUpdater);
            } else {
                // super.setText takes the CharSequence overload, so the parsed result does not
                // come back into this method.
                super.setText(Html.fromHtml(html, imageGetter, null));
            }
        } else {
            removeCallbacks(textUpdater);
            html = " ";
            super.setText(html);
        }
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @SuppressLint("NewApi")
        @Override
        public Drawable getDrawable(String source) {

            // Html.fromHtml calls this once per img tag while parsing. It returns the placeholder
            // at once, at the image size, and the image arrives later.
            final HtmlImageDrawable drawable = new HtmlImageDrawable(getContext());
            drawable.setDrawable(getResources().getDrawable(defaultImageRes));
            drawable.setBounds(0, 0, imageWidth, imageHeight);

            drawable.anchorView = QuestionEditText.this;
            // 显示图片
            ImageLoader.getInstance().loadImage(source, ImageOptions.getDisplayImageOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    AppLog.d("", "onLoadingStarted()");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed or cancelled load leaves the placeholder in place.
                    AppLog.d("", "onLoadingFailed()");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    AppLog.d("", "onLoadingComplete()");
                    drawable.setBitmap(loadedImage);
                    // getText() is a CharSequence, so this calls the inherited
                    // setText(CharSequence) and re-sets the current spans without parsing, which
                    // lets the layout pick up the drawable's new bounds.
                    QuestionEditText.this.setText(QuestionEditText.this.getText());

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
     * The drawable handed to the text spans; it draws wrappedDrawable when one is set and keeps
     * that drawable's bounds equal to its own.
     */
    public class HtmlImageDrawable extends BitmapDrawable {
        private Context context;
        public Drawable wrappedDrawable;
        public View anchorView;


        public HtmlImageDrawable(Context context) {
            this.context = context;
        }


        @SuppressLint("NewApi")
        @Override
        public void draw(Canvas canvas) {
            if (wrappedDrawable != null) {
                wrappedDrawable.draw(canvas);
            } else {
                super.draw(canvas);
            }
        }

        @Override
        public void setBitmap(Bitmap bitmap) {
            // The loaded bitmap replaces the placeholder.
            wrappedDrawable = BitmapUtils.bitmapToDrawable(context, bitmap);
            // The compound assignment truncates back to int, e.g. a 101 by 50 bitmap at density
            // 1.5 gives bounds of 151 by 75.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float density = getResources().getDisplayMetrics().density;
            w *=density;
            h *=density;
            setBounds(0, 0, w, h);
        }

        @SuppressLint("NewApi")
        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);

            if (wrappedDrawable != null) {
                Rect rect = getBounds();
                wrappedDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
        }

        /**
         * Re-applies the current bounds so the new drawable matches them; in imageGetter, the
         * setBounds call right after this one reaches the wrapped drawable the same way.
         */
        public void setDrawable(Drawable drawable) {
            this.wrappedDrawable = drawable;
            Rect rect = getBounds();
            setBounds(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
