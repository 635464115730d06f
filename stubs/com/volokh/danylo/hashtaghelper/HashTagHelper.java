// Replacement for HashTagHelper: colours each #word of a TextView (now and whenever its text
// changes) and makes it clickable, reporting the word without '#'.
package com.volokh.danylo.hashtaghelper;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagHelper {
    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }

    public static class Creator {
        public static HashTagHelper create(int color, OnHashTagClickListener listener) {
            return new HashTagHelper(color, listener);
        }
    }

    private static final Pattern TAG = Pattern.compile("#([\\p{L}\\p{M}\\p{N}_]+)");

    private final int color;
    private final OnHashTagClickListener listener;

    private HashTagHelper(int color, OnHashTagClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    // With a TextWatcher attached, TextView keeps its text as an Editable, so the spans are set on
    // it in afterTextChanged; setText re-sets the current text to colour it now.
    public void handle(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                colour(s);
            }
        });
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(textView.getText());
    }

    private void colour(Spannable text) {
        for (TagSpan span : text.getSpans(0, text.length(), TagSpan.class)) {
            text.removeSpan(span);
        }
        Matcher m = TAG.matcher(text);
        while (m.find()) {
            text.setSpan(new TagSpan(m.group(1)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class TagSpan extends ClickableSpan {
        private final String tag;

        TagSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            listener.onHashTagClicked(tag);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
        }
    }
}
