package com.loadview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the loadview library's LoadViewHelper: shows a loading, error or empty state
 * view in the wrapped view's place in its parent, and puts the wrapped view back on restore.
 * The state views are built in code: a message and, when given, a button.
 */
public class LoadViewHelper {
    private final View view;
    // The view now in the wrapped view's place: the wrapped view itself or a state view.
    private View current;

    public LoadViewHelper(View view) {
        this.view = view;
        this.current = view;
    }

    public void showLoading(String text) {
        show(createStateView(text, null, null));
    }

    public void showError(String text, String buttonText, View.OnClickListener listener) {
        show(createStateView(text, buttonText, listener));
    }

    public void showEmpty(String text, String buttonText, View.OnClickListener listener) {
        show(createStateView(text, buttonText, listener));
    }

    public void restore() {
        show(view);
    }

    /**
     * Swaps the view in place for the given one, at the same index with the wrapped view's
     * layout params. Nothing happens while the view in place has no parent.
     */
    private void show(View next) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (next == current || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(next, index, view.getLayoutParams());
        current = next;
    }

    /**
     * A centred column with the message and, when buttonText is given, a button running the
     * listener.
     */
    private View createStateView(String text, String buttonText, View.OnClickListener listener) {
        Context context = view.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(listener);
            layout.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }
}
