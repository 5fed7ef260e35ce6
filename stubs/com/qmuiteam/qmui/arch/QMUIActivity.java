/**
 * Stand-in for the QMUI arch library's QMUIActivity (not served by any registry here): once started,
 * it hands its views to QMUI's skin manager, which tints the top bar's buttons from the theme.
 */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUIActivity extends AppCompatActivity {
    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }
}
