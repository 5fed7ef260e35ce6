/** Stand-in for the QMUI arch library's QMUIActivity (not served by any registry here). */
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
