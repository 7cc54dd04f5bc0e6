/*
 * Base activity that removes the title bar, goes fullscreen before setup and reuses one toast for
 * messages.
 */
package com.telvolin.grammar.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telvolin.grammar.config.Constants;

public class FullscreenActivity extends AppCompatActivity implements Constants {

    private Toast toast;

    public FullscreenActivity getActivity() {
        return this;
    }

    public void showToast(String message) {
        // A single toast is created once and reused, so a new message replaces the text of the one
        // on screen.
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }
        toast.setText(message);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

}
