package com.hb.common.android.view.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the maker's common Android library (its question text view), which can't be had
 * here: a TextView that shows its text as HTML; tapping the index-th link (counted from 0, links
 * with no text not counted) calls onClickHref(href, index).
 */
public class QuestionTextView extends TextView {
    public interface OnClickHrefListener {
        void onClickHref(String href, int index);
    }

    private OnClickHrefListener hrefListener;

    public QuestionTextView(Context context) {
        this(context, null);
    }

    public QuestionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnClickListener(OnClickHrefListener listener) {
        hrefListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text instanceof String) {
            text = Html.fromHtml((String) text);
        }
        if (text instanceof Spanned) {
            final SpannableStringBuilder sb = new SpannableStringBuilder(text);
            URLSpan[] links = sb.getSpans(0, sb.length(), URLSpan.class);
            Arrays.sort(links, new Comparator<URLSpan>() {
                @Override
                public int compare(URLSpan a, URLSpan b) {
                    return sb.getSpanStart(a) - sb.getSpanStart(b);
                }
            });
            for (int i = 0; i < links.length; i++) {
                sb.setSpan(new HrefSpan(links[i].getURL(), i), sb.getSpanStart(links[i]), sb.getSpanEnd(links[i]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.removeSpan(links[i]);
            }
            text = sb;
        }
        super.setText(text, type);
    }

    private class HrefSpan extends ClickableSpan {
        private final String href;
        private final int index;

        HrefSpan(String href, int index) {
            this.href = href;
            this.index = index;
        }

        @Override
        public void onClick(View widget) {
            if (hrefListener != null) {
                hrefListener.onClickHref(href, index);
            }
        }
    }
}
