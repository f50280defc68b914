package demo;

import android.app.Activity;

/**
 * The main screen, opened once the privacy policy has been accepted.
 */
public class MainActivity extends Activity {
}
