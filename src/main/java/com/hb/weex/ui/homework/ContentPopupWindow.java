/*
 * Wraps a PopupWindowView in a popup that closes itself when the view asks to, and reports showing
 * and dismissal to an optional PopupStatusListener. Only the constructor taking a PopupWindowView
 * sets the content, the close callback and the dismiss listener; the other constructors leave the
 * window empty. initParams sets size, focus, outside-touch dismissal and animation, and
 * showAsDropDown or showPopupWindow then display it.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出内容控件
 */
public class ContentPopupWindow extends PopupWindow {
	protected PopupStatusListener listener;
	private PopupWindowView contentView;
	private Context context;

	public ContentPopupWindow(Context context) {
		super(context);
	}

	public ContentPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ContentPopupWindow(Context context, PopupWindowView view) {
		super(context);
		contentView = view;
		this.context = context;
		init(context);
	}

	/**
	 * Measures with UNSPECIFIED specs, so the result is the height the view asks for with no
	 * parent limit; the measured width is read but not used.
	 */
	public int getViewHeight(View view) {
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		int height = view.getMeasuredHeight();
		view.getMeasuredWidth();
		return height;
	}

	/**
	 * Does nothing when contentView is null, which holds for every constructor except the one
	 * taking a PopupWindowView.
	 */
	public void init(Context context) {
		if (contentView != null) {
			contentView.setOnClosePopupWindowListener(new PopupWindowView.OnClosePopupWindowListener() {
				@Override
				public void close() {
					dismiss();
				}
			});

			setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					// Any dismissal reaches here, whether from the view's close callback or the
					// showPopupWindow toggle.
					if (listener != null) {
						listener.onDimiss();
					}
				}
			});
			this.setContentView(contentView);
		}
	}

	/**
	 * 初始化弹出框参数
	 */
	public void initParams(int width, int height, int resource) {
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// Applies the new size and flags if the window is already showing.
		update();
		// A background drawable is needed for outside touches to dismiss the window on older
		// platform releases.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(resource);
	}

	/**
	 * 设置控件状态监听器
	 */
	public void setOnPopupWindowStatusChange(PopupStatusListener listener) {
		// A null argument is ignored, so an existing listener cannot be cleared this way.
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * 在指定控件的下方显示
	 */
	@Override
	public void showAsDropDown(View anchor) {
		// Calls while already showing do nothing, so onShow fires only when the window actually
		// opens.
		if (!isShowing()) {
			showAsDropDown(anchor, 0, 0);
			if (listener != null) {
				listener.onShow();
			}
		}
	}

	/**
	 * 在父类控件中间显示
	 */
	public void showPopupWindow(View view) {
		// Toggles the popup, centered in the view's window, without calling onShow; closing still
		// reaches onDimiss.
		if (!isShowing()) {
			showAtLocation(view, Gravity.CENTER, 0, 0);
		} else {
			dismiss();
		}
	}

	/**
	 * 控件状态监听器
	 */
	public interface PopupStatusListener {
		void onShow();

		void onDimiss();
	}
}
