/*
 * Builds its two text views in code: a single-line title centred in the bar and a right-aligned
 * clickable text that fills the bar's height. Callers set and read the title, attach a click
 * listener to the right text, or get that view itself to change it.
 */
package com.elvelio.idphotomake.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Top bar with a centred title and a right-hand "保存" text button. */
public class TitleBar extends RelativeLayout {
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        // 12 dp of side padding for the right text; at density 2 that is 24 px, cast down to an
        // int.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setSingleLine(true);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(CENTER_IN_PARENT);
        addView(titleView, tlp);

        rightView = new TextView(context);
        rightView.setText("保存");
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setTextColor(0xFF438EDB);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(pad, 0, pad, 0);
        rightView.setClickable(true);
        // Full height gives the right text a tall touch target, with its gravity centring the
        // label inside it.
        LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT);
        rlp.addRule(CENTER_VERTICAL);
        addView(rightView, rlp);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnRightClickListener(View.OnClickListener l) {
        rightView.setOnClickListener(l);
    }

    public TextView getRightView() {
        return rightView;
    }
}
